/*
 * Stores and reads int values in the private "antivirus_sdk_db_prefs" preferences file, caching
 * its handle on first use and saving through EditorCompat so apply() is preferred over commit().
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AntivirusPrefs {
    private static SharedPreferences prefs = null;

    /**
     * The first caller's context opens the file; once cached, later contexts are ignored.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("antivirus_sdk_db_prefs", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void saveInt(Context context, String key, int value) {
        Editor edit = getPrefs(context).edit();
        edit.putInt(key, value);
        EditorCompat.applyOrCommit(edit);
    }

    public static int loadInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }
}
