package com.selberix.channel.sdk.deps;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

public class ZipCommentHelper {

    protected static final ZipLong eocdSignature = new ZipLong(0x06054b50L);

    public static byte[] readComment(String path) throws IOException {
        long startTime = System.nanoTime();

        byte[] result = null;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(path, "r");
            result = readCommentFrom(raf);
        } finally {
            if(raf != null) {
                raf.close();
            }
        }
        return result;
    }


    // Scans backwards from the minimal end record position for the end of central directory signature.
    private static byte[] readCommentFrom(RandomAccessFile raf) throws IOException {
        long start = raf.length() - 22L;
        if(start < 0L) {
            throw new ZipException("archive is not a ZIP archive");
        }
        raf.seek(start);
        boolean found = false;
        byte[] sig = ZipCommentHelper.eocdSignature.getBytes();
        int curr = raf.read();

        while(true) {
            if(curr == -1) {
                break;
            }
            if(curr != sig[0] || raf.read() != sig[1] || raf.read() != sig[2] || raf.read() != sig[3]) {
                --start;
                if(start < 0L) {
                    break;
                }
                raf.seek(start);
                curr = raf.read();
                continue;
            }
            found = true;
            break;
        }

        if(!found) {
            throw new ZipException("archive is not a ZIP archive");
        }
        raf.seek(start + 20L);
        byte[] commentBytes = new byte[2];
        raf.readFully(commentBytes);
        int commentLength = (new ZipShort(commentBytes)).getValue();
        if(commentLength == 0) {
            return null;
        }

        byte[] result = new byte[commentLength];
        raf.read(result);
        return result;
    }

    /**
     * Utility class that represents a two byte integer
     */
    public static final class ZipShort implements Cloneable {

        private int value;

        /**
         * Create instance from byte array.
         * @param bytes the bytes to store as a ZipShort
         */
        public ZipShort(byte[] bytes) {
            this(bytes, 0);
        }

        /**
         * Create instance from the two bytes starting at offset.
         * @param bytes the bytes to store as a ZipShort
         * @param offset the offset to start
         */
        public ZipShort(final byte[] bytes, final int offset) {
            value = bytes[offset + 1] << 8 & 0xFF00;
            value += bytes[offset] & 0xFF;
        }

        /**
         * Create instance from a number.
         * @param value the value to store as a ZipShort
         */
        public ZipShort(final int value) {
            this.value = value;
        }


        @Override
        public boolean equals(Object o) {
            if (o == null || !(o instanceof ZipShort)) {
                return false;
            }
            return value == ((ZipShort) o).getValue();
        }


        public byte[] getBytes() {
            byte[] result = new byte[2];
            result[0] = (byte) (value & 0xFF);
            result[1] = (byte) ((value & 0xFF00) >> 8);
            return result;
        }

        public int getValue() {
            return value;
        }


        @Override
        public int hashCode() {
            return value;
        }
    }

    public static final class ZipLong implements Cloneable {

        private long value;

        /**
         * Create instance from a number.
         * @param l the long to store as a ZipLong
         */
        public ZipLong(long l) {

            value = l;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || !(o instanceof ZipLong)) {
                return false;
            }
            return value == ((ZipLong) o).getValue();
        }

        /**
         * Get value as four bytes in little endian byte order.
         * @return value as four bytes in little endian order.
         */
        public byte[] getBytes() {
            byte[] result = new byte[4];
            result[0] = (byte) ((value & 0xFFL));
            result[1] = (byte) ((value & 0xFF00L) >> 8);
            result[2] = (byte) ((value & 0xFF0000L) >> 16);
            result[3] = (byte) ((value & 0xFF000000L) >> 24);
            return result;
        }

        /**
         * Get value as Java long.
         * @return value as a long
         */
        public long getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            return (int) value;
        }
    }

}
