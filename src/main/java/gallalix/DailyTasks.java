/*
 * Holds a static schedule hook whose body does nothing.
 */
package gallalix;

public class DailyTasks {
    /** Schedules the daily tasks; none are scheduled yet. */
    public static void schedule() {
    }
}
