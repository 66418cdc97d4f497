/*
 * Groups a list of OrderV2 entries with three String timing values that apply to the whole list,
 * all stored and returned unchanged.
 */
package com.weldelia.json;

import java.util.ArrayList;

public class MyOrder {
	private String pretime;
	private String delateTime;
	private String now_time;
	/**
	 * Stored by reference: the setter keeps the given list and the getter returns it. The field is
	 * null until set.
	 */
	private ArrayList<OrderV2> orders;
	public String getPretime() {
		return pretime;
	}
	public String getDelateTime() {
		return delateTime;
	}
	public void setPretime(String pretime) {
		this.pretime = pretime;
	}
	public void setDelateTime(String delateTime) {
		this.delateTime = delateTime;
	}
	public String getNow_time() {
		return now_time;
	}
	public void setNow_time(String now_time) {
		this.now_time = now_time;
	}
	public ArrayList<OrderV2> getOrders() {
		return orders;
	}
	public void setOrders(ArrayList<OrderV2> orders) {
		this.orders = orders;
	}
	
}
