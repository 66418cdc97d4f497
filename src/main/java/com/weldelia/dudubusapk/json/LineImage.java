/*
 * Holds one line image record: its id, image address, owning line id, image type and station name,
 * each a private string with a getter and setter.
 */
package com.weldelia.dudubusapk.json;

/**
 * 响应服务器json解析类
 * 
 * 线路图片
 *
 */
public class LineImage {
	
	/**
	 * 图片id
	 */
	private String ltb_line_img_id;
	/**
	 * 图片地址
	 */
	private String img_src;
	
	//线路id
	private String line_id;
	//图片类型  1线路介绍，0启动图
	private String img_type;
	//站点名称
	private String location_name;

	public String getLtb_line_img_id() {
		return ltb_line_img_id;
	}
	public void setLtb_line_img_id(String ltb_line_img_id) {
		this.ltb_line_img_id = ltb_line_img_id;
	}
	public String getImg_src() {
		return img_src;
	}
	public void setImg_src(String img_src) {
		this.img_src = img_src;
	}
	public String getLine_id() {
		return line_id;
	}
	public void setLine_id(String line_id) {
		this.line_id = line_id;
	}
	/**
	 * img_type is a string, so callers must compare it with "1" or "0" as text, not as numbers.
	 */
	public String getImg_type() {
		return img_type;
	}
	public void setImg_type(String img_type) {
		this.img_type = img_type;
	}
	public String getLocation_name() {
		return location_name;
	}
	public void setLocation_name(String location_name) {
		this.location_name = location_name;
	}
}
