/*
 * Stand-in for OverlayManager, the base of the route overlays that come with the Baidu Map SDK's
 * samples (not part of the SDK jar): adds its overlay options to a BaiduMap, takes them off again
 * and fits the map to them. The route hooks sit here, shared by the route overlays: a route line
 * is drawn as one polyline through all its steps' way points, with start and terminal markers
 * where a hook gives an icon.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap baiduMap;
    private final List<OverlayOptions> options = new ArrayList<>();
    private final List<Overlay> overlays = new ArrayList<>();
    private OverlayOptions startOption, terminalOption;
    private Marker startMarker, terminalMarker;
    private int nodeCount;

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public int getLineColor() {
        return 0;
    }

    /** Textures for the route line; the stand-in map draws none. */
    public List<BitmapDescriptor> getCustomTextureList() {
        return null;
    }

    /** Called with the node's index (0 the start) when a route marker is tapped. */
    public boolean onRouteNodeClick(int index) {
        return false;
    }

    public final void addToMap() {
        removeFromMap();
        List<OverlayOptions> wanted = getOverlayOptions();
        if (wanted != null) {
            for (OverlayOptions option : wanted) {
                Overlay overlay = baiduMap.addOverlay(option);
                options.add(option);
                overlays.add(overlay);
                if (option == startOption) {
                    startMarker = (Marker) overlay;
                } else if (option == terminalOption) {
                    terminalMarker = (Marker) overlay;
                }
            }
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
        options.clear();
        startMarker = terminalMarker = null;
    }

    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (OverlayOptions option : options) {
            if (option instanceof MarkerOptions) {
                builder.include(((MarkerOptions) option).getPosition());
            } else if (option instanceof PolylineOptions) {
                for (LatLng point : ((PolylineOptions) option).getPoints()) {
                    builder.include(point);
                }
            }
        }
        LatLngBounds bounds = builder.build();
        if (bounds != null) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker == startMarker) {
            return onRouteNodeClick(0);
        }
        return marker == terminalMarker && onRouteNodeClick(nodeCount - 1);
    }

    /** The options that draw a route line: its polyline, then start and terminal markers. */
    List<OverlayOptions> routeOptions(RouteLine<? extends RouteStep> line) {
        List<OverlayOptions> result = new ArrayList<>();
        startOption = terminalOption = null;
        List<LatLng> points = new ArrayList<>();
        if (line != null) {
            for (RouteStep step : line.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
            nodeCount = line.getAllStep().size() + 1;
        }
        if (points.size() < 2) {
            return result;
        }
        result.add(new PolylineOptions().points(points).color(getLineColor()));
        if (getStartMarker() != null) {
            startOption = new MarkerOptions().position(points.get(0)).icon(getStartMarker());
            result.add(startOption);
        }
        if (getTerminalMarker() != null) {
            terminalOption = new MarkerOptions().position(points.get(points.size() - 1)).icon(getTerminalMarker());
            result.add(terminalOption);
        }
        return result;
    }
}
