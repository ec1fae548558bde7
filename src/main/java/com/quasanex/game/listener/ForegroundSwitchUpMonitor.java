/*
 * Tracks whether the app is in the foreground by counting started activities through lifecycle
 * callbacks registered on the Application. The count rises in onActivityStarted and falls in
 * onActivityStopped. The static flag turns true when the count goes from 0 to 1 and false when it
 * drops back to 0. Call init only once, because a second call registers another callback and every
 * activity would then be counted twice.
 */
package com.quasanex.game.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quasanex.game.util.LogUtil;

/**
 * 前后台切换监听
 */
public enum ForegroundSwitchUpMonitor {

    INSTANCE;

    public static final String TAG = "ForegroundSwitchUpMonitor";

    /**
     * Changed only from lifecycle callbacks, which the framework delivers on the main thread.
     */
    private int mActivityCount;

    public static boolean sAppIntoForeground = false;

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtil.logDebug(TAG, "onActivityStarted, activity = " + activity.getClass().getSimpleName());

                mActivityCount++;

                // When one activity opens another, the new one starts before the old one stops, so
                // the count goes 1, 2, 1 and a screen switch never reaches 0.
                if (mActivityCount == 1) {
                    // 应用程序进入前台
                    sAppIntoForeground = true;
                }
            }
            @Override
            public void onActivityResumed(Activity activity) {}
            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {

                mActivityCount--;

                if (mActivityCount == 0) {
                    // 应用程序切换到后台
                    sAppIntoForeground = false;

                    onAppBackground();
                }
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    private void onAppBackground() {
        LogUtil.logDebug(TAG, "应用切换到后台");
    }

}
