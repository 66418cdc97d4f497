/*
 * Lets the user pick a bus-stop address from a map. The map is centred on a saved position, and
 * nearby bus stations are searched around the map centre when the map is moved, or around
 * currentLatLng when relocate is tapped. Results go into the locations list shared with
 * AddressLocationAdapter. Reverse geocoding then fills in each station's street address one entry
 * at a time, with geocodeIndex marking the position. A pick made on the text-search screen is
 * passed back to this screen's caller, and this screen closes. locations, pageIndex, geocodeIndex
 * and the selected row are reset together before each fresh search.
 */
package com.weldelia.dodobusapk;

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
import com.weldelia.adapter.AddressLocationAdapter;
import com.weldelia.json.AddressLocation;
import com.weldelia.pulltorefresh.PullToRefreshListView;
import com.weldelia.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AddressLocationActivity extends LtbBaseActivity implements View.OnClickListener, 
																	OnGetGeoCoderResultListener, OnGetPoiSearchResultListener{
	private LocationClient locationClient;
	
	private LinearLayout backLayout;
	private TextView titleView;
	
	private TextView searchButton;
	
	private PullToRefreshListView refreshListView;
	private ListView listView;
	AddressLocationAdapter adapter;
	
	private ImageView locateButton;
	
	/**
	 * Registered for the logout broadcast in onCreate and unregistered in onDestroy.
	 */
	private LogoutReceiver2 logoutReceiver = new LogoutReceiver2(this);
	
	private PoiSearch poiSearch = null;
	private GeoCoder geoCoder = null;
	
	BaiduMap baiduMap = null;
	MapView mapView = null;
	public LocationListener locationListener = new LocationListener(this);
	boolean isFirstLocate = true;
	private LocationMode locationMode = LocationMode.NORMAL;
	private BitmapDescriptor markerIcon = null;
	
	private MapStatusUpdate mapStatusUpdate = null;
	
	/**
	 * Centre of nearby searches, set from the saved preferences in initMap and from the map centre
	 * in restartSearch; it stays null if neither has run.
	 */
	LatLng currentLatLng;
	
	/**
	 * Zero-based result page sent with each nearby search; reset to 0 for every fresh search.
	 */
	int pageIndex = 0;
	List<AddressLocation> locations = new ArrayList<AddressLocation>();
	
	/**
	 * Index in locations of the entry whose reverse geocode is pending; it advances by one per
	 * successful reverse geocode result.
	 */
	int geocodeIndex = 0;
		
	private String fromClass = "";
	
	private void initViews(){
		Intent i = getIntent();
		if(i != null){
			// getStringExtra returns null when the extra is absent, so fromClass can reach the
			// adapter as null.
			fromClass =  i.getStringExtra("fromClass");
		}
		
		titleView = (TextView)findViewById(R.id.title_name);
		titleView.setText(R.string.chooseAddrFromMap);
		backLayout = (LinearLayout)findViewById(R.id.title_back_layout);
		backLayout.setOnClickListener(this);
	
		searchButton = (TextView)findViewById(R.id.address_search_button);
		searchButton.setOnClickListener(this);
		
		locateButton = (ImageView)findViewById(R.id.location_relocate_img_view);
		locateButton.setOnClickListener(this);
		
		refreshListView = (PullToRefreshListView)findViewById(R.id.address_location_list);
		listView = refreshListView.getRefreshableView();
		// The adapter is built on this activity's own locations list, so clearing or adding
		// entries only needs notifyDataSetChanged.
		adapter = new AddressLocationAdapter(this,locations,fromClass);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LocationItemClickListener(this));
		refreshListView.setOnRefreshListener(new LocationRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new LocationLastItemListener(this));
	}
	
	/**
	 * Animates the map to centre on latlng at zoom 18, keeping the built update in
	 * mapStatusUpdate.
	 */
	final void moveMapTo(LatLng latlng){	
		mapStatusUpdate  = MapStatusUpdateFactory.newMapStatus(
							new  MapStatus.Builder().target(latlng).zoom(18).build());
		baiduMap.animateMapStatus(mapStatusUpdate);
	}
	
	private void initMap(){
		mapView = (MapView)findViewById(R.id.location_map_view);
		mapView.removeViewAt(2);
		baiduMap = mapView.getMap();
		
		SharedPreferences settings = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
			String latitude = settings.getString("latitude", "");		
			String longitude = settings.getString("longitude", "");		
			// Coordinates are saved as strings and both must be present. Otherwise the map keeps
			// its default view and currentLatLng stays null. Non-numeric text makes Double.valueOf
			// throw NumberFormatException.
			if(!"".equals(latitude) && !"".equals(longitude)){
				double lat = Double.valueOf(latitude);
				double lon = Double.valueOf(longitude);
				currentLatLng = new LatLng(lat,lon);
				moveMapTo(currentLatLng);
			}
		
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);		
		
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setMyLocationConfigeration(
			    new MyLocationConfiguration(locationMode, true, markerIcon));
		
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A 5000 ms scan span asks for a fix every five seconds, so locationListener is called
		// repeatedly rather than once.
		option.setScanSpan(5000); 
		locationClient.setLocOption(option);
		locationClient.start();
		
		baiduMap.setOnMapTouchListener(new MapTouchListener(this));
	}
	
	/**
	 * Rebuilds the list for the point at the centre of the map view. For example, a 1080x800 view
	 * gives screen point (540, 400), which the projection turns into currentLatLng before page 0
	 * is requested.
	 */
	final void restartSearch(){
		locations.clear();
		adapter.notifyDataSetChanged();
		int mapWidth = mapView.getWidth();
		int mapHeight = mapView.getHeight();
		Logger.log("AddressLocationActivity", "mapWidth=="+mapWidth+",mapHeight=="+mapHeight);
		Point point = new Point(mapWidth/2,mapHeight/2);
		Projection projection = baiduMap.getProjection();
		
		// If the projection is not yet available, the list stays cleared and no search is sent.
		if(projection != null){
			currentLatLng = projection.fromScreenLocation(point);
			Logger.log("AddressLocationActivity","触摸维度=="+currentLatLng.latitude+",触摸经度=="+currentLatLng.longitude);
			
			pageIndex = 0;
			geocodeIndex = 0;
			// -1 clears the highlighted row, so no old selection indexes into the new list.
			adapter.setSelectedPosition(-1);
			searchNearby();
		}
	}
	
	/**
	 * Requests one page of up to 10 POIs matching the keyword within 500 m of currentLatLng,
	 * nearest first. The answer arrives asynchronously in onGetPoiResult, and the returned boolean
	 * only says whether the request was issued.
	 */
	final void searchNearby(){
		PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
		poiNearbySearchOption = poiNearbySearchOption.keyword("公交")
									.location(currentLatLng)
									.radius(500)
									.pageNum(pageIndex)
									.pageCapacity(10)
									.sortType(PoiSortType.distance_from_near_to_far);
		Logger.log("AddressLocationActivity", "searchNearby pageIndex=="+pageIndex);
		boolean result = poiSearch.searchNearby(poiNearbySearchOption);
		Logger.log("AddressLocationActivity", "搜索附近结果=="+result);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 0 is the AddressSearchActivity launch in onClick. Its string coordinates,
		// which must be numeric, are converted to doubles and returned with both names to this
		// screen's caller, and then this screen finishes.
		switch(requestCode){
            case(0):
            	if(resultCode == RESULT_OK && data != null){
            		String addressName = data.getStringExtra("addressName");
            		String latitude = data.getStringExtra("latitude");
            		String longitude = data.getStringExtra("longitude");
            		String addressDetail = data.getStringExtra("addressDetail");
                	Intent i = new Intent();
            		Bundle bundle = new Bundle();
            		bundle.putDouble("latitude", Double.valueOf(latitude));
            		bundle.putDouble("longitude", Double.valueOf(longitude));
            		bundle.putString("addressName", addressName);
            		bundle.putString("addressDetail", addressDetail);
            		i.putExtras(bundle);
            		setResult(Activity.RESULT_OK, i);
            		finish();
	            }        
	            break; 		
		}
    }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case(R.id.title_back_layout):
				finish();				
				break;
			case(R.id.address_search_button):{
				Intent i = new Intent();
				i.setClass(this, AddressSearchActivity.class);
				startActivityForResult(i,0);					
			}
				break;
			// Relocate resets paging, geocoding and selection, then searches around the existing
			// currentLatLng and animates the map there. Unlike restartSearch, it does not read the
			// map centre.
			case(R.id.location_relocate_img_view):
				locations.clear();
				adapter.notifyDataSetChanged();
				
				geocodeIndex = 0;
				adapter.setSelectedPosition(-1);
				pageIndex = 0;
				searchNearby();	
				moveMapTo(currentLatLng);
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK must be initialised before setContentView inflates the MapView in the
		// layout.
		SDKInitializer.initialize(getApplicationContext());
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_address_location);
		initViews();
		initMap();
		// add logout receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		// Releases the searchers, stops periodic location updates and the map, and unregisters the
		// receiver added in onCreate.
		poiSearch.destroy();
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
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Logger.log("AddressLocationActivity", "百度地图无法获取经纬度");
			return;
		}

		Logger.log("AddressLocationActivity", "纬度 = "+result.getLocation().latitude);
		Logger.log("AddressLocationActivity", "经度 = "+result.getLocation().longitude);		
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult results) {		
	}

	@Override
	public void onGetPoiResult(PoiResult results) {
		Logger.log("AddressLocationActivity", "Poi结果=="+results.getTotalPoiNum());
		// A not-found result only ends the pull-to-refresh spinner and leaves the list unchanged;
		// other error codes fall through to getAllPoi.
		if(results == null || results.error == SearchResult.ERRORNO.RESULT_NOT_FOUND){
			refreshListView.onRefreshComplete();
			return;
		}
		
		List<PoiInfo> poiList = results.getAllPoi();
		if(poiList == null || poiList.size() < 0){
			refreshListView.onRefreshComplete();
			return;
		}
		
		// Only bus-station POIs are kept. A station whose name is already in locations is skipped,
		// so a later page adds no same-named duplicates.
		for(PoiInfo poi : poiList){
			if(poi.type == POITYPE.BUS_STATION){
				Logger.log("AddressLocationActivity", "name=="+poi.name+",address=="+poi.address+",location=="+poi.location);			
				boolean existed = false;
				for(AddressLocation l : locations){
					if(l.getAddressName().equals(poi.name)){
						existed = true;
						continue;
					}
				}
				
				if(existed)
					continue;
				
				AddressLocation addressLocation = new AddressLocation();
				addressLocation.setAddressName(poi.name);
				addressLocation.setLatLng(poi.location);
				locations.add(addressLocation);
			}
			
			adapter.notifyDataSetChanged();
			
			// Geocoding is started here only when geocodeIndex points at the last list entry. For
			// example, the first station added to an empty list gives index 0 and size 1, so a
			// request starts. The second station gives size 2, so it starts nothing, and later
			// entries are reached through the chain in onGetReverseGeoCodeResult.
			if(poi.type == POITYPE.BUS_STATION && geocodeIndex == locations.size() - 1) {
				LatLng l = locations.get(geocodeIndex).getLatLng();
				if(l != null){
					geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
					.location(l));
				}
			}
		}
		
		refreshListView.onRefreshComplete();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On failure a toast is shown and no further reverse geocode request is sent from here.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			Logger.log("AddressLocationActivity", "百度地图无法获取具体地址");
			return;
		}
		
		// Fills the pending entry, advances geocodeIndex and requests the next entry, so addresses
		// resolve strictly one at a time in list order. The size check ignores a result that
		// arrives after the list was cleared.
		if(locations.size() > geocodeIndex){
			locations.get(geocodeIndex).setAddressDetail(result.getAddress());
			adapter.notifyDataSetChanged();
			geocodeIndex++;

			if(locations.size() > geocodeIndex) {
				LatLng l = locations.get(geocodeIndex).getLatLng();
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
				.location(l));
			}
		}
	}
	
	@Override
	protected void onPause() {
		// The MapView is given the activity's pause and resume, so the map follows the activity
		// lifecycle.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
}
