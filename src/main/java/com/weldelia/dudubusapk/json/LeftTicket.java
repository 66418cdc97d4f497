/*
 * Holds one day's ticket availability: the remaining count, the date and a working-day flag, all
 * as strings. Line keeps a list of these, so serializing a Line also writes each entry.
 */
package com.weldelia.dudubusapk.json;

import java.io.Serializable;

public class LeftTicket implements Serializable{

	/**
	 * Fixed stream version; a serialized copy reads back only while this value matches the one in
	 * the reading code.
	 */
	private static final long serialVersionUID = 1L;
	//剩余票数
	private String left_ticket;
	//日期
	private String date;
	//是否工作日
	private String work_day;
	
	public String getLeft_ticket() {
		return left_ticket;
	}
	public void setLeft_ticket(String left_ticket) {
		this.left_ticket = left_ticket;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getWork_day() {
		return work_day;
	}
	public void setWork_day(String work_day) {
		this.work_day = work_day;
	}
}
