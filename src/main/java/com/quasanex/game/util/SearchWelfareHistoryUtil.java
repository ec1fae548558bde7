/*
 * A single, process-wide store of recent welfare search keywords in the welfare_history table.
 * getInstance creates the store once and keeps a writable database open for the life of the
 * object. saveKeyword deletes the keyword and then inserts it again with the current time, so a
 * repeated search moves to the front of getHistory.
 */
package com.quasanex.game.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchWelfareHistoryUtil {

    private static SearchWelfareHistoryUtil instance;

    private final SQLiteDatabase database;

    private SearchWelfareHistoryUtil(Context context) {
        SearchWelfareHistoryDBHelper helper = new SearchWelfareHistoryDBHelper(context);
        database = helper.getWritableDatabase();
    }

    public static SearchWelfareHistoryUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SearchWelfareHistoryUtil.class) {
                if (instance == null) {
                    // Only the first caller's Context is used, and later calls receive the same
                    // instance whatever Context they pass.
                    instance = new SearchWelfareHistoryUtil(context);
                }
            }
        }
        return instance;
    }

    public List<String> getHistory() {
        List<String> list = new ArrayList<>();
        // Returns at most ten keywords, newest first. An empty table yields an empty list.
        Cursor cursor = database.query("welfare_history",
                new String[]{"keyword"}, null, null, null, null,
                "time desc", "10");

        while (cursor.moveToNext()) {
            list.add(
                    cursor.getString(cursor.getColumnIndex("keyword"))
            );
        }
        cursor.close();
        return list;
    }


    public void saveKeyword(String keyword) {
        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        values.put("time", System.currentTimeMillis());

        // Deleting first stops the UNIQUE constraint from rejecting the insert. insert returns -1
        // on failure, and that result is only logged.
        removeKeyword(keyword);

        long result = database.insert("welfare_history", null, values);
        LogUtils.a("插入数据：" + keyword + ", 结果" + result);
    }

    public void removeKeyword(String keyword) {
        // Uses an exact, case-sensitive match through the bound argument, so "Abc" does not remove
        // "abc".
        database.delete("welfare_history", "keyword = ?", new String[]{keyword});
    }

    public void clearHistory() {
        // A null where clause deletes every row, and the returned count is only logged.
        int count = database.delete("welfare_history", null, null);
        LogUtils.a("删除结果：" + count);
    }

}
