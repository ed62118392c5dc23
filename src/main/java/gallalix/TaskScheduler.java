/*
 * Sets a one-shot wake-up alarm that delivers a task's action as a broadcast limited to this
 * package; the same shared instance is returned whatever context is passed.
 */
package gallalix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.duapps.cleanmaster.DCApp;

/**
 * Runs tasks at their time through AlarmManager, so they survive the process.
 */
public class TaskScheduler {
    private static final TaskScheduler instance = new TaskScheduler();

    public static TaskScheduler getInstance(Context context) {
        return instance;
    }

    /** Broadcasts the task's action inside this app at its time; a task of the same action is replaced. */
    public void schedule(TaskRestartInfo task) {
        Context context = DCApp.getInstance();
        Intent intent = new Intent(task.action).setPackage(context.getPackageName());
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP reads triggerAt as wall-clock milliseconds and wakes the device; request code
        // 0 with FLAG_UPDATE_CURRENT makes intents with the same action share one PendingIntent,
        // so a new call replaces the earlier alarm instead of adding a second one.
        am.set(AlarmManager.RTC_WAKEUP, task.triggerAt,
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
