/*
 * Collects what the SDK is configured with: storage, task and log executors, a login runtime, an
 * error handler, a login state listener, a history migration callback, an Android Context and an
 * enabled flag. The nested Builder fills a single Configuration directly through its private
 * fields, and build hands that same object back. The outer class exposes getters only.
 */
package cn.brivovia.accountsdk.core.config;

import android.content.Context;
import android.support.annotation.NonNull;

public class Configuration {

  /**
   * Stays false unless the builder sets it; every other field except context stays null until its
   * setter is called.
   */
  private boolean enabled = false;
  private IStorageExecutor storageExecutor;
  private ITaskExecutor taskExecutor;
  private ILogExecutor logExecutor;
  private ILoginErrorHandler loginErrorHandler;
  private Context context;
  private OnLoginStateChangeListener loginStateChangeListener;
  private ILoginRuntime loginRuntime;
  private IHistoryMigrationCallback historyMigrationCallback;

  public IStorageExecutor getStorageExecutor() {
    return storageExecutor;
  }

  public ITaskExecutor getTaskExecutor() {
    return taskExecutor;
  }

  public ILogExecutor getLogExecutor() {
    return logExecutor;
  }

  public ILoginErrorHandler getLoginErrorHandler() {
    return loginErrorHandler;
  }

  public Context getContext() {
    return context;
  }

  public OnLoginStateChangeListener getLoginStateChangeListener() {
    return loginStateChangeListener;
  }

  public ILoginRuntime getLoginRuntime() {
    return loginRuntime;
  }

  public IHistoryMigrationCallback getHistoryMigrationCallback() {
    return historyMigrationCallback;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public static final class Builder {

    /**
     * The builder writes into this single instance, so setters called after build still change the
     * returned Configuration, and repeated builds return the same object.
     */
    private Configuration config = new Configuration();

    public Builder(@NonNull Context context) {
      this.config.context = context;
    }

    @NonNull
    public Builder setStorageExecutor(@NonNull IStorageExecutor executor) {
      this.config.storageExecutor = executor;
      return this;
    }

    @NonNull
    public Builder setTaskExecutor(@NonNull ITaskExecutor executor) {
      this.config.taskExecutor = executor;
      return this;
    }

    @NonNull
    public Builder setLogExecutor(ILogExecutor executor) {
      this.config.logExecutor = executor;
      return this;
    }

    @NonNull
    public Builder setLoginErrorHandler(ILoginErrorHandler handler) {
      this.config.loginErrorHandler = handler;
      return this;
    }

    @NonNull
    public Builder setLoginRuntime(ILoginRuntime runtime) {
      this.config.loginRuntime = runtime;
      return this;
    }

    @NonNull
    public Builder setLoginStateChangeListener(OnLoginStateChangeListener listener) {
      this.config.loginStateChangeListener = listener;
      return this;
    }

    @NonNull
    public Builder setEnabled(boolean enabled) {
      this.config.enabled = enabled;
      return this;
    }

    @NonNull
    public Builder setHistoryMigrationCallback(IHistoryMigrationCallback callback) {
      this.config.historyMigrationCallback = callback;
      return this;
    }

    /**
     * Nothing is validated here, so the getters return null for any collaborator that was never
     * set.
     */
    public Configuration build() {
      return this.config;
    }
  }
}
