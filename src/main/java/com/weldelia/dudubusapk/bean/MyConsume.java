/*
 * One consumption record: title, order ids, time, type, price, line type and a list of detail
 * strings.
 */
package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

/**
 * 我的消费记录
 */
public class MyConsume {

	public String consume_title;
	public String order_id;
	public String order_num;
	public String consume_time;
	public String consume_type;
	public String consume_price;
	public String line_type;
	public ArrayList<String> consume_info;
}
