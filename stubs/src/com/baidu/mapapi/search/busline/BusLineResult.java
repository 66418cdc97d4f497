/*
 * Stand-in for the Baidu Search SDK's BusLineResult. The place list holds no bus lines, so every
 * result is RESULT_NOT_FOUND with no line, stations or steps.
 */
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusLineResult extends SearchResult {
    public static class BusStation extends RouteNode {
        public BusStation(String title, LatLng location) {
            super(title, location);
        }
    }

    public static class BusStep extends RouteStep {
    }

    public String getBusLineName() {
        return null;
    }

    public String getUid() {
        return null;
    }

    public String getLineDirection() {
        return null;
    }

    public Date getStartTime() {
        return null;
    }

    public Date getEndTime() {
        return null;
    }

    public float getBasePrice() {
        return 0;
    }

    public float getMaxPrice() {
        return 0;
    }

    public List<BusStation> getStations() {
        return new ArrayList<>();
    }

    public List<BusStep> getSteps() {
        return new ArrayList<>();
    }
}
