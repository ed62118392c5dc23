/*
 * Reads and writes the swipe guide's settings and show history in the private "swipe"
 * SharedPreferences file of the application instance. Each setter calls commit(), which writes
 * synchronously before returning. Getters fall back to SwipeGuideConfig's defaults, or to 0 and
 * false.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

import com.duapps.cleanmaster.DCApp;

public class SwipeGuidePrefs {

	private static SharedPreferences prefs() {
		return DCApp.getInstance().getSharedPreferences("swipe", Context.MODE_PRIVATE);
	}

	public static boolean isSwitchOn() {
		return prefs().getBoolean("switch", SwipeGuideConfig.DEFAULT_SWITCH);
	}

	public static void setSwitchOn(boolean enabled) {
		prefs().edit().putBoolean("switch", enabled).commit();
	}

	public static void setProHour(int hour) {
		prefs().edit().putInt("pro_hour", hour).commit();
	}
	
	public static long getIntervalHour() {
		// Stored as int and widened, so the caller's multiplication by an hour in milliseconds
		// runs in long.
		return prefs().getInt("interval_hour", SwipeGuideConfig.DEFAULT_INTERVAL_HOUR);
	}

	public static void setIntervalHour(int hour) {
		prefs().edit().putInt("interval_hour", hour).commit();
	}
	
	public static int getTimes() {
		return prefs().getInt("times", SwipeGuideConfig.DEFAULT_TIMES);
	}
	
	public static void setTimes(int times) {
		prefs().edit().putInt("times", times).commit();
	}
	
	public static int getHasShownTimes() {
		return prefs().getInt("hasshow_times", 0);
	}
	
	public static void setHasShownTimes(int times) {
		prefs().edit().putInt("hasshow_times", times).commit();
	}
	
	public static long getLastShowTime() {
		return prefs().getLong("lastshow_time", 0L);
	}
	
	public static void setLastShowTime(long time) {
		prefs().edit().putLong("lastshow_time", time).commit();
	}
	
	public static boolean isProTimeEnabled() {
		// Defaults to false, so the guide stays off until SwipeGuideConfig or its timer turns this
		// on.
		return prefs().getBoolean("protime_enable", false);
	}
	
	public static void setProTimeEnabled(boolean enabled) {
		prefs().edit().putBoolean("protime_enable", enabled).commit();
	}
}
