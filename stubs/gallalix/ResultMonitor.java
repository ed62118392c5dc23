// Stand-in for the result-page ad monitor SDK: does nothing.
package gallalix;

import android.content.Context;

public class ResultMonitor {
    public static void init(ResultMonitorOptions options) {
    }

    public static void setOrganic(boolean organic) {
    }

    public static void reportState(Context context) {
    }
}
