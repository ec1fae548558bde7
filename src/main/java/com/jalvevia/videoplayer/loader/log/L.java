/*
 * Static helpers that write debug, info or error messages, or a throwable with its stack trace, to
 * Android's log under one fixed tag.
 */
package com.jalvevia.videoplayer.loader.log;

import android.util.Log;

/**
 * The video player loader's log, under one tag.
 */
public class L {
    private static final String TAG = "VideoPlayerLoader";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
