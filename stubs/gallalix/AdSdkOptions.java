// Stand-in for the third-party ad SDK's options.
package gallalix;

import android.content.Context;

public class AdSdkOptions {
    public String environment;
    public OrganicStateProvider organicProvider;

    public AdSdkOptions(Context context, boolean debug) {
    }
}
