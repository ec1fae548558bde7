/*
 * Decides whether a click is a fast repeat by comparing it with the last click recorded in two
 * static fields. All callers and all views share these fields. A click is a repeat only when it
 * hits the same view id as the last recorded click within the interval.
 */
package com.quasanex.game.aspectjx;

import android.view.View;

import com.quasanex.game.util.LogUtil;

/**
 * 快速点击的工具类
 */
public final class XClickUtil {

    private static final String tag = "XClickUtil";
    /**
     * Both start at 0, so the first call passes because the current time is far beyond any
     * interval.
     */
    private static int lastViewId;
    private static long lastClickTime;
    public static boolean isFastDoubleClick(View v, long intervalMillis) {
        LogUtil.logDebug(tag, " AOP isFastDoubleClick v = " + v);
        int viewId = v.getId();

        long time = System.currentTimeMillis();
        // Math.abs keeps the gap positive even if the system clock moved backwards.
        long timeInterval = Math.abs(time - lastClickTime);
        LogUtil.logDebug(tag, " AOP isFastDoubleClick timeInterval < intervalMillis ? " + (timeInterval < intervalMillis) + ", mLastClickViewId = " + lastViewId + ", viewId = " + viewId);
        // With 500 ms and same-id taps at 0, 300 and 600 ms, the first passes and the second is
        // blocked but moves lastClickTime to 300. The third is then only 300 ms later and is
        // blocked too, so steady tapping stays blocked. Views sharing an id, including those with
        // no id, count as the same target.
        if (timeInterval < intervalMillis && viewId == lastViewId) {
            LogUtil.logDebug(tag, "AOP isFastDoubleClick TRUE");
            lastClickTime = time;

            return true;
        }
        lastClickTime = time;
        lastViewId = viewId;
        LogUtil.logDebug(tag, "AOP isFastDoubleClick FALSE");
        return false;
    }
}
