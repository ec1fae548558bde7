/*
 * Holds process-wide static settings. init stores the app key, secret, channel, UTDID source and
 * test flag, and the getters read them back; they stay empty until init runs. The SysConfig is
 * replaced by setSysConfig and falls back to a built-in default on first read. The device and
 * debug lookups catch every exception and return empty or false.
 */
package cn.brivovia.accountsdk.base.adapter;

import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import cn.brivovia.accountsdk.base.adapter.sysconfig.SysConfig;

/**
 * The SDK's global settings: the app's keys and channel set at init, the server-sent SysConfig,
 * and the debug switches.
 */
public class CommonConst {

    private static String appKey = "";
    private static String appSecret = "";
    private static String channel = "";
    private static IUtdidFetcher utdidFetcher;
    private static boolean testMode;
    /**
     * Volatile, so a config set on one thread is seen by readers on other threads.
     */
    private static volatile SysConfig sysConfig;

    public static void init(String appKey, String appSecret, String channel, IUtdidFetcher utdidFetcher, boolean testMode) {
        CommonConst.appKey = appKey;
        CommonConst.appSecret = appSecret;
        CommonConst.channel = channel;
        CommonConst.utdidFetcher = utdidFetcher;
        CommonConst.testMode = testMode;
    }

    public static void setSysConfig(SysConfig sysConfig) {
        CommonConst.sysConfig = sysConfig;
    }

    /**
     * The built-in default until the server's config (config.initial.query) has been set.
     */
    public static SysConfig getSysConfig() {
        // A later setSysConfig replaces the default built here.
        if (sysConfig == null) {
            sysConfig = SysConfig.createDefault();
        }
        return sysConfig;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * The app's label from its ApplicationInfo; empty if the lookup throws.
     */
    public static String getAppName() {
        try {
            return String.valueOf(AppContextHelper.getPackageManager2()
                    .getApplicationLabel(AppContextHelper.getContext().getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUtdid() {
        // Falls back to the ANDROID_ID when no fetcher was given or when the fetcher returns null.
        String utdid = utdidFetcher == null ? null : utdidFetcher.getUtdid();
        return utdid == null ? getDeviceId() : utdid;
    }

    public static String getDeviceId() {
        try {
            String id = Settings.Secure.getString(AppContextHelper.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True for a debuggable build of the app.
     */
    public static boolean isDebugMode() {
        try {
            // FLAG_DEBUGGABLE is set in the flags of apps built as debuggable.
            return (AppContextHelper.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when init passed testMode or the app is debuggable.
     */
    public static boolean isDebugOrTestMode() {
        return testMode || isDebugMode();
    }
}
