package com.bralenia.sdk.library.network.security.keyspec;

/**
 * The account SDK's AESKeySpec under the stats SDK's package.
 */
public class AESKeySpec extends cn.brivovia.accountsdk.library.network.security.keyspec.AESKeySpec {

    public AESKeySpec(byte[] key, byte[] iv, int ivLength) {
        super(key, iv, ivLength);
    }
}
