/*
 * Result and info plus a list of ticket card entries with prices, ids, validity, expiry flag, and
 * remaining days and rides.
 */
package com.weldelia.dudubusapk.bean;

import java.util.List;

/**
 * 我的车票卡类.
 */
public class MyTicketCardResp {
	public String result;
	public String info;
	public List<MyTicketCardData> data;
	
	
	/**
	 * Static nested, so entries can be created without a response instance; every field, even
	 * flags and counts, is a string and needs parsing for arithmetic.
	 */
	public static class MyTicketCardData {
		public String card_type;			// card类型
		public String total_price;			// 总价
		public String sale_price;			// 售价
		public String single_price;			// 单次价格
		public String card_name;			// 卡名
		public String card_id;				// 卡id
		public String order_card_id;		// 订单卡id
		public String validity_date;		// 有效期
		public String create_time;			// 创建时间
		public String is_over;				// 是否过期（0为未过期，1为过期）
		public String left_days;			// 剩余车票可用天数
		public String left_times;			// 剩余车票数
		public String is_more_line;			// 是否启用多线路
		public String is_work;
		public String able_type;
		public String is_voucher;
		
	}
	
	
}
