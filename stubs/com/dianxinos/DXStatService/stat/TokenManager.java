// Stand-in for the stats service's token store: no token is issued here.
package com.dianxinos.DXStatService.stat;

import android.content.Context;

public class TokenManager {
    public static String getToken(Context context) {
        return null;
    }
}
