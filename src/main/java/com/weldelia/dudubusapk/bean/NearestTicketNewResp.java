/*
 * Result and info plus one NearestTicket, which names a ticket type and carries TicketData with
 * line, order, usage, twinkle window, beacon and countdown fields. The whole tree is static-nested
 * and Serializable, so serializing it pulls in no enclosing instance.
 */
package com.weldelia.dudubusapk.bean;

import java.io.Serializable;

/**
 * 获取可用票返回对象.
 */
public class NearestTicketNewResp implements Serializable {
	
	public String result;
	public String info;
	public NearestTicket data;
	
	
	public static class NearestTicket implements Serializable {
		public String ticket_type;
		public TicketData ticket_data;
		
		/**
		 * ticket_type starts as an empty string, so a freshly built NearestTicket reads non-null
		 * until a value replaces it; ticket_data still starts null.
		 */
		public NearestTicket() {
			ticket_type = "";
		}
		
		
		public static class TicketData implements Serializable {
			public String is_line_code;			// 0-没有，1-有
			public String line_name;			// 线路名称
			public String line_code;			// 线路别名
			public String ltb_order_id;			// 订单id
			public String ltb_line_id;			// 线路id
			public String is_twinkle;			// 是否闪烁,0-不闪烁，1-闪烁
			public String twinkle_start_time;	// 闪烁时间起
			public String twinkle_end_time;		// 闪烁时间终
			public String user_check_num;
			public String check_num;
			public String child_num;				// 儿童数
			public String is_check;
			public String order_type;
			public String remark;				// 营销文案
			public String order_num;			// 订单号
			public String line_start_location;	// 开行起点
			public String line_end_location;	// 开行终点
			public String line_start_time;
			public String line_type;
			public String use_date_month;  		// 有效日期-月
			public String use_date_day;  		// 有效日期-日
			public String server_time;			// 当前时间
			public String is_show_time;			// 是否显示时间相关数据：0：不显示，1：显示
			public String ticket_num;			// 车票数
			
			
			public String ibc_uuid;
			public String has_ibeacon;			// 车辆是否支持近场 1：支持 0：不支持
			public String ticket_token;
			public String sence_distance;		// 感应距离
			public String left_time;			// 倒计时
			
		}
	}
	
	
}
