/*
 * Wraps request bodies in a hybrid envelope. The data is AES-encrypted under a per-request key and
 * IV, and that key and IV are RSA-encrypted under a public key taken from RSAKeySpecLoader at
 * construction (main or sub key, chosen by the flag). encrypt serializes a SecurityRequest holding
 * the Base64 of the sealed key, data and IV plus the RSA key version. decrypt parses a reply whose
 * c field carries a status and whose d field carries Base64 AES ciphertext, then decrypts d with
 * the AESKeySpec the caller passes.
 */
package cn.brivovia.accountsdk.library.network.security;

import android.text.TextUtils;
import android.util.Pair;

import cn.brivovia.accountsdk.base.adapter.CommonConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.brivovia.accountsdk.base.util.Base64;
import cn.brivovia.accountsdk.base.util.JsonUtil;
import cn.brivovia.accountsdk.base.util.log.UCLog;
import com.bralenia.sdk.library.network.security.exception.RSAPubKeyInvalidException;
import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;
import cn.brivovia.accountsdk.library.network.security.keyspec.AESKeySpec;
import com.bralenia.sdk.library.network.security.keyspec.RSAKeySpec;

import java.security.spec.KeySpec;

import org.json.JSONObject;

public class HttpSecurity implements Security {
    private AESCipher aesCipher;
    private AESGenerator aesGenerator;
    private RSACipher rsaCipher;
    private RSAKeySpec rsaKeySpec;

    public HttpSecurity(boolean useMainKey) {
        this.aesGenerator = new AESGenerator();
        this.aesCipher = new AESCipher();
        this.rsaCipher = new RSACipher();
        // If the loader has not loaded keys yet, the main-key pair holds a null key and version 0.
        Pair<Integer, byte[]> keyInfo = RSAKeySpecLoader.getInstance().getKeyInfo(useMainKey);
        this.rsaKeySpec = new RSAKeySpec(keyInfo.first, keyInfo.second);
        if (CommonConst.isDebugOrTestMode()) {
            UCLog.logDebug("HttpSecurity", " RSAKey ver:", keyInfo.first);
        }
    }

    /**
     * Only the 16-byte key and IV go through RSA, because RSA with PKCS#1 v1.5 padding accepts at
     * most the modulus length minus 11 bytes; the body of any size goes through AES.
     */
    public byte[] encrypt(byte[] data, KeySpec keySpec) throws Exception {
        if (!(keySpec instanceof AESKeySpec)) {
            throw new SecurityException("加密失败，keyspec错误");
        }
        AESKeySpec _keySpec = (AESKeySpec) keySpec;

        String key = encryptAesKey(_keySpec);
        String d = encryptData(data, _keySpec);
        String iv = encryptIv(_keySpec);
        SecurityRequest request = new SecurityRequest();
        request.data = d;
        request.key = key;
        request.iv = iv;
        // Records which RSA key version sealed the k and i fields.
        request.version = this.rsaKeySpec.getVersion();
        // getBytes with no charset uses the platform default, which is UTF-8 on Android.
        return request.toString().getBytes();
    }

    /**
     * Status 1 decrypts d; status 2 throws RSAPubKeyInvalidException; any other status, including
     * the default -1 left by an empty or unparsable body, throws SecurityException.
     */
    public byte[] decrypt(byte[] raw, KeySpec keySpec) throws Exception {
        SecurityResponse resp = new SecurityResponse(raw);
        if (resp.isSuccess()) {
            // Can return null, because AESCipher reports a wrong key or bad padding as null.
            byte[] bytes = aesCipher.decrypt(Base64.decode(resp.data), keySpec);
            return bytes;
        } else if (resp.isKeyInvalid()) {
            throw new RSAPubKeyInvalidException();
        }
        throw new SecurityException("HttpSecurity 解密失败");
    }

    /**
     * Each call gives a new random key and IV from the shared generator.
     */
    public AESKeySpec generateAesKeySpec() {
        return this.aesGenerator.generateKeySpec();
    }

    private String encryptAesKey(AESKeySpec spec) throws Exception {
        byte[] bytes = rsaCipher.encrypt(spec.getKey(), this.rsaKeySpec);
        return Base64.encode(bytes);
    }

    private String encryptData(byte[] data, AESKeySpec spec) throws Exception {
        byte[] bytes = aesCipher.encrypt(data, spec);
        return Base64.encode(bytes);
    }

    private String encryptIv(AESKeySpec spec) throws Exception {
        byte[] bytes = rsaCipher.encrypt(spec.getIv(), this.rsaKeySpec);
        return Base64.encode(bytes);
    }

    /**
     * The defaults c = -1 and d = "" mean that an empty, non-JSON or partial body counts as
     * neither success nor key-invalid.
     */
    private static class SecurityResponse extends AbstractJsonBean {

        @Expose
        @SerializedName(value = "c")
        int code = -1;
        @Expose
        @SerializedName(value = "d")
        String data = "";

        public SecurityResponse(byte[] raw) {
            // Decodes the bytes with the platform default charset.
            this(new String(raw));
        }

        public SecurityResponse(String raw) {
            if (TextUtils.isEmpty(raw)) {
                return;
            }
            JSONObject json = JsonUtil.toJsonObject(raw);
            if (json == null) {
                return;
            }

            // optInt and optString fall back to the same defaults as the field initializers, so a
            // missing key changes nothing.
            this.code = json.optInt("c", -1);
            this.data = json.optString("d", "");

            if (CommonConst.isDebugOrTestMode()) {
                UCLog.logInfo("BG-NETWORK " + "code: " + code + " data:" + data);
            }
        }

        public boolean isSuccess() {
            return this.code == 1;
        }

        public boolean isKeyInvalid() {
            return this.code == 2;
        }
    }

    /**
     * The SerializedName values set the short names in the wire format: k for the sealed AES key,
     * v for the RSA key version, d for the data and i for the sealed IV.
     */
    private static class SecurityRequest extends AbstractJsonBean {

        @Expose
        @SerializedName(value = "k")
        String key;
        @Expose
        @SerializedName(value = "v")
        int version;
        @Expose
        @SerializedName(value = "d")
        String data;
        @Expose
        @SerializedName(value = "i")
        String iv;
    }
}
