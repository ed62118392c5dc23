/*
 * Posts the swipe-guide notification that opens the swipe settings screen in this package.
 * shouldShowNotification gates it on feature state, stored config, a shown-count cap, the interval
 * since the last show and a gap after the screen-saver notification, and the debug flag bypasses
 * that gate. Before posting, the shown count and last show time are bumped; afterwards two
 * statistics are recorded.
 */
package gallalix;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import com.duapps.cleanmaster.DCApp;
import com.memoryboost.junkcleaner.R;

public class SwipeGuideNotifier {

	public static void showNotification(Context context, boolean isDebug) {
		if (shouldShowNotification() || isDebug) {
			// Updated before posting and also in debug mode, so debug shows count toward the times
			// cap.
			SwipeGuidePrefs.setHasShownTimes(SwipeGuidePrefs.getHasShownTimes() + 1);
			SwipeGuidePrefs.setLastShowTime(System.currentTimeMillis());
			NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification();
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.icon = R.drawable.ic_launcher;
			notification.tickerText = Html.fromHtml(context.getString(R.string.swipe_guide_noti_content));
			// No default sound, vibration or lights, so the notification is silent.
			notification.defaults = 0;
			notification.sound = null;
			notification.vibrate = null;
			notification.contentIntent = createContentIntent(context);
			notification.contentView = createRemoteViews(context);
			// Posting again with the same tag and id replaces the earlier notification rather than
			// adding one.
			nManager.notify("SwipeGuideNotification", 10001, notification);
			StatsReporter.getInstance(context).recordEvent("swipe_g", "swipe_g_noti_s", 1);
			StatsReporter.getInstance(DCApp.getInstance()).reportActivityEvent(5);
		}
	}
	
	private static PendingIntent createContentIntent(Context context) {
		Intent intent = new Intent("com.dianxinos.lazyswipe.ACTION_SWIPE_SETTING");
		intent.putExtra("isFromSwipe", false);
		intent.putExtra("swipe_sw_by_intent", true);
		intent.putExtra("from_noti", true);
		// Starting an activity from a non-activity context requires the new task flag.
		if(!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// Restricts the implicit action to an activity in this package.
		intent.setPackage(context.getPackageName());
		return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	private static RemoteViews createRemoteViews(Context context) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_title_with_content_green_btn);
		remoteViews.setImageViewResource(R.id.notification_icon, R.drawable.ic_swipeguide_notification);
		remoteViews.setTextViewText(R.id.notification_content, context.getString(R.string.swipe_guide_noti_content));
		// No click intent is set on the button itself; the notification as a whole uses
		// contentIntent.
		remoteViews.setTextViewText(R.id.notification_button, context.getString(R.string.screen_card_btn_txt));
		return remoteViews;
	}
	
	private static boolean shouldShowNotification() {
		if (SwipeUnlockManager.getInstance().isSupported() 
				&& !SwipeUnlockManager.getInstance().isEnabled()
				&& SwipeGuidePrefs.isSwitchOn() 
				&& SwipeGuidePrefs.isProTimeEnabled() 
				&& SwipeGuidePrefs.getHasShownTimes() < SwipeGuidePrefs.getTimes()) {
			long currTime = System.currentTimeMillis();
			// 超过时间间隔
			if (currTime - SwipeGuidePrefs.getLastShowTime() >= SwipeGuidePrefs.getIntervalHour() * DateUtils.HOUR_IN_MILLIS) {
				// Once the interval is met, a screen-saver notification 10 minutes ago still
				// blocks, while one 40 minutes ago lets this through.
				if (currTime - ScreenSaverSettings.getNotificationShowTime() < 30 * 60L * 1000L) {
					Logger.debug("SwipeGuide", "Swipe通知不弹出：与屏保通知间隔小于30分钟");
				} else {
					return true;
				}
			}
		}
		return false;
	}
}
