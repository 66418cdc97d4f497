/*
 * Holds one voucher or discount-card record as a mix of float, int and String fields, with getters
 * and setters that only store and return them. discount and the int fields are primitives, so
 * unset ones read 0, while unset String fields read null. No method applies a discount, checks
 * dates or changes a voucher's state.
 */
package com.weldelia.json;

public class Vouchers {
	/**
	 * A float cannot hold most decimals exactly: 0.85f is stored as about 0.8500000238, so round
	 * the result when multiplying money amounts.
	 */
	private float discount;//打折卡折数
	private int discount_day;//打折卡起作用天次数
	private int discount_type;//打折卡类型
	/**
	 * Because dy_type is a primitive, a voucher whose value was never set reads 0, the first state
	 * listed in the comment.
	 */
	private int dy_type;//代金券是否过期：0已使用，1，未使用 ，2过期
	private String end_time;//使用期限
	private String flag;//是否删除
	private int full_num;//打折卡满多少公里代金券
	private String id_status;//是否使用
	private String ltb_user_id;//用户ID
	private String now_time;//当前时间
	private String start_time;//使用期限
	private String use_time;//使用时间
	/**
	 * The getter and setter keep the capital I (getVouchers_Identifier, setVouchers_Identifier),
	 * so property lookups must match that case.
	 */
	private String vouchers_Identifier;//代金券编号
	private String vouchers_money;//代金券金额
	/**
	 * vouchers_type is text, so its codes must be compared as strings, for example
	 * "0".equals(getVouchers_type()), not as ints.
	 */
	private String vouchers_type;//代金券类型：0普通版 1VIP版
	
	public float getDiscount() {
		return discount;
	}
	public int getDiscount_day() {
		return discount_day;
	}
	public int getDiscount_type() {
		return discount_type;
	}
	public int getDy_type() {
		return dy_type;
	}
	public String getEnd_time() {
		return end_time;
	}
	public String getFlag() {
		return flag;
	}
	public int getFull_num() {
		return full_num;
	}
	public String getId_status() {
		return id_status;
	}
	public String getLtb_user_id() {
		return ltb_user_id;
	}
	public String getNow_time() {
		return now_time;
	}
	public String getStart_time() {
		return start_time;
	}
	public String getUse_time() {
		return use_time;
	}
	public String getVouchers_Identifier() {
		return vouchers_Identifier;
	}
	public String getVouchers_money() {
		return vouchers_money;
	}
	public String getVouchers_type() {
		return vouchers_type;
	}
	public void setDiscount(float discount) {
		this.discount = discount;
	}
	public void setDiscount_day(int discount_day) {
		this.discount_day = discount_day;
	}
	public void setDiscount_type(int discount_type) {
		this.discount_type = discount_type;
	}
	public void setDy_type(int dy_type) {
		this.dy_type = dy_type;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setFull_num(int full_num) {
		this.full_num = full_num;
	}
	public void setId_status(String id_status) {
		this.id_status = id_status;
	}
	public void setLtb_user_id(String ltb_user_id) {
		this.ltb_user_id = ltb_user_id;
	}
	public void setNow_time(String now_time) {
		this.now_time = now_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public void setUse_time(String use_time) {
		this.use_time = use_time;
	}
	public void setVouchers_Identifier(String vouchers_Identifier) {
		this.vouchers_Identifier = vouchers_Identifier;
	}
	public void setVouchers_money(String vouchers_money) {
		this.vouchers_money = vouchers_money;
	}
	public void setVouchers_type(String vouchers_type) {
		this.vouchers_type = vouchers_type;
	}
	
	
	
	

}
