/*
 * Cancellation description text paired with a url string for a charter order.
 */
package com.weldelia.dudubusapk.bean;

public class CharterCancelInfo {
	
	public String cancel_desc;
	public String url;

}
