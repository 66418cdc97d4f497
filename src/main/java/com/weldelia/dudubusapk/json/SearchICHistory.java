/*
 * Public fields with no accessors: start and end city and area, each stored as a name plus an id.
 */
package com.weldelia.dudubusapk.json;

public class SearchICHistory {
	public String start_city;
	public String start_city_id;
	public String start_area;
	public String start_area_id;
	public String end_city;
	public String end_city_id;
	public String end_area;
	public String end_area_id;
}
