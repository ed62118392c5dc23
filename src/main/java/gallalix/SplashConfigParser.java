/*
 * Stores and reads the splash screen's remote settings, an on/off switch and a display time, in a
 * private preferences file. applyConfig parses a JSON string and writes both values. The two
 * getters read them back with the same defaults, true and 1500, so a missing or unparsed config
 * behaves like the defaults.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.duapps.cleanmaster.DCApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏页的云端配置读取。
 */
public class SplashConfigParser {

    private static final String KEY_SP_SWITCH = "sp_switch";
    private static final String KEY_SP_SHOW_TIME = "sp_show_time";

    private static final String PREFERENCES_NAME = "splash_config_self";

    public static void applyConfig(String configJson) {
        // Null or empty input writes nothing, and earlier values stay.
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject jsonObject = new JSONObject(configJson);
                boolean enabled = jsonObject.optBoolean(KEY_SP_SWITCH, true);
                long showTime = jsonObject.optLong(KEY_SP_SHOW_TIME, 1500);
                SharedPreferences prefs = DCApp.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(KEY_SP_SWITCH, enabled);
                Logger.debug("SplashConfig", "闪屏展示的开关为--" + enabled);
                // A negative time is skipped and the stored value is kept; for {"sp_show_time":
                // -5}, only the switch is written, as true.
                if (showTime >= 0) {
                    editor.putLong(KEY_SP_SHOW_TIME, showTime);
                    Logger.debug("SplashConfig", "闪屏展示的时间为--" + showTime);
                }
                editor.apply();
            } catch (JSONException e) {
                // Bad JSON is logged and nothing is written, since apply() is never reached.
                Logger.error("SplashConfig", e.getMessage(), null);
            }
        }
    }

    /**
     * 总开关是否开启。
     */
    public static boolean isSplashEnabled() {
        SharedPreferences prefs = DCApp.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_SP_SWITCH, true);
    }

    /**
     * 获取闪屏页的展示时间。
     */
    public static long getSplashShowTime() {
        SharedPreferences prefs = DCApp.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(KEY_SP_SHOW_TIME, 1500);
    }
}
