/*
 * Turns a result Bundle into page lifecycle events for one stored page. The int under "result"
 * selects opened (1), closed (-1) or error (0) on pageCallback. If pageCallback or the bundle is
 * null, nothing is reported.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.brivovia.accountsdk.app.callback.AccountPage;
import cn.brivovia.accountsdk.app.callback.IAccountPageCallback;
import cn.brivovia.accountsdk.app.uikit.fragment.IResultListener;

final class NullablePageResultCallback extends IResultListener.ICallback {

    IAccountPageCallback pageCallback;
    AccountPage page;

    @Override
    public void onResult(@Nullable Bundle bundle) {
        if (pageCallback == null || bundle == null) return;
        // A bundle without the "result" key falls back to -1, so it is reported as a closed page.
        int pageResult = bundle.getInt("result", -1);
        switch (pageResult) {
            case 1:
                pageCallback.onPageOpened(page);
                break;
            case -1:
                pageCallback.onPageClosed(page);
                break;
            case 0:
                // The bundle carries no error detail, so the error always goes out with code -9999
                // and an empty message.
                pageCallback.onPageError(page, -9999, "");
                break;
            // Any other result value is ignored and no callback fires.
            default:
                break;
        }
    }
}
