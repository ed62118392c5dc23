// Stand-in for the grid-ad SDK's server client and response cache: the server answers with no ads.
package gallalix;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {
    private static CacheManager instance;
    private final Map<String, CacheEntry> cache = new HashMap<String, CacheEntry>();
    /** Requests handed to the server so far. */
    public int requests;

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void requestAds(int slotId, int page, AdRequestCallback callback) {
        requests++;
        callback.onStart();
        callback.onFailure(204, "no ads");
    }

    public synchronized CacheEntry getCacheEntry(String key) {
        return cache.get(key);
    }

    public synchronized void putCacheEntry(String key, String value) {
        CacheEntry entry = new CacheEntry();
        entry.key = key;
        entry.value = value;
        entry.savedTime = System.currentTimeMillis();
        cache.put(key, entry);
    }
}
