/*
 * Splits lines into two lists of Line, open and unopen; the getters return the stored list itself,
 * so a caller that changes it changes this object.
 */
package com.weldelia.dudubusapk.json;

import java.util.ArrayList;

public class LBSObject {
	private ArrayList<Line> open;

	public ArrayList<Line> getOpen() {
		return open;
	}

	public void setOpen(ArrayList<Line> open) {
		this.open = open;
	}

	public ArrayList<Line> getUnopen() {
		return unopen;
	}

	public void setUnopen(ArrayList<Line> unopen) {
		this.unopen = unopen;
	}

	private ArrayList<Line> unopen;
}
