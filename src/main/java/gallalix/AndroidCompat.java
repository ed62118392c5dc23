/*
 * Resolves platform constants and hidden or version-dependent methods once, in a static
 * initializer, so callers read plain static fields instead of probing the platform themselves.
 * String and int constants are read by reflection from framework classes and fall back to literal
 * defaults when a lookup fails, while the styleable array and its attribute indices have no
 * fallback and stay null or 0. Method handles stay null when the method is absent, so callers must
 * null-check them before invoking. setCanvasBitmap is the one runtime helper and gates a null
 * bitmap on the SDK level.
 */
package gallalix;

import android.appwidget.AppWidgetHost;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.lang.reflect.Method;

public class AndroidCompat {

    /**
     * Styleable array and index values copied from com.android.internal.R$styleable by the static
     * initializer; they are left null or 0 when that lookup fails.
     */
    public static int[] appWidgetProviderInfo;
    public static int providerConfigureAttr;
    public static int providerInitialLayoutAttr;
    public static int providerMinHeightAttr;
    public static int providerMinWidthAttr;
    public static int providerUpdatePeriodMillisAttr;
    /**
     * Each final constant starts from a literal default in the static initializer and is replaced
     * by the framework field's value when reflection finds one.
     */
    public static final String manageAllAppsAction;
    public static final String mobileDataSetting;
    public static final int brightnessOn;
    public static final int wifiApStateEnabling;
    public static final int wifiApStateEnabled;
    public static final int wifiApStateFailed;
    /**
     * Set from Intent's declared field when present; otherwise the catch block assigns the
     * matching literal name.
     */
    public static String extraChangedPackageList;
    public static String actionExternalAppsAvailable;
    public static String actionExternalAppsUnavailable;
    /**
     * Read from MotionEvent when declared there; otherwise 8 and 65280 are assigned in the catch
     * blocks.
     */
    public static int pointerIndexShift;
    public static int pointerIndexMask;
    /**
     * Handles come from getDeclaredMethod, which sees only methods declared directly on the named
     * class, not inherited ones; each is null when its lookup fails, and only clearViewsMethod is
     * made accessible.
     */
    static Method sameAsMethod;
    static Method getXVelocityIndexedMethod;
    static Method getXVelocityMethod;
    static Method currentToCanonicalPackageNamesMethod;
    static Method getGlobalSearchActivityMethod;
    static Method getMobileDataEnabledMethod;
    static Method setMobileDataEnabledMethod;
    static Method getWifiApStateMethod;
    static Method setWifiApEnabledMethod;
    static Method clearViewsMethod;

    // Hidden or version-dependent platform values are read by reflection, with fallbacks when absent.
    static {
        // The system class loader serves the R$styleable and Settings$Secure/Global lookups, while
        // the Power lookups below use Class.forName.
        ClassLoader classLoader = ClassLoader.getSystemClassLoader();
        String className = "com.android.internal.R$styleable";
        // All six styleable reads share one try, so the first missing field leaves it and every
        // later field at null or 0.
        try {
            Class<?> cls = classLoader.loadClass(className);
            appWidgetProviderInfo = (int[]) cls.getDeclaredField("AppWidgetProviderInfo").get(null);
            providerConfigureAttr = ((Integer) cls.getDeclaredField("AppWidgetProviderInfo_configure").get(null)).intValue();
            providerInitialLayoutAttr = ((Integer) cls.getDeclaredField("AppWidgetProviderInfo_initialLayout").get(null)).intValue();
            providerMinHeightAttr = ((Integer) cls.getDeclaredField("AppWidgetProviderInfo_minHeight").get(null)).intValue();
            providerMinWidthAttr = ((Integer) cls.getDeclaredField("AppWidgetProviderInfo_minWidth").get(null)).intValue();
            providerUpdatePeriodMillisAttr = ((Integer) cls.getDeclaredField("AppWidgetProviderInfo_updatePeriodMillis").get(null)).intValue();
        } catch (Exception e) {
        }

        // The literal default is kept when Settings declares no such field or the read throws.
        String action = "android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS";
        String name = "ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS";
        try {
            action = (String) Settings.class.getDeclaredField(name).get(null);
        } catch (Exception e) {
        }
        manageAllAppsAction = action;

        // Settings$Secure is tried first; any exception there, including a missing field on a
        // class that loads fine, moves the lookup to Settings$Global, and if that fails too the
        // literal default remains.
        String mobileData = "mobile_data";
        className = "android.provider.Settings$Secure";
        name = "MOBILE_DATA";
        try {
            Class<?> cls = classLoader.loadClass(className);
            mobileData = (String) cls.getDeclaredField(name).get(null);
        } catch (Exception e) {
            className = "android.provider.Settings$Global";
            try {
                mobileData = (String) classLoader.loadClass(className).getDeclaredField(name).get(null);
            } catch (Exception inner) {
            }
        }
        mobileDataSetting = mobileData;

        // Only a ClassNotFoundException for android.os.Power leads to the PowerManager attempt; if
        // Power exists but lacks the field, 255 is kept and PowerManager is never tried. Unlike
        // the catch-all blocks elsewhere, only these four exception types are caught.
        int brightness = 255;
        className = "android.os.Power";
        name = "BRIGHTNESS_ON";
        try {
            Class<?> cls = Class.forName(className);
            brightness = cls.getDeclaredField(name).getInt(null);
        } catch (ClassNotFoundException e) {
            className = "android.os.PowerManager";
            try {
                Class<?> cls = Class.forName(className);
                brightness = cls.getDeclaredField(name).getInt(null);
            } catch (ClassNotFoundException inner) {
            } catch (NoSuchFieldException inner) {
            } catch (IllegalArgumentException inner) {
            } catch (IllegalAccessException inner) {
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        brightnessOn = brightness;

        // apState is reset to each constant's own default before its lookup, so a failed read
        // never carries over the previous state's value.
        int apState = 12;
        name = "WIFI_AP_STATE_ENABLING";
        try {
            apState = WifiManager.class.getDeclaredField(name).getInt(null);
        } catch (Exception e) {
        }
        wifiApStateEnabling = apState;

        apState = 13;
        name = "WIFI_AP_STATE_ENABLED";
        try {
            apState = WifiManager.class.getDeclaredField(name).getInt(null);
        } catch (Exception e) {
        }
        wifiApStateEnabled = apState;

        apState = 14;
        name = "WIFI_AP_STATE_FAILED";
        try {
            apState = WifiManager.class.getDeclaredField(name).getInt(null);
        } catch (Exception e) {
        }
        wifiApStateFailed = apState;

        // Each of the three Intent names falls back to its literal in the catch, so a missing
        // field still leaves a usable string.
        name = "EXTRA_CHANGED_PACKAGE_LIST";
        try {
            extraChangedPackageList = (String) Intent.class.getDeclaredField(name).get(null);
        } catch (Exception e) {
            extraChangedPackageList = "android.intent.extra.changed_package_list";
        }

        name = "ACTION_EXTERNAL_APPLICATIONS_AVAILABLE";
        try {
            actionExternalAppsAvailable = (String) Intent.class.getDeclaredField(name).get(null);
        } catch (Exception e) {
            actionExternalAppsAvailable = "android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE";
        }

        name = "ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE";
        try {
            actionExternalAppsUnavailable = (String) Intent.class.getDeclaredField(name).get(null);
        } catch (Exception e) {
            actionExternalAppsUnavailable = "android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE";
        }

        name = "ACTION_POINTER_INDEX_SHIFT";
        try {
            pointerIndexShift = ((Integer) MotionEvent.class.getDeclaredField(name).get(null)).intValue();
        } catch (Exception e) {
            pointerIndexShift = 8;
        }

        name = "ACTION_POINTER_INDEX_MASK";
        try {
            pointerIndexMask = ((Integer) MotionEvent.class.getDeclaredField(name).get(null)).intValue();
        } catch (Exception e) {
            pointerIndexMask = 65280;
        }

        name = "sameAs";
        try {
            sameAsMethod = Bitmap.class.getDeclaredMethod(name, new Class[]{Bitmap.class});
        } catch (Exception e) {
        }

        // Both overloads share one try: if getXVelocity(int) is missing, the no-argument
        // getXVelocity is never looked up and both handles stay null.
        name = "getXVelocity";
        try {
            getXVelocityIndexedMethod = VelocityTracker.class.getDeclaredMethod(name, new Class[]{Integer.TYPE});
            getXVelocityMethod = VelocityTracker.class.getDeclaredMethod(name, new Class[0]);
        } catch (Exception e) {
        }

        name = "currentToCanonicalPackageNames";
        try {
            currentToCanonicalPackageNamesMethod = PackageManager.class.getDeclaredMethod(name, new Class[]{String[].class});
        } catch (Exception e) {
        }

        name = "getGlobalSearchActivity";
        try {
            getGlobalSearchActivityMethod = PackageManager.class.getDeclaredMethod(name, new Class[0]);
        } catch (Exception e) {
        }

        // From here on only NoSuchMethodException is caught, and each handle stays null when the
        // method is not declared on ConnectivityManager or WifiManager.
        name = "getMobileDataEnabled";
        try {
            getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod(name, new Class[0]);
        } catch (NoSuchMethodException e) {
        }

        name = "setMobileDataEnabled";
        try {
            setMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod(name, new Class[]{Boolean.TYPE});
        } catch (NoSuchMethodException e) {
        }

        name = "getWifiApState";
        try {
            getWifiApStateMethod = WifiManager.class.getDeclaredMethod(name, new Class[0]);
        } catch (NoSuchMethodException e) {
        }

        name = "setWifiApEnabled";
        try {
            // The signature must match exactly: a WifiConfiguration and a primitive boolean, since
            // Boolean.TYPE denotes boolean rather than Boolean.
            setWifiApEnabledMethod = WifiManager.class.getDeclaredMethod(name, new Class[]{WifiConfiguration.class, Boolean.TYPE});
        } catch (NoSuchMethodException e) {
        }

        String clearViews = "clearViews";
        try {
            clearViewsMethod = AppWidgetHost.class.getDeclaredMethod(clearViews, new Class[0]);
            // setAccessible lets the handle be invoked even if clearViews is not public; it runs
            // only after the lookup succeeded.
            clearViewsMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
        }
    }

    /**
     * A non-null bitmap is always set on the canvas; a null one is passed on only on Ice Cream
     * Sandwich or later, and on earlier SDK levels the call does nothing.
     */
    public static void setCanvasBitmap(Canvas canvas, Bitmap bitmap) {
        if (bitmap != null) {
            canvas.setBitmap(bitmap);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            canvas.setBitmap(null);
        }
    }
}
