/*
 * Reports battery-tool events under the "battery" tag: show and click go to both ToolAdStats and
 * NotificationStats, asked goes only to notification statistics, and install is keyed by package
 * name.
 */
package gallalix;

public class BatteryReporter {

	public static void reportBatteryShow() {
		ToolAdStats.reportShow("battery");
		NotificationStats.reportNotificationShow("battery");
	}
	
	public static void reportBatteryClick() {
		ToolAdStats.reportClick("battery");
		NotificationStats.reportNotificationClick("battery");
	}
	
	public static void reportBatteryAsked() {
		NotificationStats.reportNotificationAsked("battery");
	}

	static void reportBatteryInstall() {
		ToolAdStats.reportInstall("com.dianxinos.dxbs");
		NotificationStats.reportHadInstalled("com.dianxinos.dxbs");
	}
}
