// Stand-in for utilcode 1.x com.blankj.utilcode.util.BarUtils: shows or hides the status bar.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.view.WindowManager;

public final class BarUtils {
    public static void setStatusBarVisibility(Activity activity, boolean isVisible) {
        if (isVisible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
