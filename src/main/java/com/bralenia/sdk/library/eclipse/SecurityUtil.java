/*
 * Maps a string through Turing.fetch, except that null or empty input returns an empty string at
 * once and never reaches fetch.
 */
package com.bralenia.sdk.library.eclipse;

import android.text.TextUtils;

import jaldedex.ackerman.eclipse.Turing;

/**
 * 安全工具包<br/>
 */
public class SecurityUtil {
    /**
     * 加密字符串，获取密文
     * 
     * @param plainString 明文
     * @return 密文，明文为空时返回空串
     */
    public static String cipherString(String plainString) {
        if (TextUtils.isEmpty(plainString)) {
            return "";
        }

        return Turing.fetch(plainString);
    }
}
