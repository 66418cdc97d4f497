/*
 * Returns an order number together with a String array named unableDate, both stored as given.
 */
package com.weldelia.json;

public class OrderResult {
	private String order_num;
	private String[] unableDate;
	public String getOrder_num() {
		return order_num;
	}
	/**
	 * Hands back the stored array itself, so writes into it change this object's content.
	 */
	public String[] getUnableDate() {
		return unableDate;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public void setUnableDate(String[] unableDate) {
		this.unableDate = unableDate;
	}
	
}
