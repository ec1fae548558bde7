// Stand-in for utilcode 1.x com.blankj.utilcode.util.DeviceUtils: system version, MAC address and model.
package com.blankj.utilcode.util;

import android.os.Build;

import java.net.NetworkInterface;

public final class DeviceUtils {
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    /** The wlan0 hardware address as "aa:bb:...", or "" when it cannot be read. */
    public static String getMacAddress() {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) return "";
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) sb.append(':');
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }
}
