/*
 * Describes one banner entry: activity name, image source, link url, and start and end times, all
 * as strings. Nothing checks that the url is well formed or that start_time comes before end_time.
 */
package com.weldelia.json;

public class Banner {
	private String activity_name;
	private String end_time;
	private String img_src;
	/**
	 * Times are stored as raw strings. Comparing them as times needs parsing; comparing the
	 * strings only follows character order.
	 */
	private String start_time;
	private String url;
	public String getActivity_name() {
		return activity_name;
	}
	public String getEnd_time() {
		return end_time;
	}
	public String getImg_src() {
		return img_src;
	}
	public String getStart_time() {
		return start_time;
	}
	public String getUrl() {
		return url;
	}
	public void setActivity_name(String activityName) {
		activity_name = activityName;
	}
	public void setEnd_time(String endTime) {
		end_time = endTime;
	}
	public void setImg_src(String imgSrc) {
		img_src = imgSrc;
	}
	public void setStart_time(String startTime) {
		start_time = startTime;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	

}
