/*
 * Shows a buy-water page for an order: it requests the order details, loads the returned page into
 * a freshly built WebView, and lets the user pay or share to WeChat. Paying runs the balance
 * query, then the payment-method popup, then handlePayType, which dispatches on payType to WeChat
 * pay, a balance password dialog or Alipay; results return as broadcasts filtered to line type
 * "-2" and shown in a status popup. Sharing runs a share request, then the share popup, then
 * shareToWeixin and a background task that shrinks the image until the thumbnail is small enough.
 * Each manager callback removes this activity's listener and dismisses the shared loadingDialog.
 * Receivers registered in onCreate reload the order on a refresh action and close the page on
 * logout; onDestroy unregisters them.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dodobusapk.wxapi.WxPayManager;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.ShareResponseModel;
import com.weldelia.dudubusapk.api2.BalanceManager;
import com.weldelia.dudubusapk.api2.BuyWaterOrderManager;
import com.weldelia.dudubusapk.api2.BuyWaterShareManager;
import com.weldelia.dudubusapk.alipay.AliPayPayment;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.weldelia.dudubusapk.view.widget.PaymentStatusPopupwindow;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class CharteredBusBuyWaterActivity extends LtbBaseActivity implements View.OnClickListener, BalanceManager.BalanceListener, BuyWaterOrderManager.BuyWaterOrderListener {
    /**
     * Read from the "orderID" extra in onCreate, sent with the order request and passed to both
     * payment paths; it stays null if the launching intent lacks that extra.
     */
    String orderId = "";
    /**
     * Filled from order_num in onData; it identifies the order to the WeChat and Alipay payment
     * calls.
     */
    String orderNum = "";
    private LinearLayout llyBoom;
    private LinearLayout webContainer;
    private WebView webView;
    private String webUrl = "";

    private BalanceManager balanceModel;
    private BuyWaterOrderManager buyWaterOrderModel;
    private BuyWaterShareManager buyWaterShareModel;
    // The share listener's onError(String) would clash with the order listener's: it forwards to the share callbacks.
    private final BuyWaterShareManager.BuyWaterShareListener shareListener = new BuyWaterShareManager.BuyWaterShareListener() {
        public void onData(ShareResponseModel.BuyWaterSharePesponse data) { onBuyWaterShareData(data); }
        public void onError(String errorMsg) { onBuyWaterShareError(errorMsg); }
    };
    /**
     * Shared by the order, balance and share requests; each request replaces it and its callbacks
     * dismiss it.
     */
    private FrameWaitDialog loadingDialog;

    TextView tvPayMethod;
    PopupWindow payMethodPopup;
    /**
     * Raw balance text from the balance response, parsed as a float in showPayMethodPopup;
     * onBalanceError sets it to "0".
     */
    private String balance = ""; // 余额

    private NoNetLayout noNetLayout;

    static final String TAG = CharteredBusBuyWaterActivity.class.getSimpleName();
    private LinearLayout searchLayout;

    // IWXAPI 是第三方app和微信通信的openapi接口
    IWXAPI wxApi;

    /**
     * Built by shareToWeixin and completed with thumbnail bytes by ShareBitmapTask before it is
     * sent.
     */
    private WXMediaMessage shareMessage;
    /**
     * 0 sends to a WeChat chat, 1 to the WeChat timeline; these are the only two values mapped to
     * a scene.
     */
    private int shareScene;

    /**
     * Kept by createSharePopupwindow; ShareBitmapTask reads the image address from this field, not
     * from its caller's argument.
     */
    private ShareResponseModel.BuyWaterSharePesponse shareData;
    PopupWindow sharePopup;
    /**
     * Comes from share_order in the order response, so it is null until onData has run at least
     * once.
     */
    private String shareOrderId;
    View container;

    private String orderType;

    /**
     * Called from onCreate and from WaterRefreshReceiver. Offline, it shows the no-network layout
     * with a refresh listener and sends no request; online, it starts the order request.
     */
    private void checkNetworkAndLoad() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            noNetLayout.setVisibility(View.VISIBLE);
            noNetLayout.setOnClickToRefreshListener(new NoNetRefreshListener(this));
        } else {
            requestBuyWaterOrder();
        }
    }

    private ImageView imageView;

    /**
     * Must run before checkNetworkAndLoad, which reads noNetLayout, and before any order response,
     * which toggles llyBoom. The search layout is shown and reused as the share button handled in
     * onClick.
     */
    private void bindViews() {

        tvPayMethod = (TextView) findViewById(R.id.pay_method);
        tvPayMethod.setOnClickListener(this);

        llyBoom = (LinearLayout) findViewById(R.id.lly_boom);

        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchLayout.setVisibility(View.VISIBLE);

        searchLayout.setOnClickListener(this);
        noNetLayout = (NoNetLayout) findViewById(R.id.llyt_nonet);

        // The WeChat API object is created and registered once here; both the install check and
        // sendReq use it later.
        wxApi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    /**
     * Called once per successful order response. Any earlier WebView is removed and destroyed
     * first, so a refresh leaves only one page in the container. The new view is built on the
     * application context and fills the container.
     */
    private void loadWebView() {
        FrameWaitDialog dialog = FrameWaitDialog.getInstance(CharteredBusBuyWaterActivity.this);
        dialog.show();
        webContainer = (LinearLayout) findViewById(R.id.llyt_wv_activity);
        if (webView != null) {
            webContainer.removeView(webView);
            webView.destroy();
        }
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webContainer.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webView.requestFocus();

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        // 允许访问javascript
        webSettings.setJavaScriptEnabled(true);
        // 支持用户缩放(Webview自带的缩放控制，)
        webSettings.setSupportZoom(true);

        // 开启localStorage
        webSettings.setDomStorageEnabled(true);
        // 使用WebView推荐的窗口
        webSettings.setUseWideViewPort(true);
        // 把图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        LogUtil.d(TAG, "url2=" + webUrl);
        // loadUrl returns before the page has loaded, so the dialog below is dismissed as soon as
        // loading starts.
        webView.loadUrl(webUrl);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Unregisters the four receivers registered in onCreate, then destroys the WebView created by
     * loadWebView.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(logoutReceiver);
        unregisterReceiver(waterRefreshReceiver);
        if (wxPayReceiver != null) {
            unregisterReceiver(wxPayReceiver);
        }
        if (aliPayReceiver != null) {
            unregisterReceiver(aliPayReceiver);
        }
        super.onDestroy();


        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }

    }

    // 登出后自动关闭该页面
    private LogoutReceiver logoutReceiver = new LogoutReceiver();

    Context context;
    String userId = "";
    String token = "";
    private PaymentStatusPopupwindow paymentStatusPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call stays above it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chartered_bus_buy_water);

        context = this;

        // The user id and token come from the app's private preferences; a missing key gives an
        // empty string.
        SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
        userId = sp.getString("userID", "");
        token = sp.getString("token", "");

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText("一分钱买水");

        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderID");
            LogUtil.d(TAG, "orderID4=" + orderId);
            orderType = intent.getStringExtra("order_type");
            LogUtil.d(TAG, "order_type1" + orderType);
        }

        // Back is handled by a separate listener object that holds this activity.
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new BackClickListener(this));

        container = findViewById(R.id.llyt_container);

        // bindViews goes first because the network check and the order callbacks use the views it
        // binds.
        bindViews();
        checkNetworkAndLoad();

        // Registrations are matched in onDestroy. Each receiver object is created at field
        // initialisation, so none is null here.
        IntentFilter filter;
        filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
        this.registerReceiver(logoutReceiver, filter);

        filter = new IntentFilter();
        filter.addAction("com.weldelia.dudubusapk.refresh.water");
        this.registerReceiver(waterRefreshReceiver, filter);

        filter = new IntentFilter();
        filter.addAction("com.weldelia.dodobusapk.wxpaysuccess");
        this.registerReceiver(wxPayReceiver, filter);
        filter = new IntentFilter();
        filter.addAction("com.weldelia.dodobusapk.alipaysuccess");
        this.registerReceiver(aliPayReceiver, filter);
    }

    /**
     * The pay button opens no popup itself; it queries the balance, and onBalanceData opens the
     * payment popup. Sharing is offered only when WeChat is installed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_method:
                requestBalance();
                break;
            case R.id.search_layout:
                // 判断是否安装有微信客户端
                if (!wxApi.isWXAppInstalled()) {
                    CustomToast2.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    requestShare();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each call creates a new wait dialog and adds this activity as a listener on the balance
     * manager instance. The result returns through onBalanceData or onBalanceError, and both
     * remove the listener again.
     */
    private void requestBalance() {

        if (loadingDialog != null) {
            loadingDialog = null;
        }

        loadingDialog = new FrameWaitDialog(CharteredBusBuyWaterActivity.this, "", "");
        loadingDialog.show();

        balanceModel = BalanceManager.getInstance(context);
        balanceModel.addListener(CharteredBusBuyWaterActivity.this);

        balanceModel.queryBalance(userId);
    }

    private TextView tvBalacnse;

    /**
     * If a popup already exists, it is dismissed, cleared and built again by a recursive call, so
     * the balance and price text always reflect the current values. The balance option gets the
     * normal or the insufficient-funds listener by comparing realPay with the parsed balance. For
     * example, realPay 0.01 against "5.00" allows balance payment, while against "0" it does not.
     */
    @SuppressWarnings("deprecation")
    private void showPayMethodPopup() {

        if (payMethodPopup == null) {

            View view = getLayoutInflater().inflate(R.layout.popwindow_pay_method, null);
            payMethodPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            tvBalacnse = (TextView) view.findViewById(R.id.tv_balance);
            tvBalacnse.setText("余￥" + balance + "元");

            TextView tvSpace = (TextView) view.findViewById(R.id.tv_start_space);
            tvSpace.setVisibility(View.GONE);
            // 去程票不可见
            LinearLayout lvGoTicket = (LinearLayout) view.findViewById(R.id.lv_go_ticket);
            lvGoTicket.setVisibility(View.GONE);
            // 回程票不可见
            LinearLayout lvBackTicket = (LinearLayout) view.findViewById(R.id.lv_back_ticket);
            lvBackTicket.setVisibility(View.GONE);

            // 优惠券不可见
            LinearLayout lvDiscount = (LinearLayout) view.findViewById(R.id.lly_favorable);
            lvDiscount.setVisibility(View.GONE);

            TextView tvAllPrice = (TextView) view.findViewById(R.id.all_price);
            tvAllPrice.setText(realPay + "");


            view.invalidate();

            RelativeLayout restPayLayout = (RelativeLayout) view.findViewById(R.id.lly_pay_by_rest);
            LinearLayout wxPayLayout = (LinearLayout) view.findViewById(R.id.lly_weixin_pay);
            LinearLayout zfbPayLayout = (LinearLayout) view.findViewById(R.id.lly_zfb_pay);
            // Float.parseFloat throws NumberFormatException if balance is not numeric text, and
            // NullPointerException if it is null.
            if (realPay <= Float.parseFloat(balance)) {
                restPayLayout.setOnClickListener(new RestPayClickListener(this));
            } else {
                restPayLayout.setOnClickListener(new RestPayInsufficientListener(this));
            }
            wxPayLayout.setOnClickListener(new WxPayClickListener(this));
            zfbPayLayout.setOnClickListener(new AliPayClickListener(this));

            payMethodPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            payMethodPopup.setTouchable(true);
            payMethodPopup.setFocusable(true);
            Resources res = getResources();
            payMethodPopup.setBackgroundDrawable(res.getDrawable(R.color.white));
            payMethodPopup.setAnimationStyle(R.style.AnimBottom);
            payMethodPopup.setOnDismissListener(new PayMethodDismissListener(this));


        } else {
            payMethodPopup.dismiss();
            payMethodPopup = null;
            showPayMethodPopup();
        }
        // The window is dimmed to 0.3 before the popup is shown at the bottom of the root
        // container.
        if (payMethodPopup != null && !payMethodPopup.isShowing()) {
            backgroundAlpha(0.3f);
            View container = findViewById(R.id.llyt_container);
            payMethodPopup.showAtLocation(container, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Acts on the method chosen in payType: 1 starts WeChat pay, 2 opens the balance password
     * dialog, 3 starts Alipay. Each branch resets payType to -1, so a second call does nothing
     * until a new method is chosen. The pay button is re-enabled in every case.
     */
    final void handlePayType() {
        if (payType == 1) {
            LogUtil.d(TAG, "CREATE_ORDER_SUCCESS doWXPay begin");
            // The order details go onto the application object before the WeChat payment starts;
            // "-2" is the same line type the result receivers accept.
            MyApplication myApp = (MyApplication) context.getApplicationContext();
            myApp.setOrderNum(orderNum);
            myApp.setOrderTime("");
            myApp.setLineId("");
            myApp.setOrderId(orderId);
            myApp.setLineType("-2");
            myApp.setRealPay(realPay);
            new WxPayManager(context, realPay, orderNum, 1, "", "买水支付", "", userId + "," + orderId);
            wxPayStarted = true;
            payType = -1;
        } else if (payType == 2) {

            showPasswordDialog();
            payType = -1;
        } else if (payType == 3) {

            AliPayPayment paymentLauncher = new AliPayPayment();
            paymentLauncher.startPayment(realPay + "", CharteredBusBuyWaterActivity.this, "用于购买嘟嘟巴士车票费", orderNum, 0, this.userId, orderId, "-2", tvPayMethod);
            payType = -1;
        }
        tvPayMethod.setText("马上支付");
        tvPayMethod.setEnabled(true);
    }

    /**
     * Builds the password dialog for balance payment. The secure input view is added to the
     * layout's relative container, gets focus, and the soft keyboard is forced visible. Confirm
     * and cancel are handled by listener objects that hold the input view and the dialog.
     */
    private void showPasswordDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_pay_password, (ViewGroup) findViewById(R.id.dialog));

        TextView tvRealPay = (TextView) view.findViewById(R.id.tv_real_pay);
        tvRealPay.setText(realPay + "");

        RelativeLayout rlayout = (RelativeLayout) view.findViewById(R.id.pswlayout);
        SecurityPasswordEditText editText = new SecurityPasswordEditText(context);
        // 将自定义的输入框布局添加到原来的相对布局
        rlayout.addView(editText);
        final LTBAlertDialog pinDialog = LTBAlertDialog.getLtbAlertDialog(context, false, false);
        pinDialog.setViewContainer(view);
        editText.mEditText.requestFocus();
        pinDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        pinDialog.setOnPositiveClickListener("确定", new PasswordConfirmListener(this, editText, pinDialog));
        pinDialog.setOnNegativeClickListener("取消", new PasswordCancelListener(this, pinDialog));
        pinDialog.show();
    }

    // 设置屏幕透明度 0.0-1.0 1为完全不透明
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exactly 1 clears the dim flag; any other value, such as 0.3f, sets it.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Sends shareOrderId, which onData fills in. The reply arrives through shareListener, which
     * forwards to onBuyWaterShareData or onBuyWaterShareError.
     */
    private void requestShare() {
        loadingDialog = FrameWaitDialog.getInstance(CharteredBusBuyWaterActivity.this);
        loadingDialog.show();

        buyWaterShareModel = BuyWaterShareManager.getInstance(context);
        buyWaterShareModel.addListener(shareListener);
        LogUtil.d(TAG, "share_order=" + shareOrderId);
        buyWaterShareModel.requestBuyWaterShare(shareOrderId);

    }

    /**
     * Puts the pay button back to its ready label and state, as the end of handlePayType does.
     */
    final void resetPayButton() {
        tvPayMethod.setText("马上支付");
        tvPayMethod.setEnabled(true);

    }

    private boolean wxPayStarted = false;

    /**
     * Each broadcast creates a new status popup. Only line type "-2" is handled. isSuccess 1 shows
     * success, -1 or a missing extra (default -1) shows failure, and any other value, such as 0,
     * shows nothing.
     */
    private class WxPayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            paymentStatusPopup = new PaymentStatusPopupwindow(CharteredBusBuyWaterActivity.this, userId, "", "-2", "");
            String lineType = intent.getStringExtra("WXPayLineType");
            int isSuc = intent.getIntExtra("isSuccess", -1);
            if ("-2".equals(lineType)) {
                if (isSuc == 1) {
                    paymentStatusPopup.createPaySuccessPopupwindow(container);
                } else if (isSuc == -1) {
                    LogUtil.d(TAG, "微信支付失败了");
                    paymentStatusPopup.createPayFailPopupwindow(container);
                }
            }

        }
    }

    /**
     * Same handling as the WeChat receiver, except that the line type is read from the
     * "AliPayLineType" extra.
     */
    private class AliPayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            paymentStatusPopup = new PaymentStatusPopupwindow(CharteredBusBuyWaterActivity.this, userId, "", "-2", "");
            String lineType = intent.getStringExtra("AliPayLineType");
            int isSuc = intent.getIntExtra("isSuccess", -1);
            if ("-2".equals(lineType)) {
                if (isSuc == 1) {
                    paymentStatusPopup.createPaySuccessPopupwindow(container);
                } else if (isSuc == -1) {
                    LogUtil.d(TAG, "支付宝支付失败了");
                    paymentStatusPopup.createPayFailPopupwindow(container);
                }
            }

        }
    }

    private AliPayResultReceiver aliPayReceiver = new AliPayResultReceiver();
    private WxPayResultReceiver wxPayReceiver = new WxPayResultReceiver();

    private WaterRefreshReceiver waterRefreshReceiver = new WaterRefreshReceiver();
    /**
     * Set by WaterRefreshReceiver and never cleared, so every later order response hides the
     * bottom pay bar.
     */
    private boolean waterRefreshed = false;

    /**
     * Marks the page as refreshed, then reloads the order, or shows the no-network layout when
     * offline.
     */
    private class WaterRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "waterRefreshReceiver");
            waterRefreshed = true;
            checkNetworkAndLoad();
        }
    }

    private class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    }

    /**
     * -1 means no payment method is pending; handlePayType reads 1, 2 and 3 and resets the field
     * to -1.
     */
    int payType = -1;
    /**
     * Parsed from real_pay in onData. Zero hides the pay bar, and the value is the amount sent to
     * every payment path.
     */
    float realPay = (float) 0;

    /**
     * The listener is removed first, so the balance manager stops calling back this activity. A
     * null response leaves the balance unchanged and shows no popup.
     */
    @Override
    public void onBalanceData(AccountResponseModel.BalanceResponse data) {
        if (balanceModel != null) {
            balanceModel.removeListener(this);
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (data != null) {
            balance = data.data;

            LogUtil.d(TAG, "我好像做点什么");
            showPayMethodPopup();
        }

    }

    @Override
    public void onBalanceError(String errorMsg) {
        if (balanceModel != null) {
            balanceModel.removeListener(this);
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // With the balance reset to "0", a later popup offers balance payment only when realPay is
        // 0 or less.
        balance = "0";
        CustomToast2.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles the order response. For example, real_pay "0.01" gives realPay 0.01 and shows the
     * pay bar, while "0" hides it. Here the wait dialog is dismissed but the field is kept.
     * real_pay must be numeric text, or parseFloat throws. The page from web_url then replaces any
     * earlier WebView.
     */
    @Override
    public void onData(OrderResponseModel.BuyWaterOrder data) {
        if (buyWaterOrderModel != null) {

            buyWaterOrderModel.removeListener(this);
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (data != null) {


            LogUtil.d(TAG, "你进来了没");
            com.weldelia.dudubusapk.bean.OrderResponseModel.BuyWaterOrder.BuyWaterInfo buyWaterInfo = data.data;
            orderNum = buyWaterInfo.order_num;
            realPay = Float.parseFloat(buyWaterInfo.real_pay);
            shareOrderId = buyWaterInfo.share_order;
            LogUtil.d(TAG, "realPay=" + realPay);
            if (realPay == 0 || waterRefreshed) {
                llyBoom.setVisibility(View.GONE);


            } else {
                llyBoom.setVisibility(View.VISIBLE);
            }
            webUrl = buyWaterInfo.web_url;
            LogUtil.d(TAG, "url=" + webUrl);

            loadWebView();
        }

    }

    /**
     * Handles a failed order request: the listener is removed, the dialog is dropped and the
     * manager's message is shown. The page and pay bar stay as they were.
     */
    @Override
    public void onError(String errorMsg) {
        if (buyWaterOrderModel != null) {
            buyWaterOrderModel.removeListener(this);
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        CustomToast2.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called through shareListener. The share listener is removed first; a null response shows no
     * popup.
     */
    public void onBuyWaterShareData(ShareResponseModel.BuyWaterSharePesponse datas) {
        if (buyWaterShareModel != null) {
            buyWaterShareModel.removeListener(shareListener);
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        LogUtil.d(TAG, "datas=" + datas);
        if (datas != null) {
            createSharePopupwindow(datas);
        }

    }

    public void onBuyWaterShareError(String errorMsg) {
        if (buyWaterShareModel != null) {
            buyWaterShareModel.removeListener(shareListener);
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        CustomToast2.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the same dismiss-and-rebuild step as the payment popup, so the share text and both
     * click listeners always carry the newest data. The width is the screen width minus 70 pixels,
     * for example 1080 gives 1010. The popup is shown centred over a dimmed window.
     */
    public void createSharePopupwindow(ShareResponseModel.BuyWaterSharePesponse data) {

        this.shareData = data;

        if (sharePopup == null) {

            View view = getLayoutInflater().inflate(R.layout.pop_share_wx, null);

            LinearLayout shareFriendLayout = (LinearLayout) view.findViewById(R.id.lly_share_wx_friend);
            LinearLayout shareMomentLayout = (LinearLayout) view.findViewById(R.id.lly_share_wx_moments);

            TextView shareDiscount = (TextView) view.findViewById(R.id.tv_share_discount);
            shareDiscount.setText(data.data.share_info);

            shareFriendLayout.setOnClickListener(new ShareWxFriendListener(CharteredBusBuyWaterActivity.this, data));
            shareMomentLayout.setOnClickListener(new ShareMomentsListener(CharteredBusBuyWaterActivity.this, data));

            sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int backWidth = this.getResources().getDisplayMetrics().widthPixels - 70;
            sharePopup.setWidth(backWidth);
            sharePopup.setTouchable(true);
            sharePopup.setFocusable(true);
            Resources res = getResources();
            sharePopup.setBackgroundDrawable(res.getDrawable(R.color.transparent));
            sharePopup.setAnimationStyle(R.style.AnimBottom);
            sharePopup.setOnDismissListener(new ShareDismissListener(this));
        } else {
            sharePopup.dismiss();
            sharePopup = null;
            createSharePopupwindow(data);
        }
        if (sharePopup != null && !sharePopup.isShowing()) {
            backgroundAlpha(0.3f);
            sharePopup.showAtLocation(container, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * 发送链接
     */
    final void shareToWeixin(int flag, ShareResponseModel.BuyWaterSharePesponse data) {
        shareScene = flag;
        String webUrl = data.data.share_url;
        LogUtil.d(TAG, "url=" + webUrl);
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webUrl;
        shareMessage = new WXMediaMessage(webpageObject);

        shareMessage.title = data.data.share_title;
        shareMessage.description = data.data.share_summary;
        new ShareBitmapTask().execute();
    }

    /**
     * Loads the share image off the UI thread. On the UI thread it then quarters the width and
     * height, with integer division, until the PNG encoding is under 32 KB. For example, 800x600
     * becomes 200x150, then 50x37. Then it sends the message. A null bitmap ends the task without
     * sharing.
     */
    class ShareBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        protected Bitmap doInBackground(Void... arg0) {
            return ImageLoaderHelper.loadBitmap(shareData.data.share_img);
        }

        protected void onPostExecute(Bitmap bmp) {
            super.onPostExecute(bmp);
            if (bmp != null) {
                LogUtil.d(TAG, "bitmap=" + bmp.getByteCount());
                Bitmap thumbBmp;
                do {

                    int width = bmp.getWidth();
                    int height = bmp.getHeight();
                    LogUtil.d(TAG, "bitmap width=" + width + ",height=" + height);
                    thumbBmp = Bitmap.createScaledBitmap(bmp, width / 4, height / 4, true);
                    // 下一轮在已缩小的图上继续缩小
                    bmp = thumbBmp;
                    LogUtil.d(TAG, "bitmap size=" + thumbBmp.getWidth());
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    // 压缩bitmap到输出流中
                    thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
                    LogUtil.d(TAG, "output.toByteArray()=" + output.toByteArray() + ",output length=" + output.size());

                    if (output.toByteArray().length < 32 * 1024) {
                        shareMessage.thumbData = output.toByteArray();
                        Log.d("clickToShareButton", "bitmap size: " + shareMessage.thumbData.length);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // transaction字段用于唯一标识一个请求
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = shareMessage;
                        // Only scenes 0 and 1 are mapped; any other flag leaves the request's
                        // default scene.
                        if (shareScene == 0) {
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                        } else if (shareScene == 1) {
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        }
                        wxApi.sendReq(req);
                        break;
                    }
                } while (true);


            }
        }

    }

    /**
     * Back always closes the page with RESULT_OK instead of the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(RESULT_OK);
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Scans from the last character to the first and returns false at the first non-digit. For
     * example, "12a" fails at 'a' and "0.01" fails at '.'. An empty string gives true.
     * Character.isDigit also accepts non-ASCII digits.
     */
    static boolean isNumeric(String str) {
        int i = str.length();
        do {
            --i;
            if (i >= 0) {
                if (Character.isDigit(str.charAt(i))) {
                    continue;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } while (true);
    }

    /**
     * Shows the wait dialog and adds this activity as the order listener. Sends the order id and
     * type from the launching intent. The result returns through onData or onError.
     */
    final void requestBuyWaterOrder() {
        loadingDialog = FrameWaitDialog.getInstance(CharteredBusBuyWaterActivity.this);
        loadingDialog.show();

        buyWaterOrderModel = BuyWaterOrderManager.getInstance(context);
        buyWaterOrderModel.addListener(CharteredBusBuyWaterActivity.this);
        Log.i(TAG, "orderID5=" + orderId);
        buyWaterOrderModel.requestBuyWaterOrder(orderId,orderType);
    }
}
