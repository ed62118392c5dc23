/*
 * Application subclass that wires up the app's services once per process. It records a static
 * singleton and a main-thread handler, then migrates version state and initializes update, ad,
 * plugin, statistics, screen-saver, swipe and toolbox components in a fixed order. Several steps
 * depend on earlier ones: adConfig is filled by initAds and read by initToolbox, and the user
 * state written by migrateSettings is read by initMonitor and checkFacebookAppLinks. Static
 * helpers postDelayed, showToast and getInstance reach the main thread and the application after
 * onCreate. A repeating alarm drives DCMReceiver's periodic reports.
 */
package com.duapps.cleanmaster;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.appsflyer.AppsFlyerProperties;
import com.baidu.scenery.dispatcher.ScreenOnReceiver;
import com.dianxinos.backend.DXBackendConfig;
import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.floatad.ImageLoaderHelper;
import com.duapps.cleanmaster.update.EmergencyUpadateHideActivity;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.memoryboost.junkcleaner.R;

import gallalix.ActionRegistry;
import gallalix.AdConfigManager;
import gallalix.AdSdk;
import gallalix.AdSdkOptions;
import gallalix.AppConstants;
import gallalix.AppContextOptions;
import gallalix.AppContextProvider;
import gallalix.AppPackageRegister;
import gallalix.BannerAdOptions;
import gallalix.BannerAdSdk;
import gallalix.BaseServices;
import gallalix.BatteryLevelTracker;
import gallalix.BuildEnv;
import gallalix.ConfigUpdater;
import gallalix.ContextInstaller;
import gallalix.ContextOptions;
import gallalix.ContextProvider;
import gallalix.DailyTasks;
import gallalix.DebugConfig;
import gallalix.DebugOptions;
import gallalix.DelayConfig;
import gallalix.DeviceProfile;
import gallalix.EmergencyUpdateManager;
import gallalix.EsStateListener;
import gallalix.EsStateManager;
import gallalix.FacebookInitializer;
import gallalix.FeatureManager;
import gallalix.FloatSearchSdk;
import gallalix.GlobalConfig;
import gallalix.LocalStorage;
import gallalix.Logger;
import gallalix.MainActivityLauncher;
import gallalix.NativeAdOptions;
import gallalix.NativeAdSdk;
import gallalix.NotificationScheduler;
import gallalix.OrganicState;
import gallalix.OrganicStateProvider;
import gallalix.OuterAdManager;
import gallalix.PackageRegister;
import gallalix.PluginManager;
import gallalix.PreloadManager;
import gallalix.ProcessChecker;
import gallalix.ProcessUtils;
import gallalix.QuickToolbar;
import gallalix.RemoteConfig;
import gallalix.ReportChecker;
import gallalix.ResultMonitor;
import gallalix.ResultMonitorOptions;
import gallalix.RunningAppProvider;
import gallalix.RunningProcessScanner;
import gallalix.ScreenSaverGuide;
import gallalix.SdkVersion;
import gallalix.ShowTimeStore;
import gallalix.StartupConfig;
import gallalix.StatsReporter;
import gallalix.StreamUtils;
import gallalix.SwipeUnlockManager;
import gallalix.SystemPackageRegister;
import gallalix.TaskExecutor;
import gallalix.TemplateRenderer;
import gallalix.ToolboxSdk;
import gallalix.UpdateConfig;
import gallalix.UpdateNotification;
import gallalix.UpdateSdk;
import gallalix.UpdateViewProvider;
import gallalix.UsageTracker;
import gallalix.VersionHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DCApp extends Application {
    /**
     * Environment label used only by initStatistics, fixed at class load: "prod" in release
     * builds, "test" otherwise.
     */
    private static String environment;
    static {
        if (BuildEnv.isRelease) {
            environment = "prod";
        } else {
            environment = "test";
        }
    }

    /**
     * 全局处理Handler
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        // Only messages with what 1002, as sent by showToast, are handled; arg1 is the Toast
        // length and arg2 a string resource. A positive resource id is loaded and parsed as HTML;
        // otherwise msg.obj is used as the text. The no-argument Handler binds to the looper of
        // the thread constructing the application, the main thread.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1002) {
                int length = msg.arg1;
                int resId = msg.arg2;
                CharSequence message = (resId > 0) ? Html.fromHtml(instance.getString(resId)) : (CharSequence) msg.obj;
                Toast.makeText(instance, message, length).show();
            }
        }
    };

    /**
     * Set in onCreate; getInstance, showToast and scheduleRepeatingAlarm read it, so they depend
     * on onCreate having run.
     */
    static DCApp instance;
    /**
     * Rendered ad configuration JSON from initAds, later handed to ToolboxSdk by initToolbox; it
     * stays null if the first asset read failed.
     */
    private String adConfig;
    /**
     * Created in onCreate on the main thread; postDelayed needs it, and initOuterAds and
     * initMonitor use it to defer their organic-state updates.
     */
    private static Handler mainHandler;
    public static void postDelayed(Runnable task, long delay) {
        mainHandler.postDelayed(task, delay);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs right after the base context is attached, before onCreate.
        ContextInstaller.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and mainHandler are assigned before the resource check and the process filter,
        // so getInstance and postDelayed work in every process that reaches onCreate, even one
        // that skips the setup below.
        instance = this;
        mainHandler = new Handler();

        if (isResourcesMissing()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (!ProcessChecker.shouldSkipInit(this)) {
            // Runs first so the user state and install time it may write are in place for
            // getInstallTime on the next lines, initMonitor and checkFacebookAppLinks.
            migrateSettings();
            ShowTimeStore.recordStartTime(this, System.currentTimeMillis());
            ShowTimeStore.recordLaunchTime(this, System.currentTimeMillis());
            // Milliseconds between now and the stored install time, handed to UsageTracker.
            long userInstallationTime = System.currentTimeMillis() - GlobalConfig.getInstallTime();
            UsageTracker tracker = UsageTracker.getInstance();
            tracker.init(this, false);
            tracker.setInstallDuration(userInstallationTime);
            ActionRegistry.init();
            StartupConfig.init();
            DeviceProfile.init(this);
            LocalStorage.init(this);
            initUpdateConfig();
            BaseServices.init(this);
            DXBackendConfig.init();
            // TaskExecutor.init must come before execute. This background task and the direct call
            // a few lines down each queue one serial scan through scanRunningProcesses.
            TaskExecutor.init();
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    scanRunningProcesses();
                }
            });
            initPlugins();
            FeatureManager.getInstance(this).init();
            BatteryLevelTracker.getInstance().register();
            initEmergencyUpdate();
            // initAds fills adConfig, which initToolbox passes on, so initAds has to stay ahead of
            // initToolbox.
            initAds();
            // Refreshes AdConfigManager before initChargingScreenSaver reads getEsConfig from it.
            initLibraries();
            scanRunningProcesses();
            initFloatSearch();
            initToolbox();
            RemoteConfig.init(this);
            NotificationScheduler.getInstance().start();
            scheduleRepeatingAlarm();
            // Facebook setup and app activation happen only when SdkVersion reports support;
            // checkFacebookAppLinks checks the same condition.
            if (SdkVersion.supportsFacebookSdk()) {
                FacebookInitializer.init(this);
                AppEventsLogger.activateApp(this);
            }
            StatsReporter.getInstance(this).flush();
            initStatistics(this);
            initThirdPartyAds(this);
            initMonitor(this);
            initOuterAds();
            initChargingScreenSaver();
            initSwipeConfig();
            registerScreenReceiver();
            QuickToolbar.init(this, false);
            initAppsFlyer();
            // Acts only for new users, using the state migrateSettings recorded at the start of
            // onCreate.
            checkFacebookAppLinks();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Undoes the register in initChargingScreenSaver. Android does not call onTerminate on
        // real devices, so this only runs in emulated process environments.
        ScreenSaverGuide.getInstance(this).unregister();
    }

    private void scanRunningProcesses() {
        // Each call enqueues the prepare-then-scan pair as one task on TaskExecutor's serial
        // queue, so prepare always runs before scan within a task.
        TaskExecutor.executeSerially(new Runnable() {
            @Override
            public void run() {
                RunningProcessScanner.prepare();
                RunningProcessScanner.scan();
            }
        });
    }

    private boolean isResourcesMissing() {
        return getResources() == null;
    }

    private void initEmergencyUpdate() {

        // Registers the emergency update notification with its fixed id and the activity class to
        // use; the provider builds the RemoteViews only when the manager asks for one.
        EmergencyUpdateManager.getInstance().init(DCApp.getInstance(), UpdateNotification.NOTIFICATION_ID, EmergencyUpadateHideActivity.class,
                new UpdateViewProvider() {
                    @Override
                    public RemoteViews createView() {
                        return UpdateNotification.createRemoteViews();
                    }
                });
    }

    /**
     * Init update config.
     */
    private void initUpdateConfig() {
        // Debug is off and the product name and server are fixed. Only non-release builds set
        // environment to "test"; release builds leave it at UpdateConfig's default.
        UpdateConfig config = new UpdateConfig();
        config.serverUrl = "https://update.example/get";
        config.context = getApplicationContext();
        config.debugMode = false;
        config.productName = "cleaner";

        if (!BuildEnv.isRelease) {
            config.environment = "test";
        }
        UpdateSdk.init(config);
    }

    /**
     * 获取单例方法
     */
    public static DCApp getInstance() {
        return instance;
    }

    public final void scheduleRepeatingAlarm() {
        // The a_f = 1 extra is the flag DCMReceiver checks before doing its periodic reports.
        Intent intent = new Intent(ActionRegistry.ALARM_ACTION);
        intent.putExtra("a_f", 1);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(instance, 0, intent, 0);
        AlarmManager am = (AlarmManager) instance.getSystemService(Context.ALARM_SERVICE);
        // First fires 10 seconds (1000 * 10 ms) from now, then every
        // AlarmManager.INTERVAL_HALF_DAY, waking the device because of RTC_WAKEUP. With request
        // code 0 and flags 0, a call on a later launch matches the same PendingIntent, so
        // AlarmManager replaces the earlier alarm rather than adding a second one.
        am.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 1000 * 10,
                AlarmManager.INTERVAL_HALF_DAY, pendingIntent);
    }

    private void initPlugins() {
        PluginManager pluginManager = PluginManager.getInstance(instance);
        pluginManager.init();
        // The manager is initialized before it is narrowed with a package-name pattern filter.
        pluginManager.setPackageFilter(true, "com.duapps.*");
    }

    /**
     * 显示toast
     */
    public static void showToast(int resId, int duration) {
        // Sends what 1002 with arg1 = duration and arg2 = resId, so a caller on any thread gets
        // the toast shown on the main thread.
        instance.messageHandler.obtainMessage(1002, duration, resId).sendToTarget();
    }

    private void initFloatSearch() {
        FloatSearchSdk.init(this);
        // The float search sid is passed both as an int and as its decimal string; a sid of 123
        // gives 123 and "123".
        FloatSearchSdk.setPlacement(this, AppConstants.FLOAT_SEARCH_SID, AppConstants.FLOAT_SEARCH_SID + "");
        FloatSearchSdk.setEnvironment(DXBackendConfig.environment);
    }

    private void initAds() {
        // Reads the asset toolbox_license.json as text, fills its placeholders from the placement
        // map, keeps the result in adConfig and hands it to DuAdNetwork.init. If the asset cannot
        // be read, the IOException is printed and DuAdNetwork gets neither init nor extra configs;
        // only setEnvironment has run.
        DuAdNetwork.setEnvironment(DXBackendConfig.environment);
        ImageLoaderHelper.getInstance(this);
        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        try {
            String adConfigJson = StreamUtils.readString(getAssets().open("toolbox_license.json"));
            Map<String, String> placement = new HashMap<String, String>();
            // Placement keys must match the placeholder names inside the asset exactly as spelled
            // here, or those placeholders are not filled.
            placement.put("inner_multi_result", String.valueOf(AppConstants.INNER_MULTI_RESULT_SID));
            placement.put("inner_single_result", String.valueOf(AppConstants.INNER_SINGLE_RESULT_SID));
            placement.put("outer_landing_result", String.valueOf(AppConstants.OUTER_LANDING_RESULT_SID));
            placement.put("outer_func_result", String.valueOf(AppConstants.OUTER_FUNC_RESULT_SID));
            placement.put("inner_mutli_ad_unlock", String.valueOf(AppConstants.INNER_MULTI_AD_UNLOCK_SID));
            placement.put("inner_single_ad_unlock", String.valueOf(AppConstants.INNER_SINGLE_AD_UNLOCK_SID));
            placement.put("outer_langing_ad_unlock", String.valueOf(AppConstants.OUTER_LANDING_AD_UNLOCK_SID));
            placement.put("outer_func_ad_unlock", String.valueOf(AppConstants.OUTER_FUNC_AD_UNLOCK_SID));
            placement.put("screensaver", String.valueOf(AppConstants.SCREENSAVER_SID));
            placement.put("tcpp_sid", String.valueOf(AppConstants.TCPP_SID));
            //滑动
            placement.put("swipe_big", String.valueOf(AppConstants.SWIPE_BIG_SID));
            placement.put("swipe_wall", String.valueOf(AppConstants.SWIPE_WALL_SID));
            placement.put("swipe_column", String.valueOf(AppConstants.SWIPE_COLUMN_SID));
            placement.put("swipe_search", String.valueOf(AppConstants.SWIPE_SEARCH_SID));
            //浮窗
            placement.put("float_search", String.valueOf(AppConstants.FLOAT_SEARCH_SID));
            placement.put("outer_fullscreen", String.valueOf(AppConstants.OUTER_FULLSCREEN_SID));
            //闪屏
            placement.put("outer_splash", String.valueOf(AppConstants.OUTER_SPLASH_SID));
            //进程弹窗
            placement.put("process_popup", String.valueOf(AppConstants.PROCESS_POPUP_SID));
            //来电
            placement.put("caller", String.valueOf(AppConstants.CALLER_SID));
            //插屏
            placement.put("interstitial", String.valueOf(AppConstants.INTERSTITIAL_SID));
            // The fb_ values come from AdConfigManager per sid rather than from constants, so they
            // reflect what AdConfigManager holds at the moment initAds runs.
            placement.put("fb_inner_multi_placementId", adConfigManager.getFbPlacementId(AppConstants.INNER_MULTI_RESULT_SID));
            placement.put("fb_inner_single_placementId", adConfigManager.getFbPlacementId(AppConstants.INNER_SINGLE_RESULT_SID));
            placement.put("fb_outer_landing_placementId", adConfigManager.getFbPlacementId(AppConstants.OUTER_LANDING_RESULT_SID));
            placement.put("fb_outer_func_placementId",adConfigManager.getFbPlacementId(AppConstants.OUTER_FUNC_RESULT_SID));
            placement.put("fb_screen_placementId", adConfigManager.getFbPlacementId(AppConstants.SCREENSAVER_SID));
            // fb swipe ad configuration
            placement.put("fb_swipe_column_placementId", adConfigManager.getFbPlacementId(AppConstants.SWIPE_COLUMN_SID));
            placement.put("fb_swipe_search_placementId", adConfigManager.getFbPlacementId(AppConstants.SWIPE_SEARCH_SID));
            //fb float ad
            placement.put("fb_float_search_placementId", adConfigManager.getFbPlacementId(AppConstants.FLOAT_SEARCH_SID));
            //fb fullscreen
            placement.put("fb_fullscreen_placementId", adConfigManager.getFbPlacementId(AppConstants.OUTER_FULLSCREEN_SID));
            //fb splash ad
            placement.put("fb_splash_placementId", adConfigManager.getFbPlacementId(AppConstants.OUTER_SPLASH_SID));
            //fb caller
            placement.put("fb_caller_placementId", adConfigManager.getFbPlacementId(AppConstants.CALLER_SID));
            //fb process_popup
            placement.put("fb_process_popup_placementId", adConfigManager.getFbPlacementId(AppConstants.PROCESS_POPUP_SID));
            //fb interstitial
            placement.put("fb_interstitial_placementId", adConfigManager.getFbPlacementId(AppConstants.INTERSTITIAL_SID));
            // Placeholders are delimited by "${" and "}"; for example, with a SCREENSAVER_SID of
            // 5, "${screensaver}" in the asset becomes 5.
            TemplateRenderer replacer = new TemplateRenderer("${", "}");
            adConfig = replacer.render(adConfigJson, placement);
            DuAdNetwork.init(this, adConfig);
            String ads = AdConfigManager.getInstance().getAdConfigs();
            // Extra configs from AdConfigManager are loaded only when the string is non-empty.
            if (!TextUtils.isEmpty(ads)) {
                DuAdNetwork.loadConfigs(this, ads);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void reinitAds() {
        // Reruns initAds, rereading the asset and current placement ids and replacing adConfig;
        // initToolbox is not rerun.
        initAds();
    }

    private void initLibraries() {
        PreloadManager.getInstance(this).start();
        AdConfigManager.getInstance().refresh();
        DailyTasks.schedule();
    }

    private void migrateSettings() {
        // Both version codes default to 0. Stored 110 and installed 120 marks an upgrade, state 1.
        // Stored 0 and installed 120 marks a new user, state 0, and initializes the install time.
        // Equal or lower codes change nothing, so state 0 persists until a later upgrade.
        int lastVersionCode = GlobalConfig.getLastVersionCode(this, 0);
        int currentVersionCode = VersionHelper.getInstance().getVersionCode(this, 0);
        if (currentVersionCode > lastVersionCode && lastVersionCode > 0) {
            GlobalConfig.setLastVersionCode(this, currentVersionCode);
            GlobalConfig.setUserState(this, 1); //-升级
        } else if (lastVersionCode == 0 && currentVersionCode > 0) {
            GlobalConfig.setLastVersionCode(this, currentVersionCode);
            GlobalConfig.setUserState(this, 0); //-新用户
            GlobalConfig.initInstallTime(this);
        }
    }

    /**
     * 统计初始化
     */
    public static void initStatistics(Context context) {
        // Sets up two statistics components with the same environment and product id: DebugConfig
        // with logging off under DEBUG_APP_KEY, then ContextProvider under its own key. Each is
        // given its options through init before start.
        String apiKey = AppConstants.DEBUG_APP_KEY;
        DebugOptions debugConfig = new DebugOptions(context, apiKey);
        debugConfig.logEnabled = false;
        debugConfig.environment = environment;
        debugConfig.productId = 10001;
        DebugConfig.init(debugConfig);
        DebugConfig.start(context, apiKey);
        ContextOptions config = new ContextOptions(context, false);
        config.environment = environment;
        config.productId = 10001;
        config.channelId = 10001;
        ContextProvider.init(config);
        ContextProvider.start(context, AppConstants.CONTEXT_PROVIDER_KEY);
    }

    /**
     * 初始化三方广告
     */
    public void initThirdPartyAds(Context context) {
        AdSdkOptions config = new AdSdkOptions(context, false);
        config.environment = "prod";
        // Organic status goes through a provider, so AdSdk reads GlobalConfig.isOrganUser each
        // time it asks, not a value fixed now. The environment here is always "prod", whatever the
        // build type.
        config.organicProvider = new OrganicStateProvider() {
            @Override
            public OrganicState getOrganicState() {
                return GlobalConfig.isOrganUser() ? OrganicState.ORGANIC : OrganicState.ORGANIC_NONE;
            }
        };
        AdSdk.init(config);
        NativeAdOptions nativeAdConfig = new NativeAdOptions(context);
        nativeAdConfig.sid = AppConstants.NATIVE_AD_SID;
        // Native and banner SDKs each get a primary and a backup sid.
        nativeAdConfig.backupSid = AppConstants.NATIVE_AD_BACKUP_SID;
        NativeAdSdk.init(nativeAdConfig);
        BannerAdOptions flurryConfig = new BannerAdOptions(context);
        flurryConfig.sid = AppConstants.BANNER_AD_SID;
        flurryConfig.backupSid = AppConstants.BANNER_AD_BACKUP_SID;
        BannerAdSdk.init(flurryConfig);
        AppContextOptions sapi = new AppContextOptions(this, true);
        sapi.primarySid = AppConstants.APP_CONTEXT_PRIMARY_SID;
        sapi.secondarySid = AppConstants.APP_CONTEXT_SECONDARY_SID;
        sapi.environment = "prod";
        AppContextProvider.init(sapi);
        AppContextProvider.start(getApplicationContext(), AppConstants.APP_CONTEXT_KEY);
    }

    private void initChargingScreenSaver() {
        // Release and test builds differ only in the second flag passed to
        // EsStateManager.configure.
        if (BuildEnv.isRelease) {
            EsStateManager.configure(false, false);
        } else {
            EsStateManager.configure(false, true);
        }
        EsStateManager.getInstance(this).setAppProvider(new RunningAppProvider(this));
        EsStateManager.getInstance(this).setConfig(AdConfigManager.getInstance().getEsConfig());
        // Package registers are set as one list in this order: app packages, system packages, then
        // the main-activity launcher.
        List<PackageRegister> packageRegisterList = new ArrayList<PackageRegister>();
        packageRegisterList.add(new AppPackageRegister(this));
        packageRegisterList.add(new SystemPackageRegister(this));
        packageRegisterList.add(new MainActivityLauncher(this));
        EsStateManager.getInstance(this).setPackageRegisters(packageRegisterList);
        EsStateManager.getInstance(this).setListener(new EsStateListener() {

            @Override
            public void onActivated() {
                // Activation is reported as activity event 3; deactivation reports nothing.
                StatsReporter.getInstance(getInstance()).reportActivityEvent(3);
            }

            @Override
            public void onDeactivated() {
            }

        });

        // Registered here and unregistered only in onTerminate.
        ScreenSaverGuide.getInstance(this).register();
    }

    /**
     * 初始化
     */
    private void initOuterAds() {
        OuterAdManager.configure(false, false);
        OuterAdManager.getInstance().init(this);
        // The organic flag and splash config are applied on the main thread after
        // DelayConfig.getInitDelay, reading GlobalConfig at that moment. The sids and install time
        // set below take effect right away, before this task runs.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                OuterAdManager.getInstance().setOrganic(GlobalConfig.isOrganUser());
                OuterAdManager.getInstance().setSplashConfig(GlobalConfig.getSplashConfig(), true);
            }
        }, DelayConfig.getInitDelay());
        OuterAdManager.getInstance().setFullscreenSid(AppConstants.OUTER_FULLSCREEN_SID);
        OuterAdManager.getInstance().setSplashSid(AppConstants.OUTER_SPLASH_SID);
        OuterAdManager.getInstance().setInterstitialSid(AppConstants.INTERSTITIAL_SID);
        OuterAdManager.getInstance().setProcessPopupSid(AppConstants.PROCESS_POPUP_SID);
        OuterAdManager.getInstance().setInstallTime(this, GlobalConfig.getInstallTime());
    }

    public static void initMonitor(Context context) {
        ResultMonitorOptions config = new ResultMonitorOptions(context);
        config.debugMode = false;
        config.innerMultiResultSid = AppConstants.INNER_MULTI_RESULT_SID;
        config.innerMultiAdUnlockSid = AppConstants.INNER_MULTI_AD_UNLOCK_SID;
        config.innerSingleResultSid = AppConstants.INNER_SINGLE_RESULT_SID;
        config.innerSingleAdUnlockSid = AppConstants.INNER_SINGLE_AD_UNLOCK_SID;
        config.outerLandingResultSid = AppConstants.OUTER_LANDING_RESULT_SID;
        config.outerLandingAdUnlockSid = AppConstants.OUTER_LANDING_AD_UNLOCK_SID;
        config.outerFuncResultSid = AppConstants.OUTER_FUNC_RESULT_SID;
        config.outerFuncAdUnlockSid = AppConstants.OUTER_FUNC_AD_UNLOCK_SID;
        config.cardSid = AppConstants.RESULT_CARD_SID;
        config.bannerSid = AppConstants.RESULT_BANNER_SID;
        config.wallSid = AppConstants.RESULT_WALL_SID;
        config.monitorSid = AppConstants.RESULT_MONITOR_SID;
        config.processPopupSid = AppConstants.PROCESS_POPUP_SID;
        // newUser is true only when migrateSettings stored state 0. The organic flag follows after
        // the delay, which needs mainHandler set.
        config.newUser = ((GlobalConfig.getUserState(context)) == 0);
        ResultMonitor.init(config);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ResultMonitor.setOrganic(GlobalConfig.isOrganUser());
            }
        }, DelayConfig.getInitDelay());
    }

    public void initSwipeConfig() {
        // The environment is set before init and is always "prod".
        SwipeUnlockManager.setEnvironment("prod");
        SwipeUnlockManager.init(instance, buildSwipeJson());
    }


    /**
     * 构造滑动配置信息
     */
    private String buildSwipeJson() {
        // Returns {"offline":{...},"online":{...}}, with both halves carrying the same four swipe
        // sids as decimal strings; a big sid of 7 gives "big":"7". On a JSONException the partly
        // filled object is returned.
        JSONObject result = new JSONObject();
        try {
            //线下配置
            JSONObject offline = new JSONObject();
            offline.put("big", "" + AppConstants.SWIPE_BIG_SID);
            offline.put("wall", "" + AppConstants.SWIPE_WALL_SID);
            offline.put("column", "" + AppConstants.SWIPE_COLUMN_SID);
            offline.put("search", "" + AppConstants.SWIPE_SEARCH_SID);
            result.put("offline", offline);

            //线上配置
            JSONObject online = new JSONObject();
            online.put("big", "" + AppConstants.SWIPE_BIG_SID);
            online.put("wall", "" + AppConstants.SWIPE_WALL_SID);
            online.put("column", "" + AppConstants.SWIPE_COLUMN_SID);
            online.put("search", "" + AppConstants.SWIPE_SEARCH_SID);
            result.put("online", online);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }


    /**
     * 注册屏幕事件监听器
     */
    private void registerScreenReceiver() {
        Logger.info("DCApp", "registerScreenOnOffReceiver");
        IntentFilter filter = new IntentFilter();
        // ACTION_SCREEN_ON is delivered only to receivers registered at runtime, so the filter is
        // registered here instead of being declared.
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(new ScreenOnReceiver(), filter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Swipe handling reacts to configuration changes only in the main process and only with a
        // non-null configuration.
        if (ProcessUtils.isMainProcess(this) && newConfig != null) {
            SwipeUnlockManager.onConfigurationChanged(this, newConfig);
        }
    }

    private void initToolbox() {
        // Depends on adConfig from initAds, which is null here if the asset read failed.
        ToolboxSdk.init(this, adConfig);
        ConfigUpdater.start(this);
    }

    /**
     * Initializes AppsFlyer.
     */
    private void initAppsFlyer() {
        // Log output is switched off both through the API call and through the disableLogs
        // property.
        AppsFlyerProperties.getInstance().enableLogOutput(false);
        AppsFlyerProperties.getInstance().set("disableLogs", true);
    }
    /**
     * 检查是否上报facebook深度链接
     */
    final void checkFacebookAppLinks() {
        // Only new users, with state 0 from migrateSettings, take part; everyone else returns at
        // once.
        if (GlobalConfig.getUserState(this) != 0) {
            return;
        }
        // deepLinkCount counts fetch attempts. Below 3, with a report pending, a fetch is made. At
        // exactly 3 the install report is scheduled without fetching. Above 3 nothing happens.
        final int deepLinkCount = GlobalConfig.getKeyReportDeepLinkCount();
        boolean needReport = ReportChecker.needReport(this);
        if (deepLinkCount < 3 && needReport) {
            if (SdkVersion.supportsFacebookSdk()) {
                AppLinkData.fetchDeferredAppLinkData(this, getString(R.string.facebook_app_id), new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        // The attempt is counted before parsing, so a failed parse still uses it
                        // up.
                        GlobalConfig.setKeyReportDeepLinkCount(deepLinkCount + 1);     //尝试一次.
                        try {
                            // A null appLinkData, a null target URI or an empty string all end in
                            // the NullPointerException branch below.
                            String deeplinkString = appLinkData.getTargetUri().toString();
                            if (deeplinkString.isEmpty()) {
                                throw new NullPointerException();
                            }
                            GlobalConfig.setKeyDeepLinkString(deeplinkString);
                            GlobalConfig.setKeyDeepLinkTime();
                            StatsReporter.scheduleInstallInfoReport(getInstance());
                        } catch (NullPointerException e) {
                            // Trace of repeated failures: count 0 fails and stores 1; the retry
                            // rereads 1, fails and stores 2; the next rereads 2, fails, stores 3
                            // and schedules the report. That makes at most three fetches.
                            if (deepLinkCount < 2) {
                                checkFacebookAppLinks();
                            } else {
                                StatsReporter.scheduleInstallInfoReport(getInstance());
                            }
                        }
                    }
                });
            } else {
                // Without Facebook SDK support the install report is scheduled at once and the
                // count is left unchanged.
                StatsReporter.scheduleInstallInfoReport(getInstance());
            }
        } else if (deepLinkCount == 3 && needReport) {
            StatsReporter.scheduleInstallInfoReport(getInstance());
        }
    }

}
