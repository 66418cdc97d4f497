/*
 * Holds one image entry as five independent String values with plain get/set pairs and no checks;
 * line_id links it to a line only by matching text, since no Line object is kept.
 */
package com.weldelia.json;

public class LineImage {
	private String img_src;
	private String img_type;
	private String line_id;
	private String location_name;
	private String ltb_line_img_id;
	public String getImg_src() {
		return img_src;
	}
	public String getImg_type() {
		return img_type;
	}
	public String getLine_id() {
		return line_id;
	}
	public String getLocation_name() {
		return location_name;
	}
	public String getLtb_line_img_id() {
		return ltb_line_img_id;
	}
	public void setImg_src(String img_src) {
		this.img_src = img_src;
	}
	public void setImg_type(String img_type) {
		this.img_type = img_type;
	}
	public void setLine_id(String line_id) {
		this.line_id = line_id;
	}
	public void setLocation_name(String location_name) {
		this.location_name = location_name;
	}
	public void setLtb_line_img_id(String ltb_line_img_id) {
		this.ltb_line_img_id = ltb_line_img_id;
	}
	
}
