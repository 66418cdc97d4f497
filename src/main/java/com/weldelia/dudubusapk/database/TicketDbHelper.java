/*
 * Manages a second SQLite file, dudubus, holding only a ticket table with the same columns as the
 * ticket table in dodobusapk.db. Unlike DodoDbHelper, it does not open the file in its
 * constructor. Creation or upgrade happens on the first getReadableDatabase or getWritableDatabase
 * call.
 */
package com.weldelia.dudubusapk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TicketDbHelper extends SQLiteOpenHelper {

    private final static int DB_VERSION = 34;
    private static final String TAG = "DatabaseHelper";

    public TicketDbHelper(Context context) {
        super(context, "dudubus", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ticket " +
                "(_id integer primary key autoincrement, order_num,ticket_token)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            db.execSQL("CREATE TABLE IF NOT EXISTS ticket" +
                    " (_id integer primary key autoincrement, order_num,ticket_token)");
        }
    }


}
