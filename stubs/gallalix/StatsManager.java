// Stand-in for the stats upload service: keeps and logs every report it is handed.
package gallalix;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatsManager {
    private static final StatsManager INSTANCE = new StatsManager();

    /** Each report as "name data"; events as "source key=value". */
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    public int flushCount;
    public int uploadCount;

    public static StatsManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init(int mode) {
    }

    private void keep(String name, String data) {
        events.add(name + " " + data);
        Log.i("StatsManager", name + " " + data);
    }

    public void reportEvent(String source, String key, Number value) {
        keep(source, key + "=" + value);
    }

    public void reportJson(String name, int priority, JSONObject data) {
        keep(name, String.valueOf(data));
    }

    public void reportJsonWithOptions(String name, int priority, int option, int channel, JSONObject data) {
        keep(name, String.valueOf(data));
    }

    public void reportString(String name, int priority, String data) {
        keep(name, data);
    }

    public void flush() {
        Log.i("StatsManager", "flush");
        flushCount++;
    }

    public void upload() {
        Log.i("StatsManager", "upload");
        uploadCount++;
    }
}
