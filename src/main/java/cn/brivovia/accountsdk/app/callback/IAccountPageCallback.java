/*
 * Notified when an account page opens, fails with a code, or closes.
 */
package cn.brivovia.accountsdk.app.callback;

public interface IAccountPageCallback {
    void onPageOpened(AccountPage page);

    void onPageError(AccountPage page, int code, String message);

    void onPageClosed(AccountPage page);
}
