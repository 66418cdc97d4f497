/*
 * Stand-in for the Baidu Location SDK's LocationClient. There is no positioning device here: the
 * fix is the place given by the system property baidu.location ("lat,lng"), else the default
 * location of baidu/places.json, so that runs repeat. Fixes reach the listeners on the main looper,
 * again every scan span (1000 ms or more) until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps listeners and a started flag: start posts deliver, which reads a fresh fix each turn and
 * reposts itself while started, and stop removes the pending post.
 */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = currentFix();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
            if (started && option.scanSpan >= 1000) {
                handler.removeCallbacks(this);
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    static BDLocation currentFix() {
        JSONObject preset = PlaceList.defaultLocation();
        BDLocation fix = new BDLocation();
        fix.latitude = preset.optDouble("lat");
        fix.longitude = preset.optDouble("lng");
        String address = preset.optString("address");
        String setting = System.getProperty("baidu.location");
        // A malformed setting throws NumberFormatException here, and the setting moves only
        // latitude, longitude and address, so radius, direction and city stay at the preset's
        // values.
        if (setting != null && setting.contains(",")) {
            String[] parts = setting.split(",");
            fix.latitude = Double.parseDouble(parts[0].trim());
            fix.longitude = Double.parseDouble(parts[1].trim());
            address = PlaceList.nearest(new LatLng(fix.latitude, fix.longitude)).address;
        }
        fix.radius = (float) preset.optDouble("radius");
        fix.direction = (float) preset.optDouble("direction");
        fix.city = PlaceList.city();
        fix.addrStr = address;
        fix.address = new Address(address);
        return fix;
    }
}
