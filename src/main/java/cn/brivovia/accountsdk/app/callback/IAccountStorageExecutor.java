/*
 * Key-value store that reads with a fallback default, saves, checks for and removes keys.
 */
package cn.brivovia.accountsdk.app.callback;

/**
 * SDK持久化接口
 */
public interface IAccountStorageExecutor {

    String getStoredValue(String key, String defaultValue);

    boolean saveValue(String key, String value);

    boolean hasKey(String key);

    boolean removeValue(String key);
}
