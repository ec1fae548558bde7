/*
 * Holds one static encoder instance, created when the class loads.
 */
package com.selberix.channel.sdk.deps;

import com.selberix.channel.sdk.deps.decode.sun.misc.BASE64Encoder;

public class Base64Utils {

    private static BASE64Encoder encoder = new BASE64Encoder();

}
