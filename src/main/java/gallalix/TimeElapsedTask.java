/*
 * Package-level subclass that passes the hours, callback and action name unchanged to
 * TimeElapsedTrigger.
 */
package gallalix;

class TimeElapsedTask extends TimeElapsedTrigger {

    public TimeElapsedTask(int hours, TimeElapsedCallback cb, String action) {
        super(hours, cb, action);
    }

}
