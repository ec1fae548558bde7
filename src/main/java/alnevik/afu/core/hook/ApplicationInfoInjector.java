package alnevik.afu.core.hook;

import android.content.pm.ApplicationInfo;
import android.os.SystemClock;

import alnevik.afu.core.version.AfuVersionInfo;

/**
 * Description: inject the live ApplicationInfo with the upgrade package's paths and item info
 */
public class ApplicationInfoInjector implements Injector {

    private final ApplicationInfo originalApplicationInfo;
    private final ApplicationInfo applicationInfo;

    /**
     * @param originalApplicationInfo an untouched copy, the source of restore
     * @param applicationInfo the live ApplicationInfo of the base context
     */
    public ApplicationInfoInjector(ApplicationInfo originalApplicationInfo, ApplicationInfo applicationInfo) {
        this.originalApplicationInfo = originalApplicationInfo;
        this.applicationInfo = applicationInfo;
    }

    @Override
    public long inject(AfuVersionInfo versionInfo) throws Throwable {
        long start = SystemClock.elapsedRealtime();
        versionInfo.patchApplicationInfo(applicationInfo);
        return SystemClock.elapsedRealtime() - start;
    }

    @Override
    public void restore(AfuVersionInfo versionInfo) {
        // Puts back every field that patchApplicationInfo changes.
        applicationInfo.sourceDir = originalApplicationInfo.sourceDir;
        applicationInfo.publicSourceDir = originalApplicationInfo.publicSourceDir;
        applicationInfo.nativeLibraryDir = originalApplicationInfo.nativeLibraryDir;
        applicationInfo.theme = originalApplicationInfo.theme;
        applicationInfo.icon = originalApplicationInfo.icon;
        applicationInfo.labelRes = originalApplicationInfo.labelRes;
        applicationInfo.logo = originalApplicationInfo.logo;
        applicationInfo.metaData = originalApplicationInfo.metaData;
    }

    @Override
    public String getName() {
        return "application_info";
    }
}
