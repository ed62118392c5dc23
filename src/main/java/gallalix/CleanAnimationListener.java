/*
 * A listener with start, progress and end callbacks for a clean, plus one end callback for the
 * quick rescan.
 */
package gallalix;

/**
 * Callbacks of the circle's clean and quick-rescan animations.
 */
public interface CleanAnimationListener {
    void onCleanAnimationStart();

    /** Percent of the clean sweep done. */
    void onCleanAnimationProgress(int progress);

    void onCleanAnimationEnd();

    void onFakeScanAnimationEnd();
}
