/*
 * Holds only a log tag constant and declares no methods.
 */
package com.bralenia.sdk.library.common.util;

public class StreamUtil {
    private static final String TAG = "StreamUtil";
}
