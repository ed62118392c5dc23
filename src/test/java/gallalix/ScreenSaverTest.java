/*
 * Tests the charging screen-saver features against config files that StubServer serves for the
 * whole class. The static instance fields of the app's singletons are cleared by reflection before
 * the first test and after each one. charge fakes a plugged-in battery broadcast and delivers it
 * on the main looper. The tests cover the rules for posting the guide notification, which are read
 * from shared preferences. They also cover the parsed config values, a TimeElapsedTask fired
 * through its alarm, and the in-app dialog that opens after a clean.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;

import com.duapps.cleanmaster.MainActivity;
import com.duapps.cleanmaster.base.BaseFragmentActivity;
import com.duapps.cleanmaster.screensaver.ChargingSettingsActivity;
import com.duapps.cleanmaster.screensaver.ScreenSaverDialog;
import com.memoryboost.junkcleaner.R;
import com.duapps.cleanmaster.timemonitor.TimeElapsedReceiver;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import localserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverTest {
    private static HttpServer server;

    @BeforeClass
    public static void serveConfig() throws Exception {
        File dir = Files.createTempDirectory("config").toFile();
        // These are the served values that servedConfigReachesItsReaders expects to find in the
        // readers: interval 5, protect time 9, splash time 2500 and 7 times.
        Files.writeString(new File(dir, "screen_saver_config").toPath(),
                "{\"pro_hour\":0,\"inapp_dlg_switch\":true,\"inapp_dlg_int_hour\":5,\"open_pro_time\":9}");
        Files.writeString(new File(dir, "splash_config").toPath(), "{\"sp_switch\":false,\"sp_show_time\":2500}");
        Files.writeString(new File(dir, "swipe_guide_config").toPath(), "{\"switch\":true,\"pro_hour\":0,\"times\":7}");
        server = StubServer.start(dir);
        // Clearing here as well means the first test also starts without any instances.
        resetSingletons();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        // Clearing the property keeps later test classes from reaching this stopped server.
        System.clearProperty(StubServer.PROPERTY);
    }

    /** The app's singletons outlive Robolectric's per-test Application; each test starts them afresh. */
    @After
    public void resetSingletonsAfter() throws Exception {
        resetSingletons();
    }

    private static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[] {ScreenSaverGuide.class, BatteryMonitor.class, ScreenSaverSettings.class,
                ScreenSaverPrefs.class, EsStateManager.class}) {
            // Each listed class must declare a static field named instance, or getDeclaredField
            // throws and the test fails. Passing null as the target works because the field is
            // static.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static void charge(Application app, int level) {
        // The level is a fraction of a scale of 100, so 89 means 89 percent while charging on AC.
        // The broadcast is delivered only when the main looper is idled.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 100 rounds of 50 ms, about 5 s in total, of real time. The main looper is not
        // idled, because the config parse runs in the background.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    @Test
    public void chargingBelow90PostsTheGuideWithinCountAndInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("screen_saver", 0);
        prefs.edit().putBoolean("recommend_switch", true).putLong("recommend_new_pro_time", 0)
                .putInt("recommend_show_times", 2).commit();
        NotificationManager nm = app.getSystemService(NotificationManager.class);

        // At 90 percent nothing is posted and at 89 the guide appears, so the level must be below
        // 90.
        charge(app, 90);
        assertNull(shadowOf(nm).getNotification("LockScreenNotification", 10002));
        charge(app, 89);
        Notification shown = shadowOf(nm).getNotification("LockScreenNotification", 10002);
        assertNotNull(shown);

        nm.cancelAll();
        charge(app, 60);
        assertNull("within the interval", shadowOf(nm).getNotification("LockScreenNotification", 10002));
        // Resetting the interval time is what lets the next post through. The third post is
        // refused even after that.
        prefs.edit().putLong("recommend_int_time", 0).commit();
        charge(app, 60);
        assertNotNull(shadowOf(nm).getNotification("LockScreenNotification", 10002));
        nm.cancelAll();
        charge(app, 60);
        assertNull("show count reached", shadowOf(nm).getNotification("LockScreenNotification", 10002));

        // The intent of the first notification still works after cancelAll and opens the charging
        // settings screen.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChargingSettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void servedConfigReachesItsReaders() throws Exception {
        await(() -> ScreenSaverSettings.isInAppDialogEnabled() && SplashConfigParser.getSplashShowTime() == 2500
                && SwipeGuidePrefs.getTimes() == 7 && ScreenSaverPrefs.getInstance(RuntimeEnvironment.getApplication()).getProtectTime() == 9
                // each parser's last write, so the checks below don't race the background parse
                && ScreenSaverSettings.isProEnabled() && SwipeGuidePrefs.isProTimeEnabled());
        assertEquals(5, ScreenSaverSettings.getInAppDialogIntervalHour());
        assertTrue(ScreenSaverSettings.isProEnabled());
        assertFalse(SplashConfigParser.isSplashEnabled());
        assertTrue(SwipeGuidePrefs.isSwitchOn());
        assertTrue(SwipeGuidePrefs.isProTimeEnabled());
    }

    @Test
    public void timerTaskFiresOnceItsHoursHavePassedSinceFirstRegistration() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final int[] fired = {0};
        TimeElapsedCallback callback = () -> fired[0]++;
        TimeElapsedReceiver.register(new TimeElapsedTask(2, callback, "test_timer"));
        SharedPreferences prefs = app.getSharedPreferences("time_elapsed", 0);
        // The key holds the first registration time, and moving it back by 3600000 ms makes one
        // hour seem to have passed. That is still short of the task's 2 hours.
        prefs.edit().putLong("test_timer", prefs.getLong("test_timer", 0) - 3600000L).commit();
        // registered again, as after a restart: the hours still count from the first registration
        TimeElapsedReceiver.register(new TimeElapsedTask(2, callback, "test_timer"));
        assertEquals(0, fired[0]);

        prefs.edit().putLong("test_timer", prefs.getLong("test_timer", 0) - 3600000L).commit();
        AlarmManager am = app.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            // filterEquals compares action, data, type, class and categories but not extras, so
            // this finds the alarms aimed at TimeElapsedReceiver.
            if (shadowOf(alarm.operation).getSavedIntent().filterEquals(new Intent(app, TimeElapsedReceiver.class))) {
                alarm.operation.send();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fired[0]);
        // A second delivery does not call the callback again, so the task fires once.
        new TimeElapsedReceiver().onReceive(app, new Intent());
        assertEquals(1, fired[0]);
    }

    @Test
    public void backAfterCleanOpensTheDialogWhoseButtonTurnsTheScreenSaverOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The dialog depends on these two config flags, so the test waits for the background parse
        // to set them.
        await(() -> ScreenSaverSettings.isInAppDialogEnabled() && ScreenSaverSettings.isProEnabled());
        // One kilobyte of old.log gives the scan something to clean.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "old.log"))) {
            out.write(new byte[1024]);
        }
        // AsyncTask work then runs inline on the calling thread, so the scan and the clean finish
        // during the looper idling below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // Cleaning starts after 2 s of idling, and the following 5 s let it finish before back is
        // pressed.
        main.findViewById(R.id.bottom_button).performClick();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        main.onBackPressed();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenSaverDialog.class.getName(), next.getComponent().getClassName());
        // The back press from the main screen launches the dialog with the extra from set to 1.
        assertEquals(1, next.getIntExtra("from", 0));
        ScreenSaverDialog dialog = Robolectric.buildActivity(ScreenSaverDialog.class, next).setup().get();
        dialog.findViewById(R.id.screen_saver_dialog_button).performClick();
        assertTrue(EsStateManager.getInstance(app).isEnabled());
        assertTrue(dialog.isFinishing());

        // startByName launches an activity from its class name string.
        BaseFragmentActivity.startByName(app, ScreenSaverDialog.class.getName());
        assertEquals(ScreenSaverDialog.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
