/*
 * Settings screen that sends each row's tap through one onClick, which opens another screen,
 * starts a background version check or asks for logout confirmation. onCreate reads the stored
 * userID, hides the logout row when it is empty and registers a receiver for the logout broadcast,
 * which onDestroy unregisters. promptUpdate compares the application's appVersion with
 * latestVersion and either shows an update dialog or a toast. Version checks and logout run as
 * tasks on new threads built around this activity.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.login.LoginChecker;

/**
 * 
 * @description 设置页
 */
public class SettingActivity extends LtbBaseActivity implements OnClickListener {
	TextView titleView;
	LinearLayout backLayout;
	private TextView purchaseAgreementView;
	private TextView commonProblemView;
	private TextView suggestBoxView;
	private TextView checkUpdateView;
	private TextView paymentPasswordView;
	private TextView aboutView;
	private TextView logoutView;
	/**
	 * Kept across calls so showToast can reuse one Toast instead of creating a new one per
	 * message.
	 */
	private Toast toast;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the same instance must serve both
	 * calls.
	 */
	private SettingLogoutReceiver logoutReceiver = new SettingLogoutReceiver(
			this);
	private String userId = "";
	Handler updateHandler;
	static String cachedVersion = null;
	String latestVersion = "";
	Activity activity;

	/**
	 * The first call creates the Toast and later calls only swap its text, so quick repeated
	 * messages replace each other rather than queueing up.
	 */
	private void showToast(String text) {

		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}

		toast.show();

	}

	/**
	 * Each row found here is wired to this activity's onClick; the back and logout rows are wired
	 * in onCreate instead.
	 */
	private void bindViews() {
		purchaseAgreementView = (TextView) findViewById(R.id.purchaseAgreement);
		purchaseAgreementView.setOnClickListener(this);
		commonProblemView = (TextView) findViewById(R.id.commonProblem);
		commonProblemView.setOnClickListener(this);
		suggestBoxView = (TextView) findViewById(R.id.suggestBox);
		suggestBoxView.setOnClickListener(this);
		checkUpdateView = (TextView) findViewById(R.id.checkUpdate);
		checkUpdateView.setOnClickListener(this);
		paymentPasswordView = (TextView) findViewById(R.id.paymentPassword);
		paymentPasswordView.setOnClickListener(this);
		aboutView = (TextView) findViewById(R.id.about);
		aboutView.setOnClickListener(this);
	}

	private void checkVersion() {
		// Every call starts a new thread, so each tap on the update row launches another
		// VersionCheckTask.
		new Thread(new VersionCheckTask(this)).start();
	}

	private Handler createHandler() {
		return new UpdateHandler(this);
	}

	/**
	 * 提示更新
	 */
	public void promptUpdate() {

		// latestVersion must hold a numeric string here, since Double.parseDouble throws
		// NumberFormatException on its initial empty value; with appVersion 1.2 and latestVersion
		// "1.3" the dialog shows, with "1.2" the toast shows.
		double currentVersion = ((MyApplication) (getApplication())).appVersion;

		if (currentVersion < Double.parseDouble(latestVersion)) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("嘟嘟升级")
					.setMessage("发现新版本,建议立即更新使用.")
					.setPositiveButton("更新", new UpdateClickListener(this))
					.setNegativeButton("取消", new UpdateCancelListener(this));
			builder.create().show();

		} else {
			showToast("您的嘟嘟已是最新版本，无需更新");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayout:
			finish();
			break;

		case R.id.checkUpdate:
			checkVersion();
			break;
		case R.id.purchaseAgreement:
			Intent purchaseAgreeIntent = new Intent(this, PurchaseAgreement.class);
			startActivity(purchaseAgreeIntent);
			break;
		case R.id.commonProblem:
			Intent intent = new Intent(this, CommonProblemActivity.class);
			startActivity(intent);
			break;
		case R.id.suggestBox:
			// Uses the activity field set in onCreate; when checkLogin returns false no screen is
			// started from this branch.
			if(LoginChecker.getInstance(activity).checkLogin()){
				Intent suggestBoxIntent = new Intent(this, SuggestBoxActivity.class);
				// Passed under "userID", the same key SuggestBoxActivity reads from its launching
				// intent.
				suggestBoxIntent.putExtra("userID", userId);
				startActivity(suggestBoxIntent);
			}
			break;
		case R.id.paymentPassword:
			if(LoginChecker.getInstance(activity).checkLogin()){
				Intent paymentPreIntent = new Intent(this, FindPaymentPasswordActivity.class);
				startActivity(paymentPreIntent);
			}
			break;
		case R.id.about:
			Intent aboutIntent = new Intent(this, Aboutdudubus.class);
			startActivity(aboutIntent);
			// Unlike the other rows, About also closes the settings screen after launching.
			finish();
			break;
			
		case R.id.logout:
			// Logout happens only through LogoutConfirmListener on the positive button; the null
			// negative listener just dismisses the dialog.
			new AlertDialog.Builder(this)
			.setTitle("确定退出当前账户？")
			.setPositiveButton("确定", new LogoutConfirmListener(this))
			.setNegativeButton("取消", null)
			.show();
			break;
        default:
        	break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.settings);
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(this);
		// The same file name is read by the other activities for userID, token and location.
		SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		// Falls back to an empty string when no user has been stored, which the check below treats
		// as logged out.
		userId = sp.getString("userID","");
		bindViews();
		updateHandler = createHandler();
		activity=this;
		logoutView=(TextView) findViewById(R.id.logout);
		logoutView.setOnClickListener(this);
		
		// With no stored user the logout row is removed from the layout and cannot be clicked.
		if(userId==null||"".equals(userId)){
			logoutView.setVisibility(View.GONE);
			logoutView.setClickable(false);
		}

		// 注册注销意图过滤器
		IntentFilter logoutFilter = new IntentFilter();
		logoutFilter.addAction("com.package.ACTION_LOGOUT");
		// The same action string is registered by the other activities, so one logout broadcast
		// reaches all of them.
		registerReceiver(logoutReceiver, logoutFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	/**
	 * Package-private and final so helper classes in this package, such as the confirm listener,
	 * can trigger it; the work runs off the UI thread.
	 */
	final void logout() {
		new Thread(new LogoutTask(this)).start();
	}
	
}
