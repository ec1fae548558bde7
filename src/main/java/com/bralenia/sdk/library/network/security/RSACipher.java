/*
 * Encrypts bytes with an RSA public key, given as X.509-encoded bytes in an RSAKeySpec, using
 * PKCS#1 v1.5 padding.
 */
package com.bralenia.sdk.library.network.security;

import com.bralenia.sdk.library.network.security.keyspec.RSAKeySpec;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSACipher implements Security {
    public byte[] encrypt(byte[] data, KeySpec keySpec) throws Exception {
        if (keySpec instanceof RSAKeySpec) {
            RSAKeySpec rsaKeySpec = (RSAKeySpec) keySpec;
            try {
                X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(rsaKeySpec.getPublicKey());
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

                // This padding caps input at the key's byte length minus 11, such as 245 bytes for
                // a 2048-bit key; longer data fails and is wrapped in SecurityException with its
                // cause.
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                return cipher.doFinal(data);
            } catch (Exception e) {
                throw new SecurityException("加密失败", e);
            }
        }
        throw new SecurityException("加密失败，keyspec错误");
    }
}
