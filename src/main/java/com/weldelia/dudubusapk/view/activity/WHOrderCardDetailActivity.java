/*
 * Shows one commuter order's details and lets the user pay, cancel, refund or buy again. On start
 * it reads the token and user id from preferences and the order id from the launch intent, fetches
 * the order, and bindOrderDetail fills the views and picks the bottom buttons from the order's pay
 * status. For an unpaid order, a handler counts the remaining pay time down once per second; when
 * it runs out, the screen switches to the cancelled state and sends a cancel request quietly.
 * Cancel and refund requests go through ApiRequests; their callbacks dismiss the shared loading
 * dialog and reload the order. A one-shot location fix also loads a static map image into the map
 * view.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.OrderDetailResp;
import com.weldelia.dudubusapk.bean.OrderInfo;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.TicketResponseModel;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.WHOrderTicketItemAdapter;
import com.weldelia.dudubusapk.view.widget.CalculateListHeight;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.ShowErrorPopupWindow;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WHOrderCardDetailActivity extends LtbBaseActivity implements View.OnClickListener {
    private static final String TAG = WHOrderCardDetailActivity.class.getSimpleName();
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_custom_open_line)
    TextView tvCancelOrder;
    @Bind(R.id.search_layout)
    LinearLayout llTitleCancel;
    @Bind(R.id.llyt_title)
    LinearLayout llytTitle;
    @Bind(R.id.rl_call_bar)
    FrameLayout rlCallBar;
    @Bind(R.id.tx_loading)
    TextView txLoading;
    @Bind(R.id.tv_pay_time)
    TextView tvPayTime;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.tv_line_name)
    TextView tvLineName;
    @Bind(R.id.tx_line_type)
    TextView txLineType;
    @Bind(R.id.iv_tickets_list_arrow)
    ImageView ivTicketsListArrow;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.lv_kindof_ticket)
    NestedListView lvKindofTicket;
    @Bind(R.id.view_line2)
    View viewLine2;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_line_discount)
    TextView tvLineDiscount;
    @Bind(R.id.tv_voucher_discount)
    TextView tvVoucherDiscount;
    @Bind(R.id.view_line3)
    View viewLine3;
    @Bind(R.id.tv_real_pay)
    TextView tvRealPay;
    @Bind(R.id.tv_line_remark)
    TextView tvLineRemark;
    @Bind(R.id.ll_line_remark)
    LinearLayout llLineRemark;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.tv_order_type)
    TextView tvOrderType;
    @Bind(R.id.tv_order_create_time)
    TextView tvOrderCreateTime;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.iv_remark)
    ImageView ivRemark;
    @Bind(R.id.tx_remark)
    TextView txRemark;
    @Bind(R.id.linearLayout4)
    RelativeLayout linearLayout4;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(R.id.iv_baidu_map)
    ImageView ivBaiduMap;
    /**
     * Created with the activity and registered with the location client in initLocation. Being an
     * inner class, it reads ivBaiduMap and locationClient from this instance.
     */
    public BaiduLocationListener locationListener = new BaiduLocationListener();
    @Bind(R.id.scl_container)
    ScrollView sclContainer;
    @Bind(R.id.bt_pay)
    Button btPay;
    @Bind(R.id.llyt_bottom_pay)
    LinearLayout llytBottomPay;
    @Bind(R.id.tv_repay_single)
    TextView tvRepaySingle;
    @Bind(R.id.llyt_bottom_one)
    LinearLayout llytBottomOne;
    @Bind(R.id.tv_refund)
    TextView tvRefund;
    @Bind(R.id.v_bottom_line)
    View vBottomLine;
    @Bind(R.id.tv_repay)
    TextView tvRepay;
    @Bind(R.id.llyt_bottom_two)
    LinearLayout llytBottomTwo;
    @Bind(R.id.llyt_container)
    LinearLayout llytContainer;
    @Bind(R.id.rl_line_discount)
    RelativeLayout rlLineDiscount;
    @Bind(R.id.rl_ticket_list)
    RelativeLayout rlTicketList;
    private Activity activity;
    private String token;
    private String userId;
    private String orderId;
    private LocationClient locationClient;
    private String lineType;
    private String orderNum;
    /**
     * Passed as the page title when the ticket rules page is opened from the remark link.
     */
    private String instructionTitle = "售票、退票、验票说明";
    private FrameWaitDialog loadingDialog;
    private LTBAlertDialog refundDialog;
    private PopupWindow plainPopupWindow;
    private LtbPopupWindow popupWindow;
    private ArrayList<OrderInfo> orderInfos = new ArrayList<>();
    private TextView waySecondText;
    private TextView wayOneText;
    private TextView refundMoneyText;
    private Button refundSubmitButton;
    private ImageView cancelIcon;
    /**
     * Holds the last list given to showRefundWays. The second option's click handler reads index 1
     * from this field rather than from the popup's own parameter.
     */
    private List<TicketResponseModel.RefundWayResponse.RefundWay> refundWays;
    /**
     * The refund way code sent by submitRefund. It stays "0" until the refund-way popup sets it to
     * the first way's code or to the one the user taps.
     */
    private String refundWay = "0";
    /**
     * The tick and cross icons used to mark which refund way is chosen; initViews sets their
     * bounds before either is used.
     */
    private Drawable ticketOkIcon;
    private Drawable ticketNgIcon;
    private OrderDetailResp.OrderDetail orderDetail;
    /**
     * Receives the order fetch that loadOrderDetail starts. On success it stores the order and
     * rebinds the screen; on error it shows the message. Both paths dismiss the loading dialog.
     */
    ResponseCallback<OrderDetailResp> orderDetailCallback = new ResponseCallback<OrderDetailResp>() {
        @Override
        public void onResponse(OrderDetailResp response) {
            handleOrderDetail(response);
        }

        @Override
        public void onError(final String message, Exception e) {
            CustomToast2.makeText(activity, message, Toast.LENGTH_SHORT).show();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        public void handleOrderDetail(OrderDetailResp response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // A response with no data leaves the previous orderDetail and views unchanged and
            // shows a generic toast.
            if (response.data != null) {
                orderDetail = response.data;
                bindOrderDetail();

            } else {
                CustomToast2.makeText(activity, "未知错误，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Receives the refundTicket result started by submitRefund. When the result code is "0000", it
     * shows the info text in a popup and reloads the order; any other code shows the info in an
     * error popup. A null response only dismisses the dialog.
     */
    ResponseCallback<OrderResponseModel.OrderIdResponse> orderIdCallback = new ResponseCallback<OrderResponseModel.OrderIdResponse>() {
        @Override
        public void onResponse(OrderResponseModel.OrderIdResponse response) {
            handleOrderIdResult(response);
        }

        @Override
        public void onError(String message, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, message, Toast.LENGTH_SHORT).show();

        }

        public void handleOrderIdResult(OrderResponseModel.OrderIdResponse orderIdResponse) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (orderIdResponse != null) {
                if ("0000".equals(orderIdResponse.getResult())) {
                    showPaymentFailDialog(orderIdResponse.getInfo());
                    loadOrderDetail();
                } else {
                    new ShowErrorPopupWindow(activity, "温馨提示", orderIdResponse.getInfo(), llytContainer).show();
                }
            }
        }
    };
    /**
     * Receives the user-started cancel. A response is not inspected: it hides the cancel button
     * and reloads the order, so the new status comes from the server, not from this handler.
     */
    ResponseCallback<OrderResponseModel.CancelOrderResonpse> cancelOrderCallback = new ResponseCallback<OrderResponseModel.CancelOrderResonpse>() {
        @Override
        public void onResponse(OrderResponseModel.CancelOrderResonpse response) {
            handleCancelResult(response);
        }

        @Override
        public void onError(String message, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            new ShowErrorPopupWindow(activity, "温馨提示", message, llytContainer).show();
        }

        public void handleCancelResult(OrderResponseModel.CancelOrderResonpse cancelOrderResonpse) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            llTitleCancel.setVisibility(View.INVISIBLE);
            loadOrderDetail();
        }
    };
    /**
     * Used by autoCancelOrder after the countdown expires. Both outcomes are ignored because the
     * handler has already switched the views to the cancelled state.
     */
    ResponseCallback<OrderResponseModel.CancelOrderResonpse> silentCancelCallback = new ResponseCallback<OrderResponseModel.CancelOrderResonpse>() {
        @Override
        public void onResponse(OrderResponseModel.CancelOrderResonpse response) {
            handleSilentCancelResult(response);
        }

        @Override
        public void onError(String message, Exception e) {

        }


        public void handleSilentCancelResult(OrderResponseModel.CancelOrderResonpse cancelOrderResonpse) {

        }
    };
    /**
     * Receives the refund-way list requested by requestRefundWays. For result "0000" it opens the
     * choice popup with response.data; otherwise it shows response.info in an error popup.
     */
    ResponseCallback<TicketResponseModel.RefundWayResponse> refundWayCallback = new ResponseCallback<TicketResponseModel.RefundWayResponse>() {
        @Override
        public void onResponse(TicketResponseModel.RefundWayResponse response) {
            handleRefundWays(response);
        }

        @Override
        public void onError(String message, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }

        public void handleRefundWays(TicketResponseModel.RefundWayResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                if ("0000".equals(response.result)) {
                    showRefundWays(response.data);
                } else {
                    new ShowErrorPopupWindow(activity, "温馨提示", response.info, llytContainer).show();
                }
            }
        }
    };
    /**
     * Tracks whether the ticket list is open, so rl_ticket_list taps toggle it; starts closed.
     */
    private boolean ticketListExpanded = false;
    /**
     * Created once with the activity and reused for every countdown; onDestroy removes its pending
     * tick so no tick runs after the views are unbound.
     */
    private CountdownHandler countdownHandler = new CountdownHandler(this);


    /**
     * The order matters here: the window feature must be requested before setContentView, the
     * content must be set before ButterKnife.bind can find views, and activity must be assigned
     * before initViews uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes the map SDK with the application context before the layout is inflated or
        // the location client is created.
        SDKInitializer.initialize(getApplication());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wh_order_detail_layout);
        ButterKnife.bind(this);
        this.activity = this;

        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each call replaces loadingDialog with the instance from FrameWaitDialog.getInstance and
     * shows it; the order callback dismisses it. Called at start, after a cancel, and after a
     * successful refund.
     */
    private void loadOrderDetail() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getOrderDetail(orderDetailCallback, userId, orderId, token);
    }

    /**
     * The token, user id and order id must be read before loadOrderDetail, because the request
     * sends them. Missing preferences give empty strings, and a missing intent extra gives a null
     * orderId.
     */
    private void initViews() {
        title.setText("上下班订单");
        tvCancelOrder.setText("取消订单");
        llTitleCancel.setVisibility(View.INVISIBLE);
        token = PrefsHelper.getString(activity, "token", "");
        userId = PrefsHelper.getString(activity, "userID", "");
        orderId = getIntent().getStringExtra("orderID");
        LogUtil.info(TAG, "getIntent() orderID =" + orderId);
        initLocation();
        Resources resources = getResources();
        // Bounds are set once here because setCompoundDrawables draws a drawable at its own
        // bounds, and a drawable with no bounds set would not show on the refund-way options.
        ticketOkIcon = resources.getDrawable(R.drawable.ticket_ok);
        ticketOkIcon.setBounds(0, 0, ticketOkIcon.getMinimumWidth(), ticketOkIcon.getMinimumHeight());
        ticketNgIcon = resources.getDrawable(R.drawable.ticket_ng);
        ticketNgIcon.setBounds(0, 0, ticketNgIcon.getMinimumWidth(), ticketNgIcon.getMinimumHeight());
        loadOrderDetail();


    }

    /**
     * Copies the fetched order into the views and keeps orderNum and lineType for the cancel
     * requests. The remark and discount rows are only ever made visible here, so a rebind leaves
     * them shown if they were shown before.
     */
    private void bindOrderDetail() {

        orderNum = orderDetail.order_num;
        lineType = orderDetail.line_type;
        tvOrderNum.setText(orderDetail.order_num);
        // The remark row is shown only for a non-null, non-empty description.
        if (orderDetail.line_description != null && !"".equals(orderDetail.line_description)) {
            llLineRemark.setVisibility(View.VISIBLE);
            tvLineRemark.setText(orderDetail.line_description);
        }

        tvLineName.setText(orderDetail.site_title);
        tvTotalPrice.setText("￥" + orderDetail.pay_price);
        // The discount row is shown unless the value is null, empty or exactly "0"; for example
        // "0.00" still shows as -￥0.00.
        if (orderDetail.discount_price != null && !"".equals(orderDetail.discount_price) && !"0".equals(orderDetail.discount_price)) {
            rlLineDiscount.setVisibility(View.VISIBLE);
            tvLineDiscount.setText("-￥" + orderDetail.discount_price);
        }
        tvVoucherDiscount.setText("-￥" + orderDetail.voucher_price);
        tvRealPay.setText("￥" + orderDetail.real_pay_price);
        // A non-empty continue_buy_info restyles tv_repay to a white background with dark text; an
        // empty one gives a red background. A null value also takes the first branch, because
        // "".equals(null) is false.
        if (!"".equals(orderDetail.continue_buy_info)) {
            tvRepay.setBackgroundColor(getResources().getColor(R.color.cffffff));
            tvRepay.setTextColor(getResources().getColor(R.color.c3f3f4d));
            vBottomLine.setBackgroundColor(getResources().getColor(R.color.cc9c9d0));
        } else {
            tvRepay.setBackgroundColor(getResources().getColor(R.color.cff4a39));
            tvRepay.setTextColor(getResources().getColor(R.color.cffffff));
        }
        // Null or empty pay_status leaves -1, which matches no case below, so the status text and
        // bottom bars keep their layout or previous state. A non-numeric value throws
        // NumberFormatException.
        int payStatus = -1;
        if (orderDetail.pay_status != null
                && !"".equals(orderDetail.pay_status)) {
            payStatus = Integer.parseInt(orderDetail.pay_status);
        }

        // Rebuilt on every bind, before the status switch, with a new adapter over orderInfos.
        setupTicketList();
        // Statuses 7, 2 and 1 show the two-button bar (llytBottomTwo). Statuses 6 and 3 show the
        // single button labelled for buying again. Only status 0 shows the cancel button, the pay
        // label and possibly the countdown. The single button's label chosen here is what onClick
        // later dispatches on.
        switch (payStatus) {
            case 7: {//出票中
                tvOrderStatus.setText("出票中");
                llTime.setVisibility(View.GONE);
                llytBottomOne.setVisibility(View.GONE);
                llytBottomTwo.setVisibility(View.VISIBLE);
                break;
            }
            case 6: {//已取消
                tvOrderStatus.setText("已取消");
                llTime.setVisibility(View.GONE);
                llytBottomOne.setVisibility(View.VISIBLE);
                llytBottomTwo.setVisibility(View.GONE);
                tvRepaySingle.setText("再次购票");
                break;
            }
            case 3: {//已退票
                tvOrderStatus.setText("已退票");
                llTime.setVisibility(View.GONE);
                llytBottomOne.setVisibility(View.VISIBLE);
                llytBottomTwo.setVisibility(View.GONE);
                tvRepaySingle.setText("再次购票");
                break;
            }
            case 2: {//退票中
                tvOrderStatus.setText("退票中");
                llTime.setVisibility(View.GONE);
                llytBottomOne.setVisibility(View.GONE);
                llytBottomTwo.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {//已支付
                tvOrderStatus.setText("已支付");
                llTime.setVisibility(View.GONE);
                llytBottomOne.setVisibility(View.GONE);
                llytBottomTwo.setVisibility(View.VISIBLE);
                break;
            }
            case 0: {//未支付
                tvOrderStatus.setText("未支付");
                llTitleCancel.setVisibility(View.VISIBLE);
                // A left_pay_time of null, empty or "-1" shows no timer. Otherwise it is parsed as
                // whole seconds, so a value such as "90" starts at 1分30秒.
                if (orderDetail.left_pay_time != null && !"".equals(orderDetail.left_pay_time)
                        && !"-1".equals(orderDetail.left_pay_time)) {
                    llTime.setVisibility(View.VISIBLE);
                    // Pending ticks from an earlier bind are removed first, so a reload does not
                    // start a second countdown. The first tick is posted almost at once with a 1
                    // ms delay.
                    if (countdownHandler != null) {
                        countdownHandler.removeMessages(1);
                        leftPayTime = Integer.parseInt(orderDetail.left_pay_time);
                        countdownHandler.sendEmptyMessageDelayed(1, 1);
                    }
                }
                llytBottomOne.setVisibility(View.VISIBLE);
                llytBottomTwo.setVisibility(View.GONE);
                tvRepaySingle.setText("去支付");
                tvCancelOrder.setVisibility(View.VISIBLE);
                break;
            }

        }


    }

    /**
     * User-started cancel: it uses the order number and line type saved by bindOrderDetail, so it
     * must only run after an order has been bound.
     */
    private void cancelOrder() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        LogUtil.info(TAG, "orderNum =" + orderNum + ",userID=" + userId + ",lineType=" + lineType);
        ApiRequests.cancelCommuterOrder(cancelOrderCallback, orderNum, userId, lineType, token);
    }

    /**
     * Sends the same cancel request without a loading dialog and with a callback that ignores the
     * result; the countdown handler calls it after it has already updated the views.
     */
    private void autoCancelOrder() {
        ApiRequests.cancelCommuterOrder(silentCancelCallback, orderNum, userId, lineType, token);
    }

    /**
     * Seconds of pay time left. bindOrderDetail sets it, and the countdown handler reads and
     * decrements it once per tick.
     */
    private int leftPayTime = 0;

    /**
     * Tapping the order card shows or hides the ticket list and flips its arrow; the remark link
     * opens the ticket rules page in a web view; the map image opens the bus location screen for
     * this order's line.
     */
    @Override
    @OnClick({R.id.back_layout, R.id.rl_ticket_list, R.id.iv_baidu_map, R.id.tv_repay_single, R.id.tv_refund, R.id.search_layout,
            R.id.tv_repay, R.id.tx_remark})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.rl_ticket_list: {
                if (ticketListExpanded) {
                    ticketListExpanded = false;
                    lvKindofTicket.setVisibility(View.GONE);
                    ivTicketsListArrow.setBackgroundResource(R.drawable.close_up_arrow);
                    viewLine.setVisibility(View.GONE);
                } else {
                    ticketListExpanded = true;
                    lvKindofTicket.setVisibility(View.VISIBLE);
                    ivTicketsListArrow.setBackgroundResource(R.drawable.open_up_arrow);
                    viewLine.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.tx_remark: {
                Intent intent = new Intent(activity, LtbWebViewActivity.class);
                intent.putExtra("url", ApiConfig.TICKET_RULES_URL);
                intent.putExtra("title", instructionTitle);
                startActivity(intent);
                break;
            }
            case R.id.iv_baidu_map: {
                Intent intent1 = new Intent();
                intent1.setClass(activity, WhereBusActivity.class);
                intent1.putExtra("isShowChangeBus", true);
                intent1.putExtra("lineId", orderDetail.line_id);
                startActivity(intent1);
                break;
            }
            case R.id.tv_repay:
                LogUtil.error(TAG, "click tv_repay");
                // falls through: both buttons share the repay handling
            case R.id.tv_repay_single: {
                LogUtil.error(TAG, "click tv_repay_single");
                // The branch is picked from tvRepaySingle's current label, whichever of the two
                // buttons was tapped. If the label is neither the pay label nor the buy-again
                // label, the tap does nothing.
                if ("去支付".equals(tvRepaySingle.getText())) {
                    Intent intent = new Intent(WHOrderCardDetailActivity.this, WHPaymentOrderActivity.class);
                    intent.putExtra("order_num", orderDetail.order_num);
                    intent.putExtra("type", false);
                    startActivity(intent);
                } else if ("再次购票".equals(tvRepaySingle.getText())) {
                    String continue_buy_info = orderDetail.continue_buy_info;
                    // A non-empty continue_buy_info blocks buying again and shows that text in a
                    // popup instead; when it is empty, the purchase screen opens for this line and
                    // these two sites.
                    if (!"".equals(continue_buy_info)) {
                        new ShowErrorPopupWindow(WHOrderCardDetailActivity.this, "温馨提示", continue_buy_info, llytContainer).show();
                    } else {
                        Intent intent = new Intent(WHOrderCardDetailActivity.this, WHTicketBuyInfoActivity.class);
                        intent.putExtra("line_id", orderDetail.line_id);
                        intent.putExtra("from_site_id", orderDetail.from_site_id);
                        intent.putExtra("to_site_id", orderDetail.to_site_id);
                        startActivity(intent);
                    }


                }
                break;
            }
            case R.id.tv_refund: {
                LogUtil.error(TAG, "click tv_refund");
                String refund_info = orderDetail.refund_info;
                // A non-empty refund_info blocks the refund and is shown as a message. Otherwise a
                // bottom popup opens at once and the refund ways are requested; their popup opens
                // only when that request succeeds.
                if (refund_info != null && !"".equals(refund_info)) {
                    new ShowErrorPopupWindow(WHOrderCardDetailActivity.this, "温馨提示", refund_info, llytContainer).show();
                } else {
                    showRefundCalendar();
                    requestRefundWays();
                }

                break;
            }
            case R.id.search_layout: {
                cancelOrder();
                break;
            }

        }
    }

    /**
     * Shows the loading dialog, which refundWayCallback dismisses on either outcome.
     */
    private void requestRefundWays() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getRefundWay(refundWayCallback, userId, orderId, token);
    }

    private void showRefundWays(List<TicketResponseModel.RefundWayResponse.RefundWay> refundWays) {

        this.refundWays = refundWays;
        showRefundWayPopup(refundWays);
    }

    /**
     * Builds the refund-way chooser. setOnPpwContent fills in the amount and the titles of one or
     * two ways, and makes the first way the default. The submit button dismisses the popup and
     * sends the refund with the chosen way code. popupWindow is replaced here, so later dismiss
     * calls act on this popup.
     */
    private void showRefundWayPopup(final List<TicketResponseModel.RefundWayResponse.RefundWay> ways) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View calendarView = inflater.inflate(R.layout.ppw_refund_way, null);
        refundMoneyText = (TextView) calendarView.findViewById(R.id.tv_refund_money);
        wayOneText = (TextView) calendarView.findViewById(R.id.tv_way_one);
        wayOneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check icons are swapped only when there is more than one way; with a single
                // way, a tap just sets that way's code, which is already the default.
                TicketResponseModel.RefundWayResponse.RefundWay way = ways.get(0);
                refundWay = way.refund_way;
                if (ways.size() != 1) {
                    wayOneText.setCompoundDrawables(null, null, ticketOkIcon, null);
                    waySecondText.setCompoundDrawables(null, null, ticketNgIcon, null);
                }
            }
        });
        waySecondText = (TextView) calendarView.findViewById(R.id.tv_way_second);
        waySecondText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the second option as chosen; this option is hidden when only one way
                // exists, so it is only tapped when index 1 is present.
                TicketResponseModel.RefundWayResponse.RefundWay way = refundWays.get(1);
                refundWay = way.refund_way;
                wayOneText.setCompoundDrawables(null, null, ticketNgIcon, null);
                waySecondText.setCompoundDrawables(null, null, ticketOkIcon, null);
            }
        });
        refundSubmitButton = (Button) calendarView.findViewById(R.id.btn_refund_submit);
        refundSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                submitRefund();
            }
        });
        cancelIcon = (ImageView) calendarView.findViewById(R.id.iv_cancel);
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        popupWindow = new LtbPopupWindow(calendarView);
        popupWindow.createPPW(activity, new LtbPopupWindow.OnLtbPpwDismissShowListner() {

            @Override
            public void setOnPpwDismissListner() {
            }

            // Runs when the popup is created, so refundWay is reset to the first way's code each
            // time the chooser opens. A null list leaves the titles and refundWay unchanged.
            @Override
            public void setOnPpwContent() {
                refundMoneyText.setText(orderDetail.real_pay_price);
                if (ways != null) {
                    if (ways.size() == 1) {
                        waySecondText.setVisibility(View.GONE);
                        wayOneText.setText(ways.get(0).refund_title);
                    } else {
                        wayOneText.setText(ways.get(0).refund_title);
                        wayOneText.setCompoundDrawables(null, null, ticketOkIcon, null);
                        waySecondText.setText(ways.get(1).refund_title);
                    }
                    refundWay = ways.get(0).refund_way;

                }
            }
        }).setAnim(R.style.AnimBottom).setWidth(screenWidth - 100)
                .showAtLocation(activity.findViewById(R.id.llyt_container), Gravity.CENTER);
    }

    //初始化定位
    private void initLocation() {
        // Asks for GPS-enabled fixes in the given coordinate type, every 5000 ms. The listener
        // stops the client after the first fix, so in practice one fix is used.
        locationClient = new LocationClient(activity);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");

        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Ignores null fixes. On the first real one it loads a static map image centred on that point,
     * with a marker there, into the map view, then stops the location client.
     */
    public class BaiduLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location != null) {
                ImageLoaderHelper.displayBannerCached(ivBaiduMap, "http://api.map.baidu.com/staticimage?center="
                        + location.getLongitude() + "," + location.getLatitude() + "&width=560&height=280&zoom=19&markers="
                        + location.getLongitude() + "," + location.getLatitude());
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                // The image is sized to the full screen width and half that height, for example
                // 1080 px wide gives a 1080 × 540 view.
                int screenHeight = screenWidth / 2;
                ivBaiduMap.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight));
                if (locationClient != null) {
                    if (locationClient.isStarted()) {
                        locationClient.stop();
                    }
                }

            }

        }
    }

    /**
     * Positive button of the refund confirmation dialog: it closes the dialog, then sends the
     * refund with the current refundWay.
     */
    private View.OnClickListener buildConfirmListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (refundDialog != null) {
                    refundDialog.dismiss();
                }
                submitRefund();
            }
        };
    }

    /**
     * Creates a new wait dialog instead of the shared instance and stores it in loadingDialog,
     * which orderIdCallback dismisses.
     */
    private void submitRefund() {
        loadingDialog = new FrameWaitDialog(this, "", "");
        loadingDialog.show();
        ApiRequests.refundTicket(orderIdCallback, orderId, userId, refundWay, token);
    }

    /**
     * Negative button of the refund confirmation dialog: it only closes the dialog.
     */
    private View.OnClickListener buildCancelListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (refundDialog != null) {
                    refundDialog.dismiss();
                }
            }
        };
    }

    /**
     * The location client is stopped, the dialog dismissed and countdown ticks removed before
     * unbinding; a tick that ran after unbind would hit the now-null view fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (countdownHandler != null) {
            countdownHandler.removeMessages(1);
        }
        ButterKnife.unbind(this);


    }


    // Counts down the remaining payment time once per second; holds the activity weakly
    private static class CountdownHandler extends Handler {

        /**
         * A weak reference lets the activity be collected while ticks are still queued.
         */
        private final WeakReference<WHOrderCardDetailActivity> activityRef;

        public CountdownHandler(WHOrderCardDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Each tick shows the remaining time and posts the next one 1000 ms later. After the
         * display reaches 0 seconds, the next tick finds a negative value and switches the screen
         * to the cancelled state.
         */
        @Override
        public void handleMessage(Message msg) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("m分s秒", Locale.getDefault());
            super.handleMessage(msg);
            WHOrderCardDetailActivity activity = activityRef.get();
            switch (msg.what) {
                case 1: {
                    int time = activity.leftPayTime;
                    // The seconds become a Date in milliseconds and are formatted as minutes and
                    // seconds; with a whole-hour time zone offset, 90 gives 1分30秒.
                    String minSec = simpleDateFormat.format(new Date(activity.leftPayTime * 1000));
                    // Counting from 2, the ticks show 0分2秒, 0分1秒 and 0分0秒; the fourth tick sees -1
                    // and expires the order.
                    if (time >= 0) {
                        activity.tvPayTime.setText(minSec);
                        activity.leftPayTime = time - 1;
                        activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        // Hides the cancel button and pay bar, relabels the single button for
                        // buying again so onClick treats it that way, removes any pending tick,
                        // and then sends the silent cancel.
                        activity.tvPayTime.setText("0分0秒");
                        activity.llTitleCancel.setVisibility(View.INVISIBLE);
                        activity.llytBottomOne.setVisibility(View.VISIBLE);
                        activity.tvRepaySingle.setText("再次购票");
                        activity.llytBottomPay.setVisibility(View.GONE);
                        activity.llytBottomTwo.setVisibility(View.GONE);
                        activity.tvOrderStatus.setText("已取消");
                        activity.countdownHandler.removeMessages(1);
                        activity.autoCancelOrder();

                    }
                    break;
                }
            }


        }
    }

    /**
     * Shows the refundTicket result's info text in a centred popup with a confirm button; it
     * replaces popupWindow, and the button dismisses it.
     */
    private void showPaymentFailDialog(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View calendarView = inflater.inflate(R.layout.dialog_payment_fail, null);
        Button tvSure = (Button) calendarView.findViewById(R.id.bt_sure);
        ImageView ivFailure = (ImageView) calendarView.findViewById(R.id.iv_failure);
        ivFailure.setImageResource(R.drawable.sure);
        TextView txInfo = (TextView) calendarView.findViewById(R.id.tx_info);
        txInfo.setText(message);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        popupWindow = new LtbPopupWindow(calendarView);
        popupWindow.createPPW(this, new LtbPopupWindow.OnLtbPpwDismissShowListner() {

            @Override
            public void setOnPpwDismissListner() {
            }

            @Override
            public void setOnPpwContent() {

            }
        }).setAnim(R.style.AnimBottom).setWidth(screenWidth - 100)
                .showAtLocation(findViewById(R.id.llyt_container), Gravity.CENTER);
    }

    /**
     * Opened at the bottom of the screen when a refund starts. Its three text views are looked up
     * but not filled, and the popup becomes popupWindow until the refund-way popup replaces it.
     */
    private void showRefundCalendar() {
        LayoutInflater inflater = getLayoutInflater();
        View calendarView = inflater.inflate(R.layout.pop_calander_layout, null);
        TextView tvTotal = (TextView) calendarView.findViewById(R.id.tv_total_price);
        TextView tvDate = (TextView) calendarView.findViewById(R.id.tv_total_days);
        TextView tvSure = (TextView) calendarView.findViewById(R.id.tv_refund_confirm);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        popupWindow = new LtbPopupWindow(calendarView);
        popupWindow.createPPW(this, new LtbPopupWindow.OnLtbPpwDismissShowListner() {

            @Override
            public void setOnPpwDismissListner() {

            }

            @Override
            public void setOnPpwContent() {

            }
        }).setAnim(R.style.AnimBottom).setWidth(screenWidth - 100)
                .showAtLocation(findViewById(R.id.llyt_container), Gravity.BOTTOM);
    }


    /**
     * Builds a confirmation dialog showing info; its buttons use the confirm and cancel listeners
     * above, and the dialog is kept in refundDialog so those listeners can dismiss it.
     */
    private void showRefundDialog(String info) {
        LayoutInflater inflater = getLayoutInflater();
        View calendarView = inflater.inflate(R.layout.dialog_refund, (ViewGroup) findViewById(R.id.dialog));
        TextView tvInfo = (TextView) calendarView.findViewById(R.id.tx_cancel_info);
        tvInfo.setText(info);
        TextView title = (TextView) calendarView.findViewById(R.id.title_text);
        title.setText("退票");
        refundDialog = LTBAlertDialog.getLtbAlertDialog(activity, false, false);
        refundDialog.setViewContainer(calendarView);
        refundDialog.setMessage("").setOnPositiveClickListener("确定", buildConfirmListener())
                .setOnNegativeClickListener("取消", buildCancelListener()).show();
    }

    private void setupTicketList() {

        WHOrderTicketItemAdapter adapter = new WHOrderTicketItemAdapter(activity, orderInfos);
        lvKindofTicket.setAdapter(adapter);
        // Fixes the list's height from the adapter so the list lays out inside the scroll view; 3
        // is passed through as given.
        CalculateListHeight.reCalculateListHeight(adapter, lvKindofTicket, 3);
        // On touch down the scroll view is asked not to intercept, so drags scroll the list; on up
        // or cancel, interception is allowed again.
        lvKindofTicket.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        sclContainer.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        sclContainer.requestDisallowInterceptTouchEvent(false);
                        break;

                }
                // Returning false leaves the event to the list's own handling, so item taps and
                // scrolling still work.
                return false;
            }
        });
    }

}
