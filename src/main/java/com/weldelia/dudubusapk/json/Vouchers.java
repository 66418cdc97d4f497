/*
 * Holds one voucher for a user. The identifier, amount, validity window, status fields and type
 * labels are text, and the discount rule is numeric. Fields are private with a getter and a setter
 * each and no logic. When never set, the numeric fields read 0 and the String fields read null.
 * vouchers_Identifier has the same name and type as the field in Order_Line, so the two can be
 * matched as strings.
 */
package com.weldelia.dudubusapk.json;

public class Vouchers{
	private String vouchers_Identifier;
	/**
	 * The amount is text while discount is a float, so any calculation mixing them must parse
	 * vouchers_money first.
	 */
	private String vouchers_money;
	private String ltb_user_id;
	private String start_time;
	private String end_time;
	private String id_status;
	private String use_time;
	private String vouchers_type;
	private String able_status;
	/**
	 * An unset dy_type reads 0. That is neither the 1 for a plain voucher nor a value above 1 for
	 * a discount, so branch on it explicitly rather than folding 0 into either case.
	 */
	private int dy_type;//代金券  1代金卷  大于1 折扣
	private float discount;//折扣
	/**
	 * Only 0 and 1 are documented. Since 0 is also the int default, an unset value reads the same
	 * as a reduction.
	 */
	private int discount_type;//0 减免  1限制
	private int discount_day;
	/**
	 * Threshold for the spend-then-reduce rule, held as an int rather than text, unlike
	 * vouchers_money.
	 */
	private int full_num;//满多少减
	/**
	 * A network status code kept as text, separate from the voucher's own id_status and
	 * able_status.
	 */
	private String flag;//网络请求状态码
	private String now_time;//服务器当前时间
	private String ltb_vouchers_id;//代金券id
	private String type_info;//代金券标注
	private String vouchers_info;//代金券内容

	public String getVouchers_Identifier() {
		return vouchers_Identifier;
	}

	public void setVouchers_Identifier(String vouchers_Identifier) {
		this.vouchers_Identifier = vouchers_Identifier;
	}

	public String getVouchers_money() {
		return vouchers_money;
	}

	public void setVouchers_money(String vouchers_money) {
		this.vouchers_money = vouchers_money;
	}

	public String getLtb_user_id() {
		return ltb_user_id;
	}

	public void setLtb_user_id(String ltb_user_id) {
		this.ltb_user_id = ltb_user_id;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getId_status() {
		return id_status;
	}

	public void setId_status(String id_status) {
		this.id_status = id_status;
	}

	public String getUse_time() {
		return use_time;
	}

	public void setUse_time(String use_time) {
		this.use_time = use_time;
	}

	public String getVouchers_type() {
		return vouchers_type;
	}

	public void setVouchers_type(String vouchers_type) {
		this.vouchers_type = vouchers_type;
	}

	public int getDy_type() {
		return dy_type;
	}

	public void setDy_type(int dy_type) {
		this.dy_type = dy_type;
	}

	public float getDiscount() {
		return discount;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public int getDiscount_type() {
		return discount_type;
	}

	public void setDiscount_type(int discount_type) {
		this.discount_type = discount_type;
	}

	public int getDiscount_day() {
		return discount_day;
	}

	public void setDiscount_day(int discount_day) {
		this.discount_day = discount_day;
	}

	public int getFull_num() {
		return full_num;
	}

	public void setFull_num(int full_num) {
		this.full_num = full_num;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getNow_time() {
		return now_time;
	}

	public void setNow_time(String now_time) {
		this.now_time = now_time;
	}

	public String getLtb_vouchers_id() {
		return ltb_vouchers_id;
	}

	public void setLtb_vouchers_id(String ltb_vouchers_id) {
		this.ltb_vouchers_id = ltb_vouchers_id;
	}

	public String getType_info() {
		return type_info;
	}

	public void setType_info(String type_info) {
		this.type_info = type_info;
	}

	public String getVouchers_info() {
		return vouchers_info;
	}

	public void setVouchers_info(String vouchers_info) {
		this.vouchers_info = vouchers_info;
	}

	public String getAble_status() {
		return able_status;
	}

	public void setAble_status(String able_status) {
		this.able_status = able_status;
	}
}
