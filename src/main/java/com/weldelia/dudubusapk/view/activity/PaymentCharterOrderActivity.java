/*
 * Drives the payment screen for one charter order. On creation it binds views, reads the user id
 * and token from preferences and fetches the order detail. The detail callback fills in the route,
 * the stations, the seat and baggage totals and the car-type pager. It also starts the unpaid
 * countdown and picks a default mix of balance, WeChat and Alipay by comparing the balance with
 * the price. Pressing pay turns the checkbox state into payWay and payChannel, checks for a
 * payment password when balance alone is used, asks the server for the real amount and then
 * dispatches to WeChat, Alipay or the password dialog. Broadcast receivers registered in onCreate
 * and removed in onDestroy report third-party results, request a password retry or close the
 * screen; expiry or a confirmed cancel cancels the order.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.alipay.AliPayPayment;
import com.weldelia.dudubusapk.alipay.PayProcessor;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.CharterPayDetailModel;
import com.weldelia.dudubusapk.bean.OrderInfo;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.BusTypeAdapter;
import com.weldelia.dudubusapk.view.adapter.CharterOrderPassStationAdapter;
import com.weldelia.dudubusapk.view.widget.BasePagerListener;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;
import com.weldelia.dudubusapk.view.widget.PaymentStatusPopupwindow;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;
import com.weldelia.dudubusapk.view.widget.ShowErrorPopupWindow;
import com.weldelia.dudubusapk.view.widget.WHPayOrderScrollView;
import com.weldelia.dodobusapk.wxapi.WxPayManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implementing View.OnClickListener lets one onClick serve the bound buttons and also the two
 * buttons inside the third-party dialog, which register this activity as their listener.
 */
public class PaymentCharterOrderActivity extends LtbBaseActivity implements View.OnClickListener {
    private static final String TAG = PaymentCharterOrderActivity.class.getSimpleName();
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right_btn_name)
    TextView tvRightBtnName;
    @Bind(R.id.ll_right_btn_name)
    LinearLayout llRightBtnName;
    @Bind(R.id.llyt_title)
    LinearLayout llytTitle;
    @Bind(R.id.tv_order_left_info)
    TextView tvOrderLeftInfo;
    @Bind(R.id.tv_order_left_time)
    TextView tvOrderLeftTime;
    @Bind(R.id.ll_order_pay_time)
    LinearLayout llOrderPayTime;
    @Bind(R.id.tv_line_start_name)
    TextView tvLineStartName;
    @Bind(R.id.iv_line_name_arrow)
    ImageView ivLineNameArrow;
    @Bind(R.id.tv_line_end_name)
    TextView tvLineEndName;
    @Bind(R.id.tv_line_short_name)
    TextView tvLineShortName;
    @Bind(R.id.lv_pass_station)
    NestedListView lvPassStation;
    @Bind(R.id.tv_charter_days)
    TextView tvCharterDays;
    @Bind(R.id.tv_charter_date_end)
    TextView tvCharterDateEnd;
    @Bind(R.id.tv_seat_number)
    TextView tvSeatNumber;
    @Bind(R.id.tv_trunk)
    TextView tvTrunk;
    @Bind(R.id.tv_balance_info)
    TextView tvBalanceInfo;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.iv_rest_switch)
    CheckBox ivRestSwitch;
    @Bind(R.id.ll_balance)
    LinearLayout llBalance;
    @Bind(R.id.cb_wxpay)
    CheckBox cbWxpay;// 微信支付
    @Bind(R.id.lly_weixin_pay)
    LinearLayout llyWeixinPay;
    @Bind(R.id.cb_alipay)
    CheckBox cbAlipay;// 支付宝支付
    @Bind(R.id.sv_content)
    WHPayOrderScrollView svContent;
    @Bind(R.id.tv_need_pay_info)
    TextView tvNeedPayInfo;
    @Bind(R.id.tv_need_price)
    TextView tvNeedPrice;
    @Bind(R.id.tv_need_price_point)
    TextView tvNeedPricePoint;
    @Bind(R.id.tv_pay_order)
    TextView tvPayOrder;
    @Bind(R.id.llyt_container)
    LinearLayout llytContainer;
    @Bind(R.id.ll_charter_day)
    LinearLayout llCharterDay;
    @Bind(R.id.vp_car_type)
    ViewPager vpCarType;
    @Bind(R.id.ll_dot)
    LinearLayout llDot;
    @Bind(R.id.fl_car_type)
    FrameLayout flCarType;
    /**
     * Receivers are created eagerly so onDestroy can unregister all four. Each one must have been
     * registered in onCreate by then, because unregistering a receiver that was never registered
     * throws.
     */
    private WXPayResultReceiver wxPayReceiver = new WXPayResultReceiver();
    private AliPayResultReceiver aliPayReceiver = new AliPayResultReceiver();
    private RetryPasswordReceiver retryPswReceiver = new RetryPasswordReceiver();
    private FinishReceiver finishReceiver = new FinishReceiver();
    /**
     * True only while a balance fetch is pending. onPayClicked skips the payment path while it is
     * set, and the balance callback clears it on both success and error.
     */
    private boolean requesting = false;
    /**
     * Balance in yuan, taken from the detail or balance response. It is compared with totalPrice
     * to choose the default channels and to compute the amount still due.
     */
    private float balance = 0f;
    private String token;   //用户token
    private LTBAlertDialog alertDialog;
    private String lineName = "";
    private Context activityContext;
    private String userId = "";
    /**
     * Order price rounded to cents. It is shown as the amount due and is the base from which the
     * balance is subtracted in mixed payment.
     */
    private float totalPrice = 0f;
    private float payAmount = 0f;
    /**
     * Amount actually charged: first the rounded price, then replaced by the server's real_pay
     * before doPay runs.
     */
    private float actualPay = 0f;
    private float extraAmount = 0f;
    /**
     * Selects the handler in doPay: 1 is WeChat, 2 is balance with password, 3 is Alipay. doPay
     * resets it to -1 after dispatching, so a repeated call does nothing until updatePayMode sets
     * it again.
     */
    private int payChannel = -1;
    /**
     * Server order number, used for cancelling and third-party payment. Cancel and pay-mode
     * continuation both require it to be non-empty. orderId, from the intent, keys the detail and
     * pay-mode requests instead.
     */
    private String orderNum = "";   //订单号码
    /**
     * Charter line type sent with cancel and password payment. The result receivers likewise act
     * only on results whose line type is "8".
     */
    private String lineType = "8";  //包车线路类型
    private String payRemark = "";
    private FrameWaitDialog loadingDialog;
    private String charterId = "";
    private String wxDescription = "";
    /**
     * Set after a WeChat payment is handed off. The WeChat receiver uses it to restore the pay
     * button once, and a successful cancel clears it.
     */
    private boolean wxPaying = false;
    /**
     * 1 means no payment password (also assumed when the check fails), 2 means one is set, and -1
     * means no check has run yet.
     */
    private int accountStatus = -1;
    private boolean paidSuccess = false;
    /**
     * Remaining time split for display. The countdown's onTick decrements these itself instead of
     * using the milliseconds it is given.
     */
    private int minutesLeft = -1;   //支付倒计时的分钟数
    private int secondsLeft = -1;   //支付倒计时的秒数
    private boolean payInProgress = false;
    /**
     * Set once the countdown runs out; after that, onPayClicked shows an error popup instead of
     * paying.
     */
    private boolean orderExpired = false;
    private LtbPopupWindow carTypePopup;
    private PaymentStatusPopupwindow statusPopup;
    private ArrayList<CharterPayDetailModel.DataBean.PriceDetailsCarTypeBean> carTypeList;
    private ArrayList<OrderInfo> orderList = new ArrayList<>();
    private IWXAPI wxApi;   //微信API

    /**
     * Mode code sent to the server: 0 balance, 1 WeChat, 2 Alipay, 7 WeChat plus balance, 8 Alipay
     * plus balance. Modes 7 and 8 make the amount due equal to total minus balance.
     */
    private int payWay = -1;
    private int thirdPayWay = -1;  //第三方支付的方式，1微信支付，2支付宝支付

    /**
     * Set when the balance switch is turned on and the balance covers the total. updatePayMode
     * clears it in its balance-with-WeChat branch.
     */
    private boolean balanceOnly = false;
    private CountDownTimer payCountdown;   //支付的倒计时
    private String orderId;
    /**
     * Number of pager pages, computed as the ceiling of car types divided by three in the detail
     * callback. A value of 0 means no pager and no dots are built.
     */
    private int busPageCount = 0;   //车型轮播的页数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView installs the content, hence
        // this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_payment_charter_order);
        ButterKnife.bind(this);
        activityContext = this;
        // initData runs after ButterKnife.bind because it writes the title view and its request's
        // callback fills bound views.
        initData();

        // The finish action closes this screen from elsewhere, the two pay-success actions carry
        // WeChat and Alipay results, and the retry action reopens the password dialog.
        IntentFilter intFilt = new IntentFilter();
        intFilt.addAction("com.weldelia.dudubusapk.refresh.charterorderSuccess");
        registerReceiver(finishReceiver, intFilt);

        IntentFilter intFilter = new IntentFilter();
        intFilter.addAction("com.weldelia.dodobusapk.wxpaysuccess");
        registerReceiver(wxPayReceiver, intFilter);

        IntentFilter aliFilter = new IntentFilter();
        aliFilter.addAction("com.weldelia.dodobusapk.alipaysuccess");
        registerReceiver(aliPayReceiver, aliFilter);

        IntentFilter intFilter3 = new IntentFilter();
        intFilter3.addAction("com.weldelia.dudubusapk.refresh.retrypsw");
        registerReceiver(retryPswReceiver, intFilter3);
    }

    /**
     * 支付的倒计时，timestamp 以秒为单位
     */
    private void startPayCountdown(int timestamp) {
        // The pay-time bar is shown in both cases; the expired path then greys it out.
        llOrderPayTime.setVisibility(View.VISIBLE);
        int millisUntilFinished;
        // Both -1 and 0 skip the timer and cancel the order at once through expirePayment.
        if (timestamp == -1 || timestamp == 0) {  //后台返回的时间为0，表示支付已过期
            expirePayment(-1);
        } else {
            // The cancel-order label is set while the right-hand button itself is made invisible.
            tvRightBtnName.setText("取消订单");
            llRightBtnName.setVisibility(View.INVISIBLE);
            llOrderPayTime.setBackgroundColor(getResources().getColor(R.color.cfff5d7));
            tvOrderLeftInfo.setTextColor(getResources().getColor(R.color.c502000));
            millisUntilFinished = timestamp;
            // Splits seconds for display. For example, 125 gives minutesLeft 2 and secondsLeft 5,
            // and a 125000 ms timer ticking every 1000 ms.
            minutesLeft = millisUntilFinished / 60;
            secondsLeft = millisUntilFinished % 60;
            LogUtil.error(TAG, "传递过来的时间 = ", millisUntilFinished, "  minute = ", minutesLeft, "  second = ", secondsLeft);
            payCountdown = new CountDownTimer(minutesLeft * 1000 * 60 + secondsLeft * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // Counts the stored minutes and seconds down by hand: 2:00 becomes 1:59 and
                    // 0:01 becomes 0:00. A tick that finds 0:00 cancels the timer and expires the
                    // order. The label is then rewritten from the fields.
                    if (minutesLeft == 0) {
                        if (secondsLeft == 0) {
                            cancel();
                            LogUtil.debug(TAG, "倒计时时间到11111111111111");
                            expirePayment(0);
                        } else
                            --secondsLeft;
                    } else {
                        if (secondsLeft == 0) {
                            secondsLeft = 59;
                            --minutesLeft;
                        } else
                            --secondsLeft;
                    }
                    tvOrderLeftTime.setText(minutesLeft + " 分 " + secondsLeft + " 秒");
                    tvOrderLeftTime.setTextColor(getResources().getColor(R.color.c502000));
                }

                @Override
                public void onFinish() {
                    // Runs when the timer's full duration elapses without onTick having cancelled
                    // it first, and expires the order the same way.
                    LogUtil.debug(TAG, "倒计时时间到222222222");
                    expirePayment(0);
                    cancel();
                }
            }.start(); // 开始倒计时
        }
    }

    /**
     * 支付时间过期后取消订单并置灰支付按钮
     */
    private void expirePayment(int type) {
        // orderExpired blocks later pay taps, and stopping the timer before cancelOrder prevents
        // another tick from expiring the order again. A successful cancel closes the screen; until
        // then the bar and pay button are shown in grey.
        orderExpired = true;
        if (payCountdown != null)
            payCountdown.cancel();   //停止倒计时
        cancelOrder();
        llOrderPayTime.setBackgroundColor(getResources().getColor(R.color.cdcdcdc));
        tvOrderLeftInfo.setTextColor(getResources().getColor(R.color.c999999));
        tvOrderLeftInfo.setText("支付时间已过，请重新下单");
        tvOrderLeftTime.setText("");
        tvPayOrder.setBackgroundResource(R.drawable.stroke_bg);
        tvPayOrder.setTextColor(getResources().getColor(R.color.c3f3f4d));
    }

    // 格式化为两位小数
    private static String formatMoney(double f) {
        // Locale.US fixes '.' as the decimal separator, which updatePayAmountUi relies on when it
        // splits the text. For example, 3 gives "3.00" and 12.5 gives "12.50", always with at
        // least one integer digit.
        return new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US)).format(f);
    }

    // 有精度的四舍五入
    private float roundToCent(float f) {
        // Rounds to two decimals by scaling with Math.round. For example, 19.999f scales to about
        // 1999.9, rounds to 2000 and returns 20.0. The result is still a float, so it keeps binary
        // error.
        return (float) (Math.round(100 * f) / 100.0);
    }

    private void initData() {
        // wxApi must exist before doPay calls isWXAppInstalled; it is set up once here per
        // activity.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        // Both values default to empty when nothing is stored, and they are passed to every
        // request.
        userId = PrefsHelper.getString(activityContext, "userID", "");   //获取用户ID
        token = PrefsHelper.getString(activityContext, "token", "");

        title.setText("支付页面");
        // The detail request is the only one started on creation; everything else waits for its
        // response or for user taps.
        requestCharterDetail();
    }


    /**
     * new BigDecimal(float) takes the float's exact binary value, so the sum is exact before it is
     * rounded back to a float.
     */
    public float addAmounts(float value1, float value2) {
        BigDecimal n1 = new BigDecimal(value1);
        BigDecimal n2 = new BigDecimal(value2);
        BigDecimal n3 = n1.add(n2);
        return n3.floatValue();
    }

    /**
     * Uses the same exact-then-float approach as addAmounts to compute the remainder in mixed
     * payment; for example, 100 minus 30.5 gives 69.5. The result is negative when the balance
     * exceeds the total, and updatePayAmountUi then shows 0.00.
     */
    public float subtractAmounts(float value1, float value2) {
        BigDecimal n1 = new BigDecimal(value1);
        BigDecimal n2 = new BigDecimal(value2);
        BigDecimal n3 = n1.subtract(n2);
        float value3 = n3.floatValue();
        LogUtil.error(TAG, "相减的时候的值1 = ", value3, formatMoney(value3));
        LogUtil.error(TAG, "相减的时候的值2 = ", value3, value3);
        return value3;
    }

    /**
     * requesting keeps a second getBalance from going out while one is pending; balanceCallback
     * clears it and dismisses the dialog.
     */
    private void loadBalance() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        if (!requesting) {
            requesting = true;
            ApiRequests.getBalance(balanceCallback, userId);
        }
    }

    /**
     * Order matters here. updateBalanceSwitch sets the default checkboxes, the listeners are
     * reinstalled against the new balance, and only then does updatePayMode read the boxes. For
     * example, with total 100 and balance 30, balance and WeChat are checked, payWay becomes 7 and
     * 70.00 is shown as still due.
     */
    private void updateBalanceUi(String balance) {
        // A null or empty string means a zero balance; the balance callback passes "" on a
        // non-success result.
        if (balance != null && !balance.equals("")) {
            this.balance = Float.parseFloat(balance);
        } else
            this.balance = 0;
        tvBalance.setText("余￥" + formatMoney(this.balance));
        updateBalanceSwitch();
        setupPayOptionListeners();
        updatePayMode();
        if (payWay == 7 || payWay == 8) {
            updatePayAmountUi(subtractAmounts(totalPrice, this.balance));
        } else {
            updatePayAmountUi(totalPrice);
        }
    }

    /**
     * Splits the formatted amount at the dot into a yuan part and a ".xx" part; for example, 70
     * gives "70" and ".00". Zero or negative amounts, such as when the balance exceeds the total,
     * show 0.00. The caption follows payWay: modes 7 and 8 read as still to pay, and all others as
     * amount due.
     */
    private void updatePayAmountUi(float calculatePay) {
        LogUtil.debug(TAG, "calculatePay =" + calculatePay);
        if (calculatePay > 0) {
            String pay = formatMoney(calculatePay);
            tvNeedPrice.setText(pay.substring(0, pay.indexOf(".")));
            tvNeedPricePoint.setText(pay.substring(pay.indexOf("."), pay.length()));
        } else {
            tvNeedPrice.setText("0");
            tvNeedPricePoint.setText(".00");
        }
        if (payWay == 7 || payWay == 8) {
            tvNeedPayInfo.setText("还需付");
        } else {
            tvNeedPayInfo.setText("应付");
        }
    }

    /**
     * 有车型数据时初始化车型轮播和指示点
     */
    private void setupCarTypeView() {
        // The pager and dots are built only when there is at least one page of car types.
        LogUtil.error(TAG, "车辆的数量=", busPageCount);
        if (busPageCount > 0) {
            bindCarTypePager();
            createPageDots();
        }
    }

    /**
     * 按轮播的页数创建指示点，第一个为选中状态
     */
    private void createPageDots() {
        // Clearing first lets this run again without duplicating dots. Each page gets one 10 by 10
        // px view spaced 20 px apart, and only the first starts enabled to mark page one.
        llDot.removeAllViews();
        if (busPageCount == 0) return;
        for (int i = 1; i <= busPageCount; i++) {
            View view = new View(activityContext);
            view.setBackgroundResource(R.drawable.point_selector);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.leftMargin = 20;
            view.setLayoutParams(params);
            if (i == 1) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
            llDot.addView(view);
        }
    }

    private void bindCarTypePager() {
        vpCarType.setAdapter(new CarTypePagerAdapter());
        vpCarType.setOnPageChangeListener(pageListener);
    }

    /**
     * Moves the enabled state from the previous dot to the new page's dot. The position is reduced
     * modulo the page count, and lastDotIndex, which starts at 0, is clamped in case the count
     * shrank. For example, with 3 pages, going from page 0 to 1 enables dot 1 and disables dot 0.
     * Runtime failures such as a missing dot are swallowed.
     */
    private ViewPager.OnPageChangeListener pageListener = new BasePagerListener() {
        private int lastDotIndex;

        @Override
        public void onPageSelected(int position) {
            if (busPageCount == 0) return;
            try {
                int index = position % busPageCount;
                llDot.getChildAt(index).setEnabled(true);
                if (lastDotIndex >= busPageCount)
                    lastDotIndex = busPageCount - 1;
                llDot.getChildAt(lastDotIndex).setEnabled(false);
                lastDotIndex = index;
            } catch (RuntimeException ex) {
            }
        }
    };

    /**
     * 当选择微信、余额、支付宝多种支付方式选择的时候，或者其中的一个选择的时候用到
     * 的监听事件
     */
    private void setupPayOptionListeners() {
        // A CheckBox has already toggled when its click listener runs, so isChecked reports the
        // new state. Tapping WeChat while the balance alone covers the total switches balance off
        // and opens the change-method dialog with thirdPayWay 1. The second block keeps one of
        // WeChat and Alipay checked: unchecking one checks the other.
        cbWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivRestSwitch.isChecked() && balance >= totalPrice) {
                    LogUtil.error(TAG, "createThirdPayDialog ", thirdPayWay);
                    thirdPayWay = 1;
                    ivRestSwitch.setChecked(false);
                    showThirdPayDialog(thirdPayWay);
                }
                if (cbWxpay.isChecked()) {
                    LogUtil.debug(TAG, "222onCheckedChanged cbWxpay =");
                    cbAlipay.setChecked(false);
                } else {
                    LogUtil.debug(TAG, "333onCheckedChanged cbWxpay =");
                    cbAlipay.setChecked(true);
                }
            }
        });
        // Mirrors the WeChat listener, using thirdPayWay 2.
        cbAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivRestSwitch.isChecked() && balance >= totalPrice) {
                    LogUtil.error(TAG, "createThirdPayDialog ", thirdPayWay);
                    thirdPayWay = 2;
                    ivRestSwitch.setChecked(false);
                    showThirdPayDialog(thirdPayWay);
                }
                if (cbAlipay.isChecked()) {
                    LogUtil.debug(TAG, "444onCheckedChanged cbWxpay =");
                    cbWxpay.setChecked(false);
                } else {
                    LogUtil.debug(TAG, "555onCheckedChanged cbWxpay =");
                    cbWxpay.setChecked(true);
                }
            }
        });
        // The balance switch reacts only when there is some balance; with zero it is made
        // unclickable. Each updateBalanceUi call sets these listeners again, replacing the
        // previous ones.
        if (balance > 0) {
            ivRestSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning balance on works in two ways. If it covers the total, both
                    // third-party boxes are cleared and balanceOnly is set. If it only partly
                    // covers the total, WeChat is checked unless a method is already chosen. The
                    // amount due is recomputed afterwards.
                    if (ivRestSwitch.isChecked()) {
                        if (balance >= totalPrice) {
                            LogUtil.error(TAG, "余额 = ", balance, "   实际支付的金额 = ", totalPrice);
                            LogUtil.debug(TAG, "选中余额支付222222222222");
                            cbWxpay.setChecked(false);
                            cbAlipay.setChecked(false);
                            balanceOnly = true;
                            if (!cbWxpay.isChecked()) {
                                LogUtil.debug(TAG, "选中噢噢余额支付11111111111");
                            }
                        } else if (balance > 0 && balance < totalPrice) {
                            if (!cbWxpay.isChecked() && !cbAlipay.isChecked()) {
                                cbWxpay.setChecked(true);
                                cbAlipay.setChecked(false);
                            }
                            LogUtil.debug(TAG, "选中混合支付222222222222");
                        }
                        updatePayMode();
                        if (payWay == 7 || payWay == 8) {
                            updatePayAmountUi(subtractAmounts(totalPrice, balance));
                        } else {
                            updatePayAmountUi(totalPrice);
                        }
                    } else {
                        // Turning balance off shows the full total and makes sure one third-party
                        // method is checked: Alipay if it was already chosen, otherwise WeChat.
                        LogUtil.debug(TAG, "不选中余额支付3333333");
                        updatePayMode();
                        updatePayAmountUi(totalPrice);
                        cbWxpay.setClickable(true);
                        cbAlipay.setClickable(true);
                        if (cbAlipay.isChecked()) {
                            cbWxpay.setChecked(false);
                            cbAlipay.setChecked(true);
                        } else {
                            cbWxpay.setChecked(true);
                            cbAlipay.setChecked(false);
                        }
                    }
                }
            });
        } else {
            ivRestSwitch.setClickable(false);
        }
    }


    /**
     * Besides the three bound views, this also receives taps from the two buttons of the
     * third-party dialog, because showThirdPayDialog registers this activity on them.
     */
    @Override
    @OnClick({R.id.back_layout, R.id.tv_pay_order, R.id.ll_right_btn_name})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_pay_order:
                onPayClicked();
                break;
            case R.id.ll_right_btn_name:
                showCancelOrderDialog("您确定取消订单吗？");
                break;
            // Dialog choice to keep paying by balance. Both third-party boxes are cleared and the
            // switch is set, so updatePayMode yields payWay 0 and payChannel 2, which leads to the
            // password check.
            case R.id.tv_similar_equit:
                cbWxpay.setChecked(false);
                cbAlipay.setChecked(false);
                ivRestSwitch.setChecked(true);
                onPayClicked();
                if (carTypePopup != null) {
                    carTypePopup.dismiss();
                }
                break;
            // Dialog choice to use the third-party method. The switch is cleared, and the box the
            // checkbox listener already checked decides between WeChat and Alipay.
            case R.id.tv_same_check:
                ivRestSwitch.setChecked(false);
                onPayClicked();
                if (carTypePopup != null) {
                    carTypePopup.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the confirm dialog from a custom layout. Confirming dismisses it and cancels the
     * order, which closes the screen on success; the negative button only dismisses. The dialog is
     * kept in alertDialog so both listeners can reach it.
     */
    private void showCancelOrderDialog(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View customView = inflater.inflate(R.layout.dialog_refund,
                (ViewGroup) findViewById(R.id.dialog));
        TextView tvInfo = (TextView) customView.findViewById(R.id.tx_cancel_info);
        TextView ok = (TextView) customView.findViewById(R.id.title_text);
        ok.setText("取消订单");
        tvInfo.setText(msg);
        alertDialog = LTBAlertDialog.getLtbAlertDialog(activityContext,
                false, false);
        alertDialog.setViewContainer(customView);
        alertDialog.setMessage("").setOnPositiveClickListener("确定",
                createConfirmClickListener()).setOnNegativeClickListener("取消",
                createCancelClickListener()).show();
    }

    private View.OnClickListener createCancelClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }

        };
    }

    private View.OnClickListener createConfirmClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null)
                    alertDialog.dismiss();
                cancelOrder();
            }
        };
    }

    /**
     * After expiry only an error popup is shown. Otherwise the checkboxes are first turned into a
     * mode. Balance payment (channel 2) checks that a password exists before requesting the pay
     * mode; other channels request it directly.
     */
    private void onPayClicked() {
        if (orderExpired) {
            showErrorPopup("温馨提示", "支付时间已过，请重新下单支付");
        } else {
            TCAgent.onEvent(activityContext, "上下班支付单次票", userId);
            LogUtil.error(TAG, "微信支付 = ", cbWxpay, "  余额支付 = ", ivRestSwitch, "  支付宝支付 = ", cbAlipay);
            if (!requesting) {
                updatePayMode();
                if (payChannel == 2) {
                    requestAccount();    //余额支付前检查是否设置了支付密码
                } else {
                    requestPayMode();  //整理出来的支付方式
                }
            }
        }
    }

    /**
     * Maps the three controls to payWay and payChannel: WeChat alone gives 1 and 1, Alipay alone 2
     * and 3, balance alone 0 and 2, balance with WeChat 7 and 1, and balance with Alipay 8 and 3.
     * A balance-with-WeChat state flagged balanceOnly counts as balance alone and clears the flag.
     * With nothing checked, both values keep their previous settings.
     */
    private void updatePayMode() {
        if (cbWxpay.isChecked() || cbAlipay.isChecked()) {
            LogUtil.debug(TAG, "");
            if (!ivRestSwitch.isChecked()) {
                if (cbWxpay.isChecked()) {
                    LogUtil.debug(TAG, "购买的时候，+++++++微信支付");
                    payWay = 1;  //微信支付 1
                    payChannel = 1;
                } else if (cbAlipay.isChecked()) {
                    LogUtil.debug(TAG, "购买的时候，+++++++支付宝支付");
                    payWay = 2;  //支付宝支付 2
                    payChannel = 3;
                }
            } else {   // 余额支付
                if (cbWxpay.isChecked()) {
                    if (balanceOnly) {   //此时余额是够用了
                        payWay = 0;  //余额支付 0
                        payChannel = 2;
                        balanceOnly = false;
                        LogUtil.debug(TAG, "购买的时候，噢噢余额+++++++");
                    } else {  //余额不够，则用微信支付
                        payWay = 7;  //微信支付+余额支付 7
                        payChannel = 1;
                        LogUtil.debug(TAG, "购买的时候，噢噢余额+++++++微信支付");
                    }
                } else if (cbAlipay.isChecked()) {    // 余额支付不够的时候的混合支付
                    payWay = 8;  //支付宝+余额混合支付 8
                    payChannel = 3;
                    LogUtil.debug(TAG, "购买的时候，噢噢余额+++++++支付宝支付");
                } else if (!cbWxpay.isChecked() && !cbAlipay.isChecked()) {   //只有余额支付
                    LogUtil.debug(TAG, "购买的时候，只有噢噢余额支付");
                    payWay = 1;
                    payChannel = 2;
                }
            }
        } else {
            if (ivRestSwitch.isChecked()) {
                payChannel = 2;
                LogUtil.debug(TAG, "购买的时候，只有噢噢余额支付");
                payWay = 0;
            } else {
                LogUtil.debug(TAG, "购买的时候，异常情况");
            }
        }
    }

    /**
     * The error popup is anchored on the content container and is given orderId.
     */
    private void showErrorPopup(String title, String info) {
        View parentView = findViewById(R.id.llyt_container);
        ShowErrorPopupWindow mErrorPopWindow = new ShowErrorPopupWindow(this, title, info, parentView);
        mErrorPopWindow.showTimeLeftFinsh(orderId);   //显示错误提示窗
    }

    /**
     * 显示第三方支付弹框
     */
    private void showThirdPayDialog(int thirdPayWay) {
        // thirdPayWay 1 labels the dialog for WeChat and 2 for Alipay; any other value keeps the
        // layout's texts. The popup is the screen width minus 100 px, centred over the container,
        // and kept in carTypePopup so onClick can dismiss it.
        LayoutInflater inflater = getLayoutInflater();
        View customView = inflater.inflate(R.layout.dialog_third_pay,
                (ViewGroup) findViewById(R.id.dialog));
        TextView balancePay = (TextView) customView.findViewById(R.id.tv_similar_equit);
        balancePay.setOnClickListener(this);
        balancePay.setText("余额支付");

        TextView samePay = (TextView) customView.findViewById(R.id.tv_same_check);
        samePay.setOnClickListener(this);
        TextView changePayWay = (TextView) customView.findViewById(R.id.tv_pay_way);
        switch (thirdPayWay) {
            case 1:
                changePayWay.setText("是否确定更换为微信支付");
                samePay.setText("微信支付");
                break;
            case 2:
                changePayWay.setText("是否确定更换为支付宝支付");
                samePay.setText("支付宝支付");
                break;
        }
        // 计算PPW的宽度
        int ppwWidth = getResources().getDisplayMetrics().widthPixels - 100;
        carTypePopup = new LtbPopupWindow(customView);
        carTypePopup.createPPW(this, true, false,
                new LtbPopupWindow.OnLtbPpwDismissShowListner() {

                    @Override
                    public void setOnPpwDismissListner() {

                    }

                    @Override
                    public void setOnPpwContent() {

                    }
                }).setAnim(R.style.AnimBottom).setWidth(ppwWidth).showAtLocation(
                findViewById(R.id.llyt_container),
                Gravity.CENTER);
    }

    /**
     * Reports the mixed charter payment as failed for orderNum. Its callback only closes the
     * loading dialog, or shows the error text.
     */
    private void checkPayStatus() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.mixedPayCharterFail(payFailCallback, userId, orderNum, token);
    }

    /**
     * Sends orderId and payWay as a string. payModeCallback then calls doPay, so payWay and
     * payChannel must already be set by updatePayMode.
     */
    private void requestPayMode() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.mixedPayCharter(payModeCallback, userId, orderId, payWay + "", token);
    }

    private void requestCharterDetail() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        // The order id must arrive with the intent under "order_id"; without it, only a toast is
        // shown and no request is made.
        orderId = getIntent().getStringExtra("order_id");   //得到 上一个界面传递过来的订单id
        if (orderId == null || "".equals(orderId)) {
            CustomToast2.makeText(activityContext, "订单号不存在", Toast.LENGTH_SHORT).show();
        } else {
            ApiRequests.getCharterPayDetail(detailCallback, userId, orderId, token);
        }
    }

    private void doPay() {
        // Each branch hands off once and resets payChannel to -1. The pay button is restored at
        // the end in every case, including the not-installed one.
        if (payChannel == 1) {
            if (!wxApi.isWXAppInstalled()) {
                CustomToast2.makeText(activityContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            } else {
                // WeChat takes the amount in fen. Going through String.valueOf avoids the float's
                // binary tail: for example, 12.34f gives "12.34", times 100 is 1234, and the order
                // number becomes "orderNum_1234". intValue drops any fraction of a fen.
                BigDecimal n1 = new BigDecimal(String.valueOf(actualPay));
                BigDecimal n2 = new BigDecimal(100);
                BigDecimal n3 = n1.multiply(n2);
                int lastPrice = n3.intValue();
                LogUtil.info(TAG, "CREATE_ORDER_SUCCESS doWXPay begin333");
                // The order number with its amount suffix, line type "8", the pay mode and the
                // amount are recorded on the application object alongside the payment call.
                MyApplication application = (MyApplication) getApplication();
                application.setOrderNum(orderNum + "_" + lastPrice);
                application.setOrderTime("");
                application.setLineId("");
                application.setLineType("8");
                application.setPayMode(payWay);
                application.setRealPay(actualPay);
                new WxPayManager(activityContext, actualPay, orderNum + "_" + lastPrice,
                        3, wxDescription, lineName, "", userId);
                // wxPaying lets the WeChat result receiver restore the pay button when the result
                // comes back.
                wxPaying = true;
                payChannel = -1;
            }
        } else if (payChannel == 2) {
            LogUtil.info(TAG, "CREATE_ORDER_SUCCESS doRestPay begin");
            // Balance payment continues in the password dialog; a runtime failure while opening it
            // is only logged.
            try {
                showPayPasswordDialog();
            } catch (RuntimeException ex) {
                LogUtil.debug(TAG, ex.toString());
            }
            payChannel = -1;
        } else if (payChannel == 3) {
            LogUtil.error(TAG, " 给支付宝的金额，", actualPay + "   orderNum = ", orderNum);
            AliPayPayment ap = new AliPayPayment();
            // 混合支付
            ap.startPaymentWithChannel(actualPay + "", PaymentCharterOrderActivity.this,
                    "用于购买噢噢巴士车票费", this.orderNum, 0, this.userId, charterId, "8",
                    tvPayOrder, payWay);
            payChannel = -1;
        }
        resetPayButton();
    }

    /**
     * 支付密码输入。
     */
    private void showPayPasswordDialog() {
        // payInProgress is cleared each time the dialog opens. The password field is created in
        // code and added to the layout, and the keyboard is forced visible so input can start at
        // once.
        payInProgress = false;
        LayoutInflater inflater = getLayoutInflater();
        View customView = inflater.inflate(R.layout.dialog_pay_password,
                (ViewGroup) findViewById(R.id.dialog));
        TextView tvRealPay = (TextView) customView.findViewById(R.id.tv_real_pay);
        tvRealPay.setText("" + formatMoney(actualPay));
        RelativeLayout layout = (RelativeLayout) customView.findViewById(R.id.pswlayout);
        LinearLayout close = (LinearLayout) customView.findViewById(R.id.ll_close);
        final SecurityPasswordEditText passwordEditText = new SecurityPasswordEditText(activityContext);
        layout.addView(passwordEditText);
        final LTBAlertDialog dialog = LTBAlertDialog.getLtbAlertDialog(activityContext,
                false, false);
        dialog.setViewContainer(customView);
        passwordEditText.mEditText.requestFocus();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The entered password must be exactly six digits; otherwise a toast is shown, the pay
        // button is reset and the dialog stays open. A valid password closes the dialog and, if
        // orderNum is non-empty, is passed with the amount, ids and token to a PayProcessor.
        passwordEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String num) {
                String psw = passwordEditText.psw;
                LogUtil.info(TAG, "pay_password = ******");
                if (psw == null || psw.length() != 6 || !isAllDigits(psw)) {
                    CustomToast2.makeText(activityContext,
                            "请输入6位数字的支付密码", Toast.LENGTH_SHORT)
                            .show();
                    resetPayButton();
                } else {
                    dialog.dismiss();
                    if (orderNum != null) {
                        if (!orderNum.equals("")) {
                            PayProcessor payProcessor = new PayProcessor(
                                    PaymentCharterOrderActivity.this, actualPay, orderId,orderNum,
                                    psw, charterId, userId, tvPayOrder, lineType, token,llytContainer);
                        }
                    }
                }
            }
        });
    }

    /**
     * Scans from the last character back. An empty string returns true, so callers check the
     * length first. Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
     */
    private static boolean isAllDigits(String str) {
        int index = str.length();
        while (--index >= 0) {
            if (!Character.isDigit(str.charAt(index)))
                return false;
        }
        return true;
    }

    /**
     * Asks whether the user has a payment password; accountCallback stores the answer in
     * accountStatus and continues with proceedAfterAccount.
     */
    private void requestAccount() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.checkAccountPassword(accountCallback, userId, token);
    }

    /**
     * Each page shows up to three car types in a grid. With a single page the whole list is used;
     * otherwise page p takes indices 3p to 3p+2, stopping at the list end. For example, 7 types
     * give pages of 3, 3 and 1.
     */
    class CarTypePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return busPageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // The page's key object is the inflated view itself, so identity is the match.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Failures while removing a page are ignored.
            try {
                ((ViewPager) container).removeView((View) object);
            } catch (RuntimeException ex) {
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The item is inflated without a parent, then added to the pager container and
            // returned as its own key.
            View item = LayoutInflater.from(activityContext).inflate(R.layout.item_charter_order_bus_type,
                    null);
            OrderDateGridView gvBusType = (OrderDateGridView) item.findViewById(R.id.gv_bus_type);
            gvBusType.setVisibility(View.VISIBLE);
            BusTypeAdapter adapter = new BusTypeAdapter(activityContext);
            gvBusType.setAdapter(adapter);
            LogUtil.error(TAG, "初始化轮播车辆图片,position = ", position);
            if (busPageCount == 1) { //只有一页的时候
                adapter.setItems(carTypeList);
            } else {
                try {
                    // Positions stay below busPageCount; a failure such as a null list is printed,
                    // and the page is still added, without items set.
                    if (position <= busPageCount - 1) {
                        ArrayList<CharterPayDetailModel.DataBean.PriceDetailsCarTypeBean> fourList = new ArrayList<>();
                        LogUtil.error(TAG, "初始化    position = ", position, "  busTypePage = ", busPageCount);
                        for (int i = position * 3; i < position * 3 + 3; i++) {
                            LogUtil.error(TAG, "初始化    i = ", i, "  carTypeList.size() = ", carTypeList.size());
                            if (carTypeList.size() - 1 < i)
                                break;
                            CharterPayDetailModel.DataBean.PriceDetailsCarTypeBean carTypeBean = carTypeList.get(i);
                            fourList.add(carTypeBean);
                        }
                        adapter.setItems(fourList);
                    }
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }


            }
            ((ViewGroup) container).addView(item);
            return item;
        }

    }

    /**
     * Reached only after the account check. A balance payment with no password set opens the
     * password setup screen and resets the pay button instead of paying. Otherwise the pay mode is
     * requested, which needs a non-empty orderNum.
     */
    private void proceedAfterAccount() {
        if (payChannel == 2 && accountStatus == 1) {  //没有支付密码
            Intent intent = new Intent(activityContext, FindPaymentPasswordActivity.class);
            activityContext.startActivity(intent);
            resetPayButton();
        } else {
            if (orderNum != null && !"".equals(orderNum)) {
                requestPayMode();  //请求支付的模式
            } else {
                CustomToast2.makeText(activityContext, "您的订单号为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void cancelOrder() {
        loadingDialog=FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        // Cancels by orderNum with line type "8". The request is skipped when orderNum is empty,
        // for example after a successful cancel has cleared it.
        if (orderNum != null && !orderNum.equals("")) {
            ApiRequests.cancelCommuterOrder(cancelCallback, orderNum, userId, lineType, token);
        }
    }

    /**
     * 取消订单请求的回调，成功后关闭当前页面
     */
    ResponseCallback<OrderResponseModel.CancelOrderResonpse> cancelCallback = new ResponseCallback() {

        @Override
        public void onResponse(Object obj) {
            handleCancel((OrderResponseModel.CancelOrderResonpse) obj);
        }

        // On a network error only the loading dialog is closed; the screen stays open.
        @Override
        public void onError(String err, Exception ex) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }

        public void handleCancel(OrderResponseModel.CancelOrderResonpse response) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            // Result "0000" is success: the WeChat flag and orderNum are cleared and the screen
            // finishes. Any other result shows the server's info text.
            if (response.result.equals("0000")) {
                if (wxPaying)
                    wxPaying = false;
                orderNum = "";
                PaymentCharterOrderActivity.this.finish();
            } else {
                CustomToast2.makeText(activityContext, response.info, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void updateBalanceSwitch() {
        LogUtil.error(TAG, "setPayBtn mBalance=", balance, "mTotalPrice=", totalPrice);
        // Sets the default selection. If the balance covers the total, balance alone is checked;
        // some balance gives balance plus WeChat; no balance gives WeChat alone. For example, with
        // a total of 50, a balance of 60 gives balance only, 20 gives balance plus WeChat, and 0
        // gives WeChat. A zero total falls in the first case.
        if (balance >= totalPrice) {
            ivRestSwitch.setChecked(true);
            cbWxpay.setChecked(false);
            cbAlipay.setChecked(false);
        } else if (balance > 0 && balance < totalPrice) {
            ivRestSwitch.setChecked(true);
            cbWxpay.setChecked(true);
            cbAlipay.setChecked(false);
        } else {
            ivRestSwitch.setChecked(false);
            cbWxpay.setChecked(true);
            cbAlipay.setChecked(false);
        }
    }

    private void resetPayButton() {
        // The null check is needed because ButterKnife.unbind in onDestroy clears the view fields
        // while callbacks and receivers may still call this.
        if (tvPayOrder != null) {
            tvPayOrder.setText("确定支付");
            tvPayOrder.setEnabled(true);
            tvPayOrder.setBackgroundResource(R.drawable.button_bg_press_red);
        }
    }

    /**
     * 收到重试广播后，重新弹出支付密码输入框
     */
    private class RetryPasswordReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reopens the password dialog when the retry action arrives; a runtime failure here is
            // swallowed.
            try {
                showPayPasswordDialog();
            } catch (RuntimeException ex) {
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // Stopping the countdown here keeps it from expiring and cancelling the order after the
        // screen is gone. The four receivers registered in onCreate are removed, and views are
        // unbound last, after which every bound field is null.
        if(payCountdown!=null)
            payCountdown.cancel();  //取消支付的倒计时
        if (wxPayReceiver != null)
            unregisterReceiver(wxPayReceiver);
        if (aliPayReceiver != null)
            unregisterReceiver(aliPayReceiver);
        if (retryPswReceiver != null)
            unregisterReceiver(retryPswReceiver);
        if (finishReceiver != null)
            unregisterReceiver(finishReceiver);
        ButterKnife.unbind(this);
    }

    private class WXPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String lineType = intent.getStringExtra("WXPayLineType");    //支付的线路类型
            // A missing flag reads as -1, which is the failure value. Only line type "8" is
            // handled: success opens the charter success screen with orderId and closes this one,
            // while failure shows the pay-fail popup.
            int Success = intent.getIntExtra("isSuccess", -1);
            LogUtil.info(TAG, "lineType = ", lineType, " Success = ", Success);

            LogUtil.debug(TAG, "微信接收消息 ----------------");
            payInProgress = false;
            // The button is restored only for a WeChat payment started from this screen, and only
            // once.
            if (wxPaying && tvPayOrder != null) {
                resetPayButton();  //还原设置为 确定支付
                wxPaying = false;
            }
            if ("8".equals(lineType) && Success == 1) {    //支付成功
                paidSuccess = true;
                Intent intent1 = new Intent(activityContext, CharterBusPaySuccessActivity.class);
                intent1.putExtra("order_id", orderId);
                startActivity(intent1);
                finish();
            } else if ("8".equals(lineType) && Success == -1) {   //支付失败
                statusPopup = new PaymentStatusPopupwindow(PaymentCharterOrderActivity.this,
                        userId, charterId, lineType, "");
                statusPopup.createPayFailPopupwindow(llytContainer);
            }
        }
    }

    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this screen when the charter-order success refresh action is broadcast.
            finish();
        }
    }

    private class AliPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handled like the WeChat result, but keyed on the Alipay extra name and without
            // touching the pay button.
            String lineType = intent.getStringExtra("AliPayLineType");
            int Success = intent.getIntExtra("isSuccess", -1);
            payInProgress = false;
            if ("8".equals(lineType) && Success == 1) {
                paidSuccess = true;
                Intent intent1 = new Intent(activityContext, CharterBusPaySuccessActivity.class);
                intent1.putExtra("order_id", orderId);
                startActivity(intent1);
                finish();
            } else if ("8".equals(lineType) && Success == -1) {
                statusPopup = new PaymentStatusPopupwindow(PaymentCharterOrderActivity.this,
                        userId, charterId, lineType, "");
                statusPopup.createPayFailPopupwindow(llytContainer);
            }
        }
    }

    ResponseCallback<CharterPayDetailModel> detailCallback = new ResponseCallback() {

        @Override
        public void onResponse(Object obj) {
            handleDetail((CharterPayDetailModel) obj);
        }

        @Override
        public void onError(String err, Exception ex) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            // On a network error the dialog closes and the error text is shown; the countdown and
            // the default pay mode are never set up.
            CustomToast2.makeText(activityContext, err, Toast.LENGTH_SHORT).show();
        }

        public void handleDetail(CharterPayDetailModel response) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            // A null response is ignored; any result other than "0000" only shows the server's
            // info text.
            if (response != null) {
                if ("0000".equals(response.result)) {
                    tvLineShortName.setText(response.data.charter_type_desc);
                    // Round trip and one way show the from and to cities with a matching arrow.
                    // Any other description is treated as a time-based charter and shows the
                    // title, the day count and the end time instead.
                    if ("往返".equals(response.data.charter_type_desc) || "单程".equals(response.data.charter_type_desc)) {
                        tvLineStartName.setText(response.data.from_city);
                        tvLineEndName.setText(response.data.to_city);
                        ivLineNameArrow.setVisibility(View.VISIBLE);
                        lineName = response.data.from_city + " - " + response.data.to_city;
                        if ("往返".equals(response.data.charter_type_desc)) {
                            ivLineNameArrow.setBackgroundResource(R.drawable.arrow_roundtrip_gray);
                        } else {
                            ivLineNameArrow.setBackgroundResource(R.drawable.ic_arrow_right_nospan);
                        }
                    } else {
                        tvLineStartName.setText(response.data.charter_title);
                        lineName = response.data.charter_title;
                        ivLineNameArrow.setVisibility(View.INVISIBLE);
                        tvLineEndName.setVisibility(View.INVISIBLE);
                        //包时
                        llCharterDay.setVisibility(View.VISIBLE);
                        tvCharterDays.setText(response.data.day_num);
                        tvCharterDateEnd.setText(response.data.back_time + "前结束行程");
                    }
                    //过期时间
                    int timestamp = Integer.parseInt(response.data.unpay_timestamp);
                    // orderNum must be set before the countdown starts, because a 0 or -1
                    // timestamp expires at once and cancelOrder sends orderNum.
                    orderNum = response.data.order_num;
                    startPayCountdown(timestamp);
                    CharterOrderPassStationAdapter adapter = new CharterOrderPassStationAdapter(activityContext);
                    adapter.setStations(response.data.charter_line);
                    lvPassStation.setAdapter(adapter);
                    carTypeList = response.data.price_details_car_type;
                    orderNum = response.data.order_num;
                    //保存当前订单号
                    MyApplication.getInstance().charterOrderNum = orderNum;
                    //订单id
                    charterId = response.data.id;
                    // Seat and baggage totals sum num and baggage_num over every car type; with no
                    // car types both show 0.
                    int sit = 0, trunk = 0;
                    if (carTypeList != null && carTypeList.size() > 0) {
                        for (int i = 0; i < carTypeList.size(); i++) {
                            CharterPayDetailModel.DataBean.PriceDetailsCarTypeBean carType = carTypeList.get(i);
                            trunk += carType.baggage_num;
                            sit += carType.num;
                        }
                    }
                    tvSeatNumber.setText("x " + sit + "座");
                    tvTrunk.setText("x " + trunk + "件");
                    //余额
                    balance = !TextUtils.isEmpty(response.data.balance) ? Float.parseFloat(response.data.balance) : 0f;
                    // The price is rounded to cents for both the amount charged and the total. The
                    // balance reaches updateBalanceUi as a string and is parsed again there.
                    actualPay = roundToCent(Float.parseFloat(response.data.pay_price));
                    totalPrice = roundToCent(Float.parseFloat(response.data.pay_price));
                    updateBalanceUi(balance + "");
                    //车型轮播的页数，每页3种车型
                    if (carTypeList != null) {
                        // Ceiling division by three: 7 types give 3 pages, 6 give 2 and 0 give 0.
                        // This is computed after the balance UI is set and before the pager is
                        // built.
                        if (carTypeList.size() % 3 != 0)
                            busPageCount = (carTypeList.size() / 3) + 1;
                        else
                            busPageCount = carTypeList.size() / 3;
                    }
                    setupCarTypeView();   //初始化车型轮播
                } else {
                    CustomToast2.makeText(activityContext, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }

    };
    ResponseCallback<AccountResponseModel.AccountResponse> accountCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object obj) {
            handleAccount((AccountResponseModel.AccountResponse) obj);
        }

        @Override
        public void onError(String err, Exception ex) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            // A failed check is treated as having no password (status 1), so the user is sent to
            // password setup rather than asked for a password.
            accountStatus = 1;
            proceedAfterAccount();
        }

        public void handleAccount(AccountResponseModel.AccountResponse response) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            if (response != null) {
                // Result "1" means no payment password; any other result means one is set.
                if ("1".equals(response.getResult())) {
                    accountStatus = 1;
                } else {
                    accountStatus = 2;
                }
                proceedAfterAccount();  //没有支付密码时进入设置页面，否则请求支付方式
            }
        }
    };
    ResponseCallback<OrderResponseModel.TicketCharterPayFail> payFailCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object obj) {
            handleFail((OrderResponseModel.TicketCharterPayFail) obj);
        }

        @Override
        public void onError(String err, Exception ex) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            CustomToast2.makeText(activityContext, err, Toast.LENGTH_SHORT).show();
        }

        public void handleFail(OrderResponseModel.TicketCharterPayFail response) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }
    };
    ResponseCallback<OrderResponseModel.TicketCharterPayMode> payModeCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object obj) {
            handleMode((OrderResponseModel.TicketCharterPayMode) obj);
        }

        @Override
        public void onError(String err, Exception ex) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            CustomToast2.makeText(activityContext, err, Toast.LENGTH_SHORT).show();
        }

        public void handleMode(OrderResponseModel.TicketCharterPayMode response) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            LogUtil.debug(TAG, "支付過來了1111");
            if (response == null) {
                LogUtil.debug(TAG, "支付過來了2222");
            } else {
                // On "0000" the server's real_pay replaces actualPay and its order_num replaces
                // orderNum before doPay dispatches on the payChannel set earlier. A null response
                // is only logged, and other results show the info text.
                if (response.result.equals("0000")) {
                    LogUtil.debug(TAG, "支付過來了3333");
                    actualPay = Float.parseFloat(response.data.real_pay);
                    orderNum = response.data.order_num;
                    LogUtil.error(TAG, "doUpdateSingleTicketPayMode() 后台返回的实际金额 = ", response.data.real_pay);
                    doPay();
                } else {
                    CustomToast2.makeText(activityContext, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    ResponseCallback<AccountResponseModel.BalanceResponse> balanceCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object obj) {
            handleBalance((AccountResponseModel.BalanceResponse) obj);
        }

        @Override
        public void onError(String err, Exception ex) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            // requesting is cleared on the error path as well, so loadBalance can fetch again.
            requesting = false;
            CustomToast2.makeText(activityContext, err, Toast.LENGTH_SHORT).show();
        }

        public void handleBalance(AccountResponseModel.BalanceResponse response) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            requesting = false;
            if (response != null) {
                // A non-success result passes the empty string, which updateBalanceUi treats as a
                // zero balance; a null response leaves the screen unchanged.
                if (response.result.equals("0000")) {
                    updateBalanceUi(response.data);
                } else {
                    updateBalanceUi("");
                }
            }
        }
    };
}
