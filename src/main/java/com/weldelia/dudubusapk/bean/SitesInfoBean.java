/*
 * Serializable site record: id, name, type, site_lng and site_lat, plus nearby_desc, time, is_show
 * and street_view, all Strings.
 */
package com.weldelia.dudubusapk.bean;

import java.io.Serializable;

public class SitesInfoBean implements Serializable{

    public String id;

    public String name;

    public String type;

    public String site_lng;

    public String site_lat;

    public String nearby_desc;

    public String time;

    public String is_show;

    public String street_view;
}
