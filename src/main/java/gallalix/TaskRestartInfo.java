/*
 * Builds restart tasks that pair the restart action with a time one hour ahead, measured from the
 * wall clock when the task is created.
 */
package gallalix;

/**
 * A task for TaskScheduler: the action to broadcast and when.
 */
public class TaskRestartInfo {
    /** A restart check runs again one hour later. */
    static final long RESTART_DELAY = 60 * 60 * 1000L;

    public final String action;
    public final long triggerAt;

    private TaskRestartInfo(String action, long triggerAt) {
        this.action = action;
        this.triggerAt = triggerAt;
    }

    public static TaskRestartInfo create() {
        // Now plus 3,600,000 ms, a wall-clock time that TaskScheduler hands to an RTC alarm.
        return new TaskRestartInfo(ActionRegistry.TASK_RESTART_ACTION, System.currentTimeMillis() + RESTART_DELAY);
    }
}
