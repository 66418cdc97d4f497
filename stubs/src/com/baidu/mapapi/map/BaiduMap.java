/*
 * Stand-in for the Baidu Map SDK's BaiduMap. No map engine runs here: the map keeps its overlays,
 * status (centre and zoom) and info window, and MapView's touches reach its
 * listeners: a drag pans the centre, a tap hits the nearest marker within 48 px, else the map.
 * Status changes are reported on the main looper.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds overlays, status and listeners in memory: a status change takes effect at once, while
 * listeners hear of it later as one posted start, change and finish call.
 */
public class BaiduMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private static final int TAP_SLOP = 48;
    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status;
    private InfoWindow infoWindow;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapTouchListener touchListener;
    private float downX, downY, lastX, lastY;

    BaiduMap(MapView view) {
        this.view = view;
        JSONObject start = PlaceList.defaultLocation();
        status = new MapStatus(new LatLng(start.optDouble("lat"), start.optDouble("lng")), 12, null);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update.apply(status, view.getWidth(), view.getHeight()));
    }

    /**
     * Jumps straight to the new status, unlike the SDK, which animates the move.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    private void changeStatus(final MapStatus changed) {
        status = changed;
        view.requestLayout();
        final OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapStatusChangeStart(changed);
                    listener.onMapStatusChange(changed);
                    listener.onMapStatusChangeFinish(changed);
                }
            });
        }
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.addView(window.view);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    /**
     * Keeps nothing, like the traffic and buildings switches above and the two setters below, so
     * no own-location dot appears, unlike the SDK.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    /**
     * Runs the callback on the next main-looper turn rather than once tiles load, since nothing
     * loads here.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    void onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        Projection projection = getProjection();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                break;
            // A drag replaces the status without telling listeners, and only a release more than
            // 48 px from the press reports it, so a short drag both pans and taps.
            case MotionEvent.ACTION_MOVE:
                Point centre = projection.toScreenLocation(status.target);
                status = new MapStatus(projection.fromScreenLocation(new Point(
                        Math.round(centre.x - (event.getX() - lastX)), Math.round(centre.y - (event.getY() - lastY)))),
                        status.zoom, status.targetScreen);
                lastX = event.getX();
                lastY = event.getY();
                view.requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > TAP_SLOP) {
                    changeStatus(status);
                } else {
                    tap(projection, (int) event.getX(), (int) event.getY());
                }
                break;
            default:
                break;
        }
    }

    private void tap(Projection projection, int x, int y) {
        Marker hit = null;
        double best = TAP_SLOP;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).position != null) {
                Point p = projection.toScreenLocation(((Marker) overlay).position);
                double d = Math.hypot(p.x - x, p.y - y);
                if (d <= best) {
                    hit = (Marker) overlay;
                    best = d;
                }
            }
        }
        if (hit != null && markerClickListener != null) {
            markerClickListener.onMarkerClick(hit);
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }
}
