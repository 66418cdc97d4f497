/*
 * Form for creating or editing one saved passenger. The "tag" extra picks the mode: "add" starts
 * with empty fields, while any other value fills them from the "contact_card", "contact_name" and
 * "contact_phone" extras, and saving then modifies the passenger named by "custom_id". Saving
 * first checks login through LoginDialog and validates the fields. It then hands the request to
 * ContactManager or ContactModifyManager with this activity registered as listener. Each callback
 * unregisters it; success closes the screen, and failure leaves it open with a toast. A logout
 * broadcast closes the screen, and a login-change broadcast rereads the stored token and user id.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api2.ContactManager;
import com.weldelia.dudubusapk.api2.ContactModifyManager;
import com.weldelia.dudubusapk.bean.GeneralContactModel;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.widget.LoginDialog;

/**
 * 常用乘客添加与修改
 */

public class InterCityContactAddActivity extends LtbBaseActivity
		implements View.OnClickListener, ContactManager.ContactListener,
			ContactModifyManager.ContactModifyListener  {
	private static String TAG = InterCityContactAddActivity.class.getSimpleName();
	private String contactName;
	private String contactPhone;
	private String cardNumber;
	private EditText nameEditText;
	private EditText phoneEditText;
	private EditText cardEditText;
	private Context context;

	private TextView rightButtonText;
	/**
	 * Passenger id, used only by modifyContact.
	 */
	private String customId = "";
	private ContactManager addTask;
	private ContactModifyManager modifyTask;
	/**
	 * initViews calls tag.equals, so callers must supply the "tag" extra.
	 */
	private String tag = "";
	private ContactAddLogoutReceiver logoutReceiver = new ContactAddLogoutReceiver();
	private String userId;
	/**
	 * Keeps userId current when the signed-in user changes while the form is open, so the next
	 * save uses the new id.
	 */
	private class LoginChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadUserPrefs();
		}
	}
	
	private class ContactAddLogoutReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}
	private LoginChangeReceiver loginReceiver = new LoginChangeReceiver();
	String token = "";
	/**
	 * Reads the same preference keys as onCreate; missing values become empty strings.
	 */
	public void loadUserPrefs() {
		SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		if (sp != null) {
			token = sp.getString("token", "");
			userId = sp.getString("userID", "");
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_intercity_contact_add);
		context = InterCityContactAddActivity.this;
		SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		if (sp != null) {
			token = sp.getString("token", "");
			userId = sp.getString("userID", "");
		}
		initViews();
		IntentFilter loginIntentFilter = new IntentFilter();
		loginIntentFilter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, loginIntentFilter);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dudubashi.login.change.data");
		context.registerReceiver(loginReceiver, filter);
	}

	public void initViews() {
		Intent intent = getIntent();
		customId = intent.getStringExtra("custom_id");
		tag = intent.getStringExtra("tag");
		TextView title = (TextView) findViewById(R.id.title);
		cardEditText = (EditText) findViewById(R.id.et_input_card);
		nameEditText = (EditText) findViewById(R.id.et_input_name);
		phoneEditText = (EditText) findViewById(R.id.et_input_phone);
		rightButtonText = (TextView) findViewById(R.id.tv_right_btn_name);
		rightButtonText.setVisibility(View.VISIBLE);
		rightButtonText.setText("保存");
		if (tag.equals("add")) {
			title.setText("添加常用乘客");
		} else {
			title.setText("修改常用乘客的信息");
			cardNumber = intent.getStringExtra("contact_card");
			contactName = intent.getStringExtra("contact_name");
			contactPhone = intent.getStringExtra("contact_phone");
			cardEditText.setText(cardNumber);
			nameEditText.setText(contactName);
			phoneEditText.setText(contactPhone);
		}
		LinearLayout back = (LinearLayout) findViewById(R.id.back_layout);
		back.setOnClickListener(InterCityContactAddActivity.this);
		LinearLayout saveLayout = (LinearLayout) findViewById(R.id.ll_right_btn_name);
		saveLayout.setVisibility(View.VISIBLE);
		saveLayout.setOnClickListener(InterCityContactAddActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void addContact(String contact,String card,String phone) {
		LogUtil.debug(TAG,"请求了网络");
		// Registers this activity before sending, so the result reaches onSuccess or onFailure.
		addTask = ContactManager.getInstance(context);
		addTask.addListener(this);
		addTask.addContact(userId, contact, card, phone);
	}
	/**
	 * Unregisters before finishing, so the manager no longer reports to a closed screen.
	 */
	@Override
	public void onSuccess(final GeneralContactModel.GeneralContactAdd contactAdd) {
		if (addTask != null) {
			addTask.removeListener(this);
		}
		CustomToast2.makeText(context, "添加成功",
				Toast.LENGTH_SHORT).show();
		finish();
	}
	/**
	 * On failure the form stays open with its input, so the user can correct it and save again.
	 */
	@Override
	public void onFailure(final String errorMessage) {
		if (addTask != null) {
			addTask.removeListener(this);
		}
		CustomToast2.makeText(context, errorMessage,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 判断是否全为数字
	 */
	public static boolean isAllDigits(String str) {
		// Scans from the last character backwards and stops at the first non-digit, e.g. "13a"
		// fails at index 2; an empty string returns true, and Character.isDigit also accepts
		// non-ASCII digits.
		int size = str.length();
		while (--size >= 0) {
			if (!Character.isDigit(str.charAt(size))) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// Both receivers were registered in onCreate; loginReceiver was registered through
		// context, which is this activity.
		if (logoutReceiver != null) {
			unregisterReceiver(logoutReceiver);
		}
		if (loginReceiver != null){
			context.unregisterReceiver(loginReceiver);
		}
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.ll_right_btn_name:
			LoginDialog dialog = LoginDialog.getLoginDialog(InterCityContactAddActivity.this);
			// Nothing is validated or sent unless checkLogin returns true.
			if (dialog.checkLogin()) {
				String replaceName = nameEditText.getText().toString();
				String replaceCard = cardEditText.getText().toString();
				String replacePhone = phoneEditText.getText().toString();
				// The checks run in this order and stop at the first failure: name, card and phone
				// must be non-empty, then the phone must be exactly 11 characters long, so a
				// 10-character number is rejected. The text is checked untrimmed, so spaces alone
				// pass the empty checks.
				if (replaceName == null || replaceName.equals("")) {
					CustomToast2.makeText(context, "姓名不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					LogUtil.debug(TAG,"点击了按钮");
					if (replaceCard == null || replaceCard.equals("")) {
						CustomToast2.makeText(context, "身份证号码不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						if (replacePhone == null || replacePhone.equals("")) {
							CustomToast2.makeText(context, "电话号码不能为空",
									Toast.LENGTH_SHORT).show();
						} else {
							if (replacePhone.length()!=11) {
								CustomToast2.makeText(context, "电话号码长度不足",
										Toast.LENGTH_SHORT).show();
							} else {
								// 添加或者修改
								if (tag.equals("add")) {
									// 在网络上添加
									addContact(replaceName.trim(), replaceCard.trim(),
											replacePhone.trim());
								} else {
									// modifyContact rereads the fields itself and sends them
									// without trimming, unlike the add path.
									modifyContact();

								}
							}
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 网络上修改
	 */
	private void modifyContact() {
		String replaceName = nameEditText.getText().toString();
		String replaceCard = cardEditText.getText().toString();
		String replacePhone = phoneEditText.getText().toString();
		// Follows the same listener pattern as addContact; onData or onError unregisters it.
		modifyTask = ContactModifyManager.getInstance(context);
		modifyTask.addListener(this);
		modifyTask.modifyContact(customId, userId, replaceName, replaceCard, replacePhone);
	}

	/**
	 * A successful modify closes the form without a toast; the passenger list screen reloads its
	 * data on resume.
	 */
	@Override
	public void onData(GeneralContactModel.GeneralContactModify contactModify) {
		if (modifyTask != null) {
			modifyTask.removeListener(this);
		}
		finish();
	}
	@Override
	public void onError(final String message) {
		if (modifyTask != null) {
			modifyTask.removeListener(this);
		}
		CustomToast2.makeText(context, message,
				Toast.LENGTH_SHORT).show();
	}
}
