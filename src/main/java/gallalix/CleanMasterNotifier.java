/*
 * Posts the cleanup reminder as a custom-layout status bar notification, but only while another
 * app's activity is on top. getInstance lazily creates one instance, which keeps the first Context
 * and the NotificationManager taken from it. showIfNotForeground does the foreground check and
 * stamps the last scan notify time. buildAndShow then picks texts, launch extra and statistic by
 * the from code and posts under id 1, which cancelNotification removes.
 */
package gallalix;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.RemoteViews;

import com.duapps.cleanmaster.DCApp;
import com.duapps.cleanmaster.MainActivity;
import com.memoryboost.junkcleaner.R;

/**
 * 
 * 发送通知的类，在合适的条件下，可以发送通知给用户
 *
 */
public class CleanMasterNotifier {
	/**
	 * Created once under the class lock in getInstance; the context passed on later calls is
	 * ignored.
	 */
	private static CleanMasterNotifier instance = null;

	private Context context;

	private NotificationManager notificationManager;

	private static String TAG = "DUCleanMasterNotificationManager";

	private static boolean DEBUG = false;

	private CleanMasterNotifier(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static synchronized CleanMasterNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new CleanMasterNotifier(context);
		}
		return instance;
	}

	/**
	 * Uses the same id 1 as buildAndShow, so it removes whichever reminder was posted last.
	 */
	public void cancelNotification() {
		notificationManager.cancel(1);	
	}

	/**
	 * Always shows with a junkSize of 0.
	 */
	public void showNotification(Context context, int from) {
		showIfNotForeground(this.context, from, 0);
	}

	public void showIfNotForeground(Context context, int from, long junkSize) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		try {
			// Any exception here, such as from an empty task list, is swallowed below and nothing
			// is posted.
			ComponentName cn = activityManager.getRunningTasks(1).get(0).topActivity;
			if (!AppConstants.PACKAGE_NAME.equals(cn.getPackageName())) {
				// Stored before the notification is built, so the time is updated even if building
				// then throws into the catch.
				GlobalConfig.setLastScanNotifyTime(this.context,
						System.currentTimeMillis());
				buildAndShow(from, junkSize);
			}
		} catch (Exception e) {
			if (DEBUG) {
				Logger.error(TAG, e.getMessage(), null);
			}
		}
	}

	private void buildAndShow(int from, long junkSize) {

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.du_cleanmaster_notification_layout);

		Intent intent = new Intent(context, MainActivity.class);

		// from 1 gives extra 3 and fixed texts, from 2 gives extra 4 and a title carrying
		// junkSize; any other value sets no texts, extra or statistic, yet the notification is
		// still posted.
		if (from == 1) {
			reportNotificationStat("scenarized", "notification_time");
			intent.putExtra("extra.cleanmaster.from", 3);
			remoteViews.setTextViewText(
					R.id.title,
					Html.fromHtml(context
							.getString(R.string.cleanmaster_notification_title)));
			remoteViews
					.setTextViewText(
							R.id.message,
							Html.fromHtml(context
									.getString(R.string.cleanmaster_notification_message)));
		} else if (from == 2) {
			reportNotificationStat("main", "notification_home");
			intent.putExtra("extra.cleanmaster.from", 4);
			// The junk size is formatted by SizeFormatter into the title string.
			remoteViews
					.setTextViewText(
							R.id.title,
							Html.fromHtml(context
									.getString(
											R.string.cleanmaster_notification_scan_end_title,
											SizeFormatter.format(junkSize))));
			remoteViews
					.setTextViewText(
							R.id.message,
							Html.fromHtml(context
									.getString(R.string.cleanmaster_notification_message)));
		}

		remoteViews.setTextViewText(R.id.tips_button,
				context.getString(R.string.cleanmaster_notification_button));

		// The activity is launched from the notification, outside any existing activity task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a later post
		// replaces the extra of an earlier one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.tips_button, pendingIntent);

		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.contentView = remoteViews;
		// The same intent serves the button and a tap on the notification body.
		notification.contentIntent = pendingIntent;
		StatsReporter.getInstance(DCApp.getInstance()).reportActivityEvent(5);
		notificationManager.notify(1, notification);
	}

	private void reportNotificationStat(String scene, String type) {
		StatsReporter.getInstance(DCApp.getInstance()).recordEvent(scene, type,
				1);
	}
}
