/*
 * Shows a web page in a WebView built at runtime and lets the page's script call into the app
 * through an object registered as "app". onCreate reads the URL and other extras from the
 * launching intent, sets up the title bar and an optional share button, then checkNetwork either
 * shows a no-network panel or calls loadWebView. loadWebView appends an order or message id plus
 * user, token, device and network query parameters before loading. The WebView exists only after
 * loadWebView runs, so back handling, pause, resume and destroy all check it for null, and a
 * logout broadcast closes the screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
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
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.parameter.QiyuParameter;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tendcloud.tenddata.TCAgent;

/*
 * 加载H5页面，并提供h5调用APP的接口（如点击弹出联系电话）
 */
public class LtbWebViewActivityV2 extends LtbBaseActivity {

	/**
	 * Shown when loading starts and dismissed by the chrome client once progress reaches 100.
	 */
	private FrameWaitDialog loadingDialog;
	private String url = "";
	private String msgId = "";
	private String msgTitle;
	private TextView titleView;
	/**
	 * The intent extra read into this field is replaced in onCreate by the stored "token"
	 * preference before the URL is built.
	 */
	private String token = "";
	private WebView webView;
	private LTBAlertDialog alertDialog;
	private Context context;
	private LinearLayout contentLayout;
	private LinearLayout rightBtnLayout;
	private NoNetLayout noNetLayout;
	private LinearLayout webContainer;
	private static final String TAG = LtbWebViewActivityV2.class.getSimpleName();
	/**
	 * Only the exact value "backType" hides the title bar; null or any other value shows it.
	 */
	private String backType;
	private String help;
	/**
	 * When true, the page's contactUs call opens the guide or main screen instead of offering to
	 * dial.
	 */
	private boolean startMainActivity;
	

	/**
	 * Registered at the end of onCreate and unregistered in onDestroy, so the two must stay
	 * paired.
	 */
	private LogoutReceiver logoutReceiver = new LogoutReceiver();
	

	private String orderId = "";
	private String userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_declare);
		context = LtbWebViewActivityV2.this;
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.llyt_title);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_layout);
		rightBtnLayout = (LinearLayout) findViewById(R.id.ll_right_btn_name);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		titleView = (TextView) findViewById(R.id.title);
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The back arrow first walks back through the page history and closes the screen
				// only when there is none.
				if (webView != null && webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
		});
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("url");
			String title = intent.getStringExtra("title");
			if(title != null && !"".equals(title)){
				titleView.setText(title);
			}
			orderId = intent.getStringExtra("orderId");
			msgId = intent.getStringExtra("msg_id");
			msgTitle = intent.getStringExtra("msg_title");
			userId = intent.getStringExtra("userId");
			token = intent.getStringExtra("token");
			backType = intent.getStringExtra("backType");
			help = intent.getStringExtra("help");
			startMainActivity = intent.getBooleanExtra("isStartMainActity", false);
		}

		if (backType != null && backType.equals("backType")) {

			titleLayout.setVisibility(View.GONE);

		} else {

			titleLayout.setVisibility(View.VISIBLE);
		}

		// The share button appears only when a message title was passed; its handler reads url
		// when tapped, not when registered.
		if (msgTitle != null && !"".equals(msgTitle)) {
			rightBtnLayout.setVisibility(View.VISIBLE);
			rightBtnLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SharePopupwindow popupwindow = new SharePopupwindow(LtbWebViewActivityV2.this, contentLayout);
					ShareResponseHandler responseHandler = new ShareResponseHandler();
					ShareResponseHandler.ShareResponse shareResponse = responseHandler.new ShareResponse();
					com.weldelia.dudubusapk.handler.ShareResponseHandler.ShareResponse.cityshare cityshare = shareResponse.new cityshare();
					// The response is filled by hand in the shape ShareResponseHandler defines,
					// with an empty summary, so the popup can use it directly.
					shareResponse.result = "0000";
					cityshare.share_title = msgTitle;
					cityshare.share_url = url;
					cityshare.share_summary = "";
					shareResponse.data = cityshare;
					popupwindow.createSharePopupwindowFromBtm(shareResponse);
				}
			});
		} else {
			// INVISIBLE rather than GONE keeps the button's space in the title bar.
			rightBtnLayout.setVisibility(View.INVISIBLE);
		}

		noNetLayout = (NoNetLayout) findViewById(R.id.llyt_nonet);

		// These stored preferences replace any userId and token from the intent; orderId and msgId
		// still come from the intent.
		userId = PrefsHelper.getString(context, "userID", "");
		token = PrefsHelper.getString(context, "token", "");
		checkNetwork();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, intentFilter);
	}

	/**
	 * 开启首页
	 * 
	 */
	private void openMainActivity() {
		startActivity(new Intent(LtbWebViewActivityV2.this,
				MainActivity.class));
		LtbWebViewActivityV2.this.finish();
	}

	/**
	 * 判断是否有网络 有网络之执行操作 没有网络就显示没有网络的界面
	 * 
	 */
	private void checkNetwork() {

		// Only the no-network branch waits for the user: tapping refresh checks again and loads
		// while hiding the panel, and a tap still without network just shows a toast.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			noNetLayout.setVisibility(View.VISIBLE);
			noNetLayout.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {

				@Override
				public void onClickToRefresh(View v, NoNetLayout layout) {

					if (NetworkUtils.isNetworkAvailable(context)) {
						loadWebView();
						layout.setVisibility(View.GONE);
					} else {
						CustomToast2.makeText(context, "当前无网络，请打开网络！",
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onClickToOpenNet(View v) {
					// SDK_INT above 10 means API 11 and later, which open the wireless settings
					// through the public action; older versions name the settings component
					// directly.
					if (android.os.Build.VERSION.SDK_INT > 10) {
						// 3.0以上打开无线设置界面
						startActivityForResult(new Intent(
								Settings.ACTION_WIRELESS_SETTINGS), 0);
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
			loadWebView();
		}

	}

	/**
	 * Runs once, either from checkNetwork or from the refresh tap, after a network check has
	 * passed.
	 */
	private void loadWebView() {
		loadingDialog = FrameWaitDialog.getInstance(LtbWebViewActivityV2.this);
		loadingDialog.show();
		webContainer = (LinearLayout) findViewById(R.id.llyt_wv_activity);
		// Created with the application context rather than the activity, then added to the
		// container to fill it.
		webView = new WebView(getApplicationContext());
		webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		webContainer.addView(webView);

		WebSettings webSettings = webView.getSettings();
		// 设置得到焦点
		webView.requestFocus();
		// Both default clients are replaced further down in this method; the later setters win.
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// 注册供h5调用的接口，js中的对象名为app
		webView.addJavascriptInterface(new JsInterface(),
				"app");
		//下面的几行代码用来隐藏webview的缩放控件
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setDomStorageEnabled(true);

		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);

		if (userId == null) {
			userId = "";
		}
		if (token == null) {
			token = "";
		}
		// At most one id is appended, and an order id takes precedence over a message id: url
		// "a.html" with orderId "42" becomes "a.html?order_id=42".
		if (orderId != null && !"".equals(orderId)) {
			// 带上订单id
			url = url + "?order_id=" + orderId;
		} else if (msgId != null && !"".equals(msgId)) {
			// 带上消息id
			url = url + "?msg_id=" + msgId;
		}
		String phone = PrefsHelper.getString(context, "userName", "");
		// The separator depends on whether a query already exists: "a.html?order_id=42" continues
		// with "&os=2...", while a bare "a.html" gets "?os=2...".
		if (url.contains("?")) {
			url = url + "&os=2" + "&user_id=" + userId + "&app_version="
					+ MyApplication.versionCode + "&token=" + token
					+ "&os_version=" + Build.VERSION.SDK + "&model="
					+ Build.MODEL + "&app_id=2" + "&network="
					+ MyApplication.getInstance().getCommonParams().get("network") + "&mobile="
					+ phone;
		} else {
			url = url + "?os=2" + "&user_id=" + userId + "&app_version="
					+ MyApplication.versionCode + "&token=" + token
					+ "&os_version=" + Build.VERSION.SDK + "&model="
					+ Build.MODEL + "&app_id=2" + "&network="
					+ MyApplication.getInstance().getCommonParams().get("network") + "&mobile="
					+ phone;
		}
		// Snapshot of the built URL so the queued load uses this value even if the field changes
		// later.
		final String finalUrl = url;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				webView.loadUrl(finalUrl);
			}
		});
		// Returning false lets the WebView load every link itself instead of handing it to another
		// app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}

			
		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The page's own title replaces any title passed in the intent.
				titleView.setText(title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				if (newProgress == 100) {
					if (loadingDialog != null || loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				}
			}
		});
		// Calls onResume again so its timer resume now reaches the WebView created just above.
		onResume();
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
			// WebView timers are paused process-wide, affecting every WebView's JavaScript timers,
			// and are resumed in onResume.
			webView.pauseTimers();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key mirrors the back arrow: page history first, then the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered before super.onDestroy, and the WebView is destroyed only
		// after its child views are removed.
		if (logoutReceiver != null)
			unregisterReceiver(logoutReceiver);
		super.onDestroy();
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}

	}

	/**
	 * h5调用app的方法
	 * 
	 * 
	 */
	final class JsInterface {

		/**
		 * 点击关闭webView界面
		 */
		@JavascriptInterface
		public void clickOnByApp() {
			// Closes the screen when the page asks; backPage does the same.
			LtbWebViewActivityV2.this.finish();
		}
		
		/**
		 * 返回到相应页面
		 * @param type  cardticket：我的票卡  timeticket：我的订单
		 */
		@JavascriptInterface
		public void goToMyTicketCard(String type) {
			// Any value other than the two known strings does nothing, and both known values close
			// this screen after opening the target.
			if(type.equals("cardticket")) {
				Intent intent = new Intent(LtbWebViewActivityV2.this, MyTicketCardActivity.class);
				intent.putExtra("type", "1");
				intent.putExtra("title", "我的票卡");
				LtbWebViewActivityV2.this.startActivity(intent);
				LtbWebViewActivityV2.this.finish();
			} else if(type.equals("timeticket")) {
				Intent intent = new Intent(LtbWebViewActivityV2.this, MyOrderActivity.class);
				LtbWebViewActivityV2.this.startActivity(intent);
				LtbWebViewActivityV2.this.finish();
			}
		}

		/**
		 * 点击联系客服
		 */
		@JavascriptInterface
		public void contactUs(final String tel) {
			// With isGuide defaulting to true, the guide screen opens until that flag is stored as
			// false; this screen itself stays open.
			if(startMainActivity){
				Intent intent = new Intent();
				boolean isGuide = PrefsHelper.getBoolean(context, "isGuide", true);
				if (isGuide) {
					intent.setClass(context, GuideActivity.class);
				} else {
					intent.setClass(context, MainActivity.class);
				}
				startActivity(intent);
			}else{
				showCallDialog("是否拨打" + tel + "？", tel);
			}
		}
		
		/**
		 *	询问弹层
		 * @param json 定义json字符串
		 */
		@JavascriptInterface
		public void ShowQiYuHelp(final String json) {
			// JavascriptInterface methods run on a WebView thread, so the customer-service work is
			// posted to the UI thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
					// Malformed json, empty input giving a null parameter, or a groupId that is
					// not a whole number all raise RuntimeException subclasses, which the catch
					// below logs instead of crashing.
					QiyuParameter parameter = new Gson().fromJson(json, QiyuParameter.class);
					
					String groupId = parameter.groupId;
					String userInfoData = parameter.userInfoData;
					
					YSFUserInfo userInfo = new YSFUserInfo();
					// Uses the userId read from preferences in onCreate, not one passed by the
					// page.
					userInfo.userId = userId;
					/*
					 * 自定义参数
					 */
					userInfo.data = userInfoData;
					Unicorn.setUserInfo(userInfo);
					// User info is set either way, but the service screen opens only when the SDK
					// reports the service available.
					if (Unicorn.isServiceAvailable()) {
						/*
						 * 访客来源
						 */
						ConsultSource source = new ConsultSource(
								LtbWebViewActivityV2.class.getSimpleName(), "WebView", "android");
						/*
						 * 访客组Id
						 */
						source.groupId = Long.parseLong(groupId);
						
						Unicorn.openServiceActivity(context, "在线客服",
								source);
					}
					} catch (RuntimeException e) {
						LogUtil.error(TAG, "ShowQiYuHelp 参数解析失败");
					}
				}
			});
		}

		/**
		 * 返回前一个界面
		 */
		@JavascriptInterface
		public void backPage() {
			LtbWebViewActivityV2.this.finish();
		};

		/**
		 * 跳转到票卡详情
		 *
		 * @param lineId 线路id
		 */
		@JavascriptInterface
		public void goToTicketCardInfo(String lineId) {
			// Builds the same intent as ticketInfo: the line id plus web_type "1".
			Intent intent = new Intent(LtbWebViewActivityV2.this,
					WHTicketBuyInfoActivity.class);
			intent.putExtra("line_id", lineId);
			intent.putExtra("web_type", "1");
			LtbWebViewActivityV2.this.startActivity(intent);
		}

		/**
		 * 自开线
		 */
		@JavascriptInterface
		public void customOpen() {
			Intent intent = new Intent(LtbWebViewActivityV2.this, LineRegistrationActivity.class);
			startActivity(intent);
		}

		/**
		 * 优惠券
		 */
		@JavascriptInterface
		public void coupon() {
			
			Intent intent = new Intent(LtbWebViewActivityV2.this, MyVouchersActivity.class);
			intent.putExtra("type", "1");
			startActivity(intent);
		}

		@JavascriptInterface
		public void tripOrder() {
			Intent intent = new Intent(LtbWebViewActivityV2.this, MyOrderActivity.class);
			startActivity(intent);
		}

		/**
		 * H5调用的数据统计方法；应用统计
		 * 
		 * @param eventValue
		 * @param eventKey
		 */
		@JavascriptInterface
		public void unSolved(String eventValue, String eventKey) {
			// The event id is the value followed by the key, so "help" and "01" give "help01",
			// with userId as the label; solved sends exactly the same event.
			TCAgent.onEvent(context, eventValue + eventKey, userId);
		}

		@JavascriptInterface
		public void solved(String eventValue, String eventKey) {
			TCAgent.onEvent(context, eventValue + eventKey, userId);
		}

		/**
		 * 意见反馈
		 */
		@JavascriptInterface
		public void feedBack(String url) {
			Intent intent = new Intent(LtbWebViewActivityV2.this,
					SuggestBoxActivity.class);
			// The page's argument is passed on under the "suggest_id" key, whatever it holds.
			intent.putExtra("suggest_id", url);
			LtbWebViewActivityV2.this.startActivity(intent);
		};

		/**
		 * 意见反馈详情
		 */
		@JavascriptInterface
		public void suggestDetailInfo(String suggestPid, String suggestId) {
			LogUtil.error(TAG, "已经点击了H5............");
			Intent intent = new Intent(LtbWebViewActivityV2.this,
					FeedBackDetailsActivity.class);
			intent.putExtra("suggest_id", suggestId);
			intent.putExtra("suggest_pid", suggestPid);
			startActivity(intent);
		};

		/**
		 * 票卡信息
		 */
		@JavascriptInterface
		public void ticketInfo(String line_id) {
			Intent intent = new Intent(LtbWebViewActivityV2.this,
					WHTicketBuyInfoActivity.class);
			intent.putExtra("line_id", line_id);
			intent.putExtra("web_type", "1");
			LtbWebViewActivityV2.this.startActivity(intent);
		};
	}

	/**
	 * 拨打电话的dialog
	 */
	private void showCallDialog(final String txt, final String tel) {

		// Kept in a field so both button listeners can dismiss it; each call replaces the previous
		// dialog.
		alertDialog = LTBAlertDialog.getLtbAlertDialog(context, true, false);
		alertDialog.setMessage(txt)
				.setOnPositiveClickListener("确定", makeCallClickListener(tel))
				.setOnNegativeClickListener("取消", makeCancelClickListener())
				.show();

	}

	// 确定按钮 监听
	private View.OnClickListener makeCallClickListener(final String tel) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				if (alertDialog != null)
					alertDialog.dismiss();

				dialPhone(tel);
			}
		};
	}

	// 取消按钮 监听
	private View.OnClickListener makeCancelClickListener() {
		return new View.OnClickListener() {
			public void onClick(View v) {
				if (alertDialog != null)
					alertDialog.dismiss();
			}
		};
	}

	/**
	 * 拨打电话
	 * 
	 */
	private void dialPhone(String tel) {
		// ACTION_CALL places the call without showing the dialer, needs the CALL_PHONE permission,
		// and relies on the confirmation dialog shown before it.
		Intent intent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:" + tel));
		startActivity(intent);

	}

	/**
	 * The filter admits only the logout action, so any broadcast it receives finishes the screen.
	 */
	private class LogoutReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LtbWebViewActivityV2.this.finish();
		}
	}

}
