/*
 * A single, process-wide store of recent game search keywords kept in the game_history table.
 * getInstance creates the store once and keeps a writable database open for the life of the
 * object. saveKeyword deletes the keyword and then inserts it again with the current time, so
 * repeating a search moves it to the front of getHistory.
 */
package com.quasanex.game.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchGameHistoryUtil {

    private static SearchGameHistoryUtil instance;

    private final SQLiteDatabase database;

    private SearchGameHistoryUtil(Context context) {
        SearchGameHistoryDBHelper helper = new SearchGameHistoryDBHelper(context);
        database = helper.getWritableDatabase();
    }

    public static SearchGameHistoryUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SearchGameHistoryUtil.class) {
                if (instance == null) {
                    // Only the first caller's Context is used, and later calls receive the same
                    // instance whatever Context they pass.
                    instance = new SearchGameHistoryUtil(context);
                }
            }
        }
        return instance;
    }


    public List<String> getHistory() {
        List<String> list = new ArrayList<>();
        // Returns the ten newest keywords, newest first. An empty table yields an empty list.
        Cursor cursor = database.query("game_history",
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

        long result = database.insert("game_history", null, values);
        LogUtils.a("插入数据：" + keyword + ", 结果" + result);
    }

    public void removeKeyword(String keyword) {
        // Uses an exact, case-sensitive match through the bound argument, so "Abc" does not remove
        // "abc".
        database.delete("game_history", "keyword = ?", new String[]{keyword});
    }

    public void clearHistory() {
        // A null where clause deletes every row, and the returned count is only logged.
        int count = database.delete("game_history", null, null);
        LogUtils.a("删除结果：" + count);
    }

}
