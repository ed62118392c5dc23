/*
 * An immutable holder of hours, callback and action, all public and final; it does no timing of
 * its own.
 */
package gallalix;

/**
 * A task for TimeElapsedReceiver: its callback fires once, when hours have passed since the first
 * registration of its action.
 */
public class TimeElapsedTrigger {
    public final int hours;
    public final TimeElapsedCallback callback;
    public final String action;

    public TimeElapsedTrigger(int hours, TimeElapsedCallback callback, String action) {
        this.hours = hours;
        this.callback = callback;
        this.action = action;
    }
}
