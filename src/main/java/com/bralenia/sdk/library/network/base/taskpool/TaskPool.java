/*
 * Forwards each call to the account SDK's TaskPool, turning the stats SDK's TaskMode into the
 * account SDK's mode through the mode field of the same name.
 */
package com.bralenia.sdk.library.network.base.taskpool;

/**
 * The account SDK's TaskPool, taking the stats SDK's modes.
 */
public class TaskPool {

    public static boolean isInitialized() {
        return cn.brivovia.accountsdk.base.taskpool.TaskPool.isInitialized();
    }

    public static void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        cn.brivovia.accountsdk.base.taskpool.TaskPool.setUncaughtExceptionHandler(handler);
    }

    public static void execute(TaskMode mode, Runnable task) {
        // A null mode throws NullPointerException here, before anything is queued.
        cn.brivovia.accountsdk.base.taskpool.TaskPool.execute(mode.mode, task);
    }

    public static boolean isInThread(TaskMode mode) {
        return cn.brivovia.accountsdk.base.taskpool.TaskPool.isInTaskThread(mode.mode);
    }

    public static boolean isCurrentThread(TaskMode mode) {
        // Returns the same answer as isInThread.
        return isInThread(mode);
    }
}
