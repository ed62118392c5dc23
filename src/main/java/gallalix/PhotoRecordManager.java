/*
 * Keeps a photo counter and the last photo's time and uri in the photo_record preferences, shared
 * by every caller through one instance.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

import com.duapps.cleanmaster.DCApp;

/**
 * Keeps a count of the pictures taken, with the latest picture and its time.
 */
public class PhotoRecordManager {
    private static final PhotoRecordManager instance = new PhotoRecordManager();

    public static PhotoRecordManager getInstance(Context context) {
        return instance;
    }

    public void recordPhoto(long time, String uri) {
        SharedPreferences prefs = DCApp.getInstance().getSharedPreferences("photo_record", Context.MODE_PRIVATE);
        // Read-then-add: a stored count of 4 becomes 5. last_time and last_uri are overwritten by
        // each call.
        prefs.edit().putInt("count", prefs.getInt("count", 0) + 1)
                .putLong("last_time", time).putString("last_uri", uri).apply();
    }
}
