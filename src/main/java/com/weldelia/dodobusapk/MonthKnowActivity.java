/*
 * Opens a fixed HTTPS page in a WebView under a header titled for monthly tickets, with
 * JavaScript, DOM storage, zoom and wide-viewport layout turned on, and closes through the
 * header's back control.
 */
package com.weldelia.dodobusapk;

import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the monthly ticket page in a WebView. logoutReceiver is registered for the logout action
 * in onCreate.
 */
public class MonthKnowActivity extends LtbBaseActivity {

    private WebView webView;
    private MonthKnowLogoutReceiver logoutReceiver = new MonthKnowLogoutReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_know);
        ((TextView) findViewById(R.id.header_title)).setText("月票优惠");
        ((LinearLayout) findViewById(R.id.header_back))
            .setOnClickListener(new MonthKnowBackListener(this));
        webView = (WebView) findViewById(R.id.month_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://wx.busapp.example/index.php/activities/month/app_index");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        // Wide viewport together with overview mode fits the page width to the screen when the
        // page first loads.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration at the end of onCreate.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }
}
