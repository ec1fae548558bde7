/*
 * Produces fresh AES key material. One SecureRandom seeds a KeyGenerator, whose size is fixed at
 * construction, and also fills the IV. Each generateKeySpec call yields a new key and a new
 * 16-byte IV, wrapped together in an AESKeySpec.
 */
package cn.brivovia.accountsdk.library.network.security;

import cn.brivovia.accountsdk.library.network.security.keyspec.AESKeySpec;

import java.security.SecureRandom;

import javax.crypto.KeyGenerator;

public class AESGenerator {

    private SecureRandom random;
    private KeyGenerator keyGenerator;
    private int keySize; // AES密钥bit位长度
    private int ivLength;

    public AESGenerator() {
        // 128 bits gives a 16-byte key.
        this(128);
    }

    /**
     * A size AES does not support, such as 100, makes init throw, and the constructor rethrows
     * that as IllegalStateException.
     */
    public AESGenerator(int keySize) {
        this.keySize = keySize;
        this.ivLength = 16; // one AES block, whatever the key size
        try {
            random = new SecureRandom();
            keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(keySize, random);
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * synchronized so that concurrent callers never use the shared KeyGenerator and SecureRandom
     * at the same time.
     */
    public synchronized AESKeySpec generateKeySpec() {
        byte[] iv = new byte[ivLength];
        random.nextBytes(iv);
        byte[] key = keyGenerator.generateKey().getEncoded();
        return new AESKeySpec(key, iv, this.ivLength);
    }
}
