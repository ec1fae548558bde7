package cn.brivovia.accountsdk.app.fragment.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Recognises what a typed account name is: a mainland mobile number or an email address.
 */
public class AccountUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isMobile(String text) {
        return !TextUtils.isEmpty(text) && MOBILE.matcher(text).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return isMobile(text);
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }

    /**
     * A login name that is a phone number or email address, which is shown masked.
     */
    public static boolean isSensitiveLoginName(String text) {
        return isMobile(text) || isEmail(text);
    }
}
