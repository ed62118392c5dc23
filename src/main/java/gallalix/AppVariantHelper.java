/*
 * Reads a stored variant string for each package from the "app_variant" preferences; this class
 * only reads the value and never writes it.
 */
package gallalix;

import android.content.Context;

/** The A/B variant ("A", "B" or "C") stored for a promoted package; null when none is. */
public class AppVariantHelper {
    public static String getVariant(Context context, String pkg) {
        return context.getSharedPreferences("app_variant", Context.MODE_PRIVATE).getString(pkg, null);
    }
}
