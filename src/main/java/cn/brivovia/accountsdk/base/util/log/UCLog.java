/*
 * Writes log lines to Android's Log with a tag naming the calling class, method and line, read
 * from the current stack trace. logError, logInfo, logDebug and logWarn print only in CommonConst
 * debug or test mode; debug, verbose, info, log, warn and error also print once setDebugMode(true)
 * sets debugEnabled. A message is all arguments concatenated, and no arguments logs nothing. The
 * throwable variants put the stack trace text before the other values.
 */
package cn.brivovia.accountsdk.base.util.log;

import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.accountsdk.base.adapter.CommonConst;
import cn.brivovia.accountsdk.base.util.CollectionUtil;
import cn.brivovia.accountsdk.base.util.ExceptionUtil;

/**
 * 全局log输出
 *
 */
public class UCLog {

    public static void logThrowableError(Throwable e, Object... values) {
        // The trace string and the joined values are passed as two values, so they are
        // concatenated with no separator between them.
        logError(ExceptionUtil.getStackTraceString(e),messageOrEmpty(values));
    }

    public static void logError(Object... values) {
        if(!CommonConst.isDebugOrTestMode()) {
            return ;
        }
        // buildMessage returns null when there are no values, and TextUtils.isEmpty treats null as
        // empty.
        String message = buildMessage(values);
        if(TextUtils.isEmpty(message)) {
            return ;
        }
        Log.e(callerTag(),message);
    }

    public static void logInfo(Object... values) {
        if(!CommonConst.isDebugOrTestMode()) {
            return ;
        }
        String message = buildMessage(values);
        if(TextUtils.isEmpty(message)) {
            return ;
        }
        Log.i(callerTag(),message);
    }

    public static void logDebug(Object... values) {
        if(!CommonConst.isDebugOrTestMode()) {
            return ;
        }
        String message = buildMessage(values);
        if(TextUtils.isEmpty(message)) {
            return ;
        }
        Log.d(callerTag(),message);
    }

    public static void logThrowableWarn(Throwable e,Object... values) {
        logWarn(ExceptionUtil.getStackTraceString(e),messageOrEmpty(values));
    }

    public static void logWarn(Object... values) {
        if(!CommonConst.isDebugOrTestMode()) {
            return ;
        }
        String message = buildMessage(values);
        if(TextUtils.isEmpty(message)) {
            return;
        }
        Log.w(callerTag(),message);
    }



    /**
     * Only the print family reads this flag; setDebugMode is the only writer.
     */
    private static boolean debugEnabled;

    /**
     * Turns logging on for the stats SDK, which has no debug or test mode of its own.
     */
    public static void setDebugMode(boolean debug) {
        debugEnabled = debug;
    }

    public static void debug(Object... values) {
        print(Log.DEBUG, values);
    }

    public static void verbose(Object... values) {
        print(Log.VERBOSE, values);
    }

    public static void info(Object... values) {
        print(Log.INFO, values);
    }

    public static void log(Object... values) {
        print(Log.INFO, values);
    }

    public static void warn(Object... values) {
        print(Log.WARN, values);
    }

    public static void error(Throwable e, Object... values) {
        print(Log.ERROR, ExceptionUtil.getStackTraceString(e), messageOrEmpty(values));
    }

    private static void print(int priority, Object... values) {
        if (!debugEnabled && !CommonConst.isDebugOrTestMode()) {
            return;
        }
        String message = buildMessage(values);
        if (!TextUtils.isEmpty(message)) {
            // For debug(...), frames 2 to 4 are callerTag(int), print and debug, so frame 5 is the
            // code that called debug.
            Log.println(priority, callerTag(5), message);
        }
    }

    private static String buildMessage(Object[] values) {
        if(!CollectionUtil.isEmpty(values)) {
            StringBuilder builder = new StringBuilder();
            for (Object value : values) {
                // StringBuilder.append(Object) writes "null" for a null value.
                builder.append(value);
            }
            return builder.toString();
        }
        return null;
    }

    private static String messageOrEmpty(Object[] values) {
        String message = buildMessage(values);
        return message == null ? "" : message;
    }

    private static String callerTag() {
        return callerTag(5);
    }

    private static String callerTag(int index) {
        StackTraceElement[] stackn = Thread.currentThread().getStackTrace();
        if(stackn.length > 0) {
            StackTraceElement caller;
            // The index skips the thread-trace frames, callerTag and the UCLog methods above it. Through
            // logThrowableError or logThrowableWarn, the tag names that wrapper instead.
            if(stackn.length > index) {
                caller = stackn[index];
            } else {
                // A stack shorter than index + 1 falls back to its last, outermost frame.
                caller = stackn[stackn.length - 1];
            }
            StringBuilder builder = new StringBuilder();
            // Example tag: "com.example.Foo onClick 42 #".
            builder.append(caller.getClassName()).append(" ")
                    .append(caller.getMethodName()).append(" ")
                    .append(caller.getLineNumber()).append(" #");
            return builder.toString();
        } else {
            return "";
        }
    }

}
