package cn.brivovia.accountsdk.core;

import cn.brivovia.accountsdk.core.sync.AccountInfo;

import java.util.List;

/**
 * 账号同步回调
 */
public interface IAccountSyncCallback {
    /**
     * 同步账号
     */
    void onSyncSuccess(List<AccountInfo> accounts);

    /**
     * 同步失败
     */
    void onSyncError(int code, String message);
}
