/*
 * Declares one check step that ChannelProcedure runs before any reader.
 */
package com.selberix.channel.sdk;

public interface Checker {

    Result check(String apkPath, ChannelContext context);
}
