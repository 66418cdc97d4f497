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

/**
 * Ticket check screen: a Baidu map with the line's sites and bus, a card pager and a sliding
 * drawer. It handles map, marker, geocode, route and pager callbacks itself.
 */
public class TicketCardCheckFragmentV2 extends Fragment implements BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener,
        OnGetGeoCoderResultListener, OnGetRoutePlanResultListener,
        TicketChangeBusAdapterV2.OnLineSelectedListener, XListView.IXListViewListener,
        ClipViewPager.ViewPagerMoveListener, ClipViewPager.ViewPagerUpListener {

    /**
     * Route overlay that draws a driving route in one fixed color and hides any open info window
     * when a route node is clicked.
     */
    class TicketRouteOverlay extends DrivingRouteOverlay {
        public TicketRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onRouteNodeClick(int i) {
            if (TicketCardCheckFragmentV2.this.baiduMap != null) {
                TicketCardCheckFragmentV2.this.baiduMap.hideInfoWindow();
            }
            // Returning true marks the node click as handled.
            return true;
        }

        @Override
        public List<BitmapDescriptor> getCustomTextureList() {
            return null;
        }

        @Override
        public int getLineColor() {
            // Uses one color resource for every route and does not read lineColor.
            return getResources().getColor(com.weldelia.dodobusapk.R.color.c3f9bea);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            // Returning null leaves the start and terminal icons to the base overlay.
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return null;
        }
    }

    private static final int ICON_SIZE = 70;
    /**
     * Static fields are shared by every instance of this fragment and outlive any one of them.
     */
    private static Bitmap markerBitmap;
    private static final int MAP_PADDING = 70;
    private static String TAG = TicketCardCheckFragmentV2.class.getSimpleName();
    /**
     * Static, so a marker set by one instance is still held after that fragment is gone.
     */
    private static Marker busMarker = null;
    private LocationClient mLocationClient;
    private GeoCoder geo;
    private RoutePlanSearch mSearch;
    private RoutePlanSearch mSearch2;
    private String cityName;
    private LatLng myLatLng;
    private double currentLat;
    private double currentLng;
    private LatLng currentLatLng;
    private MapStatusUpdate mapStatusUpdate;
    private BitmapDescriptor bdTicket;
    private BitmapDescriptor bdTicket2;
    private FrameWaitDialog mFrameWaitDialog;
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
    private String fromStationId;
    private String toStationId;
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
    private String carCode;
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
    /**
     * Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not the most negative
     * value.
     */
    private double lastDirection = Double.MIN_VALUE;
    /**
     * Degrees. Longitude is declared first here, while LatLng takes latitude first.
     */
    private double defaultLng = 116.403963;
    private double defaultLat = 39.915122;
    private BaiduMap baiduMap = null;
    private int mapMode = 1;
    private BitmapDescriptor bdBus = null;
    private View popView = null;
    public List<Marker> markerList = new ArrayList<>();
    ArrayList<SitesInfoBean> allSites = new ArrayList<>();
    ArrayList<SitesInfoBean> showSites = new ArrayList<>();
    private int screenWidth = 0;
    private int screenHeight = 0;
    private ArrayList<View> cardViews = new ArrayList<>();
    private boolean isMapLoaded = false;
    private boolean isLocated = false;
    private boolean isPaused = false;
    /**
     * -1 means no ticket is selected yet.
     */
    private int currentTicketIndex = -1;
    private String fromStationName = "";
    private Long quitTime = 0L;
    private Long fiveTimes = 0L;
    private Long currentTime = -1L;
    private int allTime = 0;
    private int[] colorResId = {com.weldelia.dodobusapk.R.color.c91c600, com.weldelia.dodobusapk.R.color.cffce00,
            com.weldelia.dodobusapk.R.color.c73e0ce, com.weldelia.dodobusapk.R.color.c3f9bea};
    private int showColorId = 0;
    private String currentLine = "";
    private ArrayList<LineInfoResp.ChangeLine.ChangeBus> changeLine = new ArrayList<>();
    private View cardView2 = null;
    private long mTimeDrawerHandler = 4;
    private int state = -1;
    /**
     * Keyed by the order-type prefix plus the order id, for example "DD" + order id for type "1".
     */
    private Map<String, Boolean> checkedMap = new HashMap<>();
    private Map<String, Boolean> showMap = new HashMap<>();
    private Map<String, ShareResponseHandler.ShareResponse> shareResponseMap = new HashMap<>();
    private int ticketIndex = 0;
    private String noticeUrl = "";
    /**
     * Station lists keyed by line id.
     */
    private Map<String, ArrayList<SitesInfoBean>> site_map = new HashMap<>();
    private boolean firstLine = true;
    private float fromMapRotate = -1f;
    /**
     * Three fixed worker threads. They stay alive until the pool is shut down.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    private boolean isLocation = false;

    /**
     * Shows the urgent notice panel only for a success result with a non-empty title, and hides it
     * in every other case.
     */
    ResponseCallback<UrgentNoticeModel> urgentNoticeModelResponseCallback = new ResponseCallback<UrgentNoticeModel>() {
        @Override
        public void onResponse(UrgentNoticeModel urgentNoticeModel) {
            urgentNoticeModelSuccess(urgentNoticeModel);
        }

        @Override
        public void onError(String errMsg, Exception e) {
            if (mFrameWaitDialog != null) {
                mFrameWaitDialog.dismiss();
            }
            // isChangeLine is cleared on every outcome, so a later line switch is not blocked by a
            // failed request.
            isChangeLine = false;
            flNoticeInfo.setVisibility(View.GONE);
            CustomToast2.makeText(context, errMsg, 0).show();
        }

        public void urgentNoticeModelSuccess(UrgentNoticeModel urgentNoticeModel) {
            if (mFrameWaitDialog != null) {
                mFrameWaitDialog.dismiss();
            }
            isChangeLine = false;
            if (urgentNoticeModel == null) {
                flNoticeInfo.setVisibility(View.GONE);
            } else {
                try {
                    // "0000" is treated as success here and in the order callback below.
                    if ("0000".equals(urgentNoticeModel.result)) {
                        // A null data field throws here. The catch below then hides the notice
                        // panel.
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
                    // Only this path checks flNoticeInfo for null, since it can be reached from a
                    // failure anywhere inside the try.
                    if (flNoticeInfo != null) {
                        flNoticeInfo.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Replaces the current ticket with the first ticket in the response and rebuilds its sites,
     * markers and check views.
     */
    ResponseCallback<AvailableOrder> availableOrderResponseCallback = new ResponseCallback<AvailableOrder>() {
        @Override
        public void onResponse(AvailableOrder availableOrder) {
            availableOrderSuccess(availableOrder);
        }

        @Override
        public void onError(String errMsg, Exception e) {
            if (mFrameWaitDialog != null) {
                mFrameWaitDialog.dismiss();
            }
            try {
                isChangeLine = false;
            } catch (RuntimeException re) {
            }
            CustomToast2.makeText(context, errMsg, 0).show();
        }

        public void availableOrderSuccess(AvailableOrder availableOrder) {
            // Declared outside the loop; it is used only as the loop index.
            int i = 0;
            if (mFrameWaitDialog != null) {
                mFrameWaitDialog.dismiss();
            }
            isChangeLine = false;
            if (availableOrder != null) {
                try {
                    if ("0000".equals(availableOrder.result)) {
                        LogUtil.d(TAG,
                                "\u5207\u6362\u73ed\u6b21\u4e86\u3002\u3002\u3002\u3002\u3002\u3002\u30021111111");
                        // An empty or missing ticket_info changes nothing beyond dismissing the
                        // dialog and clearing isChangeLine.
                        if (availableOrder.data.ticket_info != null && availableOrder.data.ticket_info.size() > 0) {
                            AvailableOrder.DataBean.TicketInfoBean bean = availableOrder.data.ticket_info.get(0);
                            // ticket key: prefix by order type followed by the order id
                            String orderKey = "1".equals(bean.order_type) ? "DD" + bean.order_id
                                    : "2".equals(bean.order_type) ? "DP" + bean.order_id
                                    : "3".equals(bean.order_type) ? "MP" + bean.order_id : "";
                            // Clearing these flags lets the from, to and bus markers be added
                            // again for the new line.
                            toMarkerAdded = false;
                            busMarkerAdded = false;
                            fromMarkerAdded = false;
                            // Any order_type other than "1", "2" or "3" gives the empty key, so
                            // all such orders share one entry. The flag is true once at least one
                            // check exists (yet_check_num != 0).
                            checkedMap.put(orderKey, bean.yet_check_num != 0);
                            // currentTicketIndex must point at an existing entry of
                            // orderData.ticket_info before this runs. At its initial -1, set
                            // throws, the catch below only logs it, and nothing after this line
                            // runs.
                            orderData.ticket_info.set(currentTicketIndex, bean);
                            allSites.clear();
                            ArrayList<SitesInfoBean> sites_info = bean.sites_info;
                            // Cached per line id, and a later response for the same line replaces
                            // the entry. The list is the bean's own list, not a copy.
                            site_map.put(bean.line_id, sites_info);
                            allSites.addAll(bean.sites_info);
                            LogUtil.d(TAG,
                                    "\u5207\u6362\u73ed\u6b21\u4e86\u3002\u3002\u3002\u3002\u3002\u3002\u30022222222");
                            // These two calls run before isNew, currentLine, the station ids, the
                            // check counts and groupId are updated below. If they read those
                            // fields instead of bean, they see the previous ticket's values.
                            updateTicketInfo(bean);
                            updateTicketViews(bean);
                            // This line id is the same as bean.line_id, since the bean was just
                            // stored at this index.
                            loadLineSites(orderData.ticket_info.get(currentTicketIndex).line_id);
                            isNew = bean.is_new;
                            currentLine = bean.line_id;
                            fromStationId = bean.from_site_id;
                            toStationId = bean.to_site_id;
                            yetCheckNum = bean.yet_check_num;
                            totalCheckNum = bean.total_check_num;
                            groupId = bean.group_id;
                            if (!TextUtils.isEmpty(groupId)) {
                                groupChatImg.setVisibility(View.VISIBLE);
                            } else {
                                groupChatImg.setVisibility(View.GONE);
                            }
                            showSites.clear();
                            // Sites whose lat or lng is empty leave fromLatLng or toLatLng
                            // unchanged, so the previous line's point can remain. A non-numeric or
                            // null coordinate makes parseDouble throw, and the catch below ends
                            // the whole update.
                            for (; i < allSites.size(); i++) {
                                if ("1".equals(allSites.get(i).is_show)) {
                                    showSites.add(allSites.get(i));
                                }
                                if (bean.from_site_id.equals(allSites.get(i).id)) {
                                    if (!"".equals(allSites.get(i).site_lat)
                                            && !"".equals(allSites.get(i).site_lng)) {
                                        fromLatLng = new LatLng(Double.parseDouble(allSites.get(i).site_lat),
                                                Double.parseDouble(allSites.get(i).site_lng));
                                    }
                                } else if (bean.to_site_id.equals(allSites.get(i).id)
                                        && !"".equals(allSites.get(i).site_lat)
                                        && !"".equals(allSites.get(i).site_lng)) {
                                    toLatLng = new LatLng(Double.parseDouble(allSites.get(i).site_lat),
                                            Double.parseDouble(allSites.get(i).site_lng));
                                }
                            }
                            // The pass-station list is refreshed only while the top content is
                            // visible.
                            if (llTopContent.getVisibility() == View.VISIBLE) {
                                showPassStations(bean);
                            }
                            // This must come after the loop, because the route and markers use
                            // fromLatLng, toLatLng and showSites as rebuilt there.
                            collectRoutePoints();
                            redrawSites(allSites, showSites);
                            updateCheckViews();
                        }
                    } else {
                        // Any result other than "0000" shows the server's info text and leaves the
                        // current ticket untouched.
                        Toast.makeText(context, availableOrder.info, Toast.LENGTH_SHORT).show();
                    }
                } catch (RuntimeException re) {
                    LogUtil.d(TAG, re.toString());
                }
            }
        }
    };
}
