/*
 * Booster-tool events under the "booster" tag follow the same pattern: show and click feed both
 * ad-tool and notification statistics, asked feeds only notification statistics, and install
 * passes the package name to both.
 */
package gallalix;

public class BoosterReporter {

	public static void reportBoosterShow() {
		ToolAdStats.reportShow("booster");
		NotificationStats.reportNotificationShow("booster");
	}
	
	public static void reportBoosterClick() {
		ToolAdStats.reportClick("booster");
		NotificationStats.reportNotificationClick("booster");
	}
	
	public static void reportBoosterAsked() {
		NotificationStats.reportNotificationAsked("booster");
	}
	
	static void reportBoosterInstall() {
		ToolAdStats.reportInstall("com.dianxinos.optimizer.duplay");
		NotificationStats.reportHadInstalled("com.dianxinos.optimizer.duplay");
	}
}
