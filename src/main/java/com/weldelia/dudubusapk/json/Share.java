/*
 * Holds a share count with the user's id, phone number and nickname, all as text behind getters
 * and setters. total_num must be parsed before it is used as a number.
 */
package com.weldelia.dudubusapk.json;

public class Share {

	private String total_num;
	private String dudu_id;
	private String phone_number;
	private String user_nick;

	public String getTotal_num() {
		return total_num;
	}

	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}

	public String getDudu_id() {
		return dudu_id;
	}

	public void setDudu_id(String dudu_id) {
		this.dudu_id = dudu_id;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public String getUser_nick() {
		return user_nick;
	}

	public void setUser_nick(String user_nick) {
		this.user_nick = user_nick;
	}

}
