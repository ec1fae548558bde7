/*
 * Encrypts data under an RSA public key. The RSAKeySpec bytes are parsed as an X.509
 * SubjectPublicKeyInfo, and the data is sealed with RSA/ECB/PKCS1Padding. Any failure, from key
 * parsing to doFinal, is rethrown as SecurityException with the cause attached.
 */
package cn.brivovia.accountsdk.library.network.security;

import com.bralenia.sdk.library.network.security.keyspec.RSAKeySpec;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSACipher implements Security {

    public byte[] encrypt(byte[] data, KeySpec keySpec) throws Exception {
        // A null keySpec also fails this instanceof check.
        if (!(keySpec instanceof RSAKeySpec)) {
            throw new SecurityException("加密失败，keyspec错误");
        }
        RSAKeySpec spec = (RSAKeySpec) keySpec;
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");

            X509EncodedKeySpec x509eks = new X509EncodedKeySpec(spec.getKey());
            PublicKey pubicKey = factory.generatePublic(x509eks);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubicKey);
            // Input longer than the modulus length minus 11 bytes throws here, but a 16-byte AES
            // key or IV fits.
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new SecurityException("加密失败", e);
        }
    }
}
