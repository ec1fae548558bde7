/*
 * Receives the integer status code of a pull-up login.
 */
package cn.brivovia.accountsdk.app.callback;

public interface IPullUpLoginListener {
    void onPullUpResult(int statusCode);
}
