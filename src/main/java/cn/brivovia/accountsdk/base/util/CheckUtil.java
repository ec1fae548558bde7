package cn.brivovia.accountsdk.base.util;

import android.util.Log;

/**
 * Assertions for states the code expects never to reach: a failed check is logged with the stack
 * of the caller, and the caller goes on.
 */
public class CheckUtil {

    public static void fail() {
        fail("check failed");
    }

    public static void fail(String message) {
        Log.w("CheckUtil", message, new IllegalStateException(message));
    }

    public static void assertFail(String message) {
        fail(message);
    }

    public static void assertTrue(boolean condition) {
        check(condition);
    }

    public static void assertTrue(boolean condition, String message) {
        check(condition, message);
    }

    public static void checkTrue(boolean condition) {
        check(condition);
    }

    public static void checkTrueWithMessage(boolean condition, String message) {
        check(condition, message);
    }

    public static void verify(boolean condition) {
        check(condition);
    }

    public static void check(boolean condition) {
        if (!condition) {
            fail();
        }
    }

    public static void check(boolean condition, String message) {
        if (!condition) {
            fail(message);
        }
    }
}
