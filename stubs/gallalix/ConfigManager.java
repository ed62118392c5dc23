// Stand-in for the cloud-config SDK: fetches a key's value from the server named by the System
// property "stub.server" (GET <server>/<key>); without the property nothing is fetched.
package gallalix;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigManager {
    private static final Map<String, Set<ConfigListener>> LISTENERS = new HashMap<String, Set<ConfigListener>>();

    /** The listener gets each later value of the key, whoever fetches it. */
    public static synchronized void register(String key, ConfigListener listener) {
        if (!LISTENERS.containsKey(key)) {
            LISTENERS.put(key, new LinkedHashSet<ConfigListener>());
        }
        LISTENERS.get(key).add(listener);
    }

    /** Fetches on the caller's thread; hands the value to the listener and the registered ones. */
    public static void fetch(String key, ConfigListener listener) {
        String value = download(key);
        if (value == null) {
            return;
        }
        Set<ConfigListener> targets = new LinkedHashSet<ConfigListener>();
        targets.add(listener);
        synchronized (ConfigManager.class) {
            if (LISTENERS.containsKey(key)) {
                targets.addAll(LISTENERS.get(key));
            }
        }
        for (ConfigListener target : targets) {
            target.onConfigChanged(key, value);
        }
    }

    private static String download(String key) {
        String server = System.getProperty("stub.server");
        if (server == null) {
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(server + "/" + key).openConnection();
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                return StreamUtils.readString(conn.getInputStream());
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
