// Stand-in for the swipe SDK: keeps its on/off switch and opens its settings screen.
package gallalix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;

public class SwipeUnlockManager {
    private static final String ACTION_SWIPE_SETTING = "com.dianxinos.lazyswipe.ACTION_SWIPE_SETTING";
    private static final SwipeUnlockManager INSTANCE = new SwipeUnlockManager();
    private static Context appContext;
    private boolean switchOn;

    public static SwipeUnlockManager getInstance() {
        return INSTANCE;
    }

    public static void setEnvironment(String environment) {
    }

    public static void init(Context context, String config) {
        appContext = context.getApplicationContext();
        INSTANCE.refreshState();
    }

    public static void onConfigurationChanged(Context context, Configuration newConfig) {
    }

    /** Supported once init has been called. */
    public boolean isSupported() {
        return appContext != null;
    }

    public boolean isEnabled() {
        return isSupported() && switchOn;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void turnOnSwitch() {
        setSwitchOn(true);
    }

    public void setSwitchOn(boolean on) {
        switchOn = on;
        if (appContext != null) {
            prefs().edit().putBoolean("switch_on", on).apply();
        }
    }

    public void refreshState() {
        if (appContext != null) {
            switchOn = prefs().getBoolean("switch_on", false);
        }
    }

    public void open(Context context) {
        Intent intent = new Intent(ACTION_SWIPE_SETTING).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences("swipe_sdk", Context.MODE_PRIVATE);
    }
}
