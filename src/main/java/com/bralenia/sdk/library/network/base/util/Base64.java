package com.bralenia.sdk.library.network.base.util;

/**
 * The account SDK's Base64, throwing the stats SDK's decoder exception.
 */
public class Base64 extends cn.brivovia.accountsdk.base.util.Base64 {

    public static byte[] decode(String source) throws Base64DecoderException {
        try {
            return cn.brivovia.accountsdk.base.util.Base64.decode(source);
        } catch (cn.brivovia.accountsdk.base.util.Base64DecoderException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }
}
