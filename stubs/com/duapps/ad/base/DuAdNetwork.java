// Stand-in for the ad network SDK's entry point: does nothing.
package com.duapps.ad.base;

import android.content.Context;

public class DuAdNetwork {
    public static void setEnvironment(String environment) {
    }

    public static void init(Context context, String config) {
    }

    public static void loadConfigs(Context context, String configs) {
    }
}
