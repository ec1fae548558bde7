/*
 * Hands each task from the core to TaskPool without wrapping it: background work runs in
 * TaskMode.BACKGROUND and main-thread work runs in TaskMode.UI.
 */
package cn.brivovia.accountsdk.app.adapter.impl;

import android.support.annotation.NonNull;

import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.core.config.ITaskExecutor;

public class DefaultTaskExecutorImpl implements ITaskExecutor {

    @Override
    public void runOnBackground(@NonNull Runnable task) {
        TaskPool.execute(TaskMode.BACKGROUND, task);
    }

    @Override
    public void runOnMainThread(@NonNull Runnable task) {
        TaskPool.execute(TaskMode.UI, task);
    }
}
