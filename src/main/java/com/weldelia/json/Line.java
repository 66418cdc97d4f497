/*
 * Holds one line record as a mutable, serializable bean. Every value is kept as received: all are
 * Strings except the nested left_ticket list, and each is read and written only through its own
 * get/set pair, with no conversion or checking. Accessor names repeat the underscored field names,
 * so callers and bean-based mappers see property names such as line_desc and ltb_line_id. Nothing
 * is derived between fields. For example, line_price, line_week_price and line_month_price are
 * independent strings, and any arithmetic on them needs the caller to parse them first.
 */
package com.weldelia.json;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable means every instance field is written when a Line is serialized.
 * Serialization therefore only succeeds if the list stored in left_ticket and its LeftTicket
 * elements are serializable too.
 */
public class Line implements Serializable{
	/**
	 * Fixed at 1, so the runtime never computes a version from the fields. A change to the field
	 * set that breaks stream compatibility needs this number raised by hand.
	 */
	private static final long serialVersionUID = 1L;
	private String line_desc;
	private String line_discount;
	private String line_end_location;
	/**
	 * Kept as a String rather than a boolean, so callers must compare its text themselves; no
	 * value is validated here.
	 */
	private String line_is_open;
	private String line_month_price;
	private String line_preheat_time;
	/**
	 * Prices and discounts stay as text, and an empty or null value passes through unchanged. A
	 * caller that parses them, for example with BigDecimal, must handle both cases and any
	 * malformed text.
	 */
	private String line_price;
	private String line_start_location;
	private String line_start_time;
	private String line_suggest_uid;
	private String line_week_discount;
	private String line_week_price;
	/**
	 * The line identifier is a String here, while LinePath and Location carry ltb_line_id as an
	 * int, so matching them needs a conversion.
	 */
	private String ltb_line_id;
	private String user_id;
	private String flag;
	private String line_update_time;
	private String line_vote_num;
	private String line_create_time;
	private String line_code;
	private String max_number;
	private String line_type;
	private String line_month_discount;
	/**
	 * now_time, month_endtime and month_startime are plain strings; no comparison between them
	 * happens in this class, so the caller decides their format and how to compare them.
	 */
	private String now_time;
	private String month_endtime;
	private String month_startime;
	private String line_activity_price;
	/**
	 * Stored and returned by reference: setLeft_ticket keeps the caller's list and getLeft_ticket
	 * hands back that same list, so changes made on either side are visible in the Line. The field
	 * is null until set.
	 */
	private List<LeftTicket> left_ticket;
	private String is_collect;
	private String vote_flag;
	/**
	 * This getter and its setter appear before the delateTick field they use; Java allows members
	 * in any order, so delateTick is still an ordinary instance field.
	 */
	public String getDelateTick() {
		return delateTick;
	}
	public void setDelateTick(String delateTick) {
		this.delateTick = delateTick;
	}
	private String delateTick;
	private String updated;

	
	
	public String getIs_collect() {
		return is_collect;
	}
	public String getMonth_endtime() {
		return month_endtime;
	}
	public String getMonth_startime() {
		return month_startime;
	}
	public void setMonth_endtime(String month_endtime) {
		this.month_endtime = month_endtime;
	}
	public void setMonth_startime(String month_startime) {
		this.month_startime = month_startime;
	}
	public String getNow_time() {
		return now_time;
	}
	public void setNow_time(String now_time) {
		this.now_time = now_time;
	}
	public String getUpdated() {
		return updated;
	}
	public void setUpdated(String updated) {
		this.updated = updated;
	}
	public String getLine_month_discount() {
		return line_month_discount;
	}
	public void setLine_month_discount(String line_month_discount) {
		this.line_month_discount = line_month_discount;
	}
	public String getLine_type() {
		return line_type;
	}
	public void setLine_type(String line_type) {
		this.line_type = line_type;
	}
	public String getMax_number() {
		return max_number;
	}
	public void setMax_number(String max_number) {
		this.max_number = max_number;
	}
	public String getLine_desc() {
		return line_desc;
	}
	public String getLine_discount() {
		return line_discount;
	}
	public String getLine_end_location() {
		return line_end_location;
	}
	public String getLine_is_open() {
		return line_is_open;
	}
	public String getLine_month_price() {
		return line_month_price;
	}
	public String getLine_preheat_time() {
		return line_preheat_time;
	}
	public String getLine_price() {
		return line_price;
	}
	public String getLine_start_location() {
		return line_start_location;
	}
	public String getLine_start_time() {
		return line_start_time;
	}
	public String getLine_suggest_uid() {
		return line_suggest_uid;
	}
	public String getLine_week_discount() {
		return line_week_discount;
	}
	public String getLine_week_price() {
		return line_week_price;
	}
	public String getLtb_line_id() {
		return ltb_line_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setLine_desc(String line_desc) {
		this.line_desc = line_desc;
	}
	public void setLine_discount(String line_discount) {
		this.line_discount = line_discount;
	}
	public void setLine_end_location(String line_end_location) {
		this.line_end_location = line_end_location;
	}
	public void setLine_is_open(String line_is_open) {
		this.line_is_open = line_is_open;
	}
	public void setLine_month_price(String line_month_price) {
		this.line_month_price = line_month_price;
	}
	public void setLine_preheat_time(String line_preheat_time) {
		this.line_preheat_time = line_preheat_time;
	}
	public void setLine_price(String line_price) {
		this.line_price = line_price;
	}
	public void setLine_start_location(String line_start_location) {
		this.line_start_location = line_start_location;
	}
	public void setLine_start_time(String line_start_time) {
		this.line_start_time = line_start_time;
	}
	public void setLine_suggest_uid(String line_suggest_uid) {
		this.line_suggest_uid = line_suggest_uid;
	}
	public void setLine_week_discount(String line_week_discount) {
		this.line_week_discount = line_week_discount;
	}
	public void setLine_week_price(String line_week_price) {
		this.line_week_price = line_week_price;
	}
	public void setLtb_line_id(String ltb_line_id) {
		this.ltb_line_id = ltb_line_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getLine_update_time() {
		return line_update_time;
	}
	public String getLine_vote_num() {
		return line_vote_num;
	}
	public void setLine_update_time(String line_update_time) {
		this.line_update_time = line_update_time;
	}
	public void setLine_vote_num(String line_vote_num) {
		this.line_vote_num = line_vote_num;
	}
	public String getLine_create_time() {
		return line_create_time;
	}
	public String getLine_code() {
		return line_code;
	}
	public void setLine_create_time(String line_create_time) {
		this.line_create_time = line_create_time;
	}
	public void setLine_code(String line_code) {
		this.line_code = line_code;
	}
	public String getLine_activity_price() {
		return line_activity_price;
	}
	public void setLine_activity_price(String line_activity_price) {
		this.line_activity_price = line_activity_price;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding or removing tickets through it alters
	 * this Line.
	 */
	public List<LeftTicket> getLeft_ticket() {
		return left_ticket;
	}
	public void setLeft_ticket(List<LeftTicket> left_ticket) {
		this.left_ticket = left_ticket;
	}
	/**
	 * This setter sits far from the getIs_collect getter near the top, but the two still form one
	 * is_collect property.
	 */
	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}
	/**
	 * Like is_collect, vote_flag is a String flag whose allowed values are not checked here.
	 */
	public String getVote_flag() {
		return vote_flag;
	}
	public void setVote_flag(String vote_flag) {
		this.vote_flag = vote_flag;
	}
	
}
