/*
 * Returns the app's private data root, the parent of its files directory, and its cache path.
 */
package com.zenrotor.sdkjar.util;

import com.blankj.utilcode.util.Utils;

public class Storage {

    //"/data/user/0/packname"
    public static String getDataDirectory() {
        return Utils.getApp().getFilesDir().getParent();
    }
    /**
     * 获取应用的缓存目录
     */
    public static String getCacheDirectory(){
        return Utils.getApp().getCacheDir().getAbsolutePath();
    }
}
