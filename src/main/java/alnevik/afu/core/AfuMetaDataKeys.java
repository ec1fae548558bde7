/*
 * Reads string values from the app's manifest meta-data and can turn such a value into an instance
 * of the class it names, using the context's class loader and a no-argument constructor. Both
 * methods log failures and return null instead of throwing.
 */
package alnevik.afu.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import alnevik.afu.core.log.AfuLog;

/**
 * 配置MetaData
 *
 */
public class AfuMetaDataKeys {

    /**
     * 获取原始字符串
     */
    public static String getMetaDataString(Context context, String key) {
        // The result is null when the meta-data bundle is absent, when the key is missing or not a
        // string, or when the package lookup throws.
        String metaDataString = null;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                metaDataString = metaData.getString(key);
            }
            return metaDataString;
        } catch (Exception e) {
            AfuLog.warn(e);
            return metaDataString;
        }
    }

    /**
     * 根据MetaData构造对象
     * <p>
     * 本方法不负责类型检查
     * </p>
     */
    public static <T> T newInstanceFromMetaData(Context context, String key) {
        // A missing or empty class name returns null without loading anything. The cast to T is
        // unchecked, so a class of the wrong type is not caught here; it fails with
        // ClassCastException where the caller assigns the result.
        T result = null;
        try {
            String className = getMetaDataString(context, key);
            if (!TextUtils.isEmpty(className)) {
                ClassLoader classLoader = context.getClassLoader();
                result = (T) classLoader.loadClass(className).newInstance();
                return result;
            }
            return result;
        } catch (Throwable e) {
            AfuLog.warn(e);
            return result;
        }
    }
}
