/*
 * Holds one line's live path data: a road-condition code, current and sudden-event location
 * strings, the bus coordinates as strings, a list of StationLocation points and two numeric ids.
 * Each field is private and reached through a getter and setter.
 */
package com.weldelia.dudubusapk.json;

import com.weldelia.json.StationLocation;

import java.util.List;

public class LinePath {
	/**
	 * 路况线状态  1-畅通  2-缓行  3-拥堵  4-未知
	 */
	private String line_location;
	private String now_location; 
	private String sudden_location;
	private String bus_lng;
	private String bus_lat;
	private List<StationLocation> line_coordinate;
	/**
	 * Both ids are ints, so an unset id reads 0 rather than null.
	 */
	private int ltb_line_location_id;
	private int ltb_line_id;
	
	public int getLtb_line_location_id() {
		return ltb_line_location_id;
	}
	public void setLtb_line_location_id(int ltb_line_location_id) {
		this.ltb_line_location_id = ltb_line_location_id;
	}
	
	public int getLtb_line_id() {
		return ltb_line_id;
	}
	public void setLtb_line_id(int ltb_line_id) {
		this.ltb_line_id = ltb_line_id;
	}
	/**
	 * Returns the condition code as a string, so a check for values 1 to 4 must compare text such
	 * as "3", not numbers.
	 */
	public String getLine_location() {
		return line_location;
	}
	public void setLine_location(String line_location) {
		this.line_location = line_location;
	}
	public String getNow_location() {
		return now_location;
	}
	public void setNow_location(String now_location) {
		this.now_location = now_location;
	}
	public String getSudden_location() {
		return sudden_location;
	}
	public void setSudden_location(String sudden_location) {
		this.sudden_location = sudden_location;
	}
	public String getBus_lng() {
		return bus_lng;
	}
	public void setBus_lng(String bus_lng) {
		this.bus_lng = bus_lng;
	}
	public String getBus_lat() {
		return bus_lat;
	}
	public void setBus_lat(String bus_lat) {
		this.bus_lat = bus_lat;
	}
	public List<StationLocation> getLine_coordinate() {
		return line_coordinate;
	}
	public void setLine_coordinate(List<StationLocation> line_coordinate) {
		this.line_coordinate = line_coordinate;
	}
	
}
