/*
 * Writes result-card settings into the private "result_card_info" preferences file, caching the
 * handle from the first context given and saving each change through EditorCompat.applyOrCommit.
 * Only result_show_time has a reader here; the other methods only store values, some under keys
 * built from their arguments.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.duapps.cleanmaster.DCApp;

public class ResultCardPrefs {
    private static SharedPreferences prefs = null;

    /**
     * Once cached, later context arguments are ignored, including the application instance passed
     * by setLastCleanDefault.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("result_card_info", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void setCloudSort(Context context, String sort) {
        Editor editor = getPrefs(context).edit();
        editor.putString("cloud_sort", sort);
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * The key is the package plus "_switch", e.g. package "p" gives "p_switch".
     */
    public static void setSwitch(Context context, String pkg, boolean enable) {
        Editor editor = getPrefs(context).edit();
        editor.putBoolean(pkg + "_switch", enable);
        EditorCompat.applyOrCommit(editor);
    }

    public static void setRateTrashSize(Context context, int num) {
        Editor editor = getPrefs(context).edit();
        editor.putInt("rate_trash_size", num);
        EditorCompat.applyOrCommit(editor);
    }

    public static void setRateTrashTime(Context context, int time) {
        Editor editor = getPrefs(context).edit();
        editor.putInt("rate_trash_time", time);
        EditorCompat.applyOrCommit(editor);
    }

    public static void setAdTrashFirst(Context context, int first) {
        Editor editor = getPrefs(context).edit();
        editor.putInt("ad_trash_first", first);
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * Stores the current wall-clock time; getResultShowTime returns 0 until it has been set.
     */
    public static void setResultShowTime(Context context) {
        Editor editor = getPrefs(context).edit();
        editor.putLong("result_show_time", System.currentTimeMillis());
        EditorCompat.applyOrCommit(editor);
    }

    public static long getResultShowTime(Context context) {
        return getPrefs(context).getLong("result_show_time", 0);
    }

    /**
     * The key joins shape and type, e.g. shape "big" and type "a" give ad_total_big_a.
     */
    public static void setAdTotal(Context context, String shape, String type, int total) {
        Editor edit = getPrefs(context).edit();
        edit.putInt("ad_total_" + shape + "_" + type, total);
        EditorCompat.applyOrCommit(edit);
    }

    /**
     * The key is ad_t_ plus the type, e.g. type "a" gives ad_t_a.
     */
    public static void setAdTrash(Context context, String type, int trash) {
        Editor edit = getPrefs(context).edit();
        edit.putInt("ad_t_" + type, trash);
        EditorCompat.applyOrCommit(edit);
    }

    /**
     * Takes no context and passes DCApp.getInstance(), which opens the file only if no earlier
     * call has cached it.
     */
    public static void setLastCleanDefault(boolean defaultClean) {
        Editor editor = getPrefs(DCApp.getInstance()).edit();
        editor.putBoolean("lastclean_default", defaultClean);
        EditorCompat.applyOrCommit(editor);
    }
}
