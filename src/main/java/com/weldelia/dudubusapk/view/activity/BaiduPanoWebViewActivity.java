/*
 * Shows a web page in a WebView built at runtime, titled from the launching intent, and offers a
 * share action for a line. onCreate reads url, title and line_id from the intent, then initWebView
 * creates the WebView and loads url. A tap on the right button sends a share-link request. Its
 * callback dismisses the wait dialog and opens a share popup that carries the page url. The
 * loadingDialog field is reassigned by both initWebView and requestShare, and the callbacks
 * dismiss whichever instance it holds.
 */
package com.weldelia.dudubusapk.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.tendcloud.tenddata.TCAgent;

public class BaiduPanoWebViewActivity extends LtbBaseActivity {
    private static final String TAG = BaiduPanoWebViewActivity.class.getSimpleName();

    @Bind(R.id.back_layout)
    LinearLayout llBack;
    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.ll_right_btn_name)
    LinearLayout ll_right_btn_name;
    @Bind(R.id.llyt_wv_activity)
    LinearLayout llWvActivity;

    private WebView webView;
    private String url;
    private String title;
    private String lineId;

    private Context context;

    private FrameWaitDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_baidu_panno_webview);
        // Binding must come before tvTitle is used below and before initWebView adds to
        // llWvActivity, since both fields are null until bind runs.
        ButterKnife.bind(this);

        context = BaiduPanoWebViewActivity.this;
        Intent intent = getIntent();
        // A missing extra comes back as null and is passed on unchanged.
        url = intent.getStringExtra("url");
        LogUtil.info("onCreate", "BaiduPanoWebViewActivity url="+ url);
        title = intent.getStringExtra("title");
        lineId = intent.getStringExtra("line_id");
        tvTitle.setText(title);
        initWebView();

    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView(){
        loadingDialog = FrameWaitDialog.getInstance(BaiduPanoWebViewActivity.this);
        loadingDialog.show();
        
        // The WebView is created with the application context and added to the llWvActivity
        // container rather than declared in the layout, so onDestroy has to destroy it explicitly.
        webView = new WebView(this.getApplicationContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        llWvActivity.addView(webView);

        WebSettings webSettings = webView.getSettings();

        webView.requestFocus();
        // 辅助WebView处理各种通知、请求事件
        webView.setWebChromeClient(new WebChromeClient());
        // 设置WebViewClient，处理各种通知、请求事件
        webView.setWebViewClient(new WebViewClient());
        // JavaScript and DOM storage are enabled so that scripted pages that keep state in web
        // storage can run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(true); //启用内置缩放装置
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setDomStorageEnabled(true); //开启dom storage功能
        // Wide viewport plus overview mode lay the page out at its declared width and then zoom
        // out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);

        webView.loadUrl(url);
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is null only if initWebView never ran. Child views are removed before the
        // WebView's native resources are released.
        if (null != webView){
            webView.removeAllViews();
            webView.destroy();
        }
    }

    ResponseCallback<ShareResponseHandler.ShareResponse> shareCallback = new ResponseCallback<ShareResponseHandler.ShareResponse>() {

        @Override
        public void onResponse(ShareResponseHandler.ShareResponse shareResponse) {
            onData(shareResponse);
        }

        @Override
        public void onError(String message, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(BaiduPanoWebViewActivity.this, message, Toast.LENGTH_SHORT).show();

        }

        // Called only from onResponse. A null response shows a failure toast; otherwise the share
        // popup is anchored on llyt_container.
        public void onData(ShareResponseHandler.ShareResponse data) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }


            if (data == null) {
                CustomToast2.makeText(BaiduPanoWebViewActivity.this, "分享线路失败", Toast.LENGTH_SHORT).show();
                return;
            }
            View view = findViewById(R.id.llyt_container);
            SharePopupwindow scWindow = new SharePopupwindow(BaiduPanoWebViewActivity.this, view);
            // The share link from the server is replaced with the url this screen loaded, so the
            // shared link is the page being viewed.
            data.data.share_url=url;
            scWindow.createSharePopupwindow(data);
        }
    };

    private void requestShare() {
        loadingDialog = FrameWaitDialog.getInstance(BaiduPanoWebViewActivity.this);
        loadingDialog.show();
        // The stored city defaults to an empty string when none was saved, and it is sent with
        // lineId and the fixed type "line".
        String city = PrefsHelper.getString(context, "city", "");
        ApiRequests.getLinkNewByCity(shareCallback, lineId, city, "line");
    }

    @OnClick({R.id.back_layout, R.id.ll_right_btn_name})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.ll_right_btn_name:
                // Records an analytics event before the share request goes out.
                TCAgent.onEvent(context, "2.2.1分享", "");
                requestShare();
                break;
        }

    }
}
