/*
 * Creates and versions flashalerts.db for FlashDataSource, building its single table from
 * UtilsDataBase.CREATE_DATABASE.
 */
package com.albetor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FlashSQLiteHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "flashalerts.db";

    public FlashSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UtilsDataBase.CREATE_DATABASE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored row and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS flashalerts");
        onCreate(db);
    }
}
