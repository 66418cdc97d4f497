/*
 * Keeps six String values (a code, two times, a flag and two ids) behind getters and setters that
 * just store and return them.
 */
package com.weldelia.json;

public class ShareCode {

	/**
	 * These fields have no access modifier, so any class in com.weldelia.json can read or write
	 * them directly and skip the setters.
	 */
	String code;
	String create_time;
	String flag;
	String ltb_share_code_id;
	String update_time;
	String user_id;
	
	public String getCode() {
		return code;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getFlag() {
		return flag;
	}
	public String getLtb_share_code_id() {
		return ltb_share_code_id;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setLtb_share_code_id(String ltb_share_code_id) {
		this.ltb_share_code_id = ltb_share_code_id;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	
}
