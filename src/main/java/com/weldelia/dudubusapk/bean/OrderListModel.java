/*
 * Wraps a list of OrderListItem rows together with result and info strings.
 */
package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

public class OrderListModel {

	public String result;
	
	public String info;
	
	public ArrayList<OrderListItem> data;
}
