package com.weldelia.dudubusapk.view.fragment;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.bean.SitesInfoBean;
import com.weldelia.dudubusapk.json.LinePath;
import com.weldelia.dudubusapk.json.Location;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.utils.BitmapUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.GeoUtils;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.activity.BaiduPanoWebViewActivity;
import com.weldelia.dudubusapk.view.adapter.TicketChangeBusAdapterV2;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.widget.viewpager.ClipViewPager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Map screen for one line's ticket check. It draws the line's sites and the live bus marker, plans
 * the driving route between the first and last sites, plans a walk to the boarding site, and opens
 * an external map app to navigate to a tapped site.
 */
public class TicketCardCheckFragmentV2 extends Fragment implements BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener,
        OnGetGeoCoderResultListener, OnGetRoutePlanResultListener, TicketChangeBusAdapterV2.OnLineSelectedListener,
        XListView.IXListViewListener, ClipViewPager.ViewPagerMoveListener, ClipViewPager.ViewPagerUpListener {

    private static String TAG = TicketCardCheckFragmentV2.class.getSimpleName();

    private double defaultLatitude = 39.915122;
    TextView hintView;
    boolean cardChecked;
    private BaiduMap baiduMap = null;
    private View infoWindowView = null;
    private BitmapDescriptor busIcon = null;
    /**
     * Static, so one bus marker is shared by every instance of this fragment. updateBusLocation
     * removes the old marker before adding a new one, so at most one stays on the map.
     */
    private static Marker busMarker = null;

    private RoutePlanSearch busRouteSearch;
    private RoutePlanSearch routePlanSearch;

    private BitmapDescriptor startIcon;
    private BitmapDescriptor endIcon;
    public List<Marker> markers = new ArrayList<Marker>();

    private LatLng currentLatLng;
    private LatLng myLatLng;

    private TextView stationNameView;
    private TextView stationTimeView;
    private TextView realSceneView;
    private TextView navigationView;

    ArrayList<SitesInfoBean> upSites = new ArrayList<>();
    ArrayList<SitesInfoBean> allSites = new ArrayList<>();
    private int iconHeight = 0;
    private int iconWidth = 0;

    private String stationName;
    private String extraText;
    private String stationDownId;
    private String cityName;

    boolean pageVisible;

    private LatLng busLatLng;
    private String currentLineId="";
    /**
     * The value -1 means the rotation has not been set yet. updateBusHeading seeds it once from
     * the previous response's course.
     */
    private float currentRotation = -1; // 全局变量记录累计旋转角度


    private LineResponseModel.LocationResponse busLocation;


    private String fromSiteId;
    private String toSiteId;

    private FrameWaitDialog loadingDialog;
    private boolean handleDisabled;
    /**
     * 线程池
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    private Context context;

    /**
     * Shifts the point slightly before it is handed to Gaode. The result is {longitude, latitude},
     * the reverse of the argument order, so callers read [1] as latitude and [0] as longitude.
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
     * Fills and shows the popup for allSites[index]. An index past the end does nothing. dic
     * "1"/"3" labels the site as a pickup point and "2"/"4" as a drop-off point; any other value
     * keeps the previous label.
     */
    private void showStationInfo(int index, String dic){
        if(infoWindowView==null){
            LogUtil.error(TAG,"新建窗口");
            initPopupView();
        }
        if(allSites!=null && allSites.size()>index){
            SitesInfoBean sitesInfoBean = allSites.get(index);
            if(sitesInfoBean!=null){
                stationName = sitesInfoBean.name;
                // stationDownId receives the site's time text, and lineDate its street_view value.
                // The real-scene click later sends lineDate as "url".
                stationDownId = sitesInfoBean.time;
                lineDate = sitesInfoBean.street_view;

                LogUtil.info(TAG,"stationName="+stationName);

                stationNameView.setText(stationName);

                // An empty time leaves the previous site's text in the popup, because the view is
                // reused.
                if(stationDownId!=null && !"".equals(stationDownId)){
                    stationTimeView.setText(stationDownId);
                }

                if("1".equals(dic) || "3".equals(dic)){
                    realSceneView.setText("上车点位置");
                }else if("2".equals(dic) || "4".equals(dic)){
                    realSceneView.setText("下车点位置");
                }

                String config_info_lat = sitesInfoBean.site_lat;
                String config_info_lng = sitesInfoBean.site_lng;
                LogUtil.info(TAG,"点击的经纬度lat="+config_info_lat+",lng="+config_info_lng);
                // The literal text "null" counts as missing, just like null or an empty string. A
                // site without coordinates hides the popup instead of moving it.
                if(!"".equals(config_info_lat) && !"".equals(config_info_lng) && config_info_lat!=null && config_info_lng!=null && !"null".equals(config_info_lat) && !"null".equals(config_info_lng)){
                    Double latitude = Double.valueOf(config_info_lat);
                    Double longitude = Double.valueOf(config_info_lng);
                    int baidu_area_top = 0;
                    currentLatLng = new LatLng(latitude, longitude);
                    // The index tests cancel out, so this branch is taken whenever the site id
                    // equals fromSiteId or toSiteId. Those sites use the navi offset; all others
                    // use the pass offset.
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
     * Inflated once and reused for every site. The click listeners read stationName, lineDate and
     * currentLatLng at click time, so they always act on the last site shown.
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
                    // Gaode wins when both apps are installed. Any exception thrown while
                    // launching falls through to the generic toast.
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
        final PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for no extra package details. The whole installed list is scanned and
        // matched by exact package name.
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
            // Turns off the web fallback, so later calls do not open a browser when the app cannot
            // navigate.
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

    private void openGaodeNavi() {
        LogUtil.error(TAG,"高德地圖");
        try {
            // Navigates to currentLatLng, the site last shown in the popup. The coordinates are
            // transformed twice, once for each component. dev=0 is passed with them.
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
         // Returns 0 when either point is null, which looks the same as two identical points.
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
        // Needs at least two sites and a known own position. Otherwise no walking search is made.
        if(sitesList!=null && sitesList.size()>1 && myLatLng!=null){
            ArrayList<LatLng> latLngList = new ArrayList<>();
            for(int i=0;i<sitesList.size();i++){
                SitesInfoBean sitesInfoBean = sitesList.get(i);
                String config_info_lat = sitesInfoBean.site_lat;
                String config_info_lng = sitesInfoBean.site_lng;
                if(config_info_lat!=null && !"".equals(config_info_lat) &&
                        config_info_lng!=null && !"".equals(config_info_lng)
                        ){
                    // Only the boarding site (fromSiteId) is collected, and only when it is shown
                    // ("1") and has coordinates. The walk then goes from myLatLng to the first
                    // match.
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
                    // The walking search goes through busRouteSearch, not routePlanSearch. That
                    // keeps its result separate from the driving plan.
                    busRouteSearch.walkingSearch(walkingRoutePlanOption);
                }
            }
        }
    }

    /**
     * 规划车辆路线
     */
    private void planDrivingRoute(List<SitesInfoBean> sitesList) {
        // The first site is the route start and the last is the route end. Every site in between
        // that has coordinates becomes a pass-by node.
        if(sitesList!=null && sitesList.size()>1){
            LogUtil.error(TAG, "车辆规划1111 ", sitesList.size());
            PlanNode stNode = null;
            SitesInfoBean sitesInfoBean = sitesList.get(0);
            String firstPointLat = sitesInfoBean.site_lat;
            String firstPointLng = sitesInfoBean.site_lng;
            if(firstPointLat!=null && !"".equals(firstPointLat) &&
                    firstPointLng!=null && !"".equals(firstPointLng)
                    ){
                stNode = PlanNode.withLocation(new LatLng
                        (Double.valueOf(firstPointLat),
                                Double.valueOf(firstPointLng)));
            }

            PlanNode enNode = null;
            SitesInfoBean sitesInfoBean2 = sitesList.get(sitesList.size()-1);
            String lastPointLat = sitesInfoBean2.site_lat;
            String lastPointLng = sitesInfoBean2.site_lng;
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

            List<PlanNode> passes = new ArrayList<PlanNode>();

            for(int i=0;i<sitesList.size();i++){
                SitesInfoBean sitesInfoBean3 = sitesList.get(i);
                if(sitesInfoBean3!=null && sitesInfoBean3.site_lat!=null && !"".equals(sitesInfoBean3.site_lat) && sitesInfoBean3.site_lng!=null && !"".equals(sitesInfoBean3.site_lng)){
                    LatLng point = new LatLng(Double.valueOf(sitesInfoBean3.site_lat),Double.valueOf(sitesInfoBean3.site_lng));
                    PlanNode pN = PlanNode.withLocation(point);
                    // Both ends are excluded from the pass-by list, because they are already the
                    // from/to nodes.
                    if (i != 0&& i != sitesList.size()-1) {
                        passes.add(pN);
                    }

                    // Markers are added only for sites with is_show "1". The rest still shape the
                    // route as pass-by points.
                    if("1".equals(sitesInfoBean3.is_show)) {
                        //本次上车点或下车点
                        if (sitesInfoBean3.id.equals(fromSiteId) || sitesInfoBean3.id.equals(toSiteId)) {
                            BitmapDescriptor config_icon = null;
                            if (sitesInfoBean3.id.equals(fromSiteId)) {
                                //上车点位置
                                config_icon = BitmapDescriptorFactory.fromBitmap(BitmapUtil
                                        .getScaledBitmap(context, R.drawable.pass_station_up, iconWidth, iconHeight));
                            }else{
                                config_icon = BitmapDescriptorFactory.fromBitmap(BitmapUtil
                                        .getScaledBitmap(context, R.drawable.pass_station_down, iconWidth, iconHeight));
                            }

                            // Boarding and drop-off pins use anchor (0.5, 1), so the pin's bottom
                            // tip sits on the site. Every other marker is centered on its point.
                            OverlayOptions config_option = new MarkerOptions().
                                    position(point).icon(config_icon).anchor(0.5f, 1f).
                                    title(sitesInfoBean3.name);
                            if(baiduMap!=null){
                                Marker config_Mk = (Marker) (baiduMap.addOverlay(config_option));
                                // Every marker added here is kept in markers, in site order.
                                markers.add(config_Mk);
                            }
                        } else if (sitesInfoBean3.type.equals("1")) {
                            BitmapDescriptor config_icon;
                            config_icon = BitmapDescriptorFactory.fromBitmap(BitmapUtil
                                    .getScaledBitmap(context, R.drawable.map_pass_up, iconWidth, iconHeight));
                            OverlayOptions config_option = new MarkerOptions().
                                    position(point).anchor(0.5f, 0.5f).icon(config_icon).
                                    title(sitesInfoBean3.name);
                            if(baiduMap!=null){
                                Marker config_Mk = (Marker) (baiduMap.addOverlay(config_option));
                                markers.add(config_Mk);
                            }
                        } else if (sitesInfoBean3.type.equals("2")) {
                            BitmapDescriptor config_icon;
                            config_icon = BitmapDescriptorFactory.fromBitmap(BitmapUtil
                                    .getScaledBitmap(context, R.drawable.map_pass_down, iconWidth, iconHeight));
                            OverlayOptions config_option = new MarkerOptions().
                                    position(point).anchor(0.5f, 0.5f).icon(config_icon).
                                    title(sitesInfoBean3.name);
                            if(baiduMap!=null){
                                Marker config_Mk = (Marker) (baiduMap.addOverlay(config_option));
                                markers.add(config_Mk);
                            }
                        } else if (sitesInfoBean3.type.equals("3")) {
                            BitmapDescriptor config_icon;
                            config_icon = BitmapDescriptorFactory.fromBitmap(BitmapUtil
                                    .getScaledBitmap(context, R.drawable.start_station_point, iconWidth, iconHeight));
                            startIcon = config_icon;
                            OverlayOptions st_option = new MarkerOptions().position(point)
                                    .icon(startIcon).anchor(0.5f, 0.5f).title(sitesInfoBean3.name);
                            if(baiduMap!=null){
                                Marker stk = (Marker) (baiduMap.addOverlay(st_option));
                                markers.add(stk);
                            }
                        } else if (sitesInfoBean3.type.equals("4")) {
                            BitmapDescriptor config_icon;
                            config_icon = BitmapDescriptorFactory.fromBitmap(BitmapUtil
                                    .getScaledBitmap(context, R.drawable.end_station_point, iconWidth, iconHeight));
                            endIcon = config_icon;
                            OverlayOptions en_option = new MarkerOptions().position(point)
                                    .icon(endIcon).anchor(0.5f, 0.5f).title(sitesInfoBean3.name);
                            if(baiduMap!=null){
                                Marker enk = (Marker) (baiduMap.addOverlay(en_option));
                                markers.add(enk);
                            }
                        }
                    }

                    // 定位图层可自定义，这里采用系统默认的定位图标
                    MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,true,null);
                    // Runs once for every site that has coordinates, each time with the same
                    // default location settings.
                    baiduMap.setMyLocationConfigeration(config);
                }
            }
            LogUtil.error(TAG, "车辆规划2222222 ", sitesList.size());
            // No driving search is made unless both the first and last sites have coordinates.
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
        loadingDialog = new FrameWaitDialog(getActivity(), "", "");
        loadingDialog.show();
        // Set before the request goes out, together with the loading dialog.
        handleDisabled = true;

        ApiRequests.getLineSites(sitesCallback, lineId);
    }

    private String lineDate;
    private LatLng lastBusLatLng;// 上一次的公交车位置经纬度
    private LineResponseModel.LocationResponse lastBusLocationResponse;// 上一次的定位响应
    private ObjectAnimator animator; // 属性动画

    private boolean isLocating = false; // 标志位，表示是否正在请求数据

    private void resetBusLocation() {
        busLatLng = null;
        busLocation = null;
    }

    private void requestBusLocation(String lineId) {
        LogUtil.error(TAG, "调用了车辆定位的接口。。。。+", isLocating);

        // 未处于请求状态
        if (!isLocating && lineId!=null && !"".equals(lineId)) {
            ApiRequests.getBusLocation(locationCallback, lineId,false);
        }
    }

   /**
    * Stores the new bus position, redraws the marker, and starts a smooth move from the previous
    * position to the new one.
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
       // Without coordinates it returns before touching any state, so the previous position and
       // response stay current.
       if(lat==null || "".equals(lat) || lng==null || "".equals(lng)){
           return;
       }

       this.busLocation = busLocation;
       busLatLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));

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

       if (baiduMap != null) {
           // 添加公交车的标记到地图上
           if (busMarker != null) {
               busMarker.remove();
           }

           busMarker = (Marker) (baiduMap.addOverlay(busOption));

           // 按上一次响应的航向旋转标记，没有上一次响应时按本次的航向
           if (lastBusLocationResponse == null) {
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
       if (busLatLng != null && lastBusLatLng != null) {
           // Exact comparison, so only a real change in position animates. An identical repeat
           // leaves the marker where it was placed.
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
       // Updated only after the animation is queued, so the interpolation runs from the old point
       // to the new one.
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
                float corse = Float.parseFloat(busLocation.getData().course);
                rotateTo(corse);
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
        // Turns the bearing into the marker angle. A bearing of 90 or more gives 450 minus
        // bearing, and a smaller one gives 90 minus bearing. For example, 0 gives 90, 90 gives
        // 360, 180 gives 270 and 270 gives 180.
        if(GeoUtils.computeBearing(pointList.get(0),pointList.get(1))>=90){
            newHeading = 360 - GeoUtils.computeBearing(pointList.get(0),pointList.get(1))+90;
        }else{
            newHeading = 90-GeoUtils.computeBearing(pointList.get(0),pointList.get(1));
        }
        Log.e("TAG", "方向 ==== "+GeoUtils.computeBearing(pointList.get(0),pointList.get(1))+"......修改过后的="+newHeading);
        if (currentRotation == -1) {
            // 初始化当前旋转角度为API数据中的角度
            currentRotation = (lastBusLocationResponse.getData().course == null || "".equals(lastBusLocationResponse.getData().course)) ? 0 : Float.parseFloat(lastBusLocationResponse.getData().course);
        }
        // The starting angle uses the same 360 minus course rule as updateBusLocation. A missing
        // course counts as 0, so the start is 360.
        float rotate = 360-currentRotation;
        busMarker.setRotate(rotate);//初始化
        animateRotation(newHeading, rotate);
    }

}
