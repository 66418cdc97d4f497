/*
 * Models one line record in full: endpoints, first departure, single, special, weekly and monthly
 * prices with their discounts, sale limit, open state, timestamps, city and planning data. Every
 * field is a String with a matching getter and setter and no logic, so values leave exactly as
 * stored. Any arithmetic on prices, discounts or counts needs parsing first. AroundLineDetail
 * holds a list of these as its basic entries.
 */
package com.weldelia.dudubusapk.json;

/**
 * If this is filled by Gson, as UserJsonParser does for User, the underscore field names are the
 * JSON keys, so renaming a field would leave it null after parsing.
 */
public class AroundLinePoint {

	/** 线路ID */
	private String ltb_line_id;

	/** 起点 */
	private String line_start_location;

	/** 终点 */
	private String line_end_location;

	/** 首班时间 */
	private String line_start_time;

	/** 单次票价 */
	private String line_price;

	/** 人工特卖价 */
	private String line_activity_price;

	/** 周票价 */
	private String line_week_price;

	/** 月票价 */
	private String line_month_price;

	/** 线路编号 */
	private String line_code;

	/** 我们线路 */
	private String line_our_code;

	/** 线路类型 */
	private String line_type;

	/** 更新时间 */
	private String line_update_time;

	/** 创建时间 */
	private String line_create_time;

	/** 线路标示 */
	private String flag;

	/** 更新标示 */
	private String updated;

	/** 线路描述 */
	private String line_desc;

	/** 连续班次首班车时间数组 */
	private String line_time_list;

	/** 线路折扣 */
	private String line_discount;

	/** 周票线路折扣 */
	private String line_week_discount;

	/** 月票线路折扣 */
	private String line_month_discount;

	/** 售票最大数量 */
	private String max_number;

	/** 线路是否已开 */
	private String line_is_open;

	/** 建议线路的用户 */
	private String line_suggest_uid;

	/** 预热时间 */
	private String line_preheat_time;

	/** 线路排序 */
	private String line_sort;

	/** 首班车对应上下车点 */
	private String take_bus_type;

	/** 线路投票数 */
	private String line_vote_num;

	/** 线路所在市 */
	private String line_city;

	/** 规划线路 */
	private String line;

	/**
	 * The line identifier, returned as text; it is null if never set, since no field here has a
	 * default.
	 */
	public String getLtb_line_id() {
		return ltb_line_id;
	}

	public void setLtb_line_id(String ltb_line_id) {
		this.ltb_line_id = ltb_line_id;
	}

	public String getLine_start_location() {
		return line_start_location;
	}

	public void setLine_start_location(String line_start_location) {
		this.line_start_location = line_start_location;
	}

	public String getLine_end_location() {
		return line_end_location;
	}

	public void setLine_end_location(String line_end_location) {
		this.line_end_location = line_end_location;
	}

	public String getLine_start_time() {
		return line_start_time;
	}

	public void setLine_start_time(String line_start_time) {
		this.line_start_time = line_start_time;
	}

	/**
	 * Single, activity, weekly and monthly prices are independent strings; nothing here derives
	 * one from another or applies the matching discount.
	 */
	public String getLine_price() {
		return line_price;
	}

	public void setLine_price(String line_price) {
		this.line_price = line_price;
	}

	public String getLine_activity_price() {
		return line_activity_price;
	}

	public void setLine_activity_price(String line_activity_price) {
		this.line_activity_price = line_activity_price;
	}

	public String getLine_week_price() {
		return line_week_price;
	}

	public void setLine_week_price(String line_week_price) {
		this.line_week_price = line_week_price;
	}

	public String getLine_month_price() {
		return line_month_price;
	}

	public void setLine_month_price(String line_month_price) {
		this.line_month_price = line_month_price;
	}

	public String getLine_code() {
		return line_code;
	}

	public void setLine_code(String line_code) {
		this.line_code = line_code;
	}

	public String getLine_our_code() {
		return line_our_code;
	}

	public void setLine_our_code(String line_our_code) {
		this.line_our_code = line_our_code;
	}

	public String getLine_type() {
		return line_type;
	}

	public void setLine_type(String line_type) {
		this.line_type = line_type;
	}

	/**
	 * Update and creation times are unparsed strings; no format or time zone is assumed here.
	 */
	public String getLine_update_time() {
		return line_update_time;
	}

	public void setLine_update_time(String line_update_time) {
		this.line_update_time = line_update_time;
	}

	public String getLine_create_time() {
		return line_create_time;
	}

	public void setLine_create_time(String line_create_time) {
		this.line_create_time = line_create_time;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public String getLine_desc() {
		return line_desc;
	}

	public void setLine_desc(String line_desc) {
		this.line_desc = line_desc;
	}

	/**
	 * Though described as a list of first-departure times, this is one String; splitting it into
	 * separate times falls to the caller.
	 */
	public String getLine_time_list() {
		return line_time_list;
	}

	public void setLine_time_list(String line_time_list) {
		this.line_time_list = line_time_list;
	}

	/**
	 * Discounts are kept apart from the prices they belong to, so any discounted amount is
	 * computed by the caller, not here.
	 */
	public String getLine_discount() {
		return line_discount;
	}

	public void setLine_discount(String line_discount) {
		this.line_discount = line_discount;
	}

	public String getLine_week_discount() {
		return line_week_discount;
	}

	public void setLine_week_discount(String line_week_discount) {
		this.line_week_discount = line_week_discount;
	}

	public String getLine_month_discount() {
		return line_month_discount;
	}

	public void setLine_month_discount(String line_month_discount) {
		this.line_month_discount = line_month_discount;
	}

	/**
	 * Sale limit as text; a caller comparing it with a ticket count must parse it, and null means
	 * it was never set.
	 */
	public String getMax_number() {
		return max_number;
	}

	public void setMax_number(String max_number) {
		this.max_number = max_number;
	}

	/**
	 * Open state as raw text; no boolean conversion is done, so callers compare the string value.
	 */
	public String getLine_is_open() {
		return line_is_open;
	}

	public void setLine_is_open(String line_is_open) {
		this.line_is_open = line_is_open;
	}

	public String getLine_suggest_uid() {
		return line_suggest_uid;
	}

	public void setLine_suggest_uid(String line_suggest_uid) {
		this.line_suggest_uid = line_suggest_uid;
	}

	/**
	 * Vote count as text, so ordering lines by it needs a numeric parse; as strings, "9" sorts
	 * after "10".
	 */
	public String getLine_vote_num() {
		return line_vote_num;
	}

	public void setLine_vote_num(String line_vote_num) {
		this.line_vote_num = line_vote_num;
	}

	public String getLine_preheat_time() {
		return line_preheat_time;
	}

	public void setLine_preheat_time(String line_preheat_time) {
		this.line_preheat_time = line_preheat_time;
	}

	/**
	 * Sort key as text; string order and numeric order differ once values reach two digits.
	 */
	public String getLine_sort() {
		return line_sort;
	}

	public void setLine_sort(String line_sort) {
		this.line_sort = line_sort;
	}

	public String getLine_city() {
		return line_city;
	}

	public void setLine_city(String line_city) {
		this.line_city = line_city;
	}

	/**
	 * Holds the planned route as one String; its structure is not interpreted here.
	 */
	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getTake_bus_type() {
		return take_bus_type;
	}

	public void setTake_bus_type(String take_bus_type) {
		this.take_bus_type = take_bus_type;
	}

}
