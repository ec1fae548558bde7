/*
 * Decodes Base64 one atom of up to four significant characters at a time for CharacterDecoder to
 * drive, looking up each character's 6-bit value in BASE64Encoder's alphabet.
 */
package com.selberix.channel.sdk.deps.decode.sun.misc;

import com.selberix.channel.sdk.deps.decode.com.rt.CEStreamExhausted;
import com.selberix.channel.sdk.deps.decode.com.rt.CharacterDecoder;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Base64 (RFC 2045 alphabet) on top of CharacterDecoder: 4 characters per atom, 72 per line.
 * Line breaks and blanks between characters are skipped; '=' ends an atom early.
 */
public class BASE64Decoder extends CharacterDecoder {

    @Override
    protected int bytesPerAtom() {
        return 4;
    }

    @Override
    protected int bytesPerLine() {
        return 72;
    }

    @Override
    protected void decodeAtom(PushbackInputStream inStream, OutputStream outStream, int length) throws IOException {
        // Each character adds 6 bits at the low end.
        int bits = 0;
        int count = 0;
        for (int i = 0; i < length; i++) {
            int c = readSignificant(inStream);
            // End of input or '=' before any character means the stream is done
            // (CEStreamExhausted); later in the atom it only ends the atom.
            if (c == -1 || c == '=') {
                if (i == 0) {
                    throw new CEStreamExhausted();
                }
                break;
            }
            int value = indexOf((char) c);
            if (value < 0) {
                throw new IOException("not a base64 character: " + (char) c);
            }
            bits = (bits << 6) | value;
            count++;
        }
        // A single character carries 6 bits, which is less than one byte.
        if (count < 2) {
            throw new IOException("base64 atom too short");
        }
        // Left-aligns the bits to 24. For "QQ", bits = 16<<6 | 16 = 1040; shifted by 12 this gives
        // 0x410000, and one byte, 0x41, is written.
        bits <<= 6 * (4 - count);
        for (int i = 0; i < count - 1; i++) {
            outStream.write((bits >> (16 - 8 * i)) & 0xff);
        }
    }

    private static int readSignificant(PushbackInputStream inStream) throws IOException {
        int c;
        do {
            c = inStream.read();
        } while (c == '\r' || c == '\n' || c == ' ' || c == '\t');
        return c;
    }

    /**
     * A linear search, where the index in the alphabet is the 6-bit value.
     */
    private static int indexOf(char c) {
        for (int i = 0; i < BASE64Encoder.ALPHABET.length; i++) {
            if (BASE64Encoder.ALPHABET[i] == c) {
                return i;
            }
        }
        return -1;
    }
}
