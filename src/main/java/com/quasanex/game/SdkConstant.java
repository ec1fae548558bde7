package com.quasanex.game;

import com.quasanex.game.bean.AboutBean;
import com.quasanex.game.bean.HelpInfoBean;
import com.quasanex.game.bean.ShareDetail;

/**
 * Values the start-up fills in: the channel (PhoneInfoMap), the user and channel tokens, and the
 * settings that app/app/appinit returns (ZenroTorManager).
 */
public class SdkConstant {
    /** The channel that PhoneInfoMap.initChannel resolves; empty until then. */
    public static String sdkVersion = "";
    public static String appKey;
    public static String userToken;
    public static String channel;
    public static String gameId;
    public static AboutBean aboutInfo;
    public static HelpInfoBean helpInfo;
    public static ShareDetail shareData;
    /** appinit's is_popup: 1 shows the cached splash image at start. */
    public static int showSplash;
}
