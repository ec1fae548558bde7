/*
 * Opens or creates the SQLite database game_history at version 2 with two keyword tables,
 * game_history and game_account_history. Each table keeps one row per keyword through a UNIQUE
 * constraint and stores a time column used for ordering. onUpgrade is empty, so a database created
 * at an older version keeps its existing schema, and onCreate does not run again.
 */
package com.quasanex.game.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchGameHistoryDBHelper extends SQLiteOpenHelper {

    public SearchGameHistoryDBHelper(Context context) {
        super(context, "game_history", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Because of UNIQUE (keyword), a repeated keyword cannot be inserted twice, which is why
        // callers delete the keyword before inserting it.
        sqLiteDatabase.execSQL("create table if not exists game_history("
                + "_id integer primary key autoincrement,"
                + "keyword TEXT, "
                + "time INTEGER, "
                + "UNIQUE (keyword))");

        sqLiteDatabase.execSQL("create table if not exists game_account_history("
                + "_id integer primary key autoincrement,"
                + "keyword TEXT, "
                + "time INTEGER, "
                + "UNIQUE (keyword))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
