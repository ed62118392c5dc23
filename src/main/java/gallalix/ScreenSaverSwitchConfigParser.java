/*
 * Reads a cloud JSON string and writes its screensaver values into shared stores: four switch
 * states and a timestamp into GlobalConfig, then the protect time and the system lock hook switch
 * into ScreenSaverPrefs, and finally tells ConfigUpdater that the config changed.
 */
package gallalix;

import android.text.TextUtils;

import com.duapps.cleanmaster.DCApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 屏保相关云端配置的读取
 */
public class ScreenSaverSwitchConfigParser {
	
	// 云端JSON数据的Key
	private static final String KEY_ORGAN_SWITCH = "organ_switch";
	private static final String KEY_NOT_ORGAN_SWITCH = "not_organ_switch";
	private static final String KEY_ORGAN_SWITCH_NEW = "organ_switch_new";
	private static final String KEY_NOT_ORGAN_SWITCH_NEW = "not_organ_switch_new";
	private static final String KEY_PRO_PROTECT_TIME = "open_pro_time";
	private static final String KEY_TIME_STAMP = "timestamp";

	// 云端JSON数据中系统锁屏插件开关的key
	private static final String KEY_SYSLOCK_HOOK = "ls_syslock_hook_sw";

	/**
	 * Null or empty input changes nothing. Malformed JSON throws before any setter runs, so
	 * nothing is applied and ConfigUpdater is not notified.
	 */
	public static void applyConfig(String configJson) {
		if (TextUtils.isEmpty(configJson)) {
			return;
		}
		try {
			// The opt calls below never throw: a key that is missing, or cannot be read as the
			// asked type, yields the given default.
			JSONObject json = new JSONObject(configJson);
			// An absent switch key is written as false, so every update sets all four switches.
			GlobalConfig.setSwitchState("screensaver", true, false, json.optBoolean(KEY_ORGAN_SWITCH, false));
			// The second argument is true for the organ keys and false for the not_organ keys, and
			// the third is true only for the _new keys, so each key fills its own slot.
			GlobalConfig.setSwitchState("screensaver", false, false, json.optBoolean(KEY_NOT_ORGAN_SWITCH, false));
			GlobalConfig.setSwitchState("screensaver", true, true, json.optBoolean(KEY_ORGAN_SWITCH_NEW, false));
			GlobalConfig.setSwitchState("screensaver", false, true, json.optBoolean(KEY_NOT_ORGAN_SWITCH_NEW, false));
			// A missing timestamp is stored as 0.
			GlobalConfig.setTimestampFor("screensaver", json.optLong(KEY_TIME_STAMP, 0));

			ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(DCApp.getInstance());
			// 6 is used when the key is absent.
			prefs.setProtectTime(json.optInt(KEY_PRO_PROTECT_TIME, 6));
			prefs.setSysLockHookEnabled(json.optBoolean(KEY_SYSLOCK_HOOK, false));
			// Runs only after every value above is written, so a listener reads the new set as a
			// whole.
			ConfigUpdater.notifyUpdated();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
