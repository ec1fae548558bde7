package cn.brivovia.accountsdk.app.callback;

import cn.brivovia.accountsdk.app.bean.PullupResult;

public interface OnPullupLoginCallback {
    /**
     * Failures pass a detail text and whether retrying makes sense.
     */
    void onPullupResult(PullupResult result);

    void onPullupFailed(String detailMsg, boolean shouldRetry);
}
