/*
 * Reads the first entry of the resources' configured locale list, which is the highest-priority
 * locale.
 */
package gallalix;

import android.content.Context;

import java.util.Locale;

public class LocaleHelper {
    /** The locale the app's resources are shown in. */
    public static Locale getLocale(Context context) {
        // getLocales() exists from API level 24 on.
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
