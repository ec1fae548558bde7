/*
 * Contract for turning a raw byte message into string key/value pairs.
 */
package com.selberix.channel.sdk.resource.message;

import java.util.Map;

public interface MessageTransfer {

    Map<String, String> parseKeyValues(byte [] message) throws Exception;
}
