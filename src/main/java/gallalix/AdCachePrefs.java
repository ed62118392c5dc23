/*
 * Wraps one private preferences file of grid-ad state keyed by slot id. Each key is a fixed prefix
 * plus the sid, and package-state keys also add the package name. Reads fall back to defaults, 2
 * protect hours and a protect time of 0. Writes use apply, so they return before the data reaches
 * disk.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

/** Grid-ad request state per slot, kept in the app's own preferences. */
public class AdCachePrefs {
    private static final int DEFAULT_PROTECT_HOURS = 2;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("grid_ad", Context.MODE_PRIVATE);
    }

    /** The ad list saved by versions before 4.2, or null. */
    public static String getCachedAdJson(Context context, int sid) {
        return prefs(context).getString("ad_json_" + sid, null);
    }

    public static int getProtectHours(Context context) {
        return prefs(context).getInt("protect_hours", DEFAULT_PROTECT_HOURS);
    }

    public static long getProtectTime(Context context, int sid) {
        // A result of 0 means no protect time has been saved for that slot.
        return prefs(context).getLong("protect_time_" + sid, 0L);
    }

    public static void saveProtectTime(Context context, int sid, long time) {
        prefs(context).edit().putLong("protect_time_" + sid, time).apply();
    }

    public static void saveLastRequestTime(Context context, int sid, long time) {
        prefs(context).edit().putLong("last_request_" + sid, time).apply();
    }

    public static void saveSlotTimestamp(Context context, int sid, long time) {
        prefs(context).edit().putLong("slot_ts_" + sid, time).apply();
    }

    public static void savePackageState(Context context, int sid, String pkg, int state) {
        // Key example: slot 3 and package a.b give pkg_state_3_a.b.
        prefs(context).edit().putInt("pkg_state_" + sid + "_" + pkg, state).apply();
    }
}
