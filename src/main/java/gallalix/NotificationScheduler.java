/*
 * Runs one repeating task on the main thread, first an hour after start() and then every hour
 * after that. Each turn checks the scan reminder's two day limits itself. It then gives the
 * screen-saver guides and the swipe guide their chance to show.
 */
package gallalix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.cleanmaster.DCApp;

/**
 * Gives the notices that nothing else calls their turn once an hour; each keeps its own limits.
 * The scan reminder's limits: no scan and no reminder for a day.
 */
public class NotificationScheduler {
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;
    private static final NotificationScheduler instance = new NotificationScheduler();
    private Handler handler;

    public static NotificationScheduler getInstance() {
        return instance;
    }

    /** Starts the hourly turns; later calls keep the running ones. */
    public synchronized void start() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            // The first turn comes one hour after start, not at once.
            handler.postDelayed(turn, HOUR);
        }
    }

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            Context context = DCApp.getInstance();
            long now = System.currentTimeMillis();
            // Example: a last scan 30 hours ago and a last reminder 25 hours ago show the
            // reminder; a reminder 10 hours ago holds it back.
            if (now - GlobalConfig.getLastScanTime(context) >= DAY
                    && now - GlobalConfig.getLastScanNotifyTime(context) >= DAY) {
                CleanMasterNotifier.getInstance(context).showNotification(context, 1);
            }
            ScreenSaverGuide.getInstance(context).showNotificationGuide();
            ScreenSaverGuide.getInstance(context).showExternalAppDialog();
            SwipeGuideNotifier.showNotification(context, false);
            // Re-posting itself is what keeps the cycle going; handler is set before the first
            // post, so it is never null here.
            handler.postDelayed(this, HOUR);
        }
    };
}
