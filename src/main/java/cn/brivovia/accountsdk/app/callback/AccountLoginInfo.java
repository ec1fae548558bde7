/*
 * Read-only snapshot of a logged-in account: its user id, login type, account name and token, and
 * whether the account is new.
 */
package cn.brivovia.accountsdk.app.callback;

import cn.brivovia.accountsdk.core.model.LoginType;

public class AccountLoginInfo {
    private long userId;
    private AccountLoginType loginType;
    private String accountName;
    private String token;
    private boolean newAccount;

    public AccountLoginInfo(long ucid, LoginType type, String name, String token, boolean newAccount) {
        this.userId = ucid;
        // The core LoginType is converted to the public enum here, and a null type makes the
        // switch in toType throw NullPointerException.
        this.loginType = AccountLoginType.toType(type);
        this.accountName = name;
        this.token = token;
        this.newAccount = newAccount;
    }

    public long getUserId() {
        return userId;
    }

    public AccountLoginType getLoginType() {
        return loginType;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getToken() {
        return token;
    }

    public boolean isNewAccount() {
        return newAccount;
    }
}
