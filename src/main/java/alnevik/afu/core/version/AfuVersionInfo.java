/*
 * Represents one upgrade version stored on disk, whose directory holds the package as upgrade.so,
 * a dex_cache folder and native libraries under lib/arm. Its class loader and parsed PackageInfo
 * are built lazily and cached on first load. The parsed package is then used to rewrite component
 * and application info so they point at the upgrade's file, libraries, theme and resources.
 * loadPackageInfo must succeed before findComponent, patchComponent, patchApplicationInfo,
 * getVersionName or getVersionTag give anything useful; until then they return null or do nothing.
 * Instances sort highest localVersion first.
 */
package alnevik.afu.core.version;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

import alnevik.afu.core.dex.AfuClassLoaderFactory;
import alnevik.afu.core.utils.FileUtil;

public class AfuVersionInfo implements Comparable {

    public final int localVersion;//自定义versionId
    public final File versionDir;
    public final File apkFile;
    public final File dexCacheDir;
    public final File soDir;
    /**
     * Created once by loadClassLoader and kept for the instance's lifetime; null until then.
     */
    private ClassLoader classLoader;

    // cache
    private PackageInfo packageInfo;

    //Application
    private Application application;

    @Override
    public int compareTo(Object o) {
        // Casts without checking, so comparing with any other type throws ClassCastException.
        return compareLocalVersion((AfuVersionInfo) o);
    }

    /**
     * Only derives paths; nothing on disk is checked here, which is what validateApkFile is for.
     */
    public AfuVersionInfo(int localVersion, File versionDir) {
        this.localVersion = localVersion;
        this.versionDir = versionDir;
        this.apkFile = new File(versionDir, "upgrade.so");
        this.dexCacheDir = new File(versionDir, "dex_cache");
        this.soDir = new File(versionDir, "lib/arm");
    }

    public void validateApkFile() throws Exception {
        if (!apkFile.exists() || !apkFile.isFile()) {
            throw new FileNotFoundException("cannot find file " + apkFile);
        }
    }

    /**
     * 加载升级包的ClassLoader
     *
     * @param currentPackageInfo 主包里PackageInfo
     * @return 耗时(毫秒)
     */
    public long loadClassLoader(ClassLoader originClassloader, PackageInfo currentPackageInfo) throws Throwable {
        long startTime = SystemClock.elapsedRealtime();
        // Later calls skip creation and ignore their arguments, so they return an elapsed time
        // near zero.
        if (classLoader == null) {
            classLoader = AfuClassLoaderFactory.createClassLoader(originClassloader, apkFile.getAbsolutePath(), dexCacheDir.getAbsolutePath(),
                                                  soDir.getAbsolutePath(),currentPackageInfo);
        }
        return SystemClock.elapsedRealtime() - startTime;
    }

    /**
     * 从upgrade.so 包里解析出新包的PackageInfo
     *
     * @return 耗时(毫秒)
     */
    public long loadPackageInfo(Context context, int flags) throws Throwable {
        long startTime = SystemClock.elapsedRealtime();
        // Parsing happens once and the flags of later calls are ignored; a failed parse leaves the
        // field null, so the next call tries again.
        if (packageInfo == null) {
            packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), flags);
            if (packageInfo == null) {
                throw new IllegalArgumentException("cannot get PackageInfo from " + apkFile);
            }
            //patch
            packageInfo.applicationInfo.sourceDir = apkFile.getAbsolutePath();
            // The archive was only parsed from a file, so its source paths and native library
            // folder, sourceDir included, are overwritten to name upgrade.so and lib/arm.
            packageInfo.applicationInfo.publicSourceDir = apkFile.getAbsolutePath();
            packageInfo.applicationInfo.nativeLibraryDir = soDir.getAbsolutePath();
            // packageInfo is already assigned, so patchApplicationInfo passes its null check and
            // copies these paths into each component's own ApplicationInfo.
            if (packageInfo.activities != null) {
                for (ComponentInfo item : packageInfo.activities) {
                    patchApplicationInfo(item.applicationInfo);
                }
            }
            if (packageInfo.services != null) {
                for (ComponentInfo item : packageInfo.services) {
                    patchApplicationInfo(item.applicationInfo);
                }
            }
            if (packageInfo.receivers != null) {
                for (ComponentInfo item : packageInfo.receivers) {
                    patchApplicationInfo(item.applicationInfo);
                }
            }
            if (packageInfo.providers != null) {
                for (ComponentInfo item : packageInfo.providers) {
                    patchApplicationInfo(item.applicationInfo);
                }
            }
        }
        return SystemClock.elapsedRealtime() - startTime;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public String getVersionName() {
        return packageInfo == null ? null : packageInfo.versionName;
    }

    public boolean deleteVersionDir() {
        return FileUtil.delete(versionDir);
    }

    @SuppressWarnings("unchecked")
    public <T extends ComponentInfo> T findComponent(T componentInfo) {
        if (packageInfo == null || componentInfo == null) {
            return null;
        }

        ComponentInfo components[] = null;
        // Receivers are parsed as ActivityInfo too, so an activity lookup searches activities and
        // then receivers in one array; for example 3 activities and 2 receivers give a 5-slot
        // array with the receivers at indexes 3 and 4.
        if (componentInfo instanceof ActivityInfo) {
            ComponentInfo activities[] = packageInfo.activities;
            ComponentInfo receivers[] = packageInfo.receivers;
            int activityCount = activities == null ? 0 : activities.length;
            int receiverCount = receivers == null ? 0 : receivers.length;
            int size = activityCount + receiverCount;
            if (size > 0) {
                components = new ComponentInfo[size];
                if (activityCount > 0) {
                    System.arraycopy(activities, 0, components, 0, activityCount);
                }
                if (receiverCount > 0) {
                    System.arraycopy(receivers, 0, components, activityCount, receiverCount);
                }
            }
        } else if (componentInfo instanceof ServiceInfo) {
            components = packageInfo.services;
        } else if (componentInfo instanceof ProviderInfo) {
            components = packageInfo.providers;
        }

        // Matching is by class name only and the first hit wins, so an activity shadows a receiver
        // of the same name; the returned object is the upgrade's own array element.
        String targetComponentName = componentInfo.name;
        if (components != null) {
            for (ComponentInfo currentComponent : components) {
                if (TextUtils.equals(targetComponentName, currentComponent.name)) {
                    return (T) currentComponent;
                }
            }
        }
        return null;
    }

    /**
     * Rewrites a component description in place with values from the upgrade package; a component
     * with no match still gets its ApplicationInfo patched.
     */
    public <T extends ComponentInfo> void patchComponent(T componentInfo) {
        if (componentInfo == null) {
            return;
        }

        ComponentInfo targetComponent = findComponent(componentInfo);
        if (targetComponent != null) {
            // Only activities carry a theme field, so the theme is copied just when both sides are
            // ActivityInfo.
            if ((componentInfo instanceof ActivityInfo)
                    && (targetComponent instanceof ActivityInfo)) {
                ((ActivityInfo) componentInfo).theme = ((ActivityInfo) targetComponent).theme;
            }
            copyItemInfo(componentInfo, targetComponent);
        }
        patchApplicationInfo(componentInfo.applicationInfo);
    }

    /**
     * Makes a caller's ApplicationInfo use the upgrade's source paths, native library folder,
     * theme, icon, label, logo and meta-data; it does nothing before loadPackageInfo.
     */
    public void patchApplicationInfo(ApplicationInfo applicationInfo) {
        if (packageInfo == null || applicationInfo == null) {
            return;
        }

        ApplicationInfo info = packageInfo.applicationInfo;
        //patch
        applicationInfo.sourceDir = info.sourceDir;
        applicationInfo.publicSourceDir = info.publicSourceDir;
        applicationInfo.nativeLibraryDir = info.nativeLibraryDir;
        applicationInfo.theme = info.theme;

        copyItemInfo(applicationInfo, info);
    }


    public String getVersionTag() {
        if (packageInfo != null) {
            // For example versionName "2.1.0" with localVersion 7 gives "2.1.0_7"; a null
            // versionName prints as "null_7".
            return packageInfo.versionName + "_" + localVersion;
        } else {
            return null;
        }
    }

    private void copyItemInfo(PackageItemInfo targetItem, PackageItemInfo sourceItem) {
        // Copying an object onto itself would change nothing, so the same reference is skipped
        // along with nulls.
        if (targetItem == sourceItem || targetItem == null || sourceItem == null) {
            return;
        }

        targetItem.icon = sourceItem.icon;
        targetItem.labelRes = sourceItem.labelRes;
        targetItem.logo = sourceItem.logo;
        // The Bundle reference is shared, not copied, so later changes made through either object
        // show in both.
        targetItem.metaData = sourceItem.metaData;
        if (targetItem instanceof ComponentInfo && sourceItem instanceof ComponentInfo) {
            ((ComponentInfo) targetItem).descriptionRes = ((ComponentInfo) sourceItem).descriptionRes;
        }
    }

    public int compareLocalVersion(AfuVersionInfo another) {
        // Subtracting this from another gives descending order: for versions 5 and 3, comparing 3
        // to 5 yields 2, so 3 sorts after 5.
        return another.localVersion - this.localVersion;
    }


    @Override
    public String toString() {
        return "VersionInfo{" +
                "localVersion=" + localVersion +
                ", versionDir=" + versionDir +
                ", apkFile=" + apkFile +
                ", dexCacheDir=" + dexCacheDir +
                ", soDir=" + soDir +
                ", mPackageInfo=" + packageInfo +
                '}';
    }
}
