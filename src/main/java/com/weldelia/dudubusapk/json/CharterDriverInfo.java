/*
 * Public fields for a charter driver's name, phone and plate number.
 */
package com.weldelia.dudubusapk.json;

/**
 * 包车司机信息
 */
public class CharterDriverInfo {
	public String user_name;
	public String phone_number;
	public String bus_code;  //车牌号
}
