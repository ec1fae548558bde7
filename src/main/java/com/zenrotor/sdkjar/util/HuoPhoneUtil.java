/*
 * Collects device, network and app facts as strings or numbers for reporting. Several readers
 * catch their failures and fall back to a fixed value such as "", null, "1.0", "none" or 0 instead
 * of throwing. Telephony reads check READ_PHONE_STATE at runtime and return "" without it.
 * getUniqueId builds a lasting ID by trying the stored value, the device ID, the Android ID and
 * then a random UUID, and it persists the winner through LocalApi.
 */
package com.zenrotor.sdkjar.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.zenrotor.sdkjar.util.local.LocalApi;

import java.io.File;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

@SuppressLint("HardwareIds")
public class HuoPhoneUtil {
    //sharepreference
    public static String SP_OPEN_COUNT_KEY = "sp_sdk_open_cnt";

    // 获取本地 IP
    public static String getLocalIpAddress() {
        String currentIp = null;
        try {
            // 获取本机所有的IP地址列表
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet.hasMoreElements();) {
                    InetAddress ia = inet.nextElement();
                    if (!(ia instanceof Inet6Address) && !"127.0.0.1".equals(ia.getHostAddress())) {
                        currentIp = ia.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return currentIp;
    }

    //获取用户代理
    public static String getUserAgent(Context context) {
        String userAgent = "";
        try {
            // Below KITKAT a temporary WebView supplies the string; any exception leaves "".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                userAgent = new WebView(context).getSettings().getUserAgentString();
            } else {
                userAgent = WebSettings.getDefaultUserAgent(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userAgent;
    }

    @RequiresPermission("android.permission.ACCESS_WIFI_STATE")
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wifiManager.getConnectionInfo();
        String macAddress;
        // A null MAC becomes the four-letter text "null" rather than a null reference.
        if (wi.getMacAddress() == null)
            macAddress = "null";
        else
            macAddress = wi.getMacAddress();

        return macAddress;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId2() {
        String id = null;
        try {
            // Without the permission the call is skipped, and a null result and an exception both
            // end as "".
            if (PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE))
                id = AppContextHelper.getTelephonyManager().getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (id == null)
            id = "";
        return id;
    }

    @SuppressLint("MissingPermission")
    public static String getSubscriberId2() {
        String uuid = null;
        try {
            if (PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE))
                uuid = AppContextHelper.getTelephonyManager().getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (uuid == null)
            uuid = "";
        return uuid;
    }

    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(AppContextHelper.getContentResolver2(), Settings.Secure.ANDROID_ID);
        // A null ID and one specific fixed value are both treated as absent and returned as "".
        if (androidId == null || "9774d56d682e549c".equals(androidId))
            androidId = "";

        return androidId;
    }

    /**
     * In-memory copy of the ID chosen by getUniqueId, kept for the life of the process.
     */
    private static String cachedDeviceId;

    public static String getUniqueId() {
        // The class lock makes concurrent first calls settle on one ID instead of each generating
        // its own UUID.
        synchronized (HuoPhoneUtil.class) {
            // Memory comes first, then the ID LocalApi stored earlier, so the value survives
            // process restarts.
            if (TextUtils.isEmpty(cachedDeviceId))
                cachedDeviceId = LocalApi.getInstance().getDeviceId();

            // With nothing stored, it tries the device ID, then the Android ID, then a random
            // UUID, which is never empty. The winner is stored for later runs. Example: no phone
            // permission and an empty Android ID lead to a new UUID that LocalApi keeps.
            if (TextUtils.isEmpty(cachedDeviceId)) {
                cachedDeviceId = getDeviceId2();
                if (TextUtils.isEmpty(cachedDeviceId))
                    cachedDeviceId = getAndroidId();
                if (TextUtils.isEmpty(cachedDeviceId))
                    cachedDeviceId = UUID.randomUUID().toString();

                LocalApi.getInstance().setDeviceId(cachedDeviceId);
            }
        }

        return cachedDeviceId;
    }

    //获取操作系统版本
    public static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    //制造商
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    //获取设备型号
    public static String getModel() {
        return Build.MODEL;
    }

    //获取屏幕宽高
    public static String getScreenResolution() {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = AppContextHelper.getWindowManager().getDefaultDisplay();
        // From API 17 getRealMetrics gives the full panel including system bars; older versions
        // report only the area apps can use. The result looks like "1080*2340".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }

        return dm.widthPixels + "*" + dm.heightPixels;
    }

    //获取网络类型
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static String getNetworkType() {
        String networkType = "";
        try {
            ConnectivityManager connectivityManager = AppContextHelper.getConnectivityManager();
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // No active network, a network that is not connected, or a type other than Wi-Fi or
            // mobile all leave "".
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = "WIFI";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String subTypeName = info.getSubtypeName();
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = "4G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            networkType = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            networkType = "2G";
                            break;

                        // Unlisted subtypes report their own subtype name, except TD-SCDMA, WCDMA
                        // and CDMA2000, which are matched case-insensitively and mapped to 3G.
                        default:
                            networkType = subTypeName;

                            if ("TD-SCDMA".equalsIgnoreCase(subTypeName) || "WCDMA".equalsIgnoreCase(subTypeName) || "CDMA2000".equalsIgnoreCase(subTypeName))
                                networkType = "3G";

                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return networkType;
    }

    // 应用版本
    public static String getAppVersionName() {
        // Stays "1.0" only when the package lookup fails; otherwise it is whatever versionName the
        // package declares.
        String versionName = "1.0";
        try {
            PackageManager packageManager = AppContextHelper.getPackageManager2();
            PackageInfo packageInfo = packageManager.getPackageInfo(AppContextHelper.getPackageName2(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return versionName;
    }

    //获取手机当前屏幕亮度
    public static int getScreenBrightness() {
        int val = 0;
        try {
            // Read straight from system settings; stays 0 when the setting is missing.
            val = Settings.System.getInt(Utils.getApp().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            //open failed
            e.printStackTrace();
        }

        return val;
    }


    /**
     * 判断用户手机是否Root过
     */
    public static boolean isRooted() {
        String[] paths = {
                "/system/bin/",
                "/system/xbin/",
                "/sbin/",
                "/system/sd/xbin/",
                "/system/bin/failsafe/",
                "/data/local/xbin/",
                "/data/local/bin/",
                "/data/local/"
        };

        // Returns true at the first directory that holds a file named su; whether that file can
        // run is not checked.
        for (String path : paths)
            if (new File(path + "su").exists())
                return true;

        return false;
    }

    //磁盘使用情况
    public static String getDiskUsage() {
        String usage = "none";
        try {
            // Measures the system partition returned by Environment.getRootDirectory(), not app or
            // external storage.
            StatFs stat = new StatFs(Environment.getRootDirectory().getPath());

            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();             //all Block
            long availableBlocks = stat.getFreeBlocks();

            // Format is total bytes, a hyphen, then free bytes. Example: 4096-byte blocks with
            // 1000 total and 250 free give "4096000-1024000". getFreeBlocks also counts blocks
            // reserved from apps.
            usage = totalBlocks * blockSize + "" + "-" + availableBlocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return usage;
    }

    //获取手机开机时长(单位秒)
    public static long getUptimeSeconds() {
        // elapsedRealtime keeps counting through deep sleep; integer division truncates, so 125999
        // ms gives 125.
        return SystemClock.elapsedRealtime() / 1000;
    }

    //手机是否有 SIM 卡
    public static boolean hasSim() {
        boolean hasSim = true;
        TelephonyManager telephonyManager = AppContextHelper.getTelephonyManager();
        // Only ABSENT and UNKNOWN count as no SIM; states such as PIN required still return true.
        switch (telephonyManager.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_UNKNOWN:
                hasSim = false;
                break;
        }

        return hasSim;
    }

    public static String getPlatform() {
        return "android";
    }
}
