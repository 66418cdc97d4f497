/*
 * One recharge entry: info, price, title and time, all Strings.
 */
package com.weldelia.dudubusapk.bean;

public class RechargeDetail {

	public String recharge_info;
	
	public String recharge_price;
	
	public String recharge_title;
	
	public String recharge_time;
}
