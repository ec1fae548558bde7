package cn.belrador.genericframework.tools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public final class ZipUtil {

    /**
     * Size and start offset of the central directory, as read from the EOCD record.
     */
    static class CentralDirectory {
        long size;
        long offset;
    }

    /**
     * 计算 zip 文件中心目录的 crc32
     *
     * @param file --文件
     * @return --返回对应zip结果
     * @throws IOException --出错抛出
     */
    public static long computeCrc32(File file) throws IOException {
        // The CRC covers only the central directory bytes, not the entry data; the file is closed
        // even when reading throws.
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            CentralDirectory dir = readCentralDirectory(raf);
            return computeCrc(raf, dir);
        } finally {
            raf.close();
        }
    }

    /**
     * 获取中心目录信息
     *
     * @param zip --zip文件对象
     * @return --返回文件大小和起始偏移
     * @throws IOException --出错抛出
     */
    static CentralDirectory readCentralDirectory(RandomAccessFile zip) throws IOException {
        // Scan back, looking for the End Of Central Directory field. If the zip file doesn't
        // have an overall comment (unrelated to any per-entry comments), we'll hit the EOCD
        // on the first try.
        long scanOffset = zip.length() - 22;
        // 22 bytes is the smallest possible EOCD record, so a shorter file cannot hold one.
        if (scanOffset < 0) {
            throw new ZipException("File too short to be a zip file: " + zip.length());
        }

        // readInt is big-endian while zip fields are little-endian, so the signature is
        // byte-reversed for the comparison.
        final int endSig = Integer.reverseBytes(0x06054b50);
        // The archive comment is at most 65535 bytes, so the EOCD cannot start further back than
        // this.
        long stopOffset = scanOffset - 65536;
        if (stopOffset < 0) {
            stopOffset = 0;
        }

        boolean find = false;
        while (true) {
            zip.seek(scanOffset);
            // readInt moves the pointer 4 bytes, so on a match it sits at EOCD offset 4.
            if (zip.readInt() == endSig) {
                find = true;
                break;
            }

            scanOffset--;
            if (scanOffset < stopOffset) {
                break;
            }
        }

        // End of Central Directory (EOCD) record
        //  Offset     Bytes     Description
        //  0          4         End of central directory signature = 0x06054b50
        //  4          2         Number of this disk
        //  6          2         Disk where central directory starts
        //  8          2         Number of central directory records on this disk
        //  10         2         Total number of central directory records
        //  12         4         Size of central directory (bytes)
        //  16         4         Offset of start of central directory, relative to start of archive
        //  20         2         Comment length (n)
        //  22         n         Comment
        // For a zip with no archive comment, the
        // end-of-central-directory record will be 22 bytes long, so
        // we expect to find the EOCD marker 22 bytes from the end.
        if (!find) {
            throw new ZipException("End Of Central Directory signature not found");
        }

        // Skip the four 2-byte disk and record-count fields (offsets 4 to 11) to reach the size at
        // offset 12.
        zip.skipBytes(Short.SIZE / Byte.SIZE);
        zip.skipBytes(Short.SIZE / Byte.SIZE);
        zip.skipBytes(Short.SIZE / Byte.SIZE);
        zip.skipBytes(Short.SIZE / Byte.SIZE);

        CentralDirectory dir = new CentralDirectory();
        // Reversed back from little-endian; size and offset are read in turn from offsets 12 and
        // 16.
        dir.size = Integer.reverseBytes(zip.readInt());
        dir.offset = Integer.reverseBytes(zip.readInt());
        return dir;
    }

    /**
     * 计算 zip 文件中心目录的 crc32
     *
     * @param raf    --文件对象
     * @param dir    --中心目录起始位置和大小
     * @return --返回中心目录的crc32值
     * @throws IOException --出错抛出
     */
    static long computeCrc(RandomAccessFile raf, CentralDirectory dir)
            throws IOException {
        final int bufSize = 16384;

        CRC32 crc = new CRC32();
        long stillToRead = dir.size;
        raf.seek(dir.offset);

        // Each read is capped by both the buffer and the bytes left, so nothing past the directory
        // is hashed; e.g. a size of 20000 reads 16384 and then 3616.
        int length = (int) Math.min(bufSize, stillToRead);
        byte[] buffer = new byte[bufSize];
        int r = raf.read(buffer, 0, length);
        // Stops early at end of file and returns the CRC of what was read.
        while (r != -1) {
            crc.update(buffer, 0, r);

            stillToRead -= r;
            if (stillToRead == 0) {
                break;
            }
            length = (int) Math.min(bufSize, stillToRead);
            r = raf.read(buffer, 0, length);
        }

        return crc.getValue();
    }

    /**
     * 解压Zip，过滤未匹前缀的文件，并剔除该前缀写入解压目录。
     *
     * @param zipFile      - Zip文件
     * @param prefix       - 解压文件前缀
     * @param extractToDir - 解压目录
     * @throws IOException
     */
    public static void extractWithPrefix(ZipFile zipFile, String prefix, String extractToDir) throws IOException {
        // Only entries under prefix are written, with the prefix stripped; e.g. prefix "lib/"
        // turns "lib/arm/a.so" into extractToDir/arm/a.so.
        final Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            final ZipEntry zipEntry = entries.nextElement();
            final String beforeExtractName = zipEntry.getName();
            if (beforeExtractName.startsWith(prefix)) {
                final String extractName = beforeExtractName.substring(prefix.length());
                final String extractPath = extractToDir + "/" + extractName;
                // Names that resolve outside extractToDir, such as ones with "..", abort the whole
                // extraction before anything is created for that entry; files already written
                // stay.
                if (!isInsideDir(extractToDir, extractPath)) {
                    throw new ZipException("Entry is outside of the target dir: " + beforeExtractName);
                }
                if (zipEntry.isDirectory()) {
                    final File file = new File(extractPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    continue;
                }

                // Parent directories are created here because a file entry may come without its
                // directory entry; the "/" added above guarantees lastIndexOf finds a separator.
                final String path = extractPath.substring(0, extractPath.lastIndexOf("/"));
                final File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }

                final BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(extractToDir + "/" + extractName));
                try {
                    final BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                    try {
                        int read;
                        byte[] buffer = new byte[1024];
                        while ((read = bis.read(buffer)) != -1) {
                            bos.write(buffer, 0, read);
                        }
                    } finally {
                        bis.close();
                    }
                } finally {
                    bos.close();
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks; appending a separator to both sides makes base
     * "/a/b/" reject "/a/bc" but accept "/a/b" itself.
     */
    private static boolean isInsideDir(String dir, String path) throws IOException {
        String base = new File(dir + "/").getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        String target = new File(path).getCanonicalPath();
        return (target + File.separator).startsWith(base);
    }

    /**
     * 解压单个文件
     */

    public static boolean extractEntry(ZipFile zipFile, ZipEntry entry, File saveTo) throws IOException {
        // Returns false on copy errors but throws if the entry stream cannot be opened, since that
        // happens before the try.
        BufferedInputStream input = new BufferedInputStream(zipFile.getInputStream(entry));
        BufferedOutputStream output = null;
        boolean result = false;
        try {
            output = new BufferedOutputStream(new FileOutputStream(saveTo));
            byte[] buffer = new byte[4096];
            int count = input.read(buffer);
            while (count != -1) {
                output.write(buffer, 0, count);
                count = input.read(buffer);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(output);
            IOUtils.closeQuietly(input);
        }
        return result;
    }

    /**
     * 解压单个文件
     */
    public static boolean extractEntryByName(String zipPath, String entryName, File saveTo) {
        ZipFile zipFile = null;
        try {
            // A null path, an open failure or a missing entry all give false.
            zipFile = zipPath != null ? new ZipFile(zipPath) : null;
            if (zipFile != null) {
                ZipEntry entry = zipFile.getEntry(entryName);
                if (entry != null) {
                    return extractEntry(zipFile, entry, saveTo);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(zipFile);
        }
        return false;
    }
}
