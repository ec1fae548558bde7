/*
 * Scans a versions directory for installable upgrade versions and returns them ordered highest
 * version first. Each subdirectory named only by digits that holds upgrade.so and no version.lock
 * becomes an AfuVersionInfo keyed by that number.
 */
package alnevik.afu.core.version;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AfuVersionFetcher {

    //优先加载versionDir下最高版本
    public static List<AfuVersionInfo> fetchVersions(File versionDir) {
        List<AfuVersionInfo> versionInfos = new ArrayList<>();
        // A missing directory or an unreadable listing yields an empty list rather than null.
        if (versionDir.exists()) {
            File[] versionFiles = versionDir.listFiles();
            if (versionFiles != null) {
                for (File versionFile : versionFiles) {
                    if (!versionFile.isDirectory()) {
                        continue;
                    }

                    String versionIdString = versionFile.getName();
                    if (!TextUtils.isDigitsOnly(versionIdString)) {
                        continue;
                    }

                    //检查 upgrade.so 是否存在
                    File apkFile = new File(versionFile, "upgrade.so");
                    //检查 version.lock
                    File lockFile = new File(versionFile, "version.lock");
                    // upgrade should exist && lock should not exist
                    if (apkFile.exists() && !lockFile.exists()) {
                        // The name has passed isDigitsOnly, so for example folder "12" gives
                        // localVersion 12.
                        int localVersion = Integer.parseInt(versionIdString);
                        versionInfos.add(new AfuVersionInfo(localVersion, versionFile));
                    }
                }
            }
        }
        //按版本号从高到低排序
        if (versionInfos.size() > 1) {
            // compareTo orders by descending localVersion, so folders 3, 12 and 7 come out as 12,
            // 7, 3.
            Collections.sort(versionInfos);
        }
        return versionInfos;
    }
}
