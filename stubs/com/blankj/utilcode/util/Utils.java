// Stand-in for utilcode 1.x com.blankj.utilcode.util.Utils: keeps the Application for the other helpers.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application sApplication;

    public static void init(Application app) {
        sApplication = app;
    }

    public static Application getApp() {
        return sApplication;
    }
}
