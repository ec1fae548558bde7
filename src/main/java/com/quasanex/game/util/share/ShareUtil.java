/*
 * Looks up the ShareSDK platform named by the event's subtitle, fills one ShareParams from the
 * event's fields and starts the share. The static tag from setShareTag is shared by every instance
 * and only appears in the debug line logged before each share.
 */
package com.quasanex.game.util.share;

import android.content.Context;

import com.quasanex.game.event.ShareDataEvent;
import com.quasanex.game.util.LogUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a link through the platform named by the event's subtitle (Wechat, QQ, WechatMoments,
 * SinaWeibo); the outcome goes to the given listener.
 */
public class ShareUtil {
    private static final String TAG = "ShareUtil";

    private static String shareTag;

    public static void setShareTag(String tag) {
        shareTag = tag;
    }

    public void share(Context context, ShareDataEvent event, PlatformActionListener listener) {
        LogUtil.logDebug(TAG, shareTag + " share " + event);
        // The subtitle has to be a platform name ShareSDK knows. The listener is attached before
        // share() so it gets this share's outcome.
        Platform platform = ShareSDK.getPlatform(event.subtitle);
        platform.setPlatformActionListener(listener);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(event.title);
        params.setText(event.text);
        params.setTitleUrl(event.titleUrl);
        params.setUrl(event.url);
        params.setImageUrl(event.imageUrl);
        platform.share(params);
    }
}
