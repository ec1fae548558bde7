/*
 * Static helpers built on Android's PackageManager, ConnectivityManager, clipboard service and app
 * cache directory, covering installed-app checks, APK install and launch, QQ links, version
 * comparison and cache size. The private constructor prevents instances. The only shared state is
 * the cached list of non-system package names kept by getNonSystemPackages; every other method is
 * stateless and reads the system each time.
 */
package com.quasanex.game.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.quasanex.game.view.widget.WheelView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class BaseAppUtil {

    private BaseAppUtil() {
    }

    /**
     * Counts a package as installed only if it has a launch intent, so an installed package
     * without a launcher activity gives false. isPackageInstalled counts any installed package.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return !TextUtils.isEmpty(packageName) && getLaunchIntent(context, packageName) != null;
    }

    private static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * Returns null when the file at path cannot be parsed as an APK archive.
     */
    public static String getApkPackageName(Context context, String path) {
        String packageName = null;

        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            packageName = appInfo.packageName;  //得到安装包名称
        }

        return packageName;
    }

    /**
     * Puts str on the clipboard as plain text, replacing the current contents.
     */
    public static void copyToClipboard(Context context, String str) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(str);
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        // Only the internal cache directory from getCacheDir is cleared.
        BaseFileUtil.clearDir(context.getCacheDir());
    }

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) {
        // Sizes below 1024 bytes count as no cache. For example, 900 bytes gives kb 0.88 and the
        // fixed no-cache message, while 2048 bytes gives kb 2.0 and formatSize(2048).
        long size = BaseFileUtil.getDirSize(context.getCacheDir());

        double kb = size / 1024.0;
        // 不到1KB按没有缓存算
        if (kb < 1) {
            return "没有缓存";
        }
        return BaseFileUtil.formatSize(size);
    }

    /**
     * 安装应用程序
     */
    public static void installApk(Context context, File file) {

        // Opens the system installer on the file through an ACTION_VIEW intent with the APK MIME
        // type.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= 24) {
            // The read grant lets the installer open the content Uri; the caller passes the
            // application context, which needs a new task.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // file. Otherwise getUriForFile throws IllegalArgumentException and no installer
            // starts.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // Below API 24 a plain file Uri is passed. NEW_TASK is still needed when context is
            // not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);

    }

    /**
     * 判断WIFI是否连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks about the Wi-Fi network specifically, so the answer does not depend on which
        // network is currently active.
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info.isConnected();
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which the null check
        // turns into false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * 启动一个app
     */
    public static boolean launchApp(Context context, String packageName) {
        // Returns false without starting anything when the package has no launch intent. NEW_TASK
        // allows starting from a non-Activity context.
        Intent intent = getLaunchIntent(context, packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 打开qq并进入聊天界面
     *
     * @param type  1临时会话，2打开链接
     * @param param 临时会话传qq号，否则为要打开的链接
     */
    public static void openQqChat(String type, Context context, String param) {
        // Type "1" builds an mqqwpa chat URI with param appended as the uin. Type "2" treats param
        // itself as the URI to open. Any other type does nothing. A failure to start, such as
        // ActivityNotFoundException when no app handles the URI, is caught and shown as a toast.
        try {
            if ("1".equals(type)) {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + param;
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else if ("2".equals(type)) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(param));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            T.showToast(context, "请先安装最新版qq");
        }
    }

    /**
     * 判断当前时间是否已过指定时间
     */
    public static boolean isOverDate(String spdate) throws Exception {
        // Parses spdate with minute precision in the default time zone and returns true only when
        // the current time is strictly after it. Seconds after the given minute already count as
        // over. A string that does not match the pattern makes parse throw ParseException to the
        // caller.
        boolean isOverDate = false;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date strDate = sf.parse(spdate);
        LogUtil.logDebug(WheelView.TAG, " isOverDate spdate " + spdate);
        LogUtil.logDebug(WheelView.TAG, " isOverDate strDate " + strDate);
        Date nowDate = new Date();
        if (nowDate.after(strDate)) {
            isOverDate = true;
        }
        return isOverDate;
    }

    /**
     * Cache shared by all calls of getNonSystemPackages. It is filled in place, and the same list
     * instance is returned to callers.
     */
    private static List<String> nonSystemPackages;

    /**
     * 获取所有非系统安装包名
     */
    public static List<String> getNonSystemPackages(Context context, boolean isForce) {
        // With isForce the cache is emptied and rebuilt from the system. Without it, a non-empty
        // cache is returned at once. An empty one is rebuilt, so a device with no user-installed
        // apps rescans on every call.
        if (isForce) {
            //强制更新非系统安装包集合
            if (nonSystemPackages == null) {
                nonSystemPackages = new ArrayList<>();
            }
            nonSystemPackages.clear();
        } else {
            if (nonSystemPackages != null && nonSystemPackages.size() > 0) {
                return nonSystemPackages;
            }

            if (nonSystemPackages == null) {
                nonSystemPackages = new ArrayList<>();
            }
        }
        PackageManager pm = context.getPackageManager();

        List<PackageInfo> pinfos = pm.getInstalledPackages(0);
        if (pinfos == null) {
            // Returns null instead of the cache in this case, leaving the cache as it was before
            // the call (already cleared when isForce).
            return null;
        }

        int pcount = pinfos.size();
        for (int i = 0; i < pcount; i++) {
            PackageInfo pInfo = pinfos.get(i);
            if (pInfo != null && pInfo.applicationInfo != null) {
                // app是否是系统安装。是系统安装就不做处理
                if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    nonSystemPackages.add(pInfo.packageName);
                }
            }
        }
        return nonSystemPackages;
    }

    /**
     * 判断指定包名的应用是否已安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Uses an exact application lookup, so packages without a launcher activity also count
            // as installed. NameNotFoundException means the package is absent.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info != null;
        } catch (NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 获取版本名
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            // On lookup failure the method returns the initial "".
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 比较版本号大小
     *
     * @return 0代表相等，1代表version1大于version2，-1代表version2大于version1
     */
    public static final int compareVersion(String versionCode1, String versionCode2) {
        // An empty or null version sorts below any non-empty one, and two empty ones are equal.
        if (TextUtils.isEmpty(versionCode1) && TextUtils.isEmpty(versionCode2)) {
            return 0;
        } else if (!TextUtils.isEmpty(versionCode1) && TextUtils.isEmpty(versionCode2)) {
            return 1;
        } else if (TextUtils.isEmpty(versionCode1) && !TextUtils.isEmpty(versionCode2)) {
            return -1;
        }

        // split takes a regular expression, so the dot is quoted. An unquoted "." would match
        // every character and leave no parts.
        String[] dots1 = versionCode1.split(Pattern.quote("."));
        String[] dots2 = versionCode2.split(Pattern.quote("."));
        int maxCount = Math.max(dots1.length, dots2.length);
        int dotsInt1[] = new int[maxCount];
        int dotsInt2[] = new int[maxCount];

        for (int i = 0; i < maxCount; i++) {
            // Missing parts and parts with non-digits become 0. For example, "1.2" against "1.2.0"
            // compares 1=1, 2=2, 0=0 and gives 0, and "1.2b" against "1.1" turns 2b into 0 and
            // gives -1. A digit-only part beyond int range makes parseInt throw
            // NumberFormatException to the caller.
            String tempStr1 = dots1.length > i ? dots1[i] : "0";
            if (TextUtils.isEmpty(tempStr1) || !TextUtils.isDigitsOnly(tempStr1)) {
                tempStr1 = "0";
            }
            dotsInt1[i] = Integer.parseInt(tempStr1);

            String tempStr2 = dots2.length > i ? dots2[i] : "0";
            if (TextUtils.isEmpty(tempStr2) || !TextUtils.isDigitsOnly(tempStr2)) {
                tempStr2 = "0";
            }
            dotsInt2[i] = Integer.parseInt(tempStr2);
        }
        int result = 0;
        // The first differing part decides the result numerically, so "1.10" against "1.9" gives 1
        // (10 > 9) rather than a string comparison.
        for (int i = 0; i < maxCount; i++) {
            int dot1 = dotsInt1[i];
            int dot2 = dotsInt2[i];
            if (dot1 > dot2) {
                result = 1;
                break;
            } else if (dot1 < dot2) {
                result = -1;
                break;
            }
        }
        return result;
    }

    /**
     * 获取应用程序名称
     */
    public static synchronized String getAppName(Context context) {
        // Resolves the application's label resource. When the label is a literal string, labelRes
        // is 0 and getString throws, and that case, like any other failure, returns null. The
        // method is synchronized on the class.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
