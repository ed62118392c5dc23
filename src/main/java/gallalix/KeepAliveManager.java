package gallalix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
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

    /** Sets the 12-hour alarm again when it is missing (the same one DCApp sets). */
    public void check() {
        Context context = DCApp.getInstance();
        Intent intent = new Intent(ActionRegistry.ALARM_ACTION);
        if (PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null) {
            return;
        }
        intent.putExtra("a_f", 1);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 10,
                1000 * 60 * 60 * 12, PendingIntent.getBroadcast(context, 0, intent, 0));
    }
}
