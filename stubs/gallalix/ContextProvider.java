// Stand-in for the stats SDK's start: hands the application context to SdkContextHolder.
package gallalix;

import android.content.Context;

public class ContextProvider {
    public static void init(ContextOptions options) {
    }

    public static void start(Context context, String key) {
        SdkContextHolder.setContext(context.getApplicationContext());
    }
}
