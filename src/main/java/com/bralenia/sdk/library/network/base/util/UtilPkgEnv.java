package com.bralenia.sdk.library.network.base.util;

import android.content.Context;

/**
 * The context and debug switch the stats SDK's utilities run with.
 */
public class UtilPkgEnv {

    private static Context context;

    public static void setContext(Context context) {
        UtilPkgEnv.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setDebug(boolean debug) {
        UCLog.setDebugMode(debug);
    }
}
