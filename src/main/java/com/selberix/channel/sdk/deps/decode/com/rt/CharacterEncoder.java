/*
 * Turns bytes into lines of text. encodeBuffer reads up to bytesPerLine bytes per pass and encodes
 * them atom by atom after an optional line prefix. It ends each full line, and stops after a short
 * or empty block before calling encodeEnd. setOutput runs first because encodeLineEnd writes
 * through the shared out field.
 */
package com.selberix.channel.sdk.deps.decode.com.rt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class CharacterEncoder {
    /**
     * Replaced on every encodeBuffer call by setOutput; the default encodeLineEnd writes its line
     * separator through this stream.
     */
    protected PrintStream out;

    protected abstract int bytesPerAtom();


    protected abstract void encodeAtom(OutputStream outStream, byte[] buffer, int offset, int length) throws IOException;

    protected void encodeLinePrefix(OutputStream outStream, int length) throws IOException {
    }

    protected abstract int bytesPerLine();

    protected void encodeEnd(OutputStream outStream) throws IOException {
    }

    protected void setOutput(OutputStream outStream) throws IOException {
        this.out = new PrintStream(outStream);
    }

    protected void encodeLineEnd(OutputStream outStream) throws IOException {
        this.out.println();
    }

    /**
     * Returns how many bytes were filled, 0 at end of input and never -1.
     */
    protected int readInputBlock(InputStream inStream, byte[] buffer) throws IOException {
        for (int i = 0; i < buffer.length; i++) {
            int j = inStream.read();
            if (j == -1)
                return i;
            buffer[i] = ((byte) j);
        }
        return buffer.length;
    }

    public void encodeBuffer(InputStream inStream, OutputStream outStream) throws IOException {
        byte[] buffer = new byte[bytesPerLine()];
        int j = 0;
        int k = 0;
        setOutput(outStream);
        while (true) {
            k = readInputBlock(inStream, buffer);
            if (k == 0)
                break;
            encodeLinePrefix(outStream, k);
            // With atoms of 3 and a 7-byte block, full atoms cover bytes 0–5, then j is 6 and the
            // else branch encodes the single leftover byte.
            for (j = 0; j < k; j += bytesPerAtom()) {
                if (j + bytesPerAtom() <= k)
                    encodeAtom(outStream, buffer, j, bytesPerAtom());
                else {
                    encodeAtom(outStream, buffer, j, k - j);
                }
            }
            // A block shorter than a line means input ended, so the last line gets no line end;
            // when the input length is an exact multiple of the line size, the loop ends instead
            // on the next empty read, after a line end.
            if (k < bytesPerLine()) {
                break;
            }

            encodeLineEnd(outStream);
        }

        encodeEnd(outStream);
    }

    public String encodeToString(byte[] tmpbuffer) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        ByteArrayInputStream inStream = new ByteArrayInputStream(tmpbuffer);
        String str = null;
        try {
            encodeBuffer(inStream, outStream);
            // ISO-8859-1 maps each output byte to one char; any exception here is rethrown as an
            // Error.
            str = outStream.toString("8859_1");
        } catch (Exception e) {
            throw new Error("CharacterEncoder.encode internal error");
        }
        return str;
    }
}
