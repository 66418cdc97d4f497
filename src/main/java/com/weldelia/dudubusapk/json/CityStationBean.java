/*
 * Holds one station with an id and a name.
 */
package com.weldelia.dudubusapk.json;

/**
 * 城际出发地和到达地站点信息
 *
 */
public class CityStationBean {

	public String site_id;
	public String site_name;
	
	/**
	 * The constructor takes the name first and the id second, the reverse of the field order, so
	 * swapped arguments still compile.
	 */
	public CityStationBean(String name,String id){
		this.site_id=id;
		this.site_name=name;
	}
}
