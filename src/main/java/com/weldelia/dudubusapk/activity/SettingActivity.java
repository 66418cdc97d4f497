/*
 * Settings screen that turns each settings row into a click target: some rows open a detail
 * screen, one starts an Umeng update check, and one asks for confirmation before logging out.
 * onCreate reads the stored user ID from the shared preferences file. It hides the logout row when
 * that ID is empty. It also registers a receiver for the logout broadcast, which onDestroy
 * unregisters. The suggestion box and payment password rows call LoginDialog.checkLogin first and
 * open their screen only when it returns true, and the update row shows the version name taken
 * from the package manager.
 */
package com.weldelia.dudubusapk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.widget.LoginDialog;
import com.umeng.update.UmengUpdateAgent;

public class SettingActivity extends LtbBaseActivity implements
		OnClickListener {

	// 界面状态
	TextView titleView;
	LinearLayout backButton;
	private TextView purchaseAgreementView;
	private TextView commonProblemView;
	private TextView suggestBoxView;
	private TextView checkUpdateView;
	private TextView findPaymentPasswordView;
	private TextView aboutView;

	// 注销广播
	private SettingLogoutReceiver logoutReceiver = new SettingLogoutReceiver(this);

	/**
	 * Starts as an empty string and is replaced in onCreate; an empty value hides the logout row
	 * and is also what gets sent as the userID extra to the suggestion box.
	 */
	private String userId = "";

	// 数据
	String cachedText = "";

	// 点击此控件时退出当前账户
	private TextView logoutView;
	/**
	 * Assigned in onCreate through createHandler.
	 */
	Handler handler;
	Activity activityContext;
	static String sPendingText = null;

	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		purchaseAgreementView = (TextView) findViewById(R.id.set_purchase_agreement_view);
		purchaseAgreementView.setOnClickListener(this);
		commonProblemView = (TextView) findViewById(R.id.set_common_problem_view);
		commonProblemView.setOnClickListener(this);
		suggestBoxView = (TextView) findViewById(R.id.set_suggest_box_view);
		suggestBoxView.setOnClickListener(this);
		checkUpdateView = (TextView) findViewById(R.id.set_check_update_view);
		checkUpdateView.setOnClickListener(this);
		findPaymentPasswordView = (TextView) findViewById(R.id.set_find_payment_password_view);
		findPaymentPasswordView.setOnClickListener(this);
		aboutView = (TextView) findViewById(R.id.set_about_something_view);
		aboutView.setOnClickListener(this);
		// showVersionName writes into checkUpdateView, so it has to run after that view is bound
		// above.
		showVersionName();
	}

	/**
	 * 显示版本信息
	 */
	private void showVersionName() {
		// 当前应用的版本名称
		String versionName = null;

		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo = null;
		try {
			// Looks up this app's own package with flag 0, which asks for basic info only; on
			// NameNotFoundException packageInfo stays null and the update row keeps its layout
			// text.
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (packageInfo != null) {
			versionName = packageInfo.versionName;
			// For example, a versionName of "1.2" gives the label "检查更新（v1.2）".
			checkUpdateView.setText("检查更新（v" + versionName + "）");
		}
	}

	/**
	 * 创建用于UI线程的handler
	 */
	private Handler createHandler() {
		return new SettingHandler(this);
	}

	/**
	 * 启动工作线程
	 */
	final void startWorkerThread() {
		// Each call starts a new plain thread running SettingWorkerTask, and no reference to the
		// thread is kept.
		Thread thread = new Thread(new SettingWorkerTask(this));
		thread.start();
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.common_return_btn:
			finish();
			break;
		// 购票协议
		case R.id.set_purchase_agreement_view:
			Intent intentPurch = new Intent(SettingActivity.this,
					PurchaseAgreement.class);
			startActivity(intentPurch);
			break;
		// 常见问题
		case R.id.set_common_problem_view:
			Intent intentCom = new Intent(SettingActivity.this,
					CommonProblemActivity.class);
			startActivity(intentCom);
			break;
		// 意见箱
		case R.id.set_suggest_box_view:{
			LoginDialog dialog = LoginDialog.getLoginDialog(activityContext);
			// Opens the suggestion box only when checkLogin returns true.
			if (dialog.checkLogin()) {
				Intent intentBox = new Intent(SettingActivity.this,
						SuggestBoxActivity.class);
				// Passes the userId read in onCreate, which is an empty string when nothing was
				// saved.
				intentBox.putExtra("userID", userId);
				startActivity(intentBox);
			}
			break;
		}
		// 检测版本更新
		case R.id.set_check_update_view:
			// The listener is registered before forceUpdate starts the check, so this check's
			// result reaches it; the Wi-Fi-only restriction is then turned off.
			UmengUpdateAgent.setUpdateListener(new SettingUpdateListener(this));
			UmengUpdateAgent.forceUpdate(this);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			break;
		// 找回支付密码
		case R.id.set_find_payment_password_view:{
			LoginDialog dialog = LoginDialog.getLoginDialog(activityContext);
			if (dialog.checkLogin()) {
				Intent intentBac = new Intent(SettingActivity.this,
						FindPaymentPasswordActivity.class);
				intentBac.putExtra("flag", 1);
				startActivity(intentBac);
			}
			break;
		}
		// 关于嘟嘟巴士
		case R.id.set_about_something_view:
			Intent intentAbout = new Intent(SettingActivity.this,
					AboutdudubusActivity.class);
			startActivity(intentAbout);
			// Unlike the other rows, opening About also finishes this screen, so going back from
			// About does not return here.
			finish();
			break;
		// 退出当前账户
		case R.id.set_logout_btn: {
			// Both button listeners receive this activity and the dialog instance.
			LTBAlertDialog ltbAlertDialog = LTBAlertDialog.getLtbAlertDialog(
					activityContext, true, false);
			ltbAlertDialog
					.setMessage("确定退出当前账户？")
					.setOnPositiveClickListener("确定",
							new LogoutConfirmListener(this, ltbAlertDialog))
					.setOnNegativeClickListener("取消",
							new LogoutCancelListener(this, ltbAlertDialog))
					.show();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature()必须在setContentView()之前调用
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);

		// 界面状态
		titleView = (TextView) findViewById(R.id.common_title_view);
		titleView.setText(R.string.setting_title);
		backButton = (LinearLayout) findViewById(R.id.common_return_btn);
		backButton.setOnClickListener(this);

		// 初始化用户信息
		userId = this.getSharedPreferences("com.weldelia.dodobusapk",
				Context.MODE_PRIVATE).getString("userID", "");

		initViews();

		handler = createHandler();
		// Set after initViews, but before any click can arrive, because clicks need the screen to
		// be shown; onClick passes it to both dialogs.
		activityContext = this;
		logoutView = (TextView) findViewById(R.id.set_logout_btn);
		logoutView.setOnClickListener(this);
		// A missing userID reads as "", which counts as logged out, so the logout row is hidden
		// and made non-clickable.
		if (userId == null || "".equals(userId)) {
			logoutView.setVisibility(View.GONE);
			logoutView.setClickable(false);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.package.ACTION_LOGOUT");
		// The other activities here listen for the same action string.
		this.registerReceiver(logoutReceiver, intentFilter);
	}

	/**
	 * 销毁工作，取消注册的广播
	 */
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		this.unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

}
