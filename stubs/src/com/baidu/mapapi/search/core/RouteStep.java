/*
 * Stand-in for the Baidu Search SDK's RouteStep: one leg of a route.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Arrays;
import java.util.List;

public class RouteStep {
    protected int distance;
    protected int duration;
    protected List<LatLng> wayPoints;

    protected RouteStep() {
    }

    /** A straight leg, its length the great-circle distance; its duration is not known here. */
    protected RouteStep(LatLng from, LatLng to) {
        wayPoints = Arrays.asList(from, to);
        distance = (int) Math.round(DistanceUtil.getDistance(from, to));
    }

    /** A leg along the points, its length summed point to point, its duration that length at the speed. */
    protected RouteStep(List<LatLng> wayPoints, double metresPerSecond) {
        this.wayPoints = wayPoints;
        double length = 0;
        for (int i = 1; i < wayPoints.size(); i++) {
            length += DistanceUtil.getDistance(wayPoints.get(i - 1), wayPoints.get(i));
        }
        distance = (int) Math.round(length);
        duration = (int) Math.round(length / metresPerSecond);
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
