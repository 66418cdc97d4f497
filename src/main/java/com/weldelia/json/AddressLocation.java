/*
 * Describes one address as six fields: detail and name text, province, city and district strings,
 * and a Baidu Maps LatLng position. Setters store whatever they are given, with no validation and
 * no check that the position agrees with the text fields.
 */
package com.weldelia.json;

import com.baidu.mapapi.model.LatLng;

public class AddressLocation {
    private String addressDetail;
    private String addressName;
    /**
     * Holds the LatLng object that was passed in. A caller that keeps its own reference to that
     * object and changes it also changes what getLatLng returns.
     */
    private LatLng latLng;
    private String province;
    private String city;
    private String district;
    
    public String getAddressDetail() {
        return addressDetail;
    }
    public String getAddressName() {
        return addressName;
    }
    public LatLng getLatLng() {
        return latLng;
    }
    public void setAddressDetail(String s) {
        addressDetail = s;
    }
    public void setAddressName(String s) {
        addressName = s;
    }
    public void setLatLng(LatLng s) {
        latLng = s;
    }
    public String getProvince() {
        return province;
    }
    public String getCity() {
        return city;
    }
    public String getDistrict() {
        return district;
    }
    public void setProvince(String s) {
        province = s;
    }
    public void setCity(String s) {
        city = s;
    }
    public void setDistrict(String s) {
        district = s;
    }

}
