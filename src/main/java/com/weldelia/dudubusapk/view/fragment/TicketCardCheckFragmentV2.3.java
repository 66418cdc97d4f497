package com.weldelia.dudubusapk.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.AvailableOrder;
import com.weldelia.dudubusapk.bean.SitesInfoBean;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.CheckTicketAddLineActivity;
import com.weldelia.dudubusapk.view.activity.TicketAndCardActivity;
import com.weldelia.dudubusapk.view.adapter.TicketChangeBusAdapterV2;
import com.weldelia.dudubusapk.view.adapter.TicketCheckPassStationAdapter;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.widget.CenteredImageSpan;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.viewpager.ClipViewPager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

/**
 * Ticket-check screen: a pager of ticket cards over a map of the line's stations, plus a seek bar
 * for checking the ticket. It receives map, geocoder, route, pager and list callbacks itself.
 */
public class TicketCardCheckFragmentV2 extends Fragment
        implements BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener,
        OnGetRoutePlanResultListener, TicketChangeBusAdapterV2.OnLineSelectedListener, XListView.IXListViewListener,
        ClipViewPager.ViewPagerMoveListener, ClipViewPager.ViewPagerUpListener {

    private static String TAG = TicketCardCheckFragmentV2.class.getSimpleName();

    private FrameWaitDialog loadingDialog;
    private boolean isRequesting;
    private CardViewPagerAdapter cardPagerAdapter;
    private LTBAlertDialog alertDialog;
    private int isNew;
    private LatLng fromLatLng;
    private LatLng toLatLng;
    private ArrayList<LatLng> routeLatLngs;
    private int totalCheckNum;
    private int yetCheckNum;
    private String fromSiteId;
    private String toSiteId;
    private AvailableOrder.DataBean orderData;
    private TicketCheckPassStationAdapter stationAdapter;
    private boolean checkingTicket;

    TextView tvHint;

    boolean drawerOpened;
    boolean pagerMoved;
    boolean pagerReleased;

    @Bind(R.id.fl_slv)
    FrameLayout flSlv;
    @Bind(R.id.group_chat_img)
    ImageView groupChatImg;
    @Bind(R.id.indicator)
    CircleIndicator indicator;
    @Bind(R.id.iv_seekbar_bg)
    ImageView ivSeekbarBg;
    @Bind(R.id.iv_ticket_hongbao)
    ImageView ivTicketHongbao;
    @Bind(R.id.iv_ticket_type)
    ImageView ivTicketType;
    @Bind(R.id.ll_btn)
    LinearLayout llBtn;
    @Bind(R.id.ll_btn_ticket)
    LinearLayout llBtnTicket;
    @Bind(R.id.ll_show_ticket_ok)
    LinearLayout llShowTicketOk;
    @Bind(R.id.ll_top)
    LinearLayout llTop;
    @Bind(R.id.ll_top_content)
    LinearLayout llTopContent;
    @Bind(R.id.ll_yet_check_ticket)
    LinearLayout llYetCheckTicket;
    @Bind(R.id.mapView)
    MapView mapView;

    private Context context;
    private String ticketId;
    private String groupId;

    @Bind(R.id.rv_stations)
    NestedListView rvStations;

    private String busCode;

    @Bind(R.id.seek_bar)
    SeekBar seekBar;

    private String savedLineId;

    @Bind(R.id.tv_blank)
    TextView tvBlank;
    @Bind(R.id.tv_car_code)
    TextView tvCarCode;
    @Bind(R.id.tv_change_bus)
    TextView tvChangeBus;
    @Bind(R.id.tv_check_info)
    TextView tvCheckInfo;
    @Bind(R.id.tv_checking)
    TextView tvChecking;
    @Bind(R.id.tv_down_time)
    TextView tvDownTime;
    @Bind(R.id.tv_line_bus_name)
    TextView tvLineBusName;
    @Bind(R.id.tv_line_date)
    TextView tvLineDate;
    @Bind(R.id.tv_line_title)
    TextView tvLineTitle;
    @Bind(R.id.tv_show_ticket)
    TextView tvShowTicket;
    @Bind(R.id.tv_station_down_name)
    TextView tvStationDownName;
    @Bind(R.id.tv_station_up_name)
    TextView tvStationUpName;
    @Bind(R.id.tv_up_time)
    TextView tvUpTime;
    @Bind(R.id.viewpager)
    ClipViewPager viewpager;

    private BaiduMap baiduMap = null;
    public List<Marker> markers = new ArrayList<>();
    ArrayList<SitesInfoBean> upSites = new ArrayList<SitesInfoBean>();
    ArrayList<SitesInfoBean> allSites = new ArrayList<SitesInfoBean>();
    private int stationWidth = 0;
    private int stationHeight = 0;
    private ArrayList<View> itemViews = new ArrayList<View>();
    /**
     * -1 means no ticket is selected yet. applyOrderData sets it to 0 when tickets exist.
     */
    private int ticketIndex = -1;
    private Long checkStartTime = 0L, checkEndTime = 0L;
    /**
     * Stays -1 until a server time has been parsed.
     */
    private Long currentTime = -1L;
    private int remainCheckNum = 0;
    private String currentLineId = "";
    private int checkStatus = -1;
    /**
     * Maps the prefixed order id (e.g. "DP123") to whether that ticket has been checked.
     */
    private Map<String, Boolean> checkedMap = new HashMap<String, Boolean>();
    private int checkProgress = 0;
    /**
     * Keyed by line_id. It is cleared on every applyOrderData and then holds the selected ticket's
     * sites.
     */
    private Map<String, ArrayList<SitesInfoBean>> lineSitesCache = new HashMap<String, ArrayList<SitesInfoBean>>();
    private boolean isLocating = false;

    CheckHandler handler = new CheckHandler(this);

    @Override
    public void onResume() {

        // Views are bound late and may still be null. The Baidu MapView needs onResume forwarded
        // from the fragment.
        if (mapView != null) {
            mapView.setVisibility(View.VISIBLE);
            mapView.onResume();
        }

        LogUtil.debug(TAG, "验票页面的Onresume()调用了。。。哈哈hah");
        if (isLocating) {
            isLocating = false;
            // Only reschedules when the locating flag was set. The flag is cleared and any pending
            // 300 message removed, so resuming twice queues one message.
            handler.removeMessages(300);
            handler.sendEmptyMessageDelayed(300, 5000L);
        }
        super.onResume();
    }

    private void applyOrderData() {

        // This read is outside the try, so missing arguments throw out of the method. A missing
        // "nearestTicketNewResp" entry gives null, which fails inside the try and is swallowed.
        AvailableOrder pickupOrderResp = (AvailableOrder) getArguments().getSerializable("nearestTicketNewResp");

        // Any RuntimeException stops the refresh part way. That covers null fields,
        // NumberFormatException from Long.valueOf or parseDouble, and index errors. Fields already
        // assigned keep their new values and the rest keep the old ones.
        try {
            // Only result "0000" is applied. Any other code leaves the page as it was.
            if ("0000".equals(pickupOrderResp.result)) {
                orderData = pickupOrderResp.data;
                // Returns with orderData already replaced, so later reads of orderData see the
                // empty ticket list.
                if (orderData.ticket_info == null || orderData.ticket_info.size() <= 0) {
                    return;
                }
                final ArrayList<AvailableOrder.DataBean.TicketInfoBean> tickets = orderData.ticket_info;

                initViewPager();

                if (tickets != null && tickets.size() > 0) {
                    handler.sendEmptyMessageDelayed(300, 5000L);
                    ticketIndex = 0;
                }

                checkedMap.clear();
                lineSitesCache.clear();
                // ticketIndex is 0 here because the empty list returned above. If it were still
                // -1, get(-1) would throw and the catch would end the refresh.
                final ArrayList<SitesInfoBean> lineSites = tickets.get(ticketIndex).sites_info;
                lineSitesCache.put(tickets.get(ticketIndex).line_id, lineSites);

                // 初始化二维码点亮状态
                for (int i = 0; i < tickets.size(); i++) {
                    // The key is a prefix chosen by order_type plus order_id, e.g. type "2", id
                    // "123" gives "DP123". Types other than "1"–"3" all share the "" key, and the
                    // last one wins.
                    String orderId = "";
                    AvailableOrder.DataBean.TicketInfoBean tiBean = tickets.get(i);
                    if ("1".equals(tiBean.order_type)) {
                        orderId = "DD" + tiBean.order_id;
                    } else if ("2".equals(tiBean.order_type)) {
                        orderId = "DP" + tiBean.order_id;
                    } else if ("3".equals(tiBean.order_type)) {
                        orderId = "MP" + tiBean.order_id;
                    }
                    // True once at least one check has been recorded for that ticket.
                    checkedMap.put(orderId, tickets.get(i).yet_check_num != 0);
                }

                requestUrgentMessage(tickets.get(ticketIndex).line_id);

                //初始化ViewPager和其中的View
                cardPagerAdapter.setTickets(tickets);
                // Bound after the adapter has its tickets, so the indicator sees the current page
                // count.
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

                routeLatLngs = new ArrayList<com.baidu.mapapi.model.LatLng>();

                if (orderData != null && orderData.server_time != null && !"".equals(orderData.server_time)) {
                    // server_time must be a plain number of the same unit as the twinkle times.
                    // Otherwise the refresh ends in the catch.
                    currentTime = Long.valueOf(orderData.server_time);
                    // Removing first keeps at most one delayed 800 message queued when data is
                    // applied again.
                    handler.removeMessages(800);
                    handler.sendEmptyMessageDelayed(800, 1000L);
                }
                allSites.clear();

                // allSites keeps only sites with is_show "1". Coordinates are still taken from
                // every site in upSites.
                for (int i = 0; i < upSites.size(); i++) {
                    if ("1".equals(upSites.get(i).is_show)) {
                        allSites.add(upSites.get(i));
                    }

                    updateSiteLatLng(tickets, i);
                }
                redrawSites(upSites, allSites);

                refreshCheckView();
            }
        } catch (RuntimeException e) {
            // 数据不完整时不刷新页面
        }
    }

    private void updateSiteLatLng(ArrayList<AvailableOrder.DataBean.TicketInfoBean> tickets, int i) {
        // A site matching from_site_id is never tested against to_site_id. Sites with an empty lat
        // or lng leave the previous fromLatLng/toLatLng in place.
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

    public void setTrafficEnabled(boolean isEnable) {
        baiduMap.setTrafficEnabled(isEnable);
    }

    private void requestUrgentMessage(String line_id) {
        String lineId;
        isRequesting = true;
        // A null line id is sent as an empty string.
        lineId = line_id == null ? "" : line_id;
        // Falls back to "深圳市" when no city is stored.
        ApiRequests.getUrgentMessage(urgentNoticeCallback, "3", lineId, ticketId,
                PrefsHelper.getString(getActivity(), "city", "深圳市"));

    }

    private void requestAvailableOrder(String orderId, String fromSiteId, String toSiteId) {
        loadingDialog = FrameWaitDialog.getInstance(getActivity());
        loadingDialog.show();
        isRequesting = true;
        ApiRequests.getAvailableOrder(availableOrderCallback, ticketId, orderId, fromSiteId, toSiteId, "");
    }

    private void modifyTopView(AvailableOrder.DataBean.TicketInfoBean ticket) {
        LogUtil.error(TAG, "modifyTopView()  = ", ticket.from_site);
        tvUpTime.setText(ticket.from_site_time);
        tvStationUpName.setText(ticket.from_site);
        tvDownTime.setText(ticket.to_site_time);
        tvStationDownName.setText(ticket.to_site);
        tvLineTitle.setText(ticket.line_alias);
        tvCarCode.setText(ticket.bus_code);
        tvLineDate.setText(ticket.use_date);
        // Cleared before appending; otherwise each refresh would add to the previous text.
        tvLineBusName.setText("");
        tvLineBusName.append(ticket.line_start_location);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_right_arrow_single);
        CenteredImageSpan imageSpan = new CenteredImageSpan(context, bitmap, 1);
        SpannableString spannable = new SpannableString("icon");
        // The image span covers all four placeholder characters, so the text shows the arrow image
        // in their place. EXCLUSIVE_EXCLUSIVE keeps the later appended end location outside the
        // span.
        spannable.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLineBusName.append(spannable);
        tvLineBusName.append(ticket.line_end_location);
        if ("1".equals(ticket.order_type)) {
            // 单次票
            ivTicketType.setBackgroundResource(R.drawable.ticket_single);
        } else if ("2".equals(ticket.order_type)) {
            ivTicketType.setBackgroundResource(R.drawable.ticket_card_one);
        } else if ("3".equals(ticket.order_type)) {
            // 月票
            ivTicketType.setBackgroundResource(R.drawable.ticket_card_month);
        }

        // Values other than "0" or "1" leave the visibility unchanged. INVISIBLE keeps the
        // button's space in the layout.
        if ("0".equals(ticket.line_more)) {
            tvChangeBus.setVisibility(View.INVISIBLE);
        } else if ("1".equals(ticket.line_more)) {
            tvChangeBus.setVisibility(View.VISIBLE);
        }
    }

    private void modifyViewPagerView(AvailableOrder.DataBean.TicketInfoBean ticket) {
        LogUtil.error(TAG, "modifyViewPagerView()  = ", ticket.from_site);
        // ticketIndex must be a valid index into itemViews. The lookups below search this card's
        // view, not the fragment's bound fields.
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
        CenteredImageSpan imageSpan = new CenteredImageSpan(context, bitmap, 1);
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

    private void refreshCheckView() {
        int currentYetCheckNum = orderData.ticket_info.get(ticketIndex).yet_check_num;
        LogUtil.debug(TAG, orderData.ticket_info.get(ticketIndex).line_title + "当前的验票数量 = " + currentYetCheckNum);

        // A zero count means the ticket is unchecked, so the pre-check view is shown. Any other
        // count shows the checked view.
        if (currentYetCheckNum == 0) {
            LogUtil.debug(TAG, "选择了还没有验票的。。11111。。");
            // Clears views left by an earlier checked state before showing the pre-check view.
            llShowTicketOk.removeAllViews();
            checkingTicket = false;
            setCheckTicketBeforeView();
        } else {
            LogUtil.debug(TAG, "选择了验票之后的。。。。2222。。。。");
            showCheckOkView();
        }
    }

    private void initViews() {
        stationAdapter = new TicketCheckPassStationAdapter(context);
        rvStations.setAdapter(stationAdapter);
        llTop.setVisibility(View.VISIBLE);
        llBtnTicket.setVisibility(View.VISIBLE);
        llBtn.setVisibility(View.VISIBLE);
        llTopContent.setVisibility(View.INVISIBLE);
        // These views are static on TicketAndCardActivity. The listeners set here hold this
        // fragment until they are replaced.
        TicketAndCardActivity.callPhoneView.setVisibility(View.VISIBLE);
        TicketAndCardActivity.addLineView.setVisibility(View.VISIBLE);
        TicketAndCardActivity.callPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketCardCheckFragmentV2.this.showCallDialog();
            }
        });
        TicketAndCardActivity.addLineView.setOnClickListener(new View.OnClickListener() {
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
            TicketAndCardActivity.ticketLeadView.setVisibility(View.VISIBLE);
            TicketAndCardActivity.ticketLeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TicketAndCardActivity.ticketLeadView.setVisibility(View.GONE);
                }
            });
            PrefsHelper.setBoolean(context, "ticket_lead", Boolean.valueOf(true));
        }
        // The key is per ticket, e.g. ticketId "42" reads "lineId42". It defaults to "0" when
        // nothing is saved.
        savedLineId = PrefsHelper.getString(context, "lineId" + ticketId, "0");
        // getDimension returns pixels as a float. The cast drops the fraction.
        stationWidth = (int) getResources().getDimension(R.dimen.ic_map_unopen_station_width);
        stationHeight = (int) getResources().getDimension(R.dimen.ic_map_unopen_station_height);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        seekBar.setEnabled(true);
    }

    private void showCallDialog() {
        AvailableOrder.DataBean.TicketInfoBean ticket = orderData.ticket_info.get(ticketIndex);
        String message;
        String phone;
        // Uses the line contact's number when present. Null or empty falls back to the fixed
        // service number.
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

    private void callPhone(String phone) {
        // ACTION_CALL dials without confirmation and needs the CALL_PHONE permission.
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

    private void setCheckTicketBeforeView() {
        Log.e(TAG, "setCheckTicketBeforeView()验票之前了。。。。。");
        AvailableOrder.DataBean.TicketInfoBean ticket = orderData.ticket_info.get(ticketIndex);
        // An empty twinkle time keeps the previous bound, which starts at 0. A null time throws
        // here.
        if (!ticket.twinkle_start_time.equals("")) {
            checkStartTime = Long.valueOf(ticket.twinkle_start_time);
        }
        if (!ticket.twinkle_end_time.equals("")) {
            checkEndTime = Long.valueOf(ticket.twinkle_end_time);
        }
        // Bound views can be null, so each one is checked before use.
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
            checkStatus = 1;
            // Both states reset the progress to -1. Only checkStatus tells inside the window (1)
            // from outside (3).
            checkProgress = -1;
        } else {
            checkStatus = 3;
            checkProgress = -1;
        }
    }

    private void setNotCheckTimeView() {
        tvCheckInfo.setText("还未到验票时间");
        tvChecking.setText("");
        tvBlank.setVisibility(View.GONE);
        tvShowTicket.setVisibility(View.INVISIBLE);
        ivSeekbarBg.setBackgroundResource(R.drawable.bg_check_ticket_cccccc);
        Drawable drawable = getResources().getDrawable(R.drawable.discheck_ticket_progress_bar_gradient);
        // The new drawable takes the old one's bounds so it draws in the same area once swapped
        // in.
        drawable.setBounds(seekBar.getProgressDrawable().getBounds());
        if ("1".equals(orderData.ticket_info.get(ticketIndex).line_more)) {
            seekBar.setEnabled(true);
        } else {
            seekBar.setEnabled(true);
        }
        seekBar.setProgressDrawable(drawable);
        seekBar.setProgress(0);
    }
}
