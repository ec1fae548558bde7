package com.zenrotor.sdkjar.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;

/**
 * Static accessors that each go through Utils.a() on every call. Nothing is cached, so each call
 * fetches the resource or system service again.
 */
public class AppContextHelper {

    public static Resources getResources2() {
        return Utils.a().getResources();
    }

    public static WindowManager getWindowManager() {
        return (WindowManager) Utils.a().getSystemService(Context.WINDOW_SERVICE);
    }

    public static PackageManager getPackageManager2() {
        return Utils.a().getPackageManager();
    }

    public static String getPackageName2() {
        return Utils.a().getPackageName();
    }

    public static ContentResolver getContentResolver2() {
        return Utils.a().getContentResolver();
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) Utils.a().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) Utils.a().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
