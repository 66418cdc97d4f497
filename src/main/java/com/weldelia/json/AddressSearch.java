/*
 * Pairs an address name with a Baidu Maps LatLng. It is a reduced form of AddressLocation, which
 * has both of these fields plus detail and region text.
 */
package com.weldelia.json;

import com.baidu.mapapi.model.LatLng;

public class AddressSearch {    
    private String addressName;
    private LatLng latLng;
    public String getAddressName() {
        return addressName;
    }
    public LatLng getLatLng() {
        return latLng;
    }
    public void setAddressName(String s) {
        addressName = s;
    }
    public void setLatLng(LatLng s) {
        latLng = s;
    }
}
