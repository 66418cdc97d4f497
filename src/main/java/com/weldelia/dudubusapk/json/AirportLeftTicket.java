/*
 * Groups a ticket availability record, a price string and a list of AirportLineAllLineID entries,
 * each reached through its own getter and setter.
 */
package com.weldelia.dudubusapk.json;

import java.util.List;

public class AirportLeftTicket {

	/**
	 * Null until set; the getter returns the same list reference that was stored, without copying
	 * it.
	 */
	private List<AirportLineAllLineID> all_line_id;

	/** 价格 */
	private String price;

	private AirportBaseTicket ticket;

	public AirportBaseTicket getTicket() {
		return ticket;
	}

	public void setTicket(AirportBaseTicket ticket) {
		this.ticket = ticket;
	}

	public List<AirportLineAllLineID> getAll_line_id() {
		return all_line_id;
	}

	public void setAll_line_id(List<AirportLineAllLineID> all_line_id) {
		this.all_line_id = all_line_id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
