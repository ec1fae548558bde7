/*
 * Turns text into a Base64 string through MessageDigest.encrypt and back through
 * MessageDigest.decrypt, sharing one lazily built static int key made from the characters of a
 * fixed string; MessageDigest reads sixteen entries from it.
 */
package com.selberix.channel.sdk.deps;

import com.selberix.channel.sdk.deps.decode.sun.misc.BASE64Decoder;
import com.selberix.channel.sdk.deps.decode.sun.misc.BASE64Encoder;

import java.io.IOException;

public class M9security {

    public static int[] key = null;

    public static String decrypt(String encodeText) throws IOException {
        if(key == null || key.length <= 0) {
            char[] array = "REPLACE_WITH_KEY".toCharArray();
            key = new int[array.length];
            for(int i=0;i<array.length;i++) {
                key[i]=array[i];
            }
        }

        byte[] bytes = new BASE64Decoder().decodeFromString(encodeText);
        MessageDigest.decrypt(bytes, key);

        if(bytes.length > 0) {
            // Skips the eight header bytes and drops the two trailing check bytes, decoding with
            // the platform charset.
            return new String(bytes, 8, bytes.length - 10);
        }
        return  null;
    }

    public static String encrypt(String text) {
        if(key == null || key.length <= 0) {
            char[] array = "REPLACE_WITH_KEY".toCharArray();
            key = new int[array.length];
            for(int i=0;i<array.length;i++) {
                key[i]=array[i];
            }
        }
        byte[] encrypt = MessageDigest.encrypt(5, text.getBytes(), key);
        if(encrypt.length > 0) {
            // Strips whitespace from the encoder output so the result is one line.
            return new BASE64Encoder().encodeToString(encrypt).replaceAll("[\\s*\\t\\n\\r]", "");
        }
        return null;
    }
}
