/*
 * Holds one stop on an airport line: coordinate id, site id, price, name and take_bus_type, all
 * kept as strings.
 */
package com.weldelia.json;

public class AirportLinePoint {
    private String coordinate_id;
    private String ltb_line_site_id;
    private String price;
    private String site_name;
    /**
     * This is the only field given an initial value. It starts as an empty string, so
     * getTake_bus_type does not return null when the setter was never called. Passing null to the
     * setter puts null back.
     */
    private String take_bus_type="";
    
    public String getCoordinate_id() {
        return coordinate_id;
    }
    public String getLtb_line_site_id() {
        return ltb_line_site_id;
    }
    public String getPrice() {
        return price;
    }
    public String getSite_name() {
        return site_name;
    }
    public String getTake_bus_type() {
        return take_bus_type;
    }

    public void setCoordinate_id(String s) {
        coordinate_id = s;
    }
    public void setLtb_line_site_id(String s) {
        ltb_line_site_id = s;
    }
    public void setPrice(String s) {
        price = s;
    }
    public void setSite_name(String s) {
        site_name = s;
    }
    public void setTake_bus_type(String s){
    	take_bus_type = s;
    }
}
