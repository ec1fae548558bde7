/*
 * Reads this app's install time and version from PackageManager, using UtilPkgEnv's context, and
 * returns 0 or an empty string when they can't be read.
 */
package com.bralenia.sdk.library.network.base.util;

import android.content.pm.PackageInfo;

/**
 * The app's own package facts, from the context set in UtilPkgEnv.
 */
public class PackageUtil {

    /**
     * Any failure, such as the context not having been set yet, gives null rather than an
     * exception.
     */
    private static PackageInfo getPackageInfo() {
        try {
            return UtilPkgEnv.getContext().getPackageManager().getPackageInfo(UtilPkgEnv.getContext().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static long getInstallTime() {
        PackageInfo info = getPackageInfo();
        // 0 stands for an install time that could not be read.
        return info == null ? 0 : info.firstInstallTime;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static String getVersionCode() {
        PackageInfo info = getPackageInfo();
        // The version code is returned as text, for example "42"; an empty string means it could
        // not be read.
        return info == null ? "" : String.valueOf(info.versionCode);
    }
}
