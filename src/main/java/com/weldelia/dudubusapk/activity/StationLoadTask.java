/*
 * Loads a commute line's stations in the background, then fills the host's station lists on the
 * main thread. It adds a marker for each station that has coordinates and feeds the list view
 * through StationListAdapter. The task also acts as the list's click listener, using its own times
 * and latLngs lists, which stay index-aligned with host.stationNames. Located stations become
 * route nodes: the first and last are the ends of a driving search and the rest are pass-by
 * points.
 */
package com.weldelia.dudubusapk.activity;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.google.gson.Gson;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.json.LinePath;
import com.weldelia.dudubusapk.network.ServerConnector;
import com.weldelia.dudubusapk.view.adapter.StationListAdapter;
import com.weldelia.json.StationLocation;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 加载线路站点: 横向站点列表, 地图上的站点标记和行车路线 */
class StationLoadTask extends AsyncTask<Void, Void, LineResponseModel.StationMapResponse>
        implements AdapterView.OnItemClickListener {
    private final StationLocatedActivity host;
    /**
     * Holds the bus time for each station, in the same order as host.stationNames; a missing time
     * is stored as an empty string.
     */
    private final List<String> times = new ArrayList<String>();
    /**
     * Holds one entry per station, null where the station has no coordinates, so positions match
     * the list view.
     */
    private final List<LatLng> latLngs = new ArrayList<LatLng>();

    StationLoadTask(StationLocatedActivity host) {
        this.host = host;
    }

    @Override
    protected LineResponseModel.StationMapResponse doInBackground(Void... params) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("line_id", host.lineId);
            String json = new ServerConnector().postData("line/commute/station_map", jo.toString());
            return new Gson().fromJson(json, LineResponseModel.StationMapResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(LineResponseModel.StationMapResponse resp) {
        // A null map means the map view is gone, so the result is dropped.
        if (host.baiduMap == null) {
            return;
        }
        if (resp == null || !"0000".equals(resp.getResult()) || resp.data == null) {
            // With no response the fixed failure text is shown; otherwise the server's own info
            // message is used.
            Toast.makeText(host, resp == null ? "站点加载失败" : resp.getInfo(), Toast.LENGTH_SHORT).show();
            return;
        }
        List<PlanNode> passBy = new ArrayList<PlanNode>();
        for (LineResponseModel.StationMapResponse.StationMap site : resp.data) {
            StationLocation station = new StationLocation();
            station.setSite_name(site.getSite_name());
            station.setSite_lat(site.getSite_lat());
            station.setSite_lng(site.getSite_lng());
            host.stations.add(station);
            host.stationNames.add(site.getSite_name());
            times.add(site.getBus_time() == null ? "" : site.getBus_time());
            LatLng latLng = null;
            // A marker and a route node are created only when both coordinate strings are
            // non-empty.
            if (site.getSite_lat() != null && !"".equals(site.getSite_lat())
                    && site.getSite_lng() != null && !"".equals(site.getSite_lng())) {
                latLng = new LatLng(Double.valueOf(site.getSite_lat()), Double.valueOf(site.getSite_lng()));
                host.baiduMap.addOverlay(new MarkerOptions().position(latLng).title(site.getSite_name())
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(host.getResources(), R.drawable.pass))));
                passBy.add(PlanNode.withLocation(latLng));
            }
            latLngs.add(latLng);
        }
        host.linePath = new LinePath();
        host.linePath.setLine_coordinate(host.stations);
        host.adapter = new StationListAdapter(host, host.stationNames, times);
        host.lineListView.setAdapter(host.adapter);
        host.lineListView.setOnItemClickListener(this);
        // A route needs at least two located stations; four located stations give from = first, to
        // = fourth and two pass-by nodes.
        if (passBy.size() > 1) {
            PlanNode from = passBy.remove(0);
            PlanNode to = passBy.remove(passBy.size() - 1);
            host.routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(from).to(to).passBy(passBy));
        }
        if (!host.stations.isEmpty()) {
            // Calling the click handler directly with position 0 selects the first station; parent
            // and view are not used there.
            onItemClick(null, null, 0, 0);
        }
    }

    /** 选中站点: 底部显示站名, 到站时间和发车时间, 地图移到该站 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.selectedIndex = position;
        host.firstInfoView.setText(host.stationNames.get(position));
        host.secondInfoView.setText("到站时间：" + times.get(position));
        host.thirdInfoView.setText("发车时间：" + (host.startTime == null ? "" : host.startTime));
        // A station without coordinates still updates the text but leaves the map where it is.
        if (latLngs.get(position) != null && host.baiduMap != null) {
            host.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLngs.get(position)));
        }
    }
}
