/*
 * Offers three ways to run work: a shared thread pool, a single thread that runs tasks in
 * submission order, and delayed posting to the main looper. The pool lives in a lazily created
 * singleton that init can create ahead of time, while the serial executor and the thread factory
 * are static and exist once the class loads; both executors name their threads from the same
 * counter.
 */
package gallalix;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
    private static TaskExecutor inst;
    
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "TooboxThread #" + threadNumber.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(200);

    /**
     * Runs five core threads; with the queue capped at 200, extra threads up to 50 start only once
     * 200 tasks are waiting, idle extras exit after 1 second, and beyond both limits execute
     * throws RejectedExecutionException.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 50, 1, TimeUnit.SECONDS, workQueue,
            threadFactory);

    /** One thread: tasks run one after another in their order. */
    private static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor(threadFactory);

    private TaskExecutor() {
    }

    public static synchronized TaskExecutor getInstance() {
        if (inst == null) {
            inst = new TaskExecutor();
        }
        return inst;
    }

    public static void init() {
        getInstance();
    }

    public static void execute(Runnable r) {
        getInstance().executor.execute(r);
    }

    public static void executeSerially(Runnable r) {
        serialExecutor.execute(r);
    }

    /** Runs on the main thread after delayMillis. */
    public static void executeDelayed(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }
}
