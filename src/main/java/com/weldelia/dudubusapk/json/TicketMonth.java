/*
 * Describes a season-ticket period as six private text fields with getters and setters. They cover
 * the daily label, the purchasable count, the monthly start and end, the content label and the
 * unit price.
 */
package com.weldelia.dudubusapk.json;

public class TicketMonth {
	private String month_day;//套票每天标注
	/**
	 * The count is stored as text, for example "20". Parse it before comparing it with a number,
	 * and handle null when the field was never set.
	 */
	private String month_buy;//周期内可买张数
	private String start_time;//每月开始
	private String end_time;//每月结束
	private String month_ticket;//内容标注
	private String month_price;//路线单价

	public String getMonth_price() {
		return month_price;
	}

	public void setMonth_price(String month_price) {
		this.month_price = month_price;
	}

	public String getMonth_ticket() {
		return month_ticket;
	}

	public void setMonth_ticket(String month_ticket) {
		this.month_ticket = month_ticket;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getMonth_buy() {
		return month_buy;
	}

	public void setMonth_buy(String month_buy) {
		this.month_buy = month_buy;
	}

	public String getMonth_day() {
		return month_day;
	}

	public void setMonth_day(String month_day) {
		this.month_day = month_day;
	}
	
}
