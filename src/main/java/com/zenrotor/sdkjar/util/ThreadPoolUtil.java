/*
 * Runs submitted Callables on one process-wide pool, created when SingleTonHolder is first
 * touched. With zero core threads and a SynchronousQueue, each task goes to an idle thread or a
 * newly started one. Nothing waits in a queue, there is no thread cap, and idle threads end after
 * 60 seconds.
 */
package com.zenrotor.sdkjar.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {
    public static ThreadPoolUtil getInstance() {
        return SingleTonHolder.INSTANCE;
    }
    //最大线程池
    private ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());

    private ThreadPoolUtil() {
    }

    public Future submit(Callable callable) {
        return executor.submit(callable);
    }

    public static class SingleTonHolder {
        public static final ThreadPoolUtil INSTANCE = new ThreadPoolUtil();
    }
}
