/*
 * Dispatches Runnables by TaskMode. UI work is posted to the main-thread Handler, NETWORK work
 * goes to a cached pool that grows as needed, and BACKGROUND and FILE each get one single-thread
 * executor, so tasks in those two modes run one at a time, in order. Pools are created lazily on
 * first use. A delayed non-UI task waits on a shared timer thread, which then hands it to the pool
 * for its mode.
 */
package cn.brivovia.accountsdk.base.taskpool;

import android.os.Handler;
import android.os.Looper;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks by mode: UI tasks on the main thread's Handler, the other modes each on their own
 * worker pool, whose threads are named after the mode so isInTaskThread can tell them apart.
 */
public class TaskPool {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<TaskMode, ExecutorService> executors = new EnumMap<>(TaskMode.class);
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(newFactory("TaskPool-timer"));
    /**
     * Read by the factories as each thread is created, so setting it affects only threads made
     * afterwards.
     */
    private static volatile Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    private static ThreadFactory newFactory(final String prefix) {
        return new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                // Produces names such as NETWORK-1 and NETWORK-2, which isInTaskThread matches by
                // the mode-name prefix.
                Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
                if (uncaughtExceptionHandler != null) {
                    thread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
                }
                return thread;
            }
        };
    }

    /**
     * Synchronized, so concurrent first calls for a mode create only one executor.
     */
    private static synchronized ExecutorService executorOf(TaskMode mode) {
        ExecutorService executor = executors.get(mode);
        if (executor == null) {
            executor = mode == TaskMode.NETWORK ? Executors.newCachedThreadPool(newFactory(mode.name()))
                    : Executors.newSingleThreadExecutor(newFactory(mode.name()));
            executors.put(mode, executor);
        }
        return executor;
    }

    public static boolean isInitialized() {
        // Always true: the handler and timer are built when the class loads, and the pools on
        // demand.
        return true;
    }

    public static void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        uncaughtExceptionHandler = handler;
    }

    public static void execute(TaskMode mode, Runnable task) {
        if (mode == TaskMode.UI) {
            mainHandler.post(task);
        } else {
            executorOf(mode).execute(task);
        }
    }

    public static void execute(TaskMode mode, Runnable task, long delayMillis) {
        executeDelayed(mode, task, delayMillis);
    }

    public static void executeDelayed(final TaskMode mode, final Runnable task, long delayMillis) {
        if (mode == TaskMode.UI) {
            mainHandler.postDelayed(task, delayMillis);
        } else {
            // The timer only waits; the task itself runs on its mode's pool. For example, a FILE
            // task delayed 500 ms joins the FILE queue after 500 ms and may then wait behind
            // earlier FILE tasks.
            timer.schedule(new Runnable() {
                @Override
                public void run() {
                    execute(mode, task);
                }
            }, delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    public static void runDelayed(TaskMode mode, Runnable task, long delayMillis) {
        executeDelayed(mode, task, delayMillis);
    }

    public static boolean isInTaskThread(TaskMode mode) {
        if (mode == TaskMode.UI) {
            // Recognises the main thread by its Looper, not by thread name.
            return Looper.myLooper() == Looper.getMainLooper();
        }
        // Names from newFactory are the mode name plus a dash, so BACKGROUND-1 matches BACKGROUND.
        return Thread.currentThread().getName().startsWith(mode.name() + "-");
    }

    public static boolean isCurrentThread(TaskMode mode) {
        return isInTaskThread(mode);
    }
}
