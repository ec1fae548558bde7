/*
 * Sends log lines to android.util.Log under a fixed tag, choosing debug, info, warn or error level
 * per method.
 */
package cn.uc.downloadlib.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log; one instance per class name, which is the log tag.
 */
public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String name) {
        // Builds a new instance on every call; nothing is cached per name.
        return new Logger(name);
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void debug(String format, Object... args) {
        // With no arguments the text goes out unformatted, so a literal '%' in a plain message is
        // not parsed as a format specifier.
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }

    public void debug(Throwable e) {
        Log.d(tag, String.valueOf(e), e);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }

    public void warn(String format, Object... args) {
        // Unlike debug, this always runs String.format, even when no arguments are given.
        Log.w(tag, String.format(format, args));
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    public void error(Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public void logError(Throwable e) {
        // Logs at error level, while logException logs the same text and stack at warn level.
        Log.e(tag, String.valueOf(e), e);
    }

    public void logException(Throwable e) {
        Log.w(tag, String.valueOf(e), e);
    }

    public void log(String subTag, String message) {
        // Logs at info level with the subTag as a prefix, as in "net: done".
        Log.i(tag, subTag + ": " + message);
    }
}
