/*
 * String key-value store; reads fall back to a default, writes report success.
 */
package cn.brivovia.accountsdk.core.config;

public interface IStorageExecutor {

  /** 获取信息 */
  String getString(String key, String defaultValue);

  /** 删除信息 */
  boolean remove(String key);

  /** 存入信息 */
  boolean putString(String key, String value);
}
