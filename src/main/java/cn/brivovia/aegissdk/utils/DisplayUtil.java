/*
 * Returns the screen density scale factor from the given Context's display metrics.
 */
package cn.brivovia.aegissdk.utils;

import android.content.Context;

public class DisplayUtil {

	private static Context appContext;

	public static float getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

}
