// Stand-in for utilcode 1.x com.blankj.utilcode.util.SizeUtils: dp to pixel conversion.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class SizeUtils {
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
