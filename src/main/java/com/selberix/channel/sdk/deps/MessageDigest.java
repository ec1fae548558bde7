/*
 * Implements a salted XOR cipher as a pair: encrypt prepends a header with four random salt bytes,
 * and decrypt reads that salt back to rebuild the same key stream and restore the data in place.
 * Both take a running key1 and an increment key2 from the key's first sixteen entries, advance
 * key1 every eighth data byte, and end with two check bytes from the XOR of all plaintext bytes.
 */
package com.selberix.channel.sdk.deps;

import java.util.Random;

public final class MessageDigest {

    // Output layout: "m90" marker, index, four salt bytes, xor-ed data, two check bytes.
    public static final byte[] encrypt(int index, byte[] bytes, int[] key) {
        int[] key1 = new int[8];
        System.arraycopy(key, 0, key1, 0, 8);
        int[] key2 = new int[8];
        System.arraycopy(key, 8, key2, 0, 8);
        byte[] keyBox = new byte[8];
        // Seeded with the current time, so the salt depends on when encrypt is called.
        Random random = new Random(System.currentTimeMillis());
        int ss = random.nextInt();
        keyBox[0] = (byte) ((ss >> 24) & 0xff);
        keyBox[1] = (byte) ((ss >> 16) & 0xff);
        keyBox[2] = (byte) ((ss >> 8) & 0xff);
        keyBox[3] = (byte) (ss & 0xff);
        // The upper four salt bytes are derived from the stored four by fixed offsets, letting
        // decrypt rebuild all eight from the header.
        keyBox[4] = (byte) ((keyBox[0] + 0x57) % 0x100);
        keyBox[5] = (byte) ((keyBox[1] + 0x1D) % 0x100);
        keyBox[6] = (byte) ((keyBox[2] + 0xAB) % 0x100);
        keyBox[7] = (byte) ((keyBox[3] + 0x94) % 0x100);
        int len1 = bytes.length;
        byte[] result = new byte[len1 + 10];
        result[0] = (byte) (('m'));
        result[1] = (byte) (('9'));
        result[2] = (byte) (('0'));
        result[3] = (byte) (index);
        result[4] = keyBox[0];
        result[5] = keyBox[1];
        result[6] = keyBox[2];
        result[7] = keyBox[3];
        int n = 0;
        for (int i = 0; i < len1; i++) {
            // key1 advances before data bytes 0, 8, 16 and so on; a 10-byte input advances it
            // twice and gives a 20-byte result.
            if (i % 8 == 0) {
                key1[0] = (key1[0] + key2[0] + keyBox[0]) % 256;
                key1[1] = (key1[1] + key2[1] + keyBox[1]) % 256;
                key1[2] = (key1[2] + key2[2] + keyBox[2]) % 256;
                key1[3] = (key1[3] + key2[3] + keyBox[3]) % 256;
                key1[4] = (key1[4] + key2[4] + keyBox[4]) % 256;
                key1[5] = (key1[5] + key2[5] + keyBox[5]) % 256;
                key1[6] = (key1[6] + key2[6] + keyBox[6]) % 256;
                key1[7] = (key1[7] + key2[7] + keyBox[7]) % 256;
            }
            int value = (((bytes[i] & 0xff) ^ key1[i % 8]));
            result[i + 8] = (byte) (((value) & 0xff));
            n ^= (bytes[i] & 0xff);
        }
        // The check bytes use key1 as left after its final advance.
        result[len1 + 8] = (byte) (((n ^ key1[0]) & 0xff));
        result[len1 + 9] = (byte) (((n ^ key1[1]) & 0xff));
        return result;
    }

    // Decrypts in place; returns 0 on success, -1 for null, -2 for a bad header, -3 for a check mismatch.
    public static final int decrypt(byte[] bytes, int[] key) {
        if(bytes == null) {
            return -1;
        }
        int len = bytes.length;

        // Inputs shorter than a header plus check bytes, or without the marker bytes encrypt
        // writes, are rejected before any change.
        if ((len < 10) || (bytes[0] != 109 || bytes[1] != 57 || bytes[2] != 48)) {
            return -2;
        }
        int start = 8;
        int[] key1 = new int[8];
        System.arraycopy(key, 0, key1, 0, 8);
        int[] key2 = new int[8];
        System.arraycopy(key, 8, key2, 0, 8);
        byte[] keyBox = new byte[8];
        keyBox[0] = bytes[4];
        keyBox[1] = bytes[5];
        keyBox[2] = bytes[6];
        keyBox[3] = bytes[7];
        keyBox[4] = (byte) ((keyBox[0] + 0x57) % 0x100);
        keyBox[5] = (byte) ((keyBox[1] + 0x1D) % 0x100);
        keyBox[6] = (byte) ((keyBox[2] + 0xAB) % 0x100);
        keyBox[7] = (byte) ((keyBox[3] + 0x94) % 0x100);

        int n = 0;
        for (int i = start; i < (len - 2); i++) {
            if (i % 8 == 0) {
                key1[0] = (key1[0] + key2[0] + keyBox[0]) % 256;
                key1[1] = (key1[1] + key2[1] + keyBox[1]) % 256;
                key1[2] = (key1[2] + key2[2] + keyBox[2]) % 256;
                key1[3] = (key1[3] + key2[3] + keyBox[3]) % 256;
                key1[4] = (key1[4] + key2[4] + keyBox[4]) % 256;
                key1[5] = (key1[5] + key2[5] + keyBox[5]) % 256;
                key1[6] = (key1[6] + key2[6] + keyBox[6]) % 256;
                key1[7] = (key1[7] + key2[7] + keyBox[7]) % 256;
            }
            // With i starting at 8, (i + start) % 8 equals the data index modulo 8, matching
            // encrypt's key positions and advance points; only the low byte of value and of n
            // reaches the array and the check.
            int value = (bytes[i]) ^ (key1[(i + start) % 8]);
            bytes[i] = (byte) (value & 0xff);
            n ^= value;
        }
        //中间循环完毕时，i 的值为(len-2)
        if ((bytes[(len - 2)] != (byte) (((n ^ key1[0]) & 0xff)))
                || (bytes[(len - 1)] != (byte) (((n ^ key1[1]) & 0xff)))) {
            return -3;
        }
        return 0;
    }
}
