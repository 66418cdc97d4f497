/*
 * Shows one web page in a WebView that is built at runtime. The URL comes from the launching
 * Intent, with order, message or card query pairs and a fixed set of common client parameters
 * appended. onCreate reads the extras, sets up the title bar and share button, then checks
 * connectivity, so loading starts either at once or when the user taps refresh on the no-network
 * layout. Page scripts call back through the JsBridge object exposed as "app" to set the title,
 * toggle sharing, offer a phone call, open other screens or record events. A logout broadcast
 * finishes the activity, and back navigation either finishes it or opens MainActivity.
 */
package com.weldelia.dudubusapk.view.activity;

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
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.widget.HTMLSharePopupwindow;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.tendcloud.tenddata.TCAgent;

public class LtbWebViewActivity extends LtbBaseActivity {

    /**
     * Log tag for every LogUtil call here, taken from the simple class name.
     */
    private static final String TAG = LtbWebViewActivity.class.getSimpleName();

    /**
     * Looked up only inside loadWebView, so it stays null until a load actually starts.
     */
    private LinearLayout webContainer;

    /**
     * Created in loadWebView, so it is null while the no-network layout is showing; that is why
     * onResume, onPause and onDestroy check it first.
     */
    private WebView webView;

    // 正在loading
    private FrameWaitDialog loadingDialog;

    /**
     * rightBtnLayout is the share button, shown either in onCreate when a message title arrives or
     * later by the page via setRightButton; contentLayout is the anchor passed to the share popup.
     */
    private LinearLayout rightBtnLayout, titleLayout, contentLayout;

    private TextView titleView;

    private Context context;

    // 无网络布局
    private NoNetLayout noNetLayout;
    // URL
    private String url;
    private String title;
    private String help;
    // 订单ID,消息ID，票卡ID，查情况验票需要
    private String orderId, msgId, cardId, orderIdFromQuery, userId, hideCheckTicket, token, placeholder;
    // 标题
    private String msgTitle;
    private LTBAlertDialog alertDialog;
    //是否是启动页面后进入该页面
    private boolean isStartMain;
    /**
     * Only the exact value "backType" hides the title bar; any other value or a missing extra
     * keeps it visible.
     */
    private String backType;

    /**
     * Created with the activity, registered at the end of onCreate and unregistered in onDestroy,
     * so the two calls stay paired.
     */
    private LogoutReceiver logoutReceiver = new LogoutReceiver();

    /**
     * Empty defaults only last until onCreate, where getStringExtra can put null back into these
     * fields.
     */
    public LtbWebViewActivity() {
        orderId = "";
        userId = "";
        url = "";
        msgId = "";
        token = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declare);
        context = this;
        titleLayout = (LinearLayout) findViewById(R.id.llyt_title);
        LinearLayout leftLayout = (LinearLayout) findViewById(R.id.back_layout);
        rightBtnLayout = (LinearLayout) findViewById(R.id.ll_right_btn_name);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        titleView = (TextView) findViewById(R.id.title);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same branch as the hardware back key in onKeyDown: a page opened straight from
                // app start goes to MainActivity instead of just closing.
                if (isStartMain) {
                    goToMainActivity();
                } else {
                    finish();
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
            if (title != null && !"".equals(title)) {
                titleView.setText(title);
            }
            // Runs whether or not the extra was empty, so a missing title leaves the bar blank
            // until onReceivedTitle supplies the page's own title.
            this.titleView.setText(title);
            orderId = intent.getStringExtra("orderId");
            orderIdFromQuery = intent.getStringExtra("order_id");
            cardId = intent.getStringExtra("card_id");
            msgId = intent.getStringExtra("msg_id");
            msgTitle = intent.getStringExtra("msg_title");
            hideCheckTicket = intent.getStringExtra("hide_check_ticket");
            token = intent.getStringExtra("token");
            backType = intent.getStringExtra("backType"); //用于控制显示标题
            help = intent.getStringExtra("help");
            // The sender must use this exact key spelling or the flag stays false.
            isStartMain = intent.getBooleanExtra("isStartMainActity", false);
        }
        // 消息来源的推送,不要标题栏
        if (backType != null && backType.equals("backType")) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }

        // 默认不显示
        if (msgTitle != null && !"".equals(msgTitle)) {
            rightBtnLayout.setVisibility(View.VISIBLE);
            // The listener reads the url field at click time, so after loadWebView it shares the
            // URL with all appended query parameters.
            rightBtnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HTMLSharePopupwindow popupwindow = new HTMLSharePopupwindow(LtbWebViewActivity.this, contentLayout);
                    HTMLShare share = new HTMLShare();
                    share.share_title = msgTitle;
                    share.share_url = url;
                    share.share_summary = "";
                    share.share_info = "";
                    share.share_img = "";
                    popupwindow.createSharePopupwindowFromBtm(share);
                }
            });
        } else {
            rightBtnLayout.setVisibility(View.INVISIBLE);
        }
        noNetLayout = (NoNetLayout) findViewById(R.id.llyt_nonet);
        // These preference values replace the userId and token read from the Intent extras above,
        // so a token passed in the extras is overwritten here.
        userId = PrefsHelper.getString(context, "userID", "");       //用户ID
        token = PrefsHelper.getString(context, "token", "");
        // Loading may start before the logout receiver is registered; registration does not depend
        // on whether the network check passed.
        checkNetworkAndLoad();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LogoutReceiver.LOG_OUT_ACTION);
        registerReceiver(logoutReceiver, filter);
    }
    /**
     * 跳到首页
     */
    private void goToMainActivity() {
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
        }
    }

    /**
     * 检查是否有网络，并获取数据
     */
    private void checkNetworkAndLoad() {
        // Without a network, nothing loads now; the refresh callback below checks again and loads
        // only when a connection exists.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            noNetLayout.setVisibility(View.VISIBLE);
            noNetLayout.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {
                @Override
                public void onClickToRefresh(View v, NoNetLayout noNetLayout) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadWebView();
                        noNetLayout.setVisibility(View.GONE);
                    } else {
                        CustomToast2.makeText(context, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onClickToOpenNet(View v) {
                    // API levels above 10 use the public wireless settings action; older ones open
                    // the settings component by explicit class name.
                    if (Build.VERSION.SDK_INT > 10) {
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
                    } else {
                        Intent intent = new Intent();
                        ComponentName component = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");
                        startActivityForResult(intent, 0);
                    }
                }
            });
        } else {
            loadWebView();
        }
    }

    private void loadWebView() {
        // Shown before the WebView exists and dismissed by onProgressChanged once progress passes
        // 80.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        // WebView
        webContainer = (LinearLayout) findViewById(R.id.llyt_wv_activity);
        // The application context is used here, not the activity, and the view is added to
        // webContainer by hand, so onDestroy must destroy it explicitly.
        webView = new WebView(getApplicationContext());
        LinearLayout.LayoutParams wblp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(wblp);
        webContainer.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webView.requestFocus();
        // A default WebViewClient keeps link navigation inside this view; the chrome client set
        // here is replaced further down by the one that handles alerts and titles.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);     //支持通过JS打开新窗口
        // Page scripts reach JsBridge as window.app. Its @JavascriptInterface methods run on a
        // WebView background thread, which is why the bridge methods that touch views post to the
        // UI thread.
        webView.addJavascriptInterface(new JsBridge(), "app");
        webSettings.setSupportZoom(true);     // 支持缩放(适配到当前屏幕)
        webSettings.setBuiltInZoomControls(true);    //设置内置的缩放控件.若为false, 则该WebView不可缩放
        webSettings.setDisplayZoomControls(false);   //隐藏原生的缩放控件
        webSettings.setDomStorageEnabled(true);    //开启本地DOM存储
        webSettings.setUseWideViewPort(true);    //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);   //将图片调整到适合webView的大小
        webSettings.setBuiltInZoomControls(true);   //设置出现缩放工具 是否可缩放
        // Read again because the value may have changed while the no-network layout was waiting
        // for a refresh.
        userId = PrefsHelper.getString(context, "userID", "");
        if (userId == null) {
            userId = "";
        }
        if (token == null) {
            token = "";
        }
        // Only one pair is added, in this order of precedence: orderId, then msgId, then cardId
        // together with order_id from orderIdFromQuery. For example, an empty orderId and a msgId
        // of 42 turn "page" into "page?msg_id=42".
        if (!(orderId == null) && !"".equals(orderId)) {
            url += "?order_id=" + orderId;
        } else if (!(msgId == null) && !"".equals(msgId)) {
            url += "?msg_id=" + msgId;
        } else {
            if (cardId != null && !"".equals(cardId)) {
                url += "?order_id=" + orderIdFromQuery + "&card_id=" + cardId;
            }
        }
        // 拼接系统版本等公共参数
        if (url.contains("?")) {
            MyApplication.getInstance();
            url = url + "&os=2&user_id=" + userId + "&app_version=" + MyApplication.versionCode + "&token="
                    + token + "&os_version=" + Build.VERSION.SDK + "&model=" + Build.MODEL + "&app_id=2" + "&network=" + MyApplication.getCommonParams().get("network");
        } else {
            MyApplication.getInstance();
            url = url + "?os=2&user_id=" + userId + "&app_version=" + MyApplication.versionCode + "&token="
                    + token + "&os_version=" + Build.VERSION.SDK + "&model=" + Build.MODEL + "&app_id=2" + "&network=" + MyApplication.getCommonParams().get("network");
        }
        // 日志中隐藏token
        LogUtil.error(TAG, "url = " + url.replace("&token=" + token + "&", "&token=***&"));
        // 加载url
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
        // Replaces the plain WebChromeClient set earlier, so progress, alert and title events
        // reach the handlers below.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The dialog is dismissed once progress passes 80, so a page that stalls below
                // that keeps it showing.
                if (newProgress > 80) {
                // 隐藏进度条 当进度大于80时
                    if (loadingDialog != null || loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // 覆盖Android WebView 截取alert弹出框的方法（其他的弹出框 也是alert）
                AlertDialog.Builder builder = new AlertDialog.Builder(LtbWebViewActivity.this);
                builder.setTitle("提示对话框");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        result.confirm();
                    }
                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (LtbWebViewActivity.this.title != null && !"".equals(LtbWebViewActivity.this.title)) {
                    titleView.setText(LtbWebViewActivity.this.title);
                } else {
                    titleView.setText(title);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy. The WebView is torn down
        // afterwards, with its child views removed before destroy.
        if (logoutReceiver != null) {
            unregisterReceiver(logoutReceiver);
        }
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 拨打电话
     */
    private void showCallDialog(String text, String phone) {
        // The alertDialog field keeps only the latest dialog, and both button listeners dismiss
        // whatever it holds when they are clicked.
        alertDialog = LTBAlertDialog.getLtbAlertDialog(context, true, false);
        alertDialog.setMessage(text)
                .setOnPositiveClickListener("确定", makeCallListener(phone))
                .setOnNegativeClickListener("取消", makeCancelListener()).show();
    }

    //拨打电话
    private View.OnClickListener makeCallListener(final String phone) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the call intent starts, so it does not stay on
                // screen when the user returns.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                callPhone(phone);
            }
        };
    }

    //取消
    private View.OnClickListener makeCancelListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };
    }

    //拨打电话
    private void callPhone(String phone) {
        // ACTION_CALL dials immediately without the dialer's confirmation, so the CALL_PHONE
        // permission has to be granted for startActivity to succeed.
        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
        startActivity(phoneIntent);
    }

    /**
     * 捕捉返回事件按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is handled, so holding the key does not repeat
        // the navigation. Returning false after finishing skips the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            if (isStartMain) {
                goToMainActivity();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class LogoutReceiver extends BroadcastReceiver {

        /**
         * A sender must broadcast this exact action string for the receiver to finish the
         * activity.
         */
        public final static String LOG_OUT_ACTION = "com.package.ACTION_LOGOUT";

        @Override
        public void onReceive(Context context, Intent intent) {
            LtbWebViewActivity.this.finish();
        }
    }

    /**
     * Methods exposed to page JavaScript under the name "app". Most of them only start activities
     * or finish this one.
     */
    final class JsBridge {

        @JavascriptInterface
        public void clickOnByApp() {
            LtbWebViewActivity.this.finish();
        }

        /**
         * 跳转到票卡或订单页面
         *
         * @param actionType
         */
        @JavascriptInterface
        public void goToMyTicketCard(String actionType) {
            // Only "cardticket" and "timeticket" do anything, and both finish this page after
            // starting the target screen; any other value is ignored.
            if (actionType.equals("cardticket")) {
                Intent it = new Intent(LtbWebViewActivity.this, MyTicketCardActivity.class);
                it.putExtra("type", "1");
                it.putExtra("title", "我的票卡");
                LtbWebViewActivity.this.startActivity(it);
                LtbWebViewActivity.this.finish();
            } else if (actionType.equals("timeticket")) {
                Intent it = new Intent(LtbWebViewActivity.this, MyOrderActivity.class);
                LtbWebViewActivity.this.startActivity(it);
                LtbWebViewActivity.this.finish();
            }

        }

        /**
         * 设置标题
         *
         * @param arg
         */
        @JavascriptInterface
        public void setNavigationBarTitle(final String arg) {
            LogUtil.error(TAG, "jjjjjjjjjjjjjj+ "+arg);
            // Posted to the UI thread because bridge calls arrive off it. An empty or null
            // argument leaves the current title unchanged.
            LtbWebViewActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (!TextUtils.isEmpty(arg)) {
                        titleView.setText(arg);
                    }
                }
            });
        }

        /**
         * 拨打电话
         *
         * @param arg
         */
        @JavascriptInterface
        public void contactUs(final String arg) {
            LogUtil.error(TAG, "拨打电话+ " + arg);
            // When the page was opened straight from app start, this does not offer a call. It
            // opens GuideActivity or MainActivity instead, depending on the "isGuide" preference,
            // which defaults to true.
            if (isStartMain) {
                Intent intent = new Intent();
                if (PrefsHelper.getBoolean(context, "isGuide", true)) {
                    intent.setClass(context, GuideActivity.class);
                } else {
                    intent.setClass(context, MainActivity.class);
                }
                startActivity(intent);
            } else {
                LtbWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCallDialog("是否拨打" + arg + "？", arg);
                    }
                });
            }
        }
        /**
         * 控制是否显示分享按钮
         *
         * @param json
         */
        @JavascriptInterface
        public void setRightButton(final String json) {
            LogUtil.error(TAG, "是否显示 === " + json);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The JSON is parsed on the UI thread, and the click listener keeps this
                    // parsed share object. Only a show value of "1" makes the button visible; any
                    // other value hides it while keeping its space.
                    final HTMLShare share = new Gson().fromJson(json, HTMLShare.class);
                    if ("1".equals(share.show)) {
                        LogUtil.error(TAG, "11111111111是否显示 === " + json);
                        rightBtnLayout.setVisibility(View.VISIBLE);
                        rightBtnLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HTMLSharePopupwindow popupwindow = new HTMLSharePopupwindow(LtbWebViewActivity.this, contentLayout);
                                popupwindow.createSharePopupwindowFromBtm(share);
                            }
                        });
                    } else {
                        LogUtil.error(TAG, "22222222222是否显示 === " + json);
                        rightBtnLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

        /**
         * 返回前一个页面
         */
        @JavascriptInterface
        public void backPage() {
            LtbWebViewActivity.this.finish();
        }

        /**
         * 去购票详情页面
         *
         * @param line_id
         */
        @JavascriptInterface
        public void goToTicketCardInfo(String line_id) {
            // Extras are line_id and web_type "1"; ticketInfo below sends the same two values.
            Intent intent = new Intent(LtbWebViewActivity.this, WHTicketBuyInfoActivity.class);
            intent.putExtra("line_id", line_id);
            intent.putExtra("web_type", "1");
            LtbWebViewActivity.this.startActivity(intent);
        }

        /*
        打开线路登记页面
         */
        @JavascriptInterface
        public void customOpen() {
            Intent intent = new Intent(LtbWebViewActivity.this, LineRegistrationActivity.class);
            LtbWebViewActivity.this.startActivity(intent);
        }
        /*
        优惠券用
        */
        @JavascriptInterface
        public void coupon() {
            // Starts WHTicketBuyInfoActivity without extras, exactly as tripOrder does.
            Intent intent = new Intent(LtbWebViewActivity.this, WHTicketBuyInfoActivity.class);
            LtbWebViewActivity.this.startActivity(intent);
        }
        /*
        * 行程订单用
        * */
        @JavascriptInterface
        public void tripOrder() {
            Intent intent = new Intent(LtbWebViewActivity.this, WHTicketBuyInfoActivity.class);
            LtbWebViewActivity.this.startActivity(intent);
        }

        /** 未解决按钮
         * <p>
         * 统计
         * </p>
         */
        @JavascriptInterface
        public void unSolved(String eventId, String eventLabel) {
            // The event name is the two arguments joined, so "help" and "_no" give "help_no", with
            // the userId read during loading passed as the second value. solved records its event
            // the same way.
            TCAgent.onEvent(context, eventId + eventLabel, userId);
        }

        /**
         * 解决按钮
         */
        @JavascriptInterface
        public void solved(String eventId, String eventLabel) {
            TCAgent.onEvent(context, eventId + eventLabel, userId);
        }

        /**
         * 反馈意见
         */
        @JavascriptInterface
        public void feedBack(String suggest_id) {
            // 意见反馈
            Intent intent = new Intent(LtbWebViewActivity.this, SuggestBoxActivity.class);
            // The page's suggest_id is passed through unchanged to SuggestBoxActivity.
            intent.putExtra("suggest_id", suggest_id);
            LtbWebViewActivity.this.startActivity(intent);
        }

        /**
         * 去购票详情页面
         *
         * @param line_id
         */
        @JavascriptInterface
        public void ticketInfo(String line_id) {
            // Same intent and extras as goToTicketCardInfo, so pages can use either name.
            Intent intent = new Intent(LtbWebViewActivity.this, WHTicketBuyInfoActivity.class);
            intent.putExtra("line_id", line_id);
            intent.putExtra("web_type", "1");
            LtbWebViewActivity.this.startActivity(intent);
        }

    }

}
