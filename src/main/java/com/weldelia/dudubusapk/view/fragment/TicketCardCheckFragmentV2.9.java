package com.weldelia.dudubusapk.view.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.AvailableOrder;
import com.weldelia.dudubusapk.bean.SitesInfoBean;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.adapter.TicketChangeBusAdapterV2;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.widget.flowerview.FlowerView;
import com.weldelia.dudubusapk.view.widget.viewpager.ClipViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe: “验票”界面
 */
public class TicketCardCheckFragmentV2 extends Fragment implements BaiduMap.OnMapClickListener,
        BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener, OnGetRoutePlanResultListener,
        TicketChangeBusAdapterV2.OnLineSelectedListener, XListView.IXListViewListener,
        ClipViewPager.ViewPagerMoveListener, ClipViewPager.ViewPagerUpListener {
    private static String TAG = TicketCardCheckFragmentV2.class.getSimpleName();
    @Bind(R.id.tv_checking)
    TextView tvChecking;
    private double MAX_NUM = Double.MIN_VALUE;
    private double DEFAULT_LONGITUDE = 116.403963;
    private double DEFAULT_LATITUDE = 39.915122;
    private LatLng myLatLng;
    private BaiduMap baiduMap = null;
    private FlowerView flowerView;
    private int currentDirection;
    /**
     * Stays 1 until the first location fix is handled, then 0 for good.
     */
    private int locationFixCount = 1;
    private int isNew;

    private String cityName;
    public List<Marker> markers = new ArrayList<>();
    ArrayList<SitesInfoBean> upSites = new ArrayList<>();
    private ArrayList<LatLng> routeLatLngs;
    private float currentBearing;
    private int routeCount = 0;
    private int ticketIndex = -1;
    private String lineInfo;
    private LatLng busLatLng;
    private LatLng fromLatLng;
    private Long checkStartTime = 0L;
    private Long checkEndTime = 0L;
    private Long currentTime = -1L;
    /**
     * Colour resource ids, cycled by message 800 while the ticket is checked.
     */
    private int[] lineColors = {R.color.c91c600, R.color.cffce00, R.color.c73e0ce, R.color.c3f9bea};
    private int colorIndex = 0;
    private long countdownSeconds = 4;
    private AvailableOrder.DataBean orderData;
    private int checkState = -1; // 1:未签票 ，2：已签票，3：没有到签票时间，4：签票过期

    private Map<String, Boolean> checkedMap = new HashMap<>();
    private int checkProgress = 0;

    private boolean firstMapLoad = true;
    TextView captchaView;
    boolean boardingPointZoomed;
    boolean cardChecked;
    boolean drawerOpened;

    private static Bitmap currentLocationIcon;

    CheckHandler handler = new CheckHandler(this);

    /**
     * Static, with a weak reference, so queued delayed messages do not hold the fragment; once it
     * is collected, messages are dropped.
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
            // Message codes: 200 steps the dots, 300 polls the bus location, 400 starts checking
            // once, 700 redraws the flower view and 800 is the one-second state clock.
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
                    fragment.countdownSeconds++;
                    // Removing any pending 200 before posting keeps a single refresh chain; a
                    // second chain would make the dots advance twice as fast.
                    fragment.handler.removeMessages(200);
                    fragment.handler.sendEmptyMessageDelayed(200, 500);
                    break;
                case 300:
                    //没有可用的车票时，5秒后重试
                    if (fragment.orderData.ticket_info == null || fragment.orderData.ticket_info.size() == 0 || fragment.ticketIndex == -1) {
                        fragment.handler.removeMessages(300);
                        fragment.handler.sendEmptyMessageDelayed(300, 5 * 1000);
                        return;
                    }
                    String line_id = fragment.orderData.ticket_info.get(fragment.ticketIndex).line_id;
                    fragment.requestBusLocation(line_id);
                    break;
                case 700:
                    if (fragment.flowerView != null) {
                        fragment.flowerView.inva();
                    }
                    break;
                case 400:
                    // firstMapLoad lets startChecking run once per fragment instance; later 400
                    // messages only clear the queue.
                    if (fragment.firstMapLoad) {
                        fragment.firstMapLoad = false;
                        //开始验票
                        fragment.hideShareViews();
                        fragment.startChecking();
                    }
                    fragment.handler.removeMessages(400);
                    break;
                case 800:
                    //每秒推进当前时间并刷新验票状态
                    fragment.currentTime++;
                    if (fragment.currentTime >= fragment.checkStartTime && fragment.currentTime <= fragment.checkEndTime) {
                        String orderKey = fragment.getOrderKey();
                        // A missing key counts as not checked; unboxing the null Boolean directly
                        // would throw.
                        boolean isChecked = fragment.checkedMap.get(orderKey) == null ? false : fragment.checkedMap.get(orderKey);
                        LogUtil.e(TAG, "现在在时间段内。。。。isChecked = ", isChecked);
                        if (isChecked) {
                            fragment.checkState = 2;
                        } else {
                            fragment.checkState = 1;
                        }
                        // checkProgress holds the last state acted on, so resetSlideView,
                        // showNotYetTime and resetCheckView run only when the state changes, not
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
                            // colorIndex only grows; the modulo walks through the four colours,
                            // one step per second, while the state is 2.
                            fragment.captchaView.setTextColor(fragment.getResources().getColor(fragment.lineColors[fragment.colorIndex++ % fragment.lineColors.length]));
                        }
                    } else if (fragment.currentTime <= fragment.checkStartTime) {
                        fragment.checkState = 3;
                        LogUtil.d(TAG, "没有达到验票时间。。。。");
                        if (fragment.checkState != fragment.checkProgress) {
                            fragment.showNotYetTime();
                            fragment.checkProgress = fragment.checkState;
                        }
                    } else {
                        fragment.checkState = 4;
                        if (fragment.checkState != fragment.checkProgress) {
                            fragment.resetCheckView();
                            fragment.checkProgress = fragment.checkState;
                        }
                    }
                    // Removing before reposting keeps exactly one pending tick, so the clock
                    // advances once per second even if 800 is sent again.
                    fragment.handler.removeMessages(800);
                    fragment.handler.sendEmptyMessageDelayed(800, 1000);
                    break;
            }
        }
    }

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
                        fragment.cityName = address.address;
                    }
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            .direction(currentDirection)
                            .latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    currentBearing = location.getRadius();
                    // cityName is still updated when the map is not yet available; the rest of the
                    // fix is skipped.
                    if (fragment.baiduMap == null) return;
                    // Any RuntimeException from the map calls ends handling of this fix silently;
                    // flags already set before the failure stay set.
                    try {
                        fragment.baiduMap.setMyLocationData(locData);
                        fragment.baiduMap.setMyLocationEnabled(true);
                        // locationFixCount is 1 only until the first fix reaches here, so only
                        // that fix moves the camera; later fixes just update myLatLng.
                        if (fragment.locationFixCount == 1) {
                            fragment.locationFixCount = 0;
                            //定位失败时使用默认坐标
                            if (location.getLatitude() == MAX_NUM || location.getLongitude() == MAX_NUM) {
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
                        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                                .fromBitmap(currentLocationIcon);
                        fragment.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                                MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
                        //重新显示实时位置
                        ArrayList<LatLng> latLngs = new ArrayList<>();
                        // cardChecked, boardingPointZoomed and drawerOpened each allow one camera
                        // fit per fragment instance, so repeated fixes do not zoom again.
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
                                    // Distances are in the unit calculateDistance returns, and
                                    // fromLatLng must be set. Far (over 1000) or very close (10 or
                                    // less) fits me and the bus; in between, for example 500, fits
                                    // me and the boarding point.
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
                                    // Within 10 of the boarding point, the fit covers me and the
                                    // bus; otherwise the whole route is fitted once.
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

    /**
     * Driving route drawn with no start or end markers; tapping a node closes any info window and
     * is reported as handled.
     */
    class TicketRouteOverlay extends DrivingRouteOverlay {

        public TicketRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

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

    /**
     * Walking route drawn in its own colour; node taps are consumed with no action.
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

}
