/*
 * Reports whether a directory's filesystem has room for a given number of bytes, reading free
 * space with StatFs and treating an unreadable or zero reading as enough.
 */
package cn.uc.downloadlib.logic;

import android.os.Build;
import android.os.StatFs;

import java.io.File;

public class FreeSpaceChecker {
    private static final cn.uc.downloadlib.util.Logger logger = cn.uc.downloadlib.util.Logger.getLogger(FreeSpaceChecker.class.getName());
    /**
     * 10240 × 1024 = 10,485,760 bytes; public and mutable.
     */
    public static long minFreeSpace = 10240L * 1024L;
    long lastFreeSpace;

    synchronized boolean hasEnoughSpace(File dir, long need) {
        long free = getAvailableBytes(dir);
        // An unknown (-1) or unreported (0) amount of free space does not block the download.
        if(free == -1L) {
            return true;
        } else if(free == 0L) {
            return true;
        } else if(free < need) {
            logger.warn("Download#not enough free space in the filesystem rooted at: " + dir);
            return false;
        } else {
            return true;
        }
    }

    private static long getAvailableBytes(File root) {
        try {
            StatFs fs = new StatFs(root.getAbsolutePath());
            // API 18 added the long getters. Older levels cast each int to long before
            // multiplying, so the product cannot overflow int.
            if(Build.VERSION.SDK_INT >= 18) {
                return fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
            } else {
                return (long)fs.getAvailableBlocks() * (long)fs.getBlockSize();
            }
        } catch (Throwable e) {
            logger.debug(e);
            return -1L;
        }
    }
}
