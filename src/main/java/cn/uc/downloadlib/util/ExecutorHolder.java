package cn.uc.downloadlib.util;

import java.util.concurrent.ExecutorService;

/**
 * The thread pool given at init; tasks run their requests on it.
 */
public class ExecutorHolder {
    private static volatile ExecutorService executor;

    public static void setExecutor(ExecutorService executorService) {
        executor = executorService;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }
}
