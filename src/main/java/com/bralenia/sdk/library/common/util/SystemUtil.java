/*
 * Static helpers reading device and app details from Build, Settings.Secure, TelephonyManager,
 * WifiManager and PackageManager. IMEI and IMSI are cached in static fields after the first
 * non-null read. A null result or a failure is not cached, so later calls try again. The other
 * helpers read fresh values on each call. Failures in the context-based helpers are printed and
 * turned into null, "" or a default value, except where noted below.
 */
package com.bralenia.sdk.library.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class SystemUtil {
    private static String deviceId;
    private static String subscriberId;

    /**
     * @功能 获取操作系统平台版本 2.2/2.3/4.0
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @功能 获取设备型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * @功能 获取品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * @功能 获取IMEI号
     */
    public static String getDeviceId(Context context) {
        // Any exception from getDeviceId, such as a SecurityException when phone-state permission
        // is missing, is printed, and null is returned.
        if (deviceId == null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                try {
                    deviceId = telephonyManager.getDeviceId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return deviceId;
    }

    /**
     * @功能 获取IMSI号
     */
    public static String getSubscriberId3(Context context) {
        if (subscriberId == null) {
            try {
                // A null manager here raises a NullPointerException, which the same catch prints,
                // returning the cached value, which is still null.
                TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                subscriberId = mTelephonyMgr.getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return subscriberId;
    }

    /**
     * @功能 获取MAC地址
     */
    public static String getMacAddress(Context context) {
        // Gives "" when there is no WifiManager or connection info, or when a call throws. A null
        // from getMacAddress itself is returned as null.
        String macAddress = "";
        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = (null == manager ? null : manager.getConnectionInfo());
            if (null != info) {
                macAddress = info.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * @功能 获取Android ID
     */
    public static String getAndroidId(Context context) {
        String str = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return str == null ? "" : str;
    }

    /**
     * @功能 系统所升级到的API级别
     */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * @功能 获取应用版本名
     */
    public static String getAppVersionName(Context context) {
        PackageInfo packInfo = null;
        try {
            // Only NameNotFoundException is caught, and it leads to the default "1.0.0"; any other
            // exception reaches the caller.
            packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (packInfo == null ? "1.0.0" : packInfo.versionName);
    }
}
