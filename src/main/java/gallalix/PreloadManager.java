/*
 * Singleton whose start() is empty, so starting it has no effect.
 */
package gallalix;

import android.content.Context;

public class PreloadManager {
    private static final PreloadManager INSTANCE = new PreloadManager();

    /**
     * Returns the same instance for any context.
     */
    public static PreloadManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Starts preloading; nothing to preload yet. */
    public void start() {
    }
}
