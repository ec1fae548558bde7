/*
 * Reads network state through the app context: whether an active network is connected, and the
 * current Wi-Fi SSID and BSSID. Any failure returns false or an empty string.
 */
package cn.brivovia.accountsdk.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.brivovia.accountsdk.base.adapter.AppContextHelper;

public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager manager = AppContextHelper.getConnectivityManager();
            // A missing ConnectivityManager or no active network counts as unavailable.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static String getSsid() {
        WifiInfo info = getWifiInfo();
        // Android reports the SSID in double quotes when it is valid UTF-8, so callers may get it
        // quoted.
        return info == null ? "" : info.getSSID();
    }

    public static String getBssid() {
        WifiInfo info = getWifiInfo();
        return info == null ? "" : info.getBSSID();
    }

    private static WifiInfo getWifiInfo() {
        try {
            WifiManager manager = (WifiManager) AppContextHelper.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            return manager == null ? null : manager.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
