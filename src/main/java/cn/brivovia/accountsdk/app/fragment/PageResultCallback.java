/*
 * Maps the "result" int of a Bundle to onPageOpened (1), onPageClosed (-1) or onPageError (0) for
 * the stored page. It does nothing when pageCallback or the bundle is null.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.os.Bundle;

import cn.brivovia.accountsdk.app.callback.AccountPage;
import cn.brivovia.accountsdk.app.callback.IAccountPageCallback;
import cn.brivovia.accountsdk.app.uikit.fragment.IResultListener;

final class PageResultCallback extends IResultListener.ICallback {

    IAccountPageCallback pageCallback;
    AccountPage page;

    @Override
    public void onResult(Bundle bundle) {
        if (pageCallback == null || bundle == null) return;
        // If the key is missing, the default of -1 reports the page as closed.
        int pageResult = bundle.getInt("result", -1);
        switch (pageResult) {
            case 1:
                pageCallback.onPageOpened(page);
                break;
            case -1:
                pageCallback.onPageClosed(page);
                break;
            case 0:
                // Errors are always reported with code -9999 and an empty message.
                pageCallback.onPageError(page, -9999, "");
                break;
            default:
                break;
        }
    }
}
