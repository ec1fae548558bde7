/*
 * Masks account names for display. A mobile number hides the middle four digits of an eleven-digit
 * run, an email keeps its first one or two characters and its domain, and anything else passes
 * through unchanged. TransformationMethod applies the same masking to a text view's displayed text
 * through one lazily created instance.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget;

import android.graphics.Rect;
import android.view.View;

import cn.brivovia.accountsdk.app.fragment.util.AccountUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 帐号敏感信息处理类，帐号脱敏，TransformationMethod
 */
public class AccountSensitiveHandler {

    /**
     * Group 1 is the kept start of the local part and group 4 is the @-domain with one or two dot
     * labels; only these two groups are used.
     */
    final static Pattern emailPattern = Pattern.compile("^([^@]{1,2})([^@]*)([^@]?)(@\\w+\\.[a-z0-9A-Z]+(\\.[a-z0-9A-Z]+)?)");

    /**
     * 帐号脱敏
     * 1、若输入的参数为手机号码
     * 2、或输入的参数为邮箱
     */
    public static String maskAccount(String account) {
        if (AccountUtil.isMobile(account)) {
            // For example 13812345678 becomes 1381****678.
            return account.replaceAll("(\\d{4})\\d{4}(\\d{3})", "$1****$2");
        }

        if (AccountUtil.isEmail(account)) {
            Matcher matcher = emailPattern.matcher(account);
            if (matcher.find()) {
                return maskMiddle(account, matcher.group(1), matcher.group(4));
            } else {
                return account;
            }
        }
        return account;
    }

    /**
     * 先拼接前缀和后缀，然后在中间以*替代
     */
    private static String maskMiddle(String account, String prefix, String suffix) {
        if (account == null) {
            return "";
        }

        int prefixLen = prefix == null ? 0 : prefix.length();
        int suffixLen = suffix == null ? 0 : suffix.length();
        int starLength = account.length() - prefixLen - suffixLen;

        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < starLength; i++) {
            sb.append("*");
        }
        sb.append(suffix);
        return sb.toString();
    }

    public static class TransformationMethod implements android.text.method.TransformationMethod {

        /**
         * The holder class is loaded on the first call, which creates the instance then.
         */
        public static TransformationMethod getInstance() {
            return SingleHolder.INSTANCE;
        }

        private static final class SingleHolder {
            private static TransformationMethod INSTANCE = new TransformationMethod();
        }

        private TransformationMethod() {
        }

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // Only the displayed text is masked; the text the view stores stays as typed.
            return maskAccount(source.toString());
        }

        @Override
        public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
            // no op
        }
    }
}
