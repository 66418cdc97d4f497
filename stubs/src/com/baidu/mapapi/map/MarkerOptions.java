/*
 * Stand-in for the Baidu Map SDK's MarkerOptions. Z order, dragging and the grow animation are
 * not drawn by the stand-in map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Each createOverlay copies into a new Marker, so repeated addOverlay calls give separate markers,
 * and the rotation is not carried over.
 */
public final class MarkerOptions extends OverlayOptions {
    public enum MarkerAnimateType {
        grow
    }

    private final Marker marker = new Marker();

    public MarkerOptions position(LatLng position) {
        marker.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        marker.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        marker.setAnchor(anchorX, anchorY);
        return this;
    }

    public MarkerOptions title(String title) {
        marker.title = title;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions period(int period) {
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType type) {
        return this;
    }

    public LatLng getPosition() {
        return marker.position;
    }

    @Override
    Overlay createOverlay() {
        Marker added = new Marker();
        added.position = marker.position;
        added.icon = marker.icon;
        added.setAnchor(marker.anchorX, marker.anchorY);
        added.title = marker.title;
        return added;
    }
}
