/*
 * Lets the user pick a boarding point, a bus station, from a map and hands the chosen place back
 * to the screen that opened it. The map starts at the last location saved in shared preferences,
 * and the location client reports a fix every 5 seconds. A nearby search for bus stations around
 * currentLatLng fills addressList, which the adapter shares. Each new entry is then
 * reverse-geocoded one at a time, with geocodeIndex marking the next entry to fill. Before a new
 * search, pageIndex, geocodeIndex, the list and the selection are reset together. The search
 * button opens AddressSearchActivity with request code 0, and its result is repacked and returned.
 */
package com.weldelia.dudubusapk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiInfo.POITYPE;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.adapter.AddressListAdapter;
import com.weldelia.dudubusapk.json.AddressLocation;
import com.weldelia.dudubusapk.pulltorefresh.PullToRefreshListView;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点
 * @实现内容 从地图选择乘车点
 */
public class AddressLocationActivity extends LtbBaseActivity implements
		View.OnClickListener, OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {
	
	// 布局
	private LinearLayout backButtonLayout;
	private TextView titleView, searchButton;
	private ImageView locateButton;
	// 下拉列表
	private PullToRefreshListView refreshListView;
	private ListView listView;
	AddressListAdapter adapter;
	
	// 地图
	BaiduMap baiduMap = null;
	MapView mapView = null;
	private LocationClient locationClient;
	/**
	 * Created with this activity and registered with the location client in initMap.
	 */
	public LocationListener locationListener = new LocationListener(this);
	boolean followLocation = true;
	private LocationMode locationMode = LocationMode.NORMAL;
	private BitmapDescriptor customMarker = null;
	private MapStatusUpdate mapStatusUpdate = null;
	
	// 注销重登录receiver
	private LocationLogoutReceiver logoutReceiver = new LocationLogoutReceiver(this);
	
	// POI和逆地理编码搜索api
	private PoiSearch poiSearch = null;
	private GeoCoder geoCoder = null;
	
	/**
	 * Page number sent with each nearby search; set back to 0 whenever a new search centre is
	 * used.
	 */
	int pageIndex = 0;
	List<AddressLocation> addressList = new ArrayList<AddressLocation>();
	/**
	 * Centre of the nearby search: the saved location at start, later the map centre after
	 * reloadPoiList.
	 */
	LatLng currentLatLng;
	/**
	 * Index into addressList of the entry whose address detail is fetched next; entries before it
	 * already have their detail set.
	 */
	int geocodeIndex = 0;
	// 来自哪个页面
	private String fromClass = "";

	/**
	 * 初始化布局
	 */
	private void initViews() {
		// If the intent has no "fromClass" extra, fromClass becomes null rather than the empty
		// default.
		Intent intent = this.getIntent();
		if(intent != null) 
			fromClass = intent.getStringExtra("fromClass");
		
		titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText(R.string.address_location_title);
		backButtonLayout = (LinearLayout) findViewById(R.id.backButtonLayout);
		backButtonLayout.setOnClickListener(this);
		
		searchButton = (TextView) findViewById(R.id.addressSearch);
		searchButton.setOnClickListener(this);
		locateButton = (ImageView) findViewById(R.id.addressLocation);
		locateButton.setOnClickListener(this);
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.address_list_view);
		listView = refreshListView.getRefreshableView();
		// The adapter holds the same addressList instance, so changing the list and then calling
		// notifyDataSetChanged refreshes the rows.
		adapter = new AddressListAdapter(this, addressList, fromClass);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AddressItemClickListener(this));
		// 添加下拉事件监听器
		refreshListView.setOnRefreshListener(new AddressRefreshListener(this));
		// 添加滚动到底部事件监听器
		refreshListView.setOnLastItemVisibleListener(new AddressLastItemListener(this));
	}

	/**
	 * 使用百度地图sdk带动画效果移动地图
	 * @param latLng 目的地坐标点
	 */
	final void moveMapTo(final LatLng latLng) {
		// 传入缩放级别，设置地图中心点的地理坐标
		mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
				new MapStatus.Builder().target(latLng).zoom(18).build());
		// 移动到该位置
		this.baiduMap.animateMapStatus(mapStatusUpdate);
	}

	/**
	 * 初始化地图sdk
	 */
	private void initMap() {
		this.mapView = (MapView) this.findViewById(R.id.addressLocationMap);
		// Removes the MapView's child at index 2, so this depends on the SDK's child order.
		mapView.removeViewAt(2);
		this.baiduMap = mapView.getMap();
		
		SharedPreferences shared = getSharedPreferences("com.weldelia.dodobusapk", Activity.MODE_PRIVATE);
		String savedLatitude = shared.getString("latitude", "");
		String savedLongitude = shared.getString("longitude", "");
		// Both coordinates must be non-empty to use them; Double.valueOf throws
		// NumberFormatException if a stored string is not numeric.
		if(!"".equals(savedLatitude) && !"".equals(savedLongitude)) {
			double latitude = Double.valueOf(savedLatitude);
			double longitude = Double.valueOf(savedLongitude);
			currentLatLng = new LatLng(latitude, longitude);  
			moveMapTo(currentLatLng);
		}
		
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		
		baiduMap.setMyLocationEnabled(true);
		// Enables the my-location layer in NORMAL mode with direction shown; customMarker is null,
		// so the SDK's default marker is used.
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				locationMode, true, customMarker));
		
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		// 设置周期扫描定位时间
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// bd09ll gives lat/long in the SDK's own coordinate system; a 5000 ms scan span means the
		// listener gets a fix every 5 seconds until stop is called in onDestroy.
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		// 开始定位
		locationClient.start();
		
		this.baiduMap.setOnMapTouchListener(new MapTouchListener(this));
	}
	
	/**
	 * 地图拖动后重新搜索附近的公交车站
	 */
	final void reloadPoiList() {
		// Clears old stations at once so they are not shown while the new search is in flight.
		addressList.clear();
		adapter.notifyDataSetChanged();
		int mapWidth = mapView.getWidth();
		int mapHeight = mapView.getHeight();
		LogUtil.d("AddressLocationActivity", "mapWidth==" + mapWidth 
				+ ",mapHeight==" + mapHeight);
		// Uses the pixel at the centre of the map, for example (540, 450) on a 1080x900 map, and
		// the projection turns it into the new search centre.
		Point point = new Point(mapWidth/2, mapHeight/2);
		Projection projection = this.baiduMap.getProjection();
		// Before the map has a projection, the list stays cleared and no search is made.
		if(projection != null) {
			currentLatLng = projection.fromScreenLocation(point);
			LogUtil.d("AddressLocationActivity", "触摸维度==" 
					+ currentLatLng.latitude 
					+ ",触摸经度==" + currentLatLng.longitude);
			pageIndex = 0;
			geocodeIndex = 0;
			// -1 clears the adapter's selection, since old positions no longer match the new rows.
			adapter.setSelectedPosition(-1);
			this.searchNearbyPois();
		}
	}

	final void searchNearbyPois() {
		PoiNearbySearchOption option = new PoiNearbySearchOption();
		// Finds "bus" places within 500 m, 10 per page, nearest first; pageIndex 1 asks for
		// results 11 to 20.
		option.keyword("公交").location(currentLatLng)
			.radius(500)
			.pageNum(pageIndex)
			.pageCapacity(10)
			.sortType(PoiSortType.distance_from_near_to_far);
		LogUtil.d("AddressLocationActivity", "searchNearby pageIndex==" + pageIndex);
		// searchNearby only sends the request; results arrive later in onGetPoiResult.
		LogUtil.d("AddressLocationActivity", "搜索附近结果==" + poiSearch.searchNearby(option));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			case 0:
				// Request code 0 is the one used by the search button in onClick.
				if(resultCode == Activity.RESULT_OK && data != null) {
					String addressName = data.getStringExtra("addressName");
					String latitude = data.getStringExtra("latitude");
					String longitude = data.getStringExtra("longitude");
					String addressDetail = data.getStringExtra("addressDetail");
					Intent intent = new Intent();
					Bundle extras = new Bundle();
					// The search screen must return numeric latitude and longitude strings,
					// because Double.valueOf throws on null or bad input.
					extras.putDouble("latitude", Double.valueOf(latitude));
					extras.putDouble("longitude", Double.valueOf(longitude));
					extras.putString("addressName", addressName);
					extras.putString("addressDetail", addressDetail);
					intent.putExtras(extras);
					this.setResult(Activity.RESULT_OK, intent);
					// Finishing here closes the map picker as well, so the caller receives the
					// searched place directly.
					this.finish();
				}
				break;
			default:
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.backButtonLayout:this.finish();break;
			case R.id.addressSearch:
				Intent intent = new Intent();
				intent.setClass(this, AddressSearchActivity.class);
				startActivityForResult(intent, 0);
				break;
			case R.id.addressLocation:
				// Same reset as reloadPoiList, but it keeps currentLatLng and animates the map
				// back to it.
				this.addressList.clear();
				adapter.notifyDataSetChanged();
				this.geocodeIndex = 0;
				adapter.setSelectedPosition(-1);
				this.pageIndex = 0;
				this.searchNearbyPois();
				moveMapTo(this.currentLatLng);
				break;
			default:
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在使用SDK各组件之前初始化context信息，传入ApplicationContext
		SDKInitializer.initialize(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_address_location);
		
		this.initViews();
		this.initMap();
		// 注册广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		// Paired with unregisterReceiver in onDestroy; registering without unregistering leaks the
		// receiver.
		registerReceiver(logoutReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Releases the search, location and geocoder objects, and stops the periodic location
		// updates before the map is destroyed.
		poiSearch.destroy(); 
		// 退出时销毁定位
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		geoCoder.destroy();
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Forward geocode results are only logged; nothing in the list uses them.
		if(result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			LogUtil.d("AddressLocationActivity", "百度地图无法获取经纬度");
		} else {
			LogUtil.d("AddressLocationActivity", "纬度 = " + result.getLocation().latitude);
			LogUtil.d("AddressLocationActivity", "经度 = " + result.getLocation().longitude);
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		if(result != null) {
			LogUtil.d("AddressLocationActivity", "Poi结果==" + result.getTotalPoiNum());
		}
		// For a null or not-found result, only the refresh indicator is stopped and the list is
		// left as it is.
		if(result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			refreshListView.onRefreshComplete();
			return;
		}
		List<PoiInfo> poiInfos = result.getAllPoi();
		if(poiInfos != null && poiInfos.size() >= 0) {
			for(PoiInfo info: result.getAllPoi()) {
				// Only BUS_STATION entries are kept, and a name already in addressList, from this
				// page or an earlier one, is skipped.
				if(info.type == POITYPE.BUS_STATION) {
					LogUtil.d("AddressLocationActivity", "name==" + info.name + ",address==" 
							+ info.address + ",location==" + info.location);
					boolean exists = false;
					for(AddressLocation loc: addressList) {
						if(loc.getAddressName().equals(info.name))
							exists = true;
					}
					// continue also skips the notify and geocode steps below for this duplicate.
					if(exists)
						continue;
					
					AddressLocation location = new AddressLocation();
					location.setAddressName(info.name);
					location.setLatLng(info.location);
					addressList.add(location);
				}
				adapter.notifyDataSetChanged();
				// Starts the reverse-geocode chain only when it is idle at the newest entry: after
				// a reset, geocodeIndex 0 and the first station makes size 1, so 0 == 0 starts a
				// request; later stations give size 2, 3 and so on, and the chain in
				// onGetReverseGeoCodeResult reaches them instead.
				if(info.type == POITYPE.BUS_STATION && this.geocodeIndex == addressList.size() - 1) {
					LatLng latLng = addressList.get(this.geocodeIndex).getLatLng();
					if(latLng != null) {
						geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
					}
				}
			}
		}
		// Runs after every non-null, found result, so the pull-to-refresh indicator always stops.
		refreshListView.onRefreshComplete();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On failure geocodeIndex is not advanced and no further request is sent.
		if(result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			LogUtil.d("AddressLocationActivity", "百度地图无法获取具体地址");
		} else {
			// If a new search cleared the list while a request was in flight, size is not greater
			// than the index and the late result is dropped.
			if(this.addressList.size() > this.geocodeIndex) {
				addressList.get(this.geocodeIndex).setAddressDetail(result.getAddress());
				adapter.notifyDataSetChanged();
				// Moves to the next entry and requests it, so only one reverse geocode is pending
				// at a time.
				this.geocodeIndex++;
				if(this.addressList.size() > this.geocodeIndex) {
					LatLng latLng = addressList.get(this.geocodeIndex).getLatLng();
					geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
				}
			}
		}
	}

	@Override
	protected void onPause() {
		// The MapView must receive the activity's pause and resume calls so the map stops and
		// restarts rendering with the screen.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

}
