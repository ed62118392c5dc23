/*
 * Records notification events as JSON objects under the "s_m_k" key of StatsReporter. The show,
 * click and asked methods each pass their own action code with "notification" as the source.
 * reportHadInstalled sends an install record only when the package's referring click happened less
 * than a day ago.
 */
package gallalix;

import android.text.format.DateUtils;

import com.duapps.cleanmaster.DCApp;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationStats {

	public static void reportNotificationShow(String app) {
		sendStat(null, app, "sh", "notification");
	}
	
	public static void reportNotificationClick(String app) {
		sendStat(null, app, "cl", "notification");
	}
	
	public static void reportNotificationAsked(String app) {
		sendStat(null, app, "as", "notification");
	}
	
	public static void reportHadInstalled(String pkg) {
		String referrer = StatsReporter.getClickedPackage(pkg);
		long time = StatsReporter.getClickTime(referrer);
		// A click 23 hours ago is reported; one 25 hours ago is dropped.
		if (System.currentTimeMillis() - time < DateUtils.DAY_IN_MILLIS) {
			try {
				JSONObject param = new JSONObject();
				param.put("app", pkg);
				param.put("action", "had_installed");
				param.put("referrer", referrer);
				StatsReporter.getInstance(DCApp.getInstance()).recordObject("s_m_k", param);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private static void sendStat(Boolean hadInstalled, String app, String action, String from) {
		try {
			JSONObject param = new JSONObject();
			// Every caller in this class passes null, so the key is left out of these records.
			if (hadInstalled != null) {
				param.put("had_installed", hadInstalled);
			}
			param.put("app", app);
			param.put("action", action);
			param.put("from", from);
			StatsReporter.getInstance(DCApp.getInstance()).recordObject("s_m_k", param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
