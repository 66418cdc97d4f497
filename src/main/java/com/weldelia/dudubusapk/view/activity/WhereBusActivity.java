/*
 * Shows one line's bus on a Baidu map, combining three sources: line details and stations from a
 * line-info request, the bus position from a bus-location request, and the user's own position
 * from a location client that reports every five seconds. onCreate binds the views and calls
 * initViews, which creates the map, route search and location client in initMap before requesting
 * line info. showLineInfo can then hand the line's sites to drawStationMarkers, which adds station
 * markers and starts a driving-route search whose result onGetDrivingRouteResult draws. Each
 * accepted bus-location response with coordinates replaces the single bus marker, shows its
 * refresh-time bubble and marks the current station in the list adapter. lineId, visibleSites,
 * baiduMap and the station strings are shared by the request callbacks, the marker and popup
 * handlers and the static location listener.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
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
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.api2.ShareManager;
import com.weldelia.dudubusapk.bean.LineInfoResp;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.json.LinePath;
import com.weldelia.dudubusapk.json.Location;
import com.weldelia.dudubusapk.utils.BitmapUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.WorkHomeStationAdapter;
import com.weldelia.dudubusapk.view.widget.CustomLinearLayoutManager;
import com.weldelia.dudubusapk.view.widget.MultiDirectionSlidingDrawer;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆位置
 */
public class WhereBusActivity extends LtbBaseActivity implements View.OnClickListener, BaiduMap.OnMapClickListener,BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener, OnGetRoutePlanResultListener,ShareManager.ShareListener{

    /**
     * Also read by the static BusLocationListener for its log lines.
     */
    private static final String TAG = WhereBusActivity.class.getSimpleName();
    /**
     * Pixel size the current-location drawable is scaled to in initViews; the result becomes the
     * custom icon of the location layer on each fix.
     */
    private static final int ICON_WIDTH = 70;
    private static final int ICON_HEIGHT = 70;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.llyt_edit)
    LinearLayout llytEdit;
    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.llyt_line_info)
    LinearLayout llytLineInfo;
    @Bind(R.id.iv_where_bus)
    ImageView ivWhereBus;
    @Bind(R.id.tv_line_name)
    TextView tvLineName;
    @Bind(R.id.tv_driver_name)
    TextView tvDriverName;
    @Bind(R.id.tv_join_group)
    TextView tvJoinGroup;
    @Bind(R.id.tv_contact_weixin)
    TextView tvContactWeixin;
    @Bind(R.id.tv_car_code)
    TextView tvCarCode;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.bmapView)
    MapView bmapView;
    @Bind(R.id.iv_to_located)
    ImageView ivToLocated;
    @Bind(R.id.handle)
    ImageView handle;
    @Bind(R.id.rv_stations)
    RecyclerView rvStations;
    @Bind(R.id.iv_refresh)
    ImageView ivRfresh;
    @Bind(R.id.tv_verify_ticket)
    TextView tvVerifyTicket;
    @Bind(R.id.drawer)
    MultiDirectionSlidingDrawer mDrawer;
    @Bind(R.id.vi_black)
    View viBlack;
    @Bind(R.id.ll_road)
    LinearLayout llRoad;
    @Bind(R.id.iv_road)
    ImageView ivRoad;
    @Bind(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Static so the static BusLocationListener can read it without an activity reference;
     * initViews reassigns it on every creation, and the listener wraps whatever it holds into a
     * new BitmapDescriptor on each fix.
     */
    private static Bitmap currentLocationIcon;
    // 线路路径
    private LinePath linePath;
    private Context context;
    private String lineType;
    /**
     * Starts as "" so loadBusLocation's empty check skips requests until a value arrives;
     * initViews replaces it with the intent's "lineId" extra and showLineInfo with the server's
     * line_id.
     */
    private String lineId="";
    /**
     * When true, initViews hides the verify-ticket button.
     */
    private boolean isShowChangeBus;//是转乘的车型
    /**
     * Compared against site_id in drawStationMarkers to pick the up and down pass icons, and in
     * showStationInfoWindow to choose the ic_map_navi_top bubble offset.
     */
    private String fromSiteId,toSiteId;//上车的站点id, 下车的站点id
    /**
     * Every site from the line-info response in server order; drawStationMarkers uses its first
     * and last entries as route endpoints.
     */
    private ArrayList<LineInfoResp.LineInfoData.Site> sites=new ArrayList<LineInfoResp.LineInfoData.Site>();
    /**
     * Only sites whose site_visible is "1". Its indices are shared by the station list,
     * onMarkerClick and showStationInfoWindow, so it must be rebuilt together with the adapter
     * data.
     */
    private ArrayList<LineInfoResp.LineInfoData.Site> visibleSites=new ArrayList<>();
    private WorkHomeStationAdapter stationAdapter;
    private String searchKeyword="";
    /**
     * Pixel sizes for the type "1" and "2" station icons, read from dimensions in initViews; both
     * stay 0 until then.
     */
    private int downPointHeight=0,upPointWidth=0;
    private FrameWaitDialog loadingDialog;
    private ShareManager locationSearch;

    private MapStatusUpdate mapStatusUpdate;
    private BaiduMap baiduMap;
    private LocationClient mLocationClient;
    private GeoCoder geoCoder;
    /**
     * stationName, stationBusTime and stationStreetUrl are filled by showStationInfoWindow for the
     * last station opened and read later by the popup's real-scene and navigation handlers;
     * currentAddress comes from the location listener.
     */
    private String stationName,stationBusTime,currentAddress,stationStreetUrl;
    /**
     * Last target passed to moveToLocation, used to detect a repeated request for the same point.
     */
    private double lastLatitude,lastLongitude;
    /**
     * myLocation is set only on the first location fix; endPoint is the last station shown in a
     * bubble and the navigation destination; busLatLng is the latest parsed bus position.
     */
    private LatLng myLocation, endPoint,busLatLng;
    /**
     * busIcon is decoded from the bus drawable on first need and replaced by the scaled driver
     * image whenever loadDriverIcon's load completes; the start and end icons are rebuilt per
     * marker in drawStationMarkers.
     */
    private BitmapDescriptor startMarkerIcon, endMarkerIcon, busIcon;
    /**
     * The one bus marker on the map; updateBusLocation removes it before adding the next so
     * positions don't accumulate.
     */
    private Marker busMarker;
    private TextView stationNameText,stationTimeText,realSceneText,navigationText,refreshTimeText;
    // 定位相关
    private BDLocationListener myListener = new BusLocationListener(this);
    /**
     * 1 until the first fix arrives; the listener then sets it to 0, so only that fix recenters
     * the map and sets myLocation.
     */
    private int firstLocationFlag = 1;
    /**
     * Both bubble views are inflated on first use and then reused, so text set for one station
     * stays until overwritten.
     */
    private View stationPopupView = null,refreshTipView=null;//展示在泡泡图里面的view
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK must be initialized before setContentView inflates the MapView in the
        // layout, and the no-title feature must be requested before any content is set, or Android
        // throws.
        SDKInitializer.initialize(getApplication());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_where_bus);
        // Binding before initViews matters because initViews and initMap immediately use the bound
        // drawer, handle, station list and map view; context is set next since initViews passes it
        // to the adapter and bitmap helpers.
        ButterKnife.bind(this);
        context = this;
        initViews();
    }

    @Override
    @OnClick({R.id.back_layout, R.id.iv_refresh, R.id.iv_to_located,R.id.tv_join_group,R.id.ll_road,R.id.tv_verify_ticket,R.id.search_layout,R.id.llyt_edit})
    public void onClick(View view) {
        // Dispatches by view id for the eight views bound with click handlers; any other id falls
        // through without action.
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.iv_refresh://刷新车辆位置
                loadBusLocation();
                break;
            // Does nothing until the first location fix has set myLocation; afterwards it returns
            // to that first fix at zoom 18, not to later fixes.
            case R.id.iv_to_located://回到原点
                if (myLocation!=null) {
                    LogUtil.info(TAG,"回到原点");
                    moveToLocation(myLocation,18);
                }
                break;
            case R.id.tv_join_group://加入微信群
                TCAgent.onEvent(context, "2.4.2加入群聊", "");
                Intent intentGroup=new Intent(context, JoinWechatActivity.class);
                intentGroup.putExtra("line_id",lineId);
                startActivity(intentGroup);
                break;
            case R.id.ll_road://路况开关
                // roadEnabled starts false, so the first tap turns the traffic layer on and shows
                // road_on; each tap flips the flag, the icon and the map layer together.
                if (roadEnabled) {
                    roadEnabled = false;
                    ivRoad.setBackgroundResource(R.drawable.road_off);
                } else {
                    roadEnabled = true;
                    ivRoad.setBackgroundResource(R.drawable.road_on);
                }
                showTraffic(roadEnabled);
                break;
            case R.id.tv_verify_ticket://去验票
                TCAgent.onEvent(context, "2.4.4去验票（返回至上一页面）", "");
                // Sets the application-wide MyApplication.isUpgradeRequired flag, then closes this
                // screen.
                MyApplication.isUpgradeRequired = true;
                finish();
                break;
            case R.id.search_layout:
                searchBusLocation();
                break;
            case R.id.llyt_edit:
                TCAgent.onEvent(context, "2.4.3意见反馈", "");
                // The stored userID, or "" when absent, is forwarded to the feedback screen.
                String userID = PrefsHelper.getString(context,"userID","");
                Intent intentSuggest=new Intent();
                intentSuggest.setClass(this,SuggestBoxActivity.class);
                intentSuggest.putExtra("userID",userID);
                startActivity(intentSuggest);
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        //加载司机头像图标
        loadDriverIcon();
        // initMap must come before loadLineInfo: the line-info callback draws markers on baiduMap
        // and starts a route search with routePlanSearch, both created there.
        initMap();
        loadBusLocation();
        // These dimension sizes are used for the bus fallback icon and the station markers.
        unopenStationWidth=(int)getResources().getDimension(R.dimen.ic_map_unopen_station_width);
        unopenStationHeight=(int)getResources().getDimension(R.dimen.ic_map_unopen_station_height);
        downPointHeight=(int)getResources().getDimension(R.dimen.ic_map_down_point_height);
        upPointWidth=(int)getResources().getDimension(R.dimen.ic_map_up_point_width);
        stationAdapter=new WorkHomeStationAdapter(context);
        rvStations.setLayoutManager(new CustomLinearLayoutManager(context));
        Intent intent=this.getIntent();
        // A missing extra leaves lineId null, which loadBusLocation treats like empty and skips.
        lineId=intent.getStringExtra("lineId");//线路ID
        isShowChangeBus=intent.getBooleanExtra("isShowChangeBus",false);
        if (isShowChangeBus) {
            tvVerifyTicket.setVisibility(View.GONE);
        } else {
            tvVerifyTicket.setVisibility(View.VISIBLE);
        }
        searchLayout.setVisibility(View.VISIBLE);
        //侧滑菜单的监听:打开，关闭
        mDrawer.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                handle.setImageResource(R.drawable.unfold);//上滑收折
                viewLine.setVisibility(View.INVISIBLE);
            }
        });
        // The handle image and the divider follow the drawer state: closed shows unfold and hides
        // viewLine, open shows pack_up and shows it.
        mDrawer.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                handle.setImageResource(R.drawable.pack_up);//展开箭头
                viewLine.setVisibility(View.VISIBLE);
            }
        });
        // Decoded once per creation at 70 by 70 and kept in the static field the location listener
        // reads.
        currentLocationIcon = BitmapUtil.decodeScaledResource(context, R.drawable.current_location,
                ICON_WIDTH, ICON_HEIGHT);
        // Requests the line info, and then the bus position with the lineId just read from the
        // intent; both show the wait dialog and handle their responses in lineInfoCallback and
        // busLocationCallback.
        loadLineInfo();

        loadBusLocation();

    }

    /**
     * Only forwards to the superclass; extras of a new intent are not read, so lineId keeps its
     * earlier value.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 获取线路信息
     */
    private void loadLineInfo() {
        // The wait dialog shown here is dismissed in every branch of lineInfoCallback.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        String userID = PrefsHelper.getString(context,"userID","");
        // Sends the current lineId and the stored userID (or "") with two empty arguments and "0";
        // the result arrives in lineInfoCallback.
        ApiRequests.getLineInfo(lineInfoCallback,lineId,userID,"","",0+"");
    }

    /**
     * 分享线路
     */
    private void searchBusLocation() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        // The city saved under "city" in the app's private preferences, or "" when absent, is sent
        // with the share request.
        SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        String city = sp.getString("city", "");
        locationSearch =ShareManager.getInstance(context);
        // onData and onShareError both remove this listener, so one registration is made per share
        // request.
        locationSearch.addListener(this);
        // Asks for share content of kind "location" for this line; the reply comes to onData or
        // onShareError, each of which dismisses the dialog.
        locationSearch.requestShare(lineId,city,"location");
    }

    /**
     * 显示线路信息
     */
    public void showLineInfo(LineInfoResp.LineInfoData info) {
        // Called only from lineInfoCallback with non-null data. It replaces the header texts,
        // resets both site lists and redraws station markers, so it relies on initMap having
        // created baiduMap and routePlanSearch.
        title.setText("车辆位置");
        search.setImageResource(R.drawable.share_icon);//分享图标
        lineId = info.line_id;
        fromSiteId=info.from_site_id;
        toSiteId=info.to_site_id;
        tvLineName.setText(info.line_name);
        tvCarCode.setText(info.line_code);
        // True only when line_remark is exactly empty, and then the remark row is hidden; a null
        // remark takes the other branch and shows the row.
        boolean isShowRemark="".equals(info.line_remark);
        if (!isShowRemark) {
            tvRemark.setText(info.line_remark);
            tvRemark.setVisibility(View.VISIBLE);
        } else {
            tvRemark.setVisibility(View.GONE);
        }
        // As with the remark, an exactly empty driver_name hides the row and any other value, null
        // included, shows it.
        boolean isShowDriverName="".equals(info.driver_name);
        if (isShowDriverName) {
            tvDriverName.setVisibility(View.GONE);
        } else {
            tvDriverName.setVisibility(View.VISIBLE);
            tvDriverName.setText(info.driver_name);
        }
        String weiXinNumber=info.contact_way;
        // Hidden when null or empty; the non-empty branch sets the text without changing
        // visibility.
        if (weiXinNumber==null||"".equals(weiXinNumber)) {
            tvContactWeixin.setVisibility(View.GONE);
        } else {
            tvContactWeixin.setText(weiXinNumber);
        }
        lineType = info.line_type;

        // Both lists are cleared before refilling so a repeated response doesn't duplicate sites.
        // visibleSites holds the same Site objects as sites, which lets drawStationMarkers find a
        // site's visible index with indexOf. Example: sites A ("1"), B ("0"), C ("1") give
        // visibleSites [A, C], so C is list position 1.
        sites.clear();
        visibleSites.clear();
        this.sites.addAll(info.sites);
        for (int i = 0; i < sites.size(); i++) {
            if ("1".equals(sites.get(i).site_visible)) {
                visibleSites.add(sites.get(i));
            }
        }
        stationAdapter.setSites(visibleSites);
        // Tapping a station row opens the panorama page for that visible site's street_url,
        // passing the line id.
        stationAdapter.setOnItemClickListener(new WorkHomeStationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LineInfoResp.LineInfoData.Site site = visibleSites.get(position);
                if (site != null) {
                    String streetUrl=site.street_url;
                    String stationName=site.site_name;
                    Intent intentPano=new Intent(context, BaiduPanoWebViewActivity.class);
                    intentPano.putExtra("title",stationName);
                    intentPano.putExtra("url", streetUrl);
                    intentPano.putExtra("line_id",lineId);
                    startActivity(intentPano);
                }
            }
        });
        rvStations.setAdapter(stationAdapter);
        // Markers are drawn from the full list, not the visible one. Hidden sites still count as
        // route endpoints and pass-by points but get no marker.
        drawStationMarkers(sites);
    }

    /**
     * 分享数据返回后回调
     */
    @Override
    public void onData(ShareResponseHandler.ShareResponse shareResponse) {
        if (locationSearch != null) {
            locationSearch.removeListener(this);
        }
        if(loadingDialog!=null)loadingDialog.dismiss();
        // A null response only shows a failure toast; otherwise the share popup is anchored to the
        // llyt_parent view, with viBlack passed along.
        if (shareResponse != null) {
            View stationLayoutParent = findViewById(R.id.llyt_parent);
            //显示分享view
            SharePopupwindow sharePopupwindow= new SharePopupwindow(this, stationLayoutParent);
            sharePopupwindow.createSharePopupwindow(shareResponse, 1,0,viBlack);
        } else {
            CustomToast2.makeText(context,"分享线路失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求出错
     */
    @Override
    public void onShareError(String s) {
        if (locationSearch != null) {
            locationSearch.removeListener(this);
        }
        // Unlike onData, no message is shown; the error text is dropped after the dialog closes.
        if(loadingDialog!=null)loadingDialog.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView has to receive the activity's resume, pause and destroy calls; mapView
        // is the same bmapView instance found in initMap.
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
        // Stops the location client and releases the geocoder and route search created in initMap.
        // Clearing baiduMap makes the location listener and updateBusLocation skip map work if
        // they run after this point.
        mapView.onDestroy();
        // 退出时销毁定位
        mLocationClient.stop();
        geoCoder.destroy();
        routePlanSearch.destroy();
        baiduMap=null;
        busMarker=null;
    }

    /**
     * Size used for the bus fallback icon and the pass, start and end station icons, read from
     * dimensions in initViews.
     */
    private int unopenStationWidth=0;
    private int unopenStationHeight=0;
    /**
     * Set in initMap to the same view bound to bmapView; the lifecycle forwards above use this
     * reference.
     */
    private MapView mapView = null;
    /**
     * 获取司机位置信息
     */
    private void loadBusLocation() {
        LogUtil.info(TAG, "获取司机位置");
        // No request and no dialog when lineId is null or empty, so the refresh button does
        // nothing before a line id is known.
        if (lineId != null && !"".equals(lineId)) {
            loadingDialog = FrameWaitDialog.getInstance(this);
            loadingDialog.show();
            // The reply arrives in busLocationCallback, which dismisses the dialog shown just
            // above.
            ApiRequests.getBusLocation(busLocationCallback,lineId,false);//获取车辆位置信息
        }
    }
    /**
     * Only a response whose result is "0000" reaches updateBusLocation. Any other result closes
     * the dialog without a message, while a transport error shows its text.
     */
    com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback<LineResponseModel.LocationResponse>busLocationCallback=new com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback<LineResponseModel.LocationResponse>() {
        @Override
        public void onResponse(LineResponseModel.LocationResponse response) {
            LogUtil.info(TAG, "BusLocationCallBack onResponse");
            if(loadingDialog!=null)loadingDialog.dismiss();
            //解析司机发送的位置信息
            if (response != null && response.getResult().equals("0000")) {
                updateBusLocation(response);//处理返回的值
            }
        }
        @Override
        public void onError(String s,Exception e) {
            if(loadingDialog!=null)loadingDialog.dismiss();
            CustomToast2.makeText(context,s,Toast.LENGTH_SHORT).show();
        }
    };

	/**
	 * 处理返回的信息
	 */ 
	private void updateBusLocation(LineResponseModel.LocationResponse response) {
	    // Data may be null; then no marker is drawn and every visible site is marked as not
	    // current below.
	    Location locationInfo = response.getData();
        linePath = new LinePath();
        if (locationInfo != null) {
            linePath.setBus_lat(locationInfo.getBus_lat());
            linePath.setBus_lng(locationInfo.getBus_lng());
            String latitude=linePath.getBus_lat();
            String longitude=linePath.getBus_lng();
            LogUtil.info(TAG, "latitude==" + latitude);
            LogUtil.info(TAG, "longitude==" + longitude);
            // Both coordinate strings must be non-null and non-empty; Double.valueOf then parses
            // them, so "31.23" and "121.47" give a marker at that point.
            if (latitude!=null&&!"".equals(latitude) && longitude!=null&&!"".equals(longitude)) {
                busLatLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));//绑定到Marker上
                // Falls back to the bus drawable only when no icon exists yet; once loadDriverIcon
                // has produced a driver image, that icon is kept.
                if (busIcon==null) busIcon =BitmapDescriptorFactory.fromBitmap(BitmapUtil.decodeScaledResource(context,R.drawable.bus_location,unopenStationHeight, unopenStationWidth));
                // Starts another driver-image load; if it completes later, the new icon is used by
                // the next marker, not the one added below.
                loadDriverIcon();
                String updateTime = locationInfo.getCurrent_time();
                String title="";
                // An empty title makes showBusInfoWindow skip both the refresh-time bubble and the
                // camera move.
                if (updateTime!=null&&!"".equals(updateTime)) {
                    title="上一次刷新 " + updateTime;
                }
                OverlayOptions mCarMarkerOption = new MarkerOptions()
                        .position(busLatLng).icon(busIcon).title(title);
                LogUtil.info(TAG,"markerCar=="+ busMarker);
                // Removing the old marker before adding the new one keeps a single bus marker on
                // the map.
                if (busMarker!=null) {
                    LogUtil.info(TAG,"markerCar1=="+ busMarker);
                    busMarker.remove();//先移除再add
                    LogUtil.info(TAG,"markerCar2=="+ busMarker);
                }
                LogUtil.info(TAG,"markerCar3=="+ busMarker);
                if (baiduMap!=null) {
                    // The first response that reaches this point sets the flag. Every response,
                    // including the first, draws the marker.
                    if (!busMarkerSkipped) {
                        busMarkerSkipped = true;
                    }
                    busMarker = (Marker) baiduMap.addOverlay(mCarMarkerOption);
                    showBusInfoWindow(busMarker);
                }
            }
        }
        // current_site is reset on every visible site each time: the one whose site_id equals the
        // response's current station id becomes "1" and the rest "0". Example: with ids s1, s2, s3
        // and current station s2, only s2 gets "1"; with null data all three get "0".
        for (LineInfoResp.LineInfoData.Site site : visibleSites) {
            String site_id=site.site_id;
            if (site_id!=null&&locationInfo!=null&&site_id.equals(locationInfo.getCurrent_station_site_id())) {
                site.current_site="1";
            } else {
                site.current_site="0";
            }
        }
        // Refreshes the station list so it shows the new current_site values.
        stationAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化：地图版本
     */
    private void initMap() {
        // Looks up the same view bound to bmapView; everything below needs it, so this must run
        // after binding.
        mapView = (MapView) findViewById(R.id.bmapView);
        mapView.removeViewAt(2);// 移除地图控件中的第三个子视图
        baiduMap = mapView.getMap();
        // This activity receives map and marker clicks: taps on empty map hide the bubble, and
        // taps on markers open station bubbles.
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setBuildingsEnabled(false);// 关闭3D楼图
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);// 关闭手势旋转
        uiSettings.setOverlookingGesturesEnabled(false);// 关闭手势俯视
        uiSettings.setCompassEnabled(false);// 关闭指南针
        // Until the first fix arrives, the location layer uses normal mode with direction on and
        // the SDK's default icon; BusLocationListener replaces this with the custom icon and
        // direction off.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // 定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        // 设置定位的相关配置
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        // bd09ll coordinates are the Baidu map's own system, so fixes are drawn without
        // conversion.
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
        // Address lookup is requested because the listener stores the fix's address as the
        // navigation start name.
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);//定位SDK返回设备方向
        option.setOpenGps(true);// 打开gps
        option.setProdName("DuduBus");
        mLocationClient.setLocOption(option);
        // 注册位置监听器
        mLocationClient.registerLocationListener(myListener);
        // 启动定位
        mLocationClient.start();
        // 初始化地理位置编码
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // 初始化线路规划监听者
        routePlanSearch = RoutePlanSearch.newInstance();
        // Results of the driving search started in drawStationMarkers come back to
        // onGetDrivingRouteResult through this listener.
        routePlanSearch.setOnGetRoutePlanResultListener(this);
    }

    private void loadDriverIcon() {
        // Uses the application's serverHost string itself as the image URI, and skips the load
        // when it is null or empty.
        if (MyApplication.getInstance().serverHost != null && !MyApplication.getInstance().serverHost.equals("")) {
            ImageLoaderHelper.loadImageWithListener(MyApplication.getInstance().serverHost, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                    // Scaled to the driver dimensions and stored as busIcon; a marker already on
                    // the map keeps its old icon until updateBusLocation draws the next one.
                    Bitmap scaledBitmap=BitmapUtil.scaleBitmap(bitmap,(int)getResources().getDimension(R.dimen.ic_where_bus_driver_width),(int)getResources().getDimension(R.dimen.ic_where_bus_driver_heigh));
                    busIcon= BitmapDescriptorFactory.fromBitmap(scaledBitmap);
                }
            });
        }
    }

    /**
     * 路况开关
     */
    private boolean roadEnabled;

    /**
     * 展示路况
     */
    public void showTraffic(boolean isShow) {
        // Turns the map's traffic layer on or off; onClick flips roadEnabled before calling it.
        baiduMap.setTrafficEnabled(isShow);
    }
    /**
     * 移动到指定
     */
    private void moveToLocation(LatLng latLng, int level) {
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        // A request for the same point as the previous call is nudged by 0.000001 degrees and the
        // remembered point is reset to 0, so the target differs from the previous one. Example:
        // two taps at (30.0, 120.0) move to 30.0,120.0 and then to 30.000001,120.000001; a third
        // tap is stored fresh and goes back to 30.0,120.0.
        if (lastLatitude == latitude && lastLongitude == longitude) {
            latitude += 0.000001;
            longitude += 0.000001;
            latLng = new LatLng(latitude, longitude);
            lastLatitude = 0;
            lastLongitude = 0;
        } else {
            lastLatitude = latitude;
            lastLongitude = longitude;
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        // Level 0 keeps the current zoom, as the bus recentering calls use.
        if (level != 0) {builder.zoom(level);}// 地图级别
        mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        if (baiduMap!=null) {baiduMap.animateMapStatus(mapStatusUpdate);}// animateMapStatus
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    }

    /**
     * 自定义节点样式类
     */
    class RouteOverlay extends DrivingRouteOverlay {
        /**
         * Draws the planned driving route in the c3f9bea resource color; the start, terminal and
         * texture hooks return null.
         */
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

        @Override
        public List<BitmapDescriptor> getCustomTextureList() {
            return null;
        }

        @Override
        public int getLineColor() {
            return getResources().getColor(R.color.c3f9bea);
        }

        @Override
        public boolean onRouteNodeClick(int nodeIndex) {
            // A tap on a route node closes any open bubble and returns true, so the tap counts as
            // handled.
            if (baiduMap != null) {
                baiduMap.hideInfoWindow();// 先隐藏泡泡，再进行下一步操作
            }
            LogUtil.info(TAG, "onRouteNodeClick:" + nodeIndex);
            return true;
        }
    }

    /**
     * 线路规划监听者
     */
    private RoutePlanSearch routePlanSearch;
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error code only logs and shows a toast; no line is drawn.
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Log.e(TAG, "onGetDrivingRouteResult 查询百度地图失败");
            CustomToast2.makeText(this, "查询百度地图失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first route line is used; the waypoints of all its steps are joined in order
        // into one point list.
        DrivingRouteLine route = result.getRouteLines().get(0);
        DrivingRouteOverlay overlay = new RouteOverlay(baiduMap);
        List<LatLng> routeLatLngs=new ArrayList<>();
        for (DrivingRouteLine.DrivingStep step: route.getAllStep()) {
            List<LatLng> latLngs=step.getWayPoints();
            for (LatLng latLng:latLngs) {
                routeLatLngs.add(latLng);
            }
        }
        // 创建折线OverlayOptions对象
        if (routeLatLngs.size() >= 2 && routeLatLngs.size() <= 10000) {
            // The polyline is drawn only for 2 to 10000 points. Example: steps with 4, 5 and 3
            // waypoints give 12 points, so both the polyline and the RouteOverlay are added and
            // the map recenters on the bus at the current zoom.
            OverlayOptions ooPolyline = new PolylineOptions().points(
                    routeLatLngs).color(0xAA01B468).width(10);
            if (baiduMap!=null) baiduMap.addOverlay(ooPolyline);
            overlay.setData(route);
            overlay.addToMap();
            // 移动到车辆位置
            if (busLatLng!=null) moveToLocation(busLatLng,0);
        }
    }
    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }
    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
    }
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }
    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {
    }
    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
    }

    //点击隐藏泡泡
    @Override
    public void onMapClick(LatLng latLng) {  //地图监听方法
        if (baiduMap!=null) {
            baiduMap.hideInfoWindow();// 先隐藏泡泡，再进行下一步操作
        }
    }
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps unhandled by this activity.
        return false;
    }
    @Override
    public boolean onMarkerClick(Marker marker) {
        // With no visible sites the tap is consumed and nothing opens.
        if (visibleSites == null || visibleSites.size() <= 0){
            return true;
        }
        // Station markers carry the site name as their title, so the first visible site with that
        // name decides the bubble. The bus marker's refresh-time title matches only if a site has
        // that exact name, and every marker tap is consumed.
        String markerTitle=marker.getTitle();
        LogUtil.info(TAG, "站点名称=" + markerTitle);
        for (int i = 0; i < visibleSites.size(); i++) {
            LineInfoResp.LineInfoData.Site site = visibleSites.get(i);
            if (site != null && markerTitle!=null&& markerTitle.equals(site.site_name)) {
                showStationInfoWindow(i);
                break;
            }
        }
        return true;
    }
    /**
     * 驾车导航
     */
    private void openBaiduNavi() {
        LogUtil.info(TAG, "调用百度地图");
        //打开导航的参数
        NaviParaOption para=new NaviParaOption();
        // The start name is the last address from the location listener and the end name is the
        // last station opened in a bubble; start and end points are added only when known,
        // myLocation being the first fix.
        para.startName(currentAddress);//设置起点名称
        para.endName(stationName);//设置终点名称
        if (myLocation!=null) para.startPoint(myLocation);
        if (endPoint!=null) para.endPoint(endPoint);
        try {
            //当前地址，到站点的导航
            BaiduMapNavigation.openBaiduMapNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            // When the installed map app can't navigate, only the web-navigation switch is turned
            // on; no navigation is started in this call.
            BaiduMapNavigation.setSupportWebNavi(true);
        } catch (ActivityNotFoundException e) {
            // The same switch is turned on after the toast when no app handles the request.
            CustomToast2.makeText(this, "您的手机没有安装百度地图", Toast.LENGTH_SHORT).show();
            BaiduMapNavigation.setSupportWebNavi(true);
        } catch (Exception e) {
            CustomToast2.makeText(this, "您的手机没有安装百度地图", Toast.LENGTH_SHORT).show();
        }
    }

    private void showStationInfoWindow(int position) {
        // The bubble view is created on first use only; its text fields are then reused for every
        // station.
        if (stationPopupView==null) {
            LogUtil.error(TAG,"新建窗口");
            initStationPopup();
        }
        // Returns when position is past the end of visibleSites.
        if (visibleSites == null || visibleSites.size() <= position) {
            return;
        }
        LineInfoResp.LineInfoData.Site site = visibleSites.get(position);
        if (site == null) {
            return;
        }
        stationName = site.site_name;
        stationBusTime = site.bus_time;
        stationStreetUrl=site.street_url;
        LogUtil.info(TAG,"stationName="+stationName);
        stationNameText.setText(stationName);
        // An empty bus_time leaves the previous station's time text in the reused view.
        if (stationBusTime!=null&& !"".equals(stationBusTime)) stationTimeText.setText(stationBusTime);
        String latitude=site.site_lat;//维度
        String longitude=site.site_lng;//经度
        LogUtil.info(TAG, "点击的经纬度lat=" + latitude + ",lng=" + longitude);
        // Missing coordinates, including the literal text "null", close any bubble and stop here;
        // otherwise endPoint becomes the navigation destination.
        if ("".equals(latitude) || "".equals(longitude)||latitude==null||longitude==null||"null".equals(latitude)||"null".equals(longitude)) {
            if (baiduMap!=null) baiduMap.hideInfoWindow();// 先隐藏泡泡
            return;
        }
        double lat = Double.valueOf(latitude);
        double lng = Double.valueOf(longitude);
        endPoint = new LatLng(lat, lng);
        if (endPoint == null || title == null || "".equals(title)) {
            if (baiduMap!=null) baiduMap.hideInfoWindow();// 先隐藏泡泡
            return;
        }
        // The from and to sites and the first and last visible sites use the ic_map_navi_top
        // offset; others use ic_map_pass_top. Example: with five visible sites, positions 0 and 4
        // take the first offset, and positions 1 to 3 take it only if they are the from or to
        // site.
        if (site.site_id.equals(fromSiteId) || site.site_id.equals(toSiteId)||position==visibleSites.size()-1||position==0) {
            int heigh=(int)getResources().getDimension(R.dimen.ic_map_navi_top);
            // 创建InfoWindow，显示导航
            InfoWindow infoWindow = new InfoWindow(stationPopupView,endPoint,heigh);
            if (baiduMap!=null) baiduMap.showInfoWindow(infoWindow);
        } else {
            int heigh=(int)getResources().getDimension(R.dimen.ic_map_pass_top);
            InfoWindow infoWindow = new InfoWindow(stationPopupView,endPoint,heigh);
            if (baiduMap!=null) baiduMap.showInfoWindow(infoWindow);//显示气泡
        }

    }
    /**
     * 初始化站点气泡的窗口
     */
    private void initStationPopup() {
        // Inflated once without a parent. The handlers read stationName, stationStreetUrl and
        // lineId at click time, so they act on the station last shown.
        stationPopupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_station_where_bus, null);
        stationNameText=(TextView) stationPopupView.findViewById(R.id.tv_station_name);
        stationTimeText=(TextView) stationPopupView.findViewById(R.id.tv_station_time);
        realSceneText=(TextView) stationPopupView.findViewById(R.id.tv_real_scene);
        navigationText=(TextView) stationPopupView.findViewById(R.id.tv_navigation);
        //实景
        realSceneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentPano=new Intent(context, BaiduPanoWebViewActivity.class);
                intentPano.putExtra("title",stationName);
                intentPano.putExtra("url", stationStreetUrl);
                intentPano.putExtra("line_id",lineId);
                startActivity(intentPano);
            }
        });
        //地图导航
        navigationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBaiduNavi();
            }
        });
    }

    private void drawStationMarkers(ArrayList<LineInfoResp.LineInfoData.Site> sites) {
        // Needs at least two sites, because the first and last serve as route start and end.
        if (sites == null || sites.size() <= 1) return;
        PlanNode startNode = null,endNode=null;
        LineInfoResp.LineInfoData.Site startSite = sites.get(0);
        String startSiteLat =startSite.site_lat;
        String startSiteLng =startSite.site_lng;
        // An endpoint without both coordinates leaves its node null, which later skips the route
        // search while markers are still drawn.
        if (startSiteLat!=null&&!"".equals(startSiteLat) && startSiteLng!=null&&!"".equals(startSiteLng)) {
            startNode = PlanNode.withLocation(new LatLng(Double.valueOf(startSiteLat),Double.valueOf(startSiteLng)));
        }
        LineInfoResp.LineInfoData.Site endSite = sites.get(sites.size() - 1);
        String endSiteLat =endSite.site_lat;
        String endSiteLng =endSite.site_lng;
        if (endSiteLat!=null&&!"".equals(endSiteLat) && endSiteLng!=null&&!"".equals(endSiteLng)) {
            endNode = PlanNode.withLocation(new LatLng(Double.valueOf(endSiteLat),Double.valueOf(endSiteLng)));
        }
        DrivingRoutePlanOption option = new DrivingRoutePlanOption();
        if (startNode != null && endNode != null) {
            option.from(startNode).to(endNode);
        }
        List<PlanNode> passbys = new ArrayList<PlanNode>();
        PlanNode passbyNode = null;
        // Sites without coordinates are skipped entirely; every other site except the first and
        // last becomes a pass-by node, visible or not.
        for (int i = 0; i < sites.size(); i++) {
            LineInfoResp.LineInfoData.Site site = sites.get(i);
            if (site == null || site.site_lat == null||"".equals(site.site_lat)||site.site_lng == null || "".equals(site.site_lng)) {
                continue;
            }
            LatLng siteLatLng = new LatLng(Double.valueOf(site.site_lat),Double.valueOf(site.site_lng));
            passbyNode = PlanNode.withLocation(siteLatLng);
            if (i!=0&&i!=sites.size()-1) passbys.add(passbyNode);
            // Only visible sites get a marker. The from/to check runs before site_type, so a
            // visible from or to site always gets a pass icon whatever its type.
            if ("1".equals(site.site_visible)) {
                if (site.site_id.equals(fromSiteId) || site.site_id.equals(toSiteId)) {
                    Bitmap orginalBitmap ;
                    // The from site gets the up icon and the to site the down icon, both anchored
                    // at bottom centre so the pin tip sits on the point.
                    boolean isStartStation = site.site_id
                            .equals(fromSiteId);
                    if (isStartStation) {
                        orginalBitmap = BitmapUtil.decodeScaledResource(context, R.drawable.pass_station_up, unopenStationHeight, unopenStationWidth);
                    } else {
                        orginalBitmap = BitmapUtil.decodeScaledResource(context, R.drawable.pass_station_down,unopenStationHeight, unopenStationWidth);
                    }
                    BitmapDescriptor goStationMarkerIcon =BitmapDescriptorFactory.fromBitmap(orginalBitmap);
                    OverlayOptions markerOption = new MarkerOptions()
                            .position(siteLatLng)
                            .icon(goStationMarkerIcon).anchor(0.5f,1.0f).title(site.site_name);
                    if (baiduMap!=null) {
                        Marker marker = (Marker) baiduMap.addOverlay(markerOption);
                        // Opening the from site's bubble needs its index in visibleSites; indexOf
                        // finds it because both lists hold the same Site objects.
                        if (fromSiteId.equals(site.site_id)) {
                            showStationInfoWindow(visibleSites.indexOf(site));
                        }
                    }
                } else if (site.site_type.equals("1")) {// 上车点icon
                    // Types "1" and "2" use small centre-anchored icons, and types "3" and "4" use
                    // the line start and end icons; any other type gets no marker.
                    Bitmap orginalBitmap = BitmapUtil.decodeScaledResource(context, R.drawable.wh_up_point,downPointHeight, upPointWidth);
                    BitmapDescriptor bitmapDescriptor=BitmapDescriptorFactory.fromBitmap(orginalBitmap);
                    OverlayOptions markerOption = new MarkerOptions()
                            .position(siteLatLng).anchor(0.5f, 0.5f)
                            .icon(bitmapDescriptor).title(site.site_name);
                    if (baiduMap!=null) {
                        Marker marker =(Marker) baiduMap.addOverlay(markerOption);
                    }
                } else if (site.site_type.equals("2")) {// 下车点icon
                    Bitmap orginalBitmap = BitmapUtil.decodeScaledResource(context, R.drawable.wh_down_point,
                            downPointHeight, upPointWidth);
                    BitmapDescriptor bitmapDescriptor=BitmapDescriptorFactory.fromBitmap(orginalBitmap);
                    OverlayOptions markerOption = new MarkerOptions()
                            .position(siteLatLng).anchor(0.5f, 0.5f)
                            .icon(bitmapDescriptor).title(site.site_name);
                    if (baiduMap!=null) {
                        Marker marker =(Marker) baiduMap.addOverlay(markerOption);
                    }
                } else if (site.site_type.equals("3")) {
                    startMarkerIcon =BitmapDescriptorFactory.fromBitmap(BitmapUtil.decodeScaledResource(context, R.drawable.line_start, unopenStationHeight, unopenStationWidth));
                    OverlayOptions markerOptions = new MarkerOptions()
                            .position(siteLatLng).icon(startMarkerIcon).anchor(0.5f,1.0f).title(site.site_name);
                    if (baiduMap!=null) {
                        Marker marker = (Marker) baiduMap.addOverlay(markerOptions);
                    }
                } else if (site.site_type.equals("4")) {
                    endMarkerIcon =BitmapDescriptorFactory.fromBitmap(BitmapUtil.decodeScaledResource(context, R.drawable.line_end, unopenStationHeight, unopenStationWidth));
                    OverlayOptions markerOptions = new MarkerOptions()
                            .position(siteLatLng).icon(endMarkerIcon).title(site.site_name);
                    if (baiduMap!=null) {
                        Marker marker = (Marker) baiduMap.addOverlay(markerOptions);
                    }
                }
            }
        }
        // A route is requested only when both endpoints exist and at least one pass-by was
        // collected. Example: four sites with coordinates give pass-bys 1 and 2 and a search; two
        // sites give no pass-by and no search.
        if (endNode != null && passbys.size() > 0&&startNode != null) {
            // 设置途经点
            option.passBy(passbys);
            // Uses the distance-first driving policy. A RuntimeException from the search call ends
            // the method silently; otherwise results arrive in onGetDrivingRouteResult.
            option.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
            // 发起驾车路线规划
            try {
                routePlanSearch.drivingSearch(option);
            } catch (RuntimeException e) {
                return;
            }
        }

    }

    /**
     * 定位监听者
     */
    public static class BusLocationListener implements BDLocationListener {

        /**
         * A static nested class carries no hidden outer reference, and the weak reference lets the
         * activity be collected while the location client still holds this listener; each callback
         * returns early once the activity is gone.
         */
        private WeakReference<WhereBusActivity> activityRef;

        public BusLocationListener(WhereBusActivity activity) {
            activityRef = new WeakReference<WhereBusActivity>(activity);
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            WhereBusActivity activity = activityRef.get();
            if(activity==null)return;
            // 绘制地图，更新实时位置
            LogUtil.info(TAG, "location==" + bdLocation);
            if (bdLocation == null) {return;}
            Address address=bdLocation.getAddress();
            // Only the address text is kept, for use as the navigation start name.
            if (address!=null) activity.currentAddress=address.address;
            // Accuracy comes from the fix radius; the direction is the constant 100 rather than
            // the device heading.
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(100).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            // After onDestroy clears baiduMap, fixes are ignored here.
            if (activity.baiduMap==null)return;
            // 设置定位数据:将定位数据显示到界面上
            activity.baiduMap.setMyLocationData(locationData);
            activity.baiduMap.setMyLocationEnabled(true);// 开启定位图层
            // 首次定位时移动到当前位置
            if (activity.firstLocationFlag == 1) {
                activity.firstLocationFlag = 0;// 第一次定位成功
                LatLng latLng = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
                // myLocation is set here only, so the locate button always returns to this first
                // fix.
                activity.myLocation=latLng;
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
                activity.baiduMap.animateMapStatus(mapStatusUpdate);// animateMapStatus动画的形式
            }
            // 设置定位图层的配置
            BitmapDescriptor bitmapDescriptor=BitmapDescriptorFactory.fromBitmap(currentLocationIcon);
            // Every fix rebuilds the layer config with the static custom icon and direction turned
            // off, replacing the default set in initMap.
            activity.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,false, bitmapDescriptor));
        }
    }
    private boolean busMarkerSkipped=false;

    /**
     * 显示气泡
     * @param marker
     */
    private void showBusInfoWindow(Marker marker) {
        // An empty title, as when the response had no update time, shows no bubble and skips the
        // recentering below.
        if (marker == null || "".equals(marker.getTitle())) {
            return;
        }
        if (refreshTipView==null) {
            initRefreshTipPopup();
        }
        refreshTimeText.setText(marker.getTitle());
        LatLng latLng = marker.getPosition();
        if (latLng != null) {
            // The refresh-time bubble sits at the marker position with the same offset as the
            // from/to stations, and the map then recenters on the bus at the current zoom.
            int height = (int) getResources().getDimension(R.dimen.ic_map_navi_top);
            // 创建InfoWindow，显示刷新时间
            InfoWindow infoWindow = new InfoWindow(refreshTipView,latLng,height);
            if (baiduMap != null) baiduMap.showInfoWindow(infoWindow);
        } else {
            if (baiduMap!=null) baiduMap.hideInfoWindow();// 先隐藏泡泡
        }
        moveToLocation(latLng, 0);
    }

    /**
     * 初始化刷新文案的窗口
     */
    private void initRefreshTipPopup() {
        // Inflated once; refreshTimeText is rewritten on every bus update.
        refreshTipView = LayoutInflater.from(context).inflate(R.layout.popupwindow_bus_refresh_tip, null);
        refreshTimeText=(TextView) refreshTipView.findViewById(R.id.tv_refresh_time);
    }

    com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback<LineInfoResp> lineInfoCallback=new com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback<LineInfoResp>() {
        @Override
        public void onResponse(LineInfoResp response) {
            // The dialog is closed first whatever the result. Data is shown only for result "0000"
            // with non-null data, another result toasts the server's info text, and a null
            // response does nothing more.
            if(loadingDialog!=null) loadingDialog.dismiss();
            if (response != null) {
                if ("0000".equals(response.result)) {
                    LineInfoResp.LineInfoData data = response.data;
                    if (data!= null) {
                        showLineInfo(data);
                    }
                } else{
                    CustomToast2.makeText(context,response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
        @Override
        public void onError(String s, Exception e) {
            CustomToast2.makeText(context,s, Toast.LENGTH_SHORT).show();
            if(loadingDialog!=null) loadingDialog.dismiss();
        }
    };
}
