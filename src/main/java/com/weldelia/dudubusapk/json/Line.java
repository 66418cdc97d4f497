/*
 * Holds the fields of one bus line: stops and locations, start time, prices with week, month,
 * discount and activity variants, vote data, favourite state, transfer options and per-day ticket
 * availability. Most fields are private with a getter and setter, the transfer fields are public
 * and also have accessors, and the stop fields, the two bus times and line_title are public only.
 * Prices, times and counts are all strings, so arithmetic or comparison needs parsing by the
 * caller, and an unset value is null. The class is Serializable, so any list stored in left_ticket
 * must also be serializable.
 */
package com.weldelia.dudubusapk.json;

import java.io.Serializable;
import java.util.List;

public class Line implements Serializable{

	/**
	 * Fixed stream version; a serialized Line reads back only while this value matches the one in
	 * the reading code.
	 */
	private static final long serialVersionUID = 1L;
	//线路详情界面周单价信息
	private String vote_flag;
	/**
	 * The week and month prices sit beside line_discount, the week and month discounts,
	 * line_activity_price and original_price; each is an independent string, and nothing in this
	 * class derives one from another.
	 */
	private String line_week_price;
	private String line_month_price;
	//线路详情界面按月限制定时间
	private String month_startime;
	/**
	 * month_startime and month_endtime, like now_time, are kept as raw strings; any check of the
	 * current time against this window is left to the caller.
	 */
	private String month_endtime;
	//当前时间
	private String now_time;
	//线路是否收藏
	private String is_collect;
	//线路收藏必须的用户id
	private String user_id;
	//线路是否开通
	private String line_is_open;
	//是否支持同站换乘
	public boolean line_change_start;
	//是否支持跨站换乘
	public boolean line_change_end;
	//同站换乘线路
	public String change_start_name;
	//跨站换乘线路
	public String change_end_name;
	//线路更新时间
	private String line_update_time;
	private String flag;
	//使用时间
	private String updated;
	//路上时间
    public String to_bus_time;
    /**
     * from_bus_time pairs with to_bus_time; both are public with no accessors, as are the site id,
     * name and type fields below and line_title.
     */
    public String from_bus_time;
    //起点id
    public String from_site_id;
    //起点名称
    public String from_site;
    //起点上车地点
    public String from_site_type;
    //终点id
    public String to_site_id;
    //终点名称
    public String to_site;
    //终点下车地点
    public String to_site_type;
    //线路标题
	public String line_title;
	
	/**
	 * line_create_time and line_update_time change only through their setters; nothing here
	 * updates them when other fields change.
	 */
	private String line_create_time;
	//线路起点地址
	private String line_start_location;
	//线路终点地址
	private String line_end_location;
	//线路价格
	private String line_price;
	//线路编码
	private String line_code;
	//线路类型
	private String line_type;
	//线路描述
	private String line_desc;
	//线路折扣价
	private String line_discount;
	//最大人数
	private String max_number;
	//投票id
	private String line_suggest_uid;
	/**
	 * 设定线路投票数目
	 */
	private String line_vote_num;
	/**
	 * OrderV2 carries its own copies of line_start_time, line_start_location, line_end_location,
	 * line_price and line_type instead of holding a Line.
	 */
	private String line_start_time;
	/**
	 * ltb_line_id is a string here, while LinePath keeps the id of the same name as an int.
	 */
	private String ltb_line_id;
	//撤单时间
	private String delateTick;
	/**
	 * line_preheat_time, like delateTick, is a raw string that this class neither parses nor
	 * checks.
	 */
	private String line_preheat_time;

	private String line_week_discount;
	private String line_month_discount;
	private String line_activity_price;

	//票数
	private List<LeftTicket> left_ticket;
	//原价（不使用周月惠券及活动）
	private String original_price;

	public String getVote_flag() {
		return vote_flag;
	}

	public void setVote_flag(String vote_flag) {
		this.vote_flag = vote_flag;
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
	public String getLine_price() {
		return line_price;
	}
	public void setLine_price(String line_price) {
		this.line_price = line_price;
	}
	public String getLine_code() {
		return line_code;
	}
	public void setLine_code(String line_code) {
		this.line_code = line_code;
	}
	public String getLine_type() {
		return line_type;
	}
	public void setLine_type(String line_type) {
		this.line_type = line_type;
	}
	public String getLine_desc() {
		return line_desc;
	}
	public void setLine_desc(String line_desc) {
		this.line_desc = line_desc;
	}
	public String getLine_discount() {
		return line_discount;
	}
	public void setLine_discount(String line_discount) {
		this.line_discount = line_discount;
	}
	public String getMax_number() {
		return max_number;
	}
	public void setMax_number(String max_number) {
		this.max_number = max_number;
	}
	public String getLine_suggest_uid() {
		return line_suggest_uid;
	}
	
	public void setLine_suggest_uid(String line_suggest_uid) {
		this.line_suggest_uid = line_suggest_uid;
	}
	public String getLine_vote_num() {
		return line_vote_num;
	}
	
	public void setLine_vote_num(String line_vote_num) {
		this.line_vote_num = line_vote_num;
	}
	public String getLine_start_time() {
		return line_start_time;
	}
	public void setLine_start_time(String line_start_time) {
		this.line_start_time = line_start_time;
	}
	public String getLtb_line_id() {
		return ltb_line_id;
	}
	public void setLtb_line_id(String ltb_line_id) {
		this.ltb_line_id = ltb_line_id;
	}
	public String getDelateTick() {
		return delateTick;
	}
	public void setDelateTick(String delateTick) {
		this.delateTick = delateTick;
	}
	public String getLine_preheat_time() {
		return line_preheat_time;
	}
	public void setLine_preheat_time(String line_preheat_time) {
		this.line_preheat_time = line_preheat_time;
	}
	/**
	 * Returns the stored list itself, not a copy, so edits made through the result change this
	 * line's ticket data.
	 */
	public List<LeftTicket> getLeft_ticket() {
		return left_ticket;
	}
	public void setLeft_ticket(List<LeftTicket> left_ticket) {
		this.left_ticket = left_ticket;
	}
	public String getLine_is_open() {
		return line_is_open;
	}
	public void setLine_is_open(String line_is_open) {
		this.line_is_open = line_is_open;
	}
	
	public String getLine_activity_price() {
		return line_activity_price;
	}
	public void setLine_activity_price(String line_activity_price) {
		this.line_activity_price = line_activity_price;
	}
	public String getMonth_startime() {
		return month_startime;
	}
	public void setMonth_startime(String month_startime) {
		this.month_startime = month_startime;
	}
	public String getMonth_endtime() {
		return month_endtime;
	}
	public void setMonth_endtime(String month_endtime) {
		this.month_endtime = month_endtime;
	}
	public String getNow_time() {
		return now_time;
	}
	public void setNow_time(String now_time) {
		this.now_time = now_time;
	}
	//收藏字段
	public String getIs_collect() {
		return is_collect;
	}
	//收藏字段
	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}
	//收藏字段
	public String getUser_id() {
		return user_id;
	}
	//收藏字段
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	/**
	 * The boolean getters use the get prefix rather than is, and the fields are also public, so
	 * the field and the getter reach the same value; an unset flag reads false.
	 */
	public boolean getLine_change_start() {
		return line_change_start;
	}
	public void setLine_change_start(boolean line_change_start) {
		this.line_change_start = line_change_start;
	}
	public boolean getLine_change_end() {
		return line_change_end;
	}
	public void setLine_change_end(boolean line_change_end) {
		this.line_change_end = line_change_end;
	}
	public String getChange_start_name() {
		return change_start_name;
	}
	public void setChange_start_name(String change_start_name) {
		this.change_start_name = change_start_name;
	}
	public String getChange_end_name() {
		return change_end_name;
	}
	public void setChange_end_name(String change_end_name) {
		this.change_end_name = change_end_name;
	}
	/**
	 * original_price is a separate string from line_price, and this class neither computes nor
	 * checks how the two relate.
	 */
	public String getOriginal_price() {
		return original_price;
	}
	public void setOriginal_price(String original_price) {
		this.original_price = original_price;
	}
}
