/*
 * The account SDK's Base64 decoder exception, typed for the stats SDK's package; Base64.decode
 * wraps the account SDK's exception in this one, keeping only its message.
 */
package com.bralenia.sdk.library.network.base.util;

public class Base64DecoderException extends cn.brivovia.accountsdk.base.util.Base64DecoderException {

    public Base64DecoderException(String message) {
        super(message);
    }
}
