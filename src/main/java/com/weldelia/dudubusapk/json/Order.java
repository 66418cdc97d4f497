/*
 * Holds one order with its payment and time fields and the full Line it was placed on. pay_status
 * is a boolean read through isPay_status, while OrderV2 holds its pay status as an int and copies
 * selected line fields instead of nesting a Line.
 */
package com.weldelia.dudubusapk.json;

/**
 * 订单信息类
 * 
 *
 */
public class Order {
	
	private String ltb_order_id;
	private String now_time;
	private String update_time; //更新时间
	/**
	 * real_pay is a string, and no code here ties it to the Line's price fields.
	 */
	private String real_pay;  //已支付价格
	private String order_num;  //订单编号
	private String wx_order_str;  //微信订单号
	private String ltb_user_id;  //司机id
	private String create_time;  //创建时间
	private String use_date;  //使用时间
	/**
	 * A boolean field defaults to false, so a status that was never set reads false.
	 */
	private boolean pay_status;  //支付状态
	
	/**
	 * getLine returns this nested object directly, so edits made through the result change this
	 * order's line.
	 */
	private Line line;
	
	public String getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public String getReal_pay() {
		return real_pay;
	}
	public void setReal_pay(String real_pay) {
		this.real_pay = real_pay;
	}
	public String getOrder_num() {
		return order_num;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public String getWx_order_str() {
		return wx_order_str;
	}
	public void setWx_order_str(String wx_order_str) {
		this.wx_order_str = wx_order_str;
	}
	public String getLtb_user_id() {
		return ltb_user_id;
	}
	public void setLtb_user_id(String ltb_user_id) {
		this.ltb_user_id = ltb_user_id;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getUse_date() {
		return use_date;
	}
	public void setUse_date(String use_date) {
		this.use_date = use_date;
	}
	public boolean isPay_status() {
		return pay_status;
	}
	public void setPay_status(boolean pay_status) {
		this.pay_status = pay_status;
	}
	public Line getLine() {
		return line;
	}
	public void setLine(Line line) {
		this.line = line;
	}
	public String getLtb_order_id() {
		return ltb_order_id;
	}
	public void setLtb_order_id(String ltb_order_id) {
		this.ltb_order_id = ltb_order_id;
	}
	public String getNow_time() {
		return now_time;
	}
	public void setNow_time(String now_time) {
		this.now_time = now_time;
	}
}
