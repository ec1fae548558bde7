/*
 * Keeps synced AccountInfo records in one SQLite table, opening the file and closing it again on
 * every call. queryAll lists rows newest lastTime first; saveAll swaps the whole table inside one
 * transaction. Both methods lock the DAO instance, so calls through one instance never overlap.
 */
package cn.brivovia.accountsdk.core.sync.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.accountsdk.core.sync.AccountInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The synced accounts in one SQLite table; saveAll replaces the whole list.
 */
public class AccountInfoDao {

    private static final String TABLE = "accounts";
    /**
     * This order fixes the cursor indices 0 to 9 that queryAll reads; adding or moving a column
     * means changing both places.
     */
    private static final String[] COLUMNS = {"ucid", "loginType", "loginName", "account", "displayName",
            "extraInfo", "status", "sourceTag", "loginAppName", "lastTime"};

    private final DatabaseConfig config;

    public AccountInfoDao(DatabaseConfig config) {
        this.config = config;
    }

    /**
     * Parent directories are created first so the file can be made in a new folder, and CREATE
     * TABLE IF NOT EXISTS makes a fresh file usable at once.
     */
    private SQLiteDatabase open() {
        File file = new File(config.path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (ucid TEXT PRIMARY KEY, loginType TEXT, loginName TEXT,"
                + " account TEXT, displayName TEXT, extraInfo TEXT, status TEXT, sourceTag TEXT, loginAppName TEXT,"
                + " lastTime INTEGER)");
        return db;
    }

    public synchronized List<AccountInfo> queryAll() {
        List<AccountInfo> list = new ArrayList<>();
        SQLiteDatabase db = open();
        // Try-with-resources closes the cursor before the finally block closes the database.
        try (Cursor cursor = db.query(TABLE, COLUMNS, null, null, null, null, "lastTime DESC")) {
            while (cursor.moveToNext()) {
                AccountInfo info = new AccountInfo();
                info.setUcid(cursor.getString(0));
                info.setLoginType(cursor.getString(1));
                info.setLoginName(cursor.getString(2));
                info.setAccount(cursor.getString(3));
                info.setDisplayName(cursor.getString(4));
                info.setExtraInfo(cursor.getString(5));
                info.setStatus(cursor.getString(6));
                info.setSourceTag(cursor.getString(7));
                info.setLoginAppName(cursor.getString(8));
                info.setLastTime(cursor.getLong(9));
                list.add(info);
            }
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * Returns true after commit and false on any RuntimeException from delete or insert, in which
     * case the unmarked transaction rolls back and the old rows stay; failures while opening still
     * propagate.
     */
    public synchronized boolean saveAll(List<AccountInfo> list) {
        SQLiteDatabase db = open();
        db.beginTransaction();
        try {
            // Rows missing from list are dropped, and an empty list leaves the table empty.
            db.delete(TABLE, null, null);
            for (AccountInfo info : list) {
                ContentValues values = new ContentValues();
                values.put("ucid", info.getUcid());
                values.put("loginType", info.getLoginType());
                values.put("loginName", info.getLoginName());
                values.put("account", info.getAccount());
                values.put("displayName", info.getDisplayName());
                values.put("extraInfo", info.getExtraInfo());
                values.put("status", info.getStatus());
                values.put("sourceTag", info.getSourceTag());
                values.put("loginAppName", info.getLoginAppName());
                values.put("lastTime", info.getLastTime());
                // CONFLICT_REPLACE on the ucid key keeps the later of two entries that share a
                // ucid.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
    }
}
