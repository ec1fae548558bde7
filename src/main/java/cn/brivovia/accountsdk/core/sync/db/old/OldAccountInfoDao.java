package cn.brivovia.accountsdk.core.sync.db.old;

import android.content.Context;

import cn.brivovia.accountsdk.core.sync.AccountInfo;
import cn.brivovia.accountsdk.core.sync.db.AccountInfoDao;
import cn.brivovia.accountsdk.core.sync.db.DatabaseConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the accounts an earlier SDK version kept in the app's "accounts.db"; empty when there is
 * none.
 */
public class OldAccountInfoDao {

    private final File file;
    private final AccountInfoDao dao;

    public OldAccountInfoDao(Context context) {
        file = context.getDatabasePath("accounts.db");
        dao = new AccountInfoDao(new DatabaseConfig.Builder(context).setPath(file.getPath()).build());
    }

    public List<AccountInfo> queryAll() {
        return file.exists() ? dao.queryAll() : new ArrayList<AccountInfo>();
    }
}
