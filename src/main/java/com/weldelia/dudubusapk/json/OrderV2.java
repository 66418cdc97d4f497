/*
 * Holds one order entry of the kind MyOrder lists: ids, use date, pay status, the line's start and
 * end locations and start time, paid amount and list price, order type, transfer mode and line
 * type. It keeps these line fields flat instead of nesting a Line, as Order does.
 */
package com.weldelia.dudubusapk.json;

/**
 *
 *
 * 订单
 */
public class OrderV2 {
	private String ltb_order_id;
	private String order_num;
	private String use_date;
	/**
	 * pay_status is an int, so an unset status reads 0; this class does not define which codes it
	 * takes.
	 */
	private int pay_status;
	private String line_start_location;
	private String line_end_location;
	private String line_start_time;
	/**
	 * real_pay and line_price are separate strings; showing a difference between them needs both
	 * parsed first.
	 */
	private String real_pay;
	private String line_price;
	//订单类型
	private String order_type;
	//换乘方式
	private String change_from;
	//线路类型
	private String line_type;

	public String getLtb_order_id() {
		return ltb_order_id;
	}
	public void setLtb_order_id(String ltb_order_id) {
		this.ltb_order_id = ltb_order_id;
	}
	public String getOrder_num() {
		return order_num;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public String getUse_date() {
		return use_date;
	}
	public void setUse_date(String use_date) {
		this.use_date = use_date;
	}
	public int getPay_status() {
		return pay_status;
	}
	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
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
	public String getReal_pay() {
		return real_pay;
	}
	public void setReal_pay(String real_pay) {
		this.real_pay = real_pay;
	}
	public String getLine_price() {
		return line_price;
	}
	public void setLine_price(String line_price) {
		this.line_price = line_price;
	}
	public String getOrder_type() {
		return order_type;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	/**
	 * change_from is a plain string, and nothing here links it to the line_change_start or
	 * line_change_end flags in Line.
	 */
	public String getChange_from() {
		return change_from;
	}
	public void setChange_from(String change_from) {
		this.change_from = change_from;
	}
	public String getLine_type() {
		return line_type;
	}
	public void setLine_type(String line_type) {
		this.line_type = line_type;
	}
}
