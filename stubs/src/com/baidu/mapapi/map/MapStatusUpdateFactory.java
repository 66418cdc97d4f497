/*
 * Stand-in for the Baidu Map SDK's MapStatusUpdateFactory. A bounds update centres the box and
 * picks the zoom at which it fits the given (else the map's) size.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * A bounds box 0.01° wide at the equator, over a 1000 px map, gives about 1.11 metres per pixel,
 * so zoom = 18 - log2(1.11) ≈ 17.85, clamped to 3..21.
 */
public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus(status.target != null ? status.target : current.target,
                        Float.isNaN(status.zoom) ? current.zoom : status.zoom,
                        status.targetScreen != null ? status.targetScreen : current.targetScreen);
            }
        };
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return newMapStatus(new MapStatus.Builder().target(target).build());
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return newMapStatus(new MapStatus.Builder().target(target).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return newMapStatus(new MapStatus.Builder().zoom(zoom).build());
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return newLatLngBounds(bounds, 0, 0);
    }

    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int mapWidth, int mapHeight) {
                LatLng center = bounds.getCenter();
                int w = width > 0 ? width : mapWidth, h = height > 0 ? height : mapHeight;
                double northSouth = (bounds.northeast.latitude - bounds.southwest.latitude) * Projection.METRES_PER_DEGREE;
                double eastWest = (bounds.northeast.longitude - bounds.southwest.longitude) * Projection.METRES_PER_DEGREE
                        * Math.cos(Math.toRadians(center.latitude));
                double metresPerPixel = Math.max(eastWest / Math.max(w, 1), northSouth / Math.max(h, 1));
                float zoom = metresPerPixel > 0
                        ? (float) Math.max(3, Math.min(21, 18 - Math.log(metresPerPixel) / Math.log(2))) : current.zoom;
                return new MapStatus(center, zoom, null);
            }
        };
    }
}
