/*
 * Groups a list of TicketInfo entries, a TicketMonth record and the selected day string, each
 * behind a plain getter and setter.
 */
package com.weldelia.dudubusapk.json;

import java.util.List;

public class BusTicketInfo {

	private List<TicketInfo> ticket_info;

	private TicketMonth ticket_month;

	/**
	 * The selected day is plain text; nothing here checks it against the ticket entries.
	 */
	private String selected_day;

	public List<TicketInfo> getTicket_info() {
		return ticket_info;
	}

	public void setTicket_info(List<TicketInfo> ticket_info) {
		this.ticket_info = ticket_info;
	}

	public TicketMonth getTicket_month() {
		return ticket_month;
	}

	public void setTicket_month(TicketMonth ticket_month) {
		this.ticket_month = ticket_month;
	}

	public String getSelected_day() {
		return selected_day;
	}

	public void setSelected_day(String selected_day) {
		this.selected_day = selected_day;
	}

}
