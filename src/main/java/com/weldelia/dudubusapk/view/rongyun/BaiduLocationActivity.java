/*
 * Shows a Baidu map screen in one of two modes, chosen from the launching intent. With a
 * "location" extra it shows that point read-only, with its reverse-geocoded address and navigation
 * to it. Without one, the user picks a place to send: a one-shot location fix centers the map, and
 * each time the map stops moving a paged nearby-POI search runs around the center. The chosen
 * latitude, longitude, name and static-map URL go back through setResult, either from the send
 * button or forwarded from AddressLocationActivity.
 */
package com.weldelia.dudubusapk.view.rongyun;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.activity.AddressLocationActivity;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.BitmapUtil;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.rongyun.adapter.PoiInfoAdapter;

import io.rong.message.LocationMessage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the POI search listener and the list's refresh/load-more listener, so search
 * results and paging requests both return to this instance.
 */
public class BaiduLocationActivity extends LtbBaseActivity implements OnGetPoiSearchResultListener, XListView.IXListViewListener {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right_btn_name)
    TextView tvRightBtnName;
    @Bind(R.id.ll_right_btn_name)
    LinearLayout llRightBtnName;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.ll_input_search)
    LinearLayout llInputSearch;

    private PoiInfoAdapter adapter;
    private LocationClient locationClient;
    BaiduMap baiduMap;
    private List<PoiInfo> poiList;
    MapView mapView;
    /**
     * Last device fix. It stays null until the first location callback, so the locate button
     * requests a new fix instead of moving the map.
     */
    private LatLng currentLatLng;
    /**
     * Point the screen centers on: the shared location in view mode, otherwise the map center or
     * the tapped POI. Every nearby search, refresh and load-more uses it.
     */
    private LatLng targetLatLng;
    private PoiSearch poiSearch;

    private Context context;
    private ImageView centerMarker;
    /**
     * The single overlay marker. In pick mode it is replaced on each fix and moved to the map
     * center when panning stops.
     */
    private Marker marker;

    private String currentAddress = "";
    /**
     * The selected place that the send button returns. An empty name or a zero coordinate makes
     * the button fall back to the first POI.
     */
    private String locationName = "";
    private double latitude;
    private double longitude;
    boolean autoCenter = true;
    private LocationMessage locationMessage;
    private String addressText;
    private GeoCoder geoCoder = null;

    @Bind(R.id.tv_location_name)
    TextView tvLocationName;

    @Bind(R.id.tv_location_detail)
    TextView tvLocationDetail;

    @Bind(R.id.ll_location_detail)
    LinearLayout llLocationDetail;

    @Bind(R.id.iv_navigation)
    ImageView ivNavigation;

    @Bind(R.id.iv_location_btn)
    ImageView ivLocationBtn;

    /**
     * Scale applied to the shifted coordinates inside the sine and cosine terms of bdToGcj.
     */
    private static double offsetFactor = 52.35987755982988;

    private XListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The map SDK must be initialized before setContentView inflates the layout that contains
        // the MapView.
        SDKInitializer.initialize(MyApplication.getAppContext());
        setContentView(R.layout.activity_rong_map_location);
        // Binding must come before initMap and setupListeners, because both read the bound views.
        ButterKnife.bind(this);
        context = this;
        initMap();
        setupListeners();
        // Runs last, so a targetLatLng already set by setupListeners in view mode is kept instead
        // of replaced by the map center.
        initPoiList();
    }


    /**
     * Sets up the list and the map (zoom 17, my-location layer on), starts the first location
     * request, and creates the POI searcher whose answers come back to onGetPoiResult.
     */
    private void initMap() {
        listView = (XListView) findViewById(R.id.mymapListView);
        // Load-more is always enabled here; onLoadMore decides whether another page is actually
        // fetched.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mapView = (MapView) findViewById(R.id.bmapView);
        centerMarker = (ImageView) findViewById(R.id.iv_mid_marker);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(17);
        baiduMap.setMapStatus(mapStatusUpdate);
        baiduMap.setMyLocationEnabled(true);
        //声明LocationClient类
        startLocation();
        //获取PoiSearch类对象
        poiSearch = PoiSearch.newInstance();
        //容许结果监听，
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    /**
     * Picks the mode from the intent extras and then attaches every click handler. The mode setup
     * sits in one try, so a failure there is only logged and the click listeners below are still
     * attached.
     */
    private void setupListeners() {
        try {
            if (getIntent().hasExtra("location")) {
                locationMessage = getIntent().getParcelableExtra("location");
            }
            if (getIntent().hasExtra("address")) {
                addressText = getIntent().getStringExtra("address");
            }
            // View mode: hides the list and search box, shows the address panel and locate button,
            // centers the map at zoom 16 on the shared point with a fixed, non-draggable marker,
            // then reverse-geocodes that point.
            if (locationMessage != null) {
                viewOnly = true;
                title.setText("查看位置");
                tvRightBtnName.setText("");
                tvLocationName.setText(addressText);
                listView.setVisibility(View.GONE);
                llInputSearch.setVisibility(View.GONE);
                llLocationDetail.setVisibility(View.VISIBLE);
                ivLocationBtn.setVisibility(View.VISIBLE);
                targetLatLng = new LatLng(locationMessage.getLat(), locationMessage.getLng());
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(targetLatLng, 16);
                baiduMap.animateMapStatus(mapStatusUpdate);
                Bitmap bitmap = BitmapUtil.getScaledBitmap(context, R.drawable.im_map_maker_loc, 75, 50);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                MarkerOptions markerOptions = new MarkerOptions().position(targetLatLng).icon(bitmapDescriptor).zIndex(9)
                        .animateType(MarkerOptions.MarkerAnimateType.grow).period(200).draggable(false);
                marker = (Marker) baiduMap.addOverlay(markerOptions);

                // Created lazily here and again in onResume, whichever runs first; the listener
                // writes the address into tvLocationDetail.
                if (geoCoder == null) {
                    geoCoder = GeoCoder.newInstance();
                    geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
                }
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(targetLatLng));


            } else { //分享地理位置界面
                // Pick mode: the fixed center pin marks the choice, and the send button returns
                // it.
                centerMarker.setVisibility(View.VISIBLE);
                tvRightBtnName.setText("发送");
                title.setText("选择位置");
                baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                    @Override
                    public void onMapStatusChangeStart(MapStatus mapStatus) {

                    }

                    @Override
                    public void onMapStatusChange(MapStatus mapStatus) {

                    }

                    // Runs only when panning or zooming ends. Page 0 makes onGetPoiResult clear
                    // the list and reselect the first POI around the new center.
                    @Override
                    public void onMapStatusChangeFinish(MapStatus mapStatus) {
                        if (marker != null) {
                            marker.setPosition(mapStatus.target);
                        }
                        targetLatLng = mapStatus.target;
                        pageIndex = 0;
                        searchNearbyPois(mapStatus.target);
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.error("", e.toString());
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        llRightBtnName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If nothing usable is selected, falls back to the first POI; with an empty list
                // the tap does nothing.
                if (TextUtils.isEmpty(locationName) || latitude == 0 || longitude == 0) {
                    if (poiList.isEmpty()) {
                        return;
                    }
                    useFirstPoi();
                }
                // Longitude comes before latitude in this URL, e.g. lat 39.9 and lng 116.4 give
                // center=116.4,39.9, with a marker at the same point and zoom 17.
                String uri = "http://api.map.baidu.com/staticimage?width=300&height=200&center=" + longitude + "," + latitude + "&zoom=17&markers=" + longitude + "," + latitude + "&markerStyles=m,A";
                setResult(Activity.RESULT_OK, new Intent()
                        .putExtra("latitude", latitude)
                        .putExtra("longitude", longitude)
                        .putExtra("address", locationName)
                        .putExtra("locuri", uri));
                finish();
            }
        });

        llInputSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, AddressLocationActivity.class);
                intent.putExtra("fromClass", BaiduLocationActivity.class.getSimpleName());
                // Request code 1; onActivityResult forwards whatever this search screen returns.
                startActivityForResult(intent, 1);
            }
        });


        ivNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Amap is tried first, then Baidu Map. An exception from the package checks or
                    // the launch shows a generic no-map toast.
                    if (MyApplication.getInstance().isPackageInstalled(context, "com.autonavi.minimap")) {
                        openAmapNavi(targetLatLng);
                    } else if (MyApplication.getInstance().isPackageInstalled(context, "com.baidu.BaiduMap")) {
                        startNavigation(targetLatLng, currentLatLng);
                    } else {
                        CustomToast2.makeText(context, "您的手机没有安装地图应用", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    CustomToast2.makeText(context, "您的手机没有可调用的地图应用", Toast.LENGTH_SHORT).show();
                }


            }
        });

        ivLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recenters on the last fix if there is one; otherwise it requests a new fix,
                // whose callback moves the map only in pick mode.
                if (currentLatLng != null) {
                    moveMapTo(currentLatLng);
                } else {
                    startLocation();
                }
            }
        });


    }

    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if (geoCodeResult != null && geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {

            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Only a successful result in view mode is shown, as the detail text under the
            // location name.
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                if (viewOnly) {
                    PoiInfo poi = new PoiInfo();
                    poi.address = reverseGeoCodeResult.getAddress();
                    tvLocationDetail.setText(poi.address);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Creates the geocoder in pick mode, where setupListeners does not create one.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        }
    }


    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    /**
     * Releases the map, geocoder and POI search. The location client is unregistered and stopped.
     */
    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }

        if (geoCoder != null) {
            geoCoder.destroy();
        }

        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }

        if (poiSearch != null) {
            poiSearch.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops location updates before finishing. Every key, including back, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (locationClient != null) {
                locationClient.stop();
            }
            finish();
        }
        return false;
    }


    /**
     * Unregisters and stops any earlier client before creating a new one, so only one client and
     * one registration are live. configureLocation must run before start.
     */
    private void startLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        locationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
        locationClient.registerLocationListener(locationListener);
        configureLocation();
        locationClient.start();
    }

    public BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Ignores a null location or a fix that arrives with no map.
            if (location == null || mapView == null || baiduMap == null) {
                return;
            }

            currentAddress = location.getAddrStr();
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

            MyLocationData data = new MyLocationData.Builder()
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            baiduMap.setMyLocationData(data);


            // Only pick mode moves the map, replaces the marker and searches; view mode updates
            // just the my-location dot.
            if (!viewOnly) {
                targetLatLng = currentLatLng;
                Bitmap bitmap = BitmapUtil.getScaledBitmap(context, R.drawable.point_white, 4, 4);

                moveMapTo(targetLatLng);

                // The old marker is removed first, so only one marker marks the device fix.
                if (marker != null) {
                    marker.remove();
                }
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                MarkerOptions markerOptions = new MarkerOptions().position(currentLatLng).icon(bitmapDescriptor).zIndex(9).draggable(true);
                marker = (Marker) baiduMap.addOverlay(markerOptions);

                //搜索附近地点
                searchNearbyPois(targetLatLng);
            }

            //只定位一次
            if (locationClient != null) {
                // Stopping here overrides the 5000 ms scan span set in configureLocation, so each
                // startLocation call yields a single fix.
                locationClient.stop();
            }
        }
    };


    /**
     * 移动到某处
     */
    private void moveMapTo(LatLng targetLatLng) {
        // Uses zoom 20, closer than the 17 set at start and the 16 used in view mode.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(targetLatLng, 20);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * Precondition: poiList is non-empty, otherwise get(0) throws. Both callers check this first.
     */
    private void useFirstPoi() {
        locationName = poiList.get(0).name;
        latitude = poiList.get(0).location.latitude;
        longitude = poiList.get(0).location.longitude;
    }

    private void configureLocation() {
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setOpenGps(true);
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll coordinates match the map, so bdToGcj is needed only when a point is handed to
        // Amap.
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(5000);
        locationOption.setIsNeedAddress(true);
        locationOption.setNeedDeviceDirect(true);
        locationClient.setLocOption(locationOption);
    }

    private void initPoiList() {
        poiList = new ArrayList<PoiInfo>();
        if (targetLatLng == null) {
            // In pick mode no target exists yet, so the current map center is used until a fix or
            // pan replaces it.
            targetLatLng = baiduMap.getMapStatus().target;
        }
        adapter = new PoiInfoAdapter(getLayoutInflater(), poiList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one from the list position to index the adapter, e.g. tapping position
                // 1 selects poiList entry 0.
                adapter.setSelectedIndex(position - 1);
                adapter.notifyDataSetChanged();
                // clear removes every overlay, including the marker.
                baiduMap.clear();
                PoiInfo poiInfo = (PoiInfo) adapter.getItem(position - 1);
                LatLng point = poiInfo.location;
                latitude = point.latitude;
                longitude = point.longitude;
                locationName = poiInfo.name;
                targetLatLng = new LatLng(point.latitude, point.longitude);
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(targetLatLng, 20);
                baiduMap.animateMapStatus(mapStatusUpdate);
            }
        });
    }


    /**
     * Requests page pageIndex (0-based) of up to 10 results within 500 m of latLng, nearest first.
     * The answer arrives later in onGetPoiResult, and onLoadMore compares against this page size
     * of 10.
     */
    private void searchNearbyPois(LatLng latLng) {
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        poiNearbySearchOption.keyword("房子")
                .location(latLng)
                .radius(500) //设置在centerPt点周围半径为radius米的圆形区域内搜索
                .pageNum(pageIndex)
                .pageCapacity(10)
                .sortType(PoiSortType.distance_from_near_to_far);
        poiSearch.searchNearby(poiNearbySearchOption);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned data, whatever the requestCode or resultCode, becomes this screen's result
        // under the send button's keys, with addressName renamed to address, and the screen
        // closes.
        if (data != null) {
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            String addressName = data.getStringExtra("addressName");
            String locuri = data.getStringExtra("locuri");
            setResult(Activity.RESULT_OK, new Intent()
                    .putExtra("latitude", latitude)
                    .putExtra("longitude", longitude)
                    .putExtra("address", addressName)
                    .putExtra("locuri", locuri));
            finish();
            LogUtil.error("地理位置333", "latitude=" + latitude + ",longitude=" + longitude + ",address=" + addressName+",uri="+locuri);
        }

    }


    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Both spinners stop and both flags clear before the result is checked, so a failed search
        // still unblocks refresh and load-more.
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }

        isRefreshing = false;
        isLoadingMore = false;

        // Only RESULT_NOT_FOUND is filtered out. Page 0 replaces the list and later pages append,
        // e.g. after pages 0 and 1 the list holds up to 20 entries.
        if (poiResult != null && poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            try {
                if (pageIndex == 0) {
                    poiList.clear();
                }
                if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                    poiList.addAll(poiResult.getAllPoi());
                    // A fresh first page makes its first POI the default choice and highlights it.
                    if (pageIndex == 0) {
                        adapter.setSelectedIndex(0);
                        useFirstPoi();
                    }
                }
                adapter.notifyDataSetChanged();
            } catch (RuntimeException r) {

            }

        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }


    /**
     * Opens Baidu Map walking navigation from the last fix to the target, setting each point only
     * when it is non-null. If the app is missing or unsupported, it shows a toast and also turns
     * off web navigation.
     */
    private void startNavigation(final LatLng endLatLng, final LatLng startLatLng) {
        NaviParaOption naviParaOption = new NaviParaOption();
        naviParaOption.startName(currentAddress);
        naviParaOption.endName(this.locationName);
        if (endLatLng != null) {
            naviParaOption.endPoint(endLatLng);
        }
        if (startLatLng != null) {
            naviParaOption.startPoint(startLatLng);
        }
        try {
            BaiduMapNavigation.openBaiduMapWalkNavi(naviParaOption, context);
        } catch (BaiduMapAppNotSupportNaviException | ActivityNotFoundException e) {
            CustomToast2.makeText(context, "您的手机没有安装百度地图", Toast.LENGTH_SHORT).show();
            BaiduMapNavigation.setSupportWebNavi(false);
        } catch (Exception e) {
            CustomToast2.makeText(context, "您的手机没有安装百度地图", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Launches Amap's navi scheme, limited to the Amap package, with the destination converted by
     * bdToGcj and locationName as the POI name.
     */
    private void openAmapNavi(LatLng destination) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=示例应用&poiname="
                    + locationName + "&lat=" + bdToGcj(destination).latitude + "&lon=" + bdToGcj(destination).longitude + "&dev=0&t=4"));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } catch (RuntimeException r) {
            CustomToast2.makeText(context, "您的手机没有安装高德地图", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Shifts the point by 0.0065 in longitude and 0.006 in latitude, converts to polar form,
     * perturbs the radius and angle with small sine and cosine terms, then converts back. E.g. lng
     * 116.4065 and lat 39.916 give x 116.4 and y 39.91 before the polar step. Latitude comes out
     * as z·sinθ and longitude as z·cosθ, each rounded.
     */
    private LatLng bdToGcj(LatLng bd) {
        double x = bd.longitude - 0.0065, y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * offsetFactor);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * offsetFactor);
        return new LatLng(roundDecimal(6, z * Math.sin(theta)), roundDecimal(6, z * Math.cos(theta)));
    }


    /**
     * Rounds half-up (mode 4) to six decimal places through BigDecimal, e.g. 39.90712351 becomes
     * 39.907124.
     */
    private double roundDecimal(int scale, double a) {
        return new BigDecimal(a)
                .setScale(6, 4)
                .doubleValue();
    }


    /**
     * isRefreshing starts true, so load-more stays blocked until the first search result arrives
     * and onGetPoiResult clears both flags.
     */
    private boolean isRefreshing = true;
    private boolean isLoadingMore = false;
    /**
     * Set by setupListeners when the intent carries a location, and read by the location and
     * geocoder callbacks.
     */
    private boolean viewOnly = false;

    /**
     * Resets to page 0 and searches again, unless a load-more is pending or there is no target; in
     * that case it only stops the spinner.
     */
    @Override
    public void onRefresh() {
        final int initialPage = 1;
        pageIndex = initialPage - 1;
        if (!isLoadingMore && targetLatLng != null) {
            isRefreshing = true;
            searchNearbyPois(targetLatLng);
        } else {
            if (listView != null) {
                listView.stopRefresh();
            }
        }
    }

    /**
     * 0-based page sent to the search; 0 means the result replaces the list instead of appending.
     */
    private int pageIndex = 0;

    @Override
    public void onLoadMore() {
        // Asks for the next page only when at least one full page of 10 is loaded, no refresh is
        // running and a target exists. Otherwise the load-more spinner is stopped.
        if (poiList.size() >= (10) && !isRefreshing && targetLatLng != null) {
            isLoadingMore = true;
            pageIndex++;         //表示第几页
            searchNearbyPois(targetLatLng);
        } else {
            if (listView != null) {
                listView.stopLoadMore();
            }
        }
    }
}
