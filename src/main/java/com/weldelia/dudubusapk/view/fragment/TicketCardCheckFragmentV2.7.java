package com.weldelia.dudubusapk.view.fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.AvailableOrder;
import com.weldelia.dudubusapk.bean.LineInfoResp;
import com.weldelia.dudubusapk.bean.MyOrientationListener;
import com.weldelia.dudubusapk.bean.SitesInfoBean;
import com.weldelia.dudubusapk.bean.ViewWapper;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.BitmapUtil;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.view.adapter.TicketChangeBusAdapterV2;
import com.weldelia.dudubusapk.view.adapter.TicketCheckPassStationAdapter;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.widget.CalculateListHeight;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.MultiDirectionSlidingDrawer;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.weldelia.dudubusapk.view.widget.viewpager.ClipViewPager;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketCardCheckFragmentV2 extends Fragment implements BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener,
        OnGetGeoCoderResultListener, OnGetRoutePlanResultListener,
        TicketChangeBusAdapterV2.OnLineSelectedListener, XListView.IXListViewListener,
        ClipViewPager.ViewPagerMoveListener, ClipViewPager.ViewPagerUpListener {
    private static String TAG = TicketCardCheckFragmentV2.class.getSimpleName();
    private static Marker busMarker=null;

    private LocationClient locationClient;
    private GeoCoder geoCoder;
    private RoutePlanSearch routePlanSearch;
    private RoutePlanSearch secondRoutePlanSearch;
    private String extraInfo;

    private FrameWaitDialog loadingDialog;
    private String ticketId;
    private String lineInfo;
    private String fromSiteId,toSiteId;

    private AvailableOrder.DataBean orderData;
    private TicketCheckPassStationAdapter passStationAdapter;

    private CardViewPagerAdapter cardPagerAdapter;
    // views
    private View changeBusView,changeBusView2;
    private XListView changeBusListView;
    private TextView refreshTimeText;
    private TicketChangeBusAdapterV2 changeBusAdapter;
    private ImageView ivHeader;
    TextView tvTitle;

    @Bind(R.id.drawer)
    MultiDirectionSlidingDrawer drawer;
    @Bind(R.id.fl_content)
    FrameLayout flContent;
    @Bind(R.id.handleSliding)
    ImageView handleSliding;
    @Bind(R.id.iv_ticket_hongbao)
    ImageView ivTicketHongbao;
    @Bind(R.id.ll_show_ticket_ok)
    LinearLayout llShowTicketOk;
    @Bind(R.id.rv_stations)
    NestedListView rvStations;
    @Bind(R.id.tv_checking)
    TextView tvChecking;
    @Bind(R.id.tv_down_time)
    TextView tvDownTime;
    @Bind(R.id.tv_pop_share)
    TextView tvPopShare;
    @Bind(R.id.tv_station_down_name)
    TextView tvStationDownName;
    @Bind(R.id.tv_station_up_name)
    TextView tvStationUpName;
    @Bind(R.id.tv_up_time)
    TextView tvUpTime;
    @Bind(R.id.v_share_line)
    View vShareLine;

    // baidu map
    private BaiduMap baiduMap=null;
    private BitmapDescriptor busIcon = null;
    public  List<Marker> markers = new ArrayList<Marker>();
    ArrayList<SitesInfoBean> passSites = new ArrayList<>();
    ArrayList<SitesInfoBean> allSites = new ArrayList<>();
    private ArrayList<View> itemViews = new ArrayList<>();

    private MyOrientationListener orientationListener;

    boolean firstLoad;
    boolean cardChecked, drawerOpened;
    private int ticketIndex = -1;
    private boolean changeLineLoading;
    private String currentLineId = "";

    private ArrayList<LineInfoResp.ChangeLine.ChangeBus> changeBuses = new ArrayList<>();
    private long countdownSeconds = 4;
    private Context context;
    private boolean handleDisabled;
    private boolean checkingTicket;
    private ShareResponseHandler.ShareResponse shareResponse;
    private Map<String, ShareResponseHandler.ShareResponse> shareResponses = new HashMap<>();
    private Map<String, ArrayList<SitesInfoBean>> lineAllSites = new HashMap<>();
    private ViewWapper cardViewWrapper;

    /**
     * This walking route overlay is drawn in the c007aff color. It takes route node taps by
     * returning true from onRouteNodeClick.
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
     * Turns the bus marker from angle fromDegree to the marker angle 360 - toDegree in steps of
     * about 5 degrees. Each step sleeps 13 ms, so the calling thread is held for about (sliceNum +
     * 1) * 13 ms; a 30 degree turn takes 7 steps, about 91 ms. busMarker must be set before this
     * runs.
     */
    private void animateRotation(double toDegree, float fromDegree) throws InterruptedException {
        // This branch covers turns whose shorter path crosses 0/360: one end is at 270 or above
        // and the other at 90 or below.
        if (
                        (fromDegree >= 270 &&  360 - toDegree  <= 90) ||
                        (fromDegree <= 90 &&  360 - toDegree  >= 270)
                        )
        {
            // Direction 1 counts upward through 360 and direction 2 counts downward through 0.
            int direction = fromDegree > 360 - toDegree ? 1 : 2;
            // Going up from 350 to 20 gives 360 - 350 + 20 = 30. Going down from 10 to 350 gives
            // 360 + 10 - 350 = 20.
            float totalDegree = direction == 1 ? (float) (360 - fromDegree + (360 - toDegree)) : (float) (360 + fromDegree - (360 - toDegree));
            // If the turn is under 5 degrees, sliceNum is 0 and the loop only makes the final
            // exact set, so perSliceDegree is never applied.
            int sliceNum = Math.abs((int) (totalDegree / 5f));
            float perSliceDegree = totalDegree / sliceNum;
            for (int i = 0; i < sliceNum + 1; i++) {
                Thread.sleep(13);
                // The last pass snaps to the exact target, so rounding in perSliceDegree does not
                // pile up. currentRotation keeps toDegree and not the marker angle.
                if (i == sliceNum) {
                    Log.e("runPoints() 22222 = ", fromDegree + "");
                    currentRotation = (float) toDegree;
                    busMarker.setRotate((float) (360 - toDegree));
                } else {
                    if (direction == 1) {
                        float tmp = fromDegree + perSliceDegree;
                        // This keeps the angle inside 0..360 while stepping up, so 355 + 5 becomes
                        // 0.
                        if (tmp >= 360) {
                            tmp -= 360;
                        }
                        fromDegree = tmp;
                    } else {
                        float tmp = fromDegree - perSliceDegree;
                        // When stepping down, 0 becomes 360, so 5 - 5 becomes 360 and the next
                        // step is 355.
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
            // Both cases work out to the signed difference target - from, with no wrapping. From
            // 100 to a target of 160 this gives +60, which is 12 steps of 5. A negative total
            // turns the marker the other way.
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
     * currentRotation holds toDegree, so 360 - currentRotation gives back the marker's current
     * rotate angle.
     */
    private void rotateTo(float degrees) throws InterruptedException {
        float fromDegree = 360 - currentRotation;
        animateRotation(degrees, fromDegree);
    }


    /**
     * This stays -1 until the first rotation ends, so the first rotateTo starts from 361.
     */
    private float currentRotation = -(float) 1.0;

    private void initRefreshTipView() {
        changeBusView2 = LayoutInflater.from(context).inflate(R.layout.popupwindow_bus_refresh_tip,null);
        refreshTimeText = (TextView) changeBusView2.findViewById(R.id.tv_refresh_time);
    }

    /**
     * A marker with an empty title gets no info window. If the marker has no position, any window
     * already open is hidden.
     */
    private void showMarkerInfoWindow(Marker marker) {
        if (marker != null && !"".equals(marker.getTitle())) {
            // The tip view is inflated on first use and reused after that.
            if (changeBusView2 == null) {
                initRefreshTipView();
            }
            refreshTimeText.setText(marker.getTitle());
            LatLng latLng = marker.getPosition();
            if (latLng != null) {
                // This dimension is passed as the InfoWindow's y offset, so the tip sits above the
                // marker icon.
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
     * busIcon stays null until the image load completes. The bitmap is scaled to the driver icon
     * dimensions. A RuntimeException thrown while starting the load is swallowed.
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

        // Only one ticket check runs at a time. A second tap gets a toast and sends no request.
        if(checkInProgress){
            CustomToast2.makeText(context,"当前正在验票，请稍等",Toast.LENGTH_SHORT).show();
            return;
        }
        changeLineLoading = true;
        checkInProgress = true;
        // The countdown restarts from 4 on every check. The handler gets message 200 at once to
        // start it.
        countdownSeconds = 4;
        handler.sendEmptyMessageDelayed(200, 0);
        ApiRequests.checkCommuterTicket(ticketCheckCallback, ticketId, driver_mobile,
        stations_id,lineInfo,station_name,direction_id,fromSiteId,toSiteId);
    }

    private void retryLoad() {

        showCheckOkView();

    }

    /**
     * Clearing both flags lets the user submit a new check after a failure. The slide view is
     * reset before the dialog opens.
     */
    private void showCheckFailed(String failedString){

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

    private boolean checkInProgress =false;
    private boolean changeBusRequested=false;
    /**
     * Once changeBusRequested is set, later calls return at once until the flag is cleared, so
     * only one red-envelope request goes out.
     */
    private void checkTicketCard(){
        if(changeBusRequested)
            return;

        changeBusRequested=true;
        // A null line id is sent as an empty string.
        if(currentLineId==null)
            currentLineId="";
        loadingDialog=FrameWaitDialog.getInstance(getActivity());
        loadingDialog.show();
        String user_id= PrefsHelper.getString2(context,"userID", "");
        ApiRequests.giveHongBao(shareCallback, user_id, currentLineId, "check");
    }
    private static final int MAP_PADDING=70;

    /**
     * changeLineLoading stays true until the change-line callback handles the reply.
     */
    private void loadChangeBus(String lineId, String orderId) {

        loadingDialog=FrameWaitDialog.getInstance(getActivity());
        loadingDialog.show();
        changeLineLoading=true;
        ApiRequests.getCardChangeLines(changeLineCallback,ticketId,lineId, orderId);

    }

    /**
     * ticketIndex must point at an existing ticket_info entry. Its line_id marks the current line
     * in the list.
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
                // A change request goes out only when the user picked a line other than the
                // current one. Confirming the same line just closes the dialog.
                if (!changeBusAdapter.selectedLineId.equals(orderData.ticket_info.get(ticketIndex).line_id)) {
                    changeLine(changeBusAdapter.selectedLineId, orderData.ticket_info.get(ticketIndex).order_id, orderData.ticket_info.get(ticketIndex).order_type);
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
    CheckHandler handler=new CheckHandler(this);

    // 若分享成功则显示小标签，需要时弹出分享的popupwindow
    private void handleShareResponse(ShareResponseHandler.ShareResponse response,int is_popup){
        // A null response hides every share view.
        if (response==null)
        {
            hideShareViews();
            return;
        }else{

            try{
            // Every non-null response is cached under the current order key, including ones whose
            // result is not "0000".
            String key=getOrderKey();
            shareResponses.put(key,response);
            // Share views are shown only when result is "0000" and data.share_url is non-empty.
            if ("0000".equals(response.result)) {
                shareResponse=response;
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

                    // When is_popup is 1, the ticket-ok panel slides out before the share popup
                    // opens on flContent.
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
                // A RuntimeException here, such as from missing data, is handled like a failed
                // response.
                hideShareViews();

            }}

    }
    /**
     * The header and red-envelope icons go INVISIBLE so they keep their space. The share text and
     * divider go GONE.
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
     * The orientation listener is stopped before the fragment stops, so it gets no more sensor
     * updates.
     */
    @Override
    public void onStop() {
        if (orientationListener!=null)
            orientationListener.stop();
        super.onStop();
    }

    // 显示途经站点的抽屉，点击站点修改上下车点
    private void showPassStations(AvailableOrder.DataBean.TicketInfoBean bean) {

        ArrayList<SitesInfoBean> sites1 = lineAllSites.get(bean.line_id);

        // The list is filled from allSites. The ticket's from_site_id and to_site_id mark the
        // current boarding and alighting stops.
        passStationAdapter.setStations(allSites,bean.from_site_id,bean.to_site_id);
        LogUtil.error(TAG,"111111from_site_id = ",fromSiteId," " +
                " to_site_id = ",toSiteId);

        CalculateListHeight.reCalculateListHeight(passStationAdapter,rvStations,8);
        drawer.animateToggle();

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


        CalculateListHeight.setCalculateHeightFinshListener(new CalculateListHeight.CalculateHeightFinshListener() {
            @Override
            public void viewHeight(int viewHeight) {
                try{
                    // The drawer height is the handle height plus the measured list height, so the
                    // drawer fits the list.
                    if (drawer!=null && drawer.getLayoutParams()!=null)
                        drawer.getLayoutParams().height = handleSliding.getHeight()+viewHeight;

                } catch (RuntimeException e){}
            }
        });

        rvStations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While handleDisabled is set, taps only show a toast and the stops are left
                // unchanged.
                if (handleDisabled){
                    CustomToast2.makeText(context,"正在请求网络，请稍等",Toast.LENGTH_SHORT).show();
                }
                else{
                    LogUtil.error(TAG,"选中的sitePosition = ",position
                            ," name = ",allSites.get(position).name);
                    if (allSites!=null && allSites.size()!=0){
                        View nowView=itemViews.get(ticketIndex);
                        // Types "1" and "3" change the boarding stop, and types "2" and "4" change
                        // the alighting stop. Other types change no fields but still reach
                        // selectStation.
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
                        // The order data, the card at ticketIndex and the top labels are all
                        // updated before the adapter refresh, so they all show the same stop.
                        cardPagerAdapter.notifyDataSetChanged();
                        selectStation(position);
                    }
                }
            }
        });
    }
}
