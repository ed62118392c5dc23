/*
 * Wraps the application's private "global_config" preferences file as typed static getters and
 * setters, reopening it through the DCApp instance on every call. Most keys are fixed strings
 * whose defaults apply when unset: 0 for times, false for most flags, -1 for wizard version and
 * user state, true for organ_user. Some setters commit synchronously, others call apply() directly
 * or go through EditorCompat.applyOrCommit. Derived keys combine a feature name with new/old and
 * organ/not-organ parts, and configureSwipeDefault and reportFloatSearch compare install time with
 * a stored timestamp to pick the new or old variant.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.duapps.cleanmaster.DCApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalConfig {
    private static SharedPreferences sharedPrefs = null;

    /**
     * Looks the file up through DCApp.getInstance() on each call, which lets the context-free
     * methods below read and write the same file as the context-taking ones.
     */
    private static SharedPreferences globalPrefs() {
        return DCApp.getInstance().getSharedPreferences("global_config", Context.MODE_PRIVATE);
    }

    /**
     * Written with commit(), which writes synchronously, unlike the apply()-based setters further
     * down.
     */
    public static void setMemTrashLastCleanedTime(Context context, long time) {
        Editor edit = globalPrefs().edit();
        edit.putLong("mem_trash_last_cleanned_time", time);
        edit.commit();
    }

    public static long getMemTrashLastCleanedTime(Context context) {
        return globalPrefs().getLong("mem_trash_last_cleanned_time", 0);
    }

    /**
     * Appends a comma after every name, e.g. [a, b] is stored as "a,b,"; an empty list stores the
     * empty string.
     */
    public static void setMemTrashLastCleanedPkgs(Context context, List<String> pkgs) {
        Editor edit = globalPrefs().edit();
        StringBuilder sb = new StringBuilder();
        for (String item : pkgs) {
            sb.append(item).append(",");
        }

        edit.putString("mem_trash_last_cleanned_pkgs", sb.toString());
        edit.commit();
    }

    /**
     * Returns null when nothing was stored, otherwise a mutable ArrayList copy. String.split drops
     * trailing empty strings, so "a,b," reads back as [a, b], while a stored empty string reads
     * back as a one-element list holding "".
     */
    public static List<String> getMemTrashLastCleanedPkgs(Context context) {
        List<String> list = null;
        String pkgs = globalPrefs().getString("mem_trash_last_cleanned_pkgs", null);
        if (!(pkgs == null)) {
            String[] array = pkgs.split(",");
            if (array != null) {
                list = new ArrayList<String>(Arrays.asList(array));
            }
        }

        return list;
    }

    public static void setLastScanTime(Context context, long time) {
        Editor edit = globalPrefs().edit();
        edit.putLong("last_scan_time", time);
        edit.commit();
    }

    public static long getLastScanTime(Context context) {
        return globalPrefs().getLong("last_scan_time", 0);
    }

    public static void setLastScanNotifyTime(Context context, long time) {
        Editor edit = globalPrefs().edit();
        edit.putLong("last_scan_notify_time", time);
        edit.commit();
    }

    public static long getLastScanNotifyTime(Context context) {
        return globalPrefs().getLong("last_scan_notify_time", 0);
    }

    public static boolean isPersonalLanguage(Context context) {
        return globalPrefs().getBoolean("presonal_language", false);
    }

    public static void setTrashCleanTotal(Context context, long total) {
        Editor edit = globalPrefs().edit();
        edit.putLong("trash_clean_total", total);
        EditorCompat.applyOrCommit(edit);
    }

    public static long getTrashCleanTotal(Context context) {
        return globalPrefs().getLong("trash_clean_total", 0);
    }

    /**
     * nextInt(70) gives 0 to 69, % 21 maps that to 0 to 20, and +50 shifts it to 50 to 70; e.g. 44
     * % 21 = 2 gives 52. Each call replaces any earlier value with a new random one.
     */
    public static void initTrashCleanDeep(Context context) {
        SharedPreferences prefs = globalPrefs();
        Random random = new Random();
        int deep = (random.nextInt(70) % 21) + 50;
        Editor editor = prefs.edit();
        editor.putInt("trash_clean_deep", deep);
        EditorCompat.applyOrCommit(editor);
    }

    public static void setTrashCleanAllDefault(Context context, long value) {
        Editor edit = globalPrefs().edit();
        edit.putLong("trash_clean_all_default", value);
        edit.commit();
    }

    public static long getTrashCleanAllDefault(Context context) {
        return globalPrefs().getLong("trash_clean_all_default", 0);
    }

    public static void setRecommendBooster(Context context, long time) {
        Editor editor = globalPrefs().edit();
        editor.putLong("recommend_booster", time);
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * Milliseconds since the stored recommend_booster time; when it was never set, the default 0
     * makes the result the current epoch time.
     */
    public static long getRecommendBoosterInterval(Context context) {
        return System.currentTimeMillis() - globalPrefs().getLong("recommend_booster", 0);
    }

    public static void setRecommendBattery(Context context, long time) {
        Editor editor = globalPrefs().edit();
        editor.putLong("recommend_battery", time);
        EditorCompat.applyOrCommit(editor);
    }

    public static long getRecommendBatteryInterval(Context context) {
        return System.currentTimeMillis() - globalPrefs().getLong("recommend_battery", 0);
    }

    /**
     * Same derivation from recommend_es_file; an unset key gives the current epoch millis as the
     * interval.
     */
    public static long getRecommendEsFileInterval(Context context) {
        return System.currentTimeMillis() - globalPrefs().getLong("recommend_es_file", 0);
    }

    public static boolean isPendingUpdate(Context context) {
        return globalPrefs().getBoolean("pending_update", false);
    }

    public static void setPendingUpdate(Context context, boolean pending) {
        Editor edit = globalPrefs().edit();
        edit.putBoolean("pending_update", pending);
        EditorCompat.applyOrCommit(edit);
    }

    /**
     * -1 marks that no wizard version has been saved.
     */
    public static int getWizardVersion(Context context) {
        return globalPrefs().getInt("wizard_version", -1);
    }

    /**
     * Stores the version code reported by VersionHelper, passing 0 as its second argument.
     */
    public static void saveWizardVersion(Context context) {
        int version = VersionHelper.getInstance().getVersionCode(context, 0);
        Editor edit = globalPrefs().edit();
        edit.putInt("wizard_version", version);
        EditorCompat.applyOrCommit(edit);
    }

    public static void setUpdateClick(Context context, boolean value) {
        Editor edit = globalPrefs().edit();
        edit.putBoolean("update_click", value);
        EditorCompat.applyOrCommit(edit);
    }

    public static boolean isUpdateClick(Context context) {
        return globalPrefs().getBoolean("update_click", false);
    }

    public static void setLeftOverSize(Context context, long leftOverSize) {
        Editor edit = globalPrefs().edit();
        edit.putLong("left_over_size", leftOverSize);
        EditorCompat.applyOrCommit(edit);
    }

    public static int getBatteryScale(Context context) {
        return globalPrefs().getInt("battery_scale", 100);
    }

    public static void setBatteryScale(Context context, int scale) {
        // apply() is called on the Editor directly here and in the setters below, without
        // EditorCompat's commit fallback.
        globalPrefs().edit().putInt("battery_scale", scale).apply();
    }

    public static String getStag(Context context) {
        return globalPrefs().getString("stag", null);
    }

    public static void setStag(Context context, String stag) {
        globalPrefs().edit().putString("stag", stag).apply();
    }

    public static long getInstallTime() {
        return globalPrefs().getLong("install_time", 0L);
    }

    /**
     * Writes the current time only when install_time is absent, so repeated calls keep the first
     * recorded value; until then getInstallTime returns 0.
     */
    public static void initInstallTime(Context context) {
        if (!globalPrefs().contains("install_time")) {
            globalPrefs().edit().putLong("install_time", System.currentTimeMillis()).apply();
        }
    }

    public static String getReferrer(Context context) {
        return globalPrefs().getString("rr", "");
    }

    public static void setReferrer(Context context, String referrer) {
        globalPrefs().edit().putString("rr", referrer).apply();
    }

    public static void setUserState(Context context, int state) {
        globalPrefs().edit().putInt("user_state", state).apply();
    }

    public static int getUserState(Context context) {
        return globalPrefs().getInt("user_state", -1);
    }

    public static int getLastVersionCode(Context context, int defaultCode) {
        return globalPrefs().getInt("last_version_code", defaultCode);
    }

    public static void setLastVersionCode(Context context, int code) {
        globalPrefs().edit().putInt("last_version_code", code).apply();
    }

    /**
     * Defaults to true when organ_user was never set.
     */
    public static boolean isOrganUser() {
        return globalPrefs().getBoolean("organ_user", true);
    }

    public static void setOrganUser(Context context, boolean organUser) {
        globalPrefs().edit().putBoolean("organ_user", organUser).apply();
    }

    public static String getSplashConfig() {
        return globalPrefs().getString("splash_config", "");
    }

    public static void setSplashConfig(Context context, String config) {
        globalPrefs().edit().putString("splash_config", config).apply();
    }

    public static int getCallerProtectTime() {
        return globalPrefs().getInt("caller_protect_time", 6);
    }

    public static void setCallerProtectTime(int time) {
        globalPrefs().edit().putInt("caller_protect_time", time).apply();
    }

    public static int getSwipeProtectTime() {
        return globalPrefs().getInt("swipe_protect_time", 6);
    }

    public static void setSwipeProtectTime(int time) {
        globalPrefs().edit().putInt("swipe_protect_time", time).apply();
    }

    public static void configureSwipeDefault() {
        boolean organUser = isOrganUser();
        // A user counts as new when install time is at or after swipe_timestamp; with both unset
        // they are 0 and 0, so the user is new.
        boolean newUser = getInstallTime() >= getTimestampFor("swipe");
        boolean switchState = getSwitchState("swipe", organUser, newUser);
        // Logs the organ flag, the new-user flag and the chosen switch state under the
        // GlobalConfigsMgr tag.
        Logger.info("GlobalConfigsMgr", "swipe\u9ed8\u8ba4\u5f00\u5173\u914d\u7f6e\uff0c\u7528\u6237\u662f\u5426\u4e3aorgan\uff1a" + organUser);
        Logger.info("GlobalConfigsMgr", "swipe\u9ed8\u8ba4\u5f00\u5173\u914d\u7f6e\uff0c\u7528\u6237\u662f\u5426\u4e3a\u65b0\u7528\u6237\uff1a" + newUser);
        Logger.info("GlobalConfigsMgr", "swipe\u9ed8\u8ba4\u5f00\u53d1\u914d\u7f6e\uff0c\u6700\u540e\u5e94\u914d\u7f6e\u4e3a==" + switchState);
        // Equivalent to !isSwitchOn() && switchState: the switch is only ever turned on here,
        // never off, and only when the stored state for this organ/new combination is true.
        if (!(SwipeUnlockManager.getInstance().isSwitchOn() || !switchState)) {
            SwipeUnlockManager.getInstance().turnOnSwitch();
        }
    }

    /**
     * Stored under key + "_timestamp", e.g. "swipe" becomes "swipe_timestamp", which
     * configureSwipeDefault reads.
     */
    public static void setTimestampFor(String key, long time) {
        globalPrefs().edit().putLong(key + "_timestamp", time).apply();
    }

    public static long getTimestampFor(String key) {
        return globalPrefs().getLong(key + "_timestamp", 0);
    }

    /**
     * The name is key, then _new_ or _old_, then organ_switch or not_organ_switch; e.g. ("swipe",
     * organUser false, newUser true) writes swipe_new_not_organ_switch. getSwitchState builds the
     * same name and defaults to false.
     */
    public static void setSwitchState(String key, boolean organUser, boolean newUser, boolean switchOn) {
        Editor edit = globalPrefs().edit();
        String keyPrefix = key + (newUser ? "_new_" : "_old_");
        edit.putBoolean(keyPrefix + (organUser ? "organ_switch" : "not_organ_switch"), switchOn).apply();
    }

    public static boolean getSwitchState(String key, boolean organUser, boolean newUser) {
        String keyPrefix = key + (newUser ? "_new_" : "_old_");
        return globalPrefs().getBoolean(keyPrefix + (organUser ? "organ_switch" : "not_organ_switch"), false);
    }

    public static void setFloatSearch(String floatSearch) {
        globalPrefs().edit().putString("float_search", floatSearch).apply();
    }

    /**
     * Schedules reportFloatSearch through DCApp.postDelayed with the delay from
     * ReportDelayConfig.getDelayMillis(), so nothing is reported during this call.
     */
    public static void postFloatSearchReport() {
        DCApp.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportFloatSearch();
            }
        }, ReportDelayConfig.getDelayMillis());
    }

    private static String getFloatSearch() {
        return globalPrefs().getString("float_search", "");
    }

    // Reports the float search flags that match the user's organ and new/old state.
    static void reportFloatSearch() {
        try {
            JSONObject report = new JSONObject();
            // With nothing stored, the default "" is not valid JSON, so the constructor throws
            // JSONException and nothing is reported.
            JSONObject floatSearch = new JSONObject(getFloatSearch());
            // nuptime is copied whenever present, whatever the user type.
            if (floatSearch.has("nuptime")) {
                report.put("nuptime", floatSearch.getInt("nuptime"));
            }
            boolean organUser = isOrganUser();
            // Unlike configureSwipeDefault, the new-user cutoff comes from the JSON's own
            // timestamp field; when it is absent the cutoff is 0, so any non-negative install time
            // counts as new.
            long timestamp = floatSearch.optLong("timestamp", 0);
            boolean newUser = getInstallTime() >= timestamp;
            // Picks the key suffix _organ_new, _organ, _notorgan_new or _notorgan; e.g. an organ
            // user installed before the timestamp reads setitem_organ and fswitch_organ. Missing
            // keys are simply left out, but a present value that is neither a boolean nor
            // "true"/"false" makes getBoolean throw and drops the whole report.
            if (organUser) {
                if (newUser) {
                    if (floatSearch.has("setitem_organ_new")) {
                        report.put("setitem", floatSearch.getBoolean("setitem_organ_new"));
                    }

                    if (floatSearch.has("fswitch_organ_new")) {
                        report.put("fswitch", floatSearch.getBoolean("fswitch_organ_new"));
                    }
                } else {
                    if (floatSearch.has("setitem_organ")) {
                        report.put("setitem", floatSearch.getBoolean("setitem_organ"));
                    }

                    if (floatSearch.has("fswitch_organ")) {
                        report.put("fswitch", floatSearch.getBoolean("fswitch_organ"));
                    }
                }
            } else if (newUser) {
                if (floatSearch.has("setitem_notorgan_new")) {
                    report.put("setitem", floatSearch.getBoolean("setitem_notorgan_new"));
                }

                if (floatSearch.has("fswitch_notorgan_new")) {
                    report.put("fswitch", floatSearch.getBoolean("fswitch_notorgan_new"));
                }
            } else {
                if (floatSearch.has("setitem_notorgan")) {
                    report.put("setitem", floatSearch.getBoolean("setitem_notorgan"));
                }

                if (floatSearch.has("fswitch_notorgan")) {
                    report.put("fswitch", floatSearch.getBoolean("fswitch_notorgan"));
                }
            }

            // The result is sent as {"floatsearch": {...}} through StatsReporter.report with the
            // application instance.
            JSONObject data = new JSONObject();
            data.put("floatsearch", report);
            StatsReporter.report(DCApp.getInstance(), data.toString());
        } catch (JSONException e) {
        }
    }

    public static boolean isPassProcess() {
        return globalPrefs().getBoolean("pass_process", false);
    }

    /**
     * pass_process can only be set to true here; no method in this class clears it.
     */
    public static void setPassProcess() {
        globalPrefs().edit().putBoolean("pass_process", true).apply();
    }

    public static void setKeyReportDeepLinkCount(int count) {
        globalPrefs().edit().putInt("key_report_deep_link_count", count).apply();
    }

    public static int getKeyReportDeepLinkCount() {
        return globalPrefs().getInt("key_report_deep_link_count", 0);
    }

    public static void setKeyDeepLinkString(String str) {
        globalPrefs().edit().putString("key_deep_link_string", str).apply();
    }

    public static String getKeyDeepLinkString() {
        return globalPrefs().getString("key_deep_link_string", "");
    }

    /**
     * Records the current time rather than a caller value; getKeyDeepLinkTime returns 0 until it
     * is first set.
     */
    public static void setKeyDeepLinkTime() {
        globalPrefs().edit().putLong("key_deep_link_time", System.currentTimeMillis()).apply();
    }

    public static long getKeyDeepLinkTime() {
        return globalPrefs().getLong("key_deep_link_time", 0);
    }
}
