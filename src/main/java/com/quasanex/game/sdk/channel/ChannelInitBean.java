package com.quasanex.game.sdk.channel;

/**
 * Reply of app/app/getch: the channel token the server assigns to the APK's channel block.
 */
public class ChannelInitBean {
    private String data;

    public String getData() {
        return data;
    }
}
