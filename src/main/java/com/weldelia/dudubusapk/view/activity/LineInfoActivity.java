/*
 * Shows one bus line's details and sells tickets for it: single-ride tickets picked on a date
 * grid, or a monthly pass, with an optional voucher and payment by account balance, WeChat or
 * Alipay. onCreate reads the stored login and the line id. onResume and refreshData then reload
 * the account and the ticket info, and the first ticket-info response starts loading the line's
 * basic info, whose response fills the page and the date grid. Choosing dates or the monthly pass
 * changes totalPrice, reloads vouchers and recomputes realPay. The pay button leads to a
 * confirmation or to the payment popup, whose choice sets payType before submitOrder;
 * onOrderCreated then starts the chosen payment. Broadcast receivers registered in onCreate and
 * removed in onDestroy bring payment results, login changes, logout and refresh requests back into
 * the page.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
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

import com.weldelia.dodobusapk.R;
import com.weldelia.dodobusapk.wxapi.WxPayManager;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.VoucherResponseModel;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.json.BasicInfo;
import com.weldelia.dudubusapk.json.BusTicketInfo;
import com.weldelia.dudubusapk.json.LineOrder;
import com.weldelia.dudubusapk.json.TicketInfo;
import com.weldelia.dudubusapk.json.TicketMonth;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.alipay.AliPayPayment;
import com.weldelia.dudubusapk.alipay.OrderIdPayHandler;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.adapter.OrderDateAdapter;
import com.weldelia.dudubusapk.view.adapter.StationListAdapter;
import com.weldelia.dudubusapk.view.widget.HorizontalListView;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;
import com.weldelia.dudubusapk.view.widget.PaymentStatusPopupwindow;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 线路详情页面
 */
public class LineInfoActivity extends LtbBaseActivity implements View.OnClickListener {
    /**
     * the log information to write to logcat
     */
    final static String LOG_TAG = LineInfoActivity.class.getSimpleName();

    /**
     * 订单号
     */
    public static String orderNum = "";

    /**
     * Static, so the value outlives this instance and is shared with any other instance.
     * AccountCallback writes it from the account check, and RestPayClickListener reads it to
     * choose between submitting a balance order and opening FindPaymentPasswordActivity.
     */
    public static boolean payPasswordSet = false;

    public static void setPayPasswordSet(boolean payPasswordState) {
        payPasswordSet = payPasswordState;
    }

    /**
     * 设置闹钟的时间
     */
    public static String alarmTime = null;

    /**
     * Returns what onOrderCreated last stored: the first selected date, a space, the departure
     * time and ":00". A four-character departure time gets a leading zero first. It is null until
     * an order has been created.
     */
    public static String getAlarmTime() {
        return alarmTime;
    }

    public static void setAlarmTime(String time) {
        LineInfoActivity.alarmTime = time;
    }

    /**
     * 购票方式：1 为次票，2 为月票
     */
    static int payMode = 1;

    /**
     * Set to this in onCreate and used as the Context for dialogs, toasts, popups and the
     * login-change receiver.
     */
    Activity activity;

    /**
     * 滚动布局
     */
    ScrollView scrollView;

    /**
     * 外容器
     */
    LinearLayout containerLayout;

    /**
     * 分享按钮
     */
    private ImageView shareImg;

    /**
     * 余额
     */
    private TextView balanceText;

    /**
     * 输入框
     */
    private EditText inputEditText;

    /**
     * Shown by onResume when no network is available; its refresh callback hides it once a
     * connection is back and reloads the data.
     */
    private NoNetLayout noNetLayout;

    private TextView carNumText;

    private LinearLayout carNumLayout;

    /**
     * 一次性购票
     */
    private LinearLayout onceTicketLayout;

    /**
     * 包月班车
     */
    private LinearLayout monthlyTicketLayout;

    /**
     * 一次性购票选中的图标
     */
    private ImageView onceTicketImg;

    ImageView monthlyTicketImg;

    private ImageView mapEnterImg;

    /**
     * 支付方式
     */
    TextView payMethodText;

    /**
     * Built lazily by showPaymentMethodPopup and rebuilt on every later call, so its texts reflect
     * the prices and balance at that moment. Each of the three payment listeners dismisses it
     * before acting.
     */
    PopupWindow payMethodPopup;

    /**
     * 发车时间
     */
    private TextView startTimeText;

    /**
     * 起点站
     */
    private TextView startPlaceText;

    /**
     * 终点站
     */
    private TextView endPlaceText;

    /**
     * 月票价格
     */
    private TextView monthPriceText;

    /**
     * 月票余票
     */
    private TextView monthTicketLeftText;

    /**
     * 单程费用
     */
    private TextView linesPriceText;

    /**
     * 抵用券
     */
    Button voucherButton;

    /**
     * 月票费用
     */
    String monthPrice;

    /**
     * Remaining monthly passes as a decimal string, parsed with Integer.parseInt when the monthly
     * option is tapped. It and the month fields below are copied from the ticket-info response
     * only when that response has a monthly block.
     */
    private String monthTicket;

    private String monthStartTime;

    private String monthEndTime;

    /**
     * In onClick, "1" and "2" each block buying the monthly pass with their own toast; any other
     * value, including null, lets the purchase continue.
     */
    private String monthBuyState;

    /**
     * Sent as the order's date list when a monthly pass is submitted, instead of dates from the
     * grid.
     */
    private String monthDay;

    /**
     * Date from the ticket-info response that fillCalendar preselects when a grid cell has exactly
     * the same date string.
     */
    private String selectedDay;

    /**
     * Comma-joined dates of the last submitted order; onOrderCreated passes it to WxPayManager.
     */
    private String orderDateList;

    /**
     * 可预订月份
     */
    private TextView orderMonthText;

    /**
     * Grid built by fillCalendar from calendarTickets. Its positions match that list, and its tag
     * holds the number of leading empty cells.
     */
    private OrderDateGridView orderDateGrid;

    /**
     * 总费用
     */
    private TextView allPriceText;

    /**
     * 总花费
     */
    private TextView totalPriceText;

    /**
     * 日期
     */
    private TextView dateText;

    /**
     * 站点列表
     */
    private HorizontalListView stationListView;

    /**
     * 站点适配器
     */
    private StationListAdapter stationAdapter;

    /**
     * 支付确认对话框
     */
    LTBAlertDialog alertDialog;

    /**
     * Created once in showRealScene and reused. It and the views below come from the one inflated
     * layout kept in real_scene_view.
     */
    PopupWindow realScenePopup;

    private ImageView realSceneImg;

    private TextView realSceneText;

    private TextView realSceneDescText;

    private ImageView cancelSceneImg;

    String realSceneTitle;

    String realSceneImgUrl;

    String realSceneDesc;

    /**
     * 退出登录广播
     */
    private FinishReceiver logoutReceiver = new FinishReceiver();

    /**
     * Set to 1 by RefreshReceiver. From then on every ticket-info response rebuilds the calendar,
     * even when the login state did not change.
     */
    private int forceRefresh = 0;

    /**
     * refreshReceiver
     */
    private RefreshReceiver refreshReceiver = new RefreshReceiver();

    /**
     * 抵用券的编号
     */
    private String voucherId = "";

    /**
     * Backing list handed to StationListAdapter in initViews. fillLineInfo refills it and
     * stationTimes in place and then notifies the adapter, so both must stay the same list
     * objects.
     */
    private List<String> stationNames = new ArrayList<String>();

    private List<String> stationTimes = new ArrayList<String>();

    /**
     * 微信支付
     */
    private WxPayReceiver wxPayReceiver = new WxPayReceiver();

    /**
     * 支付宝支付
     */
    private AliPayReceiver aliPayReceiver = new AliPayReceiver();

    /**
     * 重试支付
     */
    private RestPayReceiver retryPayReceiver = new RestPayReceiver();

    /**
     * Set after a WeChat payment is started in onOrderCreated. The next refreshData, run from
     * onResume when the user comes back, resets the pay button and clears this flag.
     */
    private boolean isWXPayRefresh = false;

    /**
     * Recreated for each payment-result broadcast before the success or failure popup is shown.
     */
    private PaymentStatusPopupwindow paymentStatusPopup;

    private LoginChangeReceiver loginChangeReceiver = new LoginChangeReceiver();

    /**
     * Chosen payment for the order about to be created: 1 WeChat, 2 balance, 3 Alipay, -1 none.
     * The popup's click listeners set it before calling submitOrder, and onOrderCreated puts it
     * back to -1 after starting a paid flow.
     */
    int payType = -1;

    /**
     * 是否可以支付
     */
    private int canPay = 0;

    /**
     * 微信 api
     */
    IWXAPI mWxApi;

    List<BasicInfo.SiteInfo> siteInfos;

    /**
     * True when the ticket-info response carried a non-empty month start time. It shows or hides
     * the monthly option in fillLineInfo and gates monthly selection and monthly submission.
     */
    private boolean monthTicketAvailable = false;

    /**
     * Taken from FrameWaitDialog.getInstance before each request and dismissed in the matching
     * response handler. Each load reassigns the field, so later dismiss calls act on the most
     * recently obtained instance.
     */
    FrameWaitDialog loadingDialog;

    /**
     * 1 when a token is stored and 0 otherwise. lastLoginState keeps the state the page was last
     * built for; when the two differ, refreshData reloads ticket info and onBusTicketInfoLoaded
     * rebuilds the calendar.
     */
    private int loginState = 0;

    private int lastLoginState = 0;

    private View real_scene_view = null;

    /**
     * Cells of the date grid: leading nulls for the weekdays before the first date, then the
     * ticket entries, then trailing nulls. Selection code relies on positions here matching grid
     * positions.
     */
    List<TicketInfo> calendarTickets = new ArrayList<TicketInfo>();

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
            Locale.getDefault());

    SimpleDateFormat blank_dateFormat = new SimpleDateFormat(
            "",
            Locale.getDefault());

    SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Captured when the instance is created, not when an order is submitted, so submitOrder's
     * getMonthEndDate call works from the time the page was opened.
     */
    final Date now = new Date(System.currentTimeMillis());

    /**
     * 订单信息
     */
    String orderInfo = "";

    /**
     * 购票规则
     */
    private LinearLayout ruleLayout;

    private Button mButtonAgreement;

    private CheckBox ruleCheckBox;

    /**
     * Read from the launching Intent; -1 when the extra is absent.
     */
    private int voucherType = -1;

    /**
     * Reads the saved token and city and sets both login-state fields from the token. It then
     * takes the line id from the Intent, resets the static ticket mode, builds the views, requests
     * the station map and registers the six receivers that onDestroy removes. Account and ticket
     * data are loaded later, from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.line_detail_layout);

        activity = this;
        // 从SharedPreferences中获取token和城市
        token = getSharedPreferences(
                "com.weldelia.dodobusapk", MODE_PRIVATE).getString("token", "");
        // Reads the same private preferences file that refreshData rereads later. A missing key
        // yields an empty string, and an empty token counts as logged out.
        cityName = getSharedPreferences(
                "com.weldelia.dodobusapk", MODE_PRIVATE).getString("city", "");
        LogUtil.log(LOG_TAG, "cityname=" + cityName);

        // 验证用户是否登录
        if ("".equals(token)) {
            loginState = 0;
            lastLoginState = 0;
        } else {
            loginState = 1;
            lastLoginState = 1;
        }

        // 从Intent中获取线路编号
        Intent i = getIntent();
        // lineId is null if the extra is missing. It is passed to every line request and to
        // StationMapActivity.
        lineId = i.getStringExtra("line_id");
        voucherType = i.getIntExtra("voucherType", -1);
        // payMode is static, so it is reset here to single-ride mode; otherwise a value left by an
        // earlier instance would carry into this page.
        ticketType = "";
        payMode = 1;
        // 初始化组件
        initViews();
        // 加载站点信息
        loadStationMap();

        // Registration happens before any response can arrive. Each action string must match its
        // sender's broadcast exactly, and each registration is paired with an unregister call in
        // onDestroy.
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, filter2);

        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("com.weldelia.dudubusapk.refresh.lineinfo");
        registerReceiver(refreshReceiver, filter3);

        // 微信支付结果的广播
        IntentFilter filter4 = new IntentFilter();
        filter4.addAction("com.weldelia.dodobusapk.wxpaysuccess");
        registerReceiver(wxPayReceiver, filter4);

        // 支付宝支付结果的广播
        IntentFilter filter5 = new IntentFilter();
        filter5.addAction("com.weldelia.dodobusapk.alipaysuccess");
        registerReceiver(aliPayReceiver, filter5);

        // 监听密码重设
        IntentFilter filter6 = new IntentFilter();
        filter6.addAction("com.weldelia.dudubusapk.refresh.retrypsw");
        registerReceiver(retryPayReceiver, filter6);

        // 监听登陆状态的改变
        IntentFilter filter7 = new IntentFilter();
        filter7.addAction("com.dudubashi.login.change.data");
        activity.registerReceiver(loginChangeReceiver, filter7);
    }

    /**
     * Runs on every return to the page, including after WeChat payment or the voucher chooser.
     * With no network it only shows the no-network layout; that layout's refresh callback hides it
     * once a connection exists and calls refreshData either way. With a network it calls
     * refreshData directly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            noNetLayout.setVisibility(View.VISIBLE);
            noNetLayout.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {
                @Override
                public void onClickToRefresh(View v, NoNetLayout layout) {
                    if (NetworkUtils.isNetworkAvailable(LineInfoActivity.this)) {
                        layout.setVisibility(View.GONE);
                    }
                    refreshData();
                }

                @Override
                public void onClickToOpenNet(View view) {
                    // Opens the system wireless settings so the user can turn on a connection.
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        } else {
            noNetLayout.setVisibility(View.GONE);
            refreshData();
        }
    }

    /**
     * Cancels the order whose number onOrderCreated stored in the static orderNum. The payment
     * receivers call it after a failed WeChat or Alipay result, and CancelOrderCallback only logs
     * the answer.
     */
    final void cancelOrder() {
        ApiRequests.cancelOrder(cancelOrderCallback, orderNum, userId, lineType, token);
    }

    /**
     * 取消订单的请求回调
     */
    ResponseCallback<OrderResponseModel.CancelOrderResonpse> cancelOrderCallback = new CancelOrderCallback(this);

    /**
     * Reloads userId and token from preferences on every call, because they can change while the
     * page is in the background, and always refreshes the account's payment-password state. Ticket
     * info is reloaded only on the first load or when the login state has changed since the page
     * was last built.
     */
    final void refreshData() {
        // 微信支付返回后恢复支付按钮
        if (isWXPayRefresh && payMethodText != null) {
            // Restores the pay button that submitOrder locked before the WeChat payment started.
            resetPayButton();
            isWXPayRefresh = false;
        }
        // 从SharedPreferences中获取用户信息
        SharedPreferences sharedPreferences = this.getSharedPreferences(
                "com.weldelia.dodobusapk", MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", "");
        token = sharedPreferences.getString("token", "");
        if ("".equals(token)) {
            loginState = 0;
        } else {
            loginState = 1;
        }
        // 加载账户信息
        loadAccount();
        if (firstLoad == 1 || loginState != lastLoginState) {
            LogUtil.log(LOG_TAG, "");
            loadBusTicketInfo();
        }

    }

    /**
     * 账户余额
     */
    String balance = "";

    /**
     * Asks the server for the vouchers usable on the current totalPrice and lineType, so it is
     * called after each change to totalPrice. onVouchersLoaded applies the first voucher returned.
     */
    private void loadVouchers() {
        // 显示加载的进度条
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getAbleVouchers(voucherCallback, userId, String.valueOf(totalPrice), lineType);
    }

    /**
     * 加载可用的抵用券的请求回调
     */
    ResponseCallback<VoucherResponseModel.AvailableVouchersResponse> voucherCallback
            = new ResponseCallback<VoucherResponseModel.AvailableVouchersResponse>() {

        @Override
        public void onResponse(VoucherResponseModel.AvailableVouchersResponse responseData) {
            onVouchersLoaded(responseData);
        }
    };

    /**
     * Picks the first voucher in the response automatically. A missing list, an empty list, a null
     * first entry or an empty amount all clear the voucher. realPay is then recomputed and the
     * spinner dismissed. The response object itself must not be null.
     */
    private void onVouchersLoaded(VoucherResponseModel.AvailableVouchersResponse responseData) {
        // availableVouchers becomes null when the response has no list, and then tapping the
        // voucher button shows the no-voucher toast instead of opening the chooser.
        availableVouchers = responseData.data;
        if (availableVouchers == null || availableVouchers.size() <= 0) {
            clearVoucher();
        } else {
            VoucherResponseModel.AvailableVouchersResponse.Vouchers v = availableVouchers.get(0);
            if (v != null) {
                voucherId = v.vouchers_Identifier;
                voucherMoney = v.vouchers_money;

                if (voucherMoney != null && !"".equals(voucherMoney)) {
                    voucherUsed = true;
                    voucherButton.setText("" + voucherMoney + "");
                    voucherButton.setTextColor(Color.RED);
                    voucherButton.setClickable(true);
                } else {
                    clearVoucher();
                }
            } else {
                clearVoucher();
            }
        }

        refreshTotalPrice();
        // 隐藏进度条
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 存放抵用券的集合
     */
    private ArrayList<VoucherResponseModel.AvailableVouchersResponse.Vouchers> availableVouchers
            = new ArrayList<VoucherResponseModel.AvailableVouchersResponse.Vouchers>();

    /**
     * 抵用券的使用门槛金额
     */
    private float voucherFullNum = 0.0f;

    /**
     * 订单总价
     */
    float totalPrice = 0.0f;

    /**
     * 实付金额
     */
    float realPay = 0.0f;

    /**
     * Unregisters every receiver that onCreate registered; unregistering a receiver that was never
     * registered throws, so the two lists must stay in step. The spinner is dismissed so it does
     * not outlive the window.
     */
    @Override
    protected void onDestroy() {
        // 注销广播事件
        if (logoutReceiver != null)
            unregisterReceiver(logoutReceiver);

        if (refreshReceiver != null)
            unregisterReceiver(refreshReceiver);

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // 注销广播事件
        if (wxPayReceiver != null)
            unregisterReceiver(wxPayReceiver);

        // 注销广播事件
        if (aliPayReceiver != null)
            unregisterReceiver(aliPayReceiver);

        if (retryPayReceiver != null)
            unregisterReceiver(retryPayReceiver);

        if (loginChangeReceiver != null)
            activity.unregisterReceiver(loginChangeReceiver);

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * @param num
     * @return 检测是否都为数字
     */
    static boolean isAllDigits(String num) {
        // Scans from the last character to the first and returns false at the first non-digit. An
        // empty string returns true, a null argument throws, and Character.isDigit also accepts
        // non-ASCII digits.
        int size = num.length();
        for (int i = size; --i >= 0; ) {
            if (!Character.isDigit(num.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks whether the account still needs a payment password; AccountCallback stores the answer
     * in the static payPasswordSet.
     */
    private void loadAccount() {
        ApiRequests.checkAccountPassword(accountCallback, userId, token);
    }

    /**
     * 账户信息的请求回调
     */
    ResponseCallback<AccountResponseModel.AccountResponse> accountCallback = new AccountCallback(this);

    /**
     * 抵用券的金额
     */
    private String voucherMoney = "";

    /**
     * 发车时间
     */
    private String busTime = null;

    /**
     * 购票类型，"1" 为月票
     */
    String ticketType = "";

    /**
     * Filled from preferences by refreshData; it is empty while logged out.
     */
    String userId = "";

    /**
     * 线路类型
     */
    private String lineType = "";
    /**
     * 线路编号
     */
    String lineId = null;

    /**
     * Requests share content for this line in the current city. onShareResponse opens the share
     * popup over the main container, or shows a toast when the response is null.
     */
    private void shareLine() {
        // 显示加载的进度条
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getLinkNewByCity(shareCallback, lineId, cityName, "line");
    }

    /**
     * 分享的请求回调
     */
    ResponseCallback<ShareResponseHandler.ShareResponse> shareCallback
            = new ResponseCallback<ShareResponseHandler.ShareResponse>() {

        @Override
        public void onResponse(ShareResponseHandler.ShareResponse responseData) {
            onShareResponse(responseData);
        }
    };

    private void onShareResponse(ShareResponseHandler.ShareResponse shareData) {
        if (shareData != null) {
            View container = findViewById(R.id.llyt_container);
            new SharePopupwindow(activity, container)
                    .createSharePopupwindow(shareData);
        } else {
            CustomToast2.makeText(activity,
                    "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs only from the first ticket-info response, so the monthly fields are already stored when
     * fillLineInfo uses them.
     */
    private void loadBasicInfo() {
        // 显示加载的进度条
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getBasicInfo(basicInfoCallback, userId, lineId);
    }

    private void loadStationMap() {
        // 显示加载的进度条
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getStationMap(stationMapCallback, lineId);
    }

    /**
     * 站点信息的请求回调
     */
    ResponseCallback<LineResponseModel.StationMapResponse> stationMapCallback
            = new ResponseCallback<LineResponseModel.StationMapResponse>() {
        @Override
        public void onResponse(LineResponseModel.StationMapResponse responseData) {
            onStationMapLoaded(responseData);
        }
    };


    private void onStationMapLoaded(LineResponseModel.StationMapResponse responseData) {
    }

    /**
     * 当前线路的基本信息
     */
    BasicInfo basicInfo;

    /**
     * 城市名称
     */
    private String cityName = "";

    /**
     * 线路基本信息的请求回调
     */
    ResponseCallback<LineResponseModel.BasicInfoResponse> basicInfoCallback
            = new ResponseCallback<LineResponseModel.BasicInfoResponse>() {
        @Override
        public void onResponse(LineResponseModel.BasicInfoResponse responseData) {
            onBasicInfoLoaded(responseData);
        }
    };

    /**
     * Stores the line data and copies the departure time and line type, which later requests and
     * payment calls use. When the departure time is missing, the page is not filled and only a
     * toast appears. fillLineInfo, which also dismisses the spinner, runs only when the time is
     * present.
     */
    private void onBasicInfoLoaded(LineResponseModel.BasicInfoResponse responseData) {
        basicInfo = responseData.getData();
        if (basicInfo != null) {
            busTime = basicInfo.bus_time;
            lineType = basicInfo.line_type;
            siteInfos = basicInfo.site_info;
            if (busTime == null || "".equals(busTime)) {
                CustomToast2.makeText(this, "暂无该条路线数据",
                        Toast.LENGTH_SHORT).show();
            } else {
                fillLineInfo();
            }
        } else {
            CustomToast2.makeText(this, "暂无该条路线数据",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the bookable dates, the monthly pass data and the preselected date for this user and
     * line.
     */
    private void loadBusTicketInfo() {
        // 显示加载的进度条
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getTicketInfo(busTicketCallback, userId, lineId);
    }

    private BusTicketInfo busTicketInfo;

    List<TicketInfo> ticketInfos = new ArrayList<TicketInfo>();

    /**
     * 票务信息的请求回调
     */
    ResponseCallback<LineResponseModel.BusTicketInfoResponse> busTicketCallback
            = new ResponseCallback<LineResponseModel.BusTicketInfoResponse>() {
        @Override
        public void onResponse(LineResponseModel.BusTicketInfoResponse responseData) {
            onBusTicketInfoLoaded(responseData);
        }
    };

    /**
     * Copies the monthly fields only when the response has them, so values from an earlier
     * response stay if a later one has no monthly block. The first response chains into
     * loadBasicInfo, whose handler fills the page and builds the calendar. Later responses rebuild
     * only the calendar, and only after a login change or a refresh broadcast.
     */
    private void onBusTicketInfoLoaded(LineResponseModel.BusTicketInfoResponse responseData) {
        if (responseData != null) {
            busTicketInfo = responseData.getData();
            if (busTicketInfo != null) {
                ticketInfos = busTicketInfo.getTicket_info();
                TicketMonth ticketMonth = busTicketInfo.getTicket_month();
                if (ticketMonth != null) {
                    monthPrice = ticketMonth.getMonth_price();
                    monthTicket = ticketMonth.getMonth_ticket();
                    monthStartTime = ticketMonth.getStart_time();
                    monthEndTime = ticketMonth.getEnd_time();
                    monthBuyState = ticketMonth.getMonth_buy();
                    monthDay = ticketMonth.getMonth_day();
                }
                // Availability depends on the start time alone; price and stock are checked
                // separately when the monthly option is tapped.
                if (monthStartTime == null || "".equals(monthStartTime)) {
                    monthTicketAvailable = false;
                    LogUtil.log(LOG_TAG, "");
                } else {
                    monthTicketAvailable = true;
                }
                selectedDay = busTicketInfo.getSelected_day();
            }
        }
        // 隐藏进度条
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // firstLoad is cleared before the request, so the basic info is fetched once per page.
        if (firstLoad == 1) {
            firstLoad = 0;
            loadBasicInfo();
        }
        // 是否登录成功
        if (loginState != lastLoginState || forceRefresh == 1) {
            fillCalendar();
            lastLoginState = 1;
        }
    }

    /**
     * Stays 1 until the first ticket-info response; while it is 1, refreshData reloads ticket info
     * on every call.
     */
    private int firstLoad = 1;

    /**
     * 当前用户的token
     */
    String token;

    /**
     * True while a voucher with an amount is applied. submitOrder sends voucherId only when it is
     * true.
     */
    private boolean voucherUsed = false;

    /**
     * 初始化组件
     */
    private void initViews() {
        // Looks up every view and wires the listeners. It runs once from onCreate before any
        // request, so later handlers can use these fields directly. Taps on the share icon,
        // voucher button, pay button, both ticket options, rule link and map icon all go to
        // onClick.
        noNetLayout = (NoNetLayout) findViewById(R.id.llyt_nonet);

        ((TextView) findViewById(R.id.title)).setText(R.string.lineinfo);
        ((LinearLayout) findViewById(R.id.back_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scrollView = (ScrollView) findViewById(R.id.srl_detail);
        containerLayout = (LinearLayout) findViewById(R.id.llyt_container);
        startTimeText = (TextView) findViewById(R.id.start_time);
        startPlaceText = (TextView) findViewById(R.id.start_place);
        endPlaceText = (TextView) findViewById(R.id.end_place);
        monthPriceText = (TextView) findViewById(R.id.price_monthly);
        linesPriceText = (TextView) findViewById(R.id.lines_price);
        // The WeChat API object is created here; sharing and WeChat payment later ask it whether
        // the WeChat app is installed.
        mWxApi = WXAPIFactory.createWXAPI(activity, "");
        mWxApi.registerApp("");
        monthTicketLeftText = (TextView) findViewById(R.id.rest_ticket2_number);
        totalPriceText = (TextView) findViewById(R.id.total_price);
        dateText = (TextView) findViewById(R.id.date);
        voucherButton = (Button) findViewById(R.id.choose_voucher);
        payMethodText = (TextView) findViewById(R.id.pay_method);

        // 一次性购票
        onceTicketLayout = (LinearLayout) findViewById(R.id.ticket_once_layout);
        monthlyTicketLayout = (LinearLayout) findViewById(R.id.ticket_monthly_layout);
        onceTicketImg = (ImageView) findViewById(R.id.ticket_once_img);
        monthlyTicketImg = (ImageView) findViewById(R.id.ticket_monthly_img);

        shareImg = (ImageView) findViewById(R.id.iv_share);
        shareImg.setOnClickListener(this);

        allPriceText = (TextView) findViewById(R.id.all_price);

        carNumText = (TextView) findViewById(R.id.tv_car_num);
        carNumLayout = (LinearLayout) findViewById(R.id.llyt_car_num);

        voucherButton.setOnClickListener(this);
        payMethodText.setOnClickListener(this);
        // 一次性购票和包月购票的onclick
        onceTicketLayout.setOnClickListener(this);
        monthlyTicketLayout.setOnClickListener(this);


        mButtonAgreement = (Button) findViewById(R.id.buy_rule);

        ruleCheckBox = (CheckBox) findViewById(R.id.ckb_rule);

        // While the rule layout is shown, the pay button is enabled only when the rule box is
        // checked; fillLineInfo applies the same rule when the page is filled.
        ruleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payMethodText.setEnabled(true);
                    payMethodText.setBackgroundColor(getResources().getColor(R.color.cff4a39));
                } else {
                    payMethodText.setEnabled(false);
                    payMethodText.setBackgroundColor(getResources().getColor(R.color.cf1f1f1));
                }
            }
        });
        ruleLayout = (LinearLayout) findViewById(R.id.llyt_rule);
        mButtonAgreement.setOnClickListener(this);

        mapEnterImg = (ImageView) findViewById(R.id.map_enter);
        mapEnterImg.setOnClickListener(this);

        stationListView = (HorizontalListView) findViewById(R.id.hlv_stations);
        stationAdapter = new StationListAdapter(this, stationNames, stationTimes);
        stationListView.setAdapter(stationAdapter);

        // Any station tap opens the map for the whole line; the tapped position is not used.
        stationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent i = new Intent(activity, StationMapActivity.class);
                i.putExtra("lineID", lineId);
                startActivity(i);
            }

        });

        // On touch-down the ScrollView is told not to intercept, so horizontal swipes scroll the
        // station list instead of the page. Returning false still lets the list handle the event.
        stationListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        orderMonthText = (TextView) findViewById(R.id.tv_order_month);
        orderDateGrid = (OrderDateGridView) findViewById(R.id.gv_order_date);
    }

    /**
     * Fills the page from basicInfo and the monthly fields, refreshes the station list, sets the
     * pay button's state and builds the date grid. It is only called after onBasicInfoLoaded found
     * basicInfo non-null, and most lines below rely on that.
     */
    private void fillLineInfo() {
        // Line open state "2" shows the purchase rule and its checkbox.
        if (basicInfo != null
                && "2".equals(basicInfo.line_is_open)) {
            ruleLayout.setVisibility(View.VISIBLE);
        } else {
            ruleLayout.setVisibility(View.GONE);
        }
        if (basicInfo != null) {
            startTimeText.setText(basicInfo.bus_time);
            startPlaceText.setText(basicInfo.start_location);
            endPlaceText.setText(basicInfo.end_location);
        }


        // Times go straight into stationTimes, while names go to a temporary list first so they
        // can be trimmed. Null or empty names are left out of the name list, but their times are
        // kept.
        List<String> tempList = new ArrayList<String>();
        if (basicInfo.site_info != null
                && basicInfo.site_info.size() > 0) {
            stationTimes.clear();
            for (int x = 0; x < basicInfo.site_info.size(); x++) {
                BasicInfo.SiteInfo siteInfo = basicInfo.site_info
                        .get(x);
                String stationTime = siteInfo.bus_time;
                stationTimes.add(stationTime);
                tempList.add(siteInfo.site_name);
            }
        }

        List<String> cleanNames = new ArrayList<String>();

        for (int z = 0; z < tempList.size(); z++) {
            String unclean = tempList.get(z);
            if (unclean != null && !"".equals(unclean)) {
                String clean = unclean;
                // Text from the first "(" onward is cut off, so a name like "Central(North Gate)"
                // becomes "Central".
                if (unclean.indexOf("(") != -1) {
                    clean = unclean.substring(0, unclean.indexOf("("));
                } else if (unclean.indexOf("") != -1) {
                    clean = unclean.substring(0, unclean.indexOf(""));
                }
                cleanNames.add(clean);
            }
        }
        // Cleared and refilled in place because the adapter holds this exact list object.
        stationNames.clear();
        stationNames.addAll(cleanNames);
        stationAdapter.notifyDataSetChanged();

        monthPriceText.setText("" + monthPrice);

        if ("".equals(monthPrice)) {
            monthPriceText.setText("");
        }
        monthTicketLeftText.setText("" + monthTicket);
        String carNum = basicInfo.line_code;
        if (carNum != null && !"".equals(carNum)) {
            carNumText.setText(carNum);
        } else {
            carNumLayout.setVisibility(View.GONE);
        }

        linesPriceText.setText("" + basicInfo.line_price + "");
        allPriceText.setText("" + totalPriceText.getText().toString());
        // Each month time is shown only up to its first space, so a value in "yyyy-MM-dd HH:mm:ss"
        // form shows just its date part. A value without a space contributes an empty string.
        if (monthStartTime != null && !"".equals(monthStartTime)
                && monthEndTime != null && !"".equals(monthEndTime)) {
            String begin = "";
            String end = "";
            int space1 = monthStartTime.indexOf(" ");
            if (space1 != -1) {
                begin = monthStartTime.substring(0, space1);
            }
            int space2 = monthEndTime.indexOf(" ");
            if (space2 != -1) {
                end = monthEndTime.substring(0, space2);
            }
            dateText.setText("" + begin + ""
                    + end);
        }
        if (monthPrice == null || "".equals(monthPrice)) {
            monthPriceText.setTextColor(Color.GRAY);
            monthTicketLeftText.setTextColor(Color.GRAY);
        }
        // Posted so the scroll runs after the new content has been laid out; scrolling right away
        // would use the old layout height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        // 购票规则显示时，只有勾选后才可以点击去付款
        if ((ruleLayout.getVisibility() == View.VISIBLE) && ruleCheckBox.isChecked()) {
            // 可以点击去支付
            payMethodText.setEnabled(true);
            payMethodText.setBackgroundColor(getResources().getColor(R.color.cff4a39));
        } else if (ruleLayout.getVisibility() == View.VISIBLE && !ruleCheckBox.isChecked()) {
            // 不可以点击去支付
            payMethodText.setEnabled(false);
            payMethodText.setBackgroundColor(getResources().getColor(R.color.cf1f1f1));
        }

        // allPriceText now shows totalPrice, the sum before any voucher.
        allPriceText.setText("" + totalPrice);
        if (!monthTicketAvailable) {
            monthlyTicketLayout.setVisibility(View.GONE);
        } else {
            monthlyTicketLayout.setVisibility(View.VISIBLE);
        }
        // The pay button's colour and canPay depend on totalPrice, so what matters is whether
        // anything is selected, not the amount left after the voucher.
        updateCanPayState();
        SimpleDateFormat dateFormat = new SimpleDateFormat("",
                Locale.getDefault());
        String format = dateFormat.format(new Date());
        orderMonthText.setText(format);
        // fillCalendar clears any earlier selection and total before it rebuilds the grid.
        fillCalendar();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Handles request code 1, the voucher chooser started from onClick. An empty amount removes
     * the voucher and restores the full price for the current mode. Otherwise the amount is
     * subtracted with BigDecimal and rounded, and the result drops to 0 when the voucher covers
     * the price. For example, a total of 12.5 with voucher "5" gives 7.5, and with voucher "15"
     * gives 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: // AbleVouchersActivity
                if (resultCode == RESULT_OK) {
                    // With RESULT_OK the returned Intent must carry these extras. A missing
                    // full_num reads as 0, so the minimum-spend check in onClick passes for any
                    // non-negative total.
                    voucherId = data.getStringExtra("voucherID");
                    voucherMoney = data.getStringExtra("money");
                    voucherFullNum = data.getFloatExtra("full_num", 0f);
                    if (voucherMoney == null || "".equals(voucherMoney)) {
                        voucherUsed = false;
                        // payMode picks the full price: totalPrice for single rides (1), or
                        // monthPrice for the monthly pass (2), which must then parse as a number.
                        // With payMode 0 neither branch changes the prices.
                        if (payMode == 1) {
                            totalPriceText.setText("" + totalPrice);
                            realPay = totalPrice;
                            allPriceText.setText("" + totalPriceText.getText().toString());
                        } else if (payMode == 2) {
                            totalPriceText.setText(monthPrice);
                            realPay = Float.parseFloat(monthPrice);
                            allPriceText.setText("" + totalPriceText.getText().toString());
                        }
                        voucherButton.setText("\u5f53\u524d\u6ca1\u6709\u4f7f\u7528\u4f18\u60e0\u5238");
                        voucherButton.setTextColor(getResources().getColor(R.color.c9d9da3));
                    } else {
                        voucherUsed = true;
                        voucherButton.setText("" + voucherMoney + "");
                        voucherButton.setTextColor(Color.RED);
                        if (payMode == 1) {
                            if (Float.parseFloat(voucherMoney) >= totalPrice) {
                                realPay = 0f;
                                totalPriceText.setText("0");
                            } else {
                                // Float.toString keeps the float's short decimal form, so 12.5
                                // becomes "12.5". The BigDecimal subtraction therefore works on
                                // the displayed value rather than on the float's binary expansion.
                                float sub = new BigDecimal(Float.toString(totalPrice)).subtract(new
                                        BigDecimal(voucherMoney)).floatValue();
                                sub = roundToCents(sub);
                                totalPriceText.setText(Float.toString(sub));
                                realPay = sub;
                            }
                            allPriceText.setText("" + totalPriceText.getText().toString());
                        } else if (payMode == 2) {
                            float fPrice = Float.parseFloat(monthPrice);
                            float fOffset = Float.parseFloat(voucherMoney);
                            if (fOffset >= fPrice) {
                                totalPriceText.setText("0");
                                realPay = 0f;
                            } else {
                                float sub = new BigDecimal(monthPrice).subtract(new BigDecimal(voucherMoney)).floatValue();
                                sub = roundToCents(sub);
                                totalPriceText.setText(Float.toString(sub));
                                realPay = sub;
                            }
                        }
                    }
                    updateCanPayState();
                }
                break;
            default:
                break;
        }

    }

    /**
     * One listener for the views wired in initViews and for the close icon wired in showRealScene,
     * dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_enter: {
                Intent i = new Intent(activity, StationMapActivity.class);
                i.putExtra("lineID", lineId);
                startActivity(i);
                break;
            }
            // Vouchers need a login and a non-zero total, and cannot be used with a monthly ticket
            // ("1"). The chooser is started with request code 1 so onActivityResult can apply its
            // result.
            case R.id.choose_voucher:
                if (LoginDialog.getLoginDialog(activity).checkLogin()) {
                    if (checkTotalPrice()) {
                        if ("1".equals(ticketType)) {
                            CustomToast2.makeText(activity, "\u6708\u7968\u4e0d\u80fd\u7528\u4f18\u60e0\u5238",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // availableVouchers is null only after a voucher response without a list;
                        // an empty list still opens the chooser.
                        if (availableVouchers != null) {
                            // 选择抵用券的模块
                            Intent intent = new Intent(this, AbleVouchersActivity.class);
                            intent.putExtra("totalOrderMoney", totalPrice);
                            intent.putExtra("lineType", lineType);
                            intent.putExtra("voucherID", voucherId);
                            startActivityForResult(intent, 1);
                            LogUtil.log(LOG_TAG, "voucherList not null");
                        } else {
                            // 暂无可用的抵用券
                            CustomToast2.makeText(this, "\u60a8\u6682\u65f6\u6ca1\u6709\u4f18\u60e0\u5238",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.buy_rule: {
                // 点击浏览购票规则
                Intent intent = new Intent(this, LtbWebViewActivity.class);
                intent.putExtra("url", ApiConfig.BUY_RULE_URL);
                intent.putExtra("title", "");
                startActivity(intent);
                break;
            }
            // Checks run in this order: canPay (something selected), login, then the voucher's
            // minimum spend against totalPrice. Any failure shows a toast and stops.
            case R.id.pay_method:
                if (canPay == 0) {
                    CustomToast2.makeText(activity, "",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (LoginDialog.getLoginDialog(activity).checkLogin()) {
                    if (voucherFullNum > totalPrice) {
                        LogUtil.log(LOG_TAG,
                                "" + totalPrice + ", " + voucherFullNum);
                        CustomToast2.makeText(activity,
                                "", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Records an analytics event through TCAgent with the user id before payment
                    // continues.
                    TCAgent.onEvent(activity, "\u4e0a\u4e0b\u73ed\u8be6\u60c5\u9875\u9762\u2014\u8d2d\u7968\u6309\u94ae", userId);


                    // Multiplying by 100 compares the amount in cents. Any positive amount goes to
                    // the balance request; a fully covered order skips payment selection and goes
                    // through a confirmation dialog to submitOrder.
                    if ((realPay * 100) > 0) {
                        loadBalance();
                    } else {
                        showPayConfirmDialog(
                                "\u786e\u5b9a\u7528\u4f18\u60e0\u5238\u652f\u4ed8 ?\u8fd8\u9700\u652f\u4ed8\u4f59\u989d"
                                        + roundToCents(realPay) + "");
                    }

                }
                break;
            // Sharing is offered only when the WeChat app is installed; otherwise a toast appears
            // and nothing is requested.
            case R.id.iv_share:
                boolean isInstall = mWxApi.isWXAppInstalled();
                if (!isInstall) {
                    CustomToast2.makeText(activity,
                            "", Toast.LENGTH_SHORT).show();
                    return;
                }
                TCAgent.onEvent(activity, "\u4e0a\u4e0b\u73ed\u8be6\u60c5\u9875\u9762\u2014\u5206\u4eab\u6309\u94ae", userId);
                // 分享
                shareLine();
                break;
            // Close icon inside the real-scene popup; its listener is set in showRealScene.
            case R.id.iv_cancel_scene:
                realScenePopup.dismiss();
                break;
            // Tapping the monthly option: monthBuyState "1" or "2" refuses with a toast, and empty
            // or non-positive stock refuses as sold out. Any other monthTicket value must be an
            // integer string, or parseInt throws.
            case R.id.ticket_monthly_layout:
                // 点击购买月票的按钮
                if ("1".equals(monthBuyState)) {
                    CustomToast2.makeText(activity,
                            "\u60a8\u672c\u6b21\u51fa\u884c\u5df2\u8d2d\u6708\u7968\uff0c\u8bf7\u524d\u5f80\u8ba2\u5355\u5217\u8868\u67e5\u770b",
                            Toast.LENGTH_SHORT).show();
                } else if ("2".equals(monthBuyState)) {
                    CustomToast2.makeText(activity,
                            "\u60a8\u5df2\u6709\u6b21\u7968\u884c\u7a0b\u4e0e\u672c\u6b21\u6708\u7968\u91cd\u590d\uff0c\u8bf7\u524d\u5f80\u8ba2\u5355\u5217\u8868\u67e5\u770b",
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (monthTicket == null || "".equals(monthTicket)) {
                        CustomToast2.makeText(activity, "\u62b1\u6b49\uff0c\u6708\u7968\u5df2\u552e\u7f44", Toast.LENGTH_SHORT).show();
                    } else {
                        int ticketNumber = Integer.parseInt(monthTicket);
                        if (ticketNumber <= 0) {
                            CustomToast2.makeText(activity, "\u62b1\u6b49\uff0c\u6708\u7968\u5df2\u552e\u7f44",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // Tapping while a monthly ticket ("1") is selected empties the total
                            // and sets payMode 0, a mode in which neither price branch of
                            // onActivityResult applies.
                            if ("1".equals(ticketType)) {
                                // 取消购买月票
                                totalPrice = 0.00f;
                                LogUtil.log(LOG_TAG, "" + totalPrice);
                                ticketType = "";
                                payMode = 0;
                                monthlyTicketImg.setImageResource(R.drawable.disagreement);
                                refreshTotalPrice();
                            } else {
                                // 选择购买月票
                                voucherUsed = false;
                                voucherButton.setText("\u5f53\u524d\u6ca1\u6709\u4f7f\u7528\u4f18\u60e0\u5238");
                                voucherButton.setTextColor(getResources().getColor(R.color.c9d9da3));
                                voucherMoney = "";

                                // Deselects each chosen date. Every deselectDate call removes its
                                // position from selectedPositions, so reading index 0 on each pass
                                // walks the list. Only positions whose cell getChildAt returns are
                                // deselected.
                                int count = selectedPositions.size();
                                for (int i = 0; i < count; i++) {
                                    int index = selectedPositions.get(0);
                                    View target = orderDateGrid.getChildAt(index);
                                    if (target != null) {
                                        deselectDate(selectedPositions, index, target,
                                                calendarTickets, 1);
                                    }
                                }

                                ticketType = "";
                                // Needs a price and confirmed availability. Then payMode becomes 2
                                // and the check images move to the monthly option.
                                if (monthPrice != null && !"".equals(monthPrice) && monthTicketAvailable) {
                                    payMode = 2;
                                    // 包月购票
                                    onceTicketImg
                                            .setImageResource(R.drawable.disagreement);
                                    monthlyTicketImg
                                            .setImageResource(R.drawable.greement);
                                    if (voucherMoney != null && !"".equals(voucherMoney)) {
                                        LogUtil.log(LOG_TAG, "\u6309\u7406\u8bf4\u4e0d\u8981\u8fdb\u6765");
                                        float monthPriceFloat = Float.valueOf(new BigDecimal(monthPrice)
                                                .subtract(new BigDecimal(voucherMoney))
                                                .floatValue());
                                        monthPriceFloat = roundToCents(monthPriceFloat);
                                        if (monthPriceFloat <= 0.00f) {
                                            realPay = 0.00f;
                                            totalPriceText.setText("0");
                                        } else {
                                            realPay = monthPriceFloat;
                                            totalPriceText.setText(Float.toString(realPay));
                                        }
                                    } else {
                                        LogUtil.log(LOG_TAG, "\u6309\u7406\u8bf4\u8981\u8fdb\u6765");
                                        float monthPriceValue = Float.parseFloat(monthPrice);
                                        totalPriceText.setText(monthPrice);
                                        realPay = monthPriceValue;
                                    }
                                    // totalPrice takes the monthly amount, so updateCanPayState
                                    // and the minimum-spend check see a non-zero total.
                                    totalPrice = realPay;
                                    if (monthStartTime != null
                                            && !"".equals(monthStartTime)
                                            && monthEndTime != null
                                            && !"".equals(monthEndTime)) {
                                        String begin = "";
                                        String end = "";
                                        int space1 = monthStartTime.indexOf(" ");
                                        if (space1 != -1) {
                                            begin = monthStartTime.substring(0, space1);
                                        }
                                        int space2 = monthEndTime.indexOf(" ");
                                        if (space2 != -1) {
                                            end = monthEndTime.substring(0, space2);
                                        }
                                        dateText.setText("" + begin
                                                + "" + end);
                                        dateText.setVisibility(View.VISIBLE);
                                    }
                                }
                                updateCanPayState();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the user's balance; BalanceCallback receives the answer.
     */
    private void loadBalance() {
        // 显示加载的进度条
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getBalance(balanceCallback, userId);
    }

    /**
     * 获取用户的余额信息
     */
    ResponseCallback<AccountResponseModel.BalanceResponse> balanceCallback = new BalanceCallback(this);

    /**
     * 弹出选择支付方式的popupwindow
     */
    final void showPaymentMethodPopup() {

        // An existing popup is dismissed, discarded and rebuilt by one recursive call, so every
        // opening shows the current balance, ticket count, totals and voucher. balance must
        // already hold a number at this point, because it is parsed to decide what the balance
        // option does.
        if (payMethodPopup == null) {
            View view = getLayoutInflater().inflate(
                    R.layout.popwindow_pay_method, null);

            LinearLayout returnLayout = (LinearLayout) view.findViewById(R.id.lv_back_ticket);
            LinearLayout showDateLayout = (LinearLayout) view.findViewById(R.id.ll_date_time);
            showDateLayout.setVisibility(View.GONE);
            returnLayout.setVisibility(View.GONE);

            balanceText = (TextView) view.findViewById(R.id.tv_balance);
            balanceText.setText("" + balance + "");

            TextView showPlaceText = (TextView) view.findViewById(R.id.tv_start_space);
            showPlaceText.setText(basicInfo.start_location
                    + "" + basicInfo.end_location);

            TextView ticketCountText = (TextView) view.findViewById(R.id.tv_go_price);
            ticketCountText.setText("" + selectedTickets.size());

            TextView ticketPriceText = (TextView) view.findViewById(R.id.tv_go);
            ticketPriceText.setText("");

            TextView ticketPriceSumText = (TextView) view
                    .findViewById(R.id.tv_go_sum_price);
            ticketPriceSumText.setText("" + roundToCents(totalPrice));

            TextView payText = (TextView) view
                    .findViewById(R.id.tv_favorable_price);
            // An empty voucher amount is replaced by "0.0" in the field itself, so later price
            // refreshes take the voucher branch and subtract zero.
            if ("".equals(voucherMoney)) {
                voucherMoney = "0.0";
            }
            payText.setText("" + voucherMoney);

            TextView actualText = (TextView) view.findViewById(R.id.all_price);
            // realPay is rounded in place before it is displayed and compared with the balance.
            realPay = roundToCents(realPay);
            actualText.setText(String.valueOf(realPay));

            RelativeLayout restLayout = (RelativeLayout) view
                    .findViewById(R.id.lly_pay_by_rest);
            LinearLayout wxLayout = (LinearLayout) view
                    .findViewById(R.id.lly_weixin_pay);
            LinearLayout zfbLayout = (LinearLayout) view
                    .findViewById(R.id.lly_zfb_pay);

            // The balance option's behaviour is fixed when the popup is built: enough balance
            // leads to RestPayClickListener, too little to InsufficientBalanceClickListener.
            if (realPay <= Float.parseFloat(balance)) {
                restLayout.setOnClickListener(new RestPayClickListener(this));
            } else {
                restLayout.setOnClickListener(new InsufficientBalanceClickListener(this));
            }
            wxLayout.setOnClickListener(new WxPayClickListener(this));

            zfbLayout.setOnClickListener(new AliPayClickListener(this));

            payMethodPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            payMethodPopup.setTouchable(true);
            payMethodPopup.setFocusable(true);
            payMethodPopup.setBackgroundDrawable(getResources().getDrawable(R.color.white));
            payMethodPopup.setAnimationStyle(R.style.AnimBottom);
            // Restores full window opacity after the 0.3 dimming applied when the popup is shown.
            payMethodPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        } else {
            payMethodPopup.dismiss();
            payMethodPopup = null;
            showPaymentMethodPopup();
        }
        if (payMethodPopup != null && !payMethodPopup.isShowing()) {
            backgroundAlpha(0.3f);
            payMethodPopup.showAtLocation(containerLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 修改背景的透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Dims or restores the whole activity window by setting its alpha attribute; 1 means fully
        // opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 提交订单
     */
    final void submitOrder() {
        // 显示加载的进度条
        loadingDialog = FrameWaitDialog.getInstance(this);
        // Shows the spinner and locks the pay button against double submission; onOrderCreated or
        // the early exits below unlock it again. Single-ride orders ("0") send the comma-joined
        // dates, and monthly orders ("1") send monthDay. Any other ticketType ends without a
        // request.
        loadingDialog.show();
        payMethodText.setText("");
        payMethodText.setEnabled(false);

        // For single rides the voucher is split across the tickets. Each share is the voucher
        // divided by the ticket count, rounded half-up to cents, and the last ticket takes the
        // remainder so the shares add up exactly. For example, 10 over 3 tickets gives 3.33, 3.33
        // and 10 − 6.66 = 3.34. selectedTickets must be non-empty here, both for this division and
        // for the comma trimming below.
        if ("0".equals(ticketType)) {
            List<Map<String, String>> orderMoneyList = selectedTickets;
            String orderDate = "";
            int allSize = orderMoneyList.size();

            float yuanTicketPrice = 0.0f;
            float lastTicketPrice = 0.0f;
            if (voucherMoney != null && !"".equals(voucherMoney)) {
                BigDecimal allVoucher = new BigDecimal(voucherMoney);
                BigDecimal countTickets = new BigDecimal(Integer.toString(allSize));
                LogUtil.log(LOG_TAG, "" + countTickets);
                float everyTicket = allVoucher
                        .divide(countTickets, 2, RoundingMode.HALF_UP)
                        .floatValue();
                everyTicket = roundToCents(everyTicket);
                yuanTicketPrice = everyTicket;
                LogUtil.log(LOG_TAG, "" + everyTicket);
                if (allSize != 1) {
                    lastTicketPrice = allVoucher
                            .subtract(
                                    new BigDecimal(Float.toString(everyTicket))
                                            .multiply(countTickets
                                                    .subtract(new BigDecimal(1)))).floatValue();
                    LogUtil.log(LOG_TAG, "\u6700\u540e\u4e00\u5355\u4f18\u60e0\uff1a"
                            + lastTicketPrice);
                }
            }

            /**
             * 每一张票的金额
             */
            String orderMoney = "";
            for (int i = 0; i < allSize; i++) {
                Map<String, String> dateM = new HashMap<String, String>();
                dateM = orderMoneyList.get(i);
                String price = dateM.get("money");
                float orderMoneyFloat = Float.valueOf(price);
                float realMoney = 0.0f;
                // With one ticket the whole voucher applies to it, and a result of zero or less
                // becomes 0. With several tickets, the remainder share goes to the last one.
                if (allSize == 1) {
                    realMoney = new BigDecimal(Float.toString(orderMoneyFloat)).subtract(new BigDecimal
                            (yuanTicketPrice)).floatValue();
                    float realTotal = 100 * realMoney;
                    if (realTotal <= 0) {
                        realMoney = 0f;
                    }
                } else {
                    if (i == allSize - 1) {
                        realMoney = new BigDecimal(Float.toString(orderMoneyFloat)).subtract(new
                                BigDecimal(lastTicketPrice)).floatValue();
                    } else {
                        realMoney = new BigDecimal(Float.toString(orderMoneyFloat)).subtract(new
                                BigDecimal(yuanTicketPrice)).floatValue();
                    }

                }
                orderDate = orderDate + dateM.get("date");
                orderDate = orderDate + ",";
                orderMoney = orderMoney + realMoney;
                orderMoney = orderMoney + ",";
            }
            // Drops the comma added after the last entry, so "d1,d2," becomes "d1,d2".
            orderDate = orderDate.substring(0, orderDate.length() - 1);
            orderMoney = orderMoney.substring(0, orderMoney.length() - 1);
            orderDateList = orderDate;
            // The voucher id is sent only while a voucher is applied.
            if (availableVouchers != null && voucherUsed) {
                ApiRequests.buyTicket(airportOrderCallback, userId, lineId, "", "", "", orderDate,
                        voucherId, "", "", ticketType, token, "", "", null);
            } else {
                ApiRequests.buyTicket(airportOrderCallback, userId, lineId, "", "", "", orderDate,
                        "", "", "", ticketType, token, "", "", null);
            }
        } else if ("1".equals(ticketType)) {
            Date curdate = new Date();
            if (monthTicketAvailable) {
                Date montheEndDate = getMonthEndDate(now);
                // The monthly order's dates come from the server-provided monthDay rather than
                // from the grid.
                orderDateList = monthDay;
                ApiRequests.buyTicket(airportOrderCallback, userId, lineId, "", "", "", orderDateList, "", "", "",
                        ticketType, token, "", "", null);
            } else {
                // 没有可买的月票，不提交订单
                loadingDialog.dismiss();
                resetPayButton();
            }
        } else {
            loadingDialog.dismiss();
            resetPayButton();
        }
    }

    /**
     * Returns the last day of the month that contains the date seven days later: add 7 days, go to
     * day 1, add a month, step back one day. From the 28th of a 31-day month this gives the last
     * day of the next month; from the 10th, the last day of the same month. The time of day is
     * kept from the input.
     */
    private Date getMonthEndDate(final Date monthDate) {
        Date begindate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(monthDate);
        cal.add(Calendar.DAY_OF_MONTH, 7);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        begindate = cal.getTime();
        return begindate;
    }

    /**
     * 创建订单的请求回调
     */
    ResponseCallback<OrderResponseModel.AirportOrderResponse> airportOrderCallback
            = new ResponseCallback<OrderResponseModel.AirportOrderResponse>() {
        @Override
        public void onResponse(OrderResponseModel.AirportOrderResponse responseData) {
            onOrderCreated(responseData);
        }
    };

    /**
     * One map per chosen date, with keys "date" and "money" (the price string shown in the cell),
     * in the order the dates were chosen. submitOrder builds the order from it, and onOrderCreated
     * uses its first date for alarmTime.
     */
    private List<Map<String, String>> selectedTickets = new ArrayList<Map<String, String>>();

    /**
     * For a non-empty order number it stores the number, the server's amount to pay and an alarm
     * time, then starts payment. A zero amount goes to OrderIdPayHandler with no external payment;
     * otherwise payType picks WeChat, balance with password, or Alipay. A missing order or number
     * only unlocks the pay button. real_pay must be a number string, or Float.valueOf throws.
     */
    private void onOrderCreated(OrderResponseModel.AirportOrderResponse responseData) {
        LineOrder line_order = responseData.getData();
        if (line_order != null) {
            orderNum = line_order.getOrder_num();
            orderInfo = line_order.orders;
            // From here realPay follows the server's amount, which can differ from the amount
            // computed on the page.
            realPay = Float.valueOf(line_order.getReal_pay());
            if (orderNum != null && !"".equals(orderNum)) {
                // 成功
                if (busTime != null && busTime.length() == 4) {
                    busTime = "0" + busTime;
                }
                if (selectedTickets != null && selectedTickets.size() > 0) {
                    alarmTime = selectedTickets.get(0).get("date") + " " + busTime + ":00";
                }
                if (realPay == 0) {
                    LogUtil.log(LOG_TAG, "CREATE_ORDER_SUCCESS doUpdate begin");
                    new OrderIdPayHandler(this,
                            orderInfo, "" + realPay, orderNum, lineId, userId,
                            basicInfo.line_type,
                            containerLayout);
                } else if (payType == 1) {
                    LogUtil.log(LOG_TAG, "CREATE_ORDER_SUCCESS doWXPay begin");
                    // The order's number, type, time, line and amount are also stored on the
                    // application object, outside this activity.
                    MyApplication app = (MyApplication) LineInfoActivity.this
                            .getApplication();
                    app.setOrderNum(orderNum);
                    app.setTicketType(ticketType);
                    app.setOrderTime(alarmTime);
                    app.setLineId(lineId);
                    app.setLineType(basicInfo.line_type);
                    app.setRealPay(realPay);
                    new WxPayManager(LineInfoActivity.this,
                            realPay, orderNum, 1,
                            orderDateList, basicInfo.start_location,
                            basicInfo.end_location, "");
                    // Makes the next refreshData reset the pay button when the user comes back
                    // from WeChat.
                    isWXPayRefresh = true;
                    payType = -1;
                } else if (payType == 2) {
                    LogUtil.log(LOG_TAG, "CREATE_ORDER_SUCCESS doRestPay begin");
                    showRealPayPasswordDialog();
                    payType = -1;
                } else if (payType == 3) {
                    LogUtil.log(LOG_TAG, "CREATE_ORDER_SUCCESS Alipay begin");
                    new AliPayPayment().startPayment(realPay
                                    + "",
                            LineInfoActivity.this,
                            "\u7528\u4e8e\u8d2d\u4e70\u793a\u4f8b\u51fa\u884c\u8f66\u7968\u8d39",
                            orderNum, 0, userId, lineId, basicInfo.line_type, payMethodText);
                    payType = -1;
                }
                // Once a payment flow has been started, the pay button is unlocked again.
                payMethodText.setText("");
                payMethodText.setEnabled(true);
            } else {
                loadingDialog.dismiss();
                resetPayButton();
            }
        } else {
            loadingDialog.dismiss();
            resetPayButton();
        }
    }

    final void showToast(String msg) {
        CustomToast2.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Computes realPay as totalPrice minus the applied voucher, rounded to cents and never below
     * 0, and shows it in both price views. For example, 8.5 with voucher "3" gives 5.5, and with
     * "10" gives 0. With no voucher, realPay equals totalPrice.
     */
    final void refreshTotalPrice() {
        if (voucherMoney != null && !"".equals(voucherMoney)) {
            float totalF = new BigDecimal(Float.toString(totalPrice)).subtract(new
                    BigDecimal(voucherMoney)).floatValue();
            totalF = roundToCents(totalF);
            if (totalF <= 0) {
                realPay = 0.0f;
                totalPriceText.setText("0");
                allPriceText.setText("" + totalPriceText.getText().toString());
            } else {
                realPay = totalF;
                totalPriceText.setText(Float.toString(totalF));
                allPriceText.setText("" + totalPriceText.getText().toString());
            }
        } else {
            realPay = totalPrice;
            totalPriceText.setText("" + totalPrice);
            allPriceText.setText("" + totalPriceText.getText().toString());
        }
        updateCanPayState();
    }

    /**
     * Scales to cents, rounds to the nearest whole cent (halves go up) and scales back; 5.499999
     * becomes 549.9999, then 550, then 5.5. Math.round on a float returns an int, so values above
     * about 21 million saturate.
     */
    private float roundToCents(float f) {
        return (float) (Math.round(f * 100) / 100.0);
    }

    /**
     * Uses totalPrice, the sum before vouchers, so an order a voucher covers fully is still
     * payable. Scaling by 1000 and truncating treats anything below 0.001 as zero; 0.0004 becomes
     * 0.4, then 0.
     */
    private void updateCanPayState() {
        if ((int) (totalPrice * 1000) == 0) {
            canPay = 0;
            payMethodText.setBackgroundColor(Color.GRAY);
        } else {
            canPay = 1;
            payMethodText.setBackgroundColor(getResources().getColor(R.color.cff4a39));
        }
    }

    /**
     * Same zero threshold as updateCanPayState, but shows a toast when nothing is selected.
     */
    private boolean checkTotalPrice() {
        int total = (int) (totalPrice * 1000);
        if (total == 0) {
            CustomToast2.makeText(activity,
                    "", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 弹出键盘
     */
    public void showKeyboard() {
        // Returns at once while inputEditText is null. Otherwise it makes the field focusable,
        // focuses it and asks the input method to show the keyboard for it.
        if (inputEditText == null) {
            return;
        }
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) inputEditText
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEditText, 0);
    }


    /**
     * Unlocks the pay button that submitOrder locked.
     */
    final void resetPayButton() {
        payMethodText.setText("");
        payMethodText.setEnabled(true);
    }

    /**
     * 输入支付密码和重设密码
     */
    public void showRepayDialog(float money) {
        // Builds the payment-password dialog showing the given amount. It differs from
        // showRealPayPasswordDialog only in that amount and in its confirm and cancel listeners.
        // The keyboard is requested visible so the password can be typed at once.
        LayoutInflater inflater = getLayoutInflater();
        View colorView = inflater.inflate(R.layout.dialog_pay_password,
                (ViewGroup) findViewById(R.id.dialog));

        TextView realMoney = (TextView) colorView
                .findViewById(R.id.tv_real_pay);
        realMoney.setText("" + money);

        RelativeLayout relativeLayout = (RelativeLayout) colorView.findViewById(R.id.pswlayout);
        // A new password field is added to each newly inflated layout, so every call produces a
        // fresh dialog view.
        SecurityPasswordEditText passEditText = new SecurityPasswordEditText(activity);
        relativeLayout.addView(passEditText);
        LTBAlertDialog mLtbAlertDialog = LTBAlertDialog.getLtbAlertDialog(activity, false, false);
        mLtbAlertDialog.setViewContainer(colorView);
        passEditText.mEditText.requestFocus();
        mLtbAlertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        mLtbAlertDialog.setOnPositiveClickListener(
                "", new RepayPasswordConfirmListener(this, passEditText, mLtbAlertDialog));
        mLtbAlertDialog.setOnNegativeClickListener("", new RepayPasswordCancelListener(this, mLtbAlertDialog));
        mLtbAlertDialog.show();
    }

    /**
     * 用于储存所选择的日期
     */
    private List<Integer> selectedPositions = new ArrayList<Integer>();

    /**
     * Rebuilds the date grid from ticketInfos and resets the selection, total and selected
     * tickets. The first date sets the offset: its day of week minus one gives the leading empty
     * cells (Sunday gives 0), then come the dates, then empty cells up to 21. For example, a
     * Wednesday start (4, so 3 blanks) with 10 dates adds 8 trailing blanks. With more than 21
     * cells the trailing count is negative, so none are added.
     */
    private void fillCalendar() {

        Date monthStartDate;

        try {
            // Nothing is cleared when the list is empty or the first date fails to parse, because
            // both exits come before the reset.
            if (ticketInfos == null || ticketInfos.size() == 0) {
                return;
            }
            String first = ticketInfos.get(0).getDate();
            monthStartDate = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).parse(first);
            Calendar cal = Calendar.getInstance();
            cal.setTime(monthStartDate);
            // Calendar 中星期日为 1，减 1 后得到第一天前面的空格数
            int weekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;

            LogUtil.log(LOG_TAG,
                    "\u540e\u53f0\u8fd4\u56de\u4ece\u661f\u671f" + weekDay + "");
            calendarTickets.clear();
            totalPrice = 0;
            selectedTickets.clear();
            selectedPositions.clear();

            for (int i = 0; i < weekDay; i++) {
                calendarTickets.add(null);
            }
            calendarTickets.addAll(ticketInfos);

            // 补全后面的空值，以使总数为 21
            int endNull = 21 - ticketInfos.size() - weekDay;
            for (int i = 0; i < endNull; i++) {
                calendarTickets.add(null);
            }
            OrderDateAdapter calendarAdapter = new OrderDateAdapter(
                    activity, calendarTickets, weekDay, basicInfo, selectedPositions, selectedDay);
            orderDateGrid.setAdapter(calendarAdapter);
            // 默认选中后台返回的日期
            for (int i = 0; i < calendarTickets.size(); i++) {
                String curCalendar = "";
                TicketInfo ticketInfo = calendarTickets.get(i);
                if (ticketInfo != null && selectedDay != null && !"".equals(selectedDay)) {
                    curCalendar = selectedDay;
                    if (curCalendar.equals(ticketInfo.getDate())) {
                        LogUtil.log(LOG_TAG, ""
                                + i + "");
                        ticketType = "";
                        payMode = 1;
                        selectedPositions.add(i);
                        TicketInfo t = calendarTickets.get(i);
                        String curPrice = t.getTicket_price();
                        String p_month = t.getDate();
                        // new BigDecimal(float) carries the float's binary error, which
                        // roundToCents removes on the next line.
                        totalPrice = new BigDecimal(totalPrice).add(
                                new BigDecimal(
                                        curPrice))
                                .floatValue();
                        totalPrice = roundToCents(totalPrice);
                        totalPriceText.setText("" + totalPrice);
                        Map<String, String> dateMonthOrder = new HashMap<String, String>();
                        dateMonthOrder.put("date", p_month);
                        dateMonthOrder.put("money",
                                curPrice);
                        selectedTickets.add(dateMonthOrder);
                        refreshTotalPrice();
                        loadVouchers();
                        break;
                    }
                }
            }
            // The tag stores the number of leading blank cells.
            orderDateGrid.setTag(weekDay);
            orderDateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onDateClicked(position, view, calendarTickets);
                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 防止重复点击日期
     */
    private boolean clickLock = true;

    /**
     * Marks a cell as chosen: records its position once, recolours it, adds the price read from
     * the cell's money text to totalPrice and appends a date/price entry. That text must be a
     * plain decimal number for BigDecimal. The click lock is released before the voucher request,
     * so the next tap is accepted while vouchers load.
     */
    private void selectDate(String curDate, int position, View view, List<Integer> selectedPositions) {

        if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);
        }
        view.setBackgroundResource(R.drawable.textMoneyColor_1);
        TextView date = (TextView) view.findViewById(R.id.tv_order_date);
        date.setTextColor(activity.getResources().getColor(R.color.white));
        TextView price = (TextView) view.findViewById(R.id.tv_order_money);
        TextView sign = (TextView) view.findViewById(R.id.tv_money_sign);
        Resources r = activity.getResources();
        price.setTextColor(r.getColor(R.color.white));
        sign.setTextColor(r.getColor(R.color.white));
        TextView last = (TextView) view.findViewById(R.id.tv_order_rest);
        last.setTextColor(activity.getResources().getColor(R.color.white));
        String money = price.getText().toString().trim();
        totalPrice = new BigDecimal(totalPrice).add(new BigDecimal(money)).floatValue();
        totalPrice = roundToCents(totalPrice);
        totalPriceText.setText("" + totalPrice);
        Map<String, String> dateMonthOrder = new HashMap<String, String>();
        dateMonthOrder.put("date", curDate);
        dateMonthOrder.put("money", money);
        selectedTickets.add(dateMonthOrder);
        refreshTotalPrice();
        // 选择日期
        clickLock = true;
        loadVouchers();
    }

    /**
     * Reverses selectDate for one cell: removes the position, restores the colours, subtracts the
     * cell's price and removes the first selected entry with the same date. When nothing is left,
     * or isRemoveOnce is 1 (the switch to the monthly pass), the voucher is dropped and prices
     * recomputed. Otherwise vouchers are reloaded for the smaller total.
     */
    private void deselectDate(List<Integer> selectedPositions, int position, View target, List<TicketInfo> ticketList, int isRemoveOnce) {
        // Integer.valueOf makes this remove the matching value; remove(int) would remove by index
        // instead.
        selectedPositions.remove(Integer.valueOf(position));
        target.setBackgroundResource(R.color.white);
        TextView date = (TextView) target.findViewById(R.id.tv_order_date);
        date.setTextColor(activity.getResources().getColor(R.color.gray2));
        TextView priceText = (TextView) target.findViewById(R.id.tv_order_money);
        TextView signPriceText = (TextView) target.findViewById(R.id.tv_money_sign);
        Resources r = activity.getResources();
        priceText.setTextColor(r.getColor(R.color.cff5809));
        signPriceText.setTextColor(r.getColor(R.color.cff5809));
        TextView last = (TextView) target.findViewById(R.id.tv_order_rest);
        last.setTextColor(activity.getResources().getColor(R.color.gray2));

        String price = priceText.getText().toString().trim();
        BigDecimal priceBigDecimal = new BigDecimal(price);
        BigDecimal totalPriceBigDecimal = new BigDecimal(totalPrice);
        BigDecimal beforeBigDecimal = totalPriceBigDecimal.subtract(priceBigDecimal);
        totalPrice = beforeBigDecimal.floatValue();
        totalPrice = roundToCents(totalPrice);
        totalPriceText.setText("" + totalPrice);
        // ticketList must be the calendar list, so that position points to the same cell's date.
        TicketInfo ticketInfo = ticketList.get(position);
        String date2 = ticketInfo.getDate();
        int orderSize = selectedTickets.size();
        for (int j = 0; j < orderSize; j++) {

            Map<String, String> orderDate = selectedTickets.get(j);

            if (orderDate.get("date").equals(date2)) {
                selectedTickets.remove(orderDate);
                break;
            }
        }

        LogUtil.log(LOG_TAG, "orderMoneySize=" + selectedTickets.size() + ",isRemoveOnce=" + isRemoveOnce);
        if (selectedTickets.size() <= 0 || 1 == isRemoveOnce) {
            voucherMoney = "";
            voucherId = "";
            voucherUsed = false;
            voucherButton.setText("\u5f53\u524d\u6ca1\u6709\u4f7f\u7528\u4f18\u60e0\u5238");
            voucherButton.setClickable(true);
            voucherButton.setTextColor(getResources().getColor(R.color.invalidGray));
            refreshTotalPrice();
            LogUtil.log(LOG_TAG, "" + voucherMoney);
        } else {
            loadVouchers();

        }
    }

    /**
     * 在日历列表中点击日期
     */
    final void onDateClicked(int position, View view, List<TicketInfo> ticketList) {
        // A chosen cell is deselected at once; an unchosen one is selected only while clickLock is
        // free. Empty padding cells and dates with no tickets left release the lock and do
        // nothing, and selectDate releases it after selecting. ticket_left must be an integer
        // string.
        if (selectedPositions.contains(position)) {
            deselectDate(selectedPositions, position, view, ticketList, 0);
        } else {
            if (clickLock) {
                clickLock = false;
                TicketInfo ticketInfo = ticketList.get(position);
                if (ticketInfo == null) {
                    clickLock = true;
                    return;
                }
                int leftTicket = Integer.valueOf(
                        ticketInfo.getTicket_left()).intValue();
                if (leftTicket <= 0) {
                    clickLock = true;
                    return;
                }

                String curDate = ticketInfo.getDate();
                selectDate(curDate, position, view, selectedPositions);
            }
        }
    }

    /**
     * 订单价格的确认弹窗，点击确定后提交订单
     */
    private void showPayConfirmDialog(String info) {
        // Confirmation for an order the voucher fully covers; confirming dismisses the dialog and
        // submits the order.
        alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, true,
                false);
        alertDialog.setMessage(info).setOnPositiveClickListener("",
                getPositiveListener())
                .setOnNegativeClickListener("", getNegativeListener())
                .show();
    }

    private View.OnClickListener getPositiveListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                submitOrder();
            }
        };
    }

    private View.OnClickListener getNegativeListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        };
    }

    /**
     * Resets the voucher state and makes the voucher button unclickable, so it cannot open the
     * chooser until a voucher is found again. It does not recompute prices; its callers do that.
     */
    private void clearVoucher() {
        voucherId = "";
        voucherMoney = "";
        voucherUsed = false;
        voucherButton.setText("\u5f53\u524d\u6ca1\u6709\u4f7f\u7528\u4f18\u60e0\u5238");
        voucherButton.setClickable(false);
        voucherButton.setTextColor(getResources().getColor(R.color.invalidGray));
    }

    /**
     * Builds the popup and its views on first use and reuses them afterwards. The popup and its
     * image take three quarters of the screen width, such as 810 px on a 1080 px screen. When the
     * popup is not showing, it fills the title and description and loads the image through
     * ImageLoaderHelper with RealSceneImageCallback. The spinner is shown and dismissed within
     * this one call.
     */
    private void showRealScene() {
        // 显示加载的进度条
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();

        if (realScenePopup == null) {
            if (null == real_scene_view) {
                LayoutInflater inflater = getLayoutInflater();
                real_scene_view = inflater.inflate(
                        R.layout.dialog_real_scene, null);
                realSceneImg = (ImageView) real_scene_view
                        .findViewById(R.id.iv_real_scene);
                realSceneText = (TextView) real_scene_view
                        .findViewById(R.id.tv_real_scene);
                realSceneDescText = (TextView) real_scene_view
                        .findViewById(R.id.tv_real_scene_desc);
                cancelSceneImg = (ImageView) real_scene_view
                        .findViewById(R.id.iv_cancel_scene);
                // The close icon is routed to onClick, which dismisses the popup.
                cancelSceneImg.setOnClickListener(this);
            }

            realScenePopup = new PopupWindow(real_scene_view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            int width = getResources().getDisplayMetrics().widthPixels;

            realSceneImg.setMinimumWidth(width * 3 / 4);
            realSceneImg.setMaxWidth(width * 3 / 4);

            realScenePopup.setWidth(width * 3 / 4);
            realScenePopup.setTouchable(true);
            realScenePopup.setFocusable(true);
            realScenePopup.setBackgroundDrawable(getResources().getDrawable(
                    R.color.transparent));
            realScenePopup.setAnimationStyle(R.style.AnimScale);
            realScenePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }

        if (realScenePopup != null && !realScenePopup.isShowing()) {
            realSceneText.setText(realSceneTitle);

            if (realSceneDesc != null) {
                realSceneDescText.setText(realSceneDesc);
            }

            RealSceneImageCallback callback = new RealSceneImageCallback(this);
            ImageLoaderHelper.displayBannerWithListener(realSceneImg, realSceneImgUrl, callback);
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 微信支付结果
     */
    private class WxPayReceiver extends BroadcastReceiver {
        /**
         * Acts on WeChat payment results only for line types "1" and "2". isSuccess 1 shows the
         * success popup. -1, which is also the value when the extra is missing, shows the failure
         * popup and cancels the order in orderNum. Other line types or values are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.log(LOG_TAG, "");
            paymentStatusPopup = new PaymentStatusPopupwindow(activity,
                    userId, lineId, lineType, "");
            String wxPayLineType = intent.getStringExtra("WXPayLineType");
            int isSuccess = intent.getIntExtra("isSuccess", -1);
            LogUtil.log(LOG_TAG, "lineType = ", wxPayLineType,
                    " Success = ", isSuccess);
            if (("1".equals(wxPayLineType) || "2".equals(wxPayLineType))
                    && isSuccess == 1) {
                paymentStatusPopup
                        .createPaySuccessPopupwindow(containerLayout);
            } else if (("1".equals(wxPayLineType) || "2".equals(wxPayLineType))
                    && isSuccess == -1) {
                LogUtil.log(LOG_TAG, "\u5fae\u4fe1\u652f\u4ed8\u5931\u8d25\u4e86");
                paymentStatusPopup.createPayFailPopupwindow(containerLayout);
                //取消订单
                cancelOrder();
            }
        }
    }

    /**
     * 支付宝支付结果
     */
    private class AliPayReceiver extends BroadcastReceiver {
        /**
         * Handles Alipay results the same way as WxPayReceiver, reading the line type from the
         * "AliPayLineType" extra.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            paymentStatusPopup = new PaymentStatusPopupwindow(activity,
                    userId, lineId, lineType, "");
            String aliPayLineType = intent.getStringExtra("AliPayLineType");
            int isSuccess = intent.getIntExtra("isSuccess", -1);
            if (("1".equals(aliPayLineType) || "2".equals(aliPayLineType))
                    && isSuccess == 1) {
                paymentStatusPopup
                        .createPaySuccessPopupwindow(containerLayout);
            } else if (("1".equals(aliPayLineType) || "2".equals(aliPayLineType))
                    && isSuccess == -1) {
                LogUtil.log(LOG_TAG, "\u652f\u4ed8\u5b9d\u652f\u4ed8\u5931\u8d25\u4e86");
                paymentStatusPopup.createPayFailPopupwindow(containerLayout);
                //取消订单
                cancelOrder();
            }
        }
    }

    /**
     * 重设支付密码的广播接收器
     */
    private class RestPayReceiver extends BroadcastReceiver {
        /**
         * After a password-reset broadcast for line types "1" or "2", it reopens the
         * payment-password dialog for the current realPay.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String resetPay = intent.getStringExtra("lineType");
            if ("1".equals(resetPay) || "2".equals(resetPay)) {
                showRealPayPasswordDialog();
            }
        }
    }

    /**
     * 输入支付密码和忘记密码
     */
    private void showRealPayPasswordDialog() {
        // Shows realPay as the amount and uses PayPasswordConfirmListener and
        // PayPasswordCancelListener. It is called from onOrderCreated for balance payments and
        // from RestPayReceiver.
        LayoutInflater inflater = getLayoutInflater();
        View colorView = inflater.inflate(R.layout.dialog_pay_password,
                (ViewGroup) findViewById(R.id.dialog));

        TextView realMoney = (TextView) colorView
                .findViewById(R.id.tv_real_pay);
        realMoney.setText("" + realPay);

        RelativeLayout relativeLayout = (RelativeLayout) colorView.findViewById(R.id.pswlayout);
        SecurityPasswordEditText passEditText = new SecurityPasswordEditText(activity);
        relativeLayout.addView(passEditText);
        LTBAlertDialog mLtbAlertDialog = LTBAlertDialog.getLtbAlertDialog(activity, false, false);
        mLtbAlertDialog.setViewContainer(colorView);
        passEditText.mEditText.requestFocus();
        mLtbAlertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        mLtbAlertDialog.setOnPositiveClickListener(
                "", new PayPasswordConfirmListener(this, passEditText, mLtbAlertDialog));
        mLtbAlertDialog.setOnNegativeClickListener("", new PayPasswordCancelListener(this, mLtbAlertDialog));
        mLtbAlertDialog.show();
    }

    /**
     * 刷新页面的广播接收器
     */
    private class RefreshReceiver extends BroadcastReceiver {
        /**
         * Sets forceRefresh so the ticket-info response rebuilds the calendar even without a login
         * change, then reloads the ticket info.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.log(LOG_TAG, "RefreshBroadcastReceiver");
            forceRefresh = 1;
            loadBusTicketInfo();
        }
    }

    /**
     * logout
     */
    private class FinishReceiver extends BroadcastReceiver {
        /**
         * Closes the page when the logout broadcast arrives.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    private class LoginChangeReceiver extends BroadcastReceiver {
        /**
         * Reruns refreshData, which rereads the stored token and reloads ticket info if the login
         * state changed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshData();
        }
    }

    // 下面五个类与本包里其他页面的同名类不同，只给本页面用

    /**
     * 取消订单的结果只记日志
     */
    private static class CancelOrderCallback implements ResponseCallback<OrderResponseModel.CancelOrderResonpse> {
        private final LineInfoActivity host;

        CancelOrderCallback(LineInfoActivity host) {
            this.host = host;
        }

        /**
         * Logs the static orderNum as it stands when the response arrives.
         */
        @Override
        public void onResponse(OrderResponseModel.CancelOrderResonpse response) {
            LogUtil.log(LOG_TAG, "cancel order " + orderNum);
        }
    }

    /**
     * 账户是否还要设置支付密码："1" 为要设置；查不到时也按要设置处理
     */
    private static class AccountCallback implements ResponseCallback<AccountResponseModel.AccountResponse> {
        private final LineInfoActivity host;

        AccountCallback(LineInfoActivity host) {
            this.host = host;
        }

        /**
         * A null response leaves the previous value. An error marks the password as not set, which
         * sends the next balance payment to the password screen.
         */
        @Override
        public void onResponse(AccountResponseModel.AccountResponse response) {
            if (response != null) {
                setPayPasswordSet(!"1".equals(response.getResult()));
            }
        }

        @Override
        public void onError(String msg, Exception error) {
            setPayPasswordSet(false);
        }
    }

    /**
     * 余额支付：没设支付密码时先去设置，否则提交订单
     */
    private static class RestPayClickListener implements View.OnClickListener {
        private final LineInfoActivity host;

        RestPayClickListener(LineInfoActivity host) {
            this.host = host;
        }

        /**
         * payType 2 is set before the check. Without a payment password the user goes to
         * FindPaymentPasswordActivity and the pay button is unlocked; otherwise the order is
         * submitted and onOrderCreated opens the password dialog.
         */
        @Override
        public void onClick(View v) {
            host.payMethodPopup.dismiss();
            host.payType = 2;
            if (!payPasswordSet) {
                host.startActivity(new Intent(host, FindPaymentPasswordActivity.class));
                host.resetPayButton();
            } else {
                host.submitOrder();
            }
        }
    }

    /**
     * 微信支付：要先装有微信
     */
    private static class WxPayClickListener implements View.OnClickListener {
        private final LineInfoActivity host;

        WxPayClickListener(LineInfoActivity host) {
            this.host = host;
        }

        /**
         * The popup stays open when WeChat is missing, so the user can choose another method.
         */
        @Override
        public void onClick(View v) {
            if (!host.mWxApi.isWXAppInstalled()) {
                host.showToast("您还未安装微信客户端");
            } else {
                host.payMethodPopup.dismiss();
                host.payType = 1;
                host.submitOrder();
            }
        }
    }

    /**
     * 支付宝支付
     */
    private static class AliPayClickListener implements View.OnClickListener {
        private final LineInfoActivity host;

        AliPayClickListener(LineInfoActivity host) {
            this.host = host;
        }

        /**
         * Sets payType 3 and submits; onOrderCreated then starts the Alipay payment with the
         * server's amount.
         */
        @Override
        public void onClick(View v) {
            host.payMethodPopup.dismiss();
            host.payType = 3;
            host.submitOrder();
        }
    }
}
