/*
 * Checks CommonConst's debug-or-test flag on every call, so a change of mode takes effect at once;
 * errors skip the check and are always logged.
 */
package cn.brivovia.accountsdk.app.adapter.impl;

import android.util.Log;

import cn.brivovia.accountsdk.base.adapter.CommonConst;
import cn.brivovia.accountsdk.core.config.ILogExecutor;

/**
 * Writes the core's log to logcat in debug or test mode.
 */
public class LogExecutorImpl implements ILogExecutor {

    @Override
    public void logDebug(String tag, String msg) {
        if (CommonConst.isDebugOrTestMode()) {
            // String.valueOf turns a null message into the text null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    @Override
    public void logInfo(String tag, String msg) {
        if (CommonConst.isDebugOrTestMode()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    @Override
    public void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
