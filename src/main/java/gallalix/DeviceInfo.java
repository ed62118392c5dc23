/*
 * Static readers of device and app facts, most returned as strings ready to send. Screen values
 * come from the resources' display metrics, build facts from Build, and version facts from this
 * package's PackageInfo. Operator and network facts come from the telephony and connectivity
 * services. Each call reads afresh and nothing is cached.
 */
package gallalix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/** The device's values sent with each request. */
public class DeviceInfo {
    /**
     * The value is in pixels for the current configuration, so height and width swap when the
     * screen turns.
     */
    public static String getScreenHeight(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().heightPixels);
    }

    public static String getScreenWidth(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().widthPixels);
    }

    public static String getDpi(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * Build values need no context; the parameter only keeps the signatures alike.
     */
    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getVendor(Context context) {
        return Build.MANUFACTURER;
    }

    public static String getSdkVersion(Context context) {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package info lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // null, not an empty string, when the lookup failed.
        return info == null ? null : info.versionName;
    }

    /** The network operator's MCC and MNC, or "" without one. */
    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkOperator can itself return an empty string when no operator is registered.
        return tm == null ? "" : tm.getNetworkOperator();
    }

    public static String getLocale(Context context) {
        // Locale.toString gives forms such as en_US.
        return LocaleHelper.getLocale(context).toString();
    }

    /** The ConnectivityManager type of the active network (TYPE_WIFI, ...), or -1 when offline. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A connected Wi-Fi network gives ConnectivityManager.TYPE_WIFI, "1". A network that
        // exists but is not connected counts as offline, giving "-1".
        return String.valueOf(info == null || !info.isConnected() ? -1 : info.getType());
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for no extra fields, and the lookup fails only if this package is not
            // found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
