// Stand-in for the ad SDK's app-context options.
package gallalix;

import android.content.Context;

public class AppContextOptions {
    public int primarySid;
    public int secondarySid;
    public String environment;

    public AppContextOptions(Context context, boolean debug) {
    }
}
