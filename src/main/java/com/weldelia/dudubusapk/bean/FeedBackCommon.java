/*
 * Line name and id pair with no result or info fields.
 */
package com.weldelia.dudubusapk.bean;

public class FeedBackCommon {
	public String line_name;//	线路名称
	public String line_id;//	线路id
}
