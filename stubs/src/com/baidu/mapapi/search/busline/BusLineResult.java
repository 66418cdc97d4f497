/*
 * Stand-in for the Baidu Search SDK's BusLineResult: one direction of a bus line, its stations in
 * riding order and one step from each station to the next; empty when none was found.
 */
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;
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
        BusStep(LatLng from, LatLng to) {
            super(from, to);
        }
    }

    PlaceList.BusLine line;

    public String getBusLineName() {
        return line == null ? null : line.name;
    }

    public String getUid() {
        return line == null ? null : line.uid;
    }

    /** Towards the last station, e.g. 会展中心方向. */
    public String getLineDirection() {
        return line == null ? null : line.stops.get(line.stops.size() - 1).getTitle() + "方向";
    }

    public Date getStartTime() {
        return line == null ? null : line.firstBus;
    }

    public Date getEndTime() {
        return line == null ? null : line.lastBus;
    }

    public float getBasePrice() {
        return line == null ? 0 : line.basePrice;
    }

    public float getMaxPrice() {
        return line == null ? 0 : line.maxPrice;
    }

    public List<BusStation> getStations() {
        List<BusStation> stations = new ArrayList<>();
        for (RouteNode stop : line == null ? new ArrayList<RouteNode>() : line.stops) {
            stations.add(new BusStation(stop.getTitle(), stop.getLocation()));
        }
        return stations;
    }

    public List<BusStep> getSteps() {
        List<BusStep> steps = new ArrayList<>();
        // Each step is a straight leg from one stop to the next, whereas the SDK's bus steps
        // follow the road between stations.
        for (int i = 1; line != null && i < line.stops.size(); i++) {
            steps.add(new BusStep(line.stops.get(i - 1).getLocation(), line.stops.get(i).getLocation()));
        }
        return steps;
    }
}
