/*
 * Reports ad-tool show, click and install statistics through ToolStatsHelper. Each public method
 * turns its input into a position id, and reportToolEvent or reportInstall turns that into tool
 * data with ToolAdBuilder. An id carries a click URL only when it is a key of that builder's
 * table.
 */
package gallalix;

import android.text.format.DateUtils;

import com.duapps.ad.stats.ToolDataWrapper;
import com.duapps.ad.stats.ToolStatsHelper;
import com.duapps.cleanmaster.DCApp;

public class ToolAdStats {

	
	
	/**
	 * Event id 1 reports a show and 2 a click; an evt other than "booster" or "battery" gives a
	 * null package.
	 */
	private static void reportToolEvent(String evt, int eventId, int positionId) {
		DCApp app = DCApp.getInstance();
		String pkg = null;
		if ("booster".equals(evt)) {
			pkg = "com.dianxinos.optimizer.duplay";
		} else if ("battery".equals(evt)) {
			pkg = "com.dianxinos.dxbs";
		}
		ToolDataWrapper data = ToolAdBuilder.buildToolData(app, pkg, positionId);
		if (eventId == 1) {
			ToolStatsHelper.reportShow(app, data);
		} else if (eventId == 2) {
			ToolStatsHelper.reportClick(app, data);
		}
	}
	
	public static void reportShow(String evt) {
		int positionId = 0;
		if ("booster".equals(evt)) {
			// "booster" gives -3006 and "battery" gives -3007; any other tag keeps 0, which has no
			// URL entry.
			positionId = -3006;
		} else if ("battery".equals(evt)) {
			positionId = -3007;
		}
		reportToolEvent(evt, 1, positionId);
	}
	public static void reportClick(String evt) {
		int positionId = 0;
		if ("booster".equals(evt)) {
			positionId = -3006;
		} else if ("battery".equals(evt)) {
			positionId = -3007;
		}
		reportToolEvent(evt, 2, positionId);
	}
	/**
	 * An install is reported only within 24 hours of the recorded click. An unknown referrer gives
	 * position id 0.
	 */
	public static void reportInstall(String pkg) {
		String referrer = StatsReporter.getClickedPackage(pkg);
		long time = StatsReporter.getClickTime(referrer);
		if (System.currentTimeMillis() - time < DateUtils.DAY_IN_MILLIS) {
			DCApp app = DCApp.getInstance();
			int positionId = 0;
			// Worked: a referrer of "s_r_battery" gives -3004, so the data carries that id's URL
			// together with the installed package.
			if (referrer.equals("s_es")) {
				positionId = -3001;
			} else if (referrer.equals("s_r_battery")) {
				positionId = -3004;
			} else if (referrer.equals("s_r_booster")) {
				positionId = -3002;
			} else if (referrer.equals("s_n_booster")) {
				positionId = -3006;
			} else if (referrer.equals("s_n_battery")) {
				positionId = -3007;
			}
			ToolStatsHelper.reportInstall(app, ToolAdBuilder.buildToolData(app, pkg, positionId));
		}
	}
}
