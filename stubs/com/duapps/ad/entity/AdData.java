// Stand-in for the ad SDK's ad entity, as built for the app's own tool promotions.
package com.duapps.ad.entity;

import android.content.Context;

public class AdData {
    public int positionId;
    public String name;
    public String pkg;
    public String clickUrl;

    public static AdData buildData(Context context, int positionId, String name, String pkg, String clickUrl) {
        AdData data = new AdData();
        data.positionId = positionId;
        data.name = name;
        data.pkg = pkg;
        data.clickUrl = clickUrl;
        return data;
    }
}
