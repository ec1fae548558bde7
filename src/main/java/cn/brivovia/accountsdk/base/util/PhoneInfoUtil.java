/*
 * Passes the app context to the common library's identifier getters, and reads this package's
 * first install time from the PackageManager.
 */
package cn.brivovia.accountsdk.base.util;

import com.bralenia.sdk.library.common.util.SystemUtil;

import cn.brivovia.accountsdk.base.adapter.AppContextHelper;

/**
 * Device identifiers of the common library's SystemUtil, on the app context.
 */
public class PhoneInfoUtil {

    public static String getImei() {
        return SystemUtil.getDeviceId(AppContextHelper.getContext());
    }

    public static String getImsi() {
        return SystemUtil.getSubscriberId3(AppContextHelper.getContext());
    }

    public static String getMacAddress() {
        return SystemUtil.getMacAddress(AppContextHelper.getContext());
    }

    public static String getOsId() {
        return SystemUtil.getAndroidId(AppContextHelper.getContext());
    }

    public static long getInstallTime() {
        // Milliseconds since the epoch of the first install; 0 if the package lookup throws.
        try {
            return AppContextHelper.getPackageManager2()
                    .getPackageInfo(AppContextHelper.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }
}
