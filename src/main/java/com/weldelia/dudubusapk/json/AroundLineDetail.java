/*
 * Bundles a line's AroundLinePoint entries with a remaining-ticket count, a date and a list of
 * time strings, all behind plain accessors.
 */
package com.weldelia.dudubusapk.json;

import java.util.List;

public class AroundLineDetail {

	private List<AroundLinePoint> basic;

	/** 余票数 */
	private String leftticket;

	private String date;

	/**
	 * Time strings kept as supplied; nothing here relates them to the entries in basic.
	 */
	private List<String> timeTmp;
	
	public List<AroundLinePoint> getBasic() {
		return basic;
	}

	public void setBasic(List<AroundLinePoint> basic) {
		this.basic = basic;
	}

	public String getLeftticket() {
		return leftticket;
	}

	public void setLeftticket(String leftticket) {
		this.leftticket = leftticket;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<String> getTimeTmp() {
		return timeTmp;
	}

	public void setTimeTmp(List<String> timeTmp) {
		this.timeTmp = timeTmp;
	}

}
