/*
 * Decodes text into bytes through a fixed loop. decodeBuffer wraps the input in a pushback stream
 * and asks subclasses for each line's length. It decodes that line in atom-sized pieces and
 * repeats line after line until decodeAtom throws CEStreamExhausted, which is the normal way the
 * loop ends.
 */
package com.selberix.channel.sdk.deps.decode.com.rt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class CharacterDecoder {
    protected abstract int bytesPerAtom();

    protected abstract int bytesPerLine();

    protected void decodeStart(PushbackInputStream inStream, OutputStream outStream) throws IOException {
    }

    protected void decodeEnd(PushbackInputStream inStream, OutputStream outStream) throws IOException {
    }

    protected int readLineLength(PushbackInputStream inStream, OutputStream outStream) throws IOException {
        return bytesPerLine();
    }

    protected void decodeLineSuffix(PushbackInputStream inStream, OutputStream outStream) throws IOException {
    }

    /**
     * The default throws at once, so a subclass that does not override it makes decodeBuffer go
     * straight from decodeStart to decodeEnd.
     */
    protected void decodeAtom(PushbackInputStream inStream, OutputStream outStream, int length) throws IOException {
        throw new CEStreamExhausted();
    }

    /**
     * Reads one byte at a time and returns -1 only when nothing was read; a short tail returns its
     * count, so asking for 4 bytes with 2 left returns 2.
     */
    protected int readBytes(InputStream inStream, byte[] buffer, int offset, int length) throws IOException {
        for (int i = 0; i < length; i++) {
            int j = inStream.read();
            if (j == -1)
                return i == 0 ? -1 : i;
            buffer[(i + offset)] = ((byte) j);
        }
        return length;
    }

    public void decodeBuffer(InputStream inStream, OutputStream outStream) throws IOException {
        int j = 0;
        int k = 0;
        PushbackInputStream pushbackStream = new PushbackInputStream(inStream);
        decodeStart(pushbackStream, outStream);
        try {
            while (true) {
                k = readLineLength(pushbackStream, outStream);
                j = 0;
                // The strict less-than leaves the last piece of a line to the branch below: with
                // atoms of 4 and a line of 10, the loop decodes bytes 0–7 and the else branch
                // decodes the 2-byte remainder; with a line of 8, the equality branch decodes the
                // final full atom.
                while (j + bytesPerAtom() < k) {
                    decodeAtom(pushbackStream, outStream, bytesPerAtom());
                    j += bytesPerAtom();
                }
                if (j + bytesPerAtom() == k) {
                    decodeAtom(pushbackStream, outStream, bytesPerAtom());
                    j += bytesPerAtom();
                } else {
                    decodeAtom(pushbackStream, outStream, k - j);
                }

                decodeLineSuffix(pushbackStream, outStream);
            }
        } catch (CEStreamExhausted e) {
            decodeEnd(pushbackStream, outStream);
        }
    }

    public byte[] decodeFromString(String str) throws IOException {
        byte[] bytes = new byte[str.length()];
        // This String.getBytes overload copies the low eight bits of each char, giving one byte
        // per char with no charset involved.
        str.getBytes(0, str.length(), bytes, 0);
        ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        decodeBuffer(inStream, outStream);
        return outStream.toByteArray();
    }
}
