// Stand-in for the scenery stats service: keeps and logs what it is handed instead of sending it.
package gallalix;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RemoteReporter {
    /** Every report handed over, in order, as "kind type channel category1 category2". */
    public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    public static void reportEvent(Context context, String type, int channel, String category1, String category2) {
        keep("event", type, channel, category1, category2);
    }

    public static void reportAction(Context context, String type, int channel, String category1, String category2) {
        keep("action", type, channel, category1, category2);
    }

    public static void reportResult(Context context, String type, int channel, String category1, String category2) {
        keep("result", type, channel, category1, category2);
    }

    private static void keep(String kind, String type, int channel, String category1, String category2) {
        String report = kind + " " + type + " " + channel + " " + category1 + " " + category2;
        reports.add(report);
        Log.i("RemoteReporter", report);
    }
}
