/*
 * Extends BaseModel's result and info with a list of line entries, each carrying titles, stop
 * names and ids, times, prices, a purchase flag and change-at-start and change-at-end flags.
 */
package com.weldelia.dudubusapk.bean;

import java.util.List;

public class AreaLineModel extends BaseModel{
	public List<DataBean> data;

	/**
	 * Non-static inner class, so creating one directly needs an enclosing AreaLineModel instance.
	 */
	public class DataBean {
		

		public String line_title;

		public String line_start_location;
		public String line_end_location;
		public String line_start_time;
		public String line_price;
		public String to_bus_time;
		public String from_bus_time;
		public int from_site_id;
		public int to_site_id;
		public String from_site;
		public String to_site;
		public String tag_url;
		public String line_alias;
		public String line_type;
		public int ltb_line_id;
		public String original_price;
		public int is_buy;
		public boolean line_change_start;
		public boolean line_change_end;
		public String line_start;
		public String line_end;
	}
}
