/*
 * Asks the server in the background for the current bus location on the host's line. On the main
 * thread it then replaces the bus marker and centers the map on it. Only a successful reading
 * schedules message 1 five seconds later through locateHandler, which starts the next task. A
 * failed or empty reading shows a toast and ends the polling chain.
 */
package com.weldelia.dudubusapk.activity;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.json.Location;
import com.weldelia.dudubusapk.network.ServerConnector;

import org.json.JSONObject;

/** 取线路车辆的当前位置并标在地图上, 成功后5秒再取 */
class StationLocateTask extends AsyncTask<Void, Void, LineResponseModel.LocationResponse> {
    private final StationLocatedActivity host;

    StationLocateTask(StationLocatedActivity host) {
        this.host = host;
    }

    @Override
    protected LineResponseModel.LocationResponse doInBackground(Void... params) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("line_id", host.lineId);
            jo.put("is_charter", "0");
            String json = new ServerConnector().postData("line/bus/location", jo.toString());
            return new Gson().fromJson(json, LineResponseModel.LocationResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(LineResponseModel.LocationResponse resp) {
        if (host.baiduMap == null) {
            return;
        }
        // The locate button text is reset on every result, whether or not it succeeded.
        host.locateView.setText("刷新定位");
        // Any result code other than "0000" is treated the same as having no data.
        Location data = resp == null || !"0000".equals(resp.getResult()) ? null : resp.getData();
        if (data == null || data.getBus_lat() == null || "".equals(data.getBus_lat())
                || data.getBus_lng() == null || "".equals(data.getBus_lng())) {
            Toast.makeText(host, "暂未获取到车辆位置", Toast.LENGTH_SHORT).show();
            return;
        }
        host.location = data;
        LatLng latLng = new LatLng(Double.valueOf(data.getBus_lat()), Double.valueOf(data.getBus_lng()));
        // The previous marker is removed so the old position does not stay on the map.
        if (host.selectedMarker != null) {
            host.selectedMarker.remove();
        }
        host.selectedMarker = (Marker) host.baiduMap.addOverlay(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(host.getResources(), R.drawable.bus_location))));
        host.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        // The next poll is scheduled only after this one has finished and succeeded.
        host.locateHandler.sendEmptyMessageDelayed(1, 5000);
    }
}
