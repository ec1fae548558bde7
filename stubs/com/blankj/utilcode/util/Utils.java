// Stand-in for utilcode 1.x com.blankj.utilcode.util.Utils: keeps the Application for the other helpers.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application sApplication;

    public static void init(Application app) {
        sApplication = app;
    }

    /** Before init, the process's application (as the library finds it through ActivityThread). */
    public static Application getApp() {
        if (sApplication == null) {
            try {
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return sApplication;
    }
}
