/*
 * Holds the result of ordering one line for a date: a ticket-left flag, the paid amount, the order
 * number and the date, plus the public orders and left_time strings, which have no accessors.
 */
package com.weldelia.dudubusapk.json;

import java.io.Serializable;

public class LineOrder implements Serializable{

	//是否有余票标志位 1 有余票，0 无余票
	private String left_ticket;
	//价格
	private String real_pay;
	//订单号-用来唯一标识一个订单
	private String order_num;
	//日期
	private String date;
	//订单拆分标志位
	public String orders;
	//距离截单时间
	public String left_time;
	

	/**
	 * left_ticket here is a single flag string, unlike the list of LeftTicket entries that Line
	 * holds under the same name.
	 */
	public String getLeft_ticket() {
		return left_ticket;
	}
	public void setLeft_ticket(String left_ticket) {
		this.left_ticket = left_ticket;
	}
	public String getOrder_num() {
		return order_num;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public String getReal_pay() {
		return real_pay;
	}
	public void setReal_pay(String real_pay) {
		this.real_pay = real_pay;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
}
