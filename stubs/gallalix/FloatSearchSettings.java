// Stand-in for the float-search SDK's setting: whether the float-search window is on.
package gallalix;

import android.content.Context;

public class FloatSearchSettings {

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences("float_search", Context.MODE_PRIVATE).getBoolean("enabled", false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("float_search", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply();
    }
}
