/*
 * Keeps one shared instance that holds the ticket database, and reads the ticket_token stored for
 * an order number from the "ticket" table. getInstance builds the instance lazily. The writable
 * database is opened when the instance is built and cached for later queries.
 */
package com.weldelia.dudubusapk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Description ticket 表相关的数据库操作
 */
public class  TicketDatabase {
    private TicketDbHelper dbHelper;
    private SQLiteDatabase database = null;
    private Context context;
    /**
     * volatile lets the double-checked lazy creation in getInstance publish a fully built object
     * to other threads.
     */
    private static volatile TicketDatabase instance;
    private long timestamp;
    public static final int DATABASE_VERSION = 1;
    private static final String TAG = TicketDatabase.class
            .getSimpleName();

    public TicketDatabase(Context context) {
        this.context = context;
        dbHelper = new TicketDbHelper(context);
        // Opens the writable database at construction instead of waiting for the first query.
        dbHelper.getWritableDatabase();
    }

    /**
     * Only the Context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static TicketDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (TAG) {
                if (instance == null)
                    instance = new TicketDatabase(context);
            }
        }
        return instance;
    }

    /**
     * Caches the handle, so every query after the first reuses the same SQLiteDatabase.
     */
    private SQLiteDatabase getDatabase() {
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    //根据订单号获取 ticket_token
    public String getTicketToken(Context context,String orderNum) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        String ticketToken="";
        // Query errors are caught without action, and the empty string is returned; the finally
        // block still closes the cursor.
        try {
            cursor = db.query("ticket", null, "order_num=?", new String[]{orderNum}, null, null, null);
            // If several rows share the order number, the last row read wins; with no rows, the
            // result stays "".
            while (cursor.moveToNext()) {
                ticketToken = cursor.getString(cursor.getColumnIndex("ticket_token"));
            }
            return ticketToken;
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ticketToken;
    }
}
