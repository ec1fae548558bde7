/*
 * Runs a task either on a background thread or the main thread.
 */
package cn.brivovia.accountsdk.core.config;

import android.support.annotation.NonNull;

public interface ITaskExecutor {

  void runOnBackground(@NonNull Runnable task);

  void runOnMainThread(@NonNull Runnable task);
}
