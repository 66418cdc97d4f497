/*
 * Stand-in for the Baidu Map SDK's Projection between screen pixels and points: a flat projection
 * around the map's centre, 2^(18 - zoom) metres to a pixel.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * At zoom 18 a pixel is one metre, 1/111319.49 of a degree north–south, and east–west that span is
 * divided by the cosine of the centre's latitude.
 */
public final class Projection {
    static final double METRES_PER_DEGREE = 111319.49;
    private final MapStatus status;
    private final int centreX, centreY;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        centreX = status.targetScreen != null ? status.targetScreen.x : width / 2;
        centreY = status.targetScreen != null ? status.targetScreen.y : height / 2;
    }

    private double degreesPerPixel() {
        return Math.pow(2, 18 - status.zoom) / METRES_PER_DEGREE;
    }

    private double cosLatitude() {
        return Math.cos(Math.toRadians(status.target.latitude));
    }

    public LatLng fromScreenLocation(Point point) {
        double d = degreesPerPixel();
        return new LatLng(status.target.latitude - (point.y - centreY) * d,
                status.target.longitude + (point.x - centreX) * d / cosLatitude());
    }

    public Point toScreenLocation(LatLng latLng) {
        double d = degreesPerPixel();
        return new Point((int) Math.round(centreX + (latLng.longitude - status.target.longitude) * cosLatitude() / d),
                (int) Math.round(centreY - (latLng.latitude - status.target.latitude) / d));
    }
}
