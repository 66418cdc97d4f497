/*
 * Holds ticket availability for one line run: remaining tickets, line ID, departure time and date,
 * all as unparsed strings with plain accessors.
 */
package com.weldelia.dudubusapk.json;

public class AirportBaseTicket {

	/** 余票数 */
	private String left_ticket;

	private String line_id;

	/**
	 * Departure time and date are separate strings; nothing here combines or validates them.
	 */
	private String bus_time;
	private String date;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getLine_id() {
		return line_id;
	}

	public void setLine_id(String line_id) {
		this.line_id = line_id;
	}

	public String getLeft_ticket() {
		return left_ticket;
	}

	public void setLeft_ticket(String left_ticket) {
		this.left_ticket = left_ticket;
	}

	public String getBus_time() {
		return bus_time;
	}

	public void setBus_time(String bus_time) {
		this.bus_time = bus_time;
	}

}
