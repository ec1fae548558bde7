package com.quasanex.game.sdk;

/**
 * Values for the app API. The server's address is a setting: the system property
 * "zky.api.host" (scheme, host and port) and "zky.api.path" (path prefix ending in "/"); the
 * defaults point at a local server. The app id, client id and key come from the manifest's
 * meta-data (PhoneInfoMap.readHuoParams); the app secret is the setting "zky.api.secret".
 */
public class SdkNativeConstant {
    public static String apiHost = System.getProperty("zky.api.host", "http://127.0.0.1:8080");
    public static String apiPath = System.getProperty("zky.api.path", "/");
    public static String appSecret = System.getProperty("zky.api.secret", "stub-app-secret");

    public static String appId;
    public static String clientId;
    public static String clientKey;
    public static String subChannel;
    public static String gameToken;
    /** The game LaunchActivity was asked to open: MainActivity shows its details and download. */
    public static String gameId;
    public static String channelTag;
    public static String semFrom;

    public static String APP_KEY = "";
    public static String SECRET_KEY = "";
    public static String CHANNEL = "";
    public static String AGENT_ID = "";
    public static String APP_ID = "";
    public static String CLIENT_ID = "";
    public static String SHARE_URL = apiHost + apiPath;
}
