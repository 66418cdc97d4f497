/*
 * Holds one record of eleven String fields with matching getters and setters and no other logic.
 * Ids, amounts, status and times are all kept as text, so any parsing or arithmetic is left to the
 * caller.
 */
package com.weldelia.json;

public class RechargeLog {

	/**
	 * 充值记录
	 */
	private String create_time;
	/**
	 * Because discount, present_value and value are Strings, comparing them compares text, not
	 * numbers. For example, "10".compareTo("9") is negative, so parse these values before sorting
	 * or summing them.
	 */
	private String discount;
	private String flag;
	private String ltb_account_id;
	private String ltb_recharge_log_id;
	private String ltb_user_id;
	private String order_num;
	/**
	 * pay_status is free text: no set of allowed values is enforced, and a status that was never
	 * set reads as null.
	 */
	private String pay_status;
	private String present_value;
	private String update_time;
	private String value;
	public String getCreate_time() {
		return create_time;
	}
	public String getDiscount() {
		return discount;
	}
	public String getFlag() {
		return flag;
	}
	public String getLtb_account_id() {
		return ltb_account_id;
	}
	public String getLtb_recharge_log_id() {
		return ltb_recharge_log_id;
	}
	public String getLtb_user_id() {
		return ltb_user_id;
	}
	public String getOrder_num() {
		return order_num;
	}
	public String getPay_status() {
		return pay_status;
	}
	public String getPresent_value() {
		return present_value;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public String getValue() {
		return value;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setLtb_account_id(String ltb_account_id) {
		this.ltb_account_id = ltb_account_id;
	}
	public void setLtb_recharge_log_id(String ltb_recharge_log_id) {
		this.ltb_recharge_log_id = ltb_recharge_log_id;
	}
	public void setLtb_user_id(String ltb_user_id) {
		this.ltb_user_id = ltb_user_id;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
	public void setPresent_value(String present_value) {
		this.present_value = present_value;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
