/*
 * Shows a web page in a WebView, but builds that WebView only once the network is available.
 * Before loading, it appends the user's id, encoded token, app version, device and network details
 * as query parameters to the URL from the launching intent. Intent extras decide what the title
 * bar's right button does: open the consulting page, or ask the page to cancel an order through a
 * JavaScript call. The page calls back into the app through the bridge registered as "app", which
 * can retitle the bar, show login dialogs, open customer service, order or payment screens, and
 * offer a phone call. Back navigation walks the WebView history before closing. A logout
 * broadcast, registered in onCreate and unregistered in onDestroy, closes the activity.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.account.SessionLogout;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.parameter.QiyuParameter;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.weldelia.dudubusapk.view.widget.LoginDialogNoBack;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.net.URLEncoder;

public class LtbWebViewActivityV3 extends LtbBaseActivity {

    private static final String TAG = LtbWebViewActivityV3.class.getSimpleName();
    private String placeholder = "";
    private TextView titleView;
    /**
     * Both context and activity hold this activity; the bridge passes one or the other to dialogs
     * and intents.
     */
    private Context context;
    private Activity activity;
    private NoNetLayout noNetLayout;
    private WebView webView;
    private String userId = "";
    /**
     * Starts as the intent's "url" extra; loadWebPage replaces it with the same address plus the
     * appended query parameters.
     */
    private String url = "";
    /**
     * Only the exact value "backType" hides the title bar; null or any other value shows it.
     */
    private String backType;
    private String spareText = "";

    private TextView rightButton;
    private ImageView rightImage;

    private String token = "";
    private String userName;
    /**
     * Normalized in onCreate to "0" or "1"; it picks the consulting button's visibility and is
     * sent to the page as firstuse.
     */
    private String firstUse;
    private String orderState = "";
    private LinearLayout webContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declare);
        activity = this;
        context =this;
        LinearLayout title_layout = (LinearLayout) findViewById(R.id.llyt_title);
        LinearLayout back_layout = (LinearLayout) findViewById(R.id.back_layout);
        rightImage = (ImageView) findViewById(R.id.tv_right_btn_name);
        // The image variant of the right button is always hidden; only the text button is used.
        rightImage.setVisibility(View.GONE);
        rightButton = (TextView) findViewById(R.id.tv_right_name);
        titleView = (TextView) findViewById(R.id.title);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // webView stays null until a page is loaded, so without network this button simply
                // finishes the activity.
                if (webView != null && webView.canGoBack()){
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null){
            url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            orderState = intent.getStringExtra("orderState");
            String urlType = intent.getStringExtra("urlType");
            firstUse = intent.getStringExtra("firstuse");
            // Any value other than "0", including a missing extra, becomes "1"; for example "2" or
            // null both give "1".
            if ("0".equals(firstUse)){
                firstUse = "0";
            } else {
                firstUse = "1";
            }
            // With no urlType the right button opens the consulting page, and it starts visible
            // only for a first use ("0").
            if (urlType == null || "".equals(urlType)){
                if ("0".equals(firstUse)){
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setVisibility(View.INVISIBLE);
                }
                rightButton.setText("热门咨询");
                rightButton.setOnClickListener( new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent popIntent = new Intent(context, LtbWebViewCharteredConsultingActivity.class);
                        popIntent.putExtra("url", ApiConfig.CHARTERED_CONSULTING_URL);
                        popIntent.putExtra("title", " 热门咨询");
                        context.startActivity(popIntent);

                    };
                });

            }
            // For an order detail page the button asks the page itself to cancel by running
            // window.app.cancelOrder(). Its visibility is not set here, so the page controls it
            // through showRightBarButtonItem or setCancelButtonShow.
            if ("orderDetail".equals(urlType)){
                rightButton.setText("取消订单");
                rightButton.setOnClickListener( new View.OnClickListener() {
                    public void onClick(View v) {
                        // The JavaScript call is posted to the WebView's queue rather than run
                        // inline in the click handler.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {


                                webView.loadUrl("javascript:window.app.cancelOrder()");
                            }
                        });

                    };
                });
            }
            // An empty or missing title keeps the layout's default text. The page's own title
            // later replaces it through onReceivedTitle.
            if (title != null && !"".equals(title)){
                titleView.setText(title);
            }
            backType = intent.getStringExtra("backType");
        }
        // This check sits outside the intent null check, so a null intent leaves backType null and
        // the title bar visible.
        if (backType != null && backType.equals("backType")){
            title_layout.setVisibility(View.GONE);
        } else {
            title_layout.setVisibility(View.VISIBLE);
        }

        userId = PrefsHelper.getString(context,"userID", "");
        token = PrefsHelper.getString(context, "token", "");
        LogUtil.debug(TAG,"token222="+(TextUtils.isEmpty(token) ? "" : "***"));
        userName = PrefsHelper.getString(context,"userName","");
        //初始化网络加载失败显示的layout
        noNetLayout = (NoNetLayout) findViewById(R.id.llyt_nonet);
        //检查网络并加载页面
        checkNetworkAndLoad();
        //注册广播接收器
        IntentFilter intentFilter =  new IntentFilter();
        // Broadcasts with this action reach LogoutReceiver, which finishes the activity; the
        // registration is undone in onDestroy.
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, intentFilter);
    }

    /**
     * 检查网络并加载页面
     */
    private void checkNetworkAndLoad() {
        // Without network the retry layout is shown and webView stays null, which is why the back
        // handling and the lifecycle methods test it for null.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            //显示加载失败的layout
            noNetLayout.setVisibility(View.VISIBLE);
            noNetLayout.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {
                @Override
                public void onClickToRefresh(View v, NoNetLayout noNetLayout) {
                    // A retry checks the network again; the page is built and the retry layout
                    // hidden only when it is now available.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadWebPage();
                        noNetLayout.setVisibility(View.GONE);
                    } else {
                        //显示“当前无网络，请打开网络！”
                        CustomToast2.makeText(context, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onClickToOpenNet(View view) {
                    // API levels above 10 open the wireless settings through the settings action;
                    // older ones name the settings component directly.
                    if(Build.VERSION.SDK_INT>10){
                        startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS),0);
                    }else{
                        Intent intent=new Intent();
                        ComponentName comp = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                        startActivityForResult(intent,0);
                    }

                }
            });
        } else {
            loadWebPage();
        }

    }

    /**
     * Creates the WebView, adds it to the container and configures it. It then builds the full
     * URL, starts the load and installs the chrome client that handles titles and alerts. Each
     * call adds another WebView to the container, so it is reached only from the two
     * network-available paths.
     */
    private void loadWebPage() {

        webContainer = (LinearLayout) findViewById(R.id.llyt_wv_activity);
        // The WebView is built on the application context and is removed and destroyed in
        // onDestroy.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webContainer.addView(webView);

        WebSettings webSettings = webView.getSettings();
        webView.requestFocus();
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages reach the JsBridge methods as window.app.<method>; on API 17 and above only
        // methods marked @JavascriptInterface are exposed.
        webView.addJavascriptInterface(new JsBridge(), "app");
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        String mobile = PrefsHelper.getString(context,"userName","");
        LogUtil.debug("TAG","token before encode="+(TextUtils.isEmpty(token) ? "" : "***"));
        // The token is encoded so characters such as "+", "&" or "=" do not break the query; for
        // example "a+b" becomes "a%2Bb".
        String tokenEncode = URLEncoder.encode(token);
        LogUtil.debug("TAG","token after encode="+(TextUtils.isEmpty(tokenEncode) ? "" : "***"));
        // The separator depends on whether the URL already has a query. "page?x=1" becomes
        // "page?x=1&os=2&user_id=…", while "page" becomes "page?os=2&user_id=…".
        if (url.contains("?")){
            MyApplication.getInstance();
            url = url +"&os=2&user_id="+userId+"&app_version="+ MyApplication.versionCode+"&token="
                    +tokenEncode+"&firstuse="+firstUse+
                    "&os_version="+ android.os.Build.VERSION.SDK+"&model="+
                    android.os.Build.MODEL+ "&app_id=2&network="+
                    MyApplication.getCommonParams().get("network")+
                    "&mobile="+mobile;
        } else {
            MyApplication.getInstance();
            url = url +"?os=2&user_id="+userId+"&app_version="+ MyApplication.versionCode+"&token="
                    +tokenEncode+"&firstuse="+firstUse+
                    "&os_version="+ android.os.Build.VERSION.SDK+"&model="+
                    android.os.Build.MODEL+ "&app_id=2&network="+
                    MyApplication.getCommonParams().get("network")+
                    "&mobile="+mobile;
        }
        // The log masks the token by replacing the exact "&token=" segment that was appended
        // above.
        LogUtil.debug("TAG", "url111="+url.replace("&token="+tokenEncode, "&token=***"));
        // loadWebPage runs on the UI thread (from onCreate or a click), so runOnUiThread runs this
        // load at once rather than queuing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);

            }
        });



        // This client replaces the plain one set earlier. Page callbacks arrive after this method
        // returns, so they all reach this client.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                // Each received page title overwrites the title bar, including the one from the
                // intent; setNavigationBarTitle can overwrite it again.
                titleView.setText(s);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                final AlertDialog.Builder b = new AlertDialog.Builder(LtbWebViewActivityV3.this);

                b.setTitle("提示对话框");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                b.setCancelable(false);
                b.create();
                b.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean wrapEventHandled;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            wrapEventHandled = true;
        } else {
            wrapEventHandled = super.onKeyDown(keyCode, event);

        }
        //拦截点击返回按钮
        return wrapEventHandled;
    }

    /**
     * Kept in a field so the click listeners built in createCallClickListener and
     * createDismissListener can dismiss the dialog currently shown; each showCallDialog call
     * replaces it.
     */
    private LTBAlertDialog alertDialog;

    /**
     * Finishes the activity on any broadcast matching the action registered in onCreate.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
    private LogoutReceiver logoutReceiver = new LogoutReceiver();
    @Override
    protected void onResume() {
        // pauseTimers and resumeTimers act on every WebView in the process, not just this one, so
        // they are paired across onPause and onResume.
        super.onResume();
        if (webView != null){
            webView.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(webView != null){
            webView.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {
        if(logoutReceiver != null){
            unregisterReceiver(logoutReceiver);//解除广播接收器
        }
        super.onDestroy();
        if (webView != null){
            webView.removeAllViews();
            webView.destroy();
        }
    }


    /**
     * The page calls these methods on a WebView background thread, so any method that touches
     * views or dialogs posts its work with runOnUiThread. viewOrderDetail, startOrder and
     * commitOrder only start activities or write preferences, so they run directly.
     */
    final class JsBridge implements com.weldelia.dudubusapk.callbacks.JsBridge {
        @Override
        @JavascriptInterface
        public void setNavigationBarTitle(final String text){
            LtbWebViewActivityV3.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(text)){
                        titleView.setText(text);
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void md5SignFromDictionary (String parameters){

        }
        @JavascriptInterface
        public void requestAppLogin(){
            LogUtil.debug(TAG,"登录过来了。。");
            LtbWebViewActivityV3.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The login result is passed back by running
                    // window.app.appLoginResult(status). The status text is inserted as raw
                    // JavaScript, so a status of "1" produces appLoginResult(1).
                    final LoginDialog loginDialog = LoginDialog.getLoginDialog(LtbWebViewActivityV3.this);
                    loginDialog.showDialogLogin(context);
                    loginDialog.setLoginStausListener(new LoginDialog.LoginStausListener() {
                        @Override
                        public void loginStaus(final String status) {
                            LtbWebViewActivityV3.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:window.app.appLoginResult("+status+")");
                                }
                            });
                        }
                    });
                }
            });

        }
        @JavascriptInterface
        public void requestAppLoginExit(){
            LogUtil.debug(TAG,"登录过来了。。");
            LtbWebViewActivityV3.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clears the current session through SessionLogout before showing
                    // LoginDialogNoBack, then reports the new login status to the page the same
                    // way requestAppLogin does.
                    SessionLogout.logout(context);
                    final LoginDialogNoBack loginDialog = LoginDialogNoBack.getLoginDialog(LtbWebViewActivityV3.this);
                    loginDialog.showDialogLogin(activity);
                    loginDialog.setLoginStausListener(new LoginDialogNoBack.LoginStausListener() {
                        @Override
                        public void loginStaus(final String status) {
                            LtbWebViewActivityV3.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:window.app.appLoginResult("+status+")");
                                }
                            });
                        }
                    });
                }
            });

        }

        @JavascriptInterface
        public void ShowQiYuHelp(final String json){
            LogUtil.debug(TAG,"..................."+json);
            LtbWebViewActivityV3.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QiyuParameter qiyuParameter = new Gson().fromJson(json, QiyuParameter.class);
                    // Gson returns null for empty input, which ends the call here.
                    if (qiyuParameter == null) {
                        return;
                    }
                    String groupId = qiyuParameter.groupId;
                    String userInfoData = qiyuParameter.userInfoData;
                    YSFUserInfo userInfo = new YSFUserInfo();
                    userInfo.userId = userId;
                    userInfo.data = userInfoData;
                    Unicorn.setUserInfo(userInfo);
                    if (!Unicorn.isServiceAvailable()) {
                        return;
                    }
                    ConsultSource source = new ConsultSource (TAG, "WebView", "android");
                    if (!TextUtils.isEmpty(groupId)) {
                        // A non-empty groupId must be a decimal number; for example "123" routes
                        // the session to group 123L.
                        source.groupId = Long.parseLong(groupId);
                    }
                    Unicorn.openServiceActivity(context, "在线客服", source);
                }
            });

        }
        @JavascriptInterface
        public void viewOrderList(){
            LtbWebViewActivityV3.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(LtbWebViewActivityV3.this, MyOrderActivity.class);
                    intent.putExtra("orderType", "charter");
                    intent.putExtra("index", 1);
                    LtbWebViewActivityV3.this.startActivity(intent);
                    LtbWebViewActivityV3.this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_anim_no);
                }
            });



        }
        @JavascriptInterface
        public void viewOrderDetail(String order_id){
            Intent intent =  new Intent(context, LtbWebViewForCharteredOrderDetailActivity.class) ;
            if (!TextUtils.isEmpty(order_id)){
                intent.putExtra("url", ApiConfig.CHARTER_ORDER_DETAIL_URL +"/"+ order_id);
                intent.putExtra("title", "订单详情");
                startActivity(intent);
            }else {
                CustomToast2.makeText(context, "订单不存在", Toast.LENGTH_SHORT).show();
            }
        }
        @JavascriptInterface
        public void showRightBarButtonItem(final String show){
            LtbWebViewActivityV3.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("1".equals(show)){
                        rightButton.setVisibility(View.VISIBLE);
                    } else {
                        rightButton.setVisibility(View.GONE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void contactUs(String postData){
            final String phone = postData;
            LtbWebViewActivityV3.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCallDialog("是否拨打"+phone+"？",phone);
                }
            });

        }

        @JavascriptInterface
        public void orderIsCanceled(){
            MyApplication.getInstance().debugMode = true;
        }

        @JavascriptInterface
        public void setCancelButtonShow(final boolean  bool) {
            LtbWebViewActivityV3.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (bool){
                        rightButton.setVisibility(View.VISIBLE);
                    } else {
                        rightButton.setVisibility(View.GONE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void goChartOrderList(){

            LtbWebViewActivityV3.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();

                }
            });
        }

        @JavascriptInterface
        public void startOrder(){
            LogUtil.debug(TAG,"开始下单了。。。。。。。。。。。。。");

            PrefsHelper.setString(context,"first_use_chartered","0");
        }

        @JavascriptInterface
        public void commitOrder(final String type, final String orderId) {
            LogUtil.error(TAG, "type = ", type, " orderId = ", orderId);
            if (!"1".equals(type) || orderId == null || "".equals(orderId)){
                return;
            }
            Intent intent = new Intent(LtbWebViewActivityV3.this, PaymentCharterOrderActivity.class);
            intent.putExtra("order_id", orderId);
             startActivity(intent);

        }

    }

    /**
     * Builds a new dialog on each call and stores it in alertDialog, so the listeners below
     * dismiss this newest dialog.
     */
    private void showCallDialog(String text, final String number) {
        alertDialog = LTBAlertDialog.getLtbAlertDialog(context, true, false);
        alertDialog.setMessage(text)
                .setOnPositiveClickListener("确定", createCallClickListener(number))
                .setOnNegativeClickListener("取消", createDismissListener())
                .show();
    }

    /**
     * Dismisses the dialog before starting the call, so it is not left open when the user returns.
     */
    private View.OnClickListener createCallClickListener(final String number) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                callPhone(number);
            }
        };
    }

    private View.OnClickListener createDismissListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };
    }

    private void doNothing() {

    }


    /**
     * ACTION_CALL places the call directly, without the dialer's own confirmation, which is why
     * showCallDialog asks first.
     */
    private void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + number));
        startActivity(intent);
    }

}
