/*
 * Checks whether an upgrade package may replace the running one by running three checks in a fixed
 * order: the upgrade's version name must be strictly higher, its signing certificates must match,
 * and both packages must carry the same non-empty baseline in their application meta-data. Failure
 * is reported only by throwing, so a normal return means acceptance.
 */
package alnevik.afu.core.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import alnevik.afu.core.log.AfuLog;

public interface AfuPackageChecker {

    /**
     * 校验函数
     * @param currentPackage 当前包的 PackageInfo
     * @param upgradePackage 升级包的 PackageInfo
     * @throws Exception 校验失败会抛出异常
     */
    public void checkPackage(Context context, PackageInfo currentPackage, PackageInfo upgradePackage) throws Exception;

    //默认校验器
    public class DefaultAfuPackageChecker implements AfuPackageChecker {

        @Override
        public void checkPackage(Context context, PackageInfo currentPackage, PackageInfo upgradePackage) throws Exception {
            //1 校验 versionName
            int vc = AfuVersionUtil.compareVersion(currentPackage, upgradePackage);
            // Zero is rejected too, so installing the same version name again, for example "1.2"
            // over "1.2", fails here.
            if (vc >= 0) {
                //禁止等于情况
                throw new IllegalStateException("less version name");
            }
            //2 校验 签名 signatures
            if (!AfuVersionUtil.signaturesMatch(currentPackage, upgradePackage)) {
                throw new SecurityException("different signature");
            }
            //3 校验 baseline
            String upgradeBaseline = AfuVersionUtil.getBaseline(upgradePackage);
            String currentBaseline = AfuVersionUtil.getBaseline(currentPackage);
            AfuLog.debug("DefaultAfuPackageChecker upgradeBaseline=" + upgradeBaseline + " currentBaseline=" + currentBaseline);
            if (!TextUtils.equals(currentBaseline, upgradeBaseline)) {
                throw new IllegalStateException("different baseline");
            }
        }
    }
}
