/*
 * Holds one order in flat form: the line's start and end locations, start time, type and price sit
 * directly beside the order fields, instead of in a nested Line as in Order. Every accessor stores
 * or returns its field unchanged.
 */
package com.weldelia.json;

public class OrderV2 {
	/**
	 * change_from and order_type are Strings whose allowed values are not checked here; Order_Line
	 * carries the same two fields.
	 */
	private String change_from;
	private String line_end_location;
	private String line_price;
	private String line_start_location;
	private String line_start_time;
	private String line_type;
	private String ltb_order_id;
	private String order_num;
	private String order_type;
	/**
	 * An int, so a status that was never set reads as 0. Order keeps this status as a boolean and
	 * Order_Line as a String, and code moving values between them must convert.
	 */
	private int pay_status;
	/**
	 * real_pay and line_price are separate strings. Nothing here derives one from the other, so no
	 * discount or price rule is applied in this class.
	 */
	private String real_pay;
	private String use_date;
	public String getChange_from() {
		return change_from;
	}
	public String getLine_end_location() {
		return line_end_location;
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
	public String getLine_type() {
		return line_type;
	}
	public String getLtb_order_id() {
		return ltb_order_id;
	}
	public String getOrder_num() {
		return order_num;
	}
	public String getOrder_type() {
		return order_type;
	}
	public int getPay_status() {
		return pay_status;
	}
	public String getReal_pay() {
		return real_pay;
	}
	public String getUse_date() {
		return use_date;
	}
	public void setChange_from(String change_from) {
		this.change_from = change_from;
	}
	public void setLine_end_location(String line_end_location) {
		this.line_end_location = line_end_location;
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
	public void setLine_type(String line_type) {
		this.line_type = line_type;
	}
	public void setLtb_order_id(String ltb_order_id) {
		this.ltb_order_id = ltb_order_id;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}
	public void setReal_pay(String real_pay) {
		this.real_pay = real_pay;
	}
	public void setUse_date(String use_date) {
		this.use_date = use_date;
	}
	
}
