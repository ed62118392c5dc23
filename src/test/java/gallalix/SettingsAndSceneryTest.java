/*
 * Robolectric tests that drive the settings screens and the scenery dialogs through real clicks
 * and taps, then check what those actions start or change. Each test builds activities with
 * Robolectric.buildActivity(...).setup(), reads their views through the content and text helpers,
 * and takes each started intent with getNextStartedActivity, so every click is checked against the
 * intent it started. Setting values and event counts are read before each action and compared
 * afterwards, so the tests hold whatever the shared singletons and preferences held when the test
 * began.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianxinos.lazyswipe.SwipeSettingActivity;
import com.duapps.cleanmaster.MainActivity;
import com.duapps.cleanmaster.base.BaseFragmentActivity;
import com.duapps.cleanmaster.screensaver.ChargingSettingsActivity;
import com.duapps.cleanmaster.settings.SettingActivity;
import com.duapps.search.ui.act.FloatSearchSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndSceneryTest {
    /**
     * Robolectric's application: its strings, its preferences, its package manager and its
     * started-activity queue are used by all the tests here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the view the activity passed to setContentView, because android.R.id.content is the
     * frame that holds it as its first child; an activity with no content gives null.
     */
    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Reads the text of the TextView with that id under root; a missing id or a view that is not a
     * TextView throws, which fails the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsButtonListsTheThreeItemsAndEachOpensItsScreen() {
        // setup() runs create, start, post-create, resume and visible, so the layout and its click
        // listeners exist before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setting_layout).performClick();
        // The click must start SettingActivity by explicit component; with no started intent, the
        // next line fails with a NullPointerException.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) content(settings);
        // A RecyclerView adds its item views only while it is laid out, so without this measure
        // and layout at 480 by 800 its child count would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // The two arrays are parallel: item i must show titles[i] and open screens[i], in this
        // order.
        int[] titles = {R.string.float_search_window, R.string.lock_screen_switch, R.string.du_swipe_settting_title};
        Class<?>[] screens = {FloatSearchSettingsActivity.class, ChargingSettingsActivity.class, SwipeSettingActivity.class};
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View item = list.getChildAt(i);
            assertEquals(app.getString(titles[i]), text(item, R.id.setting_menu_item_title));
            item.performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            // resolveActivity asks the package manager, so the check holds for an explicit intent
            // and for one matched by action or data alike; an item whose click starts nothing
            // leaves next null and fails here.
            assertEquals(screens[i].getName(), next.resolveActivity(app.getPackageManager()).getClassName());
        }
    }

    /** Taps the window's bottom left corner, below the switch row. */
    private static void tapBelowTheRow(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP at the same point is what a view takes as a click, and View posts
        // its click from the UP, so the looper is idled afterwards to let any such click run
        // before the settings are read.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The point is 10 px in from the left and bottom edges of the decor view, and the test
            // relies on it falling outside the switch row.
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, decor.getHeight() - 10, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsSwitchesTurnTheirSettingOnAndOff_aTapBelowTheRowDoesNot() {
        Activity chargingScreen = Robolectric.buildActivity(ChargingSettingsActivity.class).setup().get();
        Activity searchScreen = Robolectric.buildActivity(FloatSearchSettingsActivity.class).setup().get();
        Activity swipeScreen = Robolectric.buildActivity(SwipeSettingActivity.class).setup().get();
        // Each setting is recorded first, and every later check compares against these values
        // rather than fixed ones.
        EsStateManager es = EsStateManager.getInstance(app);
        boolean esOn = es.isEnabled();
        boolean searchOn = FloatSearchSettings.isEnabled(app);
        boolean swipeOn = SwipeUnlockManager.getInstance().isSwitchOn();
        // The taps land on all three screens, including the swipe screen, whose switch is not
        // clicked afterwards.
        for (Activity screen : new Activity[] {chargingScreen, searchScreen, swipeScreen}) {
            tapBelowTheRow(screen);
        }
        assertEquals(esOn, es.isEnabled());
        assertEquals(searchOn, FloatSearchSettings.isEnabled(app));
        assertEquals(swipeOn, SwipeUnlockManager.getInstance().isSwitchOn());
        // Round 1 toggles each setting, so it must be the opposite of its start value (esOn ^
        // true); round 2 toggles it back (esOn ^ false). For example, esOn false gives true after
        // round 1 and false after round 2.
        for (int i = 1; i <= 2; i++) {
            // The clicked view is each screen's content view; on the search screen that is the
            // Switch itself, whose click flips its checked state and so fires the listener that
            // writes the setting.
            content(chargingScreen).performClick();
            content(searchScreen).performClick();
            assertEquals(esOn ^ (i == 1), es.isEnabled());
            assertEquals(searchOn ^ (i == 1), FloatSearchSettings.isEnabled(app));
        }
    }

    @Test
    public void startByNameStartsAnActivityDirectly() {
        // startByName is handed the application, not an activity, and an activity started from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK, which the last assertion checks.
        BaseFragmentActivity.startByName(app, SettingActivity.class.getName());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** fragment, scene, extras, text the content holds, button id, B and C button texts, package, close tag. */
    private Object[] dialog(Class<?> fragment, String scene, Bundle extras, String content, int button,
                            int typeb, int typec, String pkg, String closeTag) {
        // The order fixes the indexes the test reads: 0 fragment, 1 scene, 2 extras, 3 content
        // text, 4 button id, 5 and 6 the B and C texts, 7 package, 8 close tag. The ints are
        // boxed, so the test casts them back with (Integer).
        return new Object[]{fragment, scene, extras, content, button, typeb, typec, pkg, closeTag};
    }

    @Test
    public void eachSceneryDialogShowsItsTextsClosesAndOpensTheStore() {
        // Each Bundle holds the extras one dialog reads, and the expected content text of its case
        // is paired with them, such as "Old Game" for the uninstall name; the install case gets an
        // empty Bundle.
        Bundle charge = new Bundle();
        charge.putLong("scenery_charge_extra_minutes", 90000);
        Bundle uninstall = new Bundle();
        uninstall.putString("scenery_extra_uninstall_appname", "Old Game");
        Bundle lock = new Bundle();
        lock.putBoolean("scenery_extra_app_lock_on", false);
        // The switch-app case names this app's own package, and the case expects this app's name
        // in the content.
        lock.putString("scener_extra_switchapp_exit_pkgname", app.getPackageName());
        Bundle photo = new Bundle();
        photo.putString("scenery_extra_source", "extra_source_home");
        Object[][] cases = {
                dialog(ChargeDialogFragment.class, "scenery_charge", charge, "2 minutes", R.id.charge_btn,
                        R.string.scenery_charge_dialog_button_text_typeb, R.string.scenery_charge_dialog_button_text_typec,
                        "com.dianxinos.dxbs", "scenery_charge_dialog"),
                dialog(InstallDialogFragment.class, "scenery_install", new Bundle(), "viruses", R.id.install_btn_textview,
                        R.string.scenery_install_dialog_button_text_typeb, R.string.scenery_install_dialog_button_text_typec,
                        "com.duapps.antivirus", "scenery_install_dialog"),
                dialog(SwitchAppDialog.class, "scenery_switch_app", lock, app.getString(R.string.app_name),
                        R.id.switchapp_btnview, R.string.scenery_switch_app_dialog_button_text_typeb,
                        R.string.scenery_switch_app_dialog_button_text_typec, "com.duapps.antivirus",
                        "scenery_switch_app_dialog"),
                dialog(TakePhotoDialog.class, "scenery_take_photo", photo, "photo editor", R.id.takephoto_btn,
                        R.string.scenery_take_photo_dialog_button_text_typeb, R.string.scenery_take_photo_dialog_button_text_typec,
                        "cn.jingling.motu.photowonder", "scenery_take_photo_dialog"),
                dialog(UninstallDialog.class, "scenery_uninstall", uninstall, "Old Game", R.id.uninstall_btn,
                        R.string.scenery_uninstall_dialog_button_text_typeb, R.string.scenery_uninstall_dialog_button_text_typec,
                        "com.dianxinos.optimizer.duplay", "scenery_uninstall_dialog"),
        };
        // Close events are counted in this file under "duscenery_sdk_close|" plus the case's close
        // tag.
        SharedPreferences events = app.getSharedPreferences("scenery_events", 0);
        for (Object[] c : cases) {
            String name = ((Class<?>) c[0]).getName();
            // Each dialog is shown once with style B, where the close button is checked, and once
            // with style C, where the store button is checked.
            for (String group : new String[]{"B", "C"}) {
                // commit() writes synchronously, so the "<scene>_style" value is stored before the
                // host below is built.
                app.getSharedPreferences("scenery_prefs", 0).edit().putString(c[1] + "_style", group).commit();
                // The intent taken from the app's queue is kept only for what startByName put in
                // it, because the host is always built as BaseFragmentActivity: that intent must
                // tell the host which fragment to show, and the case's extras are added on top.
                BaseFragmentActivity.startByName(app, name);
                Intent intent = shadowOf(app).getNextStartedActivity().putExtras((Bundle) c[2]);
                BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
                View root = content(host);
                // Each assertion's first argument is the fragment's class name, so a failure says
                // which dialog broke.
                assertTrue(name, text(root, R.id.dialog_content).contains((String) c[3]));
                // c[5] holds the B button text and c[6] the C text, picked by the current style.
                assertEquals(name, app.getString((Integer) c[group.equals("B") ? 5 : 6]), text(root, (Integer) c[4]));
                if (group.equals("B")) {
                    // The count is read before the tap, so only the increase is checked and
                    // earlier runs do not matter.
                    long closes = events.getLong("duscenery_sdk_close|" + c[8], 0);
                    root.findViewById(R.id.dialog_close).performClick();
                    // Exactly one close event per tap: a close that counts twice or not at all
                    // fails here.
                    assertEquals(name, closes + 1, events.getLong("duscenery_sdk_close|" + c[8], 0));
                } else {
                    root.findViewById(R.id.jump_to_google_play).performClick();
                    // The store intent is started by the host activity, so it is read from the
                    // host's queue, not the app's.
                    Intent store = shadowOf(host).getNextStartedActivity();
                    assertEquals(Intent.ACTION_VIEW, store.getAction());
                    Uri uri = store.getData();
                    assertEquals(name, "market", uri.getScheme());
                    assertEquals(name, c[7], uri.getQueryParameter("id"));
                    // split with limit -1 keeps trailing empty strings, so the piece count minus
                    // one is the number of times "utm_source=" occurs; "utm_source=x" splits into
                    // "" and "x", giving 1, and a referrer that repeats the source fails.
                    assertEquals(name, 1, uri.getQueryParameter("referrer").split("utm_source=", -1).length - 1);
                    // The store click must also store a click time under the package name plus
                    // "_click_time".
                    assertTrue(name, app.getSharedPreferences("scenery_prefs", 0).getLong(c[7] + "_click_time", 0) > 0);
                }
                // Both buttons must close the dialog by finishing its host.
                assertTrue(name, host.isFinishing());
            }
        }
    }
}
