/*
 * Holds one group QR code entry: its id, the line id it belongs to, the image address and the line
 * name, each reached only through its getter and setter.
 */
package com.weldelia.dudubusapk.json;

public class GroupQRCode {
	private String ltb_ercode_id;
	private String ltb_line_id;
	private String img_src; //二维码图片的地址
	private String line_name; //线路名称

	public String getLtb_ercode_id() {
		return ltb_ercode_id;
	}

	public void setLtb_ercode_id(String ltb_ercode_id) {
		this.ltb_ercode_id = ltb_ercode_id;
	}

	/**
	 * ltb_line_id is a string here, while LinePath keeps its ltb_line_id as an int, so matching
	 * the two needs a conversion.
	 */
	public String getLtb_line_id() {
		return ltb_line_id;
	}

	public void setLtb_line_id(String ltb_line_id) {
		this.ltb_line_id = ltb_line_id;
	}

	public String getImg_src() {
		return img_src;
	}

	public void setImg_src(String img_src) {
		this.img_src = img_src;
	}

	public String getLine_name() {
		return line_name;
	}

	public void setLine_name(String line_name) {
		this.line_name = line_name;
	}
}
