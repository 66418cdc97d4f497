/*
 * Holds one site position as line id, latitude, longitude and name strings. To build a LatLng like
 * the one AddressLocation holds, a caller must parse site_lat and site_lng, and Double.parseDouble
 * throws on a null or malformed value.
 */
package com.weldelia.json;

public class Coordinate {
    private String ltb_line_id;
    /**
     * Latitude and longitude are kept as two separate strings. Nothing checks that either one is
     * set or that it falls in a valid range.
     */
    private String site_lat;
    private String site_lng;
    private String site_name;
    
    public String getLtb_line_id() {
        return ltb_line_id;
    }
    public String getSite_lat() {
        return site_lat;
    }
    public String getSite_lng() {
        return site_lng;
    }
    public String getSite_name() {
        return site_name;
    }

    public void setLtb_line_id(String s) {
        ltb_line_id = s;
    }
    public void setSite_lat(String s) {
        site_lat = s;
    }
    public void setSite_lng(String s) {
        site_lng = s;
    }
    public void setSite_name(String s) {
        site_name = s;
    }

}
