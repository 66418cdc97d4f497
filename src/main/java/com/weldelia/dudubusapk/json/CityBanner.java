/*
 * Describes a banner list reply: result and info strings plus a list of Data entries, each with
 * image and link fields and two parameter objects.
 */
package com.weldelia.dudubusapk.json;

import java.util.List;

/**
 * 跨城轮播图JavaBean
 * 
 *
 */
public class CityBanner {

	public String result;
	public String info;

	public List<Data> data;

	/**
	 * Data, Params and Params_new are inner classes, not static ones, so building one by hand
	 * needs an enclosing instance.
	 */
	public class Data {
		public String img_url;
		public String banner_id;
		public String name;
		public String type;
		public String url;
		public Params params;
		
		public String activity_img;
		public String tag_url;
		
		public Params_new params_new;

		public String update_time;

		public class Params {
			public String line_id;
			public String t;
			public String banner_name;
		}
		
		public class Params_new {
			public String banner_info;
			public int banner_type;
		}

		
	}
}
