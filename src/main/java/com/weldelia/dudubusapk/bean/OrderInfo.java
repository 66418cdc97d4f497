/*
 * Holds a serializable record that pairs a purchase date with a price.
 */
package com.weldelia.dudubusapk.bean;

import java.io.Serializable;

public class OrderInfo implements Serializable {
	
	
	public String buy_date;
	
	public String price;
}
