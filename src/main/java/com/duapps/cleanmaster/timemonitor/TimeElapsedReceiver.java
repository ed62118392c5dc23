/*
 * Runs callbacks once a set number of hours has passed since each action was first registered.
 * register stores the first registration time per action in preferences, keeps the task in a
 * shared static map and calls check; the alarm broadcast also triggers check through onReceive.
 * check removes and fires the tasks that are due, then arms one alarm for the earliest remaining
 * time.
 */
package com.duapps.cleanmaster.timemonitor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.duapps.cleanmaster.DCApp;

import gallalix.TimeElapsedTrigger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fires registered tasks once their hours have passed. The first registration time of each action
 * is kept in preferences, so the hours count across restarts; an alarm wakes this receiver when
 * the next task is due.
 */
public class TimeElapsedReceiver extends BroadcastReceiver {

    /**
     * Guarded by its own lock. Tasks live only in memory, so after the process ends they must be
     * registered again, while their start times stay in preferences.
     */
    private static final Map<String, TimeElapsedTrigger> TASKS = new HashMap<String, TimeElapsedTrigger>();

    public static void register(TimeElapsedTrigger task) {
        SharedPreferences prefs = prefs();
        // Only the first registration of an action records a start time, so registering the same
        // action again does not restart its count.
        if (!prefs.contains(task.action)) {
            prefs.edit().putLong(task.action, System.currentTimeMillis()).commit();
        }
        synchronized (TASKS) {
            TASKS.put(task.action, task);
        }
        check();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        check();
    }

    private static SharedPreferences prefs() {
        return DCApp.getInstance().getSharedPreferences("time_elapsed", Context.MODE_PRIVATE);
    }

    /** Fires and drops the due tasks, then sets the alarm for the earliest one left. */
    private static void check() {
        long now = System.currentTimeMillis();
        long next = Long.MAX_VALUE;
        List<TimeElapsedTrigger> due = new ArrayList<TimeElapsedTrigger>();
        synchronized (TASKS) {
            for (Iterator<TimeElapsedTrigger> it = TASKS.values().iterator(); it.hasNext(); ) {
                TimeElapsedTrigger task = it.next();
                // The due time is the start time plus the task's hours; a start at 10:00 with
                // hours 3 is due at 13:00. A missing start time counts as now, which makes the
                // task due only after its full hours.
                long at = prefs().getLong(task.action, now) + task.hours * DateUtils.HOUR_IN_MILLIS;
                if (at <= now) {
                    due.add(task);
                    it.remove();
                } else {
                    next = Math.min(next, at);
                }
            }
        }
        // Callbacks run after the lock is released, so the map is not held while task code runs.
        for (TimeElapsedTrigger task : due) {
            task.callback.onTimeElapsed();
        }
        if (next != Long.MAX_VALUE) {
            Context context = DCApp.getInstance();
            // The same request code with FLAG_UPDATE_CURRENT keeps a single pending intent, so
            // each set replaces the earlier alarm. When no task remains, no alarm is set.
            PendingIntent operation = PendingIntent.getBroadcast(context, 0, new Intent(context, TimeElapsedReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, next, operation);
        }
    }
}
