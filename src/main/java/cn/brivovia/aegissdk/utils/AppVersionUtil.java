/*
 * Reads this app's versionCode through the package manager, returning -1 when the lookup throws
 * anything.
 */
package cn.brivovia.aegissdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppVersionUtil {
	public static long getVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (Exception e) {
			return -1;
		}
	}
}
