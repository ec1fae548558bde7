/*
 * Turns the server's account history into AccountInfo records; it acts only as a source, so its
 * update and reload methods return null and hasCache always returns false.
 */
package cn.brivovia.accountsdk.core.sync;

import cn.brivovia.accountsdk.core.network.AccountService;
import cn.brivovia.accountsdk.core.network.bean.response.AccountHistoryList;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于实现账户管理 接口
 */
public class RemoteAccountSync implements IAccountSync {

    RemoteAccountSync() {

    }

    @Override
    public boolean hasCache() {
        return false;
    }

    @Override
    public List<AccountInfo> reloadAccounts(boolean isRefresh) {
        return null;
    }

    /**
     * 获取用户登录记录
     *
     * @return 账户信息
     */
    @Override
    public List<AccountInfo> queryAccounts(boolean refresh) {
        // A null response or a null history list gives an empty list, never null.
        List<AccountInfo> result = new ArrayList<>();
        AccountHistoryList accountHistoryList = AccountService.getInstance().queryAccountHistory();
        if (accountHistoryList == null) {
            return result;
        }
        List<AccountHistoryList.AccountHistory> histories = accountHistoryList.getHistories();
        if (histories != null) {
            final int size = histories.size();
            for (int i = 0; i < size; i++) {
                AccountHistoryList.AccountHistory accountHistory = histories.get(i);
                AccountInfo info = new AccountInfo();
                // Field names cross over: the server's loginName goes to account and showName to
                // loginName, while the avatar URL lands in extraInfo and the package name in
                // sourceTag.
                info.setUcid(String.valueOf(accountHistory.userId));
                info.setLoginType(accountHistory.loginMethod);
                info.setAccount(accountHistory.loginName);
                info.setLoginName(accountHistory.showName);
                info.setExtraInfo(accountHistory.avatarUrl);
                info.setSourceTag(accountHistory.pkgName);
                info.setLoginAppName(accountHistory.appName);
                // Copied as sent; a non-positive value means updateFrom will not overwrite a local
                // time.
                info.setLastTime(accountHistory.lastTime);
                result.add(info);
            }
        }
        return result;
    }

    @Override
    public List<AccountInfo> updateAccounts(boolean isRefresh, List<AccountInfo> availableList) {
        return null;
    }


}
