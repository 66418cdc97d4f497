package com.weldelia.dudubusapk.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.Bind;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.AvailableOrder;
import com.weldelia.dudubusapk.bean.SitesInfoBean;
import com.weldelia.dudubusapk.bean.ViewWapper;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.utils.BitmapUtil;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.adapter.TicketChangeBusAdapterV2;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.MultiDirectionSlidingDrawer;
import com.weldelia.dudubusapk.view.widget.viewpager.ClipViewPager;
import com.weldelia.dudubusapk.view.widget.viewpager.ScalePageTransformer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import me.relex.circleindicator.CircleIndicator;

/**
 * 验票主界面
 */
public class TicketCardCheckFragmentV2 extends Fragment implements
        BaiduMap.OnMapClickListener,
        BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener,
        OnGetRoutePlanResultListener, TicketChangeBusAdapterV2.OnLineSelectedListener,XListView.IXListViewListener,
        ClipViewPager.ViewPagerMoveListener,ClipViewPager.ViewPagerUpListener {

    private static Bitmap CURRENT_LOCATION_ICON;

    private static String TAG = TicketCardCheckFragmentV2.class.getSimpleName();

    //百度地图类
    private Context context;
    private LocationClient mLocationClient;
    private GeoCoder mSearch;

    private RoutePlanSearch mRoutePlanSearch;
    @Bind(R.id.mapView)
    MapView mapView;

    private BaiduMap mBaiduMap = null;
    private RoutePlanSearch mSearchBusRoute;

    TextView captchaView;
    boolean cardChecked;
    boolean cardOpened;
    private boolean cardChecking;

    @Bind(R.id.drawer)
    MultiDirectionSlidingDrawer drawer;

    ArrayList<SitesInfoBean> upSites = new ArrayList<SitesInfoBean>();
    ArrayList<SitesInfoBean> allSites = new ArrayList<SitesInfoBean>();
    private int iconHeight = 0;
    private int iconWidth = 0;
    private BitmapDescriptor mBitmapStart;

    //地图上的站点标记
    public List<Marker> markers = new ArrayList<Marker>();

    //底部区域
    @Bind(R.id.ll_up_down_station)
    LinearLayout llUpDownStation;
    private MapStatusUpdate mapStatusUpdate;
    @Bind(R.id.iv_refresh)
    ImageView ivRefresh;

    @Bind(R.id.iv_to_located)
    ImageView ivToLocated;
    @Bind(R.id.handle)
    ImageView handle;

    CheckHandler handler = new CheckHandler(this);

    private View cardView;
    private int fullHeight;//bottom切换全屏高度
    private int contentWidth;
    private ViewWapper cardViewWrapper;//底部卡片区域

    @Bind(R.id.viewpager)
    ClipViewPager viewpager;
    /**
     * Stays -1 until a ticket is chosen. Every method that indexes info.ticket_info needs a valid
     * index here.
     */
    private int ticketIndex = -1;

    private CardViewPagerAdapter cardPagerAdapter;
    private TicketChangeBusAdapterV2 changeBusAdapter;
    private ArrayList<LatLng> routeStationList;

    @Bind(R.id.indicator)
    CircleIndicator indicator;

    private AvailableOrder.DataBean info;

    private Long checkStartTime = 0l;
    private Long checkEndTime = 0l;
    /**
     * Set to -1 until the current time is known.
     */
    private Long currentTime = -1l;

    private String currentLineId = "";//当前选中车次ID

    @Bind(R.id.fl_slv)
    FrameLayout flSlv;

    @Bind(R.id.ll_yet_check_ticket)
    LinearLayout llYetCheckTicket;

    @Bind(R.id.iv_seekbar_bg)
    ImageView ivSeekbarBg;
    @Bind(R.id.iv_ticket_hongbao)
    ImageView ivTicketHongbao;
    @Bind(R.id.ll_show_ticket_ok)
    LinearLayout llShowTicketOk;
    @Bind(R.id.ll_top_content)
    LinearLayout llTopContent;
    @Bind(R.id.seek_bar)
    SeekBar seekBar;
    @Bind(R.id.tv_blank)
    TextView tvBlank;
    @Bind(R.id.tv_check_info)
    TextView tvCheckInfo;
    @Bind(R.id.tv_checking)
    TextView tvChecking;
    @Bind(R.id.tv_show_ticket)
    TextView tvShowTicket;

    private String orderNo;
    private String routeName;
    private ObjectAnimator animator;

    private String lastUpStationId;
    private String carCode;
    private String busNo;
    private String selectedTagOne = "";
    private Timer timer;

    private int checkState = -1;
    /**
     * Keyed by getOrderKey, so orders of the same type and id share one entry.
     */
    private Map<String, ShareResponseHandler.ShareResponse> shareResponses = new HashMap<>();

    private int checkProcess = 0;
    private ViewWapper upStationWrapper;//向右滑动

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
        if ("1".equals(info.ticket_info.get(ticketIndex).line_more)) {
            seekBar.setEnabled(true);
        } else {
            seekBar.setEnabled(true);
        }
        seekBar.setProgressDrawable(seekBarUp);
        seekBar.setProgress(0);
    }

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
        Log.e(TAG, "setCheckTicketOkView()验票之后了。。。。。");
        cardView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_ticket_check_ok, null);

        AvailableOrder.DataBean.TicketInfoBean ticketInfo = info.ticket_info.get(ticketIndex);
        // An empty time string leaves the field holding whatever value it had before this call.
        if (!ticketInfo.twinkle_start_time.equals("")) {
            checkStartTime = Long.valueOf(ticketInfo.twinkle_start_time);
        }
        if (!ticketInfo.twinkle_end_time.equals("")) {
            checkEndTime = Long.valueOf(ticketInfo.twinkle_end_time);
        }
        currentLineId = ticketInfo.line_id;
        // Both ends of the window are inclusive. While currentTime is still -1 and the bounds are
        // 0 or more, the ticket is treated as outside the window.
        if ((currentTime >= checkStartTime && currentTime <= checkEndTime)) {

            llYetCheckTicket.setVisibility(View.VISIBLE);
            tvBlank.setVisibility(View.VISIBLE);
            if (flSlv != null)
                flSlv.setVisibility(View.VISIBLE);

            // State 2 means the ticket was checked inside its window and state 4 means it was
            // outside. Both set checkProcess to -1.
            checkState = 2;
            checkProcess = -1;

            showTicketOk(ticketInfo);
        } else {
            resetCheckView();

            checkState = 4;
            checkProcess = -1;
        }

        // A cached share response is reused for this order. Only when none is cached does the card
        // check request run.
        String key = getOrderKey();
        ShareResponseHandler.ShareResponse shareResponse = shareResponses.get(key);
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
        AvailableOrder.DataBean.TicketInfoBean ticketInfo = info.ticket_info.get(ticketIndex);
        String key = "";
        // Each order type gets its own prefix so equal order ids of different types do not share a
        // cached response. Types other than "1", "2" and "3" all get the same empty key.
        if ("1".equals(ticketInfo.order_type)) {
            key = "DD" + ticketInfo.order_id;
        } else if ("2".equals(ticketInfo.order_type)) {
            key = "DP" + ticketInfo.order_id;
        } else if ("3".equals(ticketInfo.order_type)) {
            key = "MP" + ticketInfo.order_id;
        }
        return key;
    }

    private void initViewPager() {
        cardPagerAdapter = new CardViewPagerAdapter(context);
        viewpager.setViewPagerMoveListener(this);
        viewpager.setViewPagerUpListener(this);

        viewpager.setAdapter(cardPagerAdapter);
        viewpager.setOnPageChangeListener(pageListener);
        // The offscreen limit equals the ticket count, so every card page stays built while
        // swiping. With no tickets the limit is left unchanged.
        if (info.ticket_info.size() > 0) {
            viewpager.setOffscreenPageLimit(info.ticket_info.size());
        }
        viewpager.setPageTransformer(true, new ScalePageTransformer());
        timer = new Timer();
    }

    private void animateHeightToFull(final ViewWapper wrapper) {
        final ObjectAnimator animator = ObjectAnimator.ofInt(wrapper, "height", new int[]{fullHeight});
        animator.setTarget(wrapper);
        animator.setDuration(100);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This restores upStationWrapper, not the wrapper passed in, so expandWidth must
                // have run first to set it.
                restoreWidth(upStationWrapper);
                animator.cancel();
            }
        });
        animator.start();
    }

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
                // Once the card has stretched to full width, the station strip collapses, drawer
                // scroll events are replaced by a listener that does nothing, and the pass
                // stations for the current ticket are shown.
                collapseHeight(llUpDownStation);
                drawer.setOnDrawerScrollListener(new MultiDirectionSlidingDrawer.OnDrawerScrollListener() {
                    @Override
                    public void onScrollStarted() {
                    }

                    @Override
                    public void onScrollEnded() {
                    }
                });
                showPassStations(info.ticket_info.get(ticketIndex));
            }
        });
        animator.start();
    }

    /**
     * 向右滑动之后，恢复宽度
     */
    private void restoreWidth(final ViewWapper wrapper) {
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

    private void updateIndicator() {
        // Fewer than two tickets hide the page dots. A null ticket list leaves them visible.
        if (info.ticket_info != null && info.ticket_info.size() < 2) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
    }

    /* 线路切换 Listener */
    @Override
    public void onLineSelected(String lineId) {
        // Selecting the line that is already selected does nothing. lineId must not be null.
        if (lineId.equals(changeBusAdapter.selectedLineId)) {
            return;
        }
        changeBusAdapter.setSelectedLineId(lineId);
    }

    /* 提示对话框 */
    private void showErrorDialog(String title, String message) {
        // A null or empty message falls back to the default failure text.
        if (message == null || "".equals(message)) {
            message = "验票失败";
        }
        // Any RuntimeException while building or showing the dialog is dropped, and in that case
        // no dialog appears.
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


    private void collectRoutePoints() {
        routeStationList.clear();
        for (int index = 0; index < upSites.size(); index++) {
            // This collects station points in upSites order up to and including the ticket's
            // drop-off station. Stations with an empty latitude or longitude are skipped, but a
            // skipped drop-off station still ends the loop. If the drop-off id is never found,
            // every station is taken. routeStationList must already exist.
            if (info.ticket_info.get(ticketIndex).to_site_id.equals(upSites.get(index).id)) {
                if (!"".equals(upSites.get(index).site_lat) && !"".equals(upSites.get(index).site_lng)) {
                    routeStationList.add(new LatLng(Double.parseDouble(upSites.get(index).site_lat), Double.parseDouble(upSites.get(index).site_lng)));
                }
                break;
            } else {
                if (!"".equals(upSites.get(index).site_lat) && !"".equals(upSites.get(index).site_lng)) {
                    routeStationList.add(new LatLng(Double.parseDouble(upSites.get(index).site_lat), Double.parseDouble(upSites.get(index).site_lng)));
                }
            }
        }
    }

    private void redrawSites(ArrayList<SitesInfoBean> upSites, ArrayList<SitesInfoBean> allSites) {
        // The map and the marker list are cleared together, so markers only ever holds markers
        // drawn after this call.
        mBaiduMap.clear();
        markers.clear();
        planDrivingRoute(upSites);
        planWalkingRoute(allSites);

    }

    /**
     * 地图显示当前站点
     */
    private void moveMapTo(com.baidu.mapapi.model.LatLng sitesInfoBean, int zoomLevel) {
        double sitesInfoBeenLat = sitesInfoBean.latitude;
        double sitesInfoBeenLng = sitesInfoBean.longitude;
        // When the same point is requested twice in a row, the second target is nudged by 0.000001
        // degrees and the stored position is zeroed, so a third identical request uses the exact
        // point again. For example, 31.2, 121.4 requested twice becomes 31.200001, 121.400001 the
        // second time.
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
        // The station is placed at the map's horizontal centre, three locate-button heights above
        // that button's top edge on screen. For example, a button top of 1500 px and a height of
        // 100 px gives y = 1200.
        MapStatus.Builder builder = new MapStatus.Builder().target(sitesInfoBean).targetScreen(new Point(screenWidth, location[1] - barHeight * 3));
        // A zoom level of 0 keeps the map's current zoom and only moves the target.
        if (zoomLevel == 0) {
            mapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(builder.build());
        } else {
            mapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(builder.zoom(zoomLevel).build());
        }
        if (mBaiduMap != null && mapStatusUpdate != null) {
            mBaiduMap.animateMapStatus(mapStatusUpdate);
        }

    }

    /**
     * Holds the last map target, or 0 right after a nudged move.
     */
    private double currentLat;
    private double currentLng;

    /**
     * MapView结合ViewPager 聚焦
     */
    private void focusOnStation(com.baidu.mapapi.model.LatLng sitesInfoBean, int zoomLevel, boolean isShowPopWindow,
                                String lineName, String lineType, String focusRouteName) {

        double sitesInfoBeenLat = sitesInfoBean.latitude;
        double sitesInfoBeenLng = sitesInfoBean.longitude;
        // This uses the same nudge rule as moveMapTo and shares currentLat and currentLng with it,
        // so a call here followed by moveMapTo on the same point also triggers the nudge.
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
        // The target sits two refresh-button heights above that button, so the station stays
        // visible above the card pager.
        MapStatus.Builder builder = new MapStatus.Builder().target(sitesInfoBean).targetScreen(new Point(screenWidth, location[1] - barHeight * 2));
        if (zoomLevel == 0) {
            mapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(builder.build());
        } else {
            mapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(builder.zoom(zoomLevel).build());
        }

        for (int index = 0; index < markers.size(); index++) {
            Marker marker = markers.get(index);

            LogUtil.debug(TAG, "~~~~~~~~~" + marker.getTitle());
            // Line types "1" and "3" are drawn as boarding stations and every other type as
            // alighting stations. Markers matching no title keep their current icon.
            if (lineType.equals("1") || lineType.equals("3")) {

                if (marker.getTitle().equals(lineName)) {
                    LogUtil.error(TAG, "找到了对应的上车点    ", marker.getTitle(), "  lineName = ", lineName);
                    //上车点显示上车图标
                    Bitmap upBmpTmp2 = BitmapUtil.getScaledBitmap(context, R.drawable.pass_station_up, iconWidth, iconHeight);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(upBmpTmp2));
                    // An anchor of (0.5, 1) puts the pin's bottom centre on the station. The
                    // start, end and passing icons use (0.5, 0.5) to centre on the point.
                    marker.setAnchor(0.5f, 1f);

                    showStationInfo(index, lineType);
                } else if (marker.getTitle().equals(selectedTagOne)) {
                    // This branch reads the first entry of allSites, so allSites must not be empty
                    // when a marker matches selectedTagOne.
                    if (allSites.get(0).id.equals(lastUpStationId)) {//当前点为起点
                        LogUtil.error(TAG, "找到了对应的起点    ", marker.getTitle(), "  lineName = ", lineName);
                        Bitmap upBmpTmp1 = BitmapUtil.getScaledBitmap(context, R.drawable.start_station_point, iconWidth, iconHeight);
                        mBitmapStart = BitmapDescriptorFactory.fromBitmap(upBmpTmp1);
                        marker.setIcon(mBitmapStart);
                        marker.setAnchor(0.5f, 0.5f);
                    }else{
                        LogUtil.error(TAG, "找到了对应上车的中途点    ", marker.getTitle(), "  lineName = ", lineName);
                        Bitmap upBmpTmp3 = BitmapUtil.getScaledBitmap(context, R.drawable.map_pass_up, iconWidth, iconHeight);
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(upBmpTmp3));
                        marker.setAnchor(0.5f, 0.5f);
                    }
                }
            } else {
                Bitmap upBmpTmp6 = null;
                if (marker.getTitle().equals(lineName)) {
                    upBmpTmp6 = BitmapUtil.getScaledBitmap(context, R.drawable.pass_station_down, iconWidth, iconHeight);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(upBmpTmp6));
                    marker.setAnchor(0.5f, 1f);

                    showStationInfo(index, lineType);
                } else if (marker.getTitle().equals(busNo)) {
                    // This branch reads the last entry of allSites and has the same non-empty
                    // requirement when a marker matches busNo.
                    if (allSites.get(allSites.size() - 1).id.equals(carCode)) {//当前车次所在点为终点
                        LogUtil.error(TAG, "找到了对应终点    ", marker.getTitle(), "  lineName = ", lineName);
                        upBmpTmp6 = BitmapUtil.getScaledBitmap(context, R.drawable.end_station_point, iconWidth, iconHeight);
                        mBitmapStart = BitmapDescriptorFactory.fromBitmap(upBmpTmp6);
                        marker.setIcon(mBitmapStart);
                        marker.setAnchor(0.5f, 0.5f);
                    } else {
                        LogUtil.error(TAG, "找到了对应下车中途点    ", marker.getTitle(), "  lineName = ", lineName);
                        upBmpTmp6 = BitmapUtil.getScaledBitmap(context, R.drawable.map_pass_down, iconWidth, iconHeight);
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(upBmpTmp6));
                        marker.setAnchor(0.5f, 0.5f);
                    }
                }
            }
        }
        if (mBaiduMap != null && mapStatusUpdate != null) {
            mBaiduMap.animateMapStatus(mapStatusUpdate);
        }
    }


    /**
     * 进入地图初始化界面操作数据
     */
    private void initMap() {
        // The icon is scaled to 70 by 70 and stored in a static field, so every initMap call
        // replaces it for all instances.
        CURRENT_LOCATION_ICON = BitmapUtil.getScaledBitmap(context, R.drawable.check_current_location, 70, 70);

        if (mapView == null) {
            mapView.removeViewAt(2);
        }
        mBaiduMap = mapView.getMap();
        // 设置地图事件监听, 只初始化一次
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setBuildingsEnabled(false);

        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The animator field must be created before the first touch reaches the map. A
                    // press plays it forward once, and a release plays it back.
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
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);

        // 初始化定位
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度  Hight_Accuracy
        // bd09ll coordinates match those used by the Baidu map, so location fixes can be placed on
        // it without conversion.
        option.setCoorType("bd09ll");
        // A location update is requested every 5000 ms, that is, every 5 seconds.
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        option.setNeedDeviceDirect(true);// 可选，设置是否需要设备方向结果 gps定位结果时，方向信息
        option.setOpenGps(true);// 可选，默认false,设置是否使用gps
        option.setProdName("DuduBus");//产品名称
        mLocationClient.setLocOption(option);
        LocationReceiver locationReceiver = new LocationReceiver(this);
        mLocationClient.registerLocationListener(locationReceiver);
        mLocationClient.start();
        // 初始化搜索模块，注册地图搜索事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // 初始化路线规划模块
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        mSearchBusRoute = RoutePlanSearch.newInstance();

        mSearchBusRoute.setOnGetRoutePlanResultListener(this);
        mRoutePlanSearch.setOnGetRoutePlanResultListener(this);

        initOrientationListener();
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                LogUtil.debug(TAG, "百度地图加载完成。。。。。。。。。。。");
                // The map-loaded callback can fire more than once. This flag makes startCheckFlow
                // and then loadCurrentOrder run only on the first load, in that order.
                if (firstMapLoad) {
                    firstMapLoad = false;
                    startCheckFlow();
                    loadCurrentOrder();
                }
            }
       });
    }

    private boolean firstMapLoad = true;

}
