/*
 * Thin static wrappers that pass grid-ad events and errors to StatsReporter.
 */
package gallalix;

import android.content.Context;

/** Grid-ad stats, sent through the app's stats reporter. */
public class GridAdStatReporter {
    public static void reportEvent(Context context, String source, String key, int value) {
        StatsReporter.getInstance(context).recordEvent(source, key, value);
    }

    public static void reportError(Context context, int code, String msg) {
        // The code and message are joined by a colon, so code 3 with "timeout" gives "3:timeout".
        StatsReporter.getInstance(context).recordString("g_r_e", code + ":" + msg);
    }
}
