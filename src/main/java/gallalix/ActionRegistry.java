/*
 * Names the app's broadcast actions. init registers ScreenOnReceiver at runtime on the application
 * context for screen off and for the restart action.
 */
package gallalix;

import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.scenery.dispatcher.ScreenOnReceiver;
import com.duapps.cleanmaster.DCApp;

/**
 * Broadcast actions of the app.
 */
public class ActionRegistry {
    /** The repeating alarm that DCMReceiver answers. */
    public static final String ALARM_ACTION = "com.memoryboost.junkcleaner.action.ALARM";
    /** Sent by TaskScheduler when a restart check is due. */
    public static final String TASK_RESTART_ACTION = AppConstants.PACKAGE_NAME + "_action_scenerysdk_task_restart";

    /**
     * ScreenOnReceiver answers screen off and the restart action; DCApp registers it for screen on.
     */
    public static void init() {
        // Screen-off broadcasts reach only receivers registered in code, so this filter has to be
        // registered at runtime.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(TASK_RESTART_ACTION);
        DCApp.getInstance().registerReceiver(new ScreenOnReceiver(), filter);
    }
}
