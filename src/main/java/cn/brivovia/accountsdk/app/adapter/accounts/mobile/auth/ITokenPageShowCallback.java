/*
 * Reports whether the carrier auth page was shown, or failed with a message and code.
 */
package cn.brivovia.accountsdk.app.adapter.accounts.mobile.auth;

public interface ITokenPageShowCallback {
    void onAuthPageShown();

    void onPageShowFailed(String msg, String code);
}
