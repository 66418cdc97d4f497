/*
 * Result and info plus a static LineInfoData describing one line: type, endpoints, price, contact
 * and driver fields, and a list of stops with times, coordinates and realtime flags. Three inner
 * response shapes sit alongside it: ChangeLine, ChangeLineInfo and InfoCharger.
 */
package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

/**
 * 线路信息接口数据对象
 */
public class LineInfoResp {
	public String result;
	public String info;
	public LineInfoData data;

	/**
	 * Extends BaseModel, yet its ChangeBus differs from the one in ChangeLineInfo: cur_site and
	 * line_alias here versus current_station and line_name there.
	 */
	public class ChangeLine extends BaseModel {
		public ArrayList<ChangeBus> data;

		public class ChangeBus {
			public String cur_site;
			public int is_over;
			public String line_alias;
			public String line_code;
			public String line_end_location;
			public String line_id;
			public String line_start_location;
			public String line_start_time;
			public String tag_url;
		}
	}

	public class ChangeLineInfo {
		public String result;
		public String info;
		public ArrayList<ChangeBus> data;

		public class ChangeBus {
			public String current_station;
			public int is_over;
			public String line_code;
			public String line_end_location;
			public String line_id;
			public String line_name;
			public String line_start_location;
			public String line_start_time;
			public String tag_url;
		}
	}

	public class InfoCharger {
		public String result;
		public String info;
		public Info data;

		public class Info {
			public String line_id;
			public String qcode;
			public String qq;
			public String wechat_id;
		}
	}

	/**
	 * Static, so it can be built without an outer LineInfoResp, unlike the three inner response
	 * classes above it.
	 */
	public static class LineInfoData {
		public String line_type;           // 线路类型
		public String line_id;
		public String line_name;
		public String line_start;
		public String line_end;
		public String from_site_id;
		public String to_site_id;
		public String line_remark;          // 拓展描述
		public String line_is_open;         // 是否是开通线路
		public String line_price;           // 线路单价
		public String line_alias;
		public String running_time;
		public String line_open_card;
		public String contact_way;
		public String driver_name;
		public String wechat_id;
		public String is_voucher;
		public String bus_time;
		public String line_code;
		public String group_id;

		public ArrayList<Site> sites;

		public static class Site {
			public String site_id;
			public String site_name;
			/**
			 * order_num is a string, so sorting stops by it needs numeric parsing; as text, "10"
			 * sorts before "2".
			 */
			public String order_num;
			public String site_type; // 站点类型：1-起点，2-终点，默认为0
			public String site_desc; // 中间站此字段为空，起点显示起点，终点显示终点
			public String bus_time;
			public String current_site;
			public String realtime;         // 0-没有实时位置，1-有实时位置
			/**
			 * Coordinates stay strings; map use needs parsing to double, and Double.parseDouble
			 * throws on an empty value.
			 */
			public String site_lat;             // 路站纬度
			public String site_lng;             // 路站经度
			public String site_visible;
			public String street_url;
			public String nearby_desc;
		}
	}
}
