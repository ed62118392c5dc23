// Stand-in for the stats SDK's context options.
package gallalix;

import android.content.Context;

public class ContextOptions {
    public String environment;
    public int productId;
    public int channelId;

    public ContextOptions(Context context, boolean debug) {
    }
}
