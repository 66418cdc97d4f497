/*
 * Stand-in for the Baidu Search SDK's BusLineSearchOption.
 */
package com.baidu.mapapi.search.busline;

public class BusLineSearchOption {
    public BusLineSearchOption city(String city) {
        return this;
    }

    public BusLineSearchOption uid(String uid) {
        return this;
    }
}
