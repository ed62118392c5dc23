package gallalix;

public class PopReporter {

	/**
	 * Only installs are reported for this package; there are no show or click reports.
	 */
	static void reportPopInstall() {
		ToolAdStats.reportInstall("com.estrongs.android.pop");
		NotificationStats.reportHadInstalled("com.estrongs.android.pop");
	}
}
