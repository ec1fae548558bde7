/*
 * Creates fresh AES keys, each with a random IV, from one shared SecureRandom and packages them as
 * AESKeySpec.
 */
package com.bralenia.sdk.library.network.security;

import com.bralenia.sdk.library.network.security.keyspec.AESKeySpec;

import java.security.SecureRandom;

import javax.crypto.KeyGenerator;

/**
 * 类说明:AES加密密钥生成器
 */

public class AESGenerator {

    private int keySize;
    private int ivLength;

    private KeyGenerator keyGenerator;
    private SecureRandom random;

    public AESGenerator() {
        this(128);
    }

    /**
     * A key size the provider does not support, such as 100, fails here as IllegalStateException.
     */
    public AESGenerator(int keySize) {
        this.keySize = keySize;
        // The IV length is one AES block, 16 bytes, whatever the key size.
        this.ivLength = 16;
        try {
            this.random = new SecureRandom();
            this.keyGenerator = KeyGenerator.getInstance("AES");
            this.keyGenerator.init(keySize, this.random);
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * Synchronized because the generator and random source are shared; with the default size each
     * call yields a 16-byte key and a 16-byte IV.
     */
    public synchronized AESKeySpec generate() {
        byte[] iv = new byte[this.ivLength];
        this.random.nextBytes(iv);
        byte[] key = this.keyGenerator.generateKey().getEncoded();
        return new AESKeySpec(key, iv, this.ivLength);
    }
}
