/*
 * Reads and writes the flashalerts SQLite table, where each row holds an app's name, package name,
 * a type code and a notification flag, all as text. The constructor opens one writable connection
 * through FlashSQLiteHelper, and every method then shares it. Rows are found by package_name or by
 * generated id, and getAllApps turns all rows of one type into AppItem objects.
 */
package com.albetor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.albetor.views.adapters.AppItem;

import java.util.ArrayList;

public class FlashDataSource {

    private Context context;
    private SQLiteDatabase sqLiteDatabase;
    private SQLiteOpenHelper sqLiteOpenHelper;

    public FlashDataSource(Context context) {
        this.context =context;
        this.sqLiteOpenHelper = new FlashSQLiteHelper(context);
        // Opening here lets the query methods be used right after construction; the first open
        // also creates the table.
        open();
    }

    public void open() throws SQLiteException {
        sqLiteDatabase = sqLiteOpenHelper.getWritableDatabase();
    }

    /**
     * There is no unique constraint on package_name, so two calls for one package store two rows;
     * checkisEmmty reports whether a row already exists. SQLite assigns the id.
     */
    public void addNewItem(String name, String name_package, String type_package,String enable_notifi) {

        ContentValues contents = new ContentValues();
        contents.put("name", name);
        contents.put("package_name", name_package);
        contents.put("type_package ", type_package);
        contents.put("enable_notifi", enable_notifi);
        sqLiteDatabase.insert("flashalerts", null, contents);
    }

    /**
     * Counts the rows with this package name: 0 means it is not stored, and more than 1 is
     * possible because duplicates are allowed.
     */
    public int checkisEmmty(String package_name) {
        String check = "SELECT package_name FROM flashalerts WHERE package_name = ?;";
        Cursor cursor = sqLiteDatabase.rawQuery(check, new String[]{String.valueOf(package_name)}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns the enable_notifi text of the first matching row, or null when the package has no
     * row.
     */
    public String get_Status_Package(String package_name){
        String get_Status_Package = "SELECT enable_notifi FROM flashalerts WHERE package_name = ?;";
        Cursor cursor = sqLiteDatabase.rawQuery(get_Status_Package, new String[]{String.valueOf(package_name)});
        String result = null;
        if (cursor.getCount() > 0) {
            if (cursor != null) {
                cursor.moveToFirst();
            }
            result = cursor.getString(0);
        }
        cursor.close();
        return result;
    }
    
    public void update_Status_Package(String package_name,String enable_notifi){
        String update_Status_Package = "UPDATE flashalerts SET enable_notifi = ? WHERE package_name = ?;";
        sqLiteDatabase.execSQL(update_Status_Package,
                new Object[]{String.valueOf(enable_notifi), String.valueOf(package_name)});
    }

    /**
     * Sets the flag on every row whose type_package equals choice; both ints are inlined as quoted
     * text, so choice 1 matches rows stored with type_package "1".
     */
    public void update_AllApps(int enable_notifi,int choice){
        String update_AllApps = "UPDATE flashalerts SET enable_notifi = '"
                + enable_notifi + "' WHERE type_package  = '" + choice + "';";
        sqLiteDatabase.execSQL(update_AllApps);
    }

    /**
     * Returns the id of the first matching row, or 0 when there is none; SQLite-generated ids
     * start at 1, so 0 does not collide with them.
     */
    public int get_idCodeApp(String package_name){
        String get_idCodeApp = "SELECT id FROM flashalerts WHERE package_name = ?;";
        Cursor cursor = sqLiteDatabase.rawQuery(get_idCodeApp, new String[]{String.valueOf(package_name)});
        int result = 0;
        if (cursor.getCount() > 0) {
            if (cursor != null) {
                cursor.moveToFirst();
            }
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    public void deleteItemAppPackageName(String app_package_name) {
        sqLiteDatabase.delete("flashalerts", "package_name" + "=?;",
                new String[]{String.valueOf(app_package_name)});
    }

    public String get_PackageNamefromCode(int code){
        String get_PackageNamefromCode = "SELECT package_name FROM flashalerts WHERE id = '"
                + code + "';";
        Cursor cursor = sqLiteDatabase.rawQuery(get_PackageNamefromCode, null);
        String result = null;
        if (cursor.getCount() > 0) {
            if (cursor != null) {
                cursor.moveToFirst();
            }
            result = cursor.getString(0);
        }
        cursor.close();
        return result;
    }

    /**
     * When no rows match, the loop never runs and an empty list is returned.
     */
    public ArrayList<AppItem> getAllApps(int choice) {
        ArrayList<AppItem> myAppItems = new ArrayList<AppItem>();
        String check = "SELECT *  FROM flashalerts WHERE type_package  = '"
                + choice + "';";
        Cursor cursor = sqLiteDatabase.rawQuery(check, null, null);

        if (cursor == null) {
            myAppItems = null;
        } else {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AppItem appItem = cursorToModel(cursor);
                myAppItems.add(appItem);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return myAppItems;
    }
    /**
     * Reads columns by position, so indexes 1, 2 and 4 depend on the column order in
     * UtilsDataBase.CREATE_DATABASE (id, name, package_name, type_package, enable_notifi);
     * type_package at index 3 is not copied.
     */
    private AppItem cursorToModel(Cursor cursor) {
        AppItem appItem = new AppItem();
        appItem.setName(cursor.getString(1));
        appItem.setName_Package(cursor.getString(2));
        appItem.setEnable_notifi(cursor.getString(4));
        return appItem;
    }
}
