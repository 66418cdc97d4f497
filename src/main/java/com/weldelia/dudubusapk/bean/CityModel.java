/*
 * BaseModel result and info plus a single can_query string payload.
 */
package com.weldelia.dudubusapk.bean;

public class CityModel extends BaseModel {
    public CityParam data;

    public class CityParam {
        public String can_query;
    }
}
