/*
 * Checks MainActivity's emergency-update check against a stub server folder whose update.json each
 * test writes, or leaves deleted. The lazy application means the app starts only when the first
 * activity is built, after the test has written its file. reset puts the server property back,
 * since one test points it at its own server, and clears static flags that would otherwise carry
 * over between tests. startAndWait builds the activity and advances looper time so the delayed
 * check can post its dialog. clickOk then verifies the message, presses OK and returns the intent
 * that was started.
 */
package com.duapps.cleanmaster;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.duapps.cleanmaster.update.EmergencyUpadateHideActivity;
import com.memoryboost.junkcleaner.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import gallalix.GlobalConfig;
import gallalix.UpdateState;
import localserver.StubServer;

/** The emergency update check; the app starts lazily, after the test has set what the server serves. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateTest {
    /**
     * A type 1 answer carries a download URL; the tests expect OK to open exactly this URL.
     */
    private static final String TYPE_1 = "{\"type\":1,\"url\":\"https://example.com/new.apk\"}";
    private static File dir;
    /**
     * Captured once at class setup, because updateFoundAfterStartLightsTheDot overwrites the same
     * system property with its own server's address.
     */
    private static String serverUrl;

    @BeforeClass
    public static void startServer() throws IOException {
        dir = Files.createTempDirectory("update").toFile();
        StubServer.start(dir);
        serverUrl = System.getProperty(StubServer.PROPERTY);
    }

    @Before
    public void reset() {
        System.setProperty(StubServer.PROPERTY, serverUrl);
        // Without the file the stub server has nothing to return, which is the "no update" case
        // that noDialogWithoutUpdate relies on.
        new File(dir, "update.json").delete();
        // Both flags are static, so a value set by an earlier test would leak into the next one.
        UpdateState.setHasUpdate(false);
        EmergencyUpadateHideActivity.hideRequested = false;
    }

    private static void serve(String json) throws IOException {
        Files.write(new File(dir, "update.json").toPath(), json.getBytes(UTF_8));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static MainActivity startAndWait() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds of looper time covers the check's delay, so by the time this returns the
        // dialog exists if the check decided to show one.
        idle(3000);
        return activity;
    }

    /** Checks the dialog's message, clicks its OK button and returns the screen it asked for. */
    private static Intent clickOk(MainActivity activity, int messageRes) {
        assertTrue(activity.emergencyDialog.isShowing());
        TextView message = activity.emergencyDialog.findViewById(R.id.cd_message);
        assertEquals(activity.getString(messageRes), message.getText().toString());
        // Clearing the queue first means the intent returned below is the one the OK click
        // started, not one queued during setup. It is null if the click starts nothing.
        shadowOf(activity).clearNextStartedActivities();
        activity.emergencyDialog.findViewById(R.id.cd_ok).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void newVersionDialogOnSecondStartOpensTheUrl() throws IOException {
        serve(TYPE_1);
        // No test in this class has saved the wizard version at this point, so this start is
        // treated as the first run. The second start in the same test is not. The other tests call
        // saveWizardVersion first so that their single start already counts as a later run.
        assertNull("first run skips the check", startAndWait().emergencyDialog);

        Intent intent = clickOk(startAndWait(), R.string.emergency_update_dialog_content_new_version);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/new.apk", intent.getDataString());
    }

    @Test
    public void oldVersionDialogAsksToUpdateThePackage() throws IOException {
        // A type 2 answer names a package, and OK turns it into a market details URI for that
        // package.
        serve("{\"type\":2,\"package\":\"com.example.app\"}");
        GlobalConfig.saveWizardVersion(RuntimeEnvironment.getApplication());
        Intent intent = clickOk(startAndWait(), R.string.emergency_update_dialog_content_old_version);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.app", intent.getDataString());
    }

    @Test
    public void noDialogWithoutUpdate() {
        GlobalConfig.saveWizardVersion(RuntimeEnvironment.getApplication());
        MainActivity activity = startAndWait();
        assertNull(activity.emergencyDialog);
        // The title dot also stays hidden when there is no update.
        assertEquals(View.GONE, activity.findViewById(R.id.title_dot).getVisibility());
    }

    @Test
    public void hideActivitySkipsOneCheck() throws IOException {
        serve(TYPE_1);
        GlobalConfig.saveWizardVersion(RuntimeEnvironment.getApplication());
        // Running the hide activity makes exactly the next start skip its check. The start after
        // that shows the dialog again.
        Robolectric.buildActivity(EmergencyUpadateHideActivity.class).setup();
        assertNull(startAndWait().emergencyDialog);
        assertTrue(startAndWait().emergencyDialog.isShowing());
    }

    @Test
    public void updateFoundAfterStartLightsTheDot() throws IOException {
        CountDownLatch gate = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, bound on loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                // Each request blocks until the latch opens, so the fetch started during setup
                // cannot finish before the dot is asserted hidden.
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Only /update.json gets a 200 with the type 1 body. Any other path gets a 404 with
            // length -1, which means the response has no body.
            boolean update = exchange.getRequestURI().getPath().equals("/update.json");
            byte[] body = TYPE_1.getBytes(UTF_8);
            exchange.sendResponseHeaders(update ? 200 : 404, update ? body.length : -1);
            if (update) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            GlobalConfig.saveWizardVersion(RuntimeEnvironment.getApplication());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View dot = activity.findViewById(R.id.title_dot);
            assertEquals(View.GONE, dot.getVisibility());
            gate.countDown();
            // The check after 3 s waits for the fetch; the listener's message follows it.
            idle(3000);
            assertEquals(View.VISIBLE, dot.getVisibility());

            // Opening the menu marks the update as seen and hides the dot.
            activity.findViewById(R.id.title_menu).performClick();
            assertEquals(View.GONE, dot.getVisibility());
            // The notification is still posted, but the menu has been opened since the update came.
            MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(View.GONE, next.findViewById(R.id.title_dot).getVisibility());
        } finally {
            // Stopping in finally frees the port even when an assertion fails; reset restores the
            // stub server's address for the next test.
            server.stop(0);
        }
    }
}
