/*
 * Each constant names a boolean key in the "autoclean" preferences, the same file that
 * AutoCleanConfig reads. isOn reads the key fresh through DCApp's context on every call.
 */
package gallalix;

import android.content.Context;

import com.duapps.cleanmaster.DCApp;

/**
 * On/off switches of the automatic clean, off until turned on.
 */
public enum AutoCleanSwitch {
    AUTOCLEAN_CACHE("autoclean_cache");

    /**
     * The preference key that this switch reads.
     */
    private final String key;

    AutoCleanSwitch(String key) {
        this.key = key;
    }

    public boolean isOn() {
        return DCApp.getInstance().getSharedPreferences("autoclean", Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
