/*
 * Reads channel data stored as extra entries under META-INF in the app's own APK and publishes it
 * through public static fields that AgentControl reads. getChannel scans the zip entries once. The
 * ch and user_ch entries are taken as raw UTF-8 text, the gamechannel entry as JSON giving the
 * returned agentgame plus game_id and uc_id, and the zkyInfo entry as JSON mapped to
 * ChZkyInfoBean. The statics hold their defaults until getChannel runs and then keep their values
 * until a later scan overwrites them. The remaining methods are independent PackageManager helpers
 * for launch intents, APK version codes and manifest meta-data.
 */
package com.quasanex.game.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.quasanex.game.bean.ChZkyInfoBean;
import com.google.gson.Gson;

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

@NotProguard
public class ChannelNewUtil {

    /**
     * Entries are matched by prefix with startsWith, so a name such as "META-INF/chXYZ" is also
     * read for ch, and a later matching entry overwrites an earlier one.
     */
    public static final String CH_FILE = "META-INF/ch";
    public static final String AGENT_FILE = "META-INF/gamechannel";
    public static final String USER_CH_FILE = "META-INF/user_ch";
    public static final String CH_ZKY_INFO = "META-INF/zkyInfo";

    /**
     * Shared results of getChannel, left at "" until an entry supplies them.
     */
    public static String ch = "";
    public static String user_ch = "";
    public static String gameId = "";
    public static String ucGameId = "";
    /**
     * Set only when a zky entry parses to a non-null bean. AgentControl.resolveAgentToken resets
     * it to null after storing it.
     */
    public static ChZkyInfoBean sZkyActivityInfoBean = null;

    /**
     * Returns the agentgame value from the gamechannel entry. It returns "" when that entry is
     * missing or unreadable or the APK cannot be opened as a zip. The other results go to the
     * static fields.
     */
    public static String getChannel(Context context) {
        LogUtil.logDebug("Channel", "read channel file META-INF");
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        String channel = "";
        try {

            // sourceDir is the path of the installed base APK, which is opened as an ordinary zip
            // file.
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(CH_FILE)) {
                    ByteArrayOutputStream bos = null;
                    InputStream inputStream = null;
                    try {
                        bos = new ByteArrayOutputStream();
                        inputStream = zipfile.getInputStream(entry);
                        // ch is assigned whatever the entry contains, even empty text. On success
                        // getCH closes both streams; on an exception the catch below closes them.
                        ch = getCH(inputStream, bos);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            bos.close();
                            inputStream.close();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                }
                if (entryName.startsWith(AGENT_FILE)) {
                    ByteArrayOutputStream bos = null;
                    InputStream inputStream = null;
                    try {
                        bos = new ByteArrayOutputStream();
                        inputStream = zipfile.getInputStream(entry);
                        // getAgentgame reads game_id, then uc_id, then agentgame. If a key is
                        // missing, getString throws JSONException at that point. Values read
                        // before it stay set, and channel stays "".
                        channel = getAgentgame(inputStream, bos);
                        if (!TextUtils.isEmpty(channel)) {

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            bos.close();
                            inputStream.close();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                }
                if (entryName.startsWith(USER_CH_FILE)) {
                    ByteArrayOutputStream bos = null;
                    InputStream inputStream = null;
                    try {
                        bos = new ByteArrayOutputStream();
                        inputStream = zipfile.getInputStream(entry);
                        user_ch = getCH(inputStream, bos);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            bos.close();
                            inputStream.close();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                }
                if (entryName.startsWith(CH_ZKY_INFO)) {
                    ByteArrayOutputStream bos = null;
                    InputStream inputStream = null;
                    try {
                        bos = new ByteArrayOutputStream();
                        inputStream = zipfile.getInputStream(entry);
                        // An empty entry yields a null bean and malformed JSON throws. In both
                        // cases sZkyActivityInfoBean keeps its previous value.
                        ChZkyInfoBean bean = getChZkyInfo(inputStream, bos);
                        if (bean != null) {
                            sZkyActivityInfoBean = bean;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            bos.close();
                            inputStream.close();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                }
                // 所有渠道信息都已读到时停止遍历
                if (!StringUtils.isEmpty(ch) && !StringUtils.isEmpty(channel) && !StringUtils.isEmpty(user_ch)
                    && sZkyActivityInfoBean != null) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The zip is closed on every path, including after a failure while opening or scanning
            // it.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return channel;
    }

    /**
     * Copies the whole stream into bos through a 1 KB buffer, decodes it as UTF-8 and parses it as
     * a JSON object. game_id, uc_id and agentgame must all be present.
     */
    private static String getAgentgame(InputStream inputStream,
                                       ByteArrayOutputStream bos) throws Exception {
        int len = -1;
        byte[] buffer = new byte[1024];
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
            bos.flush();
        }
        String retStr = new String(bos.toString("utf-8"));
        bos.close();
        inputStream.close();
        JSONObject json = new JSONObject(retStr);
        gameId = json.getString("game_id");
        ucGameId = json.getString("uc_id");
        return json.getString("agentgame");
    }


    /**
     * Returns the entry's content exactly as stored. Nothing is trimmed, so a trailing newline or
     * spaces in the entry become part of ch or user_ch.
     */
    private static String getCH(InputStream inputStream, ByteArrayOutputStream bos)
        throws Exception {
        int len = -1;
        byte[] buffer = new byte[1024];
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
            bos.flush();
        }
        String retStr = new String(bos.toString("utf-8"));
        bos.close();
        inputStream.close();
        return retStr;
    }

    private static ChZkyInfoBean getChZkyInfo(InputStream inputStream,
                                              ByteArrayOutputStream bos) throws Exception {
        int len = -1;
        byte[] buffer = new byte[1024];
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
            bos.flush();
        }
        String retStr = new String(bos.toString("utf-8"));
        bos.close();
        inputStream.close();
        Gson gson = new Gson();
        // Gson returns null for empty content and throws JsonSyntaxException for malformed JSON;
        // getChannel catches the exception.
        return gson.fromJson(retStr, ChZkyInfoBean.class);
    }


    private static Intent getIntentByPackageName(Context context, String pName) {
        return context.getPackageManager().getLaunchIntentForPackage(pName);
    }

    /**
     * 判断手机是否安装了某个app
     */
    public static boolean isInstallApp(Context context, String pName) {
        // Uses the same rule as BaseAppUtil.isAppInstalled: installed means launchable, and an
        // empty name gives false.
        if (TextUtils.isEmpty(pName)) {
            return false;
        }
        return !(TextUtils.isEmpty(pName)
            || getIntentByPackageName(context, pName) == null);
    }

    /**
     * 获取apk的版本号
     *
     * @return 版本号，获取失败返回0
     */
    public static int getVersionCodeFromApkFile(Context context, String apkFilePath) {
        //安装应用的信息，使用后可以获取相关信息
        try {
            //获取应用的包管理器
            PackageManager pm = context.getPackageManager();
            // For a file that cannot be parsed, getPackageArchiveInfo returns null. The exception
            // on the next line is then caught, so the method returns 0.
            PackageInfo pinfo = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            return pinfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 读取application的meta-data
     */
    public static String getMetaDataByName(Context context, String key) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key gives "". Other values are converted with
            // toString, so an integer value 123 comes back as "123".
            Object value = applicationInfo.metaData == null ? null : applicationInfo.metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // 参数没有正确填写时提示
            e.printStackTrace();
            LogUtils.d("zenrotor", "参数:" + key + " 没有正确填写！");
            return "";
        }

    }

    /**
     * 读取application的多个meta-data
     */
    public static Map<String, String> getMetaDataMapByName(Context context, String... key) {
        // Every requested key appears in the map, with "" for keys that are absent. If the package
        // lookup fails, an empty map is returned instead.
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Map<String, String> metas = new HashMap<>();
            for (String k : key) {
                Object value = applicationInfo.metaData == null ? null : applicationInfo.metaData.get(k);
                metas.put(k, value == null ? "" : value.toString());
            }
            return metas;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d("zenrotor", "参数:" + key + " 没有正确填写！");
            e.printStackTrace();
            return new HashMap<>();
        }

    }
}
