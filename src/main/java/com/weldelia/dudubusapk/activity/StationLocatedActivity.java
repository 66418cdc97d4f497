/*
 * Map screen for locating stations. onCreate initializes the Baidu map SDK before inflating the
 * layout. It reads the line ID, start time and isLineGone flag from the intent, then sets up the
 * map, a location client polling every 5 seconds, a geocoder and a route planner, and starts
 * StationLoadTask. A driving route result is drawn both as a polyline and as a route overlay.
 * Tapping a marker shows its title in an info window, and tapping the map hides it. The locate
 * button clears pending message 1 from locateHandler and runs StationLocateTask, and onDestroy
 * stops the location client and releases the map and search objects.
 */
package com.weldelia.dudubusapk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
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
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.view.adapter.StationListAdapter;
import com.weldelia.dudubusapk.json.LinePath;
import com.weldelia.dudubusapk.json.Location;
import com.weldelia.json.StationLocation;
import com.weldelia.dudubusapk.utils.CityUtil;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StationLocatedActivity extends LtbBaseActivity implements
		OnClickListener, OnMapClickListener, OnMarkerClickListener,
		OnGetGeoCoderResultListener, OnGetRoutePlanResultListener {

	/**
	 * Set to this in onCreate.
	 */
	Activity hostActivity;

	private TextView titleView;
	private LinearLayout backButton;

	private StationLogoutReceiver logoutReceiver = new StationLogoutReceiver(this);

	private List<BitmapDescriptor> markerIcons = new ArrayList<BitmapDescriptor>();

	LinePath linePath;
	String lineId = "";
	String startTime = "";

	TextView locateView;
	HorizontalListView lineListView;
	StationListAdapter adapter;
	int selectedIndex;

	TextView firstInfoView;
	TextView secondInfoView;
	TextView thirdInfoView;

	private LinearLayout bottomPanel;
	// 为1时不显示车线站点信息
	private int lineGoneFlag = 0;

	// 地图基本信息
	private MapView mapView = null;
	BaiduMap baiduMap = null;
	private MapStatusUpdate mapStatusUpdate;
	LatLng originLatLng;
	Marker selectedMarker = null;
	private InfoWindow infoWindow;
	private ImageView recenterButton;
	private LocationClient locationClient = null;
	private BDLocationListener locationListener = new StationLocationListener(
			this);
	Location location;

	// 路线规划
	RoutePlanSearch routePlanSearch;
	int mode = 1;
	RouteLine routeLine = null;
	OverlayManager routeOverlay = null;
	
	private TextView statusView = null;

	// 数据
	private HashMap<String, LatLng> stationLatLngs;
	ArrayList<String> stationNames;
	ArrayList<StationLocation> stations;
	private GeoCoder geoCoder;

	/**
	 * Message 1 is removed from this handler both when locate is tapped and in onDestroy.
	 */
	Handler locateHandler = new StationLocateHandler(this);
	
	private String cityName;
	
	/**
	 * 初始化界面视图
	 */
	private void initViews() {
		// 定位本站<ListView, 地图, 底部提示栏>
		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra returns null when an extra is absent, so the "" defaults above are
			// overwritten with null in that case.
			lineId = intent.getStringExtra("lineID");
			startTime = intent.getStringExtra("startTime");
			// A missing extra reads as 0, which keeps the bottom panel visible.
			lineGoneFlag = intent.getIntExtra("isLineGone", 0);
		}
		// 标题
		titleView = (TextView) findViewById(R.id.common_title_view);
		titleView.setText("定位");
		// 定位按钮
		locateView = (TextView) findViewById(R.id.station_locate_view);
		locateView.setOnClickListener(this);

		lineListView = (HorizontalListView) findViewById(R.id.station_line_list_view);

		backButton = (LinearLayout) findViewById(R.id.common_return_btn);
		backButton.setOnClickListener(this);

		firstInfoView = (TextView) findViewById(R.id.station_located_first_info_view);
		secondInfoView = (TextView) findViewById(R.id.station_located_second_info_view);
		thirdInfoView = (TextView) findViewById(R.id.station_located_third_info_view);

		bottomPanel = (LinearLayout) findViewById(R.id.station_located_bottom_ll);
		// 标志为1时不显示车线站点信息
		if (lineGoneFlag == 1) {
			// A flag of 1 hides the line info panel and changes the title to a plain station map.
			bottomPanel.setVisibility(View.GONE);
			titleView.setText("站点地图");
		}
		
		recenterButton = (ImageView) findViewById(R.id.recenter_button);
		recenterButton.setOnClickListener(this);
	}

	/**
	 * 定位中心
	 * 
	 * @param latLng
	 */
	private void animateToLocation(LatLng latLng) {
		// Builds a camera update centered on latLng at zoom 18.
		mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
				.target(latLng).zoom(18f).build());
		// baiduMap is null before initMap and after onDestroy, and then nothing is animated.
		if (baiduMap != null && mapStatusUpdate != null) {
			baiduMap.animateMapStatus(mapStatusUpdate);
		}
	}

	// 初始化地图资源
	private void initMap() {
		mapView = (MapView) findViewById(R.id.station_located_map_view);
		/**
		 * 移除MapView中索引为2的子视图
		 */
		mapView.removeViewAt(2);
		baiduMap = mapView.getMap();
		// 打开定位图层
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setOnMapClickListener(this);
		baiduMap.setOnMarkerClickListener(this);

		String latitudeStr = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE).getString("latitude",
				"");
		String longitudeStr = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE).getString("longitude",
				"");
		// Centers the map only when both stored coordinates are non-empty; Double.valueOf throws
		// NumberFormatException if either string is not numeric. For example, "39.9" and "116.4"
		// center the map on that point.
		if (!"".equals(latitudeStr) && !"".equals(longitudeStr)) {
			double latitudeDouble = Double.valueOf(latitudeStr);
			double longitudeDouble = Double.valueOf(longitudeStr);
			LatLng latLng = new LatLng(latitudeDouble, longitudeDouble);
			animateToLocation(latLng);
		}
		/**
		 * 普通定位模式，显示方向，使用默认定位图标
		 */
		MyLocationConfiguration locationConfiguration = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null);
		baiduMap.setMyLocationConfigeration(locationConfiguration);
		// Sets zoom 18 directly, which is the same level animateToLocation uses.
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18f));
		// 开启定位
		locationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5s
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向
		option.setOpenGps(true);
		option.setProdName("DuduBus");
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		// Location updates go to StationLocationListener, which was built with this activity.
		locationClient.start(); // 启动定位监听

		// 地理编码与路径规划搜索
		geoCoder = GeoCoder.newInstance();
		// This activity receives both geocoder and route results; only driving results have a
		// body, and the other callbacks are empty.
		geoCoder.setOnGetGeoCodeResultListener(this);
		routePlanSearch = RoutePlanSearch.newInstance();
		routePlanSearch.setOnGetRoutePlanResultListener(this);

		// 获取城市
		cityName = (new CityUtil()).getSavedCity(this);

		// 保存自己对应的listItem信息
		stationNames = new ArrayList<String>();
		// initMap runs before StationLoadTask is started in onCreate, so these collections already
		// exist when the task begins.
		stations = new ArrayList<StationLocation>();
		stationLatLngs = new HashMap<String, LatLng>();
	}

	/**
	 * 按键监听
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.common_return_btn:
			finish();
			break;
		// 定位本站
		case R.id.station_locate_view:
			// The label shows a "locating" text while the task runs.
			locateView.setText("定位中...");
			// 移除可能存在的消息
			locateHandler.removeMessages(1);
			// 启动异步任务
			new StationLocateTask(this).execute();
			break;
		case R.id.recenter_button:
			// Does nothing until originLatLng has been set.
			if (originLatLng != null) {
				LogUtil.log("StationLocatedActivity", "回到原点");
				animateToLocation(originLatLng);
			}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK must be initialized before setContentView inflates the MapView in the
		// layout.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_station_located);
		hostActivity = this;
		initViews();
		initMap();

		StationLoadTask task = new StationLoadTask(this);
		task.execute();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.package.ACTION_LOGOUT");
		// Unregistered in onDestroy.
		this.registerReceiver(logoutReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(logoutReceiver);
		super.onDestroy();
		// Drops any queued message 1 so that it is not delivered after teardown.
		locateHandler.removeMessages(1);
		mapView.onDestroy();
		locationClient.stop();
		geoCoder.destroy();
		routePlanSearch.destroy();
		// Setting these to null makes the null checks in animateToLocation, onMapClick,
		// onMarkerClick and the route callback skip map calls that arrive late.
		baiduMap = null;
		selectedMarker = null;
	}

	// 返回行车路线规划
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null or failed result shows a toast and draws nothing.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Log.e("StationLocatedActivity", "onGetDrivingRouteResult 查询百度地图失败");
			Toast.makeText(StationLocatedActivity.this,
					"查询百度地图失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the first route line of the result is used.
		DrivingRouteLine routeLine = result.getRouteLines().get(0);
		DrivingRouteOverlay drivingRouteOverlay = new StationDrivingOverlay(
				this, baiduMap);

		List<LatLng> drivingPoints = new ArrayList<LatLng>();
		// Flattens the waypoints of every step into one list, in step order.
		for (DrivingStep dStep : routeLine.getAllStep()) {
			for (LatLng latLng : dStep.getWayPoints()) {
				drivingPoints.add(latLng);
			}
		}
		PolylineOptions polylineOptions = new PolylineOptions()
				.points(drivingPoints).color(0xAA01B468).width(12);
		if (baiduMap != null) {
			baiduMap.addOverlay(polylineOptions);
		}

		drivingRouteOverlay.setData(routeLine);
		drivingRouteOverlay.addToMap();
		// zoomToSpan fits the camera to the route just added.
		drivingRouteOverlay.zoomToSpan();
	}

	// 返回地理编码结果
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		
	}

	// 反地理编码结果
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

	}

	// 屏幕上的任取一点的监听事件
	@Override
	public void onMapClick(LatLng point) {
		if (baiduMap != null) {
			baiduMap.hideInfoWindow();
		}
	}

	// 地图上点的监听事件
	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		// Returning false leaves POI taps unconsumed.
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// 生成一个TextView用于在地图中显示InfoWindow
		final TextView infoTextView = new TextView(
				getApplicationContext());
		infoTextView.setPadding(20, 10, 20, 15);
		infoTextView.setGravity(Gravity.CENTER);
		LatLng latLng = marker.getPosition();
		String text = marker.getTitle();

		// An info window is shown only when the marker has a position and a non-empty title; a
		// marker titled "" hides any window that is open.
		if ((latLng != null) && (text != null) && (!"".equals(text))) {
			infoTextView
					.setBackgroundResource(R.drawable.icon_infowindow);
			infoTextView.setTextColor(Color.BLACK);
			infoTextView.setText(text);
			// The y-offset of -20 is applied relative to the marker's point.
			infoWindow = new InfoWindow(infoTextView, latLng, -20);
			if (baiduMap != null) {
				baiduMap.showInfoWindow(infoWindow);
			}
		} else {
			if (baiduMap != null) {
				baiduMap.hideInfoWindow();
			}
		}
		// Returning false does not consume the marker click.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The MapView must receive the activity's pause and resume calls.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
}
