/*
 * Holds a date, a left_ticket value and a work_day value as strings. Unlike the other classes
 * here, it implements Serializable, so instances can be written out and read back with Java object
 * serialization.
 */
package com.weldelia.json;

import java.io.Serializable;

public class LeftTicket implements Serializable{
	/**
	 * Fixing the id at 1L lets previously serialized instances keep deserializing after compatible
	 * field changes. If this id is changed, those older instances fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String date;
	private String left_ticket;
	private String work_day;

	

	public String getDate() {
		return date;
	}

	public String getLeft_ticket() {
		return left_ticket;
	}

	public String getWork_day() {
		return work_day;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setLeft_ticket(String left_ticket) {
		this.left_ticket = left_ticket;
	}

	public void setWork_day(String work_day) {
		this.work_day = work_day;
	}
}
