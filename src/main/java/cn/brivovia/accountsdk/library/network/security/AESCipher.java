/*
 * Runs symmetric AES in CBC mode with PKCS5 padding. encrypt and decrypt accept only an AESKeySpec
 * and throw SecurityException for any other KeySpec. Both pass the spec's key and IV to one shared
 * routine, which differs only in the cipher mode. That routine signals failure by returning null
 * rather than throwing, so callers of encrypt and decrypt must check for null.
 */
package cn.brivovia.accountsdk.library.network.security;

import cn.brivovia.accountsdk.library.network.security.keyspec.AESKeySpec;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCipher implements Security {

    private static final String TAG = "AESCipher";

    public AESCipher() {
    }

    public byte[] encrypt(byte[] data, KeySpec keySpec) throws Exception {
        // instanceof is false for null, so a null keySpec is rejected here too.
        if (!(keySpec instanceof AESKeySpec)) {
            throw new SecurityException("加密失败，keyspec错误");
        }
        AESKeySpec spec = (AESKeySpec) keySpec;
        return doCipher(data, spec.getKey(), spec.getIv(), Cipher.ENCRYPT_MODE);
    }

    public byte[] decrypt(byte[] data, KeySpec keySpec) throws Exception {
        if (!(keySpec instanceof AESKeySpec)) {
            throw new SecurityException("解密失败，keyspec错误");
        }
        AESKeySpec spec = (AESKeySpec) keySpec;
        return doCipher(data, spec.getKey(), spec.getIv(), Cipher.DECRYPT_MODE);
    }

    /**
     * An unknown mode or a null key returns null before any Cipher is created.
     */
    private byte[] doCipher(byte[] input, byte[] key, byte[] iv, int operateMode) {
        if (operateMode != Cipher.DECRYPT_MODE && operateMode != Cipher.ENCRYPT_MODE) {
            return null;
        }
        if (key == null) {
            return null;
        }
        try {
            // AES takes only 16, 24 or 32 byte keys; any other length makes init throw, which the
            // catch turns into null.
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            Cipher cipher;
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Without an IV, init in encrypt mode lets the provider pick one that is not handed
            // back, while decrypt mode in CBC cannot init at all and ends in null.
            if (iv != null) {
                IvParameterSpec ivParams = new IvParameterSpec(iv);
                cipher.init(operateMode, secretKey, ivParams);
            } else {
                cipher.init(operateMode, secretKey);
            }
            // Bad padding or a wrong key on decrypt throws here and also becomes null.
            byte[] result = cipher.doFinal(input);
            return result;
        } catch (Exception e) {
            // 加解密失败时返回 null
            return null;
        }
    }
}
