/*
 * Lazily created holder for the "rm_screen_saver" preferences, storing the protect time (default
 * 6) and the system-lock hook switch. The SharedPreferences object is opened on first use, not in
 * the constructor. The static initDefaultConfig decides from the organic and new-user state
 * whether the default switch is on. If it is on while EsStateManager is off, it enables
 * EsStateManager.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

import com.duapps.cleanmaster.DCApp;

/**
 *<p>屏保相关的SharedPreferences。</p>
 */
public class ScreenSaverPrefs {

    private static ScreenSaverPrefs instance = null;

    public static ScreenSaverPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenSaverPrefs.class) {
                if (instance == null) {
                    instance = new ScreenSaverPrefs(context);
                }
            }
        }
        return instance;
    }

    private Context appContext;
    private SharedPreferences prefs;

    private ScreenSaverPrefs(Context context) {
        appContext = context.getApplicationContext();
    }

    private SharedPreferences getPrefs() {
        if (prefs == null) {
            synchronized (this) {
                if (prefs == null) {
                    prefs = appContext.getSharedPreferences("rm_screen_saver", Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    public void setProtectTime(int protectTime) {
        getPrefs().edit().putInt("open_protect_time", protectTime).apply();
    }

    public int getProtectTime() {
        return getPrefs().getInt("open_protect_time", 6);
    }

    public void setSysLockHookEnabled(boolean enabled) {
        getPrefs().edit().putBoolean("ls_syslock_hook_sw", enabled).apply();
    }

    public boolean isSysLockHookEnabled() {
        return getPrefs().getBoolean("ls_syslock_hook_sw", false);
    }

    public static void  initDefaultConfig(){
        boolean organUser = GlobalConfig.isOrganUser();
        // A user counts as new when the install time is at or after the timestamp configured for
        // "screensaver".
        boolean isNewUser = GlobalConfig.getInstallTime() >= GlobalConfig.getTimestampFor("screensaver");
        boolean switchState = GlobalConfig.getSwitchState("screensaver", organUser, isNewUser);
        Logger.info("ScreenSaverConfig", "屏保默认开关配置，用户是否为organ：" + organUser);
        Logger.info("ScreenSaverConfig", "屏保默认开关配置，用户是否为新用户：" + isNewUser);
        Logger.info("ScreenSaverConfig", "屏保默认开发配置，最后应配置为==" + switchState);
        // This only ever turns the feature on. A false switch state does not disable a state that
        // is already enabled.
        if (!EsStateManager.getInstance(DCApp.getInstance()).isEnabled() && switchState) {
            EsStateManager.getInstance(DCApp.getInstance()).enable();
        }
    }
}
