/*
 * Robolectric tests that drive the main cleaning screen and its side screens through their views:
 * scanning and its stop dialog, the menu and About page, a full clean and its result, unticking
 * single items, the quick rescan after a recent clean, double back to exit, and the helper web
 * page. AsyncTasks go through ShadowPausedAsyncTask, so a test can run the scan at once or leave
 * it pending, and the main looper is idled by hand to let posted steps finish.
 */
package com.duapps.cleanmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.memoryboost.junkcleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import gallalix.GlobalConfig;
import gallalix.JsBridge;
import gallalix.ScanState;
import gallalix.SizeFormatter;
import gallalix.TrashChildItem;
import gallalix.TrashListAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Starts the main screen with its scan run at once, on the main thread. */
    private static MainActivity startScanned() {
        // Runs each AsyncTask on the calling thread as soon as it is executed, so the scan
        // finishes inside setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds of looper time let the steps posted after the scan run before the state is
        // checked.
        idle(2000);
        assertEquals(ScanState.STATE_SCAN_FINISHED, activity.scanState);
        return activity;
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window, so views from included layouts are found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTitleBarAndCircleWhileScanning_backAsksToStop() {
        // The scan task is only queued, so the screen stays scanning.
        ShadowPausedAsyncTask.overrideExecutor(new ArrayList<Runnable>()::add);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(ScanState.STATE_SCANNING, activity.scanState);
        // The title text is looked up inside clean_main_title, so the bar must have been inflated
        // into that container.
        assertEquals("Junk Cleaner", text(activity.findViewById(R.id.clean_main_title), R.id.title_text));
        assertTrue(activity.findViewById(R.id.trash_clean_view).isShown());
        assertEquals("Scanning…", text(activity, R.id.bottom_button));

        // Back while scanning shows the stop dialog instead of leaving.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Stop scanning?", text(dialog.getWindow().getDecorView(), R.id.cd_title));
        assertEquals("OK", text(dialog.getWindow().getDecorView(), R.id.cd_ok));
        // Cancel closes the dialog and keeps the screen open.
        dialog.findViewById(R.id.cd_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void menuButtonOpensMenuWhoseAboutShowsTheVersion() {
        MainActivity activity = startScanned();
        // The title bar's menu button opens the options menu, whose first item is About.
        activity.findViewById(R.id.title_menu).performClick();
        MenuItem about = shadowOf(activity).getOptionsMenu().getItem(0);
        assertEquals("About", about.getTitle().toString());

        activity.onOptionsItemSelected(about);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The started intent is replayed to build the About screen, whose back button in the title
        // bar finishes it.
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals("Version 1.0", text(aboutScreen, R.id.about_us_version));
        aboutScreen.findViewById(R.id.title_back).performClick();
        assertTrue(aboutScreen.isFinishing());
    }

    @Test
    public void cleanEndsOnResultPageWithTitleAndSize() throws Exception {
        File junk = new File(Environment.getExternalStorageDirectory(), "old.log");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 3 * 1024 bytes, so the result shows 3 with unit KB after SizeFormatter divides once
            // by 1024.
            out.write(new byte[3 * 1024]);
        }
        MainActivity activity = startScanned();
        // The scan stores its time, which must fall within the last day.
        assertTrue("a real scan is recorded for the reminder",
                System.currentTimeMillis() - GlobalConfig.getLastScanTime(activity) < TimeUnit.DAYS.toMillis(1));
        int[] unit = new int[2];
        int[] list = new int[2];
        activity.findViewById(R.id.circle_unit).getLocationInWindow(unit);
        activity.findViewById(R.id.list).getLocationInWindow(list);
        // The circle's unit label must end at or above the list's top edge, in window coordinates.
        assertTrue("the size in the circle shows above the list",
                unit[1] + activity.findViewById(R.id.circle_unit).getHeight() <= list[1]);
        activity.findViewById(R.id.bottom_button).performClick();
        // Five seconds of looper time let the clean finish and the result view appear.
        idle(5000);

        assertEquals(ScanState.STATE_CLEAN_FINISHED, activity.scanState);
        assertFalse(junk.exists());
        assertTrue(activity.findViewById(R.id.result_view).isShown());
        assertEquals("Junk cleaned", text(activity, R.id.result_title));
        assertEquals("3", text(activity, R.id.result_size));
        assertEquals("KB", text(activity, R.id.result_unit));
    }

    @Test
    public void itemDetail_untickingChangesTheButton_cleanDeletesOnlyTicked() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        for (String name : new String[] {"a.apk", "b.apk"}) {
            try (FileOutputStream out = new FileOutputStream(new File(root, name))) {
                // a.apk gets 2048 bytes and b.apk 1024, so the two items differ in size.
                out.write(new byte[name.equals("a.apk") ? 2048 : 1024]);
            }
        }
        MainActivity activity = startScanned();
        ExpandableListView list = activity.findViewById(R.id.list);
        TrashListAdapter adapter = (TrashListAdapter) list.getExpandableListAdapter();
        // Items are taken by position in the first group, not by name.
        TrashChildItem first = (TrashChildItem) adapter.getGroups().get(0).getChildren().get(0);
        TrashChildItem second = (TrashChildItem) adapter.getGroups().get(0).getChildren().get(1);

        // With no recycled view, getChildView inflates a new row whose listeners still act on the
        // same JunkItem, so clicks on it change the adapter's real state.
        adapter.getChildView(0, 0, false, null, list).performClick();
        View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(text(detail, R.id.message_path).contains(first.junkItem.path));

        Button button = activity.findViewById(R.id.bottom_button);
        // Unticking the first item leaves only the second's size on the clean button.
        adapter.getChildView(0, 0, false, null, list).findViewById(R.id.trash_child_check).performClick();
        assertEquals("Clean " + SizeFormatter.format(second.junkItem.fileSize), button.getText().toString());
        adapter.getChildView(0, 1, false, null, list).findViewById(R.id.trash_child_check).performClick();
        // With both items unticked the clean button is disabled.
        assertFalse(button.isEnabled());
        // The second item is ticked again, so the clean deletes it alone and leaves the first.
        adapter.getChildView(0, 1, false, null, list).findViewById(R.id.trash_child_check).performClick();
        button.performClick();
        idle(5000);
        assertTrue(new File(first.junkItem.path).exists());
        assertFalse(new File(second.junkItem.path).exists());
    }

    @Test
    public void recentPartialCleanPlaysQuickRescanThenResult() {
        // A clean time of now makes the screen skip the real scan and play the quick rescan, which
        // ends in the empty result with the bottom button hidden.
        GlobalConfig.setTrashCleanAllDefault(RuntimeEnvironment.getApplication(), System.currentTimeMillis());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ScanState.STATE_FAKE_RESCAN, activity.scanState);
        idle(2000);

        assertTrue(activity.findViewById(R.id.result_view).isShown());
        assertEquals("No junk found", text(activity, R.id.result_title));
        assertFalse(activity.findViewById(R.id.bottom_button).isShown());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves_onceShowsToast() {
        MainActivity activity = startScanned();
        // The first back only shows the toast; the second, right after it, finishes the screen.
        activity.onBackPressed();
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helperShowsTheNamedAssetPage() throws Exception {
        // The extra names an asset page, which the WebView loads from the asset folder.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelperActivity.class)
                .putExtra("user_experience", "user_experience.html");
        HelperActivity activity = Robolectric.buildActivity(HelperActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.webview);

        assertEquals("file:///android_asset/user_experience.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(activity.getAssets().open("user_experience.html").available() > 0);
        ((JsBridge) shadowOf(page).getJavascriptInterface("Android")).close();
        // Closing through the bridge named Android finishes the screen once the looper has run.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
