/*
 * Lets a user top up their account with one of four fixed amounts, paying through WeChat Pay or
 * Alipay. onCreate reads the token and user id, preselects 30, and sends two independent requests:
 * one for gift promotions that label the amounts, one for the rule text and banner. Submit opens a
 * payment-method dialog whose buttons come back into onClick, then a confirmation dialog whose
 * confirm button creates the order. The order callback passes the returned order data to the
 * chosen payment SDK. A recharge-success or logout broadcast closes the page.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dodobusapk.wxapi.WxPayManager;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.alipay.AliPayPayment;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.tendcloud.tenddata.TCAgent;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One click listener serves the amount buttons, the submit button, both banner images and the
 * payment-method dialog buttons, dispatching by view id in onClick.
 */
public class ToChargeActivity extends LtbBaseActivity implements View.OnClickListener {

    private final static String TAG = "ToChargeActivity";

    private TextView titleView;
    private LinearLayout backLayout;
    private RelativeLayout charge30Btn, charge50Btn, charge100Btn, charge200Btn;
    private TextView price30Text, price50Text, price100Text, price200Text;
    private TextView gift5Text, gift10Text, gift30Text, gift80Text;
    private Button submitButton;
    private TextView ruleLabel;

    private LTBAlertDialog confirmDialog;
    private FrameWaitDialog loadingDialog;
    /**
     * Registered in onCreate for the logout action and unregistered in onDestroy.
     */
    private LogoutBroadcastReceiver logoutReceiver = new LogoutBroadcastReceiver();//收到退出本页面广播
    private RefreshBroadcastReceiver rechargeReceiver = new RefreshBroadcastReceiver();//充值成功广播
    /**
     * Kept in a field so prepareRecharge can dismiss it once a method is picked; it is reset to
     * null there.
     */
    private AlertDialog paymentDialog;//充值方式对话框
    /**
     * Read from the launching intent's userID extra; sent with the gift and order requests and
     * used as the analytics label.
     */
    private static String userId;
    private String token;
    private String pendingText = null;
    /**
     * Selected amount in yuan: 30, 50, 100 or 200 once initViews has run. It is sent to the server
     * as a decimal string.
     */
    private int rechargeAmount = 0;//dialog 支付单位元
    /**
     * Set only in prepareRecharge, as rechargeAmount times 100; for example 50 yuan gives 5000. It
     * is also exposed through getRechargeFen and setRechargeFen.
     */
    static int rechargeFen = 0;//实际支付金额  单位分
    /**
     * 0 means WeChat Pay and 1 means Alipay, set in onClick; requestPayOrder chooses the order
     * endpoint by it. -1 means no method has been picked yet.
     */
    private int payMethod = -1;
    private ImageView ruleImage, activityHeadImage;
    /**
     * Order data from the latest order response, handed to the payment SDK and exposed through
     * getOrderData.
     */
    static String orderData = null;
    Handler handler;
    CustomToast2 toaster;
    private TextView ruleText;
    /**
     * First entry of the gift response; it holds the promotion window and the flag and value for
     * each amount.
     */
    private AccountResponseModel.RechargeGiftResponse.RechargeGift rechargeGift;
    /**
     * Rule and banner settings. This stays null until the info response arrives, so the banner
     * click handlers check it first.
     */
    private AccountResponseModel.RechargeInfoResponse.RechargeInfo rechargeInfo;

    public String getOrderData() {
        return orderData;
    }

    public int getRechargeFen() {
        return rechargeFen;
    }

    public void setRechargeFen(int fen) {
        rechargeFen = fen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.to_charge);
        // The token comes from the app's private preferences and falls back to an empty string. It
        // is passed unchanged to the requests.
        SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        Intent intent = getIntent();
        userId = intent.getStringExtra("userID");
        // Views must exist before the requests below, because both callbacks write into them.
        initViews();
        // The gift and info requests run independently, so their callbacks may arrive in either
        // order; each one updates different views.
        requestRechargeGift();
        requestRechargeInfo();

        // Both broadcasts close this page; the receivers are released in onDestroy.
        IntentFilter logoutFilter = new IntentFilter();
        logoutFilter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, logoutFilter);

        IntentFilter rechargeFilter = new IntentFilter();
        rechargeFilter.addAction("com.dudubashi.ReCharger.SUCCESS");
        registerReceiver(rechargeReceiver, rechargeFilter);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.charge);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToChargeActivity.this.finish();
            }
        });

        charge30Btn = (RelativeLayout) findViewById(R.id.charge_30_btn);
        charge50Btn = (RelativeLayout) findViewById(R.id.charge_50_btn);
        charge100Btn = (RelativeLayout) findViewById(R.id.charge_100_btn);
        charge200Btn = (RelativeLayout) findViewById(R.id.charge_200_btn);

        price30Text = (TextView) findViewById(R.id.tv_30);
        price50Text = (TextView) findViewById(R.id.tv_50);
        price100Text = (TextView) findViewById(R.id.tv_100);
        price200Text = (TextView) findViewById(R.id.tv_200);

        gift5Text = (TextView) findViewById(R.id.tv_gift_5);
        gift10Text = (TextView) findViewById(R.id.tv_gift_10);
        gift30Text = (TextView) findViewById(R.id.tv_gift_30);
        gift80Text = (TextView) findViewById(R.id.tv_gift_80);

        submitButton = (Button) findViewById(R.id.submit_btn);
        ruleText = (TextView) findViewById(R.id.tv_rule);
        activityHeadImage = (ImageView) findViewById(R.id.iv_activity_head);

        charge30Btn.setOnClickListener(this);
        charge50Btn.setOnClickListener(this);
        charge100Btn.setOnClickListener(this);
        charge200Btn.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Preselects 30 yuan, so rechargeAmount is nonzero from the start.
        selectDefaultAmount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two payment-method buttons sit in paymentDialog's layout but share this
            // listener. Each refuses to continue without an amount; otherwise it moves on to
            // confirmation.
            case R.id.recharge_by_wx:
                if (0 == rechargeAmount) {
                    CustomToast2.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                prepareRecharge();
                // payMethod is set after the confirmation dialog is shown. That is enough, because
                // requestPayOrder runs only later, when the user taps confirm on the UI thread.
                payMethod = 0;
                break;


            case R.id.recharge_by_alipay:
                if (0 == rechargeAmount) {
                    CustomToast2.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                prepareRecharge();
                payMethod = 1;
                break;

            case R.id.submit_btn:
                // Without a network connection only a toast appears and no method dialog is shown.
                if (NetworkUtils.isNetworkAvailable(ToChargeActivity.this) == true) {
                    // Records the tap as an analytics event labelled with the user id.
                    TCAgent.onEvent(this, "账户选择支付宝或者微信充值按钮", userId);

                    LayoutInflater inflater = getLayoutInflater();
                    View paymentLayout = inflater.inflate(R.layout.dialog_recharge_method, null);

                    // The method dialog is rebuilt on each submit. Its buttons are wired after
                    // show, which works because the layout was inflated beforehand.
                    paymentDialog = new AlertDialog.Builder(this).setView(paymentLayout)
                            .create();
                    paymentDialog.show();

                    Button weixinPay = (Button) paymentLayout.findViewById(R.id.recharge_by_wx);
                    Button alipay = (Button) paymentLayout.findViewById(R.id.recharge_by_alipay);
                    weixinPay.setOnClickListener(this);
                    alipay.setOnClickListener(this);
                } else {
                    CustomToast2.makeText(ToChargeActivity.this, "当前网络不太好，晚点再试试吧", Toast.LENGTH_SHORT).show();
                }
                break;
            // A banner tap opens the banner URL in the in-app web view. This happens only when the
            // info response supplied a URL that is not null, not empty and not "#".
            case R.id.iv_activity_head:
                Intent intent1 = new Intent();
                if (rechargeInfo != null) {
                    String url1 = rechargeInfo.recharge_banner_url;
                    if (url1 != null && !"".equals(url1) && !"#".equals(url1)) {
                        intent1.putExtra("url", url1);
                        intent1.putExtra("title", "活动说明");
                        intent1.setClass(ToChargeActivity.this, LtbWebViewActivity.class);
                        startActivity(intent1);
                    }
                }
                break;
            // The rule image gets the same check and opens the rule URL under the same page title.
            case R.id.iv_activity:
                Intent intent2 = new Intent();
                if (rechargeInfo != null) {
                    String url2 = rechargeInfo.recharge_rule_url;
                    if (url2 != null && !"".equals(url2) && !"#".equals(url2)) {
                        intent2.putExtra("url", url2);
                        intent2.putExtra("title", "活动说明");
                        intent2.setClass(ToChargeActivity.this, LtbWebViewActivity.class);
                        startActivity(intent2);
                    }
                }
                break;
            // Each amount button first restores all four to their idle look, then disables itself
            // to mark the selection and turns its price and gift text white. Being disabled also
            // stops repeat taps on the selected button.
            case R.id.charge_30_btn:
                resetChargeButtons();
                charge30Btn.setEnabled(false);
                price30Text.setTextColor(getResources().getColor(R.color.white));
                gift5Text.setTextColor(getResources().getColor(R.color.white));
                rechargeAmount = 30;
                break;
            case R.id.charge_50_btn:
                resetChargeButtons();
                charge50Btn.setEnabled(false);
                price50Text.setTextColor(getResources().getColor(R.color.white));
                gift10Text.setTextColor(getResources().getColor(R.color.white));
                rechargeAmount = 50;
                break;
            case R.id.charge_100_btn:
                resetChargeButtons();
                charge100Btn.setEnabled(false);
                price100Text.setTextColor(getResources().getColor(R.color.white));
                gift30Text.setTextColor(getResources().getColor(R.color.white));
                rechargeAmount = 100;
                break;
            case R.id.charge_200_btn:
                resetChargeButtons();
                charge200Btn.setEnabled(false);
                price200Text.setTextColor(getResources().getColor(R.color.white));
                gift80Text.setTextColor(getResources().getColor(R.color.white));
                rechargeAmount = 200;
                break;
        }
    }

    /**
     * Idle look: every button enabled, prices black, gift labels red. The caller applies the
     * selected button's styling after this call.
     */
    private void resetChargeButtons() {
        charge30Btn.setEnabled(true);
        charge50Btn.setEnabled(true);
        charge100Btn.setEnabled(true);
        charge200Btn.setEnabled(true);

        price30Text.setTextColor(getResources().getColor(R.color.black));
        price50Text.setTextColor(getResources().getColor(R.color.black));
        price100Text.setTextColor(getResources().getColor(R.color.black));
        price200Text.setTextColor(getResources().getColor(R.color.black));

        gift5Text.setTextColor(getResources().getColor(R.color.red));
        gift10Text.setTextColor(getResources().getColor(R.color.red));
        gift30Text.setTextColor(getResources().getColor(R.color.red));
        gift80Text.setTextColor(getResources().getColor(R.color.red));
    }

    /**
     * Runs when a payment method is picked. It closes the method dialog, converts the amount to
     * fen (100 yuan becomes 10000) and asks for confirmation.
     */
    private void prepareRecharge() {
        if (paymentDialog != null && paymentDialog.isShowing()) {
            paymentDialog.dismiss();
            paymentDialog = null;
        }
        rechargeFen = rechargeAmount * 100;
        showConfirmDialog("您确定充值 " + rechargeAmount + " 元?");
    }

    /**
     * Called from the confirm button. It shows the wait dialog, which the order callbacks dismiss,
     * then sends the yuan amount (not fen) to the WeChat or Alipay order endpoint.
     */
    private void requestPayOrder() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        if (payMethod == 0) {
            ApiRequests.createRecOrder(wxOrderCallback, userId, Integer.toString(rechargeAmount), token);
        } else if (payMethod == 1) {
            ApiRequests.createAliRecOrder(alipayOrderCallback, userId, Integer.toString(rechargeAmount), token);
        }
    }

    /**
     * Fetches promotion settings for this user; the result reaches applyRechargeGift through
     * giftCallback.
     */
    private void requestRechargeGift() {
        ApiRequests.getRechargeConfig(giftCallback, userId, token);
    }

    /**
     * Stores the order data and starts WeChat Pay with it and the yuan amount. Empty or missing
     * order data shows a retry toast instead.
     */
    private void startWxPay(OrderResponseModel.OrderIdResponse baseObj) {
        orderData = baseObj.getData();
        if (!"".equals(orderData) && orderData != null) {
            new WxPayManager(this, rechargeAmount, orderData, 2, "", "", "", "");
        } else {
            CustomToast2.makeText(this, "充值失败请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void applyRechargeGift(AccountResponseModel.RechargeGiftResponse giftResponse) {
        // Only the first gift entry is used.
        rechargeGift = giftResponse.data.get(0);
        if (rechargeGift != null) {
            String rechargeStart = rechargeGift.recharge_start;//充值开始时间
            String rechargeEnd = rechargeGift.recharge_end;//充值结束时间
            // The current time is formatted in the same fixed-width, zero-padded pattern as the
            // start and end strings, so plain string comparison orders them by time. The promotion
            // applies when now lies in the window, with both ends inclusive.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date;
            String start_str = null;
            date = new Date();
            start_str = sdf.format(date);
            if (start_str.compareTo(rechargeStart) >= 0 &&
                    start_str.compareTo(rechargeEnd) <= 0) {
                // Each amount has its own flag and value: 30 uses the "two" fields, 50 "three",
                // 100 "four" and 200 "five". A flag of exactly "true" shows the gift label; any
                // other value gives the button the plain background.
                if ("true".equals(rechargeGift.recharge_two)) {
                    gift5Text.setText("送" + rechargeGift.two_value + "元");
                    gift5Text.setVisibility(View.VISIBLE);
                } else {
                    charge30Btn.setBackgroundResource(R.drawable.btn_charge_bg);
                }

                if ("true".equals(rechargeGift.recharge_three)) {
                    gift10Text.setText("送" + rechargeGift.three_value + "元");
                    gift10Text.setVisibility(View.VISIBLE);
                } else {
                    charge50Btn.setBackgroundResource(R.drawable.btn_charge_bg);
                }

                if ("true".equals(rechargeGift.recharge_four)) {
                    gift30Text.setText("送" + rechargeGift.four_value + "元");
                    gift30Text.setVisibility(View.VISIBLE);
                } else {
                    charge100Btn.setBackgroundResource(R.drawable.btn_charge_bg);
                }
                if ("true".equals(rechargeGift.recharge_five)) {
                    gift80Text.setText("送" + rechargeGift.five_value + "元");
                    gift80Text.setVisibility(View.VISIBLE);
                } else {
                    charge200Btn.setBackgroundResource(R.drawable.btn_charge_bg);
                }

                // tv_rule is the same view as ruleText, whose text applyRechargeInfo fills. It
                // becomes visible only while a promotion is active.
                ruleLabel = (TextView) findViewById(R.id.tv_rule);
                ruleLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Applies the same styling and amount as tapping the 30 button.
     */
    private void selectDefaultAmount() {
        resetChargeButtons();
        charge30Btn.setEnabled(false);
        price30Text.setTextColor(getResources().getColor(R.color.white));
        gift5Text.setTextColor(getResources().getColor(R.color.white));
        rechargeAmount = 30;
    }

    /**
     * Like startWxPay but for Alipay: it passes the amount as a string, a fixed subject and the
     * user id. Empty or missing order data does nothing.
     */
    private void startAlipayPay(OrderResponseModel.OrderIdResponse baseObj) {
        orderData = baseObj.getData();
        if (!"".equals(orderData) && orderData != null) {
            AliPayPayment aliPayment = new AliPayPayment();
            aliPayment.startPayment("" + rechargeAmount, this, "嘟嘟巴士账户充值", orderData, 1, userId, "", "", null);
        }
    }

    /**
     * onResponse goes through the inner applyRechargeGift. That method dismisses any wait dialog
     * and applies the data only when result is "1"; any other result shows the server's info text.
     */
    ResponseCallback<AccountResponseModel.RechargeGiftResponse> giftCallback = new ResponseCallback<AccountResponseModel.RechargeGiftResponse>() {
        @Override
        public void onResponse(AccountResponseModel.RechargeGiftResponse response) {
            applyRechargeGift(response);
        }

        @Override
        public void onError(String errorMessage, Exception exception) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(ToChargeActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }

        // This method has the same name as the outer one, so the explicit ToChargeActivity.this
        // call is needed to reach the activity's version.
        public void applyRechargeGift(AccountResponseModel.RechargeGiftResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                if ("1".equals(response.result)) {
                    ToChargeActivity.this.applyRechargeGift(response);
                } else {
                    CustomToast2.makeText(ToChargeActivity.this, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * The wait dialog from requestPayOrder is dismissed before the result is checked, so it closes
     * on success, failure and error alike.
     */
    ResponseCallback<OrderResponseModel.OrderIdResponse> wxOrderCallback = new ResponseCallback<OrderResponseModel.OrderIdResponse>() {
        @Override
        public void onResponse(OrderResponseModel.OrderIdResponse response) {
            startWxPay(response);
        }

        @Override
        public void onError(String errorMessage, Exception exception) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(ToChargeActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }

        public void startWxPay(OrderResponseModel.OrderIdResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                if ("1".equals(response.getResult())) {
                    ToChargeActivity.this.startWxPay(response);
                } else {
                    CustomToast2.makeText(ToChargeActivity.this, response.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Alipay counterpart of wxOrderCallback, with the same result handling.
     */
    ResponseCallback<OrderResponseModel.OrderIdResponse> alipayOrderCallback = new ResponseCallback<OrderResponseModel.OrderIdResponse>() {
        @Override
        public void onResponse(OrderResponseModel.OrderIdResponse response) {
            startAlipayPay(response);
        }

        @Override
        public void onError(String errorMessage, Exception exception) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(ToChargeActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }

        public void startAlipayPay(OrderResponseModel.OrderIdResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                if ("1".equals(response.getResult())) {
                    ToChargeActivity.this.startAlipayPay(response);
                } else {
                    CustomToast2.makeText(ToChargeActivity.this, response.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }

        }

    };

    @Override
    protected void onDestroy() {
        // Both receivers are registered in onCreate and released here.
        unregisterReceiver(logoutReceiver);
        if (rechargeReceiver != null) {
            unregisterReceiver(rechargeReceiver);
        }

        super.onDestroy();
    }

    /**
     * Closes the page when the recharge-success action is broadcast.
     */
    private class RefreshBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.info(TAG, "RefreshBroadcastReceiver");
            finish();
        }
    }

    private class LogoutBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();//这里是退出账户界面
        }
    }

    /**
     * Builds the confirmation dialog from the refund layout, reusing its title and info fields for
     * the recharge prompt. Confirm and cancel both dismiss it; only confirm goes on to
     * requestPayOrder.
     */
    private void showConfirmDialog(String text) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_refund,
                (ViewGroup) findViewById(R.id.dialog));
        TextView refundText = (TextView) layout
                .findViewById(R.id.tx_cancel_info);
        TextView titleText = (TextView) layout
                .findViewById(R.id.title_text);
        titleText.setText("充值");
        refundText.setText(text);
        // Stored in a field so the button listeners can dismiss it.
        confirmDialog = LTBAlertDialog.getLtbAlertDialog(ToChargeActivity.this, false, false);
        confirmDialog.setViewContainer(layout);
        confirmDialog
                .setMessage("")
                .setOnPositiveClickListener("确定", createConfirmListener())
                .setOnNegativeClickListener("取消", createCancelListener())
                .show();

    }

    private OnClickListener createConfirmListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                requestPayOrder();
            }
        };
    }

    private OnClickListener createCancelListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        };
    }

    /**
     * Info responses succeed on "0000", unlike the "1" checked by the gift and order callbacks.
     * Errors only show a toast, since this request opens no wait dialog.
     */
    ResponseCallback<AccountResponseModel.RechargeInfoResponse> rechargeInfoCallback = new ResponseCallback<AccountResponseModel.RechargeInfoResponse>() {
        @Override
        public void onResponse(AccountResponseModel.RechargeInfoResponse response) {
            applyRechargeInfo(response);
        }

        @Override
        public void onError(String errorMessage, Exception exception) {
            CustomToast2.makeText(ToChargeActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }

        public void applyRechargeInfo(AccountResponseModel.RechargeInfoResponse response) {
            if (response != null) {
                if ("0000".equals(response.result)) {
                    ToChargeActivity.this.applyRechargeInfo(response);
                } else {
                    CustomToast2.makeText(ToChargeActivity.this, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void requestRechargeInfo() {
        ApiRequests.getRechargeInfo(rechargeInfoCallback);
    }

    /**
     * When recharge_rule is "true", fills the rule text and shows the rule image as a link to the
     * rule URL; the banner loads in either case.
     */
    private void applyRechargeInfo(AccountResponseModel.RechargeInfoResponse rechargeResponse) {
        rechargeInfo = rechargeResponse.data;
        if (rechargeInfo != null) {

            if ("true".equals(rechargeInfo.recharge_rule)) {
                ruleText.setText(rechargeInfo.recharge_remark);
                ruleImage = (ImageView) findViewById(R.id.iv_activity);
                ruleImage.setVisibility(View.VISIBLE);
                ruleImage.setOnClickListener(this);
            }
            // The wait dialog shows when the banner starts loading and is dismissed on failure,
            // completion or cancel. The banner becomes visible and clickable only after a
            // successful load, so a failed load leaves it hidden.
            ImageLoadingListener imageLoadListener = new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    LogUtil.info("zzzzz", "onLoadingStarted begin");

                    loadingDialog = FrameWaitDialog.getInstance(ToChargeActivity.this);
                    loadingDialog.show();

                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    LogUtil.info("zzzzz", "onLoadingComplete begin");
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    activityHeadImage.setVisibility(View.VISIBLE);
                    activityHeadImage.setOnClickListener(ToChargeActivity.this);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                }
            };
            // Loads recharge_banner_url into the head image and reports progress to the listener
            // above.
            ImageLoaderHelper.displayBannerWithListener(activityHeadImage, rechargeInfo.recharge_banner_url, imageLoadListener);
        }
    }
}
