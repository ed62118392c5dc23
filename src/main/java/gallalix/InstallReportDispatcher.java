/*
 * Routes an installed package name to the reporter for one of three promoted packages; any other
 * package is ignored.
 */
package gallalix;

/** 分发安装信息 */
public class InstallReportDispatcher {

	public static void reportInstallByPackage(String pkg) {
		if ("com.dianxinos.optimizer.duplay".equals(pkg)) {
			BoosterReporter.reportBoosterInstall();
		} else if ("com.dianxinos.dxbs".equals(pkg)) {
			BatteryReporter.reportBatteryInstall();
		} else if ("com.estrongs.android.pop".equals(pkg)) {
			PopReporter.reportPopInstall();
		}
	}
}
