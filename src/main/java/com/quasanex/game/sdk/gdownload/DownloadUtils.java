/*
 * Helper functions for APK downloads: MD5 hex task keys, the storage directory and file path for a
 * download URL, free-space checks, and sizes parsed from display strings. A download path reuses
 * an existing file in internal storage; otherwise it falls into one directory picked once, with
 * external storage first and internal storage as fallback. isNotEnoughSpace counts the total size
 * reported by TasksManager as already used.
 */
package com.quasanex.game.sdk.gdownload;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.quasanex.game.down.TasksManager;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.util.LogUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

/**
 * 下载工具类
 */

public final class DownloadUtils {

    private static final String TAG = DownloadUtils.class.getSimpleName();
    /**
     * The formats differ in fraction digits: ONE_DECIMAL prints 2 as "2.0", TWO_DECIMALS prints it
     * as "2.00", and FLEXIBLE_DECIMAL prints "2", or "2.5" for 2.50.
     */
    public static final DecimalFormat  ONE_DECIMAL = new DecimalFormat("0.0");
    public static final DecimalFormat TWO_DECIMALS = new DecimalFormat("0.00");
    public static final DecimalFormat FLEXIBLE_DECIMAL = new DecimalFormat("0.##");

    public static String md5(final String string) {
        return md5Hex(string);
    }

    /**
     * 字符串转化为MD5Hex
     *
     * @param string the input string
     * @return string in MD5Hex
     */
    public static String md5Hex(final String string) {
        byte[] bytes;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The string is encoded as UTF-8 before hashing, and a null string throws
            // NullPointerException here.
            bytes = digest.digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException impossible) {
            // Every Java platform must provide MD5 and UTF-8, so both branches just rethrow as
            // unchecked exceptions.
            throw new RuntimeException("Huh, MD5 should be supported?", impossible);
        } catch (UnsupportedEncodingException impossible) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", impossible);
        }

        StringBuilder hexString = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int byteValue = b & 0xff;
            // toHexString gives one digit for bytes below 16, so a leading zero keeps two digits
            // per byte: 0x0a becomes "0a", and the 16-byte digest always gives 32 characters.
            if (byteValue < 16) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(byteValue));
        }
        return hexString.toString();
    }

    /**
     * bytes convert to kb
     *
     * @param bytes the input bytes
     * @return the number of kb
     */
    public static long bytesToKb(long bytes) {
        // Positive values are divided by 1024 with truncation, so 2048 gives 2 and 1023 gives 0.
        // Zero and negative values come back unchanged.
        if (bytes > 0) {
            return bytes / 1024;
        }
        return bytes;
    }

    public static String getDownloadPath(Context context, String strURL) {
        try {
            String tmpName = String.valueOf(System.currentTimeMillis());
            // The name runs from after the last '/' before the first ".apk" to the end of that
            // ".apk", so "a/b/game.apk?v=2" gives "game.apk". With no ".apk", both positions are
            // -1, the test fails and the current-time name stays. With no '/' before it, the name
            // starts at index 0.
            int masterFileExtPos = strURL.indexOf(".apk", 0);
            int masterFileNameBegin = strURL.lastIndexOf('/', masterFileExtPos);
            if (masterFileNameBegin < masterFileExtPos) {
                tmpName = strURL.substring(masterFileNameBegin + 1, masterFileExtPos + ".apk".length());
            }

            //使用内部存储的位置和文件名，作为判定是否已经下载过的标准。
            File internalRoot = getInternalApkDir(context);
            if (internalRoot != null) {
                File file = new File(internalRoot, tmpName);

                // A file already present in the internal apk directory counts as downloaded, and
                // its path is returned in place of a new one.
                if (file.exists() && file.isFile()) {
                    return file.getAbsolutePath();
                }
            }
            File destPath = new File(getDownloadDir(context), tmpName);
            LogUtil.logDebug(TAG , "gamedown dest path = " + destPath.getAbsolutePath());
            return destPath.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static File cachedDir;
    public static File getDownloadDir(Context context) {

        // The directory is chosen on the first call only and kept for the life of the process.
        // mkdirs runs on every call, so a deleted directory is recreated.
        if (cachedDir == null) {
            cachedDir = getExternalApkDir(context);
            if (cachedDir == null) {
                cachedDir = getInternalApkDir(context);
            }
        }
        cachedDir.mkdirs();
        return cachedDir;
    }

    /**
     * APK下载路径：内部存储
     *
     * @param context Context
     * @return store path
     */
    public static File getInternalApkDir(Context context) {
        File internalRoot = context.getFilesDir();
        if (internalRoot != null) {
            internalRoot = new File(internalRoot, "cache");
            if (!internalRoot.exists() || !internalRoot.isDirectory()) {
                internalRoot.mkdirs();
            }
            internalRoot = new File(internalRoot, "apk");
            if (!internalRoot.exists() || !internalRoot.isDirectory()) {
                internalRoot.mkdirs();
            }
            return internalRoot;
        }
        return null;
    }

    /**
     * APK下载路径：外部存储
     *
     * @param context Context
     * @return up path
     */
    public static File getExternalApkDir(Context context) {
        File externalRoot = getExternalDir(context, Environment.DIRECTORY_DOWNLOADS);
        if (externalRoot != null) {
            if (!externalRoot.exists() || !externalRoot.isDirectory()) {
                externalRoot.mkdirs();
            }
            externalRoot = new File(externalRoot, "apk");
            if (!externalRoot.exists() || !externalRoot.isDirectory()) {
                externalRoot.mkdirs();
            }
            return externalRoot;
        }
        return null;
    }

    public static File getExternalDir(Context context, final String type) {
        if (!isExternalStorageWritable()) {
            return null;
        }
        // When the system gives no external files directory, a path under /sdcard/Android/data for
        // this package is built and created by hand. The result is null if that path still does
        // not exist.
        File appFileDir = context.getExternalFilesDir(type);
        if (appFileDir == null) {
            appFileDir = new File("/sdcard/Android/data/" + context.getPackageName() + "/files/" + type);
            appFileDir.mkdirs();
        }
        if (appFileDir == null || !appFileDir.exists()) {
            return null;
        }
        return appFileDir;
    }

    /*
     * Checks if external storage is available for read and write
     */
    public static boolean isExternalStorageWritable() {
        // Both conditions must hold: the storage state is MEDIA_MOUNTED and the external root is
        // writable. An exception while reading the state gives false.
        boolean isCanWrite = Environment.getExternalStorageDirectory().canWrite();
        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            return false;
        }
        return (Environment.MEDIA_MOUNTED.equals(state)) && isCanWrite;
    }

    public static String getTaskKey(TasksManagerModel model) {
        // A null model gives an empty key. Otherwise the key is the URL followed by its MD5 hex,
        // so equal URLs always share a key.
        if (model == null) {//defense null
            return "";
        }
        return model.getUrl() + DownloadUtils.md5(model.getUrl());
    }

    /** 获取指定路径所在存储的可用空间
     * @return 空闲空间（KB）
     */
    private static double getFreeSpaceMB(String filePath) {
        // The result is available blocks times block size divided by 1024. For example, 1,000,000
        // blocks of 4096 bytes give 4,000,000 KB, which isNotEnoughSpace divides by 1024 again to
        // get 3906.25 MB.
        StatFs statFs = new StatFs(filePath);
        //获取block的SIZE
        long blockSize = statFs.getBlockSizeLong();
        //获取BLOCK数量
        long totalBlocks = statFs.getBlockCountLong();
        //可使用的Block的数量
        long availableBlocks = statFs.getAvailableBlocksLong();
        LogUtil.logDebug("getFreeSpace", "block大小:" + blockSize + ",block数目:" + totalBlocks + ",总大小:" + totalBlocks * blockSize / 1024 / 1024 + "MB");

        long freeSystemSpaceKb = availableBlocks * blockSize / 1024; //kb
        LogUtil.logDebug("getFreeSpace", "可用的block数目：:" + availableBlocks + ", 剩余空间:" + freeSystemSpaceKb / 1024 + "MB");
        return freeSystemSpaceKb;
    }

    /**
     * check startGameApk storage
     *
     * @param filePath file path
     * @param expectedSizeMB expectedSize
     * @return boolean
     */
    public static boolean isNotEnoughSpace(String filePath, double expectedSizeMB) {
        // An empty path or a non-positive expected size is treated as enough space and returns
        // false without reading storage.
        if (TextUtils.isEmpty(filePath) || expectedSizeMB <= 0) {
            return false;
        }
        double freeSystemSpaceMB = getFreeSpaceMB(filePath) / 1024;
        LogUtil.logDebug(TAG, "isNotEnoughSpace freeSystemSpaceMB = " + freeSystemSpaceMB);
        double downingTotalMB = TasksManager.getInstance().getTotalSize();
        LogUtil.logDebug(TAG, "isNotEnoughSpace downingTotalMB = " + downingTotalMB);
        // For example, 2048 MB free with 500 MB in progress leaves 1548 MB; against an expected
        // 1600 MB, the result is true.
        freeSystemSpaceMB = freeSystemSpaceMB - downingTotalMB;
        LogUtil.logWarning(TAG, "isNotEnoughSpace freeSystemSpaceMB = " + freeSystemSpaceMB + ",targetMB= " + expectedSizeMB);

        return freeSystemSpaceMB < expectedSizeMB;
    }

    /**
     * String类型的游戏大小转化(转化为Double 单位MB)
     *
     * @param strSizeMB 游戏显示大小
     * @return
     */
    public static double parseSizeMB(String strSizeMB) {
        try {
            // Only strings containing "MB" are parsed; empty input or another unit such as "GB"
            // gives 0.
            if (TextUtils.isEmpty(strSizeMB)) {//判空
                return 0;
            } else if (!strSizeMB.contains("MB")) {
                return 0;
            }
            // Every "MB" is removed and the rest trimmed, so "125.5 MB" becomes 125.5. Text that
            // is still not a number throws, is logged, and gives 0.
            strSizeMB = strSizeMB.replace("MB", "");
            strSizeMB = strSizeMB.trim();
            LogUtil.logDebug(TAG , " new strSizeMB = " + strSizeMB );
            return Double.parseDouble(strSizeMB);
        } catch (Exception e) {
            LogUtil.logDebug(TAG ,"gameSizeStrToDouble exception =" + e.getMessage());
        }
        return 0;
    }

}
