/*
 * Returns a random UUID string, creating and storing it on the first call; later calls read it
 * back from the "goid" preferences.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** An id made once for this install and kept in the app's preferences. */
public class GoidProvider {
    /**
     * Synchronized so that two first calls in this process cannot each make and store a different
     * id. apply updates memory at once, so the next read sees the stored id.
     */
    public static synchronized String getGoid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("goid", Context.MODE_PRIVATE);
        String goid = prefs.getString("goid", null);
        if (goid == null) {
            goid = UUID.randomUUID().toString();
            prefs.edit().putString("goid", goid).apply();
        }
        return goid;
    }
}
