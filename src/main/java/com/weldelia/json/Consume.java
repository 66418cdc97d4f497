/*
 * Records one consume entry: consume type, creation time, order number, pay mode, pay status, real
 * pay amount and a wx order string. Every field is a String and is set without checks, so a status
 * or amount test needs string comparison or parsing. Fields stay null until their setter is
 * called.
 */
package com.weldelia.json;

public class Consume {    
    private String consume_type;
    private String create_time;
    private String order_num;
    private String pay_mode;
    private String pay_status;
    private String real_pay;
    /**
     * Its accessors are written with this-qualified assignment, while the other setters use a
     * parameter named s. This makes no difference to behaviour.
     */
    private String wx_order_str;
    
    public String getConsume_type() {
        return consume_type;
    }
    public String getCreate_time() {
        return create_time;
    }
    public String getOrder_num() {
        return order_num;
    }
    public String getPay_mode() {
        return pay_mode;
    }
    public String getPay_status() {
        return pay_status;
    }
    public String getReal_pay() {
        return real_pay;
    }
    public String getWx_order_str() {
		return wx_order_str;
	}
    public void setConsume_type(String s) {
        consume_type = s;
    }
    public void setCreate_time(String s) {
        create_time = s;
    }
    public void setOrder_num(String s) {
    	order_num = s;
    }
    public void setPay_mode(String s) {
       pay_mode = s;
    }
    public void setPay_status(String s) {
    	pay_status = s;
    }
    public void setReal_pay(String s) {
       real_pay = s;
    }
    public void setWx_order_str(String wx_order_str) {
		this.wx_order_str = wx_order_str;
	}
    
}
