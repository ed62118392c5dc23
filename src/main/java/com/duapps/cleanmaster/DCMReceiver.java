/*
 * Handles the periodic alarm broadcast. Only intents carrying a_f = 1, which
 * DCApp.scheduleRepeatingAlarm sets, trigger work; a missing extra reads as -1 and is ignored.
 * Each run flushes pending statistics and records feature states, cleaning totals and the
 * installer. It then resets screen-saver and swipe defaults and records whether the splash is on.
 */
package com.duapps.cleanmaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gallalix.AutoCleanConfig;
import gallalix.AutoCleanSwitch;
import gallalix.DailyReporter;
import gallalix.EsStateManager;
import gallalix.FloatSearchSettings;
import gallalix.GlobalConfig;
import gallalix.OuterAdManager;
import gallalix.PackageUtils;
import gallalix.ResultMonitor;
import gallalix.ScreenSaverPrefs;
import gallalix.SplashConfigParser;
import gallalix.StatsReporter;
import gallalix.SwipeUnlockManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DCMReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int alarmFlag = intent.getIntExtra("a_f", -1);
        if (alarmFlag == 1) {
            StatsReporter.getInstance(context).flush();
            reportBoosterStats(context);
            // getInstance is called with this context before the static initDefaultConfig, and its
            // result is not used.
            ScreenSaverPrefs.getInstance(context);
            ScreenSaverPrefs.initDefaultConfig();
            GlobalConfig.configureSwipeDefault();
            reportSpst();
        }
    }

    private void reportSpst() {
        JSONObject spstType = new JSONObject();
        try {
            // Records spst as "on" or "off"; a JSONException silently drops this record.
            spstType.put("spst", SplashConfigParser.isSplashEnabled() ? "on" : "off");
            StatsReporter.getInstance(DCApp.getInstance()).recordObject("spst_type", spstType);
        } catch (JSONException e) {
        }
    }


    /**
     * 上报各项状态统计
     */
    private void reportBoosterStats(Context context) {
        // Each of these two packages adds one event under booster_cm when it is installed.
        if (PackageUtils.isInstalled(context, "com.dianxinos.optimizer.duplay")) {
            StatsReporter.getInstance(context).recordEvent("booster_cm", "booster", 1);
        }
        if (PackageUtils.isInstalled(context, "com.cleanmaster.mguard")) {
            StatsReporter.getInstance(context).recordEvent("booster_cm", "cm", 1);
        }
        //添加统计 value值为历史清理报量
        try {
            JSONObject values = new JSONObject();
            values.put("result_total", GlobalConfig.getTrashCleanTotal(context));
            StatsReporter.getInstance(context).recordObject("result_total_key", values);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //自动清理状态和频率的上报
        try {
            JSONObject autoClean = new JSONObject();
            autoClean.put("frequency", AutoCleanConfig.getFrequency(context));
            autoClean.put("switch", AutoCleanSwitch.AUTOCLEAN_CACHE.isOn());
            StatsReporter.getInstance(context).recordObject("autocleanst", autoClean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // syncState and refreshState run before the matching reads, so the charge and swipe states
        // reported are current. Every main state is sent together with the organic flag.
        EsStateManager.syncState(context);
        boolean chargeFuncOpened = EsStateManager.getInstance(DCApp.getInstance()).isChargeOpened();
        StatsReporter.getInstance(context).reportMainState("charge", chargeFuncOpened, GlobalConfig.isOrganUser());
        SwipeUnlockManager.getInstance().refreshState();
        StatsReporter.getInstance(context).reportMainState("swipe", SwipeUnlockManager.getInstance().isEnabled(), GlobalConfig.isOrganUser());
        StatsReporter.getInstance(context).reportMainState("ft_search", FloatSearchSettings.isEnabled(context), GlobalConfig.isOrganUser());
        StatsReporter.getInstance(context).reportMainState("splash", SplashConfigParser.isSplashEnabled(), GlobalConfig.isOrganUser());
        OuterAdManager.getInstance().reportState(context);
        DailyReporter.getInstance(context).report(context);
        StatsReporter.getInstance(context).reportMiscState();
        StatsReporter.getInstance(DCApp.getInstance()).reportSignature();
        ResultMonitor.reportState(DCApp.getInstance());
        String initStore = PackageUtils.getInstallerPackage(context, context.getPackageName());
        // A null installer is recorded as an empty string, so the installer key is always written.
        initStore = initStore == null ? "" : initStore;
        StatsReporter.getInstance(context).recordString("installer", initStore);
    }

}
