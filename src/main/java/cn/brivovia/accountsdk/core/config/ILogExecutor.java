/*
 * Receives log output at debug, info or error level, tagged.
 */
package cn.brivovia.accountsdk.core.config;

public interface ILogExecutor {

  void logDebug(String tag, String msg);

  void logInfo(String tag, String msg);

  void logError(String tag, String msg);
}
