/*
 * Holds an AES key and IV as a KeySpec; the arrays are stored and returned as given, so a caller's
 * later change to either shows through.
 */
package cn.brivovia.accountsdk.library.network.security.keyspec;

import java.security.spec.KeySpec;

/**
 * An AES key with its CBC IV.
 */
public class AESKeySpec implements KeySpec {

    private final byte[] key;
    private final byte[] iv;
    private final int ivLength;

    public AESKeySpec(byte[] key, byte[] iv, int ivLength) {
        this.key = key;
        this.iv = iv;
        this.ivLength = ivLength;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getIv() {
        return iv;
    }

}
