/*
 * Supplies the current login info and looks up history values by key for migration.
 */
package cn.brivovia.accountsdk.app.callback;

public interface AccountHistoryMigrationCallback {
    AccountLoginInfo getLoginInfo();

    String getHistoryValue(String key);
}
