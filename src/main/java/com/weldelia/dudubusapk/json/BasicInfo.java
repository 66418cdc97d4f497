/*
 * Holds a line's summary as public fields: share link, code, description, times, endpoints,
 * prices, open state, type and a list of stop entries.
 */
package com.weldelia.dudubusapk.json;

import java.util.List;

public class BasicInfo {
	
	/**
	 * The inner class is not static, so creating a SiteInfo directly needs an enclosing BasicInfo
	 * instance.
	 */
	public class SiteInfo{
		
		public String nearby_desc;
		
		public String site_desc;
		public String bus_time;
		
		public String site_type;
		public String site_id;
		
		public String site_name;
		
		public String site_lat;
		
		public String site_lng;
		
		public String line_type;
		
		public String order_num;
		
		public String street_img;
		
	}
	
	public String share_link;
	
	public String line_code;
	
	public String line_desc;
	
	public String bus_time;
	
	public String start_location;
	
	public String end_location;
	
	public String preheat_time;
	
	public String line_price;
	
	public String line_month_price;
	
	public String line_is_open;
	
	public String line_type;
	
	public List<SiteInfo> site_info;
	

}
