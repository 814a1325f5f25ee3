package com.raldavan.cricketNinja.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's stored values (theme, cached team and venue maps, cached upcoming matches) as key/value rows
 * of one SQLite table that lasts across launches.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "cricketNinja.db";
    private static final String TABLE_USER = "user_fields";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_USER + " (field TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Returns the value stored under the key, or null when none is. */
    public String getFieldValueUser(String field) {
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.rawQuery("SELECT value FROM " + TABLE_USER + " WHERE field = ?", new String[]{field})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Stores the value under the key, replacing any earlier one. */
    public void insertFielduser(String field, String value) {
        ContentValues values = new ContentValues();
        values.put("field", field);
        values.put("value", value);
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.insertWithOnConflict(TABLE_USER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
