/*
 * Declares a signing-block channel writer with no members of its own.
 */
package com.selberix.channel.sdk.resource.writer;

import com.selberix.channel.sdk.ChannelWriter;

public class SigBlockWriter implements ChannelWriter {

}
