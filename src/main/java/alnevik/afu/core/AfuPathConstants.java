/*
 * Builds the path of the root directory for upgrade data, dataDir/storage/afu_base_dir, without
 * creating it.
 */
package alnevik.afu.core;

import android.content.Context;

import java.io.File;

/**
 * alnevik path constants
 */
public class AfuPathConstants {

    /**
     * 获取lepton基础目录
     */
    public static File getBaseDir(Context context) {
        File filesDir = new File(context.getApplicationInfo().dataDir, "storage");
        return new File(filesDir, "afu_base_dir");
    }
}
