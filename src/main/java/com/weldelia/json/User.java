/*
 * Holds one user record of fifteen String fields and one boolean, flag, each reached through a
 * getter and setter that only store and return it. No method checks or transforms any value. reg
 * has two getters, getReg and isReg, which return the same value.
 */
package com.weldelia.json;

public class User {

	private String company_place;
	private String create_time;
	private String dudu_id;
	/**
	 * flag is a primitive boolean, so it reads false until setFlag runs. Its getter is isFlag, the
	 * JavaBeans form for a boolean property.
	 */
	private boolean flag;
	private String home_place;
	private String ltb_user_id;
	private String phone_number;
	/**
	 * reg is a String with no link to flag. Nothing parses it, so a value such as "true" stays
	 * text.
	 */
	private String reg;
	private String update_time;
	private String updated;
	private String user_birth;
	private String user_head_img;
	private String user_name;
	private String user_nick;
	private String user_open_id;
	/**
	 * The setter stores the value exactly as given, without hashing or clearing it, and
	 * getUser_password returns the same value.
	 */
	private String user_password;
	
	public String getCompany_place() {
		return company_place;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getDudu_id() {
		return dudu_id;
	}
	public String getHome_place() {
		return home_place;
	}
	public String getLtb_user_id() {
		return ltb_user_id;
	}
	public String getPhone_number() {
		return phone_number;
	}
	public String getReg() {
		return reg;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public String getUpdated() {
		return updated;
	}
	public String getUser_birth() {
		return user_birth;
	}
	public String getUser_head_img() {
		return user_head_img;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getUser_nick() {
		return user_nick;
	}
	public String getUser_open_id() {
		return user_open_id;
	}
	public String getUser_password() {
		return user_password;
	}
	public boolean isFlag() {
		return flag;
	}
	/**
	 * isReg returns a String. JavaBeans introspection accepts the is prefix only for boolean
	 * getters, so tools ignore this method and see getReg as the getter.
	 */
	public String isReg() {
		return reg;
	}
	public void setCompany_place(String company_place) {
		this.company_place = company_place;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setDudu_id(String dudu_id) {
		this.dudu_id = dudu_id;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setHome_place(String home_place) {
		this.home_place = home_place;
	}
	public void setLtb_user_id(String ltb_user_id) {
		this.ltb_user_id = ltb_user_id;
	}
	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}
	public void setReg(String reg) {
		this.reg = reg;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public void setUpdated(String updated) {
		this.updated = updated;
	}
	public void setUser_birth(String user_birth) {
		this.user_birth = user_birth;
	}
	public void setUser_head_img(String user_head_img) {
		this.user_head_img = user_head_img;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setUser_nick(String user_nick) {
		this.user_nick = user_nick;
	}
	public void setUser_open_id(String user_open_id) {
		this.user_open_id = user_open_id;
	}
	public void setUser_password(String user_password) {
		this.user_password = user_password;
	}
	
	
}
