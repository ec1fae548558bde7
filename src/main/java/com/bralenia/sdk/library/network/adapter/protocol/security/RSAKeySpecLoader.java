/*
 * Keeps two RSA public keys for HttpSecurity: a main key taken from the built-in key string, and a
 * sub key that starts from the cache or the built-in key and can be replaced from the server.
 * loadKeys fills both and must run before getKeyPair(true) returns a key; getKeyPair(false) calls
 * loadKeys itself when the sub key is missing. updateSubKeyFromNetwork fetches a new sub key
 * through RSAKeyRequest and stores it with saveSubKey, which also writes it to NetworkSharedPref.
 * The class lock serializes network updates, while keyLock keeps the sub key's version and bytes
 * consistent.
 */
package com.bralenia.sdk.library.network.adapter.protocol.security;

import android.text.TextUtils;
import android.util.Pair;

import com.bralenia.sdk.library.network.adapter.NetworkConfigure;
import com.bralenia.sdk.library.network.adapter.protocol.SimpleResponse;
import com.bralenia.sdk.library.network.adapter.protocol.cache.NetworkSharedPref;
import com.bralenia.sdk.library.network.base.util.Base64;
import com.bralenia.sdk.library.network.base.util.Base64DecoderException;
import com.bralenia.sdk.library.network.base.util.UCLog;
import com.bralenia.sdk.library.network.security.exception.UpdateSubKeyFailException;

/**
 * 类描述：RSA密钥加载
 */
public class RSAKeySpecLoader {
    private static RSAKeySpecLoader instance = new RSAKeySpecLoader();

    /**
     * The sub key's version and bytes are written and read together under keyLock, so a reader
     * never gets one key's version with another key's bytes.
     */
    private int subKeyVersion;
    private byte[] subKeyBytes;
    private final Object keyLock = new Object();

    /**
     * The main key fields are set only by loadKeys and stay 0 and null until it runs.
     */
    private int keyVersion;
    private byte[] keyBytes;

    private RSAKeySpecLoader() { }

    public static final RSAKeySpecLoader getInstance() {
        return instance;
    }

    public void loadKeys() throws UpdateSubKeyFailException {

        String buildInKey = getDefaultKeyInfo();

        // split takes a regex, so the pipe is escaped; e.g. 1000|K gives version 1000 and Base64
        // text K.
        String mainKey = buildInKey.split("\\|")[1];
        String version = buildInKey.split("\\|")[0];
        keyVersion = Integer.parseInt(version);
        try {
            keyBytes = Base64.decode(mainKey);
        } catch (Base64DecoderException e) {
            e.printStackTrace();
        }

        // A cached sub key from an earlier run takes priority over the built-in key if it still
        // parses, and saveSubKey then rewrites the same string to the cache.
        String sub = NetworkSharedPref.getCache("34555868051024B4317B6B3385061181", "");
        // When the cache is empty or unparseable, the built-in string is used instead, so the sub
        // key then equals the main key.
        if (TextUtils.isEmpty(sub) || !saveSubKey(sub)) {
            // 没有缓存或缓存解析失败时，使用内置公钥作为副公钥
            saveSubKey(buildInKey);
        }
    }

    /**
     * Counts unsuccessful server replies with a positive state code. Once the count passes 5, i.e.
     * after six such failures, later update calls return at once, since nothing resets the count.
     */
    private int failCount = 0;

    public void updateSubKeyFromNetwork() throws UpdateSubKeyFailException {
        if (updating) return;
        if (failCount > 5) return;
        updating = true;
        boolean isSuccess = true;
        // Holding the class lock during the fetch makes getKeyPair callers that see updating wait
        // until the fetch and save are done.
        synchronized (RSAKeySpecLoader.class) {
            UCLog.debug("RSAKeySpecLoader", "从网络更新一次副密钥");
            SimpleResponse response = new RSAKeyRequest().fetchPublicKey();
            if (response.isSuccess()) {
                // publicKey must use the same version|Base64 format, or saveSubKey rejects it and
                // the old sub key stays.
                String pubkeyBase64 = response.getData().optString("publicKey", "");
                isSuccess = saveSubKey(pubkeyBase64);
                if (!isSuccess) {
                    UCLog.warn("RSAKeySpecLoader", "更新 rsa sub key 失败，key内容：", pubkeyBase64);
                }
            } else {
                // Only positive codes count as failures. Zero or negative codes, such as -21 from
                // SimpleResponse.rsaKeyError, end without an exception.
                if (response.getStateCode() > 0) {
                    failCount++;
                    isSuccess = false;
                } else {
                    isSuccess = true;
                }
            }
        }
        updating = false;
        if (!isSuccess) {
            throw new UpdateSubKeyFailException();
        }
    }

    /**
     * 解析并且保存副密钥，密钥格式为 [version]|[keyContent]
     */
    private boolean saveSubKey(String subKey) {
        // Returns false and leaves the current key untouched for empty input, a string without a
        // pipe, a non-numeric version or bad Base64, because all parsing finishes before the
        // fields change.
        if (TextUtils.isEmpty(subKey)) return false;

        try {
            String[] keys = subKey.split("\\|");
            int version = Integer.parseInt(keys[0]);
            byte[] bytes = Base64.decode(keys[1]);
            synchronized (keyLock) {
                subKeyVersion = version;
                subKeyBytes = bytes;
            }
        } catch (Exception e) {
            UCLog.warn("RSAKeySpecLoader", "parseAndSaveSubKey", "解析公钥失败，keyInfo:" + subKey);
            return false;
        }

        try {
            // Only strings that parsed are written, so a later loadKeys reads back a parseable sub
            // key.
            NetworkSharedPref.putCache("34555868051024B4317B6B3385061181", subKey);
        } catch (Exception e) {
            // 解析已成功，保存失败仍视为成功
            UCLog.warn("RSAKeySpecLoader", "parseAndSaveSubKey", "解析公钥失败，keyInfo:" + subKey);
        }

        return true;
    }

    private volatile boolean updating = false;

    public Pair<Integer, byte[]> getKeyPair(boolean isMainKey) {
        // The main key is returned without locking; only loadKeys changes it.
        if (isMainKey) {
            return new Pair<Integer, byte[]>(keyVersion, keyBytes);
        } else {
            // A missing sub key triggers loadKeys, which also reloads the main key.
            if (subKeyBytes == null) {
                UCLog.warn("RSAKeySpecLoader", "副公钥没有初始化吗，还是说初始化失败啦？");
                try {
                    loadKeys();
                } catch (UpdateSubKeyFailException e) {
                    e.printStackTrace();
                }
            }

            // While an update is running, taking the class lock first makes this call wait for the
            // update, so the caller gets the sub key as it stands after the update.
            if (updating) {
                synchronized (RSAKeySpecLoader.class) {
                    synchronized (keyLock) {
                        return new Pair<Integer, byte[]>(subKeyVersion, subKeyBytes);
                    }
                }
            } else {
                synchronized (keyLock) {
                    return new Pair<Integer, byte[]>(subKeyVersion, subKeyBytes);
                }
            }
        }
    }

    /**
     * The setting "zky.account.key" ("version|base64 X.509 key") names the sign-in server's key;
     * without it the embedded keys are used.
     */
    private String getDefaultKeyInfo() {
        String setting = System.getProperty("zky.account.key");
        if (!TextUtils.isEmpty(setting)) {
            return setting;
        }
        // Otherwise the first embedded string is used when NetworkConfigure's debug flag is set
        // and the second when it is not; in each, the number before the pipe becomes the key
        // version.
        boolean isDebug = NetworkConfigure.getDebug();
        String debugKey = "1099|MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKIWFagFBrhvyjCvSSXPuVb5Z5cikjOGVjuHTZaUJHYxsYwB2KZ6ikBXqBMpDZP532boMg5Quqqbj8Qlm98u/ZsCAwEAAQ==";
        String releaseKey = "1000|MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAIEkqE/D1nfH6LLwXBCAnJMapNyxfJin4hmT39ErJj6+jPBxufdcxHBLeUc03S9ME3wB8OVFEVGMIyc/Y/rGcn8CAwEAAQ==";
        return isDebug ? debugKey : releaseKey;
    }

}
