/*
 * Stand-in for the Baidu Search SDK's VehicleInfo: the bus or subway line of a transit step.
 */
package com.baidu.mapapi.search.core;

public class VehicleInfo {
    private String title;
    private String uid;
    private int passStationNum;

    public VehicleInfo(String title, String uid, int passStationNum) {
        this.title = title;
        this.uid = uid;
        this.passStationNum = passStationNum;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public int getPassStationNum() {
        return passStationNum;
    }
}
