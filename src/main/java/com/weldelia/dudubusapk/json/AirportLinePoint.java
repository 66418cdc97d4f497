/*
 * Describes one stop on an airport line (site, time, order, coordinates, boarding type, price),
 * all strings with plain accessors.
 */
package com.weldelia.dudubusapk.json;

public class AirportLinePoint {
	/** 各站点Id */
	private String site_id;
	/** 该站点发车时间 */
	private String bus_time;

	/**
	 * Position along the line, kept as text; sorting by it needs a numeric parse, since as strings
	 * "10" comes before "2".
	 */
	private String order_num;

	/** 地址id */
	private String coords_id;

	/** 上下车点类型 */
	private String take_bus_type = "";

	/** 站点价格 */
	private String price;

	/** 地点 */
	private String site_name;

	public String getSite_name() {
		return site_name;
	}

	public void setSite_name(String site_name) {
		this.site_name = site_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Unlike the other fields, take_bus_type starts as "" rather than null, so it returns "" when
	 * never set unless a setter call passes null.
	 */
	public String getTake_bus_type() {
		return take_bus_type;
	}

	public void setTake_bus_type(String take_bus_type) {
		this.take_bus_type = take_bus_type;
	}

	public String getCoords_id() {
		return coords_id;
	}

	public void setCoords_id(String coords_id) {
		this.coords_id = coords_id;
	}

	public String getSite_id() {
		return site_id;
	}

	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}

	public String getBus_time() {
		return bus_time;
	}

	public void setBus_time(String bus_time) {
		this.bus_time = bus_time;
	}

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

}
