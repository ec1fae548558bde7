/*
 * Manages account records on the device across three stores: an inner database with an in-memory
 * cache that serves as the primary copy, an outer database at a separate path, and an older store
 * that is only read. A refreshing query reloads the inner cache, merges the older store and then
 * the outer store into it, and writes back to the outer database whatever the outer merge changed;
 * writes go to the inner store first and are mirrored to the outer one. Merging matches records by
 * ucid, accepts only copies that are not older unless forced, and trims the cache to the 30 newest
 * accounts.
 */
package cn.brivovia.accountsdk.core.sync;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.accountsdk.base.util.CollectionUtil;
import cn.brivovia.accountsdk.core.sync.db.AccountInfoDao;
import cn.brivovia.accountsdk.core.sync.db.DatabaseConfig;
import cn.brivovia.accountsdk.core.sync.db.DatabasePathUtil;
import cn.brivovia.accountsdk.core.sync.db.old.OldAccountInfoDao;
import cn.brivovia.accountsdk.core.util.ALog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 管理本地账户数据
 *
 */

public class LocalAccountSync implements IAccountSync {

    /**
     * Primary store; every list this class returns comes from its cache or its database.
     */
    private final IAccountSync innerSync;
    private final IAccountSync outerSync;
    /**
     * Only ever read from; its update and reload methods return null.
     */
    private final IAccountSync olderSync;

    LocalAccountSync(Context ctx) {
        innerSync = new InnerSync(ctx, DatabasePathUtil.getInnerDatabasePath(ctx));
        outerSync = new OuterSync(ctx, DatabasePathUtil.getOuterDatabasePath());
        olderSync = new OlderSync(ctx);
    }

    @Override
    public synchronized boolean hasCache() {
        // Checks only the inner in-memory cache, so it is false until a query or reload has filled
        // it, even when the database has rows.
        return innerSync.hasCache();
    }

    @Override
    public synchronized List<AccountInfo> reloadAccounts(boolean refresh) {
        return innerSync.reloadAccounts(refresh);
    }

    @Override
    public synchronized List<AccountInfo> queryAccounts(boolean refresh) {
        List<AccountInfo> result = new ArrayList<>();
        // Order matters: the older store merges before the outer one, so when both hold a ucid the
        // outer copy is applied second and wins if its timestamp is not older.
        if (refresh) {
            List<AccountInfo> innerList = innerSync.reloadAccounts(refresh);
            if (ALog.isEnabled()) {
                AccountSyncHelper.logAccounts("内部数据缓存情况:\n", innerList);
            }
            syncOuterAccounts(innerSync, olderSync, refresh);
            if (ALog.isEnabled()) {
                AccountSyncHelper.logAccounts("老数据同步结果:\n", innerSync.queryAccounts(false));
            }
            List<AccountInfo> updatedList = syncOuterAccounts(innerSync, outerSync, refresh);
            if (ALog.isEnabled()) {
                AccountSyncHelper.logAccounts("外部数据同步结果:\n", innerSync.queryAccounts(false));
            }
            // Writes back only the records the outer merge added or changed, in their merged form.
            if (!CollectionUtil.isEmpty(updatedList)) {
                outerSync.updateAccounts(true, updatedList);
            }
            result = innerSync.queryAccounts(false);
        } else if (CollectionUtil.isEmpty(result)) {
            // Without refresh the answer comes from the inner cache, or from the inner database
            // when that cache is empty.
            result = innerSync.queryAccounts(refresh);
            if (ALog.isEnabled()) {
                ALog.logVerbose("LocalAccountSync", "sync accounts from inner: " + result.size());
            }
        }
        return result;
    }

    /**
     * Feeds one store's records into another through updateAccounts with isRefresh false, so only
     * copies at least as new as the cached ones replace them; an empty source makes the inner
     * store report its whole cache.
     */
    private List<AccountInfo> syncOuterAccounts(IAccountSync inner, IAccountSync outer, boolean isRefresh) {
        List<AccountInfo> outerUsers;
        outerUsers = outer.queryAccounts(isRefresh);
        if (ALog.isEnabled()) {
            ALog.logVerbose("LocalAccountSync", "sync accounts from outer: " + outerUsers.size());
        }
        List<AccountInfo> updatedUsers = inner.updateAccounts(false, outerUsers);
        if (ALog.isEnabled()) {
            ALog.logVerbose("LocalAccountSync", "update inner accounts: " + updatedUsers.size());
        }
        return updatedUsers;
    }

    @Override
    public synchronized List<AccountInfo> updateAccounts(boolean isRefresh, List<AccountInfo> availableList) {
        List<AccountInfo> result = new ArrayList<>();
        if (ALog.isEnabled()) {
            ALog.logVerbose("LocalAccountSync", "update accounts sync to inner: " + availableList.size());
        }

        // Only what the inner store reports reaches the outer database; with an empty input list
        // the inner store reports its whole cache, which is then mirrored as well.
        List<AccountInfo> updatedUsers = innerSync.updateAccounts(isRefresh, availableList);
        if (!CollectionUtil.isEmpty(updatedUsers)) {
            outerSync.updateAccounts(true, updatedUsers);
            AccountSyncHelper.logAccounts("更新到外部DB:\n", updatedUsers);
            result = updatedUsers;
        }
        return result;
    }



    // 不可访问其他方法
    class OlderSync implements IAccountSync {

        private final Context context;
        private OldAccountInfoDao oldAccountInfoDao;

        OlderSync(Context context) {
            this.context = context;
        }

        /**
         * Creates the DAO on first use and reuses it afterwards.
         */
        private OldAccountInfoDao getOldDao() {
            if (oldAccountInfoDao == null) {
                oldAccountInfoDao = new OldAccountInfoDao(context);
            }
            return oldAccountInfoDao;
        }

        @Override
        public List<AccountInfo> queryAccounts(boolean refresh) {
            // Any failure, including one thrown while creating the DAO, yields an empty list, so
            // the older-store merge adds nothing.
            try {
                return getOldDao().queryAll();
            } catch (Throwable e) {
                return new ArrayList<>();
            }
        }

        @Override
        public List<AccountInfo> updateAccounts(boolean isRefresh, List<AccountInfo> availableList) {
            return null;
        }

        @Override
        public boolean hasCache() {
            return false;
        }

        @Override
        public List<AccountInfo> reloadAccounts(boolean isRefresh) {
            return null;
        }
    }

    class OuterSync extends LocalStorage implements IAccountSync {

        OuterSync(Context context, String dataPath) {
            super(context, dataPath);
        }

        @Override
        public List<AccountInfo> queryAccounts(boolean refresh) {
            List<AccountInfo> userList = new ArrayList<>();
            // Errors are printed and an empty list is returned, so a failed read merges nothing.
            try {
                userList = getAccountDao().queryAll();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return userList;
        }

        @Override
        public synchronized List<AccountInfo> updateAccounts(boolean isRefresh, List<AccountInfo> availableList) {
            try {
                // Returns the input list on a successful save and null otherwise, including when
                // saveAll throws.
                if (getAccountDao().saveAll(availableList)) {
                    return availableList;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public List<AccountInfo> reloadAccounts(boolean isRefresh) {
            return null;
        }
    }

    class InnerSync extends LocalStorage implements IAccountSync {
        final long refreshIntervalMs = 1000;

        InnerSync(Context context, String dataPath) {
            super(context, dataPath);
        }

        @Override
        public synchronized List<AccountInfo> queryAccounts(boolean isRefresh) {
            // Unlike reloadAccounts, this appends the database rows to the existing cache without
            // clearing it first.
            if (isRefresh || cache.isEmpty()) {
                List<AccountInfo> list = getAccountDao().queryAll();
                if (!CollectionUtil.isEmpty(list)) {
                    cache.addAll(list);
                }
                return list;
            } else {
                // Returns a copy so callers cannot change the cache through the result.
                return new ArrayList<>(cache);
            }
        }

        /**
         * 更新数据。
         * 合并新的数据后，缓存和更新结果都只保留最新的账户。
         */
        @Override
        public synchronized List<AccountInfo> updateAccounts(boolean isRefresh, List<AccountInfo> availableList) {
            List<AccountInfo> result;

            // An empty input leaves the database untouched and returns a copy of the whole cache
            // rather than an empty change list.
            if (CollectionUtil.isEmpty(availableList)) {
                // 数据未改变，不重写数据库
                result = new ArrayList<>(cache);
                return result;
            }
            // The first data into an empty cache is adopted whole, without the 30-entry limit or
            // timestamp checks.
            if (CollectionUtil.isEmpty(cache)) {
                cache.addAll(availableList);
                result = availableList;
            } else {
                List<AccountInfo> added = mergeAccounts(cache, availableList, isRefresh);
                // The cache and the change list are trimmed to the 30 newest separately, so a
                // record added here can drop out of the cache and still be returned as a change.
                cache = keepLatestAccounts(cache);
                availableList = keepLatestAccounts(added);
                result = availableList;
            }
            // The whole cache is written, not only the changes; a failed save is retried once and
            // the second result is ignored.
            if (!getAccountDao().saveAll(cache)) {
                // 存储失败
                getAccountDao().saveAll(cache);
            }
            return result;
        }

        @Override
        public List<AccountInfo> reloadAccounts(boolean isRefresh) {
            // Reads the database when asked or when the cache is empty; the cache is replaced only
            // if the database returned rows, so an empty database leaves the old cache in place.
            if (isRefresh || cache.isEmpty()) {
                List<AccountInfo> infoList = getAccountDao().queryAll();

                if (ALog.isEnabled()) {
                    ALog.logVerbose("LocalAccountSync", "loadAccounts > " + infoList.size());
                }

                if (!CollectionUtil.isEmpty(infoList)) {
                    cache.clear();
                    cache.addAll(infoList);
                }
                return infoList;
            } else {
                return new ArrayList<>(cache);
            }
        }

        @NonNull
        public List<AccountInfo> mergeAccounts(@NonNull List<AccountInfo> cache, @NonNull List<AccountInfo> availableList, boolean refresh) {
            List<AccountInfo> result = new ArrayList<>();
            if (CollectionUtil.isEmpty(availableList)) {
                return result;
            }
            synchronized (LocalAccountSync.class) {
                final int cacheSize = cache.size();
                int availableListSize = availableList.size();
                // to be insert
                HashMap<String, AccountInfo> add = new HashMap<>();
                for (AccountInfo availableInfo : availableList) {
                    // If the input repeats a ucid, the later entry replaces the earlier one here.
                    add.put(availableInfo.getUcid(), availableInfo);
                }
                for (int cacheIndex = 0; cacheIndex < cacheSize; cacheIndex++) {
                    AccountInfo cacheInfo = cache.get(cacheIndex);
                    // Removing each match leaves only unseen ucids in the map, which are appended
                    // below.
                    AccountInfo newAccountInfo = add.remove(cacheInfo.getUcid());
                    // refresh forces the update whatever the timestamps; otherwise the incoming
                    // copy must not be older.
                    if (newAccountInfo != null && (refresh || isNewerTimestamp(newAccountInfo.getLastTime(), cacheInfo.getLastTime()))) {
                        // 按需更新属性
                        if (cacheInfo.updateFrom(newAccountInfo)) {
                            result.add(cacheInfo);
                        }

                        // Status is copied after updateFrom and does not count as a change, so a
                        // difference in status alone is not returned.
                        String newStatus = newAccountInfo.getStatus();
                        if (!TextUtils.isEmpty(newStatus)) {
                            cacheInfo.setStatus(newStatus);
                        }
                    }
                }
                if (!add.isEmpty()) {
                    Set<String> ucids = add.keySet();
                    // New accounts are appended in HashMap iteration order, which need not follow
                    // the input order.
                    for (String key : ucids) {
                        AccountInfo info = add.get(key);
                        cache.add(info);
                        result.add(info);
                    }
                }
                return result;
            }
        }

        /**
         * When both times exceed 1000 they are compared in whole thousands: new 5999 against old
         * 5001 gives 5 >= 5, newer; new 4999 against 5001 gives 4 >= 5, not newer. Otherwise raw
         * values are compared, so 0 against 500 is not newer.
         */
        private boolean isNewerTimestamp(long newTime, long oldTime) {
            boolean newer = false;
            if (newTime > 1000 && oldTime > 1000) {
                newer = newTime / 1000 >= oldTime / 1000;
            } else {
                newer = newTime >= oldTime;
            }
            return newer;
        }

        /**
         * list 中时间戳 距离现在时间由近及远，只保留最新列表
         */
        protected final List<AccountInfo> keepLatestAccounts(List<AccountInfo> list) {
            // Lists of 30 or fewer are returned as is, without sorting.
            if (list.size() <= 30) {
                return list;
            }

            // 时间最久远的排在最后
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareAccounts((AccountInfo) o1, (AccountInfo) o2);
                }

                public int compareAccounts(AccountInfo user1, AccountInfo user2) {
                    if (user1.getLastTime() == user2.getLastTime()) {
                        return 0;
                    } else if (user1.getLastTime() > user2.getLastTime()) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });

            // subList returns a view backed by the sorted list rather than a copy; with 35
            // entries, the five oldest are left out.
            List<AccountInfo> newList = list.subList(0, 30);

            return newList;
        }
    }



    /**
     * Base for the two database-backed stores: holds an in-memory cache list and creates its DAO
     * on first use from a config built for one path.
     */
    class LocalStorage {
        private AccountInfoDao accountDao;

        List<AccountInfo> cache = new ArrayList<>();
        private final DatabaseConfig dbConfig;

        LocalStorage(Context ctx, String databasePath) {
            dbConfig = new DatabaseConfig.Builder(ctx).setPath(databasePath).build();
        }

        public AccountInfoDao getAccountDao() {
            if (accountDao == null) {
                accountDao = new AccountInfoDao(dbConfig);
            }
            return accountDao;
        }

        /**
         * Reports only the in-memory list, not whether the database has rows.
         */
        public boolean hasCache() {
            if (ALog.isEnabled()) {
                ALog.logVerbose("LocalAccountSync", "exitCache > " + cache.size());
            }
            return !cache.isEmpty();
        }
    }
}
