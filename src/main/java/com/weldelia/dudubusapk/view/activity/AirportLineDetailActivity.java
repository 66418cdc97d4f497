/*
 * Shows one airport-express line and sells tickets for it. Each resume refreshes the pay-password
 * status and the server time; the first time reply, or one after a refresh broadcast, starts a
 * chain that loads the line, picks a default stop and departure, loads remaining tickets and
 * dates, prices the tickets and applies the first voucher. Count changes recompute the
 * remaining-ticket label, totalOrderMoney, realPay and payState in that order. Paying checks
 * login, selection and the agreement box, fetches the balance, lets the user pick balance, WeChat
 * or AliPayPayment, submits the order, then branches on the returned amount and payType.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.weldelia.dudubusapk.bean.CheckAirportResponseModel;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.bean.InterCityBusModel;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.VoucherResponseModel;
import com.weldelia.dudubusapk.business.VouchersBusiness;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.json.AirportBaseTicket;
import com.weldelia.dudubusapk.json.AirportLeftTicket;
import com.weldelia.dudubusapk.json.AirportLine;
import com.weldelia.dudubusapk.json.AirportLineAllLineID;
import com.weldelia.dudubusapk.json.AirportLinePoint;
import com.weldelia.dudubusapk.json.LineImage;
import com.weldelia.dudubusapk.json.LineOrder;
import com.weldelia.dudubusapk.json.OrderResult;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.api2.AirLeftTicketManager;
import com.weldelia.dudubusapk.api2.AirportDateManager;
import com.weldelia.dudubusapk.api2.AirportLineManager;
import com.weldelia.dudubusapk.api2.AirportOrderManager;
import com.weldelia.dudubusapk.api2.BalanceManager;
import com.weldelia.dudubusapk.api2.ShareManager;
import com.weldelia.dudubusapk.api2.UserInfoManager;
import com.weldelia.dudubusapk.api2.VoucherManager;
import com.weldelia.dudubusapk.alipay.AliPayPayment;
import com.weldelia.dudubusapk.alipay.OrderIdPayHandler;
import com.weldelia.dudubusapk.alipay.PayProcessor;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.WaitDialogHelper;
import com.weldelia.dudubusapk.view.adapter.AirportPointAdapter;
import com.weldelia.dudubusapk.view.adapter.AirportStationAdapter;
import com.weldelia.dudubusapk.view.adapter.AirportTimeAdapter;
import com.weldelia.dudubusapk.view.adapter.LineStationAdapter3;
import com.weldelia.dudubusapk.view.widget.HorizontalListView;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.weldelia.dudubusapk.view.widget.PaymentStatusPopupwindow;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * Implements the listener interface of every manager it calls, so each request method registers
 * this activity with the manager singleton before sending, and the data and error callbacks detach
 * it again. The share reply and the order reply both arrive through overloaded onData methods,
 * told apart only by their argument type.
 */
public class AirportLineDetailActivity extends LtbBaseActivity implements
        View.OnClickListener, ShareManager.ShareListener,
        AirportOrderManager.AirportOrderListener,
        AirportDateManager.AirportDateListener,
        AirLeftTicketManager.AirLeftTicketListener,
        AirportLineManager.AirportLineListener,
        VoucherManager.VoucherListener, BalanceManager.BalanceListener,
        UserInfoManager.UserInfoListener {

    private static final String LOG_TAG = "AirportLineDetail";
    private static final int MSG_REFRESH = 99;
    private static final int MSG_TIME_ERROR = -99;
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Static, so the number of the latest order created here lives as long as the class;
     * getOrderNum returns it, cancelOrder cancels it, and onData overwrites it on each order reply
     * that carries an order block.
     */
    public static String orderNum = "";
    /**
     * Static flag set by the account-status callbacks: true when the server answers "1" or when
     * the query fails, false for any other answer. Balance payment reads it to send the user to a
     * pay-password screen instead of creating the order.
     */
    public static boolean needPayPasswordSet = false;
    private LineStationAdapter3 lineStationAdapter;
    private ImageView mapEnter;
    private LinearLayout backLayout;
    private RelativeLayout numLayout;
    private RelativeLayout stationsLayout;
    private TextView stationTypeText;
    private TextView airTitle;
    private TextView useTimeText;
    private TextView useDateText;
    private TextView airPriceText;
    // 余票信息
    private TextView leftTicketText;
    private TextView upStationText;
    private TextView balanceText;
    private RelativeLayout useBusLayout;
    private RelativeLayout useBusDateLayout;
    private ImageView subtractBtn;
    private ImageView plusBtn;
    private ImageView childTicketImg;
    private ImageView plusChildBtn;
    private ImageView subtractChildBtn;
    private TextView adultNumText;
    private TextView childNumText;
    private Button chooseVoucherBtn;
    // 机场余票信息
    private AirportLeftTicket leftTicketData;
    // 机场线路详情
    private AirportLine lineData;
    private String boardingSiteName;
    /**
     * Current time as "yyyy-MM-dd HH:mm", from the server when possible and from the device clock
     * otherwise; bindLeftTicket compares it as text against the chosen date to drop departures
     * that have already left.
     */
    private String nowTime;
    private ShareManager shareManager;
    private LinearLayout searchLayout;
    private FrameWaitDialog loadingDialog;
    private PopupWindow stationPopup;
    private PopupWindow timePopup;
    private PopupWindow datePopup;
    private PopupWindow payMethodPopup;
    private CustomToast2 toastHelper;
    private TextView totalPriceText;
    private Button payMethodBtn;
    private TextView sureText;
    private EditText couponCodeEdit;
    private TextView goPriceText;
    private TextView startSpaceText;
    private TextView goSumPriceText;
    private TextView favorablePriceText;
    private TextView allPriceText;
    private String orderDetail;
    private BalanceManager balanceManager;
    private ListView stationListView;
    private AirportPointAdapter stationAdapter;
    private ListView dateListView;
    private AirportStationAdapter dateAdapter;
    /**
     * Priced stop the ticket is for; its site name keys the left-ticket query and the order, and
     * its take_bus_type decides whether the route text runs from it to the last stop or from the
     * first stop to it.
     */
    private AirportLinePoint selectedPoint;
    private ListView timeListView;
    private AirportTimeAdapter timeAdapter;
    private AirportLineAllLineID selectedTimePoint;
    private LTBAlertDialog confirmDialog;
    private NoNetLayout noNetLayout;
    private AirportLineManager airportLineManager;
    private AirLeftTicketManager airLeftTicketManager;
    private AirportOrderManager airportOrderManager;
    private LinearLayout stationsContainer;
    private LinearLayout explainLayout;
    private OrderResult orderResult;
    private UserInfoManager userInfoManager;
    private VoucherManager voucherManager;
    private AirportDateManager airportDateManager;
    private Timer timer;
    private WaitDialogHelper waitDialogHelper;
    private ScrollView detailScrollView;
    private TextView buyRule;
    private CheckBox ruleCheckBox;
    private Drawable startIcon;
    private Drawable endIcon;
    private Drawable arrowIcon;
    private String token;
    private View containerView;
    private IWXAPI wxApi;
    private PaymentStatusPopupwindow paymentStatusPopupwindow;
    Activity activity;
    DatePickerDialog datePicker;
    TextView explainTxt;
    // 下单信息
    private LineOrder lineOrder;
    private HorizontalListView stationsList;
    private FinishBroadCastReceiver finishReceiver = new FinishBroadCastReceiver();
    private PayPasswordReceiver payPasswordReceiver = new PayPasswordReceiver();
    private ReloadDataReceiver reloadDataReceiver = new ReloadDataReceiver();
    private String fromSiteId = "";
    private String toSiteId = "";
    /**
     * Account balance as the server's text; the balance row of the pay-method popup parses it with
     * Float.parseFloat, so null or a non-numeric value throws there.
     */
    private String balance = "";
    private String selectedBusTime = "";
    // 站点信息
    private List<AirportLinePoint> basicPoints = new ArrayList<>();
    // 有票价的站点
    private List<AirportLinePoint> realBasicPoints = new ArrayList<>();
    /**
     * Line id of the chosen departure. Each departure time carries its own line id, so choosing a
     * time or a date replaces it, and bindLeftTicket replaces it again with the id the server
     * returns.
     */
    private String selectedLineId = "";
    private String extraLineId = "";
    // 机场时间
    private List<AirportLineAllLineID> allTimes = new ArrayList<>();
    // 筛选时间
    private List<AirportLineAllLineID> filterAllTimes = new ArrayList<>();
    private List<AirportLineAllLineID> allLineIds = new ArrayList<>();
    /**
     * Voucher amount as text, where empty means no voucher. showPayMethodPopup turns an empty
     * value into "0.0", which updatePriceText then subtracts as zero.
     */
    private String voucherMoney = "";
    private String userId = "";
    private String lineType = "";
    private String lineID = null;
    private boolean isChildChecked = false;
    /**
     * Undiscounted price of the selected tickets, set only by totalGetPrice; updatePayButton and
     * checkTicketSelected treat any value whose thousandfold truncates to 0 (below 0.001) as
     * nothing selected.
     */
    private float totalOrderMoney = 0.0F;
    private int peopleNum = 0;
    // 支付方式: 1 微信, 2 余额, 3 支付宝
    private int payType = -1;
    private ArrayList<VoucherResponseModel.AvailableVouchersResponse.Vouchers> availableVouchers = null;
    /**
     * Amount still to pay after the voucher, clamped to zero by updatePriceText and rounded to
     * cents when the pay-method popup opens.
     */
    private float realPay = 0.0F;
    private boolean useVoucher = false;
    /**
     * Id of the order being rebooked, from the "Order_id" extra; onCreate turns a missing or empty
     * value into "0", which submitOrder sends and onData reads as a plain purchase.
     */
    private String changeOrderNum = "0";
    private boolean isSuccess = false;
    private boolean flag = false;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    ArrayList<LineImage> imageNameList = new ArrayList<>();
    ArrayList<LineImage> imageDetailList = new ArrayList<>();
    ArrayList<String> values = new ArrayList<>();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd");
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final Date currentDate = new Date(System.currentTimeMillis());
    public String orderTime = null;
    private String payTime = null;
    private String voucherId = "";
    private int voucherType = -1;
    /**
     * 1 when totalOrderMoney is nonzero and 0 otherwise, kept by updatePayButton; the pay click
     * and the agreement checkbox listener both read it.
     */
    private int payState = 0;
    /**
     * Set after an order is handed to WxPayManager; the next reloadData calls resetPayButton and
     * clears it.
     */
    private boolean payingOrder = false;
    private String cityName = "";
    private int selectMode = 0;
    /**
     * 1 until the first server-time reply or handler message clears it and loads the line; later
     * resumes then skip loading the line unless refreshFlag is 1.
     */
    private int firstLoad = 1;
    private WxPayReceiver weixinPayReceiver = new WxPayReceiver();
    private AliPayReceiver aliPayReceiver = new AliPayReceiver();
    private RefreshReceiver refreshReceiver = new RefreshReceiver();
    /**
     * Set to 1 by RefreshReceiver and not reset anywhere in this class, so after one refresh
     * broadcast every server-time reply reloads the line.
     */
    private int refreshFlag = 0;
    private List<String> leftTicketDates = new ArrayList<>();
    /**
     * Line id from the line's ticket block, passed as "lineID" to StationMapActivity from both the
     * map icon and the station strip; it stays empty until bindLineDetail runs.
     */
    String stationLineId = "";
    /**
     * Handles MSG_REFRESH and MSG_TIME_ERROR; onDestroy drops its pending messages.
     */
    private RefreshHandler handler = new RefreshHandler(this);

    /**
     * Only dismisses the loading dialog, on success and on error alike; the outcome of the cancel
     * is not shown to the user.
     */
    ResponseCallback<OrderResponseModel.CancelOrderResonpse> cancelOrderCallback = new ResponseCallback<OrderResponseModel.CancelOrderResonpse>() {
        @Override
        public void onResponse(OrderResponseModel.CancelOrderResonpse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(String msg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Reply to the coupon-code check started from tv_sure: result "0000" counts as valid, anything
     * else as invalid, and an error shows the server message. The check only informs the user;
     * submitOrder sends the code field's text either way.
     */
    ResponseCallback<CheckAirportResponseModel> checkCouponCallback = new ResponseCallback<CheckAirportResponseModel>() {
        @Override
        public void onResponse(CheckAirportResponseModel model) {
            if (model.getResult().equals("0000")) {
                CustomToast2.makeText(activity, "优惠码有效", Toast.LENGTH_SHORT).show();
            } else {
                CustomToast2.makeText(activity, "优惠码无效", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(String msg, Exception e) {
            CustomToast2.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Both branches set nowTime and then load the line only on the first reply or after a refresh
     * broadcast, so an ordinary resume refreshes the time without rebuilding the screen.
     */
    ResponseCallback<CommonResp> serverTimeCallback = new ResponseCallback<CommonResp>() {
        @Override
        public void onResponse(CommonResp resp) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            try {
                // The server's time, to the minute, in the format bindLeftTicket compares.
                nowTime = format.format(format.parse(resp.data));
            } catch (Exception e) {
                // An unparsable server value falls back to the device clock in the same format.
                nowTime = format.format(new Date());
            }
            // firstLoad is cleared before fetchLineDetail, so a later reply without a refresh
            // broadcast does not load the line again.
            if (resp != null && (firstLoad == 1 || refreshFlag == 1)) {
                firstLoad = 0;
                fetchLineDetail();
            }
        }

        @Override
        public void onError(String msg, Exception e) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            nowTime = format.format(new Date());
            if (firstLoad == 1 || refreshFlag == 1) {
                firstLoad = 0;
                fetchLineDetail();
            }
        }
    };

    public static String getOrderNum() {
        return orderNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ariport_detail);
        // Token and city come from the same private preferences file; reloadData reads the token
        // again, with the user id, on every resume, so a login made elsewhere is picked up.
        token = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).getString("token", "");
        cityName = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).getString("city", "");
        noNetLayout = (NoNetLayout) findViewById(R.id.llyt_nonet);
        stationsContainer = (LinearLayout) findViewById(R.id.ll_stations);
        TextView ticketNotice = (TextView) findViewById(R.id.tv_ticket_notice);
        ticketNotice.setOnClickListener(this);
        explainLayout = (LinearLayout) findViewById(R.id.ll_explain);
        airTitle = (TextView) findViewById(R.id.title);
        airTitle.setText("机场快线");
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        containerView = findViewById(R.id.llyt_container);
        explainTxt = (TextView) findViewById(R.id.txt_explain);

        Intent intent = getIntent();
        // line_id drives the line query, sharing and the payment helpers; lineType goes to the
        // voucher query, the voucher list and the payment helpers; from_site_id and to_site_id go
        // into the order, with null or "null" values cleared in submitOrder.
        lineID = intent.getStringExtra("line_id");
        lineType = intent.getStringExtra("lineType");
        voucherType = intent.getIntExtra("voucherType", -1);
        changeOrderNum = intent.getStringExtra("Order_id");
        fromSiteId = intent.getStringExtra("from_site_id");
        toSiteId = intent.getStringExtra("to_site_id");

        if (changeOrderNum == null || "".equals(changeOrderNum)) {
            changeOrderNum = "0";
        }
        activity = this;
        // The WX API object is created and registered once here; the pay-method popup asks it
        // whether the client app is installed before choosing payType 1.
        wxApi = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
        wxApi.registerApp(WX_APP_ID);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Payment-result and refresh receivers are registered on each resume, while the logout,
        // retry-password and login-change receivers are registered in onStart.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weldelia.dodobusapk.wxpaysuccess");
        registerAppReceiver(weixinPayReceiver, intentFilter);
        intentFilter.addAction("com.weldelia.dodobusapk.alipaysuccess");
        registerAppReceiver(aliPayReceiver, intentFilter);
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.weldelia.dudubusapk.refresh.airport");
        registerAppReceiver(refreshReceiver, intentFilter1);
        // Without a network the retry layout is shown and nothing is requested; its refresh button
        // runs reloadData and hides the layout only once the network is back.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            noNetLayout.setVisibility(View.VISIBLE);
            noNetLayout.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {

                @Override
                public void onClickToRefresh(View view, NoNetLayout layout) {
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        reloadData();
                        layout.setVisibility(View.GONE);
                    } else {
                        // 网络不可用
                        CustomToast2.makeText(activity, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onClickToOpenNet(View view) {
                    // 如果SDK大于10 就跳转系统设置页面
                    if (Build.VERSION.SDK_INT > 10) {
                        startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
                    } else {
                        Intent intent = new Intent();
                        ComponentName component = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");
                        startActivityForResult(intent, 0);
                    }
                }
            });
        } else {
            reloadData();
        }
    }

    /**
     * From Android 13 (API 33) the receivers are registered as not exported, so broadcasts sent by
     * other apps do not reach them; older versions use the plain overload.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Refreshes what may have changed while the screen was away: if a WeChat payment was started
     * the pay button is reset first, then user id and token are reread and the account status and
     * server time are requested. The line itself reloads only through the server-time callback's
     * firstLoad and refreshFlag check.
     */
    private void reloadData() {
        if (payingOrder && payMethodBtn != null) {
            resetPayButton();
            payingOrder = false;
        }
        SharedPreferences sharedPreferences = getSharedPreferences(
                "com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", "");
        token = sharedPreferences.getString("token", "");
        getAccountStatus();
        fetchServerTime();
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
        registerAppReceiver(finishReceiver, filter);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.weldelia.dudubusapk.refresh.retrypsw");
        registerAppReceiver(payPasswordReceiver, filter1);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.dudubashi.login.change.data");
        registerAppReceiver(reloadDataReceiver, filter2);
    }

    @Override
    protected void onDestroy() {
        // Each receiver is unregistered once here, and the handler's pending messages are removed
        // so none run against the finished activity.
        super.onDestroy();
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        if (reloadDataReceiver != null) {
            unregisterReceiver(reloadDataReceiver);
        }
        if (weixinPayReceiver != null) {
            unregisterReceiver(weixinPayReceiver);
        }
        if (aliPayReceiver != null) {
            unregisterReceiver(aliPayReceiver);
        }
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        if (payPasswordReceiver != null) {
            unregisterReceiver(payPasswordReceiver);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Scans from the last character back and fails on the first non-digit; an empty string returns
     * true and null throws. Character.isDigit also accepts non-ASCII decimal digits, so full-width
     * digits pass too.
     */
    public static boolean isAllDigits(String str) {
        int length = str.length();
        while (--length >= 0) {
            if (!Character.isDigit(str.charAt(length))) {
                return false;
            }
        }
        return true;
    }

    // 查询是否需要设置支付密码
    private void getAccountStatus() {
        // The reply lands in onSuccess or onFailure, which set needPayPasswordSet; nothing waits
        // for it, so the pay flow reads whatever value the latest reply left.
        userInfoManager = UserInfoManager.getInstance(this);
        userInfoManager.setListener(this);
        userInfoManager.fetchUserInfo(userId, token);
    }

    private void cancelOrder() {
        // Cancels the static orderNum with code "3"; the payment receivers call this when a
        // payment reports failure.
        ApiRequests.cancelOrder(cancelOrderCallback, orderNum, userId, "3", token);
    }

    /**
     * 获取没有使用过的代金券
     */
    private void fetchVoucher() {
        // With a nonzero total the vouchers usable for that amount and line type are queried and
        // onVouchersData applies one; with a zero total the voucher is cleared locally and the
        // price text updated without a request.
        if (totalOrderMoney != 0.0F) {
            loadingDialog = FrameWaitDialog.getInstance(activity);
            loadingDialog.show();
            voucherManager = VoucherManager.getInstance(activity);
            voucherManager.setListener(this);
            voucherManager.queryVouchers(userId, String.valueOf(totalOrderMoney), lineType);
        } else {
            voucherMoney = "";
            voucherId = "";
            useVoucher = false;
            chooseVoucherBtn.setText("当前没有使用优惠券");
            chooseVoucherBtn.setClickable(true);
            chooseVoucherBtn.setTextColor(getResources().getColor(R.color.invalidGray));
            updatePriceText();
        }
    }

    private void fetchLineDetail() {
        // First step of the loading chain; onAirportLineData binds the reply through
        // bindLineDetail.
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        airportLineManager = AirportLineManager.getInstance(activity);
        airportLineManager.addListener(this);
        airportLineManager.queryAirportLine(lineID);
    }

    private void initViews() {
        // Only binds views and listeners; no data is requested here.
        mapEnter = (ImageView) findViewById(R.id.map_enter);
        startIcon = getResources().getDrawable(R.drawable.air_start);
        startIcon.setBounds(0, 0, startIcon.getMinimumWidth(), startIcon.getMinimumHeight());
        endIcon = getResources().getDrawable(R.drawable.air_end);
        endIcon.setBounds(0, 0, endIcon.getMinimumWidth(), endIcon.getMinimumHeight());
        arrowIcon = getResources().getDrawable(R.drawable.air_arrow);
        arrowIcon.setBounds(0, 0, arrowIcon.getMinimumWidth(), arrowIcon.getMinimumHeight());

        detailScrollView = (ScrollView) findViewById(R.id.srl_detail);
        sureText = (TextView) findViewById(R.id.tv_sure);
        airPriceText = (TextView) findViewById(R.id.tv_air_price);
        leftTicketText = (TextView) findViewById(R.id.tv_leftticket);
        upStationText = (TextView) findViewById(R.id.tv_upstation);
        stationTypeText = (TextView) findViewById(R.id.tv_station_type);
        useBusLayout = (RelativeLayout) findViewById(R.id.rlyt_usebus);
        useBusDateLayout = (RelativeLayout) findViewById(R.id.rlyt_usebus_date);
        numLayout = (RelativeLayout) findViewById(R.id.rlyt_num);
        stationsLayout = (RelativeLayout) findViewById(R.id.rlyt_stations);
        subtractBtn = (ImageView) findViewById(R.id.iv_subtract_airport);
        subtractChildBtn = (ImageView) findViewById(R.id.iv_subtract_airport_children);
        adultNumText = (TextView) findViewById(R.id.tv_num_airport);
        childNumText = (TextView) findViewById(R.id.tv_num_airport_children);
        plusBtn = (ImageView) findViewById(R.id.iv_plus_airport);
        plusChildBtn = (ImageView) findViewById(R.id.iv_plus_airport_children);
        totalPriceText = (TextView) findViewById(R.id.total_price);
        useTimeText = (TextView) findViewById(R.id.tv_use_time);
        useDateText = (TextView) findViewById(R.id.tv_use_date);
        payMethodBtn = (Button) findViewById(R.id.pay_method);
        chooseVoucherBtn = (Button) findViewById(R.id.choose_voucher);
        chooseVoucherBtn.setOnClickListener(this);
        couponCodeEdit = (EditText) findViewById(R.id.et_cheap);
        childTicketImg = (ImageView) findViewById(R.id.ticket_children_img);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchLayout.setVisibility(View.VISIBLE);
        searchLayout.setOnClickListener(this);
        stationsLayout.setOnClickListener(this);
        subtractChildBtn.setOnClickListener(this);
        plusChildBtn.setOnClickListener(this);
        plusBtn.setOnClickListener(this);
        subtractBtn.setOnClickListener(this);
        useBusLayout.setOnClickListener(this);
        useBusDateLayout.setOnClickListener(this);
        childTicketImg.setOnClickListener(this);
        sureText.setOnClickListener(this);
        payMethodBtn.setOnClickListener(this);

        buyRule = (TextView) findViewById(R.id.buy_rule);
        ruleCheckBox = (CheckBox) findViewById(R.id.ckb_rule);
        // The pay button starts with the R.color.cc1c1d1 background while the agreement box is
        // unchecked; the listener below uses R.color.cff4a39 only when the box is checked and
        // payState is 1.
        if (!ruleCheckBox.isChecked()) {
            payMethodBtn.setBackgroundColor(getResources().getColor(R.color.cc1c1d1));
        }
        ruleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (button.isChecked()) {
                    ruleCheckBox.setChecked(true);
                    if (payState == 1) {
                        payMethodBtn.setBackgroundColor(getResources().getColor(R.color.cff4a39));
                    } else {
                        payMethodBtn.setBackgroundColor(getResources().getColor(R.color.cc1c1d1));
                    }
                } else {
                    ruleCheckBox.setChecked(false);
                    payMethodBtn.setBackgroundColor(getResources().getColor(R.color.cc1c1d1));
                }
            }
        });

        buyRule.setOnClickListener(this);

        mapEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, StationMapActivity.class);
                intent.putExtra("lineID", stationLineId);
                startActivity(intent);
            }
        });

        LinearLayout llyt_child_rule = (LinearLayout) findViewById(R.id.llyt_child_rule);
        LinearLayout llyt_rule = (LinearLayout) findViewById(R.id.llyt_rule);

        llyt_child_rule.setVisibility(View.GONE);
        llyt_rule.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the screen from lineData and settles the defaults the rest of the flow relies on:
     * selectedPoint, stationLineId, selectedLineId, the departure time and the date, then starts
     * the dates and left-ticket queries. totalGetPrice(0, 0) runs before any count is known, so
     * the first voucher step is the local zero-total clear.
     */
    private void bindLineDetail() {
        // Posted so the scroll runs after the pending layout pass, returning the view to the top
        // for the newly bound content.
        detailScrollView.post(new Runnable() {
            @Override
            public void run() {
                detailScrollView.smoothScrollTo(0, 0);
            }
        });

        updatePayButton();

        final ArrayList<InterCityBusModel.InterCityBuyLineInfo.InterCityLineInfo.LineSites> lineSitesList = new ArrayList<>();
        if (lineData != null) {
            if (lineData.getLine_desc() != null && !lineData.getLine_desc().equals("")) {
                explainTxt.setText(lineData.getLine_desc());
                explainLayout.setVisibility(View.VISIBLE);
            } else {
                explainLayout.setVisibility(View.GONE);
            }
            basicPoints = lineData.getBasic();
            if (basicPoints != null && basicPoints.size() > 0) {
                String endSiteId = basicPoints.get(basicPoints.size() - 1).getSite_id();
                String startSiteId = basicPoints.get(0).getSite_id();
                // 默认选中第一个有票价的站点
                for (int i = 0; i < basicPoints.size(); i++) {
                    AirportLinePoint airportLinePoint = basicPoints.get(i);
                    String businessPrice = airportLinePoint.getPrice().trim();
                    String nameList = airportLinePoint.getSite_name().trim();
                    Log.e("namelists", nameList);
                    // A stop counts as priced when its price is non-empty and nonzero; for prices
                    // "", "0" and "15" the third stop is chosen. A non-numeric price throws
                    // NumberFormatException out of this method, and when no stop is priced
                    // selectedPoint keeps its earlier value.
                    if (businessPrice == null || "".equals(businessPrice)
                            || Float.valueOf(airportLinePoint.getPrice()) * 100.0F == 0.0F) {
                        continue;
                    }
                    airPriceText.setText(businessPrice);
                    boardingSiteName = nameList;
                    upStationText.setText(nameList);
                    // take_bus_type "1" marks a boarding stop and "2" an alighting stop; any other
                    // value leaves the label as it was.
                    if ("1".equals(airportLinePoint.getTake_bus_type())) {
                        stationTypeText.setText("上车站点");
                    } else if ("2".equals(airportLinePoint.getTake_bus_type())) {
                        stationTypeText.setText("下车站点");
                    }
                    selectedPoint = airportLinePoint;
                    break;
                }

                // Every stop, priced or not, goes into the horizontal station strip, which also
                // receives the first and last stop ids.
                for (int j = 0; j < basicPoints.size(); j++) {
                    InterCityBusModel.InterCityBuyLineInfo.InterCityLineInfo.LineSites lineSites = new InterCityBusModel.InterCityBuyLineInfo.InterCityLineInfo.LineSites();
                    lineSites.site_name = basicPoints.get(j).getSite_name();
                    lineSites.site_id = basicPoints.get(j).getSite_id();
                    lineSitesList.add(lineSites);
                }

                stationsList = (HorizontalListView) findViewById(R.id.hlv_stations);
                lineStationAdapter = new LineStationAdapter3(this, false);
                stationsList.setAdapter(lineStationAdapter);

                AirportBaseTicket baseTicket = lineData.getTicket();
                if (baseTicket != null) {
                    stationLineId = baseTicket.getLine_id();
                }

                stationsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (lineSitesList != null && lineSitesList.size() > 0) {
                            InterCityBusModel.InterCityBuyLineInfo.InterCityLineInfo.LineSites lineSites = lineSitesList.get(position);
                            Intent intent = new Intent();
                            intent.setClass(activity, StationMapActivity.class);
                            intent.putExtra("lineID", stationLineId);
                            intent.putExtra("site_id", lineSites.site_id);
                            startActivity(intent);
                        }
                    }
                });

                if (lineSitesList != null && lineSitesList.size() > 0) {
                    lineStationAdapter.setLineSites(lineSitesList, startSiteId, endSiteId);
                    stationsContainer.setVisibility(View.VISIBLE);
                } else {
                    stationsContainer.setVisibility(View.GONE);
                }

                totalGetPrice(0, 0);

                Bitmap startBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.air_start);
                Bitmap arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.air_arrow);
                Bitmap endBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.air_end);
                SpannableString startIconText = new SpannableString("icon");
                SpannableString endIconText = new SpannableString("icon");
                // realBasicPoints is cleared and refilled in place because the station popup's
                // adapter was built over this same list object; it gets only priced stops, by the
                // same test as the default pick.
                realBasicPoints.clear();
                for (int i = 0; i < basicPoints.size(); i++) {
                    AirportLinePoint point = basicPoints.get(i);
                    point.getSite_name();
                    if (!"".equals(point.getPrice().trim()) && Float.valueOf(point.getPrice()) * 100.0F != 0.0F) {
                        realBasicPoints.add(point);
                    }
                    ImageSpan endSpan = null;
                    ImageSpan iconSpan = i == 0
                            ? new ImageSpan(this, startBitmap, ImageSpan.ALIGN_BASELINE)
                            : new ImageSpan(this, arrowBitmap, ImageSpan.ALIGN_BASELINE);
                    if (i == basicPoints.size() - 1) {
                        endSpan = new ImageSpan(this, endBitmap, ImageSpan.ALIGN_BASELINE);
                    }
                    startIconText.setSpan(iconSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (i == basicPoints.size() - 1) {
                        endIconText.setSpan(endSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            AirportBaseTicket baseTicket = lineData.getTicket();
            if (baseTicket != null) {
                String num = baseTicket.getLeft_ticket();
                // One adult ticket is preselected, so the label shows one fewer than the server
                // count: 5 left becomes "余票:4张" with adult count 1. The +/- handlers keep label
                // plus adults plus children equal to that count. Zero, empty or null gives 0 and
                // 0; a non-numeric count throws.
                if (num != null && !"".equals(num) && Integer.valueOf(num) > 0) {
                    leftTicketText.setText("余票:" + (Integer.valueOf(num) - 1) + "张");
                    adultNumText.setText("1");
                } else {
                    leftTicketText.setText("余票:0张");
                    adultNumText.setText("0");
                }
                useDateText.setText(baseTicket.getDate());
                selectedLineId = baseTicket.getLine_id();
            }
            // Looks for the departure whose line id matches the ticket's line id; a 4-character
            // time such as "8:30" is padded to "08:30" so it compares correctly as text.
            allTimes = lineData.getAll_line_id();
            if (allTimes != null) {
                int i = 0;
                for (; i < allTimes.size(); i++) {
                    selectedTimePoint = allTimes.get(i);
                    if (selectedLineId == null || selectedTimePoint.getLine_id() == null
                            || !selectedLineId.equals(selectedTimePoint.getLine_id())) {
                        continue;
                    }
                    String busTime = selectedTimePoint.getBus_time();
                    if (busTime.length() == 4) {
                        busTime = "0" + busTime;
                    }
                    useTimeText.setText(busTime);
                    selectedLineId = selectedTimePoint.getLine_id();
                    selectedBusTime = busTime;
                    break;
                }
                // i reaches the list size only when nothing matched; the first departure is then
                // used, and i > 0 keeps an empty list from being indexed. Unlike the matched case,
                // this time is not padded.
                if (i == allTimes.size() && i > 0) {
                    AirportLineAllLineID firstTime = allTimes.get(0);
                    if (firstTime != null) {
                        selectedLineId = firstTime.getLine_id();
                        useTimeText.setText(firstTime.getBus_time());
                        selectedBusTime = firstTime.getBus_time();
                    }
                }
                // Both queries use the selectedLineId settled above; the left-ticket reply then
                // filters the departures against the server time.
                fetchLeftTicketDates();
                fetchLeftTicket();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    voucherId = data.getStringExtra("voucherID");
                    voucherMoney = data.getStringExtra("money");
                    if (voucherMoney != null && !"".equals(voucherMoney)) {
                        useVoucher = true;
                        chooseVoucherBtn.setText("使用" + voucherMoney + "元代金券");
                        chooseVoucherBtn.setTextColor(Color.RED);
                    } else {
                        voucherId = "";
                        voucherMoney = "";
                        useVoucher = false;
                        chooseVoucherBtn.setText("当前没有使用优惠券");
                        chooseVoucherBtn.setTextColor(getResources().getColor(R.color.invalidGray));
                    }
                    updatePriceText();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int left = 0;
        switch (view.getId()) {
            case R.id.rlyt_stations:         // 上车站点
                selectMode = 0;
                showStationPopup();
                break;
            case R.id.rlyt_usebus_date:      // 出发日期
                selectMode = 0;
                showDatePopup();
                break;
            case R.id.rlyt_usebus:           // 出发班次
                // allTimes is filled only by the line or left-ticket data; when it is null or
                // empty a "no tickets today" toast shows instead of the picker.
                if (allTimes != null && allTimes.size() > 0) {
                    selectMode = 1;
                    showTimePopup();
                    break;
                }
                CustomToast2.makeText(activity, "今天没有票了", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_plus_airport: {     // 成人票点击加
                // The remaining count is read back from the label: "余票:5张" gives substring(3,
                // length - 1) = "5", "余票:12张" gives "12". Adding an adult takes one from it, so
                // adults 1 and left 5 become 2 and 4. When the count is already 0 the increment is
                // undone and the label shows 0.
                int num = Integer.valueOf(adultNumText.getText().toString());
                int childNum = Integer.valueOf(childNumText.getText().toString());
                String resString = leftTicketText.getText().toString();
                int index = Integer.valueOf(resString.substring(3, resString.length() - 1));
                int newNum = num + 1;
                int newIndex = index - 1;
                if (newIndex < 0) {
                    newNum--;
                } else {
                    left = newIndex;
                }
                leftTicketText.setText("余票:" + left + "张");
                adultNumText.setText("" + newNum);
                totalGetPrice(newNum, childNum);
                break;
            }
            case R.id.iv_subtract_airport: { // 成人票点击减
                // Removing an adult returns one ticket: adults 2 and left 3 become 1 and 4. At 0
                // adults the decrement is undone and the remaining count is not raised.
                int num = Integer.valueOf(adultNumText.getText().toString());
                String resString = leftTicketText.getText().toString();
                LogUtil.debug("nums", resString.substring(3, resString.length() - 1));
                int index = Integer.valueOf(resString.substring(3, resString.length() - 1));
                int newNum = num - 1;
                int newIndex = index + 1;
                if (newNum < 0) {
                    newIndex--;
                    newNum = 0;
                }
                leftTicketText.setText("余票:" + newIndex + "张");
                adultNumText.setText("" + newNum);
                totalGetPrice(newNum, Integer.valueOf(childNumText.getText().toString()));
                break;
            }
            case R.id.tv_ticket_notice: {
                Intent notice = new Intent(this, LtbWebViewActivity.class);
                notice.putExtra("url", ApiConfig.TICKET_NOTICE_URL);
                notice.putExtra("title", "预定须知");
                startActivity(notice);
                break;
            }
            case R.id.ticket_children_img:       // 选择儿童票的选择按钮
                // Switching child tickets on only shows the counter at 0; switching off returns
                // the child tickets to the remaining count (left 2 with 3 children becomes 5) and
                // reprices with no children.
                if (!isChildChecked) {
                    childTicketImg.setImageResource(R.drawable.greement);
                    numLayout.setVisibility(View.VISIBLE);
                    childNumText.setText("0");
                } else {
                    childTicketImg.setImageResource(R.drawable.disagreement);
                    String childNum = childNumText.getText().toString();
                    childNumText.setText("0");
                    numLayout.setVisibility(View.INVISIBLE);
                    totalGetPrice(Integer.valueOf(adultNumText.getText().toString()), 0);
                    String resString = leftTicketText.getText().toString();
                    int val = Integer.valueOf(resString.substring(3, resString.length() - 1));
                    leftTicketText.setText("余票:" + (Integer.valueOf(childNum) + val) + "张");
                }
                isChildChecked = !isChildChecked;
                break;
            case R.id.iv_plus_airport_children: {   // 儿童点击加
                int ticketNum = Integer.valueOf(childNumText.getText().toString());
                int adultNum = Integer.valueOf(adultNumText.getText().toString());
                String resString = leftTicketText.getText().toString();
                int index = Integer.valueOf(resString.substring(3, resString.length() - 1));
                // With child tickets off the count stays as it is, but the price is still
                // recomputed; when on, the same increment and undo rules as for adults apply.
                if (isChildChecked) {
                    ticketNum++;
                    int newIndex = index - 1;
                    if (newIndex < 0) {
                        ticketNum--;
                    } else {
                        left = newIndex;
                    }
                    leftTicketText.setText("余票:" + left + "张");
                    childNumText.setText("" + ticketNum);
                }
                totalGetPrice(adultNum, ticketNum);
                break;
            }
            // Mirror of the child increment: each removed child returns one ticket to the
            // remaining count, and at zero nothing changes.
            case R.id.iv_subtract_airport_children: {  // 儿童点击减
                int ticketNum = Integer.valueOf(childNumText.getText().toString());
                String resString = leftTicketText.getText().toString();
                int index = Integer.valueOf(resString.substring(3, resString.length() - 1));
                if (isChildChecked) {
                    ticketNum--;
                    int newIndex = index + 1;
                    if (ticketNum < 0) {
                        newIndex--;
                        ticketNum = 0;
                    }
                    leftTicketText.setText("余票:" + newIndex + "张");
                    childNumText.setText("" + ticketNum);
                }
                totalGetPrice(Integer.valueOf(adultNumText.getText().toString()), ticketNum);
                break;
            }
            case R.id.choose_voucher:
                // checkTicketSelected shows its own toast when nothing is priced. The voucher list
                // opens whenever the query has returned a list, even an empty one; only a null
                // list shows the no-vouchers toast.
                if (checkTicketSelected() && LoginDialog.getLoginDialog(this).checkLogin()) {
                    if (availableVouchers != null) {
                        Intent intent = new Intent(this, AbleVouchersActivity.class);
                        intent.putExtra("userID", userId);
                        intent.putExtra("voucherType", voucherType);
                        intent.putExtra("totalOrderMoney", totalOrderMoney);
                        intent.putExtra("lineType", lineType);
                        intent.putExtra("voucherID", voucherId);
                        startActivityForResult(intent, 1);
                        break;
                    }
                    CustomToast2.makeText(activity, "您暂时没有代金券", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_sure: {
                // Only checks the typed code with the server; checkCouponCallback shows the
                // answer.
                String checkSerial = couponCodeEdit.getText().toString().toString();
                if ("".equals(checkSerial)) {
                    CustomToast2.makeText(activity, "请输入优惠码", Toast.LENGTH_SHORT).show();
                    break;
                }
                ApiRequests.checkAirportCoupon(checkCouponCallback, checkSerial);
                break;
            }
            case R.id.buy_rule: {
                Intent rule = new Intent(this, LtbWebViewActivity.class);
                rule.putExtra("url", ApiConfig.BOOKING_AGREEMENT_URL);
                rule.putExtra("title", "预定协议");
                startActivity(rule);
                break;
            }
            case R.id.pay_method:
                // The checks run in this order and each failure shows a toast and stops: login, a
                // priced selection (payState), a chosen time, the agreement box, and adults
                // present when children are booked. A payable amount of zero or less asks for
                // confirmation instead of fetching the balance.
                if (LoginDialog.getLoginDialog(this).checkLogin()) {
                    if (payState == 0) {
                        CustomToast2.makeText(activity, "请先选择车票！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (useTimeText.getText().toString().equals("请选择乘车时间")) {
                        CustomToast2.makeText(activity, "请选择乘车时间！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (!ruleCheckBox.isChecked()) {
                        CustomToast2.makeText(activity, "请勾选协议", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    int ticketNum = Integer.valueOf(adultNumText.getText().toString());
                    int childrenNum = Integer.valueOf(childNumText.getText().toString());
                    if (ticketNum == 0 && childrenNum > 0) {
                        CustomToast2.makeText(activity, "儿童票不能单独购买", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // realPay * 100 <= 0 covers a voucher that pays the whole price; the dialog's
                    // positive button submits the order without a payment method, and onData hands
                    // a zero real amount to OrderIdPayHandler.
                    if (realPay * 100.0F <= 0.0F) {
                        showConfirmDialog("确定用优惠券支付 ?还需支付余额"
                                + keep2(realPay) + " 元");
                        break;
                    }
                    // 余额
                    getBalance();
                }
                break;
            case R.id.tv_cancel:
                if (stationPopup != null && stationPopup.isShowing()) {
                    stationPopup.dismiss();
                }
                break;
            case R.id.tv_confirm:
                // Confirm only copies boardingSiteName back to the label; the stop itself is
                // chosen by tapping a list row.
                if (stationPopup != null && stationPopup.isShowing()) {
                    stationPopup.dismiss();
                    upStationText.setText(boardingSiteName);
                }
                break;
            case R.id.search_layout:
                shareLine();
                break;
            default:
                break;
        }
    }

    /**
     * Dims the activity window behind an open popup (0.3) and restores it (1.0); FLAG_DIM_BEHIND
     * is cleared only at full opacity. Each popup in this class restores 1.0 in its dismiss
     * listener.
     */
    public void setWindowAlpha(float alphaValue) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alphaValue;
        if (alphaValue == 1.0F) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    private void showToast(String msg) {
        CustomToast2.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Subtracts the voucher with BigDecimal and rounds to cents: total 63 with voucher "10" gives
     * 53.0, while voucher "80" gives -17 and is clamped to 0. Without a voucher realPay equals the
     * total. A non-numeric voucherMoney throws NumberFormatException from the BigDecimal
     * constructor. The pay button state is refreshed last.
     */
    private void updatePriceText() {
        if (voucherMoney != null && !"".equals(voucherMoney)) {
            float price = keep2(new BigDecimal(totalOrderMoney)
                    .subtract(new BigDecimal(voucherMoney)).floatValue());
            if (price <= 0.0F) {
                realPay = 0.0F;
                totalPriceText.setText("0");
            } else {
                realPay = price;
                totalPriceText.setText(Float.toString(realPay));
            }
        } else {
            realPay = totalOrderMoney;
            totalPriceText.setText("" + totalOrderMoney);
        }
        updatePayButton();
    }

    // 保留两位小数
    private float keep2(float value) {
        return (float) (Math.round(100.0F * value) / 100.0);
    }

    /**
     * payState follows the total, not realPay, so a voucher that covers everything still leaves
     * the button ready. The ready colour needs both a nonzero total and a checked agreement box.
     */
    private void updatePayButton() {
        if ((int) (totalOrderMoney * 1000.0F) == 0) {
            payState = 0;
            payMethodBtn.setBackgroundColor(getResources().getColor(R.color.cc1c1d1));
        } else {
            payState = 1;
            if (!ruleCheckBox.isChecked()) {
                payMethodBtn.setBackgroundColor(getResources().getColor(R.color.cc1c1d1));
            } else {
                payMethodBtn.setBackgroundColor(getResources().getColor(R.color.cff4a39));
            }
        }
    }

    /**
     * Builds a six-digit password entry inside the pay-password layout and shows the amount.
     * Confirming with exactly six digits hands the order, its detail text and the password to a
     * new PayProcessor; any other input, or cancel, re-enables the pay button. Called after a
     * balance-payment order is created and again from PayPasswordReceiver.
     */
    private void showPaymentPasswordDialog(final float payAmount) {
        View view = getLayoutInflater().inflate(R.layout.dialog_pay_password,
                (ViewGroup) findViewById(R.id.dialog));
        RelativeLayout placeHolder = (RelativeLayout) view.findViewById(R.id.pswlayout);
        final SecurityPasswordEditText securityPswEt = new SecurityPasswordEditText(activity);
        placeHolder.addView(securityPswEt);
        ((TextView) view.findViewById(R.id.tv_real_pay)).setText("" + payAmount);

        final LTBAlertDialog payDialog = LTBAlertDialog.getLtbAlertDialog(activity, false, false);
        payDialog.setViewContainer(view);
        // Focus plus SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard as soon as the dialog
        // shows.
        securityPswEt.mEditText.requestFocus();
        payDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        payDialog.setOnPositiveClickListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payPassword = securityPswEt.psw;
                LogUtil.info(LOG_TAG, "pay_password entered");
                if (payPassword != null && payPassword.length() == 6 && isAllDigits(payPassword)) {
                    payDialog.dismiss();
                    new PayProcessor(AirportLineDetailActivity.this, payAmount,
                            orderDetail, orderNum, payPassword, lineID, userId,
                            payMethodBtn, lineType, token, containerView);
                } else {
                    showToast("请输入6位数字的支付密码");
                    resetPayButton();
                }
            }
        });
        payDialog.setOnNegativeClickListener("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                resetPayButton();
            }
        });
        payDialog.show();
    }

    /**
     * Same zero test as updatePayButton, plus a toast; returns false when the total is below
     * 0.001.
     */
    private boolean checkTicketSelected() {
        boolean selected = false;
        if ((int) (totalOrderMoney * 1000.0F) == 0) {
            CustomToast2.makeText(activity, "请先选择车票！", Toast.LENGTH_SHORT).show();
        } else {
            selected = true;
        }
        return selected;
    }

    /**
     * Sends the order with the chosen line id, counts, stop name, date and coupon code;
     * selectedPoint must already be set by bindLineDetail or the station popup, or this throws.
     */
    private void submitOrder() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        String useDate = useDateText.getText().toString().trim();
        String adultNum = adultNumText.getText().toString();
        String childrenNum = childNumText.getText().toString();
        String couponNo = couponCodeEdit.getText().toString().trim();
        // The button stays disabled and reads "支付中..." until onData or onAirportOrderError restores it.
        payMethodBtn.setText("支付中...");
        payMethodBtn.setEnabled(false);
        airportOrderManager = AirportOrderManager.getInstance(activity);
        airportOrderManager.addListener(this);
        // Both null and the literal string "null" are sent as empty site ids.
        if (fromSiteId == null || fromSiteId.equals("null")) {
            fromSiteId = "";
        }
        if (toSiteId == null || toSiteId.equals("null")) {
            toSiteId = "";
        }
        // The voucher id goes out only when a voucher list has been received and a voucher is
        // applied; otherwise an empty id is sent.
        if (availableVouchers != null && useVoucher) {
            airportOrderManager.requestAirportOrder(userId, selectedLineId,
                    adultNum, childrenNum, selectedPoint.getSite_name(),
                    useDate, voucherId, couponNo, changeOrderNum, "0",
                    token, fromSiteId, toSiteId, null);
        } else {
            airportOrderManager.requestAirportOrder(userId, selectedLineId,
                    adultNum, childrenNum, selectedPoint.getSite_name(),
                    useDate, "", couponNo, changeOrderNum, "0",
                    token, fromSiteId, toSiteId, null);
        }
    }

    /**
     * Requests the bookable dates for selectedLineId; onAirportDateData replaces leftTicketDates
     * with the reply.
     */
    private void fetchLeftTicketDates() {
        airportDateManager = AirportDateManager.getInstance(activity);
        airportDateManager.addListener(this);
        airportDateManager.queryAirportDate(selectedLineId);
    }

    /**
     * Queries remaining tickets for the selected departure, stop and the date shown in the label;
     * bindLeftTicket then sets counts, time and date from the reply.
     */
    private void fetchLeftTicket() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        String stationName = "";
        String useDate = useDateText.getText().toString();
        if (selectedPoint != null) {
            stationName = selectedPoint.getSite_name();
        }
        // 站点或线路ID为空时不调用接口
        if (selectedLineId != null && !"".equals(selectedLineId)
                && stationName != null && !"".equals(stationName)) {
            airLeftTicketManager = AirLeftTicketManager.getInstance(activity);
            airLeftTicketManager.addListener(this);
            airLeftTicketManager.queryAirLeftTicket(selectedLineId, stationName, useDate);
        }
    }

    /**
     * 上车站点选择对话框
     */
    private void showStationPopup() {
        // Built once and kept; later calls only show it and refresh the adapter, which reads
        // realBasicPoints as it stands.
        if (stationPopup == null) {
            View stationView = LayoutInflater.from(activity).inflate(R.layout.stations_airport_detail, null);
            TextView cancelText = (TextView) stationView.findViewById(R.id.tv_cancel);
            TextView confirmText = (TextView) stationView.findViewById(R.id.tv_confirm);
            cancelText.setOnClickListener(this);
            confirmText.setOnClickListener(this);
            stationListView = (ListView) stationView.findViewById(R.id.lv_station_detail);
            stationAdapter = new AirportPointAdapter(realBasicPoints, activity);
            stationListView.setAdapter(stationAdapter);
            stationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a stop resets both counts to 0, so totalGetPrice prices nothing and
                    // the voucher is cleared until fetchLeftTicket's reply selects one adult again
                    // for the new stop.
                    selectedPoint = (AirportLinePoint) parent.getItemAtPosition(position);
                    upStationText.setText(selectedPoint.getSite_name());
                    String price = selectedPoint.getPrice();
                    airPriceText.setText(price);
                    if ("1".equals(selectedPoint.getTake_bus_type())) {
                        stationTypeText.setText("上车站点");
                    } else if ("2".equals(selectedPoint.getTake_bus_type())) {
                        stationTypeText.setText("下车站点");
                    }
                    adultNumText.setText("0");
                    childNumText.setText("0");
                    totalGetPrice(getAdultCount(), getChildCount());
                    fetchLeftTicket();
                    if (stationPopup != null && stationPopup.isShowing()) {
                        stationPopup.dismiss();
                    }
                }
            });

            stationPopup = new PopupWindow(stationView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // One third of the screen height: on a 1920-pixel-tall screen the popup is 640 pixels
            // tall.
            int screenHeight = getResources().getDisplayMetrics().heightPixels / 3;
            stationPopup.setHeight(screenHeight);
            stationPopup.setTouchable(true);
            stationPopup.setFocusable(true);
            // 点击空白处时，隐藏掉pop窗口
            stationPopup.setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(R.color.transparent)));
            stationPopup.setAnimationStyle(R.style.AnimBottom);
            stationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0F);
                }
            });
        }

        // Anchored at the bottom of llyt_order_result with the window dimmed; notifyDataSetChanged
        // picks up list changes made since the last show.
        if (stationPopup != null && !stationPopup.isShowing()) {
            setWindowAlpha(0.3F);
            View rootView = findViewById(R.id.llyt_order_result);
            stationPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            stationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择时间的对话框
     */
    private void showTimePopup() {
        // Same build-once pattern; the adapter wraps allTimes, which bindLeftTicket and the date
        // popup refill in place, so the list shows the latest filtered departures.
        if (timePopup == null) {
            View timeView = LayoutInflater.from(activity).inflate(R.layout.airport_timel, null);
            timeListView = (ListView) timeView.findViewById(R.id.lv_airport_time);
            timeAdapter = new AirportTimeAdapter(allTimes, activity);
            timeListView.setAdapter(timeAdapter);
            timeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A new departure changes the line id, so both the dates and the remaining
                    // tickets are fetched again for it; the shown time is taken from the row
                    // unpadded.
                    selectedTimePoint = (AirportLineAllLineID) parent.getItemAtPosition(position);
                    useTimeText.setText(selectedTimePoint.getBus_time());
                    selectedLineId = selectedTimePoint.getLine_id();
                    fetchLeftTicketDates();
                    fetchLeftTicket();
                    if (timePopup != null && timePopup.isShowing()) {
                        timePopup.dismiss();
                    }
                }
            });

            timePopup = new PopupWindow(timeView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int screenHeight = getResources().getDisplayMetrics().heightPixels / 3;
            timePopup.setHeight(screenHeight);
            timePopup.setTouchable(true);
            timePopup.setFocusable(true);
            // 点击空白处时，隐藏掉pop窗口
            timePopup.setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(R.color.transparent)));
            timePopup.setAnimationStyle(R.style.AnimBottom);
            timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0F);
                }
            });
        }

        if (timePopup != null && !timePopup.isShowing()) {
            setWindowAlpha(0.3F);
            View rootView = findViewById(R.id.llyt_order_result);
            timePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            timeAdapter.notifyDataSetChanged();
        }
    }

    private void showDatePopup() {
        // Reuses the station layout to list the bookable dates in leftTicketDates.
        if (datePopup == null) {
            View dateView = LayoutInflater.from(activity).inflate(R.layout.stations_airport_detail, null);
            dateListView = (ListView) dateView.findViewById(R.id.lv_station_detail);
            dateAdapter = new AirportStationAdapter(activity, leftTicketDates);
            dateListView.setAdapter(dateAdapter);
            dateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String dateText = (String) parent.getItemAtPosition(position);
                    LogUtil.info(LOG_TAG, "机场选择的日期=" + dateText);
                    // allTimes is restored from the last filtered list and its first line id used
                    // for the query; the left-ticket reply for the new date then filters the
                    // departures again against the server time.
                    if (allTimes != null) {
                        allTimes.clear();
                        allTimes.addAll(filterAllTimes);
                    }
                    useDateText.setText(dateText);
                    if (dateAdapter != null) {
                        dateAdapter.notifyDataSetChanged();
                    }
                    if (allTimes != null && allTimes.size() > 0) {
                        AirportLineAllLineID firstTime = allTimes.get(0);
                        selectedLineId = firstTime.getLine_id();
                        LogUtil.info(LOG_TAG, "第一个时间点的line_id=" + selectedLineId);
                    }
                    fetchLeftTicket();
                    if (datePopup != null && datePopup.isShowing()) {
                        datePopup.dismiss();
                    }
                }
            });

            datePopup = new PopupWindow(dateView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int screenHeight = getResources().getDisplayMetrics().heightPixels / 3;
            datePopup.setHeight(screenHeight);
            datePopup.setTouchable(true);
            datePopup.setFocusable(true);
            // 点击空白处时，隐藏掉pop窗口
            datePopup.setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(R.color.transparent)));
            datePopup.setAnimationStyle(R.style.AnimBottom);
            datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0F);
                }
            });
        }

        if (datePopup != null && !datePopup.isShowing()) {
            setWindowAlpha(0.3F);
            View rootView = findViewById(R.id.llyt_order_result);
            datePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            dateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 计算总价: 每两个儿童按一张全票计, 单个儿童按半价向上取整计
     */
    private void totalGetPrice(int ticketNum, int ticketNum3) {
        // Price 25 with 1 adult and 3 children: adults 25; children floor(3/2) = 1 pair at 25 plus
        // 1 single at ceil(12.5) = 13, so 38; total 63. ticketNum3 / 2 is integer division
        // already. The price is read back from airPriceText, which must hold a number. Every call
        // ends in fetchVoucher, which recomputes realPay.
        peopleNum = ticketNum3 + ticketNum;
        float airPrice = Float.valueOf(airPriceText.getText().toString());
        BigDecimal newNum1 = new BigDecimal(Integer.toString(ticketNum));
        new BigDecimal(Integer.toString(ticketNum3));
        BigDecimal newAirPrice = new BigDecimal(Float.toString(airPrice));
        float adultPrice = newNum1.multiply(newAirPrice).floatValue();
        float childPay1 = new BigDecimal(Math.floor(ticketNum3 / 2)).multiply(newAirPrice).floatValue();
        LogUtil.info(LOG_TAG, "childPay1=" + childPay1);
        // Dividing by 2 always yields a terminating decimal, so BigDecimal.divide without a
        // rounding mode does not throw here.
        float childPay2 = new BigDecimal(ticketNum3 % 2)
                .multiply(new BigDecimal(Math.ceil(newAirPrice.divide(new BigDecimal("2")).floatValue())))
                .floatValue();
        LogUtil.info(LOG_TAG, "childPay2=" + childPay2);
        float childPrice = new BigDecimal(childPay1).add(new BigDecimal(childPay2)).floatValue();
        LogUtil.info(LOG_TAG, "儿童价=" + childPrice);
        totalOrderMoney = new BigDecimal(Float.toString(adultPrice))
                .add(new BigDecimal(Float.toString(childPrice))).floatValue();
        LogUtil.info(LOG_TAG, "totalOrderMoney=" + totalOrderMoney);
        fetchVoucher();
    }

    private int getAdultCount() {
        return Integer.valueOf(adultNumText.getText().toString());
    }

    private int getChildCount() {
        return Integer.valueOf(childNumText.getText().toString());
    }

    /**
     * Re-enables the button; the text returns to "购票" only when the agreement box is checked,
     * otherwise only the R.color.cc1c1d1 background is set.
     */
    private void resetPayButton() {
        if (!ruleCheckBox.isChecked()) {
            payMethodBtn.setBackgroundColor(getResources().getColor(R.color.cc1c1d1));
        } else {
            payMethodBtn.setText("购票");
            payMethodBtn.setBackgroundColor(getResources().getColor(R.color.cff4a39));
        }
        payMethodBtn.setEnabled(true);
    }

    /**
     * Second step of paying: onBalanceData stores the balance and opens the pay-method popup.
     */
    private void getBalance() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        balanceManager = BalanceManager.getInstance(activity);
        balanceManager.addListener(this);
        balanceManager.queryBalance(userId);
    }

    private void showPayMethodPopup() {
        // Built once with three payment rows, each of which sets payType before submitting the
        // order; the balance row also checks the balance and the pay-password state.
        if (payMethodPopup == null) {
            View view = getLayoutInflater().inflate(R.layout.popwindow_pay_method, null);
            LinearLayout backTicketLayout = (LinearLayout) view.findViewById(R.id.lv_back_ticket);
            ((LinearLayout) view.findViewById(R.id.ll_date_time)).setVisibility(View.GONE);
            backTicketLayout.setVisibility(View.GONE);
            goPriceText = (TextView) view.findViewById(R.id.tv_go_price);
            balanceText = (TextView) view.findViewById(R.id.tv_balance);
            balanceText.setText("余￥" + balance + "元");
            startSpaceText = (TextView) view.findViewById(R.id.tv_start_space);
            goSumPriceText = (TextView) view.findViewById(R.id.tv_go_sum_price);
            favorablePriceText = (TextView) view.findViewById(R.id.tv_favorable_price);
            allPriceText = (TextView) view.findViewById(R.id.all_price);
            RelativeLayout restPayLayout = (RelativeLayout) view.findViewById(R.id.lly_pay_by_rest);
            LinearLayout weixinPayLayout = (LinearLayout) view.findViewById(R.id.lly_weixin_pay);
            LinearLayout zfbPayLayout = (LinearLayout) view.findViewById(R.id.lly_zfb_pay);
            restPayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Balance payment needs realPay not above the balance; when a pay password
                    // must still be set, FindPaymentPasswordActivity opens and no order is
                    // created.
                    if (realPay <= Float.parseFloat(balance)) {
                        payMethodPopup.dismiss();
                        payType = 2;
                        if (payType == 2 && needPayPasswordSet) {
                            Intent intent = new Intent(activity, FindPaymentPasswordActivity.class);
                            activity.startActivity(intent);
                            resetPayButton();
                        } else {
                            submitOrder();
                        }
                    } else {
                        CustomToast2.makeText(activity,
                                "您的余额不足，请先充值或者使用其他支付方式",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
            weixinPayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // payType is set before submitOrder because onData chooses the payment path
                    // from it when the order reply arrives.
                    if (!wxApi.isWXAppInstalled()) {
                        CustomToast2.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        payMethodPopup.dismiss();
                        payType = 1;
                        submitOrder();
                    }
                }
            });
            zfbPayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payMethodPopup.dismiss();
                    payType = 3;
                    submitOrder();
                }
            });
            payMethodPopup = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            payMethodPopup.setTouchable(true);
            payMethodPopup.setFocusable(true);
            payMethodPopup.setBackgroundDrawable(getResources().getDrawable(R.color.white));
            payMethodPopup.setAnimationStyle(R.style.AnimBottom);
            payMethodPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0F);
                }
            });
        }

        // The summary fields are bound in this block, so they are refreshed every time the popup
        // opens.
        if (payMethodPopup != null && !payMethodPopup.isShowing()) {
            setWindowAlpha(0.3F);
            View rootView = findViewById(R.id.llyt_container);
            payMethodPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            goPriceText.setText("x" + peopleNum);
            String takeBusType = selectedPoint.getTake_bus_type();
            String space = "";
            // Route text: a boarding stop ("1") runs to the last stop, an alighting stop ("2")
            // from the first stop, and other types leave it empty; basicPoints must be non-empty
            // here.
            if ("1".equals(takeBusType)) {
                AirportLinePoint endPoint = basicPoints.get(basicPoints.size() - 1);
                space = endPoint != null ? selectedPoint.getSite_name() + " — " + endPoint.getSite_name()
                        : selectedPoint.getSite_name() + " — ";
            } else if ("2".equals(takeBusType)) {
                AirportLinePoint startPoint = basicPoints.get(0);
                space = startPoint != null ? startPoint.getSite_name() + " — " + selectedPoint.getSite_name()
                        : " — " + selectedPoint.getSite_name();
            }
            startSpaceText.setText(space);
            goSumPriceText.setText("￥" + keep2(totalOrderMoney));
            // An empty voucher amount becomes "0.0" for display and stays that way;
            // updatePriceText later subtracts it as zero.
            if ("".equals(voucherMoney)) {
                voucherMoney = "0.0";
            }
            favorablePriceText.setText("-￥" + voucherMoney);
            realPay = keep2(realPay);
            allPriceText.setText(String.valueOf(realPay));
        }
    }

    /**
     * Asks for share content for this line and city; onData(ShareResponse) opens the share popup
     * or reports failure.
     */
    private void shareLine() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        shareManager = ShareManager.getInstance(activity);
        shareManager.addListener(this);
        LogUtil.info(LOG_TAG, "cityname=" + cityName);
        shareManager.requestShare(lineID, cityName, "line");
    }

    private void fetchServerTime() {
        ApiRequests.getServerTime(serverTimeCallback);
    }

    private View.OnClickListener createPayConfirmListener() {
        // Positive button of the zero-amount confirmation: submits the order unless balance
        // payment is selected and a pay password is still needed, in which case SetPayPswActivity
        // opens and the button is re-enabled.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                LogUtil.info(LOG_TAG, "needPayPasswordSet = " + needPayPasswordSet);
                if (payType == 2 && needPayPasswordSet) {
                    // 存在余额，需要设置支付密码
                    Intent intent = new Intent(activity, SetPayPswActivity.class);
                    activity.startActivity(intent);
                    resetPayButton();
                } else {
                    submitOrder();
                }
            }
        };
    }

    private View.OnClickListener createPayCancelListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        };
    }

    private void showConfirmDialog(String message) {
        confirmDialog = LTBAlertDialog.getLtbAlertDialog(activity, true, false);
        confirmDialog.setMessage(message)
                .setOnPositiveClickListener("确定", createPayConfirmListener())
                .setOnNegativeClickListener("取消", createPayCancelListener()).show();
    }

    @Override
    public void onData(ShareResponseHandler.ShareResponse response) {
        if (shareManager != null) {
            shareManager.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (response != null) {
            View rootView = findViewById(R.id.llyt_container);
            new SharePopupwindow(activity, rootView).createSharePopupwindow(response);
        } else {
            CustomToast2.makeText(activity, "分享线路失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShareError(String msg) {
        if (shareManager != null) {
            shareManager.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        CustomToast2.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBalanceData(AccountResponseModel.BalanceResponse resp) {
        if (balanceManager != null) {
            balanceManager.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (resp != null) {
            balance = resp.data;
            showPayMethodPopup();
        }
    }

    @Override
    public void onBalanceError(String errorMessage) {
        balanceManager.removeListener(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        CustomToast2.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(AccountResponseModel.AccountResponse resp) {
        if (userInfoManager != null) {
            userInfoManager.clearListener(this);
        }
        if (resp != null) {
            if ("1".equals(resp.getResult())) {
                LogUtil.info(LOG_TAG, "需要设置支付密码");
                needPayPasswordSet = true;
            } else {
                LogUtil.info(LOG_TAG, "不需要设置支付密码");
                needPayPasswordSet = false;
            }
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        if (userInfoManager != null) {
            userInfoManager.clearListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        LogUtil.info(LOG_TAG, "需要设置支付密码");
        needPayPasswordSet = true;
    }

    @Override
    public void onVouchersData(VoucherResponseModel.AvailableVouchersResponse resp) {
        if (voucherManager != null) {
            voucherManager.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (resp != null) {
            availableVouchers = resp.data;
            if (availableVouchers != null && availableVouchers.size() > 0) {
                VoucherResponseModel.AvailableVouchersResponse.Vouchers vouchers = availableVouchers.get(0);
                if (vouchers != null) {
                    voucherId = vouchers.vouchers_Identifier;
                    voucherMoney = vouchers.vouchers_money;
                    if (voucherMoney != null && !"".equals(voucherMoney)) {
                        useVoucher = true;
                        chooseVoucherBtn.setText("使用" + voucherMoney + "元优惠券");
                        chooseVoucherBtn.setClickable(true);
                        chooseVoucherBtn.setTextColor(Color.RED);
                    } else {
                        clearVoucher();
                    }
                } else {
                    clearVoucher();
                }
            } else {
                clearVoucher();
            }
        }
        updatePriceText();
    }

    private void clearVoucher() {
        voucherId = "";
        voucherMoney = "";
        useVoucher = false;
        chooseVoucherBtn.setText("当前没有使用优惠券");
        chooseVoucherBtn.setClickable(false);
        chooseVoucherBtn.setTextColor(getResources().getColor(R.color.invalidGray));
    }

    @Override
    public void onVouchersError(String msg) {
        if (voucherManager != null) {
            voucherManager.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        LogUtil.info(LOG_TAG, "没有优惠券error");
        // Unlike clearVoucher, this leaves voucherId, voucherMoney and useVoucher as they were.
        chooseVoucherBtn.setText("当前没有使用优惠券");
        chooseVoucherBtn.setClickable(false);
        chooseVoucherBtn.setTextColor(getResources().getColor(R.color.invalidGray));
        updatePriceText();
    }

    @Override
    public void onAirportDateData(LineResponseModel.AirportDateResponse resp) {
        if (airportDateManager != null) {
            airportDateManager.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (resp != null) {
            leftTicketDates = resp.data;
        }
    }

    @Override
    public void onAirportDateError(String errorMessage) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (airportDateManager != null) {
            airportDateManager.removeListener(this);
        }
    }

    @Override
    public void onAirportLineData(LineResponseModel.AirportLineResponse resp) {
        if (airportLineManager != null) {
            airportLineManager.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (resp != null) {
            lineData = resp.getData();
            if (lineData != null) {
                bindLineDetail();
            }
        }
    }

    @Override
    public void onAirportLineError(String errorMessage) {
        if (airportLineManager != null) {
            airportLineManager.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        CustomToast2.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAirLeftTicketData(LineResponseModel.AirLeftTicketResponse resp) {
        if (airLeftTicketManager != null) {
            airLeftTicketManager.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Any RuntimeException from binding, such as a null data block or a non-numeric count, is
        // dropped, which can leave the fields bound before it updated and the rest unchanged.
        try {
            bindLeftTicket(resp);
        } catch (RuntimeException e) {
            // 余票数据异常时忽略
        }
    }

    /**
     * Applies the remaining-ticket reply: one adult when tickets remain, else zero, then line id,
     * date and time from the server, then the departure list rebuilt for the chosen date and the
     * tickets repriced.
     */
    private void bindLeftTicket(LineResponseModel.AirLeftTicketResponse resp) {
        if (resp != null) {
            leftTicketData = resp.getData();
            AirportBaseTicket ticketData = leftTicketData.getTicket();
            if (ticketData != null) {
                String num = ticketData.getLeft_ticket();
                if (num != null && !"".equals(num) && Integer.valueOf(num) > 0) {
                    leftTicketText.setText("余票:" + (Integer.valueOf(num) - 1) + "张");
                    adultNumText.setText("1");
                    childNumText.setText("0");
                } else {
                    leftTicketText.setText("余票:0张");
                    adultNumText.setText("0");
                    childNumText.setText("0");
                }
                selectedLineId = ticketData.getLine_id();
                useDateText.setText(ticketData.getDate());
                useTimeText.setText(ticketData.getBus_time());
            }
            allLineIds.clear();
            allLineIds = leftTicketData.getAll_line_id();
            filterAllTimes.clear();
            LogUtil.info(LOG_TAG, "现在的时间:" + nowTime);
            String searchDate = useDateText.getText().toString().trim();
            LogUtil.info(LOG_TAG, "选择的时间:" + searchDate);
            if (allLineIds != null) {
                // Both strings begin with the date, and a longer string with an equal prefix
                // compares greater, so nowTime sorts below searchDate only when the chosen date is
                // later than the server's date; then every departure is kept.
                if (nowTime.compareTo(searchDate) < 0) {
                    LogUtil.info(LOG_TAG, "不筛选时间");
                    filterAllTimes.addAll(allLineIds);
                } else {
                    // 当天只保留尚未发车的班次
                    LogUtil.info(LOG_TAG, "筛选时间");
                    // Otherwise each time, padded to five characters, is prefixed with the date
                    // and kept if not earlier than now: with now at D 09:15, "8:30" becomes "D
                    // 08:30" and is dropped while "10:00" is kept. Unpadded, "8:30" would sort
                    // after "09:15". A bus time of "0" is skipped.
                    for (int i = 0; i < allLineIds.size(); i++) {
                        AirportLineAllLineID lineTime = allLineIds.get(i);
                        String busTime = lineTime.getBus_time();
                        if (!"0".equals(busTime)) {
                            if (busTime.length() == 4) {
                                busTime = "0" + busTime;
                            }
                            if ((searchDate + " " + busTime).compareTo(nowTime) >= 0) {
                                filterAllTimes.add(lineTime);
                            }
                        }
                    }
                }
            }
            // allTimes is refilled in place so the time popup's adapter, built over it, sees the
            // new list.
            if (allTimes != null) {
                allTimes.clear();
                allTimes.addAll(filterAllTimes);
            }
            if (timeAdapter != null) {
                timeAdapter.notifyDataSetChanged();
            }
            // Reprices with the counts just set, which also refreshes the voucher.
            totalGetPrice(getAdultCount(), getChildCount());
        }
    }

    @Override
    public void onAirLeftTicketError(String errorMessage) {
        if (airLeftTicketManager != null) {
            airLeftTicketManager.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        CustomToast2.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onData(OrderResponseModel.AirportOrderResponse resp) {
        if (airportOrderManager != null) {
            airportOrderManager.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (resp != null) {
            String useDate = useDateText.getText().toString().trim();
            lineOrder = resp.getData();
            if (lineOrder != null) {
                orderNum = lineOrder.getOrder_num();
                if (lineOrder != null) {
                    float orderRealPay = Float.valueOf(lineOrder.getReal_pay());
                    LogUtil.info(LOG_TAG, "changeOrderNum==" + changeOrderNum
                            + ",real_pay==" + lineOrder.getReal_pay());
                    orderDetail = lineOrder.orders;
                    if (changeOrderNum != null && !"".equals(changeOrderNum)
                            && !"0".equals(changeOrderNum) && 100.0F * orderRealPay <= 0.0F) {
                        CustomToast2.makeText(activity, "你的票已改签完成", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (orderNum != null && !"".equals(orderNum)) {
                        // orderTime is the date label, a space, the time label and ":00", so a
                        // time of "08:30" ends in "08:30:00"; the WeChat path stores it in
                        // MyApplication.
                        orderTime = useDateText.getText().toString() + " "
                                + useTimeText.getText().toString() + ":00";
                        if (orderRealPay == 0.0F) {
                            // 0元下单
                            LogUtil.info(LOG_TAG, "CREATE_ORDER_SUCCESS doUpdate begin");
                            new OrderIdPayHandler(this, orderDetail, "" + orderRealPay,
                                    orderNum, lineID, userId, lineType, containerView);
                        } else if (payType == 1) {
                            // 微信支付
                            LogUtil.info(LOG_TAG, "CREATE_ORDER_SUCCESS doWXPay begin");
                            MyApplication application = (MyApplication) getApplication();
                            application.setOrderNum(orderNum);
                            application.setOrderTime(orderTime);
                            application.setLineId(lineID);
                            application.setLineType("5");
                            application.setRealPay(orderRealPay);
                            new WxPayManager(this, orderRealPay, orderNum, 1, useDate,
                                    upStationText.getText().toString(),
                                    basicPoints.get(basicPoints.size() - 1).getSite_name(), "");
                            payingOrder = true;
                            payType = -1;
                        } else if (payType == 2) {
                            // 余额支付
                            LogUtil.info(LOG_TAG, "CREATE_ORDER_SUCCESS doRestPay begin");
                            showPaymentPasswordDialog(orderRealPay);
                            payType = -1;
                        } else if (payType == 3) {
                            LogUtil.info(LOG_TAG, "CREATE_ORDER_SUCCESS Alipay begin");
                            new AliPayPayment().startPayment("" + orderRealPay, this,
                                    "用于购买示例出行车票费", orderNum, 0, userId,
                                    lineID, "5", payMethodBtn);
                            resetPayButton();
                            payType = -1;
                        }
                    }
                }
                // Reached whenever the reply carried an order block and was not a completed
                // rebooking.
                payMethodBtn.setText("购票");
                payMethodBtn.setEnabled(true);
            }
        }
    }

    @Override
    public void onAirportOrderError(String msg) {
        if (airportOrderManager != null) {
            airportOrderManager.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        payMethodBtn.setText("购票");
        payMethodBtn.setEnabled(true);
        CustomToast2.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks a coupon code on a background thread through VouchersBusiness and toasts the answer
     * on the UI thread; params[0] is the code.
     */
    class VoucherCheckTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            return new VouchersBusiness(activity).checkAirportCoupon(params[0]);
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            super.onPostExecute(valid);
            if (valid) {
                CustomToast2.makeText(activity, "优惠码有效", Toast.LENGTH_SHORT).show();
            } else {
                CustomToast2.makeText(activity, "优惠码无效", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reacts only to WeChat results for line type "5": isSuccess 1 shows the success popup, while
     * -1 or a missing extra shows the failure popup and cancels orderNum; other values change
     * nothing on screen. A new status popup object is created for every broadcast.
     */
    private class WxPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            paymentStatusPopupwindow = new PaymentStatusPopupwindow(activity,
                    userId, lineID, lineType, "");
            String payLineType = intent.getStringExtra("WXPayLineType");
            int isPayOK = intent.getIntExtra("isSuccess", -1);
            if ("5".equals(payLineType) && isPayOK == 1) {
                paymentStatusPopupwindow.createPaySuccessPopupwindow(containerView);
            } else if ("5".equals(payLineType) && isPayOK == -1) {
                LogUtil.info(LOG_TAG, "微信支付失败了");
                paymentStatusPopupwindow.createPayFailPopupwindow(containerView);
                cancelOrder();
            }
        }
    }

    /**
     * Same handling for AliPayPayment results, keyed by the "AliPayLineType" extra.
     */
    private class AliPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            paymentStatusPopupwindow = new PaymentStatusPopupwindow(activity,
                    userId, lineID, lineType, "");
            String payLineType = intent.getStringExtra("AliPayLineType");
            int isPayOK = intent.getIntExtra("isSuccess", -1);
            if ("5".equals(payLineType) && isPayOK == 1) {
                paymentStatusPopupwindow.createPaySuccessPopupwindow(containerView);
            } else if ("5".equals(payLineType) && isPayOK == -1) {
                LogUtil.info(LOG_TAG, "支付宝支付失败了");
                paymentStatusPopupwindow.createPayFailPopupwindow(containerView);
                cancelOrder();
            }
        }
    }

    /**
     * Both messages load the line only on first load or after a refresh broadcast; MSG_TIME_ERROR
     * first sets nowTime from the device clock, as the server-time error path does. Messages are
     * ignored once the activity can no longer be reached through the weak reference.
     */
    private class RefreshHandler extends Handler {
        WeakReference<AirportLineDetailActivity> activityRef;

        public RefreshHandler(AirportLineDetailActivity detailActivity) {
            activityRef = new WeakReference<>(detailActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                switch (msg.what) {
                    case MSG_TIME_ERROR: {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        nowTime = format.format(new Date());
                        if (firstLoad != 1 && refreshFlag != 1) {
                            break;
                        }
                        firstLoad = 0;
                        fetchLineDetail();
                        break;
                    }
                    case MSG_REFRESH: {
                        if (firstLoad != 1 && refreshFlag != 1) {
                            break;
                        }
                        firstLoad = 0;
                        fetchLineDetail();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sets refreshFlag before reloading, so the server-time reply that reloadData requests also
     * rebuilds the line.
     */
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.info(LOG_TAG, "RefreshBroadcastReceiver");
            refreshFlag = 1;
            reloadData();
        }
    }

    /**
     * Reopens the pay-password dialog for airport orders (line type "5") with the amount of the
     * last order reply, so lineOrder must already have been set by onData.
     */
    private class PayPasswordReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("5".equals(intent.getStringExtra("lineType"))) {
                showPaymentPasswordDialog(Float.valueOf(lineOrder.getReal_pay()));
            }
        }
    }

    /**
     * Closes the screen on the logout broadcast registered in onStart.
     */
    private class FinishBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * After a login change the account data is reread and vouchers are queried again for the new
     * user and the current total.
     */
    private class ReloadDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadData();
            fetchVoucher();
        }
    }
}
