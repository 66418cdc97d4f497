package com.weldelia.dudubusapk.bean;

/**
 * Answer of the airport staff coupon check; "0000" means the staff number is valid.
 */
public class CheckAirportResponseModel {
    public String result;
    public String info;

    public String getResult() {
        return result;
    }
}
