/*
 * Sends at most one report per calendar day. It stores the last day sent as a yyyyMMdd string and
 * compares it with today's. When they differ, it records an organic-flag event and the user-state
 * number through StatsReporter.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reports the user's state once a day.
 */
public class DailyReporter {
    private static final DailyReporter instance = new DailyReporter();

    /**
     * The context is unused, and every caller gets the same instance.
     */
    public static DailyReporter getInstance(Context context) {
        return instance;
    }

    /** Sends the daily report unless it was already sent today. */
    public void report(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("daily_report", Context.MODE_PRIVATE);
        // Formatted in the device's time zone, so the day turns over at local midnight.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // When no day is stored the read gives null, which never equals today, so the first call
        // always reports.
        if (today.equals(prefs.getString("day", null))) {
            return;
        }
        // The day is stored before sending. If the process dies between the two, that day's report
        // is lost, and any later call the same day returns early.
        prefs.edit().putString("day", today).apply();
        StatsReporter reporter = StatsReporter.getInstance(context);
        reporter.recordEvent("daily", GlobalConfig.isOrganUser() ? "organic" : "non_organic", 1);
        reporter.recordNumber("daily", "user_state", GlobalConfig.getUserState(context));
    }
}
