/*
 * Turns 1 to 3 input bytes into four Base64 characters per atom for CharacterEncoder to drive, and
 * holds the alphabet that BASE64Decoder reads back.
 */
package com.selberix.channel.sdk.deps.decode.sun.misc;

import com.selberix.channel.sdk.deps.decode.com.rt.CharacterEncoder;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 (RFC 2045 alphabet) on top of CharacterEncoder: 3 bytes per atom, 57 bytes (76
 * characters) per line, '=' padding on the last atom.
 */
public class BASE64Encoder extends CharacterEncoder {

    /**
     * A character's index here is its 6-bit value.
     */
    static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    @Override
    protected int bytesPerAtom() {
        return 3;
    }

    @Override
    protected int bytesPerLine() {
        return 57;
    }

    @Override
    protected void encodeAtom(OutputStream outStream, byte[] buffer, int offset, int length) throws IOException {
        // Packs up to three bytes into the top of a 24-bit value; missing bytes stay zero.
        int bits = (buffer[offset] & 0xff) << 16;
        if (length > 1) {
            bits |= (buffer[offset + 1] & 0xff) << 8;
        }
        if (length > 2) {
            bits |= buffer[offset + 2] & 0xff;
        }
        for (int i = 0; i < 4; i++) {
            // With length n, n+1 characters carry data and the rest are '='. One byte 0x41 gives
            // 0x410000, which encodes as "QQ==".
            outStream.write(i <= length ? ALPHABET[(bits >> (18 - 6 * i)) & 0x3f] : '=');
        }
    }
}
