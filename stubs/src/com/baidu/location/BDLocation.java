/*
 * Stand-in for the Baidu Location SDK's BDLocation: one fix as LocationClient delivers it.
 */
package com.baidu.location;

/**
 * Plain fields that LocationClient sets directly; only latitude and longitude also have public
 * setters.
 */
public class BDLocation {
    double latitude;
    double longitude;
    float radius;
    float direction;
    String city;
    String addrStr;
    Address address;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public Address getAddress() {
        return address;
    }
}
