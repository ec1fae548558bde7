package com.quasanex.game.util;

/**
 * Keys of the third-party logins (QQ, WeChat), set once at start by the application.
 */
public class ThirdLoginUtil {
    private static String qqAppId;
    private static String qqAppSecret;
    private static String wxAppId;
    private static String wxAppSecret;

    public static void setQQAppInfo(String appId, String appSecret) {
        qqAppId = appId;
        qqAppSecret = appSecret;
    }

    public static void setWxAppInfo(String appId, String appSecret) {
        wxAppId = appId;
        wxAppSecret = appSecret;
    }
}
