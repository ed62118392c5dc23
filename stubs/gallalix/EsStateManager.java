// Stand-in for the charging screen-saver SDK's state manager: keeps its switches in SharedPreferences
// and holds what the app hands it.
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.List;

public class EsStateManager {
    private static EsStateManager instance;
    private static boolean logEnabled;
    private static boolean testEnvironment;

    private final Context context;
    private AppListSource appProvider;
    private String config;
    private List<PackageRegister> packageRegisters;
    private EsStateListener listener;

    private EsStateManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void configure(boolean log, boolean test) {
        logEnabled = log;
        testEnvironment = test;
    }

    public static synchronized EsStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new EsStateManager(context);
        }
        return instance;
    }

    /** Records whether the charging function is on now, as the SDK reports it. */
    public static void syncState(Context context) {
        EsStateManager manager = getInstance(context);
        manager.prefs().edit().putBoolean("charge_opened", manager.isEnabled()).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("es_state", Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return prefs().getBoolean("enabled", false);
    }

    /** Turning it on also marks that this app's screen saver has been on. */
    public void setEnabled(boolean enabled) {
        SharedPreferences.Editor editor = prefs().edit().putBoolean("enabled", enabled);
        if (enabled) {
            editor.putBoolean("self_on", true);
        }
        editor.apply();
        if (listener != null) {
            if (enabled) {
                listener.onActivated();
            } else {
                listener.onDeactivated();
            }
        }
    }

    public void enable() {
        setEnabled(true);
    }

    public boolean isChargeOpened() {
        return prefs().getBoolean("charge_opened", false);
    }

    public boolean isSelfScreenSaverOn() {
        return prefs().getBoolean("self_on", false);
    }

    /** Whether the ES app's own screen saver is on; nothing here learns of it. */
    public boolean isEsScreenSaverOn() {
        return prefs().getBoolean("es_on", false);
    }

    public boolean isPackageEnabled(String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setAppProvider(AppListSource provider) {
        appProvider = provider;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setPackageRegisters(List<PackageRegister> registers) {
        packageRegisters = registers;
    }

    public void setListener(EsStateListener listener) {
        this.listener = listener;
    }
}
