/*
 * Links one departure time to a line ID and a coordinate ID, all strings with plain accessors;
 * AirportLine and AirportLeftTicket hold lists of these.
 */
package com.weldelia.dudubusapk.json;

public class AirportLineAllLineID {

	/** 候车时间 */
	private String bus_time;
	/** 线路id */
	private String line_id;
	/** 地址id */
	private String coords_id;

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

	public String getCoords_id() {
		return coords_id;
	}

	public void setCoords_id(String coords_id) {
		this.coords_id = coords_id;
	}

}
