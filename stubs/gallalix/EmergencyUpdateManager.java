/*
 * Stand-in for the update SDK's emergency-update check. init fetches the update description
 * (JSON: type, url, package) in a background thread from config.serverUrl, or from
 * <stub.server>/update.json when the system property "stub.server" is set. Type 1 or 2 is a new
 * update: it is noted in UpdateState, posted as a notification and told to the listener.
 */
package gallalix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;

public class EmergencyUpdateManager {
    private static final EmergencyUpdateManager INSTANCE = new EmergencyUpdateManager();
    private static volatile EmergencyUpdateInfo info;
    private volatile int type;
    private volatile EmergencyUpdateListener listener;
    private Thread fetchThread;

    public static EmergencyUpdateManager getInstance() {
        return INSTANCE;
    }

    public static EmergencyUpdateInfo getUpdateInfo() {
        return info;
    }

    public void setListener(EmergencyUpdateListener listener) {
        this.listener = listener;
    }

    public void init(final Context context, final int notificationId, final Class<?> hideActivity,
            final UpdateViewProvider viewProvider) {
        fetchThread = new Thread(() -> fetch(context, notificationId, hideActivity, viewProvider));
        fetchThread.start();
    }

    /** Waits for the fetch that init started; 1 new version, 2 old version, 0 none. */
    public int getUpdateType(Context context) {
        try {
            fetchThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return type;
    }

    private void fetch(Context context, int notificationId, Class<?> hideActivity, UpdateViewProvider viewProvider) {
        int newType = 0;
        EmergencyUpdateInfo newInfo = null;
        try {
            String server = System.getProperty("stub.server");
            URL url = new URL(server != null ? server + "/update.json" : UpdateSdk.config.serverUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                JSONObject json = new JSONObject(StreamUtils.readString(conn.getInputStream()));
                if (json.optInt("type") == 1 || json.optInt("type") == 2) {
                    newType = json.optInt("type");
                    newInfo = new EmergencyUpdateInfo(json.optString("url"));
                    UpdateState.packageName = json.optString("package");
                }
            }
            conn.disconnect();
        } catch (Exception e) {
            Log.w("EmergencyUpdate", "update check failed", e);
        }
        type = newType;
        info = newInfo;
        if (newInfo == null) {
            return;
        }
        UpdateState.setHasUpdate(true);
        Notification notification = new Notification();
        notification.icon = context.getApplicationInfo().icon;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentView = viewProvider.createView();
        notification.contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, hideActivity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
        EmergencyUpdateListener l = listener;
        if (l != null) {
            l.onUpdateAvailable();
        }
    }
}
