/*
 * Gzips a string's UTF-8 bytes in memory and returns the compressed bytes, which are then
 * XOR-encoded for the security payload.
 */
package cn.brivovia.aegissdk.utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipCompressor {
	public static byte[] compress(String str) throws IOException {

        byte[] data = str.getBytes("UTF-8");

        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        GZIPOutputStream gos = new GZIPOutputStream(new BufferedOutputStream(out));
        try {
            gos.write(data);
        } finally {
            // Closing writes the gzip trailer and flushes the buffered stream into out, so
            // toByteArray must come after it.
            gos.close();
        }

        return out.toByteArray();
    }
}
