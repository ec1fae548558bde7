/*
 * Callback for channel initialization, giving the channel id on success or a result code and
 * message on failure.
 */
package com.quasanex.game.sdk.channel;

public interface OnInitChannelListener {
    /**
     * 初始化成功
     * @param channelId
     */
    void initSuccess(String channelId);
    /**
     * 初始化失败
     */
    void initError(int resultCode, String errMsg);
}
