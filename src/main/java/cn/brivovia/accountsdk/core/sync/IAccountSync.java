/*
 * Defines an account source or store that can be queried, reloaded, checked for cached data, and
 * updated with a list, returning what changed.
 */
package cn.brivovia.accountsdk.core.sync;

import java.util.List;

public interface IAccountSync {
    /**
     * 账户数据查询
     * @param isRefresh 是否刷新
     */
    List<AccountInfo> queryAccounts(boolean isRefresh);

    /**
     * 账户数据更新，返回实际更新的数据
     */
    List<AccountInfo> updateAccounts(boolean isRefresh, List<AccountInfo> infoList);

    boolean hasCache();

    List<AccountInfo> reloadAccounts(boolean isRefresh);

}
