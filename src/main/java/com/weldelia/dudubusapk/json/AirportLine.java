/*
 * Describes an airport line: a description, its stops as AirportLinePoint entries, one
 * AirportBaseTicket availability record, and AirportLineAllLineID entries that pair times with
 * line and coordinate IDs.
 */
package com.weldelia.dudubusapk.json;

import java.util.List;

/**
 * 机场客运城际班车相关线路
 * 
 */
public class AirportLine {

	/** 描述 */
	private String line_desc;

	/**
	 * Stop list kept in the order supplied; this class neither sorts it nor checks it against each
	 * stop's order_num.
	 */
	private List<AirportLinePoint> basic;

	private AirportBaseTicket ticket;

	private List<AirportLineAllLineID> all_line_id;

	public String getLine_desc() {
		return line_desc;
	}

	public void setLine_desc(String line_desc) {
		this.line_desc = line_desc;
	}

	public List<AirportLinePoint> getBasic() {
		return basic;
	}

	public void setBasic(List<AirportLinePoint> basic) {
		this.basic = basic;
	}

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

}
