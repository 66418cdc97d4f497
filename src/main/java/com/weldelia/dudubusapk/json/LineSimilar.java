/*
 * Holds one similar-line record as public strings: a similarity flag, the site ids and places at
 * both ends, apply and open status, and a line id.
 */
package com.weldelia.dudubusapk.json;

/**
 * 近似线结构体
 *
 */
public class LineSimilar {

	public String is_similar;
	public String from_site_id;
	public String to_site_id;
	public String from_place;
	public String to_place;
	public String apply_status;
	public String is_open;
	public String line_id;
	
}
