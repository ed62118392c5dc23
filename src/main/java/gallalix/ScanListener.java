/*
 * Callbacks a ScanTask calls at start, per folder, per category, and when it finishes or is
 * cancelled.
 */
package gallalix;

/**
 * Told of a ScanTask's course. onScanProgress and onCategoryScanned come on the scan's thread, the
 * others on the main thread.
 */
public interface ScanListener {
    void onScanStart();

    void onScanProgress(String path, int percent, long foundSize);

    void onCategoryScanned(TrashType category, long size);

    void onScanComplete();

    void onScanStopped();
}
