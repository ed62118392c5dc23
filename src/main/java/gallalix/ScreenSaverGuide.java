/*
 * Decides when to nudge the user toward the screensaver and shows the nudge. After register()
 * hooks the shared instance to BatteryMonitor, each battery update must pass the level checks in
 * onBatteryChanged and the rate, count and state checks in canShowGuide. Then showGuide posts a
 * notification or opens ScreenSaverDialog and stores the new show count and time that later checks
 * read. Three public entry points (an outside-app dialog, an in-app dialog and a notification)
 * each run their own gates on ScreenSaverSettings and the shared show times, and each records its
 * time after showing so the others can keep their gaps.
 */
package gallalix;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.duapps.cleanmaster.base.BaseFragmentActivity;
import com.duapps.cleanmaster.screensaver.ScreenSaverDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 屏保的引导显示。
 */
public class ScreenSaverGuide implements BatteryListener {

	/**
	 * Set by register() and cleared by unregister(); getAndSet makes each body run only once per
	 * flip of the flag, even across threads.
	 */
	private AtomicBoolean registered = new AtomicBoolean(false);
	private static ScreenSaverGuide instance;
	private Context context;
	private BroadcastReceiver receiver;
	
	private ScreenSaverGuide(Context context) {
		this.context = context.getApplicationContext();
	}
	
	/**
	 * Uses double-checked creation, so later calls return the first instance whatever context they
	 * pass.
	 */
	public static ScreenSaverGuide getInstance(Context context) {
		if (instance == null) {
			synchronized (ScreenSaverGuide.class) {
				if (instance == null) {
					instance = new ScreenSaverGuide(context.getApplicationContext());
				}
			}
		}
		return instance;
	}
	
	public void register() {
		if (registered.getAndSet(true)) {
			return;
		}
		BatteryMonitor.getInstance(context).addListener(this);
		ScreenSaverSettings.getInstance(context).syncConfig();
	}
	
	public void unregister() {
		if (registered.getAndSet(false)) {
			BatteryMonitor.getInstance(context).removeListener(this);
			// Any exception from unregisterReceiver is swallowed, so removing the listener still
			// counts as done.
			try {
				context.unregisterReceiver(receiver);
			} catch (Throwable e) {}
		}
	}

	@Override
	public void onBatteryChanged(BatteryStatus status) {
		
		// 检查电量和充电状态
		if (status == null || status.plugged == 0) {
			return;
		}
		// Out-of-range readings are ignored. Together with the next check, only 0 to 89 percent
		// while plugged in goes on, so 89 continues and 90 stops.
		if (status.percent < 0 || status.percent > 100) {
			return;
		}
		if (status.percent > 89) {
			return;
		}
		if (!canShowGuide()) {
			return;
		}
		showGuide();
	}

	/**
	 * 频率是否允许弹出引导弹层。
	 */
	private boolean canShowGuide() {
		
		// 全局开关
		if (!ScreenSaverSettings.getInstance(context).isRecommendEnabled()) {
			return false;
		}
		
		long nowTime = System.currentTimeMillis();
		// 频率控制
		long startTime = ShowTimeStore.getStartTime(context);
		long proTime = ScreenSaverSettings.getInstance(context).getRecommendNewProTime();
		// A stored time later than now skips this gap check instead of blocking. Example: proTime
		// 3,600,000 and a first start 30 minutes ago blocks the guide.
		if (startTime <= nowTime && nowTime - startTime < proTime) {
			return false;
		}
		
		// 次数控制
		if (ScreenSaverSettings.getInstance(context).getRecommendHasShowTimes() >= ScreenSaverSettings.getInstance(
				context).getRecommendShowTimes()) {
			// Reached when the stored show count equals or passes the cap; with a cap of 3, the
			// third showGuide call makes this branch block.
			return false;
		}
		
		// 时间控制
		long nowShowTime = ScreenSaverSettings.getInstance(context).getRecommendShowNowTime();
		long recTime = ScreenSaverSettings.getInstance(context).getRecommendIntervalTime();
		// Follows the same rule as the start-time gap, so a last-show time in the future is
		// ignored. With recTime 7,200,000, a show 1 hour ago blocks.
		if (nowShowTime <= nowTime && nowTime - nowShowTime < recTime) {
			return false;
		}
		
		// ES 屏保已开启
		if (EsStateManager.getInstance(context).isEsScreenSaverOn()) {
			return false;
		}
		
		// From here on, each check vetoes on one flag; true is returned only when every earlier
		// gate has passed.
		if (ScreenSaverSettings.getInstance(context).isExtraGuideSupported()) {
			return false;
		}
		
		// 电池
		if (ScreenSaverSettings.getInstance(context).isBatteryGuideShown()) {
			return false;
		}
		
		// 充电
		if (ScreenSaverSettings.getInstance(context).isChargingGuideShown()) {
			return false;
		}
		
		return true;
	}
	
	public static boolean useNotificationGuide() {
		// API 22 and up use the notification; older versions take the dialog path in showGuide.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
	}

	private void showGuide() {
		// Android 5.1 及以上用通知引导
		if (useNotificationGuide()) {
			ChargingNotification.showChargingNotification(context);
		} else {
			// Below API 22, the dialog opens only over the launcher; otherwise nothing is shown
			// and the count and time stay unchanged.
			if (!isHomeScreenOnTop(context)) {
				return;
			}
			BaseFragmentActivity.startByName(context, ScreenSaverDialog.class.getName());
		}
		
		// Notification and dialog shows are both counted here, feeding the count and interval
		// checks in canShowGuide.
		int showTimes = ScreenSaverSettings.getInstance(context).getRecommendHasShowTimes();
		showTimes++;
		
		ScreenSaverSettings.getInstance(context).setRecommendHasShowTimes(showTimes);
		ScreenSaverSettings.getInstance(context).setRecommendShowNowTime(System.currentTimeMillis());
	}

	/**
	 * 当前是否在桌面界面。粗糙的判断实现，只有启动器在最上层的时候才返回 true。
	 */
	private static boolean isHomeScreenOnTop(Context ctx) {
		ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
		
		// Only the topmost task is needed to compare its top activity with the launchers.
		@SuppressWarnings("deprecation")
		List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
		if (taskInfoList == null || taskInfoList.isEmpty() || taskInfoList.get(0) == null) {
			return false;
		}
		
		ComponentName topActivity = taskInfoList.get(0).topActivity;
		if (topActivity == null) {
			return false;
		}
		
		// If this app's own package is on top, the method returns false before any launcher match
		// is tried.
		if (TextUtils.equals(ctx.getPackageName(), topActivity.getPackageName())) {
			return false;
		}
		
		PackageManager pm = ctx.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// Every activity that answers the HOME intent is a candidate, so any installed launcher on
		// top returns true.
		List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (resolveInfoList == null || resolveInfoList.isEmpty()) {
			return false;
		}

		for (ResolveInfo info : resolveInfoList) {
			ComponentName cmp = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
			if (cmp.equals(topActivity)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 返回 ES 是否已安装且已启用。
	 */
	private boolean isEsInstalledAndEnabled() {
		PackageInfo pkgInfo = null;
		try {
			pkgInfo = context.getPackageManager().getPackageInfo("com.estrongs.android.pop", 0);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package leaves pkgInfo null, which reads as not installed.
			e.printStackTrace();
		}
		boolean esInstalled = pkgInfo != null;
		
		boolean esEnabled = EsStateManager.getInstance(context).isPackageEnabled("com.estrongs.android.pop");
		
		// Both must hold, so an installed but disabled package returns false.
		return esInstalled && esEnabled;
	}
	
	/**
	 * 弹出屏保应用外Dialog
	 */
	public void showExternalAppDialog() {
		if (isEsInstalledAndEnabled() || EsStateManager.getInstance(context).isSelfScreenSaverOn()) {
			Logger.info("ScreenSaverGuide", "屏保应用外Dialog不弹出：ES或自身开启过屏保");
			return;
		}
		if (!ScreenSaverSettings.isProEnabled()) {
			Logger.info("ScreenSaverGuide", "屏保应用外Dialog不弹出：不满足新用户保护时间");
			return;
		}
		if (!ScreenSaverSettings.isOutAppDialogEnabled()) {
			Logger.info("ScreenSaverGuide", "屏保应用外Dialog不弹出：云端配置为关");
			return;
		}
		long curTime = System.currentTimeMillis();
		// 60L forces long arithmetic, so the hour count converts without int overflow; 24 hours
		// gives 86,400,000 ms.
		if (curTime - ScreenSaverSettings.getOutAppDialogShowTime() < ScreenSaverSettings.getOutAppDialogIntervalHour() * 60L * 60 * 1000) {
			Logger.info("ScreenSaverGuide", "屏保应用外Dialog不弹出：展示小于间隔时间");
			return;
		}
		// Keeps at least one hour (3,600,000 ms) after the last charging notification from
		// showNotificationGuide.
		if (curTime - ScreenSaverSettings.getNotificationShowTime() < 60 * 60 * 1000) {
			Logger.info("ScreenSaverGuide", "屏保应用外Dialog不弹出：与屏保通知间隔小于1h");
			return;
		}
		
		Logger.info("ScreenSaverGuide", "屏保推荐应用外Dialog弹出");
		Intent intent = new Intent(context, ScreenSaverDialog.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The from extra tells the two dialog starts apart: 2 here and 1 in showInternalAppDialog.
        intent.putExtra("from", 2);
		context.startActivity(intent);
		// The time is saved only after the start, so a skipped dialog does not restart the
		// interval; showNotificationGuide reads it for its one-hour gap.
		ScreenSaverSettings.setOutAppDialogShowTime(curTime);
	}
	
	/**
	 * 弹出应用内Dialog
	 */
	public boolean showInternalAppDialog() {
		// Returns true only when the dialog is started; unlike the outside-app dialog, it keeps no
		// gap from the notification.
		if (isEsInstalledAndEnabled() || EsStateManager.getInstance(context).isSelfScreenSaverOn()) {
			Logger.info("ScreenSaverGuide", "屏保应用内Dialog不弹出：ES或自身开启过屏保");
			return false;
		}
		if (!ScreenSaverSettings.isInAppDialogEnabled()) {
			Logger.info("ScreenSaverGuide", "屏保应用内Dialog不弹出：云端配置为关");
			return false;
		}
		if (!ScreenSaverSettings.isProEnabled()) {
			Logger.info("ScreenSaverGuide", "屏保应用内Dialog不弹出：不满足新用户保护时间");
			return false;
		}
		long curTime = System.currentTimeMillis();
		if (curTime - ScreenSaverSettings.getInAppDialogShowTime() < ScreenSaverSettings.getInAppDialogIntervalHour() * 60L * 60 * 1000) {
			Logger.info("ScreenSaverGuide", "屏保应用外Dialog不弹出：展示小于间隔时间");
			return false;
		}
		
		Logger.info("ScreenSaverGuide", "屏保推荐应用内Dialog弹出");
		Intent intent = new Intent(context, ScreenSaverDialog.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", 1);
		context.startActivity(intent);
		ScreenSaverSettings.setInAppDialogShowTime(curTime);
		return true;
	}

	/**
	 * 弹出屏保通知
	 */
	public void showNotificationGuide() {
		if (isEsInstalledAndEnabled() || EsStateManager.getInstance(context).isSelfScreenSaverOn()) {
			Logger.info("ScreenSaverGuide", "屏保通知不弹出：ES或自身开启过屏保");
			return;
		}
		if (!ScreenSaverSettings.isNotificationEnabled()) {
			Logger.info("ScreenSaverGuide", "屏保通知不弹出：云端配置为关");
			return;
		}
		if (!ScreenSaverSettings.isProEnabled()) {
			Logger.info("ScreenSaverGuide", "屏保通知不弹出：不满足新用户保护时间");
			return;
		}
		long curTime = System.currentTimeMillis();
		if (curTime - ScreenSaverSettings.getNotificationShowTime() < ScreenSaverSettings.getNotificationIntervalHour() * 60L * 60 * 1000) {
			Logger.info("ScreenSaverGuide", "屏保通知不弹出：展示小于间隔时间");
			return;
		}
		// Mirrors the one-hour gap in showExternalAppDialog, from the other side.
		if (curTime - ScreenSaverSettings.getOutAppDialogShowTime() < 60 * 60 * 1000) {
			Logger.info("ScreenSaverGuide", "屏保通知不弹出：与屏保应用外Dialog间隔小于1h");
			return;
		}
		// 30 minutes is 1,800,000 ms, measured from the last show that SwipeGuidePrefs recorded.
		if (curTime - SwipeGuidePrefs.getLastShowTime() < 30 * 60 * 1000) {
			Logger.info("ScreenSaverGuide", "屏保通知不弹出：与屏保应用外Dialog间隔小于30分钟");
			return;
		}
		
		Logger.info("ScreenSaverGuide", "屏保推荐通知弹出");
		ChargingNotification.showChargingNotification(context);
		// Recorded so that showExternalAppDialog can keep its one-hour gap and this method can
		// keep its own interval.
		ScreenSaverSettings.setNotificationShowTime(curTime);
	}
}
