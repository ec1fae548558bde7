/*
 * Converts dp to pixels using the app's density, rounding to nearest; e.g. 10dp at density 2.75
 * gives 28.
 */
package cn.brivovia.accountsdk.base.util;

import cn.brivovia.accountsdk.base.adapter.AppContextHelper;

public class ResolutionUtil {

    public static int dpToPx(float dp) {
        return (int) (dp * AppContextHelper.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(int dip) {
        return dpToPx(dip);
    }
}
