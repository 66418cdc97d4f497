/*
 * Stores two lists of strings, bus_time and line_id, side by side. Nothing makes the two lists the
 * same length or lines up their entries.
 */
package com.weldelia.json;

import java.util.List;

public class AirportLineAllLineID {

	private List<String> bus_time;
	private List<String> line_id;
	
	public List<String> getBus_time() {
		return bus_time;
	}
	
	public List<String> getLine_id() {
		return line_id;
	}
	
	public void setBus_time(List<String> busTime) {
		bus_time = busTime;
	}
	
	public void setLine_id(List<String> lineId) {
		line_id = lineId;
	}
	
}
