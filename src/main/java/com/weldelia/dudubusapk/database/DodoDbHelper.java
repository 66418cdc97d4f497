/*
 * Creates and migrates the SQLite file dodobusapk.db, whose tables take the names in the constants
 * below. The constructor opens the file at once, so before it returns SQLiteOpenHelper runs
 * onCreate for a new file, or onUpgrade when the stored version is below DB_VERSION. onCreate
 * builds its tables in one pass. onUpgrade rebuilds the address-history table from a partial copy
 * of its rows and adds whichever of its other listed tables are missing, all inside one
 * transaction.
 */
package com.weldelia.dudubusapk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.weldelia.dudubusapk.utils.LogUtil;

public class DodoDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes the next open of an existing file with a lower stored version call
     * onUpgrade. Setting it below a stored version makes the open throw, since onDowngrade is not
     * overridden.
     */
    public final static int DB_VERSION = 34;
    /**
     * Changing this name opens a different, empty file, which runs onCreate instead of migrating
     * the old data.
     */
    public static final String DB_NAME = "dodobusapk.db";
    public static final String TABLE_UNOPEN_LINES = "unopen_lines";
    public static final String TABLE_ORDERS = "orders";
    public static final String TABLE_STOP_LOCATIONS = "stop_locations";
    public static final String TABLE_SEARCH_HISTORY = "search_history";
    public static final String TABLE_SEARCH_ADDR_HISTORY = "search_addr_history";
    public static final String TABLE_SEARCH_CITYBUSES_LINES_HISTORY = "search_citybuses_lines_history";
    public static final String TABLE_CHARTER_CITY_HISTORY = "charter_city_history";
    public static final String TABLE_SEARCH_CHARTER_HISTORY = "search_charter_history";
    public static final String TABLE_SEARCH_CHARTER_HISTORY_NEW = "search_charter_history_new";
    public static final String TABLE_SEARCH_INTERCITY_HISTORY = "search_intercity_history";
    public static final String TABLE_SEARCH_ICCITY_HISTORY = "search_iccity_history";
    public static final String TABLE_MY_MESSAGE_RECORD="my_message_record";
    public static final String TABLE_TICKET="ticket";
    private static final String TABLE_TEMP_SEARCH_ADDR_HISTORY = "temp_search_addr_history";

    private SQLiteDatabase mReadableDatabase = null;

    public DodoDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // Opening here means schema creation or migration, and its disk work, run on whichever
        // thread constructs the helper. If onUpgrade throws, the constructor throws.
        mReadableDatabase = this.getReadableDatabase();
    }

    private static final String TAG = DodoDbHelper.class.getSimpleName();


    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.info(TAG,"数据库onCreate");
        // A VARCHAR(32) column gets SQLite text affinity, and the length is not enforced, so
        // longer strings are stored whole. _id INTEGER PRIMARY KEY aliases the rowid and is filled
        // automatically when an insert leaves it null.
        String sqlUnopenLines = "CREATE TABLE " + TABLE_UNOPEN_LINES + "( "
                + "_id INTEGER PRIMARY KEY, "
                + "ltb_line_id VARCHAR(32), "
                + "vote_flag VARCHAR(32)" + ")";
        Log.d("DodoDbHelper", sqlUnopenLines);
        db.execSQL(sqlUnopenLines);


        // Every order field, prices and times included, is stored as text. Numeric comparison in
        // queries therefore needs a CAST; for example, the text '10' sorts before '9'.
        String sqlOrders = "CREATE TABLE " + TABLE_ORDERS + "( "
                + "_id INTEGER PRIMARY KEY,"
                + "ltb_line_id VARCHAR(32), "
                + "line_start_location VARCHAR(32), "
                + "line_end_location VARCHAR(32), "
                + "line_start_time VARCHAR(32), "
                + "line_price VARCHAR(32), "
                + "line_code VARCHAR(32), "
                + "line_type VARCHAR(32), "
                + "line_update_time VARCHAR(32), "
                + "line_create_time VARCHAR(32), "
                + "line_desc VARCHAR(32), "
                + "line_discount VARCHAR(32), "
                + "max_number VARCHAR(32), "
                + "line_is_open VARCHAR(32), "
                + "line_suggest_uid VARCHAR(32), "
                + "line_vote_num VARCHAR(32), "
                + "ltb_order_id VARCHAR(32), "
                + "order_num VARCHAR(32), "
                + "wx_order_str VARCHAR(32), "
                + "ltb_user_id VARCHAR(32), "
                + "create_time VARCHAR(32), "
                + "use_date VARCHAR(32), "
                + "pay_status VARCHAR(32), "
                + "real_pay VARCHAR(32), "
                + "vouchers_Identifier VARCHAR(32), "
                + "line_month_price VARCHAR(32), "
                + "line_month_discount VARCHAR(32), "
                + "ltb_order_line_id VARCHAR(32), "
                + "line_week_discount VARCHAR(32), "
                + "line_week_price VARCHAR(32), "
                + "order_type VARCHAR(32), "
                + "update_time VARCHAR(32), "
                + "flag VARCHAR(32), "
                + "updated VARCHAR(32), "
                + "delateTime VARCHAR(32), "
                + "pretime VARCHAR(32)"
                + ")";

        Log.d("DodoDbHelper", sqlOrders);
        db.execSQL(sqlOrders);

        // The literal name ticket matches TABLE_TICKET. AUTOINCREMENT keeps an _id from being
        // reused after its row is deleted. order_num and ticket_token have no declared type, so
        // each value keeps the storage class it was inserted with.
        String ticket="CREATE TABLE ticket(_id integer primary key autoincrement, order_num,ticket_token)";
        db.execSQL(ticket);

        // This statement is only logged. stop_locations is created by the identical statement
        // executed further down, and executing both would fail because neither uses IF NOT EXISTS.
        String sqlStopLocations = "CREATE TABLE " + TABLE_STOP_LOCATIONS + "("
                + "_id INTEGER PRIMARY KEY, "
                + "stop_name VARCHAR(32), "
                + "latitude DOUBLE, "
                + "longtitude DOUBLE"
                + ")";

        Log.d("DodoDbHelper", sqlStopLocations);


        // A plain CREATE TABLE works here because onCreate runs only for a brand-new file.
        String sqlHistory = "CREATE TABLE " + TABLE_SEARCH_CITYBUSES_LINES_HISTORY + "("
                + "_id INTEGER PRIMARY KEY, "
                + "startcity_name, "
                + "endcity_name"
                + ")";


        db.execSQL(sqlHistory);


        String sqlstops = "CREATE TABLE " + TABLE_STOP_LOCATIONS + "("
                + "_id INTEGER PRIMARY KEY, "
                + "stop_name VARCHAR(32), "
                + "latitude DOUBLE, "
                + "longtitude DOUBLE"
                + ")";


        db.execSQL(sqlstops);


        // This column list must stay in step with the one onUpgrade uses when it recreates this
        // table.
        String addressHistory = "CREATE TABLE " + TABLE_SEARCH_ADDR_HISTORY + "( "
                + "_id INTEGER PRIMARY KEY, "
                + "addressName,addressDetail,showDetail,lng,lat" + ")";
        db.execSQL(addressHistory);


        String charter_history = "CREATE TABLE IF NOT EXISTS " + TABLE_CHARTER_CITY_HISTORY + "("
                + "_id INTEGER PRIMARY KEY, "
                + "city" + ")";

        db.execSQL(charter_history);

        String search_charter_history = "CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_CHARTER_HISTORY + "( "
                + "_id INTEGER PRIMARY KEY, "
                + "addressName,city,lng,lat" + ")";

        db.execSQL(search_charter_history);

        String search_charter_history_new = "CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_CHARTER_HISTORY_NEW + "( "
                + "_id INTEGER PRIMARY KEY, "
                + "addressName,addressAdr,province,area,city,lng,lat" + ")";

        db.execSQL(search_charter_history_new);

        String search_intercity_history = "CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_INTERCITY_HISTORY + "( "
                + "_id INTEGER PRIMARY KEY, "
                + "start_city,start_city_id,start_area,start_area_id,end_city,end_city_id,end_area,end_area_id" + ")";

        db.execSQL(search_intercity_history);


        String search_iccity_history = "CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_ICCITY_HISTORY + "(_id " +
                "INTEGER PRIMARY KEY," + "city)";

        db.execSQL(search_iccity_history);

        String search_mymsg_history = "CREATE TABLE IF NOT EXISTS " + TABLE_MY_MESSAGE_RECORD + "(_id " +
                "INTEGER PRIMARY KEY," + "user_id,message_id,detail_url,msg_title,msg_text,msg_type,tag_url,create_time,msg_img,msg_detail)";
        db.execSQL(search_mymsg_history);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.info(TAG,"onUpgrade");
        LogUtil.info(TAG,"数据库版本号 = ", oldVersion,"    new  = ",newVersion);
        // SQLiteOpenHelper calls onUpgrade only when the stored version is lower, so this check
        // passes on every framework call. An upgrade from any older version runs the same full
        // sequence below.
        if (oldVersion < newVersion) {
            try {
                // If any statement throws, endTransaction runs without setTransactionSuccessful.
                // All changes roll back and the exception reaches the caller.
                db.beginTransaction();

                // Makes sure the address table exists, so the rename below cannot fail on a file
                // that never had it.
                db.execSQL(
                        "CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_ADDR_HISTORY + "( "
                                + "_id INTEGER PRIMARY KEY, "
                                + "addressName,addressDetail,showDetail,lng,lat" + ")");

                // Removes a temporary table left by an earlier upgrade, so the rename can take
                // that name. After the rename the old name is free, so the drop that follows it
                // finds nothing.
                db.execSQL("drop table if exists " + TABLE_TEMP_SEARCH_ADDR_HISTORY);
                //把之前的表改名，并作为临时表
                db.execSQL("alter table " + TABLE_SEARCH_ADDR_HISTORY +
                        " rename to " + TABLE_TEMP_SEARCH_ADDR_HISTORY);
                //删除之前的数据
                db.execSQL("drop table if exists " + TABLE_SEARCH_ADDR_HISTORY);

                Log.d(
                        "DodoDbHelper",
                        "CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_ADDR_HISTORY + "( "
                                + "_id INTEGER PRIMARY KEY, "
                                + "addressName,addressDetail,showDetail,lng,lat" + ")");

                //创建新的表
                db.execSQL(
                        "CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_ADDR_HISTORY + "( "
                                + "_id INTEGER PRIMARY KEY, "
                                + "addressName,addressDetail,showDetail,lng,lat" + ")");

                //恢复原来的数据添加到新表中
                String insertSql = "insert into " + TABLE_SEARCH_ADDR_HISTORY + "(addressName,lng,lat) " +
                        "select addressName,lng,lat from " + TABLE_TEMP_SEARCH_ADDR_HISTORY;

                // Only addressName, lng and lat are copied. A row ("A", "detail", "show", 120.1,
                // 30.2) comes back as ("A", NULL, NULL, 120.1, 30.2). Because _id is not copied,
                // the rows get fresh rowids starting at 1. The temporary table stays until the
                // drop at the start of the next upgrade.
                db.execSQL(insertSql);

                // From here on each table is added only if missing, and an existing table keeps
                // its old columns. Editing a column list here therefore changes nothing on files
                // that already have that table. unopen_lines, orders, stop_locations and
                // search_citybuses_lines_history get no statement in this method.
                String charter_history = "CREATE TABLE IF NOT EXISTS " + TABLE_CHARTER_CITY_HISTORY + "("
                        + "_id INTEGER PRIMARY KEY, "
                        + "city" + ")";

                db.execSQL(charter_history);

                String search_charter_history_new = "CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_CHARTER_HISTORY_NEW + "( "
                        + "_id INTEGER PRIMARY KEY, "
                        + "addressName,addressAdr,province,area,city,lng,lat" + ")";

                db.execSQL(search_charter_history_new);

                String search_charter_history = "CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_CHARTER_HISTORY + "( "
                        + "_id INTEGER PRIMARY KEY, "
                        + "addressName,city,lng,lat" + ")";

                db.execSQL(search_charter_history);

                String search_intercity_history = "CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_INTERCITY_HISTORY + "( "
                        + "_id INTEGER PRIMARY KEY, "
                        + "start_city,start_city_id,start_area,start_area_id,end_city,end_city_id,end_area,end_area_id" + ")";
                db.execSQL(search_intercity_history);

                String search_iccity_history = "CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_ICCITY_HISTORY + "(_id " +
                        "INTEGER PRIMARY KEY, " + "city)";

                db.execSQL(search_iccity_history);

                String search_mymsg_history = "CREATE TABLE IF NOT EXISTS " + TABLE_MY_MESSAGE_RECORD + "(_id " +
                        "INTEGER PRIMARY KEY," + "user_id,message_id,detail_url,msg_title,msg_text,msg_type,tag_url,create_time,msg_img,msg_detail)";
                db.execSQL(search_mymsg_history);

                String ticket="CREATE TABLE IF NOT EXISTS ticket(_id integer primary key autoincrement, order_num,ticket_token)";
                // Adds the ticket table, with the same schema as onCreate, to files that lack it.
                db.execSQL(ticket);

                // This must stay the last step inside try, so that a failure in any statement
                // above rolls back all of them.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

    }
}
