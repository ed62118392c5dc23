/*
 * Stores screen-saver settings in the application's "screen_saver" preferences, mostly through
 * static accessors that ScreenSaverConfigParser fills from remote config. syncConfig registers
 * this instance for the screen-saver config key and fetches it on a background task.
 * onConfigChanged then passes the JSON to the parser. Besides switches and intervals, it records
 * when each prompt was last shown and reads guide flags from the preferences of two other
 * installed apps.
 */
package gallalix;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.duapps.cleanmaster.DCApp;

public class ScreenSaverSettings implements ConfigListener {

    private static volatile ScreenSaverSettings instance = null;

    public static ScreenSaverSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenSaverSettings.class) {
                if (instance == null) {
                    instance = new ScreenSaverSettings(context);
                }
            }
        }
        return instance;
    }

    /**
     * This application context is used only to reach other apps' preferences; the static accessors
     * go through DCApp.getInstance() instead.
     */
    private Context appContext;

    private ScreenSaverSettings(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public void syncConfig() {
        // Both the registration and the fetch run on a TaskExecutor thread rather than on the
        // caller's thread.
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                ConfigManager.register(AppConstants.KEY_SCREEN_SAVER_CONFIG, ScreenSaverSettings.this);
                ConfigManager.fetch(AppConstants.KEY_SCREEN_SAVER_CONFIG, ScreenSaverSettings.this);
            }
        });
    }

    @Override
    public void onConfigChanged(String keyName, String value) {
        // Empty keys or values are dropped, and only the screen-saver key is parsed, so any other
        // key delivered to this listener is ignored.
        if (!TextUtils.isEmpty(keyName) && !TextUtils.isEmpty(value)) {
            if (AppConstants.KEY_SCREEN_SAVER_CONFIG.equals(keyName)) {
                ScreenSaverConfigParser.parse(value);
            }
        }
    }

    public static void setProHour(int hour) {
        getPrefs().edit().putInt("pro_hour", hour).apply();
    }

    public static boolean isProEnabled() {
        return getPrefs().getBoolean("pro_enable", false);
    }

    public static void setProEnabled(boolean enabled) {
        // Uses commit(), which writes synchronously, unlike the apply() used by the other setters,
        // so the flag is on disk before the time-elapsed callback or the parser returns.
        getPrefs().edit().putBoolean("pro_enable", enabled).commit();
    }

    public static void setNotificationEnabled(boolean enabled) {
        getPrefs().edit().putBoolean("notification_switch", enabled).apply();
    }

    public static boolean isNotificationEnabled() {
        return getPrefs().getBoolean("notification_switch", false);
    }

    public static void setNotificationIntervalHour(int hours) {
        getPrefs().edit().putInt("notification_int_hour", hours).apply();
    }

    public static int getNotificationIntervalHour() {
        // The interval defaults of 6, 36 and 8 hours match the parser's fallbacks, so an absent
        // key reads the same whether or not a config has been applied.
        return getPrefs().getInt("notification_int_hour", 6);
    }

    public static void setInAppDialogEnabled(boolean enabled) {
        getPrefs().edit().putBoolean("inapp_dlg_switch", enabled).apply();
    }

    public static boolean isInAppDialogEnabled() {
        return getPrefs().getBoolean("inapp_dlg_switch", false);
    }

    public static void setInAppDialogIntervalHour(int hours) {
        getPrefs().edit().putInt("inapp_dlg_int_hour", hours).apply();
    }

    public static int getInAppDialogIntervalHour() {
        return getPrefs().getInt("inapp_dlg_int_hour", 36);
    }

    public static void setOutAppDialogEnabled(boolean enabled) {
        getPrefs().edit().putBoolean("outapp_dlg_switch", enabled).apply();
    }

    public static boolean isOutAppDialogEnabled() {
        return getPrefs().getBoolean("outapp_dlg_switch", false);
    }

    public static void setOutAppDialogIntervalHour(int hours) {
        getPrefs().edit().putInt("outapp_dlg_int_hour", hours).apply();
    }

    public static int getOutAppDialogIntervalHour() {
        return getPrefs().getInt("outapp_dlg_int_hour", 8);
    }

    public static void setOutAppDialogShowTime(long time) {
        getPrefs().edit().putLong("outapp_dlg_showtime", time).apply();
    }

    public static long getOutAppDialogShowTime() {
        // The three show-time getters return 0 until a time has been saved.
        return getPrefs().getLong("outapp_dlg_showtime", 0L);
    }

    public static void setInAppDialogShowTime(long time) {
        getPrefs().edit().putLong("inapp_dlg_showtime", time).apply();
    }

    public static long getInAppDialogShowTime() {
        return getPrefs().getLong("inapp_dlg_showtime", 0L);
    }

    public static void setNotificationShowTime(long time) {
        getPrefs().edit().putLong("noti_showtime", time).apply();
    }

    public static long getNotificationShowTime() {
        return getPrefs().getLong("noti_showtime", 0L);
    }

    /**
     * 推荐开关
     */
    public boolean isRecommendEnabled() {
        return getPrefs().getBoolean("recommend_switch", false);
    }

    public long getRecommendNewProTime() {
        // The default is in milliseconds: 1000*60*60*3 = 10,800,000, which is three hours.
        return getPrefs().getLong("recommend_new_pro_time", 1000 * 60 * 60 * 3);
    }

    public long getRecommendIntervalTime() {
        // 1000*60*60*24*3 = 259,200,000 ms, which is three days. The int product stays below the
        // int limit before it is widened to long.
        return getPrefs().getLong("recommend_int_time", 1000 * 60 * 60 * 24 * 3);
    }

    public int getRecommendShowTimes() {
        return getPrefs().getInt("recommend_show_times", 3);
    }

    public void setRecommendHasShowTimes(int times) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putInt("recommend_has_show_times", times);
        edit.apply();
    }

    public int getRecommendHasShowTimes() {
        // The shown counter reads 0 until setRecommendHasShowTimes stores a value.
        return getPrefs().getInt("recommend_has_show_times", 0);
    }

    public void setRecommendShowNowTime(long time) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putLong("recommend_show_nowtime", time);
        edit.apply();
    }

    public long getRecommendShowNowTime() {
        return getPrefs().getLong("recommend_show_nowtime", 0);
    }

    private static SharedPreferences getPrefs() {
        // The file is looked up on every call, and the platform caches SharedPreferences by name,
        // so repeated calls share one object.
        return DCApp.getInstance().getSharedPreferences("screen_saver", Context.MODE_PRIVATE);
    }

    /**
     * 读取另一应用中是否展示了开启锁屏开关的引导
     */
    public boolean isBatteryGuideShown() {
        // Returns false when the other app is not installed or its preferences cannot be opened.
        SharedPreferences prefs = getOtherAppPrefs(appContext, "com.dianxinos.dxbs", "battery_global_configs_sp");
        return prefs != null ? prefs.getBoolean("lock_screen_guide", false) : false;
    }

    /**
     * 读取另一应用中是否展示了开启锁屏开关的引导
     */
    public boolean isChargingGuideShown() {
        SharedPreferences prefs = getOtherAppPrefs(appContext, "com.dianxinos.optimizer.duplay", "charging_global_configs_sp");
        return prefs != null ? prefs.getBoolean("lock_screen_guide", false) : false;
    }

    public boolean isExtraGuideSupported() {
        return false;
    }

    /**
     * 获得某个应用的Preferences
     */
    @SuppressLint("WorldReadableFiles")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static SharedPreferences getOtherAppPrefs(Context context, String packageName, String prefName) {
        SharedPreferences prefs = null;
        // Apps that are not installed are skipped, so createPackageContext is never tried for
        // them.
        if (PackageUtils.isInstalled(context, packageName)) {
            try {
                // Any failure in opening the other package or its file is swallowed and leaves
                // prefs null, which the callers read as false.
                Context ctx = context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                prefs = ctx.getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);
            } catch (Throwable ignore) {
            }
        }
        return prefs;
    }

    /**
     * Check if is a none-organic user by comparing referrer with "organic".
     *
     * @param context the context
     * @return true or false
     */
    public static boolean isNonOrganicUser(Context context) {
        String rr = GlobalConfig.getReferrer(context);
        // Any referrer not containing "organic" counts as non-organic, for example
        // "utm_source=ads" gives true. An empty referrer, or one such as "organic", gives false.
        if (!TextUtils.isEmpty(rr)) {
            if (!rr.contains("organic")) {
                return true;
            }
        }
        return false;
    }
}
