/*
 * Reads several kinds of app and package information: a gameId stored as JSON in an entry under
 * META-INF of the installed APK, manifest meta-data values, the version code of an APK file, and
 * whether a package has a launch intent. getChannel scans the APK's zip entries and passes each
 * matching one to getAgentgame, which buffers and parses it. getChannel, getVersionCodeFromApkFile
 * and the two meta-data readers return fallback values (an empty string, 0 or an empty map) on the
 * failures they catch.
 */
package com.quasanex.game.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;
import com.zenrotor.sdkjar.util.NotProguard;

/**
 * Channel Utils for apk file
 */
@NotProguard
public class GameIdUtil {
    /** META-INF文件前缀 */
    public static final String AGENT_FILE = "META-INF/GameId";

    /**
     * 从apk的META-INF文件中读取gameId
     *
     * @param context 上下文
     * @return 读取到的gameId，失败时为空字符串
     */
    public static String getChannel(Context context) {
        // Stays empty until an entry yields a non-empty gameId, because the loop breaks on the
        // first one. Entries that fail or give an empty string let the search go on, so the result
        // is the first non-empty gameId or "".
        String channel = "";
        // sourceDir is the path of the installed base APK, which is opened as a zip archive.
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile apkZipFile = null;
        try {
            apkZipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = apkZipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                String entryName = zipEntry.getName();
                // A prefix match, so any entry whose name begins with META-INF/GameId is tried, in
                // the archive's entry order.
                if (entryName.startsWith(AGENT_FILE)) {
                    InputStream inputStream = null;
                    ByteArrayOutputStream outputStream = null;
                    try {
                        outputStream = new ByteArrayOutputStream();
                        inputStream = apkZipFile.getInputStream(zipEntry);
                        String colorStr = getAgentgame(inputStream, outputStream);
                        channel = colorStr;
                        if (!TextUtils.isEmpty(channel)) {
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // getAgentgame closes both streams itself once it has read them, so these
                        // closes matter when reading failed partway.
                        try {
                            outputStream.close();
                            inputStream.close();
                        } catch (IOException closeException) {
                            closeException.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The archive is closed whether the scan finished, broke early or threw.
            if (null != apkZipFile) {
                try {
                    apkZipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return channel;
    }

    private static String getAgentgame(InputStream inputStream,
                                       ByteArrayOutputStream outputStream) throws Exception {
        // Copies the stream in 1 KB chunks until read returns -1, writing only the number of bytes
        // actually read each time.
        int total = 0;
        byte[] bytes = new byte[1024];
        while (true) {
            total = inputStream.read(bytes);
            if (-1 == total) {
                break;
            }
            outputStream.write(bytes, 0, total);
            outputStream.flush();
        }
        String colorStr = outputStream.toString("utf-8");
        outputStream.close();
        inputStream.close();

        // getString throws if the JSON has no gameId key, and the caller treats that like any
        // other failed entry.
        JSONObject json = new JSONObject(colorStr);
        return json.getString("gameId");
    }

    private static Intent getIntentByPackageName(Context appContext,
                                                 String packageName) {
        // Returns null when the package manager has no launch intent for the package, which
        // includes a package that is not installed.
        PackageManager manager = appContext.getPackageManager();
        return manager.getLaunchIntentForPackage(packageName);
    }

    /**
     * desc = 判断是否安装app
     */
    public static boolean isInstallApp(Context appContext, String packageName) {
        // Here "installed" means the package manager returns a launch intent for the package. An
        // empty or null name returns false at once.
        if (TextUtils.isEmpty(packageName))
            return false;
        Intent intent = null;
        if (!TextUtils.isEmpty(packageName)) {
            intent = getIntentByPackageName(appContext, packageName);
        }
        return intent != null;
    }

    /**
     * 获取apk的版本号 currentVersionCode
     */
    public static int getVersionCodeFromApkFile(Context context, String apkFilePath) {
        int apkCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo returns null for an unreadable or non-APK file. The resulting
            // NullPointerException is caught, and the method returns 0.
            PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            apkCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkCode;
    }

    /**
     * 获取AndroidManifest.xml里的meta-data标签中的内容
     */
    public static String getMetaDataByName(Context context, String key) {

        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing key or absent meta-data returns an empty string, as a missing package does.
            Object value = appInfo.metaData == null ? null : appInfo.metaData.get(key);
            if (value == null) {
                LogUtils.d("metadata", "参数:" + key +" 没有正确填写！");
                return "";
            }
            // Meta-data values can be numbers or booleans as well as strings, so toString turns,
            // for example, an Integer 123 into "123".
            return value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.d("metadata", "参数:" + key +" 没有正确填写！");
            return "";
        }
    }

    /**
     * 获取AndroidManifest.xml里的meta-data标签中的内容
     */
    public static Map<String, String> getMetaDataMapByName(Context context, String... key) {

        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Keys keep the names the caller gave. A repeated key yields one entry, and no keys
            // yield an empty map.
            Map<String, String> map = new HashMap<>();
            for (String sKey : key) {
                // A missing key or absent meta-data maps to an empty string.
                Object value = appInfo.metaData == null ? null : appInfo.metaData.get(sKey);
                map.put(sKey, value == null ? "" : value.toString());
            }
            return map;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d("metadata", "参数:" + key +" 没有正确填写！");
            e.printStackTrace();
            // Unlike the found case, a missing package gives a map with none of the requested
            // keys.
            return new HashMap<>();
        }
    }

}
