/*
 * Holds a key version and X.509-encoded RSA public key bytes; getVersion and getKey return the
 * same fields as getKeyVersion and getPublicKey.
 */
package com.bralenia.sdk.library.network.security.keyspec;

import java.security.spec.KeySpec;

public class RSAKeySpec implements KeySpec {

    /**
     * -1 is only an initializer; the constructor always overwrites it.
     */
    public int keyVersion = -1;
    public byte[] publicKey;

    public RSAKeySpec(int keyVersion, byte[] publicKey) {
        this.keyVersion = keyVersion;
        this.publicKey = publicKey;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public int getVersion() {
        return keyVersion;
    }

    public byte[] getKey() {
        return publicKey;
    }
}
