/*
 * Singleton that launches scans. THREAD_POOL_EXECUTOR lets several ScanTasks run at once instead
 * of queuing behind execute()'s serial executor. The returned task can be cancelled.
 */
package gallalix;

import android.os.AsyncTask;

public class ScanManager {
    private static final ScanManager INSTANCE = new ScanManager();

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a ScanTask off the main thread and returns it. The two flags are the caller's options;
     * this scan has none and ignores them.
     */
    public AsyncTask<Void, Void, Void> startScan(ScanListener listener, boolean deep, boolean silent) {
        return new ScanTask(listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
