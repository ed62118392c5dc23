/*
 * Keeps two timestamps in the private preference file show_time: a first start that is written
 * once and never overwritten, and a latest launch that each call replaces.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Start times of the app: the first start (kept) and the latest launch.
 */
public class ShowTimeStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("show_time", Context.MODE_PRIVATE);
    }

    /** Stores the first start only; later calls keep it. */
    public static void recordStartTime(Context context, long time) {
        if (!prefs(context).contains("start_time")) {
            prefs(context).edit().putLong("start_time", time).apply();
        }
    }

    /**
     * Overwrites the stored value on every call, unlike recordStartTime.
     */
    public static void recordLaunchTime(Context context, long time) {
        prefs(context).edit().putLong("launch_time", time).apply();
    }

    /** The first start, from which the guides' new-user protection time counts. */
    public static long getStartTime(Context context) {
        // Returns 0 before recordStartTime has ever run.
        return prefs(context).getLong("start_time", 0);
    }
}
