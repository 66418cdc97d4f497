/*
 * Keeps the app's recent-search lists and per-user message records in SQLite tables, all reached
 * through one writable database opened lazily from DodoDbHelper. Each reader selects a whole table
 * and walks the cursor from the last returned row back to the first, so rows come out in reverse
 * of query order. Each saver first calls its matching reader to look for an existing entry, then
 * inserts, and several savers trim the oldest rows (lowest _id) until at most three remain. Many
 * methods catch any exception by running CREATE TABLE IF NOT EXISTS with that table's column list,
 * so a table missing on first access gets created there.
 */
package com.weldelia.dudubusapk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.weldelia.dudubusapk.bean.GetuiContent;
import com.weldelia.dudubusapk.bean.MessageDetail;
import com.weldelia.dudubusapk.json.AddressCharterSearch;
import com.weldelia.dudubusapk.json.AddressSearch;
import com.weldelia.json.SearchHistory;
import com.weldelia.dudubusapk.json.SearchICHistory;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryStore {
	/**
	 * Shared instance built by getInstance; volatile so a thread that sees it non-null also sees
	 * the fully constructed object.
	 */
	private static volatile SearchHistoryStore instance;
	private static final String TAG = SearchHistoryStore.class.getSimpleName();
	private SQLiteDatabase database = null;
	private DodoDbHelper dbHelper;
	// 历史上下班搜索表
	public static final String TABLE_SEARCH_HISTORY = "search_history";
	// 地址搜索历史表
	public static final String TABLE_SEARCH_ADDR_HISTORY = "search_addr_history";
	public static final String TABLE_CITYBUSES_LINES_HISTORY = "search_citybuses_lines_history";
	// 包车选择城市记录表
	public static final String TABLE_CHARTER_CITY_HISTORY = "charter_city_history";
	// 包车地址搜索历史表
	public static final String TABLE_CHARTER_SEARCH_HISTORY_NEW = "search_charter_history_new";
	// 包车地址搜索历史表
	public static final String TABLE_CHARTER_SEARCH_HISTORY = "search_charter_history";
	// 城际搜索线路记录表
	public static final String TABLE_INTERCITY_SEARCH_HISTORY = "search_intercity_history";
	// 包车城际搜索城市选择记录
	public static final String TABLE_ICCITY_SEARCH_HISTORY = "search_iccity_history";
	//个人信息历史表
	public static final String TABLE_MY_MESSAGE_RECORD = "my_message_record";
	private long lastTimestamp;

	private Context context;

	/**
	 * Public, so callers can still build extra instances that bypass getInstance; each builds its
	 * own DodoDbHelper.
	 */
	public SearchHistoryStore(Context context) {
		this.context = context;
		dbHelper = new DodoDbHelper(this.context);
		// Opening the database here makes the helper run its create or upgrade step at
		// construction; the returned handle is not kept, and getDatabase asks the helper again
		// later.
		dbHelper.getWritableDatabase();
	}

	/**
	 * Double-checked locking on the TAG string: only the first caller's Context is used, and any
	 * Context passed on later calls is ignored.
	 */
	public static SearchHistoryStore getInstance(Context context) {
		if (instance == null) {
			synchronized (TAG) {
				if (instance == null) {
					instance = new SearchHistoryStore(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Every public and private method goes through here, so the writable handle is requested once
	 * and then reused for the life of the store.
	 */
	private SQLiteDatabase getDatabase() {
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		return database;
	}

	/**
	 * 得到上下班搜索历史记录
	 * 
	 * @return
	 */
	public List<SearchHistory> getSearchHistory() {
		List<SearchHistory> history = new ArrayList<SearchHistory>();
		SQLiteDatabase database = getDatabase();
		Cursor c = null;
		try {
			c = database.rawQuery("select * from " + TABLE_SEARCH_HISTORY, null);
			// moveToLast returns false on an empty table, which leaves the list empty; otherwise
			// moveToPrevious walks back until it passes the first row.
			if (c.moveToLast()) {
				do {
					SearchHistory sh = new SearchHistory();
					sh.setStart_lat(c.getString(c.getColumnIndex("start_lat")));
					sh.setStart_lng(c.getString(c.getColumnIndex("start_lng")));
					sh.setStart_place(c.getString(c
							.getColumnIndex("start_place")));
					sh.setFrom_place(c.getString(c.getColumnIndex("from_place")));
					sh.setEnd_lat(c.getString(c.getColumnIndex("end_lat")));
					sh.setEnd_lng(c.getString(c.getColumnIndex("end_lng")));
					sh.setEnd_place(c.getString(c.getColumnIndex("end_place")));
					sh.setTo_place(c.getString(c.getColumnIndex("to_place")));

					history.add(sh);
				} while (c.moveToPrevious());
			}
		} catch (Exception e) {
			// Reached when the table is missing or a column lookup fails; the table is created and
			// the method returns whatever rows were collected before the failure, often none.
			database
					.execSQL("CREATE TABLE IF NOT EXISTS "
							+ TABLE_SEARCH_HISTORY
							+ "( _id INTEGER PRIMARY KEY, start_lat,start_lng,start_place,from_place,end_lat,end_lng,end_place,to_place)");
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return history;
	}

	/**
	 * 得到城际搜索历史记录
	 * 
	 * @return
	 */
	public List<SearchICHistory> getIntercitySearchHistory() {
		List<SearchICHistory> history = new ArrayList<SearchICHistory>();
		SQLiteDatabase database = getDatabase();
		Cursor c = null;
		try {
			c = database.rawQuery("select * from "
					+ TABLE_INTERCITY_SEARCH_HISTORY, null);
			if (c.moveToLast()) {
				do {
					SearchICHistory sh = new SearchICHistory();
					sh.start_city = c.getString(c.getColumnIndex("start_city"));
					sh.start_city_id = c.getString(c
							.getColumnIndex("start_city_id"));
					sh.start_area = c.getString(c.getColumnIndex("start_area"));
					sh.start_area_id = c.getString(c
							.getColumnIndex("start_area_id"));
					sh.end_city = c.getString(c.getColumnIndex("end_city"));
					sh.end_city_id = c.getString(c
							.getColumnIndex("end_city_id"));
					sh.end_area = c.getString(c.getColumnIndex("end_area"));
					sh.end_area_id = c.getString(c
							.getColumnIndex("end_area_id"));
					history.add(sh);
				} while (c.moveToPrevious());
			}
		} catch (Exception e) {
			database
					.execSQL("CREATE TABLE IF NOT EXISTS "
							+ TABLE_INTERCITY_SEARCH_HISTORY
							+ "( _id INTEGER PRIMARY KEY, start_city,start_city_id,start_area,start_area_id,end_city,end_city_id,end_area,end_area_id)");
		} finally {
			if (c != null) {
				c.close();
			}
		}
		LogUtil.info(TAG, "querySearchIntercityHis size =" + history.size());
		return history;
	}

	/**
	 * 保存搜索记录
	 * 
	 * @param start_lat
	 * @param start_lng
	 * @param start_place
	 * @param end_lat
	 * @param end_lng
	 * @param end_place
	 */
	public void saveSearchHistory(String start_lat, String start_lng,
			String start_place,String from_place, String end_lat, String end_lng, String end_place,String to_place) {
		SQLiteDatabase database = getDatabase();
		ContentValues cv = new ContentValues();
		try {
			// The duplicate check compares only start_place and end_place; coordinates and the
			// from/to text are not compared.
			List<SearchHistory> history = getSearchHistory();
			if (history != null) {
				int i;
				for (i = 0; i < history.size(); i++) {
					SearchHistory sh = history.get(i);
					if (sh != null) {
						if (start_place.equals(sh.getStart_place())
								&& end_place.equals(sh.getEnd_place())) {
							break;
						}
					}
				}
				// i equals the size only when the loop ran to the end without a break, meaning no
				// match; for a match nothing is written and the old entry keeps its place.
				// Example: history [A→B, C→D], saving A→B breaks at i = 0, so no insert.
				if (i == history.size()) {
					cv.put("start_lat", start_lat);
					cv.put("start_lng", start_lng);
					cv.put("start_place", start_place);
					cv.put("from_place", from_place);
					cv.put("end_lat", end_lat);
					cv.put("end_lng", end_lng);
					cv.put("end_place", end_place);
					cv.put("to_place", to_place);
					database.insert(TABLE_SEARCH_HISTORY, null, cv);
					// Trimming runs after each new insert, keeping the newest three rows of this
					// table.
					deleteExtraSearchHistory();
				}
			}
		} catch (Exception e) {
			// Creates the table and retries the insert with whatever values were put into cv
			// before the exception.
			database
					.execSQL("CREATE TABLE IF NOT EXISTS "
							+ TABLE_SEARCH_HISTORY
							+ "( _id INTEGER PRIMARY KEY, start_lat,start_lng,start_place,from_place,end_lat,end_lng,end_place,to_place)");
			database.insert(TABLE_SEARCH_HISTORY, null, cv);
		}
	}

	/**
	 * 保存城际搜索历史
	 * 
	 * @param start_city
	 * @param start_area
	 * @param end_city
	 * @param end_area
	 */
	public void saveIntercitySearchHistory(String start_city,
			String start_city_id, String start_area, String start_area_id,
			String end_city, String end_city_id, String end_area,
			String end_area_id) {
		SQLiteDatabase database = getDatabase();
		ContentValues cv = new ContentValues();
		try {
			// Unlike the commute history, a matching route is removed and then re-inserted, so
			// repeating a search moves it to the newest position.
			List<SearchICHistory> history = getIntercitySearchHistory();
			if (history != null) {
				int i;
				for (i = 0; i < history.size(); i++) {
					SearchICHistory sh = history.get(i);
					LogUtil.info(TAG, sh != null ? "不为null" : "null");
					if (sh != null) {
						LogUtil.info(TAG, start_city_id + " "
								+ sh.start_city_id + " " + start_area_id + " "
								+ sh.start_area_id + " " + end_city_id + " "
								+ sh.end_city_id + " " + end_area_id + " "
								+ sh.end_area_id);
						// Matching uses only the four ids; the city and area names are not
						// compared.
						if (start_city_id.equals(sh.start_city_id)
								&& start_area_id.equals(sh.start_area_id)
								&& end_city_id.equals(sh.end_city_id)
								&& end_area_id.equals(sh.end_area_id)) {
							LogUtil.info(TAG, "删除相同的历史记录");
							// Deletes every row carrying these four ids, not only the one found in
							// the list.
							deleteRepeatIntercitySearchHistory(start_city_id,
									start_area_id, end_city_id, end_area_id);
							break;
						}
					}
				}

				// Runs for both new and repeated routes, so an insert always happens once the
				// history was read.
				cv.put("start_city", start_city);
				cv.put("start_city_id", start_city_id);
				cv.put("start_area", start_area);
				cv.put("start_area_id", start_area_id);
				cv.put("end_city", end_city);
				cv.put("end_city_id", end_city_id);
				cv.put("end_area", end_area);
				cv.put("end_area_id", end_area_id);
				database.insert(TABLE_INTERCITY_SEARCH_HISTORY, null, cv);
				// Trims when no match was found or the list already held three or more. Example:
				// three entries with one match: delete leaves 2, insert gives 3, size >= 3 calls
				// the trim, which sees 3 and deletes nothing.
				if (i == history.size() || history.size() >= 3) {
					LogUtil.info(TAG, "saveSearchIntercityHis ");
					deleteExtraIntercitySearchHistory();
				}
			}
		} catch (Exception e) {
			database
					.execSQL("CREATE TABLE IF NOT EXISTS "
							+ TABLE_INTERCITY_SEARCH_HISTORY
							+ "( _id INTEGER PRIMARY KEY, start_city,start_city_id,start_area,start_area_id,end_city,end_city_id,end_area,end_area_id)");
			database.insert(TABLE_INTERCITY_SEARCH_HISTORY, null, cv);
		}
	}

	/**
	 * 删除上下班多余的搜索历史记录,只保留3条
	 */
	private void deleteExtraSearchHistory() {
		SQLiteDatabase database = getDatabase();
		int length = getSearchHistory().size();
		// Each pass deletes the single row with the lowest _id and recounts through the reader.
		// Example: 4 rows → the oldest is deleted → 3 → loop stops.
		while (length > 3) {
			database
					.execSQL("delete from "
							+ TABLE_SEARCH_HISTORY
							+ " where _id = (select min(_id) from "
							+ TABLE_SEARCH_HISTORY + ")");
			length = getSearchHistory().size();
		}
	}

	/**
	 * 删除城际多余的上次搜索历史记录，只保留3条
	 */
	private void deleteExtraIntercitySearchHistory() {
		SQLiteDatabase database = getDatabase();
		int length = getIntercitySearchHistory().size();
		LogUtil.info(TAG, "delIntercitySearchHistory=" + length);
		while (length > 3) {
			LogUtil.info(TAG, "delFirIntercitySearchHistory lenth=" + length);
			LogUtil.info(
					TAG,
					"删除第一条sql="
							+ "delete from "
							+ TABLE_INTERCITY_SEARCH_HISTORY
							+ " where _id = (select min(_id) from "
							+ TABLE_INTERCITY_SEARCH_HISTORY + ")");
			// The subquery picks the lowest _id, i.e. the earliest inserted row still present.
			database.execSQL("delete from "
					+ TABLE_INTERCITY_SEARCH_HISTORY
					+ " where _id = (select min(_id) from "
					+ TABLE_INTERCITY_SEARCH_HISTORY + ")");
			length = getIntercitySearchHistory().size();
		}
	}

	/**
	 * 删除城际多余的重复搜索历史记录
	 * 
	 * @param start_city_id
	 * @param start_area_id
	 * @param end_city_id
	 * @param end_area_id
	 */
	private void deleteRepeatIntercitySearchHistory(String start_city_id,
			String start_area_id, String end_city_id, String end_area_id) {
		SQLiteDatabase database = getDatabase();
		int lenth = getIntercitySearchHistory().size();
		LogUtil.info(TAG, "delRepeatIntercitySearchHistory lenth=" + lenth);
		// Bound parameters carry the ids, so the values are never spliced into the SQL text; the
		// two size reads around the delete feed only the log.
		String sql = "delete from " + TABLE_INTERCITY_SEARCH_HISTORY
				+ " where " + "start_city_id = ? and start_area_id = ?"
				+ " and end_city_id = ? and end_area_id = ?";
		LogUtil.info(TAG, "删除sql=" + sql);
		database.execSQL(sql, new Object[] { start_city_id, start_area_id,
				end_city_id, end_area_id });
		int length = getIntercitySearchHistory().size();
		LogUtil.info(TAG, "length=" + length);
	}

	/**
	 * 得到地址搜索历史
	 * 
	 * @return
	 */
	public List<AddressSearch> getAddressSearchHistory() {
		// Unlike the commute and intercity readers, a failure here is swallowed without creating
		// the table; the caller gets the entries built so far.
		List<AddressSearch> history = new ArrayList<AddressSearch>();
		SQLiteDatabase database = getDatabase();
		Cursor c = null;
		try {
			c = database.rawQuery("select * from " + TABLE_SEARCH_ADDR_HISTORY,
					null);
			if (c.moveToLast()) {
				do {
					AddressSearch nh = new AddressSearch();
					String addressName = c.getString(c.getColumnIndex("addressName"));
					String addressDetail = c.getString(c.getColumnIndex("addressDetail"));
					String showDetail = c.getString(c.getColumnIndex("showDetail"));
					String lat = c.getString(c.getColumnIndex("lat"));
					String lng = c.getString(c.getColumnIndex("lng"));
					// Rows whose lat or lng is null or empty are left out of the list, so they
					// never appear in the history or in the duplicate check of
					// saveAddressSearchHistory.
					if(lat != null && !"".equals(lat) && lng != null && !"".equals(lng)){
						// Double.valueOf throws on text that is not a number; the catch below then
						// ends the walk and the partial list is returned.
						nh.setLatLng(new LatLng(Double.valueOf(lat), Double.valueOf(lng)));
						nh.setAddressName(addressName);
						nh.setAddressDetail(addressDetail);
						nh.setShowDetail(showDetail);
						history.add(nh);						
					}
				} while (c.moveToPrevious());
			}
		} catch (Exception e) {

		} finally {
			if (c != null) {
				c.close();
			}
		}
		return history;
	}

	public List<AddressCharterSearch> getCharterSearchHistory() {
		List<AddressCharterSearch> history = new ArrayList<AddressCharterSearch>();
		SQLiteDatabase database = getDatabase();
		Cursor c = null;
		try {
			// Reads the table named by TABLE_CHARTER_SEARCH_HISTORY_NEW;
			// TABLE_CHARTER_SEARCH_HISTORY is not used by any method here.
			c = database.rawQuery("select * from " + TABLE_CHARTER_SEARCH_HISTORY_NEW,
					null);
			if (c.moveToLast()) {
				do {
					AddressCharterSearch nh = new AddressCharterSearch();
					String addressName = c.getString(c.getColumnIndex("addressName"));
					String city = c.getString(c.getColumnIndex("city"));
					String lat = c.getString(c.getColumnIndex("lat"));
					String lng = c.getString(c.getColumnIndex("lng"));
					String addressAdr = c.getString(c.getColumnIndex("addressAdr"));
					String province = c.getString(c.getColumnIndex("province"));
					String area = c.getString(c.getColumnIndex("area"));
					if(lat != null && !"".equals(lat) && lng != null && !"".equals(lng)){
						nh.setLatLng(new LatLng(Double.valueOf(lat), Double.valueOf(lng)));
						nh.setAddressName(addressName);
						nh.setCity(city);
						// The stored addressAdr column fills the bean's address detail and the
						// area column fills its district.
						nh.setAddressDetail(addressAdr);
						nh.setProvince(province);
						nh.setDistrict(area);
						history.add(nh);
					}
				} while (c.moveToPrevious());
			}
		} catch (Exception e) {

		} finally {
			if (c != null) {
				c.close();
			}
		}
		return history;
	}

	/**
	 * 保存历史地址搜索记录
	 * 
	 * @param name
	 * @param detail
	 */
	public void saveAddressSearchHistory(String name,String detail,String showdetail,String lat,String lng) {
		SQLiteDatabase database = getDatabase();
		ContentValues cv = new ContentValues();
		LogUtil.error(TAG, "看看有没有数据"+"saveSearchAddrHis = ", detail+"addressName========"+name);
		try {
			// Any earlier entries with the same name are removed and the new row is always
			// inserted, so a reused name moves to the newest position with the new coordinates and
			// details; this table is never trimmed.
			List<AddressSearch> history = getAddressSearchHistory();
			if (history != null) {
				// If the list holds several rows with the same name, delete runs once per match,
				// but the first call already removes all of them.
				for(int i = 0;i < history.size() ; i++){
					AddressSearch addressSearch = history.get(i);
					if(addressSearch!=null && name.equals(addressSearch.getAddressName())){
						LogUtil.debug(TAG, "删除了上下班的记录");
						deleteAddressSearchHistory(name);
					}
				}

				cv.put("lat", lat);
				cv.put("lng", lng);
				cv.put("addressName", name);
				cv.put("addressDetail", detail);
				cv.put("showDetail", showdetail);
				// The insert happens only after the read; if the read or delete throws, the catch
				// creates the table and inserts cv as filled at that point.
				database.insert(TABLE_SEARCH_ADDR_HISTORY, null, cv);
			}

		} catch (Exception e) {
			database
					.execSQL("CREATE TABLE IF NOT EXISTS "
							+ TABLE_SEARCH_ADDR_HISTORY
							+ " ( _id INTEGER PRIMARY KEY, addressName,addressDetail,showDetail,lng,lat)");
			database.insert(TABLE_SEARCH_ADDR_HISTORY, null, cv);
		}

	}

	/**
	 * 保存包车历史地址搜索记录
	 *
     */
	public void saveCharterSearchHistory(String name,String addressAdr,String province,String area,String city,String lat,String lng) {
		SQLiteDatabase database = getDatabase();
		ContentValues cv = new ContentValues();
		LogUtil.error(TAG, "看看有没有数据"+"saveCharterSearchAddrHis = ", city+"city========"+city);
		try {
			// Same replace-by-name scheme as saveAddressSearchHistory, applied to the charter
			// address table, which is also never trimmed.
			List<AddressCharterSearch> history = getCharterSearchHistory();
			LogUtil.info(TAG, "addrs.size()="+history.size());
			if (history != null) {
				for(int i = 0;i < history.size() ; i++){
					AddressCharterSearch addressSearch = history.get(i);
					if(addressSearch!=null && name.equals(addressSearch.getAddressName())){
						LogUtil.debug(TAG, "删除了包车的历史纪录");
						deleteCharterSearchHistory(name);
					}
				}

				cv.put("lat", lat);
				cv.put("lng", lng);
				cv.put("addressName", name);
				cv.put("city", city);
				cv.put("addressAdr", addressAdr);
				cv.put("province", province);
				cv.put("area", area);
				database.insert(TABLE_CHARTER_SEARCH_HISTORY_NEW, null, cv);
			}

		} catch (Exception e) {
			database
					.execSQL("CREATE TABLE IF NOT EXISTS "
							+ TABLE_CHARTER_SEARCH_HISTORY_NEW
							+ " ( _id INTEGER PRIMARY KEY, addressName,addressAdr,province,area,city,lng,lat)");
			database.insert(TABLE_CHARTER_SEARCH_HISTORY_NEW, null, cv);
		}

	}

	/**
	 * 保存包车城市选择历史记录
	 * 
	 * @param city
	 */
	public void saveCharterCityHistory(String city) {
		SQLiteDatabase database = getDatabase();
		ContentValues cv = new ContentValues();
		try {
			// Cities form a set: a city already listed is not written again and keeps its
			// position.
			List<String> history = getCharterCityHistory();
			if (history != null) {
				int i;
				for (i = 0; i < history.size(); i++) {
					String sh = history.get(i);
					// Null or empty entries are skipped in the comparison; the reader already
					// filters them out.
					if(sh != null && !"".equals(sh)){
						if (sh.equals(city)) {
							break;
						}
					}
				}
				// Only a new city is inserted, followed by trimming to the newest three.
				if (i == history.size()) {
					cv.put("city", city);

					database.insert(TABLE_CHARTER_CITY_HISTORY, null, cv);
					deleteExtraCharterCityHistory();
				}
			}
		} catch (Exception e) {
			// Failures are only printed; this path does not create the table.
			e.printStackTrace();
		}
	}

	/**
	 * 得到包车城市选择历史记录
	 * 
	 * @return
	 */
	public List<String> getCharterCityHistory() {
		List<String> history = new ArrayList<String>();
		SQLiteDatabase database = getDatabase();
		Cursor c = null;
		try {
			c = database.rawQuery("select * from " + TABLE_CHARTER_CITY_HISTORY,
					null);
			if (c.moveToLast()) {
				do {
					String city = c.getString(c.getColumnIndex("city"));
					// Rows with a null or empty city are dropped, and the trimming loop counts
					// this filtered list, so such rows do not count toward the limit of three.
					if(city != null && !"".equals(city)){
						history.add(city);
					}
				} while (c.moveToPrevious());
			}
		} catch (Exception e) {

		} finally {
			if (c != null) {
				c.close();
			}
		}
		return history;
	}

	/**
	 * 删除包车重复的历史纪录
	 * @param name
	 */
	private void deleteCharterSearchHistory(String name) {
		SQLiteDatabase database = getDatabase();

		// Removes every row whose addressName equals the bound name.
		database.execSQL("delete from " + TABLE_CHARTER_SEARCH_HISTORY_NEW
				+ " where addressName=?", new Object[] { name });

	}

	/**
	 * 删除历史地址搜索重复的代码
	 * 
	 * @param name
	 */
	private void deleteAddressSearchHistory(String name) {
		SQLiteDatabase database = getDatabase();
		
			// Removes every address row whose addressName equals the bound name.
			database.execSQL("delete from " + TABLE_SEARCH_ADDR_HISTORY
					+ " where addressName=?", new Object[] { name });
	}

	/**
	 * 删除多余的包车历史线路记录
	 */
	private void deleteExtraCharterCityHistory() {
		SQLiteDatabase database = getDatabase();
		// Deletes the lowest _id row one at a time, recounting after each delete, until three or
		// fewer cities remain.
		int length = getCharterCityHistory().size();
		while (length > 3) {
			database
					.execSQL("delete from "
							+ TABLE_CHARTER_CITY_HISTORY
							+ " where _id = (select min(_id) from "
							+ TABLE_CHARTER_CITY_HISTORY + ")");
			length = getCharterCityHistory().size();
		}
	}
	
	/**
	 * 保存ICCITY搜索历史
	 * 
	 * @param city
	 */
	public void saveICCityHistory(String city) {
		SQLiteDatabase database = getDatabase();
		ContentValues cv = new ContentValues();
		try {
			// A city already present is passed to deleteICCityHistory and not re-inserted; only a
			// city not yet listed is added.
			List<String> histories = getICCityHistory();
			if (null != histories) {
				LogUtil.info(TAG, "queryICCityHis result1=" + histories.toString());
				int index;
				for (index = 0; index < histories.size(); index++) {
					String sh = histories.get(index);
					LogUtil.info(TAG, "queryICCityHis result=" + sh);
					if(sh!=null && !"".equals(sh)){
						if (sh.equals(city)) {
							deleteICCityHistory(sh);							
							break;
						}
					}					
				}
				// index equals the size only when no stored city matched.
				if (index == histories.size()) {
					cv.put("city", city);
					database.insert(TABLE_ICCITY_SEARCH_HISTORY, null, cv);
					deleteExtraICCityHistory();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 得到ICCITY选择历史记录
	 * 
	 * @return
	 */
	public List<String> getICCityHistory() {
		List<String> history = new ArrayList<String>();
		SQLiteDatabase database = getDatabase();
		Cursor c = null;
		try {
			c = database.rawQuery("select * from " + TABLE_ICCITY_SEARCH_HISTORY,
					null);
			if (c.moveToLast()) {
				do {
					String city = c.getString(c.getColumnIndex("city"));
					if (city != null && !"".equals(city)) {
						history.add(city);
					}
				} while (c.moveToPrevious());
			}
		} catch (Exception e) {

		} finally {
			if (c != null) {
				c.close();
			}
		}

		return history;
	}

	/**
	 * 删除城市多余的历史线路记录
	 */
	private void deleteExtraICCityHistory() {
		SQLiteDatabase database = getDatabase();
		int length = getICCityHistory().size();
		while (length > 3) {
			database.execSQL("delete from " + TABLE_ICCITY_SEARCH_HISTORY
					+ " where _id = (select min(_id) from "
					+ TABLE_ICCITY_SEARCH_HISTORY + ")");
			length = getICCityHistory().size();
		}
	}

	/**
	 * 删除重复的城际历史线路记录
	 */
	private void deleteICCityHistory(String city) {
		SQLiteDatabase database = getDatabase();
		// Deletes every row for the given city, but only while more than three cities are listed;
		// with three or fewer the table is left unchanged.
		int length = getICCityHistory().size();
		while (length > 3) {
			database.execSQL("delete from " + TABLE_ICCITY_SEARCH_HISTORY
					+ " where city = ?", new Object[] { city });
			length = getICCityHistory().size();
		}
	}

	/**
	 * 根据user_id 查询 出 个人信息记录
	 * 
	 * @param user_id
	 * @return
	 */
	public ArrayList<MessageDetail> getMyMessageHistory(String user_id) {
		LogUtil.debug(TAG, "queryMyMessageHis begin");
		ArrayList<MessageDetail> history = new ArrayList<MessageDetail>();
		SQLiteDatabase database = getDatabase();
		Cursor c = null;
		try {
			// Rows are limited to one user and sorted by message_id as SQLite orders the stored
			// values; reading from the last row back then puts the largest message_id first.
			String curSql = "select * from " + TABLE_MY_MESSAGE_RECORD
					+ " where user_id = ? order by message_id";

			c = database.rawQuery(curSql, new String[] { user_id });
			if (c.moveToLast()) {
				do {
					MessageDetail md = new MessageDetail();
					md.message_id = c.getString(c.getColumnIndex("message_id"));
					md.detail_url = c.getString(c.getColumnIndex("detail_url"));
					md.msg_title = c.getString(c.getColumnIndex("msg_title"));
					md.msg_text = c.getString(c.getColumnIndex("msg_text"));
					md.msg_type = c.getString(c.getColumnIndex("msg_type"));
					md.tag_url = c.getString(c.getColumnIndex("tag_url"));
					md.create_time = c.getString(c.getColumnIndex("create_time"));
					md.msg_img = c.getString(c.getColumnIndex("msg_img"));
					String detailJson = c.getString(c.getColumnIndex("msg_detail"));
					LogUtil.debug(TAG, "queryMyMessageHis begin tempDet =" + detailJson);
					Gson gson = new Gson();
					// msg_detail holds the text written by saveMyMessageHistory from
					// msg_detail.toString(), and here it is parsed as JSON into GetuiContent, so
					// the two must agree for the read to succeed.
					md.msg_detail = gson.fromJson(detailJson, GetuiContent.class);
					LogUtil.debug(TAG, "queryMyMessageHis begin msg_detail =" + md.msg_detail.toString());
					history.add(md);
				} while (c.moveToPrevious());
			}
		} catch (Exception e) {
			// Any failure, including a JSON parse error or a null detail in the log call above,
			// ends the read here with the table created if missing and the rows collected so far
			// returned.
			database
			.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TABLE_MY_MESSAGE_RECORD
					+ "(_id INTEGER PRIMARY KEY,user_id,message_id,detail_url,msg_title,msg_text,msg_type,tag_url,create_time,msg_img,msg_detail)");
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return history;
	}
	public void saveMyMessageHistory(String user_id,ArrayList<MessageDetail> msgList) {
		SQLiteDatabase database = getDatabase();
		LogUtil.error(TAG, "saveMyMessageHis user_id= ", user_id+"msgList.size========"+msgList.size());
		try {
			// Reading first also lets the reader create the table if it is missing, before the
			// transaction begins.
			ArrayList<MessageDetail> histories = getMyMessageHistory(user_id);
			// The delete and all inserts share one transaction, so a user's old message set is
			// replaced only if every step reaches setTransactionSuccessful; otherwise
			// endTransaction rolls back and the old rows stay.
			database.beginTransaction();
			if ((histories!=null)&&(histories.size()>0)) {
				LogUtil.debug(TAG, "deleteMyMessageHis begin"+histories.size());
				// The user's stored messages are replaced as a whole, not merged: every row for
				// user_id is removed and msgList is written in its place.
				deleteMyMessageHistory(user_id);
			}
			for(int j = 0;j<msgList.size();j++){
				LogUtil.error(TAG, "saveMyMessageHis user_id= ", user_id+"msgList.get(j).message_id========"+msgList.get(j).message_id);
				ContentValues cv = new ContentValues();
				cv.put("user_id", user_id);
				cv.put("message_id", msgList.get(j).message_id);
				cv.put("detail_url", msgList.get(j).detail_url);
				cv.put("msg_title", msgList.get(j).msg_title);
				cv.put("msg_text", msgList.get(j).msg_text);
				cv.put("msg_type", msgList.get(j).msg_type);
				// Messages of type "1" are saved with an empty tag_url, the same value
				// updateMessageStatus writes.
				if("1".equals(msgList.get(j).msg_type)){
					cv.put("tag_url", "");
				}else{
					cv.put("tag_url", msgList.get(j).tag_url);
				}
				cv.put("create_time", msgList.get(j).create_time);
				cv.put("msg_img", msgList.get(j).msg_img);			
				// Stores the detail object's toString text; getMyMessageHistory parses this text
				// back with Gson.
				cv.put("msg_detail", msgList.get(j).msg_detail.toString());
				LogUtil.debug(TAG, "saveMyMessageHis begin msg_detail ="+msgList.get(j).msg_detail.toString());
				long rowId = database.insert(TABLE_MY_MESSAGE_RECORD, null, cv);
				LogUtil.debug(TAG, "temp ="+rowId);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			database
			.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TABLE_MY_MESSAGE_RECORD
					+ "(_id INTEGER PRIMARY KEY,user_id,message_id,detail_url,msg_title,msg_text,msg_type,tag_url,create_time,msg_img,msg_detail)");
		} finally {
			// commits the transaction when it was marked successful
			database.endTransaction();
		}
	}
	private void deleteMyMessageHistory(String user_id) {
		LogUtil.debug(TAG, "deleteMyMessageHis begin");
		SQLiteDatabase database = getDatabase();
		String curSql = "delete from " + TABLE_MY_MESSAGE_RECORD
				+ " where user_id = ?";
	    LogUtil.debug(TAG, "deleteMyMessageHis curSql ="+curSql);
		// Runs inside the transaction opened by saveMyMessageHistory, so its delete commits or
		// rolls back with the inserts.
		database.execSQL(curSql, new Object[] { user_id });
	}
	
	/**
	 * 更新个人信息列表的图标显示
	 * 
	 * @param user_id
	 * @param messageId
	 * @return
	 */
	public int updateMessageStatus(String user_id, String messageId) {
		LogUtil.debug(TAG, "updateMessageStatus begin");
		SQLiteDatabase database = getDatabase();
		// Builds an UPDATE that clears tag_url only on rows matching both the user id and the
		// message id; the ids are bound, not spliced into the text.
		StringBuilder strSQL = new StringBuilder("UPDATE ").append(
				TABLE_MY_MESSAGE_RECORD).append(" SET ").append(
				"tag_url = \"\" ").append(" where ( user_id = ?")
				.append(" and message_id = ?)");
		try {
			LogUtil.info(TAG, "updateMessageStatus strSQL =" + strSQL.toString());
			database.execSQL(strSQL.toString(), new Object[] { user_id, messageId });
		} catch (Exception e) {
			database.execSQL("CREATE TABLE IF NOT EXISTS "
			+ TABLE_MY_MESSAGE_RECORD
			+ "(_id INTEGER PRIMARY KEY,user_id,message_id,detail_url,msg_title,msg_text,msg_type,tag_url,create_time,msg_img,msg_detail)");
		}		
		// Returns 0 whatever the update changed, and also after the catch path.
		return 0;
	}
}
