/*
 * Shows a commuter's ticket cards in a pager over a Baidu map, and checks a ticket when the user
 * slides a bar inside a time window the server supplies; it extends Fragment but sets and binds
 * the host activity's layout. ticketListCallback stores the order list in orderData, and most
 * methods read it at selectedTicketIndex. Loading orders, switching cards or tapping a stop
 * refills sitesInfo and checkedSites, redraws the stop markers and starts driving and walking
 * route searches, which the route callbacks answer later. One ActivityHandler runs all timed work
 * by message code: bus polling, the window clock, the waiting dots, captcha blinking and the
 * flower animation.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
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
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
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
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.AvailableOrder;
import com.weldelia.dudubusapk.bean.LineInfoResp;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.bean.SitesInfoBean;
import com.weldelia.dudubusapk.bean.TicketCardResponseModel;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.json.LinePath;
import com.weldelia.dudubusapk.json.Location;
import com.weldelia.dudubusapk.utils.BitmapUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.WindowAlphaHelper;
import com.weldelia.dudubusapk.view.adapter.TicketCardViewPagerAdapter;
import com.weldelia.dudubusapk.view.adapter.TicketChangeBusAdapter;
import com.weldelia.dudubusapk.view.adapter.TicketCheckPassStationAdapter;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.widget.BasePagerListener;
import com.weldelia.dudubusapk.view.widget.CalculateListHeight;
import com.weldelia.dudubusapk.view.widget.CenteredImageSpan;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.MultiDirectionSlidingDrawer;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.weldelia.dudubusapk.view.widget.flowerview.FlowerView;
import com.weldelia.dudubusapk.view.widget.viewpager.ClipViewPager;
import com.weldelia.dudubusapk.view.widget.viewpager.RecyclingPagerAdapter;
import com.weldelia.dudubusapk.view.widget.viewpager.ScalePageTransformer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能 （地图界面根据用户的站点集和定位显示到车站的导航路线，并且底部可显示车站集， 根据用户的选择自动更新导航路线）
 **/
public class TicketCardCheckActivity extends Fragment implements BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener,
        OnGetGeoCoderResultListener, OnGetRoutePlanResultListener, TicketCardViewPagerAdapter.OnStationSelectedListener
        , XListView.IXListViewListener, ClipViewPager.ViewPagerMoveListener, ClipViewPager.ViewPagerUpListener {
    private static String logTag = TicketCardCheckActivity.class.getSimpleName();
    private static final int locationWidth = 70;
    private static final int locationHeight = 70;
    /**
     * initMap scales this once to locationWidth by locationHeight pixels. LocationReceiver reuses
     * it on every fix as the custom marker of the map's own-location layer. Because it is static,
     * it outlives this instance and is replaced whenever initMap runs again.
     */
    private static Bitmap locationBitmap;
    private Context context;
    private String userId;//用户ID
    private String token; //Token值
    private BaiduMap baiduMap = null;
    private LocationClient locationClient;//定位
    /**
     * Stays 1 until the first location fix arrives, then becomes 0 for good. LocationReceiver uses
     * it so that the map is centred on the user and myLatLng is stored only once; later fixes just
     * move the location dot.
     */
    private int locateState = 1; //定位状态
    /**
     * Holds the last target passed to animateToLocation or animateToStation. A request for the
     * same coordinates is nudged by 0.000001 degrees and these fields are reset to 0.0, so
     * repeated taps on one point alternate between two targets and each tap animates.
     */
    private double lastLatitude; //刷新上一次的纬度
    private double lastLongitude; //刷新上一次的经度
    /**
     * Holds the user's position from the first location fix only; later fixes do not update it. It
     * is the origin of the walking route, the reference for findNearestLatLng, an extra point in
     * the route zoom and the navigation start. While it is null, the walking route is skipped.
     */
    private LatLng myLatLng;
    /**
     * Street address of the latest fix. LocationReceiver writes it and openBaiduNavigation passes
     * it as the start name.
     */
    private String currentAddress;
    /**
     * Bus marker icon. showBusLocation builds a default from a resource the first time.
     * setBusMarkerImage may later replace it with a downloaded image, which then applies from the
     * next poll.
     */
    private BitmapDescriptor busIcon = null;
    private String stationName;
    private String stationTime;
    /**
     * Coordinates of the stop whose info window showStationInfo opened last; openBaiduNavigation
     * uses them as the destination.
     */
    private LatLng endLatLng; //终点坐标
    private MapStatusUpdate mapStatusUpdate; //状态的更新
    private BitmapDescriptor startStationIcon; //起点站图标
    private BitmapDescriptor endStationIcon; //终点站图标
    private GeoCoder geoCoder;
    private FrameWaitDialog loadingDialog;
    private TextView stationNameView; //车站名
    private TextView stationTimeView; //车站时间
    private TextView navigationView; //导航
    private TextView realSceneView; //实地实景
    private TextView refreshTimeView; //刷新时间
    /**
     * Info window content for stops. initStationPopup inflates it once and later calls only
     * relabel it, so stationNameView and stationTimeView exist only after the first
     * showStationInfo call.
     */
    private View stationPopupView = null; //车站的弹窗显示
    private String streetViewUrl;
    private String savedLineId; // 上次保存的线路ID
    /**
     * planDrivingRoute adds the stop markers here in the order of the shown stops, and
     * refreshStationOverlays empties the list together with the map. animateToStation finds
     * markers by title and passes a marker's index to showStationInfo as a checkedSites position,
     * so both lists must keep the same order.
     */
    public List<Marker> markers = new ArrayList<>(); //标志单位
    /**
     * All stops of the selected ticket, copied from its sites_info whenever a ticket is loaded or
     * its card is selected. planDrivingRoute takes the first and last entries as the route ends.
     */
    ArrayList<SitesInfoBean> sitesInfo = new ArrayList<>(); //车站的信息
    /**
     * The stops of sitesInfo whose is_show is "1", in the same order. Positions into this list
     * come from marker taps, the drawer list and the station callbacks, and showStationInfo reads
     * it by position.
     */
    ArrayList<SitesInfoBean> checkedSites = new ArrayList<>(); //选择车站的位置信息
    /**
     * loadPreferencesAndSizes fills these pixel sizes from dimension resources, and every stop and
     * bus icon is scaled with them. They stay 0 until then.
     */
    private int stationWidth = 0; //车站的宽度
    private int stationHeight = 0;  //车站的高度
    private int downPointHeight = 0; //终点的高度
    private int upPointWidth = 0;
    private RoutePlanSearch routeSearch;
    private int spareCount = 0; //备用数量
    private boolean pendingFlag = false;
    /**
     * Card page views indexed by pager position, filled by CardViewPagerAdapter.getView.
     * bindTicketCardView and the drawer item click read the view at selectedTicketIndex and
     * rewrite that card's times and stop names in place.
     */
    private ArrayList<View> passStationViews = new ArrayList<>();
    /**
     * The single bus marker on the map. showBusLocation removes it before adding its replacement,
     * so polls do not stack bus icons.
     */
    private Marker busMarker = null;
    /**
     * 接收站点选择
     */
    @Bind(R.id.viewpager)
    ClipViewPager viewpager;
    @Bind(R.id.tv_show_ticket)
    TextView tvShowTicket;
    @Bind(R.id.iv_ticket_hongbao)
    ImageView ivTicketHongbao;
    /**
     * 地图的记录范围
     */
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.tv_blank)
    TextView tvBlank;
    /**
     * 已验票
     */
    @Bind(R.id.ll_yet_check_ticket)
    LinearLayout llYetCheckTicket;
    @Bind(R.id.rv_stations)
    NestedListView rvStations;
    private View errorView; //错误的界面
    private CardViewPagerAdapter cardPagerAdapter; //车票的适配器
    @Bind(R.id.ll_btn_ticket)
    LinearLayout llBtnTicket;
    @Bind(R.id.tv_pop_share)
    TextView tvPopShare;
    @Bind(R.id.tv_pop_dis)
    TextView tvPopDis;
    /**
     * 验票失败的弹窗
     */
    private PopupWindow errorPopup; //验证的弹窗
    private View pendingView; //验证中等待的view
    /**
     * Set to true by submitTicketCheck and cleared when a check result or error arrives.
     */
    private boolean checkingFlag = false;
    /**
     * 刷新
     */
    @Bind(R.id.iv_refresh)
    ImageView ivRefresh;
    @Bind(R.id.iv_to_located)
    ImageView ivToLocated;
    /**
     * 刷新
     */
    private XListView refreshListView; //刷新列表的修改
    private WindowAlphaHelper brightnessHelper;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    private SensorManager sensorManager;
    /**
     * Inflated once by initRefreshTipView; showBusRefreshTip then relabels it with the bus
     * marker's title.
     */
    private View refreshTipView = null;

    private View okPopupView;
    /**
     * showTicketCheckPopup dismisses this window and replaces it on every call; onDestroy
     * dismisses the last one.
     */
    private PopupWindow okPopupWindow;
    @Bind(R.id.handle)
    ImageView handle;
    @Bind(R.id.drawer)
    MultiDirectionSlidingDrawer drawer;

    @Bind(R.id.seek_bar)
    SeekBar seekBar;
    @Bind(R.id.iv_road)
    ImageView ivRoad;
    /**
     * Boarding and alighting ids as they stood before the latest stop tap. animateToStation
     * compares them with the first and last shown stops to pick the icon for the stop that was
     * just deselected.
     */
    private String lastFromSiteId;
    private String lastToSiteId;
    /**
     * Boarding and alighting names that the drawer adapter reported before the tap;
     * animateToStation uses them to find the markers whose icons must be reset.
     */
    private String startStationName;
    private String endStationName;
    /**
     * Bounds of the check window, parsed from the ticket's strings; an empty string keeps the
     * previous value. Every window test is twinkleStartTime <= currentTwinkleTime <=
     * twinkleEndTime, inclusive at both ends. With bounds 10 and 20, a current value of 20 is
     * inside and 21 is outside.
     */
    private Long twinkleStartTime = 0L; //闪动的开始时间
    private Long twinkleEndTime = 0L;   //闪动结束的时间
    /**
     * The clock compared with the window bounds. It starts at -1 and changes only in steps of one,
     * made by handler messages 400, 500 and 600.
     */
    private Long currentTwinkleTime = -1L;
    /**
     * Checks left on the selected ticket, copied in showTicketCheckPopup. At 0 it hides the
     * continue button, and it caps checkCount in showGoOnCheckDialog.
     */
    private int remainCheckNum = 0;  //剩余检查的数量
    private int colorToggleCounter = 0;  //颜色的计数
    /**
     * Palette cycled by message 600. Each step uses colorIds[colorIndex++ % 5], so after index 4
     * it wraps to the first colour. colorToggleCounter counts steps in pairs, so
     * currentTwinkleTime advances once per two 500 ms steps, that is once a second.
     */
    private int[] colorIds = {R.color.white, R.color.c91c600, R.color.cffce00, R.color.c73e0ce,
            R.color.c3f9bea};   //颜色的ID
    private int colorIndex = 0;    //颜色的下标
    @Bind(R.id.fl_slv)
    FrameLayout flSlv;
    /**
     * Boarding and alighting stop ids of the selected ticket. They start from the ticket and
     * change when a stop of type 1 to 4 is tapped. They decide which markers get pin icons and
     * which info window offset is used, and every check request sends them.
     */
    private String fromSiteId;  //上车站点的id
    private String toSiteId;
    /**
     * Line of the ticket shown in the checked state. requestShareHongbao sends it, and the
     * street-view screen receives it as an extra.
     */
    private String lineId;  //路线的Id
    /**
     * Envelope icon inside the check popup, reassigned by every showTicketCheckPopup call.
     * shareCallback toggles it, so the popup must be built before the share request is sent.
     */
    private ImageView hongbaoView; //红包
    private TextView goOnButton;
    TextView captchaView;
    /**
     * Number of people to check in the continue dialog. It is reset to 1 each time the dialog
     * opens, and the dialog's buttons keep it between 1 and remainCheckNum.
     */
    private int checkCount; //验证的数量
    /**
     * Stops the continue dialog's confirm button from sending a second check; both result paths of
     * checkCallback clear it.
     */
    private boolean checkingInProgress = false; //验证进行的过程

    private FlowerView flowerView;
    /**
     * The single Timer for the flower animation. The first list load creates it, each
     * showTicketCheckPopup call gives it a new task, and onDestroy cancels it;
     * showTicketCheckPopup needs it to exist.
     */
    private Timer timer; //定时器
    /**
     * The latest ticket list from the server. ticketListCallback replaces it whole, while
     * ticketCallback and the drawer click change its entries in place. Most handlers assume it is
     * loaded once a card is visible.
     */
    private AvailableOrder.DataBean orderData; //验证的数据
    /**
     * Screen position of llYetCheckTicket, captured in setupViewPagerAndSensors.
     * showTicketCheckPopup places the check popup so that its bottom edge sits at this y.
     */
    private int[] popupLocation;



    /**
     * Order matters here. The Baidu SDK is initialised before the layout that holds the MapView is
     * inflated, and ButterKnife binds only after setContentView, once the views exist.
     * loadPreferencesAndSizes needs the bound seek bar. The delayed message 300 starts bus
     * polling: each poll's callback posts the next one five seconds later, and polling stops when
     * message 300 finds no tickets, because then nothing posts again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getActivity().getApplication()); // 初始化百度地图
        getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
        getActivity().setContentView(R.layout.activity_ticket_check);
        context = getActivity();
        ButterKnife.bind(this, getActivity()); // 初始化ButterKnife
        loadPreferencesAndSizes(); // 加载Preferences
        initMap(); // 初始化百度地图
        requestTicketList(""); // 请求验证的列表
        handler.sendEmptyMessageDelayed(300, 5000); // 5秒后发送请求 :5000毫秒
    }

    /**
     * 功能（加载缓存的和大小）
     */
    private void loadPreferencesAndSizes() {
        // Reads the user id and token saved earlier, both defaulting to an empty string. The saved
        // line key is built per user, so user id 42 reads "lineId42" and gets "0" when the key is
        // absent. getDimension returns pixels as a float and the casts drop the fraction, so 44.7
        // px becomes 44.
        userId = PrefsHelper.getString(context, "userID", ""); //用户的ID
        token = PrefsHelper.getString(context, "token", ""); //用户的验证的Token值
        savedLineId = PrefsHelper.getString(context, "lineId" + userId, "0");  //获取选择的线路的信息
        stationWidth = (int) getResources().getDimension(R.dimen.ic_map_unopen_station_width); //获取宽度值
        stationHeight = (int) getResources().getDimension(R.dimen.ic_map_unopen_station_height); //获取高度值
        downPointHeight = (int) getResources().getDimension(R.dimen.ic_map_down_point_height); //获取高度值
        upPointWidth = (int) getResources().getDimension(R.dimen.ic_map_up_point_width); //获取宽度值
        seekBar.setOnSeekBarChangeListener(seekBarListener); //设置seekBar的监听
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Only releasing the thumb does anything; moving it changes nothing. A release counts only
        // inside the check window; at any other time the bar snaps back to 0.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress as a percentage of the maximum, so the test works for any max. Progress 170
            // of 200 gives 85, which passes the 80 threshold; 150 of 200 gives 75 and resets the
            // bar.
            float percentage = (float) seekBar.getProgress() / (float) seekBar.getMax() * 100;
            if (currentTwinkleTime >= twinkleStartTime && currentTwinkleTime <= twinkleEndTime) {
                // Reaching 80 percent fills the bar and submits one check for the selected ticket
                // with the current boarding and alighting stops. The result callback resets the
                // bar later.
                if (percentage >= 80) {
                    seekBar.setProgress(100);
                    String orderId = orderData.ticket_info.get(selectedTicketIndex).order_id; //订单的Id的信息
                    String orderType = orderData.ticket_info.get(selectedTicketIndex).order_type; //订单的Type信息
                    String lineId = orderData.ticket_info.get(selectedTicketIndex).line_id; //路线的Id
                    submitTicketCheck(orderId, orderType, lineId, "1"); // 验证
                } else {
                    seekBar.setProgress(0); //复位
                }
            } else {
                seekBar.setProgress(0); //复位
            }
        }
    };

    /**
     * 功能（请求可使用的订单）
     */
    private void requestAvailableOrder(String fromsiteId, String tositeId, String lineid) {
        // Reloads orders for a chosen stop pair and line; ticketCallback handles the reply and
        // updates only the selected card. selectedTicketIndex is reset to 0 before the reply
        // arrives, so the reply is applied to the first card. The argument order differs from
        // requestTicketList: here the site ids come first, the line id third and the last argument
        // is empty.
        loadingDialog = FrameWaitDialog.getInstance(getActivity()); // 进度对话框
        loadingDialog.show();
        requesting = true; // 设置为请求状态
        selectedTicketIndex = 0; //选择的车票下标
        ApiRequests.getAvailableOrder(ticketCallback, userId, fromsiteId, tositeId, lineid, "");
    }

    /**
     * 功能（绑定车票界面）
     */
    private void bindTicketCardView(ArrayList<AvailableOrder.DataBean.TicketInfoBean> ticketInfoBeanArrayList) {
        // Rewrites the card view stored at selectedTicketIndex directly, using the first ticket of
        // the list, instead of rebinding through the adapter. The line text is built as start
        // name, arrow image, end name.
        View view = passStationViews.get(selectedTicketIndex);
        TextView tvUpTime = (TextView) view.findViewById(R.id.tv_up_time);// 上车时间
        TextView tvDownTime = (TextView) view.findViewById(R.id.tv_down_time);// -下车时间
        TextView tvStationUpName = (TextView) view.findViewById(R.id.tv_station_up_name);//-上车站点名称
        TextView tvStationDownName = (TextView) view.findViewById(R.id.tv_station_down_name);// 下车站点名称
        TextView tvLineBusName = (TextView) view.findViewById(R.id.tv_line_bus_name);//线路起点和终点
        ImageView ivTicketType = (ImageView) view.findViewById(R.id.iv_ticket_type);// 车票类型 （单次 | 多次）
        TextView tvChangeBus = (TextView) view.findViewById(R.id.tv_change_bus);//换乘
        String upTime = ticketInfoBeanArrayList.get(0).from_site_time;
        tvUpTime.setText(upTime);
        String upStationName = ticketInfoBeanArrayList.get(0).from_site;
        tvStationUpName.setText(upStationName);
        String downTime = ticketInfoBeanArrayList.get(0).to_site_time;
        tvDownTime.setText(downTime);
        String downStationName = ticketInfoBeanArrayList.get(0).to_site;
        tvStationDownName.setText(downStationName);
        tvLineBusName.setText("");
        String lineStartLocation = ticketInfoBeanArrayList.get(0).line_start_location; //线路起始位置
        tvLineBusName.append(lineStartLocation);
        Bitmap ic_right_arrow_single = BitmapFactory.decodeResource(getResources(), R.drawable.ic_right_arrow_single);// 单次箭头标签
        CenteredImageSpan centeredImageSpanTB = new CenteredImageSpan(context, ic_right_arrow_single, 1);
        // The image span covers all four placeholder characters, so only the arrow bitmap appears
        // between the start and end names.
        SpannableString spannableStringTB = new SpannableString("icon");
        spannableStringTB.setSpan(centeredImageSpanTB, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLineBusName.append(spannableStringTB);
        String lineEndLocation = ticketInfoBeanArrayList.get(0).line_end_location;
        tvLineBusName.append(lineEndLocation);
        /**车票类型*/
        if ("1".equals(ticketInfoBeanArrayList.get(0).order_type)) {
            ivTicketType.setBackgroundResource(R.drawable.ticket_single);
        } else if ("2".equals(ticketInfoBeanArrayList.get(0).order_type)) {
            ivTicketType.setBackgroundResource(R.drawable.ticket_single);
        }
        // line_more "1" shows the transfer button and "0" hides it; any other value leaves its
        // visibility unchanged.
        if ("0".equals(ticketInfoBeanArrayList.get(0).line_more)) {
            tvChangeBus.setVisibility(View.GONE);
        } else if ("1".equals(ticketInfoBeanArrayList.get(0).line_more)) {
            tvChangeBus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能（请求验证的车票列表）
     */
    private void requestTicketList(String lineid) {
        // Main loader for the card list. It runs at start-up with an empty line id and again from
        // message 600 when the check window ends. It calls the same request as
        // requestAvailableOrder, but puts the line id first and "0" last, and ticketListCallback
        // handles the reply.
        requesting = true; // 设为请求状态
        loadingDialog = FrameWaitDialog.getInstance(getActivity()); // 进度对话框
        loadingDialog.show(); // 显示
        selectedTicketIndex = 0; // 选中的车票下标
        ApiRequests.getAvailableOrder(ticketListCallback, userId, lineid, "", "", "0"); // 请求验证的列表
    }

    /**
     * Index of the card whose data drives the map, the drawer and the check. It is -1 only until
     * the first request sets it to 0, and onPageSelected moves it with the pager. Every read of
     * orderData.ticket_info and passStationViews goes through it, so it must stay within the list
     * size.
     */
    private int selectedTicketIndex = -1;
    /**
     * Handles the reply to requestAvailableOrder. A RuntimeException inside, such as orderData
     * still being null or an index out of range, is caught and the screen stays as it was. Both
     * paths close the loading dialog and clear requesting.
     */
    ResponseCallback<AvailableOrder> ticketCallback = new ResponseCallback<AvailableOrder>() {
        @Override
        public void onResponse(AvailableOrder response) {
            onOrderResult(response);
        }

        @Override
        public void onError(String error, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();  //关闭对话框
            }
            try {
                requesting = false;
            } catch (RuntimeException e1) {

            }
            CustomToast2.makeText(context, error, Toast.LENGTH_SHORT).show();
        }

        public void onOrderResult(AvailableOrder response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            requesting = false;
            if (response != null) {
                try {
                    if ("0000".equals(response.result)) {
                        if (response.data.ticket_info != null && response.data.ticket_info.size() > 0) {
                            ArrayList<AvailableOrder.DataBean.TicketInfoBean> tickets = response.data.ticket_info;
                            // Writes the first returned ticket over the selected entry of
                            // orderData, so later reads through orderData see the fresh data.
                            // requestAvailableOrder reset selectedTicketIndex to 0, so
                            // tickets.get(selectedTicketIndex) below reads that same first ticket.
                            orderData.ticket_info.set(selectedTicketIndex, tickets.get(0));
                            sitesInfo.clear();
                            sitesInfo.addAll(tickets.get(selectedTicketIndex).sites_info);
                            fromSiteId = tickets.get(selectedTicketIndex).from_site_id;
                            toSiteId = tickets.get(selectedTicketIndex).to_site_id;
                            checkedSites.clear();
                            bindTicketCardView(tickets);  //绑定车票信息
                            // Keeps only stops whose is_show is "1" and preserves their order;
                            // sites A(1), B(0), C(1) give A, C.
                            for (int index = 0; index < sitesInfo.size(); index++) {
                                if ("1".equals(sitesInfo.get(index).is_show)) {
                                    checkedSites.add(sitesInfo.get(index));
                                }
                            }
                            // Steps run in this order: the drawer list is rebuilt, then the map is
                            // cleared and the route searches start, and finally the check state
                            // picks between slider and popup from the selected ticket's window
                            // fields.
                            setupPassStations(orderData.ticket_info.get(selectedTicketIndex));
                            refreshStationOverlays(sitesInfo, checkedSites); // *通过站点绘制路线
                            refreshCheckState(); //刷新验证的状态
                        }
                    } else {
                        LogUtil.error(logTag, "獲取3333。。。。。。");
                    }
                } catch (RuntimeException e) {
                }
            }
        }
    };
    /**
     * Handles the reply to requestTicketList and replaces orderData whole. Nothing visible changes
     * when the result is not "0000" or the list is empty. A RuntimeException during handling, such
     * as a malformed number, is swallowed after the dialog has closed.
     */
    ResponseCallback<AvailableOrder> ticketListCallback = new ResponseCallback<AvailableOrder>() {
        @Override
        public void onResponse(AvailableOrder response) {
            onOrderResult(response);
        }

        @Override
        public void onError(String error, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();  //关闭进度对话框
            }
            try {
                requesting = false;
            } catch (RuntimeException e1) {

            }
            CustomToast2.makeText(context, error, Toast.LENGTH_SHORT).show();
        }

        public void onOrderResult(AvailableOrder response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();  //关闭进度对话框
            }
            requesting = false;
            if (response != null) {
                try {
                    if ("0000".equals(response.result)) {
                        orderData = response.data;  //获取数据
                        if (orderData.ticket_info != null && orderData.ticket_info.size() > 0) {
                            final ArrayList<AvailableOrder.DataBean.TicketInfoBean> ticket_info = orderData.ticket_info;  //获取车票的信息
                            // setupViewPagerAndSensors creates the adapter, so this call must come
                            // before setTickets below.
                            setupViewPagerAndSensors(); //设置ViewPager和传感器
                            LogUtil.debug(logTag, "给用户推荐的票卡个数==   ", ticket_info.size());
                            cardPagerAdapter.setTickets(ticket_info); //车票的适配器
                            sitesInfo.clear();
                            // selectedTicketIndex is 0 here because requestTicketList reset it, so
                            // the first card's stops fill the map and the drawer.
                            sitesInfo.addAll(ticket_info.get(selectedTicketIndex).sites_info);
                            fromSiteId = ticket_info.get(selectedTicketIndex).from_site_id; //获取ID
                            toSiteId = ticket_info.get(selectedTicketIndex).to_site_id;
                            checkedSites.clear();
                            for (int index = 0; index < sitesInfo.size(); index++) {
                                if ("1".equals(sitesInfo.get(index).is_show)) {
                                    checkedSites.add(sitesInfo.get(index));
                                }
                            }
                            setupPassStations(orderData.ticket_info.get(selectedTicketIndex)); //设置经过的车站
                            refreshStationOverlays(sitesInfo, checkedSites); // *通过站点绘制路线
                            refreshCheckState(); //刷新状态
                        }
                    } else {
                        LogUtil.error(logTag, "獲取3333。。。。。。");
                    }
                } catch (RuntimeException e) {
                }
            }
        }
    };

    /**
     * 功能（刷新验票的状态）
     */
    private void refreshCheckState() {
        // A count of 0 means the selected ticket has not been checked yet, so the slider state is
        // shown; any other count shows the checked popup. The drawer is made visible again because
        // page scrolling hides it.
        int yetCheckNum = orderData.ticket_info.get(selectedTicketIndex).yet_check_num;
        LogUtil.error(logTag, orderData.ticket_info.get(selectedTicketIndex).line_title + "当前的验票数量 = " + yetCheckNum);
        drawer.setVisibility(View.VISIBLE);  //设置可见
        if (yetCheckNum == 0) {
            //验证之前
            showReadyToCheckState(); //准备校验
        } else {
            //验证之后
            showCheckedState(); //校验状态
        }
    }

    /**
     * 功能（ 验证之前）
     */
    private void showReadyToCheckState() {
        // Parses the window bounds, hides the checked-state views and shows the slider area. A
        // non-numeric bound makes Long.valueOf throw before any view changes.
        Log.e(logTag, "setCheckTicketOkView()验票之前了。。。。。");
        AvailableOrder.DataBean.TicketInfoBean ticketInfoBean = orderData.ticket_info.get(selectedTicketIndex); //选中的车票数据
        if (!ticketInfoBean.twinkle_start_time.equals("")) {
            twinkleStartTime = Long.valueOf(ticketInfoBean.twinkle_start_time);  //开始闪动的时间的信息
        }
        if (!ticketInfoBean.twinkle_end_time.equals("")) {
            twinkleEndTime = Long.valueOf(ticketInfoBean.twinkle_end_time); //结束闪动的时间
        }
        ivTicketHongbao.setVisibility(View.INVISIBLE); //红包的可见性
        llYetCheckTicket.setVisibility(View.GONE); //验票的可见性
        tvBlank.setVisibility(View.GONE); //背景的可见性
        tvShowTicket.setVisibility(View.GONE); //显示票的可见性
        flSlv.setVisibility(View.VISIBLE); //滑动验票区域的可见性
        // Inside the window, the slider is enabled and message 400 starts the once-a-second clock.
        // Outside it, the slider is disabled and any pending 500 is removed, with no new one
        // scheduled. With bounds 100 and 400, the starting value -1 falls outside.
        if (currentTwinkleTime >= twinkleStartTime && currentTwinkleTime <= twinkleEndTime) {
            showSlideToCheckState(); //显示滑动到检查的状态
            handler.removeMessages(400); //移除的消息
            handler.sendEmptyMessageDelayed(400, 1000); //发送空的信息
        } else {
            showNotYetCheckState(); // 不进入检查的状态
            handler.removeMessages(500); //移除消息
        }
    }

    /**
     * 功能（ 显示不检查状态）
     */
    private void showNotYetCheckState() {
        // Disabled look of the slider: grey background, grey progress drawable and the thumb back
        // at 0. The new drawable takes the old one's bounds, so it is drawn in the same rectangle
        // straight away. onStopTrackingTouch still resets any drag made outside the window.
        tvCheckInfo.setText("还未到验票时间"); //验证的信息
        tvChecking.setText(""); //验证的信息
        ivSeekbarBg.setBackgroundResource(R.drawable.bg_check_ticket_cccccc); //设置背景的信息
        Drawable disableProgressDrawable = this.getResources().getDrawable(R.drawable.discheck_ticket_progress_bar_gradient);
        disableProgressDrawable.setBounds(seekBar.getProgressDrawable().getBounds());
        seekBar.setProgressDrawable(disableProgressDrawable); //进度条的信息
        seekBar.setProgress(0); //进度条
    }

    /**
     * 功能（显示校验状态）
     */
    private void showSlideToCheckState() {
        // Enabled look of the slider. It also runs after every check reply to clear the waiting
        // text and return the thumb to 0.
        tvCheckInfo.setText("向右滑动验票"); //提示信息
        tvChecking.setText(""); //验证的信息
        ivSeekbarBg.setBackgroundResource(R.drawable.bg_check_ticket_cff4a39); //设置背景的信息
        Drawable progressDrawable = this.getResources().getDrawable(R.drawable.check_ticket_progress_bar_gradient);
        progressDrawable.setBounds(seekBar.getProgressDrawable().getBounds());
        seekBar.setProgressDrawable(progressDrawable); //设置进度的信息
        seekBar.setProgress(0); //进度条
    }

    /**
     * 功能（显示检查的状态 ）
     */
    private void showCheckedState() {
        // Shown when the ticket has been checked at least once, or right after a successful check.
        // It copies the window bounds and line id, swaps the slider area for the checked area,
        // opens the captcha popup and then asks for a share offer. The popup must be built first
        // because shareCallback writes to its hongbaoView.
        Log.e(logTag, "setCheckTicketOkView()验票之后了。。。。。");
        okPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_ticket_check_ok, null);
        AvailableOrder.DataBean.TicketInfoBean ticketInfoBean = orderData.ticket_info.get(selectedTicketIndex); //选中的车票的数据信息
        if (!ticketInfoBean.twinkle_start_time.equals("")) {
            twinkleStartTime = Long.valueOf(ticketInfoBean.twinkle_start_time);  //闪动的开始时间
        }
        if (!ticketInfoBean.twinkle_end_time.equals("")) {
            twinkleEndTime = Long.valueOf(ticketInfoBean.twinkle_end_time); //闪动的结束时间
        }
        lineId = ticketInfoBean.line_id; //选中的路线
        llYetCheckTicket.setVisibility(View.VISIBLE); //设置验票的可见性
        tvBlank.setVisibility(View.VISIBLE); //验票的可见性
        tvShowTicket.setVisibility(View.GONE); //展示校验的可见性
        flSlv.setVisibility(View.GONE);
        showTicketCheckPopup(ticketInfoBean); //展示校验的信息
        requestShareHongbao(); //申请分享红包
    }

    /**
     * 功能（分享的红包）
     */
    private void requestShareHongbao() {
        // shareInProgress allows only one share request at a time, and both shareCallback paths
        // clear it. A null lineId is sent as an empty string. The user id is read again from
        // preferences into a local variable that hides the field.
        loadingDialog = FrameWaitDialog.getInstance(getActivity());
        loadingDialog.show(); //对话框
        if (!shareInProgress) {
            shareInProgress = true;
            if (lineId == null) {
                lineId = ""; //路线名称
            }
            String userId = PrefsHelper.getString(context, "userID", ""); //获取用户的ID
            String operateType = "check"; //操作类型
            ApiRequests.giveHongBao(shareCallback, userId, lineId, operateType); //给用户分享一个红包
        }
    }

    /**
     * 功能（绘制车票视图的高度 ）
     */
    private int measureCaptchaHeight(AvailableOrder.DataBean.TicketInfoBean orderInfo) {
        // Picks the captcha text size from its length, then measures the popup with unspecified
        // width and height to get its natural height. Lengths 1 and 2 use 100, length 3 uses 85,
        // and 4 or more use 70. An empty captcha returns 0 without measuring. captchaView and
        // okPopupView must already be inflated.
        if (orderInfo.line_captcha.length() == 0) {
            return 0; //校验路线的长度
        }
        if (orderInfo.line_captcha.length() == 1) {
            captchaView.setTextSize(100); //设置文本的大小
        } else if (orderInfo.line_captcha.length() == 2) {
            captchaView.setTextSize(100); //设置文本的大小
        } else if (orderInfo.line_captcha.length() == 3) {
            captchaView.setTextSize(85); //设置文本的大小
        } else if (orderInfo.line_captcha.length() == 4) {
            captchaView.setTextSize(70); //设置文本的大小
        } else if (orderInfo.line_captcha.length() > 4) {
            captchaView.setTextSize(70); //设置文本的大小
        }
        okPopupView.measure(0, 0); //显示的控件开始测量
        return okPopupView.getMeasuredHeight(); //返回值
    }

    /**
     * 罗盘传感器的值
     */
    float[] accelerometerValues = new float[3];
    /**
     * Latest reading from each sensor. Each event replaces the array reference with the event's
     * own values array instead of copying the values.
     */
    float[] magneticValues = new float[3];
    /**
     * Azimuth in degrees written by updateCompassDirection, between -180 and 180. LocationReceiver
     * passes it as the direction of the location dot. Because it is static, all instances share
     * it.
     */
    private static float compassDegrees = 0.f;
    /**
     * Each event updates whichever of the two readings it carries and then recomputes the heading,
     * so every heading uses the newest accelerometer and magnetic values together.
     */
    final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticValues = event.values; //传感器的值
            }   //磁场
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerValues = event.values; //传感器的值
            }//加速度
            updateCompassDirection(); //进行方向的更新
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * 功能（ 更新方向的信息）
     */
    private void updateCompassDirection() {
        //保存3个值 用户获取
        float[] values = new float[3];
        //用于存放一个旋转矩阵
        float[] R = new float[9];
        // The rotation matrix comes from gravity and the magnetic field, and getOrientation writes
        // azimuth, pitch and roll in radians into values; only the azimuth is used. Inside this
        // method the local array named R hides the resource class R.
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticValues); //获取转换矩阵
        SensorManager.getOrientation(R, values); //获取的中间值
        //换成角度 显示
        values[0] = (float) Math.toDegrees(values[0]);
        Log.i(logTag, values[0] + "");
        compassDegrees = values[0];
        // The buckets are only logged, with about 10 degrees around each cardinal point: -5 to 5
        // is north, 85 to 95 east, above 175 or below -175 south, and -95 to -85 west. For
        // example, 90 logs east and -170 logs south-west.
        if (values[0] >= -5 && values[0] < 5) {
            Log.i(logTag, "正北");
        } else if (values[0] >= 5 && values[0] < 85) {
            Log.i(logTag, "东北");
        } else if (values[0] >= 85 && values[0] <= 95) {
            Log.i(logTag, "正东");
        } else if (values[0] >= 95 && values[0] < 175) {
            Log.i(logTag, "东南");
        } else if ((values[0] >= 175 && values[0] <= 180) || (values[0] >= -180 && values[0] < -175)) {
            Log.i(logTag, "正南");
        } else if (values[0] >= -175 && values[0] < -95) {
            Log.i(logTag, "西南");
        } else if (values[0] >= -95 && values[0] < -85) {
            Log.i(logTag, "正西");
        } else if (values[0] >= -85 && values[0] < -5) {
            Log.i(logTag, "西北");
        }
    }

    /**
     * 功能（ ViewPager 的页面切换监听）
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new BasePagerListener() {
        // Refreshes the stops, markers, drawer and check state for the newly selected card, but
        // only when there are at least two tickets; with a single ticket, the first load has
        // already drawn it.
        @Override
        public void onPageSelected(int position) {
            drawer.setVisibility(View.VISIBLE);
            if (orderData.ticket_info != null && orderData.ticket_info.size() > 1) {
                selectedTicketIndex = position; //选中的车票的下标
                sitesInfo.clear();
                sitesInfo.addAll(orderData.ticket_info.get(selectedTicketIndex).sites_info);
                fromSiteId = orderData.ticket_info.get(selectedTicketIndex).from_site_id;
                toSiteId = orderData.ticket_info.get(selectedTicketIndex).to_site_id;
                checkedSites.clear();
                for (int index = 0; index < sitesInfo.size(); index++) {
                    if ("1".equals(sitesInfo.get(index).is_show)) {
                        checkedSites.add(sitesInfo.get(index));
                    }
                }
                refreshStationOverlays(sitesInfo, checkedSites);
                setupPassStations(orderData.ticket_info.get(selectedTicketIndex));
                refreshCheckState(); //刷新状态
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            drawer.close();
            drawer.setVisibility(View.GONE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    /**
     * This runs on every successful list load. Each run builds a new adapter, keeps the one Timer
     * and registers the sensor listener again.
     */
    private void setupViewPagerAndSensors() {
        /**
         * 加载 ViewPager
         */
        cardPagerAdapter = new CardViewPagerAdapter(context);
        // The pager reports drag start and finger release through moveViewPager and upViewPager,
        // which hide the drawer and later show it again.
        viewpager.setViewPagerMoveListener(this);
        viewpager.setViewPagerUpListener(this);
        viewpager.setAdapter(cardPagerAdapter);
        viewpager.setOnPageChangeListener(pageChangeListener);
        // Keeps up to five pages on each side of the current one instantiated. With eleven cards
        // or fewer, no page view is destroyed, so the views stored in passStationViews remain the
        // ones on screen.
        viewpager.setOffscreenPageLimit(5);
        viewpager.setPageTransformer(true, new ScalePageTransformer());
        if (timer == null) {
            timer = new Timer();
        }
        // Captured once here, after the data has arrived, and used later to place the check popup;
        // if llYetCheckTicket moves afterwards, the popup still uses this position.
        popupLocation = new int[2];
        llYetCheckTicket.getLocationOnScreen(popupLocation);
        /**
         * 加载指南针的方向
         */
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE); // 获取传感器管理器
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); //获取加速传感器
        Sensor magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors feed the same listener at the normal rate. onPause unregisters them, and
        // the next successful list load registers them again.
        sensorManager.registerListener(sensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
        updateCompassDirection();
    }


    /**
     * 功能（显示验证错误 ）
     */
    private void showErrorPopup(String errorInfo) {
        // The popup and its view are built on the first call and reused. The popup is three
        // quarters of the screen width, so a 1080 px screen gives 810 px, and it is focusable so
        // that it takes key input. The window is dimmed to 0.3 while it shows and the dismiss
        // listener restores 1. A call while it is already showing does nothing.
        if (errorPopup == null) {
            if (errorView == null) {
                errorView = LayoutInflater.from(context).inflate(R.layout.ticket_card_show_error, null);
                TextView cancelView = (TextView) errorView.findViewById(R.id.tv_cancel);
                TextView infoView = (TextView) errorView.findViewById(R.id.tv_show_info); // 显示的信息
                infoView.setText(errorInfo); // 显示信息
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (errorPopup != null && errorPopup.isShowing()) {
                            errorPopup.dismiss();
                        }
                    }
                });
            }
            errorPopup = new PopupWindow(errorView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            errorPopup.setWidth(width * 3 / 4); //宽度的调整
            errorPopup.setTouchable(true); //设置可以触摸
            errorPopup.setFocusable(true);
            errorPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            errorPopup.setAnimationStyle(R.style.AnimScale);
            errorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowBrightness(1.f); //窗口的亮度
                }
            });
        }
        if (errorPopup != null && !errorPopup.isShowing()) {
            setWindowBrightness(0.3f); //设置窗口的透明度
            View view = getActivity().findViewById(R.id.ll_check_ticket_main);
            errorPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Clearing the map removes every overlay, including route lines, stop markers and the bus
     * marker, so markers is emptied with it. planDrivingRoute then adds the stop markers at once
     * and starts a driving search over all stops. planWalkingRoute starts a walking search to the
     * nearest shown stop. The result callbacks draw both lines later.
     */
    private void refreshStationOverlays(ArrayList<SitesInfoBean> stationList, ArrayList<SitesInfoBean> sites) {
        baiduMap.clear(); //清除
        markers.clear(); //清除
        planDrivingRoute(stationList); //规划行驶路线
        planWalkingRoute(sites); //规划步行的路线
    }

    /**
     * 功能（ 调到位置）
     */
    private void animateToLocation(LatLng arriveLatLng, int zoomLevel) {
        // Places the target horizontally in the middle of the map and vertically two refresh-icon
        // heights above the refresh icon's top on screen. With the icon at y 1500 and 60 px tall,
        // the target lands at y 1380. A zoomLevel of 0 keeps the current zoom.
        double arriveLat = arriveLatLng.latitude; //到达位置
        double arriveLng = arriveLatLng.longitude;
        // Trace for a repeated target: a first call to (39.9, 118.4) stores it. A second call
        // animates to (39.900001, 118.400001) and stores zeros. A third call goes back to the
        // exact point.
        if (lastLatitude == arriveLat && lastLongitude == arriveLng) {
            arriveLatLng = new LatLng(arriveLat + 0.000001, arriveLng + 0.000001); //到达位置
            lastLatitude = 0.0; //到达位置
            lastLongitude = 0.0;
        } else {
            lastLatitude = arriveLat;
            lastLongitude = arriveLng;
        }
        MapStatus.Builder mapStatusBuilder = new MapStatus.Builder();
        int centerX = mapView.getWidth() / 2; //中间X位置
        int[] viewLocation = new int[2];
        ivRefresh.getLocationOnScreen(viewLocation); //屏幕的刷新
        int viewHeight = ivRefresh.getMeasuredHeight();
        mapStatusBuilder.target(arriveLatLng).targetScreen(new Point(centerX, viewLocation[1] - viewHeight * 2)); //设置目标的位置
        if (zoomLevel != 0) {
            mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.zoom(zoomLevel).build());
        } else {
            mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build());
        }
        if (baiduMap != null && mapStatusUpdate != null) {
            baiduMap.animateMapStatus(mapStatusUpdate); //状态的更新
        }
    }

    /**
     * Moves the map as animateToLocation does, then restyles markers for the stop change just
     * made. The tapped stop gets a boarding pin for types 1 and 3 or an alighting pin for types 2
     * and 4, anchored at its bottom centre, and its info window opens. The previous boarding and
     * alighting markers, found by startStationName and endStationName, go back to centred route
     * icons.
     */
    private void animateToStation(LatLng arriveLatLng, int zoomLevel, boolean canClickable, String STATIONName, String stationType, String stationId) {
        //相同经纬度时稍作偏移，保证动画能够触发
        double arriveLat = arriveLatLng.latitude; //到达
        double arriveLng = arriveLatLng.longitude;
        if (lastLatitude == arriveLat && lastLongitude == arriveLng) {
            arriveLatLng = new LatLng(arriveLat + 0.000001, arriveLng + 0.000001);
            lastLatitude = 0.0;
            lastLongitude = 0.0;
        } else {
            lastLatitude = arriveLat;
            lastLongitude = arriveLng;
        }
        MapStatus.Builder mapStatusBuilder = new MapStatus.Builder();
        int centerX = mapView.getWidth() / 2; // 中间X位置
        int[] viewLocation = new int[2];
        ivRefresh.getLocationOnScreen(viewLocation);
        int viewHeight = ivRefresh.getMeasuredHeight();//测量高度
        mapStatusBuilder.target(arriveLatLng).targetScreen(new Point(centerX, viewLocation[1] - viewHeight * 2));
        if (zoomLevel != 0) {
            mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.zoom(zoomLevel).build());
        } else {
            mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build());
        }

        for (int index = 0; index < markers.size(); index++) {
            final Marker marker = markers.get(index);
            if (marker.getTitle().equals(STATIONName)) {
                if (stationType.equals("1") || stationType.equals("3")) {
                    BitmapDescriptor stationIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtil.resizeBitmap(context,
                            R.drawable.pass_station_up, stationHeight, stationWidth));
                    marker.setIcon(stationIcon); //设置站点的图标
                    marker.setAnchor(0.5f, 1.0f);
                    // The marker's index is passed as a checkedSites position. The two match
                    // because planDrivingRoute adds one marker per shown stop in list order, as
                    // long as every shown stop got a marker there.
                    showStationInfo(index); //显示站点的位置
                } else if (stationType.equals("2") || stationType.equals("4")) {
                    BitmapDescriptor stationIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtil.resizeBitmap(context,
                            R.drawable.pass_station_down, stationHeight, stationWidth));
                    marker.setIcon(stationIcon); //设置marker的icon
                    marker.setAnchor(0.5f, 1.0f);
                    showStationInfo(index);
                }
            } else if (marker.getTitle().equals(startStationName)) {
                // If the first shown stop was the boarding stop before this tap, the old boarding
                // marker becomes the line's start icon; otherwise it becomes a mid-route boarding
                // icon. For example, moving boarding from the first stop S0 to S2 turns S0's
                // marker back into the start point.
                if (checkedSites.get(0).id.equals(lastFromSiteId)) {
                    //同起点站
                    startStationIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtil.resizeBitmap(context, R.drawable.start_station_point,
                            stationHeight, stationWidth)); //同起点站的显示
                    marker.setIcon(startStationIcon);
                    marker.setAnchor(0.5f, 0.5f);  //设置每一个的偏移量
                } else {
                    BitmapDescriptor stationIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtil.resizeBitmap(context,
                            R.drawable.map_pass_up, stationHeight, stationWidth));
                    marker.setIcon(stationIcon); //设置标记的图标
                    marker.setAnchor(0.5f, 0.5f);
                }
            } else if (marker.getTitle().equals(endStationName)) {
                // The same rule applies at the other end: the old alighting marker becomes the end
                // icon when it is the last shown stop, and a mid-route alighting icon otherwise.
                if (checkedSites.get(checkedSites.size() - 1).id.equals(lastToSiteId)) {
                    //同终点站
                    startStationIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtil.resizeBitmap(context, R.drawable.end_station_point, stationHeight, stationWidth));
                    marker.setIcon(startStationIcon);
                    marker.setAnchor(0.5f, 0.5f);
                } else {
                    BitmapDescriptor stationIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtil.resizeBitmap(context, R.drawable.map_pass_down, stationHeight, stationWidth));
                    marker.setIcon(stationIcon);
                    marker.setAnchor(0.5f, 0.5f);
                }
            }
        }
        if (baiduMap != null && mapStatusUpdate != null) {
            baiduMap.animateMapStatus(mapStatusUpdate); //动画
        }
    }

    /**
     * 功能（加载地图）
     */
    private void initMap() {
        // Sets up the map once: the own-location bitmap and the map gestures, then a location
        // client that reports every 5000 ms in bd09ll coordinates, the lat/lng form of the Baidu
        // map. It also creates a geocoder and the route search, both of which answer to this
        // class. removeViewAt(2) drops one child view of the MapView by its position. The first
        // camera fits a fixed pair of corner points until the first fix moves it.
        locationBitmap = BitmapUtil.resizeBitmap(context, R.drawable.check_current_location, locationWidth, locationHeight);
        MapView mapViewFromLayout = (MapView) getActivity().findViewById(R.id.mapView);
        mapViewFromLayout.removeViewAt(2);
        baiduMap = mapViewFromLayout.getMap(); //设置地图
        baiduMap.setOnMapClickListener(this); //设置地图的点击
        baiduMap.setOnMarkerClickListener(this); //设置标记的点击监听事件
        baiduMap.setBuildingsEnabled(false); //设置建筑设置为false
        UiSettings uiSettings = baiduMap.getUiSettings();  //设置ui的界面
        uiSettings.setRotateGesturesEnabled(false); // 禁止地图旋转
        uiSettings.setOverlookingGesturesEnabled(false);  //禁止俯视手势
        uiSettings.setCompassEnabled(false); // 禁用指南针

        locationClient = new LocationClient(getActivity().getApplicationContext());
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 精确定位
        locationClientOption.setCoorType("bd09ll"); // 百度经纬度坐标系
        locationClientOption.setScanSpan(5000); // 自动刷新时间
        locationClientOption.setIsNeedAddress(true); //  需要地址信息
        locationClientOption.setNeedDeviceDirect(true);// 需要方向信息
        locationClientOption.setOpenGps(true);// 开启GPS
        locationClientOption.setProdName("DuduBus"); // 工程名称
        locationClient.setLocOption(locationClientOption); //设置定位的选择
        // The listener holds this fragment through a WeakReference and checks baiduMap before use,
        // because fixes keep arriving until onDestroy stops the client.
        locationClient.registerLocationListener(new LocationReceiver(this)); //设置监听者
        locationClient.start(); // 开始定位
        geoCoder = GeoCoder.newInstance(); //创建地理编码对象
        geoCoder.setOnGetGeoCodeResultListener(this); //设置地理编码的监听
        routeSearch = RoutePlanSearch.newInstance(); //创建规划路线搜索对象
        routeSearch.setOnGetRoutePlanResultListener(this); //设置线路

        LatLng sw = new LatLng(39.639723, 118.425541);
        LatLng ne = new LatLng(39.906965, 118.401394);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(sw).include(ne).build());
        baiduMap.setMapStatus(msu); //设置地图的状态
    }

    /**
     * 功能（智能缩放地图）
     */
    private void zoomToLatLngs(ArrayList<LatLng> splitList) {
        // Fits the camera to the bounds of all the given points within llContent's pixel size, so
        // the fit follows that view rather than the whole map. The only caller passes at least one
        // point.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng ll : splitList) {
            builder = builder.include(ll);
        }
        LogUtil.debug(logTag, "坐标系的个数。。。", splitList);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(builder.build(), llContent.getWidth(), llContent.getHeight());
        baiduMap.animateMapStatus(msu);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map closes whichever info window is open, whether a stop popup or the bus
        // tip.
        if (baiduMap != null) {
            baiduMap.hideInfoWindow(); // 隐藏地址信息
        }
    }

    /**
     * Returning false leaves POI taps to the map's default handling.
     */
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * Matches the marker's title against the shown stop names and opens the info window of the
     * first match. Returning true marks the tap as handled. The bus marker's title holds refresh
     * text and matches no stop, so a tap on it is consumed with no effect.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        String stationName = marker.getTitle();
        LogUtil.info(logTag, "站点名称=" + stationName);
        for (int index = 0; index < checkedSites.size(); index++) {
            SitesInfoBean site = checkedSites.get(index);
            if (site != null && stationName != null && stationName.equals(site.name)) {
                showStationInfo(index); //展示车站信息
                break; //跳出循环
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
     * Draws the walk from the user to the nearest shown stop. The way points of the first route's
     * steps are flattened into one list, which is drawn as a dotted line only when it has between
     * 2 and 10000 points; the overlay then adds that route without start or end icons. A null
     * result or a search error only shows a toast.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            CustomToast2.makeText(getActivity(), "查询百度地图失败", Toast.LENGTH_SHORT).show();
            return;
        }
        WalkingRouteLine line = walkingRouteResult.getRouteLines().get(0); //获取线路
        WalkingOverlay overlay = new WalkingOverlay(baiduMap); //步行覆盖层
        List<LatLng> latLngList = new ArrayList<>();
        Iterator<WalkingRouteLine.WalkingStep> it = line.getAllStep().iterator();
        while (it.hasNext()) {
            List<LatLng> wayPoints = it.next().getWayPoints();
            for (LatLng wayPoint : wayPoints) {
                latLngList.add(wayPoint);
            }
        }
        LogUtil.debug(logTag, "步行规划成功   ", latLngList.size());
        if (!(latLngList.size() < 2 || latLngList.size() > 10000)) {
            PolylineOptions polylineOptions = new PolylineOptions().points(latLngList).color(0xaa01b468).width(10)
                    .dottedLine(true);
            if (baiduMap != null) {
                baiduMap.addOverlay(polylineOptions); // 添加覆盖物
            }
            overlay.setData(line); // 路径
            overlay.addToMap();
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    /**
     * Passes the result to drawDrivingRoute and drops any RuntimeException, such as an empty route
     * list or a malformed coordinate, leaving the map as it is.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        try {
            drawDrivingRoute(drivingRouteResult);  //根据结果绘制行驶路线
        } catch (RuntimeException e) {
        }
    }

    /**
     * 功能（根据结果绘制行驶路线）
     */
    private void drawDrivingRoute(DrivingRouteResult drivingRouteResult) {
        // Draws the bus route returned for the stop list, then zooms and opens the boarding stop's
        // window. Only the first route line is used, and the solid line is drawn only when it has
        // 2 to 10000 points. Outside that range the method returns early, so neither the zoom nor
        // the info window happens.
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            LogUtil.error(logTag, "规划线路。。。。。22222");
            CustomToast2.makeText(getActivity(), "查询百度地图失败", Toast.LENGTH_SHORT).show();
            return; //路线
        }
        LogUtil.error(logTag, "规划线路。。。。。33333");
        DrivingRouteLine line = drivingRouteResult.getRouteLines().get(0);
        DrivingOverlay overlay = new DrivingOverlay(baiduMap); //创建overlay
        List<LatLng> latLngList = new ArrayList<>();
        Iterator<DrivingRouteLine.DrivingStep> iterator = line.getAllStep().iterator();
        while (iterator.hasNext()) {
            List<LatLng> wayPoints = iterator.next().getWayPoints();
            for (LatLng wayPoint : wayPoints) {
                latLngList.add(wayPoint);
            }
        }
        LogUtil.error(logTag, "onGetDrivingRouteResult 驾车路线规划成功百度地图OKOKOKOKOKOK222222222");
        if (latLngList.size() < 2 || latLngList.size() > 10000) {
            //如果路线少于2个或者大于1万个
            return;
        }
        PolylineOptions polylineOptions = new PolylineOptions().points(latLngList).color(0xaa01b468).width(10);
        if (baiduMap != null) {
            baiduMap.addOverlay(polylineOptions);// 添加覆盖物
        }
        overlay.setData(line);
        overlay.addToMap();

        /**
         * 将经过的每一个站点添加到集合
         */
        ArrayList<LatLng> splitList = new ArrayList<>();
        // The zoom covers only stops at indices 0 to 4 that have coordinates, plus the user's
        // first fix. With eight stops, where stop 2 has no coordinates, stops 0, 1, 3 and 4 plus
        // the user give five points.
        if (orderData != null && orderData.ticket_info.size() > 0) {
            for (int index = 0; index < sitesInfo.size(); index++) {
                if (index < 5 && !"".equals(sitesInfo.get(index).site_lat) && !"".equals(sitesInfo.get(index).site_lng)) {
                    splitList.add(new LatLng(Double.parseDouble(sitesInfo.get(index).site_lat),
                            Double.parseDouble(sitesInfo.get(index).site_lng)));
                }
            }
        }
        if (splitList != null && splitList.size() > 0) {
            if (myLatLng != null) {
                splitList.add(myLatLng);
            }
            Log.e(logTag, "坐标个数。。。" + splitList.size());
            zoomToLatLngs(splitList); // 智能缩放地图
        } else {
            Log.e(logTag, "坐标个数。。。null");
        }
        // Opens the info window for the stop whose id matches fromSiteId; the search stops at the
        // first match.
        if (sitesInfo != null && fromSiteId != null && !"".equals(fromSiteId)) {
            for (int index = 0; index < sitesInfo.size(); index++) {
                SitesInfoBean site = sitesInfo.get(index);
                if (site != null && fromSiteId.equals(site.id)) {
                    showStationInfo(index); // 显示站点信息
                    String siteLat = site.site_lat; //站点纬度
                    String siteLng = site.site_lng; // 站点经度
                    break;
                }
            }
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    /**
     * 功能（经过的每一个站点的监听）
     */
    public void onPassStationClick(TicketCheckPassStationAdapter adapter, int position) {
        // Handles a tap in the drawer list, whose rows are the shown stops in checkedSites order,
        // so position indexes checkedSites directly. The previous ids and names are saved first so
        // that animateToStation can reset the old markers. Types 1 and 2 change boarding or
        // alighting only when the stop is in the adapter's list; terminals of type 3 and 4 change
        // directly. The map then zooms to level 21 on the stop.
        LogUtil.error("Activity 点击了。。。", "站点" + checkedSites.get(position).name);
        // A stop without coordinates only shows a toast; the ids and markers stay unchanged.
        if ("".equals(checkedSites.get(position).site_lat) || "".equals(checkedSites.get(position).site_lng)) {

            CustomToast2.makeText(context, "点击的站点经纬度为空", Toast.LENGTH_SHORT).show();

            return;
        }
        SitesInfoBean checkModel = checkedSites.get(position);  //获取选中的站点
        lastFromSiteId = fromSiteId;
        lastToSiteId = toSiteId;
        startStationName = adapter.upStationName;
        endStationName = adapter.downStationName;
        // The update is skipped only when the tapped stop is already both the boarding and the
        // alighting stop. With boarding A and alighting B, tapping A still goes ahead and writes
        // the same id again.
        if (!(fromSiteId.equals(checkModel.id) && toSiteId.equals(checkModel.id))) {
            LogUtil.error("Activity222 点击了。。。", "站点" + checkedSites.get(position).name);
            if ("1".equals(checkModel.type)) {
                for (int index = 0; index < adapter.stations.size(); index++) {
                    if (adapter.stations.get(index).id.equals(checkModel.id)) {
                        fromSiteId = checkModel.id; // 设置上车站点
                        adapter.setUpStationId(fromSiteId);
                    }
                }
            } else if ("2".equals(checkModel.type)) {
                for (int index = 0; index < adapter.stations.size(); index++) {
                    if (adapter.stations.get(index).id.equals(checkModel.id)) {
                        toSiteId = checkModel.id; // 设置下车站点
                        adapter.setDownStationId(toSiteId);
                    }
                }
            } else if ("3".equals(checkModel.type)) {
                fromSiteId = checkModel.id; // 设置起点站
                adapter.setUpStationId(fromSiteId);
            } else if ("4".equals(checkModel.type)) {
                toSiteId = checkModel.id; // 设置终点站
                adapter.setDownStationId(toSiteId);
            }
        }
        double siteLat = Double.parseDouble(checkedSites.get(position).site_lat); // 站点的纬度
        double siteLng = Double.parseDouble(checkedSites.get(position).site_lng); //站点的经度
        animateToStation(new LatLng(siteLat, siteLng), 21, true, checkedSites.get(position).name,
                checkedSites.get(position).type, checkModel.id); //动态的状态更新
    }

    /**
     * Same logic as onPassStationClick, for stop taps reported by a card's own station list.
     * position again indexes checkedSites, so that list must match the adapter's rows.
     */
    @Override
    public void onStationSelected(ViewGroup parent, TicketCheckPassStationAdapter adapter, int i, int position) {
        LogUtil.error("Activity 点击了。。。", "站点" + checkedSites.get(position).name);
        if ("".equals(checkedSites.get(position).site_lat) || "".equals(checkedSites.get(position).site_lng)) {
            CustomToast2.makeText(context, "点击的站点经纬度为空", Toast.LENGTH_SHORT).show();
            return; //如果获取的站点的纬度和经度为空的话
        }
        SitesInfoBean checkModel = checkedSites.get(position);  //点击的车站模型
        lastFromSiteId = fromSiteId; // 上一次输入的id
        lastToSiteId = toSiteId;
        startStationName = adapter.upStationName; //获取起始站点的名称
        endStationName = adapter.downStationName; //获取终点站的名称
        if (fromSiteId.equals(checkModel.id) && toSiteId.equals(checkModel.id)) {
            //点击的站点同时是上车站和下车站时不做修改
        } else {
            LogUtil.error("Activity222 点击了。。。", "站点" + checkedSites.get(position).name);
            if ("1".equals(checkModel.type)) {
                //1、点击的是上车站点
                for (int index = 0; index < adapter.stations.size(); index++) {
                    if (adapter.stations.get(index).id.equals(checkModel.id)) {
                        //集合中的和选择的站点id对比
                        fromSiteId = checkModel.id; // 起始站点ID
                        adapter.setUpStationId(fromSiteId);
                    }
                }
            } else if ("2".equals(checkModel.type)) {
                //2、点击的是下车站点
                for (int i1 = 0; i1 < adapter.stations.size(); i1++) {
                    if (adapter.stations.get(i1).id.equals(checkModel.id)) {
                        //集合中的和选择的站点id对比
                        toSiteId = checkModel.id; // 设置
                        adapter.setDownStationId(toSiteId);
                    }
                }
            } else if ("3".equals(checkModel.type)) {
                //3、点击的是起始站
                fromSiteId = checkModel.id; // 起始站
                adapter.setUpStationId(fromSiteId);
            } else if ("4".equals(checkModel.type)) {
                //4、点击的是终点站
                toSiteId = checkModel.id; // 终点站
                adapter.setDownStationId(toSiteId);
            }
        }
        double siteLat = Double.parseDouble(checkedSites.get(position).site_lat);  // 纬度
        double siteLng = Double.parseDouble(checkedSites.get(position).site_lng); // 经度
        animateToStation(new LatLng(siteLat, siteLng), 21, true,
                checkedSites.get(position).name, checkedSites.get(position).type, checkModel.id);
    }

    /**
     * The pager reports a drag, and the drawer is hidden so that it does not cover the moving
     * cards.
     */
    @Override
    public void moveViewPager(boolean needMove) {
        drawer.setVisibility(View.GONE);
    }

    /**
     * On finger release, message 100 shows the drawer again half a second later; when it runs, it
     * removes any further pending copies.
     */
    @Override
    public void upViewPager(boolean up) {
        handler.sendEmptyMessageDelayed(100, 500);
    }

    /**
     * 功能（刷新的信息数据）
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * Receives a fix every 5 s. Each fix updates the address, passes the position, accuracy radius
     * and compassDegrees to the location layer, and reapplies the custom marker with direction
     * display off. Only the first fix centres the map and sets myLatLng. A RuntimeException from
     * the map calls is dropped, and nothing happens once the fragment has been collected or when
     * the fix is null.
     */
    private class LocationReceiver implements BDLocationListener {
        private WeakReference<TicketCardCheckActivity> activityRef;

        public LocationReceiver(TicketCardCheckActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            TicketCardCheckActivity rideActivity = activityRef.get();
            if (rideActivity == null) {
                return;
            }
            LogUtil.info(logTag, "location==" + location);
            if (location == null) {
                return;
            }
            Address address = location.getAddress();
            if (address != null) {
                rideActivity.currentAddress = address.address; // 获取街道的地址信息
            }
            MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(compassDegrees).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            if (rideActivity.baiduMap != null) {
                try {
                    rideActivity.baiduMap.setMyLocationData(locationData);
                    rideActivity.baiduMap.setMyLocationEnabled(true);
                    if (rideActivity.locateState == 1) {
                        rideActivity.locateState = 0;
                        // 第一次定位，移到定位处
                        LatLng latLng = new LatLng(location.getLatitude(),
                                location.getLongitude());
                        rideActivity.myLatLng = latLng; //设置经纬度信息
                        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
                        rideActivity.baiduMap.animateMapStatus(msu);
                    }
                    /**设置图片标记*/
                    BitmapDescriptor locationMarker = BitmapDescriptorFactory.fromBitmap(locationBitmap); //地图标记
                    // Reapplied on every fix, which also restores the custom bitmap after
                    // planDrivingRoute has switched the layer to the default icon with direction
                    // on.
                    MyLocationConfiguration config = new MyLocationConfiguration(
                            MyLocationConfiguration.LocationMode.NORMAL, false, locationMarker); //配置文件
                    rideActivity.baiduMap.setMyLocationConfigeration(config);
                } catch (RuntimeException e) {
                }
            }
        }
    }

    /**
     * 功能（步行路线覆盖物）
     */
    class WalkingOverlay extends WalkingRouteOverlay {

        /**
         * Walking route overlay. Null start and terminal markers mean no endpoint icons are drawn,
         * and tapping a route node only closes the info window and consumes the tap.
         */
        public WalkingOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onRouteNodeClick(int position) {
            if (TicketCardCheckActivity.this.baiduMap != null) {
                TicketCardCheckActivity.this.baiduMap.hideInfoWindow();// 隐藏弹窗
            }
            return true;
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return null;
        }

        @Override
        public int getLineColor() {
            return getResources().getColor(R.color.c3f9bea);
        }
    }

    /**
     * 功能（驾车路线覆盖物）
     */
    class DrivingOverlay extends DrivingRouteOverlay {

        /**
         * Driving route overlay: no textures and no endpoint icons, so only the line in the
         * resource colour is drawn, and tapping a node just closes the info window.
         */
        public DrivingOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onRouteNodeClick(int position) {
            if (TicketCardCheckActivity.this.baiduMap != null) {
                TicketCardCheckActivity.this.baiduMap.hideInfoWindow();// 隐藏弹窗
            }
            return true;
        }

        @Override
        public List<BitmapDescriptor> getCustomTextureList() {
            return null;
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return null;
        }

        @Override
        public int getLineColor() {
            return getResources().getColor(R.color.c3f9bea);
        }
    }

    /**
     * 功能（显示站点信息窗口）
     */
    private void showStationInfo(int position) {
        // Fills the stop popup from checkedSites at position and opens it above the stop. An
        // out-of-range position returns after the popup has been created. Missing or "null"
        // coordinates close any open window instead. A stop without a time keeps the previous
        // stop's time text.
        if (stationPopupView == null) {
            LogUtil.error(logTag, "新建窗口");
            initStationPopup(); //初始化站点弹窗
        }
        if (checkedSites == null || checkedSites.size() <= position) {
            return;
        }
        SitesInfoBean sitesInfoBean = checkedSites.get(position);
        if (sitesInfoBean != null) {
            stationName = sitesInfoBean.name;
            stationTime = sitesInfoBean.time;
            streetViewUrl = sitesInfoBean.street_view;
            LogUtil.info(logTag, "stationName=" + stationName);
            stationNameView.setText(stationName);
            if (stationTime != null && !"".equals(stationTime)) {
                stationTimeView.setText(stationTime);
            }
            String stationLat = sitesInfoBean.site_lat;
            String stationLng = sitesInfoBean.site_lng;
            LogUtil.info(logTag, "点击的经纬度lat=" + stationLat + ",lng=" + stationLng);
            if (!"".equals(stationLat) && !"".equals(stationLng) && stationLat != null && stationLng != null
                    && !"null".equals(stationLat) && !"null".equals(stationLng)) {
                double lat = Double.valueOf(stationLat);
                double lng = Double.valueOf(stationLng);
                endLatLng = new LatLng(lat, lng);
                // The position tests on each side cancel out, so the navigation offset is used
                // exactly when the stop is the boarding or alighting stop, whose pins are anchored
                // at the bottom. All other stops use centred icons and the pass offset.
                if ((position == 0 && sitesInfoBean.id.equals(fromSiteId)) ||
                        (position != 0 && sitesInfoBean.id.equals(fromSiteId)) ||
                        (position == checkedSites.size() - 1 && sitesInfoBean.id.equals(toSiteId)) ||
                        (position != checkedSites.size() - 1 && sitesInfoBean.id.equals(toSiteId))) {
                    //上车站或下车站
                    int downArrow = (int) getResources().getDimension(R.dimen.ic_map_navi_top); //获取到的尺寸
                    InfoWindow infoWindow = new InfoWindow(stationPopupView, endLatLng, downArrow);
                    if (baiduMap != null) {
                        baiduMap.showInfoWindow(infoWindow);
                    }
                } else {
                    //中途站
                    int downArrow = (int) getResources().getDimension(R.dimen.ic_map_pass_top);
                    InfoWindow infoWindow = new InfoWindow(stationPopupView, endLatLng, downArrow);
                    if (baiduMap != null) {
                        baiduMap.showInfoWindow(infoWindow);
                    }
                }
            } else {
                if (baiduMap != null) {
                    baiduMap.hideInfoWindow();// 隐藏弹窗
                }
            }
        }
    }

    /**
     * 功能（初始化站点的view）
     */
    private void initStationPopup() {
        // Inflates the stop popup once and wires its buttons. The buttons read stationName,
        // streetViewUrl, lineId and endLatLng when tapped, so they act on the stop that
        // showStationInfo showed last.
        stationPopupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_station_where_bus, null); //站点的位置
        stationNameView = (TextView) stationPopupView.findViewById(R.id.tv_station_name);
        stationTimeView = (TextView) stationPopupView.findViewById(R.id.tv_station_time);
        realSceneView = (TextView) stationPopupView.findViewById(R.id.tv_real_scene);
        navigationView = (TextView) stationPopupView.findViewById(R.id.tv_navigation);
        /**
         * 监听者
         */
        realSceneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BaiduPanoWebViewActivity.class);
                intent.putExtra("title", stationName);
                intent.putExtra("url", streetViewUrl);
                intent.putExtra("line_id", lineId);
                startActivity(intent);
            }
        });
        navigationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBaiduNavigation(); // 打开百度导航
            }
        });
    }

    /**
     * 功能（打开百度导航）
     */
    private void openBaiduNavigation() {
        // Opens Baidu Maps navigation from the user's first fix to the stop shown last, leaving
        // out either point when it is unknown. If the installed app cannot navigate, web
        // navigation is enabled. If the app is missing, a toast shows and web navigation is also
        // enabled. Any other failure only shows the toast.
        LogUtil.info(logTag, "调用百度地图");
        NaviParaOption naviParaOption = new NaviParaOption();
        naviParaOption.startName(currentAddress);
        naviParaOption.endName(stationName);
        if (myLatLng != null) {
            naviParaOption.startPoint(myLatLng);
        }
        if (endLatLng != null) {
            naviParaOption.endPoint(endLatLng);
        }
        try {
            BaiduMapNavigation.openBaiduMapNavi(naviParaOption, getActivity());
        } catch (BaiduMapAppNotSupportNaviException e) {

            BaiduMapNavigation.setSupportWebNavi(true);
        } catch (ActivityNotFoundException e) {

            CustomToast2.makeText(getActivity(), "您的手机没有安装百度地图", Toast.LENGTH_SHORT).show();

            BaiduMapNavigation.setSupportWebNavi(true);
        } catch (Exception e) {

            CustomToast2.makeText(getActivity(), "您的手机没有安装百度地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 功能（获取最近的一个位置）
     */
    private LatLng findNearestLatLng(ArrayList<LatLng> sites) {
        // Computes each site's straight-line distance from myLatLng, sorts a copy and returns the
        // first site whose distance equals the smallest. Distances 300, 120 and 450 give index 1.
        // On a tie the earlier site wins, and an empty list returns null. myLatLng must be set;
        // planWalkingRoute checks this before calling.
        ArrayList<Double> sourceDatas = new ArrayList<>();
        ArrayList<Double> endDatas = new ArrayList<>();
        LogUtil.error(logTag, "开始计算距离");
        for (int i = 0; i < sites.size(); i++) {
            sourceDatas.add(DistanceUtil.getDistance(myLatLng, sites.get(i))); //计算与每个站点的距离
        }
        LogUtil.error(logTag, "开始计算距离结束");
        endDatas.addAll(sourceDatas); // 未排序的距离集合
        Collections.sort(sourceDatas); //数据的集合
        int minIndex = -1; //最小的选择
        for (int i = 0; i < endDatas.size(); i++) {
            if (sourceDatas.get(0).equals(endDatas.get(i))) {
                minIndex = i;
                break;
            }
        }
        LatLng testLatLng = null;
        if (minIndex != -1) {
            testLatLng = sites.get(minIndex); //从站点的位置中找到最近的坐标
        }
        return testLatLng;
    }

    /**
     * 功能（规划步行路线）
     */
    private void planWalkingRoute(List<SitesInfoBean> stationList) {
        // Starts a walking search from the user's first fix to the nearest shown stop with
        // coordinates. It needs at least two stops and a fix. If no shown stop has coordinates,
        // the nearest stop is null and no search starts. The result arrives in
        // onGetWalkingRouteResult.
        if (stationList == null || stationList.size() <= 1 || myLatLng == null) {
            return; //myLatLng为空
        }
        /**
         * 选择显示的路线
         */
        ArrayList<LatLng> allLatLng = new ArrayList<>();
        for (int i = 0; i < stationList.size(); i++) {
            String sLat = stationList.get(i).site_lat;
            String sLng = stationList.get(i).site_lng;
            if (sLat != null && !"".equals(sLat) && sLng != null && !"".equals(sLng)) {
                if ("1".equals(stationList.get(i).is_show)) {
                    allLatLng.add(new LatLng(Double.valueOf(sLat), Double.valueOf(sLng))); //添加所有的经纬度信息
                }
            }
        }
        /**
         * 规划步行路线
         */
        LatLng endLatlng = findNearestLatLng(allLatLng); //获取最近的站点位置
        PlanNode stNode = null;
        if (myLatLng != null) {
            stNode = PlanNode.withLocation(myLatLng);
        }
        PlanNode enNode = null;
        if (endLatlng != null) {
            enNode = PlanNode.withLocation(endLatlng);
        }
        if (stNode != null && enNode != null) {
            WalkingRoutePlanOption walkingRoutePlanOption = new WalkingRoutePlanOption();
            if (stNode != null && enNode != null) {
                walkingRoutePlanOption.from(stNode).to(enNode);
            }
            if (routeSearch != null && walkingRoutePlanOption != null) {
                routeSearch.walkingSearch(walkingRoutePlanOption);
            }
        }
    }

    /**
     * 功能（规划驾车路线）
     */
    private void planDrivingRoute(List<SitesInfoBean> stationList) {
        // Adds a marker for each shown stop, then starts one driving search from the first to the
        // last stop of the full list. Every interior stop with coordinates becomes a pass-by
        // point, whether shown or not. Markers are drawn even when an end stop lacks coordinates;
        // only the search is skipped then.
        if (stationList == null || stationList.size() <= 1) {
            return; //如果stationList的站点数不大于1
        }
        SitesInfoBean sitesInfoBean = stationList.get(0);
        String sLat = sitesInfoBean.site_lat;
        String sLng = sitesInfoBean.site_lng;
        PlanNode stNode = null;
        if (sLat != null && !"".equals(sLat) && sLng != null && !"".equals(sLng)) {
            stNode = PlanNode.withLocation(new LatLng(Double.valueOf(sLat), Double.valueOf(sLng)));
        }
        PlanNode enNode = null;
        SitesInfoBean sitesInfoBeanEnd = stationList.get(stationList.size() - 1);
        String sLatEnd = sitesInfoBeanEnd.site_lat;
        String sLngEnd = sitesInfoBeanEnd.site_lng;
        if (sLatEnd != null && !"".equals(sLatEnd) && sLngEnd != null && !"".equals(sLngEnd)) {
            enNode = PlanNode.withLocation(new LatLng(Double.valueOf(sLatEnd), Double.valueOf(sLngEnd)));
        }
        DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
        if (stNode != null && enNode != null) {
            drivingRoutePlanOption.from(stNode).to(enNode);
        }
        List<PlanNode> passByList = new ArrayList<>();
        PlanNode planNode; //划线节点的信息
        for (int i = 0; i < stationList.size(); i++) {
            SitesInfoBean sites = stationList.get(i);
            if (sites != null && sites.site_lat != null && !"".equals(sites.site_lat) && sites.site_lng != null &&
                    !"".equals(sites.site_lng)) {
                LatLng latLng = new LatLng(Double.valueOf(sites.site_lat), Double.valueOf(sites.site_lng));
                planNode = PlanNode.withLocation(latLng);
                // Only interior stops pass by: with stops S0 to S4, S1, S2 and S3 become pass-by
                // points while S0 and S4 are the route ends.
                if (i != 0 && i != stationList.size() - 1) {
                    passByList.add(planNode);
                }
                if ("1".equals(sites.is_show)) {
                    // The current boarding and alighting stops get pins anchored at their bottom
                    // centre. This test comes before the type tests, so here a chosen stop always
                    // gets a pin instead of its route icon. If one stop is both boarding and
                    // alighting, the boarding pin wins. A shown stop with a type other than 1 to 4
                    // gets no marker.
                    if (sites.id.equals(fromSiteId) || sites.id.equals(toSiteId)) {
                        BitmapDescriptor stationIcon = BitmapDescriptorFactory.fromBitmap(sites.id.equals(fromSiteId) ?
                                BitmapUtil.resizeBitmap(context, R.drawable.pass_station_up, stationHeight, stationWidth) :
                                BitmapUtil.resizeBitmap(context, R.drawable.pass_station_down, stationHeight, stationWidth));
                        MarkerOptions option = new MarkerOptions().position(latLng).icon(stationIcon).anchor(0.5f, 1.0f).title(sites.name);
                        if (baiduMap != null) {
                            Marker marker = (Marker) baiduMap.addOverlay(option);
                            markers.add(marker);
                        }
                    } else if (sites.type.equals("1")) {
                        //中途上车站
                        BitmapDescriptor stationIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtil.resizeBitmap(context,
                                R.drawable.map_pass_up, stationHeight, stationWidth));
                        MarkerOptions option = new MarkerOptions().position(latLng).anchor(0.5f, 0.5f).icon(stationIcon).title(sites.name);
                        if (baiduMap != null) {
                            Marker marker = (Marker) baiduMap.addOverlay(option);
                            markers.add(marker);
                        }
                    } else if (sites.type.equals("2")) {
                        //中途下车站
                        BitmapDescriptor stationIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtil.resizeBitmap(context,
                                R.drawable.map_pass_down, stationHeight, stationWidth));
                        MarkerOptions option = new MarkerOptions().position(latLng).anchor(0.5f, 0.5f).icon(stationIcon).title(sites.name);
                        if (baiduMap != null) {
                            Marker marker = (Marker) baiduMap.addOverlay(option);
                            markers.add(marker);
                        }
                    } else if (sites.type.equals("3")) {
                        //起始站
                        startStationIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtil.resizeBitmap(context,
                                R.drawable.start_station_point, stationHeight, stationWidth));
                        MarkerOptions option = new MarkerOptions().position(latLng).icon(startStationIcon).anchor(0.5f, 0.5f).title(sites.name);
                        if (baiduMap != null) {
                            Marker marker = (Marker) baiduMap.addOverlay(option);
                            markers.add(marker);
                        }
                    } else if (sites.type.equals("4")) {
                        //终点站
                        endStationIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtil.resizeBitmap(context,
                                R.drawable.end_station_point, stationHeight, stationWidth));
                        MarkerOptions option = new MarkerOptions().position(latLng).icon(endStationIcon).anchor(0.5f, 0.5f).title(sites.name);
                        if (baiduMap != null) {
                            Marker marker = (Marker) baiduMap.addOverlay(option);
                            markers.add(marker);
                        }
                    }
                }
                // Switches the location layer to the default icon with direction display on;
                // LocationReceiver puts the custom icon back on the next fix.
                MyLocationConfiguration config = new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, true, null);
                baiduMap.setMyLocationConfigeration(config);
            }
        }
        LogUtil.info(logTag, "passByList=" + passByList.size());
        LogUtil.error(logTag, "规划线路。。。。。111111");
        if (stNode == null || enNode == null) {
            return;
        }
        drivingRoutePlanOption.passBy(passByList);
        drivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
        // 距离最短
        if (routeSearch != null && drivingRoutePlanOption != null) {
            LogUtil.error(logTag, "规划线路。。。。。");
            routeSearch.drivingSearch(drivingRoutePlanOption);
        }
    }

    /**
     * 功能（请求车辆的位置）
     */
    private void requestBusLocation(String lineId) {
        // Polls the bus position for a line. A null or empty line id does nothing, which also ends
        // the polling chain, because only the callback posts message 300 again.
        if (lineId != null && !"".equals(lineId)) {
            loadingDialog = FrameWaitDialog.getInstance(getActivity());
            loadingDialog.show(); //显示
            ApiRequests.getBusLocation(busLocationCallback, lineId, false);
        }
    }

    /**
     * Both paths remove any pending 300 before posting a new one 5000 ms later, so at most one
     * poll is queued; a manual refresh therefore restarts the five-second wait instead of starting
     * a second loop. Only a "0000" result moves the bus marker.
     */
    ResponseCallback<LineResponseModel.LocationResponse> busLocationCallback = new ResponseCallback<LineResponseModel.LocationResponse>() {
        @Override
        public void onResponse(LineResponseModel.LocationResponse response) {
            onLocationResult(response);
        }

        @Override
        public void onError(String error, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            handler.removeMessages(300);
            handler.sendEmptyMessageDelayed(300, 5000); // 5000ms
            CustomToast2.makeText(context, error, Toast.LENGTH_SHORT).show();
        }

        public void onLocationResult(LineResponseModel.LocationResponse response) {
            LogUtil.info(logTag, "BusLocationCallBack onResponse");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            handler.removeMessages(300);
            handler.sendEmptyMessageDelayed(300, 5000); // 5000ms
            if (response != null && response.getResult().equals("0000")) {
                showBusLocation(response); // 显示车辆的位置
            }
        }
    };

    /**
     * Places the bus marker when both coordinates are present. The default icon is built once, and
     * setBusMarkerImage starts a download whose result is used from the next poll, not this one.
     * The marker title carries the refresh time, or stays empty when the server gives none, and
     * the refresh tip opens over it.
     */
    private void showBusLocation(LineResponseModel.LocationResponse response) {
        Location location = response.getData(); //获取位置
        LinePath busLinePath = new LinePath();
        if (location != null) {
            busLinePath.setBus_lat(location.getBus_lat()); //公交车的纬度
            busLinePath.setBus_lng(location.getBus_lng());
            String latitude = busLinePath.getBus_lat();
            String longitude = busLinePath.getBus_lng();

            LogUtil.info(logTag, "latitude==" + latitude);
            LogUtil.info(logTag, "longitude==" + longitude);
            if (!(latitude == null || "".equals(latitude) || longitude == null || "".equals(longitude))) {
                LatLng latlng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                if (busIcon == null) {
                    //默认公共汽车的图标
                    busIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtil.resizeBitmap(context, R.drawable.bus_location,
                            stationHeight, stationWidth));

                }
                setBusMarkerImage();
                String updateTime = location.getCurrent_time(); //刷新的时间
                String title = "";
                if (updateTime != null && !"".equals(updateTime)) {
                    title = "上一次刷新 " + updateTime;
                }
                MarkerOptions option = new MarkerOptions().position(latlng).icon(busIcon).title(title);
                if (busMarker != null) {
                    LogUtil.info(logTag, "markerCar1==" + busMarker);
                    busMarker.remove();
                    LogUtil.info(logTag, "markerCar2==" + busMarker);
                }
                LogUtil.info(logTag, "markerCar3==" + busMarker);
                if (baiduMap != null) {
                    busMarker = (Marker) baiduMap.addOverlay(option);
                    showBusRefreshTip(busMarker); // 展示车辆弹出信息
                }
            }
        }
    }

    /**
     * Inflated once; later calls only change its time label.
     */
    private void initRefreshTipView() {
        refreshTipView = LayoutInflater.from(context).inflate(R.layout.popupwindow_bus_refresh_tip, null);
        refreshTimeView = (TextView) refreshTipView.findViewById(R.id.tv_refresh_time);
    }

    /**
     * Skips markers with an empty title, so no tip appears when the server sent no time. The tip
     * uses the same offset as boarding and alighting stops and replaces any open stop popup,
     * because the map shows one info window at a time.
     */
    private void showBusRefreshTip(Marker marker) {
        if (marker == null || "".equals(marker.getTitle())) {
            return; //如果地图标记为空的话
        }
        if (refreshTipView == null) {
            initRefreshTipView();
        }
        refreshTimeView.setText(marker.getTitle());
        LatLng markerLatLng = marker.getPosition(); //获得车辆的位置
        if (markerLatLng != null) {
            int downArrow = (int) getResources().getDimension(R.dimen.ic_map_navi_top);
            InfoWindow infoWindow = new InfoWindow(refreshTipView, markerLatLng, downArrow);
            if (baiduMap != null) {
                baiduMap.showInfoWindow(infoWindow);
            }
        } else {
            if (baiduMap != null) {
                baiduMap.hideInfoWindow();
            }
        }
    }

    /**
     * 功能（公交车标）
     */
    private void setBusMarkerImage() {
        // Downloads the image addressed by MyApplication's serverHost; once it loads, it is scaled
        // to the driver icon size and stored as busIcon. A null or empty host leaves the default
        // icon. This runs on every poll, so the download repeats each time.
        if (MyApplication.getInstance().serverHost == null || MyApplication.getInstance().serverHost.equals("")) {
            return;  //如果serverHost为空的话
        }
        ImageLoaderHelper.loadImageWithListener(MyApplication.getInstance().serverHost, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Bitmap resizeBitmap = BitmapUtil.resizeBitmap(loadedImage, (int) getResources().getDimension(R.dimen.ic_where_bus_driver_width),
                        (int) getResources().getDimension(R.dimen.ic_where_bus_driver_heigh)); // 尺寸
                busIcon = BitmapDescriptorFactory.fromBitmap(resizeBitmap); //背景资源
            }
        });
    }


    /**
     * Step counter for message 200. The text shows step % 4 dots, so starting at 4 the first frame
     * has none, then one, two and three, repeating every 500 ms.
     */
    private long dotAnimationStep = 4; //点的动画的步骤

    private boolean shareRequesting = false; //分享的过程
    /**
     * True while a share request is outstanding; requestShareHongbao sets it and shareCallback
     * clears it.
     */
    private boolean shareInProgress = false;

    /**
     * Runs all timed UI work and holds the fragment through a weak reference, so messages are
     * dropped once it is collected. Codes: 100 shows the drawer, 200 animates the waiting dots,
     * 300 polls the bus, 400 and 500 run the check-window clock inside and before the window, 600
     * blinks the captcha, and 700 redraws the flowers.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<TicketCardCheckActivity> activityRef;

        public ActivityHandler(TicketCardCheckActivity ticketCardCheckActivity) {
            activityRef = new WeakReference<>(ticketCardCheckActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TicketCardCheckActivity activity = activityRef.get();
            if (activity == null) {
            } else {
                switch (msg.what) {
                    case 100:
                        activity.drawer.setVisibility(View.VISIBLE);
                        activity.handler.removeMessages(100);
                        break;
                    // Posts itself again every 500 ms until a check reply removes it.
                    case 200:
                        if (activity.dotAnimationStep % 4 == 0) {
                            activity.tvChecking.setText("验票中");
                        } else if (activity.dotAnimationStep % 4 == 1) {
                            activity.tvChecking.setText("验票中。");
                        } else if (activity.dotAnimationStep % 4 == 2) {
                            activity.tvChecking.setText("验票中。。");
                        } else if (activity.dotAnimationStep % 4 == 3) {
                            activity.tvChecking.setText("验票中。。。");
                        }
                        activity.dotAnimationStep++;
                        activity.handler.removeMessages(200);
                        activity.handler.sendEmptyMessageDelayed(200, 500);
                        break;
                    case 300: // 请求公共汽车的位置
                        // With no tickets, no request is made and no next 300 is posted.
                        if (activity.orderData == null || activity.orderData.ticket_info == null
                                || activity.orderData.ticket_info.size() == 0) {
                        } else {
                            activity.requestBusLocation(activity.orderData.ticket_info.get(activity.selectedTicketIndex).line_id);
                        }
                        break;
                    case 400: // 验票时间内计时
                        // Inside the window, each tick adds one; once outside, the slider is
                        // disabled and message 500 takes over. The post at the end runs after
                        // either branch. With bounds 10 and 12 and a current value of 10, the
                        // ticks give 11, 12 and 13, and at 13 the slider turns grey.
                        if (activity.currentTwinkleTime >= activity.twinkleStartTime && activity.currentTwinkleTime <= activity.twinkleEndTime) {
                            activity.currentTwinkleTime++;
                        } else {
                            activity.handler.removeMessages(400);
                            activity.handler.removeMessages(500);
                            activity.handler.sendEmptyMessageDelayed(500, 1000);
                            activity.showNotYetCheckState();
                        }
                        activity.handler.sendEmptyMessageDelayed(400, 1000);
                        break;
                    case 500: // 灰色
                        // Past the end, both clocks stop. Before the start, the clock counts up
                        // once a second, and the first value inside the window enables the slider
                        // and hands over to 400. Starting at 3 with start 5, it counts to 4, then
                        // 5; since 5 still satisfies current <= start, it becomes 6, and at 6 the
                        // slider turns on.
                        if (activity.currentTwinkleTime > activity.twinkleEndTime) {
                            activity.handler.removeMessages(400);
                            activity.handler.removeMessages(500);
                            LogUtil.error(logTag, "过了验票的时间——————————");
                        } else if (activity.currentTwinkleTime <= activity.twinkleStartTime) {
                            activity.currentTwinkleTime++;
                            activity.handler.sendEmptyMessageDelayed(500, 1000);
                        } else if (activity.currentTwinkleTime >= activity.twinkleStartTime && activity.currentTwinkleTime <= activity.twinkleEndTime) {
                            activity.handler.removeMessages(500);
                            activity.showSlideToCheckState();
                            activity.handler.removeMessages(400);
                            activity.handler.sendEmptyMessageDelayed(400, 1000);
                        }
                        break;
                    case 600: // 切换颜色
                        // Inside the window, the captcha colour changes every 500 ms and the clock
                        // advances once per two changes. When the window is over, the blinking
                        // stops and the ticket list is reloaded, which rebuilds the cards and the
                        // check state.
                        if (activity.currentTwinkleTime >= activity.twinkleStartTime && activity.currentTwinkleTime <= activity.twinkleEndTime) {
                            activity.captchaView.setTextColor(activity.getResources().getColor(activity.colorIds[activity.colorIndex++ % activity.colorIds.length]));
                            activity.colorToggleCounter++;
                            if (activity.colorToggleCounter % 2 == 0) {
                                activity.colorToggleCounter = 0;
                                activity.currentTwinkleTime++;
                            }
                            activity.handler.sendEmptyMessageDelayed(600, 500);
                        } else {
                            activity.handler.removeMessages(600);
                            activity.requestTicketList(""); // 请求ticketList “”
                        }
                        break;
                    case 700:
                        // The TimerTask posts this every 10 ms from the timer thread, so the
                        // flower view is redrawn on the handler's thread.
                        if (activity.flowerView != null) {
                            activity.flowerView.inva(); //刷新花朵动画
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Created together with the fragment, so it uses the looper of the thread that constructs it,
     * and its messages run on that thread.
     */
    ActivityHandler handler = new ActivityHandler(this);


    /**
     * ButterKnife binds these clicks. Locate zooms to level 21 on the first fix, refresh polls the
     * bus at once, show-ticket reopens the check popup from stored data without a request, and the
     * popup's dismiss button slides it out. Ids without a case fall through to default.
     */
    @OnClick({R.id.iv_to_located, R.id.iv_refresh, R.id.tv_show_ticket, R.id.tv_pop_dis, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_to_located:
                if (myLatLng != null) {
                    LogUtil.info(logTag, "回到原点");
                    animateToLocation(myLatLng, 21);
                }
                break;
            case R.id.iv_refresh:
                if (orderData != null && orderData.ticket_info != null && orderData.ticket_info.size() > 0) {
                    requestBusLocation(orderData.ticket_info.get(selectedTicketIndex).line_id);
                }
                break;
            case R.id.tv_show_ticket:
                // This branch reads orderData without a guard; the button becomes visible in
                // slideOutView, after a popup built from orderData has been shown.
                AvailableOrder.DataBean.TicketInfoBean ticketInfoBean = orderData.ticket_info.get(selectedTicketIndex);
                if (!ticketInfoBean.twinkle_start_time.equals("")) {
                    twinkleStartTime = Long.valueOf(ticketInfoBean.twinkle_start_time);
                }
                if (!ticketInfoBean.twinkle_end_time.equals("")) {
                    twinkleEndTime = Long.valueOf(ticketInfoBean.twinkle_end_time);
                }
                lineId = ticketInfoBean.line_id;
                flSlv.setVisibility(View.INVISIBLE);
                llYetCheckTicket.setVisibility(View.VISIBLE);
                tvBlank.setVisibility(View.VISIBLE);
                showTicketCheckPopup(ticketInfoBean);
                break;
            case R.id.tv_pop_dis:
                slideOutView(okPopupView); //移动的视图
                break;
            default:
                break;
        }
    }

    /**
     * Lets the user check more people on the same ticket. The plus button stops at remainCheckNum
     * and the minus button at 1: with 3 checks left, plus goes 1, 2, 3 and then shows a toast.
     * Confirm closes the dialog and submits checkCount, unless a check is already running.
     */
    private void showGoOnCheckDialog() {
        /**
         * 是否继续验票的对话框
         */
        checkCount = 1; //默认验证的人数
        View contentView = getActivity().getLayoutInflater().inflate(R.layout
                .dialog_goon_check_ticket, null);
        final TextView startTimeView = (TextView) contentView.findViewById(R.id.tv_start_time); // 开始时间
        final TextView busNameView = (TextView) contentView.findViewById(R.id.tv_bus_name); //公车名字
        startTimeView.setText(orderData.ticket_info.get(selectedTicketIndex).bus_start_time);
        busNameView.setText(orderData.ticket_info.get(selectedTicketIndex).line_title);
        final TextView numView = (TextView) contentView.findViewById(R.id.tv_num_person); //人数
        ImageView plusView = (ImageView) contentView.findViewById(R.id.iv_plus_person); // 加号
        ImageView minusView = (ImageView) contentView.findViewById(R.id.iv_subtract_person); // 减号
        final LTBAlertDialog ltbAlertDialog = LTBAlertDialog.getLtbAlertDialog(context, false, false);
        ltbAlertDialog.setViewContainer(contentView);
        plusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remainCheckNum > checkCount) {
                    checkCount++; //验证的次数加1
                } else {
                    CustomToast2.makeText(context, "可用票卡不足", Toast.LENGTH_SHORT).show();
                }
                numView.setText(checkCount + "");
            }
        });

        minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCount > 1) {
                    checkCount--;
                    numView.setText(checkCount + "");
                } else {
                    CustomToast2.makeText(context, "不能小于1", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ltbAlertDialog.setOnPositiveClickListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ltbAlertDialog.dismiss(); //关闭对话框
                if (checkingInProgress) {
                    CustomToast2.makeText(context, "正在验票中，请稍等~", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkingInProgress = true; //在进行的过程中
                String orderId = orderData.ticket_info.get(selectedTicketIndex).order_id; //订单号
                String orderType = orderData.ticket_info.get(selectedTicketIndex).order_type;
                String lineId = orderData.ticket_info.get(selectedTicketIndex).line_id; //路线Id
                submitTicketCheck(orderId, orderType, lineId, checkCount + "");
            }
        });
        ltbAlertDialog.setOnNegativeClickListener("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ltbAlertDialog.dismiss();
            }
        });
        ltbAlertDialog.show(); //显示
    }

    /**
     * 功能（验证车票）
     */
    private void submitTicketCheck(String orderId, String orderType, String lineId, String useNum) {
        // Marks a check as running, starts the waiting-dots animation after 500 ms and sends the
        // check with the user's token and the currently chosen boarding and alighting stops.
        // useNum is the number of people, as text.
        requesting = true;
        checkingFlag = true; //在检查的过程中
        handler.sendEmptyMessageDelayed(200, 500);
        ApiRequests.checkCommuterTicket(checkCallback, userId, lineId, orderId, token, orderType, useNum, fromSiteId, toSiteId);
    }

    /**
     * Any reply stops the dots, clears the running flags and resets the slider. Code "0000" leads
     * to the checked state with its popup and share offer; other codes show the failure text along
     * with the server's toast. A transport error goes to onCheckFailed, which also shows the error
     * popup.
     */
    private ResponseCallback<TicketCardResponseModel.TicketCardCheck> checkCallback = new ResponseCallback<TicketCardResponseModel.TicketCardCheck>() {

        @Override
        public void onResponse(TicketCardResponseModel.TicketCardCheck result) {
            onCheckResult(result);
        }

        @Override
        public void onError(String error, Exception e) {
            try {
                handler.removeMessages(200);
                onCheckFailed(error);
            } catch (RuntimeException e1) {

            }
        }

        public void onCheckResult(TicketCardResponseModel.TicketCardCheck result) {
            try {
                requesting = false;
                checkingFlag = false;
                checkingInProgress = false;
                handler.removeMessages(200);
                showSlideToCheckState();
                if (result != null) {
                    CustomToast2.makeText(context, result.info, Toast.LENGTH_SHORT).show();
                    if ("0000".equals(result.result)) {
                        int totalCheckNum = result.data.total_check_num;
                        tvCheckInfo.setText("验票成功");
                        onCheckSuccess();
                    } else {
                        tvChecking.setText("验票失败");
                    }
                }
            } catch (RuntimeException e) {
                LogUtil.error(logTag, e.toString());
            }
        }
    };

    /**
     * Success switches to the checked state, which rebuilds the popup from the ticket's stored
     * counts.
     */
    private void onCheckSuccess() {
        showCheckedState();
    }

    /**
     * Clears all check flags, shows the failure text, resets the slider and opens the error popup
     * with the message.
     */
    private void onCheckFailed(String info) {
        requesting = false;
        checkingFlag = false;
        checkingInProgress = false;
        tvChecking.setText("验票失败");
        showSlideToCheckState(); //显示检查状态
        showErrorPopup(info); //显示错误的弹窗
    }

    @Bind(R.id.tv_notice)
    TextView tvNotice; //提示
    @Bind(R.id.iv_seekbar_bg)
    ImageView ivSeekbarBg; //滑动条的背景
    @Bind(R.id.tv_check_info)
    TextView tvCheckInfo;


    private TicketChangeBusAdapter changeBusAdapter; //换乘车辆的适配器
    /**
     * Transfer lines for a card; a "0000" reply to requestChangeLines replaces them whole.
     */
    private ArrayList<LineInfoResp.ChangeLine.ChangeBus> changeLines = new ArrayList<>();
    /**
     * Set while a list, order, check or transfer request is outstanding; each of those callbacks
     * clears it.
     */
    private boolean requesting; //是否正在请求

    /* 换乘线路回调 */

    ResponseCallback<LineInfoResp.ChangeLine> changeLineCallback = new ResponseCallback<LineInfoResp.ChangeLine>() {
        // Both paths close the dialog, clear requesting and stop a pull-to-refresh when a list
        // exists. Only a "0000" reply replaces changeLines; other codes show the server's message.
        @Override
        public void onResponse(LineInfoResp.ChangeLine result) {
            onChangeLineResult(result);
        }

        @Override
        public void onError(String error, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            requesting = false;
            try {
                stopRefreshing();
            } catch (RuntimeException e1) {
                LogUtil.error(logTag, e1.toString());
            }
        }

        public void onChangeLineResult(LineInfoResp.ChangeLine result) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            requesting = false;
            try {
                stopRefreshing();
                if (result != null) {
                    if ("0000".equals(result.result)) {
                        changeLines.clear();
                        changeLines.addAll(result.data);
                    } else {
                        CustomToast2.makeText(context, result.info, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (RuntimeException e) {
                LogUtil.error(logTag, e.toString());
            }
        }
    };

    /**
     * Does nothing while refreshListView is null.
     */
    private void stopRefreshing() {
        if (refreshListView != null) {
            refreshListView.stopRefresh();
        }
    }

    /**
     * Called from a card's transfer button with that card's ids.
     */
    private void requestChangeLines(String cardId, String lineId) {
        loadingDialog = FrameWaitDialog.getInstance(getActivity());
        loadingDialog.show();
        requesting = true;
        ApiRequests.getCardChangeLines(changeLineCallback, userId, cardId, lineId); //换乘车辆的集合
    }

    /**
     * Creates the helper on first use and sets the activity window's background alpha: 0.3 dims
     * the screen behind the error popup, and 1 restores it.
     */
    private void setWindowBrightness(float alpha) {
        if (brightnessHelper == null) {
            brightnessHelper = new WindowAlphaHelper(getActivity().getWindow());
        }
        brightnessHelper.setBackgroundAlpha(alpha); // 背景
    }

    /**
     * Shows both envelope icons only for a "0000" reply whose data has a non-empty share_url, and
     * wires the popup's icon to open the share sheet with that reply and its image. Every other
     * outcome, transport errors included, hides both icons. Each path clears shareInProgress.
     */
    ResponseCallback<ShareResponseHandler.ShareResponse> shareCallback = new ResponseCallback<ShareResponseHandler.ShareResponse>() {
        @Override
        public void onResponse(final ShareResponseHandler.ShareResponse result) {
            onShareResult(result);
        }

        @Override
        public void onError(String error, Exception e) {

            CustomToast2.makeText(context, error, Toast.LENGTH_SHORT).show();


            if (loadingDialog != null) {
                loadingDialog.dismiss();  //关闭对话框
            }
            hongbaoView.setVisibility(View.INVISIBLE);
            ivTicketHongbao.setVisibility(View.INVISIBLE);
            shareInProgress = false;
        }

        public void onShareResult(final ShareResponseHandler.ShareResponse result) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            shareInProgress = false;
            if (result != null) {
                try {
                    if ("0000".equals(result.result)) {
                        ShareResponseHandler.ShareResponse.cityshare data = result.data; //分享数据
                        if (data == null || (data != null && (data.share_url == null || "".equals(data.share_url)))) {
                            hongbaoView.setVisibility(View.INVISIBLE);
                            ivTicketHongbao.setVisibility(View.INVISIBLE);
                        } else {
                            hongbaoView.setVisibility(View.VISIBLE);
                            ivTicketHongbao.setVisibility(View.VISIBLE);
                            hongbaoView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (result != null) {
                                        SharePopupwindow sharePopupwindow = new SharePopupwindow(getActivity(), llContent);
                                        sharePopupwindow.createSharePopupwindowHongbao(result, result.data.img);
                                    }
                                }
                            });
                        }
                    } else {
                        hongbaoView.setVisibility(View.INVISIBLE);
                        ivTicketHongbao.setVisibility(View.INVISIBLE);
                    }
                } catch (RuntimeException e) {
                }
            }
        }
    };
    @Bind(R.id.fl_check_ticket)
    FrameLayout flCheckTicket;
    @Bind(R.id.tv_checking)
    TextView tvChecking;

    /**
     * TicketCard ViewPager 的适配器
     */
    public class CardViewPagerAdapter extends RecyclingPagerAdapter {
        /**
         * One page per ticket. setTickets copies references, so the ticket objects are shared with
         * orderData, and edits the drawer click makes there appear after the next
         * notifyDataSetChanged. ticketTitle and selectedLine are only stored.
         */
        private ArrayList<AvailableOrder.DataBean.TicketInfoBean> tickets = new ArrayList<>();
        private final Context context;
        private String ticketTitle;
        private String selectedLine;

        public CardViewPagerAdapter(Context context) {
            this.context = context;
        }

        public void setTickets(ArrayList<AvailableOrder.DataBean.TicketInfoBean> ticketArray) {
            tickets.clear();
            if (ticketArray != null && ticketArray.size() > 0) {
                tickets.addAll(ticketArray);
            }
            LogUtil.error(logTag, "CardViewPagerAdapter setCardViewPagerAdapter()哈哈哈哈哈");
            notifyDataSetChanged();
        }

        public void setTicketTitle(String title, String time) {
            this.ticketTitle = title;
            notifyDataSetChanged();
        }

        public void setSelectedLine(String selectLine) {
            this.selectedLine = selectLine;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tickets.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // Reuses a recycled page view through its tag holder and rebinds every field, so each
            // bind must set all of the page's state. The transfer listener is replaced on each
            // bind so that it uses the current ticket.
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(TicketCardCheckActivity.this.context).inflate(R.layout.item_ticket_check_viewpager, null, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LogUtil.error(logTag, " view_Pager的adapter触发了。。。。。。。");
            final AvailableOrder.DataBean.TicketInfoBean ticket = tickets.get(position);
            holder.tvLineBusName.setText("");
            holder.tvLineBusName.append(ticket.line_start_location);
            // The arrow bitmap is decoded again on every bind.
            Bitmap ic_right_arrow_single = BitmapFactory.decodeResource(getResources(), R.drawable.ic_right_arrow_single);// 单次箭头标签
            CenteredImageSpan centeredImageSpanTB = new CenteredImageSpan(TicketCardCheckActivity.this.context, ic_right_arrow_single, 1);
            SpannableString spannableStringTB = new SpannableString("icon");
            spannableStringTB.setSpan(centeredImageSpanTB, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvLineBusName.append(spannableStringTB);
            holder.tvLineBusName.append(ticket.line_end_location);
            if ("1".equals(ticket.order_type)) {
                holder.ivTicketType.setBackgroundResource(R.drawable.ticket_single);
            } else if ("2".equals(ticket.order_type)) {
                holder.ivTicketType.setBackgroundResource(R.drawable.ticket_single);
            }

            if ("0".equals(ticket.line_more)) {
                holder.tvChangeBus.setVisibility(View.GONE);
            } else if ("1".equals(ticket.line_more)) {
                holder.tvChangeBus.setVisibility(View.VISIBLE);
            }
            holder.tvChangeBus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestChangeLines(ticket.card_id, ticket.line_id); //获取换乘线路
                }
            });
            holder.tvLineTitle.setText(ticket.line_alias); //线路的名称
            holder.tvLineDate.setText(ticket.use_date); //乘车日期
            holder.tvCarCode.setText(ticket.bus_code);
            holder.tvUpTime.setText(ticket.from_site_time); //搭乘时间
            holder.tvDownTime.setText(ticket.to_site_time);
            holder.tvStationDownName.setText(ticket.to_site);
            holder.tvStationUpName.setText(ticket.from_site);
            // Each getView call stores its view at its page position. It is read by
            // selectedTicketIndex.
            while (passStationViews.size() <= position) {
                passStationViews.add(null);
            }
            passStationViews.set(position, convertView);
            return convertView;
        }


        /**
         * 功能（内部类）
         */
        class ViewHolder {
            /**
             * Binds a page's child views once per inflated page; the holder stays with the view
             * through its tag.
             */
            @Bind(R.id.tv_line_title)
            TextView tvLineTitle; // 线路的名称
            @Bind(R.id.tv_change_bus)
            TextView tvChangeBus; // 改变线路
            @Bind(R.id.iv_ticket_type)
            ImageView ivTicketType; // Image View
            @Bind(R.id.tv_line_bus_name)
            TextView tvLineBusName; // 线路的名称
            @Bind(R.id.tv_line_date)
            TextView tvLineDate;// 线的日期
            @Bind(R.id.tv_car_code)
            TextView tvCarCode; // 车辆的号码
            @Bind(R.id.iv_station_type)
            ImageView ivStationType; //  站类型
            @Bind(R.id.ll_up_station)
            LinearLayout llUpStation; // ->上车站
            @Bind(R.id.tv_up_time)
            TextView tvUpTime; // 时间
            @Bind(R.id.tv_station_up_name)
            TextView tvStationUpName;// name
            @Bind(R.id.ll_down_station)
            LinearLayout llDownStation; // ->下车站
            @Bind(R.id.tv_down_time)
            TextView tvDownTime;// time
            @Bind(R.id.tv_station_down_name)
            TextView tvStationDownName;// down station name
            @Bind(R.id.iv_vertical_line)
            View ivVerticalLine; // 垂直
            @Bind(R.id.handle)
            ImageView handle; // 手柄
            @Bind(R.id.ll_sliding_drawer)
            LinearLayout llSlidingDrawer; // 滑动式抽屉
            @Bind(R.id.ll_content)
            LinearLayout llContent;
            @Bind(R.id.iv_vertical_line2)
            View ivVerticalLine2;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * At most one flower task is scheduled, because showTicketCheckPopup cancels the old task
     * before scheduling the next.
     */
    private TimerTask timerTask;

    /**
     * 功能（ 设置红包和验证车票的popup 显示信息）
     */
    private void showTicketCheckPopup(AvailableOrder.DataBean.TicketInfoBean ticketInfoBean) {
        // Builds a new check popup for a ticket and shows it just above llYetCheckTicket, with
        // counts, captcha, continue button and flower animation, plus captcha blinking inside the
        // window. The continue button is hidden when no checks remain. setupViewPagerAndSensors
        // must already have set timer and popupLocation.
        if (okPopupWindow != null) {
            okPopupWindow.dismiss();
        }
        LogUtil.error(logTag, "弹窗了。。。。。");
        okPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_ticket_check_ok, null);
        okPopupWindow = new PopupWindow(okPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        goOnButton = (TextView) okPopupView.findViewById(R.id.tv_goon_check_ticket); // 继续验票
        hongbaoView = (ImageView) okPopupView.findViewById(R.id.iv_hongbao); // 红包验证
        captchaView = (TextView) okPopupView.findViewById(R.id.tv_captcha); // 验证
        flowerView = (FlowerView) okPopupView.findViewById(R.id.flower); // flow
        handler.removeMessages(700);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int screenHeight = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth();
        flowerView.setWH(screenWidth, screenHeight, density); //设置宽度和包的范围
        flowerView.loadFlower();
        flowerView.addRect();
        if (timerTask != null) {
            timerTask.cancel();
        }

        timerTask = new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 700;
                handler.sendMessage(message);
            }
        };
        // The first redraw comes after 500 ms and then one every 10 ms, about 100 per second, each
        // posted as message 700.
        timer.schedule(timerTask, 500, 10);
        /**
         * 已验证次数
         */
        TextView checkNumView = (TextView) okPopupView.findViewById(R.id.tv_check_num); // 查看验票次数
        goOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGoOnCheckDialog(); //显示goOn Check Dialog
            }
        });
        // The summary combines this user's check count with the bus's total count from the ticket.
        int checkNum = ticketInfoBean.yet_check_num;
        remainCheckNum = ticketInfoBean.remain_check_num;
        if (remainCheckNum == 0) {
            goOnButton.setVisibility(View.INVISIBLE);
        } else {
            goOnButton.setVisibility(View.VISIBLE);
        }
        checkNumView.setText("你已成功验票" + checkNum + "次，本车已验" + ticketInfoBean.total_check_num + "人");
        /**
         * 设置校验码
         */
        captchaView.setText(ticketInfoBean.line_captcha);
        // Blinking starts one second later, and only inside the window; message 600 stops itself
        // when the window ends.
        if (currentTwinkleTime >= twinkleStartTime && currentTwinkleTime <= twinkleEndTime) {
            handler.removeMessages(600);
            handler.sendEmptyMessageDelayed(600, 1000);
        }
        okPopupWindow.setTouchable(true);  //可以触摸
        // Not focusable, so the screen below keeps receiving touches and keys while the popup is
        // open.
        okPopupWindow.setFocusable(false);
        okPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent))); //弹出窗口的颜色
        okPopupWindow.setAnimationStyle(R.style.AnimShow); //动画风格
        okPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (okPopupWindow != null && !okPopupWindow.isShowing()) {
                    okPopupWindow.dismiss();
                }
            }
        });
        if (okPopupWindow == null || okPopupWindow.isShowing()) {
            return;
        }
        // Measured with unspecified size to get its height, then shown with its top at
        // popupLocation's y minus that height, so it sits on top of llYetCheckTicket: with y 1200
        // and a height of 500, the top is at 700.
        okPopupView.measure(0, 0); //开始测量
        int popupHeight = okPopupView.getMeasuredHeight();
        LogUtil.debug(logTag, "X===", popupLocation[0], " Y=====", popupLocation[1], "  -------", popupHeight);
        okPopupWindow.showAtLocation(llYetCheckTicket, Gravity.TOP, popupLocation[0], popupLocation[1] - popupHeight);
        slideInView(okPopupView, 1f);
    }

    /**
     * Slides the view up from one full height of itself below its place to its place in 300 ms,
     * then clears the animation and leaves the view visible.
     */
    private void slideInView(final View view, float fromYDelta) {
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, fromYDelta,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        mAnimation.setDuration(300); //动画时长
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.setVisibility(View.VISIBLE);
            }
        });
        view.startAnimation(mAnimation);
    }

    /**
     * All deltas are zero, so the view stays still for 300 ms. The end listener then hides the
     * popup view and the checked area, shows the show-ticket button again and dismisses the popup.
     */
    private void slideOutView(final View view) {
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        mAnimation.setDuration(300);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.setVisibility(View.GONE);
                tvShowTicket.setVisibility(View.VISIBLE);
                llYetCheckTicket.setVisibility(View.GONE);
                flSlv.setVisibility(View.GONE);
                tvBlank.setVisibility(View.GONE);
                if (okPopupWindow != null) {

                    okPopupWindow.dismiss();
                }
            }
        });
        view.startAnimation(mAnimation);
    }

    /**
     * 功能     经过的站点
     **/
    private void setupPassStations(AvailableOrder.DataBean.TicketInfoBean ticketInfoBean) {
        // Rebuilds the drawer list for a ticket: the shown stops in sites_info order, which
        // matches checkedSites, in a new adapter that is given the boarding and alighting ids. The
        // drawer is closed first, its handle icon follows open and close, and its height becomes
        // the handle height plus the measured list height, for example 60 + 480 = 540 px.
        drawer.close();
        /**
         * 给ListView再次进行赋值
         */
        ArrayList<SitesInfoBean> sites = ticketInfoBean.sites_info;
        final ArrayList<SitesInfoBean> passStations = new ArrayList<>();
        for (int i = 0; i < sites.size(); i++) {
            if ("1".equals(sites.get(i).is_show)) {
                passStations.add(sites.get(i)); //添加到集合
            }
        }
        /**
         * 加载checkPass 站点车票
         */
        final TicketCheckPassStationAdapter adapter = new TicketCheckPassStationAdapter(context); //适配器
        adapter.setStations(passStations, ticketInfoBean.from_site_id, ticketInfoBean.to_site_id);
        rvStations.setAdapter(adapter); // 刷新数据
        CalculateListHeight.reCalculateListHeight(adapter, rvStations, 8);
        /**
         * 闭合响应
         */
        drawer.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer
                .OnDrawerCloseListener() {

            @Override
            public void onDrawerClosed() {
                handle.setImageResource(R.drawable.unfold); //手柄
            }
        });
        /**
         * 开启响应
         */
        drawer.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                CalculateListHeight.reCalculateListHeight
                        (adapter, rvStations, 8);
                handle.setImageResource(R.drawable.pack_up); //手柄的slv
            }
        });
        CalculateListHeight.setCalculateHeightFinshListener(new CalculateListHeight.CalculateHeightFinshListener() {
            @Override
            public void viewHeight(int height) {
                drawer.getLayoutParams().height = handle.getHeight() + height; //拖拽的高度
            }
        });

        // Tapping a type 1 stop rewrites the selected ticket's boarding id, name and time, and a
        // type 2 stop its alighting fields; the visible card text is patched directly. Other types
        // change no ticket data. onPassStationClick then updates the ids used for the check and
        // for the map.
        rvStations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.error("点击了。。。", "站点" + passStations.get(position).name);
                // The card view comes from passStationViews, so the pager must already have bound
                // the selected card.
                final View parentView = passStationViews.get(selectedTicketIndex);  //获取父View
                if ("1".equals(passStations.get(position).type)) {

                    orderData.ticket_info.get(selectedTicketIndex).from_site_id = passStations.get
                            (position).id;
                    orderData.ticket_info.get(selectedTicketIndex).from_site = passStations.get
                            (position).name;

                    orderData.ticket_info.get(selectedTicketIndex).from_site_time = passStations
                            .get(position).time;
                    /**
                     * 修改车票的时间
                     */

                    final TextView tvUpTime = (TextView) parentView.findViewById(R.id.tv_up_time);
                    LogUtil.error(logTag, "HAHAHHAHAH   ===" + tvUpTime.getText());
                    tvUpTime.setText(passStations.get(position).time);
                    final TextView tvStationUpName = (TextView) parentView.findViewById(R
                            .id.tv_station_up_name);
                    tvStationUpName.setText(passStations.get(position).name);
                } else if ("2".equals(passStations.get(position).type)) {
                    orderData.ticket_info.get(selectedTicketIndex).to_site_id = passStations.get
                            (position).id;
                    orderData.ticket_info.get(selectedTicketIndex).to_site = passStations.get
                            (position).name;
                    orderData.ticket_info.get(selectedTicketIndex).to_site_time = passStations.get
                            (position).time;


                    final TextView tvDownTime = (TextView) parentView.findViewById(R.id
                            .tv_down_time);
                    LogUtil.error(logTag, "HAHAHHAHAH   ===" + tvDownTime.getText());
                    tvDownTime.setText(passStations.get(position).time);
                    final TextView tvStationDownName = (TextView) parentView.findViewById(R
                            .id.tv_station_down_name);
                    tvStationDownName.setText(passStations.get(position).name);
                }

                cardPagerAdapter.notifyDataSetChanged();

                onPassStationClick(adapter, position);
            }
        });


    }

    /**
     * Stops sensor updates. Only setupViewPagerAndSensors registers them, so the compass resumes
     * after the next successful list load.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /**
     * Cancelling the timer stops the message 700 posts. The map, location client, geocoder and
     * route search are then released, and baiduMap is set to null so that late callbacks which
     * check it skip drawing. A RuntimeException during release is logged instead of thrown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        try {
            if (mapView != null) {
                mapView.onDestroy(); // 销毁地图
            }
            locationClient.stop();  // 停止地图的自动更新功能
            geoCoder.destroy();   // 销毁地理编码
            routeSearch.destroy();
            baiduMap = null;  //设置为null
            if (okPopupWindow != null) {
                okPopupWindow.dismiss();
            }
        } catch (RuntimeException e) {
            LogUtil.error(logTag, e.toString());
        }
    }
}
