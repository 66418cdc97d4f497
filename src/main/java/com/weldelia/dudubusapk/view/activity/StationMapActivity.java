/*
 * Shows a line's stations or a charter trip's points on a Baidu map, draws a driving route through
 * them, and keeps a bus marker refreshed. onCreate reads the intent in initData, sets up the map,
 * the location client and the search objects in initMap, then starts bus polling through
 * loadStations. In the charter case the route is drawn at once from intent coordinates. Otherwise
 * requestStationMap fetches the stations and handleStationMapResponse fills the list and draws the
 * route. Each successful bus-location reply posts REFRESH_MSG to the handler, which calls
 * loadStations again after 5 seconds until the message is removed or polling stops.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.AddressInfo;
import com.weldelia.dudubusapk.bean.LineResponseModel.LocationResponse;
import com.weldelia.dudubusapk.bean.LineResponseModel.StationMapResponse;
import com.weldelia.dudubusapk.bean.LineResponseModel.StationMapResponse.StationMap;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.json.LinePath;
import com.weldelia.dudubusapk.json.Location;
import com.weldelia.dudubusapk.utils.BitmapUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.adapter.StationAdapter;
import com.weldelia.dudubusapk.view.widget.CalculateListHeight;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 站点位置地图
 * <br/>功能描述:站点位置地图界面
 */

public class StationMapActivity extends LtbBaseActivity implements View.OnClickListener,
        BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener,
        OnGetGeoCoderResultListener, OnGetRoutePlanResultListener {
    /**刷新*/
    private static final int REFRESH_MSG = 1;
    private static final String TAG = StationMapActivity.class.getSimpleName();
    private static final int currentLocationWidth = 70;
    private static final int currentLocationHeight = 70;
    /**
     * Static, so it is shared by every instance of this screen; initData reloads it on each
     * creation and LocationListener wraps it in a new descriptor on every location fix.
     */
    private static Bitmap currentLocationBitmap;
    private TextView titleView;
    private LinearLayout backLayout;
    private TextView toPositionView;
    private ImageView locateButton;
    private Activity activity;
    private FrameWaitDialog loadingDialog;
    /**线路ID*/
    private String lineId = "";
    /**
     * Station to open first; when it matches a site_id in the response, that station's info window
     * is shown and the route result centres on it instead of zooming to the whole route.
     */
    private String siteId;
    private String fromClass = "";

    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Holds the last update built by moveMapTo; it is only read inside that method.
     */
    private MapStatusUpdate mapStatusUpdate;
    /**
     * Set only by the first location fix in LocationListener, so the locate button and navigation
     * start point use that first position, not later fixes.
     */
    private LatLng currentLatLng;

    /**
     * Bus marker currently on the map; updateBusLocation removes it before adding the next one, so
     * at most one bus marker from this field stays visible.
     */
    private Marker busMarker;
    private LocationClient locationClient;
    private BDLocationListener locationListener;
    private GeoCoder geoCoder;
    private RoutePlanSearch routePlanSearch;
    private RouteNode endNode;
    private RouteNode startNode;
    RouteLine routeLine = null;
    OverlayManager routeOverlayManager = null;

    /**
     * Filled when the driving overlay asks for its start and terminal icons; onMarkerClick
     * compares a marker's icon to these objects to tell the first and last stops from the others.
     */
    private BitmapDescriptor startMarkerIcon;
    private BitmapDescriptor endMarkerIcon;

    /**
     * 1 until the first location fix arrives, then 0, so the map only jumps to the user's position
     * once.
     */
    private int firstLocateFlag = 1;
    /**
     * Last target passed to moveMapTo; 0 after a repeat has been nudged, so the next identical
     * request is treated as new.
     */
    private double lastTargetLat;
    private double lastTargetLng;
    private String currentAddress;
    private String stationName;
    private String busTime;
    private String streetImage;
    private String stationDesc;

    private LinearLayout lineStationsLayout;
    private TextView lineStationsText;
    private LinearLayout firstStationLayout;
    private TextView firstStationNameView;
    private TextView arrivedTimeView;
    private ListView stationListView;
    private StationAdapter stationAdapter;
    /**1:只显示首站，0:显示全部站点*/
    private int stationsExpanded = 1;

    private TextView popupStationNameView;
    private TextView popupStationTimeView;
    private TextView popupRealSceneButton;
    private TextView popupNavigationButton;
    private TextView popupStationDescView;
    private ImageView popupCloseButton;
    private View popupView = null;
    private List<BitmapDescriptor> customTextures = new ArrayList<>();

    /**
     * Shared with stationAdapter, so clearing and refilling it in place followed by
     * notifyDataSetChanged updates the list without a new adapter.
     */
    private List<StationMap> stations = new ArrayList<>();
    /**
     * Defaults are replaced in onCreate by dimension resources; every marker bitmap in this class
     * is scaled with these two values.
     */
    private int stationIconWidth = 90;
    private int stationIconHeight = 110;

    private Drawable upArrow;
    private Drawable downArrow;
    private PopupWindow realScenePopup;
    private View realSceneView = null;
    private ImageView realSceneImage;
    private TextView realSceneNameView;
    private TextView realSceneDescView;
    private ImageView realSceneCloseButton;
    private View blackMask;
    /**
     * Index of the station whose info window is open, or -1 for none; list and first-station
     * clicks skip showStation when the same index is chosen again.
     */
    private int selectedIndex = -1;
    /**
     * Index of the station matching siteId, or 0 when none matches; the first-station panel click
     * opens this index.
     */
    private int firstStationIndex = 0;

    //行驶轨迹
    private LatLng startLatLng = null;
    private LatLng endLatLng = null;
    /**
     * Charter points in order: start, each mid site, end. Mid site j sits at index j + 1, which
     * onMarkerClick relies on when matching markers.
     */
    private List<LatLng> pointLatLngs = new ArrayList<>();
    private List<String> pointNames = new ArrayList<>();
    /**
     * Only set in the charter branch; loadStations polls with it there instead of lineId.
     */
    private String charterOrderId = "";
    /**
     * Target of the currently shown info window; startNavigation uses it as the end point.
     */
    private LatLng stationLatLng;
    private LatLng firstStationLatLng;
    /**
     * Coordinates of the last station parsed as floats; they are kept apart from stationLatLng,
     * which is built from doubles.
     */
    private float stationLat = 0.0F;
    private float stationLng = 0.0F;

    //包车线路

    private ArrayList<AddressInfo> charterMidSites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Map SDK initialisation runs before setContentView inflates the layout holding the
        // MapView.
        SDKInitializer.initialize(getApplication());
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_station_map);
        activity = this;
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        // Converts the dimension resources to pixels; the cast drops the fraction, so 89.6 px
        // becomes 89.
        stationIconWidth = (int) getResources().getDimension(R.dimen.ic_map_station_width);
        stationIconHeight = (int) getResources().getDimension(R.dimen.ic_map_station_height);
        // Order matters: initData fills the intent fields and charter points that initMap uses to
        // draw a charter route, and loadStations needs lineId or charterOrderId from initData.
        initData();
        initMap();
        loadStations();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view gets the activity's resume, pause and destroy events forwarded so it can
        // manage its own rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 5-second polling loop first, so no queued REFRESH_MSG starts a new request
        // after the screen is gone.
        handler.removeMessages(REFRESH_MSG);
        mapView.onDestroy();
        locationClient.stop();

        geoCoder.destroy();
        routePlanSearch.destroy();
        // Later callbacks check baiduMap for null before touching the map, so clearing it here
        // makes late location or bus replies skip map work.
        baiduMap = null;
        busMarker = null;
    }

    /**
     *<br/>功能描述:初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            lineId = intent.getStringExtra("lineID");
            siteId = intent.getStringExtra("site_id");
            fromClass = intent.getStringExtra("fromClass");
            // Charter mode hides the station list and bottom panel and builds the points from
            // intent extras instead of requesting stations.
            if (fromClass != null && CharterOrderPaidActivity.class.getSimpleName().equals(fromClass)) {
               findViewById(R.id.stations).setVisibility(View.GONE);
                findViewById(R.id.llyt_mapbottom).setVisibility(View.GONE);
               String clatStart = intent.getStringExtra("startLat");
               String clngStart = intent.getStringExtra("startLng");
               String clatEnd = intent.getStringExtra("endLat");
               String clngEnd = intent.getStringExtra("endLng");
                charterMidSites = (ArrayList<AddressInfo>)intent.getSerializableExtra("char_mid_sites");
                charterOrderId = intent.getStringExtra("charterOrderId");
                // Points are only collected when the start coordinates are present; without them
                // pointLatLngs stays empty and no route is drawn. Non-numeric text in any of these
                // extras throws NumberFormatException from Double.valueOf.
                if (clatStart != null && !("").equals(clatStart) && clngStart != null &&
                        !("").equals(clngStart)) {
                    startLatLng = new LatLng(Double.valueOf(clatStart), Double.valueOf(clngStart));
                    pointLatLngs.add(startLatLng);
                    if (charterMidSites != null && charterMidSites.size() > 0) {
                        LogUtil.error(TAG, "mAddressInfoList size =" + charterMidSites.size());
                        for (int i = 0; i < charterMidSites.size(); i++) {
                            LatLng latLngMid = new LatLng(Double.valueOf(charterMidSites.get(i).lat),
                                    Double.valueOf(charterMidSites.get(i).lng));
                            pointLatLngs.add(latLngMid);
                        }
                    }
                    if (clatEnd != null && !("").equals(clatEnd) && clngEnd != null &&
                            !("").equals(clngEnd)) {
                        endLatLng = new LatLng(Double.valueOf(clatEnd), Double.valueOf(clngEnd));
                        pointLatLngs.add(endLatLng);
                    }
                }
                //途经地名称
                final String charStartPlace = intent.getStringExtra("startPlace");
                // Names are added in the same order as pointLatLngs, start, mid sites, end, so
                // index i names point i; the names are added even when coordinates were missing.
                pointNames.add(charStartPlace);
                if (charterMidSites != null && charterMidSites.size() > 0) {
                    for (int i = 0; i < charterMidSites.size(); i++) {
                        pointNames.add(charterMidSites.get(i).address);
                    }
                }
               final String charEndPlace = intent.getStringExtra("endPlace");
                pointNames.add(charEndPlace);
           }else {
                // Line mode: starts the station request, whose reply fills stations and draws the
                // route.
                requestStationMap();
            }
        }
        // Pre-scales the current-location icon to 70 by 70 so the location listener can reuse it
        // on every fix.
        currentLocationBitmap = BitmapUtil.loadScaledBitmap(activity,R.drawable.current_location,
                currentLocationWidth,currentLocationHeight);

        titleView= (TextView) findViewById(R.id.title);
        titleView.setText("站点地图");
        toPositionView = (TextView) findViewById(R.id.tv_toPosition);
        toPositionView.setOnClickListener(this);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        locateButton = (ImageView) findViewById(R.id.iv_to_located);
        locateButton.setOnClickListener(this);

        lineStationsLayout = (LinearLayout) findViewById(R.id.llyt_line_stations);
        lineStationsLayout.setOnClickListener(this);
        lineStationsText = (TextView) findViewById(R.id.tv_line_stations);
        firstStationLayout = (LinearLayout) findViewById(R.id.llyt_first_station);
        firstStationLayout.setOnClickListener(this);
        firstStationNameView = (TextView) findViewById(R.id.tv_first_station);
        arrivedTimeView = (TextView) findViewById(R.id.tv_arrived_time);

        stationListView = (ListView) findViewById(R.id.lv_station);
        stationAdapter = new StationAdapter(activity, stations);
        stationListView.setAdapter(stationAdapter);
        stationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-tapping the station that is already open does nothing; any other row opens
                // its info window and moves the map there.
                if (position != selectedIndex) {
                    selectedIndex = position;
                    showStation(position);
                }
            }
        });

        blackMask = findViewById(R.id.vi_black);

        Resources resources = getResources();
        upArrow = resources.getDrawable(R.drawable.stations_up);
        downArrow = resources.getDrawable(R.drawable.stations_down);
        // setCompoundDrawables uses a drawable's existing bounds, so both arrows need bounds
        // before the list toggle can show them.
        upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
        downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
    }

    /**
     *<br/>功能描述:请求巴士位置
     */
    private void loadStations() {
        // Polls only when there is a line ID or a charter order ID; with neither, no request is
        // made and the refresh loop never starts.
        if ((lineId != null && !"".equals(lineId))
                || (charterOrderId != null && !"".equals(charterOrderId))) {
            //包车
            if (fromClass != null && CharterOrderPaidActivity.class.getSimpleName().equals(fromClass)) {
                // Charter polling uses the order ID with the flag true; normal lines use the line
                // ID with false.
                ApiRequests.getBusLocation(busLocationCallback, charterOrderId, true);
            } else {
                //普通线路
                ApiRequests.getBusLocation(busLocationCallback, lineId, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout://返回按钮
                finish();
                break;
            case R.id.iv_to_located://回到原点
                if (currentLatLng != null) {
                    LogUtil.info(TAG, "回到原点");
                    // Zoom 18 matches the zoom set at map start, so returning to the user's
                    // position restores that level.
                    moveMapTo(currentLatLng, 18);
                }
                break;
            case R.id.tv_toPosition:
                //定位巴士位置
                toPositionView.setText("定位中...");
                // Removes any queued refresh before the manual request so the manual reply and a
                // pending timer do not run two polling loops.
                handler.removeMessages(REFRESH_MSG);
                loadStations();
                break;
            case R.id.iv_cancel_scene:
                realScenePopup.dismiss();
                break;
            case R.id.llyt_line_stations:
                // stationsExpanded toggles between 1 (first station panel only, down arrow) and 0
                // (full list, up arrow).
                if (stationsExpanded == 1) {
                    stationsExpanded = 0;
                    firstStationLayout.setVisibility(View.GONE);
                    stationListView.setVisibility(View.VISIBLE);
                    LogUtil.info(TAG, "显示所有站点");
                    lineStationsText.setCompoundDrawables(null, null, upArrow, null);
                } else if (stationsExpanded == 0) {
                    stationsExpanded = 1;
                    firstStationLayout.setVisibility(View.VISIBLE);
                    stationListView.setVisibility(View.GONE);
                    LogUtil.info(TAG, "显示一条站点");
                    lineStationsText.setCompoundDrawables(null, null, downArrow, null);
                }
                break;
            case R.id.llyt_first_station:
                // Opens the station chosen by siteId, or index 0, unless it is already the open
                // one.
                if (firstStationIndex != selectedIndex) {
                    selectedIndex = firstStationIndex;
                    showStation(firstStationIndex);
                }
                break;
            case R.id.iv_station_desc_close:
                if (baiduMap != null) {
                    baiduMap.hideInfoWindow();
                    selectedIndex = -1;
                }
                break;
            case R.id.tv_realscene: //弹出实景
                LogUtil.info(TAG,"弹出实景");
                // Shows the street image and description cached by the last showStation call.
                showRealScene();
                LogUtil.info(TAG,"弹出实景结束");
                break;
            case R.id.tv_navigation:
                startNavigation();
                break;
        }
    }

    /**
     *<br/>功能描述:初始化百度地图相关信息
     */
    private void initMap() {
        mapView = (MapView) findViewById(R.id.bmapView);
        mapView.removeViewAt(2);
        baiduMap = mapView.getMap();
        // My-location display is enabled here; LocationListener later feeds positions and replaces
        // this configuration with one using the custom icon.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMarkerClickListener(this);
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfigeration(configuration);
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(18);
        baiduMap.setMapStatus(update);
        locationClient = new LocationClient(getApplicationContext());
        locationListener = new LocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Requests a fix every 5000 ms in bd09ll coordinates, with address lookup so the listener
        // can fill currentAddress for navigation.
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setOpenGps(true);
        option.setProdName("DuduBus");
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener);
        locationClient.start();

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        // The charter route can be drawn right away because initData already filled pointLatLngs
        // and pointNames; drawRoutePlan needs routePlanSearch, created just above.
        if (fromClass != null && CharterOrderPaidActivity.class.getSimpleName().equals(fromClass)) {
            drawRoutePlan(pointLatLngs, pointNames);
        }
    }

    /**
     * Animates the map to latLng, using the given zoom, or keeping the current zoom when zoom is
     * 0. When the same point is asked for twice in a row, the target is shifted slightly so the
     * two requests differ.
     */
    private void moveMapTo(LatLng latLng, int zoom) {
        double currentLat = latLng.latitude;
        double currentLng = latLng.longitude;
        // Example: moving to (31.2, 121.5) stores it; a second call moves to (31.200001,
        // 121.500001) and clears the stored value; a third call is stored again unchanged.
        if (lastTargetLat == currentLat && lastTargetLng == currentLng) {
            latLng = new LatLng(currentLat + 0.000001, currentLng + 0.000001);
            lastTargetLat = 0;
            lastTargetLng = 0;
        } else {
            lastTargetLat = currentLat;
            lastTargetLng = currentLng;
        }
        MapStatus.Builder builder = new MapStatus.Builder().target(latLng);
        if (zoom != 0) {
            mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.zoom(zoom).build());
        } else {
            mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        }
        if (baiduMap != null && mapStatusUpdate != null) {
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // Uses only the first route line of a successful search; a failed or empty result shows a
        // toast and draws nothing.
        if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            DrivingRouteLine routeLine = drivingRouteResult.getRouteLines().get(0);
            DrivingRouteOverlay routeOverlay = new StationDrivingOverlay(baiduMap);
            List<LatLng> routeDatas = new ArrayList<>();
            // Flattens every step's waypoints into one point list for the polyline, drawn under
            // the overlay's own route.
            for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep()) {
                for (LatLng latLng : step.getWayPoints()) {
                    routeDatas.add(latLng);
                }
            }
            // The polyline is drawn only with 2 to 10000 points; outside that range neither the
            // polyline nor the overlay markers are added.
            if (routeDatas.size() >= 2 && routeDatas.size() <= 10000) {
                //定义折线的顶点
                OverlayOptions polylineOptions = new PolylineOptions().points(routeDatas)
                        .color(0xAA01B468).width(12);
                //在地图上画出折线
                if (baiduMap != null) {
                    baiduMap.addOverlay(polylineOptions);
                }
                routeOverlay.setData(routeLine);
                routeOverlay.addToMap();
                // Without a matched siteId the camera fits the whole route; with one it centres on
                // that station at zoom 18 after the route is drawn.
                if (siteId == null || "".equals(siteId) || firstStationLatLng == null) {
                    routeOverlay.zoomToSpan();
                } else {
                    moveMapTo(firstStationLatLng, 18);
                }
            }
        } else {
            Log.e(TAG,"onGetDrivingRouteResult 查询百度地图失败");
            CustomToast2.makeText(this,"查询百度地图失败",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map closes the info window and clears the selection, so the next list or
        // panel tap reopens it.
        if (baiduMap != null) {
            baiduMap.hideInfoWindow();
            selectedIndex = -1;
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps to the map's default handling.
        return false;
    }

    /**
     * Opens the info window for a tapped marker. Start and end markers are found by icon, charter
     * mid markers by exact coordinates, and line stations by title. The tap is always consumed.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Icon equality depends on the overlay having stored its descriptors in startMarkerIcon
        // and endMarkerIcon when it drew the route.
        if (marker.getIcon().equals(startMarkerIcon)) {
            if (fromClass != null && CharterOrderPaidActivity.class.getSimpleName().equals(fromClass)) {
                showCharterStation(0);
            } else {
            showStation(0);
            }
        } else if (marker.getIcon().equals(endMarkerIcon)) {
            if (fromClass != null && CharterOrderPaidActivity.class.getSimpleName().equals(fromClass)) {
                // The end marker maps to the last charter name; with 2 mid sites pointNames has 4
                // entries, so index 3 opens.
                showCharterStation(pointNames.size() - 1);
            } else {
                showStation(stations.size() - 1);
            }
        } else {
            if (fromClass != null && CharterOrderPaidActivity.class.getSimpleName().equals(fromClass)) {
                //包车中途点
                if (charterMidSites != null && charterMidSites.size() > 0) {
                    LatLng markerPosition = marker.getPosition();
                    for (int j = 0; j < charterMidSites.size(); j++) {
                        // Mid site j is compared with pointLatLngs[j + 1], since index 0 holds the
                        // start; with 3 mid sites, indices 1, 2 and 3 are checked. Coordinates
                        // must match exactly.
                        if (markerPosition != null && j + 1 < pointLatLngs.size()
                                && pointLatLngs.get(j + 1).latitude == markerPosition.latitude
                                && pointLatLngs.get(j + 1).longitude == markerPosition.longitude) {
                            showCharterStation(j + 1);
                            break;
                        }
                    }
                }
            } else {
                if (stations == null || stations.size() <= 0) {
                    return true;
                }
                // Only intermediate markers drawn in drawRoutePlan carry titles; the first station
                // whose site_name equals the title opens.
                String stationName = marker.getTitle();
                LogUtil.info(TAG, "站点名称=" + stationName);
                for (int i = 0; i < stations.size(); i++) {
                    StationMap stationMap = stations.get(i);
                    if (stationMap != null
                            && stationName != null
                            && stationName.equals(stationMap.getSite_name())) {
                        showStation(i);
                        break;
                    }
                }
            }
        }
        // Returning true marks the click as handled even when no station matched.
        return true;
    }

    /**
     * Starts Baidu Map navigation from the user's position and address to the open station. Points
     * are only set when known, so a missing location leaves the start point unset.
     */
    private void startNavigation() {
        NaviParaOption para = new NaviParaOption();
        para.startName(currentAddress);
        para.endName(stationName);
        if (currentLatLng != null) {
            para.startPoint(currentLatLng);
        }
        if (stationLatLng != null) {
            para.endPoint(stationLatLng);
        }
        // When the app cannot navigate, web navigation is allowed instead; a missing app also
        // shows a toast, and any other failure only shows the toast.
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            BaiduMapNavigation.setSupportWebNavi(true);
        } catch (ActivityNotFoundException e) {
            CustomToast2.makeText(this,"您的手机没有安装百度地图",Toast.LENGTH_SHORT).show();
            BaiduMapNavigation.setSupportWebNavi(true);
        } catch (Exception e) {
            CustomToast2.makeText(this,"您的手机没有安装百度地图",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示线路站点InfoWindow
     * @param index 站点下标
     */
    private void showStation(int index) {
        // The popup view is inflated once and reused for every station, so later calls only change
        // its texts and position.
        if (popupView == null) {
            LogUtil.error(TAG, "新建窗口");
            initPopupView();
        }
        // An index past the end, for example 5 with 5 stations, returns without changing the open
        // window.
        if (stations == null || stations.size() <= index) {
            return;
        }
        StationMap stationMap = stations.get(index);
        if (stationMap == null) {
            return;
        }
        // These values are cached in fields because showRealScene and startNavigation read them
        // after this call returns.
        stationName = stationMap.getSite_name();
        busTime = stationMap.getBus_time();
        streetImage = stationMap.getStreet_img();
        stationDesc = stationMap.getSite_desc();
        String clat = stationMap.getSite_lat();
        if (clat != null && !"".equals(clat)) {
            stationLat = Float.valueOf(clat);
        }
        String clng = stationMap.getSite_lng();
        if (clng != null && !"".equals(clng)) {
            stationLng = Float.valueOf(clng);
        }
        LogUtil.info(TAG, "stationName=" + stationName);
        //设置站点名称和公交到站时间
        popupStationNameView.setText(stationName);
        // Empty or null bus times hide the time line; the description only needs to be non-null to
        // show.
        if (busTime != null && !"".equals(busTime)) {
            popupStationTimeView.setText(busTime);
            popupStationTimeView.setVisibility(View.VISIBLE);
        } else {
            popupStationTimeView.setVisibility(View.GONE);
        }
        if (stationDesc != null) {
            popupStationDescView.setVisibility(View.VISIBLE);
            popupStationDescView.setText(stationDesc);
        } else {
            popupStationDescView.setVisibility(View.GONE);
        }
        //取展示站点对应的经度和纬度
        String clat1 = stationMap.getSite_lat();
        String clng1 = stationMap.getSite_lng();
        LogUtil.info(TAG, "点击的经纬度lat=" + clat1 + ",lng=" + clng1);
        // The literal text "null" is treated like a missing coordinate; in that case the window is
        // hidden and the map is not moved.
        if (!("").equals(clat1) && !("").equals(clng1) && clat1 != null && clng1 != null &&!("null").equals(clat1) && !("null").equals(clng1)) {
            double lat = Double.valueOf(clat1);
            double lng = Double.valueOf(clng1);
            stationLatLng = new LatLng(lat, lng);
            //显示站点InfoWindow
            if (stationLatLng != null && titleView != null && !("").equals(titleView)) {
                // The window is drawn above the point by a resource-defined pixel offset so it
                // sits over the station icon.
                int offset = (int)getResources().getDimension(R.dimen.ic_map_navi_top);
                InfoWindow mInfoWindow = new InfoWindow(popupView, stationLatLng, offset);
                if (baiduMap != null) {
                    baiduMap.showInfoWindow(mInfoWindow);
                }
            } else {
                if (baiduMap != null) {
                    baiduMap.hideInfoWindow();
                    selectedIndex = -1;
                }
            }
            // The map moves to the station whether or not the window was shown, provided the
            // coordinates parsed.
            moveMapTo(stationLatLng, 18);
        } else {
            if (baiduMap != null) {
                baiduMap.hideInfoWindow();
                selectedIndex = -1;
            }
        }
    }

    /**
     * 初始化站点InfoWindow视图
     */
    private void initPopupView() {
        // Inflates the station popup and routes its real-scene, navigation and close buttons to
        // onClick.
        popupView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_station, null);
        popupStationNameView = (TextView) popupView.findViewById(R.id.tv_station_name);
        popupStationTimeView = (TextView) popupView.findViewById(R.id.tv_station_time);
        popupRealSceneButton = (TextView) popupView.findViewById(R.id.tv_realscene);
        popupNavigationButton = (TextView) popupView.findViewById(R.id.tv_navigation);
        popupStationDescView = (TextView) popupView.findViewById(R.id.tv_station_desc);
        popupCloseButton = (ImageView) popupView.findViewById(R.id.iv_station_desc_close);
        popupRealSceneButton.setOnClickListener(this);
        popupNavigationButton.setOnClickListener(this);
        popupCloseButton.setOnClickListener(this);
    }


    /**
     * 显示包车站点地图InfoWindow
     * @param index 途经点下标
     */
    private void showCharterStation(int index) {
        // Charter variant of the popup: built once with the time line and real-scene button
        // hidden, leaving only the name and navigation.
        if (popupView == null) {
            popupView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_station, null);
            popupStationNameView = (TextView) popupView.findViewById(R.id.tv_station_name);
            popupView.findViewById(R.id.tv_station_time).setVisibility(View.GONE);
            popupView.findViewById(R.id.tv_realscene).setVisibility(View.GONE);
            popupNavigationButton = (TextView) popupView.findViewById(R.id.tv_navigation);
            popupNavigationButton.setOnClickListener(this);
        }
        // The index must be valid in both charter lists; a point without a name is centred on but
        // its window is hidden.
        if (pointNames == null || pointNames.size() <= index || pointLatLngs == null || pointLatLngs.size() <= index) {
            return;
       }
       stationLatLng = pointLatLngs.get(index);
        stationName = pointNames.get(index);
        //显示站点InfoWindow
        if (stationLatLng != null) {
            if (stationName != null && !"".equals(stationName)) {
                popupStationNameView.setText(stationName);
                int offset = (int)getResources().getDimension(R.dimen.ic_map_navi_top);
                InfoWindow mInfoWindow = new InfoWindow(popupView, stationLatLng, offset);
                if (baiduMap != null) {
                    baiduMap.showInfoWindow(mInfoWindow);
                }
            } else {
                if (baiduMap != null) {
                    baiduMap.hideInfoWindow();
                    selectedIndex = -1;
                }
            }
            moveMapTo(stationLatLng, 18);
        } else {
            if (baiduMap != null) {
                baiduMap.hideInfoWindow();
                selectedIndex = -1;
            }
        }
    }

    /**
     *<br/>功能描述:请求站点地图
     * <br/>
     */
    private void requestStationMap() {
        // Shows the wait dialog until stationMapCallback's reply or error dismisses it.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getStationMap(stationMapCallback,lineId);
    }

    /**
     *<br/>功能描述:处理站点地图响应
     * <br/>
     */
    ResponseCallback<StationMapResponse> stationMapCallback = new ResponseCallback<StationMapResponse>() {

        @Override
        public void onResponse(StationMapResponse stationMapResponse) {
            // Both success and error paths dismiss the wait dialog before acting on the result.
            handleStationMapCallback(stationMapResponse);
        }

        @Override
        public void onError(String error, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
        public void handleStationMapCallback(StationMapResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                // Only a result of "0000" is handled as success; any other result shows the
                // server's info text as a toast.
                if (response.getResult().equals("0000")) {
                    handleStationMapResponse(response);
                } else {
                    CustomToast2.makeText(activity, response.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     *<br/>功能描述:处理站点地图响应结果
     * <br/>
     * @param response 站点地图响应
     */
    private void handleStationMapResponse(StationMapResponse response) {
        // Replaces the station list in place, picks the station to highlight, fills the
        // first-station panel, and then draws the route through every station that has a name and
        // coordinates.
        List<StationMap> data = response.getData();
        stations.clear();
        stations.addAll(data);
        if (stations == null || stations.size() <= 0) {
            return ;
        }
        StationMap firstStation = stations.get(0);

        //根据站点ID找到对应站点和经纬度
        StationMap stationMap = firstStation;

        // Finds the first station whose site_id equals siteId, opens its window and records its
        // position for the route result; without a match the first station is used for the panel.
        if (siteId != null && !"".equals(siteId)) {
            for (int j = 0; j < stations.size(); j++) {
                StationMap station = stations.get(j);
                if (station != null && siteId.equals(station.getSite_id())) {
                    firstStationIndex = j;
                    stationMap = station;
                    showStation(firstStationIndex);
                    String clat = stationMap.getSite_lat();
                    if (clat != null && !"".equals(clat)) {
                        String clng = stationMap.getSite_lng();
                        if (clng != null && !"".equals(clng)) {
                            LatLng latLng = new LatLng(Double.valueOf(clat), Double.valueOf(clng));
                            if (latLng != null) {
                                firstStationLatLng = latLng;
                            }
                        }
                    }
                    break;
                }
            }
        }
        // The panel shows the chosen station, not always index 0, when siteId matched.
        stationName = stationMap.getSite_name();
        busTime = stationMap.getBus_time();
        streetImage = stationMap.getStreet_img();
        String clat = stationMap.getSite_lat();
        if (clat != null && !"".equals(clat)) {
            stationLat = Float.valueOf(clat);
        }
        String clng = stationMap.getSite_lng();
        if (clng != null && !"".equals(clng)) {
            stationLng = Float.valueOf(clng);
        }
        //设置始发站名称和公交到站时间
        firstStationNameView.setText(stationName);
        if (busTime != null && !"".equals(busTime)) {
            arrivedTimeView.setText(busTime);
        } else {
            // With no bus time the whole time row is hidden rather than left empty.
            findViewById(R.id.llyt_station_time).setVisibility(View.GONE);
        }

        //显示站点列表
        stationAdapter.notifyDataSetChanged();
        // Resizes the list after the data change; the last argument is passed straight to the
        // helper.
        CalculateListHeight.reCalculateListHeight(stationAdapter, stationListView, 5);
        //站点经纬度
        List<LatLng> stationLatLngs = new ArrayList<>();
        List<String> stationNames = new ArrayList<>();
        // Builds parallel coordinate and name lists, skipping stations without a name, latitude or
        // longitude, so index i in both refers to the same station.
        for (int i = 0; i < stations.size(); i++) {
            StationMap station = stations.get(i);
            if (station != null) {
                String stationName = station.getSite_name();
                if (stationName != null && !"".equals(stationName)) {
                    String clat2 = station.getSite_lat();
                    if (clat2 != null && !"".equals(clat2)) {
                        String clng2 = station.getSite_lng();
                        if (clng2 != null && !"".equals(clng2)) {
                            LatLng latLng2 = new LatLng(Double.valueOf(clat2), Double.valueOf(clng2));
                            if (latLng2 != null) {
                                stationLatLngs.add(latLng2);
                                stationNames.add(stationName);
                            }
                        }
                    }
                }
            }
        }
        LogUtil.info(TAG, "latLngs=" + stationLatLngs.toString() + ",names=" + stationNames.toString());
        // The route needs at least two of these stations; with fewer nothing is searched or drawn.
        drawRoutePlan(stationLatLngs,stationNames);
    }

    /**
     *<br/>功能描述:弹出实景
     * <br/>
     */
    private void showRealScene() {
        // The popup is created once and then reused; its image is three quarters of the screen
        // width, for example 810 px on a 1080 px screen.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        if (realScenePopup == null) {
            if (realSceneView == null) {
                realSceneView = getLayoutInflater().inflate(R.layout.dialog_real_scene, null);
                realSceneImage = (ImageView) realSceneView.findViewById(R.id.iv_real_scene);
                realSceneNameView = (TextView) realSceneView.findViewById(R.id.tv_real_scene);
                realSceneDescView = (TextView) realSceneView.findViewById(R.id.tv_real_scene_desc);
                realSceneCloseButton = (ImageView) realSceneView.findViewById(R.id.iv_cancel_scene);
                realSceneCloseButton.setOnClickListener(this);
            }
            realScenePopup = new PopupWindow(realSceneView, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            realSceneImage.setMinimumWidth(screenWidth * 3 / 4);
            realSceneImage.setMaxWidth(screenWidth * 3 / 4);
            realScenePopup.setWidth(screenWidth * 3 / 4);
            realScenePopup.setTouchable(true); // 设置popupwindow可点击
            realScenePopup.setFocusable(true);
            realScenePopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            realScenePopup.setAnimationStyle(R.style.AnimScale);
            // Dismissing by the close button or by touching outside hides the dark mask through
            // this listener.
            realScenePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    setBlackMaskVisible(false);
                }
            });
        }
        // Each showing refreshes name, description and image from the fields last set by
        // showStation; a popup already on screen is left as it is.
        if (realScenePopup != null && !realScenePopup.isShowing()) {
            realSceneNameView.setText(stationName);
            if (stationDesc != null) {
                realSceneDescView.setText(stationDesc);
            }
            ImageLoaderHelper.displayBanner(realSceneImage, streetImage);
            setBlackMaskVisible(true);
            View view = findViewById(R.id.llyt_container);
            realScenePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows or hides the dark layer behind the real-scene popup.
     */
    public void setBlackMaskVisible(boolean visible) {
        if (visible) {
            blackMask.setVisibility(View.VISIBLE);
        } else {
            blackMask.setVisibility(View.GONE);
        }
    }

    /**
     * Plans a driving route from the first point to the last, passing through every point in
     * between. Each middle point also gets a "pass" marker titled with its name. Example: with 4
     * points, indices 1 and 2 become pass-bys and markers. The reply arrives in
     * onGetDrivingRouteResult.
     */
    private void drawRoutePlan(List<LatLng> stationLatLngs, List<String> stationNames) {
        if (stationLatLngs != null && stationLatLngs.size() > 1) {
            PlanNode fromNode = PlanNode.withLocation(stationLatLngs.get(0));
            PlanNode toNode = PlanNode.withLocation(stationLatLngs.get(stationLatLngs.size() - 1));
            DrivingRoutePlanOption para = new DrivingRoutePlanOption();
            if (fromNode != null && toNode != null) {
                para.from(fromNode).to(toNode);
            }
            List<PlanNode> passBys = new ArrayList<>();
            for (int i = 0; i < stationLatLngs.size(); i++) {
                LatLng latLng = stationLatLngs.get(i);
                PlanNode planNode = PlanNode.withLocation(latLng);
                // The first and last points are skipped here; the route overlay draws their start
                // and terminal markers.
                if (i != 0 && i != stationLatLngs.size() - 1) {
                    passBys.add(planNode);
                    //根据图片生成站点marker
                    Bitmap bitmap = BitmapUtil.loadScaledBitmap(activity, R.drawable.pass,
                            stationIconHeight, stationIconWidth);
                    BitmapDescriptor stationIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
                    OverlayOptions stationOptions = new MarkerOptions().position(latLng).icon(stationIcon)
                            .title(stationNames.get(i));
                    if (baiduMap != null) {
                        baiduMap.addOverlay(stationOptions);
                    }
                }
            }
            // The search runs on routePlanSearch, which initMap creates, so this must not run
            // before initMap.
            para.passBy(passBys);
            routePlanSearch.drivingSearch(para);
        }
    }

    /**
     * Route overlay that supplies this screen's line colour and start and end icons, and keeps
     * those icons so marker clicks can recognise them.
     */
    class StationDrivingOverlay extends DrivingRouteOverlay {
        public StationDrivingOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Tapping a route node closes any open info window and consumes the tap.
         */
        @Override
        public boolean onRouteNodeClick(int index) {
            if (baiduMap != null) {
                baiduMap.hideInfoWindow();
                selectedIndex = -1;
            }
            LogUtil.info(TAG, "onRouteNodeClick:" + index);
            return true;
        }

        /**
         * Returning null means no custom textures are given to the overlay.
         */
        @Override
        public List<BitmapDescriptor> getCustomTextureList() {
            return null;
        }

        @Override
        public int getLineColor() {
            return StationMapActivity.this.getResources().getColor(R.color.routelinecolor);
        }

        /**
         * Each call builds a new descriptor and replaces startMarkerIcon, so onMarkerClick
         * compares against the icon from the latest route drawing.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            Bitmap bitmap = BitmapUtil.loadScaledBitmap(activity, R.drawable.line_start,
                    stationIconHeight, stationIconWidth);
            startMarkerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
            return startMarkerIcon;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            Bitmap bitmap = BitmapUtil.loadScaledBitmap(activity, R.drawable.line_end,
                    stationIconHeight, stationIconWidth);
            endMarkerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
            return endMarkerIcon;
        }
    }

    /**
     * Transit overlay variant using the same stop icon for both start and terminal markers.
     */
    class StationTransitOverlay extends TransitRouteOverlay {
        public StationTransitOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromBitmap(BitmapUtil.loadScaledBitmap(activity,
                    R.drawable.image_stop, stationIconHeight, stationIconWidth));
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromBitmap(BitmapUtil.loadScaledBitmap(activity,
                    R.drawable.image_stop, stationIconHeight, stationIconWidth));
        }
    }

    /**
     * Static with a weak reference, so the location client's reference to this listener does not
     * keep a finished activity alive.
     */
    public static class LocationListener implements BDLocationListener {

        private WeakReference<StationMapActivity> activityRef;

        public LocationListener(StationMapActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Once the activity is collected, fixes are ignored.
            StationMapActivity activity = activityRef.get();
            if (activity != null) {
                //mapView销毁后不在处理新接收的位置
                LogUtil.info(TAG, "location==" + location);
                if (location != null) {
                    Address address = location.getAddress();
                    if (address != null) {
                        activity.currentAddress = address.address;
                    }
                    // The direction is fixed at 100 rather than taken from the fix; accuracy comes
                    // from the fix radius.
                    MyLocationData myLocationData = new MyLocationData
                            .Builder()
                            .accuracy(location.getRadius())
                            .direction(100)
                            .latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    if (activity.baiduMap != null) {
                        activity.baiduMap.setMyLocationData(myLocationData);
                        // Only the first fix moves the camera and sets currentLatLng; later fixes
                        // just update the location dot.
                        if (activity.firstLocateFlag == 1) {
                            //首次定位，移动地图到当前位置
                            activity.firstLocateFlag = 0;
                            LatLng ll = new LatLng(location.getLatitude(),
                                    location.getLongitude());
                            activity.currentLatLng = ll;
                            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
                            activity.baiduMap.animateMapStatus(update);
                        }
                        //设置定位图层配置信息
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(currentLocationBitmap);
                        // Each fix wraps the shared bitmap in a new descriptor and reapplies the
                        // configuration, with direction display turned off this time.
                        MyLocationConfiguration configuration = new
                                MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                                false, bitmap);
                        activity.baiduMap.setMyLocationConfigeration(configuration);
                    }
                }
            }
        }
    }

    /**
     * Handles bus-location replies: on success the bus marker is redrawn and the next poll is
     * scheduled, so this callback and the handler form the refresh loop.
     */
    ResponseCallback<LocationResponse> busLocationCallback = new ResponseCallback<LocationResponse>() {
        @Override
        public void onResponse(LocationResponse locationResponse) {
            handleLocationResponse(locationResponse);
        }

        @Override
        public void onError(String error, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
        public void handleLocationResponse(LocationResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Any result other than "0000", or a null reply, ends the loop until the user taps the
            // locate-bus button.
            if (response != null && response.getResult().equals("0000")) {
                updateBusLocation(response);
            }
        }
        // Copies the bus coordinates into busLocation, swaps the bus marker and schedules the next
        // poll in 5000 ms. When either coordinate is empty, no marker is drawn and no next poll is
        // scheduled.
        private void updateBusLocation(LocationResponse response) {
            Location dataLocation = response.getData();
            busLocation = new LinePath();
            if (dataLocation != null) {
                busLocation.setBus_lat(dataLocation.getBus_lat());
                busLocation.setBus_lng(dataLocation.getBus_lng());
                toPositionView.setText("刷新定位");
                String latitude = busLocation.getBus_lat();
                String longitude = busLocation.getBus_lng();
                LogUtil.info(TAG, "latitude==" + latitude);
                LogUtil.info(TAG, "longitude==" + longitude);
                if (latitude != null && !"".equals(latitude)
                        && longitude != null && !"".equals(longitude)) {
                    LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                    Bitmap bitmap = BitmapUtil.loadScaledBitmap(activity, R.drawable.bus_location,
                            stationIconHeight, stationIconWidth);
                     BitmapDescriptor  busStyle = BitmapDescriptorFactory.fromBitmap(bitmap);
                    OverlayOptions mMarkerCar = new MarkerOptions().position(latLng).icon(busStyle);
                    LogUtil.info(TAG, "markerCar==" + busMarker);
                    // The old marker is removed before the new one is added, so the map shows a
                    // single bus icon.
                    if (busMarker != null) {
                        LogUtil.info(TAG, "markerCar1==" + busMarker);
                        busMarker.remove();
                        LogUtil.info(TAG, "markerCar2==" + busMarker);
                    }
                    LogUtil.info(TAG, "markerCar3==" + busMarker);
                    if (baiduMap != null) {
                        busMarker = (Marker) baiduMap.addOverlay(mMarkerCar);
                    }

                    if (baiduMap != null) {
                        // The next poll is only scheduled while the map exists; after onDestroy
                        // clears baiduMap the loop stops.
                        handler.sendEmptyMessageDelayed(REFRESH_MSG, 5000);
                    }
                }
            }
        }
    };

    /**
     * Holds the latest bus coordinates; updateBusLocation creates a new one on every reply.
     */
    private LinePath busLocation;

    /**
     * Static with a weak reference so queued refresh messages do not keep a finished activity
     * alive; REFRESH_MSG calls loadStations to request the bus position again.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<StationMapActivity> activityRef;
        public ActivityHandler(StationMapActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StationMapActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case REFRESH_MSG:
                        //每隔5秒刷新一次
                        activity.loadStations();
                        break;
                }
            }
        }
    }

    /**
     * Created with the instance; onClick and onDestroy remove its REFRESH_MSG to restart or stop
     * polling.
     */
    private ActivityHandler handler = new ActivityHandler(this);


}
