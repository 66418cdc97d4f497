/*
 * Per-date ticket record: price, bought and left counts, work day and tag URL are private text
 * with accessors. Two public int fields are read directly.
 */
package com.weldelia.dudubusapk.json;

public class TicketInfo {

	private String date;
	private String ticket_price;
	private String ticket_buy;
	private String ticket_left;
	private String work_day;
	private String tag_url;
	/**
	 * Unset ints default to 0, which the field comment treats as not preheated. bg_type likewise
	 * reads 0 unless it is assigned.
	 */
	public int is_preheat;//	是否预热 1预热 0 不预热
	public int bg_type;

	public String getTag_url() {
		return tag_url;
	}

	public void setTag_url(String tag_url) {
		this.tag_url = tag_url;
	}
	public String getWork_day() {
		return work_day;
	}

	public void setWork_day(String work_day) {
		this.work_day = work_day;
	}

	public String getTicket_left() {
		return ticket_left;
	}

	public void setTicket_left(String ticket_left) {
		this.ticket_left = ticket_left;
	}

	public String getTicket_buy() {
		return ticket_buy;
	}

	public void setTicket_buy(String ticket_buy) {
		this.ticket_buy = ticket_buy;
	}

	public String getTicket_price() {
		return ticket_price;
	}

	public void setTicket_price(String ticket_price) {
		this.ticket_price = ticket_price;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
