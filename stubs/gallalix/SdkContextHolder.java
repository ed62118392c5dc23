// Stand-in for the stats SDK's context holder.
package gallalix;

import android.content.Context;

public class SdkContextHolder {
    private static Context context;

    static void setContext(Context value) {
        context = value;
    }

    public static Context getContext() {
        return context;
    }
}
