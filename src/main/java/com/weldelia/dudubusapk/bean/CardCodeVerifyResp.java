/*
 * Result and info plus a CardData holding the line, its endpoints, a list of per-card entries and
 * a single order summary.
 */
package com.weldelia.dudubusapk.bean;

import java.util.List;

/**
 * 验卡码接口数据对象
 */
public class CardCodeVerifyResp {
	public String result;
	public String info;
	public CardData data;
	/**
	 * Static nested classes, unlike many models in this package, so they can be created without an
	 * outer instance.
	 */
	public static class CardData {
		public String num;			// 该订单当日可使用车票数
		public String line_id;		// 线路ID
		public String line_start_location;		// 起点
		public String line_end_location;		// 终点
		public List<CardDataList> card;
		public CardOrder order;
		
		
		public static class CardOrder {
			public String num;			// 可使用车票数
			public String check;		// 验证码
			public String card_name;		// 票卡类型
			public String use_date;		// 使用日期
			public String left;			// 剩余车票票数
		}
		
		
		/**
		 * Same shape as CardOrder except that it adds card_type and uses end_use_date instead of
		 * use_date.
		 */
		public static class CardDataList {
			public String num;			// 可使用车票数
			public String check;		// 验证码
			public String card_name;		// 票卡类型
			public String card_type;		// 票卡类型
			public String end_use_date;		// 使用日期
			public String left;			// 剩余车票票数
			
		}
	}
	
	
	
}
