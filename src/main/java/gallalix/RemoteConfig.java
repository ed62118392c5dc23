/*
 * Hooks the one shared parser set to every key ConfigUpdater lists, through ConfigManager.
 */
package gallalix;

import android.content.Context;

/**
 * Registers the config parsers, so every later fetch of their keys reaches them.
 */
public class RemoteConfig {

    public static void init(Context context) {
        for (String key : ConfigUpdater.KEYS) {
            ConfigManager.register(key, ConfigUpdater.PARSERS);
        }
    }
}
