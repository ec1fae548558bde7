/*
 * Small string helpers: a test that one string occurs at a given offset of another, and a
 * null-to-empty conversion.
 */
package cn.brivovia.accountsdk.base.util;

import android.text.TextUtils;

public class StringUtil {

    public static boolean matchesAt(String src, int pos, String sub) {
        if (TextUtils.isEmpty(src)
                || TextUtils.isEmpty(sub)) {
            return false;
        }
        // Example: src "abcdef", pos 2, sub "cd" gives end 4; the loop matches 'c' and 'd', stops
        // with i equal to 4, and the method returns true.
        int end = sub.length() + pos;
        if (src.length() < pos || src.length() < end) {
            return false;
        }
        final char[] chars = sub.toCharArray();
        int j = 0;
        int i = pos;
        // The loop stops at the first mismatching char, leaving i below end and the result false.
        for (; i < end && src.charAt(i) == chars[j]; i++, j++) {
        }
        return i == end;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
