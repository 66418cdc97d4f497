/*
 * Receives the device position from the Baidu location client and shows it as the map's
 * my-location dot, with the reported accuracy and a fixed direction of 100. Only the first fix is
 * saved as originLatLng and moves the map there; later fixes update the dot without moving the
 * map.
 */
package com.weldelia.dudubusapk.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/** 显示自己的位置; 首次定位时记下原点并移过去 */
class StationLocationListener implements BDLocationListener {
    private final StationLocatedActivity host;

    StationLocationListener(StationLocatedActivity host) {
        this.host = host;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // mapView销毁后不再处理
        if (location == null || host.baiduMap == null) {
            return;
        }
        host.baiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build());
        if (host.originLatLng == null) {
            host.originLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            host.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(host.originLatLng));
        }
    }
}
