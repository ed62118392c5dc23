// Stand-in for the ad SDK's app-context holder: keeps the application context.
package gallalix;

import android.content.Context;

public class AppContextProvider {
    private static Context appContext;

    public static void init(AppContextOptions options) {
    }

    public static void start(Context context, String key) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
