/*
 * Holds a position record for a line, with the same scalar fields as Location plus the
 * line_coordinate list of StationLocation entries. Every accessor stores or returns its value
 * unchanged.
 */
package com.weldelia.json;

import java.util.List;

public class LinePath {
	/**
	 * bus_lat and bus_lng are separate strings, so any numeric use means parsing both, and a null
	 * in either stays null.
	 */
	private String bus_lat;
	private String bus_lng;
	private List<StationLocation> line_coordinate;
	private String line_location;
	/**
	 * Both ids are primitive ints, so an id that was never set reads as 0 and cannot be told apart
	 * from a real 0.
	 */
	private int ltb_line_id;
	private int ltb_line_location_id;
	private String now_location;
	private String sudden_location;
	public String getBus_lat() {
		return bus_lat;
	}
	public String getBus_lng() {
		return bus_lng;
	}
	public List<StationLocation> getLine_coordinate() {
		return line_coordinate;
	}
	public String getLine_location() {
		return line_location;
	}
	public int getLtb_line_id() {
		return ltb_line_id;
	}
	public int getLtb_line_location_id() {
		return ltb_line_location_id;
	}
	public String getNow_location() {
		return now_location;
	}
	public String getSudden_location() {
		return sudden_location;
	}
	public void setBus_lat(String bus_lat) {
		this.bus_lat = bus_lat;
	}
	public void setBus_lng(String bus_lng) {
		this.bus_lng = bus_lng;
	}
	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show through
	 * getLine_coordinate.
	 */
	public void setLine_coordinate(List<StationLocation> line_coordinate) {
		this.line_coordinate = line_coordinate;
	}
	public void setLine_location(String line_location) {
		this.line_location = line_location;
	}
	public void setLtb_line_id(int ltb_line_id) {
		this.ltb_line_id = ltb_line_id;
	}
	public void setLtb_line_location_id(int ltb_line_location_id) {
		this.ltb_line_location_id = ltb_line_location_id;
	}
	public void setNow_location(String now_location) {
		this.now_location = now_location;
	}
	public void setSudden_location(String sudden_location) {
		this.sudden_location = sudden_location;
	}
	
}
