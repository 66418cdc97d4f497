/*
 * Pairs a total count, kept as a String, with an ArrayList of lines; the two are not checked
 * against each other.
 */
package com.weldelia.json;

import com.weldelia.dudubusapk.json.Line;

import java.util.ArrayList;

public class MoreLine {
	private String total;
	private ArrayList<Line> line;
	public String getTotal() {
		return total;
	}
	public ArrayList<Line> getLine() {
		return line;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setLine(ArrayList<Line> line) {
		this.line = line;
	}
	
}
