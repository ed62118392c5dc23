/*
 * Builds the update notification's view from a layout in this app, and checks the notification
 * manager for a posted notification with the same id.
 */
package gallalix;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import com.duapps.cleanmaster.DCApp;

/** The update notification the update SDK posts: its id, its view, and whether it is on show. */
public class UpdateNotification {
    public static final int NOTIFICATION_ID = 10003;

    public static RemoteViews createRemoteViews() {
        return new RemoteViews(DCApp.getInstance().getPackageName(), R.layout.update_notification);
    }

    public static boolean isShown() {
        // Active notifications can be listed only from SDK 23, so older systems always report not
        // shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        NotificationManager nm = (NotificationManager) DCApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            // Matches on the id alone, whatever the notification's tag.
            if (n.getId() == NOTIFICATION_ID) {
                return true;
            }
        }
        return false;
    }
}
