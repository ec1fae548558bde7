/*
 * Static shortcuts to the application's resources, package data and three system services, which
 * HuoPhoneUtil uses to read device details. Each accessor resolves through Utils.getApp(), so the
 * application must already be registered there before any call.
 */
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
 * Static accessors that each go through Utils.getApp() on every call. Nothing is cached, so each call
 * fetches the resource or system service again.
 */
public class AppContextHelper {

    public static Resources getResources2() {
        return Utils.getApp().getResources();
    }

    public static WindowManager getWindowManager() {
        return (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
    }

    public static PackageManager getPackageManager2() {
        return Utils.getApp().getPackageManager();
    }

    public static String getPackageName2() {
        // Combined with getPackageManager2 to look up this app's own PackageInfo.
        return Utils.getApp().getPackageName();
    }

    public static ContentResolver getContentResolver2() {
        return Utils.getApp().getContentResolver();
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static TelephonyManager getTelephonyManager() {
        // HuoPhoneUtil reads the device ID, subscriber ID and SIM state from this manager.
        return (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
