// Stand-in for utilcode 1.x com.blankj.utilcode.util.LogUtils: writes the given contents to logcat.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(Object... contents) {
        log(Log.DEBUG, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, contents);
    }

    public static void a(Object... contents) {
        log(Log.ASSERT, contents);
    }

    /**
     * Joins contents with commas under one fixed tag, not the library's caller-based tag and
     * layout.
     */
    private static void log(int priority, Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(content instanceof Throwable ? Log.getStackTraceString((Throwable) content) : String.valueOf(content));
        }
        Log.println(priority, TAG, sb.toString());
    }
}
