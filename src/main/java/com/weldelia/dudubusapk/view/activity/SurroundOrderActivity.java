/*
 * Shows one order's details and lets the user apply for a refund. onCreate reads the token and
 * user id from shared preferences and the order id and type from the intent. It then starts a
 * location request and asks OrderDetailManager for the order, and onData binds and fills the
 * views. A location fix loads a static map image that opens StationMapActivity when tapped.
 * Tapping refund fetches refund ways from RefundWayManager and shows them in a popup; submit sends
 * the chosen way through RefundManager, and on success a notice popup appears and the order is
 * requested again.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.OrderResponseModel.OrderDetailResponse;
import com.weldelia.dudubusapk.bean.OrderResponseModel.OrderDetailResponse.OrderDetail;
import com.weldelia.dudubusapk.bean.OrderResponseModel.OrderIdResponse;
import com.weldelia.dudubusapk.bean.TicketResponseModel.RefundWayResponse;
import com.weldelia.dudubusapk.bean.TicketResponseModel.RefundWayResponse.RefundWay;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.api2.OrderDetailManager;
import com.weldelia.dudubusapk.api2.RefundManager;
import com.weldelia.dudubusapk.api2.RefundWayManager;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;

import java.util.List;

/**
 * 订单详情
 */
public class SurroundOrderActivity extends LtbBaseActivity implements OnClickListener,
        OrderDetailManager.OrderDetailListener, RefundWayManager.RefundWayListener, RefundManager.RefundListener {
    /**
     * Receives fixes from the LocationClient created in startLocation. On the first non-null fix
     * it loads a static map centred on the device, sizes the image and stops the client.
     */
    public class MapLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Receive Location
            if (location != null) {
                // The map view is looked up and given its click listener here, not in bindViews,
                // so it becomes clickable only after a location arrives; onClick still ignores map
                // taps until orderDetail is loaded.
                mapImage = (ImageView) findViewById(R.id.iv_baidu_map);
                mapImage.setOnClickListener(SurroundOrderActivity.this);
                // The URL puts longitude before latitude for both center and markers and asks for
                // a 560x280 image, the same 2:1 ratio the layout params below give the view.
                ImageLoaderHelper.displayBannerCached(mapImage, "http://api.map.baidu.com/staticimage?center=" + location.getLongitude() + "," + location.getLatitude() + "&width=560&height=280&zoom=19&markers=" + location.getLongitude() + "," + location.getLatitude() + "");
                // Example: a 1080 px wide screen gives a 1080x540 image view.
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // 根据百度地图的大小做成类似的图片
                LayoutParams lp = new LayoutParams(screenWidth, screenWidth / 2);
                // These are LinearLayout.LayoutParams, so the map image needs a LinearLayout
                // parent.
                mapImage.setLayoutParams(lp);

                // Stopping here ends the repeating requests set up in startLocation after the
                // first usable fix; onDestroy stops the client if no fix ever came.
                if (locationClient != null && locationClient.isStarted()) {
                    locationClient.stop();
                }
            }

        }

    }

    private static final String TAG = SurroundOrderActivity.class.getSimpleName();
    private Activity activity;
    private Button refundButton, eTicketButton, refundSubmitButton;
    private LinearLayout backLayout, lineRemarkLayout;
    private FrameWaitDialog loadingDialog;
    private TextView titleText, payStateText, orderNumberText, startTimeText, endTimeText, startCityText, loadingText,
            ticketNumText, lineTypeText, ticketPriceText, voucherPriceText, realPayText, voucherDescText, wayOneText, waySecondText, refundMoneyText, insurancePriceText, insuranceNumText, remarkText, retrueTicketText, lineRemarkText, lineVoucherPriceText;
    /**
     * Set only in onData when a response carries data and null until then; the map tap in onClick
     * checks for that.
     */
    private OrderDetail orderDetail;
    private OrderDetailManager orderDetailRequest;
    /**
     * Check and uncheck marks drawn at the right of the two refund-way rows to show which way is
     * selected.
     */
    private Drawable ngIcon, okIcon;
    /**
     * Holds whichever popup was created last, either the refund-way chooser or the notice from
     * showPaymentFailDialog; the submit, cancel and OK handlers dismiss what it references at that
     * moment.
     */
    private LtbPopupWindow popupWindow;
    /**
     * refundWay starts as "0" and is the value submitRefund sends; showRefundWayPopup and taps on
     * the way rows overwrite it with the server's refund_way values. token and userId fall back to
     * empty strings when the preferences lack them.
     */
    private String orderId, ticketRuleTitle = "售票、退票、验票说明", token, userId, refundWay = "0", orderType;
    /**
     * The last list returned by RefundWayManager; only its first two entries are ever offered.
     */
    private List<RefundWay> refundWays;
    private RefundWayManager refundWayRequest;
    private RefundManager refundSubmitRequest;
    private LTBAlertDialog alertDialog;
    private ImageView mapImage, cancelImage;
    private FinishReceiver closeReceiver = new FinishReceiver();
    private LocationClient locationClient;
    /**
     * Registered on the LocationClient in startLocation.
     */
    public MapLocationListener locationListener = new MapLocationListener();
    private RelativeLayout endTimeLayout, lineVoucherLayout;
    private LinearLayout bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The map SDK is initialized with the application context, and the title bar is removed
        // before setContentView, as Android requires for window features.
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplication());
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.surround_order_layout);
        activity = this;
        // Reads the "token" and "userID" keys; a missing key yields an empty string, which is
        // still passed to every request.
        SharedPreferences preferences = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        token = preferences.getString("token", "");
        userId = preferences.getString("userID", "");
        // The "orderID" and "type" extras go unchanged to OrderDetailManager; orderId is also used
        // for the refund requests and the e-ticket screen.
        orderId = getIntent().getStringExtra("orderID");
        orderType = getIntent().getStringExtra("type");
        loadingText = (TextView) findViewById(R.id.tx_loading);
        // The loading text stays visible until onData hides it; onOrderDetailError leaves it
        // shown.
        loadingText.setVisibility(View.VISIBLE);
        LogUtil.info(TAG, "SurroundOrderActivity " + "111");
        // Location runs in parallel with the detail request, so the map may appear before or after
        // the order loads.
        startLocation();
        Resources resources = getResources();
        okIcon = resources.getDrawable(R.drawable.ticket_ok);
        // 设置边界，否则不出现
        okIcon.setBounds(0, 0, okIcon.getMinimumWidth(), okIcon.getMinimumHeight());
        ngIcon = resources.getDrawable(R.drawable.ticket_ng);
        ngIcon.setBounds(0, 0, ngIcon.getMinimumWidth(), ngIcon.getMinimumHeight());
        // Sent last, after the icons are prepared.
        requestOrderDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows a wait dialog only when none exists yet. The refund flows leave loadingDialog non-null
     * after dismissing it, so the reload from onSuccess shows no new wait dialog.
     */
    private void requestOrderDetail() {
        if (loadingDialog == null) {
            loadingDialog = FrameWaitDialog.getInstance(activity);
            loadingDialog.show();
        }
        // The listener is set on the manager returned by getInstance and cleared in onData,
        // onOrderDetailError and onDestroy.
        orderDetailRequest = OrderDetailManager.getInstance(activity);
        orderDetailRequest.setListener(this);
        orderDetailRequest.requestOrderDetail(userId, orderId, orderType, token);
    }

    /**
     * Finds the order views and wires the back and FAQ links. It runs on every successful detail
     * response, including the reload after a refund, and finds the same views again.
     */
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.title);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 返回时间
        endTimeLayout = (RelativeLayout) findViewById(R.id.rl_end_time);
        bottomLayout = (LinearLayout) findViewById(R.id.llyt_bottom);
        // 线路备注
        lineRemarkLayout = (LinearLayout) findViewById(R.id.ll_line_remark);
        // 线路优惠金额
        lineVoucherLayout = (RelativeLayout) findViewById(R.id.ll_line_voucher_price);
        lineTypeText = (TextView) findViewById(R.id.tx_line_type);
        payStateText = (TextView) findViewById(R.id.tv_pay_state);
        orderNumberText = (TextView) findViewById(R.id.tv_order_number);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        startCityText = (TextView) findViewById(R.id.tv_start_city);
        ticketNumText = (TextView) findViewById(R.id.tx_ticket_num);
        ticketPriceText = (TextView) findViewById(R.id.tv_ticket_price);
        insurancePriceText = (TextView) findViewById(R.id.tv_bus_insurance_price);
        voucherPriceText = (TextView) findViewById(R.id.tv_voucher_price);
        realPayText = (TextView) findViewById(R.id.tv_realpay);
        voucherDescText = (TextView) findViewById(R.id.tx_voucher_desc);
        insuranceNumText = (TextView) findViewById(R.id.tv_bus_insurance_num);
        remarkText = (TextView) findViewById(R.id.tx_remark);
        remarkText.setOnClickListener(this);
        // 往返
        retrueTicketText = (TextView) findViewById(R.id.tv_retrue_ticket);
        // 线路备注
        lineRemarkText = (TextView) findViewById(R.id.tv_line_remark);
        // 线路优惠金额
        lineVoucherPriceText = (TextView) findViewById(R.id.tv_line_voucher_price);
    }

    /**
     * Needs bindViews to have run and orderDetail to be non-null. Pay status "0", "3" or "5" hides
     * the whole bottom bar; any other status looks up and wires the refund and e-ticket buttons
     * here. Example: pay_status "1" with a non-empty sale_info shows a grayed refund button, and
     * tapping it shows sale_info instead of requesting refund ways.
     */
    private void fillOrderDetail() {
        if ("0".equals(orderDetail.pay_status) || "3".equals(orderDetail.pay_status) || "5".equals(orderDetail.pay_status)) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            refundButton = (Button) findViewById(R.id.bt_refund);
            // 有售票说明时按钮置灰
            if (!"".equals(orderDetail.sale_info)) {
                refundButton.setBackgroundColor(getResources().getColor(R.color.grayOrder));
            }
            refundButton.setOnClickListener(this);
            eTicketButton = (Button) findViewById(R.id.bt_e_ticket);
            // line_type 为 1 或 2 时隐藏电子票
            if ("1".equals(orderDetail.line_type) || "2".equals(orderDetail.line_type)) {
                eTicketButton.setVisibility(View.GONE);
            } else {
                eTicketButton.setOnClickListener(this);
            }
        }
        // The title is line_type_info followed by "订单" (order).
        titleText.setText(orderDetail.line_type_info + "订单");
        lineTypeText.setText(orderDetail.line_type_info);
        orderNumberText.setText(orderDetail.order_num);
        startTimeText.setText(orderDetail.from_time);
        // 如果是"3"往返的车票，
        if ("3".equals(orderDetail.ticket_type)) {
            retrueTicketText.setVisibility(View.VISIBLE);
            endTimeLayout.setVisibility(View.GONE);
        } else {
            retrueTicketText.setVisibility(View.GONE);
            if (!"".equals(orderDetail.back_time)) {
                endTimeText.setText(orderDetail.back_time);
                endTimeText.setVisibility(View.VISIBLE);
            } else {
                endTimeLayout.setVisibility(View.GONE);
            }
        }
        startCityText.setText(orderDetail.line_start_location + " — " + orderDetail.line_end_location);
        // For line_type "5" the count adds children: ticket_num "2" and child_num "1" give " x3".
        // If either is null the count text is left unchanged, and a non-numeric value makes
        // Integer.parseInt throw.
        if ("5".equals(orderDetail.line_type)) {
            if (orderDetail.ticket_num != null && orderDetail.child_num != null) {
                int ticket_num = Integer.parseInt(orderDetail.ticket_num) + Integer.parseInt(orderDetail.child_num);
                ticketNumText.setText(" x" + ticket_num);
            }

        } else {
            ticketNumText.setText(" x" + orderDetail.ticket_num);
        }

        // Amounts are joined as strings with the currency sign; the two discounts get a minus
        // sign, so vouchers_money "5" shows "-￥5".
        ticketPriceText.setText("￥" + orderDetail.original_price);
        voucherPriceText.setText("-￥" + orderDetail.vouchers_money);
        LogUtil.info(TAG, "orderType ====" + orderType);
        LogUtil.info(TAG, "mOrderDetail.minus_price ====" + orderDetail.minus_price);
        lineVoucherPriceText.setText("-￥" + orderDetail.minus_price);
        // An empty vouchers_info shows "无" (none).
        if ("".equals(orderDetail.vouchers_info)) {
            voucherDescText.setText("无");
        } else {
            voucherDescText.setText(orderDetail.vouchers_info);
        }
        realPayText.setText("￥" + orderDetail.real_pay);
        // Labels pay status "0" unpaid, "1" paid, "3" refunded and "5" refunding; any other value
        // leaves the text as laid out.
        if ("0".equals(orderDetail.pay_status)) {

            payStateText.setText("未支付");
        } else if ("1".equals(orderDetail.pay_status)) {

            payStateText.setText("已支付");
        } else if ("3".equals(orderDetail.pay_status)) {

            payStateText.setText("已退款");
        } else if ("5".equals(orderDetail.pay_status)) {

            payStateText.setText("退款中");
        }
        // 线路备注
        if (null != orderDetail.line_remark && !"".equals(orderDetail.line_remark)) {
            lineRemarkLayout.setVisibility(View.VISIBLE);
            lineRemarkText.setText(orderDetail.line_remark);
        } else {
            lineRemarkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onData(OrderDetailResponse response) {
        if (orderDetailRequest != null) {
            orderDetailRequest.clearListener(this);
        }
        if (response.data != null) {
            orderDetail = response.data;
            bindViews();
            fillOrderDetail();
        } else {
            CustomToast2.makeText(activity, "未知错误，请重试", Toast.LENGTH_SHORT).show();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingText.setVisibility(View.GONE);
    }

    @Override
    public void onOrderDetailError(String errorMessage) {
        if (orderDetailRequest != null) {
            orderDetailRequest.clearListener(this);
        }
        CustomToast2.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_remark:

                // 跳转到web页面
                Intent WebviewIntent = new Intent(activity, LtbWebViewActivity.class);
                // Opens the FAQ page in LtbWebViewActivity titled "常见问题" (common questions).
                WebviewIntent.putExtra("url", ApiConfig.FAQ_URL);
                WebviewIntent.putExtra("title", "常见问题");
                startActivity(WebviewIntent);

                break;
            case R.id.iv_baidu_map:
                // The map screen needs the line id and start time from orderDetail, so taps before
                // it loads do nothing.
                if (orderDetail == null) {
                    break;
                }
                // 直接跳转到地图
                Intent intent = new Intent();
                intent.setClass(activity, StationMapActivity.class);
                intent.putExtra("lineID", orderDetail.ltb_line_id);
                intent.putExtra("startTime", orderDetail.line_start_time);
                startActivity(intent);
                break;
            case R.id.bt_e_ticket:
                // The e-ticket screen gets the line type and this order's id.
                Intent intent_e = new Intent(this, E_Ticket.class);
                intent_e.putExtra("lineType", orderDetail.line_type);
                intent_e.putExtra("order_id", orderId);
                startActivity(intent_e);
                break;
            case R.id.tv_way_one:
                // Selects the first way. The marks swap only when more than one way exists; with a
                // single way the second row is hidden and no marks are drawn.
                if (refundWays == null || refundWays.isEmpty()) {
                    break;
                }
                refundWay = refundWays.get(0).refund_way;
                if (refundWays.size() != 1) {
                    wayOneText.setCompoundDrawables(null, null, okIcon, null);
                    waySecondText.setCompoundDrawables(null, null, ngIcon, null);
                }
                break;
            case R.id.tv_way_second:
                // The second way is hidden when the list has one entry; a null or empty list
                // leaves it shown, so get(1) is guarded.
                if (refundWays == null || refundWays.size() < 2) {
                    break;
                }
                refundWay = refundWays.get(1).refund_way;
                wayOneText.setCompoundDrawables(null, null, ngIcon, null);
                waySecondText.setCompoundDrawables(null, null, okIcon, null);
                break;
            case R.id.btn_refund_submit:
                // The chooser is dismissed, then the current refundWay is submitted.
                popupWindow.dismiss();
                submitRefund();
                break;
            case R.id.iv_cancel://pop关闭
                popupWindow.dismiss();
                break;
            case R.id.bt_refund:
                // 有 sale_info 时不给申请退款
                String cancel_info = orderDetail.cancel_info;
                String sale_info = orderDetail.sale_info;
                // Any sale_info other than the empty string is shown as a toast, and the method
                // returns without requesting refund ways.
                if (!"".equals(sale_info)) {
                    CustomToast2.makeText(activity, sale_info, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A fresh wait dialog covers the request; the listener added here is removed in
                // the refund-way callbacks or onDestroy.
                loadingDialog = FrameWaitDialog.getInstance(activity);
                loadingDialog.show();
                refundWayRequest = RefundWayManager.getInstance(activity);
                refundWayRequest.addListener(this);
                refundWayRequest.requestRefundWay(userId, orderId, token);
            default:
                break;
        }
    }

    @Override
    public void onData(RefundWayResponse response) {
        if (refundWayRequest != null) {
            refundWayRequest.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (response != null) {
            refundWays = response.data;
            showRefundWayPopup(refundWays);
        }
    }

    @Override
    public void onError(String errorMessage) {
        if (refundWayRequest != null) {
            refundWayRequest.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        CustomToast2.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Inflates the chooser, wires its four controls to onClick and shows it centred over
     * llyt_container, 100 px narrower than the screen: 1080 px gives 980. The rows are filled in
     * the setOnPpwContent callback.
     */
    private void showRefundWayPopup(final List<RefundWay> refundWays) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View popupView = inflater.inflate(R.layout.ppw_refund_way, null);
        refundMoneyText = (TextView) popupView.findViewById(R.id.tv_refund_money);
        wayOneText = (TextView) popupView.findViewById(R.id.tv_way_one);
        wayOneText.setOnClickListener(this);
        waySecondText = (TextView) popupView.findViewById(R.id.tv_way_second);
        waySecondText.setOnClickListener(this);
        refundSubmitButton = (Button) popupView.findViewById(R.id.btn_refund_submit);
        refundSubmitButton.setOnClickListener(this);
        cancelImage = (ImageView) popupView.findViewById(R.id.iv_cancel);
        cancelImage.setOnClickListener(this);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        popupWindow = new LtbPopupWindow(popupView);
        popupWindow.createPPW(activity, new LtbPopupWindow.OnLtbPpwDismissShowListner() {

            @Override
            public void setOnPpwDismissListner() {
            }

            @Override
            public void setOnPpwContent() {
                // The refund amount shown is the order's real_pay.
                refundMoneyText.setText(orderDetail.real_pay);
                if (refundWays != null && !refundWays.isEmpty()) {
                    // One way hides the second row and draws no marks. Two or more check the first
                    // row and title the second; later entries are ignored.
                    if (refundWays.size() == 1) {
                        waySecondText.setVisibility(View.GONE);
                        wayOneText.setText(refundWays.get(0).refund_title);
                    } else {
                        wayOneText.setText(refundWays.get(0).refund_title);
                        wayOneText.setCompoundDrawables(null, null, okIcon, null);
                        waySecondText.setText(refundWays.get(1).refund_title);
                    }
                    // Each time the popup opens, the selection resets to the first entry, matching
                    // the check icon placed on way one. If refundWays is null or empty, refundWay
                    // keeps its previous value, initially "0".
                    refundWay = refundWays.get(0).refund_way;
                }
            }
        }).setAnim(R.style.AnimBottom).setWidth(screenWidth - 100).showAtLocation(activity.findViewById(R.id.llyt_container), Gravity.CENTER);
    }

    /**
     * Creates the client, registers the map listener, enables GPS, sets the coordinate type and a
     * 5000 ms request interval, then starts it. Fixes go to MapLocationListener, which stops the
     * client after the first one.
     */
    private void startLocation() {
        locationClient = new LocationClient(activity);
        locationClient.registerLocationListener(locationListener);  // 注册监听函数
        LogUtil.info(TAG, "SurroundOrderActivity " + "222");
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 是否打开GPS
        option.setCoorType("bd09ll"); // 设置返回值的坐标类型。
        option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
        locationClient.setLocOption(option);
        locationClient.start();
        LogUtil.info(TAG, "SurroundOrderActivity " + "333");
    }


    /**
     * Builds a confirmation dialog showing the given text under the title "退票" (refund ticket);
     * confirm submits the refund and cancel only dismisses it.
     */
    private void showRefundDialog(String info) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_refund, (ViewGroup) findViewById(R.id.dialog));
        TextView cancelInfo = (TextView) dialogView.findViewById(R.id.tx_cancel_info);
        cancelInfo.setText(info);
        TextView title = (TextView) dialogView.findViewById(R.id.title_text);
        title.setText("退票");
        alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, false, false);
        alertDialog.setViewContainer(dialogView);
        alertDialog.setMessage("")
                .setOnPositiveClickListener("确定", confirmRefundListener())
                .setOnNegativeClickListener("取消", cancelRefundListener()).show();
    }

    private OnClickListener confirmRefundListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before submitRefund shows its own wait dialog.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                submitRefund();
            }
        };
    }

    /**
     * Always creates a new wait dialog and sends orderId, userId, refundWay and token; note that
     * this call takes the order id first, while requestRefundWay takes the user id first. Results
     * arrive in onSuccess or onFailure.
     */
    private void submitRefund() {
        loadingDialog = new FrameWaitDialog(this, "", "");
        loadingDialog.show();
        refundSubmitRequest = RefundManager.getInstance(activity);
        refundSubmitRequest.addListener(this);
        refundSubmitRequest.refund(orderId, userId, refundWay, token);
    }

    private OnClickListener cancelRefundListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };
    }

    @Override
    public void onSuccess(OrderIdResponse response) {
        if (refundSubmitRequest != null) {
            refundSubmitRequest.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showPaymentFailDialog(response.getInfo());
        requestOrderDetail();
    }

    @Override
    public void onFailure(String errorMessage) {
        if (refundSubmitRequest != null) {
            refundSubmitRequest.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        CustomToast2.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (orderDetailRequest != null) {
            orderDetailRequest.clearListener(this);
        }
        if (refundWayRequest != null) {
            refundWayRequest.removeListener(this);
        }
        if (refundSubmitRequest != null) {
            refundSubmitRequest.removeListener(this);
        }
    }

    // 提示弹框
    private void showPaymentFailDialog(String info) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_payment_fail, null);
        Button okButton = (Button) view.findViewById(R.id.bt_sure);
        ImageView iv_failure = (ImageView) view.findViewById(R.id.iv_failure);
        iv_failure.setImageResource(R.drawable.sure);
        TextView info_t = (TextView) view.findViewById(R.id.tx_info);
        info_t.setText(info);
        // 点击按钮
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏掉
                popupWindow.dismiss();
            }
        });
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        popupWindow = new LtbPopupWindow(view);
        popupWindow.createPPW(this, new LtbPopupWindow.OnLtbPpwDismissShowListner() {

            @Override
            public void setOnPpwDismissListner() {
            }

            @Override
            public void setOnPpwContent() {
            }
        }).setAnim(R.style.AnimBottom).setWidth(screenWidth - 100).showAtLocation(findViewById(R.id.llyt_container),
                Gravity.CENTER);
    }

    /**
     * Finishes the activity on any broadcast it receives, whatever the intent holds.
     */
    private class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SurroundOrderActivity.this.finish();
        }

    }
}
