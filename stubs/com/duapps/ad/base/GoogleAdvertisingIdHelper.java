// Stand-in for the advertising id lookup: there is no ad id here.
package com.duapps.ad.base;

import android.content.Context;

public class GoogleAdvertisingIdHelper {
    /** Returns null: no ad id. */
    public static String getAdId(Context context) {
        return null;
    }
}
