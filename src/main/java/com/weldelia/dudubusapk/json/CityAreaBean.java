/*
 * Holds one intercity area choice: a name, an id and a letter string, all set together by the
 * constructor.
 */
package com.weldelia.dudubusapk.json;

/**
 * 城际出发地和到达地数据源bean
 * 
 *
 */
public class CityAreaBean {

	public String area_name;
	public String area_id;
	public String all_letter;
	
	public CityAreaBean(String name,String id,String all){
		this.area_name = name;
		this.area_id = id;
		this.all_letter=all;
	}
}
