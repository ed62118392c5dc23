/*
 * Posts a silent notification that clears when tapped, shows the charge_status_content text in a
 * custom layout, and opens ChargingSettingsActivity on tap. showChargingNotification takes the tap
 * action from createContentIntent and the layout from createRemoteViews, posts the notification,
 * and then records two stats events.
 */
package gallalix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.RemoteViews;

import com.duapps.cleanmaster.DCApp;
import com.duapps.cleanmaster.screensaver.ChargingSettingsActivity;
import com.memoryboost.junkcleaner.R;

public class ChargingNotification {

	public static void showChargingNotification(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = Html.fromHtml(context.getString(R.string.charge_status_content));
		// Zero defaults, together with null sound and vibration, keep the notification silent and
		// without vibration.
		notification.defaults = 0;
		notification.sound = null;
		notification.vibrate = null;
		notification.contentIntent = createContentIntent(context);
		notification.contentView = createRemoteViews(context);

		// The tag and id are fixed, so each new call replaces any notification already shown
		// instead of adding another.
		nm.notify("LockScreenNotification", 10002, notification);

		StatsReporter.getInstance(context).recordEvent("ls_g", "ls_n_s", 1);
		StatsReporter.getInstance(DCApp.getInstance()).reportActivityEvent(5);
	}

	private static PendingIntent createContentIntent(Context context) {
		Intent intent = new Intent(context, ChargingSettingsActivity.class);
		// NEW_TASK lets the activity start from the application context that ScreenSaverGuide
		// passes in.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("extra.from", 0);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
		// refreshes its extras.
		return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private static RemoteViews createRemoteViews(Context context) {
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notification_title_with_content_green_btn);
		rv.setImageViewResource(R.id.notification_icon, R.drawable.ic_screenguide_notification);
		rv.setTextViewText(R.id.notification_content, context.getString(R.string.charge_status_content));
		rv.setTextViewText(R.id.notification_button, context.getString(R.string.screen_card_btn_txt));
		return rv;
	}
}
