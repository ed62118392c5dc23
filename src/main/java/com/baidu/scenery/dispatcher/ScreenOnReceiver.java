/*
 * Records screen on and off in SceneryPrefs and, on screen on, reports a disk usage stat with an
 * empty bundle. A restart action named after the package schedules a TaskRestartInfo task once a
 * stored check time has passed. This only happens while the restart and app-switch counts are both
 * below their maximums. The same logic runs for a received broadcast or a direct call to the
 * static handleIntent.
 */
package com.baidu.scenery.dispatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import gallalix.DebugConfig;
import gallalix.Logger;
import gallalix.SceneryPrefs;
import gallalix.BundleStatsReporter;
import gallalix.TaskRestartInfo;
import gallalix.TaskScheduler;

public class ScreenOnReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        handleIntent(context, intent);
    }

    /**
     * Static, so callers can route intents without a receiver instance; a null intent only logs in
     * debug mode, but context must be non-null because the restart action name reads its package
     * name.
     */
    public static void handleIntent(Context context, Intent intent)
    {
        String action = (intent != null ? intent.getAction() : null);
        if (DebugConfig.isDebug())
        {
            Logger.debug("scenery", "Screen Action = " + action);
        }
        if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON))
        {// 屏幕打开
            SceneryPrefs.setScreenOn(context, true);

            reportDiskUsage();
        }
        else if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF))
        {// 屏幕关闭
            SceneryPrefs.setScreenOn(context, false);
        }
        else if (TextUtils.equals(action, context.getPackageName() + "_action_scenerysdk_task_restart"))
        {// 重启动作

            int restartCount = SceneryPrefs.getRestartCount(context);
            int maxRestartCount = SceneryPrefs.getMaxRestartCount(context);

            int switchAppCount = SceneryPrefs.getSwitchCount(context,
                    "scenery_switch_app");
            int maxSwitchAppCount = SceneryPrefs.getMaxSwitchCount(context,
                    "scenery_switch_app");
            // Reaching either limit returns without touching the stored check time, e.g. a restart
            // count of 3 with a maximum of 3 stops here.
            if (restartCount >= maxRestartCount
                    || switchAppCount >= maxSwitchAppCount)
            { // 已达到次数上限

                return;
            }

            long lastTime = SceneryPrefs.getRestartCheckTime(context);
            long currentTime = System.currentTimeMillis();

            // Zero means no check is pending, and nothing runs until the current time reaches the
            // stored time. Clearing it before scheduling keeps a repeated restart action from
            // scheduling again until a new time is stored.
            if (lastTime != 0 && currentTime >= lastTime)
            {
                if (DebugConfig.isDebug())
                {
                    Logger.debug("scenery", "重启应用退出检测");
                }
                SceneryPrefs.setRestartCheckTime(context, 0);
                TaskScheduler.getInstance(context).schedule(TaskRestartInfo.create());
            }
        }
    }

    /**
     * Sends the event name with an empty bundle, so the stat carries no values of its own.
     */
    private static void reportDiskUsage()
    {
        Bundle bundle = new Bundle();
        BundleStatsReporter.getInstance().report("scenery_disk_usage", bundle);
    }
}
