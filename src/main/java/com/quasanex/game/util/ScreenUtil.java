package com.quasanex.game.util;

import android.app.Activity;

/**
 * Screen settings; the status bar ones are StatusBarUtil's.
 */
public class ScreenUtil {

    public static void setTransparentStatusBar(Activity activity, boolean darkIcons) {
        StatusBarUtil.setTransparentStatusBar(activity, darkIcons);
    }
}
