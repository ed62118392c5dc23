/*
 * A lazily made singleton over the application context that reads the device's Android ID from
 * secure settings on each call.
 */
package gallalix;

import android.content.Context;
import android.provider.Settings;

/** This device's identifiers. */
public class ClientInfo {
    private static ClientInfo instance;
    private final Context context;

    private ClientInfo(Context context) {
        // The application context is kept so that the first caller's Activity is not held for the
        // life of the singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two first calls cannot build two instances.
     */
    public static synchronized ClientInfo getInstance(Context context) {
        if (instance == null) {
            instance = new ClientInfo(context);
        }
        return instance;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
