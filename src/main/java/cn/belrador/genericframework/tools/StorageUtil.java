/*
 * Reports free space on a partition through StatFs as available blocks times block size, with a
 * kilobyte wrapper for the data partition.
 */
package cn.belrador.genericframework.tools;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {
    /**
     * 获取DATA分区剩余空间
     *
     * @return data分区剩余空间 kb
     */
    public static long getDataAvailableKb() {
        try {
            long available = getAvailableBytes(Environment.getDataDirectory().getPath());
            // Integer division truncates, e.g. 1536 bytes gives 1 KB; zero or the -1 failure value
            // returns 0.
            if (available > 0) {
                return available / 1024;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 通过 StatFs 获取 path 路径下可用空间
     *
     * @param path --分区路径
     * @return --返回对应分区可用空间
     */
    public static long getAvailableBytes(String path) {
        try {
            final StatFs stat = new StatFs(path);
            long availableBlocks;
            long blockSize;
            // The long getters exist from API 18; earlier releases fall back to the int ones,
            // which are widened to long before multiplying.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availableBlocks = stat.getAvailableBlocksLong();
                blockSize = stat.getBlockSizeLong();
            } else {
                availableBlocks = stat.getAvailableBlocks();
                blockSize = stat.getBlockSize();
            }

            return availableBlocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 marks failure, such as a path StatFs cannot read, and stays distinct from the 0 of a
        // full partition.
        return -1;
    }
}
