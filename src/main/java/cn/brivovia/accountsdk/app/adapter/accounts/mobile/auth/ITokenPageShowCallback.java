package cn.brivovia.accountsdk.app.adapter.accounts.mobile.auth;

public interface ITokenPageShowCallback {
    void onPageShown();

    void onPageShowFailed(String msg, String code);
}
