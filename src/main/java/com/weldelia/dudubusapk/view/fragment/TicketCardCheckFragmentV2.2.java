package com.weldelia.dudubusapk.view.fragment;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.http.api.request.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.AvailableOrder;
import com.weldelia.dudubusapk.bean.LineInfoResp;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.bean.SitesInfoBean;
import com.weldelia.dudubusapk.bean.SitesInfoModel;
import com.weldelia.dudubusapk.bean.TicketCardResponseModel;
import com.weldelia.dudubusapk.bean.im.LineChatGroup;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.service.RongyunService;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.CustomToast;
import com.weldelia.dudubusapk.view.adapter.TicketChangeBusAdapterV2;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.widget.BasePagerListener;
import com.weldelia.dudubusapk.view.widget.viewpager.ClipViewPager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketCardCheckFragmentV2 extends Fragment implements BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener,
        OnGetRoutePlanResultListener, TicketChangeBusAdapterV2.OnLineSelectedListener,
        XListView.IXListViewListener, ClipViewPager.ViewPagerMoveListener, ClipViewPager.ViewPagerUpListener {

    private static String TAG = TicketCardCheckFragmentV2.class.getSimpleName();

    private View footerView;
    private Context context;

    private String userId;
    private String token;
    public List<Marker> markers = new ArrayList<>();
    ArrayList<SitesInfoBean> sites = new ArrayList<>();
    ArrayList<SitesInfoBean> visibleSites = new ArrayList<>();

    @Bind(R.id.group_chat_img)
    ImageView groupChatImg;

    private String groupId;

    private LocationClient locationClient;
    private GeoCoder geoCoder;
    private String cityName;
    private LatLng myLatLng;
    private RoutePlanSearch routePlanSearch;
    private FrameWaitDialog loadingDialog;

    private boolean checkInProgress = false;
    private boolean changeLineLoading;
    private boolean changeBusRequested = false;
    private int ticketIndex = -1;
    private AvailableOrder.DataBean orderData;

    @Bind(R.id.tv_check_info)
    TextView tvCheckInfo;

    private Long checkStartTime = 0L;
    private Long checkEndTime = 0L;
    /**
     * -1 means the current time has not been set yet.
     */
    private Long currentTime = -1L;

    private int yetCheckNum;
    private int totalCheckNum;
    private int remainCheckNum = 0;
    private int isNew;
    private String fromSiteId;
    private String toSiteId;
    private String currentLineId = "";

    private ArrayList<LineInfoResp.ChangeLine.ChangeBus> changeBuses = new ArrayList<>();

    /**
     * Keyed by getOrderKey(); true means that order passed a check here.
     */
    private Map<String, Boolean> checkedMap = new HashMap<>();

    // cache line sites list
    private Map<String, ArrayList<SitesInfoBean>> lineSitesCache = new HashMap<String, ArrayList<SitesInfoBean>>();

    /**
     * These three flags are reset to false whenever the selected ticket page changes.
     */
    boolean pageFlag;
    boolean drawerOpened;
    boolean cardChecked;

    TextView captchaView;

    private boolean isLocating = false;
    private boolean handleDisabled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getActivity().getApplication());

        footerView = inflater.inflate(R.layout.activity_ticket_check, container, false);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

        ButterKnife.bind(this, footerView);
        context = getActivity();
        loadUserInfo();
        initMap();
        // Message 400 is posted once, 1500 ms after the view is created.
        handler.sendEmptyMessageDelayed(400, 1500);

        return footerView;
    }

    private void loadUserInfo() {
        userId = PrefsHelper.getString(context, "userID", "");
        token = PrefsHelper.getString(context, "token", "");
        String lati = PrefsHelper.getString(context, "latitude", "");
        String longi = PrefsHelper.getString(context, "longitude", "");
        // Coordinates are stored as strings, and an empty value means none, leaving myLatLng null.
        // A non-numeric value makes parseDouble throw NumberFormatException.
        if (!"".equals(lati) && !"".equals(longi)) {
            myLatLng = new LatLng(Double.parseDouble(lati), Double.parseDouble(longi));
        }
        animateTranslationX(groupChatImg, 35.0F);
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress is turned into a percentage of the bar's max. For example, 85 of 100 gives
            // 85, which is at least 80, so the bar snaps to 100 and the check is submitted.
            // Anything below 80 springs back to 0.
            float percent = ((float) seekBar.getProgress() / (float) seekBar.getMax()) * 100;
            // The check window includes both ends. Because currentTime starts at -1 and
            // checkStartTime at 0, a release before real times are set always falls into the "not
            // yet" branch.
            if (currentTime >= checkStartTime && currentTime <= checkEndTime) {
                if (percent >= 80) {
                    seekBar.setProgress(100);
                    // This needs orderData loaded and ticketIndex pointing at an existing ticket.
                    // ticketIndex starts at -1 and is only set by page selection.
                    String orderId = orderData.ticket_info.get(ticketIndex).order_id;
                    String orderType = orderData.ticket_info.get(ticketIndex).order_type;
                    String lineId = orderData.ticket_info.get(ticketIndex).line_id;
                    submitCheck(orderId, orderType, lineId, "1");
                } else {
                    seekBar.setProgress(0);
                }
            } else if (currentTime > checkEndTime) {
                seekBar.setProgress(0);
                showErrorDialog("温馨提示", "已过该班次验票时间，更换班车试试~");
            } else if (currentTime < checkStartTime) {
                showErrorDialog("温馨提示", "未到验票时间，请稍候再试");
                seekBar.setProgress(0);
            }
        }
    };

    private ViewPager.OnPageChangeListener pageListener = new BasePagerListener() {
        @Override
        public void onPageSelected(int position) {
            // Only runs when there is more than one ticket. ticketIndex takes the page position,
            // so page order must match ticket_info order.
            if (orderData.ticket_info != null && orderData.ticket_info.size() > 1) {
                ticketIndex = position;
                //Reset values
                pageFlag = false;
                drawerOpened = false;
                cardChecked = false;
                showTicketInfo(orderData.ticket_info.get(ticketIndex));
                showTicketDetail(orderData.ticket_info.get(ticketIndex));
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
                sites.clear();
                loadSitesByLine(orderData.ticket_info.get(ticketIndex).line_id);
                ArrayList<SitesInfoBean> cachedSites = lineSitesCache.get(currentLineId);
                if (cachedSites != null && cachedSites.size() > 0) {
                    sites.addAll(cachedSites);
                }
                // visibleSites keeps only entries whose is_show is "1", and sites keeps all of
                // them. Both lists are passed to redrawSites.
                visibleSites.clear();
                for (int i = 0; i < sites.size(); i++) {
                    if ("1".equals(sites.get(i).is_show)) {
                        visibleSites.add(sites.get(i));
                    }
                    updateSiteInfo(orderData.ticket_info, i);
                }
                // An empty cache for this line falls back to a network request. Otherwise the map
                // is redrawn from the cached stations.
                if (sites == null || sites.size() == 0) {
                    requestBusLine(currentLineId);
                } else {
                    collectRoutePoints();
                    collectRoutePoints();
                    redrawSites(sites, visibleSites);
                }
                refreshPageView();
            }
        }
    };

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
                // Every callback here treats result "0000" as success and shows the server's info
                // text otherwise.
                if ("0000".equals(lineChatGroupBean.result)) {
                    // The chat token is stored before the conversation opens. groupId is read at
                    // response time, so it belongs to the ticket selected then.
                    PrefsHelper.setString(context, "rongyunToken", lineChatGroupBean.data.token);
                    RongyunService.getInstance(context).openGroupConversation(context, groupId, lineChatGroupBean.data.group_name);
                } else {
                    Toast.makeText(context, lineChatGroupBean.info, Toast.LENGTH_SHORT).show();
                }
            } catch (RuntimeException e) {
                LogUtil.d(TAG, e.toString());
            }
        }
    };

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
            visibleSites.clear();
            sites.clear();
            // The flag is cleared on error, on a null body and on success, so it never stays set
            // once a request ends.
            handleDisabled = false;
            CustomToast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }

        public void handleSitesResponse(SitesInfoModel upModel) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            handleDisabled = false;
            if (upModel == null) {
                visibleSites.clear();
                sites.clear();
                return;
            }
            if ("0000".equals(upModel.result)) {
                // The line id and target ticket come from the page selected when the response
                // arrives, not when the request was sent.
                String lineId = orderData.ticket_info.get(ticketIndex).line_id;
                // An empty result changes nothing, so sites and visibleSites keep whatever they
                // held before.
                if (upModel.data != null && upModel.data.size() > 0) {
                    orderData.ticket_info.get(ticketIndex).sites_info = upModel.data;
                    // Caching by line id lets later page switches to this line skip the request.
                    lineSitesCache.put(lineId, upModel.data);
                    sites.clear();
                    sites.addAll(upModel.data);
                    visibleSites.clear();
                    ArrayList<SitesInfoBean> tmps = new ArrayList<>();
                    if (upModel.data != null && upModel.data.size() > 0) {
                        for (int i = 0; i < upModel.data.size(); i++) {
                            if ("1".equals(upModel.data.get(i).is_show)) {
                                visibleSites.add(upModel.data.get(i));
                            }
                        }
                    }
                    collectRoutePoints();
                    redrawSites(sites, visibleSites);
                }
            } else {
                visibleSites.clear();
                sites.clear();
            }
        }
    };

    ResponseCallback<LineResponseModel.LocationResponse> locationCallback = new ResponseCallback<LineResponseModel.LocationResponse>() {
        @Override
        public void onResponse(LineResponseModel.LocationResponse model) {
            handleLocationResponse(model);
        }

        @Override
        public void onError(String info, Exception e) {
            resetBusLocation();
            // The error path re-queues message 300 after 5000 ms, the same as the response path,
            // unless isLocating is set.
            if (!isLocating) {
                handler.removeMessages(300);
                handler.sendEmptyMessageDelayed(300, 5000);
            }
        }

        public void handleLocationResponse(LineResponseModel.LocationResponse response) {
            // The next location message is queued before the null check, so a null or failed
            // response still keeps the cycle going. removeMessages first leaves at most one
            // message 300 pending.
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

    CheckHandler handler = new CheckHandler(this);

    private ResponseCallback<TicketCardResponseModel.TicketCardCheck> ticketCheckCallback = new ResponseCallback<TicketCardResponseModel.TicketCardCheck>() {
        @Override
        public void onResponse(TicketCardResponseModel.TicketCardCheck model) {
            handleCheckResponse(model);
        }

        @Override
        public void onError(String info, Exception e) {
            // Clearing checkInProgress and dropping pending message 200 lets the user retry after
            // a failed request.
            checkInProgress = false;
            handler.removeMessages(200);
            try {
                showCheckFailed(info);
            } catch (RuntimeException re) {
            }
        }

        public void handleCheckResponse(TicketCardResponseModel.TicketCardCheck mbean) {
            // The loading and in-progress flags are released before the null check, so a null
            // response still allows another check.
            changeLineLoading = false;
            checkInProgress = false;
            handler.removeMessages(200);
            if (mbean == null) {
                return;
            }
            try {
                if ("0000".equals(mbean.result)) {
                    // This marks the current order as checked under its order key.
                    String key = getOrderKey();
                    checkedMap.put(key, true);
                    totalCheckNum = mbean.data.total_check_num;
                    yetCheckNum = mbean.data.yet_check_num;
                    remainCheckNum = mbean.data.remain_check_num;
                    // The new counts are written back into the ticket because onPageSelected reads
                    // them from ticket_info. Paging away and back then shows the updated numbers.
                    orderData.ticket_info.get(ticketIndex).yet_check_num = yetCheckNum;
                    orderData.ticket_info.get(ticketIndex).total_check_num = totalCheckNum;
                    orderData.ticket_info.get(ticketIndex).remain_check_num = remainCheckNum;
                    tvCheckInfo.setText("验票成功");
                    retryLoad();
                } else {
                    showCheckFailed(mbean.info);
                }
            } catch (RuntimeException e) {
                LogUtil.d(TAG, e.toString());
            }
        }
    };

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
            // changeLineLoading is reset on error too, so a later change-line request is not
            // blocked.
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
                    // The contents are replaced in place, so the same list instance is kept.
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
            // changeBusRequested is reset on both the error and response paths.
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

    /**
     * This is the driving route overlay for a ticket's line, drawn in the c3f9bea colour.
     */
    class TicketRouteOverlay extends DrivingRouteOverlay {

        public TicketRouteOverlay(BaiduMap baiduMap) {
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
        public int getLineColor() {
            return getResources().getColor(R.color.c3f9bea);
        }

        @Override
        public boolean onRouteNodeClick(int i) {
            // Clicking a route node closes any open info window. Returning true marks the click as
            // handled.
            if (baiduMap != null) {
                baiduMap.hideInfoWindow();
            }
            return true;
        }

        @Override
        public List<BitmapDescriptor> getCustomTextureList() {
            return null;
        }

    }
}
