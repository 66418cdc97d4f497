/*
 * Shows the details of one line: it fetches the line's data, fills in the start and end sites,
 * sign-up count and remark, and plots both sites on a Baidu map with a driving route between them.
 * Control runs from onCreate through initData and requestLineInfo; the response callback calls
 * showLineInfo and drawRoute, which issues a driving search, and onGetDrivingRouteResult draws the
 * returned route. A location client feeds the user's position into myLocation through
 * LocationReceiver. Tapping a site marker opens a bubble whose navigation action starts from that
 * position. The share button and the join-chat entry start a share-link request and another
 * activity.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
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
import com.weldelia.dudubusapk.bean.UnopenLineInfoResp;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.utils.BitmapUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UnopenLineDetailActivity extends LtbBaseActivity implements BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener, OnGetRoutePlanResultListener {
    private static final String TAG = UnopenLineDetailActivity.class.getSimpleName();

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
    @Bind(R.id.bmapView)
    MapView bmapView;
    @Bind(R.id.tv_start_space_suff)
    TextView tvStartSpaceSuff;
    @Bind(R.id.tv_start_space)
    TextView tvStartSpace;
    @Bind(R.id.tv_end_space_suff)
    TextView tvEndSpaceSuff;
    @Bind(R.id.tv_end_space)
    TextView tvEndSpace;
    @Bind(R.id.iv_sign_up)
    ImageView ivSignUp;
    @Bind(R.id.tv_sign_up_num)
    TextView tvSignUpNum;
    @Bind(R.id.tv_line_remark)
    TextView tvLineRemark;
    @Bind(R.id.ll_line_remark)
    LinearLayout llLineRemark;
    @Bind(R.id.tv_to_sign_up)
    TextView tvToSignUp;
    @Bind(R.id.rl_call_bar)
    FrameLayout rlCallBar;
    @Bind(R.id.llyt_container)
    LinearLayout llytContainer;
    @Bind(R.id.llyt_title)
    LinearLayout llytTitle;

    private Context context;
    /**
     * Destination for openNavigation, set by showStationWindow to the site whose bubble was last
     * shown; it is null until a site marker has been tapped.
     */
    private LatLng navEndPoint;
    /**
     * Descriptors the site markers were drawn with. onMarkerClick compares a tapped marker's icon
     * against these to tell start from end, and both drawRoute and RouteOverlay replace them.
     */
    private BitmapDescriptor startMarkerIcon;
    private BitmapDescriptor endMarkerIcon;
    /**
     * Marker bitmap size in pixels, read from dimension resources in onCreate. It is zero before
     * that, and every marker bitmap in this class is scaled to it.
     */
    private int markerWidth = 0;
    private int markerHeight = 0;
    /**
     * User's latest position from LocationReceiver, used as the navigation start; it stays null
     * until the first location update arrives.
     */
    private LatLng myLocation;
    private String fromSite;
    private String toSite;
    /**
     * Target of the previous moveMapTo call, kept to detect a repeated target; 0 means nothing is
     * remembered.
     */
    private double lastLatitude;
    private double lastLongitude;
    private RoutePlanSearch routePlanSearch;
    private TextView stationNameView;
    private TextView navigationView;
    private MapStatusUpdate mapStatusUpdate;
    private LatLng fromLatLng;
    private LatLng toLatLng;
    private String userId;
    private FrameWaitDialog loadingDialog;
    /**
     * Payload of the last response with result 0000, forwarded to the join-chat screen; it is null
     * until such a response arrives.
     */
    private UnopenLineInfoResp.UnopenLineInfoData lineInfo;
    private String lineId;
    private LocationClient locationClient = null;
    private BDLocationListener locationListener = new LocationReceiver(this);
    /**
     * The same view as bmapView, fetched again by id in initMap; the lifecycle methods forward to
     * this reference.
     */
    private MapView mapView = null;
    private BaiduMap baiduMap = null;
    /**
     * Sent with both the line-info and the share request; initData sets it to 1.
     */
    private String requestType;
    /**
     * Bubble content inflated once by initPopupView and reused for every station window.
     */
    private View popupView = null;


    /**
     * True while a share request is outstanding. It makes further taps on the share button do
     * nothing until a share callback resets it.
     */
    private boolean sharing = false;

    /**
     * Order matters here. ButterKnife.bind must precede initData, which writes to the bound title
     * views, and the marker size must be read before any marker is drawn. drawRoute, reached from
     * the line-info response, uses routePlanSearch and baiduMap created by initMap, so that
     * response has to be handled after initMap has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the platform rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sign_up_success);
        ButterKnife.bind(this);
        context = this;
        markerWidth = (int) getResources().getDimension(R.dimen.ic_map_unopen_station_width);
        markerHeight = (int) getResources().getDimension(R.dimen.ic_map_unopen_station_height);
        initData();
        requestLineInfo();
        initMap();
    }


    @OnClick({R.id.back_layout, R.id.tv_to_sign_up, R.id.ll_right_btn_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_to_sign_up:
                TCAgent.onEvent(this, "d.3邀请小伙伴", "");
                if (!sharing) {
                    // The flag is set before the request starts, so a second tap arriving before
                    // the response is ignored.
                    sharing = true;
                    requestShare();
                }
                break;
            case R.id.ll_right_btn_name:
                TCAgent.onEvent(this, "d.2加入群聊", "");
                Intent intent = new Intent();
                intent.setClass(this, JoinWechatActivity.class);
                // lineInfo is passed as-is and is still null if the line-info request has not yet
                // succeeded.
                intent.putExtra("unopenLineInfoData", lineInfo);
                intent.putExtra("from_class", UnopenLineDetailActivity.class.getSimpleName());
                intent.putExtra("line_id", lineId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reads the stored user id, defaulting to an empty string, and the line id from the launching
     * intent. Both are sent with the line-info request, so this must run before requestLineInfo.
     */
    private void initData() {
        userId = PrefsHelper.getString(this, "userID", "");
        lineId = getIntent().getStringExtra("line_id");
        requestType = "1";

        title.setText("查看线路");
        tvRightBtnName.setText("加入群聊");
    }

    //请求数据
    private void requestLineInfo() {
        // The dialog shown here is dismissed by lineInfoCallback on both success and error.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getBasicInfo(lineInfoCallback, userId, lineId, requestType);
    }

    /**
     * Fills the text views from a successful response. Only when all four coordinate strings are
     * non-null and non-empty does it build the start and end points and start drawing the route;
     * otherwise no markers are added.
     */
    private void showLineInfo(UnopenLineInfoResp.UnopenLineInfoData data) {

        fromSite = data.from_site;
        toSite = data.to_site;
        tvStartSpaceSuff.setText(fromSite);
        tvEndSpaceSuff.setText(toSite);

        // Appends the person-count suffix, so a vote count of 12 is shown as 12人.
        String voteNum = data.vote_num + "人";

        tvSignUpNum.setText(voteNum);
        String lineRemark = "线路说明：\n" + data.line_remark;
        if (!"".equals(lineRemark)) {
            // A scrolling movement method lets a long remark scroll inside the text view instead
            // of being cut off.
            tvLineRemark.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvLineRemark.setText(lineRemark);
        } else {
            tvLineRemark.setVisibility(View.GONE);
        }

        String fromSiteLat = data.from_site_lat;
        String fromSiteLong = data.from_site_lng;
        String toSiteLat = data.to_site_lat;
        String toSiteLong = data.to_site_lng;
        if ((fromSiteLat != null) && !"".equals(fromSiteLat) && (fromSiteLong != null) && !"".equals(fromSiteLong) &&
                (toSiteLat != null) && !"".equals(toSiteLat) && (toSiteLong != null) && !"".equals(toSiteLong)) {
            //显示百度地图
            fromLatLng = new LatLng(Double.valueOf(fromSiteLat), Double.valueOf(fromSiteLong));
            toLatLng = new LatLng(Double.valueOf(toSiteLat), Double.valueOf(toSiteLong));
            // List order matters: drawRoute treats the first entry as the start and the last as
            // the end. fromLatLng and toLatLng stay in fields because marker taps and the route
            // result center the map on them later.
            List<LatLng> latLngList = new ArrayList<>();
            latLngList.add(fromLatLng);
            latLngList.add(toLatLng);
            drawRoute(latLngList);
        }
    }

    /**
     * Both paths dismiss the loading dialog. Only a non-null response whose result is 0000 updates
     * lineInfo and the screen; any other result is dropped without a message.
     */
    ResponseCallback<UnopenLineInfoResp> lineInfoCallback = new ResponseCallback<UnopenLineInfoResp>() {
        @Override
        public void onResponse(UnopenLineInfoResp response) {
            handleLineInfo(response);
        }

        @Override
        public void onError(String error, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        public void handleLineInfo(UnopenLineInfoResp response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                if (response.result.equals("0000")) {
                    lineInfo = response.data;

                    //显示线路信息
                    showLineInfo(response.data);
                }
            }
        }
    };

    /**
     * Reached only right after sharing has been set. The share callback clears the flag on every
     * outcome, so the button works again afterwards.
     */
    private void requestShare() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getLinkNew(shareCallback, lineId, requestType);
    }

    /**
     * A response with result 0000 opens the share popup anchored to llytContainer; errors and
     * other results only close the dialog.
     */
    ResponseCallback<ShareResponseHandler.ShareResponse> shareCallback = new ResponseCallback<ShareResponseHandler.ShareResponse>() {
        @Override
        public void onResponse(ShareResponseHandler.ShareResponse response) {
            handleShareResponse(response);
        }

        @Override
        public void onError(String error, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            sharing = false;
        }

        public void handleShareResponse(ShareResponseHandler.ShareResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // The flag is cleared before the result is checked, so a rejected share never leaves
            // the button blocked.
            sharing = false;
            if (response != null) {
                if (response.result.equals("0000")) {
                    new SharePopupwindow(UnopenLineDetailActivity.this, llytContainer).createSharePopupwindow(response);
                }
            }
        }
    };

    /**
     * Sets up the map view, its click, marker and touch listeners, the starting zoom, the route
     * search object and a location client that reports every 5000 ms.
     */
    private void initMap() {
        mapView = (MapView) findViewById(R.id.bmapView);
        mapView.removeViewAt(2);
        final int width = getResources().getDisplayMetrics().widthPixels;
        // Height keeps a width-to-height ratio of 1.53. A 1080-pixel-wide screen gives 1080 / 1.53
        // ≈ 705.9, which rounds to 706.
        int height = (int) Math.round(width / 1.53);
        mapView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMarkerClickListener(this);
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfigeration(config);

        // 缩放到18
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(18f);
        baiduMap.setMapStatus(update);

        // Results arrive through this activity's route-plan listener methods, and only the driving
        // callback acts on them.
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);

        // 获取定位
        Context context = getApplicationContext();
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll coordinates match the map's own coordinate system, so location updates can go to
        // setMyLocationData without conversion.
        option.setCoorType("bd09ll");
        option.setScanSpan(5000); // 设置扫描间隔，单位毫秒
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setOpenGps(true); // 打开gps
        option.setProdName("DuduBus"); // 产品线名称
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener); // 注册监听
        locationClient.start();

        // Only logs an analytics event when a finger lifts off the map; the map's own gesture
        // handling is left as it is.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    TCAgent.onEvent(UnopenLineDetailActivity.this, "查看线路—移动地图", "");

                }
            }
        });


    }


    /**
     * Static, and holding the activity only through a weak reference, so the listener registered
     * with the location client does not itself keep the activity reachable. Once the activity has
     * been collected, incoming updates are dropped.
     */
    public static class LocationReceiver implements BDLocationListener {

        private WeakReference<UnopenLineDetailActivity> activityRef;

        public LocationReceiver(UnopenLineDetailActivity activity) {
            this.activityRef = new WeakReference<UnopenLineDetailActivity>(activity);
        }


        @Override
        public void onReceiveLocation(BDLocation location) {
            UnopenLineDetailActivity activity = activityRef.get();
            if (activity != null) {
                LogUtil.info(TAG, "location==" + location);
                if (null == location) {
                    return;
                }
                doLocReceived(activity, location);
            }
        }

        /**
         * Pushes the update to the map's location layer, then records it both in myLocation and in
         * shared preferences as decimal strings. After onDestroy has set baiduMap to null it
         * returns early and saves nothing.
         */
        private void doLocReceived(UnopenLineDetailActivity activity, BDLocation location) {
            // The accuracy radius comes from the location update, while the heading is the fixed
            // value 100 rather than a device reading.
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            if (activity.baiduMap != null) {
                activity.baiduMap.setMyLocationData(data);
            } else {
                return;
            }
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            SharedPreferences sharedPreferences = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
            if (null != latLng) {
                // The last position is written as strings under latitude and longitude using
                // apply, which writes to disk asynchronously.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("latitude", "" + location.getLatitude());
                editor.putString("longitude", "" + location.getLongitude());
                editor.apply();

                activity.myLocation = latLng;
            } else {
                String latitude = sharedPreferences.getString("latitude", "");
                String longitude = sharedPreferences.getString("longitude", "");
                if (!"".equals(latitude) && !"".equals(longitude)) {
                    activity.myLocation = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                }
            }
        }
    }


    @Override
    public void onMapClick(LatLng latLng) {
        if (baiduMap != null) {
            baiduMap.hideInfoWindow();
        }
    }


    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getIcon().equals(startMarkerIcon)) {
            TCAgent.onEvent(this, "查看线路—点击起点", "");
            moveMapTo(fromLatLng, 18);
            showStationWindow(fromSite, fromLatLng);
        } else if (marker.getIcon().equals(endMarkerIcon)) {
            TCAgent.onEvent(this, "查看线路—点击终点", "");
            moveMapTo(toLatLng, 18);
            showStationWindow(toSite, toLatLng);
        }
        return true;
    }


    /**
     * Puts a start marker on the first point and an end marker on the last, anchored at their
     * bottom centre, and turns any points in between into pass-by markers and route nodes. It then
     * asks for a driving route through all of them. A null list or one with fewer than two points
     * does nothing. With the two points showLineInfo passes, the loop draws just the two site
     * markers and the pass-by list stays empty.
     */
    private void drawRoute(List<LatLng> latLngList) {
        if (latLngList != null && latLngList.size() > 1) {
            PlanNode planNodeFrom = PlanNode.withLocation(latLngList.get(0));
            PlanNode planNodeTo = PlanNode.withLocation(latLngList.get(latLngList.size() - 1));
            DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption(); // 路径规划
            if (planNodeFrom != null && planNodeTo != null) {
                drivingRoutePlanOption.from(planNodeFrom).to(planNodeTo); // 得到起点和终点
            }

            List<PlanNode> planNodeList = new ArrayList<>();
            for (int i = 0; i < latLngList.size(); i++) {
                LatLng latLng = latLngList.get(i);
                PlanNode planNode = PlanNode.withLocation(latLng);
                if (i == 0 || i == latLngList.size() - 1) {
                    // 第一个点或者最后一个点
                } else {
                    planNodeList.add(planNode);
                    Bitmap bitmap = BitmapUtil.scaleBitmap(context, R.drawable.pass, markerHeight, markerWidth);
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                    MarkerOptions option = new MarkerOptions().position(latLng).icon(descriptor);
                    if (baiduMap != null) {
                        baiduMap.addOverlay(option);
                    }
                }

                if (i == 0 || i == latLngList.size() - 1) {
                    MarkerOptions options;
                    if (i == 0) {
                        Bitmap bitmap = BitmapUtil.scaleBitmap(context, R.drawable.line_start, markerHeight, markerWidth);
                        startMarkerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
                        // The title carries the point's index, so with two points the start is
                        // 站点:0 and the end 站点:1.
                        options = new MarkerOptions().position(latLng).icon(startMarkerIcon).anchor(0.5f, 1f).title("站点:" + i);
                    } else {
                        Bitmap bitmap = BitmapUtil.scaleBitmap(context, R.drawable.line_end, markerHeight, markerWidth);
                        endMarkerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
                        options = new MarkerOptions().position(latLng).icon(endMarkerIcon).anchor(0.5f, 1f).title("站点:" + i);
                    }
                    if (baiduMap != null) {
                        Marker marker = (Marker) baiduMap.addOverlay(options);
                    }
                } else {
                    planNodeList.add(planNode);
                }
            }
            drivingRoutePlanOption.passBy(planNodeList); // 经过的站点
            // The search runs asynchronously; its outcome arrives in onGetDrivingRouteResult.
            routePlanSearch.drivingSearch(drivingRoutePlanOption); // 接口请求
        }
    }


    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
    }


    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }


    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
    }


    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            CustomToast2.makeText(this, "查询百度地图失败", Toast.LENGTH_SHORT).show();
        } else {
            DrivingRouteLine drivingRouteLine = drivingRouteResult.getRouteLines().get(0);
            DrivingRouteOverlay drivingRouteOverlay = new RouteOverlay(baiduMap);
            List<LatLng> latLngList = new ArrayList<>();
            List<DrivingRouteLine.DrivingStep> drivingStepList = drivingRouteLine.getAllStep();
            for (DrivingRouteLine.DrivingStep drivingStep : drivingStepList) {
                // 收集路线上的点
                List<LatLng> wayPoints = drivingStep.getWayPoints();
                for (LatLng wayPoint : wayPoints) {
                    latLngList.add(wayPoint);
                }
            }
            // Fewer than two points cannot form a line, and the 10000 cap bounds the polyline
            // size. Outside that range nothing is drawn and the map is not moved.
            if (latLngList.size() >= 2 && latLngList.size() <= 10000) {
                // The color is ARGB, so the leading AA makes the line partly transparent.
                PolylineOptions options = new PolylineOptions().points(latLngList).color(0xAA01B468).width(12);
                if (baiduMap != null) {
                    baiduMap.addOverlay(options);
                }
                drivingRouteOverlay.setData(drivingRouteLine); // 设置路线
                drivingRouteOverlay.addToMap(); // 添加到地图
                // zoomToSpan fits the whole route, but the moveMapTo that follows recenters on the
                // start at zoom 13, so that becomes the final view.
                drivingRouteOverlay.zoomToSpan(); // 缩放到合适的范围
                if (fromLatLng != null) {
                    moveMapTo(fromLatLng, 13);
                }
            }
        }
    }

    /**
     * Customizes the overlay's line color and end markers. Each marker getter overwrites
     * startMarkerIcon or endMarkerIcon, the fields onMarkerClick compares against.
     */
    class RouteOverlay extends DrivingRouteOverlay {
        public RouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public int getLineColor() {
            return getResources().getColor(R.color.c3f9bea);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            Bitmap bitmap = BitmapUtil.scaleBitmap(context, R.drawable.line_start, markerHeight, markerWidth);
            startMarkerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
            return startMarkerIcon;  // 设置起点覆盖物
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            Bitmap bitmap = BitmapUtil.scaleBitmap(context, R.drawable.line_end, markerHeight, markerWidth);
            endMarkerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
            return endMarkerIcon;
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
    }


    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
    }


    /**
     * 地图泡泡
     *
     * @param stationName 站点名称
     * @param latLng      站点坐标
     */
    private void showStationWindow(String stationName, LatLng latLng) {
        if (null == popupView) {
            LogUtil.debug(TAG, "新建窗口");
            initPopupView();
        }
        stationNameView.setText(stationName);
        if (null != latLng) {
            navEndPoint = latLng; // 给窗口点击使用
            // Vertical offset in pixels between the site and the bubble, taken from a dimension
            // resource.
            int offset = (int) getResources().getDimension(R.dimen.ic_map_navi_top);
            InfoWindow infoWindow = new InfoWindow(popupView, latLng, offset);
            if (baiduMap != null) {
                baiduMap.showInfoWindow(infoWindow);
            } else {
                if (baiduMap != null) {
                    baiduMap.hideInfoWindow();
                }
            }
        } else {
            if (baiduMap != null) {
                baiduMap.hideInfoWindow();
            }
        }
    }

    /**
     * Inflates the bubble layout without a parent and wires its navigation text to openNavigation.
     * Only tv_navigation gets this listener, so the switch has a single case.
     */
    private void initPopupView() {
        popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_station_unopen, null);
        stationNameView = (TextView) popupView.findViewById(R.id.tv_station_name);
        navigationView = (TextView) popupView.findViewById(R.id.tv_navigation);
        navigationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_navigation:
                        TCAgent.onEvent(UnopenLineDetailActivity.this, "查看线路—去这里", "");
                        openNavigation(); // 打开导航
                        break;
                }
            }
        });
    }


    /**
     * 移动地图
     *
     * @param latLng: 中心点
     * @param zoomLevel: 地图缩放等级
     */
    private void moveMapTo(LatLng latLng, int zoomLevel) {
        // 与上次坐标相同时略作偏移
        double srcLatitude = latLng.latitude;
        double srcLongitude = latLng.longitude;
        // A target equal to the previous call's is nudged by 0.000001 degree on each axis, and the
        // memory is cleared. Tapping a site at (30.0, 120.0) three times animates to (30.0,
        // 120.0), then to (30.000001, 120.000001), then to the exact point again, so two
        // consecutive calls on one site still give different targets.
        if (lastLatitude == srcLatitude && lastLongitude == srcLongitude) {
            latLng = new LatLng(srcLatitude + 0.000001, srcLongitude + 0.000001);
            lastLatitude = 0;
            lastLongitude = 0;
        } else {
            lastLatitude = srcLatitude;
            lastLongitude = srcLongitude;
        }
        MapStatus.Builder mapStatusBuilder = new MapStatus.Builder().target(latLng);
        // A zoom of 0 keeps the current zoom level; the callers here pass 18 or 13.
        if (zoomLevel != 0) {
            mapStatusBuilder = mapStatusBuilder.zoom(zoomLevel);
        }
        mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build());
        if (baiduMap != null && mapStatusUpdate != null) {
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    }


    // 打开百度地图导航
    private void openNavigation() {
        // The start is the last location update and the end is the site of the last bubble shown;
        // either is left unset while still null.
        NaviParaOption option = new NaviParaOption();
        if (myLocation != null) {
            option.startPoint(myLocation);
        }
        if (navEndPoint != null) {
            option.endPoint(navEndPoint);
        }
        try {
            BaiduMapNavigation.openBaiduMapNavi(option, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            BaiduMapNavigation.setSupportWebNavi(true); // boolean类型，如果手机没有安装百度地图，是否打开百度地图网页版
        } catch (ActivityNotFoundException e) {
            CustomToast2.makeText(UnopenLineDetailActivity.this, "您的手机没有安装百度地图", Toast.LENGTH_SHORT).show();
            BaiduMapNavigation.setSupportWebNavi(true); // boolean类型，如果手机没有安装百度地图，是否打开百度地图网页版
        } catch (Exception e) {
            // Any other failure shows the same not-installed message, without enabling web
            // navigation.
            CustomToast2.makeText(UnopenLineDetailActivity.this, "您的手机没有安装百度地图", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume(); // 调用MapView的相应方法
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        locationClient.stop();
        routePlanSearch.destroy();
        baiduMap = null;
    }


}
