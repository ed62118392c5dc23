/*
 * Reads a stored counter; any value from 0 to 3 means the report is still due.
 */
package gallalix;

import android.content.Context;

public class ReportChecker {

    /** The install report is still to be sent: its task sets the count to 4 once it has run. */
    public static boolean needReport(Context context) {
        return GlobalConfig.getKeyReportDeepLinkCount() < 4;
    }
}
