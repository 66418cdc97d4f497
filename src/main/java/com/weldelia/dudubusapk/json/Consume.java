/*
 * Holds one consumption record: user, order numbers, creation time, pay status, amount, type and
 * voucher, all as strings. Every field is public, and all but consume_type_info also have a getter
 * and setter, so a direct write and a setter call change the same value.
 */
package com.weldelia.dudubusapk.json;

public class Consume {

	public String ltb_user_id;
	public String getLtb_user_id() {
		return ltb_user_id;
	}
	public void setLtb_user_id(String ltb_user_id) {
		this.ltb_user_id = ltb_user_id;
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
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getPay_status() {
		return pay_status;
	}
	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
	public String getReal_pay() {
		return real_pay;
	}
	public void setReal_pay(String real_pay) {
		this.real_pay = real_pay;
	}
	public String getConsume_type() {
		return consume_type;
	}
	public void setConsume_type(String consume_type) {
		this.consume_type = consume_type;
	}
	public String getVouchers_Identifier() {
		return vouchers_Identifier;
	}
	public void setVouchers_Identifier(String vouchers_Identifier) {
		this.vouchers_Identifier = vouchers_Identifier;
	}
	public String order_num;
	public String wx_order_str;
	public String create_time;
	public String pay_status;
	/**
	 * real_pay is a string, so any sum or comparison needs parsing first, and an unset value is
	 * null.
	 */
	public String real_pay;
	public String consume_type;
	public String vouchers_Identifier;
	/**
	 * consume_type_info has no accessor, so code that reads only through getters does not see it.
	 */
	public String consume_type_info;
}
