/*
 * Robolectric tests of what the application's start leaves behind and of what its receivers do:
 * the repeating alarm and its stats flush, the boot receiver's alarm reset, screen state, restart
 * scheduling limits, photo counting and the install report. Each test works on real preferences,
 * the shadow alarm manager and the StatsManager event list, and drives receivers by sending
 * broadcasts and then idling the main looper.
 */
package com.duapps.cleanmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.baidu.resultcard.common.PhotoReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import gallalix.ActionRegistry;
import gallalix.GlobalConfig;
import gallalix.SceneryPrefs;
import gallalix.StatsManager;

/** DCApp's start (the test application) and the receivers it leads to. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private DCApp app;
    private AlarmManager am;
    private StatsManager stats;
    private SharedPreferences scenery;

    @Before
    public void setUp() {
        // The application has already started before this runs, so its alarms and preferences are
        // in place.
        app = (DCApp) RuntimeEnvironment.getApplication();
        am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        stats = StatsManager.getInstance(app);
        // Drops events the start has already recorded, so reported sees only those of the test
        // itself.
        stats.events.clear();
        scenery = app.getSharedPreferences("scenery_prefs", Context.MODE_PRIVATE);
    }

    private List<ScheduledAlarm> alarms(String action) {
        List<ScheduledAlarm> found = new ArrayList<ScheduledAlarm>();
        for (ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            // An alarm is matched by the action of the intent saved in its PendingIntent.
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                found.add(alarm);
            }
        }
        return found;
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Registered receivers run on the main looper, so it is idled before any check.
        ShadowLooper.idleMainLooper();
    }

    private boolean reported(String name) {
        for (String event : new ArrayList<String>(stats.events)) {
            // Matching the name plus a space means daily does not match an event named daily_x.
            if (event.startsWith(name + " ")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startSetsTheRepeatingAlarmWhoseBroadcastRunsDcmReceiver() {
        List<ScheduledAlarm> alarms = alarms(ActionRegistry.ALARM_ACTION);
        assertEquals(1, alarms.size());
        // The interval is 12 hours, 43,200,000 ms.
        assertEquals(12 * 60 * 60 * 1000L, alarms.get(0).getIntervalMs());

        int flushes = stats.flushCount;
        shadowOf(am).fireAlarm(alarms.get(0));
        ShadowLooper.idleMainLooper();
        // Firing the alarm must flush stats at least once and record every name listed below.
        assertTrue(stats.flushCount > flushes);
        for (String name : new String[] {"result_total_key", "autocleanst", "main_state", "daily", "iious",
                "installer", "spst_type"}) {
            assertTrue(name, reported(name));
        }
    }

    @Test
    public void bootFlushesStatsAndSetsTheLostAlarmAgain() {
        PendingIntent lost = alarms(ActionRegistry.ALARM_ACTION).get(0).operation;
        // Both the alarm and its PendingIntent are cancelled, so the boot receiver cannot find the
        // old one and must create it again.
        am.cancel(lost);
        lost.cancel();
        int flushes = stats.flushCount;
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(flushes + 1, stats.flushCount);
        assertEquals(1, alarms(ActionRegistry.ALARM_ACTION).size());
    }

    @Test
    public void screenOnAndOffAreSaved() {
        send(new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(scenery.getBoolean("screen_on", false));
        assertTrue(reported("scenery_disk_usage"));
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        // The default true makes a missing key fail this check, so screen off must be written, not
        // just left unset.
        assertFalse(scenery.getBoolean("screen_on", true));
    }

    @Test
    public void restartSchedulesOneTaskOnceTheStoredTimeHasCome() {
        Intent restart = new Intent(ActionRegistry.TASK_RESTART_ACTION).setPackage(app.getPackageName());
        // A check time 60 s ahead is not yet due, so no alarm is set.
        SceneryPrefs.setRestartCheckTime(app, System.currentTimeMillis() + 60000);
        send(restart);
        assertEquals(0, alarms(ActionRegistry.TASK_RESTART_ACTION).size());

        SceneryPrefs.setRestartCheckTime(app, System.currentTimeMillis() - 1);
        send(restart);
        assertEquals(1, alarms(ActionRegistry.TASK_RESTART_ACTION).size());
        // Once the task is scheduled, the stored check time is reset to 0.
        assertEquals(0, SceneryPrefs.getRestartCheckTime(app));
    }

    @Test
    public void restartPastEitherStoredLimitSchedulesNothing() {
        Intent restart = new Intent(ActionRegistry.TASK_RESTART_ACTION).setPackage(app.getPackageName());
        SceneryPrefs.setRestartCheckTime(app, System.currentTimeMillis() - 1);
        // First run: the count equals its maximum of 3. Second run: the count is 0 but the switch
        // count is 5. Neither run schedules, and the stored time stays as it was.
        scenery.edit().putInt("restart_count", 3).putInt("max_restart_count", 3).commit();
        send(restart);
        scenery.edit().putInt("restart_count", 0).putInt("scenery_switch_app_switch_count", 5).commit();
        send(restart);
        assertEquals(0, alarms(ActionRegistry.TASK_RESTART_ACTION).size());
        assertTrue(SceneryPrefs.getRestartCheckTime(app) != 0);
    }

    @Test
    public void newPictureIsRecordedOnceAndTheSameOneWithinASecondDropped() {
        SharedPreferences photos = app.getSharedPreferences("photo_record", Context.MODE_PRIVATE);
        PhotoReceiver receiver = new PhotoReceiver();
        Intent picture = new Intent("android.hardware.action.NEW_PICTURE")
                .setData(Uri.parse("content://media/external/images/media/7"));
        receiver.onReceive(app, picture);
        // The same picture delivered twice in a row is counted only once.
        receiver.onReceive(app, picture);
        assertEquals(1, photos.getInt("count", 0));
        // The other picture action with a new URI counts too, and its URI becomes last_uri.
        receiver.onReceive(app, new Intent("com.android.camera.NEW_PICTURE")
                .setData(Uri.parse("content://media/external/images/media/8")));
        assertEquals(2, photos.getInt("count", 0));
        assertEquals("content://media/external/images/media/8", photos.getString("last_uri", null));
    }

    @Test
    public void newInstallTriesTheDeepLinkThreeTimesThenReportsTheInstall() {
        // A new install starts with user state 0 and a deep link count of 3, before any install
        // report.
        assertEquals(0, GlobalConfig.getUserState(app));
        assertEquals(3, GlobalConfig.getKeyReportDeepLinkCount());
        assertFalse(reported("install_info"));

        // After 67 seconds of looper time the count reaches 4 and install_info is reported.
        ShadowLooper.idleMainLooper(67, TimeUnit.SECONDS);
        assertTrue(reported("install_info"));
        assertEquals(4, GlobalConfig.getKeyReportDeepLinkCount());

        stats.events.clear();
        // A second check with the count already at 4 neither raises it nor reports again.
        app.checkFacebookAppLinks();
        ShadowLooper.idleMainLooper(67, TimeUnit.SECONDS);
        assertEquals(4, GlobalConfig.getKeyReportDeepLinkCount());
        assertFalse(reported("install_info"));
    }
}
