// Stand-in for the plug-in SDK: does nothing.
package gallalix;

import android.content.Context;

public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init() {
    }

    public void setPackageFilter(boolean enabled, String pattern) {
    }
}
