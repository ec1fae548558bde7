package cn.brivovia.accountsdk.app.callback;

import cn.brivovia.accountsdk.app.bean.PullupResult;

public interface OnPullupLoginCallback {
    /**
     * Failures pass a result with a status code; a success passes the verify code and whether
     * the account is new.
     */
    void onPullupResult(PullupResult result);

    void onPullupSuccess(String verifyCode, boolean newAccount);
}
