/*
 * Classifies the device's current connection as "wifi", "2g", "3g", "4g" or "unknown".
 * getNetworkType picks the active network, or else an available wifi and then mobile network. It
 * uses that network only if it is connected, connecting or roaming. It maps wifi to the local code
 * -2 and mobile to its subtype code, and looks the code up in a label table that
 * getNetworkTypeByCode fills the first time it is empty.
 */
package com.bralenia.sdk.library.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

public class APNUtil {

    //APN列表
    private static Map<Integer, String> networkTypeNames = new HashMap<Integer, String>();

    //***************************************初始化APN列表************************************//
    private static void initNetworkTypeNames() {
        if (networkTypeNames == null) {
            networkTypeNames = new HashMap<Integer, String>();
        }

        // Keys are the mobile subtype codes from NetworkInfo.getSubtype, plus -2, which
        // getNetworkType uses for wifi. A subtype with no entry, for example 20, yields a null
        // name that NetworkType.getName reports as "unknown".
        networkTypeNames.put(-2, "wifi");
        networkTypeNames.put(0, "unknown");
        networkTypeNames.put(1, "2g");
        networkTypeNames.put(2, "2g");
        networkTypeNames.put(3, "3g");
        networkTypeNames.put(4, "2g");
        networkTypeNames.put(5, "3g");
        networkTypeNames.put(6, "3g");
        networkTypeNames.put(7, "2g");
        networkTypeNames.put(8, "3g");
        networkTypeNames.put(9, "3g");
        networkTypeNames.put(10, "3g");
        networkTypeNames.put(11, "2g");
        networkTypeNames.put(12, "3g");
        networkTypeNames.put(13, "4g");
        networkTypeNames.put(14, "3g");
        networkTypeNames.put(15, "3g");
        networkTypeNames.put(16, "2g");
        networkTypeNames.put(17, "3g");
        networkTypeNames.put(18, "4g");
    }

    //*******************************获取网络类型*****************************************//
    public static NetworkType getNetworkType(Context context) {
        NetworkType networkType = null;
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            // The fallback applies only when no network is active; wifi is tried before mobile.
            if (networkinfo == null) {
                NetworkInfo wiFiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (wiFiNetInfo != null && wiFiNetInfo.isAvailable()) {
                    networkinfo = wiFiNetInfo;
                } else if (mobileNetInfo != null && mobileNetInfo.isAvailable()) {
                    networkinfo = mobileNetInfo;
                }
            }

            // A roaming network counts even when it is not connected or connecting.
            if (networkinfo != null && (networkinfo.isConnectedOrConnecting() || networkinfo.isRoaming())) {
                int type = networkinfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    networkType = getNetworkTypeByCode(-2);
                } else {
                    // 返回TYPE_MOBILE
                    networkType = getNetworkTypeByCode(networkinfo.getSubtype());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Exceptions are only printed, and every path ends here with a non-null result. When no
        // usable network or a failure occurs, the result is the TelephonyManager unknown code,
        // whose table entry is "unknown".
        return networkType == null ? getNetworkTypeByCode(TelephonyManager.NETWORK_TYPE_UNKNOWN) : networkType;
    }

    //**********************************通过code获取网络类型*************************************//
    private static NetworkType getNetworkTypeByCode(int code) {
        if (networkTypeNames == null || networkTypeNames.isEmpty()) {
            initNetworkTypeNames();
        }

        NetworkType networkType = new NetworkType();
        networkType.setCode(code);
        // The code is stored even when it has no table entry; only the name is then null.
        networkType.setName(networkTypeNames.get(Integer.valueOf(code)));

        return networkType;
    }


    //****************************APN类型实体类************************************//
    public static class NetworkType {

        private int code;
        private String name;

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name == null ? "unknown" : name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
