/*
 * Turns system battery-changed broadcasts into BatteryStatus snapshots and fans them out to
 * listeners. The receiver is registered when the first listener is added and unregistered when the
 * last one is removed. Each intent has its scale corrected by applyMinScale and is converted to a
 * clamped percent. The result is cached in batteryStatus and delivered to a copy of the listener
 * list, so a newcomer can get the last status at once.
 */
package gallalix;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import java.util.LinkedList;
import java.util.List;

/**
 * 手机电池容量监听器。
 */
public class BatteryMonitor {

    @SuppressLint("InlinedApi")
    private static final int receiverFlags = (Build.VERSION.SDK_INT >= 17 ? 4 : 0) | 3;

    private Context context;
    private static BatteryMonitor instance = null;
    private BatteryStatus batteryStatus;
    private List<BatteryListener> listeners = new LinkedList<BatteryListener>();

    /**
     * This is the lower bound for the reported scale. It is 100 until the constructor loads the
     * persisted value, and applyMinScale raises and persists it when a broadcast shows a larger
     * true scale.
     */
    private int minScale = 100;

    public static synchronized BatteryMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new BatteryMonitor(context);
        }
        return instance;
    }

    private void registerReceiver() {
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);

        // For this sticky action, registerReceiver returns the last broadcast, or null if there is
        // none, so the first listener can get a status without waiting for the next change.
        Intent batteryIntent = context.registerReceiver(batteryReceiver, ifilter);
        if (batteryIntent != null) {
            parseBatteryIntent(batteryIntent);
        }
    }
    private void unregisterReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught here so removeListener cannot fail.
        try {
            context.unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private BatteryMonitor(Context context) {
        this.context = context.getApplicationContext();
        minScale = GlobalConfig.getBatteryScale(this.context);
    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBatteryIntent(intent);
        }
    };

    public void addListener(BatteryListener listener) {
        synchronized (listeners) {
            // Checked before the add, so the receiver is registered only when the list goes from
            // empty to its first entry.
            if (listeners.size() == 0) {
                registerReceiver();
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        // This runs outside the lock. A listener already in the list still gets the cached status
        // again here, besides the regular broadcasts.
        if (batteryStatus != null) {
            listener.onBatteryChanged(batteryStatus);
        }
    }

    public void removeListener(BatteryListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            if (listeners.size() == 0) {
                unregisterReceiver();
            }
        }
    }

    private void notifyListeners(BatteryStatus status) {
        // The list is copied under the lock, so callbacks run without holding it and may add or
        // remove listeners without a concurrent modification error.
        List<BatteryListener> temp = new LinkedList<BatteryListener>();
        synchronized (listeners) {
            temp.addAll(listeners);
        }
        for (BatteryListener listener : temp) {
            if (listener != null) {
                listener.onBatteryChanged(status);
            }
        }
    }

    private void onBatteryIntent(Intent intent) {
        parseBatteryIntent(intent);
    }

    private void parseBatteryIntent(Intent intent) {
        BatteryStatus status = new BatteryStatus();
        status.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        status.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        status.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        status.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);

        applyMinScale(status);

        // A scale below 1 means the level is used directly as the percent. Example: level 450 with
        // scale 100 and a persisted minScale of 1000 gives scale 1000 and a percent of 45. Level
        // 800 with scale 100 raises minScale to 800 and gives 100.
        status.rawPercent = status.scale < 1 ? status.level : status.level * 100 / status.scale;
        if (status.rawPercent >= 0 && status.rawPercent <= 100) {
            status.percent = status.rawPercent;
        } else if (status.rawPercent < 0) {
            status.percent = 0;
        } else if (status.rawPercent > 100) {
            status.percent = 100;
        }
        batteryStatus = status;
        notifyListeners(status);
    }

    private void applyMinScale(BatteryStatus status) {
        // On one specific device model with an older system release, the scale is forced to 1000
        // and that value is persisted as the minimum.
        if (Build.DEVICE.equalsIgnoreCase("SCH-i909") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO && !Build.VERSION.RELEASE.equals("2.2.2")) {
            // 针对特定机型及系统版本，将电量刻度固定为1000
            status.scale = 1000;
            minScale = 1000;
            GlobalConfig.setBatteryScale(context, minScale);
        }
        // A level above the scale that is a multiple of 100 is taken as the device's true scale
        // and persisted, so later broadcasts that report a smaller scale are raised to it.
        if (status.level > status.scale && status.level % 100 == 0) {
            // level超过scale且为100的整数倍时，以level作为电量刻度
            minScale = status.level;
            GlobalConfig.setBatteryScale(context, minScale);
        }
        if (status.scale < minScale) {
            status.scale = minScale;
        }
    }
}
