/*
 * Declares one read step taking an APK path and the shared context.
 */
package com.selberix.channel.sdk;

public interface ChannelReader {

    Result read(String apkPath, ChannelContext context);
}
