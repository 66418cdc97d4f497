/*
 * Holds two ArrayLists of Line, named open and unopen. Setters keep the list passed in, and both
 * fields stay null until set, so callers should check for null before iterating.
 */
package com.weldelia.json;

import java.util.ArrayList;

public class LBSObject {
	private ArrayList<Line> open;
	private ArrayList<Line> unopen;

	
	
	public ArrayList<Line> getOpen() {
		return open;
	}

	public ArrayList<Line> getUnopen() {
		return unopen;
	}

	public void setOpen(ArrayList<Line> open) {
		this.open = open;
	}

	public void setUnopen(ArrayList<Line> unopen) {
		this.unopen = unopen;
	}
	

}
