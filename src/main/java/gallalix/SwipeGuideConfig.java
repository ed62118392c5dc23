/*
 * Applies a JSON config for the swipe guide, storing each field through SwipeGuidePrefs with these
 * defaults for absent keys, and arranges for pro time to be enabled now or by a timer.
 */
package gallalix;

import android.text.TextUtils;

import com.duapps.cleanmaster.timemonitor.TimeElapsedReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class SwipeGuideConfig {
	
	public static boolean DEFAULT_SWITCH = false;
	
	public static int DEFAULT_PRO_HOUR = 6;
	
	public static int DEFAULT_INTERVAL_HOUR = 12;
	
	public static int DEFAULT_TIMES = 3;
	
	public static void applyConfig(String config) {
		if (!TextUtils.isEmpty(config)) {
			try {
				// Only this constructor can throw here, so malformed JSON leaves every stored
				// value untouched.
				JSONObject json = new JSONObject(config);
				boolean switchOn = json.optBoolean("switch", DEFAULT_SWITCH);
				SwipeGuidePrefs.setSwitchOn(switchOn);
				int proHour = json.optInt("pro_hour", DEFAULT_PRO_HOUR);
				SwipeGuidePrefs.setProHour(proHour);
				int intervalHour = json.optInt("interval_hour", DEFAULT_INTERVAL_HOUR);
				SwipeGuidePrefs.setIntervalHour(intervalHour);
				int times = json.optInt("times", DEFAULT_TIMES);
				SwipeGuidePrefs.setTimes(times);
				// A pro_hour of 0 or less enables pro time at once and so skips the timer;
				// {"switch":true} alone uses 6 and registers a timer unless pro time is already
				// on.
				if (proHour <= 0) {
					SwipeGuidePrefs.setProTimeEnabled(true);
				}
				if (switchOn && !SwipeGuidePrefs.isProTimeEnabled()) {
					TimeElapsedReceiver.register(new SwipeGuideTimer(proHour, new TimeElapsedCallback() {

						@Override
						public void onTimeElapsed() {
							SwipeGuidePrefs.setProTimeEnabled(true);
						}
					}, "swipe_guide_open"));
				}
			} catch (JSONException e) {

			}
		}
	}
}
