/*
 * Holds a site name and its latitude and longitude as Strings, with getters and setters only; the
 * coordinates need parsing before use.
 */
package com.weldelia.json;

public class StationLocation {
	
	private String site_lat;
	private String site_lng;
	private String site_name;
	
	public String getSite_lat() {
		return site_lat;
	}
	public String getSite_lng() {
		return site_lng;
	}
	public String getSite_name() {
		return site_name;
	}
	public void setSite_lat(String site_lat) {
		this.site_lat = site_lat;
	}
	public void setSite_lng(String site_lng) {
		this.site_lng = site_lng;
	}
	public void setSite_name(String site_name) {
		this.site_name = site_name;
	}

}
