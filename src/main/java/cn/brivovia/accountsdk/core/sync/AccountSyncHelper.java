/*
 * Serves account lists by combining a local store with a server query, behind a flag that turns
 * every method except loadLocalAccounts into a no-op returning empty or false. A refresh pulls
 * server history and merges it into the local store, a plain load reads only the local store, and
 * saving writes one record locally. logAccounts is shared with LocalAccountSync for verbose dumps.
 */
package cn.brivovia.accountsdk.core.sync;

import android.content.Context;
import android.support.annotation.Nullable;

import cn.brivovia.accountsdk.base.util.CollectionUtil;
import cn.brivovia.accountsdk.core.util.ALog;

import java.util.ArrayList;
import java.util.List;

/**
 * Account Sync Manager.
 */

public class AccountSyncHelper {
    private IAccountSync localSync;
    private IAccountSync remoteSync;

    /**
     * Fixed at construction; when true, the guarded methods neither read from nor write to either
     * store.
     */
    private boolean disabled;

    public AccountSyncHelper(Context context, boolean disabled) {
        this.localSync = new LocalAccountSync(context);
        this.remoteSync = new RemoteAccountSync();
        this.disabled = disabled;
    }


    /**
     * 是否已经有缓存数据
     */
    public boolean hasLocalCache() {
        if (disabled) {
            return false;
        }
        return localSync.hasCache();
    }

    /**
     * 加载账户列表
     *
     * @return 账户信息
     */
    @Nullable
    public List<AccountInfo> loadAccounts(boolean isRefresh) {
        if (disabled) {
            return new ArrayList<>(0);
        }
        List<AccountInfo> accountInfoList;
        // The local refresh runs first and its result is discarded, so the server merge below
        // starts from a cache that already holds the older and outer data.
        if (isRefresh) {
            // 先同步一遍本地数据
            localSync.queryAccounts(isRefresh);

            accountInfoList = remoteSync.queryAccounts(isRefresh);
            // If the server returns an empty list, that empty list is returned as is and local
            // data stays untouched.
            if (!CollectionUtil.isEmpty(accountInfoList)) {
                if (ALog.isEnabled()) {
                    logAccounts("服务器返回结果:\n", accountInfoList);
                }
                // From here the result is the list of entries the merge added or changed, not the
                // full account list.
                accountInfoList = localSync.updateAccounts(true, accountInfoList);
                // 服务器返回数据后整合本地数据，需要再次查询本地数据库
                if (ALog.isEnabled()) {
                    logAccounts("服务器合并本地数据结果:\n", localSync.queryAccounts(false));
                }
            }
        } else {
            accountInfoList = localSync.queryAccounts(isRefresh);
        }
        return accountInfoList;
    }

    public List<AccountInfo> loadLocalAccounts(boolean isRefresh) {
        // Skips the disabled check, so it reads the inner store even when the helper is disabled.
        return localSync.reloadAccounts(isRefresh);
    }

    public void saveAccount(AccountInfo info) {
        if (disabled) {
            return;
        }
        List<AccountInfo> infoList = new ArrayList<>(1);
        infoList.add(info);
        // isRefresh false means an existing entry with the same ucid is updated only if this
        // record's lastTime is not older.
        localSync.updateAccounts(false, infoList);
    }

    protected static void logAccounts(String des, List<AccountInfo> infos) {
        if (ALog.isEnabled()) {
            if (infos != null) {
                String TAG = "LocalAccountSync";
                ALog.logVerbose(TAG, des);
                for (int i = 0; i < infos.size(); i++) {
                    AccountInfo info = infos.get(i);
                    ALog.logVerbose(TAG, " ucid:" + info.getUcid()
                            + " loginName:" + info.getLoginName()
                            + " loginType:" + info.getLoginType()
                            + " loginAppName:" + info.getLoginAppName()
                            + " account:" + info.getAccount()
                            + " st:" + info.getStatus()
                            + " lastTime:" + info.getLastTime());
                }
            }
        }
    }
}
