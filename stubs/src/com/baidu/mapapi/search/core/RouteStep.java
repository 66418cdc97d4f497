/*
 * Stand-in for the Baidu Search SDK's RouteStep: one leg of a route.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Arrays;
import java.util.List;

public class RouteStep {
    private int distance;
    private int duration;
    private List<LatLng> wayPoints;

    protected RouteStep() {
    }

    /** A straight leg, its length the great-circle distance; its duration is not known here. */
    protected RouteStep(LatLng from, LatLng to) {
        wayPoints = Arrays.asList(from, to);
        distance = (int) Math.round(DistanceUtil.getDistance(from, to));
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
