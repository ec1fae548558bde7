/*
 * Process-wide holder of two versioned RSA public keys, each stored as a "version|Base64 key"
 * string. The main key comes from a system property or an embedded default. The sub key is read
 * from Prefs, can be replaced by a network fetch, and is saved back to Prefs. loadKey must run
 * before getKeyInfo(true), which just returns fields; getKeyInfo(false) calls loadKey itself when
 * no sub key is set. The sub-key version and key are always written and read together under
 * keyLock, and updateSubKey holds the class lock for the whole fetch, so readers that see updating
 * wait for the new key.
 */
package cn.brivovia.accountsdk.library.network.security;

import android.text.TextUtils;
import android.util.Pair;

import cn.brivovia.accountsdk.base.adapter.CommonConst;
import cn.brivovia.accountsdk.base.util.Base64;
import cn.brivovia.accountsdk.base.util.Base64DecoderException;
import cn.brivovia.accountsdk.base.util.Prefs;
import cn.brivovia.accountsdk.base.util.log.UCLog;
import cn.brivovia.accountsdk.library.network.RSAKeyRequest;
import cn.brivovia.accountsdk.library.network.SimpleResponse;
import com.bralenia.sdk.library.network.security.exception.UpdateSubKeyFailException;

public class RSAKeySpecLoader {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static RSAKeySpecLoader INSTANCE = new RSAKeySpecLoader();

    private byte[] subKey;
    private int subKeyVersion;
    private byte[] publicKey;
    private int keyVersion;
    /**
     * Read outside any lock by updateSubKey and getKeyInfo to decide whether to skip a fetch or
     * wait on the class lock.
     */
    private volatile boolean updating = false;
    private final Object keyLock = new Object();
    /**
     * Incremented only when a fetch reply has a positive error code; once it exceeds 5, which
     * happens after the sixth such failure, updateSubKey stops fetching.
     */
    private int failCount = 0;

    private RSAKeySpecLoader() {
    }

    public static final RSAKeySpecLoader getInstance() {
        return INSTANCE;
    }

    public void loadKey() throws UpdateSubKeyFailException {
        String keyInfo = getDefaultKeyInfo();
        // Example: "100|..." gives keyVersion 100. A string with no '|' or a non-numeric version
        // throws an unchecked exception out of loadKey, while a bad Base64 part is only printed
        // and leaves publicKey unchanged.
        String[] s = keyInfo.split("\\|");
        this.keyVersion = Integer.parseInt(s[0]);
        try {
            this.publicKey = Base64.decode(s[1]);
        } catch (Base64DecoderException e) {
            e.printStackTrace();
        }

        // The saved string is stored under a fixed preference key and takes priority over the
        // default.
        String subKeyString = Prefs.getString2("34555868051024B4317B6B3385061181", "");
        boolean finishedParseSubKey = false;
        if (!TextUtils.isEmpty(subKeyString)) {
            finishedParseSubKey = parseSubKey(subKeyString);
        }
        // 本地保存的subKey无效时，改用默认密钥作为subKey
        if (!finishedParseSubKey) {
            // In this fallback the sub key equals the main key, and parseSubKey also saves this
            // string to Prefs.
            parseSubKey(keyInfo);
        }
    }

    /**
     * 从网络更新RSA副密钥
     */
    public void updateSubKey() throws UpdateSubKeyFailException {
        // Returns without an exception while a fetch is running or after too many failures, so the
        // caller keeps the current sub key.
        if (updating) {
            return;
        } else if (failCount > 5) {
            // 失败超过5次后不再从网络获取密钥
            return;
        }
        updating = true;
        boolean updateRSAKeyResult = true;
        // Held for the whole fetch; getKeyInfo(false) blocks on this same lock while updating is
        // true and returns only after the new key is set.
        synchronized (RSAKeySpecLoader.class) {
            UCLog.logInfo("BG-NETWORK", "从网络更新一次副密钥");
            RSAKeyRequest request = new RSAKeyRequest();
            SimpleResponse response = request.fetchPublicKey();
            if (response.isSuccess()) {
                String key = response.getData().optString("publicKey", "");
                // A fetched key that does not parse makes the call throw but does not add to
                // failCount.
                updateRSAKeyResult = parseSubKey(key);
                if (!updateRSAKeyResult) {
                    UCLog.logWarn("BG-NETWORK", "更新 rsa sub key 失败，key内容：", key);
                }
            } else {
                int code = response.getCode();
                // A code of zero or below leaves the result true, so no exception is thrown and
                // failCount stays the same.
                if (code > 0) {
                    updateRSAKeyResult = false;
                    failCount++;
                }
            }
        }
        updating = false;

        // Thrown only after updating has been cleared, so readers are not left waiting.
        if (!updateRSAKeyResult) {
            throw new UpdateSubKeyFailException();
        }
    }

    /**
     * @return 是否解析成功
     */
    private boolean parseSubKey(String keyInfoString) {
        // Empty input fails without touching the current sub key or Prefs.
        if (TextUtils.isEmpty(keyInfoString)) {
            return false;
        }

        boolean result = true;
        try {
            String[] s = keyInfoString.split("\\|");
            // Both parts are parsed before anything is assigned, so a bad version or Base64 part
            // leaves the old sub key in place.
            int version = Integer.parseInt(s[0]);
            byte[] key = Base64.decode(s[1]);
            // Setting both under keyLock means getKeyInfo never pairs a new version with an old
            // key.
            synchronized (keyLock) {
                this.subKeyVersion = version;
                this.subKey = key;
            }
        } catch (Exception e) {
            result = false;
        }

        // Only a string that parsed is saved, so a bad fetched key never overwrites the stored
        // one.
        if (result) {
            try {
                Prefs.saveString("34555868051024B4317B6B3385061181", keyInfoString);
                return result;
            } catch (Exception e) {
                // 保存失败时仍视为解析成功，只打log
            }
        }

        // The warning is logged both when parsing fails and when saving throws; only a failed
        // parse returns false.
        UCLog.logWarn("BG-NETWORK", "parseAndSaveSubKey", "解析公钥失败，keyInfo:" + keyInfoString);
        return result;
    }

    public Pair<Integer, byte[]> getKeyInfo(boolean isMainKey) {
        if (isMainKey) {
            // Read without locks, so this returns null and 0 until loadKey has run.
            return new Pair<Integer, byte[]>(this.keyVersion, this.publicKey);
        } else {
            // A null sub key triggers a full loadKey, which also reloads the main key.
            if (subKey == null) {
                UCLog.logWarn("BG-NETWORK", "副公钥没有初始化吗，还是说初始化失败啦？");
                try {
                    loadKey();
                } catch (UpdateSubKeyFailException e) {
                    e.printStackTrace();
                }
            }
            // With no update running, the pair is read under keyLock alone; otherwise the class
            // lock makes the caller wait until updateSubKey releases it.
            if (!updating) {
                synchronized (keyLock) {
                    Pair<Integer, byte[]> pair = new Pair<Integer, byte[]>(this.subKeyVersion, this.subKey);
                    return pair;
                }
            }
            synchronized (RSAKeySpecLoader.class) {
                synchronized (keyLock) {
                    Pair<Integer, byte[]> pair = new Pair<Integer, byte[]>(this.subKeyVersion, this.subKey);
                    return pair;
                }
            }
        }
    }

    /**
     * The setting "zky.account.key" ("version|base64 X.509 key") names the sign-in server's key;
     * without it the embedded keys are used.
     */
    private String getDefaultKeyInfo() {
        // A non-empty system property overrides both embedded strings.
        String setting = System.getProperty("zky.account.key");
        if (!TextUtils.isEmpty(setting)) {
            return setting;
        }
        // Debug and release builds each use their own embedded key string, with versions 1 and
        // 100.
        if (CommonConst.isDebugMode()) {
            return "1|MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKIWFagFBrhvyjCvSSXPuVb5Z5cikjOGVjuHTZaUJHYxsYwB2KZ6ikBXqBMpDZP532boMg5Quqqbj8Qlm98u/ZsCAwEAAQ==";
        } else {
            return "100|MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAK/xgNR0jqUmgzfbFpPz7FdaDIq69FTSCXIW85Z4ldFF9TW8EH3OyoDVnQcIi7s42II3FmCyStLiNUtq6OQwuDsCAwEAAQ==";
        }
    }
}
