/*
 * Holds a purchased-lines reply: pretime, now_time and delateTime strings together with a list of
 * OrderV2 entries; getOrders returns the stored list itself, so changes to it change this object.
 */
package com.weldelia.dudubusapk.json;

import java.util.ArrayList;

/**
 * 已购班线
 * 
 *
 */
public class MyOrder {
	private String pretime;
	private String now_time;
	private String delateTime;  //撤单时间
	private ArrayList<OrderV2> orders;;
	
	public String getDelateTime() {
		return delateTime;
	}
	public void setDelateTime(String delateTime) {
		this.delateTime = delateTime;
	}
	public String getPretime() {
		return pretime;
	}
	
	public void setPretime(String pretime) {
		this.pretime = pretime;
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
