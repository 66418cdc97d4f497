/*
 * Drives the order-filling screen for one intercity ticket, from loading the line through creating
 * the order to starting payment. onCreate reads the login token and the line parameters from
 * preferences and the intent, builds the views, and asks InterCityBuyLineManager for the line;
 * onData then fills prices, stops, limits and flags, and may also load a product description.
 * Picking passengers resets the voucher and queries vouchers again, and the first one returned is
 * applied automatically, so prices are recomputed from the shared fields selectCustoms,
 * mChooseVoucherId and mVoucherMoney. Tapping pay validates the form and then either confirms a
 * fully discounted order or queries the balance and opens the payment-method popup. createOrder
 * submits the order, and mOrderResponseCallback dispatches on payType to balance, WeChat or Alipay
 * payment, whose outcomes come back through registered broadcasts.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dodobusapk.wxapi.WxPayManager;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.AccountResponseModel.AccountResponse;
import com.weldelia.dudubusapk.bean.AccountResponseModel.BalanceResponse;
import com.weldelia.dudubusapk.bean.GeneralContactModel;
import com.weldelia.dudubusapk.bean.GeneralContactModel.GeneralContact.ContactCustom;
import com.weldelia.dudubusapk.bean.InterCityBusModel.InterCityBuyLineInfo;
import com.weldelia.dudubusapk.bean.InterCityBusModel.InterCityBuyLineInfo.InterCityLineInfo;
import com.weldelia.dudubusapk.bean.InterCityBusModel.InterCityBuyLineInfo.InterCityLineInfo.LineSites;
import com.weldelia.dudubusapk.bean.InterCityBusModel.InterCityBuypProDesc;
import com.weldelia.dudubusapk.bean.InterCityBusModel.InterCityBuypProDesc.ProDesc;
import com.weldelia.dudubusapk.bean.InterCityBusModel.InterCityCreateOrder;
import com.weldelia.dudubusapk.bean.VoucherResponseModel.AvailableVouchersResponse;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.api2.BalanceManager;
import com.weldelia.dudubusapk.api2.InterCityBuyLineManager;
import com.weldelia.dudubusapk.api2.InterCityBuyProDescManager;
import com.weldelia.dudubusapk.api2.VoucherManager;
import com.weldelia.dudubusapk.alipay.AliPayPayment;
import com.weldelia.dudubusapk.alipay.OrderIdPayHandler;
import com.weldelia.dudubusapk.alipay.PayProcessor;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.adapter.ContactAdapter;
import com.weldelia.dudubusapk.view.adapter.GalleryAdapter;
import com.weldelia.dudubusapk.view.widget.CustomLinearLayoutManager;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.weldelia.dudubusapk.view.widget.MyRecyclerView;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.PaymentStatusPopupwindow;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * 社会线路购票详情页
 */
public class InterCityBuyDetailOfSocialRouteActivity extends LtbBaseActivity implements
    View.OnClickListener, InterCityBuyProDescManager.InterCityBuyProDescListener,
    VoucherManager.VoucherListener, BalanceManager.BalanceListener, InterCityBuyLineManager.InterCityBuyLineListener,
    GalleryAdapter.OnStationClickListener, ContactAdapter.OnContactCheckListener, ContactAdapter.OnContactDeleteListener {
    private static final String TAG = InterCityBuyDetailOfSocialRouteActivity.class
        .getSimpleName();// log打印标志位
    /** 退出广播 */
    private InterCityBuyDetailOfSocialRouteActivity.LogoutReceiver mLogoutReceiver = new InterCityBuyDetailOfSocialRouteActivity.LogoutReceiver();
    /**
     * Set by showPayPopup to line total plus insurance minus voucher, floored at 0, and shown in
     * the payment password dialog; resetPayState puts it back to 0 after a successful payment.
     */
    private float mRealPay = 100;// 实际支付金额
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult, so the
     * passenger list, the single contact and the voucher picker results can be told apart.
     */
    private static final int REQUEST_CODE_CHOOSE_CUSTOMS = 0x000C9;
    private static final int REQUEST_CODE_CHOOSE_CONTACT = 0x000CA;
    private static final int REQUEST_CODE_CHOOSE_INSURANCE = 0x000CB;
    private static final int REQUEST_CODE_CHOOSE_VOUCHER = 0x000CC;
    /**
     * -1 means no method chosen, 1 WeChat, 2 account balance, 3 Alipay. The popup listeners set it
     * before createOrder, and mOrderResponseCallback reads it and resets it to -1 once it has
     * dispatched.
     */
    private int payType = -1;
    /**
     * Lists the chosen passengers; its selectedIds holds the id of the one passenger marked as the
     * order contact, or nothing.
     */
    ContactAdapter customAdapter = null;
    /**
     * True after WeChat payment has been started; the next onResume re-enables the pay button and
     * clears it, because the result comes back while this screen is in the background.
     */
    private boolean payPending = false;
    /**
     * Kept parallel to selectCustoms: both are rebuilt together in onActivityResult and pruned
     * together in onContactDelete, and createOrder joins these ids into the order request.
     */
    private ArrayList<String> selectCustomIds = new ArrayList<>();
    private WxPayResultReceiver wxPayResultReceiver = new WxPayResultReceiver();// 微信支付广播接收
    private AliPayResultReceiver mAliPayResultReceiver = new AliPayResultReceiver();
    private RetryPswReceiver mRetryPswReceiver = new RetryPswReceiver();// 重新输入支付密码广播接收
    /**
     * Static, so the value outlives this instance. It is set by mAccountResponseCallback and
     * forces balance payments through FindPaymentPasswordActivity while true.
     */
    public static boolean needPayPasswordSet = false;// 是否需要设置或找回支付密码
    /**
     * First id from the create-order response; used for the order details page and the balance and
     * zero-amount payment handlers.
     */
    private String mOrderId;// 支付订单号
    private IWXAPI wxApi;
    String token = "";
    /**
     * Passengers in the order; its size is the ticket count in every price, insurance and voucher
     * calculation.
     */
    private ArrayList<ContactCustom> selectCustoms = new ArrayList<>();
    /**
     * linePrice is the discounted unit price and oldLinePrice the undiscounted one, both rounded
     * to two decimals in onData.
     */
    private float linePrice;// 车票单价
    private float oldLinePrice;// 车票原价
    private float insurancePrice = 0f;// 车票保险单价
    /**
     * Only written by updateInsuranceView, together with insuranceFee, and only when at least one
     * passenger is chosen.
     */
    private float customCount = 0f;// 乘客数量
    private float insuranceFee;// 保险费用
    private float unusedPrice = 0f;
    private String balance = "";// 余额
    /**
     * Recomputed by updatePriceDisplay: oldTotalPrice is oldLinePrice times passengers, and
     * totalPrice is linePrice times passengers minus any voucher, floored at 0 and without
     * insurance.
     */
    private float oldTotalPrice = 0f;// 订单总价（原价）
    private float totalPrice = 0f;// 订单总价
    private String lineId = "";// 车次id
    private String lineType = "";// 线路类型
    private String userId;// 用户id
    private String scheduleId = "";// 班次id
    private String fromCityId = "";// 出发城市id
    private String toCityId = "";// 到达城市id
    /**
     * Filled from the line info only while empty; onStationClick overwrites them so a chosen stop
     * survives the reload.
     */
    private String fromSiteId = "";// 出发站点id
    private String toSiteId = "";// 到达站点id
    private String date = "";// 购票日期

    /**
     * A comma-separated key/value string passed through to queryBuyLine; onStationClick edits the
     * site id entries inside it.
     */
    private String mParams = "";// 其他参数
    private String mInsuranceId = "";// 保险的id，">0"就是有保险，"0"表示无保险
    private String mFromSite;// 出发站名
    private String mToSite;// 到达站名
    private String mSupplier = "";
    /**
     * Amount string from the create-order response; once rounded, a value of 0 sends the order
     * straight to OrderIdPayHandler without any external payment.
     */
    private String realPayAmount;// 实际支付金额（下单返回）
    private String mContactId;// 联系人id
    PaymentStatusPopupwindow paymentStatusPopup;

    // Voucher
    private String mVoucherMoney;
    /**
     * Vouchers from the last successful query; the voucher picker only opens when this is
     * non-empty.
     */
    private ArrayList<AvailableVouchersResponse.Vouchers> mVouchers = new ArrayList<>();

    /** 账户信息的回调 */
    ResponseCallback<AccountResponse> mAccountResponseCallback = new ResponseCallback<AccountResponse>() {
        @Override
        public void onResponse(AccountResponse response) {
            onAccountData(response);
        }

        @Override
        public void onError(String msg, Exception e) {
            // On failure the flag is forced to true, so a balance payment is sent to the password
            // setup page rather than to a password prompt.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Defaults to requiring a password setup when the account state cannot be read.
            needPayPasswordSet = true;
        }

        public void onAccountData(AccountResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (response != null) {
                // A result of "1" sets the flag and any other result clears it; a null response
                // leaves the previous value unchanged.
                needPayPasswordSet = "1".equals(response.getResult());
            }
        }
    };
    /**
     * Shared by every request on this screen: each request shows a new dialog here, and the
     * matching callback dismisses whichever one is current.
     */
    private FrameWaitDialog loadingDialog;
    /** 读取用户信息 */
    private void readUserPrefs() {
        // Reads the same preferences file and keys as onCreate; LoginChangeReceiver calls this so
        // token and userId follow a login change while the screen is open.
        SharedPreferences pref = getSharedPreferences("com.weldelia.dodobusapk",
            Context.MODE_PRIVATE);
        if (null != pref) {
            token = pref.getString("token", "");
            userId = pref.getString("userID", "");
            LogUtil.error(TAG, "userID ", userId);
        }
    }

    /**
     * Sent with the order; onData replaces an empty bus_type with "0".
     */
    private String mBusType;
    private ScrollView mScrollView;
    private LinearLayout mServiceCardLineLayout;
    private LinearLayout mServiceCardLayout;
    private TextView mServiceCard;
    private LinearLayout mInsuranceInfoLayout;
    private LinearLayout mInsuranceLayout;
    private TextView mInsurancePrice;
    private TextView mInsurancePerson;
    private TextView mInsurancePrefer;
    private CheckBox mNeedInsurance;
    private TextView mInsuranceInfo;
    private ImageView mCustomAdd;
    private NestedListView mCustomListView;
    private LinearLayout mModifyContact;

    private TextView mContactName;
    private TextView mContactPhone;
    private TextView mAllPersonNum;
    private CheckBox mCkRule;
    private TextView mChooseVoucherText;
    private LinearLayout mChooseVoucherLayout;
    private TextView mPayMethod;
    private TextView mOldPrice;
    private ImageView mTagPic;
    private TextView mProductsNameThing;
    private TextView mSupplierThing;
    private TextView mPathInfo;
    private TextView mServiceContent;
    private TextView mInsuranceThing;
    private TextView mAllPrice;
    private LinearLayout mLineTipsLayout;
    private LinearLayout mProductDescLayout;
    private LinearLayout mSplitLayout;
    private View mSplitLine;
    private TextView mTextTitle;
    private TextView mRule;
    private TextView mBuyTicketWho;
    private LinearLayout mBusInfoLayout;
    private LinearLayout mStationLayout;
    private LinearLayout mStationLineLayout;
    private LinearLayout buy_number_LinearLayout;
    private MyRecyclerView mStationHorizontalListView;
    private GalleryAdapter mAdapter;
    private ImageView mStationMap;
    private TextView mTicketNotice;
    private PopupWindow mPayPopupWindow;
    private InterCityBuyLineManager mService;
    private InterCityBuyProDescManager mProDescService;
    private BalanceManager mBalanceService;
    private Context mContext;
    private VoucherManager mVoucherService;
    private ListView mLvChooseCustoms;
    private LTBAlertDialog mDialog;
    /**
     * Per-person ticket limit from limit_num, where 0 means unlimited; a passenger selection
     * larger than a non-zero limit is rejected in onActivityResult.
     */
    private int mLimitNums;
    private LinearLayout mLlRule;
    private String busDateTime;
    private String orderInfo;
    private String mOrderNumer;
    /**
     * Tickets left from ticket_left; a value of 0 blocks payment in onClick.
     */
    private int mRemainNum;
    private String mIsDescription;
    private String mInsurancePriceS;
    /**
     * Agreement link from the line info; an empty value hides the agreement row and skips the
     * checkbox check at payment.
     */
    private String mProtocolUrl;
    private View mLineLayout;
    /**
     * Id of the passenger used as order contact, or "" when none; onContactDelete clears it when
     * that passenger is removed.
     */
    private String mSelectCutomId="";
    private GeneralContactModel.GeneralContact.ContactCustom mSelectContect;
    /**
     * Empty string means no voucher, and both updatePriceDisplay and showPayPopup skip the voucher
     * deduction in that case.
     */
    private String mChooseVoucherId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, since the platform rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_inter_city_buy);
        mContext = this;
        // Same reads as readUserPrefs; both run before any request so userId and token are ready
        // for the line, account and voucher calls.
        SharedPreferences sharedPreferences = getSharedPreferences("com.weldelia.dodobusapk",
            Context.MODE_PRIVATE);
        if (null != sharedPreferences) {
            token = sharedPreferences.getString("token", "");
            userId = sharedPreferences.getString("userID", "");
        }
        Intent intent = getIntent();
        // lineType must be present in the intent, because initViews calls lineType.equals and
        // would throw on null.
        lineId = intent.getStringExtra("line_id");
        lineType = intent.getStringExtra("line_type");
        fromCityId = intent.getStringExtra("from_city_id");
        toCityId = intent.getStringExtra("to_city_id");
        date = intent.getStringExtra("date");
        mParams = intent.getStringExtra("params");
        // Views are bound before the line request starts, because onData writes straight into
        // these fields.
        initViews();
        loadLineInfo();

        // 添加广播接收器
        IntentFilter intentFilter = new IntentFilter();
        // Five receivers are registered here and onDestroy unregisters each of them; the action
        // strings have to match those used by the senders of logout, login change, payment result
        // and password retry.
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        this.registerReceiver(mLogoutReceiver, intentFilter);

        IntentFilter loginChangeIntentFilter = new IntentFilter();
        loginChangeIntentFilter.addAction("com.dudubashi.login.change.data");
        // mContext is this activity, so this registration has the same lifetime as the others.
        mContext.registerReceiver(loginChangeReceiver, loginChangeIntentFilter);

        IntentFilter wxIntentFilter = new IntentFilter();
        wxIntentFilter.addAction("com.weldelia.dodobusapk.wxpaysuccess");
        this.registerReceiver(wxPayResultReceiver, wxIntentFilter);

        IntentFilter alipayIntentFilter = new IntentFilter();
        alipayIntentFilter.addAction("com.weldelia.dodobusapk.alipaysuccess");
        this.registerReceiver(mAliPayResultReceiver, alipayIntentFilter);

        IntentFilter retryPswIntentFilter = new IntentFilter();
        retryPswIntentFilter.addAction("com.weldelia.dudubusapk.refresh.retrypsw");
        this.registerReceiver(mRetryPswReceiver, retryPswIntentFilter);
    }

    /** 加载车票信息 */
    private void loadLineInfo() {
        // A wait dialog is shown until onData or onBuyLineError dismisses it; onStationClick also
        // reaches this method to reload with new stops.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        mService = InterCityBuyLineManager.getInstance(mContext);
        // onData and onBuyLineError remove this listener, so each query delivers to this screen
        // once.
        mService.addListener(this);
        LogUtil.error(TAG, "mLineId = ", lineId, "  mFromCityId = ", "  mToCityId = ", toCityId);
        // fromCityId and toCityId come from the intent, and mParams may carry stop ids rewritten
        // by onStationClick.
        mService.queryBuyLine(lineId, fromCityId, toCityId, lineType, date, mParams);
    }

    /** 加载产品描述 */
    private void loadProductDesc() {
        // Only called from onData when is_describe is "1"; the listener is removed again in both
        // result callbacks.
        mProDescService = InterCityBuyProDescManager.getInstance(mContext);
        mProDescService.addListener(this);
        mProDescService.requestBuyProDesc(lineId, lineType, fromCityId, toCityId);
    }

    private void loadAccountInfo() {
        // Runs on every onResume, so returning from the password setup page refreshes
        // needPayPasswordSet.
        ApiRequests.checkAccountPassword(mAccountResponseCallback, userId, token);
    }

    public void initViews() {
        LinearLayout mTopBackLayout = (LinearLayout) findViewById(R.id.back_layout);
        mTopBackLayout.setOnClickListener(this);

        mTextTitle = (TextView) findViewById(R.id.title);
        mTextTitle.setText("填写订单");
        mLlRule= (LinearLayout) findViewById(R.id.llyt_rule);
        mRule = (TextView) findViewById(R.id.buy_rule);
        // When lineType is "62" the agreement link and the web page title read as a booking
        // agreement; any other type uses the statement wording.
        if ("62".equals(lineType)) {
            mRule.setText("预定协议");
        }else {
            mRule.setText("声明");
        }
        mRule.setOnClickListener(this);

        mLineLayout = findViewById(R.id.llyt_container);
        mScrollView = (ScrollView) findViewById(R.id.sl_detail);

        mPrice = (TextView) findViewById(R.id.tv_inter_city_price);
        mStartSpace = (TextView) findViewById(R.id.tv_inter_city_start_space);
        mEndSpace = (TextView) findViewById(R.id.tv_inter_city_end_space);
        mStartStation = (TextView) findViewById(R.id.tv_inter_city_start_station);
        mEndStation = (TextView) findViewById(R.id.tv_inter_city_end_station);

        mStartDate = (TextView) findViewById(R.id.tv_start_date);
        mBusNumber = (TextView) findViewById(R.id.iv_car_number);
        mBusInfoLayout = (LinearLayout) findViewById(R.id.ll_bus_info);

        mBuyTicketWho = (TextView) findViewById(R.id.tv_get_ticket_person);
        mLineInfo = (TextView) findViewById(R.id.tv_info);
        mBuyTicketLimit = (TextView) findViewById(R.id.tv_buy_titck_limt);
        // For lineType "62" the limit text and the single ticket-collector hint are shown; other
        // types keep the space with INVISIBLE instead of removing it.
        if (lineType.equals("62")) {
            mBuyTicketLimit.setVisibility(View.VISIBLE);
            mBuyTicketWho.setVisibility(View.VISIBLE);
            mBuyTicketWho.setText("只需要1位取票人");
        }else {
            mBuyTicketLimit.setVisibility(View.INVISIBLE);
            mBuyTicketWho.setVisibility(View.INVISIBLE);
        }

        mStationLineLayout = (LinearLayout) findViewById(R.id.ll_stations_line);

        buy_number_LinearLayout = (LinearLayout) findViewById(R.id.lly_custom);
        buy_number_LinearLayout.setOnClickListener(this);

        mStationLayout = (LinearLayout) findViewById(R.id.ll_stations);
        mStationHorizontalListView = (MyRecyclerView) findViewById(R.id.hlv_stations);
        // Horizontal strip of stops; GalleryAdapter calls back onStationClick when a stop is
        // picked.
        CustomLinearLayoutManager linearLayout = new CustomLinearLayoutManager(mContext);

        linearLayout.setOrientation(CustomLinearLayoutManager.HORIZONTAL);
        mStationHorizontalListView.setLayoutManager(linearLayout);
        mAdapter = new GalleryAdapter(mContext);
        mStationHorizontalListView.setAdapter(mAdapter);
        mAdapter.setOnStationClickListener(this);
        mProductDescLayout = (LinearLayout) findViewById(R.id.ll_pro_desc);
        // Description and tips stay hidden until onData decides from the server flags.
        mProductDescLayout.setVisibility(View.GONE);
        mLineTipsLayout = (LinearLayout) findViewById(R.id.ll_line_tips);
        mLineTipsLayout.setVisibility(View.GONE);
        mServiceCardLineLayout = (LinearLayout) findViewById(R.id.ll_contact_card_line);
        mServiceCardLayout = (LinearLayout) findViewById(R.id.ll_contact_card);
        mServiceCard = (TextView) findViewById(R.id.et_input_contact_card);
        mServiceCard.setOnClickListener(this);
        // The ID card row starts hidden and is shown only for lineType "62", where onClick
        // requires a card number before payment.
        mServiceCardLineLayout.setVisibility(View.GONE);
        mServiceCardLayout.setVisibility(View.GONE);
        mServiceCard.setVisibility(View.GONE);
        if (lineType.equals("62")) {
            mServiceCardLineLayout.setVisibility(View.VISIBLE);
            mServiceCardLayout.setVisibility(View.VISIBLE);
            mServiceCard.setVisibility(View.VISIBLE);
        }


        // 微信接口
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        mStationMap = (ImageView) findViewById(R.id.map_enter);
        mStationMap.setOnClickListener(this);

        mTicketNotice = (TextView) findViewById(R.id.tv_ticket_notice);
        mTicketNotice.setOnClickListener(this);
        mCustomAdd = (ImageView) findViewById(R.id.iv_add_custom);
        mCustomListView = (NestedListView) findViewById(R.id.lv_custom_info);
        mModifyContact = (LinearLayout) findViewById(R.id.ll_modify_contact);
        mModifyContact.setOnClickListener(this);
        mSplitLayout = (LinearLayout) findViewById(R.id.ll_split_line);
        mSplitLayout.setVisibility(View.GONE);
        // mSplitLayout and mSplitLine are always toggled oppositely: the line shows while no
        // passenger is chosen, and the split layout once at least one is.
        mSplitLine = findViewById(R.id.view_split_line);
        mSplitLine.setVisibility(View.VISIBLE);
        mContactName = (TextView) findViewById(R.id.et_input_contact_name);
        mContactName.setOnClickListener(this);
        mContactPhone = (TextView) findViewById(R.id.et_input_contact_phone);
        mContactPhone.setOnClickListener(this);
        mInsuranceInfo = (TextView) findViewById(R.id.tv_insurance_info);
        mInsuranceInfo.setOnClickListener(this);
        mInsuranceInfoLayout = (LinearLayout) findViewById(R.id.ll_insurance_info);
        mInsuranceInfoLayout.setVisibility(View.VISIBLE);
        mInsuranceLayout = (LinearLayout) findViewById(R.id.ll_insurance);
        // The insurance detail row appears only while mNeedInsurance is checked.
        mInsuranceLayout.setVisibility(View.GONE);
        mInsurancePrice = (TextView) findViewById(R.id.tv_insurance_price);
        mInsurancePerson = (TextView) findViewById(R.id.tv_insurance_person);
        mInsurancePrefer = (TextView) findViewById(R.id.tv_insurance_all_price);
        mNeedInsurance = (CheckBox) findViewById(R.id.cb_need_insurance);
        mNeedInsurance.setChecked(false);
        // Refreshes the insurance row from the current passenger count and then recomputes totals
        // so the premium is added or removed. Example: 2 passengers at insurancePrice 3.0 give
        // "3.0元/人", " X 2" and "6.0元".
        mNeedInsurance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mInsuranceLayout.setVisibility(View.VISIBLE);
                    // The null check below never changes the result here, because size() has
                    // already been called; num ends up equal to the passenger count.
                    int num = selectCustoms.size();
                    if (selectCustoms == null || selectCustoms.size() <= 0) {
                        num = 0;
                    } else {
                        num = selectCustoms.size();
                    }
                    mInsurancePrice.setText(insurancePrice + "元/人");
                    mInsurancePerson.setText(" X " + num);
                    mInsurancePrefer.setText(String.valueOf(num * insurancePrice) + "元");
                    updatePriceDisplay();
                } else {
                    mInsuranceLayout.setVisibility(View.GONE)
                    ;
                    updatePriceDisplay();
                }
                mNeedInsurance.setChecked(isChecked);
            }
        });
        mChooseVoucherLayout = (LinearLayout) findViewById(R.id.llyt_choose_voucher);
        mChooseVoucherLayout.setOnClickListener(this);
        mChooseVoucherText = (TextView) findViewById(R.id.tv_choose_voucher);
        mTagPic = (ImageView) findViewById(R.id.iv_tag_pic);
        mProductsNameThing = (TextView) findViewById(R.id.tv_products_name);
        mSupplierThing = (TextView) findViewById(R.id.tv_supplier_name);
        mPathInfo = (TextView) findViewById(R.id.tv_path);
        mServiceContent = (TextView) findViewById(R.id.tv_service_content);
        mInsuranceThing = (TextView) findViewById(R.id.tv_insurance);
        mCkRule = (CheckBox) findViewById(R.id.cb_rule);
        mCkRule.setChecked(false);
        // Only recolors the pay button; the button stays clickable, and onClick enforces the
        // checkbox when an agreement URL exists.
        mCkRule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPayMethod.setBackgroundColor(getResources().getColor(R.color.cff4a39));
                } else {
                    mPayMethod.setBackgroundColor(getResources().getColor(R.color.cc1c1d1));
                }
            }
        });
        mAllPrice = (TextView) findViewById(R.id.tv_total_price);
        mOldPrice = (TextView) findViewById(R.id.tv_old_price);
        mOldPrice.setVisibility(View.GONE);
        mAllPersonNum = (TextView) findViewById(R.id.tv_all_person);
        // Initial labels show zero passengers and zero totals until line data and passengers
        // arrive.
        mAllPersonNum.setText("(共" + selectCustoms.size() + "人)");
        mAllPrice.setText("￥" + totalPrice);
        mOldPrice.setText("￥" + oldTotalPrice);

        mPayMethod = (TextView) findViewById(R.id.tv_pay_method);
        mPayMethod.setOnClickListener(this);
        customAdapter = new ContactAdapter(mContext);

        // The adapter reports contact marking and deletion back through onContactChecked and
        // onContactDelete.
        mCustomListView.setAdapter(customAdapter);
        customAdapter.setOnContactCheckListener(this);
        customAdapter.setOnContactDeleteListener(this);
        mCustomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * 显示对话框.
     *
     * @param msg 内容
     */
    private void showConfirmDialog(String msg) {
        // The dialog is kept in mDialog so the listeners built below can dismiss it.
        mDialog = LTBAlertDialog.getLtbAlertDialog(mContext, true, false);
        mDialog.setMessage(msg).setOnPositiveClickListener("确定", dismissOnPositiveListener())
            .setOnNegativeClickListener("取消", dismissOnNegativeListener()).show();
    }

    /**
     * 关闭对话框.
     */
    private View.OnClickListener dismissOnPositiveListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        };
    }

    /**
     * 取消.
     */
    private View.OnClickListener dismissOnNegativeListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the password-set flag whenever the screen returns to the front.
        loadAccountInfo();
        // Only after a WeChat payment was started does coming back restore the pay button.
        if (payPending && mPayMethod != null) {
            enablePayButton();
            payPending = false;
        }
    }

    /**
     * Called after a successful payment broadcast, so the button is usable again and the stored
     * amount is cleared.
     */
    private void resetPayState() {
        enablePayButton();
        mRealPay = 0;
    }

    /**
     * 移除广播接收器
     */
    @Override
    protected void onDestroy() {
        // Each receiver field is created at declaration, so every branch runs and matches a
        // registration made in onCreate.
        if (mLogoutReceiver != null) {
            this.unregisterReceiver(mLogoutReceiver);
        }
        if (wxPayResultReceiver != null) {
            this.unregisterReceiver(wxPayResultReceiver);
        }
        if (mAliPayResultReceiver != null) {
            this.unregisterReceiver(mAliPayResultReceiver);
        }
        if (mRetryPswReceiver != null) {
            this.unregisterReceiver(mRetryPswReceiver);
        }
        if (loginChangeReceiver != null) {
            mContext.unregisterReceiver(loginChangeReceiver);
        }
        super.onDestroy();
    }

    /**
     * 接收注销广播
     */
    private class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A logout broadcast closes the order screen, whatever state it is in.
            InterCityBuyDetailOfSocialRouteActivity.this.finish();
        }
    }

    // 点击触发事件
    @Override
    public void onClick(View v) {
        // Actions that need an account go through checkLogin, which returns false when the user is
        // not logged in.
        final LoginDialog loginDialog = LoginDialog.getLoginDialog(this);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.lly_custom:
                // The current ids and contacts are passed so the picker can show the existing
                // selection.
                if (loginDialog.checkLogin()) {
                    Intent contactIntent = new Intent(this, InterCityContactActivity.class);
                    contactIntent.putExtra("op_contact", "choose");
                    contactIntent.putStringArrayListExtra("custom_id_list", selectCustomIds);
                    contactIntent.putExtra("choose_custom_list", selectCustoms);
                    startActivityForResult(contactIntent, REQUEST_CODE_CHOOSE_CUSTOMS);
                }
                break;
            case R.id.ll_modify_contact:
            case R.id.et_input_contact_name:
            case R.id.et_input_contact_phone:
            case R.id.et_input_contact_card:
                // Opens the picker in single-choice mode. When no contact has been chosen yet
                // (mSelectCutomId is ""), no preselection extras are sent.
                if (loginDialog.checkLogin()) {
                    ArrayList<String> contactSelectedIds = new ArrayList<>();
                    ArrayList<ContactCustom> selectCustomsToModify = new ArrayList<ContactCustom>();
                    selectCustomsToModify.add(mSelectContect);
                    contactSelectedIds.add(mSelectCutomId);
                    Intent contactIntent = new Intent(this, InterCityContactActivity.class);
                    contactIntent.putExtra("op_contact", "single_choose");
                    if (!mSelectCutomId.equals("")) {
                        contactIntent.putStringArrayListExtra("custom_id_list", contactSelectedIds);
                        contactIntent.putExtra("choose_custom_list", selectCustomsToModify);
                    }
                    startActivityForResult(contactIntent, REQUEST_CODE_CHOOSE_CONTACT);
                }
                break;
            case R.id.tv_insurance_info:
                // Insurance terms and ticket notice use fixed URLs from ApiConfig, with the notice
                // URL chosen by lineType.
                Intent intent1 = new Intent(this, LtbWebViewActivity.class);
                intent1.putExtra("url", ApiConfig.INSURANCE_PROTOCOL_URL);
                intent1.putExtra("title", "保险协议");
                startActivity(intent1);
                break;
            case R.id.tv_ticket_notice:
                Intent intent = new Intent(this, LtbWebViewActivity.class);
                if ("62".equals(lineType)) {
                    intent.putExtra("url", ApiConfig.TICKET_NOTICE_URL_LINE_62);
                }else {
                    intent.putExtra("url", ApiConfig.TICKET_NOTICE_URL);
                }
                intent.putExtra("title", "预定须知");
                startActivity(intent);
                break;
            case R.id.buy_rule:
                // mProtocolUrl comes from onData, so this link only carries a URL after line data
                // has loaded.
                Intent intent2 = new Intent(this, LtbWebViewActivity.class);
                intent2.putExtra("url", mProtocolUrl);
                if ("62".equals(lineType)) {
                    intent2.putExtra("title", "预定协议");
                }else {
                    intent2.putExtra("title", "声明");
                }
                startActivity(intent2);
                break;
            case R.id.map_enter:
                Intent intent3 = new Intent(mContext, StationMapActivity.class);
                intent3.putExtra("lineID", lineId);
                startActivity(intent3);
                break;
            case R.id.llyt_choose_voucher:
                if (loginDialog.checkLogin()) {
                    // The voucher picker opens only when at least one passenger is chosen and at
                    // least one voucher was loaded; otherwise the tap does nothing.
                    if (selectCustoms == null || selectCustoms.size() == 0 || mVouchers == null || mVouchers.size() == 0) {
                    } else {
                        if (mVouchers == null || mVouchers.size() <= 0) {
                        } else {
                            Intent intentVoucher = new Intent(InterCityBuyDetailOfSocialRouteActivity.this, AbleVouchersActivity.class);
                            intentVoucher.putExtra("user_id", userId);
                            // totalPrice already has the current voucher subtracted and excludes
                            // insurance.
                            intentVoucher.putExtra("totalOrderMoney", totalPrice);
                            intentVoucher.putExtra("lineType", String.valueOf(lineType));
                            intentVoucher.putExtra("voucherID", mChooseVoucherId);
                            startActivityForResult(intentVoucher, REQUEST_CODE_CHOOSE_VOUCHER);
                        }
                    }
                }
                break;
            case R.id.tv_pay_method:
                // A RuntimeException thrown anywhere in this branch, for example from a field that
                // onData has not filled yet, ends the tap silently.
                try {
                    if (loginDialog.checkLogin()) {
                        // Checks run in this order and each stops at its first failure:
                        // passengers, ID card for lineType "62", contact name, contact phone,
                        // tickets left, agreement checkbox.
                        if(selectCustoms.size()<1){
                            CustomToast2.makeText(mContext,"请选择乘客", CustomToast2.LENGTH_SHORT).show();
                            return;
                        }
                        String name = mContactName.getText().toString().trim();
                        String phone = mContactPhone.getText().toString().trim();
                        if (lineType.equals("62")) {
                            String number = mServiceCard.getText().toString().trim();
                            if (number.equals("")) {
                                CustomToast2.makeText(mContext,"联系人身份证号码不能为空", CustomToast2.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        if (name.equals("")) {
                            CustomToast2.makeText(mContext,"联系人姓名不能为空", CustomToast2.LENGTH_SHORT).show();
                            return;
                        }
                        if (phone.equals("")) {
                            CustomToast2.makeText(mContext,"联系人电话不能为空", CustomToast2.LENGTH_SHORT).show();
                            return;
                        }
                        if (mRemainNum==0) {
                            CustomToast2.makeText(mContext,"余票不足", CustomToast2.LENGTH_SHORT).show();
                            return;
                        }

                        // The agreement check applies only when the line has an agreement URL. The
                        // 200 ms delay lets the layout settle before scrolling to the checkbox at
                        // the bottom.
                        if (!mProtocolUrl.equals("")&&!mCkRule.isChecked()) {
                            // 保证FullScroll()在 UI 渲染完成后调用
                            mLineLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            }, 200);
                            CustomToast2.makeText(mContext,"请勾选购票协议", CustomToast2.LENGTH_SHORT).show();
                            return;
                        }

                        // Nothing is left to pay when the voucher covers the tickets and no
                        // insurance is charged, so the balance query is skipped for a
                        // confirmation. Example: 2 passengers at 10.0 with a 25 voucher give
                        // totalPrice 0, which shows the dialog; with insurance checked at 3.0
                        // each, 6 is greater than 0, so the balance is requested.
                        if(totalPrice*100<=0 && (!mNeedInsurance.isChecked() || insurancePrice * selectCustoms.size() <= 0)){
                            showPayConfirm("确定用优惠券支付 ?"+"还需支付余额"+ roundPrice(totalPrice) +" 元");
                        }else {
                            requestBalance();
                        }
                    }
                } catch (RuntimeException e) {
                    return;
                }
                break;
            default:
                break;
        }
    }

    private void loadVouchers() {
        // The voucher query shows its own wait dialog, which onVouchersData or onVouchersError
        // dismisses.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        mVoucherService = VoucherManager.getInstance(mContext);
        mVoucherService.setListener(this);
        // Vouchers are queried against the undiscounted ticket total without insurance. Example: 3
        // passengers at 12.5 send "37.5".
        float totalMoney = roundPrice(linePrice *selectCustoms.size());
        mVoucherService.queryVouchers(userId, String.valueOf(totalMoney), lineType);
    }

    private void showPayConfirm(String title) {
        // Same dialog pattern as showConfirmDialog, but the positive button creates the order.
        mDialog = LTBAlertDialog.getLtbAlertDialog(mContext, true, false);
        mDialog.setMessage(title).setOnPositiveClickListener("确定", createPayConfirmListener())
                .setOnNegativeClickListener("取消", dismissOnCancelListener()).show();
    }


    private View.OnClickListener dismissOnCancelListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        };
    }

    private View.OnClickListener createPayConfirmListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // Balance payment without a usable password goes to the setup page instead of
                // ordering; other pay types, including -1 for a fully discounted order, create the
                // order directly.
                LogUtil.info(TAG, "needPayPasswordSet = " + needPayPasswordSet);
                // 用户没有设置或者忘记了密码那么先跳转去设置或者找回密码的页面
                if (payType == 2 && needPayPasswordSet) {
                    Intent resetIntent = new Intent(mContext,
                            FindPaymentPasswordActivity.class);
                    mContext.startActivity(resetIntent);
                    enablePayButton();
                } else {
                    createOrder();
                }
            }
        };
    }

    private void enablePayButton() {
        // Puts the button back into its active state after an order attempt ends, fails or is
        // abandoned.
        mPayMethod.setText("支付");
        mPayMethod.setEnabled(true);
        mPayMethod.setBackgroundColor(getResources().getColor(R.color.cff4a39));
    }

    /**
     * 支付前的预处理
     */
    private void createOrder() {
        // The button is disabled first so repeated taps cannot submit twice;
        // mOrderResponseCallback re-enables it in both outcomes.
        LogUtil.info(TAG, "doCreateOrder begin");
        // disable button to show waiting
        mPayMethod.setText("支付中...");
        mPayMethod.setEnabled(false);
        mPayMethod.setBackgroundColor(getResources().getColor(R.color.cc1c1d1));
        String custom_ids = "";
        // Joins ids with commas and no trailing comma, e.g. ["11","12","13"] gives "11,12,13"; an
        // empty list gives "".
        for (int i = 0; i < selectCustomIds.size(); i++) {
            String customId = selectCustomIds.get(i);
            if (i != selectCustomIds.size() - 1) {
                custom_ids += customId + ",";
            } else {
                custom_ids += customId;
            }
        }

        String contactPhone = mContactPhone.getText().toString();
        String contactName = mContactName.getText().toString();
        String contact_card = "";
        if (lineType.equals("62")) {
            contact_card = mServiceCard.getText().toString();
        }
        // "0" is sent when insurance is unchecked; otherwise the line's insurance id from onData
        // is used.
        String insuranceId = "0";

        if (mNeedInsurance.isChecked()) {
            insuranceId = mInsuranceId;
        }
        // An empty voucher id means no voucher is applied.
        String voucherId = mChooseVoucherId;
        submitOrder(userId, lineId, lineType, scheduleId, fromSiteId, toSiteId, date, custom_ids,
                contactName, contactPhone, contact_card,insuranceId, voucherId, token, mFromSite,mToSite, mBusType);
    }

    /** 创建订单 */
    private void submitOrder(String userId, String lineId, String lineType, String scheduleId,
                             String fromSiteId, String toSiteId, String date, String customId, String name,
                             String phoneNumber, String contactCard,String insuranceId, String voucherId,
                             String token, String fromStyte, String toStyte, String busType) {
        // The response arrives in mOrderResponseCallback, which dismisses this dialog and
        // continues with the payment chosen by payType.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.createIntercityOrder(mOrderResponseCallback, userId, lineId, lineType, scheduleId,
                fromSiteId, toSiteId, date, customId, name, phoneNumber, contactCard,insuranceId, voucherId, token, fromStyte, toStyte, busType);
    }

    /**
     * 金额四舍五入保留2位小数
     */
    private float roundPrice(float value) {
        // Math.round on a float returns an int rounded half up, and dividing by 100.0 gives two
        // decimals. Example: 37.456 gives 3745.6, then 3746, then 37.46. Values above about
        // 21474836.47 clamp at Integer.MAX_VALUE before dividing.
        return (float) ((Math.round(value * 100)) / 100.0);
    }

    /** 查询余额 */
    private void requestBalance() {
        // Creates a new wait dialog rather than the shared instance; the balance callbacks dismiss
        // it.
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        loadingDialog = new FrameWaitDialog(this, "", "");
        loadingDialog.show();
        mBalanceService = BalanceManager.getInstance(mContext);
        // The listener is removed again in onBalanceData and onBalanceError.
        mBalanceService.addListener(this);
        mBalanceService.queryBalance(userId);
    }

    /**
     * 余额查询结果回调
     */
    @Override
    public void onBalanceData(BalanceResponse accountBalance) {
        // The listener is detached first, so only this reply is handled.
        if (mBalanceService != null) {
            mBalanceService.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // A null response leaves the popup closed. balance keeps the server's string, which
        // showPayPopup later parses as a number to compare with the amount due.
        if (accountBalance != null) {
            balance = accountBalance.data;
            LogUtil.error(TAG, "获取用户的账户余额 data = ", accountBalance.data);
            showPayPopup();
        }
    }

    /** 选择支付方式窗口 */
    private void showPayPopup() {
        // 用一个布局来填充PopupWindow
        if (mPayPopupWindow == null) {
            // The popup is built fresh on each display: when one already exists, the else branch
            // discards it and calls this method again, so the amounts always reflect the current
            // state.
            View view = getLayoutInflater().inflate(R.layout.intercity_popwindow_pay_method, null);
            mPayPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView mBalance = (TextView) view.findViewById(R.id.tv_balance);
            LinearLayout insuranceLayout = (LinearLayout) view.findViewById(R.id.ll_insurance);
            TextView insurancePerson = (TextView) view.findViewById(R.id.tv_insurance_person);
            TextView insuranceTotalPrice = (TextView) view.findViewById(R.id.tv_insurance_totalprice);
            LinearLayout mSupplierInfoLayout = (LinearLayout) view.findViewById(R.id.ll_supplier_info);
            // Shows the balance string exactly as received from onBalanceData.
            mBalance.setText("余￥" + balance + "元");
            TextView startSpace = (TextView) view.findViewById(R.id.tv_start_space);
            TextView busDate = (TextView) view.findViewById(R.id.tv_bus_date);
            startSpace.setText(mFromSite + " \u2014 " +mToSite);
            busDate.setText(busDateTime + "发车");
            if (!mSupplier.equals("")) {
                mSupplierInfoLayout.setVisibility(View.VISIBLE);
                TextView supplierInfo = (TextView) view.findViewById(R.id.tv_supplier_info);
                supplierInfo.setText(mSupplier);
            } else {
                mSupplierInfoLayout.setVisibility(View.GONE)
                ;
            }

            TextView totalPrice = (TextView) view.findViewById(R.id.tv_back_price);
            String s = "\u3000" + "x" + selectCustoms.size();
            totalPrice.setText(s);

            if (mNeedInsurance.isChecked()) {
                float priceOfInsurance = roundPrice(insurancePrice * selectCustoms.size());
                insurancePerson.setText("\u3000" + "x" + selectCustoms.size());
                insuranceTotalPrice.setText("￥" + priceOfInsurance);
                insuranceLayout.setVisibility(View.VISIBLE);
            } else {
                insuranceLayout.setVisibility(View.GONE)
                ;
            }

            TextView totalSumPrice = (TextView) view.findViewById(R.id.tv_total_sum_price);
            // Gross line at the original price: oldLinePrice times passengers, without voucher or
            // insurance.
            totalSumPrice.setText("￥" + roundPrice(oldLinePrice * selectCustoms.size()));

            TextView prefer = (TextView) view.findViewById(R.id.tv_favorable_price);
            float mQuan;
            if (!mChooseVoucherId.equals("")) {
                mQuan = Float.parseFloat(mVoucherMoney);
            } else {
                mQuan = 0;
            }
            // The discount is the per-ticket price cut for all passengers plus the voucher.
            // Example: old price 15, price 12, 2 passengers, voucher 5 give 30 - 24 + 5 = 11,
            // shown as "-￥11.0".
            prefer.setText("-￥" + String.valueOf(roundPrice(oldLinePrice * selectCustoms.size() - linePrice * selectCustoms.size()+mQuan)));

            TextView allPrice = (TextView) view.findViewById(R.id.all_price);
            float insurance = 0;
            if (mNeedInsurance.isChecked()) {
                insurance = insurancePrice * selectCustoms.size();
            }
            // The amount due is tickets plus any insurance minus the voucher. With the numbers
            // above and insurance checked at 3.0 each: 24 + 6 - 5 = 25.0.
            mRealPay = roundPrice(linePrice * selectCustoms.size()+insurance - mQuan);
            LogUtil.info(TAG, "createPayPopupwindow realPay=" + mRealPay);
            // A voucher larger than the charge never yields a negative amount due.
            if (mRealPay <= 0.00) {
                mRealPay = 0;
            }
            allPrice.setText(String.valueOf(mRealPay));
            view.invalidate();
            RelativeLayout payByRest = (RelativeLayout) view.findViewById(R.id.lly_pay_by_rest);
            LinearLayout wxPayMethod = (LinearLayout) view.findViewById(R.id.lly_weixin_pay);
            LinearLayout alipayMethod = (LinearLayout) view.findViewById(R.id.lly_zfb_pay);
            // The listener is chosen when the popup is built: with enough balance, a tap pays by
            // balance (payType 2, or the password page when one is needed); without enough, a tap
            // only shows a toast.
            if (mRealPay <= Float.parseFloat(balance)) {
                payByRest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPayPopupWindow.dismiss();
                        payType = 2;
                        if (payType == 2 && needPayPasswordSet) {
                            Intent resetIntent = new Intent(mContext, FindPaymentPasswordActivity.class);
                            mContext.startActivity(resetIntent);
                            enablePayButton();
                        } else {
                            createOrder();
                        }
                    }
                });
            } else {
                payByRest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomToast2.makeText(mContext,"您的余额不足，请先充值或者使用其他支付方式", CustomToast2.LENGTH_SHORT)
                            .show();
                    }
                });
            }
            wxPayMethod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WeChat payment needs the WeChat client installed; without it the popup stays
                    // open.
                    if (!wxApi.isWXAppInstalled()) {
                        CustomToast2.makeText(mContext,"您还未安装微信客户端", CustomToast2.LENGTH_SHORT).show();
                    } else {
                        mPayPopupWindow.dismiss();
                        payType = 1;
                        createOrder();
                    }
                }
            });
            alipayMethod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPayPopupWindow.dismiss();
                    payType = 3;
                    createOrder();
                }
            });

            mPayPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPayPopupWindow.setTouchable(true);
            mPayPopupWindow.setFocusable(true);
            // 设置背景，不然无法实现点击弹窗外，弹窗消失
            mPayPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
            mPayPopupWindow.setAnimationStyle(R.style.AnimBottom);
            // Restores full window opacity whenever the popup closes, including by an outside tap,
            // which the background drawable makes possible.
            mPayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1);
                }
            });
        } else {
            mPayPopupWindow.dismiss();
            mPayPopupWindow = null;
            showPayPopup();
        }

        // Dims the window to 0.3 and anchors the popup to the bottom of the main container.
        if (mPayPopupWindow != null && !mPayPopupWindow.isShowing()) {
            setWindowAlpha(0.3f);
            View rootView = findViewById(R.id.llyt_container);
            mPayPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void setWindowAlpha(float alpha) {
        // Alpha 1 removes the dim flag and any other value adds it. Example: 0.3 while the popup
        // is open, then 1 on dismiss.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(params);
    }

    @Override
    public void onBalanceError(String msg) {
        // On failure the balance is treated as "0" and no popup is shown, so the user has to tap
        // pay again.
        if (mBalanceService != null) {
            mBalanceService.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Later parsing treats a failed query as an empty balance.
        balance = "0";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_CUSTOMS:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker returns a serialized list of ContactCustom under "choose_custom".
                    ArrayList<ContactCustom> customContactSelected = (ArrayList<ContactCustom>) data
                            .getSerializableExtra("choose_custom");
                    // An empty or missing selection keeps the previous passengers and only shows
                    // the no-voucher state.
                    if(customContactSelected == null || customContactSelected.size() == 0){
                        showNoVoucher();
                        break;
                    }
                    // A non-zero limit is enforced against the whole selection. Example: a limit
                    // of 2 with 3 chosen shows "限购2张票" and changes nothing.
                    if (mLimitNums > 0 && mLimitNums < customContactSelected.size()) {
                        CustomToast2.makeText(mContext,"限购" + mLimitNums + "张票", CustomToast2.LENGTH_SHORT).show();
                        return;
                    }
                    // Both lists are replaced together in the same order, keeping ids aligned with
                    // passengers.
                    selectCustoms.clear();
                    selectCustomIds.clear();
                    for (int i = 0; i < customContactSelected.size(); i++) {
                        ContactCustom tmp = customContactSelected.get(i);
                        selectCustoms.add(tmp);
                        LogUtil.info(TAG, "contactCustom name=" + tmp.nickname);
                        selectCustomIds.add(tmp.id);
                    }
                    LogUtil.error("InterCityBuyDetailOfSocialRouteActivity", selectCustoms);
                    mSplitLayout.setVisibility(View.VISIBLE);
                    mSplitLine.setVisibility(View.GONE);
                    customAdapter.setContacts(selectCustoms);
                    // 重新加载优惠卷
                    mChooseVoucherId ="";
                    // Voucher eligibility depends on the new total, so the applied voucher is
                    // cleared before loadVouchers queries again, and that query may apply the
                    // first voucher returned. The first passenger then fills the contact fields.
                    mVoucherMoney ="0.0";
                    showNoVoucher();
                    loadVouchers();

                    // 填充默认一个乘客的信息到联系人模块
                    fillFirstContact(selectCustoms);
                }
                break;
            case REQUEST_CODE_CHOOSE_CONTACT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<ContactCustom> customContactSelected = (ArrayList<ContactCustom>) data
                            .getSerializableExtra("choose_custom");
                    LogUtil.error("InterCityBuyDetailOfSocialRouteActivity", customContactSelected);
                    if (customContactSelected != null && customContactSelected.size() > 0) {
                        // Only the first returned entry is used as the order contact.
                        ContactCustom tmp = customContactSelected.get(0);
                        mContactId = tmp.id;
                        mSelectCutomId = tmp.id;
                        mSelectContect = tmp;
                        mContactPhone.setText(tmp.phone_number);
                        mContactName.setText(tmp.nickname);
                        if(lineType.equals("62")){
                            mServiceCard.setText(tmp.identity_card);
                        }
                    }
                    // Marks the contact in the passenger list only if that contact is also one of
                    // the passengers; otherwise no row is marked.
                    String chooseId = "";
                    for (int i = 0; i < selectCustoms.size(); i++) {
                        ContactCustom tmp = selectCustoms.get(i);
                        if (tmp.id.equals(mSelectCutomId)) {
                            chooseId = tmp.id;
                        }
                    }
                    // selectedIds is cleared before adding so at most one passenger is marked.
                    customAdapter.selectedIds.clear();
                    if (!chooseId.equals("")) {
                        customAdapter.selectedIds.add(chooseId);
                    }
                    customAdapter.setContacts(selectCustoms);
                }
                break;
            case REQUEST_CODE_CHOOSE_VOUCHER:
                if (resultCode == Activity.RESULT_OK){
                    // An empty "voucherID" from the picker means the user chose no voucher.
                    mChooseVoucherId = data.getStringExtra("voucherID");
                    mVoucherMoney = data.getStringExtra("money");
                    float voucherMoney = roundPrice(linePrice  * selectCustoms.size());
                    // An empty amount becomes "0.0" so later parsing in updatePriceDisplay gets a
                    // number.
                    if(mVoucherMoney.equals("")){
                        mVoucherMoney = "0.0";
                    }
                    // The label reads "none selected" rather than "none available", because
                    // vouchers exist but the user declined them.
                    if(mChooseVoucherId.equals("")) {
                        showNoVoucherUsed();
                    }else {
                        showVoucherUsed();
                    }
                    // The insurance row is refreshed before the totals are redrawn with the new
                    // voucher.
                    updateInsuranceView();
                    updatePriceDisplay();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onVouchersData(AvailableVouchersResponse response) {
        // The service is detached and dropped; loadVouchers fetches a fresh instance for the next
        // query.
        if (mVoucherService != null) {
            mVoucherService.removeListener(this);
            mVoucherService = null;
        }
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        if (response != null) {
            // No vouchers clears any applied voucher and redraws prices without a deduction.
            if (response.data == null || response.data.size() == 0) {
                mChooseVoucherId = "";
                mVoucherMoney = "0.0";
                updateInsuranceView();
                updatePriceDisplay();
                showNoVoucher();
                return;
            }
            // The stored list is replaced, not appended to, so it always matches the last reply.
            mVouchers.clear();
            mVouchers.addAll(response.data);
            if (mVouchers == null || mVouchers.size() <= 0) {

            } else {
                // The first voucher in server order is applied automatically.
                AvailableVouchersResponse.Vouchers firstOne = mVouchers.get(0);
                mVoucherMoney = firstOne.vouchers_money;
                mChooseVoucherId = firstOne.vouchers_Identifier;
                updateInsuranceView();
                updatePriceDisplay();
            }
            // The label depends on whether any passenger is chosen, since vouchers only count
            // toward a non-empty order.
            if(selectCustoms!=null&&selectCustoms.size()>0){
                showVoucherUsed();
            }else {
                showNoVoucher();
            }
        }

    }

    private void showVoucherUsed() {
        // Enabled red label showing the applied amount.
        mChooseVoucherText.setText("您已经使用了" + mVoucherMoney + "元优惠券");
        mChooseVoucherText.setEnabled(true);
        mChooseVoucherText.setTextColor(getResources().getColor(R.color.cff4a39));
    }

    private void showNoVoucher() {
        // Disabled gray label used when no voucher can be chosen.
        mChooseVoucherText.setText("暂无可用的优惠券");
        mChooseVoucherText.setEnabled(false);
        mChooseVoucherText.setTextColor(getResources().getColor(R.color.invalidGray));
    }

    private void showNoVoucherUsed() {
        // Enabled gray label used when vouchers exist but none is applied.
        mChooseVoucherText.setText("您没有选择优惠券");
        mChooseVoucherText.setEnabled(true);
        mChooseVoucherText.setTextColor(getResources().getColor(R.color.invalidGray));
    }

    @Override
    public void onVouchersError(String msg) {
        // A failed query leaves any earlier voucher fields unchanged and only updates the label.
        if (mVoucherService != null) {
            mVoucherService.removeListener(this);
            mVoucherService = null;
        }
        if(loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        showNoVoucher();
    }

    @Override
    public void onData(InterCityBuyLineInfo buyLine) {
        // Detached first so a reload through onStationClick registers afresh.
        if (mService != null) {
            mService.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (buyLine != null) {
            InterCityLineInfo lineInfo = buyLine.data;
            mFromSite = lineInfo.from_site;
            mToSite = lineInfo.to_site;
            // Date and time joined with an ideographic space for the payment popup.
            busDateTime = lineInfo.buy_date + "\u3000" + lineInfo.bus_time;
            // line_price and line_price_old must be numeric strings; Float.parseFloat throws
            // NumberFormatException otherwise.
            linePrice = roundPrice(Float.parseFloat(lineInfo.line_price));
            oldLinePrice = roundPrice(Float.parseFloat(lineInfo.line_price_old));
            mBusType = lineInfo.bus_type;
            // An empty bus type is sent as "0" in the order.
            if (mBusType.equals("")) {
                mBusType = "0";
            }
            // Stops already set by onStationClick are kept; server defaults fill only empty ids.
            if (fromSiteId.equals("")) {
                fromSiteId = lineInfo.from_site_id;
            }
            if (toSiteId.equals("")) {
                toSiteId = lineInfo.to_site_id;
            }
            // Schedule and insurance ids are always taken from the latest reply.
            scheduleId = lineInfo.schedule_id;
            mInsuranceId = lineInfo.insurance_id;

            // 余票
            mRemainNum = Integer.parseInt(lineInfo.ticket_left);
            mIsDescription = lineInfo.is_describe;
            mInsurancePriceS = lineInfo.insurance_price;

            // insurance_price must be numeric, since it feeds every premium calculation.
            insurancePrice = Float.parseFloat(mInsurancePriceS);
            String lineTips = lineInfo.line_tips;
            mProtocolUrl = lineInfo.protocol_url;
            // 如果协议为空，則不显示勾选框
            if (mProtocolUrl.equals("")) {
                // Without an agreement there is nothing to accept, so the pay button is enabled
                // right away.
                mLlRule.setVisibility(View.GONE);
                enablePayButton();
            } else {
                mLlRule.setVisibility(View.VISIBLE);
            }
            if (lineTips.equals("")) {
                mLineTipsLayout.setVisibility(View.GONE)
                ;
            } else {
                mLineTipsLayout.setVisibility(View.VISIBLE);
                mLineInfo.setText(lineTips);
            }
            // An insurance id of "0" means the line offers no insurance.
            if (mInsuranceId.equals("0")) {
                mInsuranceInfoLayout.setVisibility(View.GONE)
                ;
            } else {
                mInsuranceInfoLayout.setVisibility(View.VISIBLE);
            }

            // Only "1" triggers the extra product description request.
            if (mIsDescription.equals("1")) {
                loadProductDesc();
                mProductDescLayout.setVisibility(View.VISIBLE);
            } else {
                mProductDescLayout.setVisibility(View.GONE)
                ;
            }
            // limit_num must be an integer string; 0 hides the limit text.
            mLimitNums = Integer.parseInt(lineInfo.limit_num);
            if (mLimitNums != 0) {
                mBuyTicketLimit.setText("每人限购" + mLimitNums + "张票");
            } else {
                mBuyTicketLimit.setVisibility(View.INVISIBLE);
            }
            // 如果站点有空的话就不显示
            if (lineInfo.line_sites == null || lineInfo.line_sites.size() < 1) {
                LogUtil.error(TAG, "data = ", lineInfo.line_sites);
                mStationLayout.setVisibility(View.GONE)
                ;
                mStationLineLayout.setVisibility(View.GONE)
                ;
            } else {
                // Stops are never shown for lineType "62", even when the server sends them.
                if(lineType.equals("62")){
                    mStationLayout.setVisibility(View.GONE);
                    mStationLineLayout.setVisibility(View.GONE);
                }else {
                    mStationLayout.setVisibility(View.VISIBLE);
                    mStationLineLayout.setVisibility(View.VISIBLE);
                }
            }

            mPrice.setText("单价￥" + linePrice);

            mStartSpace.setText(lineInfo.from_area);
            mStartStation.setText(lineInfo.from_site);
            mEndSpace.setText(lineInfo.to_area);
            mEndStation.setText(lineInfo.to_site);
            mBusNumber.setText(lineInfo.line_code);
            // An empty line code hides the bus info row.
            if ("".equals(lineInfo.line_code)) {
                mBusInfoLayout.setVisibility(View.GONE);
            } else {
                mBusInfoLayout.setVisibility(View.VISIBLE);
                mBusNumber.setText(lineInfo.line_code);
            }
            // date is replaced by the server's buy date, which is later sent with the order and
            // the WeChat payment.
            date = lineInfo.buy_date;
            // 发车时间（乘车日期）
            String[] busTime = lineInfo.buy_date.split("-");
            // buy_date is split on "-", with index 1 as month and index 2 as day; a value with
            // fewer than three parts throws ArrayIndexOutOfBoundsException.
            String month = busTime[1] + "月";
            String day = busTime[2] + "日";
            String busDate = month + day + "\u3000" + lineInfo.buy_week + "\u3000"
                    + lineInfo.bus_time;
            mStartDate.setText(busDate);
            mStartDate.setTextColor(getResources().getColor(R.color.cff4a39));

            ArrayList<LineSites> lineSites = lineInfo.line_sites;
            ArrayList<String> start = new ArrayList<String>();
            ArrayList<String> end = new ArrayList<String>();
            if (lineSites != null && lineSites.size() > 0) {
                for (int i = 0; i < lineSites.size(); i++) {
                    LineSites tmp = lineSites.get(i);
                    LogUtil.error(TAG, "站点名称 = ", tmp.site_name);
                    end.add(tmp.site_name);
                    start.add(tmp.bus_time);
                }
            }
            // The adapter gets the stops together with the server's from and to site ids.
            if (lineSites != null && lineSites.size() > 0) {
                mAdapter.setSites(lineSites, lineInfo.from_site_id, lineInfo.to_site_id);
            }

            // Prices are redrawn with the new unit prices and the current passengers and voucher.
            updatePriceDisplay();
        }
    }

    private void updateInsuranceVisibility() {
        // Insurance id "0" hides both insurance rows; any other value shows both, and
        // updateInsuranceView then hides the detail row again when the box is unchecked.
        if (mInsuranceId.equals("0")) {
            mInsuranceLayout.setVisibility(View.GONE)
            ;
            mInsuranceInfoLayout.setVisibility(View.GONE)
            ;
        } else {
            mInsuranceLayout.setVisibility(View.VISIBLE);
            mInsuranceInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBuyLineError(String msg) {
        // The error text from the manager is shown as is, and the screen keeps its default views.
        if (mService != null) {
            mService.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        CustomToast2.makeText(mContext,msg, CustomToast2.LENGTH_SHORT).show();
    }

    @Override
    public void onData(InterCityBuypProDesc proDesc) {
        // The listener is removed only on this first reply.
        if (mProDescService != null) {
            mProDescService.removeListener(this);
            LogUtil.error(TAG, "产品描述 = ", proDesc);
        }
        if (proDesc != null) {
            ProDesc desc = proDesc.data;
            // The tag image loads only for a non-empty URL.
            if (!"".equals(desc.tag_url)) {
                ImageLoaderHelper.displayImageOptions(mTagPic, desc.tag_url);
            }

            // The supplier is kept for the payment popup, which shows a supplier row only when
            // this is non-empty.
            mSupplier = desc.supplier;
            mProductsNameThing.setText(desc.product_name);
            mSupplierThing.setText(desc.supplier);
            // A journey of null, the text "null" or empty clears the path text.
            if (desc.journey == null || desc.journey.equals("null") || desc.journey.equals("")) {
                mPathInfo.setText("");
            } else {
                // "#" separates journey steps, e.g. "A#B" shows on two lines.
                String path = desc.journey.replaceAll("#", "\n");
                mPathInfo.setText(path);
            }
            mServiceContent.setText(desc.statement);
            mInsuranceThing.setText(desc.insurance);
        }
    }

    @Override
    public void onBuyProDescError(String msg) {
        if (mProDescService != null) {
            mProDescService.removeListener(this);
        }
        CustomToast2.makeText(mContext,msg, CustomToast2.LENGTH_SHORT).show();
    }

    /** 支付密码对话框 */
    private void showPayPasswordDialog() {
        // Shown after a balance order is created, and again on a retry-password broadcast.
        View layout = getLayoutInflater().inflate(R.layout.dialog_pay_password,
                (ViewGroup) findViewById(R.id.dialog));
        TextView realPay = (TextView) layout.findViewById(R.id.tv_real_pay);
        SecurityPasswordEditText editText = null;

        RelativeLayout frameLayout = (RelativeLayout) layout.findViewById(R.id.pswlayout);
        // Shows the amount computed in showPayPopup, not the server's realPayAmount.
        realPay.setText(String.valueOf(mRealPay));
        editText = new SecurityPasswordEditText(mContext);
        frameLayout.addView(editText);

        final LTBAlertDialog dialog = LTBAlertDialog.getLtbAlertDialog(mContext, false, false);
        dialog.setViewContainer(layout);

        final SecurityPasswordEditText passwordEditText = editText;

        // Focus and an always-visible keyboard let the user type the password at once.
        editText.mEditText.requestFocus();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setOnPositiveClickListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pay_password = passwordEditText.psw;
                LogUtil.info(TAG, "pay_password entered");
                // Exactly six digit characters are required: "123456" passes, "12a456" or "12345"
                // shows a toast and leaves the dialog open.
                if (pay_password == null || pay_password.length() != 6
                        || !isAllDigits(pay_password)) {
                    CustomToast2.makeText(mContext,"请输入6位数字的支付密码", CustomToast2.LENGTH_SHORT).show();
                    enablePayButton();
                } else {
                    dialog.dismiss();
                    // The order, password, pay button and container go to PayProcessor; the
                    // server's amount is rounded to two decimals first.
                    PayProcessor processor = new PayProcessor(InterCityBuyDetailOfSocialRouteActivity.this,
                            roundPrice(Float.parseFloat(realPayAmount)),
                            mOrderId, mOrderNumer, pay_password, lineId, userId, mPayMethod,
                            lineType, token, mLineLayout);
                }
            }
        });
        dialog.setOnNegativeClickListener("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves the order created, so the user is taken to its detail page
                // with the server's order message.
                dialog.dismiss();
                CustomToast2.makeText(mContext,orderInfo, CustomToast2.LENGTH_SHORT).show();
                enablePayButton();
                Intent intent = new Intent(InterCityBuyDetailOfSocialRouteActivity.this, InterCityOrderDetailsActivity.class);
                intent.putExtra("orderID", mOrderId);
                intent.putExtra("line_type", lineType);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /** 重新输入支付密码广播接收器 */
    private class RetryPswReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String lineType = intent.getStringExtra("lineType");
            // Reopens the password dialog using the order fields stored by the last order
            // callback.
            showPayPasswordDialog();
        }
    }

    /** 支付宝支付结果广播接收器 */
    private class AliPayResultReceiver extends BroadcastReceiver {
        private PaymentStatusPopupwindow popupwindow;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The success popup is built on each broadcast with the current user and line.
            popupwindow = new PaymentStatusPopupwindow(InterCityBuyDetailOfSocialRouteActivity.this, userId, lineId,
                    lineType, "");
            String aliPayLineType = intent.getStringExtra("AliPayLineType");
            // A missing "isSuccess" extra reads as -1 and is handled as a failure.
            int isSuccess = intent.getIntExtra("isSuccess", -1);
            // 1 shows success and resets the pay state; -1 opens the order details; any other
            // value is ignored.
            if (isSuccess == 1) {
                popupwindow.createPaySuccessPopupwindow(mLineLayout);
                resetPayState();
            } else if (isSuccess == -1) {
                CustomToast2.makeText(mContext,orderInfo, CustomToast2.LENGTH_SHORT).show();
                Intent cancelIntent = new Intent(InterCityBuyDetailOfSocialRouteActivity.this, InterCityOrderDetailsActivity.class);
                cancelIntent.putExtra("orderID", mOrderId);
                cancelIntent.putExtra("line_type", lineType);
                startActivity(cancelIntent);
                LogUtil.info(TAG, "支付宝支付失败了");

            }

        }
    }

    /** 微信支付结果广播接收器 */
    private class WxPayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The WeChat result is stored in paymentStatusPopup, unlike the Alipay receiver, which
            // keeps its popup locally.
            paymentStatusPopup = new PaymentStatusPopupwindow(InterCityBuyDetailOfSocialRouteActivity.this, userId,
                    lineId, lineType, "");
            String wxPayLineType = intent.getStringExtra("WXPayLineType");
            int isSuccess = intent.getIntExtra("isSuccess", -1);
            // Only results tagged with line types "60" to "63" are handled; other tags and other
            // isSuccess values are ignored.
            if (("60".equals(wxPayLineType) || "61".equals(wxPayLineType) || "62".equals(wxPayLineType)
                    || "63".equals(wxPayLineType)) && isSuccess == 1) {
                paymentStatusPopup.createPaySuccessPopupwindow(mLineLayout);
                resetPayState();
            } else if (("60".equals(wxPayLineType) || "61".equals(wxPayLineType) || "62".equals(wxPayLineType)
                    || "63".equals(wxPayLineType)) && isSuccess == -1) {
                LogUtil.info(TAG, "微信支付失败了");
                CustomToast2.makeText(mContext,orderInfo, CustomToast2.LENGTH_SHORT).show();
                Intent cancelIntent = new Intent(InterCityBuyDetailOfSocialRouteActivity.this, InterCityOrderDetailsActivity.class);
                cancelIntent.putExtra("orderID", mOrderId);
                cancelIntent.putExtra("line_type", lineType);
                startActivity(cancelIntent);
            }
        }
    }

    /**
     * 创建订单回调
     */
    ResponseCallback<InterCityCreateOrder> mOrderResponseCallback = new ResponseCallback<InterCityCreateOrder>() {
        @Override
        public void onResponse(InterCityCreateOrder response) {
            onOrderCreated(response);
        }

        public void onOrderCreated(InterCityCreateOrder data) {
            // Both the pay button and the wait dialog are restored whatever the response holds.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            enablePayButton();
            if (data != null) {
                InterCityCreateOrder.InterCityOrder response = data.data;
                orderInfo = data.info;
                if (response != null) {
                    realPayAmount = response.real_pay;
                    mOrderNumer = response.order_num;
                    // Only the first order id is kept when several are returned.
                    if (response.orders.size() > 0) {
                        mOrderId = response.orders.get(0);
                    }
                    // Without an order number the flow stops here with no message.
                    if(mOrderNumer == null || "".equals(mOrderNumer)){
                        return;
                    }
                    // A zero amount due completes through OrderIdPayHandler, so no payment method
                    // is used.
                    if (roundPrice(Float.parseFloat(realPayAmount)) == 0) {
                        LogUtil.info(TAG, "CREATE_ORDER_SUCCESS doUpdate begin");
                        OrderIdPayHandler payHandler = new OrderIdPayHandler(InterCityBuyDetailOfSocialRouteActivity.this,
                                mOrderId, realPayAmount, mOrderNumer, lineId, userId, lineType,
                                mLineLayout);
                        return;
                    } else if (payType == 1) {
                        LogUtil.info(TAG, "CREATE_ORDER_SUCCESS doWXPay begin");
                        // 把细节信息放到Application
                        MyApplication application = (MyApplication) getApplication();
                        // Order details are stored on the application object before WeChat payment
                        // starts.
                        application.setOrderNum(mOrderNumer);
                        application.setOrderId(mOrderId);
                        application.setTicketType("");
                        application.setOrderTime(date);
                        application.setLineId(lineId);
                        application.setLineType(lineType);
                        application.setRealPay(roundPrice(Float.parseFloat(realPayAmount)));
                        // do weixin pay
                        WxPayManager payer = new WxPayManager(InterCityBuyDetailOfSocialRouteActivity.this,
                                roundPrice(Float.parseFloat(realPayAmount)), mOrderNumer,
                                1, date, mFromSite, mToSite, "");
                        // payPending makes onResume restore the button, and payType -1 means the
                        // next order needs a new method choice.
                        payPending = true;
                        payType = -1;
                    } else if (payType == 2) {
                        LogUtil.info(TAG, "CREATE_ORDER_SUCCESS doRestPay begin");
                        // A balance payment still needs the password, which showPayPasswordDialog
                        // collects.
                        showPayPasswordDialog();
                        payType = -1;
                    } else if (payType == 3) {
                        LogUtil.info(TAG, "CREATE_ORDER_SUCCESS Alipay begin");
                        // The Alipay flow gets the raw amount string, the order number and the pay
                        // button; the result returns through AliPayResultReceiver.
                        AliPayPayment payment = new AliPayPayment();
                        payment.startPayment(realPayAmount, InterCityBuyDetailOfSocialRouteActivity.this,
                                "用于购买示例出行车票费", mOrderNumer, 0, userId, lineId, lineType,mPayMethod);
                        enablePayButton();
                        payType = -1;
                    }
                }
            }
        }

        @Override
        public void onError(String msg, Exception e) {
            // A failed create-order call shows the error and leaves the form unchanged for another
            // try.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            enablePayButton();
            CustomToast2.makeText(mContext,msg, CustomToast2.LENGTH_SHORT).show();
        }
    };
    private TextView mPrice;
    private TextView mStartSpace;
    private TextView mEndSpace;
    private TextView mStartStation;
    private TextView mEndStation;
    private TextView mStartDate;
    private TextView mBusNumber;
    private TextView mLineInfo;
    private TextView mBuyTicketLimit;

    @Override
    public void onContactDelete(ContactCustom contact) {

        // Removing the passenger marked as contact also clears the contact fields and the
        // adapter's selection.
        if (contact.id.equals(mSelectCutomId)) {
            if(lineType.equals("62")){
                mServiceCard.setText("");
            }
            mContactName.setText("");
            mContactPhone.setText("");
            mSelectCutomId = "";
            mSelectContect = null;
            customAdapter.selectedIds.clear();
        }

        // Entries are removed by equals on the contact and by its id, keeping the two lists
        // aligned.
        selectCustoms.remove(contact);
        selectCustomIds.remove(contact.id);
        // The split views flip back once the last passenger is gone.
        if (selectCustoms != null && selectCustoms.size() < 1) {
            mSplitLayout.setVisibility(View.GONE)
            ;
            mSplitLine.setVisibility(View.VISIBLE);
        } else {
            mSplitLayout.setVisibility(View.VISIBLE);
            mSplitLine.setVisibility(View.GONE)
            ;
        }
        customAdapter.setContacts(selectCustoms);
        // The total has changed, so vouchers are queried again; an empty list queries with a total
        // of 0.
        loadVouchers();
    }

    private void updateInsuranceView() {
        // Visibility follows the line's insurance id first, and the checkbox then decides whether
        // the detail row shows.
        updateInsuranceVisibility();
        if (mNeedInsurance.isChecked()) {
            mInsuranceLayout.setVisibility(View.VISIBLE);
            if (selectCustoms != null && selectCustoms.size() > 0) {
                // customCount is a float, so the count prints with a decimal. Example: 3
                // passengers at 2.5 show " X 3.0" and "7.5元".
                customCount = (float) selectCustoms.size();
                insuranceFee = insurancePrice * customCount;
                mInsurancePrice.setText(insurancePrice + "元/人");
                mInsurancePerson.setText(" X " + customCount);
                mInsurancePrefer.setText(String.valueOf(insurancePrice * customCount) + "元");
            } else {
                // With no passengers the user is warned, and the row shows whatever customCount
                // last held.
                CustomToast2.makeText(mContext,"没有选择乘客", CustomToast2.LENGTH_SHORT).show();
                mInsurancePrice.setText(insurancePrice + "元/人");
                mInsurancePerson.setText(" X " + customCount);
                mInsurancePrefer.setText(String.valueOf(insurancePrice * customCount) + "元");
            }
        } else {
            mInsuranceLayout.setVisibility(View.GONE)
            ;
        }
    }

    private static boolean isAllDigits(String str) {
        // Scans from the last character back and stops at the first non-digit; Character.isDigit
        // also accepts non-ASCII digits, and an empty string returns true.
        boolean isAllDigits = true;

        int i = str.length();
        // The predecrement makes index str.length()-1 the first one checked.
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                isAllDigits = false;
                break;
            }
        }

        return isAllDigits;
    }

    @Override
    public void onContactChecked(ContactCustom contact, String id, boolean checked) {

        // The tapped passenger becomes the contact whether the box was checked or unchecked.
        mSelectCutomId = id;
        mSelectContect = contact;
        customAdapter.setContacts(selectCustoms);

        // On check, empty fields are filled: the card only if blank, and name and phone only if
        // both are blank.
        if(checked){
            if(lineType.equals("62")){
                if(mServiceCard.getText().toString().equals("")){
                    mServiceCard.setText(contact.identity_card);
                }
            }
            if(mContactName.getText().toString().equals("")&&mContactPhone.getText().toString().equals("")){
                mContactName.setText(contact.nickname);
                mContactPhone.setText(contact.phone_number);
            }
        }else{
            // On uncheck, a non-empty id fills the fields from that passenger; an empty id clears
            // them.
            if(!mSelectCutomId.equals("")){
                if(lineType.equals("62")){
                    mServiceCard.setText(contact.identity_card);
                }
                mContactName.setText(contact.nickname);
                mContactPhone.setText(contact.phone_number);
            }else{
                if(lineType.equals("62")){
                    mServiceCard.setText("");
                }
                mContactName.setText("");
                mContactPhone.setText("");
            }
        }
    }

    private void fillFirstContact(ArrayList<ContactCustom> contacts) {
        // Only the contact fields and mContactId change; mSelectCutomId and the adapter's marked
        // row are left as they are.
        if (contacts != null && contacts.size() > 0) {
            ContactCustom tmp = contacts.get(0);
            mContactId = tmp.id;
            mContactPhone.setText(tmp.phone_number);
            mContactName.setText(tmp.nickname);
            if(lineType.equals("62")){
                mServiceCard.setText(tmp.identity_card);
            }
        }
    }

    private void updatePriceDisplay() {
        // Example: old price 15, price 12, 2 passengers, voucher 5, insurance 3.0 checked give
        // oldTotalPrice 30, totalPrice 24 - 5 = 19 and insurance 6.
        oldTotalPrice = roundPrice(oldLinePrice  * selectCustoms.size());
        totalPrice = roundPrice(linePrice  * selectCustoms.size());
        float insurance = 0;
        if (mNeedInsurance.isChecked()) {
            insurance = roundPrice(insurancePrice * selectCustoms.size());
        }
        // 有优惠券的情况下
        if (!mChooseVoucherId.equals("")) {
            // mVoucherMoney must hold a numeric string whenever a voucher id is set; the callbacks
            // use "0.0" for none.
            float quan = Float.parseFloat(mVoucherMoney);
            totalPrice -= quan;
            if (totalPrice <= 0.00)
                totalPrice = 0f;
            totalPrice = roundPrice(totalPrice);
        }

        // The struck-through old price is hidden when no discount applies, comparing rounded
        // values.
        if (roundPrice(totalPrice) == roundPrice(oldTotalPrice)) {
            mOldPrice.setVisibility(View.GONE);
        } else {
            mOldPrice.setVisibility(View.VISIBLE);
        }

        mAllPersonNum.setText("(共" + selectCustoms.size() + "人)");
        // Continuing the example: the total shows "￥25.0" and the old price "￥36.0", since
        // insurance is added to both.
        mAllPrice.setText("￥" + roundPrice(totalPrice + insurance));
        mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mOldPrice.setText("￥" + roundPrice(insurance + oldTotalPrice));
    }

    private class LoginChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rereads token and userId so later requests use the new login.
            readUserPrefs();
        }
    }

    private LoginChangeReceiver loginChangeReceiver = new LoginChangeReceiver();

    /** 切换站点后更新请求参数并重新加载车票信息 */
    @Override
    public void onStationClick(View v, int position, String title, String sites) {
        LogUtil.error(TAG, "mParams = ", mParams);
        // mParams is split on commas, and a piece matches when the key starts at offset 1, just
        // after its opening quote, e.g. "from_site_id":"7".
        String[] strings = mParams.split(",");
        String city = "";
        String city1 = "";
        // The last matching piece wins for each key; a key that is not found leaves city or city1
        // as "".
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].startsWith("from_site_id", 1)) {
                city = strings[i];
                LogUtil.debug(TAG, "去的城市ID：" + strings[i]);
            }
            if (strings[i].startsWith("to_site_id", 1)) {
                city1 = strings[i];
                LogUtil.debug(TAG, "返程城市ID：" + strings[i]);
            }
        }
        // "1" replaces the departure stop and "2" the arrival stop; other titles only reload.
        if (title.equals("1")) {
            fromSiteId = sites;
            mParams = mParams.replace(city, "\"from_site_id\":\"" + fromSiteId + "\"");
        } else if (title.equals("2")) {
            toSiteId = sites;
            // A to_site_id piece that ends the string carries the closing brace, which has to be
            // put back. Example: "to_site_id":"9"} with site 12 becomes "to_site_id":"12"}.
            if (city1.contains("}")) {
                mParams = mParams.replace(city1, "\"to_site_id\":\"" + toSiteId + "\"}");
            } else {
                mParams = mParams.replace(city1, "\"to_site_id\":\"" + toSiteId + "\"");
            }
        }
        LogUtil.error(TAG, "选中的类型= ", title);
        // Reloads the line with the new stops; onData keeps the site ids set above because they
        // are no longer empty.
        loadLineInfo();
    }
}
