/*
 * Marker interface with no methods; ChannelProcedure keeps a list of these.
 */
package com.selberix.channel.sdk;

public interface ChannelWriter {
}
