/*
 * Describes a navigation-item reply: result and info strings and a list of Data entries, each with
 * a name pair, a status string and an image address.
 */
package com.weldelia.dudubusapk.json;

import java.util.List;

/**
 * 跨城金刚位JavaBean
 * 
 *
 */
public class CityNavigation {

	public String result;
	public String info;

	public List<Data> data;

	public class Data {
		public String nav_name;
		public String nav_chinese_name;
		public String nav_status;
		public String img_url;
	}
}
