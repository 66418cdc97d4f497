/*
 * Shows the user's ride tickets as swipeable cards over a Baidu map, lets the user slide a seek
 * bar to check a ticket inside a server-given time window, and draws the line's stations, route,
 * the user's position and a polled bus position. Setup runs once, from whichever comes first of
 * the map-loaded callback and handler message 400, which is posted 1.5 s after onCreateView:
 * initViews wires the views, then applyOrderData reads the AvailableOrder argument, builds the
 * pager and starts message 300 (bus position poll) and message 800 (one-second server clock).
 * Shared fields such as orderData, ticketIndex, fromSiteId, toSiteId, upSites and allSites are
 * rewritten by page changes, station taps and network callbacks, and the drawing methods read them
 * afterwards. Network replies arrive through the ResponseCallback fields, route searches through
 * the OnGetRoutePlanResultListener methods, and timed work through CheckHandler.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import butterknife.Bind;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.weldelia.dudubusapk.bean.AvailableOrder;
import com.weldelia.dudubusapk.bean.LineInfoResp;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.bean.MyOrientationListener;
import com.weldelia.dudubusapk.bean.SitesInfoBean;
import com.weldelia.dudubusapk.bean.UrgentNoticeModel;
import com.weldelia.dudubusapk.bean.ViewWapper;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.adapter.TicketChangeBusAdapterV2;
import com.weldelia.dudubusapk.view.adapter.TicketCheckPassStationAdapter;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.MultiDirectionSlidingDrawer;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.flowerview.FlowerView;
import com.weldelia.dudubusapk.view.widget.viewpager.ClipViewPager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import me.relex.circleindicator.CircleIndicator;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import butterknife.ButterKnife;
import com.baidu.mapapi.SDKInitializer;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.SitesInfoModel;
import com.weldelia.dudubusapk.bean.TicketCardResponseModel;
import com.weldelia.dudubusapk.bean.im.LineChatGroup;
import com.weldelia.dudubusapk.service.RongyunService;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.CustomToast;
import com.weldelia.dudubusapk.view.widget.BasePagerListener;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.view.activity.CheckTicketAddLineActivity;
import com.weldelia.dudubusapk.view.activity.TicketAndCardActivity;
import com.weldelia.dudubusapk.view.widget.CenteredImageSpan;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.widget.ZoomControls;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.UiSettings;
import com.weldelia.dudubusapk.utils.BitmapUtil;
import com.weldelia.dudubusapk.view.widget.viewpager.ScalePageTransformer;
import butterknife.OnClick;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivity;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.weldelia.dudubusapk.json.LinePath;
import com.weldelia.dudubusapk.json.Location;
import com.weldelia.dudubusapk.utils.GeoUtils;
import com.weldelia.dudubusapk.view.activity.BaiduPanoWebViewActivity;
import android.widget.AdapterView;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.view.widget.CalculateListHeight;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.os.Message;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.weldelia.dudubusapk.utils.DisplayInfo;
import com.weldelia.dudubusapk.view.widget.viewpager.RecyclingPagerAdapter;
import android.os.Handler;
import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import java.lang.ref.WeakReference;




/**
 * Acts as map click, marker click, geocoder and route-plan result listener, as the change-bus
 * adapter's line-selection listener, as the change-bus list's refresh listener and as the card
 * pager's move and up listener. The geocoder results, the transit, mass-transit, indoor and biking
 * route results and the pager move and up callbacks have empty bodies; only the driving and
 * walking results draw anything.
 */
public class TicketCardCheckFragmentV2 extends Fragment implements BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener,
        OnGetGeoCoderResultListener, OnGetRoutePlanResultListener,
        TicketChangeBusAdapterV2.OnLineSelectedListener, XListView.IXListViewListener,
        ClipViewPager.ViewPagerMoveListener, ClipViewPager.ViewPagerUpListener {

    /**
     * Driving-route overlay for the bus line. It is drawn in color c3f9bea and has no start or
     * terminal marker, because planDrivingRoute adds its own station markers. A click on a route
     * node only closes the open info window.
     */
    class TicketRouteOverlay extends DrivingRouteOverlay {
        public TicketRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Returning true marks the node click as handled after hiding the station info window, so
         * a tap on a route node acts like a tap on empty map.
         */
        @Override
        public boolean onRouteNodeClick(int i) {
            if (TicketCardCheckFragmentV2.this.baiduMap != null) {
                TicketCardCheckFragmentV2.this.baiduMap.hideInfoWindow();
            }
            return true;
        }

        /**
         * Null means no custom texture list is supplied, so the overlay draws with the plain line
         * color returned below.
         */
        @Override
        public List<BitmapDescriptor> getCustomTextureList() {
            return null;
        }

        @Override
        public int getLineColor() {
            return getResources().getColor(com.weldelia.dodobusapk.R.color.c3f9bea);
        }

        /**
         * Null start and terminal markers keep the overlay from adding its own end icons on top of
         * the station markers placed by planDrivingRoute.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return null;
        }
    }

    private static final int ICON_SIZE = 70;
    private static Bitmap markerBitmap;
    private static final int MAP_PADDING = 70;
    private static String TAG = TicketCardCheckFragmentV2.class.getSimpleName();
    /**
     * Static, so this marker reference is shared by every instance of the fragment and outlives a
     * single view. updateBusLocation removes the previous marker before adding a new one, and
     * animateBusMove and the rotation code move whatever marker this holds at that moment.
     */
    private static Marker busMarker = null;
    private GeoCoder geo;
    private RoutePlanSearch mSearch2;
    private String cityName;
    private LatLng myLatLng;
    private double currentLat;
    private double currentLng;
    private LatLng currentLatLng;
    private MapStatusUpdate mapStatusUpdate;
    private BitmapDescriptor bdTicket;
    private BitmapDescriptor bdTicket2;
    private boolean isChangeLine;
    private View cardView;
    private TextView tvCardStation;
    private String cardStation;
    private String stationId;
    private String totalDate;
    private CardViewPagerAdapter adpPager;
    private View viewChangeBus;
    private XListView lvChangeBus;
    private TicketChangeBusAdapterV2 changeBusAdapter;
    private TextView tvRefreshTime;
    private View myFootView;
    private LTBAlertDialog ltbAlertDialog;
    private int isNew;
    private LatLng fromLatLng;
    private LatLng toLatLng;
    private LatLng busLatLngCurrent;
    private LatLng busLatLngBefore;
    private LineResponseModel.LocationResponse locationResponse;
    private LineResponseModel.LocationResponse locationResponseBefore;
    private ArrayList<LatLng> displayPoints;
    private boolean isBusOnLine;
    private int totalCheckNum;
    private int yetCheckNum;
    private AvailableOrder.DataBean orderData;
    private String changeLineId;
    private String lineColor;
    private String toStationName;
    private ImageView ivMarker;
    private TextView tvMarkerInfo;
    private int checkPercent;
    private FlowerView flowerView;
    private Timer timer;
    private TimerTask timerTask;
    private int[] coordinates;
    private TextView tvPopTitle;
    private TextView tvPopTime;
    private TextView tvPopContent;
    private int cardWidth;
    private int cardHeight;
    private ViewWapper drawerWrapper;
    private ViewWapper contentWrapper;
    private ShareResponseHandler.ShareResponse shareResponse;
    private boolean isShareLoaded;
    private TicketCheckPassStationAdapter passStationAdapter;
    private boolean isDrawerOpened;
    private int drawerHeight;
    private float mapRotate;
    private MyOrientationListener myOrientationListener;
    TextView tvTips;
    @Bind(com.weldelia.dodobusapk.R.id.drawer)
    MultiDirectionSlidingDrawer drawer;
    boolean fromMarkerAdded;
    boolean toMarkerAdded;
    @Bind(com.weldelia.dodobusapk.R.id.fl_check_ticket)
    FrameLayout flCheckTicket;
    @Bind(com.weldelia.dodobusapk.R.id.fl_content)
    FrameLayout flContent;
    @Bind(com.weldelia.dodobusapk.R.id.fl_notice_info)
    FrameLayout flNoticeInfo;
    @Bind(com.weldelia.dodobusapk.R.id.fl_slv)
    FrameLayout flSlv;
    boolean busMarkerAdded;
    @Bind(com.weldelia.dodobusapk.R.id.group_chat_img)
    ImageView groupChatImg;
    @Bind(com.weldelia.dodobusapk.R.id.handle)
    ImageView handle;
    @Bind(com.weldelia.dodobusapk.R.id.handleSliding)
    ImageView handleSliding;
    @Bind(com.weldelia.dodobusapk.R.id.indicator)
    CircleIndicator indicator;
    @Bind(com.weldelia.dodobusapk.R.id.iv_notice_close)
    ImageView ivNoticeClose;
    @Bind(com.weldelia.dodobusapk.R.id.iv_refresh)
    ImageView ivRefresh;
    @Bind(com.weldelia.dodobusapk.R.id.iv_road)
    ImageView ivRoad;
    @Bind(com.weldelia.dodobusapk.R.id.iv_seekbar_bg)
    ImageView ivSeekbarBg;
    @Bind(com.weldelia.dodobusapk.R.id.iv_station_type)
    ImageView ivStationType;
    @Bind(com.weldelia.dodobusapk.R.id.iv_ticket_hongbao)
    ImageView ivTicketHongbao;
    @Bind(com.weldelia.dodobusapk.R.id.iv_ticket_type)
    ImageView ivTicketType;
    @Bind(com.weldelia.dodobusapk.R.id.iv_to_located)
    ImageView ivToLocated;
    @Bind(com.weldelia.dodobusapk.R.id.iv_vertical_line)
    View ivVerticalLine;
    @Bind(com.weldelia.dodobusapk.R.id.iv_vertical_line2)
    View ivVerticalLine2;
    @Bind(com.weldelia.dodobusapk.R.id.ll_btn)
    LinearLayout llBtn;
    @Bind(com.weldelia.dodobusapk.R.id.ll_btn_ticket)
    LinearLayout llBtnTicket;
    @Bind(com.weldelia.dodobusapk.R.id.ll_down_station)
    LinearLayout llDownStation;
    @Bind(com.weldelia.dodobusapk.R.id.ll_notice_close)
    LinearLayout llNoticeClose;
    @Bind(com.weldelia.dodobusapk.R.id.ll_show_ticket_ok)
    LinearLayout llShowTicketOk;
    @Bind(com.weldelia.dodobusapk.R.id.ll_top)
    LinearLayout llTop;
    @Bind(com.weldelia.dodobusapk.R.id.ll_top_content)
    LinearLayout llTopContent;
    @Bind(com.weldelia.dodobusapk.R.id.ll_up_down_station)
    LinearLayout llUpDownStation;
    @Bind(com.weldelia.dodobusapk.R.id.ll_up_station)
    LinearLayout llUpStation;
    @Bind(com.weldelia.dodobusapk.R.id.ll_yet_check_ticket)
    LinearLayout llYetCheckTicket;
    @Bind(com.weldelia.dodobusapk.R.id.mapView)
    MapView mapView;
    private Context context;
    private String status;
    private String groupId;
    @Bind(com.weldelia.dodobusapk.R.id.rv_stations)
    NestedListView rvStations;
    @Bind(com.weldelia.dodobusapk.R.id.seek_bar)
    SeekBar seekBar;
    private String busNo;
    @Bind(com.weldelia.dodobusapk.R.id.tv_blank)
    TextView tvBlank;
    @Bind(com.weldelia.dodobusapk.R.id.tv_car_code)
    TextView tvCarCode;
    @Bind(com.weldelia.dodobusapk.R.id.tv_change_bus)
    TextView tvChangeBus;
    @Bind(com.weldelia.dodobusapk.R.id.tv_check_info)
    TextView tvCheckInfo;
    @Bind(com.weldelia.dodobusapk.R.id.tv_checking)
    TextView tvChecking;
    @Bind(com.weldelia.dodobusapk.R.id.tv_down_time)
    TextView tvDownTime;
    @Bind(com.weldelia.dodobusapk.R.id.tv_line_bus_name)
    TextView tvLineBusName;
    @Bind(com.weldelia.dodobusapk.R.id.tv_line_date)
    TextView tvLineDate;
    @Bind(com.weldelia.dodobusapk.R.id.tv_line_title)
    TextView tvLineTitle;
    @Bind(com.weldelia.dodobusapk.R.id.tv_notice)
    TextView tvNotice;
    @Bind(com.weldelia.dodobusapk.R.id.tv_pop_dis)
    TextView tvPopDis;
    @Bind(com.weldelia.dodobusapk.R.id.tv_pop_share)
    TextView tvPopShare;
    @Bind(com.weldelia.dodobusapk.R.id.tv_show_ticket)
    TextView tvShowTicket;
    @Bind(com.weldelia.dodobusapk.R.id.tv_station_down_name)
    TextView tvStationDownName;
    @Bind(com.weldelia.dodobusapk.R.id.tv_station_up_name)
    TextView tvStationUpName;
    @Bind(com.weldelia.dodobusapk.R.id.tv_up_time)
    TextView tvUpTime;
    @Bind(com.weldelia.dodobusapk.R.id.v_share_line)
    View vShareLine;
    @Bind(com.weldelia.dodobusapk.R.id.viewpager)
    ClipViewPager viewpager;
    private ObjectAnimator animator;
    private double lastDirection = Double.MIN_VALUE;
    private double defaultLng = 116.403963;
    private double defaultLat = 39.915122;
    private BaiduMap baiduMap = null;
    private int mapMode = 1;
    private BitmapDescriptor bdBus = null;
    private View popView = null;
    public List<Marker> markerList = new ArrayList<>();
    ArrayList<SitesInfoBean> allSites = new ArrayList<>();
    private int screenWidth = 0;
    private int screenHeight = 0;
    private ArrayList<View> cardViews = new ArrayList<>();
    private boolean isMapLoaded = false;
    private boolean isLocated = false;
    private boolean isPaused = false;
    private String fromStationName = "";
    private Long quitTime = 0L;
    private Long fiveTimes = 0L;
    /**
     * Server clock value. applyOrderData takes it from orderData.server_time and each 800 tick,
     * once per second, adds one, so it is compared with twinkle_start_time and twinkle_end_time in
     * the same unit. It stays -1 until a server time arrives, which puts it before any check
     * window that is not negative.
     */
    private Long currentTime = -1L;
    private int allTime = 0;
    private int[] colorResId = {com.weldelia.dodobusapk.R.color.c91c600, com.weldelia.dodobusapk.R.color.cffce00,
            com.weldelia.dodobusapk.R.color.c73e0ce, com.weldelia.dodobusapk.R.color.c3f9bea};
    private int showColorId = 0;
    private ArrayList<LineInfoResp.ChangeLine.ChangeBus> changeLine = new ArrayList<>();
    private View cardView2 = null;
    private long mTimeDrawerHandler = 4;
    private int state = -1;
    /**
     * Checked state per ticket, keyed by order-type prefix plus order id as built in getOrderKey.
     * Message 800 reads it to choose state 2 over state 1, and a key with no entry counts as not
     * checked.
     */
    private Map<String, Boolean> checkedMap = new HashMap<>();
    private Map<String, Boolean> showMap = new HashMap<>();
    private Map<String, ShareResponseHandler.ShareResponse> shareResponseMap = new HashMap<>();
    /**
     * Position of the ticket shown on the card pager. Nearly every method reads
     * orderData.ticket_info at this index, so it must stay inside that list. applyOrderData sets
     * it to 0 and pageListener moves it.
     */
    private int ticketIndex = 0;
    private String noticeUrl = "";
    private boolean firstLine = true;
    private float fromMapRotate = -1f;
    /**
     * Pool of three threads on which updateBusLocation runs animateBusMove, so the sleeps between
     * marker steps and rotation steps happen off the main thread.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    private boolean isLocation = false;

    /**
     * Handles the urgent-notice request that requestUrgentMessage sends on setup, on page change
     * and on line change. The banner appears only for result "0000" with a non-empty title, and
     * the notice url is kept for the tv_notice click; any other outcome hides the banner. Both
     * paths dismiss the loading dialog and clear isChangeLine.
     */
    ResponseCallback<UrgentNoticeModel> urgentNoticeModelResponseCallback = new ResponseCallback<UrgentNoticeModel>() {
        @Override
        public void onResponse(UrgentNoticeModel urgentNoticeModel) {
            urgentNoticeModelSuccess(urgentNoticeModel);
        }

        @Override
        public void onError(String errMsg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            isChangeLine = false;
            flNoticeInfo.setVisibility(View.GONE);
            CustomToast2.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
        }

        public void urgentNoticeModelSuccess(UrgentNoticeModel urgentNoticeModel) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            isChangeLine = false;
            if (urgentNoticeModel == null) {
                flNoticeInfo.setVisibility(View.GONE);
            } else {
                try {
                    // "0000" is the success code that every callback in this class tests; data is
                    // read only after the test passes, and a null data object lands in the catch
                    // below.
                    if ("0000".equals(urgentNoticeModel.result)) {
                        if (urgentNoticeModel.data.title != null && !"".equals(urgentNoticeModel.data.title)) {
                            noticeUrl = urgentNoticeModel.data.url;
                            tvNotice.setText(urgentNoticeModel.data.title);
                            flNoticeInfo.setVisibility(View.VISIBLE);
                        } else {
                            flNoticeInfo.setVisibility(View.GONE);
                        }
                    } else {
                        flNoticeInfo.setVisibility(View.GONE);
                    }
                } catch (RuntimeException re) {
                    if (flNoticeInfo != null) {
                        flNoticeInfo.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Handles requestAvailableOrder, which is sent when the user confirms a different line in the
     * change-bus dialog. The first ticket of the reply replaces the ticket at ticketIndex, its
     * stations are cached and drawn, and the check view is rebuilt for it.
     */
    ResponseCallback<AvailableOrder> availableOrderResponseCallback = new ResponseCallback<AvailableOrder>() {
        @Override
        public void onResponse(AvailableOrder availableOrder) {
            availableOrderSuccess(availableOrder);
        }

        @Override
        public void onError(String errMsg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            try {
                isChangeLine = false;
            } catch (RuntimeException re) {
            }
            CustomToast2.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
        }

        public void availableOrderSuccess(AvailableOrder availableOrder) {
            // Loop index for the station walk further down in this method.
            int i = 0;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            isChangeLine = false;
            if (availableOrder != null) {
                try {
                    if ("0000".equals(availableOrder.result)) {
                        LogUtil.d(TAG,
                                "\u5207\u6362\u73ed\u6b21\u4e86\u3002\u3002\u3002\u3002\u3002\u3002\u30021111111");
                        if (availableOrder.data.ticket_info != null && availableOrder.data.ticket_info.size() > 0) {
                            // Only the first returned ticket is used; any further entries in
                            // ticket_info are ignored.
                            AvailableOrder.DataBean.TicketInfoBean bean = availableOrder.data.ticket_info.get(0);
                            // ticket key: prefix by order type followed by the order id
                            String orderKey = "1".equals(bean.order_type) ? "DD" + bean.order_id
                                    : "2".equals(bean.order_type) ? "DP" + bean.order_id
                                    : "3".equals(bean.order_type) ? "MP" + bean.order_id : "";
                            toMarkerAdded = false;
                            busMarkerAdded = false;
                            fromMarkerAdded = false;
                            // A ticket counts as checked when yet_check_num is not zero, for
                            // example 0 stores false and 2 stores true.
                            checkedMap.put(orderKey, bean.yet_check_num != 0);
                            // Replaces the current slot in orderData so later reads through
                            // ticketIndex see the new line. CardViewPagerAdapter keeps its own
                            // list copied in setTickets, so its entry still refers to the previous
                            // bean; the visible card is updated by modifyViewPagerView instead.
                            orderData.ticket_info.set(ticketIndex, bean);
                            upSites.clear();
                            ArrayList<SitesInfoBean> sites_info = bean.sites_info;
                            // Caching the station list under the new line id lets pageListener
                            // redraw this line from memory when the user pages back to it, without
                            // another requestBusLine.
                            lineSitesCache.put(bean.line_id, sites_info);
                            upSites.addAll(bean.sites_info);
                            LogUtil.d(TAG,
                                    "\u5207\u6362\u73ed\u6b21\u4e86\u3002\u3002\u3002\u3002\u3002\u3002\u30022222222");
                            // These two calls run before isNew, currentLineId, the station ids, the
                            // check counts and groupId are updated below. If they read those
                            // fields instead of bean, they see the previous ticket's values.
                            modifyTopView(bean);
                            modifyViewPagerView(bean);
                            // The notice request is keyed by line, so it is sent again for the new
                            // line.
                            requestUrgentMessage(orderData.ticket_info.get(ticketIndex).line_id);
                            isNew = bean.is_new;
                            currentLineId = bean.line_id;
                            fromSiteId = bean.from_site_id;
                            toSiteId = bean.to_site_id;
                            yetCheckNum = bean.yet_check_num;
                            totalCheckNum = bean.total_check_num;
                            groupId = bean.group_id;
                            // The chat button shows only when the ticket has a group id;
                            // requestChatGroup sends groupId as it is at tap time.
                            if (!TextUtils.isEmpty(groupId)) {
                                groupChatImg.setVisibility(View.VISIBLE);
                            } else {
                                groupChatImg.setVisibility(View.GONE);
                            }
                            allSites.clear();
                            // A single pass over all stations: visible ones (is_show "1") go into
                            // allSites, and the boarding and drop-off ids set fromLatLng and
                            // toLatLng. A station with an empty latitude or longitude leaves the
                            // previous LatLng in place, and a value that does not parse throws
                            // into the catch below, which skips the redraw.
                            for (; i < upSites.size(); i++) {
                                if ("1".equals(upSites.get(i).is_show)) {
                                    allSites.add(upSites.get(i));
                                }
                                // Because of the else-if, a station whose id matches the boarding
                                // id is not also tested against the drop-off id.
                                if (bean.from_site_id.equals(upSites.get(i).id)) {
                                    if (!"".equals(upSites.get(i).site_lat)
                                            && !"".equals(upSites.get(i).site_lng)) {
                                        fromLatLng = new LatLng(Double.parseDouble(upSites.get(i).site_lat),
                                                Double.parseDouble(upSites.get(i).site_lng));
                                    }
                                } else if (bean.to_site_id.equals(upSites.get(i).id)
                                        && !"".equals(upSites.get(i).site_lat)
                                        && !"".equals(upSites.get(i).site_lng)) {
                                    toLatLng = new LatLng(Double.parseDouble(upSites.get(i).site_lat),
                                            Double.parseDouble(upSites.get(i).site_lng));
                                }
                            }
                            // The pass-station drawer is refreshed only while the expanded top
                            // panel is open; otherwise it is filled the next time the panel opens.
                            if (llTopContent.getVisibility() == View.VISIBLE) {
                                showPassStations(bean);
                            }
                            // This must come after the loop, because the route and markers use
                            // fromLatLng, toLatLng and allSites as rebuilt there.
                            collectRoutePoints();
                            redrawSites(upSites, allSites);
                            refreshCheckView();
                        }
                    } else {
                        // A failure code shows the server's info text and leaves the current
                        // ticket as it was.
                        Toast.makeText(context, availableOrder.info, Toast.LENGTH_SHORT).show();
                    }
                } catch (RuntimeException re) {
                    // An exception part way through keeps whatever was already applied, for
                    // example the cached stations and the updated top view without a redraw.
                    LogUtil.d(TAG, re.toString());
                }
            }
        }
    };

    private View footerView;

    private String userId;
    private String token;
    public List<Marker> markers = new ArrayList<>();

    private LocationClient locationClient;
    private GeoCoder geoCoder;
    private RoutePlanSearch routePlanSearch;
    private FrameWaitDialog loadingDialog;

    private boolean checkInProgress = false;
    private boolean changeLineLoading;
    private boolean changeBusRequested = false;

    private Long checkStartTime = 0L;
    private Long checkEndTime = 0L;
    private int remainCheckNum = 0;
    private String fromSiteId;
    private String toSiteId;
    private String currentLineId = "";

    private ArrayList<LineInfoResp.ChangeLine.ChangeBus> changeBuses = new ArrayList<>();

    // cache line sites list
    private Map<String, ArrayList<SitesInfoBean>> lineSitesCache = new HashMap<String, ArrayList<SitesInfoBean>>();

    boolean pageFlag;
    boolean drawerOpened;
    boolean cardChecked;

    TextView captchaView;

    private boolean isLocating = false;
    private boolean handleDisabled;

    /**
     * Inflates the check page, binds the views and starts the map. The order matters: views must
     * be bound before loadUserInfo touches groupChatImg, and loadUserInfo must build the animator
     * before initMap installs the touch listener that starts it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getActivity().getApplication());

        // The root view is kept in footerView and returned as this fragment's view.
        footerView = inflater.inflate(R.layout.activity_ticket_check, container, false);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

        ButterKnife.bind(this, footerView);
        context = getActivity();
        loadUserInfo();
        initMap();
        // Backup start: message 400 runs initViews and applyOrderData 1.5 s later if the
        // map-loaded callback has not done so yet; firstMapLoad lets only the first of the two
        // run.
        handler.sendEmptyMessageDelayed(400, 1500);

        return footerView;
    }

    /**
     * Reads the user id and token sent with the requests and the saved coordinates used as the
     * first myLatLng. If either saved coordinate is empty, myLatLng stays null until the location
     * client reports a position.
     */
    private void loadUserInfo() {
        userId = PrefsHelper.getString(context, "userID", "");
        token = PrefsHelper.getString(context, "token", "");
        String lati = PrefsHelper.getString(context, "latitude", "");
        String longi = PrefsHelper.getString(context, "longitude", "");
        if (!"".equals(lati) && !"".equals(longi)) {
            myLatLng = new LatLng(Double.parseDouble(lati), Double.parseDouble(longi));
        }
        // Only builds the animator that shifts the group chat icon 35 dp along x; the map touch
        // listener in initMap starts it on finger down and reverses it on finger up.
        animateTranslationX(groupChatImg, 35.0F);
    }

    /**
     * Slide-to-check handler; only the release matters, the other two callbacks do nothing.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Release position as a percentage of max, for example progress 85 with max 100 gives
            // 85.
            float percent = ((float) seekBar.getProgress() / (float) seekBar.getMax()) * 100;
            if (currentTime >= checkStartTime && currentTime <= checkEndTime) {
                // Inside the window, both ends included, a release at 80 percent or more snaps the
                // bar to 100 and submits the check; below 80 it snaps back to 0. For example 79
                // goes back to 0 and nothing is sent.
                if (percent >= 80) {
                    seekBar.setProgress(100);
                    // This needs orderData loaded and ticketIndex pointing at an existing ticket.
                    // ticketIndex starts at the first ticket and page selection moves it.
                    String orderId = orderData.ticket_info.get(ticketIndex).order_id;
                    String orderType = orderData.ticket_info.get(ticketIndex).order_type;
                    String lineId = orderData.ticket_info.get(ticketIndex).line_id;
                    // Submits order id, order type and line id for one person;
                    // showContinueCheckDialog makes the same call with a larger count.
                    submitCheck(orderId, orderType, lineId, "1");
                } else {
                    seekBar.setProgress(0);
                }
            } else if (currentTime > checkEndTime) {
                // After the window the bar is reset before the dialog appears.
                seekBar.setProgress(0);
                showErrorDialog("温馨提示", "已过该班次验票时间，更换班车试试~");
            } else if (currentTime < checkStartTime) {
                // Before the window, which also covers currentTime still being -1 because no
                // server time has arrived while checkStartTime is not negative.
                showErrorDialog("温馨提示", "未到验票时间，请稍候再试");
                seekBar.setProgress(0);
            }
        }
    };

    /**
     * Runs when the user swipes to another ticket card. With one ticket or none it does nothing,
     * so ticketIndex stays 0. Otherwise it moves ticketIndex, copies that ticket's ids and counts
     * into the fields, redraws from cached stations or requests them, and rebuilds the check view.
     */
    private ViewPager.OnPageChangeListener pageListener = new BasePagerListener() {
        @Override
        public void onPageSelected(int position) {
            if (orderData.ticket_info != null && orderData.ticket_info.size() > 1) {
                ticketIndex = position;
                //Reset values
                pageFlag = false;
                // drawerOpened and cardChecked are the one-time guards the location receiver tests
                // before zooming, so clearing them lets the map zoom again for the new ticket;
                // boardingPointZoomed is not cleared here.
                drawerOpened = false;
                cardChecked = false;
                modifyTopView(orderData.ticket_info.get(ticketIndex));
                modifyViewPagerView(orderData.ticket_info.get(ticketIndex));
                //line info
                fromSiteId = orderData.ticket_info.get(ticketIndex).from_site_id;
                toSiteId = orderData.ticket_info.get(ticketIndex).to_site_id;
                isNew = orderData.ticket_info.get(ticketIndex).is_new;
                currentLineId = orderData.ticket_info.get(ticketIndex).line_id;
                yetCheckNum = orderData.ticket_info.get(ticketIndex).yet_check_num;
                totalCheckNum = orderData.ticket_info.get(ticketIndex).total_check_num;
                remainCheckNum = orderData.ticket_info.get(ticketIndex).remain_check_num;
                groupId = orderData.ticket_info.get(ticketIndex).group_id;
                if (!TextUtils.isEmpty(groupId)) {
                    groupChatImg.setVisibility(View.VISIBLE);
                } else {
                    groupChatImg.setVisibility(View.GONE);
                }

                // update sites stored if available
                upSites.clear();
                requestUrgentMessage(orderData.ticket_info.get(ticketIndex).line_id);
                // Stations come from lineSitesCache; a line that was never cached leaves upSites
                // empty and is fetched below.
                ArrayList<SitesInfoBean> cachedSites = lineSitesCache.get(currentLineId);
                if (cachedSites != null && cachedSites.size() > 0) {
                    upSites.addAll(cachedSites);
                }
                // allSites keeps only entries whose is_show is "1", and upSites keeps all of
                // them. Both lists are passed to redrawSites.
                allSites.clear();
                for (int i = 0; i < upSites.size(); i++) {
                    if ("1".equals(upSites.get(i).is_show)) {
                        allSites.add(upSites.get(i));
                    }
                    // updateSiteLatLng compares station i with the selected ticket's boarding and
                    // drop-off ids and refreshes fromLatLng and toLatLng.
                    updateSiteLatLng(orderData.ticket_info, i);
                }
                // With nothing cached, requestBusLine fetches the stations, and sitesCallback
                // collects the route points and redraws when they arrive.
                if (upSites == null || upSites.size() == 0) {
                    requestBusLine(currentLineId);
                } else {
                    collectRoutePoints();
                    collectRoutePoints();
                    redrawSites(upSites, allSites);
                }
                // refreshCheckView reads yet_check_num from the selected ticket, so the slider or
                // the checked card matches the new page.
                refreshCheckView();
            }
        }
    };

    /**
     * Handles requestChatGroup: on success it saves the returned chat token under "rongyunToken"
     * and opens the group conversation with the current groupId and the returned group name.
     */
    private ResponseCallback<LineChatGroup> groupChatCallback = new ResponseCallback<LineChatGroup>() {
        @Override
        public void onResponse(LineChatGroup lineChatGroupBean) {
            handleGroupChat(lineChatGroupBean);
        }

        @Override
        public void onError(String info, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }

        public void handleGroupChat(LineChatGroup lineChatGroupBean) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (lineChatGroupBean == null) {
                return;
            }

            try {
                if ("0000".equals(lineChatGroupBean.result)) {
                    PrefsHelper.setString(context, "rongyunToken", lineChatGroupBean.data.token);
                    // groupId is read when the reply arrives, so it belongs to whichever ticket is
                    // selected at that moment.
                    RongyunService.getInstance(context).openGroupConversation(context, groupId, lineChatGroupBean.data.group_name);
                } else {
                    Toast.makeText(context, lineChatGroupBean.info, Toast.LENGTH_SHORT).show();
                }
            } catch (RuntimeException e) {
                LogUtil.d(TAG, e.toString());
            }
        }
    };

    /**
     * Handles requestBusLine. handleDisabled is cleared on every outcome, which re-enables station
     * taps and the card handle. An error, a null reply or a failure code empties both station
     * lists.
     */
    ResponseCallback<SitesInfoModel> sitesCallback = new ResponseCallback<SitesInfoModel>() {
        @Override
        public void onResponse(SitesInfoModel model) {
            handleSitesResponse(model);
        }

        @Override
        public void onError(String info, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            allSites.clear();
            upSites.clear();
            handleDisabled = false;
            CustomToast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }

        public void handleSitesResponse(SitesInfoModel upModel) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            handleDisabled = false;
            if (upModel == null) {
                allSites.clear();
                upSites.clear();
                return;
            }
            if ("0000".equals(upModel.result)) {
                // The line id and the ticket slot come from ticketIndex at the time the reply
                // arrives, and that slot's sites_info is the one replaced.
                String lineId = orderData.ticket_info.get(ticketIndex).line_id;
                // An empty result changes nothing, so upSites and allSites keep whatever they
                // held before.
                if (upModel.data != null && upModel.data.size() > 0) {
                    orderData.ticket_info.get(ticketIndex).sites_info = upModel.data;
                    lineSitesCache.put(lineId, upModel.data);
                    upSites.clear();
                    upSites.addAll(upModel.data);
                    allSites.clear();
                    ArrayList<SitesInfoBean> tmps = new ArrayList<>();
                    if (upModel.data != null && upModel.data.size() > 0) {
                        for (int i = 0; i < upModel.data.size(); i++) {
                            if ("1".equals(upModel.data.get(i).is_show)) {
                                allSites.add(upModel.data.get(i));
                            }
                        }
                    }
                    collectRoutePoints();
                    redrawSites(upSites, allSites);
                }
            } else {
                allSites.clear();
                upSites.clear();
            }
        }
    };

    /**
     * Handles the bus position poll. Unless the page is paused (isLocating), every reply, good or
     * bad, schedules the next poll as message 300 in 5 s, which is what keeps polling going. An
     * error or null reply clears the bus position, a success moves the bus marker, and any other
     * result keeps the last position.
     */
    ResponseCallback<LineResponseModel.LocationResponse> locationCallback = new ResponseCallback<LineResponseModel.LocationResponse>() {
        @Override
        public void onResponse(LineResponseModel.LocationResponse model) {
            handleLocationResponse(model);
        }

        @Override
        public void onError(String info, Exception e) {
            resetBusLocation();
            if (!isLocating) {
                handler.removeMessages(300);
                handler.sendEmptyMessageDelayed(300, 5000);
            }
        }

        public void handleLocationResponse(LineResponseModel.LocationResponse response) {
            // The next poll is scheduled before the reply is examined, so it is set even when this
            // reply is then rejected.
            if (!isLocating) {
                handler.removeMessages(300);
                handler.sendEmptyMessageDelayed(300, 5000);
            }
            if (response == null) {
                resetBusLocation();
                return;
            }
            if ("0000".equals(response.getResult())) {
                updateBusLocation(response);
            }
        }
    };

    /**
     * Static handler holding this fragment weakly; its message codes are 200 (checking dots), 300
     * (bus poll), 400 (delayed setup), 700 (flower redraw) and 800 (one-second clock).
     */
    CheckHandler handler = new CheckHandler(this);

    /**
     * Handles submitCheck. Both paths clear checkInProgress, which submitCheck uses to refuse a
     * second check, and remove message 200 to stop the animated dots.
     */
    private ResponseCallback<TicketCardResponseModel.TicketCardCheck> ticketCheckCallback = new ResponseCallback<TicketCardResponseModel.TicketCardCheck>() {
        @Override
        public void onResponse(TicketCardResponseModel.TicketCardCheck model) {
            handleCheckResponse(model);
        }

        @Override
        public void onError(String info, Exception e) {
            checkInProgress = false;
            handler.removeMessages(200);
            try {
                showCheckFailed(info);
            } catch (RuntimeException re) {
            }
        }

        public void handleCheckResponse(TicketCardResponseModel.TicketCardCheck mbean) {
            changeLineLoading = false;
            checkInProgress = false;
            handler.removeMessages(200);
            if (mbean == null) {
                return;
            }
            try {
                if ("0000".equals(mbean.result)) {
                    // On success the ticket is marked checked under its order key, so message 800
                    // moves to state 2, and the three counts from the server are copied into the
                    // fields and into the selected ticket bean.
                    String key = getOrderKey();
                    checkedMap.put(key, true);
                    totalCheckNum = mbean.data.total_check_num;
                    yetCheckNum = mbean.data.yet_check_num;
                    remainCheckNum = mbean.data.remain_check_num;
                    orderData.ticket_info.get(ticketIndex).yet_check_num = yetCheckNum;
                    orderData.ticket_info.get(ticketIndex).total_check_num = totalCheckNum;
                    orderData.ticket_info.get(ticketIndex).remain_check_num = remainCheckNum;
                    tvCheckInfo.setText("验票成功");
                    // retryLoad rebuilds the checked card through showCheckOkView with the new
                    // counts.
                    retryLoad();
                } else {
                    showCheckFailed(mbean.info);
                }
            } catch (RuntimeException e) {
                LogUtil.d(TAG, e.toString());
            }
        }
    };

    /**
     * Handles loadChangeBus: a success replaces changeBuses with the returned list and opens the
     * change-bus dialog; every path stops the list refresh indicator and clears changeLineLoading.
     */
    ResponseCallback<LineInfoResp.ChangeLine> changeLineCallback = new ResponseCallback<LineInfoResp.ChangeLine>() {
        @Override
        public void onResponse(LineInfoResp.ChangeLine model) {
            handleChangeLine(model);
        }

        @Override
        public void onError(String info, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            changeLineLoading = false;
            try {
                stopListRefresh();
            } catch (RuntimeException re) {
                LogUtil.d(TAG, re.toString());
            }
        }

        public void handleChangeLine(LineInfoResp.ChangeLine lineResp) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            changeLineLoading = false;
            try {
                stopListRefresh();
                if (lineResp == null) {
                    return;
                }
                if ("0000".equals(lineResp.result)) {
                    changeBuses.clear();
                    changeBuses.addAll(lineResp.data);
                    showChangeBusDialog();
                } else {
                    CustomToast.makeText(context, lineResp.info, Toast.LENGTH_SHORT).show();
                }

            } catch (RuntimeException e) {
                LogUtil.d(TAG, e.toString());
            }
        }
    };

    /**
     * Handles checkTicketCard's share request. Clearing changeBusRequested lets the next
     * checkTicketCard call send again; a reply is passed on with is_popup 0, so only the share
     * icons update and no popup opens.
     */
    ResponseCallback<ShareResponseHandler.ShareResponse> shareCallback = new ResponseCallback<ShareResponseHandler.ShareResponse>() {
        @Override
        public void onResponse(ShareResponseHandler.ShareResponse shareResponse) {
            handleShareResult(shareResponse);
        }

        @Override
        public void onError(String info, Exception e) {
            CustomToast.makeText(context, info, Toast.LENGTH_SHORT).show();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            hideShareViews();
            changeBusRequested = false;
        }

        public void handleShareResult(ShareResponseHandler.ShareResponse shareResponse) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            changeBusRequested = false;
            handleShareResponse(shareResponse, 0);
        }
    };
    private boolean isRequesting;
    private CardViewPagerAdapter cardPagerAdapter;
    private LTBAlertDialog alertDialog;
    private ArrayList<LatLng> routeLatLngs;
    private TicketCheckPassStationAdapter stationAdapter;
    private boolean checkingTicket;

    TextView tvHint;
    boolean pagerMoved;
    boolean pagerReleased;

    private String busCode;

    private String savedLineId;
    ArrayList<SitesInfoBean> upSites = new ArrayList<SitesInfoBean>();
    private int stationWidth = 0;
    private int stationHeight = 0;
    private ArrayList<View> itemViews = new ArrayList<View>();
    private int checkProgress = 0;

    /**
     * Resumes the map and, if onPause stopped the bus poll (isLocating true), clears the flag and
     * restarts the poll 5 s later.
     */
    @Override
    public void onResume() {

        if (mapView != null) {
            mapView.setVisibility(View.VISIBLE);
            mapView.onResume();
        }

        LogUtil.debug(TAG, "验票页面的Onresume()调用了。。。哈哈hah");
        if (isLocating) {
            isLocating = false;
            handler.removeMessages(300);
            handler.sendEmptyMessageDelayed(300, 5000L);
        }
        super.onResume();
    }

    /**
     * One-time setup from the "nearestTicketNewResp" argument. The pager is built and filled,
     * caches and checked flags are reset, the first ticket's ids and counts go into the fields,
     * the server clock starts and the stations are drawn. Any runtime exception stops the setup
     * where it is.
     */
    private void applyOrderData() {

        AvailableOrder pickupOrderResp = (AvailableOrder) getArguments().getSerializable("nearestTicketNewResp");

        try {
            // orderData is assigned before the empty test, so with no tickets the page stays blank
            // and the 300 handler keeps retrying every 5 s.
            if ("0000".equals(pickupOrderResp.result)) {
                orderData = pickupOrderResp.data;
                if (orderData.ticket_info == null || orderData.ticket_info.size() <= 0) {
                    return;
                }
                final ArrayList<AvailableOrder.DataBean.TicketInfoBean> tickets = orderData.ticket_info;

                // initViewPager must run before cardPagerAdapter.setTickets below, because it
                // creates the adapter and the Timer that showTicketOk uses.
                initViewPager();

                // Starts bus polling 5 s from now; the list is already known not to be empty at
                // this point.
                if (tickets != null && tickets.size() > 0) {
                    handler.sendEmptyMessageDelayed(300, 5000L);
                    ticketIndex = 0;
                }

                // Only the first ticket's stations are cached here; other tickets' lines are
                // fetched the first time their page is selected.
                checkedMap.clear();
                lineSitesCache.clear();
                final ArrayList<SitesInfoBean> lineSites = tickets.get(ticketIndex).sites_info;
                lineSitesCache.put(tickets.get(ticketIndex).line_id, lineSites);

                // 初始化二维码点亮状态
                for (int i = 0; i < tickets.size(); i++) {
                    // An order_type other than "1", "2" or "3" leaves the key empty, so all such
                    // tickets share the "" entry and the last one written wins.
                    String orderId = "";
                    AvailableOrder.DataBean.TicketInfoBean tiBean = tickets.get(i);
                    if ("1".equals(tiBean.order_type)) {
                        orderId = "DD" + tiBean.order_id;
                    } else if ("2".equals(tiBean.order_type)) {
                        orderId = "DP" + tiBean.order_id;
                    } else if ("3".equals(tiBean.order_type)) {
                        orderId = "MP" + tiBean.order_id;
                    }
                    checkedMap.put(orderId, tickets.get(i).yet_check_num != 0);
                }

                requestUrgentMessage(tickets.get(ticketIndex).line_id);

                //初始化ViewPager和其中的View
                cardPagerAdapter.setTickets(tickets);
                // The indicator is attached after the adapter is set so it sees the page count;
                // updateIndicator then hides it for a single ticket.
                indicator.setViewPager(viewpager);
                updateIndicator();

                upSites.clear();

                isNew = orderData.ticket_info.get(ticketIndex).is_new;

                currentLineId = orderData.ticket_info.get(ticketIndex).line_id;
                fromSiteId = tickets.get(ticketIndex).from_site_id;
                toSiteId = tickets.get(ticketIndex).to_site_id;
                upSites.addAll(tickets.get(ticketIndex).sites_info);
                yetCheckNum = tickets.get(ticketIndex).yet_check_num;
                totalCheckNum = tickets.get(ticketIndex).total_check_num;
                remainCheckNum = tickets.get(ticketIndex).remain_check_num;

                groupId = tickets.get(ticketIndex).group_id;
                if (!TextUtils.isEmpty(groupId)) {
                    groupChatImg.setVisibility(View.VISIBLE);
                } else {
                    groupChatImg.setVisibility(View.GONE);
                }

                // routeLatLngs is created here and collectRoutePoints clears and fills it later,
                // so that method cannot run before this point; this setup itself leaves the list
                // empty.
                routeLatLngs = new ArrayList<com.baidu.mapapi.model.LatLng>();

                // Without a server_time the clock never starts, currentTime stays -1, and the
                // check bar behaves as before the window.
                if (orderData != null && orderData.server_time != null && !"".equals(orderData.server_time)) {
                    currentTime = Long.valueOf(orderData.server_time);
                    handler.removeMessages(800);
                    handler.sendEmptyMessageDelayed(800, 1000L);
                }
                allSites.clear();

                for (int i = 0; i < upSites.size(); i++) {
                    if ("1".equals(upSites.get(i).is_show)) {
                        allSites.add(upSites.get(i));
                    }

                    updateSiteLatLng(tickets, i);
                }
                // redrawSites clears the map and starts the driving and walking route searches;
                // their results are drawn asynchronously.
                redrawSites(upSites, allSites);

                refreshCheckView();
            }
        } catch (RuntimeException e) {
            // 数据不完整时不刷新页面
        }
    }

    /**
     * Sets fromLatLng or toLatLng from station i of upSites by comparing it with the ticket at
     * ticketIndex; the tickets argument is indexed by ticketIndex, not by i. Empty coordinates
     * keep the previous value, and a station matching the boarding id is not tested against the
     * drop-off id.
     */
    private void updateSiteLatLng(ArrayList<AvailableOrder.DataBean.TicketInfoBean> tickets, int i) {
        if (tickets.get(ticketIndex).from_site_id.equals(upSites.get(i).id)) {
            if (!"".equals(upSites.get(i).site_lat) && !"".equals(upSites.get(i).site_lng)) {
                fromLatLng = new com.baidu.mapapi.model.LatLng(Double.parseDouble(upSites.get(i).site_lat),
                        Double.parseDouble(upSites.get(i).site_lng));
            }
        } else if (tickets.get(ticketIndex).to_site_id.equals(upSites.get(i).id)) {
            if (!"".equals(upSites.get(i).site_lat) && !"".equals(upSites.get(i).site_lng)) {
                toLatLng = new com.baidu.mapapi.model.LatLng(Double.parseDouble(upSites.get(i).site_lat),
                        Double.parseDouble(upSites.get(i).site_lng));
            }
        }
    }

    /**
     * Turns the map traffic layer on or off; needs baiduMap, which onDestroyView sets to null.
     */
    public void setTrafficEnabled(boolean isEnable) {
        baiduMap.setTrafficEnabled(isEnable);
    }

    private void requestUrgentMessage(String line_id) {
        String lineId;
        isRequesting = true;
        // A null line id is sent as an empty string; the city comes from preferences with a fixed
        // default.
        lineId = line_id == null ? "" : line_id;
        ApiRequests.getUrgentMessage(urgentNoticeModelResponseCallback, "3", lineId, userId,
                PrefsHelper.getString(getActivity(), "city", "深圳市"));

    }

    /**
     * Shows the shared wait dialog, which availableOrderResponseCallback dismisses on every path,
     * then asks the server for a ticket on the chosen line with the current boarding and drop-off
     * ids.
     */
    private void requestAvailableOrder(String fromSiteId, String toSiteId, String lineId) {
        loadingDialog = FrameWaitDialog.getInstance(getActivity());
        loadingDialog.show();
        isRequesting = true;
        ApiRequests.getAvailableOrder(availableOrderResponseCallback, userId, fromSiteId, toSiteId, lineId, "");
    }

    /**
     * Fills the expanded top panel with a ticket's times, stations, title, bus code, date and line
     * ends. The route text is cleared first on each call, so repeated calls do not keep appending.
     */
    private void modifyTopView(AvailableOrder.DataBean.TicketInfoBean ticket) {
        LogUtil.error(TAG, "modifyTopView()  = ", ticket.from_site);
        tvUpTime.setText(ticket.from_site_time);
        tvStationUpName.setText(ticket.from_site);
        tvDownTime.setText(ticket.to_site_time);
        tvStationDownName.setText(ticket.to_site);
        tvLineTitle.setText(ticket.line_alias);
        tvCarCode.setText(ticket.bus_code);
        tvLineDate.setText(ticket.use_date);
        tvLineBusName.setText("");
        tvLineBusName.append(ticket.line_start_location);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_right_arrow_single);
        CenteredImageSpan imageSpan = new CenteredImageSpan(context, bitmap, ImageSpan.ALIGN_BASELINE);
        SpannableString spannable = new SpannableString("icon");
        // The arrow image covers all four characters of the placeholder "icon" (0 to 4), so the
        // text reads start, arrow, end.
        spannable.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLineBusName.append(spannable);
        tvLineBusName.append(ticket.line_end_location);
        // Order type "1", "2" or "3" picks the ticket badge; any other value keeps the previous
        // background.
        if ("1".equals(ticket.order_type)) {
            // 单次票
            ivTicketType.setBackgroundResource(R.drawable.ticket_single);
        } else if ("2".equals(ticket.order_type)) {
            ivTicketType.setBackgroundResource(R.drawable.ticket_card_one);
        } else if ("3".equals(ticket.order_type)) {
            // 月票
            ivTicketType.setBackgroundResource(R.drawable.ticket_card_month);
        }

        // line_more "0" hides the change-bus link but keeps its space (INVISIBLE), "1" shows it,
        // and any other value leaves it as it was.
        if ("0".equals(ticket.line_more)) {
            tvChangeBus.setVisibility(View.INVISIBLE);
        } else if ("1".equals(ticket.line_more)) {
            tvChangeBus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same field updates as modifyTopView, applied to the card page at ticketIndex so the card
     * matches after a line change or a station edit.
     */
    private void modifyViewPagerView(AvailableOrder.DataBean.TicketInfoBean ticket) {
        LogUtil.error(TAG, "modifyViewPagerView()  = ", ticket.from_site);
        // itemViews is filled by CardViewPagerAdapter.getView in the order pages are built, and
        // this reads it by ticketIndex; an index past its end throws.
        View rootView = itemViews.get(ticketIndex);

        LogUtil.error(TAG, "from_site = ", ticket.from_site);
        TextView tvUpTime = (TextView) rootView.findViewById(R.id.tv_up_time);
        TextView tvDownTime = (TextView) rootView.findViewById(R.id.tv_down_time);

        TextView tvLineBusSetCode = (TextView) rootView.findViewById(R.id.tv_line_bus_name);
        ImageView ivBusCodeCutLine = (ImageView) rootView.findViewById(R.id.iv_ticket_type);
        TextView tvChangeBus = (TextView) rootView.findViewById(R.id.tv_change_bus);

        TextView tvLineTitle = (TextView) rootView.findViewById(R.id.tv_line_title);
        TextView tvBusCode = (TextView) rootView.findViewById(R.id.tv_car_code);

        tvLineTitle.setText(ticket.line_alias);
        tvBusCode.setText(ticket.bus_code);

        tvLineTitle.setText(ticket.line_alias);
        tvBusCode.setText(ticket.bus_code);
        // 上下车时间
        tvUpTime.setText(ticket.from_site_time);
        TextView tvUpName = (TextView) rootView.findViewById(R.id.tv_station_up_name);
        tvUpName.setText(ticket.from_site);
        tvDownTime.setText(ticket.to_site_time);
        TextView tvDownName = (TextView) rootView.findViewById(R.id.tv_station_down_name);
        tvDownName.setText(ticket.to_site);

        // 上下车地点
        tvLineBusSetCode.setText("");
        tvLineBusSetCode.append(ticket.line_start_location);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_right_arrow_single);
        CenteredImageSpan imageSpan = new CenteredImageSpan(context, bitmap, ImageSpan.ALIGN_BASELINE);
        SpannableString spannable = new SpannableString("icon");
        spannable.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLineBusSetCode.append(spannable);
        tvLineBusSetCode.append(ticket.line_end_location);

        // 月票单次票切换
        if ("1".equals(ticket.order_type)) {
            // 单次票
            ivBusCodeCutLine.setBackgroundResource(R.drawable.ticket_single);
        } else if ("2".equals(ticket.order_type)) {
            ivBusCodeCutLine.setBackgroundResource(R.drawable.ticket_card_one);
        } else if ("3".equals(ticket.order_type)) {
            // 月票
            ivBusCodeCutLine.setBackgroundResource(R.drawable.ticket_card_month);
        }

        if ("0".equals(ticket.line_more)) {
            tvChangeBus.setVisibility(View.INVISIBLE);
        } else if ("1".equals(ticket.line_more)) {
            tvChangeBus.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Picks the check view from the stored ticket: yet_check_num 0 shows the slide-to-check state,
     * any other value the checked card.
     */
    private void refreshCheckView() {
        int currentYetCheckNum = orderData.ticket_info.get(ticketIndex).yet_check_num;
        LogUtil.debug(TAG, orderData.ticket_info.get(ticketIndex).line_title + "当前的验票数量 = " + currentYetCheckNum);

        if (currentYetCheckNum == 0) {
            LogUtil.debug(TAG, "选择了还没有验票的。。11111。。");
            llShowTicketOk.removeAllViews();
            checkingTicket = false;
            setCheckTicketBeforeView();
        } else {
            LogUtil.debug(TAG, "选择了验票之后的。。。。2222。。。。");
            showCheckOkView();
        }
    }

    /**
     * Runs once during setup, before applyOrderData. Besides this fragment's own views it wires
     * controls owned by TicketAndCardActivity through that activity's static fields, so the
     * activity must have assigned them. The marker icon size read here is used by every marker
     * built later, which is why this runs first.
     */
    private void initViews() {
        passStationAdapter = new TicketCheckPassStationAdapter(context);
        rvStations.setAdapter(passStationAdapter);
        llTop.setVisibility(View.VISIBLE);
        llBtnTicket.setVisibility(View.VISIBLE);
        llBtn.setVisibility(View.VISIBLE);
        llTopContent.setVisibility(View.INVISIBLE);
        TicketAndCardActivity.starOne.setVisibility(View.VISIBLE);
        TicketAndCardActivity.starTwo.setVisibility(View.VISIBLE);
        // The first star button asks whether to call the line's contact.
        TicketAndCardActivity.starOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketCardCheckFragmentV2.this.showCallDialog();
            }
        });
        // The second star button opens CheckTicketAddLineActivity with the current line id, read
        // at tap time.
        TicketAndCardActivity.starTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TicketCardCheckFragmentV2.this.context, CheckTicketAddLineActivity.class);
                intent.putExtra("fromClass", TicketCardCheckFragmentV2.class.getSimpleName());
                intent.putExtra("line_id", TicketCardCheckFragmentV2.this.currentLineId);
                TicketCardCheckFragmentV2.this.startActivity(intent);
            }
        });
        // 首次进入时显示验票引导
        if (!PrefsHelper.getBoolean(context, "ticket_lead", Boolean.valueOf(false))) {
            // The guide overlay appears only while the "ticket_lead" flag is false, and the flag
            // is set right away, so it shows once until the preferences are cleared.
            TicketAndCardActivity.popLeadLayout.setVisibility(View.VISIBLE);
            TicketAndCardActivity.popLeadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TicketAndCardActivity.popLeadLayout.setVisibility(View.GONE);
                }
            });
            PrefsHelper.setBoolean(context, "ticket_lead", Boolean.valueOf(true));
        }
        // The key is per user, e.g. userId "42" reads "lineId42". It defaults to "0" when
        // nothing is saved.
        savedLineId = PrefsHelper.getString(context, "lineId" + userId, "0");
        // iconWidth and iconHeight size every station and bus marker bitmap built afterwards.
        iconWidth = (int) getResources().getDimension(R.dimen.ic_map_unopen_station_width);
        iconHeight = (int) getResources().getDimension(R.dimen.ic_map_unopen_station_height);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        seekBar.setEnabled(true);
    }

    /**
     * Confirms a phone call to the ticket's line contact when it has one, otherwise to a fixed
     * service number.
     */
    private void showCallDialog() {
        AvailableOrder.DataBean.TicketInfoBean ticket = orderData.ticket_info.get(ticketIndex);
        String message;
        String phone;
        if (ticket.line_contact_phone != null && !"".equals(ticket.line_contact_phone)) {
            message = "是否拨打线路负责人电话？";
            phone = ticket.line_contact_phone;
        } else {
            message = "是否拨打客服电话？";
            phone = "4001234567";
        }
        alertDialog = LTBAlertDialog.getLtbAlertDialog(context, true, false);
        alertDialog.setMessage(message).setOnPositiveClickListener("确定", createCallListener(phone))
                .setOnNegativeClickListener("取消", createCancelListener()).show();
    }

    /**
     * Listener that closes the dialog and then dials the given number.
     */
    private View.OnClickListener createCallListener(final String phone) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TicketCardCheckFragmentV2.this.alertDialog != null) {
                    TicketCardCheckFragmentV2.this.alertDialog.dismiss();
                }
                TicketCardCheckFragmentV2.this.callPhone(phone);
            }
        };
    }

    /**
     * ACTION_CALL dials at once and needs the CALL_PHONE permission on Android.
     */
    private void callPhone(String phone) {
        startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone)));
    }

    private View.OnClickListener createCancelListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TicketCardCheckFragmentV2.this.alertDialog != null) {
                    TicketCardCheckFragmentV2.this.alertDialog.dismiss();
                }
            }
        };
    }

    /**
     * Unchecked state for the current ticket: loads its check window, hides the checked widgets
     * and shows the slider. When the ticket's window strings are empty, the window fields keep the
     * previous ticket's values.
     */
    private void setCheckTicketBeforeView() {
        Log.e(TAG, "setCheckTicketBeforeView()验票之前了。。。。。");
        AvailableOrder.DataBean.TicketInfoBean ticket = orderData.ticket_info.get(ticketIndex);
        if (!ticket.twinkle_start_time.equals("")) {
            checkStartTime = Long.valueOf(ticket.twinkle_start_time);
        }
        if (!ticket.twinkle_end_time.equals("")) {
            checkEndTime = Long.valueOf(ticket.twinkle_end_time);
        }
        if (ivTicketHongbao != null) {
            ivTicketHongbao.setVisibility(View.INVISIBLE);
        }
        if (llYetCheckTicket != null) {
            llYetCheckTicket.setVisibility(View.GONE);
        }
        if (tvBlank != null) {
            tvBlank.setVisibility(View.GONE);
        }
        if (tvShowTicket != null) {
            tvShowTicket.setVisibility(View.GONE);
        }
        if (flSlv != null) {
            flSlv.setVisibility(View.VISIBLE);
        }
        if (ivTicketHongbao != null) {
            ivTicketHongbao.setVisibility(View.INVISIBLE);
        }
        // 服务器时间处于验票时间段内
        if (currentTime >= checkStartTime && currentTime <= checkEndTime) {
            // Inside the window, both ends included, the state becomes 1, slide to check.
            checkState = 1;
            // Both states reset the progress to -1. Only checkState tells inside the window (1)
            // from outside (3).
            checkProgress = -1;
        } else {
            // Any time outside the window becomes 3 here, even after it; the next 800 tick
            // recomputes it as 4 in that case and, because checkProgress is -1, applies the view
            // for the right state.
            checkState = 3;
            checkProgress = -1;
        }
    }

    /**
     * Greyed slider for state 3, before the window, applied once per state change by the 800 tick.
     */
    private void setNotCheckTimeView() {
        tvCheckInfo.setText("还未到验票时间");
        tvChecking.setText("");
        tvBlank.setVisibility(View.GONE);
        tvShowTicket.setVisibility(View.INVISIBLE);
        ivSeekbarBg.setBackgroundResource(R.drawable.bg_check_ticket_cccccc);
        Drawable drawable = getResources().getDrawable(R.drawable.discheck_ticket_progress_bar_gradient);
        // The new drawable takes the old one's bounds so it draws at the same size once
        // setProgressDrawable swaps it in.
        drawable.setBounds(seekBar.getProgressDrawable().getBounds());
        if ("1".equals(orderData.ticket_info.get(ticketIndex).line_more)) {
            seekBar.setEnabled(true);
        } else {
            seekBar.setEnabled(true);
        }
        seekBar.setProgressDrawable(drawable);
        seekBar.setProgress(0);
    }



    boolean cardOpened;
    private boolean cardChecking;
    private int iconHeight = 0;
    private int iconWidth = 0;
    private BitmapDescriptor mBitmapStart;
    private int fullHeight;//bottom切换全屏高度
    private int contentWidth;
    private ViewWapper cardViewWrapper;//底部卡片区域


    private String orderNo;
    private String routeName;

    private String lastUpStationId;
    private String selectedTagOne = "";

    private int checkState = -1;
    private Map<String, ShareResponseHandler.ShareResponse> shareResponses = new HashMap<>();

    private ViewWapper upStationWrapper;//向右滑动

    /**
     * View for state 4, after the window: removes the checked card, hides the checked widgets,
     * greys the slider and shows the window-passed text.
     */
    private void resetCheckView() {
        llShowTicketOk.removeAllViews();
        cardChecking = false;
        ivTicketHongbao.setVisibility(View.INVISIBLE);
        llYetCheckTicket.setVisibility(View.GONE);
        tvBlank.setVisibility(View.GONE);
        tvShowTicket.setVisibility(View.INVISIBLE);
        if (flSlv != null)
            flSlv.setVisibility(View.VISIBLE);

        tvCheckInfo.setText("验票时间已过");
        tvChecking.setText("");

        ivSeekbarBg.setBackgroundResource(R.drawable.bg_check_ticket_cccccc);
        Drawable seekBarUp = getResources().getDrawable(R.drawable.discheck_ticket_progress_bar_gradient);
        seekBarUp.setBounds(seekBar.getProgressDrawable().getBounds());
        if ("1".equals(orderData.ticket_info.get(ticketIndex).line_more)) {
            seekBar.setEnabled(true);
        } else {
            seekBar.setEnabled(true);
        }
        seekBar.setProgressDrawable(seekBarUp);
        seekBar.setProgress(0);
    }

    /**
     * Active slider for state 1: red background, active gradient and progress 0; only the two text
     * views are null-checked.
     */
    private void resetSlideView() {
        if (tvCheckInfo != null)
            tvCheckInfo.setText("向右滑动验票");
        if (tvChecking != null)
            tvChecking.setText("");

        ivSeekbarBg.setBackgroundResource(R.drawable.bg_check_ticket_cff4a39);
        Drawable seekBarUp = getResources().getDrawable(R.drawable.check_ticket_progress_bar_gradient);
        seekBarUp.setBounds(seekBar.getProgressDrawable().getBounds());
        seekBar.setEnabled(true);
        seekBar.setProgressDrawable(seekBarUp);
        seekBar.setProgress(0);
    }

    /**
     * 验票成功之后
     */
    private void showCheckOkView() {
        // Shows the checked state for the current ticket. Inside its window it shows the animated
        // checked card (state 2); outside it shows the after-window view (state 4). Either way it
        // then updates the share icons from a cached share reply or requests one.
        Log.e(TAG, "setCheckTicketOkView()验票之后了。。。。。");
        cardView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_ticket_check_ok, null);

        AvailableOrder.DataBean.TicketInfoBean ticketInfo = orderData.ticket_info.get(ticketIndex);
        if (!ticketInfo.twinkle_start_time.equals("")) {
            checkStartTime = Long.valueOf(ticketInfo.twinkle_start_time);
        }
        if (!ticketInfo.twinkle_end_time.equals("")) {
            checkEndTime = Long.valueOf(ticketInfo.twinkle_end_time);
        }
        // currentLineId is refreshed here because checkTicketCard sends it with the share request.
        currentLineId = ticketInfo.line_id;
        if ((currentTime >= checkStartTime && currentTime <= checkEndTime)) {

            llYetCheckTicket.setVisibility(View.VISIBLE);
            tvBlank.setVisibility(View.VISIBLE);
            if (flSlv != null)
                flSlv.setVisibility(View.VISIBLE);

            // State 2 means the ticket was checked inside its window and state 4 means it was
            // outside. Both set checkProgress to -1.
            checkState = 2;
            checkProgress = -1;

            // showTicketOk needs the Timer made in initViewPager and the count fields already
            // holding this ticket's values.
            showTicketOk(ticketInfo);
        } else {
            resetCheckView();

            checkState = 4;
            checkProgress = -1;
        }

        String key = getOrderKey();
        ShareResponseHandler.ShareResponse shareResponse = shareResponses.get(key);
        // A cached reply is reused without a popup; with none, checkTicketCard asks the server and
        // shareCallback handles the reply.
        if (shareResponse == null) {
            checkTicketCard();
        } else {
            handleShareResponse(shareResponse, 0);
        }
    }

    /**
     * 按订单类型拼出分享结果的缓存键
     */
    @NonNull
    private String getOrderKey() {
        // For example order_type "2" with order_id "123" gives "DP123"; an unknown type gives "".
        AvailableOrder.DataBean.TicketInfoBean ticketInfo = orderData.ticket_info.get(ticketIndex);
        String key = "";
        if ("1".equals(ticketInfo.order_type)) {
            key = "DD" + ticketInfo.order_id;
        } else if ("2".equals(ticketInfo.order_type)) {
            key = "DP" + ticketInfo.order_id;
        } else if ("3".equals(ticketInfo.order_type)) {
            key = "MP" + ticketInfo.order_id;
        }
        return key;
    }

    /**
     * Creates the pager adapter, listeners, page transformer and the Timer that showTicketOk
     * schedules the flower task on.
     */
    private void initViewPager() {
        cardPagerAdapter = new CardViewPagerAdapter(context);
        viewpager.setViewPagerMoveListener(this);
        viewpager.setViewPagerUpListener(this);

        viewpager.setAdapter(cardPagerAdapter);
        viewpager.setOnPageChangeListener(pageListener);
        if (orderData.ticket_info.size() > 0) {
            // Keeps as many off-screen pages as there are tickets, so every card page stays built
            // and its view stays in itemViews.
            viewpager.setOffscreenPageLimit(orderData.ticket_info.size());
        }
        viewpager.setPageTransformer(true, new ScalePageTransformer());
        timer = new Timer();
    }

    /**
     * Second step of closing the top panel: animates the wrapper's height back to fullHeight in
     * 100 ms, then restoreWidth narrows the panel and shows the pager.
     */
    private void animateHeightToFull(final ViewWapper wrapper) {
        final ObjectAnimator animator = ObjectAnimator.ofInt(wrapper, "height", new int[]{fullHeight});
        animator.setTarget(wrapper);
        animator.setDuration(100);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // upStationWrapper is created by expandWidth, so this step needs the panel to have
                // been opened first.
                restoreWidth(upStationWrapper);
                animator.cancel();
            }
        });
        animator.start();
    }

    /**
     * Collapses the given view's height to 0 in 100 ms; the wrapper is kept in cardViewWrapper so
     * the drawer-close listener can grow it back with animateHeightToFull.
     */
    private void collapseHeight(View view) {
        cardViewWrapper = new ViewWapper(view);
        final ObjectAnimator animator = ObjectAnimator.ofInt(cardViewWrapper, "height", new int[]{0});
        animator.setTarget(cardViewWrapper);
        animator.setDuration(100);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animator.cancel();

            }
        });
        animator.start();
    }

    /**
     * 向右滑动
     */
    private void expandWidth(View view) {
        // First step of opening the top panel: widens it to the screen width in 300 ms, then hides
        // the handle, collapses the station rows and opens the pass-station drawer through
        // showPassStations.
        upStationWrapper = new ViewWapper(view);
        int screenWidth = getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth();
        final ObjectAnimator animator = ObjectAnimator.ofInt(upStationWrapper, "width", new int[]{screenWidth});
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animator.cancel();
                handle.setVisibility(View.INVISIBLE);
                collapseHeight(llUpDownStation);
                drawer.setOnDrawerScrollListener(new MultiDirectionSlidingDrawer.OnDrawerScrollListener() {
                    @Override
                    public void onScrollStarted() {
                    }

                    @Override
                    public void onScrollEnded() {
                    }
                });
                showPassStations(orderData.ticket_info.get(ticketIndex));
            }
        });
        animator.start();
    }

    /**
     * 向右滑动之后，恢复宽度
     */
    private void restoreWidth(final ViewWapper wrapper) {
        // Last step of closing: narrows the panel back to contentWidth in 300 ms, then shows the
        // card pager and indicator and hides the panel.
        final ObjectAnimator animator = ObjectAnimator.ofInt(wrapper, "width", new int[]{contentWidth});
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animator.cancel();
                viewpager.setVisibility(View.VISIBLE);
                updateIndicator();
                llTopContent.setVisibility(View.INVISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Hides the dots for fewer than two tickets; a null ticket list falls to the else branch and
     * shows them.
     */
    private void updateIndicator() {
        if (orderData.ticket_info != null && orderData.ticket_info.size() < 2) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
    }

    /* 线路切换 Listener */
    @Override
    public void onLineSelected(String lineId) {
        // Choosing the line already marked does nothing; otherwise the adapter records the new
        // choice, which the dialog's confirm button reads.
        if (lineId.equals(changeBusAdapter.selectedLineId)) {
            return;
        }
        changeBusAdapter.setSelectedLineId(lineId);
    }

    /* 提示对话框 */
    private void showErrorDialog(String title, String message) {
        // A null or empty message falls back to a default failure text. The single button closes
        // the dialog, and a failure to show it, such as when the activity is gone, is ignored.
        if (message == null || "".equals(message)) {
            message = "验票失败";
        }
        try {
            final LTBAlertDialog dialog = LTBAlertDialog.getLtbAlertDialog(
                    context, true, true);
            dialog.setTitle(title)
                    .setMessage(message)
                    .setOnPositiveClickListener("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (RuntimeException e) {
        }
    }


    /**
     * Example: stations A, B, C, D with drop-off C give routeLatLngs [A, B, C]; the location
     * receiver frames these points when it zooms to the route.
     */
    private void collectRoutePoints() {
        routeLatLngs.clear();
        for (int index = 0; index < upSites.size(); index++) {
            // This collects station points in upSites order up to and including the ticket's
            // drop-off station. Stations with an empty latitude or longitude are skipped, but a
            // skipped drop-off station still ends the loop. If the drop-off id is never found,
            // every station is taken. routeLatLngs must already exist.
            if (orderData.ticket_info.get(ticketIndex).to_site_id.equals(upSites.get(index).id)) {
                if (!"".equals(upSites.get(index).site_lat) && !"".equals(upSites.get(index).site_lng)) {
                    routeLatLngs.add(new LatLng(Double.parseDouble(upSites.get(index).site_lat), Double.parseDouble(upSites.get(index).site_lng)));
                }
                break;
            } else {
                if (!"".equals(upSites.get(index).site_lat) && !"".equals(upSites.get(index).site_lng)) {
                    routeLatLngs.add(new LatLng(Double.parseDouble(upSites.get(index).site_lat), Double.parseDouble(upSites.get(index).site_lng)));
                }
            }
        }
    }

    /**
     * Wipes every overlay, which also takes the bus marker off the map until the next poll adds it
     * again, and empties the marker list. Then it starts a driving search over the full station
     * list, adding markers along the way, and a walking search from the user to the boarding
     * station; the route lines arrive in the result callbacks.
     */
    private void redrawSites(ArrayList<SitesInfoBean> upSites, ArrayList<SitesInfoBean> allSites) {
        baiduMap.clear();
        markers.clear();
        planDrivingRoute(upSites);
        planWalkingRoute(allSites);

    }

    /**
     * 地图显示当前站点
     */
    private void moveMapTo(com.baidu.mapapi.model.LatLng sitesInfoBean, int zoomLevel) {
        // Centers the map on a point. A request for the same point as the last one nudges it by
        // 0.000001 degrees and zeroes the remembered point, so the request after that uses the
        // exact point again; this remembered point is shared with focusOnStation.
        double sitesInfoBeenLat = sitesInfoBean.latitude;
        double sitesInfoBeenLng = sitesInfoBean.longitude;
        // Example: two taps on the locate button at 22.5, 114.0 target 22.500001, 114.000001 on
        // the second tap.
        if (currentLat == sitesInfoBeenLat && currentLng == sitesInfoBeenLng) {
            sitesInfoBeenLat += 0.000001;
            sitesInfoBeenLng += 0.000001;
            sitesInfoBean = new com.baidu.mapapi.model.LatLng(sitesInfoBeenLat, sitesInfoBeenLng);
            currentLat = 0;
            currentLng = 0;
        } else {
            currentLat = sitesInfoBeenLat;
            currentLng = sitesInfoBeenLng;
        }

        int screenWidth = mapView.getWidth() / 2;
        int[] location = new int[2];
        ivToLocated.getLocationOnScreen(location);
        int barHeight = ivToLocated.getMeasuredHeight();
        // The target is placed at the horizontal center, three button heights above the top of the
        // locate button; zoom 0 keeps the current zoom level.
        MapStatus.Builder builder = new MapStatus.Builder().target(sitesInfoBean).targetScreen(new Point(screenWidth, location[1] - barHeight * 3));
        if (zoomLevel == 0) {
            mapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(builder.build());
        } else {
            mapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(builder.zoom(zoomLevel).build());
        }
        if (baiduMap != null && mapStatusUpdate != null) {
            baiduMap.animateMapStatus(mapStatusUpdate);
        }

    }

    /**
     * MapView结合ViewPager 聚焦
     */
    private void focusOnStation(com.baidu.mapapi.model.LatLng sitesInfoBean, int zoomLevel, boolean isShowPopWindow,
                                String lineName, String lineType, String focusRouteName) {

        // Centers on a tapped station two button heights above the refresh button and changes
        // marker icons. For pickup types "1" and "3" the marker titled with the station name gets
        // the bottom-anchored pickup icon and its info window, and the marker titled
        // selectedTagOne gets the start icon when the first visible station was the previous
        // boarding station, else the pass-up icon. Other types do the same with drop-off icons and
        // busNo.
        double sitesInfoBeenLat = sitesInfoBean.latitude;
        double sitesInfoBeenLng = sitesInfoBean.longitude;
        if (currentLat == sitesInfoBeenLat && currentLng == sitesInfoBeenLng) {
            sitesInfoBeenLat += 0.000001;
            sitesInfoBeenLng += 0.000001;
            sitesInfoBean = new com.baidu.mapapi.model.LatLng(sitesInfoBeenLat, sitesInfoBeenLng);
            currentLat = 0;
            currentLng = 0;
        } else {
            currentLat = sitesInfoBeenLat;
            currentLng = sitesInfoBeenLng;
        }

        int screenWidth = mapView.getWidth() / 2;
        int[] location = new int[2];
        ivRefresh.getLocationOnScreen(location);
        int barHeight = ivRefresh.getMeasuredHeight();
        MapStatus.Builder builder = new MapStatus.Builder().target(sitesInfoBean).targetScreen(new Point(screenWidth, location[1] - barHeight * 2));
        if (zoomLevel == 0) {
            mapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(builder.build());
        } else {
            mapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(builder.zoom(zoomLevel).build());
        }

        // Markers are matched by title, which planDrivingRoute sets to the station name, so two
        // stations with the same name both match.
        for (int index = 0; index < markers.size(); index++) {
            Marker marker = markers.get(index);

            LogUtil.debug(TAG, "~~~~~~~~~" + marker.getTitle());
            if (lineType.equals("1") || lineType.equals("3")) {

                if (marker.getTitle().equals(lineName)) {
                    LogUtil.error(TAG, "找到了对应的上车点    ", marker.getTitle(), "  lineName = ", lineName);
                    //上车点显示上车图标
                    Bitmap upBitmap = BitmapUtil.getScaledBitmap(context, R.drawable.pass_station_up, iconWidth, iconHeight);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(upBitmap));
                    marker.setAnchor(0.5f, 1f);

                    showStationInfo(index, lineType);
                } else if (marker.getTitle().equals(selectedTagOne)) {
                    // allSites.get(0) is the first visible station, so this needs allSites to be
                    // non-empty.
                    if (allSites.get(0).id.equals(lastUpStationId)) {//当前点为起点
                        LogUtil.error(TAG, "找到了对应的起点    ", marker.getTitle(), "  lineName = ", lineName);
                        Bitmap startBitmap = BitmapUtil.getScaledBitmap(context, R.drawable.start_station_point, iconWidth, iconHeight);
                        mBitmapStart = BitmapDescriptorFactory.fromBitmap(startBitmap);
                        marker.setIcon(mBitmapStart);
                        marker.setAnchor(0.5f, 0.5f);
                    }else{
                        LogUtil.error(TAG, "找到了对应上车的中途点    ", marker.getTitle(), "  lineName = ", lineName);
                        Bitmap passUpBitmap = BitmapUtil.getScaledBitmap(context, R.drawable.map_pass_up, iconWidth, iconHeight);
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(passUpBitmap));
                        marker.setAnchor(0.5f, 0.5f);
                    }
                }
            } else {
                Bitmap downBitmap = null;
                if (marker.getTitle().equals(lineName)) {
                    downBitmap = BitmapUtil.getScaledBitmap(context, R.drawable.pass_station_down, iconWidth, iconHeight);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(downBitmap));
                    marker.setAnchor(0.5f, 1f);

                    showStationInfo(index, lineType);
                } else if (marker.getTitle().equals(busNo)) {
                    if (allSites.get(allSites.size() - 1).id.equals(lastDownStationId)) {//当前车次所在点为终点
                        LogUtil.error(TAG, "找到了对应终点    ", marker.getTitle(), "  lineName = ", lineName);
                        downBitmap = BitmapUtil.getScaledBitmap(context, R.drawable.end_station_point, iconWidth, iconHeight);
                        mBitmapStart = BitmapDescriptorFactory.fromBitmap(downBitmap);
                        marker.setIcon(mBitmapStart);
                        marker.setAnchor(0.5f, 0.5f);
                    } else {
                        LogUtil.error(TAG, "找到了对应下车中途点    ", marker.getTitle(), "  lineName = ", lineName);
                        downBitmap = BitmapUtil.getScaledBitmap(context, R.drawable.map_pass_down, iconWidth, iconHeight);
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(downBitmap));
                        marker.setAnchor(0.5f, 0.5f);
                    }
                }
            }
        }
        if (baiduMap != null && mapStatusUpdate != null) {
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    }


    /**
     * 进入地图初始化界面操作数据
     */
    private void initMap() {
        // Sets up the map view, location client, route searches and orientation listener, and
        // registers the one-time setup for when the map loads; onCreateView calls it after the
        // views are bound.
        currentLocationIcon = BitmapUtil.getScaledBitmap(context, R.drawable.check_current_location, 70, 70);

        if (mapView == null) {
            mapView.removeViewAt(2);
        }
        baiduMap = mapView.getMap();
        // 设置地图事件监听, 只初始化一次
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setBuildingsEnabled(false);

        // Uses the animator built in loadUserInfo: finger down shifts the group chat icon if it is
        // not already moving, finger up reverses it.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!animator.isRunning()) {
                        animator.start();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    animator.reverse();
                }
            }
        });

        //去掉百度地图标识
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showZoomControls(false);

        //百度地图配置
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);

        // 初始化定位
        locationClient = new LocationClient(getActivity().getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度  Hight_Accuracy
        option.setCoorType("bd09ll");
        // Requests a location every 5000 ms in bd09ll coordinates, the same system the map markers
        // use.
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        option.setNeedDeviceDirect(true);// 可选，设置是否需要设备方向结果 gps定位结果时，方向信息
        option.setOpenGps(true);// 可选，默认false,设置是否使用gps
        option.setProdName("DuduBus");//产品名称
        locationClient.setLocOption(option);
        // LocationReceiver holds this fragment weakly and receives each location update.
        LocationReceiver locationReceiver = new LocationReceiver(this);
        locationClient.registerLocationListener(locationReceiver);
        locationClient.start();
        // 初始化搜索模块，注册地图搜索事件监听
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // 初始化路线规划模块
        routePlanSearch = RoutePlanSearch.newInstance();
        // Both search objects report to this fragment: routePlanSearch runs the driving search and
        // busRouteSearch the walking search, and the result type decides which callback runs.
        busRouteSearch = RoutePlanSearch.newInstance();

        busRouteSearch.setOnGetRoutePlanResultListener(this);
        routePlanSearch.setOnGetRoutePlanResultListener(this);

        initOrientationListener();
        // The first load runs initViews and applyOrderData unless message 400 has already done so.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                LogUtil.debug(TAG, "百度地图加载完成。。。。。。。。。。。");
                if (firstMapLoad) {
                    firstMapLoad = false;
                    initViews();
                    applyOrderData();
                }
            }
       });
    }

    /**
     * True until setup has run; the map-loaded callback and message 400 both test and clear it, so
     * setup runs once.
     */
    private boolean firstMapLoad = true;
    /**
     * Static bitmap for the user's location icon, created in initMap and reused by the orientation
     * and location listeners.
     */
    private static Bitmap currentLocationIcon;
    private LatLng busLatLng;
    //道路检索
    private RoutePlanSearch busRouteSearch;
    private boolean isRouteDrawn = false;
    private int currentDirection;
    private float currentBearing;
    private MyOrientationListener orientationListener;
    boolean cardLoaded;

    private XListView changeBusListView;

    private double maxLatitude = Double.MIN_VALUE;
    /**
     * 备份下车站ID
     */
    private String lastDownStationId;
    /**
     * 备份列表中选中的上车站
     */
    private String lastAdapterUpStation = "";
    /**
     * 备份列表中选中的下车站
     */
    private String lastAdapterDownStation;
    private double defaultLongitude = 116.403963;
    private int pendingIndex = 0;
    private int currentIndex;

    /**
     * Tapping empty map closes the station info window.
     */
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

    /**
     * Opens the info window of the first visible station whose name equals the marker title. The
     * bus marker's title is refresh-time text, which matches a station only if one bears that
     * text. Returning true consumes the click.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        String title = marker.getTitle();
        LogUtil.info(TAG, "站点名称=" + title);
        for (int i = 0; i < allSites.size(); i++) {
            SitesInfoBean tempSite = allSites.get(i);
            if (tempSite == null || title == null) continue;

            if (title.equals(tempSite.name)) {
                showStationInfo(i, tempSite.type);
                break;
            }
        }
        return true;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
    }

    /**
     * Draws the walking route from the user to the boarding station using the first route line. A
     * flattened waypoint count below 2 or above 10000 draws nothing, for example a route of a
     * single point; a failed search shows a toast.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        if (walkingRouteResult != null && walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            WalkingRouteLine routeLine = walkingRouteResult.getRouteLines().get(0);
            TicketRouteOverlay2 walking = new TicketRouteOverlay2(baiduMap);
            List<LatLng> listPts = new ArrayList<>();
            List<WalkingRouteLine.WalkingStep> steps = routeLine.getAllStep();
            for (WalkingRouteLine.WalkingStep step : steps) {
                for (LatLng latLng : step.getWayPoints()) {
                    listPts.add(latLng);
                }
            }
            LogUtil.error(TAG, "步行规划成功   ", listPts.size());
            if (listPts.size() < 2 || listPts.size() > 10000)
                return;
            walking.setData(routeLine);
            walking.addToMap();

        } else {
            CustomToast2.makeText(getActivity(), "查询百度地图失败", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
    }

    /**
     * Any runtime exception while drawing, for example one from parsing station coordinates, is
     * dropped.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        try {
            drawDrivingRoute(drivingRouteResult);
        } catch (RuntimeException e) {

        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
    }

    /**
     * Draws the driving route as a width-10 polyline plus the overlay, then opens the boarding
     * station's info window and centers on it at zoom 13. The station search stops at the first id
     * match, and empty coordinates end it without moving the map.
     */
    private void drawDrivingRoute(DrivingRouteResult drivingRouteResult) {

        if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            LogUtil.debug(TAG, "车辆规划444444 ");
            DrivingRouteLine routeLine = drivingRouteResult.getRouteLines().get(0);
            DrivingRouteOverlay driving = new TicketRouteOverlay(baiduMap);
            List<LatLng> listPts = new ArrayList<>();
            List<DrivingRouteLine.DrivingStep> steps = routeLine.getAllStep();
            for (DrivingRouteLine.DrivingStep step : steps) {
                for (LatLng latLng : step.getWayPoints()) {
                    listPts.add(latLng);
                }
            }
            // Same 2 to 10000 waypoint bound as the walking route.
            if (listPts.size() < 2 || listPts.size() > 10000)
                return;
            PolylineOptions ooPolyline = new PolylineOptions().points(listPts)
                    .color(getResources().getColor(R.color.c3f9bea)).width(10);
            if (baiduMap != null) {
                baiduMap.addOverlay(ooPolyline);
            }
            driving.setData(routeLine);
            driving.addToMap();

            if (upSites != null && fromSiteId != null && !("").equals(fromSiteId)) {
                for (int i = 0; i < upSites.size(); i++) {
                    LogUtil.error(TAG, "车辆规划5555 ", upSites.size());
                    SitesInfoBean tempSite = upSites.get(i);
                    if (tempSite == null) continue;
                    if (fromSiteId.equals(tempSite.id)) {
                        showStationInfo(i, tempSite.type);
                        String lat = tempSite.site_lat;
                        String lng = tempSite.site_lng;
                        if (lat == null || ("").equals(lat) || lng == null || ("").equals(lng)) {
                            return;
                        } else {
                            Double latD = Double.valueOf(lat);
                            Double lngD = Double.valueOf(lng);

                            LatLng targetPoint = new LatLng(latD, lngD);
                            moveMapTo(targetPoint, 13);
                            return;
                        }

                    }
                }
            }
        } else {
            LogUtil.debug(TAG, "车辆规划333333 ");
            CustomToast2.makeText(getActivity(), "查询百度地图失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 点击站点：备份并更新选中的上下车站，然后聚焦该站点
     *
     * @param position 站点在 allSites 中的下标
     */
    public void onStationClick(int position) {
        // Handles a station tap from the pass-station list: saves the previous boarding and
        // drop-off ids, moves one of them to the tapped station according to its type, then
        // focuses the map on it at zoom 21. A station without coordinates only shows a toast.
        LogUtil.debug("Activity 点击了。。。", "站点" + allSites.get(position).name);
        if (!"".equals(allSites.get(position).site_lat) && !"".equals(allSites.get(position).site_lng)) {
            SitesInfoBean site = allSites.get(position);
            lastUpStationId = fromSiteId;
            lastDownStationId = toSiteId;
            lastAdapterUpStation = passStationAdapter.upStationId;
            lastAdapterDownStation = passStationAdapter.downStationId;
            // The block is skipped only when the station is both the boarding and the drop-off
            // station.
            if (!fromSiteId.equals(site.id) || !toSiteId.equals(site.id)) {
                LogUtil.debug("Activity222 点击了。。。", "站点" + allSites.get(position).name);
                // Types "1" and "2" change the boarding or drop-off only if the station is in the
                // adapter's list; types "3" and "4" change it directly.
                if ("1".equals(site.type)) {
                    for (int j = 0; j < passStationAdapter.stations.size(); j++) {
                        if (passStationAdapter.stations.get(j).id.equals(site.id)) {
                            fromSiteId = site.id;
                            passStationAdapter.setUpStationId(fromSiteId);
                        }
                    }
                } else if ("2".equals(site.type)) {
                    for (int j = 0; j < passStationAdapter.stations.size(); j++) {
                        if (passStationAdapter.stations.get(j).id.equals(site.id)) {
                            toSiteId = site.id;
                            passStationAdapter.setDownStationId(toSiteId);
                        }
                    }
                } else if ("3".equals(site.type)) {
                    fromSiteId = site.id;
                    passStationAdapter.setUpStationId(fromSiteId);
                } else if ("4".equals(site.type)) {
                    toSiteId = site.id;
                    passStationAdapter.setDownStationId(toSiteId);
                }
            }
            double lat = Double.parseDouble(allSites.get(position).site_lat);
            double lng = Double.parseDouble(allSites.get(position).site_lng);
            // The station name is passed as the title that focusOnStation matches against marker
            // titles.
            focusOnStation(new LatLng(lat, lng), 21, true, allSites.get(position).name,
                    allSites.get(position).type, site.id);
        } else {
            CustomToast2.makeText(context, "点击的站点经纬度为空", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Walking-route overlay in color c007aff, with no start or terminal marker, whose node clicks
     * are consumed.
     */
    class TicketRouteOverlay2 extends WalkingRouteOverlay {
        public TicketRouteOverlay2(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onRouteNodeClick(int i) {

            return true;
        }

        @Override
        public int getLineColor() {
            return getResources().getColor(R.color.c007aff);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return null;
        }
    }


    /**
     * 初始化 baidu定向
     */
    private void initOrientationListener() {
        // Starts the device orientation listener. Each change updates the direction of the user's
        // location dot, using myLatLng and the last location radius held in currentBearing, and
        // does so only once myLatLng is known; errors are ignored.
        LogUtil.debug(TAG, "initOritationListener() = 过来了。。。。。。。。。。");
        orientationListener = new MyOrientationListener(getActivity().getApplicationContext());
        orientationListener.start();
        orientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                    @Override
                    public void onOrientationChanged(float x) {
                        currentDirection = (int) x;
                        LogUtil.error(TAG, "方向转动了。。。。  ", currentDirection);
                        if (myLatLng != null) {
                            LogUtil.error(TAG, "方向转动了22222。。。。  ", currentDirection);
                            try {
                                MyLocationData locData = new MyLocationData.Builder().accuracy(currentBearing)
                                        .direction(currentDirection)
                                        .latitude(myLatLng.latitude)
                                        .longitude(myLatLng.longitude).build();
                                baiduMap.setMyLocationData(locData);
                                BitmapDescriptor locationIcon = BitmapDescriptorFactory
                                        .fromBitmap(currentLocationIcon);
                                MyLocationConfiguration config = new MyLocationConfiguration(
                                        MyLocationConfiguration.LocationMode.NORMAL,
                                        true, locationIcon);
                                baiduMap.setMyLocationConfigeration(config);
                            } catch (RuntimeException e) {

                            }
                        }
                    }
                });
    }

    /**
     * Zooms so all given points fit inside flContent's current size; before flContent is laid out
     * its width and height are 0.
     */
    private void zoomToFitPoints(ArrayList<LatLng> listPts) {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : listPts) {
            builder = builder.include(latLng);
        }

        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build(), flContent.getWidth(), flContent.getHeight());

        if (baiduMap != null) {
            baiduMap.animateMapStatus(update);
        }
    }

    @Override
    public void moveViewPager(boolean isVisible) {
    }

    @Override
    public void upViewPager(boolean isVisible) {
    }


    /**
     * Pull-to-refresh on the change-bus list only stops the indicator; the list is not reloaded.
     */
    @Override
    public void onRefresh() {
        if (changeBusListView != null) {
            changeBusListView.stopRefresh();
        }
    }

    /**
     * Load-more likewise only stops the indicator.
     */
    @Override
    public void onLoadMore() {
        if (changeBusListView != null) {
            changeBusListView.stopLoadMore();
        }
    }

    /**
     * Click dispatch for the views bound by ButterKnife; the handlers act on the ticket at
     * ticketIndex.
     */
    @OnClick({R.id.iv_refresh, R.id.iv_ticket_hongbao, R.id.iv_to_located, R.id.tv_change_bus, R.id.tv_show_ticket, R.id.tv_pop_dis, R.id.tv_notice, R.id.tv_pop_share, R.id.iv_road, R.id.ll_notice_close, R.id.group_chat_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_to_located:
                // Centers on the user's last known position at zoom 21.
                if (myLatLng != null) {
                    LogUtil.info(TAG, "回到原点");
                    moveMapTo(myLatLng, 21);
                }
                break;
            case R.id.iv_refresh:

                // busLatLng is null until the first good poll and again after a failed one, in
                // which case a toast says the bus position is unavailable.
                if (busLatLng == null) {
                    CustomToast2.makeText(context, "暂时无法获取车辆位置", Toast.LENGTH_SHORT).show();
                } else {
                    moveMapTo(busLatLng, 21);
                }
                break;
            case R.id.iv_road:
                // isRouteDrawn holds the traffic layer state; each tap flips it and its icon.
                if (isRouteDrawn) {
                    isRouteDrawn = false;
                    ivRoad.setBackgroundResource(R.drawable.ic_map_condition);
                } else {
                    isRouteDrawn = true;
                    ivRoad.setBackgroundResource(R.drawable.ic_map_condition_open);
                }
                setTrafficEnabled(isRouteDrawn);
                break;


            case R.id.tv_notice:
                // Opens the urgent notice url kept by the notice callback.
                Intent intent = new Intent(getActivity(), LtbWebViewActivity.class);
                intent.putExtra("url", noticeUrl);
                intent.putExtra("title", "紧急通知");
                startActivity(intent);
                break;

            case R.id.ll_notice_close:
                flNoticeInfo.setVisibility(View.GONE);
                break;

            case R.id.group_chat_img:
                requestChatGroup();
                break;

            case R.id.iv_ticket_hongbao:
            case R.id.tv_pop_share:
                // With a cached share reply for this ticket the share popup opens (is_popup 1);
                // otherwise a share request is sent.
                ShareResponseHandler.ShareResponse shareObj = shareResponses.get(TicketCardCheckFragmentV2.this.getOrderKey());
                if (shareObj == null) {
                    checkTicketCard();
                } else {
                    handleShareResponse(shareObj, 1);

                }
                break;
            case R.id.tv_show_ticket:
                // Closes the pass-station drawer when the panel is open, reloads the check window
                // and shows the checked card again.
                if (llTopContent.getVisibility() == View.VISIBLE)
                    drawer.animateToggle();
                AvailableOrder.DataBean.TicketInfoBean tempData = orderData.ticket_info.get(ticketIndex);
                if (!tempData.twinkle_start_time.equals("")) {
                    checkStartTime = Long.valueOf(tempData.twinkle_start_time);
                }
                if (!tempData.twinkle_end_time.equals("")) {
                    checkEndTime = Long.valueOf(tempData.twinkle_end_time);
                }
                currentLineId = tempData.line_id;
                if (flSlv != null) {
                    flSlv.setVisibility(View.INVISIBLE);
                }
                //显示已验证布局
                llYetCheckTicket.setVisibility(View.VISIBLE);
                //显示透明背景
                tvBlank.setVisibility(View.VISIBLE);
                //显示已验证票
                showCheckOkView();

                break;

            case R.id.tv_pop_dis:
                slideOutTicketOk(llShowTicketOk, true);
                break;
            case R.id.tv_change_bus:
                // A click here only installs a new listener on the same view, replacing the one
                // ButterKnife set, so the change-bus request is sent from the following click on.
                tvChangeBus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadChangeBus(orderData.ticket_info.get(ticketIndex).card_id, orderData.ticket_info.get(ticketIndex).line_id);
                    }
                });

                break;

        }
    }


    private void requestChatGroup() {
        loadingDialog = FrameWaitDialog.getInstance(getActivity());
        loadingDialog.show();
        // The wait dialog is dismissed by groupChatCallback on every path.
        ApiRequests.getChatGroupInfo(groupChatCallback, this.userId, groupId, "0");
    }

    /**
     * 继续验证门票
     */
    private void showContinueCheckDialog() {
        // Lets the user pick how many more people to check on the current card ticket, from 1 up
        // to remainCheckNum, and then submits that count.
        currentIndex = 1;
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_goon_check_ticket, null);
        TextView ptvStartTime = (TextView) dialogView.findViewById(R.id.tv_start_time);
        TextView ptvBusName = (TextView) dialogView.findViewById(R.id.tv_bus_name);
        ptvStartTime.setText(orderData.ticket_info.get(ticketIndex).bus_start_time);
        ptvBusName.setText(orderData.ticket_info.get(ticketIndex).line_title);
        final TextView numPersonView = (TextView) dialogView.findViewById(R.id.tv_num_person);
        final ImageView plusPersonV = (ImageView) dialogView.findViewById(R.id.iv_plus_person);
        final ImageView subtractPersonV = (ImageView) dialogView.findViewById(R.id.iv_subtract_person);


        final LTBAlertDialog ltbAlertDialog = LTBAlertDialog.getLtbAlertDialog(context, false, false);
        ltbAlertDialog.setViewContainer(dialogView);
        plusPersonV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the count while it is below the remaining checks, for example with
                // remainCheckNum 3 taps go 1, 2, 3 and the next one shows the not-enough toast.
                if (remainCheckNum > currentIndex) {
                    currentIndex = currentIndex + 1;
                } else {
                    CustomToast2.makeText(context, "可用票卡不足", Toast.LENGTH_SHORT).show();
                }
                numPersonView.setText("" + currentIndex);
            }
        });
        subtractPersonV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count does not go below 1.
                if (currentIndex > 1) {
                    currentIndex = currentIndex - 1;
                    numPersonView.setText("" + currentIndex);
                } else {
                    CustomToast2.makeText(context, "不能小于1", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ltbAlertDialog.setOnPositiveClickListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ltbAlertDialog.dismiss();
                String orderId = orderData.ticket_info.get(ticketIndex).order_id;
                String orderType = orderData.ticket_info.get(ticketIndex).order_type;
                String lineId = orderData.ticket_info.get(ticketIndex).line_id;
                // The count is sent as text in the last submitCheck argument.
                submitCheck(orderId, orderType, lineId, "" + currentIndex);
            }
        });
        ltbAlertDialog.setOnNegativeClickListener("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ltbAlertDialog.dismiss();
            }
        });
        ltbAlertDialog.show();
    }

    private double defaultLatitude = 39.915122;
    TextView hintView;
    private View infoWindowView = null;
    private BitmapDescriptor busIcon = null;

    private BitmapDescriptor startIcon;
    private BitmapDescriptor endIcon;

    private TextView stationNameView;
    private TextView stationTimeView;
    private TextView realSceneView;
    private TextView navigationView;

    private String stationName;
    private String extraText;
    private String stationDownId;

    boolean pageVisible;
    private float currentRotation = -1; // 全局变量记录累计旋转角度


    private LineResponseModel.LocationResponse busLocation;

    /**
     * Converts a map coordinate for the external navigation URI: shifts it by fixed offsets,
     * applies a small radius and angle correction, and converts back to x and y. Returns longitude
     * at index 0 and latitude at index 1.
     */
    private double[] transformLatLng(double lat, double lng) {
        double x = lng - 0.0065;
        double y = lat - 0.0060;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        double lon = z * Math.cos(theta);
        double lat2 = z * Math.sin(theta);
        return new double[]{ lon, lat2 };
    }

    /**
     * Fills and shows the popup for allSites[index]. An index past the end does nothing. siteType
     * "1"/"3" labels the site as a pickup point and "2"/"4" as a drop-off point; any other value
     * keeps the previous label.
     */
    private void showStationInfo(int index, String siteType){
        // The popup view is inflated on first use and reused for every station afterwards.
        if(infoWindowView==null){
            LogUtil.error(TAG,"新建窗口");
            initPopupView();
        }
        if(allSites!=null && allSites.size()>index){
            SitesInfoBean sitesInfoBean = allSites.get(index);
            if(sitesInfoBean!=null){
                stationName = sitesInfoBean.name;
                // stationDownId holds the station's time text and lineDate its street-view url,
                // which the real-scene button opens.
                stationDownId = sitesInfoBean.time;
                lineDate = sitesInfoBean.street_view;

                LogUtil.info(TAG,"stationName="+stationName);

                stationNameView.setText(stationName);

                // An empty time keeps the text of the previously shown station.
                if(stationDownId!=null && !"".equals(stationDownId)){
                    stationTimeView.setText(stationDownId);
                }

                // Any other type value keeps the previous label.
                if("1".equals(siteType) || "3".equals(siteType)){
                    realSceneView.setText("上车点位置");
                }else if("2".equals(siteType) || "4".equals(siteType)){
                    realSceneView.setText("下车点位置");
                }

                String config_info_lat = sitesInfoBean.site_lat;
                String config_info_lng = sitesInfoBean.site_lng;
                LogUtil.info(TAG,"点击的经纬度lat="+config_info_lat+",lng="+config_info_lng);
                // The coordinates must be present, non-empty and not the text "null" for the
                // window to open; otherwise any open window is hidden.
                if(!"".equals(config_info_lat) && !"".equals(config_info_lng) && config_info_lat!=null && config_info_lng!=null && !"null".equals(config_info_lat) && !"null".equals(config_info_lng)){
                    Double latitude = Double.valueOf(config_info_lat);
                    Double longitude = Double.valueOf(config_info_lng);
                    int baidu_area_top = 0;
                    currentLatLng = new LatLng(latitude, longitude);
                    // The four tests reduce to: the station is the boarding or the drop-off
                    // station. Those markers are bottom-anchored, so the window uses the larger
                    // ic_map_navi_top offset; other stations use ic_map_pass_top.
                    if ((index == 0 && sitesInfoBean.id.equals(fromSiteId))
                            || (index != 0 && sitesInfoBean.id.equals(fromSiteId)) ||
                            (index == allSites.size()-1 && sitesInfoBean.id.equals(toSiteId)) ||
                            (index != allSites.size()-1 && sitesInfoBean.id.equals(toSiteId))) {
                        baidu_area_top = (int) getResources().getDimension(R.dimen.ic_map_navi_top);
                        InfoWindow popupWindow = new InfoWindow(infoWindowView, currentLatLng, baidu_area_top);
                        if (baiduMap != null) {
                            baiduMap.showInfoWindow(popupWindow);
                        }
                    } else {
                        baidu_area_top = (int) getResources().getDimension(R.dimen.ic_map_pass_top);
                        InfoWindow popupWindow = new InfoWindow(infoWindowView, currentLatLng, baidu_area_top);
                        if (baiduMap != null) {
                            baiduMap.showInfoWindow(popupWindow);
                        }
                    }
                }else{
                    if (baiduMap != null) {
                        baiduMap.hideInfoWindow();
                    }
                }
            }
        }
    }

    /**
     * Inflates the station popup and wires its buttons: real scene opens the panorama page for the
     * last shown station, and navigation hands currentLatLng to an installed map app.
     */
    private void initPopupView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        infoWindowView = inflater.inflate(R.layout.popupwindow_station_where_bus, null);
        stationNameView = (TextView) infoWindowView.findViewById(R.id.tv_station_name);
        stationTimeView = (TextView) infoWindowView.findViewById(R.id.tv_station_time);
        realSceneView = (TextView) infoWindowView.findViewById(R.id.tv_real_scene);
        navigationView = (TextView) infoWindowView.findViewById(R.id.tv_navigation);

        realSceneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BaiduPanoWebViewActivity.class);
                intent.putExtra("title", stationName);
                intent.putExtra("url", lineDate);
                intent.putExtra("line_id", currentLineId);
                startActivity(intent);
            }
        });

        navigationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The package tested first gets the URI intent from openGaodeNavi, the Baidu
                    // Map package is the fallback, and with neither a toast is shown.
                    if(isAppInstalled(context, "com.autonavi.minimap")){
                        openGaodeNavi();// 调用高德地图
                    } else if(isAppInstalled(context, "com.baidu.BaiduMap")){
                        openBaiduNavi();// 调用百度地图
                    } else{
                        CustomToast2.makeText(context, "您的手机没有安装地图应用", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    CustomToast2
                            .makeText(context, "您的手机没有可调用的地图应用", Toast.LENGTH_SHORT)
                            .show();
                    LogUtil.error(TAG,e.toString());
                }
            }
        });
    }

    /**
     * 判断是否应用程序是否安装
     */
    private boolean isAppInstalled(Context context, String packageName) {
        // Lists every installed package and checks the given name against that list.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * 使用百度默认地图APP唤醒百度地图步行导航
     */
    private void openBaiduNavi() {
        // Starts walking navigation in the Baidu Map app from the user's position to the last
        // shown station. The start name is cityName, which the location receiver fills with the
        // address text. If the app cannot navigate, web navigation is turned off and a toast is
        // shown.
        LogUtil.error(TAG,"调用百度地图");
        NaviParaOption para = new NaviParaOption();
        para.startName(cityName);

        para.endName(stationName);

        if (currentLatLng != null) {
            para.endPoint(currentLatLng);
        }
        if (myLatLng != null) {
            para.startPoint(myLatLng);
        }

        try {
            BaiduMapNavigation.openBaiduMapWalkNavi(para, getActivity());
        } catch (BaiduMapAppNotSupportNaviException e) {
            CustomToast2
                    .makeText(getActivity(), "您的手机没有安装百度地图", Toast.LENGTH_SHORT)
                    .show();
            BaiduMapNavigation.setSupportWebNavi(false);
        } catch (ActivityNotFoundException e) {
            CustomToast2
                    .makeText(getActivity(), "您的手机没有安装百度地图", Toast.LENGTH_SHORT)
                    .show();
            BaiduMapNavigation.setSupportWebNavi(false);
        }catch(Exception e){
            LogUtil.error(TAG,e.toString());
            CustomToast2
                    .makeText(getActivity(), "您的手机没有安装百度地图", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Builds a navigation URI with the station name and converted coordinates and limits the
     * intent to the package tested first. A runtime failure, including a null currentLatLng, shows
     * a toast.
     */
    private void openGaodeNavi() {
        LogUtil.error(TAG,"高德地圖");
        try {
            Intent i = new Intent ("android.intent.action.VIEW",
                    Uri.parse("androidamap://navi?sourceApplication=示例出行" +
                            "&poiname="+stationName+"&lat="+ transformLatLng(currentLatLng.latitude,currentLatLng.longitude)[1] +
                            "&lon=" + transformLatLng(currentLatLng.latitude,currentLatLng.longitude)[0] + "&dev=0"));
            i.setPackage ("com.autonavi.minimap");
            startActivity (i);
        } catch (RuntimeException e){
            CustomToast2
                    .makeText(context, "您的手机没有安装高德地图", Toast.LENGTH_SHORT).show();
        }
    }

     /**
     * 计算两点之间的距离
      */
    private double calculateDistance(LatLng latLng,LatLng endLatLng) {
         // Distance in meters from the map library. A null point returns 0, which the location
         // receiver's checks read as closer than 10.
         if(latLng!=null && endLatLng!=null){
             return DistanceUtil.getDistance(latLng, endLatLng);
         }
        return 0;
    }

    /**
     * 规划步行路线
     * @param sitesList
     */
    private void planWalkingRoute(List<SitesInfoBean> sitesList) {
        // Needs the user's position and at least two stations. The visible station whose id is
        // fromSiteId becomes the destination of a walking search from myLatLng; with no such
        // station nothing is searched.
        if(sitesList!=null && sitesList.size()>1 && myLatLng!=null){
            ArrayList<LatLng> latLngList = new ArrayList<>();
            for(int i=0;i<sitesList.size();i++){
                SitesInfoBean sitesInfoBean = sitesList.get(i);
                String config_info_lat = sitesInfoBean.site_lat;
                String config_info_lng = sitesInfoBean.site_lng;
                if(config_info_lat!=null && !"".equals(config_info_lat) &&
                        config_info_lng!=null && !"".equals(config_info_lng)
                        ){
                    if("1".equals(sitesInfoBean.is_show) && fromSiteId.equals(sitesInfoBean.id)){
                        Double latitude = Double.valueOf(config_info_lat);
                        Double longitude = Double.valueOf(config_info_lng);
                        LatLng latLng = new LatLng(latitude,longitude);
                        latLngList.add(latLng);
                    }
                }
            }

            if(latLngList==null || latLngList.size()==0){
                return;
            }

            // Only the first match is used as the destination.
            LatLng endLatLng = latLngList.get(0);

            PlanNode stNode = null;
            if (myLatLng != null) {
                stNode = PlanNode.withLocation(myLatLng);
            }
            PlanNode enNode = null;
            if (endLatLng != null) {
                enNode = PlanNode.withLocation(endLatLng);
            }

            if(stNode!=null && enNode!=null){
                WalkingRoutePlanOption walkingRoutePlanOption =  new WalkingRoutePlanOption();
                //起点、终点规划
                if (stNode != null && enNode != null) {
                    walkingRoutePlanOption.from(stNode).to(enNode);
                }
                if(busRouteSearch!=null && walkingRoutePlanOption!=null
                        && stNode!=null && enNode!=null){
                    busRouteSearch.walkingSearch(walkingRoutePlanOption);
                }
            }
        }
    }

    /**
     * 规划车辆路线
     */
    private void planDrivingRoute(List<SitesInfoBean> sitesList) {
        // Plans the driving route from the first to the last station of the full list, through
        // every station between them that has coordinates, and adds station markers on the way. A
        // list of fewer than two stations does nothing.
        if(sitesList!=null && sitesList.size()>1){
            LogUtil.error(TAG, "车辆规划1111 ", sitesList.size());
            PlanNode stNode = null;
            SitesInfoBean firstSite = sitesList.get(0);
            String firstPointLat = firstSite.site_lat;
            String firstPointLng = firstSite.site_lng;
            if(firstPointLat!=null && !"".equals(firstPointLat) &&
                    firstPointLng!=null && !"".equals(firstPointLng)
                    ){
                stNode = PlanNode.withLocation(new LatLng
                        (Double.valueOf(firstPointLat),
                                Double.valueOf(firstPointLng)));
            }

            PlanNode enNode = null;
            SitesInfoBean lastSite = sitesList.get(sitesList.size()-1);
            String lastPointLat = lastSite.site_lat;
            String lastPointLng = lastSite.site_lng;
            if(lastPointLat!=null && !"".equals(lastPointLat) &&
                    lastPointLng!=null && !"".equals(lastPointLng)
                    ){
                enNode = PlanNode.withLocation(new LatLng
                        (Double.valueOf(lastPointLat),
                                Double.valueOf(lastPointLng)));
            }
            DrivingRoutePlanOption drivingRoutePlanOption =  new DrivingRoutePlanOption();
            if (stNode != null && enNode != null) {
                drivingRoutePlanOption.from(stNode).to(enNode);
            }

            // Example: with five stations that all have coordinates, stations 1, 2 and 3 become
            // pass-by nodes.
            List<PlanNode> passes = new ArrayList<PlanNode>();

            for(int i=0;i<sitesList.size();i++){
                SitesInfoBean site = sitesList.get(i);
                if(site!=null && site.site_lat!=null && !"".equals(site.site_lat) && site.site_lng!=null && !"".equals(site.site_lng)){
                    LatLng point = new LatLng(Double.valueOf(site.site_lat),Double.valueOf(site.site_lng));
                    PlanNode pN = PlanNode.withLocation(point);
                    if (i != 0&& i != sitesList.size()-1) {
                        passes.add(pN);
                    }

                    // Only visible stations get markers. The boarding and drop-off stations get
                    // bottom-anchored pickup and drop-off icons; other stations of type "1" to "4"
                    // get centered pass-up, pass-down, start and end icons.
                    if("1".equals(site.is_show)) {
                        //本次上车点或下车点
                        if (site.id.equals(fromSiteId) || site.id.equals(toSiteId)) {
                            BitmapDescriptor config_icon = null;
                            if (site.id.equals(fromSiteId)) {
                                //上车点位置
                                config_icon = BitmapDescriptorFactory.fromBitmap(BitmapUtil
                                        .getScaledBitmap(context, R.drawable.pass_station_up, iconWidth, iconHeight));
                            }else{
                                config_icon = BitmapDescriptorFactory.fromBitmap(BitmapUtil
                                        .getScaledBitmap(context, R.drawable.pass_station_down, iconWidth, iconHeight));
                            }

                            OverlayOptions config_option = new MarkerOptions().
                                    position(point).icon(config_icon).anchor(0.5f, 1f).
                                    title(site.name);
                            if(baiduMap!=null){
                                Marker config_Mk = (Marker) (baiduMap.addOverlay(config_option));
                                markers.add(config_Mk);
                            }
                        } else if (site.type.equals("1")) {
                            BitmapDescriptor config_icon;
                            config_icon = BitmapDescriptorFactory.fromBitmap(BitmapUtil
                                    .getScaledBitmap(context, R.drawable.map_pass_up, iconWidth, iconHeight));
                            OverlayOptions config_option = new MarkerOptions().
                                    position(point).anchor(0.5f, 0.5f).icon(config_icon).
                                    title(site.name);
                            if(baiduMap!=null){
                                Marker config_Mk = (Marker) (baiduMap.addOverlay(config_option));
                                markers.add(config_Mk);
                            }
                        } else if (site.type.equals("2")) {
                            BitmapDescriptor config_icon;
                            config_icon = BitmapDescriptorFactory.fromBitmap(BitmapUtil
                                    .getScaledBitmap(context, R.drawable.map_pass_down, iconWidth, iconHeight));
                            OverlayOptions config_option = new MarkerOptions().
                                    position(point).anchor(0.5f, 0.5f).icon(config_icon).
                                    title(site.name);
                            if(baiduMap!=null){
                                Marker config_Mk = (Marker) (baiduMap.addOverlay(config_option));
                                markers.add(config_Mk);
                            }
                        } else if (site.type.equals("3")) {
                            BitmapDescriptor config_icon;
                            config_icon = BitmapDescriptorFactory.fromBitmap(BitmapUtil
                                    .getScaledBitmap(context, R.drawable.start_station_point, iconWidth, iconHeight));
                            startIcon = config_icon;
                            OverlayOptions st_option = new MarkerOptions().position(point)
                                    .icon(startIcon).anchor(0.5f, 0.5f).title(site.name);
                            if(baiduMap!=null){
                                Marker stk = (Marker) (baiduMap.addOverlay(st_option));
                                markers.add(stk);
                            }
                        } else if (site.type.equals("4")) {
                            BitmapDescriptor config_icon;
                            config_icon = BitmapDescriptorFactory.fromBitmap(BitmapUtil
                                    .getScaledBitmap(context, R.drawable.end_station_point, iconWidth, iconHeight));
                            endIcon = config_icon;
                            OverlayOptions en_option = new MarkerOptions().position(point)
                                    .icon(endIcon).anchor(0.5f, 0.5f).title(site.name);
                            if(baiduMap!=null){
                                Marker enk = (Marker) (baiduMap.addOverlay(en_option));
                                markers.add(enk);
                            }
                        }
                    }

                    // 定位图层可自定义，这里采用系统默认的定位图标
                    MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,true,null);
                    // Sets the location layer to the default icon for each placed station; the
                    // location receiver later sets its own icon.
                    baiduMap.setMyLocationConfigeration(config);
                }
            }
            LogUtil.error(TAG, "车辆规划2222222 ", sitesList.size());
            // The search starts only when both ends have coordinates; its result comes to
            // onGetDrivingRouteResult.
            if (stNode != null && enNode != null) {
                // 设置途经点信息
                drivingRoutePlanOption.passBy(passes);
                //设置 驾车偏好
                drivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);

                if(routePlanSearch!=null && drivingRoutePlanOption!=null){
                    LogUtil.error(TAG, "车辆规划3333333 ", sitesList.size());
                    routePlanSearch.drivingSearch(drivingRoutePlanOption);
                }
            }
        }
    }

    /**
     * 请求线路站点数据
     * @param lineId
     */
    private void requestBusLine(String lineId) {
        // Fetches the line's stations; handleDisabled blocks station taps and the card handle
        // until sitesCallback clears it.
        loadingDialog = new FrameWaitDialog(getActivity(), "", "");
        loadingDialog.show();
        handleDisabled = true;

        ApiRequests.getLineSites(sitesCallback, lineId);
    }

    private String lineDate;
    private LatLng lastBusLatLng;// 上一次的公交车位置经纬度
    private LineResponseModel.LocationResponse lastBusLocationResponse;// 上一次的定位响应

    private void resetBusLocation() {
        // Forgets the bus position; the marker already on the map stays where it is.
        busLatLng = null;
        busLocation = null;
    }

    private void requestBusLocation(String lineId) {
        // Sends a position request only when not paused and the line id is non-empty. A skipped
        // request produces no callback, so no next poll is scheduled until onResume or the 300
        // handler's retry posts message 300 again.
        LogUtil.error(TAG, "调用了车辆定位的接口。。。。+", isLocating);

        // 未处于请求状态
        if (!isLocating && lineId!=null && !"".equals(lineId)) {
            ApiRequests.getBusLocation(locationCallback, lineId,false);
        }
    }

   /**
    * Moves the bus marker to the new reported position. The marker is replaced with one at the new
    * point, rotated by the previous reply's course; if the point changed, a background task walks
    * the marker through interpolated points from the previous position and then turns it to the
    * new course.
    */
   private void updateBusLocation(LineResponseModel.LocationResponse busLocation){
       //公交车最新的定位信息
       Location location = busLocation.getData();
       LinePath busLatLngBean = new LinePath();
       if (location != null) {
           busLatLngBean.setBus_lat(location.getBus_lat());
           busLatLngBean.setBus_lng(location.getBus_lng());
       }

       String lat = busLatLngBean.getBus_lat();
       String lng = busLatLngBean.getBus_lng();
       // A reply without coordinates changes nothing, not even busLatLng.
       if(lat==null || "".equals(lat) || lng==null || "".equals(lng)){
           return;
       }

       this.busLocation = busLocation;
       busLatLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));

       // Default bus icon on first use; loadDriverIcon may replace busIcon when its image arrives,
       // which affects markers added after that.
       if (busIcon == null) {
           busIcon = BitmapDescriptorFactory
                   .fromBitmap(BitmapUtil.getScaledBitmap(context, R.drawable.bus_location, iconWidth, iconHeight));
       }

       loadDriverIcon();

       String current_time = location.getCurrent_time();
       String timeStr = "";
       if (current_time != null && !"".equals(current_time)) {
           timeStr = "上一次刷新 " + current_time;
       }
       // 设置公交车的图标和位置
       OverlayOptions busOption = new MarkerOptions().position(busLatLng)
               .icon(busIcon).anchor(0.5f, 0.5f).title(timeStr);

       // Without a map, after onDestroyView, no marker is drawn, but the positions are still
       // stored below.
       if (baiduMap != null) {
           // 添加公交车的标记到地图上
           if (busMarker != null) {
               busMarker.remove();
           }

           busMarker = (Marker) (baiduMap.addOverlay(busOption));

           // 按上一次响应的航向旋转标记，没有上一次响应时按本次的航向
           if (lastBusLocationResponse == null) {
               // The rotation is 360 minus the course, for example course 90 gives 270.
               if(busLocation.getData().course!=null && !"".equals(busLocation.getData().course)){
                   float decrement = 360 - Float.parseFloat(busLocation.getData().course);
                   busMarker.setRotate(decrement);
               }
           } else {
               if (lastBusLocationResponse.getData().course != null && !"".equals(lastBusLocationResponse.getData().course)) {
                   float decrement = 360 - Float.parseFloat(lastBusLocationResponse.getData().course);
                   busMarker.setRotate(decrement);
               }
           }
       }
       // The animation runs only when both positions exist and differ; the first reply just places
       // the marker.
       if (busLatLng != null && lastBusLatLng != null) {
           if(busLatLng.latitude!=lastBusLatLng.latitude || busLatLng.longitude!=lastBusLatLng.longitude){
               ArrayList<LatLng> pointList = com.weldelia.dudubusapk.utils.GeoUtils
                       .interpolatePoints(lastBusLatLng, busLatLng);
               executor.execute(new Runnable() {
                   @Override
                   public void run() {
                       if (busMarker != null) {
                           animateBusMove(pointList);
                       }
                   }
               });
           }
       }
       // The current position and reply become the previous ones for the next poll.
       if (busLatLng != null) {
           lastBusLatLng = busLatLng;
       }
       if (this.busLocation != null) {
           lastBusLocationResponse = this.busLocation;
       }
    }


    /**
     * 沿插值点平滑移动公交车标记
     *
     * @param pointList
     */
    private void animateBusMove(List<LatLng> pointList) {
        // Runs on the executor: turns the marker toward the direction of travel, steps it through
        // the points 10 ms apart (50 points take about 0.5 s), then rotates it to the course in
        // the stored reply. An interrupt ends the run early.
        try {
            updateBusHeading(pointList);

            for (int i = 0; i < pointList.size(); i++) {
                final int index = i;
                Thread.sleep(10); // 控制移动速度
                if(pointList.get(index)!=null && busMarker!=null){
                    busMarker.setPosition(pointList.get(index));
                }
            }

            //关键帧;
            if(busLocation.getData().course!=null && !"".equals(busLocation.getData().course)){
                float course = Float.parseFloat(busLocation.getData().course);
                rotateTo(course);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 实时方向计算(让公交车根据轨迹方向,一起顺时针旋转)
     * @param pointList
     * @throws InterruptedException
     */
    private void updateBusHeading(List<LatLng> pointList) throws InterruptedException {
        // 计算新的方向角度
        double newHeading;
        // Converts the bearing b of the first two points into this marker's angle: b of 90 or more
        // gives 450 minus b, below 90 gives 90 minus b; for example b 30 gives 60 and b 120 gives
        // 330. Needs at least two points.
        if(GeoUtils.computeBearing(pointList.get(0),pointList.get(1))>=90){
            newHeading = 360 - GeoUtils.computeBearing(pointList.get(0),pointList.get(1))+90;
        }else{
            newHeading = 90-GeoUtils.computeBearing(pointList.get(0),pointList.get(1));
        }
        Log.e("TAG", "方向 ==== "+GeoUtils.computeBearing(pointList.get(0),pointList.get(1))+"......修改过后的="+newHeading);
        // -1 marks currentRotation as unset; it is seeded once from the previous reply's course,
        // or 0 when that course is empty.
        if (currentRotation == -1) {
            // 初始化当前旋转角度为API数据中的角度
            currentRotation = (lastBusLocationResponse.getData().course == null || "".equals(lastBusLocationResponse.getData().course)) ? 0 : Float.parseFloat(lastBusLocationResponse.getData().course);
        }
        // The marker is set to 360 minus the current rotation and then animated from there toward
        // the new heading.
        float rotate = 360-currentRotation;
        busMarker.setRotate(rotate);//初始化
        animateRotation(newHeading, rotate);
    }
    private RoutePlanSearch secondRoutePlanSearch;
    private String extraInfo;
    // views
    private View changeBusView,changeBusView2;
    private TextView refreshTimeText;
    private ImageView ivHeader;
    TextView tvTitle;
    ArrayList<SitesInfoBean> passSites = new ArrayList<>();

    boolean firstLoad;
    private long countdownSeconds = 4;

    /**
     * Walking-route overlay drawn in c007aff with no start or terminal marker and node clicks
     * consumed.
     */
    class MyWalkingRouteOverlay extends WalkingRouteOverlay {
        public MyWalkingRouteOverlay(BaiduMap map) {
            super(map);
        }

        @Override
        public boolean onRouteNodeClick(int i) {
            return true;
        }

        @Override
        public int getLineColor() {
            return TicketCardCheckFragmentV2.this.getResources().getColor(R.color.c007aff);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return null;
        }
    }

    /**
     * Turns the marker from fromDegree to 360 minus toDegree in steps of about 5 degrees, sleeping
     * 13 ms per step, and sets currentRotation to toDegree at the end. The first branch handles
     * turns that cross 0/360, the second a direct turn. It blocks its thread, which is why it is
     * called from the executor task.
     */
    private void animateRotation(double toDegree, float fromDegree) throws InterruptedException {
        if (
                        (fromDegree >= 270 &&  360 - toDegree  <= 90) ||
                        (fromDegree <= 90 &&  360 - toDegree  >= 270)
                        )
        {
            // Direction 1 counts up through 360 to 0 and direction 2 counts down through 0 to 360.
            // Example: from 350 with toDegree 340 (target 20) goes up 30 degrees in 6 steps: 355,
            // 0, 5, 10, 15, 20.
            int direction = fromDegree > 360 - toDegree ? 1 : 2;
            float totalDegree = direction == 1 ? (float) (360 - fromDegree + (360 - toDegree)) : (float) (360 + fromDegree - (360 - toDegree));
            // The step count is the turn divided by 5, rounded toward zero; a turn under 5 degrees
            // gives zero steps and the loop only sets the final angle.
            int sliceNum = Math.abs((int) (totalDegree / 5f));
            float perSliceDegree = totalDegree / sliceNum;
            for (int i = 0; i < sliceNum + 1; i++) {
                Thread.sleep(13);
                if (i == sliceNum) {
                    Log.e("runPoints() 22222 = ", fromDegree + "");
                    currentRotation = (float) toDegree;
                    busMarker.setRotate((float) (360 - toDegree));
                } else {
                    if (direction == 1) {
                        float tmp = fromDegree + perSliceDegree;
                        if (tmp >= 360) {
                            tmp -= 360;
                        }
                        fromDegree = tmp;
                    } else {
                        float tmp = fromDegree - perSliceDegree;
                        if (tmp <= 0) {
                            tmp += 360;
                        }
                        fromDegree = tmp;
                    }
                    Log.e("runPoints() 11111 = ", fromDegree + "");
                    busMarker.setRotate(fromDegree);
                }

            }

        }
        else{
            // Direct turn: totalDegree is the signed difference to the target, so a negative value
            // turns downward. Example: from 100 with toDegree 200 (target 160) is 60 degrees in 12
            // steps of 5.
            float totalDegree;
            if( fromDegree >  360 - toDegree  ){
                totalDegree =   (float) (360- toDegree - fromDegree);
            } else {
                totalDegree =   (float) (360- toDegree - fromDegree);
            }
            int sliceNum = Math.abs((int) (totalDegree / 5f));
            float perSliceDegree = totalDegree / sliceNum;
            for (int i = 0; i < sliceNum + 1; i++) {
                Thread.sleep(13);
                if (i == sliceNum) {
                    Log.e("runPoints() 22222 = ", fromDegree + "");
                    currentRotation = (float) toDegree;
                    busMarker.setRotate((float) (360 - toDegree));
                } else {
                    float tmp = fromDegree + perSliceDegree;
                    fromDegree = tmp;
                    Log.e("runPoints() 11111 = ", fromDegree + "");
                    busMarker.setRotate(fromDegree);
                }
            }
        }
    }

    /**
     * Animates from the marker's current angle, 360 minus currentRotation, to the given course.
     */
    private void rotateTo(float degrees) throws InterruptedException {
        float fromDegree = 360 - currentRotation;
        animateRotation(degrees, fromDegree);
    }

    /**
     * Inflates the refresh-time popup used by showMarkerInfoWindow.
     */
    private void initRefreshTipView() {
        changeBusView2 = LayoutInflater.from(context).inflate(R.layout.popupwindow_bus_refresh_tip,null);
        refreshTimeText = (TextView) changeBusView2.findViewById(R.id.tv_refresh_time);
    }

    /**
     * Shows a marker's title, the last refresh time for the bus marker, in a popup above it; an
     * empty title shows nothing, and a marker without a position hides any open popup.
     */
    private void showMarkerInfoWindow(Marker marker) {
        if (marker != null && !"".equals(marker.getTitle())) {
            if (changeBusView2 == null) {
                initRefreshTipView();
            }
            refreshTimeText.setText(marker.getTitle());
            LatLng latLng = marker.getPosition();
            if (latLng != null) {
                int padding = (int) getResources().getDimension(R.dimen.ic_map_navi_top);
                InfoWindow mInfoWindow = new InfoWindow(changeBusView2, latLng, padding);
                if (baiduMap != null) {
                    baiduMap.showInfoWindow(mInfoWindow);
                }
            } else
            {
                if (baiduMap != null) {
                    baiduMap.hideInfoWindow();
                }
            }
        }
    }

    /**
     * Loads the image at MyApplication's serverHost and, when it arrives, scales it to the driver
     * icon size and uses it as busIcon. Failures while starting the load are ignored.
     */
    private void loadDriverIcon() {
        try {
        if (MyApplication.getInstance().serverHost
                != null && !MyApplication.getInstance().serverHost.equals("")) {

            ImageLoaderHelper.loadImageWithListener(MyApplication.getInstance().serverHost,
                    new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Bitmap bitmap = BitmapUtil.scaleBitmap(loadedImage, (int) getResources().getDimension(R.dimen.ic_where_bus_driver_width),
                            (int) getResources().getDimension(R.dimen.ic_where_bus_driver_heigh));
                    busIcon =  BitmapDescriptorFactory.fromBitmap(bitmap);
                }
            });
        }
        } catch (RuntimeException e){}
    }

    // 验票，正在验票时只提示
    private void submitCheck(String stations_id, String station_name,
                             String driver_mobile, String direction_id) {

        if(checkInProgress){
            CustomToast2.makeText(context,"当前正在验票，请稍等",Toast.LENGTH_SHORT).show();
            return;
        }
        // Sets both busy flags and resets the dot counter to 4, so the first 200 message shows no
        // dots (4 % 4 is 0), and starts the dots at once.
        changeLineLoading = true;
        checkInProgress = true;
        countdownSeconds = 4;
        handler.sendEmptyMessageDelayed(200, 0);
        // The API receives user id, line id, order id, token, order type, person count and the
        // current boarding and drop-off ids, in that order.
        ApiRequests.checkCommuterTicket(ticketCheckCallback, userId, driver_mobile,
        stations_id,token,station_name,direction_id,fromSiteId,toSiteId);
    }

    /**
     * Called after a successful check to rebuild the checked card from the updated counts.
     */
    private void retryLoad() {

        showCheckOkView();

    }

    private void showCheckFailed(String failedString){

        // Clears the busy flags, writes the failure on the slider, returns the slider to its
        // active look and shows the message in a dialog.
        changeLineLoading=false;
        checkInProgress=false;
        if (tvChecking!=null){
            tvChecking.setText(failedString);
        }
        resetSlideView();
        showErrorDialog("温馨提示",failedString);
    }

    private void stopListRefresh() {
        if (changeBusListView!=null) {
            changeBusListView.stopRefresh();
        }
    }
    /**
     * Asks the server for a share offer for the current line. changeBusRequested blocks a second
     * request until shareCallback clears it; the user id is read from preferences again rather
     * than from the userId field.
     */
    private void checkTicketCard(){
        if(changeBusRequested)
            return;

        changeBusRequested=true;
        if(currentLineId==null)
            currentLineId="";
        loadingDialog=FrameWaitDialog.getInstance(getActivity());
        loadingDialog.show();
        String user_id= PrefsHelper.getString(context,"userID", "");
        ApiRequests.giveHongBao(shareCallback, user_id, currentLineId, "check");
    }

    /**
     * Shows the wait dialog and asks for lines the ticket can switch to; callers pass card_id
     * first and line_id second.
     */
    private void loadChangeBus(String lineId, String orderId) {

        loadingDialog=FrameWaitDialog.getInstance(getActivity());
        loadingDialog.show();
        changeLineLoading=true;
        ApiRequests.getCardChangeLines(changeLineCallback,userId,lineId, orderId);

    }

    /**
     * Builds a fresh list and adapter each time, marks the current line as selected and sizes the
     * list for 3 rows. Confirming with a different line sends requestAvailableOrder with the
     * current boarding and drop-off ids; the same line only closes the dialog.
     */
    private void showChangeBusDialog() {
        changeBusView= getActivity().getLayoutInflater().inflate(R.layout.pop_change_bus_v2,null);
        changeBusListView = (XListView) changeBusView.findViewById(R.id.lv_change_bus_detail);
        changeBusListView.setPullLoadEnable(false);
        changeBusListView.setXListViewListener(this);
        changeBusAdapter = new TicketChangeBusAdapterV2(getActivity());
        changeBusListView.setAdapter(changeBusAdapter);
        changeBusAdapter.setOnLineSelectedListener(this);
        changeBusAdapter.setChangeBuses(changeBuses, orderData.ticket_info.get(ticketIndex).line_id);
         // 设置ListView的高度
        CalculateListHeight.reCalculateListHeight(changeBusAdapter,changeBusListView,3);
        // 显示变更车线的Dialog
        final LTBAlertDialog dialog = LTBAlertDialog.getLtbAlertDialog(context, true, true);

        dialog.setViewContainer(changeBusView);
        dialog.setOnPositiveClickListener("确认换乘", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!changeBusAdapter.selectedLineId.equals(orderData.ticket_info.get(ticketIndex).line_id)) {
                    requestAvailableOrder(fromSiteId, toSiteId, changeBusAdapter.selectedLineId);
                }
            }
        });

        dialog.setOnNegativeClickListener("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private int locationInterval=0;

    // 若分享成功则显示小标签，需要时弹出分享的popupwindow
    private void handleShareResponse(ShareResponseHandler.ShareResponse response,int is_popup){
        // A null reply hides the share views. Any other reply is cached under the order key before
        // its result is tested, so a failed reply is reused too and showCheckOkView does not
        // request again for this ticket.
        if (response==null)
        {
            hideShareViews();
            return;
        }else{

            try{
            String key=getOrderKey();
            shareResponses.put(key,response);
            if ("0000".equals(response.result)) {
                shareResponse=response;
                // The condition reduces to: the reply has a non-empty share_url.
                if (shareResponse != null && (shareResponse == null || ( shareResponse.data.share_url!=null && !"".equals(shareResponse.data.share_url )))){
                    if (tvPopShare!=null) {
                        tvPopShare.setVisibility(View.VISIBLE);
                    }
                    if (vShareLine!=null){
                        vShareLine.setVisibility(View.VISIBLE);
                    }
                    if (ivHeader!=null){
                        ivHeader.setVisibility(View.VISIBLE);
                    }
                    if (ivTicketHongbao!=null){
                        ivTicketHongbao.setVisibility(View.VISIBLE);
                    }

                    // is_popup 1 comes from a share-icon tap: the checked card slides out and the
                    // share popup opens with the reply's image.
                    if (is_popup==1 && response!=null){
                        if (llShowTicketOk!=null){
                            slideOutTicketOk(llShowTicketOk,checkingTicket);
                        }
                        new SharePopupwindow(getActivity(),flContent).createSharePopupwindowHongbao(response,response.data.img); // 弹出popupwindow
                    }

                }else{
                    hideShareViews();
                }
            } else {
                hideShareViews();

            }
            } catch (RuntimeException e){
                hideShareViews();

            }}

    }
    /**
     * Hides the share icons and divider; each view is checked for null because it may not be
     * created yet or may be unbound.
     */
    private void hideShareViews(){
        if (ivHeader!=null){
            ivHeader.setVisibility(View.INVISIBLE);
        }
        if (ivTicketHongbao!=null){
            ivTicketHongbao.setVisibility(View.INVISIBLE);
        }
        if (tvPopShare!=null) {
            tvPopShare.setVisibility(View.GONE);
        }
        if (vShareLine!=null){
            vShareLine.setVisibility(View.GONE);
        }
    }

    /**
     * Stops orientation updates when the fragment stops.
     */
    @Override
    public void onStop() {
        if (orientationListener!=null)
            orientationListener.stop();
        super.onStop();
    }

    // 显示途经站点的抽屉，点击站点修改上下车点
    private void showPassStations(AvailableOrder.DataBean.TicketInfoBean bean) {

        // Fills the pass-station drawer with allSites and the ticket's ids, sizes the list for up
        // to 8 rows, toggles the drawer and installs its listeners; the listeners are replaced on
        // each call.
        ArrayList<SitesInfoBean> sites1 = lineSitesCache.get(bean.line_id);

        passStationAdapter.setStations(allSites,bean.from_site_id,bean.to_site_id);
        LogUtil.error(TAG,"111111from_site_id = ",fromSiteId," " +
                " to_site_id = ",toSiteId);

        CalculateListHeight.reCalculateListHeight(passStationAdapter,rvStations,8);
        drawer.animateToggle();

        // Closing the drawer runs the reverse of opening: the station rows grow back, then the
        // panel narrows and the pager returns.
        drawer.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                LogUtil.debug(TAG,"关闭执行了。。。。");
                handleSliding.setImageResource(R.drawable.unfold);
                animateHeightToFull(cardViewWrapper);
            }
        });

        drawer.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                LogUtil.debug(TAG,"打开执行了。。。。");
                if (passStationAdapter!=null){
                    CalculateListHeight.reCalculateListHeight(passStationAdapter,rvStations,8);
                }
                handleSliding.setImageResource(R.drawable.pack_up);
            }
        });


        // When the list height is known, the drawer becomes the handle's height plus that list
        // height.
        CalculateListHeight.setCalculateHeightFinshListener(new CalculateListHeight.CalculateHeightFinshListener() {
            @Override
            public void viewHeight(int viewHeight) {
                try{
                    if (drawer!=null && drawer.getLayoutParams()!=null)
                        drawer.getLayoutParams().height = handleSliding.getHeight()+viewHeight;

                } catch (RuntimeException e){}
            }
        });

        // Tapping a station: pickup types "1" and "3" replace the ticket's boarding station,
        // drop-off types "2" and "4" its drop-off station, in the ticket bean, its card page and
        // the top panel; then onStationClick moves the ids and the map. Positions index allSites
        // because the adapter was filled from it.
        rvStations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While station data is loading the tap only shows a toast.
                if (handleDisabled){
                    CustomToast2.makeText(context,"正在请求网络，请稍等",Toast.LENGTH_SHORT).show();
                }
                else{
                    LogUtil.error(TAG,"选中的sitePosition = ",position
                            ," name = ",allSites.get(position).name);
                    if (allSites!=null && allSites.size()!=0){
                        View nowView=itemViews.get(ticketIndex);
                        if ("1".equals(allSites.get(position).type) || "3".equals(allSites.get(position).type)){
                            LogUtil.error(TAG,"2222222from_site_id = ",fromSiteId,"" +
                                    "  to_site_id = ",toSiteId);
                            orderData.ticket_info.get(ticketIndex).from_site_id=allSites.get(position).id;
                            orderData.ticket_info.get(ticketIndex).from_site=allSites.get(position).name;
                            orderData.ticket_info.get(ticketIndex).from_site_time=allSites.get(position).time;
                            ((TextView)nowView.findViewById(R.id.tv_up_time)).setText(allSites.get(position).time);
                            ((TextView)nowView.findViewById(R.id.tv_station_up_name)).setText(allSites.get(position).name);

                            tvUpTime.setText(allSites.get(position).time);
                            tvStationUpName.setText(allSites.get(position).name);


                        } else if ("2".equals(allSites.get(position).type) || "4".equals(allSites.get(position).type)){
                            LogUtil.error(TAG,"3333333from_site_id = ",fromSiteId,"" +
                                    "  to_site_id = ",toSiteId);
                            orderData.ticket_info.get(ticketIndex).to_site_id=allSites.get(position).id;
                            orderData.ticket_info.get(ticketIndex).to_site=allSites.get(position).name;
                            orderData.ticket_info.get(ticketIndex).to_site_time=allSites.get(position).time;
                            ((TextView)nowView.findViewById(R.id.tv_down_time)).setText(allSites.get(position).time);
                            ((TextView)nowView.findViewById(R.id.tv_station_down_name)).setText(allSites.get(position).name);

                            tvDownTime.setText(allSites.get(position).time);
                            tvStationDownName.setText(allSites.get(position).name);

                        }
                        cardPagerAdapter.notifyDataSetChanged();
                        onStationClick(position);
                    }
                }
            }
        });
    }
    private TextView goOnCheckView;
    private TimerTask refreshTask;
    boolean flag;

    /**
     * 验票扣票成功
     */
    private void showTicketOk(final AvailableOrder.DataBean.TicketInfoBean ticketInfoBean) {
        // Shows the checked card with its captcha, counts and falling flowers, and slides it up
        // into view.
        llShowTicketOk.removeAllViews();
        checkingTicket = false;
        LogUtil.error(TAG, "彈窗了。。。。。");
        cardView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_ticket_check_ok, null);
        goOnCheckView = (TextView) cardView.findViewById(R.id.tv_goon_check_ticket);
        ivHeader = (ImageView) cardView.findViewById(R.id.iv_hongbao);
        captchaView = (TextView) cardView.findViewById(R.id.tv_captcha);
        flowerView = (FlowerView) cardView.findViewById(R.id.flower);
        // 700: falling-flower message
        handler.removeMessages(700);

        //获取屏幕的宽度和高度,传递个花，方便花随机掉落
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        float density = metric.density;
        int width = getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int high = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
        flowerView.setWH(width, high, density);
        flowerView.loadFlower();
        flowerView.addRect();
        // Cancelling the previous task keeps a single flower task running.
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        refreshTask = new TimerTask() {
            @Override
            public void run() {

                //发送每隔一段时间，掉落花朵
                Message message = new Message();
                message.what = 700;
                handler.sendMessage(message);
            }
        };
        // After 500 ms the task posts message 700 every 10 ms, and the handler redraws flowerView
        // on the main thread.
        timer.schedule(refreshTask, 500, 10);
        //带着验证码的红包图片
        captchaView.setText(ticketInfoBean.line_captcha);

        TextView tvCheckNum = (TextView) cardView.findViewById(R.id.tv_check_num);

        goOnCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remainCheckNum > 0) {
                    showContinueCheckDialog();
                } else {
                    CustomToast2.makeText(context, "呜呜，您的票卡次数已用完哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        int ticketYetCheckNum = ticketInfoBean.yet_check_num;
        // remainCheckNum from the ticket decides whether the continue button opens the count
        // dialog.
        remainCheckNum = ticketInfoBean.remain_check_num;

        // Order type "1" hides the continue button.
        if ("1".equals(ticketInfoBean.order_type)) {
            goOnCheckView.setVisibility(View.INVISIBLE);
        } else {
            goOnCheckView.setVisibility(View.VISIBLE);
        }
        // The counts come from the yetCheckNum and totalCheckNum fields, not from the bean, so
        // those fields must already hold this ticket's values.
        tvCheckNum.setText("你已成功验票" + yetCheckNum + "次，本车已验" + totalCheckNum + "人");

        checkingTicket = true;
        llShowTicketOk.addView(cardView);
        //验票成功
        if (currentTime >= checkStartTime && currentTime <= checkEndTime) {
            checkState = 2;
        }
        // 1.0 starts the card one full card height below its place.
        slideInTicketOk(1.0f);

    }

    /**
     * Slides the checked card from fromY times its own height to its place in 300 ms, then makes
     * it visible and sets checkingTicket.
     */
    private void slideInTicketOk(float fromY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llShowTicketOk.clearAnimation();
                llShowTicketOk.setVisibility(View.VISIBLE);
                checkingTicket = true;
            }
        });
        llShowTicketOk.startAnimation(animation);
    }

    /**
     * Slides the view down by its own height in 300 ms. Only when the argument is true does it
     * finish by clearing the card, showing the show-ticket link and hiding the slider and checked
     * widgets; with false the animation plays and nothing else changes.
     */
    public void slideOutTicketOk(final View contentView, final boolean checkingTicket) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The argument shadows the field, so the field is updated through the outer
                // instance.
                if (checkingTicket) {
                    llShowTicketOk.clearAnimation();
                    TicketCardCheckFragmentV2.this.checkingTicket = false;
                    if (tvShowTicket != null) {
                        tvShowTicket.setVisibility(View.VISIBLE);
                    }
                    if (flSlv != null) {
                        flSlv.setVisibility(View.INVISIBLE);
                    }
                    if (llYetCheckTicket != null) {
                        llYetCheckTicket.setVisibility(View.INVISIBLE);
                    }

                    if (tvBlank != null) {
                        tvBlank.setVisibility(View.GONE);
                    }
                    if (llShowTicketOk != null) {
                        llShowTicketOk.removeAllViews();
                    }
                }


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(animation);


    }

    /**
     * Builds, without starting, an animator from the view's current x shift to x dp over 400 ms.
     */
    private void animateTranslationX(ImageView ivHandle, float x) {
        animator = ObjectAnimator.ofFloat(ivHandle, "translationX", ivHandle.getTranslationX(), DisplayInfo.dp2px(context, x));
        animator.setDuration(400);
    }


    /**
     * Pauses and hides the map and stops bus polling; isLocating true makes the poll callbacks and
     * requestBusLocation skip rescheduling until onResume.
     */
    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.setVisibility(View.INVISIBLE);
            mapView.onPause();
        }
        isLocating = true;
        handler.removeMessages(300);
        super.onPause();
    }

    /**
     * Releases the map, location client, searches, flower view, timer and pending handler
     * messages, and sets baiduMap to null so late callbacks skip map work through their null
     * checks. An exception stops the rest of the cleanup, but ButterKnife still unbinds.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {

            if (mapView != null) {
                mapView.onDestroy();
            }
            locationClient.stop();
            geoCoder.destroy();
            routePlanSearch.destroy();
            busRouteSearch.destroy();
            if (flowerView != null) {
                flowerView.recly();
            }
            if (refreshTask != null) {
                refreshTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            baiduMap = null;
            llShowTicketOk.removeAllViews();
            checkingTicket = false;
        } catch (RuntimeException rte) {
            LogUtil.error(TAG, rte.toString());
        }

        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Builds the ticket card pages. It keeps its own copy of the ticket list, inflates a new view
     * on each getView call and appends each view to itemViews for modifyViewPagerView.
     */
    public class CardViewPagerAdapter extends RecyclingPagerAdapter {
        private final Context context;
        private ArrayList<AvailableOrder.DataBean.TicketInfoBean> tickets = new ArrayList<AvailableOrder.DataBean.TicketInfoBean>();
        private String filterDate;
        private String filterCode;

        public CardViewPagerAdapter(Context context) {
            this.context = context;
        }

        public void setTickets(ArrayList<AvailableOrder.DataBean.TicketInfoBean> tickets) {
            this.tickets.clear();
            if (tickets != null && tickets.size() > 0) {
                this.tickets.addAll(tickets);
            }
            LogUtil.error(TAG, "CardViewPagerAdapter setCardViewPagerAdapter()哈哈哈哈哈");
            notifyDataSetChanged();
        }

        public void setFilterDate(String date, String code) {
            this.filterDate = date;
            notifyDataSetChanged();
        }

        public void setFilterCode(String code) {
            this.filterCode = code;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // convertView is not reused; a new page is inflated each time.
            convertView = LayoutInflater.from(TicketCardCheckFragmentV2.this.context).inflate(R.layout.item_ticket_check_viewpager, null, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            // The tag holds the page position.
            convertView.setTag(position);
            LogUtil.error(TAG, " view_Pager的adapter触发了。。。。。。。");
            AvailableOrder.DataBean.TicketInfoBean ticket = tickets.get(position);
            viewHolder.tvLineBusName.setText("");
            viewHolder.tvLineBusName.append(ticket.line_start_location);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_right_arrow_single);
            CenteredImageSpan span = new CenteredImageSpan(TicketCardCheckFragmentV2.this.context, bitmap, ImageSpan.ALIGN_BASELINE);
            SpannableString spannableString = new SpannableString("icon");
            spannableString.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvLineBusName.append(spannableString);
            viewHolder.tvLineBusName.append(ticket.line_end_location);


            if ("1".equals(ticket.order_type)) {
                viewHolder.ivTicketType.setBackgroundResource(R.drawable.ticket_single);
            } else if ("2".equals(ticket.order_type)) {
                viewHolder.ivTicketType.setBackgroundResource(R.drawable.ticket_card_one);
            } else if ("3".equals(ticket.order_type)) {
                viewHolder.ivTicketType.setBackgroundResource(R.drawable.ticket_card_month);
            }
            if ("0".equals(ticket.line_more)) {
                viewHolder.tvChangeBus.setVisibility(View.INVISIBLE);
            } else if ("1".equals(ticket.line_more)) {
                viewHolder.tvChangeBus.setVisibility(View.VISIBLE);
            }
            // The link uses the ticket at ticketIndex, not this page's position, so it acts on the
            // selected card.
            viewHolder.tvChangeBus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadChangeBus(orderData.ticket_info.get(
                            ticketIndex).card_id, orderData.ticket_info.get(ticketIndex).line_id);
                }
            });
            // The handle opens the expanded top panel unless station data is loading.
            viewHolder.handle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!handleDisabled) {
                        if (llShowTicketOk != null) {
                            slideOutTicketOk(llShowTicketOk, checkingTicket);
                        }
                        DisplayMetrics dm = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int screenWidth = dm.widthPixels;
                        int marginPx = DisplayInfo.dp2px(TicketCardCheckFragmentV2.this.context, 60.0f);
                        //获取两个文字全部的高度
                        llUpDownStation.measure(0, 0);
                        // measure(0, 0) measures the station rows without limits, giving the full
                        // height that animateHeightToFull restores.
                        fullHeight = llUpDownStation.getMeasuredHeight();
                        // contentWidth is the screen width minus 60 dp, for example 1080 px at
                        // density 3 gives 900 px; restoreWidth narrows the panel back to it.
                        contentWidth = screenWidth - marginPx;
                        llTopContent.getLayoutParams().width = contentWidth;
                        llUpDownStation.getLayoutParams().height = fullHeight;
                        llTopContent.setVisibility(View.VISIBLE);
                        modifyTopView(orderData.ticket_info.get(ticketIndex));
                        modifyViewPagerView(orderData.ticket_info.get(ticketIndex));
                        viewpager.setVisibility(View.INVISIBLE);
                        indicator.setVisibility(View.INVISIBLE);
                        expandWidth(llTopContent);
                    }
                }
            });
            viewHolder.tvLineTitle.setText(ticket.line_alias);
            viewHolder.tvLineDate.setText(ticket.use_date);
            viewHolder.tvCarCode.setText(ticket.bus_code);
            viewHolder.tvUpTime.setText(ticket.from_site_time);
            viewHolder.tvDownTime.setText(ticket.to_site_time);
            viewHolder.tvStationDownName.setText(ticket.to_site);
            viewHolder.tvStationUpName.setText(ticket.from_site);
            // Each call appends, so itemViews lines up with ticketIndex only while each page is
            // built once and in order, which the off-screen limit set in initViewPager keeps.
            itemViews.add(convertView);
            return convertView;
        }

        @Override
        public int getCount() {
            return tickets.size();
        }

        /**
         * ButterKnife-bound views of one card page.
         */
        class ViewHolder {
            @Bind(R.id.tv_line_title)
            TextView tvLineTitle;
            @Bind(R.id.tv_change_bus)
            TextView tvChangeBus;
            @Bind(R.id.iv_ticket_type)
            ImageView ivTicketType;
            @Bind(R.id.tv_line_date)
            TextView tvLineDate;
            @Bind(R.id.tv_car_code)
            TextView tvCarCode;
            @Bind(R.id.tv_line_bus_name)
            TextView tvLineBusName;
            @Bind(R.id.iv_station_type)
            ImageView ivStationType;
            @Bind(R.id.tv_up_time)
            TextView tvUpTime;
            @Bind(R.id.tv_station_up_name)
            TextView tvStationUpName;
            @Bind(R.id.ll_up_station)
            LinearLayout llUpStation;
            @Bind(R.id.tv_down_time)
            TextView tvDownTime;
            @Bind(R.id.tv_station_down_name)
            TextView tvStationDownName;
            @Bind(R.id.ll_down_station)
            LinearLayout llDownStation;
            @Bind(R.id.iv_vertical_line)
            View ivVerticalLine;
            @Bind(R.id.iv_vertical_line2)
            View ivVerticalLine2;
            @Bind(R.id.ll_content)
            LinearLayout llContent;
            @Bind(R.id.handle)
            ImageView handle;
            @Bind(R.id.ll_sliding_drawer)
            LinearLayout llSlidingDrawer;

            ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
    /**
     * Double.MIN_VALUE is the smallest positive double; a reported latitude or longitude equal to
     * it is replaced with the default coordinates.
     */
    private double MAX_NUM = Double.MIN_VALUE;
    private double DEFAULT_LONGITUDE = 116.403963;
    private double DEFAULT_LATITUDE = 39.915122;
    /**
     * 1 until the first location update, which also centers the map on the user; later updates
     * only refresh myLatLng.
     */
    private int locationFixCount = 1;
    private int routeCount = 0;
    /**
     * Colors cycled on the captcha text once per second in state 2, for example colorIndex 0, 1,
     * 2, 3, 4 picks colors 0, 1, 2, 3, 0.
     */
    private int[] lineColors = {R.color.c91c600, R.color.cffce00, R.color.c73e0ce, R.color.c3f9bea};
    private int colorIndex = 0;
    /**
     * One-time guard for framing the user with the boarding station; pageListener does not reset
     * it.
     */
    boolean boardingPointZoomed;

    /**
     * Runs the fragment's timed work on the main thread. It holds the fragment weakly and drops
     * messages once the fragment is collected; onDestroyView removes the pending ones.
     */
    private static class CheckHandler extends Handler {
        private final WeakReference<TicketCardCheckFragmentV2> fragmentRef;

        public CheckHandler(TicketCardCheckFragmentV2 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final TicketCardCheckFragmentV2 fragment = fragmentRef.get();
            if (fragment == null) return;
            switch (msg.what) {
                case 200:
                    //每500毫秒刷新一次“验票中”后面的省略号
                    if (fragment.countdownSeconds % 4 == 0) {
                        fragment.tvChecking.setText("验票中");
                    } else if (fragment.countdownSeconds % 4 == 1) {
                        fragment.tvChecking.setText("验票中。");
                    } else if (fragment.countdownSeconds % 4 == 2) {
                        fragment.tvChecking.setText("验票中。。");
                    } else if (fragment.countdownSeconds % 4 == 3) {
                        fragment.tvChecking.setText("验票中。。。");
                    }
                    // Example: counter 4 shows no dots, 5 one, 6 two, 7 three, 8 none again.
                    fragment.countdownSeconds++;
                    fragment.handler.removeMessages(200);
                    fragment.handler.sendEmptyMessageDelayed(200, 500);
                    break;
                case 300:
                    //没有可用的车票时，5秒后重试
                    if (fragment.orderData == null || fragment.orderData.ticket_info == null || fragment.orderData.ticket_info.size() == 0 || fragment.ticketIndex == -1) {
                        // With no ticket yet the poll retries every 5 s instead of ending.
                        fragment.handler.removeMessages(300);
                        fragment.handler.sendEmptyMessageDelayed(300, 5 * 1000);
                        return;
                    }
                    // Polls the bus of the selected ticket's line; the reply callback schedules
                    // the next poll.
                    String line_id = fragment.orderData.ticket_info.get(fragment.ticketIndex).line_id;
                    fragment.requestBusLocation(line_id);
                    break;
                case 700:
                    if (fragment.flowerView != null) {
                        fragment.flowerView.inva();
                    }
                    break;
                case 400:
                    // Backup setup path; when the map-loaded callback has already cleared
                    // firstMapLoad, nothing runs.
                    if (fragment.firstMapLoad) {
                        fragment.firstMapLoad = false;
                        //开始验票
                        fragment.hideShareViews();
                        fragment.initViews();
                        fragment.applyOrderData();
                    }
                    fragment.handler.removeMessages(400);
                    break;
                // One-second clock tick: advances currentTime, derives state 1 or 2 inside the
                // window, 3 before it and 4 after it, applies the matching view when the state
                // changes, then schedules the next tick.
                case 800:
                    //每秒推进当前时间并刷新验票状态
                    fragment.currentTime++;
                    // Example with a window of 100 to 200: 99 gives state 3, both 100 and 200 are
                    // inside, and 201 gives state 4.
                    if (fragment.currentTime >= fragment.checkStartTime && fragment.currentTime <= fragment.checkEndTime) {
                        String orderKey = fragment.getOrderKey();
                        // A key with no entry counts as not checked.
                        boolean isChecked = fragment.checkedMap.get(orderKey) == null ? false : fragment.checkedMap.get(orderKey);
                        LogUtil.e(TAG, "现在在时间段内。。。。isChecked = ", isChecked);
                        if (isChecked) {
                            fragment.checkState = 2;
                        } else {
                            fragment.checkState = 1;
                        }
                        // checkProgress holds the last state acted on, so resetSlideView,
                        // setNotCheckTimeView and resetCheckView run only when the state changes, not
                        // every second. It starts at 0, which no state uses, so the first tick
                        // always acts.
                        if (fragment.checkState != fragment.checkProgress) {
                            if (fragment.checkState == 1) {
                                fragment.resetSlideView();
                            } else if (fragment.checkState == 2) {
                            }
                            fragment.checkProgress = fragment.checkState;
                        }
                        //验票成功，文字动态变色
                        if (fragment.checkState == 2 && fragment.captchaView != null) {
                            // colorIndex keeps growing and the remainder keeps it within the four
                            // colors.
                            fragment.captchaView.setTextColor(fragment.getResources().getColor(fragment.lineColors[fragment.colorIndex++ % fragment.lineColors.length]));
                        }
                    } else if (fragment.currentTime <= fragment.checkStartTime) {
                        fragment.checkState = 3;
                        LogUtil.d(TAG, "没有达到验票时间。。。。");
                        if (fragment.checkState != fragment.checkProgress) {
                            fragment.setNotCheckTimeView();
                            fragment.checkProgress = fragment.checkState;
                        }
                    } else {
                        fragment.checkState = 4;
                        if (fragment.checkState != fragment.checkProgress) {
                            fragment.resetCheckView();
                            fragment.checkProgress = fragment.checkState;
                        }
                    }
                    fragment.handler.removeMessages(800);
                    fragment.handler.sendEmptyMessageDelayed(800, 1000);
                    break;
            }
        }
    }

    /**
     * Receives location updates: refreshes the user dot, fills cityName and myLatLng, centers the
     * map on the first update, and then does one-time zooms that frame the user with the bus, the
     * boarding station or the route.
     */
    private class LocationReceiver implements BDLocationListener {
        private WeakReference<TicketCardCheckFragmentV2> fragmentRef;

        public LocationReceiver(TicketCardCheckFragmentV2 ticketCardCheckFragmentV2) {
            fragmentRef = new WeakReference<>(ticketCardCheckFragmentV2);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            TicketCardCheckFragmentV2 fragment = fragmentRef.get();
            if (fragment != null) {
                LogUtil.d(TAG, "新定位到的地址。。。。。" + location);
                if (location != null) {
                    Address address = location.getAddress();
                    if (address != null) {
                        // cityName holds the address text, used as the start name for walking
                        // navigation.
                        fragment.cityName = address.address;
                    }
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            .direction(currentDirection)
                            .latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    // The radius is kept in currentBearing and used as accuracy by the orientation
                    // listener.
                    currentBearing = location.getRadius();
                    if (fragment.baiduMap == null) return;
                    try {
                        fragment.baiduMap.setMyLocationData(locData);
                        fragment.baiduMap.setMyLocationEnabled(true);
                        if (fragment.locationFixCount == 1) {
                            fragment.locationFixCount = 0;
                            //定位失败时使用默认坐标
                            if (location.getLatitude() == MAX_NUM || location.getLongitude() == MAX_NUM) {
                                // Replacing the coordinates here also changes what myLatLng
                                // receives below.
                                location.setLatitude(DEFAULT_LATITUDE);
                                location.setLongitude(DEFAULT_LONGITUDE);
                            }
                            LatLng ll = new LatLng(location.getLatitude(),
                                    location.getLongitude());
                            fragment.myLatLng = ll;
                            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                            fragment.baiduMap.animateMapStatus(u);
                        } else {
                            if (location.getLatitude() == MAX_NUM || location.getLongitude() == MAX_NUM) {
                                location.setLatitude(DEFAULT_LATITUDE);
                                location.setLongitude(DEFAULT_LONGITUDE);
                            }
                            fragment.myLatLng = new LatLng(location.getLatitude(),
                                    location.getLongitude());
                        }
                        // Sets the user icon after each update, replacing the default icon set in
                        // planDrivingRoute.
                        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                                .fromBitmap(currentLocationIcon);
                        fragment.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                                MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
                        //重新显示实时位置
                        ArrayList<LatLng> latLngs = new ArrayList<>();
                        if (myLatLng == null) {
                            //不显示用户位置到上下车点
                            if (routeLatLngs != null && routeLatLngs.size() > 0 && !drawerOpened) {
                                drawerOpened = true;
                                zoomToFitPoints(routeLatLngs);
                            }
                        } else {
                            //新用户
                            if (isNew == 1) {
                                LogUtil.d(TAG, "新用户。。。。。。。");
                                if (busLatLng != null) {
                                    // For a new user (isNew 1) with a bus position: farther than
                                    // 1000 m from the boarding station, or within 10 m, frames the
                                    // user and the bus once; in between it frames the user and the
                                    // boarding station once, for example at 500 m. With no bus
                                    // position it frames the user and the boarding station once.
                                    if (calculateDistance(myLatLng, fromLatLng) > 1000 || calculateDistance(myLatLng, fromLatLng) <= 10) {
                                        //新用户，距上车点超过1000或不超过10，用我的位置到司机位置拉伸
                                        if (!cardChecked) {
                                            cardChecked = true;
                                            latLngs.clear();
                                            latLngs.add(myLatLng);
                                            latLngs.add(busLatLng);
                                            zoomToFitPoints(latLngs);
                                        }
                                    } else if (calculateDistance(myLatLng, fromLatLng) <= 1000 && calculateDistance(myLatLng, fromLatLng) > 10) {
                                        //新用户，距上车点在10到1000之间，用我的位置到上车点拉伸
                                        if (!boardingPointZoomed) {
                                            boardingPointZoomed = true;
                                            latLngs.clear();
                                            latLngs.add(myLatLng);
                                            latLngs.add(fromLatLng);
                                            zoomToFitPoints(latLngs);
                                        }
                                    }
                                } else {
                                    //新用户，没有司机位置，用我的位置到上车点拉伸
                                    if (!boardingPointZoomed) {
                                        boardingPointZoomed = true;
                                        latLngs.clear();
                                        latLngs.add(myLatLng);
                                        latLngs.add(fromLatLng);
                                        zoomToFitPoints(latLngs);
                                    }
                                }
                            } else {
                                //老用户
                                if (myLatLng != null) {
                                    // For other users: closer than 10 m to the boarding station
                                    // frames the user and the bus once; otherwise it frames the
                                    // collected route points once.
                                    if (calculateDistance(myLatLng, fromLatLng) < 10) {
                                        //老用户，显示用户位置到司机位置
                                        if (!cardChecked) {
                                            LogUtil.d(TAG, ",显示用户位置到司机位置---------------");
                                            cardChecked = true;
                                            latLngs.clear();
                                            latLngs.add(myLatLng);
                                            latLngs.add(busLatLng);
                                            zoomToFitPoints(latLngs);
                                        }
                                    } else {
                                        //老用户,显示上下车站点
                                        if (routeLatLngs != null && routeLatLngs.size() > 0 && !drawerOpened) {
                                            drawerOpened = true;
                                            LogUtil.d(TAG, ",老用户显示上下车站点---------------111111");
                                            zoomToFitPoints(routeLatLngs);
                                        }
                                    }
                                } else {
                                    //老用户，显示上下车站点
                                    if (routeLatLngs != null && routeLatLngs.size() > 0 && !drawerOpened) {
                                        LogUtil.d(TAG, ",老用户显示上下车站点---------------222222");
                                        drawerOpened = true;
                                        zoomToFitPoints(routeLatLngs);
                                    }
                                }
                            }
                        }
                    } catch (RuntimeException e) {
                    }
                }
            }
        }
    }
}
