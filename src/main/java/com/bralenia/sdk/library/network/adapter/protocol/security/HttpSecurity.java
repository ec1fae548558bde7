/*
 * Encrypts request bodies with a hybrid scheme and decrypts server replies. The constructor picks
 * the main or sub RSA public key from RSAKeySpecLoader. encrypt AES-encrypts the body with a
 * caller-supplied AESKeySpec, RSA-encrypts that key and its IV, and packs the three Base64 strings
 * with the RSA key version into a JSON object. decrypt reads the reply's status code and
 * AES-decrypts its data with the key spec passed in. The AESKeySpec used to encrypt a request must
 * therefore be kept to decrypt its reply.
 */
package com.bralenia.sdk.library.network.adapter.protocol.security;

import android.text.TextUtils;
import android.util.Pair;

import com.bralenia.sdk.library.network.adapter.NetworkConfigure;
import com.bralenia.sdk.library.network.adapter.protocol.entity.AbstractJsonBean;
import com.bralenia.sdk.library.network.base.util.Base64;
import com.bralenia.sdk.library.network.base.util.UCLog;
import com.google.gson.annotations.Expose;
import com.bralenia.sdk.library.network.base.util.json.JsonUtil;
import com.google.gson.annotations.SerializedName;
import com.bralenia.sdk.library.network.security.AESCipher;
import com.bralenia.sdk.library.network.security.AESGenerator;
import com.bralenia.sdk.library.network.security.RSACipher;
import com.bralenia.sdk.library.network.security.Security;
import com.bralenia.sdk.library.network.security.exception.RSAPubKeyInvalidException;
import com.bralenia.sdk.library.network.security.keyspec.AESKeySpec;
import com.bralenia.sdk.library.network.security.keyspec.RSAKeySpec;

import java.security.spec.KeySpec;

import org.json.JSONObject;

/**
 * 类说明： HTTP业务安全加密解密
 */
public class HttpSecurity implements Security {
    private AESGenerator keyGenerator;
    private AESCipher aesCipher;
    private RSACipher rsaCipher;
    private RSAKeySpec rsaKeySpec;

    public HttpSecurity(boolean isDefaultKey) {
        keyGenerator = new AESGenerator();
        aesCipher = new AESCipher();
        rsaCipher = new RSACipher();
        // true returns the built-in main key and false the sub key, which may have been replaced
        // from the cache or the network. The pair holds the version first and the key bytes
        // second.
        Pair buildInKey = RSAKeySpecLoader.getInstance().getKeyPair(isDefaultKey);

        rsaKeySpec = new RSAKeySpec((Integer) buildInKey.first, (byte[]) buildInKey.second);
        UCLog.info("HttpSecurity", " RSAKey ver:", buildInKey.first);
    }

    public byte[] encrypt(byte[] data, KeySpec keySpec) throws Exception {
        if (keySpec instanceof AESKeySpec) {
            AESKeySpec aesKeySpec = (AESKeySpec) keySpec;
            String keyBase64 = encryptKey(aesKeySpec);
            String dataBase64 = encryptBody(data, aesKeySpec);
            String idBase64 = encryptIv(aesKeySpec);
            SecurityRequest securityRequest = new SecurityRequest();
            securityRequest.data = dataBase64;
            securityRequest.key = keyBase64;
            securityRequest.id = idBase64;
            // The version tells the receiver which RSA key wrapped k and i, e.g. 1000 with the
            // release built-in key and no system-property override.
            securityRequest.version = rsaKeySpec.getKeyVersion();
            return securityRequest.toString().getBytes();
        } else {
            // Only AESKeySpec is accepted; any other KeySpec, including null, fails the instanceof
            // test and ends here.
            throw new SecurityException("加密失败，keyspec错误");
        }
    }

    public byte[] decrypt(byte[] data, KeySpec keySpec) throws Exception {
        SecurityResponse securityResponse = new SecurityResponse(data);
        // Code 1 means success and code 2 means the server rejected the RSA key. Anything else,
        // including an empty or unparseable reply that keeps the default -1, is a plain failure.
        if (securityResponse.isSuccess()) {
            return aesCipher.decrypt(Base64.decode(securityResponse.data), keySpec);
        } else if (securityResponse.isKeyInvalid()) {
            throw new RSAPubKeyInvalidException();
        } else {
            throw new SecurityException("HttpSecurity 解密失败");
        }
    }

    /**
     * Delegates to AESGenerator for the AES key and IV that encrypt wraps and decrypt uses.
     */
    public AESKeySpec generateKey() {
        return keyGenerator.generate();
    }

    private String encryptKey(AESKeySpec aesKeySpec) throws Exception {
        return Base64.encode(rsaCipher.encrypt(aesKeySpec.getKey(), rsaKeySpec));
    }

    private String encryptBody(byte[] body, AESKeySpec aesKeySpec) throws Exception {
        return Base64.encode(aesCipher.encrypt(body, aesKeySpec));
    }

    /**
     * The IV is RSA-wrapped the same way as the key and is sent under the JSON key i.
     */
    private String encryptIv(AESKeySpec aesKeySpec) throws Exception {
        return Base64.encode(rsaCipher.encrypt(aesKeySpec.getIv(), rsaKeySpec));
    }

    /**
     * Outgoing envelope built by encrypt: k carries the wrapped AES key, d the encrypted body, i
     * the wrapped IV and v the RSA key version.
     */
    private static class SecurityRequest extends AbstractJsonBean {
        @Expose
        @SerializedName(value = "k")
        String key; // base64编码的内容

        @Expose
        @SerializedName(value = "d")
        String data; // base64编码的内容

        @Expose
        @SerializedName(value = "i")
        String id; // base64编码的内容

        @Expose
        @SerializedName(value = "v")
        int version;
    }

    /**
     * Reply envelope parsed by hand with optInt and optString, so missing fields keep the defaults
     * -1 and the empty string.
     */
    private static class SecurityResponse extends AbstractJsonBean {
        @Expose
        @SerializedName(value = "c")
        int code = -1; // code = 1的时候代表成功，其他为失败

        @Expose
        @SerializedName(value = "d")
        String data = ""; // base64编码的内容

        /**
         * The bytes are decoded with the platform default charset before parsing.
         */
        public SecurityResponse(byte[] response) {
            this(new String(response));
        }

        public SecurityResponse(String response) {
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = JsonUtil.parseJsonObject(response);
                if (null != jsonObject) {
                    code = jsonObject.optInt("c", -1);
                    data = jsonObject.optString("d", "");
                    // The parsed code and data are logged only in debug mode.
                    if (NetworkConfigure.getDebug()) {
                        UCLog.debug(" code: " + code + " data:" + data);
                    }
                }
            }
        }

        public boolean isSuccess() {
            return code == 1;
        }

        public boolean isKeyInvalid() {
            return code == 2;
        }
    }
}
