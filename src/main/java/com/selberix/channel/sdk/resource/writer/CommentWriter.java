package com.selberix.channel.sdk.resource.writer;

import com.selberix.channel.sdk.ChannelWriter;

/**
 * channel info writer
 *   
 *    based on comment
 */
public class CommentWriter implements ChannelWriter {
	
}
