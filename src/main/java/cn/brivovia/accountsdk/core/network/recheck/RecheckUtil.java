/*
 * Holds two process-wide redirect URI values set through static setters, and passes a URL, the
 * redirect_uri key and one of the stored values to UrlUtil.appendParam.
 */
package cn.brivovia.accountsdk.core.network.recheck;

import cn.brivovia.accountsdk.base.util.UrlUtil;

public class RecheckUtil {
    private static String redirectUri;

    public static void setRedirectUri(String redirectUri) {
        RecheckUtil.redirectUri = redirectUri;
    }

    public static String replaceRedirectUri(String url) {
        // Until setRedirectUri runs, redirectUri is null and that null is what gets passed.
        return UrlUtil.appendParam(url, "redirect_uri", redirectUri);
    }

    private static String backupRedirectUri;

    public static void setBackupRedirectUri(String backupRedirectUri) {
        RecheckUtil.backupRedirectUri = backupRedirectUri;
    }

    public static String replaceBackupRedirectUri(String url) {
        return UrlUtil.appendParam(url, "redirect_uri", backupRedirectUri);
    }
}
