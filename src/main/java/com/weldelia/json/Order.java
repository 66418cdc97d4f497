/*
 * Holds one order together with the full Line it refers to. It nests that Line object, whereas
 * OrderV2 and Order_Line copy line fields beside the order fields. Values are stored as given,
 * with no checks.
 */
package com.weldelia.json;

public class Order {
	private String create_time;
	private String ltb_order_id;
	private String ltb_user_id;
	private String order_num;
	/**
	 * A primitive boolean, so an order whose status was never set reads as false. OrderV2 holds
	 * the same status as an int and Order_Line as a String, so moving values between them needs a
	 * conversion.
	 */
	private boolean pay_status;
	/**
	 * The amount is kept as text, and parsing it is left to the caller.
	 */
	private String real_pay;
	private String update_time;
	private String use_date;
	private String wx_order_str;
	/**
	 * This is the Line from the same package, held by reference, so edits made through getLine
	 * change the line this order shows.
	 */
	private Line line;
	private String now_time;
	
	public String getNow_time() {
		return now_time;
	}
	public void setNow_time(String now_time) {
		this.now_time = now_time;
	}
	public Line getLine() {
		return line;
	}
	public void setLine(Line line) {
		this.line = line;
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
	/**
	 * Because this getter uses the is prefix on a boolean, it follows the JavaBeans pattern and
	 * bean tools see it as the pay_status property reader.
	 */
	public boolean isPay_status() {
		return pay_status;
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
	public String getWx_order_str() {
		return wx_order_str;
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
	public void setPay_status(boolean pay_status) {
		this.pay_status = pay_status;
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
	public void setWx_order_str(String wx_order_str) {
		this.wx_order_str = wx_order_str;
	}
	
}
