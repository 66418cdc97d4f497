/*
 * Map screen for a line's stations, set up from the intent's lineID, startTime and isLineGone
 * extras. initMap centres the Baidu map on the last saved coordinates, starts high-accuracy
 * location updates every 5000 ms and creates the geocoder and route searcher; a driving route
 * result is drawn as a green polyline plus a route overlay. onCreate then starts LoadStationsTask,
 * and the locate button starts LocateTask. Tapping a titled marker shows its title in an info
 * window and tapping the map hides it. The MapView follows the activity's pause, resume and
 * destroy, and onDestroy also stops location and frees both searchers.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine.DrivingStep;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.weldelia.adapter.StationAdapter;
import com.weldelia.json.LinePath;
import com.weldelia.json.Location;
import com.weldelia.json.StationLocation;
import com.weldelia.utils.CityLocator;
import com.weldelia.views.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * @description 站点定位页面
 */
public class StationLocatedActivity extends LtbBaseActivity implements
		OnClickListener, OnMapClickListener, OnMarkerClickListener,
		OnGetGeoCoderResultListener, OnGetRoutePlanResultListener {

	private MapStatusUpdate mapStatusUpdate;
	private StationLogoutReceiver logoutReceiver = new StationLogoutReceiver(
			this);
	private List<BitmapDescriptor> markerIcons = new ArrayList<BitmapDescriptor>();
	/**
	 * Read from the "isLineGone" extra with default 0; a value of 1 hides the bottom panel and
	 * retitles the screen.
	 */
	private int lineGoneFlag = 0;
	String lineId = "", startTime = "";

	private MapView mapView = null;
	BaiduMap baiduMap = null;
	Marker selectedMarker = null;

	private LocationClient locationClient = null;
	private BDLocationListener locationListener = new StationLocationListener(
			this);

	private GeoCoder geoCoder;
	RoutePlanSearch routeSearch;

	int locationMode = 1;
	private HashMap<String, LatLng> stationLatLngs;

    RouteLine routeLine = null;
	OverlayManager overlayManager = null;
	private InfoWindow infoWindow;
	private TextView hintView = null;

	private TextView titleView;
	private LinearLayout backLayout;
	ArrayList<String> stationNames;
	ArrayList<StationLocation> stationLocations;
	HorizontalListView stationList;
	StationAdapter stationAdapter;
	private LinearLayout bottomPanel;
	TextView locateButton;

	TextView firstInfoView, secondInfoView, thirdInfoView;

	int selectedIndex;

	Activity activity;
	private String city;
	Location location;
	LinePath linePath;

	private void initViews() {
		Intent intent = this.getIntent();
		if (null != intent) {
			// getStringExtra returns null when the extra is absent, so lineId and startTime can
			// end up null despite their empty defaults.
			lineId = intent.getStringExtra("lineID");
			startTime = intent.getStringExtra("startTime");
			lineGoneFlag = intent.getIntExtra("isLineGone", 0);
		}

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("定位");

		locateButton = (TextView) findViewById(R.id.locateButton);
		locateButton.setOnClickListener(this);

		stationList = (HorizontalListView) findViewById(R.id.stationList);

		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(this);

		firstInfoView = (TextView) findViewById(R.id.firstInfo);
		secondInfoView = (TextView) findViewById(R.id.secondInfo);
		thirdInfoView = (TextView) findViewById(R.id.thirdInfo);

		bottomPanel = (LinearLayout) findViewById(R.id.bottomPanel);

		// Only exactly 1 triggers the station-map-only layout; any other value keeps the panel.
		if (lineGoneFlag == 1) {
			bottomPanel.setVisibility(View.GONE);
			titleView.setText("站点地图");
		}

	}

	private void moveTo(LatLng latLng) {
		// Animates to the point at zoom level 18, the same level initMap sets.
		mapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(latLng).zoom(18)
						.build());
		baiduMap.animateMapStatus(mapStatusUpdate);
	}

	private void initMap() {
		mapView = (MapView) findViewById(R.id.bdmapView);
		mapView.removeViewAt(2);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);

		baiduMap.setOnMapClickListener(this);
		baiduMap.setOnMarkerClickListener(this);

		SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		String latitude = sp.getString("latitude", "");
		String longitude = sp.getString("longitude", "");

		// The saved coordinates are stored as strings; the map is only recentred when both are
		// present, and a non-numeric value would make Double.valueOf throw.
		if (!"".equals(latitude) && !"".equals(longitude)) {

			double curLatitude = Double.valueOf(latitude).doubleValue();
			double curLongitude = Double.valueOf(longitude).doubleValue();
			moveTo(new LatLng(curLatitude, curLongitude));

		}

		MyLocationConfiguration config = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null);
		baiduMap.setMyLocationConfigeration(config);
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));

		// Start locating
		locationClient = new LocationClient(this.getApplicationContext()); // 声明LocationClient类
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		// bd09ll is Baidu's coordinate system, matching what the map draws, so fixes can be shown
		// without conversion.
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
		option.setOpenGps(true);
		option.setProdName("DuduBus");
		locationClient.setLocOption(option);

		// The listener is registered before start so the first fix is not missed.
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		locationClient.start();

		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);

		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);
		CityLocator locator=new CityLocator();
		city = locator.getCity(this);

		// Created here, before onCreate starts LoadStationsTask, so the station collections
		// already exist when that task runs.
		stationNames = new ArrayList<String>();
		stationLocations = new ArrayList<StationLocation>();
		stationLatLngs = new HashMap<String, LatLng>();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayout:
			finish();
			break;

		case R.id.locateButton:
			// The label changes before LocateTask starts, so the tap shows immediate feedback
			// while it runs.
			locateButton.setText("定位中...");
			new LocateTask(this).execute();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK has to be initialised before setContentView inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_stationlocations);
		activity = this;
		initViews();
		initMap();
		// Started only after initViews and initMap, so the intent extras, baiduMap and the station
		// collections are all set by then.
		new LoadStationsTask(this).execute();
		// 注册注销意图过滤器
		IntentFilter logoutFilter = new IntentFilter();
		logoutFilter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, logoutFilter);
	}

	@Override
	protected void onDestroy() {
		// The logout receiver registered in onCreate is released here; then the map, location
		// client and search objects are freed.
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
		// The map view and the SDK objects created in initMap are released only after
		// super.onDestroy.
		mapView.onDestroy();
		locationClient.stop();
		geoCoder.destroy();
		routeSearch.destroy();
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {

		// A null result or any error code is logged and toasted, and nothing is drawn.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Log.e("StationLocatedActivity", "onGetDrivingRouteResult 查询百度地图失败");
			Toast.makeText(StationLocatedActivity.this, "查询百度地图失败",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Only the first returned route line is used.
		DrivingRouteLine drivingRouteLine = result.getRouteLines().get(0);
		DrivingRouteOverlay drivingRouteOverlay = new RouteOverlay(this,
				baiduMap);
		List<LatLng> points = new ArrayList<LatLng>();
		// Flattens the waypoints of every step, in step order, into one point list for the
		// polyline.
		for (DrivingStep step : drivingRouteLine.getAllStep()) {
			for (LatLng point : step.getWayPoints()) {
				points.add(point);
			}
		}

		PolylineOptions polylineOptions = new PolylineOptions().points(points)
				.color(0xAA01B468).width(12);

		baiduMap.addOverlay(polylineOptions);
		drivingRouteOverlay.setData(drivingRouteLine);
		drivingRouteOverlay.addToMap();
		// Moves the camera so the whole route fits on screen.
		drivingRouteOverlay.zoomToSpan();

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

	}

	@Override
	public void onMapClick(LatLng point) {
		baiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		// Returning false leaves POI taps unhandled here.
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		TextView tv = new TextView(getApplicationContext());
		tv.setPadding(20, 10, 20, 15);
		tv.setGravity(Gravity.CENTER);

		LatLng ll = marker.getPosition();
		String station = marker.getTitle();

		// A marker with no position or an empty title hides any open info window instead of
		// showing a blank one.
		if (null != ll && null != station && !"".equals(station)) {
			tv.setBackgroundResource(R.drawable.popup);
			tv.setTextColor(0xff000000);
			tv.setText(station);
			// Shown 20 pixels above the marker's position, using the TextView styled above.
			infoWindow = new InfoWindow(tv, ll, -20);
			baiduMap.showInfoWindow(infoWindow);
		} else {
			baiduMap.hideInfoWindow();
		}

		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

}
