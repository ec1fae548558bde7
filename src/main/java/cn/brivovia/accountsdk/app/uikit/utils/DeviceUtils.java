/*
 * Returns the display density, the dp-to-pixel scale, of a context's resources.
 */
package cn.brivovia.accountsdk.app.uikit.utils;

import android.content.Context;

public class DeviceUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
