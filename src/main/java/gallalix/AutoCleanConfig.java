/*
 * Reads the auto-clean frequency from the "autoclean" preferences on each call, with no caching.
 */
package gallalix;

import android.content.Context;

/**
 * Settings of the automatic clean, kept in the "autoclean" preferences.
 */
public class AutoCleanConfig {

    /** Days between automatic cleans; 1 until changed. */
    public static int getFrequency(Context context) {
        return context.getSharedPreferences("autoclean", Context.MODE_PRIVATE).getInt("frequency", 1);
    }
}
