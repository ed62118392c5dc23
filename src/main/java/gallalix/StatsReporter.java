package gallalix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.duapps.ad.base.GoogleAdvertisingIdHelper;
import com.duapps.cleanmaster.DCApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计上报管理类。
 */
public class StatsReporter {

    /**
     * Single shared instance, created lazily inside getInstance under the class lock.
     */
    private static StatsReporter instance;

    private StatsManager statsManager;

    private StatsReporter(Context context){
        // Uses the application context so the singleton does not keep an Activity alive.
        statsManager = StatsManager.getInstance(context.getApplicationContext());
        statsManager.init(0);
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance,
     * whatever context they pass.
     */
    public static StatsReporter getInstance(Context context) {
        synchronized (StatsReporter.class) {
            if (instance == null) {
                instance = new StatsReporter(context);
            }
        }
        return instance;
    }

    public void flush(){
        statsManager.flush();
    }

    public void flushReports(){
        statsManager.upload();
    }

    /**
     * 上报某个用户行为
     *
     * @param activityId 行为标识
     */
    public void reportActivityEvent(int activityId){
        // Only ids 1 to 5 are recorded. Any other id is ignored, with no event and no upload. Each
        // recorded event is uploaded right away.
        switch (activityId){
            case 1:
                recordEvent("class", "act1", 1);
                flushReports();
                break;
            case 2:
                recordEvent("class", "act2", 1);
                flushReports();
                break;
            case 3:
                recordEvent("class", "act3", 1);
                flushReports();
                break;
            case 4:
                recordEvent("class", "act4", 1);
                flushReports();
                break;
            case 5:
                recordEvent("class", "act5", 1);
                flushReports();
                break;
        }
    }

    /**
     * 上报某个用户行为。如用户点击了某个按钮或点击了某个菜单等
     *
     * @param source 事件来源，可用分类
     * @param key    事件标签，可用于定义具体的用户行为
     * @param value  事件值
     */
    public void recordEvent(String source, String key, Number value) {
        statsManager.reportEvent(source, key, value);
    }

    /**
     * 上报某个JSONObject对象
     */
    public void recordObject(String dataName, JSONObject jsonObject) {
        statsManager.reportJson(dataName, 0, jsonObject);
    }

    /**
     * 上报某个字符串数据
     */
    public void recordString(String dataName, String data) {
        statsManager.reportString(dataName, 0, data);
    }

    /**
     * 上报某个数值
     *
     * @param grp   事件所属的组
     * @param key   事件标识
     * @param value 事件对应的值
     */
    public void recordNumber(String grp, String key, Number value) {
        statsManager.reportEvent(grp, key, value);
    }

    /**
     * 专门上报安装渠道和当前时间与安装时间差
     */
    public static void reportInstallReferrer(Context context, String referrer) {
        // Calls StatsManager directly with the given context. It does not create the StatsReporter
        // singleton or run its init(0).
        StatsManager stat = StatsManager.getInstance(context);
        PackageManager pm = context.getPackageManager();
        // installTime stays -1 if the package lookup fails. In that case r_t_d becomes currentTime
        // + 1 instead of an elapsed time.
        long installTime = -1, currentTime = System.currentTimeMillis();
        try {
            installTime = pm.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("r", referrer);
            jsonObj.put("r_t", currentTime);
            // Elapsed time since first install. Example: installed at 1,000 ms and reported at
            // 61,000 ms gives r_t_d = 60,000.
            jsonObj.put("r_t_d", currentTime - installTime);
            // A JSONException skips the whole report. Nothing partial is sent.
            stat.reportJsonWithOptions("install_referrer", 0, 0, 4, jsonObj);
        } catch (JSONException e) {
            // ignore
        }
    }


    /**
     * 存储用户点击的某个包名
     *
     * @param source      来源
     * @param packageName 包名
     */
    public static void saveClickedPackage(String source, String packageName) {
        // The source is keyed per package, as the install reporters look it up. The time is keyed
        // per source, so two packages clicked from the same source share one time.
        SharedPreferences prefs = DCApp.getInstance().getSharedPreferences("report", Context.MODE_PRIVATE);
        // apply() writes asynchronously. A later click on the same package overwrites the earlier
        // source.
        prefs.edit().putString("click_pkg_" + packageName, source).apply();

        saveClickTime(source, System.currentTimeMillis());
    }

    /**
     * The source of the user's last click on a package.
     *
     * @param packageName the package name
     */
    public static String getClickedPackage(String packageName) {
        SharedPreferences prefs = DCApp.getInstance().getSharedPreferences("report", Context.MODE_PRIVATE);
        // Returns "" when nothing has been saved for this package.
        return prefs.getString("click_pkg_" + packageName, "");
    }

    /**
     * 获取用户最后一次点击的时间
     *
     * @param source 来源
     */
    public static long getClickTime(String source) {
        SharedPreferences prefs = DCApp.getInstance().getSharedPreferences("report", Context.MODE_PRIVATE);
        // Expects the source, as getClickedPackage returns it. Returns 0 when no click was
        // recorded.
        return prefs.getLong("click_time_" + source, 0L);
    }

    /**
     * Records the time of the user's last click from a source.
     *
     * @param source 来源
     * @param time   当前时间
     */
    private static void saveClickTime(String source, long time) {
        SharedPreferences prefs = DCApp.getInstance().getSharedPreferences("report", Context.MODE_PRIVATE);
        prefs.edit().putLong("click_time_" + source, time).apply();
    }

    /**
     * 上报安装信息；尚无referrer且距安装时间不足67秒时推迟67秒上报
     *
     * @param context 环境
     */
    public static void scheduleInstallInfoReport(Context context) {
        // rr is read here only to choose the delay. The task reads the referrer again, so a
        // referrer that arrives during the delay is still reported.
        final String rr=GlobalConfig.getReferrer(DCApp.getInstance());

        long now=System.currentTimeMillis();
        long installTime=GlobalConfig.getInstallTime();
        int delay =0;
        // The 67,000 ms delay applies only when there is no referrer yet and the install is under
        // 67 s old. Otherwise the task runs with delay 0.
        if (TextUtils.isEmpty(rr)&&now-installTime < 1000 * 67) {
            delay = 1000 * 67;
        }
        TaskExecutor.executeDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs only while the stored count is 3 or less. The count is then set to 4, so
                // later calls do nothing.
                int reportcount = GlobalConfig.getKeyReportDeepLinkCount();
                if (reportcount <= 3) {
                    UserTypeRecorder.setOrganic(GlobalConfig.isOrganUser());

                    String sign = SignatureUtils.getSignature(context);
                    // A null signature or gaid is sent as "", so both keys are always present.
                    if (sign == null) {
                        sign = "";
                    }
                    String gaid = GoogleAdvertisingIdHelper.getAdId(context);
                    if (gaid == null) {
                        gaid = "";
                    }
                    String deeplink = GlobalConfig.getKeyDeepLinkString();
                    String referrer = GlobalConfig.getReferrer(DCApp.getInstance());
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("install_time", installTime);
                        jsonObject.put("sign", sign);
                        jsonObject.put("lc", LcUtils.getLc(context));
                        jsonObject.put("referrer", referrer == null ? "" : referrer);
                        jsonObject.put("deep_link", deeplink);
                        jsonObject.put("deep_link_time", GlobalConfig.getKeyDeepLinkTime());
                        jsonObject.put("deep_link_retry", reportcount);
                        // With org.json, putting a null ANDROID_ID leaves the aid key out of the
                        // object.
                        jsonObject.put("aid", Settings.Secure.getString(
                                context.getContentResolver(),
                                Settings.Secure.ANDROID_ID));
                        jsonObject.put("gaid", gaid);
                        String installer = PackageUtils.getInstallerPackage(context, context.getPackageName());
                        jsonObject.put("installer", installer == null ? "" : installer);
                        StatsReporter.getInstance(context).recordObjectDelayed("install_info",
                                jsonObject);
                    } catch (JSONException e) {
                        // ignore
                    }
                    // Set even when a JSONException skipped the report, so a failed attempt is not
                    // retried.
                    GlobalConfig.setKeyReportDeepLinkCount(4);
                }

            }
        }, delay);
    }

    /**
     * 以附加参数上报某个JSONObject对象
     */
    public void recordObjectDelayed(String dataName, JSONObject jsonObject) {
        // Same as recordObject except for the option arguments 1 and 4. install_referrer uses 0
        // and 4.
        statsManager.reportJsonWithOptions(dataName, 0, 1, 4, jsonObject);
    }

    public void reportMainState(String from, boolean phoneMainInputSwitch, boolean updateSwitch) {
        JSONObject data = new JSONObject();
        try {
            data.put("module", from);
            data.put("switch", phoneMainInputSwitch);
            data.put("user", updateSwitch);
            recordObject("main_state", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportMiscState() {
        // Sends one of two fixed strings, depending on organic status.
        recordString("iious",GlobalConfig.isOrganUser()?"iiiou":"iiinou");
    }

    /**
     * Sends a string of data (GlobalConfig's float search state) as one "report" entry.
     */
    public static void report(Context context, String data) {
        getInstance(context).recordString("report", data);
    }

    public void reportSignature() {
        String sign = SignatureUtils.getSignature(DCApp.getInstance());
        // Nothing is reported when the signature is unavailable. The signature itself becomes the
        // event key.
        if (sign != null) {
            recordEvent("sign", sign, 1);
        }
    }
}
