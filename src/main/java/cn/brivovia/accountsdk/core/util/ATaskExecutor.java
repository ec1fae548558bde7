/*
 * Static dispatcher that passes Runnables to one shared ITaskExecutor, either for background work
 * or for the main thread. Before setExecutor runs, submitted tasks are discarded without running.
 */
package cn.brivovia.accountsdk.core.util;

import cn.brivovia.accountsdk.core.config.ITaskExecutor;

public class ATaskExecutor {

    private static ITaskExecutor executor;

    public static void setExecutor(ITaskExecutor executor) {
        ATaskExecutor.executor = executor;
    }

    public static void execute(Runnable runnable) {
        if (executor != null) {
            executor.runOnBackground(runnable);
        }
    }

    public static void post(Runnable runnable) {
        if (executor != null) {
            executor.runOnMainThread(runnable);
        }
    }
}
