/*
 * Parses the screen-saver JSON config handed over by ScreenSaverSettings.onConfigChanged and
 * writes each field into ScreenSaverSettings, falling back to a default for any missing key. Empty
 * input is ignored, and malformed JSON is swallowed before anything is written. If the pro feature
 * is not yet enabled, a timed task is registered to enable it after pro_hour hours.
 */
package gallalix;

import android.text.TextUtils;

import com.duapps.cleanmaster.timemonitor.TimeElapsedReceiver;

import org.json.JSONException;
import org.json.JSONObject;

final class ScreenSaverConfigParser {

    @Override
    public String toString() {
        return "";
    }

    static void parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject root = new JSONObject(data);
                applyConfig(root);
            } catch (JSONException e) {

            } catch (Throwable ignore) {
            }
        }
    }

    private static void applyConfig(JSONObject root) {
        int proHour = root.optInt("pro_hour", 6);
        ScreenSaverSettings.setProHour(proHour);

        boolean notiSw = root.optBoolean("notification_switch", false);
        ScreenSaverSettings.setNotificationEnabled(notiSw);

        int notiIntHour = root.optInt("notification_int_hour", 6);
        ScreenSaverSettings.setNotificationIntervalHour(notiIntHour);

        boolean inappSw = root.optBoolean("inapp_dlg_switch", false);
        ScreenSaverSettings.setInAppDialogEnabled(inappSw);

        int inappIntHour = root.optInt("inapp_dlg_int_hour", 36);
        ScreenSaverSettings.setInAppDialogIntervalHour(inappIntHour);

        boolean outappSw = root.optBoolean("outapp_dlg_switch", false);
        ScreenSaverSettings.setOutAppDialogEnabled(outappSw);

        int outappIntHour = root.optInt("outapp_dlg_int_hour", 8);
        ScreenSaverSettings.setOutAppDialogIntervalHour(outappIntHour);

        // A pro_hour of zero or less, such as 0 or -1, enables the feature at once, so the timer
        // below is skipped.
        if (proHour <= 0) {
            ScreenSaverSettings.setProEnabled(true);
        }
        if (!ScreenSaverSettings.isProEnabled()) {
            // The task carries the hour count and an action name. Its callback sets the persisted
            // pro flag once that time has elapsed.
            TimeElapsedTask task = new TimeElapsedTask(proHour, new TimeElapsedCallback() {
                @Override
                public void onTimeElapsed() {
                    ScreenSaverSettings.setProEnabled(true);
                }
            }, "screensaver_guide_open");
            TimeElapsedReceiver.register(task);
        }
    }

}
