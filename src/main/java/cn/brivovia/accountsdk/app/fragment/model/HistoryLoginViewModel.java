/*
 * Loads the previously saved accounts through the account controller's async sync and posts them
 * to a callback via ATaskExecutor. A sync error is turned into an empty list, so the callback gets
 * a list whether the sync succeeded or failed.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.support.annotation.NonNull;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountController;
import cn.brivovia.accountsdk.core.IAccountSyncCallback;
import cn.brivovia.accountsdk.core.sync.AccountInfo;
import cn.brivovia.accountsdk.core.util.ATaskExecutor;

import java.util.Collections;
import java.util.List;

public class HistoryLoginViewModel extends BaseViewModel {

    private AccountController getAccountController() {
        return AccountContext.getInstance().getAccountController();
    }

    /**
     * With no account controller registered it returns without ever calling the callback.
     */
    public void loadHistory(@NonNull final LoadHistoryCallback callback) {
        AccountController controller = getAccountController();
        if (controller == null) {
            return;
        }
        controller.syncAccountAsync(true, new IAccountSyncCallback() {
            @Override
            public void onSyncSuccess(List<AccountInfo> accountInfos) {
                deliverHistory(callback, accountInfos);
            }

            @Override
            public void onSyncError(int errorCode, String errorMsg) {
                deliverHistory(callback, Collections.<AccountInfo>emptyList());
            }
        });
    }

    /**
     * Posts through ATaskExecutor, so onHistoryLoaded runs there instead of on whatever thread the
     * sync callback used.
     */
    private void deliverHistory(@NonNull final LoadHistoryCallback callback, final List<AccountInfo> accountInfos) {
        ATaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.onHistoryLoaded(accountInfos);
            }
        });
    }

    public interface LoadHistoryCallback {
        void onHistoryLoaded(List<AccountInfo> historyAccounts);
    }
}
