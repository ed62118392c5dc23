// Stand-in for the usage-tracking SDK: does nothing.
package gallalix;

import android.content.Context;

public class UsageTracker {
    private static final UsageTracker INSTANCE = new UsageTracker();

    public static UsageTracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug) {
    }

    public void setInstallDuration(long duration) {
    }
}
