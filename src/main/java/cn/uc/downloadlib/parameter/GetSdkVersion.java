/*
 * Holder for an SDK version string, which stays null until assigned.
 */
package cn.uc.downloadlib.parameter;

/**
 * 获取SDK版本
 */
public class GetSdkVersion {
    /**
     * SDK版本
     */
    public String sdkVersion;

    public GetSdkVersion() {
        sdkVersion = null;
    }
}
