/*
 * Decodes a UTF-8 byte message of newline-separated key/value lines, each split on the '!!='
 * marker, into a map. Null or empty input yields null rather than an empty map.
 */
package com.selberix.channel.sdk.resource.message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class KVMessageTransfer implements MessageTransfer{

    @Override
    public Map<String, String> parseKeyValues(byte[] message) {
        if(message == null || message.length <= 0) {
            return null;
        }

        Map<String, String> map = new HashMap<String, String>();

        try {
            String KVs = new String(message, "UTF-8");
            String[] kv = KVs.split("\n"); // one KEY!!=VALUE pair per line
            for (String s : kv) {
                String[] divs = s.split("!!="); //KEY VALUE
                // Some lines give a part count other than 2 and are dropped, e.g. "a!!=" (trailing
                // empty part removed) or "a!!=b!!=c". A repeated key keeps its last value.
                if (divs != null && divs.length == 2) {
                    map.put(divs[0], divs[1]);
                }
            }
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        return map;
    }
}
