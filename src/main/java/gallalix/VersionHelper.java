/*
 * A single shared instance reads the app's own version code from the package manager.
 */
package gallalix;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version of the app.
 */
public class VersionHelper {
    private static final VersionHelper instance = new VersionHelper();

    public static VersionHelper getInstance() {
        return instance;
    }

    /** The version code, or defaultCode when the package cannot be read. */
    public int getVersionCode(Context context, int defaultCode) {
        try {
            // Asks for no extra flags, since only the version code is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return defaultCode;
        }
    }
}
