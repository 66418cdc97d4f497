package com.weldelia.dudubusapk.view.fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.AvailableOrder;
import com.weldelia.dudubusapk.bean.MyOrientationListener;
import com.weldelia.dudubusapk.bean.SitesInfoBean;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivity;
import com.weldelia.dudubusapk.view.adapter.TicketChangeBusAdapterV2;
import com.weldelia.dudubusapk.view.adapter.TicketCheckPassStationAdapter;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.MultiDirectionSlidingDrawer;
import com.weldelia.dudubusapk.view.widget.viewpager.ClipViewPager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通票卡核销页面fragment
 */
public class TicketCardCheckFragmentV2 extends Fragment implements
        BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener,
        OnGetRoutePlanResultListener,
        TicketChangeBusAdapterV2.OnLineSelectedListener, XListView.IXListViewListener,
        ClipViewPager.ViewPagerMoveListener, ClipViewPager.ViewPagerUpListener {
    private static String TAG = TicketCardCheckFragmentV2.class.getSimpleName();

    private FrameWaitDialog loadingDialog;
    private static Bitmap currentLocationIcon;
    private LatLng myLatLng;
    private LatLng busLatLng;
    //道路检索
    private RoutePlanSearch busRouteSearch;
    /**
     * Set only by the iv_road toggle and passed to setRoadVisible. Nothing in the route drawing
     * reads it.
     */
    private boolean isRouteDrawn = false;
    private int currentDirection;
    private float currentBearing;
    private MyOrientationListener orientationListener;
    TextView captchaView;
    boolean cardChecked;
    boolean cardLoaded;

    private XListView changeBusListView;

    private Context context;

    private double maxLatitude = Double.MIN_VALUE;

    private String fromSiteId;
    private String toSiteId;
    private AvailableOrder.DataBean orderData;
    private String ticketId;
    private String groupId;
    /**
     * 备份上车站ID
     */
    private String lastUpStationId;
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
    private BaiduMap baiduMap = null;
    public List<Marker> markers = new ArrayList<>();
    ArrayList<SitesInfoBean> upSites = new ArrayList<>();
    ArrayList<SitesInfoBean> allSites = new ArrayList<>();
    private int pendingIndex = 0;
    private int currentIndex;
    /**
     * Stays -1 until a ticket is chosen. Every action that reads
     * orderData.ticket_info.get(ticketIndex) needs a valid index first.
     */
    private int ticketIndex = -1; // 票的数组下标
    /**
     * Epoch values come from the ticket's twinkle_start_time and twinkle_end_time. They stay 0
     * until a ticket supplies them.
     */
    private Long checkStartTime = 0L;//闪烁
    private Long checkEndTime = 0L;
    private int remainCheckNum = 0;
    private String currentLineId = "";
    private TicketCheckPassStationAdapter passStationAdapter;
    @Bind(R.id.drawer)
    MultiDirectionSlidingDrawer drawer;
    @Bind(R.id.tv_blank)
    TextView tvBlank;
    @Bind(R.id.ll_show_ticket_ok)
    LinearLayout llShowTicketOk;
    @Bind(R.id.ll_yet_check_ticket)
    LinearLayout llYetCheckTicket;

    @Bind(R.id.tv_change_bus)
    TextView tvChangeBus;
    @Bind(R.id.iv_road)
    ImageView ivRoad;
    @Bind(R.id.fl_content)
    FrameLayout flContent;
    @Bind(R.id.fl_slv)
    FrameLayout flSlv;
    @Bind(R.id.ll_top_content)
    LinearLayout llTopContent;

    private Map<String, ShareResponseHandler.ShareResponse> shareResponses = new HashMap<>();
    private String noticeUrl = "";
    @Bind(R.id.fl_notice_info)
    FrameLayout flNoticeInfo;

    @Override
    public void onMapClick(LatLng latLng) {
        if (baiduMap != null) {
            // A click on empty map area closes any station info window.
            baiduMap.hideInfoWindow();
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves map POI clicks unhandled here.
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker is matched to a site by title against site name, not by id. With duplicate
        // names, the lowest allSites index wins. The index passed on is into allSites.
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
        // Returning true consumes the click, even when no site matched.
        return true;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        // As in the driving case, only the first route line is drawn. The collected waypoints are
        // used only for the size check; the overlay draws from routeLine itself.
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
            // Out-of-range point counts (fewer than 2 or more than 10000) return silently. A
            // failed search shows a toast instead.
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
     * Any RuntimeException from drawing is swallowed here. This covers coordinate text that
     * Double.valueOf cannot parse. A failure can leave the map partly drawn, with no message
     * shown.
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
     * Only the first route line is used. It is drawn twice: first as a plain polyline of every
     * step waypoint (color c3f9bea, width 10), then as the overlay built from the same line. After
     * drawing, the map centers on the up-station whose id equals fromSiteId.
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
            // Fewer than 2 or more than 10000 waypoints draws nothing and shows no message. A
            // failed search, by contrast, does show a toast.
            if (listPts.size() < 2 || listPts.size() > 10000)
                return;
            PolylineOptions ooPolyline = new PolylineOptions().points(listPts)
                    .color(getResources().getColor(R.color.c3f9bea)).width(10);
            if (baiduMap != null) {
                baiduMap.addOverlay(ooPolyline);
            }
            driving.setData(routeLine);
            driving.addToMap();

            // Only the first upSites entry with a matching id is handled, since the loop returns
            // either way. If that site has an empty lat or lng, its info is still shown but the
            // map does not move.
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
                            // Zoom 13 shows the boarding area around the station. Station and
                            // location buttons use 21.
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
        LogUtil.debug("Activity 点击了。。。", "站点" + allSites.get(position).name);
        // Only empty strings count as missing coordinates here. Otherwise the text must parse as a
        // number for parseDouble below.
        if (!"".equals(allSites.get(position).site_lat) && !"".equals(allSites.get(position).site_lng)) {
            SitesInfoBean site = allSites.get(position);
            // The backups hold the pre-click selection. lastAdapterUpStation starts as "", while
            // the other backups start as null.
            lastUpStationId = fromSiteId;
            lastDownStationId = toSiteId;
            lastAdapterUpStation = passStationAdapter.upStationId;
            lastAdapterDownStation = passStationAdapter.downStationId;
            // The previous ids and adapter selections are saved first. Even when the click changes
            // nothing, they then equal the current selection.
            if (!fromSiteId.equals(site.id) || !toSiteId.equals(site.id)) {
                LogUtil.debug("Activity222 点击了。。。", "站点" + allSites.get(position).name);
                // Type "1" or "2" selects the site only if its id is in the adapter's station
                // list. Type "3" or "4" selects it without that check. Any other type changes no
                // selection, but the map still focuses on the site.
                if ("1".equals(site.type)) {
                    for (int j = 0; j < passStationAdapter.stations.size(); j++) {
                        if (passStationAdapter.stations.get(j).id.equals(site.id)) {
                            fromSiteId = site.id;
                            passStationAdapter.selectUpStation(fromSiteId);
                        }
                    }
                } else if ("2".equals(site.type)) {
                    for (int j = 0; j < passStationAdapter.stations.size(); j++) {
                        if (passStationAdapter.stations.get(j).id.equals(site.id)) {
                            toSiteId = site.id;
                            passStationAdapter.selectDownStation(toSiteId);
                        }
                    }
                } else if ("3".equals(site.type)) {
                    fromSiteId = site.id;
                    passStationAdapter.selectUpStation(fromSiteId);
                } else if ("4".equals(site.type)) {
                    toSiteId = site.id;
                    passStationAdapter.selectDownStation(toSiteId);
                }
            }
            double lat = Double.parseDouble(allSites.get(position).site_lat);
            double lng = Double.parseDouble(allSites.get(position).site_lng);
            focusOnStation(new LatLng(lat, lng), 21, true, allSites.get(position).name,
                    allSites.get(position).type, site.id);
        } else {
            CustomToast2.makeText(context, "点击的站点经纬度为空", Toast.LENGTH_SHORT).show();
        }
    }


    class TicketRouteOverlay extends DrivingRouteOverlay {
        public TicketRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Returning true consumes clicks on route nodes. The driving overlay also hides any open
         * info window.
         */
        @Override
        public boolean onRouteNodeClick(int i) {
            if (baiduMap != null) {
                baiduMap.hideInfoWindow();
            }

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

        @Override
        public BitmapDescriptor getStartMarker() {
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return null;
        }
    }


    class TicketRouteOverlay2 extends WalkingRouteOverlay {
        public TicketRouteOverlay2(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Node clicks are consumed and ignored on the walking overlay.
         */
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
        LogUtil.debug(TAG, "initOritationListener() = 过来了。。。。。。。。。。");
        orientationListener = new MyOrientationListener(getActivity().getApplicationContext());
        orientationListener.start();
        orientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                    @Override
                    public void onOrientationChanged(float x) {
                        // The heading is truncated, not rounded; for example 123.9 becomes 123.
                        currentDirection = (int) x;
                        LogUtil.error(TAG, "方向转动了。。。。  ", currentDirection);
                        if (myLatLng != null) {
                            LogUtil.error(TAG, "方向转动了22222。。。。  ", currentDirection);
                            try {
                                // currentBearing is passed as the accuracy value. Each change
                                // rebuilds both the location data and the configuration using
                                // currentLocationIcon.
                                MyLocationData locData = new MyLocationData.Builder().accuracy(currentBearing)
                                        .direction(currentDirection)
                                        .latitude(myLatLng.latitude)
                                        .longitude(myLatLng.longitude).build();
                                baiduMap.setMyLocationData(locData);
                                BitmapDescriptor localIcon = BitmapDescriptorFactory
                                        .fromBitmap(currentLocationIcon);
                                MyLocationConfiguration config = new MyLocationConfiguration(
                                        MyLocationConfiguration.LocationMode.NORMAL,
                                        true, localIcon);
                                baiduMap.setMyLocationConfigeration(config);
                            } catch (RuntimeException e) {

                            }
                        }
                    }
                });
    }

    private void zoomToFitPoints(ArrayList<LatLng> listPts) {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : listPts) {
            builder = builder.include(latLng);
        }

        // The bounds are fitted to the current size of flContent. Before layout, getWidth and
        // getHeight return 0, so call this once the view has been measured.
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


    @Override
    public void onRefresh() {
        if (changeBusListView != null) {
            changeBusListView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (changeBusListView != null) {
            changeBusListView.stopLoadMore();
        }
    }

    @OnClick({R.id.iv_refresh, R.id.iv_ticket_hongbao, R.id.iv_to_located, R.id.tv_change_bus, R.id.tv_show_ticket, R.id.tv_pop_dis, R.id.tv_notice, R.id.tv_pop_share, R.id.iv_road, R.id.ll_notice_close, R.id.group_chat_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_to_located:
                if (myLatLng != null) {
                    LogUtil.info(TAG, "回到原点");
                    moveMapTo(myLatLng, 21);
                }
                break;
            case R.id.iv_refresh:

                if (busLatLng == null) {
                    CustomToast2.makeText(context, "暂时无法获取车辆位置", Toast.LENGTH_SHORT).show();
                } else {
                    moveMapTo(busLatLng, 21);
                }
                break;
            case R.id.iv_road:
                if (isRouteDrawn) {
                    isRouteDrawn = false;
                    ivRoad.setBackgroundResource(R.drawable.ic_map_condition);
                } else {
                    isRouteDrawn = true;
                    ivRoad.setBackgroundResource(R.drawable.ic_map_condition_open);
                }
                setRoadVisible(isRouteDrawn);
                break;


            case R.id.tv_notice:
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
                // Share data is cached per order key. With no cached entry, the card is checked
                // first; otherwise the cached response is handled directly.
                ShareResponseHandler.ShareResponse shareObj = shareResponses.get(TicketCardCheckFragmentV2.this.getOrderKey());
                if (shareObj == null) {
                    checkTicketCard();
                } else {
                    handleShareResponse(shareObj, 1);

                }
                break;
            case R.id.tv_show_ticket:
                // The drawer is toggled only while the top content is visible, so this click never
                // opens it.
                if (llTopContent.getVisibility() == View.VISIBLE)
                    drawer.animateToggle();
                AvailableOrder.DataBean.TicketInfoBean tempData = orderData.ticket_info.get(ticketIndex);
                // An empty twinkle time keeps the previous value (0 at first). Non-numeric text
                // makes Long.valueOf throw.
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
        // The wait dialog is shown before the request is sent. The result arrives in
        // groupChatCallback.
        loadingDialog = FrameWaitDialog.getInstance(getActivity());
        loadingDialog.show();
        ApiRequests.getChatGroupInfo(groupChatCallback, this.ticketId, groupId, "0");
    }

    /**
     * 继续验证门票
     */
    private void showContinueCheckDialog() {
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
                // Allows an increase only while the count is below remainCheckNum. When
                // remainCheckNum is 1 or less, the count stays at 1.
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
                // The ticket fields are read when confirm is pressed. The ticketIndex at that
                // moment decides which order is checked.
                String orderId = orderData.ticket_info.get(ticketIndex).order_id;
                String orderType = orderData.ticket_info.get(ticketIndex).order_type;
                String lineId = orderData.ticket_info.get(ticketIndex).line_id;
                // The count is sent as text, for example "2".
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

}
