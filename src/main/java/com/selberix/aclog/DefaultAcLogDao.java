/*
 * Stores log strings as AES-encrypted blobs in one SQLite table, and reads, trims and expires them
 * through the IAcLogPersist methods. The constructor opens or creates the database, and `database`
 * stays set until close() nulls it. Public methods are synchronized on the instance and pass work
 * to private helpers that build ContentValues, queries or delete clauses. Those helpers catch
 * exceptions, log them and report a numeric code through onError(), which does nothing here and
 * may be overridden by subclasses. encrypt() turns strings into blobs on insert, and getStats()
 * turns them back into strings with decrypt().
 */
package com.selberix.aclog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.selberix.log.NGLog;
import com.selberix.security.AES;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultAcLogDao implements IAcLogPersist {
    protected static final NGLog LOG = NGLog.createNGLog(DefaultAcLogDao.class.getName());
    
    /**
     * Default table name. openDatabase replaces it when given a non-empty name. Every SQL
     * statement below reads it, and onCreate needs it set before the table is created.
     */
    protected String tableName = "stat";

    /**
     * Opened once by the constructor and set to null by close(). Of the shown methods, only
     * count2() checks it for null, and returns 0 in that case.
     */
    protected SQLiteDatabase database;
    
    /**
     * Throws IllegalArgumentException for a null context or an empty database name. Any failure to
     * open the database file also propagates out of here.
     */
    public DefaultAcLogDao(Context ctx, String dbname, String table) {
        this.openDatabase(ctx, dbname, table);
    }

    /**
     * Encrypts and inserts one row with the given time and priority. The row id, or -1 on failure,
     * that the helper returns is discarded.
     */
    @Override
    public synchronized void insertStat(long insertTime, int overrun, String data) {
        insertEncrypted(insertTime, overrun, data);
    }
    
    /**
     * Inserts the whole collection in one transaction, so an exception on any element, such as a
     * null string, rolls back every row of the batch.
     */
    @Override
    public synchronized void insertStats(long insertTime, int overrun,
            Collection<String> data) {
        insertBatch(insertTime, overrun, data);
    }
    
    /**
     * The second argument reaches queryRecent as the priority filter and the third as the row
     * limit. The result holds rows with insert_time below insertTime and that priority, keyed by
     * row id, taken newest id first.
     */
    @Override
    public synchronized Map<Integer, String> getStats(long insertTime, int from, int size) {
        // A negative size means no limit: Integer.MAX_VALUE then serves both as the SQL LIMIT and
        // as the loop bound.
        if (size < 0) {
            size = Integer.MAX_VALUE;
        }
        List<StatInfo> infos = queryRecent(insertTime, from, size);
        Map<Integer, String> strInfos = new HashMap<Integer, String>();
        if (infos != null && !infos.isEmpty()) {
            int len = infos.size();
            strInfos = new HashMap<Integer, String>(len);
            for (int i = 0; i < len && i < size; i++) {
                // new String uses the platform default charset, matching data.getBytes() at
                // insert. An empty blob decrypts to an empty array and so maps to an empty string.
                byte[] decryped = decrypt(infos.get(i).data);
                if (decryped != null) {
                    strInfos.put(infos.get(i).id, new String(decryped));
                }
            }
        }
        return strInfos;
    }

    /**
     * Deletes rows whose insert_time is below the given value and returns the count, or -1 on
     * failure. onError(5) fires when at least one row was removed.
     */
    @Override
    public synchronized int deleteExpired(long expiredTime) {
        int result = deleteOlderThan(expiredTime);
        if (result > 0) {
            onError(5);
        }
        return result;
    }

    @Override
    public synchronized int deleteByIds(Collection<Integer> ids) {
        if (ids == null || ids.isEmpty()) {
            return 0;
        }
        // Builds an SQL list from the non-null ids. For [3, null, 7] the builder reaches "(3,7,"
        // and the trailing comma is then replaced by ')', giving "(3,7)".
        StringBuilder str = new StringBuilder();
        str.append('(');
        for (Integer i : ids) {
            if (i != null) {
                str.append(i.intValue());
                str.append(',');
            }
        }
        str.deleteCharAt(str.length() - 1).append(')');
        return this.deleteByIdClause(str.toString());
    }

    /**
     * Returns the table's row count, or 0 when the database is closed or the query throws.
     */
    public synchronized int count2() {
        Cursor cursor = null;
        int count = 0;
        if (database != null) {
            try {
                cursor = database.rawQuery("select count(*) from " + tableName, null);
                cursor.moveToFirst();
                count = cursor.getInt(0);
            } catch (Exception e) {
                LOG.e(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return count;
    }

    /**
     * Returns up to col row ids in ascending id order, which under AUTOINCREMENT means oldest
     * inserted first. A non-negative common restricts the ids to rows with that priority. Returns
     * null rather than an empty list when no row matches or the query fails; deleteByIds treats
     * null as nothing to delete.
     */
    private List<Integer> queryIds(int common, int col) {
        List<Integer> ids = null;
        Cursor cursor = null;
        try {
            String sql;
            if (common >= 0)
                sql = String.format("select %s from %s where %s = %d order by %s asc limit %d", "_id", tableName, "priority",
                    common, "_id", col);
            else
                sql = String.format("select %s from %s order by %s asc limit %d", "_id", tableName, "_id",
                    col);
            if(LOG.isDebug()){
                LOG.d(DefaultAcLogDao.class.getSimpleName(), "Collect sql : " + sql);
            }
            cursor = database.rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {
                ids = new ArrayList<Integer>();
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(0);
                    ids.add(id);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }
    
    /**
     * Worked example: with 1200 rows and maxsize 1000, excess is 200, so the 200 lowest ids are
     * fetched and deleted. With 900 rows nothing is queried and 0 is returned. The synchronized
     * calls inside re-enter the lock already held by trim().
     */
    protected int trimExcess(int maxsize) {
        int count = count2();
        int excess = count - maxsize;
        return excess > 0 ? this.deleteByIds(this.queryIds(-1, excess)) : 0;
    }
    
    /**
     * Drops the oldest rows beyond maxsize and signals onError(3) when any were removed.
     */
    @Override
    public synchronized int trim(int maxsize) {
        int result = this.trimExcess(maxsize);
        if (result > 0) {
           this.onError(3);
        }
        return result;
    }
    
    private void openDatabase(Context context, final String dbname, String table) {
        if (context == null || TextUtils.isEmpty(dbname)) {
            throw new IllegalArgumentException("parameter error.");
        }
        // The name must be chosen before getWritableDatabase(), because onCreate reads tableName
        // when the file is first created.
        if (table != null && !table.isEmpty()) {
            tableName = table;
        }
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, dbname, null, 1) {

            @Override
            public void onCreate(SQLiteDatabase db) {
                // This column order fixes the positions 0 to 5 that queryRows reads, since it
                // queries all columns. Reordering the columns breaks that mapping.
                db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (" +
                        "_id integer primary key AUTOINCREMENT," +
                        "data blob," +
                        "priority int," +
                        "insert_time long,"+
                        "extend1 int,"+
                        "extend2 text"+
                        ")", tableName));
            }

            // The schema version stays at 1, so no migration step runs.
            @Override
            public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
            }
        };
        database = helper.getWritableDatabase();
    }    
    
    /**
     * Exceptions are printed and swallowed. This includes the NullPointerException from a second
     * call after database was set to null.
     */
    @Override
    public synchronized void close() {
        try {
            database.close();
            database = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // ======== database op ======== //

    private long insertEncrypted(long insertTime, int priority, String data) {
        // Encrypts the string's default-charset bytes. The StatInfo id of 0 is never put into
        // ContentValues, so SQLite assigns _id. A null string throws NullPointerException from
        // here, outside the try block. The method returns the new row id, or -1 after onError(2)
        // when an exception is caught.
        StatInfo info = new StatInfo(0, (encrypt(data.getBytes())), priority,
                insertTime);
        try {
            ContentValues values = new ContentValues();
            values.put("data", info.data);
            values.put("priority", info.priority);
            values.put("insert_time", info.insertTime);
            // extend1 is stored as 0 and extend2 as null, because the four-argument StatInfo
            // constructor leaves both fields at their defaults.
            values.put("extend1", info.extraInt);
            values.put("extend2", info.extraText);
            long result = database.insert(tableName, null, values);
            LOG.d("Stat# result: " + result);
            return result;
        } catch (Exception e) {
            LOG.e(e);
            onError(2);
        }
        return -1;
    }

    private long insertBatch(long insertTime, int priority, Collection<String> data) {
        long result = -1;
        try {
            // The transaction covers all rows. An exception skips setTransactionSuccessful, so
            // endTransaction rolls back every insert made so far.
            database.beginTransaction();
            for (String s : data) {
                ContentValues values = new ContentValues();
                values.put("data", encrypt(s.getBytes()));
                values.put("priority", priority);
                values.put("insert_time", insertTime);
                // The extend columns get empty strings here, unlike the single-row insert.
                values.put("extend1", "");
                values.put("extend2", "");
                // The return value is ignored, so only a thrown exception ends the loop.
                database.insert(tableName, null, values);
            }
            database.setTransactionSuccessful();
            result = data.size();
            LOG.d("Stat# result: " + result);
        } catch (Exception e) {
            LOG.e(e);
            onError(2);
        } finally {
            // endTransaction has its own catch, so a failure there is reported as code 6 instead
            // of escaping the method.
            try {
                database.endTransaction();
            } catch (Throwable t) {
                LOG.e(t);
                onError(6);
            }
        }
        return result;
    }

    /**
     * Reads each column by position in table order: _id, data, priority, insert_time, extend1,
     * extend2. Always returns a list, which is empty when nothing matches or when the query fails
     * after onError(1).
     */
    protected List<StatInfo> queryRows(String selection, String[] selectionArgs, String groupBy, String having, String orderBy,
            String limit) {
        List<StatInfo> items = new ArrayList<StatInfo>();
        Cursor cursor = null;
        try {
            cursor = database.query(tableName, null, selection, selectionArgs, groupBy, having,
                    orderBy, limit);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(0);
                    byte[] data = cursor.getBlob(1);
                    int priority = cursor.getInt(2);
                    long insertTime = cursor.getLong(3);
                    int extra1 = cursor.getInt(4);
                    String extra2 = cursor.getString(5);
                    StatInfo item = new StatInfo(id, data, priority, insertTime, extra1, extra2);
                    items.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            LOG.e(e);
            onError(1);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * The third parameter becomes the SQL LIMIT, and rows come newest id first. For insertTime
     * 5000, priority 2 and a limit of 10, the query keeps rows with insert_time<5000 and priority
     * 2, at most 10 of them.
     */
    protected List<StatInfo> queryRecent(long insertTime, int priority, int from) {
        return queryRows("insert_time<? AND priority=?", new String[] {String.valueOf(insertTime), String.valueOf(priority)}, null,
                null, "_id DESC", String.valueOf(from));
    }

    /**
     * Prefixes the prepared list with "_id in ". Returns the deleted count, or -1 with onError(4).
     */
    private int deleteByIdClause(String pattern) {
        int result = -1;
        try {
            result = database.delete(tableName, "_id in " + pattern, null);
            LOG.d("Stat# result:%d, ids:%s ", result, pattern);
        } catch (Exception e) {
            LOG.e(e);
            onError(4);
        }
        return result;
    }

    /**
     * The time is written into the where clause as a number: 1000 gives insert_time<1000.
     */
    private int deleteOlderThan(long exceptTime) {
        int result = -1;
        try {
            result = database.delete(tableName, "insert_time<" + exceptTime, null);
            LOG.d("Stat# result:%d, expired:%d ", result, exceptTime);
        } catch (Exception e) {
            LOG.e(e);
            onError(4);
        }
        return result;
    }

    /**
     * Null or empty input returns an empty array without calling AES. Any other input goes to
     * AES.encrypt with a fixed key string, and its result is returned as is.
     */
    public byte[] encrypt(byte[] data) {
        byte[] aesData = new byte[0];
        if (data != null && data.length != 0) {
            aesData = AES.encrypt(data, "AES_KEY_16_CHARS");
        }
        return aesData;
    }

    /**
     * Mirrors encrypt: null or empty input gives an empty array, and any other input is passed to
     * AES.decrypt with the same key string.
     */
    public byte[] decrypt(byte[] data) {
        byte[] aesData = new byte[0];
        if (data != null && data.length != 0) {
            aesData = AES.decrypt(data, "AES_KEY_16_CHARS");
        }
        return aesData;
    }
    
    /**
     * Receives codes from the methods above: 1 query failed, 2 insert failed, 3 trim removed rows,
     * 4 delete failed, 5 expiry removed rows, 6 endTransaction failed.
     */
    protected void onError(int errcode){
        // do nothing here
    }
}
