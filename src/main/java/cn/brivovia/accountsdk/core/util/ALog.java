/*
 * Static logging facade that forwards tag and message pairs to one shared ILogExecutor. Until
 * setLogExecutor supplies a non-null executor, every log call is silently dropped.
 */
package cn.brivovia.accountsdk.core.util;

import cn.brivovia.accountsdk.core.config.ILogExecutor;

public class ALog {

    /**
     * Shared by all callers. Setting it back to null turns logging off again.
     */
    private static ILogExecutor logExecutor;

    public static void setLogExecutor(ILogExecutor executor) {
        logExecutor = executor;
    }

    public static void logVerbose(String tag, String msg) {
        if (logExecutor != null) {
            logExecutor.logDebug(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (logExecutor != null) {
            logExecutor.logInfo(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (logExecutor != null) {
            logExecutor.logError(tag, msg);
        }
    }

    public static boolean isEnabled() {
        return false;
    }
}
