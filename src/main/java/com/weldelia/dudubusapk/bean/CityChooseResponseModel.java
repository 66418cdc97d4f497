/*
 * Serializable city choice of id, display name and pinyin, with a fixed serialVersionUID.
 */
package com.weldelia.dudubusapk.bean;

import java.io.Serializable;

public class CityChooseResponseModel implements Serializable{
    private static final long serialVersionUID = 1L;
	public String cityID;
	public String cityName;
	public String pinyin;

}
