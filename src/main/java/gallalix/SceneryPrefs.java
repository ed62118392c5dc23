/*
 * Stores scenery dialog state in the scenery_prefs preferences file, keyed by a scene or package
 * name plus a suffix. Several methods are aliases for one another, so both names read or write the
 * same key. Writes use apply(), so values are visible at once in this process while the disk write
 * happens later.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * State of the scenery dialogs: the A/B/C style each scene shows, what a click on a package's store
 * button saved, and the restart and app-switch counters.
 */
public class SceneryPrefs {
    private static final String[] GROUPS = {"A", "B", "C"};

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("scenery_prefs", Context.MODE_PRIVATE);
    }

    /** The scene's A/B/C group, picked at random on first use and kept after that. */
    public static String getAbGroup(Context context, String scene) {
        String group = prefs(context).getString(scene + "_style", null);
        if (group == null) {
            // Each of the three groups has a one-in-three chance. The pick is stored so later
            // calls return the same group.
            group = GROUPS[new Random().nextInt(GROUPS.length)];
            prefs(context).edit().putString(scene + "_style", group).apply();
        }
        return group;
    }

    public static String getStyleType(Context context, String scene) {
        // Same value as getAbGroup, including the random pick on first call.
        return getAbGroup(context, scene);
    }

    public static boolean shouldShowAd(Context context, String scene) {
        // Defaults to true until a false value is stored for the scene.
        return prefs(context).getBoolean(scene + "_show_ad", true);
    }

    public static boolean shouldShowAdView(Context context, String scene) {
        return shouldShowAd(context, scene);
    }

    public static void saveClickTime(Context context, String pkg, long time) {
        prefs(context).edit().putLong(pkg + "_click_time", time).apply();
    }

    public static void saveTimestamp(Context context, String pkg, long time) {
        saveClickTime(context, pkg, time);
    }

    public static void saveClickTag(Context context, String pkg, String tag) {
        prefs(context).edit().putString(pkg + "_click_tag", tag).apply();
    }

    /** Drops the style of the package's earlier click and keeps the tag of this one. */
    public static void clearState(Context context, String pkg, String tag) {
        // Both changes go through one editor, so they are applied together.
        prefs(context).edit().remove(pkg + "_click_style").putString(pkg + "_click_tag", tag).apply();
    }

    public static void saveStyleType(Context context, String pkg, String style) {
        prefs(context).edit().putString(pkg + "_click_style", style).apply();
    }

    public static void saveGroup(Context context, String pkg, String group) {
        saveStyleType(context, pkg, group);
    }

    public static void setScreenOn(Context context, boolean on) {
        prefs(context).edit().putBoolean("screen_on", on).apply();
    }

    public static int getRestartCount(Context context) {
        return prefs(context).getInt("restart_count", 0);
    }

    public static int getMaxRestartCount(Context context) {
        // Defaults to 3 until a value is stored.
        return prefs(context).getInt("max_restart_count", 3);
    }

    public static int getSwitchCount(Context context, String scene) {
        return prefs(context).getInt(scene + "_switch_count", 0);
    }

    public static int getMaxSwitchCount(Context context, String scene) {
        // Per-scene limit, also 3 by default.
        return prefs(context).getInt(scene + "_max_switch_count", 3);
    }

    public static long getRestartCheckTime(Context context) {
        // 0 until setRestartCheckTime stores a time.
        return prefs(context).getLong("restart_check_time", 0);
    }

    public static void setRestartCheckTime(Context context, long time) {
        prefs(context).edit().putLong("restart_check_time", time).apply();
    }
}
