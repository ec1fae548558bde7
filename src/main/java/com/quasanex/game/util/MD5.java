/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters, or null if the
 * algorithm is unavailable.
 */
package com.quasanex.game.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static final String ALGORITHM = "MD5";

    public static String toMd5Hex(String value) {
        String result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM);
            // getBytes uses the platform default charset, and a null value throws
            // NullPointerException.
            messageDigest.update(value.getBytes());

            byte[] byteArray = messageDigest.digest();

            StringBuffer hexValue = new StringBuffer("");
            for (int i = 0; i < byteArray.length; i++) {
                int val = byteArray[i];
                // Bytes are signed, so -1 becomes 255 and prints as ff; values below 16 get a
                // leading zero, so 10 prints as 0a.
                if (val < 0) {
                    val += 256;
                }
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            result = hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }
}
