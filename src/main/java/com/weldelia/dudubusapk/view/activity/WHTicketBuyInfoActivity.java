/*
 * Shows the trip-detail screen for one bus line: server line data fills the header, a sliding list
 * of stops, station markers and a driving route on a Baidu map, and a bus marker that is polled
 * and animated. initData starts everything: it builds the map and location client, then requests
 * line info, an urgent notice and the bus position. The line-info response feeds showLineInfo,
 * which rebuilds sites, visibleSites and the drawer and calls planDrivingRoute; the route result
 * draws the line and opens the boarding station's bubble. fromSiteId and toSiteId hold the chosen
 * boarding and alighting stops; they are shared by the drawer adapter, the markers and the
 * purchase intent. Bus polling repeats every 5000 ms through the weak-referenced handler and stops
 * while paused.
 */
package com.weldelia.dudubusapk.view.activity;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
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
import com.google.gson.Gson;
import com.weldelia.dudubusapk.activity.LinesOpenSearchResultActivity;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.FeedBackCommon;
import com.weldelia.dudubusapk.bean.LineInfoResp;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.bean.MyOrientationListener;
import com.weldelia.dudubusapk.bean.UrgentNoticeModel;
import com.weldelia.dudubusapk.bean.im.LineChatGroup;
import com.weldelia.dudubusapk.api2.ShareManager;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.json.LinePath;
import com.weldelia.dudubusapk.json.Location;
import com.weldelia.dudubusapk.service.RongyunService;
import com.weldelia.dudubusapk.utils.GeoUtils;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.DisplayInfo;
import com.weldelia.dudubusapk.utils.BitmapUtil;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.view.adapter.WHPassStationAdapter;
import com.weldelia.dudubusapk.view.widget.CalculateListHeight;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.weldelia.dudubusapk.view.widget.MultiDirectionSlidingDrawer;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.balysv.materialripple.MaterialRippleLayout;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WHTicketBuyInfoActivity extends LtbBaseActivity implements BaiduMap.OnMapClickListener
        , BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener, OnGetRoutePlanResultListener, ShareManager.ShareListener, CalculateListHeight.CalculateHeightFinshListener {


    /**
     * Scaled copy of check_current_location, built in initMap and handed to
     * MyLocationConfiguration by both the orientation callback and LocationListener. Being static,
     * it is replaced by each new instance's initMap.
     */
    private static Bitmap locationIcon;

    /**
     * Target size passed to BitmapUtil.getScaledBitmap for locationIcon, together with
     * ICON_HEIGHT.
     */
    private static final int ICON_WIDTH = 70;

    @Bind(R.id.title)
    TextView title;
    private static final int ICON_HEIGHT = 70;
    /**
     * Last camera target of moveCamera and moveCameraToStation. A request for the same point is
     * nudged by 0.000001 degrees and then resets these to 0. So (22.5, 114.0) asked three times
     * gives the exact point, then (22.500001, 114.000001), then the exact point again.
     */
    private double lastLatitude;
    private double lastLongitude;
    private static final String TAG = WHTicketBuyInfoActivity.class
            .getSimpleName();
    private Context context;
    private ShareManager shareManager;
    private LatLng currentLocation;
    /**
     * Created here and unregistered in onDestroy. The login receiver reloads userId and the pay
     * receiver closes the screen.
     */
    private LoginChangeReceiver loginChangeReceiver = new LoginChangeReceiver();
    private PayResultReceiver payResultReceiver = new PayResultReceiver();
    private BitmapDescriptor startIcon;
    private BitmapDescriptor endIcon;
    private FrameWaitDialog loadingDialog;
    private String lineName;
    /**
     * Defaults to "" and initData turns null extras back into "", because later code calls
     * fromSiteId.equals and toSiteId.equals without null checks.
     */
    private String lineId = "";
    private String userId = "";
    private String fromSiteId = "";
    private String toSiteId = "";
    /**
     * Boarding and alighting ids and station names from before the latest drawer choice.
     * moveCameraToStation reads them to give the deselected markers back their plain icons.
     */
    private String prevFromSiteId = "";
    private String prevToSiteId = "";
    private String preFromStation = "";
    private String preToStation = "";
    private String busTime;
    /**
     * From the web_type extra. With "" the buy button is shown; with "1" it is hidden and
     * lineOpenCard is forced to false.
     */
    private String webType = "";
    private String lineType;
    /**
     * Flipped by the iv_road button, then pushed to the map through setTrafficEnabled.
     */
    private boolean trafficEnabled;
    /**
     * Every stop from the last line-info response, including hidden ones. planDrivingRoute takes
     * the route's start and end from the first and last entries of this list.
     */
    private ArrayList<LineInfoResp.LineInfoData.Site> sites = new ArrayList<LineInfoResp.LineInfoData.Site>();
    /**
     * Only the stops with site_visible "1", in server order. Drawer positions, showStationInfo
     * indices and marker-title lookups all index this list, not sites.
     */
    private ArrayList<LineInfoResp.LineInfoData.Site> visibleSites = new ArrayList<LineInfoResp.LineInfoData.Site>();
    private String lineStart = "";
    private String lineEnd = "";
    private String lineAlias = "";
    /**
     * Written by the orientation and location callbacks. They are static so the static
     * LocationListener can read orientation when it builds MyLocationData.
     */
    private static int orientation;
    private static float accuracy;
    private int downPointHeight = 0;
    private int upPointWidth = 0;

    /**
     * Station markers added by planDrivingRoute. moveCameraToStation finds a marker by comparing
     * its title with a site name, so two stops with equal names both match.
     */
    public List<Marker> markers = new ArrayList<Marker>();

    /**
     * Dimension resources read in initData. They size every station icon and the default bus icon.
     */
    private int stationIconWidth = 0;
    private int stationIconHeight = 0;

    /**
     * Link from the urgent-notice response, opened in a web view when tv_notice is tapped.
     */
    private String noticeUrl = "";

    private MapView mapView = null;
    private BaiduMap baiduMap = null;
    private GeoCoder geoCoder;
    private Marker busMarker = null;
    /**
     * Reused by both camera helpers; it always holds the last update they built.
     */
    private MapStatusUpdate mapStatusUpdate;
    private String currentAddress;
    /**
     * 定位
     **/
    private LocationClient locationClient = null;
    private BDLocationListener locationListener = new LocationListener(this);
    private MyOrientationListener myOrientationListener;
    /**
     * Starts at 1. The first location fix centres the map and sets it to 0; later fixes only
     * update currentLocation.
     */
    private int firstLocationFlag = 1;
    private RoutePlanSearch routePlanSearch;
    /**
     * Info bubble view, inflated lazily by showStationInfo and reused for every station. Its
     * labels are rewritten on each call.
     */
    private View popupView = null;
    private View refreshTipView = null;
    private TextView stationNameView;
    private TextView stationTimeView;
    private TextView realSceneView;
    private TextView navigationView;
    private TextView refreshTimeView;
    private String stationName;
    private String stationBusTime;
    /**
     * Station data of the bubble shown last. The real-scene and navigation click handlers read
     * them when tapped, so they act on the current bubble.
     */
    private String streetUrl;
    private String groupId;
    private String fromClass;
    private LatLng stationLocation;
    /**
     * Set from line_open_card ("1" means true) in showLineInfo and passed as is_line_opencard to
     * the purchase screen.
     */
    private boolean lineOpenCard = false;
    /**
     * Makes viewHeight close the drawer only on its first call. Later height updates resize the
     * container without closing it.
     */
    private boolean drawerNeedsClose = true;
    /**
     * Runs animateBusAlongPath off the main thread, because that method sleeps between steps. With
     * three threads, up to three animations can run at once when updates arrive faster than one
     * finishes.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * 上一次转动的角度值
     */
    private float lastRotation = -1;

    /**
     * UI组件
     **/
    @Bind(R.id.tv_line_start_name)
    TextView tv_line_start_name;

    @Bind(R.id.tv_line_end_name)
    TextView tv_line_end_name;

    @Bind(R.id.tv_line_short_name)
    TextView tv_line_short_name;

    @Bind(R.id.tv_right_btn_name)
    ImageView tv_right_btn_name;

    @Bind(R.id.tv_right_btn_name_two)
    ImageView tv_right_btn_name_two;

    @Bind(R.id.bmapView)
    MapView bmapView;

    @Bind(R.id.view_line2)
    View viewLine2;

    @Bind(R.id.tv_car_number)
    TextView tvCarNumber;

    @Bind(R.id.tv_line_desc)
    TextView tvLineDesc;

    @Bind(R.id.tv_station_down_name)
    TextView tvStationDownName;

    @Bind(R.id.tv_down_time)
    TextView tvDownTime;

    @Bind(R.id.iv_vertical_line)
    View ivVerticalLine;

    @Bind(R.id.iv_line_name_arrow)
    ImageView iv_line_name_arrow;

    @Bind(R.id.tv_up_time)
    TextView tvUpTime;

    @Bind(R.id.tv_station_up_name)
    TextView tvStationUpName;

    @Bind(R.id.iv_vertical_line2)
    View ivVerticalLine2;

    @Bind(R.id.llyt_car_code)
    LinearLayout llytCarCode;

    @Bind(R.id.tv_driver_name)
    TextView tvDriverName;

    @Bind(R.id.up_down_staions)
    LinearLayout upDownStations;

    @Bind(R.id.ll_btn_ticket)
    LinearLayout ll_ticket;

    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.llyt_title)
    LinearLayout llytTitle;

    @Bind(R.id.llyt_parent)
    LinearLayout llytParent;

    @Bind(R.id.ll_sliding_drawer)
    LinearLayout llSlidingDrawer;
    /**
     * Drawer, list and handle are replaced each time setupSlidingDrawer inflates
     * item_sliding_drawer again.
     */
    private MultiDirectionSlidingDrawer slidingDrawer;
    private NestedListView stationListView;
    private WHPassStationAdapter stationAdapter;

    @Bind(R.id.ll_up_station)
    LinearLayout llUpStation;

    @Bind(R.id.iv_to_located)
    ImageView ivToLocated;

    @Bind(R.id.iv_road)
    ImageView ivRoad;

    @Bind(R.id.ll_down_station)
    LinearLayout llDownStation;
    /**
     * Built by slideView for groupChatImg before initMap installs the map touch listener that
     * starts and reverses it. That listener would fail if this were still null.
     */
    private ObjectAnimator slideAnimator;

    @Bind(R.id.iv_station_type)
    ImageView ivStationType;

    @Bind(R.id.llyt_line_info)
    LinearLayout llytLineInfo;

    @Bind(R.id.llyt_container)
    FrameLayout llyt_container;

    @Bind(R.id.iv_refresh)
    View iv_refresh;

    private IWXAPI wxApi;

    @Bind(R.id.fl_notice_info)
    LinearLayout flNoticeInfo;

    @Bind(R.id.iv_notice_close)
    ImageView ivNoticeClose;

    @Bind(R.id.tv_notice)
    TextView tvNotice;

    @Bind(R.id.ll_notice_close)
    LinearLayout llNoticeClose;

    @Bind(R.id.ll_line_desc)
    LinearLayout ll_line_desc;
    @Bind(R.id.tv_once_buy)
    TextView tvOnceBuy;
    @Bind(R.id.vi_black)
    View viBlack;
    @Bind(R.id.group_chat_img)
    ImageView groupChatImg;
    @Bind(R.id.mrl_buy_ticket)
    MaterialRippleLayout mrlBuyTicket;
    /**
     * Its height is added to the list height in viewHeight, and its image switches between unfold
     * and pack_up when the drawer closes or opens.
     */
    private ImageView drawerHandle;

    /**
     * SDKInitializer runs before setContentView because the layout inflates a Baidu MapView.
     * initData then starts all requests. The login receiver and one pay receiver are registered
     * afterwards; the pay receiver is registered for three payment-success actions, and any of
     * them closes this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplication());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ticket_buy_info);
        context = this;
        ButterKnife.bind(this);
        initData();
        // A login-change broadcast makes loadUserId reread userID, so later requests and analytics
        // events use the new account.
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("com.dudubashi.login.change.data");
        context.registerReceiver(loginChangeReceiver, loginFilter);
        IntentFilter alipayFilter = new IntentFilter();
        alipayFilter.addAction("com.weldelia.dodobusapk.alipaysuccess");
        registerReceiver(payResultReceiver, alipayFilter);
        IntentFilter wxpayFilter = new IntentFilter();
        wxpayFilter.addAction("com.weldelia.dodobusapk.wxpaysuccess");
        registerReceiver(payResultReceiver, wxpayFilter);
        IntentFilter restPayFilter = new IntentFilter();
        restPayFilter.addAction("com.weldelia.dodobusapk.restPaySuccess");
        registerReceiver(payResultReceiver, restPayFilter);
    }

    /**
     * Reads the intent extras, builds the buy button and starts the data flow. The order matters:
     * slideView must run before initMap, whose touch listener uses slideAnimator. initMap must run
     * before requestLineInfo, because the line-info response uses baiduMap and routePlanSearch.
     */
    private void initData() {

        // Prepares an animator that moves the group-chat icon 35 dp to the right while the map is
        // pressed. It is only built here, not started.
        slideView(groupChatImg, 35);

        lineId = getIntent().getStringExtra("line_id");
        fromSiteId = getIntent().getStringExtra("from_site_id");
        toSiteId = getIntent().getStringExtra("to_site_id");
        fromClass = getIntent().getStringExtra("from_class");
        // Missing extras become "" so the equals calls in showLineInfo and onStationChosen never
        // see null. An empty id later means the server-suggested id is used.
        if (fromSiteId == null) {
            fromSiteId = "";
        }
        if (toSiteId == null) {
            toSiteId = "";
        }
        if (lineId == null) {
            lineId = "";
        }
        stationIconWidth = (int) getResources().getDimension(
                R.dimen.ic_map_unopen_station_width);
        stationIconHeight = (int) getResources().getDimension(
                R.dimen.ic_map_unopen_station_height);

        downPointHeight = (int) getResources().getDimension(
                R.dimen.ic_map_down_point_height);

        upPointWidth = (int) getResources().getDimension(
                R.dimen.ic_map_up_point_width);

        // Only a present web_type overrides the "" default, which keeps the buy button visible.
        if (getIntent().getStringExtra("web_type") != null) {
            webType = getIntent().getStringExtra("web_type");
        }

        // 注册微信相关信息
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        userId = PrefsHelper.getString(context, "userID", "");

        // Opens WHSingleTicketBuyActivity with the line data and the chosen ids. The station names
        // are read from the two text views at click time, so they reflect the latest drawer
        // choice.
        mrlBuyTicket
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.debug(TAG, "点击购买按钮");
                        // The analytics event is sent only when the screen was opened from
                        // LinesOpenSearchResultActivity; the same check guards every TCAgent call
                        // below.
                        if (fromClass != null
                                && fromClass
                                .equals(LinesOpenSearchResultActivity.class
                                        .getSimpleName())) {
                            TCAgent.onEvent(context, "1.8.4.7点击购票",
                                    userId);
                        }
                        Intent intent = new Intent(
                                WHTicketBuyInfoActivity.this,
                                WHSingleTicketBuyActivity.class);
                        intent.putExtra("line_id", lineId);
                        intent.putExtra("user_id", userId);
                        intent.putExtra("line_type", lineType);
                        intent.putExtra("from_site_id", fromSiteId);
                        intent.putExtra("to_site_id", toSiteId);
                        intent.putExtra("line_name", lineName);
                        intent.putExtra("order_date", busTime);
                        intent.putExtra("is_line_opencard", lineOpenCard);
                        intent.putExtra("line_start", lineStart);
                        intent.putExtra("line_end", lineEnd);
                        intent.putExtra("line_alias", lineAlias);
                        intent.putExtra("choose_up_station",
                                tvStationUpName.getText());
                        intent.putExtra("choose_down_station",
                                tvStationDownName.getText());
                        LogUtil.error(TAG, "tvStationUpName.getText()=",
                                tvStationUpName.getText());
                        LogUtil.error(TAG, "tvStationDownName.getText()=",
                                tvStationDownName.getText());
                        startActivity(intent);
                    }
                });
        // The line info, notice and bus location requests run in parallel. The first bus request
        // succeeds here because paused is still false, and each callback then schedules the next
        // poll.
        loadDriverIcon();
        initMap();
        initOrientationListener();
        requestLineInfo();
        loadUrgentNotice(lineId);
        requestBusLocation();
    }

    /**
     * Inflates a new drawer and replaces whatever llSlidingDrawer held, so each line-info response
     * rebuilds the list. The adapter is built on visibleSites and the current from/to ids, and
     * this activity becomes the CalculateListHeight listener that receives viewHeight.
     */
    private void setupSlidingDrawer() {
        View view = View.inflate(context, R.layout.item_sliding_drawer, null);

        slidingDrawer = ((MultiDirectionSlidingDrawer) view
                .findViewById(R.id.drawer));

        stationListView = ((NestedListView) view
                .findViewById(R.id.rv_stations));

        drawerHandle = ((ImageView) view
                .findViewById(R.id.handle));

        // Starts closed so the boarding/alighting summary row is what shows first.
        slidingDrawer.close();

        // Closing shows the summary row again and hides the tip; opening hides the row, shows the
        // tip and recomputes the list height with the same argument 8 used below.
        slidingDrawer.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                upDownStations.setVisibility(View.VISIBLE);
                drawerHandle.setImageResource(R.drawable.unfold);
                tvSlidingTip.setVisibility(View.GONE);
            }


        });
        slidingDrawer.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                CalculateListHeight.reCalculateListHeight(stationAdapter, stationListView, 8);
                upDownStations.setVisibility(View.GONE);
                drawerHandle.setImageResource(R.drawable.pack_up);
                tvSlidingTip.setVisibility(View.VISIBLE);
            }
        });
        // The adapter gets the same visibleSites list object. Positions from the click listener
        // therefore index visibleSites directly in onStationChosen.
        stationAdapter = new WHPassStationAdapter(context, visibleSites, fromSiteId, toSiteId);
        stationListView.setAdapter(stationAdapter);
        CalculateListHeight.setCalculateHeightFinshListener(this);
        CalculateListHeight.reCalculateListHeight(stationAdapter, stationListView, 8);
        // Clears earlier content so repeated calls do not stack drawers.
        llSlidingDrawer.removeAllViews();
        llSlidingDrawer.addView(view);
        stationListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        onStationChosen(position);
                    }
                });
    }

    @Bind(R.id.tv_sliding_tip)
    TextView tvSlidingTip;

    /**
     * Every sensor change stores the heading in the static orientation. Once a location fix
     * exists, it also resends MyLocationData with that direction and the last accuracy, so the
     * location arrow turns between the 5-second location updates.
     */
    private void initOrientationListener() {
        LogUtil.debug(TAG, "initOritationListener() = 过来了。。。。。。。。。。");
        myOrientationListener = new MyOrientationListener(
                getApplicationContext());
        myOrientationListener.start();
        myOrientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                    @Override
                    public void onOrientationChanged(float x) {
                        orientation = (int) x;
                        LogUtil.error(TAG, "方向转动了。。。。  ", orientation);
                        if (currentLocation != null) {
                            LogUtil.error(TAG, "方向转动了22222。。。。  ",
                                    orientation);
                            // Any RuntimeException from the map calls is dropped; the next sensor
                            // change tries again.
                            try {
                                MyLocationData locationData = new MyLocationData.Builder()
                                        .accuracy(
                                                accuracy)
                                        // 设置定位数据的精度信息，单位：米
                                        .direction(orientation)
                                        .latitude(currentLocation.latitude)
                                        .longitude(currentLocation.longitude)
                                        .build();
                                baiduMap.setMyLocationData(locationData);
                                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                                        .fromBitmap(locationIcon);
                                MyLocationConfiguration config = new MyLocationConfiguration(
                                        MyLocationConfiguration.LocationMode.NORMAL,
                                        true, bitmapDescriptor);
                                baiduMap.setMyLocationConfigeration(config);
                            } catch (RuntimeException e) {
                            }

                        }
                    }
                });
    }

    @OnClick({R.id.iv_road, R.id.back_layout, R.id.tv_right_btn_name_two, R.id.tv_right_btn_name, R.id.iv_to_located,
            R.id.iv_refresh, R.id.ll_notice_close, R.id.tv_notice, R.id.group_chat_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.iv_to_located:
                // Does nothing before the first location fix. Otherwise moveCamera centres on it
                // at zoom 21.
                if (currentLocation != null) {
                    LogUtil.info(TAG, "回到原点");
                    moveCamera(currentLocation, 21);// 调焦
                }
                break;
            case R.id.iv_road:
                // Flips the flag, swaps the button icon to match, then applies the flag to the
                // map.
                if (trafficEnabled) {
                    trafficEnabled = false;
                    ivRoad.setBackgroundResource(R.drawable.ic_map_condition);
                } else {
                    trafficEnabled = true;
                    ivRoad.setBackgroundResource(R.drawable.ic_map_condition_open);
                }
                setTrafficEnabled(trafficEnabled);
                break;
            case R.id.tv_notice:
                Intent intent = new Intent(context, LtbWebViewActivity.class);
                intent.putExtra("url", noticeUrl);
                intent.putExtra("title", "紧急通知");
                startActivity(intent);
                break;
            case R.id.ll_notice_close:
                flNoticeInfo.setVisibility(View.GONE);
                break;
            case R.id.group_chat_img:
                // The group chat opens only when LoginDialog reports a logged-in user.
                if (LoginDialog.getLoginDialog(this).checkLogin()) {
                    openGroupChat();
                }
                break;
            case R.id.tv_right_btn_name:
                if (fromClass != null
                        && fromClass
                        .equals(LinesOpenSearchResultActivity.class
                                .getSimpleName())) {
                    TCAgent.onEvent(context, "1.8.4.3意见反馈", userId);
                }

                Intent it = new Intent();
                it.setClass(this, SuggestBoxActivity.class);
                it.putExtra("userID", userId);
                it.putExtra("suggest_id", "14");

                // lineName is set to "" if the line info has not arrived. The JSON then carries an
                // empty name; Gson leaves out null fields by default.
                if (lineName == null) {
                    lineName = "";
                }
                FeedBackCommon feedBackCommon = new FeedBackCommon();
                feedBackCommon.line_id = lineId;
                feedBackCommon.line_name = lineName;

                // The feedback JSON with line id and name is attached as suggest_ext only when
                // serialisation gives a non-empty string. A Gson failure is logged, and the
                // feedback screen still opens without it.
                try {
                    String json = new Gson().toJson(feedBackCommon);
                    if (json != null && !"".equals(json)) {
                        it.putExtra("suggest_ext", json);
                    }
                } catch (RuntimeException e) {
                    LogUtil.error(TAG, e);
                }

                startActivity(it);

                break;
            case R.id.tv_right_btn_name_two:
                if (fromClass != null
                        && fromClass
                        .equals(LinesOpenSearchResultActivity.class
                                .getSimpleName())) {
                    TCAgent.onEvent(context, "1.8.4.4分享", userId);
                }
                shareLine();
                break;

            default:
                break;
        }
    }

    /**
     * Shows the wait dialog that lineInfoCallback dismisses. The last request argument is "1" when
     * opened from LinesOpenSearchResultActivity, which also sets MyApplication.isOfflineMode;
     * otherwise it is "0".
     */
    private void requestLineInfo() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        if (fromClass != null
                && fromClass.equals(LinesOpenSearchResultActivity.class
                .getSimpleName())) {
            ApiRequests.getLineInfo(lineInfoCallback, lineId, userId,
                    fromSiteId, toSiteId, "1");
            MyApplication.isOfflineMode = true;
        } else {
            ApiRequests.getLineInfo(lineInfoCallback, lineId, userId,
                    fromSiteId, toSiteId, "0");
        }
    }

    /**
     * Shows the wait dialog, reads the stored city, registers this activity with the shared
     * ShareManager and asks for a "detail" share of the line. The answer comes back through onData
     * or onShareError.
     */
    private void shareLine() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        TCAgent.onEvent(context, "上下班票卡分享", userId);
        String city = getSharedPreferences(
                "com.weldelia.dodobusapk",
                MODE_PRIVATE)
                .getString("city", "");
        shareManager = ShareManager.getInstance(context);
        // The listener is removed again in onData and onShareError, so each share request is answered
        // once.
        shareManager.addListener(this);
        shareManager.requestShare(lineId, city, "detail");
    }

    /**
     * Both paths dismiss the wait dialog. An error shows its message. In handleLineInfo, a null
     * response shows nothing; result "0000" with data fills the screen through showLineInfo; any
     * other result shows the server's info text.
     */
    ResponseCallback<LineInfoResp> lineInfoCallback = new ResponseCallback<LineInfoResp>() {
        @Override
        public void onResponse(LineInfoResp response) {
            handleLineInfo(response);
        }
        @Override
        public void onError(String error, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
        public void handleLineInfo(LineInfoResp lineInfo) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (lineInfo != null) {
                if ("0000"
                        .equals(lineInfo.result)) {
                    LineInfoResp.LineInfoData data = lineInfo.data;
                    if (data != null) {
                        showLineInfo(data);
                    }
                } else {
                    CustomToast2
                            .makeText(
                                    context,
                                    lineInfo.info,
                                    Toast.LENGTH_SHORT)
                            .show();
                }

            }
        }
    };

    /**
     * Fills the screen from one line-info payload in a fixed order. It sets the header and
     * optional rows first, then replaces sites and, if still empty, the from/to ids. Next it
     * rebuilds visibleSites and the drawer, fills the boarding and alighting rows, and last starts
     * the route search, which needs markers and ids already set.
     */
    public void showLineInfo(LineInfoResp.LineInfoData lineInfo) {
        groupId = lineInfo.group_id;
        // The chat icon is only ever made visible here; a later response with an empty group id
        // leaves it as it was.
        if (!TextUtils.isEmpty(groupId)) {//群id不为空，
            groupChatImg.setVisibility(View.VISIBLE);
        }
        lineName = lineInfo.line_name;
        title.setText("班次详情");
        tv_line_start_name.setText(lineInfo.line_start);
        if (lineInfo.line_end != null && !"".equals(lineInfo.line_end)) {
            tv_line_end_name.setText(lineInfo.line_end);
            iv_line_name_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_line_name_arrow.setVisibility(View.GONE);
        }
        tv_line_short_name.setText(lineInfo.line_alias);

        if (lineInfo.driver_name != null
                && !lineInfo.driver_name.equals("")) {
            tvDriverName.setText(lineInfo.driver_name);
        } else {
            tvDriverName.setVisibility(View.GONE);
        }

        if (lineInfo.line_code != null
                && !lineInfo.line_code.equals("")) {
            tvCarNumber.setVisibility(View.VISIBLE);
            tvCarNumber.setText(lineInfo.line_code);
        } else {
            tvCarNumber.setVisibility(View.GONE);
        }

        // The car-code row is shown when either the driver name or the plate is present.
        if ((lineInfo.driver_name != null && !lineInfo.driver_name.equals(""))
                || (lineInfo.line_code != null && !lineInfo.line_code
                .equals(""))) {
            llytCarCode.setVisibility(View.VISIBLE);
        } else {
            llytCarCode.setVisibility(View.GONE);
        }

        if (lineInfo.line_remark != null
                && !lineInfo.line_remark.equals("")) {
            tvLineDesc.setText(lineInfo.line_remark);
            ll_line_desc.setVisibility(View.VISIBLE);
        } else {
            ll_line_desc.setVisibility(View.GONE);
        }

        lineType = lineInfo.line_type;
        busTime = lineInfo.bus_time;
        lineName = lineInfo.line_name;
        busTime = lineInfo.bus_time;
        // webType "" shows the buy button and takes lineOpenCard from line_open_card. webType "1"
        // hides the button and clears lineOpenCard. Any other value leaves both unchanged.
        if ("".equals(webType)) {
            if ("1".equals(lineInfo.line_open_card)) {
                lineOpenCard = true;
            } else {
                lineOpenCard = false;
            }

            ll_ticket.setVisibility(View.VISIBLE);
            if ("1".equals(lineInfo.line_open_card)) {
                lineOpenCard = true;
            } else {
                lineOpenCard = false;
            }
        } else if ("1".equals(webType)) {
            ll_ticket.setVisibility(View.GONE);
            lineOpenCard = false;
        }
        // A null or empty sites list keeps the stops of the previous response instead of clearing
        // them.
        if (lineInfo.sites != null
                && lineInfo.sites.size() > 0) {
            sites.clear();
            sites.addAll(lineInfo.sites);
        }
        // Ids from the intent take priority; the server's from_site_id and to_site_id fill them
        // only when empty. This must come before setupSlidingDrawer, which hands the ids to the
        // adapter.
        if ("".equals(fromSiteId)) {
            fromSiteId = lineInfo.from_site_id;
        }
        if ("".equals(toSiteId)) {
            toSiteId = lineInfo.to_site_id;
        }
        // Keeps only site_visible "1". For three sites with flags "1", "0", "1", visibleSites
        // holds the first and third, and drawer position 1 is sites index 2.
        visibleSites.clear();
        for (int i = 0; i < sites.size(); i++) {
            if ("1".equals(sites.get(i).site_visible)) {
                visibleSites.add(sites.get(i));
            }
        }
        setupSlidingDrawer();

        // Fills the summary rows from the matching stops. Because of the else-if, an id that is
        // both fromSiteId and toSiteId fills only the boarding row.
        for (int i = 0; i < visibleSites.size(); i++) {
            LineInfoResp.LineInfoData.Site site = visibleSites
                    .get(i);
            if (fromSiteId.equals(site.site_id)) {
                tvUpTime.setText(site.bus_time);
                tvStationUpName.setText(site.site_name);
                tvUpTime.setTextColor(context.getResources().getColor(
                        R.color.c3f3f4d));
                tvStationUpName.setTextColor(context.getResources().getColor(
                        R.color.c3f3f4d));

            } else if (toSiteId.equals(site.site_id)) {
                tvDownTime.setText(site.bus_time);
                tvStationDownName.setText(site.site_name);
                tvDownTime.setTextColor(context.getResources().getColor(
                        R.color.c3f3f4d));
                tvStationDownName.setTextColor(context.getResources().getColor(
                        R.color.c3f3f4d));
            }

        }
        lineStart = lineInfo.line_start;
        lineEnd = lineInfo.line_end;
        lineAlias = lineInfo.line_alias;
        // A malformed coordinate makes Double.valueOf throw NumberFormatException, a
        // RuntimeException caught here. Markers already added stay, and no route search is sent.
        try {
            planDrivingRoute(sites);
        } catch (RuntimeException e) {
        }

    }

    /**
     * 选择站点
     *
     * @param position
     */
    private void onStationChosen(int position) {
        // Handles a tap on drawer row position. It needs both coordinates to be non-empty strings,
        // otherwise a toast is shown. It saves the old ids and the adapter's station names in the
        // prev fields, updates the summary row and the id that the stop's type selects, then moves
        // the camera. The name of the unchanged end goes along as lastStation.
        if (!"".equals(visibleSites.get(position).site_lat) &&
                !"".equals(visibleSites.get(position).site_lng)) {
            String cStation = "";
            LineInfoResp.LineInfoData.Site site = visibleSites.get(position);
            prevFromSiteId = fromSiteId;
            prevToSiteId = toSiteId;

            preFromStation = stationAdapter.upStationName;
            preToStation = stationAdapter.downStationName;

            LogUtil.debug(TAG, "dealStationChoose preFromStation =" + preFromStation);
            LogUtil.debug(TAG, "dealStationChoose preToStation =" + preToStation);

            // Types "1" and "3" fill the boarding row; every other type fills the alighting row.
            if ("1".equals(site.site_type) ||
                    "3".equals(site.site_type)) {
                tvUpTime.setText(site.bus_time);
                tvStationUpName.setText(site.site_name);
            } else {
                tvDownTime.setText(site.bus_time);
                tvStationDownName.setText(site.site_name);
            }

            // True unless the tapped stop is both the boarding and the alighting stop.
            if (!fromSiteId.equals(site.site_id) ||
                    !toSiteId.equals(site.site_id)) {
                // Types "1" and "2" change the id only if the adapter's list holds the stop. Types
                // "3" and "4" set it directly. cStation is the name of the other chosen station
                // before this tap, so moveCameraToStation keeps that marker's icon.
                if ("1".equals(site.site_type)) {
                    for (int i = 0; i < stationAdapter.sites.size(); i++) {
                        if (stationAdapter.sites.get(i).site_id.equals(site.site_id)) {
                            fromSiteId = site.site_id;
                            stationAdapter.setUpStationId(fromSiteId);
                        }
                    }
                    cStation = preToStation;
                } else if ("2".equals(site.site_type)) {
                    for (int i = 0; i < stationAdapter.sites.size(); i++) {
                        if (stationAdapter.sites.get(i).site_id.equals(site.site_id)) {
                            toSiteId = site.site_id;
                            stationAdapter.setDownStationId(toSiteId);
                        }
                    }
                    cStation = preFromStation;
                } else if ("3".equals(site.site_type)) {
                    fromSiteId = site.site_id;
                    stationAdapter.setUpStationId(fromSiteId);
                    cStation = preToStation;
                } else if ("4".equals(site.site_type)) {
                    toSiteId = site.site_id;
                    stationAdapter.setDownStationId(toSiteId);
                    cStation = preFromStation;
                }
            }

            double stationLat, stationLng;
            stationLat = Double.parseDouble(visibleSites.get(position).site_lat);
            stationLng = Double.parseDouble(visibleSites.get(position).site_lng);

            LatLng latLng = new LatLng(stationLat, stationLng);
            // Zoom 21. site_type goes in as chooseId, so the marker icon follows the same type
            // rules as the summary rows.
            moveCameraToStation(latLng, 21, true, visibleSites.get(position).site_name, visibleSites.get(position).site_type,
                    site.site_id, cStation);
        } else {
            CustomToast2.makeText(context, "点击的站点经纬度为空",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by CalculateListHeight once the list height is known. The container becomes list
     * height plus handle height, e.g. 400 + 60 = 460 px. The drawer is closed only on the first
     * call.
     */
    @Override
    public void viewHeight(int i) {
        if (drawerNeedsClose) {
            slidingDrawer.close();
            drawerNeedsClose = false;
        }
        llSlidingDrawer.getLayoutParams().height = i + drawerHandle.getHeight();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private class LoginChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadUserId();
        }
    }

    /**
     * Reads userID from the "com.weldelia.dodobusapk" preferences file with "" as the fallback.
     */
    private void loadUserId() {
        userId = this.getSharedPreferences("com.weldelia.dodobusapk",
                Context.MODE_PRIVATE).getString("userID",
                "");
    }

    /**
     * Registered in onCreate for the three payment-success actions. Any of them ends this screen
     * with RESULT_OK.
     */
    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WHTicketBuyInfoActivity.this.setResult(RESULT_OK);
            WHTicketBuyInfoActivity.this.finish();
        }
    }

    /**
     * Unregisters both receivers and stops the orientation listener, then releases the map,
     * location client, geocoder and route search. baiduMap and busMarker are set to null so later
     * callbacks that check for null skip their map work.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginChangeReceiver != null) {
            unregisterReceiver(loginChangeReceiver);
        }
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
        myOrientationListener.stop();
        // Any RuntimeException while releasing the map objects is logged, and the remaining
        // release calls in this block are skipped.
        try {
            if (mapView != null) {
                mapView.onDestroy();
            }
            locationClient.stop();
            geoCoder.destroy();
            routePlanSearch.destroy();
            baiduMap = null;
            busMarker = null;
        } catch (RuntimeException e) {
            LogUtil.debug(TAG, e.toString());
        }
    }

    /**
     * Removes the listener first, so a later answer from the shared ShareManager no longer reaches
     * this screen. A non-null response opens the share popup anchored in llyt_container; a null
     * one shows a failure toast.
     */
    @Override
    public void onData(ShareResponseHandler.ShareResponse response) {
        if (shareManager != null) {
            shareManager.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (response != null) {
            try {
                new SharePopupwindow(WHTicketBuyInfoActivity.this, llyt_container)
                        .createSharePopupwindowTicketBuy(response);

            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else {
            CustomToast2
                    .makeText(
                            context,
                            "分享线路失败",
                            Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same cleanup as onData, but no message is shown to the user.
     */
    @Override
    public void onShareError(String errorMessage) {
        if (shareManager != null) {
            shareManager.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Polling resumes only after a pause. The first resume after onCreate sees paused false and
     * schedules nothing, since initData already sent the first request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Removing pending messages before scheduling keeps exactly one refresh in the queue.
        if (paused) {
            paused = false;
            handler.removeMessages(MSG_REFRESH);
            handler.sendEmptyMessageDelayed(MSG_REFRESH, 5000);
        }
    }

    /**
     * Setting paused stops the loop in two places: requestBusLocation returns early, and the
     * callbacks stop scheduling the next poll.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        paused = true;
        handler.removeMessages(MSG_REFRESH);
    }

    /**
     * ***********************地图相关方法**************************
     */
    private static int MSG_REFRESH = 300;
    /**
     * Default bus icon, created on first use in updateBusLocation. loadDriverIcon may replace it,
     * which affects the next marker built.
     */
    private BitmapDescriptor busIcon;
    /**
     * Position and response of the latest poll that had coordinates. clearBusLocation resets them
     * on errors or a null response.
     */
    private LatLng busLatLng;
    private LineResponseModel.LocationResponse currentBusResponse;
    /**
     * Position and response of the previous successful poll. They give the start of the move
     * animation and the first marker rotation, and are overwritten at the end of each update.
     */
    private LatLng lastBusLatLng;
    private LineResponseModel.LocationResponse lastBusResponse;
    /**
     * Paused state set by onPause and cleared by onResume; requestBusLocation and
     * busLocationCallback check it.
     */
    private boolean paused;

    /**
     * Sets up the map and its listeners, then the location client and the two Baidu search
     * objects. Each search object reports to this activity's callbacks.
     */
    private void initMap() {
        locationIcon = BitmapUtil.getScaledBitmap(context,
                R.drawable.check_current_location, ICON_WIDTH, ICON_HEIGHT);
        mapView = (MapView) findViewById(R.id.bmapView);
        mapView.removeViewAt(2);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setBuildingsEnabled(false);
        // Press on the map slides the chat icon out unless the animation is already running;
        // release plays it back.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!slideAnimator.isRunning()) {
                        slideAnimator.start();
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    slideAnimator.reverse();
                }
            }
        });

        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);

        // Fixes arrive every 5000 ms with address and direction, delivered to the weak-referenced
        // LocationListener.
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        // bd09ll is Baidu's latitude/longitude system, which the map uses too, so fixes need no
        // conversion.
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔，int类型，单位ms
        option.setScanSpan(5000);
        // 可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        // 要返回方向信息
        option.setNeedDeviceDirect(true);
        // 可选，默认false，设置是否开启Gps定位
        option.setOpenGps(true);
        option.setProdName("SampleApp");

        locationClient.setLocOption(option);
        // 注册定位监听
        locationClient.registerLocationListener(locationListener);
        // 开始定位
        locationClient.start();

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // 初始化搜素模块，注册事件监听
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
    }

    // 定时刷新车辆位置
    private static class ActivityHandler extends Handler {
        /**
         * Holds the activity weakly, so delayed refresh messages do not keep a finished screen
         * alive. Once the activity is collected, messages do nothing.
         */
        private final WeakReference<WHTicketBuyInfoActivity> activityRef;
        public ActivityHandler(WHTicketBuyInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WHTicketBuyInfoActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // 300 is the value of MSG_REFRESH. Each refresh calls requestBusLocation,
                    // whose callback queues the next one.
                    case 300:
                        activity.requestBusLocation();
                        break;

                    default:
                        break;
                }

            }
        }

    }

    /**
     * Created with the activity. Both callbacks and onResume post MSG_REFRESH to it with a 5000 ms
     * delay.
     */
    ActivityHandler handler = new ActivityHandler(this);

    public void setTrafficEnabled(boolean trafficEnable) {
        baiduMap.setTrafficEnabled(trafficEnable);
    }

    /**
     * Builds the camera target. The point sits at mid-width and three button heights above the
     * locate button's on-screen top; for example width 1080, top 1500, height 120 gives (540,
     * 1140). Level 0 keeps the current zoom.
     */
    private void moveCamera(LatLng position, int level) {
        double lat = position.latitude;
        double lng = position.longitude;

        // Repeating the same target would not re-animate, so the second request shifts it
        // slightly; see lastLatitude.
        if (lastLatitude == lat && lastLongitude == lng) {
            position = new LatLng(lat + 0.000001, lng + 0.000001);
            lastLatitude = 0;
            lastLongitude = 0;
        } else {
            lastLatitude = lat;
            lastLongitude = lng;
        }
        int mapWidth = mapView.getWidth();
        int screenLocs[] = new int[2];
        ivToLocated.getLocationOnScreen(screenLocs);
        int iconH = ivToLocated.getMeasuredHeight();
        MapStatus.Builder builder = new MapStatus.Builder()
                .target(position)
                .targetScreen(
                        new Point(mapWidth / 2, screenLocs[1] - iconH * 3));
        if (level != 0) {
            mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder
                    .zoom(level).build());
        } else {
            mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder
                    .build());
        }

        if (baiduMap != null && mapStatusUpdate != null) {
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    /**
     * Places the stop like moveCamera, but two heights above the refresh button. It then updates
     * marker icons. The chosen stop gets a pin with bottom anchor, and the previous boarding and
     * alighting markers get plain centred icons again, except the one named lastStation.
     */
    private void moveCameraToStation(LatLng position, int level,
                                     boolean animate, String stationName, String chooseId, String chooseSiteid, String lastStation) {
        double lat = position.latitude;
        double lng = position.longitude;
        if (lastLatitude == lat && lastLongitude == lng) {
            position = new LatLng(lat + 0.000001, lng + 0.000001);
            lastLatitude = 0;
            lastLongitude = 0;
        } else {
            lastLatitude = lat;
            lastLongitude = lng;
        }
        int mapWidth = mapView.getWidth();
        int screenLocs[] = new int[2];

        iv_refresh.getLocationOnScreen(screenLocs);
        int iconH = iv_refresh.getMeasuredHeight();
        MapStatus.Builder builder = new MapStatus.Builder()
                .target(position)
                .targetScreen(
                        new Point(mapWidth / 2, screenLocs[1] - iconH * 2));

        if (level != 0) {
            mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder
                    .zoom(level).build());
        } else {
            mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder
                    .build());

        }

        // Example: a new boarding stop, with old boarding "A" and old alighting "B" (lastStation
        // "B"). The marker "A" falls back to map_pass_up, or to the start icon if it was the first
        // visible stop. "B" matches the third branch but equals lastStation, so it keeps its pin.
        Marker marker;
        for (int i = 0; i < markers.size(); i++) {
            marker = markers.get(i);
            if (marker.getTitle().equals(stationName)) {
                if (chooseId.equals("1") || chooseId.equals("3")) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.getScaledBitmap(
                            context, R.drawable.pass_station_up,
                            stationIconHeight, stationIconWidth)));
                    marker.setAnchor(0.5f, 1.0f);
                    showStationInfo(i, chooseId);
                } else if (chooseId.equals("2") || chooseId.equals("4")) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.getScaledBitmap(context,
                            R.drawable.pass_station_down, stationIconHeight, stationIconWidth)));
                    marker.setAnchor(0.5f, 1.0f);
                    showStationInfo(i, chooseId);
                }
            } else if (marker.getTitle().equals(preFromStation)) {
                if (!preFromStation.equals(lastStation)) {
                    // If the old boarding stop was the first visible stop, it gets the start icon
                    // again; otherwise it gets the plain boarding icon.
                    if (visibleSites.get(0).site_id.equals(prevFromSiteId)) {
                        startIcon = BitmapDescriptorFactory.fromBitmap(
                                BitmapUtil.getScaledBitmap(context, R.drawable.start_station_point, stationIconHeight,
                                        stationIconWidth));
                        marker.setIcon(startIcon);
                        marker.setAnchor(0.5f, 0.5f);
                    } else {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(
                                BitmapUtil.getScaledBitmap(context, R.drawable.map_pass_up,
                                        stationIconHeight, stationIconWidth)));
                        marker.setAnchor(0.5f, 0.5f);
                    }
                }
            } else if (marker.getTitle().equals(preToStation)) {
                if (!preToStation.equals(lastStation)) {
                    // The old alighting stop gets the end icon again if it was the last visible
                    // stop; otherwise it gets the plain alighting icon.
                    if (visibleSites.get(visibleSites.size() - 1).site_id
                            .equals(prevToSiteId)) {
                        startIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtil
                                .getScaledBitmap(context, R.drawable.end_station_point,
                                        stationIconHeight, stationIconWidth));
                        marker.setIcon(startIcon);
                        marker.setAnchor(0.5f, 0.5f);
                    } else {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(
                                BitmapUtil.getScaledBitmap(context, R.drawable.map_pass_down,
                                        stationIconHeight, stationIconWidth)));
                        marker.setAnchor(0.5f, 0.5f);
                    }
                }
            }
        }
        if (baiduMap != null && mapStatusUpdate != null) {
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult geoCoderResult) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
    }

    /**
     * Draws the first route line as one polyline through every step's waypoints and also through
     * RouteOverlay. It then opens the boarding stop's bubble and zooms to it at level 13. Only the
     * first returned line is used.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        if (drivingRouteResult == null
                || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Log.e(TAG,
                    "onGetDrivingRouteResult 驾车路线规划失败 result.error="
                            + drivingRouteResult.error);
            CustomToast2.makeText(this, "查询百度地图失败",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e(TAG,
                "onGetDrivingRouteResult 驾车路线规划成功百度地图OKOKOKOKOKOK11111111111");
        DrivingRouteLine routeLine = drivingRouteResult.getRouteLines().get(0);
        DrivingRouteOverlay overlay = new RouteOverlay(baiduMap);

        List<LatLng> pst = new ArrayList<LatLng>();
        LogUtil.error(TAG, "routeLine.getAllStep() = ",
                routeLine.getAllStep().size());
        // Joins the waypoints of every step in order into one list for the polyline.
        for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep()) {
            for (LatLng talPst : step.getWayPoints()) {
                pst.add(talPst);
            }
        }

        LogUtil.debug(TAG,
                "onGetDrivingRouteResult 驾车路线规划成功百度地图OKOKOKOKOKOK222222222");
        LogUtil.error(TAG, "pst = ", pst);
        LogUtil.error(TAG, "pts = ", pst.size());
        // Stops without drawing, and without the bubble, when fewer than 2 or more than 10000
        // points were collected.
        if (pst.size() < 2 || pst.size() > 10000) {
            return;
        }
        OverlayOptions ooPolylineB = new PolylineOptions().points(pst)
                .color(0xAA01B468).width(10);

        if (baiduMap != null) {
            baiduMap.addOverlay(ooPolylineB);
        }

        overlay.setData(routeLine);
        overlay.addToMap();
        Log.e(TAG, "onGetDrivingRouteResult 驾车路线规划成功百度地图OKOKOKOKOKOK3333333333333");

        // Only the first visible stop matching fromSiteId is handled, then the method returns. The
        // camera moves only when both of its coordinates are non-empty.
        if (sites != null && fromSiteId != null && !"".equals(fromSiteId)) {
            for (int i = 0; i < visibleSites.size(); i++) {
                LineInfoResp.LineInfoData.Site site = visibleSites.get(i);
                if (site != null && fromSiteId.equals(site.site_id)) {
                    showStationInfo(i, site.site_type);
                    String lat = site.site_lat;
                    String lng = site.site_lng;
                    if (lat != null && !"".equals(lat) && lng != null
                            && !"".equals(lng)) {
                        moveCamera(
                                new LatLng(Double.valueOf(lat), Double
                                        .valueOf(lng)), 13);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    @Override
    public void onMapClick(LatLng latlng) {
        if (baiduMap != null) {
            baiduMap.hideInfoWindow();
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * Looks up the first visible stop whose name equals the marker title and shows its bubble. A
     * marker whose title matches no stop, such as the bus marker titled with its refresh time,
     * opens nothing. Returning true consumes the tap.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        String title = marker.getTitle();
        LogUtil.info(TAG, "站点名称=" + title);
        for (int i = 0; i < visibleSites.size(); i++) {
            LineInfoResp.LineInfoData.Site site = visibleSites.get(i);
            if (site != null && title != null && title.equals(site.site_name)) {
                showStationInfo(i, site.site_type);
                break;
            }
        }

        return true;
    }

    /**
     * Starts Baidu Maps walking navigation from the current address and position to the station in
     * the bubble. Each point is set only when known, so the names may be all Baidu receives.
     */
    private void openBaiduNavi() {
        LogUtil.debug(TAG, "调用百度&高德地图");
        NaviParaOption para = new NaviParaOption();
        para.startName(currentAddress);
        para.endName(stationName);
        if (currentLocation != null) {
            LogUtil.debug(TAG, "调用百度&高德地图000");
            para.startPoint(currentLocation);
        }
        if (stationLocation != null) {
            LogUtil.debug(TAG, "调用百度&高德地图111");
            para.endPoint(stationLocation);
        }
        LogUtil.debug(TAG, "调用百度&高德地图222");
        try {
            BaiduMapNavigation.openBaiduMapWalkNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException|ActivityNotFoundException e) {
            CustomToast2.makeText(context, "您的手机没有安装百度地图", Toast.LENGTH_SHORT)
                    .show();
            // After a missing or unsupported Baidu Maps app, web navigation is turned off for
            // later calls.
            BaiduMapNavigation.setSupportWebNavi(false);
        } catch (Exception e) {
            LogUtil.debug(TAG, e.toString());
            CustomToast2.makeText(context, "您的手机没有安装百度地图", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Builds an androidamap navi URI with the station name and coordinates and sends it only to
     * the Amap package. Any failure, including a null stationLocation or a missing app, shows the
     * not-installed toast.
     */
    private void openAmapNavi() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri
                    .parse("androidamap://navi?sourceApplication="
                            + "SampleApp" + "&poiname=" + stationName + "&lat="
                            + stationLocation.latitude + "&lon="
                            + stationLocation.longitude + "&dev=0"));

            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } catch (Exception e) {
            CustomToast2.makeText(context, "您的手机没有安装高德地图", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * 检查是否安装了应用
     *
     * @param context
     * @param packageName
     * @return
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        LogUtil.debug(TAG, "isAvilible begin packageName=" + packageName);
        // Lists every installed package and checks whether the name is among them; the navigation
        // handler uses this to choose Amap first, then Baidu.
        PackageManager pm = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packName = packages.get(i).packageName;
                packageNames.add(packName);
            }
        }
        LogUtil.debug(TAG, "isAvilible begin packageNames.contains(packageName)="
                + packageNames.contains(packageName));
        return packageNames.contains(packageName);
    }

    /**
     * 显示站点信息窗口
     */
    private void showStationInfo(int index, String stationType) {
        // The bubble is created on first use and reused for every stop.
        if (popupView == null) {
            LogUtil.debug(TAG, "新建窗口");
            initPopupView();
        }

        // An index outside visibleSites shows nothing and leaves the current bubble as it is.
        if (visibleSites != null && visibleSites.size() > index) {
            LineInfoResp.LineInfoData.Site site = visibleSites
                    .get(index);
            if (site != null) {
                this.stationName = site.site_name;
                this.stationBusTime = site.bus_time;
                this.streetUrl = site.street_url;
                LogUtil.info(TAG, "stationName=" + stationName);
                stationNameView.setText(stationName);
                // An empty time leaves the previous station's time in the view.
                if (stationBusTime != null && !"".equals(stationBusTime)) {
                    stationTimeView.setText(stationBusTime);
                }

                // Types "1" and "3" label the button as the boarding point, "2" and "4" as the
                // alighting point; other types keep the old label.
                if ("1".equals(stationType) ||
                        "3".equals(stationType)) {
                    realSceneView.setText("上车点位置");
                } else if ("2".equals(stationType) ||
                        "4".equals(stationType)) {
                    realSceneView.setText("下车点位置");
                }

                String lat = site.site_lat;
                String lng = site.site_lng;
                LogUtil.info(TAG, "点击的经纬度lat=" + lat + ",lng=" + lng);
                // Both coordinates must be present and not the literal "null"; otherwise the
                // bubble is hidden.
                if (!"".equals(lat) && !"".equals(lng) && lat != null
                        && lng != null && !"null".equals(lat) && !"null".equals(lng)) {
                    double stationLatitude = Double.valueOf(lat);
                    double stationLongitude = Double.valueOf(lng);
                    stationLocation = new LatLng(stationLatitude,
                            stationLongitude);
                    if (this.title == null || "".equals(this.title)) {
                        if (baiduMap != null) {
                            baiduMap.hideInfoWindow();
                        }
                        return;
                    }

                    // The clauses reduce to: the stop is the chosen boarding or alighting stop.
                    // Those stops have the taller pin icon, so they use the ic_map_navi_top
                    // offset; other stops use ic_map_pass_top.
                    if (index == 0 && site.site_id.equals(fromSiteId)
                            || (index != 0 && site.site_id.equals(fromSiteId))
                            || index == visibleSites.size() - 1
                            && site.site_id.equals(toSiteId)
                            || index != visibleSites.size() - 1
                            && site.site_id.equals(toSiteId)) {
                        int yOffset = (int) getResources().getDimension(
                                R.dimen.ic_map_navi_top);
                        // 使用自定义气泡
                        InfoWindow pointInfo = new InfoWindow(popupView,
                                stationLocation, yOffset);
                        if (baiduMap != null) {
                            baiduMap.showInfoWindow(pointInfo);
                        }

                    } else {
                        int yOffset = (int) getResources().getDimension(
                                R.dimen.ic_map_pass_top);
                        // 使用自定义气泡
                        InfoWindow pointInfo = new InfoWindow(popupView,
                                stationLocation, yOffset);
                        if (baiduMap != null) {
                            baiduMap.showInfoWindow(pointInfo);
                        }
                    }
                } else {
                    if (baiduMap != null) {
                        baiduMap.hideInfoWindow();
                    }
                }
            }
        }
    }

    /**
     * 初始化气泡
     */
    private void initPopupView() {
        // Inflates the bubble once and wires its two buttons. Both handlers read stationName,
        // streetUrl and stationLocation when tapped, so they use whichever stop showStationInfo
        // showed last.
        popupView = LayoutInflater.from(context).inflate(
                R.layout.popupwindow_station_where_bus, null);
        stationNameView = (TextView) popupView.findViewById(R.id.tv_station_name);
        stationTimeView = (TextView) popupView.findViewById(R.id.tv_station_time);
        realSceneView = (TextView) popupView.findViewById(R.id.tv_real_scene);
        navigationView = (TextView) popupView.findViewById(R.id.tv_navigation);
        // Opens the street view page of the current stop, titled with its name.
        realSceneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromClass != null
                        && fromClass
                        .equals(LinesOpenSearchResultActivity.class
                                .getSimpleName())) {
                    TCAgent.onEvent(context,
                            "1.8.4.5实景图（含下拉框选地点进入实景图）", userId);
                }
                Intent intent = new Intent(context,
                        BaiduPanoWebViewActivity.class);
                intent.putExtra("title", stationName);
                intent.putExtra("url", streetUrl);
                intent.putExtra("line_id", lineId);
                startActivity(intent);
            }
        });

        navigationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromClass != null
                        && fromClass
                        .equals(LinesOpenSearchResultActivity.class
                                .getSimpleName())) {
                    TCAgent.onEvent(context, "1.8.4.6去这里（导航）", userId);
                }

                CustomToast2.makeText(context, "点击了导航",
                        Toast.LENGTH_SHORT).show();
                LogUtil.debug(TAG, "tv_navigation.setOnClickListener begin");

                // Prefers Amap when installed, then Baidu Maps, otherwise shows a toast. Any
                // exception from the checks or launches shows a fallback toast.
                try {
                    if (isPackageInstalled(context, "com.autonavi.minimap")) {
                        openAmapNavi();
                    } else if (isPackageInstalled(context, "com.baidu.BaiduMap")) {
                        openBaiduNavi();
                    } else {
                        CustomToast2.makeText(context, "您的手机没有安装地图应用",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LogUtil.debug(TAG,
                            "tv_navigation.setOnClickListener begin-----------没有222222");
                    CustomToast2.makeText(WHTicketBuyInfoActivity.this,
                            "您的手机无法调用地图应用", Toast.LENGTH_SHORT).show();
                    LogUtil.debug(TAG, e.toString());
                }

            }
        });
    }

    /**
     * 发起驾车路线规划搜索
     *
     * @param sites
     */
    private void planDrivingRoute(List<LineInfoResp.LineInfoData.Site> sites) {
        // Needs at least two stops. Start and end come from the first and last entries of the full
        // sites list, hidden stops included. Every other stop with coordinates becomes a pass-by
        // node, e.g. sites 0 to 4 give pass-by nodes 1, 2 and 3.
        if (sites == null || sites.size() <= 1) {
            return;
        }
        // A start or end with empty coordinates leaves its node null. Markers are still added, but
        // the search is skipped further down.
        PlanNode stNode = null;
        LineInfoResp.LineInfoData.Site site = sites.get(0);
        String stLat = site.site_lat;
        String stLng = site.site_lng;
        if (stLat != null && !"".equals(stLat) && stLng != null
                && !"".equals(stLng)) {
            stNode = PlanNode.withLocation(new LatLng(Double.valueOf(stLat),
                    Double.valueOf(stLng)));
        }

        PlanNode endNode = null;
        site = sites.get(sites.size() - 1);
        String endLat = site.site_lat;
        String endLng = site.site_lng;
        if (endLat != null && !"".equals(endLat) && endLng != null
                && !"".equals(endLng)) {
            endNode = PlanNode.withLocation(new LatLng(Double.valueOf(endLat),
                    Double.valueOf(endLng)));
        }
        DrivingRoutePlanOption routePlanOption = new DrivingRoutePlanOption();
        if (stNode != null && endNode != null) {
            routePlanOption.from(stNode).to(endNode);
        }

        List<PlanNode> passByList = new ArrayList<PlanNode>();
        BitmapDescriptor mapIcon;
        Marker marker;
        LatLng point;
        // A stop with missing coordinates gets no marker and no pass-by node.
        for (int i = 0; i < sites.size(); i++) {
            site = sites.get(i);
            if (site != null && site.site_lat != null
                    && !"".equals(site.site_lat) && site.site_lng != null
                    && !"".equals(site.site_lng)) {
                point = new LatLng(Double.valueOf(site.site_lat),
                        Double.valueOf(site.site_lng));

                PlanNode planNode = PlanNode.withLocation(point);

                if (i == 0 || i == sites.size() - 1) {
                    // 第一个和最后一个是 起点下车点，不加
                } else {
                    passByList.add(planNode);
                }

                // Markers are added only for visible stops. The chosen boarding and alighting
                // stops get bottom-anchored pins; the others get centred icons chosen by site_type
                // "1" to "4".
                if ("1".equals(site.site_visible)) {
                    if (site.site_id.equals(fromSiteId)
                            || site.site_id.equals(toSiteId)) {
                        if (site.site_id.equals(fromSiteId)) {
                            mapIcon = BitmapDescriptorFactory
                                    .fromBitmap(BitmapUtil.getScaledBitmap(context,
                                            R.drawable.pass_station_up,
                                            stationIconHeight, stationIconWidth));
                        } else {
                            mapIcon = BitmapDescriptorFactory
                                    .fromBitmap(BitmapUtil.getScaledBitmap(context,
                                            R.drawable.pass_station_down,
                                            stationIconHeight, stationIconWidth));
                        }
                        OverlayOptions option = new MarkerOptions()
                                .position(point).anchor(0.5f, 1.0f)
                                .icon(mapIcon).title(site.site_name);
                        if (baiduMap != null) {
                            marker = (Marker) baiduMap.addOverlay(option);
                            markers.add(marker);
                        }

                    } else {
                        OverlayOptions option;
                        // 站点区域
                        if (site.site_type.equals("1")) {
                            mapIcon = BitmapDescriptorFactory
                                    .fromBitmap(BitmapUtil.getScaledBitmap(context,
                                            R.drawable.map_pass_up,
                                            stationIconHeight, stationIconWidth));
                            option = new MarkerOptions().position(point)
                                    .anchor(0.5f, 0.5f).icon(mapIcon)
                                    .title(site.site_name);
                            if (baiduMap != null) {
                                marker = (Marker) baiduMap.addOverlay(option);
                                markers.add(marker);
                            }
                        } else if (site.site_type.equals("2")) {
                            mapIcon = BitmapDescriptorFactory
                                    .fromBitmap(BitmapUtil.getScaledBitmap(context,
                                            R.drawable.map_pass_down,
                                            stationIconHeight, stationIconWidth));
                            option = new MarkerOptions().position(point)
                                    .anchor(0.5f, 0.5f).icon(mapIcon)
                                    .title(site.site_name);
                            if (baiduMap != null) {
                                marker = (Marker) baiduMap.addOverlay(option);
                                markers.add(marker);
                            }
                        } else if (site.site_type.equals("3")) {
                            // 起点
                            startIcon = BitmapDescriptorFactory
                                    .fromBitmap(BitmapUtil.getScaledBitmap(context,
                                            R.drawable.start_station_point,
                                            stationIconHeight, stationIconWidth));
                            option = new MarkerOptions().position(point)
                                    .icon(startIcon).anchor(0.5f, 0.5f)
                                    .title(site.site_name);
                            if (baiduMap != null) {
                                marker = (Marker) baiduMap.addOverlay(option);
                                markers.add(marker);
                            }
                        } else if (site.site_type.equals("4")) {
                            // 终点
                            endIcon = BitmapDescriptorFactory
                                    .fromBitmap(BitmapUtil.getScaledBitmap(context,
                                            R.drawable.end_station_point,
                                            stationIconHeight, stationIconWidth));
                            option = new MarkerOptions().position(point)
                                    .icon(endIcon).anchor(0.5f, 0.5f)
                                    .title(site.site_name);
                            if (baiduMap != null) {
                                marker = (Marker) baiduMap.addOverlay(option);
                                markers.add(marker);
                            }
                        }

                    }

                }

                // Runs once per stop with coordinates. It sets a location configuration without a
                // custom icon, which holds until the next location or orientation callback sets
                // locationIcon again.
                MyLocationConfiguration config = new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, true, null);
                baiduMap.setMyLocationConfigeration(config);

            }

        }

        LogUtil.info(TAG, "passByList=" + passByList.size());
        if (stNode == null || endNode == null) {
            return;
        }
        if (passByList != null && passByList.size() > 0) {
            routePlanOption.passBy(passByList);
        }
        // Uses the ECAR_DIS_FIRST policy, and the result arrives in onGetDrivingRouteResult.
        routePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);

        if (routePlanSearch != null) {
            routePlanSearch.drivingSearch(routePlanOption);
        }

    }

    /**
     * Sends one bus-position request. The loop continues only because the callbacks schedule the
     * next one.
     */
    private void requestBusLocation() {
        if (paused) {
            return;
        }
        // Without a line id no request is sent, so the polling loop never starts.
        if (lineId == null || "".equals(lineId)) {
            return;
        }
        ApiRequests.getBusLocation(busLocationCallback, lineId, false);
    }

    /**
     * Both paths schedule the next poll in 5000 ms unless paused. An error also clears the current
     * bus position.
     */
    ResponseCallback<LineResponseModel.LocationResponse> busLocationCallback = new ResponseCallback<LineResponseModel.LocationResponse>() {
        @Override
        public void onResponse(LineResponseModel.LocationResponse response) {
            handleBusLocation(response);
        }

        @Override
        public void onError(String error, Exception e) {
            clearBusLocation();
            if (!paused) {
                handler.removeMessages(MSG_REFRESH);
                handler.sendEmptyMessageDelayed(MSG_REFRESH, 5000);
            }

        }

        // The next poll is queued before the response is handled, so it is already scheduled when
        // handling finishes. A null response clears the position; a result other than "0000" keeps
        // the last one.
        public void handleBusLocation(LineResponseModel.LocationResponse response) {
            if (!paused) {
                handler.removeMessages(MSG_REFRESH);
                handler.sendEmptyMessageDelayed(MSG_REFRESH, 5000);
            }
            if (response == null) {
                clearBusLocation();
            } else if (response.getResult().equals("0000")) {
                updateBusLocation(response);
            }
        }
    };

    private void clearBusLocation() {
        busLatLng = null;
        currentBusResponse = null;
    }

    /**
     * Replaces the bus marker at the new position, with the refresh time as its title. It rotates
     * the marker by the previous course, or by the current one on the first update. If the bus
     * moved, it starts an animation along interpolated points from the last position.
     */
    private void updateBusLocation(LineResponseModel.LocationResponse response) {
        Location location;
        location = response.getData();
        LinePath linePath;
        linePath = new LinePath();
        if (location != null) {
            linePath.setBus_lat(location.getBus_lat());
            linePath.setBus_lng(location.getBus_lng());
            String busLat = linePath.getBus_lat();
            String busLng = linePath.getBus_lng();
            LogUtil.info(TAG, "latitude==" + busLat);
            LogUtil.info(TAG, "longitude==" + busLng);
            if (busLat != null && !"".equals(busLat) && busLng != null
                    && !"".equals(busLng)) {
                LatLng latLng = new LatLng(Double.valueOf(busLat),
                        Double.valueOf(busLng));
                currentBusResponse = response;
                busLatLng = new LatLng(Double.valueOf(busLat),
                        Double.valueOf(busLng));
                // The default icon is built once; a driver image loaded earlier may already have
                // replaced it.
                if (busIcon == null) {
                    busIcon = BitmapDescriptorFactory
                            .fromBitmap(BitmapUtil.getScaledBitmap(context,
                                    R.drawable.bus_location, stationIconHeight,
                                    stationIconWidth));
                }
                // Starts another asynchronous driver image load. Its result can only affect the
                // icon of a later update.
                loadDriverIcon();
                String refreahTime = location.getCurrent_time();
                if (refreahTime == null || "".equals(refreahTime)) {
                    refreahTime = "";
                } else {
                    refreahTime = "上一次刷新 " + refreahTime;
                }
                OverlayOptions option = new MarkerOptions().position(latLng)
                        .icon(busIcon).anchor(0.5f, 0.5f).title(refreahTime);
                // The old marker is removed first, so only one bus marker is ever on the map.
                if (baiduMap != null) {
                    if (busMarker != null) {
                        busMarker.remove();
                    }

                    busMarker = (Marker) baiduMap.addOverlay(option);

                    // The marker takes 360 minus the course, so course "90" gives 270.
                    if (lastBusResponse == null) {
                        if (response.getData().course != null && !"".equals(response.getData().course)) {
                            busMarker.setRotate(360 - Float.parseFloat(response.getData().course));
                        }
                    } else {
                        if (lastBusResponse.getData().course != null && !"".equals(lastBusResponse.getData().course)) {
                            busMarker.setRotate(360 - Float.parseFloat(lastBusResponse.getData().course));
                        }
                    }
                }

                // The animation runs only when a previous position exists and differs from the new
                // one; the first update and a standing bus are only placed.
                if (busLatLng != null && lastBusLatLng != null &&
                        (busLatLng.latitude != lastBusLatLng.latitude ||
                                busLatLng.longitude != lastBusLatLng.longitude)) {

                    final ArrayList<LatLng> path = GeoUtils.interpolatePoints(lastBusLatLng
                            , busLatLng);
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (busMarker != null) {
                                animateBusAlongPath(path);
                            }
                        }
                    });
                }

                // Saved after the animation is queued, so the next update starts from this
                // position and course.
                if (busLatLng != null) {
                    lastBusLatLng = busLatLng;
                }

                if (currentBusResponse != null) {
                    lastBusResponse = currentBusResponse;
                }
            }

        }
    }

    /**
     * Runs on the executor thread. It turns the marker toward the path direction, moves it point
     * by point with 10 ms sleeps, then turns it to the reported course; 50 points take at least
     * 500 ms plus the turns. prepareRotation reads path.get(1), so the path needs at least two
     * points.
     */
    private void animateBusAlongPath(List<LatLng> path) {
        try {
            prepareRotation(path);

            for (int i = 0; i < path.size(); i++) {
                Thread.sleep(10);
                if (path.get(i) != null && busMarker != null) {
                    busMarker.setPosition(path.get(i));
                }
            }

            // The final turn uses the course of the latest response, read when the movement ends.
            if (currentBusResponse.getData().course != null && !"".equals(currentBusResponse.getData().course)) {
                rotateBus(Float.parseFloat(currentBusResponse.getData().course));
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * 准备车子的转向角度
     *
     * @see #rotateBusSmoothly
     */
    private void prepareRotation(List<LatLng> path) throws InterruptedException {

        // Converts the bearing from GeoUtils.computeBearing into the angle rotateBusSmoothly works
        // with. A bearing of 90 or more gives 450 minus the bearing, a smaller one gives 90 minus
        // it. So bearings 0, 45, 90 and 180 give 90, 45, 360 and 270.
        double compassDir;
        if (GeoUtils.computeBearing(path.get(0), path.get(1)) >= 90) {
            compassDir = 360 - GeoUtils.computeBearing(path.get(0), path.get(1)) + 90;
        } else {
            compassDir = 90 - GeoUtils.computeBearing(path.get(0), path.get(1));
        }

        Log.e("TAG", "方向 ==== " + GeoUtils.computeBearing(path.get(0), path.get(1)) + "......修改过后的=" + compassDir);

        // lastRotation starts at -1, meaning it is not set yet. It is then seeded from the
        // previous response's course, or 0. The marker is set to 360 minus it before the smooth
        // turn begins.
        if (lastRotation == -1) {
            lastRotation = lastBusResponse.getData().course != null && !"".equals(lastBusResponse.getData().course) ?
                    Float.parseFloat(lastBusResponse.getData().course) : 0;
        }
        float bookBearingCompass = 360 - lastRotation;
        busMarker.setRotate(bookBearingCompass);

        rotateBusSmoothly(compassDir, bookBearingCompass);
    }

    /**
     * Turns the marker from bookBearingCompass to 360 minus compassDir in steps of about 5
     * degrees, 15 ms apart. The last step sets the exact target and stores compassDir in
     * lastRotation, which the next turn starts from.
     */
    private void rotateBusSmoothly(double compassDir, float bookBearingCompass) throws InterruptedException {

        float busRotateDegree = 0;
        int num = 0;
        float addDegree = 5;
        int sign = 0;   //1：顺时针，2：逆时针（以罗盘角度为基准：90度起始，逆时针增大，顺时针减小）
        // This branch handles turns that cross 0/360: one angle is at least 270 and the other at
        // most 90. Example: current 350, compassDir 340 gives target 20. The turn is 360 - 350 +
        // 20 = 30 clockwise, in 6 steps: 355, 0, 5, 10, 15, 20.
        if (((bookBearingCompass >= 270) && ((360 - compassDir) <= 90)) || ((bookBearingCompass <= 90) && ((360 - compassDir) >= 270))) {
            if (bookBearingCompass > (360 - compassDir)) {
                busRotateDegree = (float) (360 - bookBearingCompass + (360 - compassDir));
                sign = 1;//顺时针
            } else {
                busRotateDegree = (float) (360 + bookBearingCompass - (360 - compassDir));
                sign = 2;//逆时针
            }
            // When the turn is under 5 degrees, num is 0. The float division then gives a
            // non-finite step that is never used, because the only loop pass takes the final
            // branch and sets the target directly.
            num = Math.abs((int) (busRotateDegree / addDegree));
            busRotateDegree /= num;
            for (int i = 0; i < num + 1; i++) {
                Thread.sleep(15);
                if (i != num) {
                    if (sign == 1) {
                        bookBearingCompass = bookBearingCompass + busRotateDegree;
                        if (bookBearingCompass >= 360) {
                            bookBearingCompass -= 360;
                        }

                    } else {
                        bookBearingCompass = bookBearingCompass - busRotateDegree;
                        if (bookBearingCompass <= 0) {
                            bookBearingCompass += 360;
                        }

                    }
                    Log.e("runPoints() 11111 = ", bookBearingCompass + "");
                    if (busMarker != null) {
                        busMarker.setRotate(bookBearingCompass);
                    }
                } else {
                    Log.e("runPoints() 22222 = ", bookBearingCompass + "");
                    lastRotation = (float) compassDir;
                    if (busMarker != null) {
                        busMarker.setRotate((float) (360 - compassDir));
                    }
                }
            }
        } else {
            // Both cases give the same signed difference, target minus current. Example: current
            // 100, compassDir 200, target 160: delta 60, 12 steps of 5, ending at 160. A negative
            // delta turns the other way.
            if (bookBearingCompass > (360 - compassDir)) {
                busRotateDegree = (float) (360 - compassDir - bookBearingCompass);
            } else {
                busRotateDegree = (float) (360 - compassDir - bookBearingCompass);
            }
            num = Math.abs((int) (busRotateDegree / addDegree));
            busRotateDegree /= num;
            for (int i = 0; i < num + 1; i++) {
                Thread.sleep(15);
                if (i != num) {
                    bookBearingCompass += busRotateDegree;

                    Log.e("runPoints() 11111 = ", bookBearingCompass + "");
                    if (busMarker != null) {
                        busMarker.setRotate(bookBearingCompass);
                    }
                } else {
                    Log.e("runPoints() 22222 = ", bookBearingCompass + "");
                    lastRotation = (float) compassDir;
                    if (busMarker != null) {
                        busMarker.setRotate((float) (360 - compassDir));
                    }

                }

            }

        }
    }

    /**
     * 旋转车子到指定的角度
     *
     * @param p 指定角度
     * @see #rotateBusSmoothly
     */
    private void rotateBus(float p) throws InterruptedException {
        // The reported course p is the target, and the start is 360 minus lastRotation, which the
        // previous turn left behind.
        double compassDir = p;
        float bookBearingCompass = 360 - lastRotation;

        rotateBusSmoothly(compassDir, bookBearingCompass);

    }

    /**
     * Loads an image from MyApplication's serverHost value, if set, and scales it to the driver
     * icon size. It then replaces busIcon, so the next bus marker uses it. Load errors thrown here
     * are only logged.
     */
    private void loadDriverIcon() {
        try {
            if (MyApplication.getInstance().serverHost != null && !MyApplication.getInstance().serverHost
                    .equals("")) {
                ImageLoaderHelper.loadImageWithListener(MyApplication.getInstance().serverHost, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        loadedImage = BitmapUtil.scaleBitmap(loadedImage, (int) getResources()
                                .getDimension(R.dimen.ic_where_bus_driver_width), (int) getResources().getDimension(R.dimen
                                .ic_where_bus_driver_heigh));
                        busIcon = BitmapDescriptorFactory.fromBitmap(loadedImage);
                    }
                });
            }

        } catch (RuntimeException e) {
            LogUtil.debug(TAG, e.toString());
        }
    }

    /**
     * The animator goes from the icon's current translationX to slideX dp in 400 ms; the map touch
     * listener starts it and plays it back.
     */
    private void slideView(ImageView ivToSlide, float slideX) {
        slideAnimator = ObjectAnimator.ofFloat(ivToSlide,
                "translationX", ivToSlide.getTranslationX(), DisplayInfo.dp2px(context, slideX));
        slideAnimator.setDuration(400);
    }

    /**
     * Both paths dismiss loadingDialog. That is the dialog requestLineInfo showed, so whichever of
     * the two responses arrives first closes it. The banner is shown only for result "0000" with a
     * non-empty title, and then noticeUrl is stored.
     */
    ResponseCallback<UrgentNoticeModel> urgentNoticeCallback = new ResponseCallback<UrgentNoticeModel>() {

        @Override
        public void onResponse(UrgentNoticeModel response) {
            handleUrgentNotice(response);
        }

        public void handleUrgentNotice(UrgentNoticeModel responseModel) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (responseModel == null) {
                flNoticeInfo.setVisibility(View.GONE);
            } else {
                try {
                    if ("0000".equals(responseModel.result)) {
                        if (responseModel.data.title == null
                                || "".equals(responseModel.data.title)) {
                            flNoticeInfo.setVisibility(View.GONE);
                        } else {
                            noticeUrl = responseModel.data.url;
                            tvNotice.setText(responseModel.data.title);
                            flNoticeInfo.setVisibility(View.VISIBLE);
                        }

                    } else {
                        flNoticeInfo.setVisibility(View.GONE);
                    }

                } catch (RuntimeException e) {
                    // A RuntimeException while reading the response, such as null data, hides the
                    // banner.
                    if (flNoticeInfo != null) {
                        flNoticeInfo.setVisibility(View.GONE);
                    }

                }
            }

        }

        @Override
        public void onError(String error, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            flNoticeInfo.setVisibility(View.GONE);
            CustomToast2.makeText(context, error,
                    Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sends notice type "2" for the line, with the user id and the stored city, or a fixed default
     * city.
     */
    private void loadUrgentNotice(String lineId) {
        if (lineId == null) {
            lineId = "";
        }

        ApiRequests.getUrgentMessage(urgentNoticeCallback, "2", lineId, userId,
                PrefsHelper.getString(context,
                        "city", "深圳市"));

    }

    /**
     * Shows the bus marker's refresh-time title in a bubble above it and moves the camera there at
     * the current zoom (level 0). Markers with an empty title are ignored.
     */
    private void showRefreshTip(Marker marker) {
        if (marker == null || "".equals(marker.getTitle())) {
            return;
        }

        if (refreshTipView == null) {
            initRefreshTipView();
        }
        refreshTimeView.setText(marker.getTitle());
        LatLng latLng = marker.getPosition();
        if (latLng != null) {
            int yOffset = (int) getResources().getDimension(
                    R.dimen.ic_map_navi_top);
            // 使用自定义气泡
            InfoWindow pointInfo = new InfoWindow(refreshTipView,
                    latLng, yOffset);
            if (baiduMap != null) {
                baiduMap.showInfoWindow(pointInfo);
            }
        } else {
            if (baiduMap != null) {

                baiduMap.hideInfoWindow();
            }

        }
        moveCamera(latLng, 0);// 调焦
    }

    private void initRefreshTipView() {
        refreshTipView = LayoutInflater.from(context).inflate(
                R.layout.popupwindow_bus_refresh_tip, null);
        refreshTimeView = (TextView) refreshTipView
                .findViewById(R.id.tv_refresh_time);
    }

    /**
     * Driving overlay used in onGetDrivingRouteResult. Start and terminal markers return null, so
     * the overlay decides what to draw there. With no texture list, the line uses the single color
     * from getLineColor.
     */
    class RouteOverlay extends DrivingRouteOverlay {

        public RouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return null;
        }

        /**
         * Tapping a route node closes any open bubble and consumes the tap.
         */
        @Override
        public boolean onRouteNodeClick(int i) {
            if (baiduMap != null) {
                baiduMap.hideInfoWindow();
            }
            LogUtil.info(TAG, "onRouteNodeClick:" + i);
            return true;
        }

        @Override
        public List<BitmapDescriptor> getCustomTextureList() {
            return null;
        }

        @Override
        public int getLineColor() {
            return getResources().getColor(R.color.c3f9bea);
        }
    }

    /**
     * On result "0000" it stores the returned token under rongyunToken, then opens the group
     * conversation for groupId with the returned name. Other results show the server's info text,
     * and a RuntimeException is only logged.
     */
    private ResponseCallback<LineChatGroup> chatGroupCallback = new ResponseCallback<LineChatGroup>() {
        @Override
        public void onResponse(LineChatGroup response) {
            handleChatGroup(response);
        }

        public void handleChatGroup(LineChatGroup responseModel) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (responseModel != null) {
                try {
                    if ("0000".equals(responseModel.result)) {
                        PrefsHelper.setString(context, "rongyunToken", responseModel.data.token);
                        RongyunService.getInstance(context).openGroupConversation(context, groupId
                                , responseModel.data.group_name);
                    } else {
                        Toast.makeText(context, responseModel.info, Toast.LENGTH_SHORT).show();
                    }

                } catch (RuntimeException e) {
                    LogUtil.debug(TAG, e.toString());
                }
            }

        }

        @Override
        public void onError(String error, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Called only after the login check in onClick. The wait dialog is dismissed by
     * chatGroupCallback.
     */
    private void openGroupChat() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getChatGroupInfo(chatGroupCallback, userId, groupId, "0");
    }

    /**
     * Static with a weak reference, so the location client does not keep a closed screen alive.
     * Each fix stores the address and pushes MyLocationData using the static orientation. The
     * first fix centres the map and later ones only update currentLocation.
     */
    public static class LocationListener implements BDLocationListener {

        private WeakReference<WHTicketBuyInfoActivity> activityRef;

        public LocationListener(WHTicketBuyInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            WHTicketBuyInfoActivity activity = activityRef.get();
            if (activity != null) {
                LogUtil.info(TAG, "location==" + location);
                if (location != null) {
                    Address address = location.getAddress();
                    if (address != null) {
                        activity.currentAddress = address.address;
                    }

                    LogUtil.debug(TAG, "旋转的方向~~~~~~~~~~" + location.getDirection());

                    // 构造定位数据
                    MyLocationData locationData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            // 设置定位数据的精度信息，单位：米
                            .accuracy(0.0f).direction(orientation)
                            .latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();

                    // The builder above calls accuracy twice, and the later 0.0f replaces the
                    // radius. The radius is kept here for the orientation callback, which sends it
                    // as the accuracy.
                    accuracy = location.getRadius();
                    // 设置定位数据
                    if (activity.baiduMap != null) {
                        try {
                            activity.baiduMap.setMyLocationData(locationData);
                            activity.baiduMap.setMyLocationEnabled(true);

                            // Only the first fix animates the map to the user; later fixes leave
                            // the camera where the user put it.
                            if (activity.firstLocationFlag == 1) {
                                activity.firstLocationFlag = 0;
                                LatLng latLng = new LatLng(location
                                        .getLatitude(), location
                                        .getLongitude());
                                activity.currentLocation = latLng;
                                MapStatusUpdate u = MapStatusUpdateFactory
                                        .newLatLng(latLng);
                                activity.baiduMap.animateMapStatus(u);
                            } else {
                                activity.currentLocation = new LatLng(location
                                        .getLatitude(), location.getLongitude());
                            }

                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                                    .fromBitmap(locationIcon);
                            MyLocationConfiguration config = new MyLocationConfiguration(
                                    MyLocationConfiguration.LocationMode.NORMAL,
                                    true, bitmapDescriptor);
                            activity.baiduMap.setMyLocationConfigeration(config);
                        } catch (RuntimeException e) {
                            LogUtil.debug(TAG, e.toString());
                        }
                    }
                }
            }
        }
    }
}
