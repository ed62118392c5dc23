/*
 * Keeps counters and snapshots in the "scenery_events" preferences. Every recordEvent,
 * recordAction and recordResult variant builds a key from its parts and adds 1 through
 * recordCount. recordJson overwrites the last JSON stored for a type. Instances are cheap views of
 * the same file.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Keeps SceneryStatsReporter's reports on the device: a running count for each report, and the last
 * JSON of each event type.
 */
public class EventRecorder {
    private final SharedPreferences prefs;

    private EventRecorder(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("scenery_events", Context.MODE_PRIVATE);
    }

    /** A recorder over the one preferences file, so every instance sees the same counts. */
    public static EventRecorder getInstance(Context context) {
        // A new object is made on each call; sharing rests on the preferences file, not on the
        // instance.
        return new EventRecorder(context);
    }

    public void recordJson(String eventType, JSONObject json) {
        // Overwrites, so only the newest JSON of each type is kept.
        prefs.edit().putString("json|" + eventType, json.toString()).apply();
    }

    public void recordCount(String eventType, String titleKey, Number num) {
        String key = eventType + "|" + titleKey;
        // Locks on the class rather than the instance, so separate recorders cannot interleave the
        // read and the write and lose an increment. apply updates memory at once, so the next read
        // sees the new sum.
        synchronized (EventRecorder.class) {
            prefs.edit().putLong(key, prefs.getLong(key, 0) + num.longValue()).apply();
        }
    }

    public void recordEvent(String eventType, int channel, String category1, String category2) {
        // For example, recordEvent("scenery", 3, "a", "b") adds 1 to the key
        // "scenery|event|3|a|b".
        recordCount(eventType, "event|" + channel + "|" + category1 + "|" + category2, 1);
    }

    public void recordEventDetail(String eventType, int channel, String category1, String category2, String type) {
        // Uses the same key as recordEvent plus "|" and the type, so detail counts are kept apart
        // from the plain counts.
        recordCount(eventType, "event|" + channel + "|" + category1 + "|" + category2 + "|" + type, 1);
    }

    public void recordAction(String eventType, int channel, String category1, String category2) {
        recordCount(eventType, "action|" + channel + "|" + category1 + "|" + category2, 1);
    }

    public void recordResult(String eventType, int channel, String category1, String category2) {
        recordCount(eventType, "result|" + channel + "|" + category1 + "|" + category2, 1);
    }
}
