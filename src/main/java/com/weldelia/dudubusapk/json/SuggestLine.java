/*
 * One suggested line: its id plus from and to sites, as public fields.
 */
package com.weldelia.dudubusapk.json;

public class SuggestLine {
	public String line_suggest_id;
	public String from_site;
	public String to_site;
}
