/*
 * Told of each change in login state; the login info may be null.
 */
package cn.brivovia.accountsdk.app.callback;

import android.support.annotation.Nullable;

public interface OnAccountStateChangeListener {
    void onAccountStateChanged(AccountStates state, @Nullable AccountLoginInfo loginInfo);
}
