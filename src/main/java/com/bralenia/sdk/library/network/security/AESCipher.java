/*
 * Encrypts and decrypts bytes with AES in CBC mode with PKCS5 padding, taking the key and IV from
 * an AESKeySpec. Both public methods throw SecurityException for any other KeySpec type and share
 * doCipher, which returns null instead of throwing when it cannot run or the cipher fails.
 */
package com.bralenia.sdk.library.network.security;

import com.bralenia.sdk.library.network.security.keyspec.AESKeySpec;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCipher implements Security {

    private static final String TAG = "AESCipher";

    public byte[] encrypt(byte[] data, KeySpec keySpec) throws Exception {
        if (keySpec instanceof AESKeySpec) {
            AESKeySpec aesKeySpec = (AESKeySpec) keySpec;
            return doCipher(data, aesKeySpec.getKey(), aesKeySpec.getIv(), Cipher.ENCRYPT_MODE);
        }
        throw new SecurityException("加密失败，keyspec错误");
    }

    public byte[] decrypt(byte[] data, KeySpec keySpec) throws Exception {
        if (keySpec instanceof AESKeySpec) {
            AESKeySpec aesKeySpec = (AESKeySpec) keySpec;
            return doCipher(data, aesKeySpec.getKey(), aesKeySpec.getIv(), Cipher.DECRYPT_MODE);
        }
        throw new SecurityException("解密失败，keyspec错误");
    }

    /**
     * Null comes back for an unknown mode, a null key, a key length AES rejects, or a padding
     * error while decrypting, so callers must check the result.
     */
    private byte[] doCipher(byte[] data, byte[] key, byte[] iv, int mode) {
        if (mode != Cipher.DECRYPT_MODE && mode != Cipher.ENCRYPT_MODE) {
            return null;
        }
        if (key == null) {
            return null;
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Without an IV, decryption fails at init and returns null, while encryption lets the
            // provider pick an IV this method does not return.
            if (iv != null) {
                cipher.init(mode, keySpec, new IvParameterSpec(iv));
            } else {
                cipher.init(mode, keySpec);
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            // 加解密失败时返回null
        }
        return null;
    }
}
