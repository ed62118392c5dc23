package gallalix;

import android.content.Context;

/**
 * Fetches the cloud config keys and hands each value to the parser that reads it.
 */
public class ConfigUpdater {

    static final String KEY_SPLASH_CONFIG = "splash_config";
    static final String KEY_SWIPE_GUIDE_CONFIG = "swipe_guide_config";
    static final String[] KEYS = {AppConstants.KEY_SCREEN_SAVER_CONFIG, KEY_SPLASH_CONFIG, KEY_SWIPE_GUIDE_CONFIG};

    static final ConfigListener PARSERS = new ConfigListener() {
        @Override
        public void onConfigChanged(String keyName, String value) {
            if (AppConstants.KEY_SCREEN_SAVER_CONFIG.equals(keyName)) {
                ScreenSaverConfigParser2.applyConfig(value);
            } else if (KEY_SPLASH_CONFIG.equals(keyName)) {
                SplashConfigParser.applyConfig(value);
            } else if (KEY_SWIPE_GUIDE_CONFIG.equals(keyName)) {
                SwipeGuideConfig.applyConfig(value);
            }
        }
    };

    /** Fetches every key on a background task. */
    public static void start(Context context) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (String key : KEYS) {
                    ConfigManager.fetch(key, PARSERS);
                }
            }
        });
    }

    /** A new screen-saver config may turn its default switch on. */
    public static void notifyUpdated() {
        ScreenSaverPrefs.initDefaultConfig();
    }
}
