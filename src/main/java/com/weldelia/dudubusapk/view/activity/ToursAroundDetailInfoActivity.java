/*
 * Runs a tour-line ticket purchase screen: it loads one line's detail, lets the user pick outbound
 * and return departures, a head count and a voucher, then creates an order and pays by account
 * balance, WeChat or Alipay. Control starts in onCreate and onResume, goes through loadPageState
 * to requestLineDetail, and lineDetailCallback hands the result to bindLineDetail, which fills the
 * views and may preselect one ticket. Each change from the calendar or voucher screens
 * (onActivityResult) or the person buttons feeds calculateAmount, which rewrites the shared amount
 * fields (totalPrice, payableAmount, totalOldPrice, totalDiscount) that the views, voucher request
 * and order read. Buying runs createOrder, then balanceCallback, then showPayMethodPopup, then
 * submitOrder, then ticketBuyCallback, then handleTicketBuyResponse, which dispatches on
 * payMethod. Payment outcomes come back as broadcasts: success resets the page through
 * resetOrderState and failure cancels the order through cancelOrder.
 */
package com.weldelia.dudubusapk.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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

import com.weldelia.dodobusapk.R;
import com.weldelia.dodobusapk.wxapi.WxPayManager;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.bean.LineResponseModel.TourLineDetailResponse.LineDetail;
import com.weldelia.dudubusapk.bean.LineResponseModel.TourLineDetailResponse.LineDetail.LineSites;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.TicketResponseModel;
import com.weldelia.dudubusapk.bean.TicketResponseModel.TourTicketBuyResponse;
import com.weldelia.dudubusapk.bean.TicketResponseModel.TourTicketBuyResponse.TourOrder;
import com.weldelia.dudubusapk.bean.VoucherResponseModel;
import com.weldelia.dudubusapk.bean.VoucherResponseModel.AvailableVouchersResponse;
import com.weldelia.dudubusapk.bean.VoucherResponseModel.AvailableVouchersResponse.Vouchers;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.api2.BalanceManager;
import com.weldelia.dudubusapk.api2.ShareManager;
import com.weldelia.dudubusapk.alipay.AliPayPayment;
import com.weldelia.dudubusapk.alipay.OrderIdPayHandler;
import com.weldelia.dudubusapk.alipay.PayProcessor;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.WaitDialogHelper;
import com.weldelia.dudubusapk.view.adapter.LineStationAdapter2;
import com.weldelia.dudubusapk.view.widget.HorizontalListView;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.weldelia.dudubusapk.view.widget.PaymentStatusPopupwindow;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 周边游车票详情页面
 *
 */
public class ToursAroundDetailInfoActivity extends LtbBaseActivity
        implements View.OnClickListener
{
    /**
     * Static, so it outlives this instance; handleTicketBuyResponse writes the order number here
     * and cancelOrder reads it when a payment fails or the password dialog is cancelled.
     */
    public static String orderNum = "";                                    //后台返回的订单号
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; each selects
     * one branch there.
     */
    private final static int REQUEST_TRAVEL_DATE = 11;                    //选择出行日期
    private final static int REQUEST_VOUCHER = 12;                        //请求电子卷码
    private final static int REQUEST_RETURN_DATE = 13;                    //请求返程车票
    private final static String TAG = ToursAroundDetailInfoActivity.class.getSimpleName();
    /**
     * Static flag written only by accountCallback; an error there sets it to true, so a failed
     * check sends balance payments to the password setup screen instead of submitting.
     */
    public static boolean needPayPassword = false;                        //支付密码是否需要设置 true：需要设置，false：不需要设置
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    final Date currentDate = new Date(System.currentTimeMillis());
    /**
     * Holds the voucher amount as a decimal string; "" means none, and calculateAmount rewrites ""
     * to "0.0" before parsing it with BigDecimal.
     */
    private String voucherMoney = "";    //选择电子卷码金额
    /**
     * Compared with voucherMoney in onActivityResult and handleVouchersResponse to tell a repeated
     * selection from a new one; "" means no earlier selection.
     */
    private String lastVoucherMoney = "";//上一次选择的 电子卷码金额
    private String extraText = "";
    /**
     * Set from package_discount in bindLineDetail, only when back_price is non-empty and
     * package_discount is not "0"; calculateAmount multiplies by it when isPackageTicket is "1".
     */
    private BigDecimal discountRate;
    private PopupWindow payMethodPopup; // 支付方式PopupWindow
    private LinearLayout travelDateLayout, returnDateLayout, phoneNumberLayout, lineDescLayout;//出行日期，返程日期，客服电话，线路说明
    private View lineDivider;
    private ImageView plus_person, subtract_person; // 增减人数
    private NoNetLayout noNetLayout;
    private ImageView mapEnterView, moreImage, tagImage, ticketOnceImage, ticketOnceArrow;// 地图入口
    private HorizontalListView stationList;
    private ScrollView scrollView;
    private String userEmail = "0";
    private String userId = "";// 用户id
    private String token;// 网络校验参数
    private String city;// 城市
    private CustomToast2 shareHelper;
    private String lineId = "";// 线路ID
    private String startSite = ""; // 起点站
    /**
     * Gesture owner for the station list: -1 idle, 0 just pressed, 1 horizontal (list keeps the
     * touch), 2 vertical (ScrollView may take it).
     */
    private int touchState = -1;
    private String endSite = ""; // 终点站
    private Activity activity;
    private WaitDialogHelper toastHelper;
    private FrameWaitDialog loadingDialog; // 请求等待框
    /**
     * Pre-discount total, (startPrice + returnPrice) × ticketCount rounded to cents; sent to the
     * voucher request and the voucher and calendar screens, and zero here greys out buying.
     */
    private float totalPrice = 0; // 总额
    private float savedPrice = 0;
    /**
     * Chosen payment channel: -1 none, 1 WeChat, 2 balance, 3 Alipay; handleTicketBuyResponse
     * reads it and sets it back to -1 after dispatching.
     */
    private int payMethod = -1; // 支付方式
    private ArrayList<Vouchers> vouchers = new ArrayList<Vouchers>();
    private IWXAPI wxApi;
    /**
     * Amount still to pay after the package discount and voucher, never below zero because
     * calculateAmount clamps it; zero routes the order to OrderIdPayHandler instead of a payment
     * channel.
     */
    private float payableAmount = 0;//优惠后的需要支付的总额
    private float backAmount = 0;
    /**
     * Ends each calculateAmount as totalOldPrice minus payableAmount, and is shown as the saving
     * in the payment popup.
     */
    private float totalDiscount = 0;//总共优惠金额
    /**
     * Two-way price shown on the page: back_price × package_discount rounded to cents, e.g. "50"
     * and "0.8" give 40.0, shown as "40.00".
     */
    private float backPrice = 0; // 双程票价
    private boolean voucherApplied = false; // 是否已使用优惠券
    /**
     * Set when WeChat payment is launched; the next loadPageState resets the buy button and clears
     * it.
     */
    private boolean needsRefresh = false; // 微信支付发起后，回到页面时需要重置购买按钮
    /**
     * Becomes true once an outbound price is known, either from the line detail having tickets
     * left or the first travel-date result; until then the first travel-date result skips the date
     * and ticket checks.
     */
    private boolean firstTicketSet = false;
    /**
     * Same role for the return leg: the first return result only takes the price, later ones also
     * check return tickets left.
     */
    private boolean backTicketSet = false;
    private AliPayResultReceiver aliPayReceiver = new AliPayResultReceiver();
    private LoginChangeReceiver loginChangeReceiver = new LoginChangeReceiver();
    /**
     * Set by any successful travel-date result; after that the line detail's ticketLeft no longer
     * limits the plus button, only startTicketLeft and returnTicketLeft do.
     */
    private boolean startDateChosen = false;
    private WxPayResultReceiver wxPayReceiver = new WxPayResultReceiver();
    private RetryPasswordReceiver retryPasswordReceiver = new RetryPasswordReceiver();
    private String lastDate = null;
    private String voucherId = ""; // 代金卷ID
    private int voucherType = -1;// 代金卷类型
    private String totalOrderMoney;
    private String travelDate = ""; // 出行日期
    private List<String> stationNames = new ArrayList<String>();
    //车站名称
    private List<String> stationTimes = new ArrayList<String>();
    // 车站时间
    private LineStationAdapter2 stationAdapter;
    /**
     * 0 when the stored token is empty, 1 otherwise; loadPageState compares it with
     * lastLoggedState and refetches vouchers when the login state has changed.
     */
    private boolean initialFlag = true;
    private int defaultCount = 1;
    private int loggedState = 0;
    private int lastLoggedState = 0;
    private String startDate = "";
    private float startPrice = 0;
    private String returnDate = "";
    private float returnPrice = 0;
    private float totalOldPrice = 0; // 原总额
    private TextView startPlaceView, endPlaceView, total_price, oldTotalPriceView, choose_voucher,
            pay_method, personCountView, allPriceView;
    private TextView balanceView, goLabelView;
    private EditText inputEdit;
    private LinearLayout concType, ticketOnceLayout;
    /**
     * "1" comes back from the return-date screen for a package ticket; calculateAmount then
     * applies discountRate and takes the old total from back_price_old.
     */
    private String isPackageTicket;
    private LinearLayout ruleLayout;
    private TextView buyRuleView;
    private CheckBox ruleCheckBox;
    private View rootView;
    /**
     * Number of passengers; the plus button caps it by the tickets-left strings, and every change
     * reruns calculateAmount.
     */
    private int ticketCount = 0; // 人数
    /**
     * Balance text from balanceCallback, parsed as a float in showPayMethodPopup to decide whether
     * balance payment is offered.
     */
    private String balance = "";// 账户余额
    private PaymentStatusPopupwindow paymentStatusPopup;
    /**
     * Return and outbound line IDs copied from the line detail response; goLineId is sent to the
     * return-date calendar.
     */
    private String responseBackLineId = "";// 返程线路ID
    private String goLineId = "";// 去程线路ID
    private String backLineId;//返程线路ID
    private String orderId = ""; // 订单ID
    private String backOrderId;
    private String startChooseDate;
    private String returnChooseDate;
    private LinearLayout llyt_choose_voucher;
    /**
     * Tickets-left values as strings from the calendar results and line detail; "" means no known
     * limit in the plus handler, otherwise they go through Integer.parseInt.
     */
    private String startTicketLeft = "";
    private String returnTicketLeft = "";
    private String ticketLeft = "";
    /**
     * Outbound and return departure IDs that submitOrder sends; startChooseId starts as the
     * intent's line_id so a preselected ticket can be bought without opening the calendar.
     */
    private String startChooseId = "";//去程线路ID
    private String returnChooseId = "";//返程线路ID
    private String busTime;
    private String startSiteName;//开始站
    private String endSiteName;//结束站
    private String realPay;
    private boolean pendingFlag = false;
    /**
     * Default departure day and time from the line detail's ticket_info; they also seed the
     * calendar screens.
     */
    private String selectedDay;//购票日期
    private String busTimeText;//发车时间
    private String returnTime;
    private LineDetail lineDetail;
    private TextView lineInfoView, ticketNoticeView, lineDescView, travelDateView, returnDateView, phoneNumberView, seasonTicketView;
    private TextView oneWayPriceView, oneWayDiscountView, twoWayPriceView, twoWayDiscountView;//单程价格，单程原价，双程价格，双程原价
    private LTBAlertDialog alertDialog;
    private boolean firstResume = true;
    @Bind(R.id.tv_right_btn_name)
    ImageView tvRightBtnName;

    /**
     * Reports whether the user still has to set a payment password: result "1" means yes. A null
     * response leaves needPayPassword unchanged.
     */
    ResponseCallback<AccountResponseModel.AccountResponse> accountCallback = new ResponseCallback()
    {
        @Override
        public void onResponse(Object response)
        {
            handleResponse((AccountResponseModel.AccountResponse) response);
        }

        @Override
        public void onError(String message, Exception e)
        {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            needPayPassword = true;
        }

        public void handleResponse(AccountResponseModel.AccountResponse response)
        {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                if ("1".equals(response.getResult())) {
                    LogUtil.info(TAG, "需要设置支付密码");
                    needPayPassword = true;
                } else {
                    LogUtil.info(TAG, "不需要设置支付密码");
                    needPayPassword = false;
                }
            }
        }
    };

    /**
     * The result of cancelling an order is not used; both paths only close the wait dialog.
     */
    ResponseCallback<OrderResponseModel.CancelOrderResonpse> cancelOrderCallback = new ResponseCallback()
    {
        @Override
        public void onResponse(Object response)
        {
            handleResponse((OrderResponseModel.CancelOrderResonpse) response);
        }

        @Override
        public void onError(String message, Exception e)
        {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        public void handleResponse(OrderResponseModel.CancelOrderResonpse response)
        {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Keeps the line detail for later calculations and binds it to the views; a null response or
     * null data leaves the page as it was, apart from closing the dialog.
     */
    ResponseCallback<LineResponseModel.TourLineDetailResponse> lineDetailCallback = new ResponseCallback()
    {
        @Override
        public void onResponse(Object response)
        {
            handleResponse((LineResponseModel.TourLineDetailResponse) response);
        }

        @Override
        public void onError(String message, Exception e)
        {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        public void handleResponse(LineResponseModel.TourLineDetailResponse response)
        {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                lineDetail = response.data;
                if (lineDetail != null) {
                    responseBackLineId = lineDetail.back_line_id;
                    goLineId = lineDetail.line_id;
                    bindLineDetail();
                }
            }
        }
    };

    /**
     * On error the voucher row is disabled. On success handleVouchersResponse picks a voucher and
     * recomputes the amount, and the total is then copied into the bottom price.
     */
    ResponseCallback<VoucherResponseModel.AvailableVouchersResponse> voucherCallback = new ResponseCallback()
    {
        @Override
        public void onResponse(Object response)
        {
            handleResponse((VoucherResponseModel.AvailableVouchersResponse) response);
        }

        @Override
        public void onError(String message, Exception e)
        {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            voucherApplied = false;
            choose_voucher.setText("当前没有可用的优惠券");
            llyt_choose_voucher.setClickable(false);
        }

        public void handleResponse(VoucherResponseModel.AvailableVouchersResponse response)
        {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            handleVouchersResponse(response);
            allPriceView.setText("¥" + total_price.getText().toString());
        }
    };

    /**
     * The payment popup opens only from a successful response, so the fetched balance is always
     * current when it is shown. On error balance becomes "0" and no popup appears.
     */
    ResponseCallback<AccountResponseModel.BalanceResponse> balanceCallback = new ResponseCallback()
    {
        @Override
        public void onResponse(Object response)
        {
            handleResponse((AccountResponseModel.BalanceResponse) response);
        }

        @Override
        public void onError(String message, Exception e)
        {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            balance = "0";
        }

        public void handleResponse(AccountResponseModel.BalanceResponse response)
        {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                balance = response.data;
                showPayMethodPopup();
            }
        }
    };

    /**
     * A non-null response opens the share popup anchored on the page root; a null one shows a
     * failure toast.
     */
    ResponseCallback<ShareResponseHandler.ShareResponse> shareCallback = new ResponseCallback()
    {
        @Override
        public void onResponse(Object response)
        {
            handleResponse((ShareResponseHandler.ShareResponse) response);
        }

        @Override
        public void onError(String message, Exception e)
        {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }

        public void handleResponse(ShareResponseHandler.ShareResponse response)
        {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response == null) {
                CustomToast2.makeText(activity, "分享线路失败", Toast.LENGTH_SHORT).show();
            } else {
                View view = findViewById(R.id.llyt_container);
                new SharePopupwindow(activity, view).createSharePopupwindow(response);
            }
        }
    };

    /**
     * Only result "0000" goes on to payment; any other result shows the server's info text. The
     * error path puts the buy button back to "购买", since submitOrder disabled it.
     */
    ResponseCallback<TicketResponseModel.TourTicketBuyResponse> ticketBuyCallback = new ResponseCallback()
    {
        @Override
        public void onResponse(Object response)
        {
            handleResponse((TicketResponseModel.TourTicketBuyResponse) response);
        }

        @Override
        public void onError(String message, Exception e)
        {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            resetBuyButton();
            LogUtil.error(TAG, "确认支付了。。。。。。。。。。 = ", message);
            CustomToast2.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }

        public void handleResponse(TicketResponseModel.TourTicketBuyResponse response)
        {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                if (response.result.equals("0000")) {
                    handleTicketBuyResponse(response);
                } else {
                    CustomToast2.makeText(activity, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Registers four receivers here that onDestroy unregisters, so the two methods must stay
     * paired in one instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.toursaround_detail_layout);
        ButterKnife.bind(this);

        activity = this;
        // The same preferences file holds city, token and, read in loadPageState, userID.
        city = getSharedPreferences("com.weldelia.dodobusapk", Activity.MODE_PRIVATE).getString("city", "");
        token = getSharedPreferences("com.weldelia.dodobusapk", Activity.MODE_PRIVATE).getString("token","");
        // Both login states start equal, so the first loadPageState does not fetch vouchers as a
        // login change; bindLineDetail fetches them instead.
        if ("".equals(token)) {
            this.loggedState = 0;
            this.lastLoggedState = 0;
        } else {
            this.loggedState = 1;
            this.lastLoggedState = 1;
        }
        rootView = findViewById(R.id.llyt_container);
        Intent intent = getIntent();
        this.lineId = intent.getStringExtra("line_id");
        this.startChooseId = intent.getStringExtra("line_id");
        this.startSiteName = intent.getStringExtra("start_site_name");
        this.endSiteName = intent.getStringExtra("end_site_name");
        LogUtil.error(TAG, "查询的线路ID = ", lineId);
        // Read with a default of 3; this field is not read again in the code here.
        this.voucherType = intent.getIntExtra("voucherType", 3);
        initViews();
        // The login broadcast makes LoginChangeReceiver rerun loadPageState so vouchers and the
        // user ID follow a login or logout made on another screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dudubashi.login.change.data");
        activity.registerReceiver(loginChangeReceiver, filter);
        //WxPayResultReceiver // 微信支付
        IntentFilter filterwx = new IntentFilter();
        filterwx.addAction("com.weldelia.dodobusapk.wxpaysuccess");
        registerReceiver(wxPayReceiver, filterwx);
        //AliPayResultReceiver // 支付宝支付
        IntentFilter filterali = new IntentFilter();
        filterali.addAction("com.weldelia.dodobusapk.alipaysuccess");
        registerReceiver(aliPayReceiver, filterali);
        //RetryPasswordReceiver // 支付密码广播
        IntentFilter filterpsw = new IntentFilter();
        filterpsw.addAction("com.weldelia.dudubusapk.refresh.retrypsw");
        registerReceiver(retryPasswordReceiver, filterpsw);
    }

    /**
     * ACTION_CALL dials at once without showing the dialer, which needs the CALL_PHONE permission;
     * the number is whatever text the view currently shows.
     */
    private void callPhone(TextView view) {
        String phoneNum = view.getText().toString();
        Intent intentCall = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNum));
        startActivity(intentCall);
    }

    /**
     * With no network the page shows the no-network layout and waits for its refresh button;
     * otherwise it brings the page up to date at once. Either path ends in loadPageState.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            noNetLayout.setVisibility(View.VISIBLE);
            noNetLayout.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {

                @Override
                public void onClickToRefresh(View v, NoNetLayout layout) {
                    if (NetworkUtils.isNetworkAvailable(ToursAroundDetailInfoActivity.this)) {
                        loadPageState();
                        layout.setVisibility(View.GONE);
                    } else {
                        CustomToast2.makeText(ToursAroundDetailInfoActivity.this, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onClickToOpenNet(View v) {
                    // Uses the public wireless settings action on SDK levels above 10 and an
                    // explicit settings component on older ones; the result code 0 is not handled
                    // in onActivityResult.
                    if (android.os.Build.VERSION.SDK_INT > 10) {
                        startActivityForResult(new Intent(
                                android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);

                    } else {
                        Intent intent = new Intent();
                        ComponentName comp = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                        startActivityForResult(intent, 0);
                    }

                }
            });
        } else {
            loadPageState();
        }
    }

    /**
     * Brings the page up to date: the line detail on first use, the buy button after a payment,
     * the vouchers after a login change, and the pay password state. The receivers are in onCreate.
     */
    private void loadPageState() {
        //请求这条线路的详情
        if (firstResume)
        {
            // firstResume limits the line detail request to the first resume of this instance;
            // after a payment resetOrderState requests it again.
            firstResume = false;
            requestLineDetail();
        }
        // 当支付成功后跳转到当前页面需要重置页面
        if (needsRefresh && pay_method != null) {
            // Needed because submitOrder leaves the button disabled as "支付中..." while WeChat runs
            // in another app.
            resetBuyButton();

            needsRefresh = false;
        }

        // Reread on every resume because login and logout can happen on other screens while this
        // one is paused.
        SharedPreferences sp = getSharedPreferences(
                "com.weldelia.dodobusapk", MODE_PRIVATE);
        userId = sp.getString("userID", "");
        token = sp.getString("token", "");
        if ("".equals(token)) {
            loggedState = 0;
        } else {
            loggedState = 1;
        }
        // Vouchers depend on the user, so they are refetched only when the login state flipped
        // since the last check.
        if (loggedState != lastLoggedState) {
            lastLoggedState = loggedState;
            loadVouchers();
        }
        // Runs on every resume so a password set on the setup screen is seen before the next
        // balance payment.
        checkPayPasswordSet();
    }

    /**
     * Called after a successful payment: clears the voucher and count state, then refetches the
     * line detail, whose response can preselect one ticket again.
     */
    private void resetOrderState() {
        resetBuyButton();

        voucherId = "";
        voucherApplied = false;
        vouchers.clear();
        choose_voucher.setText("当前没有可用的优惠券");
        voucherMoney = "";
        lastVoucherMoney = "";
        ticketCount = 0;
        personCountView.setText("0");

        total_price.setText("0.0");
        payableAmount = 0;
        totalPrice = 0;
        requestLineDetail();
    }

    /**
     * Each receiver registered in onCreate is unregistered here; the null checks always pass
     * because the fields are created at construction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (wxPayReceiver != null) {
            unregisterReceiver(wxPayReceiver);
        }
        if (aliPayReceiver != null) {
            unregisterReceiver(aliPayReceiver);
        }
        if (retryPasswordReceiver != null) {
            unregisterReceiver(retryPasswordReceiver);
        }
        if (loginChangeReceiver != null) {
            activity.unregisterReceiver(loginChangeReceiver);
        }
    }
    /**
     * 判断字符串是否为数字
     */
    private static boolean isAllDigits(String str)
    {
        int size = str.length();

        while ((--size) >= 0) {
            if (!Character.isDigit(str.charAt(size))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads userId and token, so it has to run after loadPageState has read them from preferences.
     */
    private void checkPayPasswordSet()
    {
        ApiRequests.checkAccountPassword(accountCallback, userId, token);
    }

    /**
     * Uses the static orderNum set by the last successful order creation and line type "3".
     */
    private void cancelOrder()
    {
        ApiRequests.cancelCommuterOrder(cancelOrderCallback,
                ToursAroundDetailInfoActivity.orderNum,
                userId,
                "3",
                token);
    }

    /**
     * getInstance may hand back a shared dialog; lineDetailCallback dismisses it on both paths.
     */
    private void requestLineDetail()
    {
        LogUtil.debug(TAG, "周边游 2");
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getTourLineInfo(lineDetailCallback,
                lineId,
                startSiteName,
                endSiteName);
    }

    /**
     * Binds views and listeners; the buy button starts disabled and grey until the rule checkbox
     * is ticked.
     */
    private void initViews() {
        tvRightBtnName.setVisibility(View.INVISIBLE);

        // 初始无网
        noNetLayout = (NoNetLayout) findViewById(R.id.llyt_nonet);
        ((TextView) findViewById(R.id.title)).setText("周边游购票");
        LinearLayout back = (LinearLayout) findViewById(R.id.back_layout);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToursAroundDetailInfoActivity.this.finish();
            }
        });
        seasonTicketView = (TextView) findViewById(R.id.tv_season_ticket);
        returnDateLayout = (LinearLayout) findViewById(R.id.ll_return_date);
        lineDescLayout = (LinearLayout) findViewById(R.id.ll_line_desc);
        lineDivider = findViewById(R.id.view_line);
        phoneNumberView = (TextView) findViewById(R.id.tv_phone_number);
        phoneNumberLayout = (LinearLayout) findViewById(R.id.lly_phone_number);
        mapEnterView = (ImageView) findViewById(R.id.map_enter);
        moreImage = (ImageView) findViewById(R.id.iv_more);
        oneWayPriceView = (TextView) findViewById(R.id.iv_one_way_price);
        oneWayDiscountView = (TextView) findViewById(R.id.iv_one_way_discount_price);
        twoWayPriceView = (TextView) findViewById(R.id.iv_two_way_price);
        twoWayDiscountView = (TextView) findViewById(R.id.iv_two_way_discount_price);
        tagImage = (ImageView) findViewById(R.id.iv_tag_pic);
        lineInfoView = (TextView) findViewById(R.id.tv_line_info);
        ticketNoticeView = (TextView) findViewById(R.id.tv_ticket_notice);
        lineDescView = (TextView) findViewById(R.id.tx_line_desc);
        travelDateView = (TextView) findViewById(R.id.tv_travel_date);
        travelDateLayout = (LinearLayout) findViewById(R.id.lly_travel_date);
        returnDateView = (TextView) findViewById(R.id.tv_return_date);
        scrollView = (ScrollView) findViewById(R.id.srl_detail);
        startPlaceView = (TextView) findViewById(R.id.start_place);
        endPlaceView = (TextView) findViewById(R.id.end_place);
        // The WeChat API object is registered once here and later used only to check that the
        // WeChat app is installed.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        total_price = (TextView) findViewById(R.id.total_price);
        oldTotalPriceView = (TextView) findViewById(R.id.old_price);
        choose_voucher = (TextView) findViewById(R.id.choose_voucher);
        llyt_choose_voucher = (LinearLayout) findViewById(R.id.llyt_choose_voucher);
        pay_method = (TextView) findViewById(R.id.pay_method);
        ticketOnceLayout = (LinearLayout) findViewById(R.id.ticket_once_layout);
        ticketOnceImage = (ImageView) findViewById(R.id.ticket_once_img);
        plus_person = (ImageView) findViewById(R.id.iv_plus_person);
        personCountView = (TextView) findViewById(R.id.tv_num_person);
        personCountView.setFocusable(false);
        subtract_person = (ImageView) findViewById(R.id.iv_subtract_person);
        // 设置点击事件
        returnDateLayout.setOnClickListener(this);
        phoneNumberLayout.setOnClickListener(this);
        plus_person.setOnClickListener(this);
        subtract_person.setOnClickListener(this);
        allPriceView = (TextView) findViewById(R.id.all_price);
        travelDateLayout.setOnClickListener(this);
        llyt_choose_voucher.setOnClickListener(this);
        pay_method.setOnClickListener(this);
        ticketOnceLayout.setOnClickListener(this);
        mapEnterView.setOnClickListener(this);
        ticketNoticeView.setOnClickListener(this);
        buyRuleView = (TextView) findViewById(R.id.buy_rule);
        ruleCheckBox = (CheckBox) findViewById(R.id.ckb_rule);
        ruleCheckBox.setChecked(false);

        pay_method.setEnabled(false);
        pay_method.setBackgroundColor(getResources().getColor(R.color.cceced1));
        // 按钮监听是否选中
        ruleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (buttonView.isChecked()) {
                    pay_method.setEnabled(true);
                    pay_method.setBackgroundColor(getResources().getColor(
                            R.color.cff4a39));
                } else {
                    pay_method.setEnabled(false);
                    pay_method.setBackgroundColor(getResources().getColor(
                            R.color.cceced1));
                }
            }
        });
        ruleLayout = (LinearLayout) findViewById(R.id.llyt_rule);
        buyRuleView.setOnClickListener(this);
        stationList = (HorizontalListView) findViewById(R.id.hlv_stations);
        // 给车站列表设置适配器和监听事件
        stationAdapter = new LineStationAdapter2(this);
        stationList.setAdapter(stationAdapter);
        // The tapped position indexes lineDetail.line_sites, the same list the adapter was filled
        // from in bindLineDetail, and opens the map at that station.
        stationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                List<LineSites> sites = lineDetail.line_sites;
                if (sites != null && sites.size() > 0)
                {
                    LineSites stationItem = sites.get(position);
                    Intent intent = new Intent();
                    intent.setClass(activity, StationMapActivity.class);
                    intent.putExtra("lineID", lineId);
                    intent.putExtra("site_id", stationItem.site_id);
                    startActivity(intent);
                }
            }
        });

        // Decides whether a drag on the horizontal station list or the enclosing ScrollView owns
        // the gesture. ACTION_DOWN sets state 0; the direction test below runs on every event, and
        // only while the state is 0 can it switch to 1 or 2, so the first match fixes the owner
        // until UP or CANCEL resets it.
        stationList.setOnTouchListener(new View.OnTouchListener()
        {
            private int lastX;
            private int lastY;
            private int dx;
            private int dy;

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        touchState = 0;
                        lastX = (int) event.getX();
                        lastY = (int) event.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        dx = (int) event.getX() - lastX;
                        dy = (int) event.getY() - lastY;
                        lastX = (int) event.getX();
                        lastY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        touchState = -1;

                        scrollView.requestDisallowInterceptTouchEvent(false);
                        break;

                    default:
                        break;
                }


                if ((dx - lastX > 0 && Math.abs(dy - lastY) < 3) || (dx - lastX < 0 && Math.abs(dy - lastY) < 3)) {
                    if (touchState == 0) {
                        touchState = 1;
                    }
                } else if (((dy - lastY > 0 && Math.abs(dx - lastX) < 1) || (dy - lastY < 0 && Math.abs(dx - lastX) < 1))) {
                    if (touchState == 0) {
                        touchState = 2;
                    }
                }
                // State 1 stops the ScrollView from intercepting so the list can scroll sideways;
                // state 2 hands the events back to the ScrollView.
                if (touchState == 1) {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                } else if (touchState == 2) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }
        });
    }

    /**
     * Fills the page from lineDetail and sets the starting amounts. If tickets are left it
     * preselects one passenger at the single price; it then starts a voucher fetch for a logged-in
     * user, fills the station adapter and refreshes the price views.
     */
    private void bindLineDetail()
    {
        if (lineDetail != null) {
            backLineId = lineDetail.back_line_id;
            ticketLeft = lineDetail.ticket_info.ticket_left;
            busTimeText = lineDetail.ticket_info.bus_time;
            selectedDay = lineDetail.ticket_info.selected_day;
            startSite = lineDetail.start_site;
            endSite = lineDetail.end_site;
            startPlaceView.setText(lineDetail.start_site);
            endPlaceView.setText(lineDetail.end_site);
            oneWayPriceView.setText(lineDetail.single_price);
            // The struck-through old single price shows only when it differs from the current
            // price as a string, so "25" and "25.0" count as different.
            if(!lineDetail.single_price_old.equals(lineDetail.single_price)){
                oneWayDiscountView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oneWayDiscountView.setText("¥" + lineDetail.single_price_old);
                oneWayDiscountView.setVisibility(View.VISIBLE);
            }else {
                oneWayDiscountView.setVisibility(View.INVISIBLE);
            }

            if (lineDetail.line_remark == null || "".equals(lineDetail.line_remark)) {
                lineDescLayout.setVisibility(View.GONE);
            } else {
                lineDescLayout.setVisibility(View.VISIBLE);
                lineDescView.setText(lineDetail.line_remark);
            }
            // The two-way price is computed only when both back_price and a non-"0"
            // package_discount are present; with discount "0" both two-way views are hidden here.
            if ("".equals(lineDetail.back_price) || "0".equals(lineDetail.package_discount)) {
                if("0".equals(lineDetail.package_discount)){
                    twoWayPriceView.setVisibility(View.INVISIBLE);
                    twoWayDiscountView.setVisibility(View.INVISIBLE);
                }
            } else {
                // new BigDecimal(float) keeps the float's binary value, e.g. 0.8f is slightly
                // above 0.8, so the product is rounded with roundToCents before display.
                BigDecimal oldDecimal = new BigDecimal(Float.parseFloat(lineDetail.back_price));
                discountRate = new BigDecimal(Float.parseFloat(lineDetail.package_discount));
                backPrice = oldDecimal.multiply(discountRate).floatValue();
                backPrice = roundToCents(backPrice);
                // The ".00" pattern always prints two decimals and no leading zero, so 40.0 shows
                // as "40.00" and 0.5 as ".50".
                String backPriceString = new DecimalFormat(".00").format(backPrice);
                twoWayPriceView.setText(backPriceString);
                twoWayPriceView.setVisibility(View.VISIBLE);
                twoWayDiscountView.setVisibility(View.VISIBLE);
                //设置双程原价
                if(!"".equals(lineDetail.back_price_old)){
                    twoWayDiscountView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    twoWayDiscountView.setText("¥"+roundToCents(Float.parseFloat(lineDetail.back_price_old)));
                    twoWayDiscountView.setVisibility(View.VISIBLE);
                }else {
                    twoWayDiscountView.setVisibility(View.INVISIBLE);
                }
            }
            //设置距离、时间
            if ("0".equals(lineDetail.route_distance) || "0".equals(lineDetail.route_time)) {
                lineInfoView.setVisibility(View.INVISIBLE);
            } else {
                lineInfoView.setText("距离" + lineDetail.route_distance + "公里、耗时" + lineDetail.route_time + "分钟");
            }
            LogUtil.info(TAG, "mLineDetail.tag_img=" + lineDetail.tag_img);
            if(!"".equals(lineDetail.tag_img)){
                tagImage.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageOptions(tagImage, lineDetail.tag_img);
            }else {
                tagImage.setVisibility(View.INVISIBLE);
            }
            // 如果是“0”，说明是单程：返程不可点，隐藏双程价格、双程原价和季票字样；否则为双程：返程可点，显示双程价格和原价，有季票优惠时显示季票字样
            if (!"".equals(backLineId) && backLineId.equals("0")) {//单程
                returnDateLayout.setVisibility(View.GONE);
                lineDivider.setVisibility(View.INVISIBLE);
                twoWayPriceView.setVisibility(View.INVISIBLE);
                twoWayDiscountView.setVisibility(View.INVISIBLE);
                seasonTicketView.setVisibility(View.INVISIBLE);
                //双程
            } else {
                returnDateLayout.setVisibility(View.VISIBLE);
                lineDivider.setVisibility(View.VISIBLE);
                twoWayPriceView.setVisibility(View.VISIBLE);
                twoWayDiscountView.setVisibility(View.VISIBLE);
                if("0".equals(lineDetail.package_discount)){
                    seasonTicketView.setVisibility(View.INVISIBLE);
                    //没有季票的优惠
                }else {
                    seasonTicketView.setVisibility(View.VISIBLE);
                    //有季票的优惠
                }
            }

            // With tickets left ("0" means none) one passenger is preselected at single_price,
            // e.g. "25.5" gives startPrice 25.5, ticketCount 1 and payableAmount 25.5 before
            // vouchers.
            if ("0".equals(lineDetail.ticket_info.ticket_left)) {
                startDate = selectedDay;
                busTime = busTimeText;
            } else {
                firstTicketSet = true;
                startPrice = roundToCents(Float.parseFloat(lineDetail
                        .single_price));
                startDate = selectedDay;
                busTime = busTimeText;
                ticketCount = 1;
                personCountView.setText("1");
                calculateAmount();
            }
            // Vouchers are fetched only for a logged-in user whose list is still empty; a
            // logged-out user gets the voucher row disabled and greyed.
            if(userId != null && !"".equals(userId) && (null == vouchers || vouchers != null && vouchers.size() == 0)){
                loadVouchers();
                LogUtil.error(TAG, "userID = ", userId);
            }else if(userId == null || "".equals(userId)){
                LogUtil.info(TAG, userId, "没有优惠券");
                choose_voucher.setText("当前没有可用的优惠券");
                llyt_choose_voucher.setClickable(false);
                choose_voucher.setTextColor(getResources().getColor(R.color.invalidGray));
            }
            travelDateView.setText(selectedDay + " " + busTime);
            total_price.setText(String.valueOf(roundToCents(payableAmount)));
            refreshOldTotalPrice();
        }

        // The lists are built locally and copied into the fields, which keeps the list objects the
        // adapter holds and replaces their contents.
        if (lineDetail != null && lineDetail.line_sites != null
                && lineDetail.line_sites.size() > 0) {
            List<String> stationNames = new ArrayList<String>();
            List<String> stationsTime = new ArrayList<String>();
            for (int i = 0; i < lineDetail.line_sites.size(); i++) {
                stationNames.add(lineDetail.line_sites.get(i).site_name);
                stationsTime.add(lineDetail.line_sites.get(i).bus_time);
            }

            this.stationNames.clear();
            this.stationTimes.clear();
            this.stationNames.addAll(stationNames);
            this.stationTimes.addAll(stationsTime);
            stationAdapter.setData(stationTimes, stationNames, startSiteName,
                    endSiteName);
        }
        //设置当前页面需要支付的订单总金额
        allPriceView.setText("¥" + total_price.getText().toString());
        // Posted so the scroll to the top runs after the new content has been laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        });
        // This later write, taken from payableAmount, is the bottom price that stays shown.
        allPriceView.setText("¥" + roundToCents(this.payableAmount));
        updateBuyButtonState();
    }

    //设置原始总金额
    private void refreshOldTotalPrice()
    {
        LogUtil.info(TAG, "setOldTotalPrice begin mTotalOldPrice=" + totalOldPrice
                + " ,realPay=" + payableAmount);
        if (totalOldPrice > payableAmount)
        {
            oldTotalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldTotalPriceView.setText(String.valueOf(totalOldPrice));
            oldTotalPriceView.setVisibility(View.VISIBLE);
        } else
        {
            oldTotalPriceView.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes every amount field from startPrice, returnPrice, ticketCount, the voucher and the
     * package discount. It needs lineDetail to be loaded and voucherMoney to be "" or a decimal
     * string. Example: 25 + 25 for 2 people is 100; a package rate of 0.8 gives 80; a voucher of 5
     * gives payableAmount 75 and totalPrice 100; with back_price_old 55 the old total is 110 and
     * totalDiscount 35.
     */
    private void calculateAmount()
    {
        LogUtil.info(TAG, "calculateAfterChange begin ");
        BigDecimal tempStartPrice = new BigDecimal(startPrice);
        BigDecimal tempReturnPrice = new BigDecimal(returnPrice);
        BigDecimal personCount = new BigDecimal(ticketCount);
        BigDecimal noDisPrice = new BigDecimal(this.totalPrice);
        BigDecimal nowVoucherMoney = new BigDecimal(0);
        // The "0.0" is written back to the field, so later calls see a zero voucher rather than
        // "".
        if("".equals(voucherMoney)){
            voucherMoney = "0.0";
        }
        nowVoucherMoney = new BigDecimal(voucherMoney);
        LogUtil.info(TAG, "nowVoucherMoney =" + nowVoucherMoney.floatValue());
        BigDecimal bigDecimalMoney =
                (tempStartPrice.add(tempReturnPrice)).multiply(personCount);
        LogUtil.info(TAG, "bigDecimalMoney =" + bigDecimalMoney.floatValue());
        BigDecimal disPrice = bigDecimalMoney;
        LogUtil.info(TAG, "isPackageTicket =" + isPackageTicket);
        LogUtil.info(TAG, "disCount_percent =" + discountRate);
        if ("1".equals(isPackageTicket))
        {
            disPrice = bigDecimalMoney.multiply(discountRate);//计算乘以季票是多少
        }
        LogUtil.info(TAG, "disPrice =" + disPrice.floatValue());
        BigDecimal voucherMoneyBigDecimal = new BigDecimal(0);
        payableAmount = disPrice.subtract(nowVoucherMoney).floatValue();
        LogUtil.info(TAG, "realPay =" + payableAmount);
        // A voucher worth more than the discounted price clamps payableAmount at zero instead of
        // going negative.
        if (payableAmount > 0)
        {
            totalDiscount = bigDecimalMoney.subtract(disPrice).add(nowVoucherMoney).floatValue();
        } else
        {
            payableAmount = 0;
            totalDiscount = bigDecimalMoney.floatValue();
        }
        LogUtil.info(TAG, "totalDiscount =" + totalDiscount);

        totalDiscount = roundToCents(totalDiscount);
        payableAmount = roundToCents(payableAmount);
        totalPrice = roundToCents(bigDecimalMoney.floatValue());
        // The old total follows the ticket kind: a package uses back_price_old per person, a
        // chosen return date doubles single_price_old, and otherwise single_price_old per person.
        if ("1".equals(isPackageTicket))
        {
            totalOldPrice = new BigDecimal(lineDetail.back_price_old).multiply(
                    personCount).floatValue();
        } else if (!"".equals(returnDate))
        {
            BigDecimal mSinglePrice = new BigDecimal(lineDetail.single_price_old);
            BigDecimal mDouble = new BigDecimal(2.0);
            totalOldPrice = mSinglePrice.multiply(personCount).multiply(mDouble).floatValue();
        } else
        {
            totalOldPrice = new BigDecimal(lineDetail.single_price_old).multiply(
                    personCount).floatValue();
        }
        totalOldPrice = roundToCents(totalOldPrice);
        // Overwrites the discount worked out above, so the saving shown is always measured from
        // the original list price.
        totalDiscount = new BigDecimal(totalOldPrice).subtract(
                new BigDecimal(payableAmount)).floatValue();
        totalDiscount = roundToCents(totalDiscount);
    }

    /**
     * Applies a result from the travel-date calendar, the voucher screen or the return-date
     * calendar, recomputes the amounts and updates the labels; a non-OK result changes nothing.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case REQUEST_TRAVEL_DATE:
                if (resultCode == RESULT_OK)
                {
                    // Set before any validation, so even a rejected date stops ticketLeft from
                    // limiting the plus button.
                    startDateChosen = true;
                    if(!firstTicketSet){
                        firstTicketSet = true;
                        startPrice = new BigDecimal(data.getFloatExtra("start_price", 0)).floatValue();
                        calculateAmount();
                    }else {
                        /* 正常流程 */
                        startTicketLeft = data.getStringExtra("start_tickt_left");
                        // Dates are "yyyy-MM-dd" strings, so compareTo orders them by date; a
                        // travel date after the chosen return date is rejected before any field
                        // changes.
                        if(data.getStringExtra("start_date").compareTo(returnDate) > 0 && !("".equals(returnDate))){
                            CustomToast2.makeText(activity, "出行时间必须小于返程时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(data.getStringExtra("start_date").compareTo(returnDate) == 0 && !("".equals(returnDate))){
                            String newStartTime = data.getStringExtra("start_time");
                            if(!(null == newStartTime || "".equals(newStartTime))){
                                // Times are padded to five characters so string order matches
                                // clock order, e.g. "8:30" becomes "08:30", which sorts before
                                // "10:00". The padding is written back into returnTime.
                                if(returnTime.length() < 5){
                                    returnTime = "0" + returnTime;
                                }
                                if(newStartTime.length() < 5){
                                    newStartTime =  "0" + newStartTime;
                                }
                                if(newStartTime.compareTo(returnTime) >= 0){
                                    CustomToast2.makeText(activity, "出行时间必须小于返程时间", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                        startDate = data.getStringExtra("start_date");
                        LogUtil.error(TAG, "购票页面返回的余票 = ", startTicketLeft);
                        // An empty tickets-left value or a count above it rejects the new date and
                        // keeps the old price and date.
                        if ("".equals(startTicketLeft))
                        {//如果起程余票为空
                            CustomToast2.makeText(activity, "去程余票不足", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (ticketCount > Integer.parseInt(startTicketLeft))
                        {//购票数大于余票数
                            CustomToast2.makeText(activity, "去程余票不足", Toast.LENGTH_SHORT).show();
                            return;
                        } else
                        {
                            startPrice = new BigDecimal(data.getFloatExtra("start_price", 0)).floatValue();
                            calculateAmount();
                        }
                    }
                    // Runs for both the first and later results. It overwrites startPrice,
                    // startDate and busTime with the calendar values and refetches vouchers, which
                    // recomputes the amount for the new total.
                    startChooseId = data.getStringExtra("start_choose_id");
                    loadVouchers();
                    startPrice = data.getFloatExtra("start_price", 0);
                    startDate = data.getStringExtra("start_date");
                    busTime = data.getStringExtra("start_time");
                    // Choosing a date with no passengers yet sets the count to one so the order
                    // has at least one ticket.
                    if (ticketCount == 0)
                    {
                        ticketCount = 1;
                        personCountView.setText("1");
                    } else
                    {
                        personCountView.setText(String.valueOf(ticketCount));
                    }
                    travelDateView.setText(startDate + " " + busTime);
                    total_price.setText(String.valueOf(roundToCents(payableAmount)));
                    refreshOldTotalPrice();
                    
                    LogUtil.error(TAG, "我收到了----去程------信息", startPrice + "  " + startDate);
                    
                }
                break;
            // 电子卷码
            case REQUEST_VOUCHER:
                if (resultCode == RESULT_OK)
                {
                    voucherId = data.getStringExtra("voucherID");
                    voucherMoney = data.getStringExtra("money");
                    LogUtil.error(TAG, "voucherID = ", voucherId + "   代金券金额 = ", voucherMoney);
                    // A null or empty amount means the user cleared the voucher; the else branch
                    // at the end resets to a zero voucher.
                    if (voucherMoney != null && !"".equals(voucherMoney))
                    {
                        if (!"".equals(lastVoucherMoney)
                                && lastVoucherMoney != null)
                        {
                            // For the same voucher as before, the amount is zeroed only if the
                            // voucher covers payableAmount; break then leaves the switch, so the
                            // label and button-colour updates below are skipped.
                            if (lastVoucherMoney.equals(voucherMoney))
                            {
                                // 上一次与这一次选中的voucher是一样的，故不会变化
                                if (Float.parseFloat(voucherMoney) >= payableAmount)
                                {
                                    payableAmount = 0;
                                    total_price.setText("0");
                                    refreshOldTotalPrice();
                                }
                                lastVoucherMoney = voucherMoney;
                                LogUtil.error(TAG, "2、与之前相同的 优惠券 的ID = ", voucherId);
                                LogUtil.error(TAG, "2、、与之前相同的 相同的代金券 的金额 = ", voucherMoney);
                                break;
                            }
                            // 和上次选中的voucher不一样，重新计算金额
                            if (Float.parseFloat(voucherMoney) >= totalPrice)
                            {
                                payableAmount = 0;
                                total_price.setText("0");
                                refreshOldTotalPrice();
                            } else
                            {
                                calculateAmount();
                                total_price.setText(Float.toString(payableAmount));
                                refreshOldTotalPrice();
                            }
                            LogUtil.error(TAG, "3、之前的代金券金额 = ", lastVoucherMoney);
                            LogUtil.error(TAG, "3、现在的代金券金额 = ", voucherMoney);
                            LogUtil.error(TAG, "3、优惠券 的ID = ", voucherId);
                            LogUtil.error(TAG, "3、优惠券 的金额 = ", voucherMoney);
                            LogUtil.error(TAG, "3,realPay = ", payableAmount);
                            lastVoucherMoney = voucherMoney;
                        } else
                        {
                            // 上次没有选中过
                            if (Float.parseFloat(voucherMoney) >= payableAmount)
                            {
                                payableAmount = 0;
                                total_price.setText("0");
                                refreshOldTotalPrice();
                            } else
                            {
                                calculateAmount();
                                total_price.setText(Float.toString(payableAmount));
                                refreshOldTotalPrice();
                                LogUtil.error(TAG, "没有代金券选择的情况下，realPay = ", payableAmount + ",totalOrderMoney = ", totalPrice);
                            }
                            LogUtil.error(TAG, "4、优惠券 的ID = ", voucherId);
                            LogUtil.error(TAG, "4、优惠券 的金额 = ", voucherMoney);
                            lastVoucherMoney = voucherMoney;
                        }
                        voucherApplied = true;
                        choose_voucher.setText("使用" + voucherMoney + "元优惠券");
                        choose_voucher.setTextColor(Color.RED);
                        allPriceView.setText("¥" + total_price.getText().toString());
                    } else
                    {
                        LogUtil.debug(TAG, "");
                        voucherMoney = "0.0";
                        calculateAmount();
                        voucherApplied = false;
                        total_price.setText(""
                                + roundToCents(payableAmount));
                        refreshOldTotalPrice();
                        allPriceView.setText("¥" + total_price.getText().toString());
                        choose_voucher.setText("您没有选择优惠券");
                        choose_voucher.setTextColor(getResources()
                                .getColor(R.color.invalidGray));
                        LogUtil.error(TAG, "代金券取消选择的情况下，realPay = ", payableAmount + ",totalOrderMoney = ", totalPrice);
                        lastVoucherMoney = "";
                    }
                    updateBuyButtonState();
                }
                break;
            // Applies the return-date result: a cancel or an empty date clears the return leg;
            // otherwise the return must come after the outbound departure and within return
            // tickets left.
            case REQUEST_RETURN_DATE:
                if (resultCode == RESULT_OK)
                {
                    // Read before the cancel check, so even a cancelled return can change whether
                    // calculateAmount applies the package rate.
                    isPackageTicket = data.getStringExtra("return_package_ticket");
                    LogUtil.error(TAG, "是否有套票    返回值 = ", isPackageTicket);
                    //情况一：用户取消了返程
                    String meCancel = data.getStringExtra("return_cancel");
                    // A cancel clears the return leg here, and the test below also sees "cancel"
                    // and runs calculateAmount a second time with returnPrice 0.
                    if ("cancel".equals(meCancel))
                    {
                        LogUtil.debug(TAG, "。。。。。。。。。。。。。。。。。。。");
                        returnPrice = 0;
                        calculateAmount();
                        returnDate = "";
                        returnTime = "";
                    }
                    //情况二：用户选择了返程时间
                    if ("".equals(data.getStringExtra("return_date")) || "cancel".equals(data.getStringExtra("return_cancel")))
                    {
                        returnPrice = 0;
                        calculateAmount();
                    } else
                    {
                        returnDate = data.getStringExtra("return_date");
                        returnTime = data.getStringExtra("return_time");
                        //如果出行时间大于返程时间的情况
                        if(startDate.compareTo(returnDate) > 0){
                            returnDateView.setText("请选择返程日期");
                            CustomToast2.makeText(activity, "返程日期必须大于出行日期", Toast.LENGTH_SHORT).show();
                            returnTime = "";
                            returnDate = "";
                            returnPrice = 0;
                            return;
                        }
                        if(startDate.compareTo(returnDate) == 0){
                            String timeTemp = data.getStringExtra("return_time");
                            if(null != timeTemp && !"".equals(timeTemp)){
                                // busTime is padded in place, e.g. "9:00" becomes "09:00", and a
                                // return time not later than it on the same day is rejected.
                                if(busTime.length() < 5){
                                    busTime = "0" + busTime;
                                }
                                if(timeTemp.length() < 5){
                                    timeTemp =  "0" + timeTemp;
                                }
                                if( busTime.compareTo(timeTemp) >= 0){
                                    returnDateView.setText("请选择返程日期");
                                    CustomToast2.makeText(activity, "返程日期必须大于出行日期", Toast.LENGTH_SHORT).show();
                                    returnTime = "";
                                    returnDate = "";
                                    returnPrice = 0;
                                    return;
                                }
                            }
                        }
                        if (ticketCount == 0)
                        {
                            ticketCount = 1;
                            personCountView.setText("1");
                        } else
                        {
                            personCountView.setText(String.valueOf(ticketCount));
                        }
                        if(backTicketSet != true){
                            backTicketSet = true;
                            returnPrice = new BigDecimal(data.getFloatExtra("return_price", 0)).floatValue();
                            calculateAmount();
                        }else {
                            returnTicketLeft = data.getStringExtra("return_tickt_left");
                            if(!"".equals(returnTicketLeft))
                            {
                                // Too few return tickets sets the count to zero and returns
                                // without recomputing, so the amount fields keep their previous
                                // values until the next change.
                                if(ticketCount > Integer.parseInt(returnTicketLeft)){
                                    CustomToast2.makeText(activity, "返程余票不足", Toast.LENGTH_SHORT).show();
                                    //购票数大于返程余票时，人数清零
                                    ticketCount = 0;
                                    personCountView.setText("0");
                                    return;
                                }
                                returnPrice = new BigDecimal(data.getFloatExtra("return_price", 0)).floatValue();
                                calculateAmount();
                            }else
                            {
                                returnPrice = 0;
                                calculateAmount();
                            }
                        }
                    }
                    // Reached only by results that passed validation; the early returns above skip
                    // the voucher refetch and label update.
                    returnChooseId = data.getStringExtra("return_choose_id");
                    loadVouchers();
                    if(!"".equals(returnDate) && !"".equals(returnTime)){
                        returnDateView.setText(returnDate + " " + returnTime);
                    }else {
                        returnDateView.setText("请选择返程日期");
                    }
                    total_price.setText(String.valueOf(roundToCents(payableAmount)));
                    refreshOldTotalPrice();
                    LogUtil.info(TAG, "calculateAfterChange total_price ="
                            + total_price.getText());
                    LogUtil.error(TAG, "我收到了     ——-返程 ------信息", returnPrice + "  " + returnPrice);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_right_btn_name)
    @Override
    public void onClick(View v)
    {
        // Created on every click, even for branches that never check the login.
        LoginDialog loginDialog = LoginDialog.getLoginDialog(activity);
        switch (v.getId())
        {
            case R.id.map_enter:
                Intent mapIntent = new Intent(activity, StationMapActivity.class);
                mapIntent.putExtra("lineID", lineId);
                startActivity(mapIntent);
                break;
            case R.id.tv_ticket_notice:
                Intent ticketRuleIntent = new Intent(ToursAroundDetailInfoActivity.this, LtbWebViewActivity.class);
                ticketRuleIntent.putExtra("url", ApiConfig.BOOKING_NOTICE_URL);
                ticketRuleIntent.putExtra("title", "预定须知");
                startActivity(ticketRuleIntent);
                break;
            case R.id.buy_rule:
                /* 预定声明 */
                Intent preIntent = new Intent(ToursAroundDetailInfoActivity.this, LtbWebViewActivity.class);
                String url = ApiConfig.STATEMENT_URL;
                preIntent.putExtra("url", url);
                preIntent.putExtra("title", "声明");
                startActivity(preIntent);
                break;
            // Checks run in order: logged in, rules ticked, a date chosen, at least one passenger.
            // Then a zero amount asks to confirm a voucher-only payment and anything else fetches
            // the balance to open the payment popup.
            case R.id.pay_method:
                if (loginDialog.checkLogin())//如果用户已经登陆，就可以做下面的操作
                {
                    /* 需要校验一下 */
                    if (!ruleCheckBox.isChecked())
                    {
                        CustomToast2.makeText(activity, "您还没有勾选声明哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ("".equals(startDate))
                    {
                        CustomToast2.makeText(activity, "请先选择车票！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (ticketCount < 1)
                    {
                        CustomToast2.makeText(activity, "人数必须大于1", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Zero amount means the voucher covers everything; the confirm dialog submits
                    // directly with whatever payMethod is set, and handleTicketBuyResponse then
                    // takes the zero-amount path.
                    if (payableAmount * 100 <= 0)
                    {
                        showPayConfirmDialog("确定用优惠券支付 ?" + "还需支付余额"
                                + roundToCents(payableAmount) + " 元");
                        return;
                    }
                    createOrder();
                }
                break;
            case R.id.llyt_choose_voucher:
                // Needs a login and a non-zero totalPrice; the voucher screen gets the current
                // voucher ID so it can mark it as selected.
                if (loginDialog.checkLogin() && checkTicket())
                {
                    if (null != vouchers)
                    {
                        Intent chooseVoucherIntent = new Intent(ToursAroundDetailInfoActivity.this,
                                AbleVouchersActivity.class);
                        chooseVoucherIntent.putExtra("user_id", userId);
                        chooseVoucherIntent.putExtra("totalOrderMoney", totalPrice);
                        chooseVoucherIntent.putExtra("lineType", String.valueOf(3));
                        chooseVoucherIntent.putExtra("voucherID", voucherId);
                        startActivityForResult(chooseVoucherIntent, REQUEST_VOUCHER);

                        LogUtil.info(TAG, "mVoucherList not null");
                    } else
                    {
                        CustomToast2.makeText(this, "您暂时没有优惠券", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                break;
            case R.id.tv_right_btn_name:
                // 分享
                requestShareLink();
                break;
            // The return calendar gets the return line, the outbound line and the chosen start
            // date; isChooseReturnDate is "1" only when both returnDate and returnTime are set.
            case R.id.ll_return_date:// 点击返程时间
                /* 如果返程日期点击，则进入日历选择界面CalendarChooseActivity */
                Intent intentReturn = new Intent(activity, CalendarChooseActivity.class);
                intentReturn.putExtra("lineId", backLineId);

                intentReturn.putExtra("type", "return");
                String returnDateShown = "".equals(returnDate) ? selectedDay : returnDate;

                intentReturn.putExtra("date", selectedDay);

                intentReturn.putExtra("go_line_id", goLineId);

                intentReturn.putExtra("sumPrice", totalPrice);
                intentReturn.putExtra("siteName", endSiteName);

                intentReturn.putExtra("choose_start_date", startDate);//出行时间

                if(!"".equals(returnDate) && !("".equals(returnTime))){
                    intentReturn.putExtra("isChooseReturnDate", "1");


                }else {
                    intentReturn.putExtra("isChooseReturnDate", "0");
                }
                startActivityForResult(intentReturn, REQUEST_RETURN_DATE);
                break;
            case R.id.iv_subtract_person:
                // The guard stops only at zero, so one passenger can be taken down to 0, which
                // makes every amount zero.
                if (ticketCount < 1)
                {
                    CustomToast2.makeText(activity, "人数必须大于或者等于1", Toast.LENGTH_SHORT).show();
                    return;
                }
                ticketCount--;
                personCountView.setText(String.valueOf(ticketCount));
                calculateAmount();
                total_price.setText(""
                        + roundToCents(payableAmount));
                refreshOldTotalPrice();
                allPriceView.setText("¥" + total_price.getText().toString());
                // Vouchers are refetched after every count change because the request sends the
                // new totalPrice.
                loadVouchers();
                break;
            case R.id.iv_plus_person:
                /* 如果出发时间为空 */
                if ("".equals(startDate))
                {
                    CustomToast2.makeText(activity, "请选择日期", Toast.LENGTH_SHORT).show();
                    total_price.setText("0.0");
                    return;
                }
                // The count is raised first and then tested against the return limit, the outbound
                // limit and, before any date was picked, the line detail's limit; any failure puts
                // it back. E.g. startTicketLeft "3" with count 3 goes to 4, fails, and returns to
                // 3.
                ticketCount++;
                // 判断余票
                if (!"".equals(returnTicketLeft))
                {
                    if (ticketCount > Integer.parseInt(returnTicketLeft))
                    {
                        CustomToast2.makeText(activity, "返程余票不足", Toast.LENGTH_SHORT).show();
                        ticketCount--;
                        personCountView.setText(String.valueOf(ticketCount));
                        return;
                    }
                }
                if (!"".equals(startTicketLeft)) //起程余票
                {
                    if (ticketCount > Integer.parseInt(startTicketLeft))
                    {
                        CustomToast2.makeText(activity, "出行余票不足", Toast.LENGTH_SHORT).show();
                        ticketCount--;
                        personCountView.setText(String.valueOf(ticketCount));
                        return;
                    }
                }
                if (!"".equals(ticketLeft) && !startDateChosen)
                {
                    if (ticketCount > Integer.parseInt(ticketLeft))
                    {
                        CustomToast2.makeText(activity, "出行余票不足", Toast.LENGTH_SHORT).show();
                        ticketCount--;
                        personCountView.setText(String.valueOf(ticketCount));
                        return;
                    }
                }
                personCountView.setText(String.valueOf(ticketCount));
                calculateAmount();
                total_price.setText(""
                        + roundToCents(payableAmount));
                refreshOldTotalPrice();
                allPriceView.setText("¥" + total_price.getText().toString());
                loadVouchers();
                break;
            // The travel calendar starts at the line detail's default day and is given the current
            // totalPrice.
            case R.id.lly_travel_date:// 点击出行时间
                /* 如果出行日期点击，则进入日历选择界面CalendarChooseActivity */
                Intent intent = new Intent(activity, CalendarChooseActivity.class);
                intent.putExtra("lineId", lineId);
                intent.putExtra("type", "travel");
                intent.putExtra("date", selectedDay);

                intent.putExtra("siteName", startSiteName);

                intent.putExtra("sumPrice", totalPrice);

                //点击出行时间返回
                startActivityForResult(intent, REQUEST_TRAVEL_DATE);
                break;
            case R.id.lly_phone_number:// 点击客服电话，弹出确认拨打对话框

                showCallConfirmDialog("确认拨打畅行客服电话？");
                break;
        }
    }

    /**
     * Every caller depends on this to recompute the amount, since handleVouchersResponse runs
     * calculateAmount on each path.
     */
    private void loadVouchers()
    {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getAbleVouchers(voucherCallback, userId, String.valueOf(totalPrice), "3");
    }

    /**
     * Picks the first voucher returned as the selected one and recomputes the amount. An empty or
     * null list clears the voucher fields, recomputes without a voucher and disables the voucher
     * row.
     */
    private void handleVouchersResponse(AvailableVouchersResponse response)
    {
        if (response.data == null || response.data.size() == 0)
        {
            voucherMoney = "";
            lastVoucherMoney = "";
            voucherId = "";
            voucherApplied = false;
            choose_voucher.setText("当前没有可用的优惠券");
            calculateAmount();
            total_price.setText("" + payableAmount);
            refreshOldTotalPrice();
            choose_voucher.setTextColor(getResources().getColor(R.color.invalidGray));
            llyt_choose_voucher.setClickable(false);
            vouchers.clear();
            return;
        }
        vouchers.clear();
        vouchers.addAll(response.data);
        LogUtil.error(TAG, "优惠券 = ", vouchers);
        if (vouchers != null && vouchers.size() > 0)
        {
            Vouchers tempVoucher = vouchers.get(0);
            voucherMoney = tempVoucher.vouchers_money;
            voucherId = tempVoucher.vouchers_Identifier;
            LogUtil.error(TAG, "1、优惠券 的ID = ", voucherId);
            LogUtil.error(TAG, "1、优惠券 的金额 = ", voucherMoney);
            if (voucherMoney != null && !"".equals(voucherMoney))
            {

                // 判断上一次选中的是否与这一次一样
                if (!"".equals(lastVoucherMoney)
                        && lastVoucherMoney != null)
                {
                    // For the same amount as before the zero assignment is overwritten by
                    // calculateAmount, which clamps to zero on its own when the voucher covers the
                    // price.
                    if (lastVoucherMoney.equals(voucherMoney))
                    {
                        BigDecimal voucherMoneyBigDecimal = new BigDecimal(Float.parseFloat(voucherMoney));
                        if(voucherMoneyBigDecimal.floatValue() >= totalPrice){
                            payableAmount = 0;
                            LogUtil.error(TAG, "1,现在的价格， = ", totalPrice + ",,,,支付的价格 = " + payableAmount);
                            
                        }
                        LogUtil.error(TAG, "2、与之前相同的 优惠券 的ID = ", voucherId);
                        LogUtil.error(TAG, "2、、与之前相同的 相同的代金券 的金额 = ", voucherMoney);
                        calculateAmount();
                        payableAmount = roundToCents(payableAmount);
                        total_price.setText("" + payableAmount);
                        refreshOldTotalPrice();
                        LogUtil.error(TAG, "4,现在的价格， = ", totalPrice + ",,,,支付的价格 = " + payableAmount);
                        return;
                    } else
                    {
                        // For a new amount the coverage test is against totalPrice; with no
                        // earlier selection (1525) it is against payableAmount.
                        if (Float.parseFloat(voucherMoney) >= totalPrice)
                        {
                            payableAmount = 0;
                            total_price.setText("0");
                            refreshOldTotalPrice();
                        } else
                        {
                            calculateAmount();
                            total_price.setText("" + payableAmount);
                            refreshOldTotalPrice();
                        }
                    }
                    LogUtil.error(TAG, "3、优惠券 的ID = ", voucherId);
                    LogUtil.error(TAG, "3、优惠券 的金额 = ", voucherMoney);
                    lastVoucherMoney = voucherMoney;
                } else
                {

                    if (Float.parseFloat(voucherMoney) >= payableAmount)
                    {
                        payableAmount = 0;
                        total_price.setText("0");
                        refreshOldTotalPrice();
                    } else
                    {
                        calculateAmount();
                        total_price.setText(Float.toString(payableAmount));
                        refreshOldTotalPrice();
                    }

                    LogUtil.error(TAG, "4、优惠券 的ID = ", voucherId);
                    LogUtil.error(TAG, "4、优惠券 的金额 = ", voucherMoney);
                    lastVoucherMoney = voucherMoney;
                }
                // Recomputes once more so the amount fields reflect the selected voucher whichever
                // branch ran above.
                calculateAmount();
                voucherApplied = true;
                choose_voucher.setText("使用" + voucherMoney+ "元优惠券");
            } else
            {
                voucherApplied = false;
                voucherMoney = "";
                voucherId = "";
                calculateAmount();
                total_price.setText(""+payableAmount);
                refreshOldTotalPrice();
                choose_voucher.setText("当前没有可用的优惠券");
            }

            // Reached whenever the list is non-empty, so the row turns red and clickable even if
            // the first voucher had no amount.
            updateBuyButtonState();
            choose_voucher.setTextColor(Color.RED);
            llyt_choose_voucher.setClickable(true);
        } else
        {
            voucherMoney = "";
            voucherId = "";
            voucherApplied = false;
            choose_voucher.setText("当前没有可用的优惠券");
            calculateAmount();
            total_price.setText(""+payableAmount);
            refreshOldTotalPrice();
            choose_voucher.setTextColor(getResources().getColor(R.color.invalidGray));
            llyt_choose_voucher.setClickable(false);
        }
    }

    /**
     * Opens a fresh wait dialog and fetches the balance; balanceCallback opens the payment popup,
     * so every purchase sees the current balance.
     */
    private void createOrder()
    {
        if (loadingDialog != null)
        {
            loadingDialog = null;
        }
        loadingDialog = new FrameWaitDialog(this, "", "");
        loadingDialog.show();
        ApiRequests.getBalance(balanceCallback, userId);
    }

    /**
     * Builds and shows the payment popup from current state: route, date, time, counts, per-leg
     * sums, discount and amount due. If a popup already exists it is dismissed, dropped and
     * rebuilt through a recursive call, so the text always matches the latest balance and amounts.
     */
    private void showPayMethodPopup()
    {
        if (payMethodPopup == null)
        {
            View parent = getLayoutInflater().inflate(R.layout.popwindow_pay_method, null);
            payMethodPopup = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 余额
            balanceView = (TextView) parent.findViewById(R.id.tv_balance);
            balanceView.setText("余￥" + balance + "元");

            /**标签*/
            goLabelView = (TextView) parent.findViewById(R.id.tv_go);

            // 线路
            TextView tv_start_end = (TextView) parent.findViewById(R.id.tv_start_space);
            //时间（购票时间）
            TextView time = (TextView) parent.findViewById(R.id.tv_bus_date);
            //发车时间（购票时间）
            TextView numberNow = (TextView) parent.findViewById(R.id.tv_time);
            // 去程
            TextView go_price = (TextView) parent.findViewById(R.id.tv_go_price);
            TextView back_price = (TextView) parent.findViewById(R.id.tv_back_price);

            LinearLayout backTicket = (LinearLayout) parent.findViewById(R.id.lv_back_ticket);

            tv_start_end.setText(startSite + " — " + endSite);
            time.setText(startDate);
            numberNow.setText(busTime);
            // An empty returnDate means a one-way order, so the return row is hidden and the label
            // reads as a plain ticket count.
            if ("".equals(returnDate))
            {
                goLabelView.setText("票数");
                backTicket.setVisibility(View.GONE);
            } else
            {
                goLabelView.setText("去程票");
                back_price.setText("x" + ticketCount);
            }
            go_price.setText("x" + ticketCount);
            TextView go_sumPriceView = (TextView) parent.findViewById(R.id.tv_go_sum_price);
            TextView back_sumPriceView = (TextView) parent.findViewById(R.id.tv_back_sum_price);
            // Both leg sums use single_price_old × ticketCount, e.g. 30 for 2 people shows
            // "￥60.0".
            float goSumPrice = new BigDecimal(lineDetail.single_price_old).multiply(new BigDecimal(ticketCount)).floatValue();
            float backSumPrice = new BigDecimal(lineDetail.single_price_old).multiply(new BigDecimal(ticketCount)).floatValue();
            go_sumPriceView.setText("￥" + roundToCents(goSumPrice));
            back_sumPriceView.setText("￥" + roundToCents(backSumPrice));
            // 优惠
            TextView favorable_price = (TextView) parent.findViewById(R.id.tv_favorable_price);
            favorable_price.setText("-￥" + String.valueOf(totalDiscount));
            // 总金额
            TextView allprice = (TextView) parent.findViewById(R.id.all_price);
            payableAmount = roundToCents(payableAmount);
            allprice.setText(String.valueOf(payableAmount));
            parent.invalidate();
            // 余额支付
            RelativeLayout reset_pay = (RelativeLayout) parent.findViewById(R.id.lly_pay_by_rest);
            // 微信支付
            LinearLayout wx_pay = (LinearLayout) parent.findViewById(R.id.lly_weixin_pay);
            // 支付宝支付
            LinearLayout zfb_pay = (LinearLayout) parent.findViewById(R.id.lly_zfb_pay);
            // Balance payment is offered only when the amount due is within the balance, e.g. 48.0
            // against "50.00"; otherwise tapping it only shows a toast.
            if (payableAmount <= Float.parseFloat(balance))
            {
                reset_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (payMethodPopup != null) {
                            payMethodPopup.dismiss();
                        }
                        payMethod = 2;
                        // A user without a payment password is sent to set one and the button is
                        // reset; the order is not created.
                        if (payMethod == 2 && needPayPassword)
                        {
                            Intent intent = new Intent(activity, FindPaymentPasswordActivity.class);
                            activity.startActivity(intent);
                            resetBuyButton();
                        } else
                        {
                            submitOrder();
                        }
                    }
                });
            } else
            {
                reset_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomToast2.makeText(activity, "您的余额不足，请先充值或者使用其他支付方式", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            wx_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WeChat payment needs the WeChat app, so the popup stays open with a toast
                    // when it is missing.
                    if (!wxApi.isWXAppInstalled()) {
                        CustomToast2.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        if (payMethodPopup != null) {
                            payMethodPopup.dismiss();
                        }
                        payMethod = 1;
                        submitOrder();
                    }
                }
            });
            zfb_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (payMethodPopup != null) {
                        payMethodPopup.dismiss();
                    }
                    payMethod = 3;
                    submitOrder();
                }
            });

            // 创建Popwindow
            payMethodPopup = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 可触摸
            payMethodPopup.setTouchable(true);
            // 获得焦点，否则无法点击
            payMethodPopup.setFocusable(true);
            // 设置背景后，点击窗口外边窗口消失
            payMethodPopup.setBackgroundDrawable(getResources().getDrawable(
                    R.color.white));
            payMethodPopup.setAnimationStyle(R.style.AnimBottom);
            // Dismissing by any route restores full window opacity, undoing the 0.3 dim set when
            // the popup is shown.
            payMethodPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0f);
                }
            });
        } else
        {
            // 重新加载余额
            payMethodPopup.dismiss();
            payMethodPopup = null;
            showPayMethodPopup();
        }
        // The page behind is dimmed to 0.3 while the popup sits at the bottom of the page root.
        if (payMethodPopup != null && !payMethodPopup.isShowing())
        {
            setWindowAlpha(0.3f);
            View parent = findViewById(R.id.llyt_container);
            payMethodPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * An alpha of exactly 1.0 clears FLAG_DIM_BEHIND and any other value sets it before the
     * attributes are applied.
     */
    public void setWindowAlpha(float alpha)
    {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1.0f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(params);
    }

    private void requestShareLink()
    {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getLinkNewByCity(shareCallback, lineId, city, "line");
    }

    // 周边游购票
    private void submitOrder() {
        LogUtil.info(TAG, "doCreateOrder begin");
        pay_method.setText("支付中...");
        pay_method.setEnabled(false);
        pay_method.setBackgroundColor(getResources().getColor(R.color.cceced1));
        String tempBackOrderId = "";
        String tempBackLineId = "";
        if ("".equals(voucherId) || voucherId == null) {
            if (!"".equals(returnDate)) {
                tempBackOrderId = backOrderId;// 返程订单ID
                tempBackLineId = responseBackLineId;// 返程线路ID
            }
            // A null returnChooseId is sent as "" so a one-way order still has a value for the
            // return departure.
            if (returnChooseId == null) {
                returnChooseId = "";
            }
            LogUtil.error(TAG, "没有选择代金券    支付的代金券ID = ", voucherId);
            ApiRequests.buyAroundTour(ticketBuyCallback, userId, String.valueOf(ticketCount), startChooseId, startDate, startSiteName, returnChooseId, returnDate, "", endSiteName, "2", token);
        } else {
            if (!"".equals(returnDate)) {
                tempBackOrderId = backOrderId;// 返程订单ID
                tempBackLineId = responseBackLineId;// 返程线路ID
            }

            LogUtil.error(TAG, "选择了代金券      支付的代金券ID = ", voucherId);
            if (returnChooseId == null) {
                returnChooseId = "";
            }
            ApiRequests.buyAroundTour(ticketBuyCallback, userId, String.valueOf(ticketCount), startChooseId, startDate, startSiteName, returnChooseId, returnDate, voucherId, endSiteName, "2", token);
        }
    }

    /**
     * Starts the payment for a newly created order. The button is reset first, and the first order
     * ID and the order number are kept for the payment handlers and cancelOrder; nothing happens
     * when the order number is empty.
     */
    private void handleTicketBuyResponse(TourTicketBuyResponse response)
    {
        // 立即购票
        resetBuyButton();
        TourOrder data = response.data;
        if (data != null)
        {
            realPay = data.real_pay;
            orderNum = data.order_num;
            if (data.order_id.size() > 0)
            {
                orderId = data.order_id.get(0);
            }
            if (orderNum != null && !"".equals(orderNum))
            {
                // A zero amount skips every payment channel and hands the order straight to
                // OrderIdPayHandler.
                if (payableAmount == 0)
                {
                    LogUtil.info(TAG, "CREATE_ORDER_SUCCESS doUpdate begin");
                    new OrderIdPayHandler(this, orderId, realPay, orderNum, lineId, userId, String.valueOf(3), rootView);
                } else
                {
                    if (payMethod == 1)
                    {
                        LogUtil.info(TAG, "CREATE_ORDER_SUCCESS doWXPay begin");
                        travelDate = startDate;
                        // WeChat reports back through another component, so the order details are
                        // stored on the application object for it, and needsRefresh resets the
                        // button when the page resumes.
                        MyApplication myApplication = (MyApplication) (getApplication());
                        myApplication.setOrderNum(orderNum);
                        myApplication.setOrderId(orderId);
                        myApplication.setTicketType(userEmail);
                        myApplication.setLineId(lineId);
                        myApplication.setLineType(String.valueOf(3));
                        myApplication.setRealPay(Float.parseFloat(realPay));
                        new WxPayManager(this, Float.parseFloat(realPay),
                                orderNum, 1, travelDate, lineDetail.start_site, lineDetail.end_site, "");
                        needsRefresh = true;
                        payMethod = -1;
                    } else if (payMethod == 2)
                    {
                        LogUtil.info(TAG, "CREATE_ORDER_SUCCESS doRestPay begin");
                        // Balance payment first needs the six-digit password;
                        // showPayPasswordDialog passes it to PayProcessor.
                        showPayPasswordDialog();
                        payMethod = -1;
                    } else if (payMethod == 3)
                    {
                        LogUtil.info(TAG, "CREATE_ORDER_SUCCESS Alipay begin");

                        AliPayPayment aliPayPayment = new AliPayPayment();
                        aliPayPayment.startPayment(realPay,
                                this, "用于购买畅行巴士车票费", orderNum, 0, userId, lineId,
                                String.valueOf(3), pay_method);
                        resetBuyButton();
                        payMethod = -1;
                    }
                }
            }
        }
    }

    private void showToast(String message) {
        CustomToast2.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rounds half up to two decimals, e.g. 19.999 becomes 1999.9 then 2000 and gives 20.0.
     * Math.round(float) saturates at Integer.MAX_VALUE, so amounts above about 21 million in cents
     * no longer round correctly.
     */
    private float roundToCents(float price) {
        return (float) (Math.round(100.0F * price) / 100.0);
    }

    /**
     * Only changes colour: grey when totalPrice is zero or the rules are unticked, red otherwise.
     * Enabling is left to the checkbox listener and resetBuyButton.
     */
    private void updateBuyButtonState()
    {
        int calcTotalPrice = (int) (totalPrice * 1000);
        if (calcTotalPrice == 0)
        {
            pay_method.setBackgroundColor(getResources().getColor(R.color.cceced1));
        } else if (ruleCheckBox.isChecked())
        {
            pay_method.setBackgroundColor(getResources().getColor(R.color.cff4a39));
        } else
        {
            pay_method.setBackgroundColor(getResources().getColor(R.color.cceced1));
        }
    }

    /**
     * Scaling by 1000 and truncating makes any total below 0.001, in practice zero, count as no
     * ticket chosen.
     */
    private boolean checkTicket() {// 检查所选票数是否符合支付条件
        int calcTotalPrice = (int) (totalPrice * 1000);
        if (calcTotalPrice == 0) {
            CustomToast2.makeText(activity, "请先选择车票！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Enables the button and turns it red without looking at the rule checkbox, so after a reset
     * buying is possible until the checkbox is toggled again.
     */
    private void resetBuyButton() {
        pay_method.setText("购买");
        pay_method.setEnabled(true);
        pay_method.setBackgroundColor(getResources().getColor(R.color.cff4a39));
    }

    /**
     * Used by the voucher-only confirmation: with balance payment and no password set it goes to
     * password setup, otherwise it submits the order.
     */
    private View.OnClickListener createPayConfirmListener()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != alertDialog)
                {
                    alertDialog.dismiss();
                }
                LogUtil.info(TAG, "needPayPasswordSet = " + needPayPassword);
                if (payMethod == 2 && needPayPassword)
                {
                    // 设置支付密码
                    Intent intent = new Intent(activity, FindPaymentPasswordActivity.class);
                    activity.startActivity(intent);
                    resetBuyButton();
                } else
                {
                    submitOrder();
                }
            }
        };
    }

    private View.OnClickListener createCallConfirmListener()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != alertDialog)
                {
                    alertDialog.dismiss();
                }
                callPhone(phoneNumberView);
            }
        };
    }

    private View.OnClickListener createCancelListener()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != alertDialog)
                {
                    alertDialog.dismiss();
                }
            }
        };
    }

    /**
     * Both confirmation dialogs share the alertDialog field, so each listener dismisses whichever
     * dialog was shown last.
     */
    private void showPayConfirmDialog(String message)
    {
        alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, true, false);
        alertDialog.setMessage(message)
                .setOnPositiveClickListener("确定",
                        createPayConfirmListener())
                .setOnNegativeClickListener("取消",
                        createCancelListener())
                .show();
    }

    private void showCallConfirmDialog(String message)
    {
        alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, true, false);
        alertDialog.setMessage(message)
                .setOnPositiveClickListener("确定", createCallConfirmListener())
                .setOnNegativeClickListener("取消", createCancelListener())
                .show();

    }

    /**
     * Shows a password dialog whose close icon is hidden, so only its two buttons leave it. OK
     * with six digits pays through PayProcessor using realPay and orderId from the order response;
     * cancel cancels the order on the server and resets the button.
     */
    private void showPayPasswordDialog()
    {
        View view = getLayoutInflater().inflate(R.layout.dialog_pay_password, (ViewGroup) findViewById(R.id.dialog));
        TextView payAmount = (TextView) view.findViewById(R.id.tv_real_pay);
        RelativeLayout lyInput = (RelativeLayout) view.findViewById(R.id.pswlayout);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setVisibility(View.INVISIBLE);
        payAmount.setText(String.valueOf(payableAmount));
        final SecurityPasswordEditText passwordInput = new SecurityPasswordEditText(activity);
        lyInput.addView(passwordInput);
        final LTBAlertDialog dialog = LTBAlertDialog.getLtbAlertDialog(activity, false, false);
        dialog.setViewContainer(view);

        passwordInput.mEditText.requestFocus();
        // Keeps the soft keyboard open so the password field can be typed into at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setOnPositiveClickListener("确定", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String psw = passwordInput.psw;
                        LogUtil.info(TAG, "pay_password = ******");
                        // The password must be exactly six digits, e.g. "123456" passes and
                        // "12345" or "12a456" shows the toast and resets the button while the
                        // dialog stays open.
                        if (psw != null && psw.length() == 6 && isAllDigits(psw))
                        {
                            dialog.dismiss();
                            new PayProcessor(ToursAroundDetailInfoActivity.this,
                                    Float.parseFloat(realPay), orderId, orderNum, psw, lineId, userId, pay_method, String.valueOf(3), token, rootView);
                        } else
                        {
                            showToast("请输入6位数字的支付密码");
                            resetBuyButton();
                        }
                    }
                }
        );
        dialog.setOnNegativeClickListener("取消", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        cancelOrder();
                        resetBuyButton();
                    }
                }
        );
        dialog.show();
    }

    /**
     * Reacts only to WeChat results for line type "3": 1 shows the success popup and resets the
     * page, and -1, also used when the extra is missing, shows the failure popup and cancels the
     * order.
     */
    private class WxPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            paymentStatusPopup = new PaymentStatusPopupwindow(
                    activity, userId, lineId, "3", "");
            String wxPayLineType = intent
                    .getStringExtra("WXPayLineType");
            int isSuccess = intent.getIntExtra("isSuccess", -1);
            if ("3".equals(wxPayLineType) && isSuccess == 1) {
                paymentStatusPopup.createPaySuccessPopupwindow(rootView);
                resetOrderState();
            } else if ("3".equals(wxPayLineType) && isSuccess == -1) {
                // 微信支付失败
                LogUtil.info(TAG, "微信支付失败了");
                paymentStatusPopup.createPayFailPopupwindow(rootView);
                // 支付失败，取消已生成的订单
                cancelOrder();

            }
        }

    }

    /**
     * Reopens the password dialog for line type "3" when another screen asks for a retry.
     */
    private class RetryPasswordReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("3".equals(intent.getStringExtra("lineType"))) {
                showPayPasswordDialog();
            }
        }
    }

    /**
     * Same outcome handling as the WeChat receiver for Alipay results; any value other than 1 or
     * -1 is ignored.
     */
    private class AliPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            paymentStatusPopup = new PaymentStatusPopupwindow(
                    activity, userId, lineId, "3", "");
            String aliPayLineType = intent.getStringExtra("AliPayLineType");
            int isSuccess = intent.getIntExtra("isSuccess", -1);
            if ("3".equals(aliPayLineType) && isSuccess == 1) {
                paymentStatusPopup.createPaySuccessPopupwindow(rootView);
                resetOrderState();
            } else if ("3".equals(aliPayLineType) && isSuccess == -1) {
                LogUtil.info(TAG, "支付宝支付失败了");
                paymentStatusPopup.createPayFailPopupwindow(rootView);
                // 支付失败，取消已生成的订单
                cancelOrder();
            }
        }
    }

    /**
     * Reruns loadPageState directly, without the network check that onResume makes.
     */
    private class LoginChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadPageState();
        }
    }

    private BalanceManager packageTicketInfo;
    private ShareManager ticketInfo;
}
