/*
 * Static helpers for deciding whether an upgrade package is acceptable: they compare dotted
 * version names, compare signing-certificate sets and read the required baseline string from
 * application meta-data. One more helper records the active version id in shared preferences.
 */
package alnevik.afu.core.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import alnevik.afu.core.utils.SharedPreferencesUtil;

public class AfuVersionUtil {

    /**
     * commit writes synchronously before returning; its boolean result is not checked here.
     */
    public static void saveCurrentVersionId(Context context, String versionId) {
        SharedPreferencesUtil.getSharedPreferences(context).edit().putString("current_version_id", versionId).commit();
    }

    public static final String getBaseline(PackageInfo p) throws IllegalStateException {
        // Each missing piece, whether a null package, null meta-data, or a null or empty
        // afu_baseline, is reported as IllegalStateException rather than as a null return.
        if (p == null || p.applicationInfo == null) {
            throw new IllegalStateException("null package");
        }
        Bundle metaData = p.applicationInfo.metaData;
        if (metaData == null) {
            throw new IllegalStateException("null meta data");
        }
        String baseline = metaData.getString("afu_baseline");
        if (TextUtils.isEmpty(baseline)) {
            throw new IllegalStateException("no baseline");
        }
        return baseline;
    }

    public static final int compareVersion(PackageInfo p1, PackageInfo p2) {
        return compareVersionName((p1 == null ? null : p1.versionName)
                , (p2 == null ? null : p2.versionName));
    }

    /**
     * Compares two version names.
     * <p/>
     * The names are split at '.' and compared component by component as numbers;
     * missing or non-numeric components count as 0. An empty name is lower than a non-empty one.
     *
     * @param versionName1 Version 1 to compare with version 2.
     * @param versionName2 Version 2 to compare with version 1.
     * @return An integer < 0 if version 1 is less than version 2,
     * 0 if they're equal, or an integer > 0 if version 1 is greater than version 2.
     */
    public static final int compareVersionName(String versionName1, String versionName2) {
        if (TextUtils.isEmpty(versionName1) && TextUtils.isEmpty(versionName2)) {
            return 0;
        } else if (!TextUtils.isEmpty(versionName1) && TextUtils.isEmpty(versionName2)) {
            return 1;
        } else if (TextUtils.isEmpty(versionName1) && !TextUtils.isEmpty(versionName2)) {
            return -1;
        }
        // The dot is quoted because split takes a regular expression, where a bare "." would match
        // every character.
        final String sep = Pattern.quote(".");

        String[] version1 = versionName1.split(sep);
        String[] version2 = versionName2.split(sep);

        int maxLen = Math.max(version1.length, version2.length);
        int[] nums1 = new int[maxLen];
        int[] nums2 = new int[maxLen];

        // Shorter names are padded with 0, so "1.0" and "1" compare equal, while "1.2" against
        // "1.10" compares 2 with 10 and returns -1.
        for (int i = 0; i < maxLen; ++i) {
            String bit = version1.length > i ? version1[i] : "0";
            nums1[i] = parseVersionBit(bit);
            bit = version2.length > i ? version2[i] : "0";
            nums2[i] = parseVersionBit(bit);
        }

        for (int i = 0; i < maxLen; ++i) {
            if (nums1[i] > nums2[i]) {
                return 1;
            } else if (nums1[i] < nums2[i]) {
                return -1;
            }
        }
        return 0;

    }


    private static int parseVersionBit(String bit) {
        // Parts containing letters count as 0; for example "2a" becomes 0, so "1.2a" equals "1.0".
        if (bit == null || bit.isEmpty() || !TextUtils.isDigitsOnly(bit)) {
            return 0;
        }
        try {
            return Integer.parseInt(bit);
        } catch (NumberFormatException e) {
            // Digit strings too large for an int are treated as the highest possible value instead
            // of failing.
            return Integer.MAX_VALUE;
        }
    }

    /**
     * compare signatures
     */

    public static boolean signaturesMatch(PackageInfo pInfo1, PackageInfo pInfo2) {
        // Two packages that both lack signatures match; if only one lacks them, they do not.
        if (pInfo1.signatures == null && pInfo2.signatures == null) {
            return true;
        }
        if ((pInfo1.signatures == null && pInfo2.signatures != null)
                || (pInfo1.signatures != null && pInfo2.signatures == null)) {
            return false;
        }
        Set<String> set1 = new HashSet<>();
        for (Signature sig : pInfo1.signatures) {
            set1.add(sig.toCharsString());
        }
        Set<String> set2 = new HashSet<>();
        for (Signature sig : pInfo2.signatures) {
            set2.add(sig.toCharsString());
        }

        // Signatures compare as sets of their character form, so order and duplicates do not
        // matter; two empty arrays still fail the non-empty check.
        return (!set1.isEmpty() && set1.size() == set2.size()) && set1.containsAll(set2);
    }
}
