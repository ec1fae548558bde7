/*
 * Saves the resume state of a download (total size, URL, timings, the furthest offset written, the
 * unfinished ranges, and an optional referer, cookie and timeouts) and reads it back. In CFG_FILE
 * mode, the record fills its own file: a magic number and length header, then the data, rewritten
 * from offset 0 and forced to disk on each save. In NO_CFG_FILE mode, the same data is appended at
 * the end of the file, followed by its length and the magic number, and load reads back the newest
 * record from the last 8 bytes. Once lastOffset reaches fileSize with no segments left, save cuts
 * the file to fileSize, dropping those records. Instances come from create or open with the file
 * already opened; setFileType must come before load or save, and closeFile ends use.
 */
package cn.uc.downloadlib.logic;

import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.TaskParamExtra;
import cn.uc.downloadlib.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadCfgFile {
    /**
     * Reused by every save; a record larger than its 4096 bytes makes put throw
     * BufferOverflowException, which save catches and reports as false.
     */
    private ByteBuffer buffer;
    /**
     * Record format version; reset sets 10001, and parseData refuses anything lower.
     */
    public int version;
    /**
     * Unfinished ranges as Segment objects; getDownloadedBytes subtracts their lengths from
     * lastOffset.
     */
    public List segments;
    private static final int CFG_MAGIC_NUM = 0x87654321;
    private static final Logger logger = Logger.getLogger(DownloadCfgFile.class.getName());
    /**
     * Exclusive upper bound for the data length in the header and for each string length read
     * back; load and buffer use the same 4096 as a literal.
     */
    private static final int VALID_CFG_DATA_MAX_LEN = 4096;
    public String url;
    public long createTime;
    public long duration;
    public long fileSize;
    public long lastOffset;
    private String filePath = null;
    private RandomAccessFile file = null;
    private Constant.DownloadCfgFileType fileType = Constant.DownloadCfgFileType.CFG_FILE;
    public TaskParamExtra extraParam;

    private DownloadCfgFile(String path) {
        this.version = 0;
        this.fileSize = 0;
        this.url = null;
        this.createTime = 0;
        this.duration = 0;
        this.lastOffset = 0;
        this.segments = new ArrayList();
        this.extraParam = null;
        this.buffer = ByteBuffer.allocate(4096);
        // reset overwrites the values assigned above, leaving version 10001 and createTime set to
        // now.
        reset();
        this.filePath = path;
    }

    public void setFileType(Constant.DownloadCfgFileType type) {
        this.fileType = type;
    }
    @Override
    public String toString() {
        return "[download cfg] " + "version=" + this.version + ", filesize=" + this.fileSize + ", url=" + this.url + ", createTime=" + this.createTime + ", duration=" + this.duration + ", downloadBytes=" + this.getDownloadedBytes() + ", lastOffset=" + this.lastOffset + ", segments=" + this.segments;
    }

    private boolean openFile() {
        if (this.file != null) {
            return true;
        }

        if (this.filePath != null) {
            try {
                // Mode rw creates the file if it is absent, which create relies on after deleting
                // the old one.
                this.file = new RandomAccessFile(new File(this.filePath), "rw");
                return true;
            } catch (Throwable e) {
                // Any failure, such as a missing parent directory, leaves file null and returns
                // false.
                logger.logError(e);
            }
        }

        return false;
    }

    public synchronized void reset() {
        this.version = 10001;
        this.fileSize = 0;
        this.url = null;
        this.createTime = System.currentTimeMillis();
        this.duration = 0;
        this.lastOffset = 0;
        this.segments.clear();
        this.extraParam = null;
    }

    /**
     * True only when no size, time spent or offset has been recorded; url and createTime are not
     * checked.
     */
    public boolean isFresh() {
        return this.fileSize == 0 && this.duration == 0 && this.lastOffset == 0;
    }

    public synchronized void closeFile() {
        if (this.file != null) {
            try {
                this.file.close();
            } catch (IOException e) {
                logger.logError(e);
            }
        }

        this.file = null;
    }

    public static DownloadCfgFile create(String filePath) {
        File tmpFile = new File(filePath);
        // an existing file is deleted before a fresh one is created
        if (tmpFile.exists() && tmpFile.isFile()) {
            tmpFile.delete();
        }

        // If delete failed, the file still exists, and null is returned instead of reusing it.
        if (!tmpFile.exists()) {
            DownloadCfgFile cfgFile = new DownloadCfgFile(filePath);
            if (cfgFile.openFile()) {
                return cfgFile;
            }
        }

        return null;
    }

    public static DownloadCfgFile open(String filePath) {
        File tmpFile = new File(filePath);
        // Unlike create, an existing file is kept so load can read it; null is returned if the
        // file is absent or can't be opened.
        if (tmpFile.exists()) {
            DownloadCfgFile cfgFile = new DownloadCfgFile(filePath);
            if (cfgFile.openFile()) {
                return cfgFile;
            }
        }

        return null;
    }

    public synchronized boolean load() {
        if (this.file == null) {
            return false;
        }

        // In NO_CFG_FILE mode the record sits at the end of the file, not the start.
        if (this.fileType == Constant.DownloadCfgFileType.NO_CFG_FILE) {
            return this.loadFromTail();
        }

        try {
            // Files of 48 bytes or less, or over 4096, are rejected before anything is read.
            if (this.file.length() <= 48 || this.file.length() > 4096) {
                return false;
            }

            this.file.seek(0L);
            int magicNum = this.file.readInt();
            int dataLen = this.file.readInt();

            // The header must carry the magic number and a data length within bounds; otherwise
            // both warnings are logged and false is returned.
            if (magicNum == CFG_MAGIC_NUM && dataLen > 0 && dataLen < VALID_CFG_DATA_MAX_LEN) {
                byte[] data = new byte[dataLen];
                int readLen = this.file.read(data);
                if (readLen == dataLen) {
                    return this.parseData(data);
                }

                logger.warn("dataLen=%d, read data len=%d.", dataLen, readLen);
            }

            logger.warn("magicNum=%d, read data len=%d.", magicNum, dataLen);
        } catch (Throwable e) {
            // A parse failure, whether a bad length or BufferUnderflowException from short data,
            // resets every field so no half-read state remains.
            reset();
            logger.logError(e);
        }

        return false;
    }

    private boolean parseData(byte[] data) {
        if (data != null) {
            ByteBuffer tmpBuffer = ByteBuffer.wrap(data);
            // Fields are read in the exact order save and appendSave write them; a change here
            // must be matched in both writers and in computeSize.
            this.version = tmpBuffer.getInt();

            if (this.version < 10001) {
                return false;
            }

            this.fileSize = tmpBuffer.getLong();
            int bytesLen = tmpBuffer.getInt();
            if (bytesLen > 0 && bytesLen < VALID_CFG_DATA_MAX_LEN) {
                byte[] bytes = new byte[bytesLen];
                tmpBuffer.get(bytes);
                // Decoded with the platform default charset, matching getBytes() in the writers.
                this.url = new String(bytes);
            } else {
                throw new RuntimeException("parseCfgData ERROR, url bytesLen invalid bytesLen=" + bytesLen);
            }

            this.createTime = tmpBuffer.getLong();
            this.duration = tmpBuffer.getLong();
            this.lastOffset = tmpBuffer.getLong();
            int segmentNum = tmpBuffer.getInt();
            this.segments.clear();
            for(int i = 0; i < segmentNum; i++) {
                // Each segment is two longs, start then end.
                this.segments.add(new Segment(tmpBuffer.getLong(), tmpBuffer.getLong()));
            }

            // A nonzero flag byte means the referer, cookie and two timeouts follow.
            int isExit = tmpBuffer.get();
            if (isExit != 0) {
                if (this.extraParam == null) {
                    this.extraParam = new TaskParamExtra();
                }

                bytesLen = tmpBuffer.getInt();
                if (bytesLen > 0 && bytesLen < VALID_CFG_DATA_MAX_LEN) {
                    byte[] bytes = new byte[bytesLen];
                    tmpBuffer.get(bytes);
                    this.extraParam.referer = new String(bytes);
                } else {
                    throw new RuntimeException("parseCfgData ERROR, headMd5 bytesLen invalid bytesLen=" + bytesLen);
                }

                bytesLen = tmpBuffer.getInt();
                if (bytesLen > 0 && bytesLen < VALID_CFG_DATA_MAX_LEN) {
                    byte[] bytes = new byte[bytesLen];
                    tmpBuffer.get(bytes);
                    this.extraParam.cookie = new String(bytes);
                } else {
                    throw new RuntimeException("parseCfgData ERROR, tailCrc bytesLen invalid bytesLen=" + bytesLen);
                }

                this.extraParam.connectTimeout = tmpBuffer.getInt();
                this.extraParam.readTimeout = tmpBuffer.getInt();
            }

            return true;
        }

        return false;
    }

    private int computeSize() {
        // Counts the data bytes that follow the 8-byte header, field by field as save writes them.
        // Example: a 20-byte URL, two segments and no extras give 4+8+4+20+8+8+8+4+32+1 = 97, so
        // the file is 105 bytes.
        int size = 4 + 8 + 4 + this.url.getBytes().length + 8 + 8 + 8
                + 4 + this.segments.size() * 2 * 8 + 1;
        if (this.extraParam != null) {
            // Two length prefixes, the two strings and the two int timeouts.
            size += 4 + this.extraParam.referer.getBytes().length + 4 + this.extraParam.cookie.getBytes().length + 4 + 4;
        }

        return size;
    }

    public synchronized boolean save() {
        if (this.file == null) {
            return false;
        }

        if (this.fileType == Constant.DownloadCfgFileType.NO_CFG_FILE) {
            // The download is complete with no ranges left: the file is cut to fileSize, which
            // drops every appended record, and false is returned even when truncation succeeds.
            if (this.lastOffset == this.fileSize && this.segments.isEmpty()) {
                try {
                    this.file.setLength(this.fileSize);
                } catch (IOException e) {
                    logger.logError(e);
                }

                return false;
            }

            // Otherwise one more record is appended after the existing ones.
            return this.appendSave();
        }

        try {
            int size = this.computeSize();
            ((Buffer) this.buffer).clear();
            this.buffer.putInt(CFG_MAGIC_NUM);
            // The stored length is computeSize, the data after this 8-byte header, which load
            // checks against the bytes it can read.
            this.buffer.putInt(size);
            this.buffer.putInt(this.version);
            this.buffer.putLong(this.fileSize);
            this.buffer.putInt(this.url.getBytes().length);
            this.buffer.put(this.url.getBytes());
            this.buffer.putLong(this.createTime);
            this.buffer.putLong(this.duration);
            this.buffer.putLong(this.lastOffset);
            this.buffer.putInt(this.segments.size());
            Iterator iterator = this.segments.iterator();
            while (iterator.hasNext()) {
                Segment segment = (Segment) iterator.next();
                this.buffer.putLong(segment.start);
                this.buffer.putLong(segment.end);
            }
            if (this.extraParam == null) {
                this.buffer.put((byte) 0);
            } else {
                this.buffer.put((byte) 1);
                this.buffer.putInt(this.extraParam.referer.getBytes().length);
                this.buffer.put(this.extraParam.referer.getBytes());
                this.buffer.putInt(this.extraParam.cookie.getBytes().length);
                this.buffer.put(this.extraParam.cookie.getBytes());
                this.buffer.putInt(this.extraParam.connectTimeout);
                this.buffer.putInt(this.extraParam.readTimeout);
            }

            // over write
            this.file.setLength(this.buffer.position());
            // Writing from offset 0 after resizing to the new record's size replaces the old
            // record with no stale tail.
            this.file.seek(0L);
            this.file.write(this.buffer.array(), 0, this.buffer.position());
            // make persist to disk
            this.file.getChannel().force(false);
            return true;
        } catch (Throwable e) {
            logger.logError(e);
            return false;
        }
    }

    public long getDownloadedBytes() {
        // Counts the bytes before lastOffset that are not inside an unfinished range. Example:
        // lastOffset 1000 with segments [200, 300) and [500, 600) gives 800; a non-positive
        // lastOffset or a negative result gives 0.
        if (this.lastOffset > 0) {
            long downloadedBytes = this.lastOffset;
            for (int i = 0; i < this.segments.size(); i++) {
                Segment seg = (Segment) this.segments.get(i);
                downloadedBytes -= seg.end - seg.start;
            }

            return (downloadedBytes > 0) ? downloadedBytes : 0;
        } else {
            return 0;
        }
    }

    private boolean loadFromTail() {
        try {
            if (this.file.length() <= 48) {
                return false;
            }

            // The trailer is the last 8 bytes: the data length, then the magic number, the reverse
            // of the CFG_FILE header order.
            this.file.seek(this.file.length() - 8);
            int dataLen = this.file.readInt();
            int magicNum = this.file.readInt();

            // dataLen must fit before the trailer, and the record starts at length - dataLen - 8;
            // because each save appends, only the newest record is read.
            if (magicNum == CFG_MAGIC_NUM && dataLen > 0 && dataLen < this.file.length() - 8) {
                byte[] data = new byte[dataLen];
                this.file.seek(this.file.length() - dataLen - 8);
                int readLen = this.file.read(data);
                if (readLen == dataLen) {
                    return this.parseData(data);
                }

                logger.warn("dataLen=%d, read data len=%d.", dataLen, readLen);
            }

            logger.warn("magicNum=%d, read data len=%d.", magicNum, dataLen);
        } catch (Throwable e) {
            reset();
            logger.logError(e);
        }

        return false;
    }

    private boolean appendSave() {
        try {
            ((Buffer) this.buffer).clear();
            // Same data layout as save but with no header; it is written at the current end of the
            // file, so the file grows by one record per call.
            this.buffer.putInt(this.version);
            this.buffer.putLong(this.fileSize);
            this.buffer.putInt(this.url.getBytes().length);
            this.buffer.put(this.url.getBytes());
            this.buffer.putLong(this.createTime);
            this.buffer.putLong(this.duration);
            this.buffer.putLong(this.lastOffset);
            this.buffer.putInt(this.segments.size());
            Iterator iterator = this.segments.iterator();
            while (iterator.hasNext()) {
                Segment segment = (Segment) iterator.next();
                this.buffer.putLong(segment.start);
                this.buffer.putLong(segment.end);
            }
            if (this.extraParam == null) {
                this.buffer.put((byte) 0);
            } else {
                this.buffer.put((byte) 1);
                this.buffer.putInt(this.extraParam.referer.getBytes().length);
                this.buffer.put(this.extraParam.referer.getBytes());
                this.buffer.putInt(this.extraParam.cookie.getBytes().length);
                this.buffer.put(this.extraParam.cookie.getBytes());
                this.buffer.putInt(this.extraParam.connectTimeout);
                this.buffer.putInt(this.extraParam.readTimeout);
            }

            // the record is followed by its length and the magic number
            this.buffer.putInt(this.buffer.position());
            this.buffer.putInt(CFG_MAGIC_NUM);

            this.file.seek(this.file.length());
            this.file.write(this.buffer.array(), 0, this.buffer.position());
            return true;
        } catch (Throwable e) {
            logger.logError(e);
        }

        return false;
    }
}
