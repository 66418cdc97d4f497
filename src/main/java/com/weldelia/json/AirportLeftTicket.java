/*
 * Groups a date, left_ticket and site_price, all kept as strings, with a list of
 * AirportBustimeSite entries.
 */
package com.weldelia.json;

import java.util.List;

public class AirportLeftTicket {

	private String date;
	private String left_ticket;
	private String site_price;
	/**
	 * Despite its name, this field is a list of AirportBustimeSite objects, not a time string. The
	 * getter returns the list itself, so a caller that changes the returned list changes this
	 * object too.
	 */
	private List<AirportBustimeSite> start_time;

	public String getDate() {
		return date;
	}

	public String getLeft_ticket() {
		return left_ticket;
	}

	public String getSite_price() {
		return site_price;
	}

	public List<AirportBustimeSite> getStart_time() {
		return start_time;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setLeft_ticket(String left_ticket) {
		this.left_ticket = left_ticket;
	}

	public void setSite_price(String site_price) {
		this.site_price = site_price;
	}

	public void setStart_time(List<AirportBustimeSite> start_time) {
		this.start_time = start_time;
	}

}
