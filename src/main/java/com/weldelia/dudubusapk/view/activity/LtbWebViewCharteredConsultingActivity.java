/*
 * Hosts a web page in a WebView, passes it the signed-in user's details in its URL, and lets the
 * page's JavaScript call back into native screens. onCreate reads the target url and title from
 * the launching Intent, then either loads the page or shows a no-network panel whose refresh
 * button retries the load. loadWebView builds the WebView, appends query parameters from
 * SharedPreferences and the app, and registers a JsBridge under the name "app". Bridge calls can
 * close the page, retitle it, open other activities, dial a number after confirmation, open online
 * customer service, toggle the share button or log events. A logout broadcast finishes the
 * activity, and back or the back key either returns to MainActivity or simply finishes, depending
 * on mainEntry.
 */
package com.weldelia.dudubusapk.view.activity;

import android.annotation.SuppressLint;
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.HTMLShare;
import com.weldelia.dudubusapk.parameter.QiyuParameter;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.widget.HTMLSharePopupwindow;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tendcloud.tenddata.TCAgent;

/**
 * 电话带确认框
 *
 */
public class LtbWebViewCharteredConsultingActivity extends LtbBaseActivity {
    /**
     * Tag for every LogUtil.debug call in this activity, including the JS bridge's.
     */
    private static final String TAG = LtbWebViewCharteredConsultingActivity.class.getSimpleName();
    private LTBAlertDialog alertDialog;
    private String message;
    private WebView wv;
    private String title;
    private String cachedValue;
    private TextView titleView;
    private NoNetLayout noNetLayout;
    private Context context;
    private LinearLayout webContainer;
    private LinearLayout titleLayout;
    /**
     * Chooses the exit path for the back button, the back key and contactUs: true opens
     * MainActivity (or GuideActivity from contactUs) instead of only finishing.
     */
    private boolean mainEntry;
    /**
     * orderId, msgId and cardId pick, in that priority order, which page-specific query parameter
     * loadWebView appends before the common ones.
     */
    private String orderId = "";
    private String userId = "";
    private String url = "";
    private String cardOrderId;//车票卡订单号
    private String cardId;//车票卡id
    private String extraId;
    private String msgId = "";
    private LinearLayout rightButtonLayout;//右键分享
    private LinearLayout contentLayout;//中间内容
    /**
     * Created with the activity so onDestroy can unregister it. It is registered in onCreate for
     * the logout action.
     */
    private LogoutReceiver logoutReceiver = new LogoutReceiver();
    /**
     * Shown at the start of loadWebView and dismissed by onProgressChanged once loading passes 80
     * percent.
     */
    private FrameWaitDialog loadingDialog;//加载中对话框
    /**
     * Only the value "backType" hides the title bar in onCreate. Any other value, including null,
     * leaves the bar visible.
     */
    private String backType;//后台界面进来的切换返回的标识
    /**
     * Appended to the page URL as the token parameter, and masked as *** in the debug log.
     */
    private String token = "";   //用户验证的token


    /**
     * Order matters here: the layout must be set before the findViewById calls, and userId and
     * token are read before checkNetworkThenLoad. The receiver is registered last, and onDestroy
     * unregisters it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declare);
        this.context = LtbWebViewCharteredConsultingActivity.this;
        titleLayout = (LinearLayout) findViewById(R.id.llyt_title);
        LinearLayout backlyt = (LinearLayout) findViewById(R.id.back_layout);
        rightButtonLayout = (LinearLayout) findViewById(R.id.ll_right_btn_name);
        // Kept invisible, not gone, so the title bar keeps its layout until the page calls
        // setRightButton with show set to "1".
        rightButtonLayout.setVisibility(View.INVISIBLE);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        titleView = (TextView) findViewById(R.id.title);
        backlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mainEntry) {
                    backToMain();
                } else {
                    finish();
                }
            }
        });

		/*0.获取传过来的url和title*/
        Intent intent = getIntent();
        // The extras "url" and "title" come from the launching Intent. A non-empty title here
        // later overrides the page's own title in onReceivedTitle.
        if (intent != null) {
            url = intent.getStringExtra("url");//跳转到的url
            title = intent.getStringExtra("title");
            if (title != null && !"".equals(title)) {
                titleView.setText(title);//标题
            }
            titleView.setText(title);
        }
        if (backType != null && backType.equals("backType")) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }

        /*1.无网络*/
        noNetLayout = (NoNetLayout) findViewById(R.id.llyt_nonet);
        userId = PrefsHelper.getString(context, "userID", "");//用户id
        token = PrefsHelper.getString(context, "token", "");  //用户验证的token
        // With no network this shows NoNetLayout and defers loading. Otherwise it calls
        // loadWebView immediately.
        checkNetworkThenLoad();
        IntentFilter filter = new IntentFilter();
        // LogoutReceiver finishes this page whenever this action is broadcast, so a logged-out
        // user is not left on a page built with the old token.
        filter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, filter);
    }

    /**
     * Finishes after starting MainActivity, so this page does not stay on the back stack behind
     * it.
     */
    private void backToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // WebView timers are process-wide, so they are paused in onPause and resumed here. This
        // stops page JavaScript timers from running while the activity is hidden.
        if (wv != null) {
            wv.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wv != null) {
            wv.pauseTimers();
        }
    }

    private void checkNetworkThenLoad() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            //没有网络
            noNetLayout.setVisibility(View.VISIBLE);
            // The refresh callback loads the page and hides the panel only if a network is
            // available by then. Otherwise it shows a toast and leaves the panel in place.
            noNetLayout.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {
                @Override
                public void onClickToRefresh(View nonetlayout, NoNetLayout nonetlayout1) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadWebView();
                        nonetlayout1.setVisibility(View.GONE);
                    } else {
                        CustomToast2.makeText(context, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onClickToOpenNet(View nonetlayout) {
                    // Above API level 10 the generic wireless-settings action is used. Older
                    // devices get an explicit component for the system settings screen instead.
                    if (android.os.Build.VERSION.SDK_INT > 10) {
                        //设置网络
                        Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        startActivityForResult(intent, 0);
                    } else {
                        Intent intent = new Intent();
                        ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");
                        startActivityForResult(intent, 0);
                    }
                }
            });
        } else {
            //有网络
            loadWebView();
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView() {
        // The WebView is created here rather than inflated, so it exists only after a load
        // attempt. This is why onResume, onPause and onDestroy check wv for null.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        webContainer = (LinearLayout) findViewById(R.id.llyt_wv_activity);
        // Using the application context keeps the WebView from holding this activity. onDestroy
        // still removes its views and destroys it.
        wv = new WebView(this.getApplicationContext()); //获取webView
        wv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        webContainer.addView(wv);
        WebSettings webSettings = wv.getSettings(); //获取web设置
        wv.requestFocus();//使webView获得焦点,否则程序运行时安卓软键盘等硬件不能点击
        // This plain WebChromeClient is replaced at the end of this method by the one that handles
        // progress, alerts and titles.
        wv.setWebChromeClient(new WebChromeClient());
        wv.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置启用js='window.open('firstUrl');
        // Page scripts reach the JsBridge methods as window.app.methodName(...).
        wv.addJavascriptInterface(new JsBridge(), "app"); //注册js接口类
        //增加缩放按钮
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);

        // Re-read on each load so a retry after reconnecting uses the current stored user, and
        // null is mapped to "" so "null" is never appended.
        userId = PrefsHelper.getString(context, "userID", "");
        token = PrefsHelper.getString(context, "token", "");
        if (userId == null) {
            userId = "";
        }
        if (token == null) {
            token = "";
        }
		/*2.拼接参数*/

        if (orderId != null && !"".equals(orderId)) {
            //活动带图的订单
            url += "?order_id=" + orderId;

        } else if (msgId != null && !"".equals(msgId)) {
            //消息带图的订单
            url += "?msg_id=" + msgId;

        } else if (cardId != null && !"".equals(cardId)) {
            //车票卡或者线路定制报名
            url = url + "?order_id=" + cardOrderId + "&card_id=" + cardId;
        }

		/*3.拼接公共参数*/
        String mobile = PrefsHelper.getString(context, "userName", "");

        // The separator is chosen from whether a page-specific parameter (or the original url)
        // already has a "?". For example, a url of /page with orderId "7" becomes
        // /page?order_id=7, then gains &os=2&user_id=... rather than a second "?".
        if (url.contains("?")) { //已经包括了“?”在里面
            MyApplication.getInstance();
            url = url + "&os=2" + "&user_id=" + userId + "&app_version=" + MyApplication.versionCode + "&token=" + token + "&os_version=" + Build.VERSION.SDK + "&model=" + Build.MODEL + "&app_id=2" + "&network=" + MyApplication.getCommonParams().get("network") + "&mobile=" + mobile;
        } else {//url里不包括"?"
            MyApplication.getInstance();
            url = url + "?os=2" + "&user_id=" + userId + "&app_version=" + MyApplication.versionCode + "&token=" + token + "&os_version=" + Build.VERSION.SDK + "&model=" + Build.MODEL + "&app_id=2" + "&network=" + MyApplication.getCommonParams().get("network") + "&mobile=" + mobile;
        }

        // 日志中隐去token
        String loggedUrl = TextUtils.isEmpty(token) ? url : url.replace("&token=" + token, "&token=***");
        LogUtil.debug(TAG, "url = " + loggedUrl);
        // loadWebView runs on the UI thread (from onCreate or the refresh click), so this post
        // only queues the load behind the current work.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wv.loadUrl(url);
            }
        });

        // This replaces the client set earlier, so only these overrides handle progress, JS alerts
        // and titles.
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // The dialog is dismissed on the first progress report above 80 and not at 100, so
                // the page can show before the last resources finish.
                if (progress > 80) {
                    if (LtbWebViewCharteredConsultingActivity.this.loadingDialog != null || loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(LtbWebViewCharteredConsultingActivity.this);
                b.setTitle("提示对话框");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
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
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (LtbWebViewCharteredConsultingActivity.this.title != null && !"".equals(LtbWebViewCharteredConsultingActivity.this.title)) {
                    titleView.setText(LtbWebViewCharteredConsultingActivity.this.title);//标题拦截上次传过来的title
                } else {
                    titleView.setText(title);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy(). The WebView is then emptied and
        // destroyed so it releases its resources.
        if (logoutReceiver != null) unregisterReceiver(logoutReceiver);
        super.onDestroy();
        if (wv != null) {    //防止内存泄漏
            wv.removeAllViews();
            wv.destroy();
        }
    }


    /**
     * The dialog is kept in alertDialog so both button listeners can dismiss the same instance.
     */
    private void showConfirmDialog(String message, String phone) {
        alertDialog = LTBAlertDialog.getLtbAlertDialog(context, true, false);
        alertDialog.setMessage(message).setOnPositiveClickListener("确定", createCallListener(phone)).setOnNegativeClickListener("取消", createDismissListener()).show();

    }

    /**
     * The dialog is dismissed first, then ACTION_CALL starts the call directly rather than opening
     * the dialer.
     */
    private View.OnClickListener createCallListener(final String phone) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

                callPhone(phone);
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

    private void callPhone(String phone) {
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /**
     * Only the first ACTION_DOWN of the back key is handled, and repeats pass to super. The page's
     * own history is never walked back: the activity leaves straight away.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (mainEntry) {
                backToMain();
            } else {
                finish();
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes on any broadcast it receives, without reading the Intent.
     */
    private class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent arg1) {
            finish();
        }

    }

    /**
     * 为js提供的原生app操作接口
     */
    final class JsBridge {

        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void clickOnByApp() {
            finish();
        }

        //跳转车票卡
        @JavascriptInterface
        public void goToMyTicketCard(String cardticket) {
            // "cardticket" opens the ticket-card list with type "1", and "timeticket" opens the
            // order list. Both finish this page, and any other value does nothing.
            if (cardticket.equals("cardticket")) {
                Intent intent = new Intent(LtbWebViewCharteredConsultingActivity.this, MyTicketCardActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("title", "我的票卡");
                startActivity(intent);

                finish();
            } else if (cardticket.equals("timeticket")) {
                Intent intent = new Intent(LtbWebViewCharteredConsultingActivity.this, MyOrderActivity.class);
                startActivity(intent);
                finish();
            }
        }


        @JavascriptInterface
        public void setNavigationBarTitle(final String title) {
            LogUtil.debug(TAG, "jjjjjjjjjjjjjj+ " + title);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    }
                }
            });
        }


        /**
         * 七鱼在线客服帮助
         */
        @JavascriptInterface
        public void ShowQiYuHelp(final String qiyuJson) {
            // The JSON is parsed on the UI thread and becomes a null object when empty, in which
            // case nothing happens. userId comes from preferences and data from the page, and the
            // service screen opens only when Unicorn reports the service is available.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //用户信息
                    Gson gson = new Gson();
                    QiyuParameter qiyuParameter = gson.fromJson(qiyuJson, QiyuParameter.class);
                    if (qiyuParameter == null) {
                        return;
                    }
                    String groupId = qiyuParameter.groupId;
                    String userInfoData = qiyuParameter.userInfoData;
                    YSFUserInfo userInfo = new YSFUserInfo();
                    userInfo.userId = userId;
                    //传入自定义的用户信息
                    userInfo.data = userInfoData;
                    Unicorn.setUserInfo(userInfo);
                    if (Unicorn.isServiceAvailable()) {
                        ConsultSource source = new ConsultSource(LtbWebViewActivityV2.class.getSimpleName(), "WebView", "android");
                        // groupId is optional. When present it must parse as a long, for example
                        // "12" becomes 12L, and a non-numeric value makes Long.parseLong throw.
                        if (!TextUtils.isEmpty(groupId)) {
                            source.groupId = Long.parseLong(groupId);
                        }
                        Unicorn.openServiceActivity(context, "在线客服", source);
                    }
                }
            });

        }


        /**
         * 拨打电话 ， 需要开启弹出框
         *
         * @param numBer 拨打的电话
         */
        @JavascriptInterface
        public void contactUs(final String numBer) {
            LogUtil.debug(TAG, "拨打电话+ " + numBer);
            // With mainEntry set, no call is placed: the app opens GuideActivity while the
            // "isGuide" preference is true (the default) and MainActivity afterwards. Otherwise
            // the user confirms before ACTION_CALL dials.
            if (mainEntry) {
                Intent intent = new Intent();
                boolean isGuide = PrefsHelper.getBoolean(context, "isGuide", true);
                if (isGuide) {
                    intent.setClass(context, GuideActivity.class);
                } else {
                    intent.setClass(context, MainActivity.class);
                }
                startActivity(intent);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showConfirmDialog("是否拨打" + numBer + "？", numBer);
                    }
                });
            }

        }


        /**
         * 是否显示非自动分享按钮和分享内容
         */
        @JavascriptInterface
        public void setRightButton(final String jsonShare) {
            LogUtil.debug(TAG, "是否显示 === " + jsonShare);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The parsed share is captured by the click listener, so each call replaces
                    // the content shared by later button taps. show equal to "1" shows the button,
                    // and any other value hides it.
                    final HTMLShare share = new Gson().fromJson(jsonShare, HTMLShare.class);

                    if ("1".equals(share.show)) {//显示分享按钮
                        LogUtil.debug(TAG, "11111111111是否显示 === " + jsonShare);
                        rightButtonLayout.setVisibility(View.VISIBLE);
                        rightButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HTMLSharePopupwindow htmlSharePopupwindow = new HTMLSharePopupwindow(
                                        LtbWebViewCharteredConsultingActivity.this,
                                        contentLayout);
                                //用户直接点击分享按钮时的方式
                                htmlSharePopupwindow.createSharePopupwindowFromBtm(share);
                            }
                        });
                    } else {//隐藏分享按钮
                        LogUtil.debug(TAG, "22222222222是否显示 === " + jsonShare);
                        rightButtonLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });

        }


        /**
         * 定制界面返回
         */
        @JavascriptInterface
        public void backPage() {
            // Does the same as clickOnByApp: it finishes without checking mainEntry.
            finish();
        }


        //跳转车票卡
        @JavascriptInterface
        public void goToTicketCardInfo(String line_id) {
            // Passes the same extras as ticketInfo: the page's line_id and web_type "1".
            Intent intent = new Intent(LtbWebViewCharteredConsultingActivity.this, WHTicketBuyInfoActivity.class);
            intent.putExtra("line_id", line_id);
            intent.putExtra("web_type", "1");
            startActivity(intent);
        }

        /**
         * 跳转线路定制报名
         */
        @JavascriptInterface
        public void customOpen() {
            Intent intent = new Intent(LtbWebViewCharteredConsultingActivity.this, LineRegistrationActivity.class);
            startActivity(intent);

        }

        /**
         * 提供用于礼券
         */
        @JavascriptInterface
        public void coupon() {
            // coupon and tripOrder both open WHTicketBuyInfoActivity with no extras.
            Intent intent = new Intent(LtbWebViewCharteredConsultingActivity.this, WHTicketBuyInfoActivity.class);
            startActivity(intent);

        }

        /**
         * 提供用于旅行订单
         */
        @JavascriptInterface
        public void tripOrder() {
            Intent intent = new Intent(LtbWebViewCharteredConsultingActivity.this, WHTicketBuyInfoActivity.class);
            startActivity(intent);

        }

        /**
         * 统计事件（TalkingData）
         */
        @JavascriptInterface
        public void unSolved(String category, String action) {
            // The event id is category and action joined with no separator, e.g. "help" + "phone"
            // gives "helpphone", and the label is the current userId. solved sends the same event,
            // so the two calls are not told apart.
            TCAgent.onEvent(context, category + action, userId);
        }

        /**
         * 统计事件（TalkingData）
         */
        @JavascriptInterface
        public void solved(String category, String action) {
            TCAgent.onEvent(context, category + action, userId);
        }

        @JavascriptInterface
        public void feedBack(String suggest_id) {
            // The page's suggest_id is passed through unchanged to SuggestBoxActivity.
            Intent intent = new Intent(LtbWebViewCharteredConsultingActivity.this, SuggestBoxActivity.class);
            intent.putExtra("suggest_id", suggest_id);
            startActivity(intent);
        }
        /**
         * 调转到APP车票预约界面
         */
        @JavascriptInterface
        public void ticketInfo(String lineId){
            Intent intent = new Intent(LtbWebViewCharteredConsultingActivity.this, WHTicketBuyInfoActivity.class);
            intent.putExtra("line_id", lineId);
            intent.putExtra("web_type", "1");
            startActivity(intent);
        }
    }
}
