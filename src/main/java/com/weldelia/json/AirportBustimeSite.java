/*
 * Holds a single bus_time string and a single line_id string. AirportLeftTicket keeps a list of
 * these objects in start_time.
 */
package com.weldelia.json;

public class AirportBustimeSite {
    
    private String bus_time;
    private String line_id;
    public String getBus_time() {
        return bus_time;
    }
    public String getLine_id() {
        return line_id;
    }
    public void setBus_time(String s) {
        bus_time = s;
    }
    public void setLine_id(String s) {
        line_id = s;
    }

}
