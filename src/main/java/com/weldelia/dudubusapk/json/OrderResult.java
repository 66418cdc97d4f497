/*
 * Holds an order reply: the order number and an array of date strings that cannot be used.
 */
package com.weldelia.dudubusapk.json;

public class OrderResult {
	private String order_num;
	private String[] unableDate;  //用于订单中存储不可用时间

	/**
	 * Returns the stored array itself, so writes into it change this object; it is null until it
	 * is set.
	 */
	public String[] getUnableDate() {
		return unableDate;
	}

	public void setUnableDate(String[] unableDate) {
		this.unableDate = unableDate;
	}

	public String getOrder_num() {
		return order_num;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
}
