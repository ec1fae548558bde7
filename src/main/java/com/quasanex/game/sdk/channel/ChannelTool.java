/*
 * Reads channel key-value data embedded in an APK file through the channel SDK client, either for
 * a given APK path or for the running application's own package file. A failed read yields null,
 * so callers must check the result before use.
 */
package com.quasanex.game.sdk.channel;

import com.selberix.channel.sdk.Client;
import com.selberix.channel.sdk.Result;
import com.quasanex.game.base.HuoApplication;

import java.util.Map;

public class ChannelTool {
    private static final String TAG = "ChannelTool";
    public static Map<String, String> getCurrentChannelMap(){
        return getChannelMap(HuoApplication.getUpgradeApplication().getPackageResourcePath());
    }
    public static Map<String, String> getChannelMap(String sourceDir){
        Result channelInfoResult = Client.readChannelInfo(sourceDir);
        if (channelInfoResult.isSuccess()) {
            return channelInfoResult.getChannelResult().getValues();
        }
        return null;
    }
}
