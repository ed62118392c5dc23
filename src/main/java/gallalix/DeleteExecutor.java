/*
 * Delete tasks go to TaskExecutor.executeSerially rather than to a general pool.
 */
package gallalix;

/**
 * Runs deletes one after another on a background thread: TaskExecutor's serial thread.
 */
public class DeleteExecutor {

    public static void execute(Runnable task) {
        TaskExecutor.executeSerially(task);
    }
}
