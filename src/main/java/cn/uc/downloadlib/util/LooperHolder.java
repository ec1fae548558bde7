package cn.uc.downloadlib.util;

import android.os.Looper;

/**
 * The looper given at init; task callbacks are posted to it when the task has none of its own.
 */
public class LooperHolder {
    private static volatile Looper looper;

    public static void setLooper(Looper callbackLooper) {
        looper = callbackLooper;
    }

    public static Looper getLooper() {
        return looper;
    }
}
