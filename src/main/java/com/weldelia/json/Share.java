/*
 * Holds four Strings (an id, a phone number, a count and a nickname) with plain getters and
 * setters.
 */
package com.weldelia.json;

public class Share {

	/**
	 * 分享记录
	 */
	
	private String dudu_id;
	private String phone_number;
	/**
	 * total_num is text, so parse it before comparing counts: as strings, "10" sorts before "9".
	 */
	private String total_num;
	private String user_nick;
	
	public String getDudu_id() {
		return dudu_id;
	}
	public String getPhone_number() {
		return phone_number;
	}
	public String getTotal_num() {
		return total_num;
	}
	public String getUser_nick() {
		return user_nick;
	}
	public void setDudu_id(String dudu_id) {
		this.dudu_id = dudu_id;
	}
	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}
	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}
	public void setUser_nick(String user_nick) {
		this.user_nick = user_nick;
	}
	
	
	
}
