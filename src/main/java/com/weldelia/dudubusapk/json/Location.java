/*
 * Holds one bus position report: time, current station id and coordinates through getters and
 * setters, plus speed and course as public strings with no accessors.
 */
package com.weldelia.dudubusapk.json;

/**
 * 车辆当前位置信息
 *
 */
public class Location {
	//当前时间
	private String current_time;
	//当前司机所在站点的id
	private String current_station_site_id;
	/**
	 * Longitude and latitude are strings, so map use needs parsing first, and an unset value is
	 * null.
	 */
	private String bus_lng;
	private String bus_lat;
	/**
	 * 速度(英里)
	 */
	public String speed;
	/**
	 * 方向(百分比)
	 */
	public String course;
	
	public String getCurrent_time() {
		return current_time;
	}
	public void setCurrent_time(String current_time) {
		this.current_time = current_time;
	}
	public String getCurrent_station_site_id() {
		return current_station_site_id;
	}
	public void setCurrent_station_site_id(String current_station_site_id) {
		this.current_station_site_id = current_station_site_id;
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
}
