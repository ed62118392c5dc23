/*
 * Static holder of debug settings. init keeps the DebugOptions and switches logging on or off, and
 * start keeps the application context and app key. Until the matching call has run, the getters
 * fall back to false, null or 0, so they can be read before setup without failing.
 */
package gallalix;

import android.content.Context;

/**
 * App-wide debug and stats settings, set once at start by DCApp.initStatistics.
 */
public class DebugConfig {
    private static DebugOptions options;
    private static Context context;
    private static String appKey;

    public static void init(DebugOptions debugOptions) {
        options = debugOptions;
        // Logging is set from the options once, at init. Later changes to logEnabled reach
        // isDebug, which reads the kept options, but they do not reach Logger.
        Logger.setEnabled(debugOptions.logEnabled);
    }

    public static void start(Context ctx, String appKey) {
        context = ctx.getApplicationContext();
        DebugConfig.appKey = appKey;
    }

    public static boolean isDebug() {
        return options != null && options.logEnabled;
    }

    /** Null until start. */
    public static Context getContext() {
        return context;
    }

    /** The app key given to start: the source named in install checks. */
    public static String getAppKey() {
        return appKey;
    }

    /** The referrer put on store links: this app's package. */
    public static String getReferrer() {
        return context == null ? null : context.getPackageName();
    }

    public static int getChannel() {
        // The channel is the options' productId.
        return options == null ? 0 : options.productId;
    }
}
