// Stand-in for the ad SDK's tool-promotion stats: keeps each report as "action:pkg:positionId".
package com.duapps.ad.stats;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ToolStatsHelper {
    public static final List<String> reports = new ArrayList<String>();

    public static void reportShow(Context context, ToolDataWrapper data) {
        keep("show", data);
    }

    public static void reportClick(Context context, ToolDataWrapper data) {
        keep("click", data);
    }

    public static void reportInstall(Context context, ToolDataWrapper data) {
        keep("install", data);
    }

    private static synchronized void keep(String action, ToolDataWrapper data) {
        reports.add(action + ":" + data.adData.pkg + ":" + data.adData.positionId);
    }
}
