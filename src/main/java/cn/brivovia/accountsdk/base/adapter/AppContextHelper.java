/*
 * Adds context and package lookups on top of the inherited helper. The context comes from
 * utilcode's Utils, and the version name and code come from this app's PackageInfo.
 */
package cn.brivovia.accountsdk.base.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

/**
 * The account SDK's names for the app context helper it shares with the rest of the app.
 */
public class AppContextHelper extends com.zenrotor.sdkjar.util.AppContextHelper {

    public static Context getContext() {
        return Utils.getApp();
    }

    public static String getPackageName() {
        return getPackageName2();
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static String getVersionCode() {
        PackageInfo info = getPackageInfo();
        // Returned as text, e.g. code 42 gives "42"; empty when the lookup fails.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo getPackageInfo() {
        try {
            return getPackageManager2().getPackageInfo(getPackageName2(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
