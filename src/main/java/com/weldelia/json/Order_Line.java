/*
 * Holds an order and the line it belongs to in one flat record. Order fields such as order_num,
 * pay_status and the ticket values come first, followed by copies of line fields that Line also
 * declares. Every value is a String, stored and returned unchanged with no parsing, defaults or
 * checks, so an unset field reads as null. pay_status and line_is_open each have both a get and an
 * is accessor that return the same value.
 */
package com.weldelia.json;

public class Order_Line {
	private String child_num;
	private String create_time;
	private String ltb_order_id;
	private String ltb_user_id;
	private String order_num;
	private String real_pay;
	private String update_time;
	/**
	 * Held as a String, unlike the boolean in Order and the int in OrderV2. Both getPay_status and
	 * isPay_status read it.
	 */
	private String pay_status;
	private String use_date;
	private String wx_order_str;
	private String now_time;
	/**
	 * pretime, delateTime and now_time match the String timing fields in MyOrder, but here they
	 * belong to a single order rather than a list.
	 */
	private String pretime;
	private String delateTime;
	
	/**
	 * The ticket values are Strings; ticket_num is not parsed, so counting tickets needs the
	 * caller to convert it.
	 */
	private String ticket_num;
	private String ticket_token;
	private String vouchers_Identifier;
	private String ltb_order_line_id;

	
	/**
	 * order_type and change_from mirror the same-named fields in OrderV2, but both are unchecked
	 * Strings here.
	 */
	private String order_type;
	private String change_from;
	
	

	/**
	 * From here the fields mirror Line's line fields, all as Strings. Fields such as
	 * line_preheat_time, line_activity_price, left_ticket, is_collect and vote_flag from Line have
	 * no counterpart here, so copying a Line into this record drops them.
	 */
	private String ltb_line_id;
	private String flag; 
	private String line_create_time;
	private String line_update_time;
	private String line_vote_num; 
	private String line_code;
	private String line_desc;
	private String line_discount;
	private String line_end_location;
	private String line_is_open;
	private String line_month_price;
	private String line_price;
	private String line_start_location;
	private String line_start_time;
	private String line_suggest_uid;
	private String line_week_discount;
	private String line_week_price;
	private String updated;
	private String max_number;
	private String line_type;
	private String line_month_discount;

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
	

	public String getDelateTime() {
		return delateTime;
	}
	public void setDelateTime(String delateTime) {
		this.delateTime = delateTime;
	}

	

	public String getChild_num() {
		return child_num;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getLtb_order_id() {
		return ltb_order_id;
	}
	public String getLtb_user_id() {
		return ltb_user_id;
	}
	public String getOrder_num() {
		return order_num;
	}
	public String getReal_pay() {
		return real_pay;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public String getUse_date() {
		return use_date;
	}
	
	/**
	 * Under the JavaBeans convention only an is-prefixed getter that returns boolean reads a
	 * property. That makes this get accessor the one bean-based tools use for pay_status.
	 */
	public String getPay_status() {
		return pay_status;
	}
	/**
	 * Returns the same field as getPay_status. Since it returns a String, not a boolean, JavaBeans
	 * rules do not treat it as a property reader.
	 */
	public String isPay_status() {
		return pay_status;
	}
	public String getWx_order_str() {
		return wx_order_str;
	}
	public void setChild_num(String child_num) {
		this.child_num = child_num;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setLtb_order_id(String ltb_order_id) {
		this.ltb_order_id = ltb_order_id;
	}
	public void setLtb_user_id(String ltb_user_id) {
		this.ltb_user_id = ltb_user_id;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public void setReal_pay(String real_pay) {
		this.real_pay = real_pay;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public void setUse_date(String use_date) {
		this.use_date = use_date;
	}
	/**
	 * Accepts any text, including null or an empty string, and keeps it as given.
	 */
	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
	public String getPretime() {
		return pretime;
	}
	public void setPretime(String pretime) {
		this.pretime = pretime;
	}
	public void setWx_order_str(String wx_order_str) {
		this.wx_order_str = wx_order_str;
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
	/**
	 * Returns the same field as getLine_is_open. As with isPay_status, the String return type
	 * keeps bean tools from using it as the reader.
	 */
	public String isLine_is_open() {
		return line_is_open;
	}
	
	public String getLine_month_price() {
		return line_month_price;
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
	/**
	 * A String here, as in Line, while LinePath and Location use an int, so joining this record
	 * with a path needs a conversion.
	 */
	public void setLtb_line_id(String ltb_line_id) {
		this.ltb_line_id = ltb_line_id;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getLine_create_time() {
		return line_create_time;
	}
	public void setLine_create_time(String line_create_time) {
		this.line_create_time = line_create_time;
	}
	public String getLine_update_time() {
		return line_update_time;
	}
	public void setLine_update_time(String line_update_time) {
		this.line_update_time = line_update_time;
	}
	public String getLine_vote_num() {
		return line_vote_num;
	}
	public void setLine_vote_num(String line_vote_num) {
		this.line_vote_num = line_vote_num;
	}
	public String getLine_code() {
		return line_code;
	}
	public void setLine_code(String line_code) {
		this.line_code = line_code;
	}
	public String getMax_number() {
		return max_number;
	}
	public void setMax_number(String max_number) {
		this.max_number = max_number;
	}
	public String getLine_type() {
		return line_type;
	}
	public void setLine_type(String line_type) {
		this.line_type = line_type;
	}
	public String getLine_month_discount() {
		return line_month_discount;
	}
	public void setLine_month_discount(String line_month_discount) {
		this.line_month_discount = line_month_discount;
	}

	/**
	 * The count comes back as the stored text, so "2" must be parsed before any arithmetic, and
	 * null or malformed text is left for the caller to handle.
	 */
	public String getTicket_num() {
		return ticket_num;
	}
	public void setTicket_num(String ticket_num) {
		this.ticket_num = ticket_num;
	}
	public String getTicket_token() {
		return ticket_token;
	}
	public void setTicket_token(String ticket_token) {
		this.ticket_token = ticket_token;
	}
	public String getVouchers_Identifier() {
		return vouchers_Identifier;
	}
	public void setVouchers_Identifier(String vouchers_Identifier) {
		this.vouchers_Identifier = vouchers_Identifier;
	}

	/**
	 * ltb_order_line_id, ltb_order_id and ltb_line_id are three independent Strings. Nothing here
	 * makes them refer to the same order or line, so callers must set them consistently.
	 */
	public String getLtb_order_line_id() {
		return ltb_order_line_id;
	}
	public void setLtb_order_line_id(String ltb_order_line_id) {
		this.ltb_order_line_id = ltb_order_line_id;
	}
	public String getOrder_type() {
		return order_type;
	}
	public String getChange_from() {
		return change_from;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	/**
	 * Like every setter in this class, it overwrites the field with the given value, null
	 * included, and returns nothing.
	 */
	public void setChange_from(String change_from) {
		this.change_from = change_from;
	}
	
}
