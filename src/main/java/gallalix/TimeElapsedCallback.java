/*
 * The single method a TimeElapsedTrigger runs once its time has passed.
 */
package gallalix;

public interface TimeElapsedCallback {
    void onTimeElapsed();
}
