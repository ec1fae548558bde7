/*
 * Gates Android log output behind a static enabled flag and a level threshold; each method returns
 * the Log call's result, or 0 when output is suppressed.
 */
package com.quasanex.game.util;

import android.util.Log;

/**
 * 类描述：系统日志打印控制类
 */
public final class LogUtil {

    /**
     * Ordinal order matters: a message prints when the configured level sits at or after its own,
     * so DEBUG allows all four methods and DEFAULT allows none.
     */
    public enum LogLevel {
        DEFAULT, ERROR, WARNING, INFO, DEBUG;
    }

    /**
     * Starts false, so nothing is logged until it is switched on.
     */
    private static boolean enabled;
    private static LogLevel level = LogLevel.DEBUG;
    private static int maxLength = 2000;

    public static int logDebug(String tag, String msg) {
        int result = 0;
        if (enabled && level.compareTo(LogLevel.DEBUG) >= 0) {
            int strLength = msg.length();
            int start = 0;
            int end = maxLength;
            // Splits long text into 2000-character chunks and appends the chunk index to the tag.
            // For example, 4500 characters log as tag0, tag1 and tag2, the last with 500
            // characters. At most 100 chunks are written.
            for (int i = 0; i < 100; i++) {
                // 剩下的文本还是大于规定长度则继续重复截取并输出
                if (strLength > end) {
                    result = Log.d(tag + i, msg.substring(start, end));
                    start = end;
                    end += maxLength;
                } else {
                    result = Log.d(tag + i, msg.substring(start, strLength));
                    break;
                }
            }
        }
        return result;
    }

    public static int logInfo(String tag, String msg) {
        int result = 0;
        if (enabled && level.compareTo(LogLevel.INFO) >= 0) {
            result = Log.i(tag, msg);
        }
        return result;
    }

    public static int logWarning(String tag, String msg) {
        int result = 0;
        if (enabled && level.compareTo(LogLevel.WARNING) >= 0) {
            result = Log.w(tag, msg);
        }
        return result;
    }

    public static int logError(String tag, String msg) {
        int result = 0;
        if (enabled && level.compareTo(LogLevel.ERROR) >= 0) {
            result = Log.e(tag, msg);
        }
        return result;
    }
}
