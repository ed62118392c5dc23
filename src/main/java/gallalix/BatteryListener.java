/*
 * Callback contract through which BatteryMonitor pushes each parsed BatteryStatus to its
 * subscribers.
 */
package gallalix;

public interface BatteryListener {
    void onBatteryChanged(BatteryStatus status);
}
