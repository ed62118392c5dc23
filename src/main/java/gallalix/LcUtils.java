/*
 * Formats the resources' first locale as language, an underscore, then country.
 */
package gallalix;

import android.content.Context;

import java.util.Locale;

public class LcUtils {

    /** The user's language and country, e.g. "en_US". */
    public static String getLc(Context context) {
        Locale locale = LocaleHelper.getLocale(context);
        // An empty country leaves a trailing underscore, e.g. "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
