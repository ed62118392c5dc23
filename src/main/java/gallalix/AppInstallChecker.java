/*
 * Helpers for the scenery dialogs that open a package's store page with a tracking referrer, look
 * up an app's label and read build facts about the device. All methods are static and keep no
 * state.
 */
package gallalix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.duapps.cleanmaster.DCApp;

/**
 * Store links and device facts for the scenery dialogs.
 */
public class AppInstallChecker {

    /** Opens the package's store page; the referrer names the source and the tag of the click. */
    public static void openGooglePlay(Context context, String pkg, String tag, String referrer) {
        // The whole referrer is encoded as one value, so its = and & do not split the store URL's
        // query; referrer "x" and tag "y" give utm_source%3Dx%26utm_campaign%3Dy.
        String ref = Uri.encode("utm_source=" + referrer + "&utm_campaign=" + tag);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg + "&referrer=" + ref));
        // No FLAG_ACTIVITY_NEW_TASK is added here, so the context must be able to start an
        // activity without it, such as an Activity.
        context.startActivity(intent);
    }

    /**
     * Makes no check of its own and only forwards to openGooglePlay.
     */
    public static void startCheck(Context context, String pkg, String tag, String referrer) {
        openGooglePlay(context, pkg, tag, referrer);
    }

    /** The installed app's label, or the package name when it is not installed. */
    public static String getAppName(String pkg) {
        // Uses the application's PackageManager, so the caller does not need to pass a context.
        PackageManager pm = DCApp.getInstance().getPackageManager();
        try {
            return pm.getApplicationInfo(pkg, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return pkg;
        }
    }

    public static boolean isVivo() {
        // A null manufacturer gives false.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** From Android 5.0 on, an app lock needs usage access to see which app is in front. */
    public static boolean isAppLockLimited() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
