// Stand-in for the ShareSDK WechatMoments platform: only its name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
