/*
 * Detects a missing repeating alarm by asking for its PendingIntent without creating one, and asks
 * DCApp to schedule the alarm again.
 */
package gallalix;

import android.app.PendingIntent;
import android.content.Intent;

import com.duapps.cleanmaster.DCApp;

/**
 * Keeps the app's repeating alarm (answered by DCMReceiver) set, e.g. after a reboot.
 */
public class KeepAliveManager {
    private static final KeepAliveManager instance = new KeepAliveManager();

    public static KeepAliveManager getInstance() {
        return instance;
    }

    /** Sets DCApp's repeating alarm again when it is missing. */
    public void check() {
        Intent intent = new Intent(ActionRegistry.ALARM_ACTION);
        // FLAG_NO_CREATE returns null when no matching broadcast PendingIntent exists. A match
        // needs the same action and request code 0, so the alarm must be set with both for this
        // check to see it.
        if (PendingIntent.getBroadcast(DCApp.getInstance(), 0, intent, PendingIntent.FLAG_NO_CREATE) == null) {
            DCApp.getInstance().scheduleRepeatingAlarm();
        }
    }
}
