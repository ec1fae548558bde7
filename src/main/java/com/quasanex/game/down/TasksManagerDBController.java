/*
 * Stores download tasks in a SQLite table through an SQLiteOpenHelper, with Gson turning each
 * model into JSON and back. Writes keep gameId and packageName as separate columns so rows can be
 * found by them. Reads only ever parse the JSON column, and every read goes through query, which
 * orders rows by rowid.
 */
package com.quasanex.game.down;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.quasanex.game.base.HuoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved download tasks: one row per task id, with the columns that lookups use and the whole
 * model as JSON.
 */
public class TasksManagerDBController {
    private static final String TABLE = "download_tasks";

    private final SQLiteOpenHelper dbHelper;

    private final Gson gson = new Gson();

    public TasksManagerDBController() {
        dbHelper = new SQLiteOpenHelper(HuoApplication.getUpgradeApplication(), "download_tasks", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // id is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid and rows sort by
                // id.
                db.execSQL("create table if not exists " + TABLE + "("
                        + "id INTEGER primary key, "
                        + "gameId TEXT, "
                        + "packageName TEXT, "
                        + "model TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }
        };
    }

    public List<TasksManagerModel> queryAll() {
        return query(null, null);
    }

    public TasksManagerModel queryByField(String key, String value) {
        if (value == null) {
            return null;
        }
        List<TasksManagerModel> models = query(key + " = ?", value);
        // Several rows can match, and the last in rowid order, the one with the highest id, is
        // returned. Example: rows for one gameId with ids 3 and 9 give the model of row 9. A null
        // value returns null without querying.
        return models.isEmpty() ? null : models.get(models.size() - 1);
    }

    public TasksManagerModel queryByGameId(String gameId) {
        return queryByField("gameId", gameId);
    }

    public TasksManagerModel addTask(TasksManagerModel model) {
        // CONFLICT_REPLACE swaps out any row with the same id, so adding a task twice leaves one
        // row.
        dbHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(model), SQLiteDatabase.CONFLICT_REPLACE);
        return model;
    }

    public boolean updateTask(TasksManagerModel model) {
        // Only rewrites an existing row; it returns false and inserts nothing when no row has the
        // model's id.
        return dbHelper.getWritableDatabase().update(TABLE, toValues(model), "id = ?", new String[]{String.valueOf(model.getId())}) > 0;
    }

    public boolean deleteTask(int id) {
        return dbHelper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    private ContentValues toValues(TasksManagerModel model) {
        ContentValues values = new ContentValues();
        values.put("id", model.getId());
        values.put("gameId", model.getGameId());
        values.put("packageName", model.getPackageName());
        // The columns above duplicate values from this JSON for the WHERE clauses.
        values.put("model", gson.toJson(model));
        return values;
    }

    private List<TasksManagerModel> query(String selection, String value) {
        List<TasksManagerModel> models = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, new String[]{"model"}, selection,
                value == null ? null : new String[]{value}, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                models.add(gson.fromJson(cursor.getString(0), TasksManagerModel.class));
            }
        } finally {
            // Closed in finally so a Gson parse failure does not leak the cursor.
            cursor.close();
        }
        return models;
    }
}
