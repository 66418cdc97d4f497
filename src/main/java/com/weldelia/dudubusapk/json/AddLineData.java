/*
 * Carries a single line ID as a public field with no accessors.
 */
package com.weldelia.dudubusapk.json;

public class AddLineData {

	/** 线路ID */
	public String line_id;

}
