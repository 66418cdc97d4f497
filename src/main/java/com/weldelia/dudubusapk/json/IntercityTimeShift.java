/*
 * Holds one time choice for line queries: a display name and an id, set by the constructor.
 */
package com.weldelia.dudubusapk.json;

/**
 * 班线查询时间选择器
 * 
 *
 */
public class IntercityTimeShift {

	public String time_name;
	public String time_id;
	
	public IntercityTimeShift(String name,String id){
		this.time_name = name;
		this.time_id = id;
	}
}
