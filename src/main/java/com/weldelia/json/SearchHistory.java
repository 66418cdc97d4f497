/*
 * Stores one search entry as eight Strings: two pairs of place names (from/to and start/end) and
 * the start and end coordinates, each with a bare getter and setter.
 */
package com.weldelia.json;

public class SearchHistory {

	/**
	 * 搜索历史
	 */
	private String end_lat;
	private String end_lng;
	/**
	 * end_place and to_place are separate fields with no link between them, and so are start_place
	 * and from_place; setting one leaves the other unchanged.
	 */
	private String end_place;
	private String from_place;
	/**
	 * Coordinates are kept as text, so a caller must parse them, for example with
	 * Double.parseDouble("31.23"), before any distance math. Unset values are null.
	 */
	private String start_lat;
	private String start_lng;
	private String start_place;
	private String to_place;
	
	public String getEnd_lat() {
		return end_lat;
	}
	public String getEnd_lng() {
		return end_lng;
	}
	public String getEnd_place() {
		return end_place;
	}
	public String getFrom_place() {
		return from_place;
	}
	public String getStart_lat() {
		return start_lat;
	}
	public String getStart_lng() {
		return start_lng;
	}
	public String getStart_place() {
		return start_place;
	}
	public String getTo_place() {
		return to_place;
	}
	public void setEnd_lat(String end_lat) {
		this.end_lat = end_lat;
	}
	public void setEnd_lng(String end_lng) {
		this.end_lng = end_lng;
	}
	public void setEnd_place(String end_place) {
		this.end_place = end_place;
	}
	public void setFrom_place(String from_place) {
		this.from_place = from_place;
	}
	public void setStart_lat(String start_lat) {
		this.start_lat = start_lat;
	}
	public void setStart_lng(String start_lng) {
		this.start_lng = start_lng;
	}
	public void setStart_place(String start_place) {
		this.start_place = start_place;
	}
	public void setTo_place(String to_place) {
		this.to_place = to_place;
	}
	
}
