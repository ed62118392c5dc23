/*
 * Pulls cloud config values and routes each one by key. PARSERS is one listener that compares the
 * key name with the three known keys and calls the matching parser's applyConfig, ignoring any
 * other key. start queues a background task that fetches two of the keys through ConfigManager
 * with PARSERS as the listener. notifyUpdated reapplies the screen-saver default.
 */
package gallalix;

import android.content.Context;

/**
 * Fetches the cloud config keys and hands each value to the parser that reads it.
 */
public class ConfigUpdater {

    static final String KEY_SPLASH_CONFIG = "splash_config";
    static final String KEY_SWIPE_GUIDE_CONFIG = "swipe_guide_config";
    /**
     * These are all three keys that PARSERS understands, though start fetches only the last two.
     */
    static final String[] KEYS = {AppConstants.KEY_SCREEN_SAVER_CONFIG, KEY_SPLASH_CONFIG, KEY_SWIPE_GUIDE_CONFIG};

    static final ConfigListener PARSERS = new ConfigListener() {
        @Override
        public void onConfigChanged(String keyName, String value) {
            if (AppConstants.KEY_SCREEN_SAVER_CONFIG.equals(keyName)) {
                ScreenSaverSwitchConfigParser.applyConfig(value);
            } else if (KEY_SPLASH_CONFIG.equals(keyName)) {
                SplashConfigParser.applyConfig(value);
            } else if (KEY_SWIPE_GUIDE_CONFIG.equals(keyName)) {
                SwipeGuideConfig.applyConfig(value);
            }
        }
    };

    /**
     * Fetches the splash and swipe-guide keys on a background task. The screen-saver key is
     * fetched by ScreenSaverSettings.syncConfig at start, and its registered parser hears it there.
     */
    public static void start(Context context) {
        // Runs on TaskExecutor so the fetches do not block the caller.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ConfigManager.fetch(KEY_SPLASH_CONFIG, PARSERS);
                ConfigManager.fetch(KEY_SWIPE_GUIDE_CONFIG, PARSERS);
            }
        });
    }

    /** A new screen-saver config may turn its default switch on. */
    public static void notifyUpdated() {
        ScreenSaverPrefs.initDefaultConfig();
    }
}
