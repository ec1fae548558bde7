package com.quasanex.game.util;

import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes, clearing and deleting of folders.
 */
public class BaseFileUtil {

    /**
     * Total size in bytes of a file, or of all files under a folder.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    public static long getDirSize(File dir) {
        return getFolderSize(dir);
    }

    /**
     * e.g. 512 gives "512B", 1536 gives "1.50KB", 3 * 1024 * 1024 gives "3.00MB".
     */
    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Deletes everything inside the folder and keeps the folder itself.
     */
    public static void clearDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    /**
     * Deletes the folder at this path with everything inside it.
     */
    public static void deleteDir(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteFile(new File(path));
        }
    }

    private static void deleteFile(File file) {
        if (file.isDirectory()) {
            clearDir(file);
        }
        file.delete();
    }
}
