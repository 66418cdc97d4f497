/*
 * Shows a web page inside the app, taking the address, title and header mode from the launching
 * intent, and lets the page's JavaScript call back into the app through an object named "app".
 * onCreate reads the extras and the stored user ID, token and user name, then checkNetworkAndLoad
 * either builds the WebView or shows the no-network layout, whose refresh button retries the same
 * path. The WebView is created only once a network is found, so webView stays null until then and
 * every lifecycle and back handler checks it first. The header back button and the hardware back
 * key step back through page history before closing, and a logout broadcast closes the page.
 */
package com.weldelia.dudubusapk.view.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.parameter.QiyuParameter;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

/**
 * 
 *         用法： app内，点击打开指定网址的时候，使用该activity来打开页面
 * 
 */

public class LtbWebViewForCharteredEvaluateActivity extends LtbBaseActivity {

	private TextView titleView;// 页面头部控件
	private WebView webView;// 网络页面
	private NoNetLayout noNetLayout;// 无网络提示页
	private String url = "";// 网络地址
	private String token = "";// 用户token
	/**
	 * Created with the activity, so it is never null when registered in onCreate or unregistered
	 * in onDestroy.
	 */
	private LogoutReceiver logoutReceiver = new LogoutReceiver();// 退出
	private String userId = "";// 用户ID
	private LinearLayout webContainer;// webview的布局文件
	private TextView rightNameView;// 右边按钮
	private ImageView rightBtnIcon;// 右边按钮左边icon
	private LTBAlertDialog alertDialog;// 弹出的提示对话框
	/**
	 * The header is hidden only when this extra is the literal string "backType"; null or any
	 * other value keeps it visible.
	 */
	private String backType;// 由前一页传过来的头部返回按钮类型
	private String userName;// 用户名

	private static final String TAG = LtbWebViewForCharteredEvaluateActivity.class.getSimpleName();


	private Context context;
	// activity创建
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载activity_declare界面
		setContentView(R.layout.activity_declare);
		context = this;
		// 查找相关控件
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.llyt_title);
		LinearLayout layoutBack = (LinearLayout) findViewById(R.id.back_layout);
		rightBtnIcon = (ImageView) findViewById(R.id.tv_right_btn_name);
		rightBtnIcon.setVisibility(View.GONE);
		rightNameView = (TextView) findViewById(R.id.tv_right_name);
		
		// 标题头部
		titleView = (TextView) findViewById(R.id.title);
		
		
		// Steps back one page in the WebView's history while there is one, otherwise closes the
		// activity, the same rule onKeyDown applies to the hardware key.
		layoutBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView != null && webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
		});
		// 获取传入的参数（http网络地址，页面头部标题）
		Intent intent = getIntent();
		if (intent != null) {
			// Read once here and extended later by initWebView, so the page always receives the
			// query parameters built from these values.
			url = intent.getStringExtra("url");
			String title = intent.getStringExtra("title");
			// A missing or empty title leaves the header text from the layout; the page's own
			// title can still replace it later through the chrome client or the bridge.
			if (title != null) {
				if (!"".equals(title)) {
					titleView.setText(title);
				}
			}
			backType = intent.getStringExtra("backType");
		}
		
		if (backType!= null && backType.equals("backType")) {
			titleLayout.setVisibility(View.GONE);
		}else{
			titleLayout.setVisibility(View.VISIBLE);
		}

		// Empty strings are the defaults, so a user who is not logged in sends empty user_id,
		// token and mobile values to the page.
		userId = PrefsHelper.getString(context, "userID", "");
		token = PrefsHelper.getString(context, "token", "");
		userName = PrefsHelper.getString(context, "userName", "");
		
		// 查找网络无效布局
		noNetLayout = (NoNetLayout) findViewById(R.id.llyt_nonet);
		
		// 检测网络并加载数据
		checkNetworkAndLoad();
		// 注册
		IntentFilter filter = new IntentFilter();
		// 用于退出程序的广播
		filter.addAction("com.package.ACTION_LOGOUT");

		registerReceiver(logoutReceiver, filter);
	}

	/**
	 * 有网络时加载页面，否则显示无网络提示页
	 */
	private void checkNetworkAndLoad() {
		// Checked only at creation and on each refresh click; losing the network later does not
		// bring the no-network layout back.
		if (NetworkUtils.isNetworkAvailable(context)) {
			initWebView();
		} else {
			noNetLayout.setVisibility(View.VISIBLE);
			noNetLayout.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {
				// 刷新网络
				public void onClickToRefresh(View v, NoNetLayout noNetLayout) {
					// On success the WebView is built before the no-network layout is hidden; a
					// failed check shows a toast and leaves the layout in place.
					if (NetworkUtils.isNetworkAvailable(context)) {
						// 显示网络视图
						initWebView();
						// 隐藏网络无效视图
						noNetLayout.setVisibility(View.GONE);
					} else {
						CustomToast2.makeText(context, "当前无网络，请打开网络！", CustomToast2.LENGTH_SHORT).show();
					}
				}

				// 打开网络
				public void onClickToOpenNet(View v) {
					// API levels above 10 open the standard wireless settings screen; older levels
					// start the settings app's wireless screen by its component name.
					if (Build.VERSION.SDK_INT > 10) {
						LtbWebViewForCharteredEvaluateActivity.this.startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
					} else {
						Intent intent = new Intent();
						ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
						intent.setComponent(cm);
						intent.setAction("android.intent.action.VIEW");
						LtbWebViewForCharteredEvaluateActivity.this.startActivityForResult(intent, 0);
					}
				}
			});
		}
	}

	/**
	 *         initialize the webview
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
	private void initWebView() {
		webContainer = (LinearLayout) findViewById(R.id.llyt_wv_activity);
		// Built with the application context rather than the activity and added to the container
		// in code, so onDestroy has to remove and destroy it by hand.
		webView = new WebView(getApplicationContext());
		// 使webView占满父组件
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		webView.setLayoutParams(params);
		// 加入容器
		webContainer.addView(webView);

		// webView setting
		WebSettings settings = webView.getSettings();
		webView.requestFocus();
		// 没有这个 对话框不弹出
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 添加js对象
		webView.addJavascriptInterface(new JsBridge(), "app");
		// 页面支持缩放
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		// Same preference as userName, read again here and sent as the mobile parameter.
		String phoneVar = PrefsHelper.getString(context, "userName", "");
		// 有参数
		if (url.contains("?")) {
			// 追加参数
			url += "&os=2&user_id=" + userId + "&app_version=" + MyApplication.versionCode + "&token=" + token + "&os_version=" + android.os.Build.VERSION.SDK
					+ "&model=" + android.os.Build.MODEL + "&app_id=2&network=" + MyApplication.getInstance().getCommonParams().get("network") + "&mobile=" + phoneVar;
		} else {
			// The separator depends on whether the address already has a query: "evaluate?id=5"
			// becomes "evaluate?id=5&os=2&user_id=...", while "evaluate" becomes
			// "evaluate?os=2&user_id=...".
			url += "?os=2&user_id=" + userId + "&app_version=" + MyApplication.versionCode + "&token=" + token + "&os_version=" + android.os.Build.VERSION.SDK + "&model="
					+ android.os.Build.MODEL + "&app_id=2&network=" + MyApplication.getInstance().getCommonParams().get("network") + "&mobile=" + phoneVar;
		}
		
		// 更新页面
		runOnUiThread(new Runnable() {
			public void run() {
				// 加载URL
				webView.loadUrl(url);
			};
		});

		
		WebChromeClient chromeClient = new WebChromeClient() {
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				titleView.setText(title);
			}
			@Override
			public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
			public void onProgressChanged(WebView view, int newProgress) {
			};
		};
		// Replaces the plain chrome client set above; this one copies each page title into the
		// header and keeps the default alert handling.
		webView.setWebChromeClient(chromeClient);
	}

	// 覆盖手机硬件上的back键 点击的时候调用
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Returning true consumes the key, so the activity stays open while the page has history
		// to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * Js桥梁
	 * 
	 * 
	 */
	final class JsBridge {
		/**
		 * 拨打电话
		 * 
		 * @param phoneNum
		 */
		@JavascriptInterface
		public void contactUs(final String phoneNum) {
			// Bridge methods are called by the WebView on a background thread, so every method
			// that touches views or dialogs posts its work to the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					showCallConfirmDialog("是否拨打" + phoneNum + "？", phoneNum);
				}
			});
		}

		@JavascriptInterface
		public void goChartOrderList() {
			runOnUiThread(new Runnable() {
				public void run() {
					// Leaves the page by closing this activity and returns to whatever screen
					// opened it.
					LtbWebViewForCharteredEvaluateActivity.this.finish();
				}
			});
		};
		
		@JavascriptInterface
		public void updateOrderState() {
			LogUtil.debug(TAG, "订单状态");
			MyApplication.getInstance().debugMode=true;
		};

		@JavascriptInterface
		public void setNavigationBarTitle(final String title) {
			// Null or empty titles from the page are ignored, so the current header text stays.
			if(!TextUtils.isEmpty(title)){
				runOnUiThread(new Runnable() {
					public void run() {
						titleView.setText(title);
					}
				});
			}
		}

		/**
		 * 在线客服
		 */
		@JavascriptInterface
		public void ShowQiYuHelp(final String json) {
			LogUtil.debug(TAG,"..................."+json);
			
			runOnUiThread(new Runnable() {
				public void run() {

					// Gson returns null for a null or empty JSON string, which ends the call
					// before any user info is set.
					QiyuParameter mqiyuParameter = new Gson().fromJson(json, QiyuParameter.class);
					if (mqiyuParameter == null) {
						return;
					}
					String groupId = mqiyuParameter.groupId;
					String userInfoData = mqiyuParameter.userInfoData;

					YSFUserInfo userInfo = new YSFUserInfo();
					userInfo.userId = userId;
					userInfo.data = userInfoData;
					Unicorn.setUserInfo(userInfo);

					if (Unicorn.isServiceAvailable()) {
						ConsultSource source = new ConsultSource(TAG,"WebView", "android");
						// Without a groupId the consult source keeps its default group; a groupId
						// that is not a decimal number makes Long.parseLong throw.
						if (!TextUtils.isEmpty(groupId)) {
							source.groupId = Long.parseLong(groupId);
						}
						Unicorn.openServiceActivity(context, "在线客服", source);
					}
				}
			});
		}
		/**
		 * 打开优惠券列表
		 */
		@JavascriptInterface
		public void ShowCouponListVC() {
			// The "1" extra selects the user's own coupon list in the opened screen, as the inline
			// note says.
			Intent intent = new Intent(LtbWebViewForCharteredEvaluateActivity.this, MyVouchersActivity.class);
			intent.putExtra("type","1");//我的优惠券
			startActivity(intent);


		}
		

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Timers are paused in onPause and resumed here, so page scripts run only while the
		// activity is in the foreground.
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
	 * activity 销毁 注销 退出广播
	 * 
	 * @see LtbBaseActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {

		// 注销
		if (logoutReceiver != null) {
			// Unregistered before the superclass call and before the WebView is torn down.
			unregisterReceiver(logoutReceiver);
		}
		super.onDestroy();
		// 添加webview释放内存方法 防止出现错误
		if (webView != null) {
			// Child views are removed first, then destroy releases the WebView; it must not be
			// used after this point.
			webView.removeAllViews();// 释放资源
			webView.destroy();
		}
	}

	/**
	 * 广播接收器 退出
	 */
	private class LogoutReceiver extends BroadcastReceiver {
		// 只要收到消息，则 程序关闭
		@Override
		public void onReceive(Context context, Intent intent) {
			// 关闭当前activity
			LtbWebViewForCharteredEvaluateActivity.this.finish();
		}
	}

	/**
	 * 显示呼叫确认对话框
	 * 
	 * @param text
	 * @param phone
	 */
	private void showCallConfirmDialog(String text, String phone) {
		// Each call builds a new dialog and keeps it in alertDialog so both button listeners can
		// dismiss it.
		alertDialog = LTBAlertDialog.getLtbAlertDialog(context,true,false);
		alertDialog.setMessage(text).setOnPositiveClickListener("确定", createCallListener(phone)).setOnNegativeClickListener("取消", createDismissListener()).show();
	}

	/**
	 * 打电话对话框的监听
	 * 
	 * @param phone
	 * @return
	 */
	private View.OnClickListener createCallListener(final String phone) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog is dismissed before dialing so it is not left open behind the call
				// screen.
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
				callPhone(phone);
			}
		};
	}

	/**
	 * 不打电话的对话框监听
	 * 
	 * @return
	 */
	private View.OnClickListener createDismissListener() {
		return new View.OnClickListener() {
			public void onClick(View v) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
			}
		};
	}

	/**
	 * 打电话
	 * 
	 * @param phone
	 */
	private void callPhone(String phone) {
		// ACTION_CALL places the call directly, so the confirmation dialog is the only prompt the
		// user sees before it.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		startActivity(intent);
	}
}
