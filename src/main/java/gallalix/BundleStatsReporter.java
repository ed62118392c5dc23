/*
 * A single shared instance copies each key and value of a Bundle into a JSONObject. It then hands
 * the object, under the event name, to StatsReporter.recordObject with the app's context.
 */
package gallalix;

import android.os.Bundle;

import com.duapps.cleanmaster.DCApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends named events with a Bundle of values through StatsReporter.
 */
public class BundleStatsReporter {
    private static final BundleStatsReporter instance = new BundleStatsReporter();

    public static BundleStatsReporter getInstance() {
        return instance;
    }

    public void report(String event, Bundle values) {
        JSONObject json = new JSONObject();
        // If JSONObject.put refuses a value, such as a NaN double, it throws here, and the whole
        // event is dropped unsent.
        try {
            for (String key : values.keySet()) {
                json.put(key, values.get(key));
            }
        } catch (JSONException e) {
            return;
        }
        StatsReporter.getInstance(DCApp.getInstance()).recordObject(event, json);
    }
}
