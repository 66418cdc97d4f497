/*
 * Pairs a departure time with a line ID, both stored as strings with plain getters and setters.
 */
package com.weldelia.dudubusapk.json;

public class AirportBustimeSite {

	/** 始发时间 */
	private String bus_time;

	/** 线路Id */
	private String line_id;

	public String getBus_time() {
		return bus_time;
	}

	public void setBus_time(String bus_time) {
		this.bus_time = bus_time;
	}

	public String getLine_id() {
		return line_id;
	}

	public void setLine_id(String line_id) {
		this.line_id = line_id;
	}

}
