package gallalix;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs deletes one after another on a background thread.
 */
public class DeleteExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
