/*
 * Shows one intercity order and lets the user pay for it, cancel it, send a pickup code or open
 * the related notice pages. onResume checks the account's payment-password state and, when the
 * network is up, fetches the order; onData stores the reply in orderDetail, and bindOrderDetail
 * fills the views and starts the timers. The payment-deadline countdown, the send-code cooldown
 * and the departure check all run as self-reposting messages on one Handler. Paying is a chain of
 * callbacks: renew the order, then either confirm a coupon payment or query the balance, open a
 * method popup and call payByType.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.alipay.AliPayPayment;
import com.weldelia.dudubusapk.alipay.OrderIdPayHandler;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.api2.BalanceManager;
import com.weldelia.dudubusapk.api2.InterCityBuyProDescManager;
import com.weldelia.dudubusapk.api2.InterCityCancelOrderManager;
import com.weldelia.dudubusapk.api2.InterCityRenewOrderManager;
import com.weldelia.dudubusapk.api2.InterCitySendCodeManager;
import com.weldelia.dudubusapk.api2.OrderDetailManager;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.InterCityBusModel;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.adapter.ContactAdapter;
import com.weldelia.dudubusapk.view.adapter.PassengerAdapter;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.weldelia.dudubusapk.view.widget.PaymentStatusPopupwindow;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;
import com.weldelia.dodobusapk.wxapi.WxPayManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 描述:订单详情页面
 */
public class InterCityOrderDetailsActivity extends LtbBaseActivity implements
        View.OnClickListener, InterCityRenewOrderManager.RenewOrderListener,
        OrderDetailManager.OrderDetailListener, BalanceManager.BalanceListener,
        InterCityCancelOrderManager.InterCityCancelOrderListener,
        InterCitySendCodeManager.SendCodeCallback {
    private static final String TAG = InterCityOrderDetailsActivity.class.getSimpleName();
    /**
     * What codes for the three Handler timers: the code-button cooldown, the payment-deadline
     * countdown and the once-a-second departure check. onDestroy and a successful cancel remove
     * all three.
     */
    private static final int MSG_CODE_COUNTDOWN = 1;
    private static final int MSG_CANCEL_COUNTDOWN = 2;
    private static final int MSG_CHECK_TIME = 3;

    //顶部返回
    private LinearLayout backLayout;

    private FinishReceiver finishReceiver = new FinishReceiver();

    private LinearLayout countdownLayout;//距离取消订单time倒计时

    private NoNetLayout noNetLayout;//无网络状态View的封装

    private TextView countdownText;
    private TextView lineTypeInfo;
    private TextView payStatus;
    private TextView titleText;
    private TextView startArea;
    private TextView endArea;
    private TextView startStation;
    private TextView endStation;
    private TextView startTime;
    private TextView busNum;
    private TextView ticketPrice;
    private TextView ticketCount;
    private TextView ticketTotalPrice;
    private TextView insurancePrice;
    private TextView insuranceNum;
    private TextView insuranceTotalPrice;
    private TextView lineDiscount;
    private TextView allPrice;
    private TextView getTicketName;
    private TextView getTicketId;
    private TextView getTicketPhone;
    private TextView insuranceAgreement;
    private TextView ruleLink;
    private TextView intercityAgreement;
    private TextView phoneNum;
    private TextView orderNumText;
    private TextView createOrderTime;
    private LinearLayout cancelTimeLayout;
    private TextView cancelTime;
    private TextView totalPrice;
    private TextView oldPrice;
    private TextView payMethodText;
    private LinearLayout priceLayout;
    private LinearLayout notesLayout;
    private TextView eTicketLink;
    private TextView productsName;
    private TextView supplierName;
    private TextView pathText;
    private TextView serviceContent;
    private TextView insuranceInfo;
    private ImageView arrowImage;
    private TextView verifyCodeText;
    private Button verifyCodeButton;
    private LinearLayout verifyCodeLayout;
    private LinearLayout bottomLayout;
    private LinearLayout kindTipsLayout;
    private TextView kindTips;
    private ImageView productTagImage;

    private NestedListView passengerList;

    private View containerView;

    private LinearLayout insuranceLayout;

    private LinearLayout productDescLayout;

    /**
     * Payment method popup. It stays null until the first balance reply, and showPayMethodPopup
     * rebuilds it on each later call.
     */
    private PopupWindow payPopup;

    private LTBAlertDialog alertDialog;

    private IWXAPI wxApi;
    private Activity activity;
    private ListView unusedListView;
    ContactAdapter listAdapter = null;
    /**
     * Backing list given to passengerAdapter in initViews. bindOrderDetail refills this same
     * instance in place, so the adapter sees the new passengers without being handed a new list.
     */
    private List<OrderResponseModel.OrderDetailResponse.OrderDetail.Passenger> passengers = new ArrayList<>();
    private PassengerAdapter passengerAdapter;
    private OrderDetailManager orderDetailApi;
    private InterCityBuyProDescManager orderRequestApi;
    private InterCityRenewOrderManager renewOrderApi;
    private BalanceManager balanceApi;
    private InterCitySendCodeManager sendCodeApi;

    private FrameWaitDialog loadingDialog;

    private com.weldelia.dudubusapk.api2.InterCityCancelOrderManager cancelOrderApi;

    /**
     * token and userId are read once in onCreate and passed to every request. A missing preference
     * key leaves them as "".
     */
    private String token = "";
    private String userId = "";
    /**
     * Mode string passed to passengerAdapter.setMode. It is empty until showCancelledState sets it
     * to "2".
     */
    private String passengerViewState = "";
    /**
     * Account balance text from onBalanceData, or "0" after onBalanceError. It is parsed as a
     * float when the balance option is tapped.
     */
    private String balance = "";
    private String orderId = "";
    private String lineType = "";
    private String ltbLineId = "";
    private String agreementUrl = "";
    private String orderNumber = "";
    /**
     * Copy of orderDetail.real_pay taken in bindOrderDetail. proceedPayment compares it with 0,
     * and the popup compares it with balance.
     */
    private String realPay = "";
    private String payStatusValue = "";
    private String placeholder = "";
    /**
     * Order number used for payment. The renew callbacks set it, falling back to
     * orderDetail.order_num, and it starts as "" until then.
     */
    private String renewedOrderNum = "";

    /**
     * Seconds left on the send-code cooldown. onCodeSent and the MSG_CODE_COUNTDOWN case count it
     * down from 60, and it is reset to 60 when it reaches zero.
     */
    private int codeCountdownSeconds = 60;
    /**
     * Holds 1 until the payment countdown has started once, then 0. Later refreshes from onResume
     * or a broadcast therefore never post a second countdown chain.
     */
    private int countdownStarted = 1;
    /**
     * Same once-only guard for the departure check chain started in bindOrderDetail.
     */
    private int orderTimeChecked = 1;

    /**
     * Latest order detail from onData, null until the first reply arrives. Timers, click handlers
     * and payment steps dereference it, so they assume a load has finished.
     */
    private OrderResponseModel.OrderDetailResponse.OrderDetail orderDetail;

    /**
     * ButterKnife.bind in onCreate fills these fields. initViews writes tvRightBtnName, so binding
     * must come first.
     */
    @Bind(R.id.ll_right_btn_name)
    LinearLayout llRightBtnName;
    @Bind(R.id.tv_right_btn_name)
    TextView tvRightBtnName;

    /**
     * Static, so every instance of this screen shares it. The account check sets it, and the
     * balance-payment paths read it.
     */
    public static boolean needPayPassword = false;//是否需要设置支付密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws when the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.citybuses_details_activity);
        // Binding happens before initViews because initViews uses the ButterKnife-bound
        // tvRightBtnName.
        ButterKnife.bind(this);
        activity = InterCityOrderDetailsActivity.this;
        // The token and userID preferences default to "" when absent.
        SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", Activity.MODE_PRIVATE);
        token = sp.getString("token", "");
        userId = sp.getString("userID", "");
        // Either extra is null when missing. lineType is replaced by the server's line_type on
        // every order reply.
        orderId = getIntent().getStringExtra("orderID");
        lineType = getIntent().getStringExtra("line_type");
        LogUtil.info(TAG, "onCreate lineType=" + lineType);
        initViews();
        // Anchor view for the payment result popups and the PayProcessor and OrderIdPayHandler
        // calls.
        containerView = findViewById(R.id.llyt_container);

        // order refresh receiver
        IntentFilter refreshFilter = new IntentFilter();
        // Any broadcast with this action reloads the order through RefreshReceiver.
        refreshFilter.addAction("com.weldelia.dudubusapk.refresh.interCity");
        registerReceiver(refreshReceiver, refreshFilter);

        // weixin payment receiver
        IntentFilter wxPayFilter = new IntentFilter();
        // WeChat and Alipay payment results arrive as broadcasts, and the receivers below show a
        // success or failure popup over containerView.
        wxPayFilter.addAction("com.weldelia.dodobusapk.wxpaysuccess");
        registerReceiver(weChatPayReceiver, wxPayFilter);

        IntentFilter aliPayFilter = new IntentFilter();
        aliPayFilter.addAction("com.weldelia.dodobusapk.alipaysuccess");
        registerReceiver(aliPayReceiver, aliPayFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.info(TAG,"onResume=" + lineType);
        // Both requests run on every resume. Coming back from a payment, settings or password
        // screen therefore reloads the account state and the order.
        fetchAccountInfo();
        refreshOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending timer messages stops countdown ticks from touching views after the
        // screen is destroyed.
        handler.removeMessages(MSG_CANCEL_COUNTDOWN);
        handler.removeMessages(MSG_CHECK_TIME);
        handler.removeMessages(MSG_CODE_COUNTDOWN);
        // Each receiver registered in onCreate is unregistered here, so every registration is
        // matched.
        if (refreshReceiver != null)
            unregisterReceiver(refreshReceiver);
        if (weChatPayReceiver != null) {
            unregisterReceiver(weChatPayReceiver);
        }
        if (aliPayReceiver != null) {
            unregisterReceiver(aliPayReceiver);
        }
    }

    /**
     * Each timer is a self-reposting message. A case updates the UI and, until its end condition,
     * posts the next tick one second later, carrying its state in codeCountdownSeconds or msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CODE_COUNTDOWN://发送验证码按钮不能点击的倒计时
                    // Shows the value, then decrements it. After onCodeSent the ticks show 59, 58
                    // and so on down to 1. Once 1 is shown the counter is 0, so the else branch at
                    // once re-enables the button, restores its label and resets the counter to 60.
                    verifyCodeButton.setText((codeCountdownSeconds--) + "秒");
                    if (codeCountdownSeconds > 0) {
                        handler.sendEmptyMessageDelayed(MSG_CODE_COUNTDOWN, 1000);
                    } else {
                        verifyCodeButton.setEnabled(true);
                        verifyCodeButton.setText("发送至手机");
                        verifyCodeButton.setTextColor(getResources().getColor(R.color.white));
                        codeCountdownSeconds = 60;
                        // No repost happened on this tick, so this only clears a stray pending
                        // tick.
                        handler.removeMessages(MSG_CODE_COUNTDOWN);
                    }
                    break;
                case MSG_CANCEL_COUNTDOWN://支付订单的时限剩余倒计时
                    // obj carries the remaining seconds as a String. For example "125" shows
                    // 02分05秒 and posts "124" for the next second.
                    String left_second = (String) msg.obj;
                    LogUtil.info(TAG, "leftSec=" + left_second);
                    Long leftSec = Long.valueOf(left_second);
                    DateFormat formatter = new SimpleDateFormat("mm分ss秒", Locale.getDefault());
                    // The remaining seconds are turned into epoch milliseconds so the mm and ss
                    // fields print the minutes and seconds part.
                    String leftSecTime = formatter.format(new Date(leftSec * 1000L));
                    LogUtil.info(TAG, "leftSecTime=" + leftSecTime);

                    countdownText.setText(leftSecTime);
                    Long leftSecond = leftSec - 1;
                    LogUtil.info(TAG, "leftSecond=" + leftSecond);
                    // leftSecond reaches 0 right after "1" is shown. The order is then drawn as
                    // cancelled locally, without a new fetch.
                    if (leftSecond > 0) {
                        Message msgMc = Message.obtain();
                        msgMc.obj = "" + leftSecond;
                        msgMc.what = MSG_CANCEL_COUNTDOWN;
                        handler.sendMessageDelayed(msgMc, 1000);
                    } else {
                        handler.removeMessages(MSG_CANCEL_COUNTDOWN);
                        showCancelledState();
                        llRightBtnName.setVisibility(View.INVISIBLE);
                        countdownLayout.setVisibility(View.GONE);
                        payStatus.setText("已取消");
                        bottomLayout.setVisibility(View.GONE);

                        // The cancel time comes from the last fetch: server_time plus left_second,
                        // both in seconds, times 1000. For example 1000 and 900 give epoch second
                        // 1900, formatted in the default time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Long serverTime = Long.valueOf(orderDetail.server_time) * 1000L;
                        LogUtil.info(TAG, "系统当前的时间戳=" + serverTime);
                        Long limitTime = Long.valueOf(orderDetail.left_second) * 1000L;
                        LogUtil.info(TAG, "支付订单时限时间戳=" + limitTime);
                        Long cancelTime = serverTime + limitTime;
                        LogUtil.info(TAG, "取消订单时间戳=" + cancelTime);
                        String timeCancel = sdf.format(new Date(cancelTime));
                        LogUtil.info(TAG, "取消订单时间=" + timeCancel);
                        InterCityOrderDetailsActivity.this.cancelTime.setText(timeCancel);
                        cancelTimeLayout.setVisibility(View.VISIBLE);
                    }

                    break;
                case MSG_CHECK_TIME://在验证码出来后，以当前系统时间判断之后是否显示验证码

                    // obj is a Long of epoch milliseconds that gains 1000 per tick. The clock is
                    // therefore stepped forward from server_time rather than read from the device.
                    Long serverTime = (Long) msg.obj;

                    // Truncating to minutes gives the same yyyy-MM-dd HH:mm layout that
                    // isBeforeDeparture compares with from_time.
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(serverTime));
                    // Once the time sorts after from_time, the send-code button is hidden and the
                    // chain stops. Otherwise the same check runs a second later.
                    if (isBeforeDeparture(time)) {
                        verifyCodeButton.setVisibility(View.GONE);
                        handler.removeMessages(MSG_CHECK_TIME);
                    } else {
                        serverTime += 1000L;
                        Message msgc = Message.obtain();
                        msgc.what = MSG_CHECK_TIME;
                        msgc.obj = serverTime;
                        handler.sendMessageDelayed(msgc, 1000);
                    }

                    break;
            }
        }
    };

    private RefreshReceiver refreshReceiver = new RefreshReceiver();

    /**
     * 描述:收到刷新广播时重新加载订单
     */
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.info(TAG, "RefreshBroadcastReceiver");
            refreshOrder();
        }

    }

    /**
     * Finishes this activity on any broadcast delivered to it.
     */
    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            InterCityOrderDetailsActivity.this.finish();
        }
    }

    private WeChatPayReceiver weChatPayReceiver = new WeChatPayReceiver();
    private AliPayReceiver aliPayReceiver = new AliPayReceiver();

    /**
     * 微信支付结果的广播接收器
     */
    private class WeChatPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The popup gets the field lineType. The local lineType below shadows it and holds
            // only the extra's value, which decides whether anything is shown.
            final PaymentStatusPopupwindow paymentStatusPopupwindow = new PaymentStatusPopupwindow(activity, userId, ltbLineId, lineType, "");
            String lineType = intent.getStringExtra("WXPayLineType");
            // A missing isSuccess extra defaults to -1, the failure value. A matching line type
            // without that extra therefore shows the failure popup.
            int isSuccess = intent.getIntExtra("isSuccess",-1);
            // Only the four line types 60, 61, 62 and 63 are handled. Any other value, or a
            // missing extra read as null, makes both checks false and shows nothing.
            if (("60".equals(lineType) || "61".equals(lineType)
                    || "62".equals(lineType) || "63".equals(lineType))
                    && isSuccess == 1) {
                LogUtil.info(TAG, "微信支付成功了");
                paymentStatusPopupwindow.createPaySuccessPopupwindow(containerView);
            }
            if (("60".equals(lineType) || "61".equals(lineType)
                    || "62".equals(lineType) || "63".equals(lineType))
                    && isSuccess == -1) {
                LogUtil.info(TAG, "微信支付失败了");
                paymentStatusPopupwindow.createPayFailPopupwindow(containerView);
            }
        }
    }

    /**
     * Same checks as WeChatPayReceiver, reading the line type from the AliPayLineType extra
     * instead.
     */
    private class AliPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final PaymentStatusPopupwindow paymentStatusPopupwindow = new PaymentStatusPopupwindow(activity, userId, ltbLineId, lineType, "");
            String lineType = intent.getStringExtra("AliPayLineType");
            int isSuccess = intent.getIntExtra("isSuccess",-1);
            if(("60".equals(lineType) || "61".equals(lineType)
                    || "62".equals(lineType) || "63".equals(lineType))
                    && isSuccess == 1) {
                LogUtil.info(TAG, "支付宝支付成功了");
                paymentStatusPopupwindow.createPaySuccessPopupwindow(containerView);
            }
            if(("60".equals(lineType) || "61".equals(lineType)
                    || "62".equals(lineType) || "63".equals(lineType))
                    && isSuccess == -1) {
                LogUtil.info(TAG, "支付宝支付失败了");
                paymentStatusPopupwindow.createPayFailPopupwindow(containerView);
            }

        }

    }

    /**
     * Loads the order only when the network is available. Otherwise it shows noNetLayout, whose
     * retry button checks the network again before loading and hiding itself.
     */
    private void refreshOrder() {
        //调用方法先判断有没有网络，有网络显示主页面，没有网络显示无网络状态的View
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            noNetLayout.setVisibility(View.VISIBLE);
            noNetLayout.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {//重新刷新,请求数据
                @Override
                public void onClickToRefresh(View view, NoNetLayout mView) {
                    //判断当前有没有网络
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        LogUtil.info(TAG, "load from checkNet");
                        loadOrderDetail();

                        mView.setVisibility(View.GONE);//隐藏无网络状态的XML文件
                    } else {
                        Toast.makeText(activity, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();//提示没网络，请打开网络

                    }
                }

                @Override
                public void onClickToOpenNet(View view) {
                    // API level 11 and above opens wireless settings through the standard Settings
                    // action, while older levels target the settings component by name. Both
                    // launch with request code 0.
                    if (Build.VERSION.SDK_INT > 10) {
                        startActivityForResult(new Intent(
                                Settings.ACTION_WIRELESS_SETTINGS), 0);


                    } else {
                        Intent intent = new Intent();
                        ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");
                        startActivityForResult(intent, 0);
                    }
                }
            });
        }else {
            //有网络时直接加载订单详情
            LogUtil.info(TAG,"load not from checkNet");
            loadOrderDetail();

        }
    }

    private void loadOrderDetail() {
            fetchOrderDetail();
    }

    /**
     * Looks up every view by id and wires the click handlers, so it must run after setContentView
     * and ButterKnife.bind. The WeChat API object created here serves the install check in the
     * payment popup.
     */
    private void initViews() {
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("订单详情");
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InterCityOrderDetailsActivity.this.finish();
            }
        });
        arrowImage = (ImageView) findViewById(R.id.im_single_arrow);
        countdownLayout = (LinearLayout) findViewById(R.id.lly_countdown_time);
        countdownText = (TextView) findViewById(R.id.tx_countdown_time);
        lineTypeInfo = (TextView) findViewById(R.id.tv_line_type_info);
        payStatus = (TextView) findViewById(R.id.tv_pay_status);
        startArea = (TextView) findViewById(R.id.tv_start_area);
        endArea = (TextView) findViewById(R.id.tv_end_area);
        startStation = (TextView) findViewById(R.id.tv_start_station);
        endStation = (TextView) findViewById(R.id.tv_end_station);
        startTime = (TextView) findViewById(R.id.tv_start_time);
        busNum = (TextView) findViewById(R.id.tv_bus_num);
        ticketPrice = (TextView) findViewById(R.id.tv_ticket_price);
        ticketCount = (TextView) findViewById(R.id.tv_ticket_price_num);
        ticketTotalPrice = (TextView) findViewById(R.id.tv_ticket_allprice);
        insurancePrice = (TextView) findViewById(R.id.tv_insurance_price);
        insuranceNum = (TextView) findViewById(R.id.tv_insurance_num);
        insuranceTotalPrice = (TextView) findViewById(R.id.tv_insurance_allprice);
        lineDiscount = (TextView) findViewById(R.id.tv_line_discount);
        insuranceAgreement = (TextView) findViewById(R.id.tv_insurance_agreement);
        insuranceAgreement.setOnClickListener(this);
        // setFlags replaces all paint flags with the underline flag, so the three agreement links
        // are drawn as underlined text.
        insuranceAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ruleLink = (TextView) findViewById(R.id.tv_rule);
        ruleLink.setOnClickListener(this);
        ruleLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        intercityAgreement = (TextView) findViewById(R.id.tv_intercity_agreement);
        intercityAgreement.setOnClickListener(this);
        intercityAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phoneNum = (TextView) findViewById(R.id.tv_phone_num);
        orderNumText = (TextView) findViewById(R.id.tv_order_num);
        createOrderTime = (TextView) findViewById(R.id.tv_create_order_time);
        cancelTimeLayout = (LinearLayout) findViewById(R.id.llyt_cancel_time);
        cancelTime = (TextView) findViewById(R.id.tv_cancel_time);
        totalPrice = (TextView) findViewById(R.id.total_price);
        oldPrice = (TextView) findViewById(R.id.old_price);
        payMethodText = (TextView) findViewById(R.id.pay_method);
        payMethodText.setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.llyt_bottom);

        kindTipsLayout = (LinearLayout) findViewById(R.id.llyt_kind_tips);
        kindTips = (TextView) findViewById(R.id.tv_kind_tips);
        allPrice = (TextView) findViewById(R.id.tv_all_price);
        getTicketName = (TextView) findViewById(R.id.tv_get_ticket_name);
        getTicketId = (TextView) findViewById(R.id.tv_get_ticket_id);
        getTicketPhone = (TextView) findViewById(R.id.tv_get_ticket_phone);
        priceLayout = (LinearLayout) findViewById(R.id.lly_price);
        notesLayout = (LinearLayout) findViewById(R.id.lly_notes);
        eTicketLink = (TextView) findViewById(R.id.tv_eticket);
        passengerList = (NestedListView) findViewById(R.id.lv_passenger);
        LogUtil.info(TAG, "passengerInfos2=" + passengers);
        // The adapter wraps the passengers list itself, which bindOrderDetail later refills in
        // place.
        passengerAdapter = new PassengerAdapter(activity, passengers);
        passengerList.setAdapter(passengerAdapter);
        eTicketLink.setOnClickListener(this);

        productDescLayout = (LinearLayout) findViewById(R.id.lly_product_description);
        productTagImage = (ImageView) findViewById(R.id.ll_product_tag);
        productsName = (TextView) findViewById(R.id.tv_products_name);
        supplierName = (TextView) findViewById(R.id.tv_supplier_name);
        pathText = (TextView) findViewById(R.id.tv_path);
        serviceContent = (TextView) findViewById(R.id.tv_service_content);
        insuranceInfo = (TextView) findViewById(R.id.tv_insurance_info);

        verifyCodeLayout = (LinearLayout) findViewById(R.id.ll_get_verify_code);
        verifyCodeText = (TextView) findViewById(R.id.tv_verify_code);
        verifyCodeButton = (Button) findViewById(R.id.tv_getVerifyCode);
        verifyCodeButton.setOnClickListener(this);

        insuranceLayout = (LinearLayout) findViewById(R.id.ll_insurance);
        tvRightBtnName.setText("取消订单");
    }

    /**
     * Copies orderDetail into the views and sets visibility from the pay status and line type.
     * onData sets payStatusValue and lineType just before calling it, and it runs after every
     * successful fetch, so each step may run again on the same views.
     */
    private void bindOrderDetail() {

        // Status "0" shows the cancel button and the countdown. The countdown starts only once per
        // screen, guarded by countdownStarted, and only when left_second is non-empty.
        if ("0".equals(payStatusValue)) {
            llRightBtnName.setVisibility(View.VISIBLE);
            countdownLayout.setVisibility(View.VISIBLE);
            String leftSec = orderDetail.left_second;
            LogUtil.info(TAG, "leftSec=" + orderDetail.left_second);
            if (null != leftSec && !"".equals(leftSec) && countdownStarted == 1) {
                countdownStarted=0;
                Message msg = Message.obtain();
                msg.obj = leftSec;
                msg.what = MSG_CANCEL_COUNTDOWN;
                // An undelayed sendMessage shows the first value at once, and the handler posts
                // the later ticks one second apart.
                handler.sendMessage(msg);

                LogUtil.info(TAG, "开始支付倒计时");
            }
        } else {
            llRightBtnName.setVisibility(View.INVISIBLE);
            countdownLayout.setVisibility(View.GONE);
        }
        // orderId and orderNumber take the server's values, so later cancel, code and payment
        // requests use the ids from the reply.
        orderId = orderDetail.ltb_order_id;
        orderNumber = orderDetail.order_num;
        passengers.clear();
        ArrayList<OrderResponseModel.OrderDetailResponse.OrderDetail.Passenger> passenger_info = orderDetail.passenger_info;
        // passenger_info must be non-null, because ArrayList.addAll throws NullPointerException on
        // a null collection.
        passengers.addAll(passenger_info);
        LogUtil.info(TAG, "passengerInfos1=" + passengers);
        passengerAdapter.setMode(passengerViewState);
        passengerList.setFocusable(false);

        // Posting the scroll lets the new texts and list lay out first, then returns the page to
        // the top.
        final ScrollView scrollView = (ScrollView) findViewById(R.id.srl_detail);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // 返回顶部
                scrollView.smoothScrollTo(0, 0);
            }
        });

        final OrderResponseModel.OrderDetailResponse.OrderDetail.LineDesc lineDesc = orderDetail.line_desc;

        lineTypeInfo.setText(orderDetail.line_type_info);
        startArea.setText(orderDetail.line_from);
        endArea.setText(orderDetail.line_to);
        startStation.setText(orderDetail.line_start_location);
        endStation.setText(orderDetail.line_end_location);

        startTime.setText(formatDepartureTime(orderDetail.from_time));
        busNum.setText(orderDetail.line_code);

        if (orderDetail.line_remark != null && !"".equals(orderDetail.line_remark)) {
            kindTips.setText(orderDetail.line_remark);
        } else {
            kindTipsLayout.setVisibility(View.GONE);
        }

        // Totals are shown as sent. The per-person price is the total divided by ticket_num:
        // original_price "90" and ticket_num "3" give "30.0", shown as 30.0元/每人.
        ticketCount.setText("x" + orderDetail.ticket_num);
        ticketTotalPrice.setText("￥" + orderDetail.original_price);

        String price = divideAmount(orderDetail.original_price, orderDetail.ticket_num);
        // divideAmount returns "" when either value is empty, and the per-person label then keeps
        // its previous text.
        if (price != null && !"".equals(price)) {
            ticketPrice.setText(roundToCents(Float.parseFloat(price)) + "元/每人");
        }

        insuranceNum.setText("x" + orderDetail.ticket_num);
        insuranceTotalPrice.setText("￥" + orderDetail.insurance_price);

        String insuranceprice = divideAmount(orderDetail.insurance_price, orderDetail.ticket_num);
        if (insuranceprice != null && !"".equals(insuranceprice)) {
            insurancePrice.setText(roundToCents(Float.parseFloat(insuranceprice)) + "元/每人");
        }

        // minus_price and vouchers_money are added, each skipped when empty. For example "5" and
        // "3.5" show -￥8.5.
        float discount = 0f;

        if (!TextUtils.isEmpty(orderDetail.minus_price)) {
            discount += Float.parseFloat(orderDetail.minus_price);
        }

        if (!TextUtils.isEmpty(orderDetail.vouchers_money)) {
            discount += Float.parseFloat(orderDetail.vouchers_money);
        }

        lineDiscount.setText("-￥" + roundToCents(discount));
        allPrice.setText("￥" + orderDetail.real_pay);

        getTicketName.setText(orderDetail.get_ticket_name);
        getTicketId.setText(orderDetail.get_ticket_idcard);
        getTicketPhone.setText(orderDetail.get_ticket_phone);
        orderNumText.setText(orderNumber);
        createOrderTime.setText(orderDetail.create_time);

        realPay = orderDetail.real_pay;

        // Each known status sets its own visibility. Statuses -2 and 3 both draw the greyed
        // cancelled look and show cancel_order_time, differing only in the cancelled or refunded
        // label. Any other status leaves these views as they were.
        if ("0".equals(orderDetail.pay_status)) {
            kindTips.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
            payMethodText.setVisibility(View.VISIBLE);
            notesLayout.setVisibility(View.VISIBLE);
            eTicketLink.setVisibility(View.GONE);
            payStatus.setText("未支付");
        } else if ("1".equals(orderDetail.pay_status)) {
            kindTips.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);
            payMethodText.setVisibility(View.GONE);
            eTicketLink.setVisibility(View.VISIBLE);
            notesLayout.setVisibility(View.VISIBLE);
            payStatus.setText("已支付");
        } else if ("-2".equals(orderDetail.pay_status)) {
            priceLayout.setVisibility(View.GONE);
            payMethodText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            notesLayout.setVisibility(View.GONE);
            payStatus.setText("已取消");
            cancelTimeLayout.setVisibility(View.VISIBLE);
            cancelTime.setText(orderDetail.cancel_order_time);
            showCancelledState();

        } else if ("3".equals(orderDetail.pay_status)) {
            priceLayout.setVisibility(View.GONE);
            payMethodText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            notesLayout.setVisibility(View.GONE);
            payStatus.setText("已退票");
            cancelTimeLayout.setVisibility(View.VISIBLE);
            cancelTime.setText(orderDetail.cancel_order_time);
            showCancelledState();
        }

        // With a pickup code present, the code is shown and the departure check runs once per
        // screen. Without a code, the code section and the notes are hidden.
        String sendVercode = orderDetail.get_ticket_code;
        if (null != sendVercode && !"".equals(sendVercode)) {
            verifyCodeText.setText(orderDetail.get_ticket_code);

            if (1 == orderTimeChecked) {
                orderTimeChecked = 0;

                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                // server_time arrives in seconds and is turned into milliseconds for Date.
                Long serverTime = Long.valueOf(orderDetail.server_time) * 1000L;

                String time = format.format(new Date(serverTime));
                // If the server time already sorts after from_time, the button is hidden at once.
                // Otherwise MSG_CHECK_TIME repeats the check every second from this starting time.
                if (isBeforeDeparture(time)) {
                    verifyCodeButton.setVisibility(View.GONE);
                } else {

                    serverTime -= 1;
                    Message msg = Message.obtain();
                    msg.what = MSG_CHECK_TIME;
                    msg.obj = serverTime;
                    handler.sendMessage(msg);
                }
            }
        } else {
            verifyCodeLayout.setVisibility(View.GONE);
            notesLayout.setVisibility(View.GONE);
        }

        totalPrice.setText(orderDetail.real_pay);
        // The struck-through old price appears only when original_price is non-empty and non-zero
        // and real_pay does not exceed it. A larger real_pay hides the label, and an empty or zero
        // original_price leaves it as it was.
        if (!(null == orderDetail.original_price || "".equals(orderDetail.original_price)) && !(Float.valueOf(orderDetail.original_price) == 0f)) {
            if (Float.valueOf(orderDetail.real_pay) <= Float.valueOf(orderDetail.original_price)) {
                oldPrice.setText("￥" + orderDetail.original_price);
                // setFlags replaces the paint flags with only the strike-through flag.
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                oldPrice.setVisibility(View.GONE);
            }
        }

        // Only line types 60 and 61 show the product description section. Type 62 gets the
        // booking-agreement label, and every other type gets the statement label.
        if ("60".equals(lineType) || "61".equals(lineType)) {
            productDescLayout.setVisibility(View.VISIBLE);
            intercityAgreement.setText("查看声明");
        } else if ("62".equals(lineType)) {
            productDescLayout.setVisibility(View.GONE);
            intercityAgreement.setText("查看预定协议");
        } else {
            productDescLayout.setVisibility(View.GONE);
            intercityAgreement.setText("查看声明");
        }
    }

    /**
     * Returns the per-unit amount as text rounded to cents, or "" when either input is empty. Both
     * inputs must parse as BigDecimal. divide without a scale needs an exact decimal quotient:
     * "90" by "3" gives 30, but "10" by "3" throws ArithmeticException.
     */
    private String divideAmount(String amount, String people) {

        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(people)) {
            return "";
        }

        return "" + roundToCents(new BigDecimal(amount).divide(new BigDecimal(people)).floatValue());

    }

    /**
     * Rounds half up to two decimals by rounding the value times 100 to an int and dividing by
     * 100.0. For example 1.006 becomes 100.6, then 101, then 1.01.
     */
    private float roundToCents(float value) {
        return (float) (Math.round(value * 100.0F) / 100.0);
    }

    /**
     * Greys the route, price, ticket and product texts with one color, swaps the arrow image,
     * hides the tips and switches the passenger adapter to mode "2". bindOrderDetail calls it for
     * statuses -2 and 3, and the countdown calls it when it runs out. It changes no order data.
     */
    private void showCancelledState() {
        //订单状态为已取消时候的样式
        int color = getResources().getColor(R.color.c9d9da3);
        startArea.setTextColor(color);
        endArea.setTextColor(color);
        arrowImage.setImageResource(R.drawable.black_arrow);
        startTime.setTextColor(color);
        busNum.setTextColor(color);
        kindTips.setVisibility(View.GONE);
        ticketTotalPrice.setTextColor(color);
        insuranceTotalPrice.setTextColor(color);
        lineDiscount.setTextColor(color);
        allPrice.setTextColor(color);
        insuranceAgreement.setTextColor(color);
        ruleLink.setTextColor(color);
        getTicketName.setTextColor(color);
        getTicketId.setTextColor(color);
        orderNumText.setTextColor(color);
        createOrderTime.setTextColor(color);
        intercityAgreement.setTextColor(color);
        passengerViewState = "2";
        passengerAdapter.setMode(passengerViewState);
        payStatus.setTextColor(color);
        cancelTime.setTextColor(color);
        getTicketPhone.setTextColor(color); // 取票手机

        TextView descName = (TextView) findViewById(R.id.tv_product_desc);
        descName.setTextColor(color);

        productsName.setTextColor(color);  // 产品名称
        supplierName.setTextColor(color);
        pathText.setTextColor(color);
        serviceContent.setTextColor(color);
        insuranceInfo.setTextColor(color);

    }

    /**
     * Turns yyyy-MM-dd HH:mm text into MM月dd日, the weekday and the time, keeping the leading zeros
     * it was given. The input needs a space and two dashes, or the array indexing throws. An empty
     * or null input gives "".
     */
    private String formatDepartureTime(String strDate) {

        String result = "";
        if (null == strDate || "".equals(strDate)) {
            result = "";
        } else {

            String[] dateTimes = strDate.split(" ");
            String date = weekdayOf(dateTimes[0]);
            String[] amDate = dateTimes[0].split("-");
            for (int i = 0; i < amDate.length; i++) {
                LogUtil.info(TAG, "date " + i + "=" + amDate[i]);
            }
            StringBuffer sb = new StringBuffer();
            sb.append(amDate[1]).append("月").append(amDate[2]).append("日")
                    .append(" ").append(date).append(" ").append(dateTimes[1]);
            result = sb.toString();

        }
        return result;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week - 1 indexes the names
     * that start with 周日. If parsing fails, the calendar keeps the current time and today's
     * weekday is returned.
     */
    public static String weekdayOf(String date) {
        String[] day = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int week = c.get(Calendar.DAY_OF_WEEK);
        return day[week - 1];
    }

    /**
     * Shows the loading dialog and sends the detail request. The reply goes to onData or
     * onOrderDetailError, which detach the listener and close the dialog.
     */
    private void fetchOrderDetail() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        orderDetailApi = com.weldelia.dudubusapk.api2.OrderDetailManager
                .getInstance(activity);
        orderDetailApi.setListener(this);
        LogUtil.info(TAG, "userID=" + userId);
        orderDetailApi.requestOrderDetail(
                userId, orderId, lineType, token);
    }


    /**
     * The result reaches balanceCallback, which sets needPayPassword.
     */
    private void fetchAccountInfo() {
        //获取账户相关的信息
        ApiRequests.checkAccountPassword(balanceCallback, userId,token);
    }

    /**
     * 获取账户相关的信息
     */
    ResponseCallback<AccountResponseModel.AccountResponse> balanceCallback = new ResponseCallback<AccountResponseModel.AccountResponse>() {



        @Override
        public void onResponse(AccountResponseModel.AccountResponse data) {
            handleAccount(data);
        }

        @Override
        public void onError(String errorMessage, Exception e) {
            needPayPassword = true;
        }


        // Result "1" sets needPayPassword to true and any other result sets it to false. A null
        // reply leaves it unchanged, while onError forces it to true. The dismissed dialog may
        // belong to another request, since every request shares the loadingDialog field.
        public void handleAccount(AccountResponseModel.AccountResponse data) {

            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            if (data != null) {

                needPayPassword = "1".equals(data.getResult())? true:false;

            }
        }


    };

    /**
     * First step of paying. A non-null renew reply or a renew error goes on to proceedPayment,
     * while a null reply only records the original order number.
     */
    private void requestRenewOrder() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        renewOrderApi = InterCityRenewOrderManager.getInstance(activity);
        renewOrderApi.addListener(this);
        renewOrderApi.requestRenewOrder(orderNumber, userId, token);
    }

    /**
     * onBalanceData stores the balance and opens the method popup. onBalanceError sets the balance
     * to "0" and opens nothing.
     */
    private void requestBalance() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        balanceApi = BalanceManager.getInstance(activity);
        balanceApi.addListener(this);
        balanceApi.queryBalance(userId);
    }

    /**
     * The button is disabled before the request so repeated taps send nothing more. onCodeSent
     * starts the cooldown, and onCodeError or a null reply re-enables the button. The toast
     * appears before the server answers.
     */
    private void sendVerifyCode() {
        CustomToast2.makeText(activity, "验证码已经发送", Toast.LENGTH_SHORT).show();
        verifyCodeButton.setEnabled(false);
        sendCodeApi = InterCitySendCodeManager.getInstance(activity);
        sendCodeApi.addListener(this);
        sendCodeApi.requestSendCode(orderId);
    }

    /**
     * The result goes to onData(InterCityCancelOrder) or onCancelOrderError, both of which detach
     * this listener.
     */
    private void cancelOrder() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        cancelOrderApi = InterCityCancelOrderManager.getInstance(activity);
        cancelOrderApi.addListener(this);
        cancelOrderApi.cancelOrder(userId, orderNumber, token);
    }

    /**
     * 描述:用户选择付款方式，根据选择的付款方式跳转到对应的付款页面
     */
    private void payByType() {
        // The popup sets payType: 1 for WeChat, 2 for balance and 3 for Alipay. Each branch except
        // the password-setup path resets it to -1 after starting.
        if (payType == 1) {
            LogUtil.info(TAG, "CREATE_ORDER_SUCCESS doWXPay begin");
            // The order number, line type and amount are stored on the application object before
            // the WeChat payment object is built.
            MyApplication app = (MyApplication) activity.getApplication();
            //存放订单号
            app.setOrderNum(renewedOrderNum);
            app.setOrderTime("");
            app.setLineId("");
            app.setLineType(lineType);
            //存放的订单价格信息
            app.setRealPay(Float.valueOf(orderDetail.real_pay));
            // The WxPayManager instance is not kept; only its constructor runs here.
            new WxPayManager(activity, Float.valueOf(orderDetail.real_pay), renewedOrderNum, 1,
                    "", orderDetail.line_start_location, orderDetail.line_end_location, "");
            payType = -1;
        } else if (payType == 2) {
            // Balance payment needs a payment password. When the account check found none, the
            // password setup screen opens instead and payType stays 2.
            if(needPayPassword){
                Intent resetPswIntent = new Intent(activity, FindPaymentPasswordActivity.class);
                activity.startActivity(resetPswIntent);

                resetPayButton();
            }else{
                LogUtil.info(TAG, "CREATE_ORDER_SUCCESS doRestPay begin");
                showPayPasswordDialog();
                payType = -1;
            }
        } else if (payType == 3) {
            LogUtil.info(TAG, "CREATE_ORDER_SUCCESS Alipay begin");

            AliPayPayment payment = new AliPayPayment();
            payment.startPayment(orderDetail.real_pay, this, "用于购买畅途客运车票费", renewedOrderNum, 0, userId, ltbLineId, lineType, null);

            payType = -1;
        }
        // The pay button is reset on every path, including after a payment has been handed off.
        resetPayButton();
    }

    /**
     * 输入支付密码的dialog
     */
    private void showPayPasswordDialog() {
        // Builds a dialog showing the amount and a SecurityPasswordEditText, and forces the
        // keyboard to show.
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_pay_password, (ViewGroup) findViewById(R.id.dialog));
        ((TextView) view.findViewById(R.id.tv_real_pay)).setText(realPay + "");
        RelativeLayout pswlayout = (RelativeLayout) view.findViewById(R.id.pswlayout);
        final SecurityPasswordEditText pswEditTestView = new SecurityPasswordEditText(activity);
        pswlayout.addView(pswEditTestView);
        final LTBAlertDialog alert = LTBAlertDialog.getLtbAlertDialog(activity, false, false);
        alert.setViewContainer(view);
        pswEditTestView.mEditText.requestFocus();
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alert.setOnPositiveClickListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String payPsw = pswEditTestView.psw;

                //密码长度必须是6位数字才允许调用支付接口
                if (payPsw != null && payPsw.length() == 6 && isAllDigits(payPsw)) {
                    alert.dismiss();
                    // PayProcessor gets both the server's order id and the renewed order number,
                    // plus the amount parsed from real_pay.
                    new com.weldelia.dudubusapk.alipay.PayProcessor(activity, Float.valueOf(orderDetail.real_pay), InterCityOrderDetailsActivity.this.orderId, renewedOrderNum, payPsw, ltbLineId, userId, null, lineType, token, containerView);
                } else {
                    CustomToast2.makeText(activity, "请输入6位数字的支付密码", Toast.LENGTH_SHORT).show();
                    resetPayButton();
                }
            }
        });
        alert.setOnNegativeClickListener("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                resetPayButton();
            }
        });
        alert.show();
    }

    /**
     * Scans from the last character to the first and fails on the first non-digit.
     * Character.isDigit accepts any Unicode decimal digit. An empty string returns true, so the
     * caller's length check matters.
     */
    private static boolean isAllDigits(String s) {
        int i = s.length();
        while (--i >= 0) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Detaches the listener and closes the dialog. With non-null data it copies the line type, pay
     * status, line id and agreement url into fields before bindOrderDetail reads them. A null
     * response does nothing, and null data shows an error toast.
     */
    @Override
    public void onData(OrderResponseModel.OrderDetailResponse orderDetailResponse) {
        if (orderDetailApi != null) {
            orderDetailApi.clearListener(this);
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (orderDetailResponse != null) {
            if (orderDetailResponse.data != null) {
                orderDetail = orderDetailResponse.data;
                LogUtil.error(TAG,".......");
                // The server's line_type replaces the intent extra, so every later line-type
                // branch follows the order itself.
                lineType = orderDetail.line_type;
                LogUtil.info(TAG, "mOrderDetail.line_type=" + lineType);

                payStatusValue = orderDetail.pay_status;
                ltbLineId = orderDetail.ltb_line_id;
                agreementUrl = orderDetail.agreement_url;
                // An insurance price of exactly "0" or "0.0" hides the insurance section and its
                // agreement link. Any other text, such as "0.00", shows them.
                if (orderDetail.insurance_price.equals("0.0") || orderDetail.insurance_price.equals("0")
                        || orderDetail.insurance_price.equals("0.0")) {
                    insuranceAgreement.setVisibility(View.INVISIBLE);
                    insuranceLayout.setVisibility(View.GONE);
                } else {
                    insuranceAgreement.setVisibility(View.VISIBLE);
                    insuranceLayout.setVisibility(View.VISIBLE);
                }

                if("60".equals(lineType) || "61".equals(lineType)){
                    if (null != orderDetail.tour_tag_url && !"".equals(orderDetail.tour_tag_url)){
                        ImageLoaderHelper.displayImageOptions(productTagImage,orderDetail.tour_tag_url);
                    }
                    // For these line types line_desc must be non-null, since its fields are read
                    // directly.
                    productsName.setText(orderDetail.line_desc.line_desc_name);
                    supplierName.setText(orderDetail.line_desc.line_desc_operating);
                    pathText.setText(orderDetail.line_desc.line_desc_journey);
                    serviceContent.setText(orderDetail.line_desc.line_desc_server);
                    insuranceInfo.setText(orderDetail.line_desc.line_desc_insurance);
                }
                bindOrderDetail();
            } else {
                CustomToast2.makeText(activity, "未知错误，请重试",
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * The dialog is dismissed but stays referenced in loadingDialog.
     */
    @Override
    public void onOrderDetailError(String msg) {
        if (orderDetailApi != null) {
            orderDetailApi.clearListener(this);
        }
        CustomToast2.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A null reply keeps the original order number and stops without starting payment. Otherwise
     * the new number replaces it and payment continues.
     */
    @Override
    public void onData(OrderResponseModel.InterCityRenewOrderResponse model) {
        if (renewOrderApi != null) {
            renewOrderApi.removeListener(this);
        }
        if (null == model) {
            renewedOrderNum = orderDetail.order_num;//返回失败时使用原来的订单号
        } else {
            renewedOrderNum = model.data.order_num;
            proceedPayment();
        }
    }

    @Override
    public void onRenewOrderError(String msg) {
        if (renewOrderApi != null) {
            renewOrderApi.removeListener(this);
        }
        // An error still goes on to payment with the original order number. When order_num is
        // null, renewedOrderNum keeps its earlier value.
        if (orderDetail.order_num != null) {
            renewedOrderNum = orderDetail.order_num;
        }
        proceedPayment();
    }

    /**
     * 描述:实付金额不大于0时确认用优惠券支付，否则查询余额后选择支付方式
     */
    private void proceedPayment() {
        // A realPay of 0 or less, such as "0.0" after coupons, goes straight to the coupon
        // confirmation. Otherwise the balance is fetched, and its reply opens the method popup.
        if (Float.valueOf(realPay) <= 0) {
            showConfirmDialog("确定用优惠券支付? 还需支付余额0元");
        } else {
            // 获取账户余额
            requestBalance();
        }
    }

    /**
     * One handler serves every clickable view. ButterKnife routes the title cancel button here,
     * and initViews registers the other views with this activity as their listener.
     */
    @OnClick(R.id.ll_right_btn_name)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_method://支付
                // Starts the renew, balance, popup and pay chain.
                requestRenewOrder();
                break;

            case R.id.tv_insurance_agreement://保险协议
                Intent in = new Intent(InterCityOrderDetailsActivity.this, LtbWebViewActivity.class);
                in.putExtra("url", ApiConfig.INSURANCE_AGREEMENT_URL);
                in.putExtra("title", "保险协议");
                startActivity(in);

                break;

            case R.id.tv_rule://预订须知
                Intent intent = new Intent(InterCityOrderDetailsActivity.this, LtbWebViewActivity.class);
                // Line type 62 gets the reservation notice page; every other type gets the ticket
                // notice page.
                if ("62".equals(orderDetail.line_type)) {
                    intent.putExtra("url", ApiConfig.RESERVE_NOTICE_URL);

                } else {
                    intent.putExtra("url", ApiConfig.TICKET_NOTICE_URL);
                }
                intent.putExtra("title", "预定须知");
                startActivity(intent);
                break;
            case R.id.tv_intercity_agreement://声明或预定协议

                Intent i = new Intent(InterCityOrderDetailsActivity.this, LtbWebViewActivity.class);
                // agreementUrl comes from the last fetch, so it is empty until an order has
                // loaded.
                i.putExtra("url", agreementUrl);
                if ("62".equals(orderDetail.line_type)) {
                    i.putExtra("title", "预定协议");
                } else {
                    i.putExtra("title", "声明");
                }
                startActivity(i);

                break;
            case R.id.ll_right_btn_name://取消订单
                // Cancelling asks for confirmation first, and only the positive button sends the
                // request.
                alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, true,false);
                alertDialog.setMessage("是否要取消订单")
                        .setOnPositiveClickListener("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                cancelOrder();
                            }
                        })
                        .setOnNegativeClickListener("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                alertDialog.dismiss();

                            }
                        })
                        .show();
                break;
            case R.id.tv_getVerifyCode://发送验证码
                sendVerifyCode();
                break;
            case R.id.tv_eticket://跳转到电子票页面

                Intent etIntent = new Intent(InterCityOrderDetailsActivity.this, E_Ticket.class);
                etIntent.putExtra("order_id", orderId);
                // The e-ticket screen always receives line type "60", whatever this order's type
                // is.
                etIntent.putExtra("lineType", "60");
                startActivity(etIntent);
                break;
        }
    }

    /**
     * Holds -1 when no method is pending. Popup clicks set it, and payByType and the coupon
     * confirm listener read it.
     */
    private int payType = -1;

    private void showConfirmDialog(String title) {
        alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, true, false);
        alertDialog.setMessage(title)
                .setOnPositiveClickListener("确定", createConfirmListener())
                .setOnNegativeClickListener("取消", createCancelListener())
                .show();

    }

    /**
     * Coupon confirmation. payType is -1 here unless an earlier balance choice ended at password
     * setup and left it at 2, which reopens password setup. Otherwise OrderIdPayHandler is built
     * to pay the order by its ids.
     */
    private View.OnClickListener createConfirmListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                LogUtil.info(TAG, "needPayPasswordSet = " + needPayPassword);
                if (payType == 2 && needPayPassword) {
                    Intent resetPswIntent = new Intent(activity, FindPaymentPasswordActivity.class);
                    activity.startActivity(resetPswIntent);

                    resetPayButton();
                } else {
                    //用优惠券支付订单
                    new OrderIdPayHandler(InterCityOrderDetailsActivity.this, orderId, realPay, renewedOrderNum, ltbLineId, userId, lineType, containerView);
                }

            }
        };
    }

    /**
     * Restores the pay label and re-enables the button after any payment path ends or is
     * abandoned.
     */
    private void resetPayButton() {
        payMethodText.setText("支付");
        payMethodText.setEnabled(true);
    }

    private View.OnClickListener createCancelListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };
    }

    /**
     * 获取用户的账户余额data
     */
    @Override
    public void onBalanceData(AccountResponseModel.BalanceResponse model) {
        // Stores the balance text and opens the popup. A null model only detaches the listener and
        // closes the dialog.
        if (balanceApi != null) {
            balanceApi.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (model != null) {
            balance = model.data;
            LogUtil.print(TAG, "获取用户的账户余额 data = ", model.data);
            showPayMethodPopup();
        }

    }

    /**
     * An existing popup is dismissed, dropped and rebuilt by a recursive call, so the popup always
     * reflects the current orderDetail, balance and realPay. The inner call shows it, and the
     * outer check then finds it showing and does nothing more.
     */
    private void showPayMethodPopup() {
        if (payPopup == null) {
            LayoutInflater inflater = getLayoutInflater();
            View popupView = inflater.inflate(R.layout.popwindow_pay_method, null);

            LinearLayout supplierInfo = (LinearLayout) popupView.findViewById(R.id.ll_supplier_info);

            // line_desc must be non-null; an empty operator hides the supplier row.
            if (null == orderDetail.line_desc.line_desc_operating || orderDetail.line_desc.line_desc_operating.equals("")) {

                supplierInfo.setVisibility(View.GONE);
            }else {
                ((TextView)popupView.findViewById(R.id.tv_supplier_info)).setText(orderDetail.line_desc.line_desc_operating);
                LogUtil.error(TAG, "看看 = " + orderDetail.line_desc.line_desc_operating);
                supplierInfo.setVisibility(View.VISIBLE);
            }

            ((TextView) popupView.findViewById(R.id.tv_start_space)).setText(orderDetail.line_start_location + " — " + orderDetail.line_end_location);
            TextView tvGo = (TextView) popupView.findViewById(R.id.tv_go);
            LinearLayout llDate = (LinearLayout) popupView.findViewById(R.id.ll_date_time);
            llDate.setVisibility(View.GONE);

            LinearLayout llReturnTicket = (LinearLayout) popupView.findViewById(R.id.lly_bus_backtime);
            llReturnTicket.setVisibility(View.GONE);

            LinearLayout lvBackTicket = (LinearLayout) popupView.findViewById(R.id.lv_back_ticket);
            lvBackTicket.setVisibility(View.GONE);
            ((TextView) popupView.findViewById(R.id.tv_go_sum_price)).setText("￥" + orderDetail.original_price);

            ((TextView) popupView.findViewById(R.id.tv_balance)).setText("余￥" + balance);
            ((TextView) popupView.findViewById(R.id.tv_favorable_price)).setText("-￥" + roundToCents(Float.parseFloat(orderDetail.original_price) - Float.parseFloat(orderDetail.real_pay)));
            ((TextView) popupView.findViewById(R.id.all_price)).setText(realPay);
            ((TextView) popupView.findViewById(R.id.tv_go_price)).setVisibility(View.GONE);
            View llReturnTicketNum = popupView.findViewById(R.id.llyt_back);
            llReturnTicketNum.setVisibility(View.GONE);
            RelativeLayout payByRestLayout = (RelativeLayout) popupView.findViewById(R.id.lly_pay_by_rest);
            LinearLayout weixinLayout = (LinearLayout) popupView.findViewById(R.id.lly_weixin_pay);
            LinearLayout zhifubaoLayout = (LinearLayout) popupView.findViewById(R.id.lly_zfb_pay);

            payByRestLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Balance payment is allowed only when realPay does not exceed the balance.
                    // For example 30 against "25.5" shows the insufficient-balance toast. Both
                    // strings must parse as floats.
                    if (Float.valueOf(realPay) <= Float.parseFloat(balance)) {
                        payPopup.dismiss();
                        payType = 2;
                        payByType();
                    } else {
                        CustomToast2.makeText(activity, "您的余额不足，请先充值或者使用其他支付方式", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });

            weixinLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without the WeChat app installed the popup stays open and only a toast is
                    // shown.
                    if (!wxApi.isWXAppInstalled()) {
                        CustomToast2.makeText(activity,
                                "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        payPopup.dismiss();
                        payType = 1;
                        payByType();
                    }
                }
            });

            zhifubaoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    payPopup.dismiss();
                    payType = 3;//支付宝支付
                    payByType();
                }
            });

            payPopup = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // 设置好参数之后再show
            payPopup.setTouchable(true);
            payPopup.setFocusable(true);
            // Setting a background drawable, together with focusable, lets outside touches and the
            // back key dismiss the popup.
            payPopup.setBackgroundDrawable(getResources().getDrawable(R.color.white));
            payPopup.setAnimationStyle(R.style.AnimBottom);
            // Every dismissal, whether by choosing a method or by touching outside, undims the
            // window.
            payPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1);
                }
            });
        } else {
            payPopup.dismiss();
            payPopup = null;
            showPayMethodPopup();
        }

        if (payPopup != null && !payPopup.isShowing()) {
            setWindowAlpha(0.3f);
            View parent = findViewById(R.id.llyt_container);
            payPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Alpha 1 clears the dim flag. Any other value, 0.3 here, dims the window behind the popup.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * The balance falls back to "0", but no popup or message is shown, so the payment chain ends
     * here.
     */
    @Override
    public void onBalanceError(String errorMessage) {
        if (balanceApi != null) {
            balanceApi.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        balance = "0";
    }

    /**
     * On success it shows the server's message, removes all timers and reloads the order. The
     * reload shows the cancelled state, but countdownStarted and orderTimeChecked stay 0, so no
     * timer restarts.
     */
    @Override
    public void onData(InterCityBusModel.InterCityCancelOrder interCityCancelOrder) {
        if (cancelOrderApi != null) {
            cancelOrderApi.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (interCityCancelOrder != null) {
            CustomToast2.makeText(activity, interCityCancelOrder.info,
                    Toast.LENGTH_SHORT).show();

            handler.removeMessages(MSG_CANCEL_COUNTDOWN);
            handler.removeMessages(MSG_CHECK_TIME);
            handler.removeMessages(MSG_CODE_COUNTDOWN);

            refreshOrder();
        } else {
            CustomToast2.makeText(activity, "未知错误，请重试",
                    Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onCancelOrderError(String msg) {
        // Detaches the listener and closes the dialog, then shows the server's error text.
        if (cancelOrderApi != null) {
            cancelOrderApi.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        CustomToast2.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeSent(InterCityBusModel.InterCitySendCode model) {
        if (sendCodeApi != null) {
            sendCodeApi.removeListener(this);
        }
        // A null model re-enables the button. Otherwise the button shows 60秒, the counter drops to
        // 59, and MSG_CODE_COUNTDOWN carries on the cooldown.
        if (null == model) {
            verifyCodeButton.setEnabled(true);
        } else {
            verifyCodeButton.setText((codeCountdownSeconds--) + "秒");
            if (codeCountdownSeconds > 0) {
                handler.sendEmptyMessageDelayed(MSG_CODE_COUNTDOWN, 1000);
            }
        }
    }

    @Override
    public void onCodeError(String errorMessage) {
        // The button is re-enabled so the user can request the code again.
        if (sendCodeApi != null) {
            sendCodeApi.removeListener(this);
        }
        verifyCodeButton.setEnabled(true);
        CustomToast2.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * 当前时间nowTime是否已晚于出发时间
     */
    private boolean isBeforeDeparture(String nowTime) {
        LogUtil.info(TAG, "当前时间nowTime=" + nowTime);
        // Compares the strings lexicographically and returns true only when nowTime sorts after
        // from_time. This matches time order only when both use the same zero-padded yyyy-MM-dd
        // HH:mm layout, and an equal minute returns false. orderDetail must already be loaded.
        return (nowTime.compareTo(orderDetail.from_time)) > 0 ? true : false;
    }
}
