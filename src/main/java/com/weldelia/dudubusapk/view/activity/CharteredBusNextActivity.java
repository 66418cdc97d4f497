/*
 * Collects the contact details and optional add-ons for a chartered-bus order and stores them in
 * shared preferences so the next screen can build the order. onCreate builds the views, then
 * loadCharterConfig requests the charter rules, and configCallback reveals one option row per
 * recognised rule id. The option rows toggle boolean flags; the next button validates the inputs,
 * writes them to preferences and opens CharteredOrderSubActivity. Leaving through the back button
 * or back key asks for confirmation when any text field is non-empty. A broadcast sent after a
 * successful order clears those saved preference keys and closes this screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.CharteredBusModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.tendcloud.tenddata.TCAgent;

import java.util.Calendar;

/**
 * 包车—提交订单
 */
public class CharteredBusNextActivity extends LtbBaseActivity implements
		OnClickListener {
	/** 包车确认下单页面 _1 是否需要餐饮包含费 */
	private LinearLayout eatLayout;
	/** 包车确认下单页面 _2 选项 */
	private LinearLayout zsLayout;
	/** 包车确认下单页面 _4 是否需要过路费 */
	private LinearLayout roadFeeLayout;
	/** 包车确认下单页面 _3 是否需要发票 */
	private LinearLayout ticketLayout;

	/** 包车确认下单页面 _1 是否需要餐饮包含费 */
	private ImageView eatCheckbox;
	/** 包车确认下单页面 _2 选项 */
	private ImageView zsCheckbox;
	/** 包车确认下单页面 _4 是否需要过路费 */
	private ImageView roadFeeCheckbox;
	/** 包车确认下单页面 _3 是否需要发票 */
	private ImageView ticketCheckbox;

	/** 包车确认下单页面 _2 选项 内容 */
	private TextView zsText;
	/** 包车确认下单页面 _1 是否需要餐饮包含费 内容 */
	private TextView eatText;
	/** 包车确认下单页面 _3 是否需要发票 内容 */
	private TextView ticketText;
	/** 包车确认下单页面 _4 是否需要过路费 内容 */
	private TextView roadFeeText;

	/** 包车确认下单页面 发票抬头EditText */
	private EditText ticketStartEdit;

	private Context context;
	private TextView titleView;
	private EditText remarksEdit;
	private EditText userNameEdit;
	private EditText phoneEdit;
	private Button nextButton;
	/** 包车确认下单页面 发票抬头布局 */
	private LinearLayout ticketStartLayout;
	/** 返回键 */
	private LinearLayout backLayout;
	/** 接收订单提交成功的接收器 */
	private OrderSuccessReceiver orderSuccessReceiver = new OrderSuccessReceiver();
	/**
	 * Shared between showExitDialog and the two listeners it creates, which dismiss whatever
	 * dialog this field holds at click time.
	 */
	private LTBAlertDialog alertDialog;
	/**
	 * Shown before the config request and dismissed by either callback path or by onDestroy, so
	 * the spinner cannot outlive the activity.
	 */
	private FrameWaitDialog loadingDialog;

	// 包含餐饮费
	private boolean isEatSelected = false;
	// 选项 _2
	private boolean isZsSelected = false;
	// 增开发票
	private boolean isTicketSelected = false;
	// 过路费
	private boolean isRoadFeeSelected = false;
	// 防止重复点击
	private long lastClickTime = 0;
	/**
	 * Window in milliseconds within which a second tap on the next button is ignored.
	 */
	public static final int CLICK_DEBOUNCE_MS = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.schedule_next);
		context = this;
		// initViews must run before loadCharterConfig, because the config callback writes into the
		// option rows and text views it looks up.
		initViews();
		loadCharterConfig();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.weldelia.dudubusapk.charterordersuccess");
		// The receiver is registered here and unregistered in onDestroy; the matching broadcast
		// action closes this screen once an order succeeds.
		registerReceiver(orderSuccessReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// The receiver is registered in onCreate and unregistered here.
		if (orderSuccessReceiver != null) {
			// The field is assigned at declaration, so this check always passes and the receiver
			// is always unregistered.
			unregisterReceiver(orderSuccessReceiver);
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/** 下单第二步加载配置文件 */
	private void loadCharterConfig() {
		String startDate = PrefsHelper.getString(context, "startDate", "");
		String endDate = PrefsHelper.getString(context, "endDate", "");
		// The trip type is read as a display label and mapped to the numeric code the request
		// takes: 单程 to "0", 往返 to "1", 包天 to "2". A stored value other than these three is sent
		// unchanged.
		String charteredType = PrefsHelper.getString(context, "charteredType",
				"单程");
		if (charteredType.equals("单程")) {
			charteredType = "0";
		} else if (charteredType.equals("往返")) {
			charteredType = "1";
		} else if (charteredType.equals("包天")) {
			charteredType = "2";
		}
		loadingDialog = FrameWaitDialog.getInstance(this);
		loadingDialog.show();

		// The two dates and the trip type come from earlier screens through preferences; if a key
		// is missing, the empty-string or 单程 default is sent instead.
		ApiRequests.getCharterConfig(configCallback, charteredType, startDate,
				endDate);
	}

	/**
	 * 下单第二步加载配置文件返回处理
	 */
	ResponseCallback<CharteredBusModel.CharteredBusConfig> configCallback = new ResponseCallback<CharteredBusModel.CharteredBusConfig>() {
		@Override
		public void onResponse(CharteredBusModel.CharteredBusConfig result) {
			// Dismissing the spinner is left to showConfig, so both the success and error paths
			// end with it hidden.
			showConfig(result);
		}

		@Override
		public void onError(String msg, Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// The server or network message is shown as is; no option rows are revealed, so the
			// user can still fill in contact data and continue.
			CustomToast2.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}

		public void showConfig(CharteredBusModel.CharteredBusConfig config) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}

			// Only a result code equal to "0000" is processed; a null config or any other code
			// just hides the spinner with no message.
			if (config != null && config.result.equals("0000")) {
				if (null != config.data && config.data.size() > 0) {
					for (int i = 0; i < config.data.size(); i++) {
						CharteredBusModel.CharteredBusConfig.Data data = config.data.get(i);
						// Each rule id reveals its row and fills in its text; ids outside 0001 to
						// 0004 are skipped. This method only ever makes rows visible and never
						// hides them, so a row stays hidden unless its id arrives.
						if (data.rule_id.equals("0001")) {
							LogUtil.error("包车", "0001", data.rule_content);
							eatLayout.setVisibility(View.VISIBLE);
							eatText.setText(data.rule_content);
						} else if (data.rule_id.equals("0002")) {
							LogUtil.error("包车", "0002", data.rule_content);
							zsLayout.setVisibility(View.VISIBLE);
							zsText.setText(data.rule_content);

						} else if (data.rule_id.equals("0003")) {
							LogUtil.error("包车", "0003", data.rule_content);
							ticketLayout.setVisibility(View.VISIBLE);
							ticketText.setText(data.rule_content);

						} else if (data.rule_id.equals("0004")) {
							LogUtil.error("包车", "0004", data.rule_content);
							roadFeeLayout.setVisibility(View.VISIBLE);
							roadFeeText.setText(data.rule_content);
						}
					}
					LogUtil.warn("数据过来了", config.data.toString());

				}
			}
		}
	};

	private boolean hasUnsavedInput() {
		LogUtil.info(
				"checkIsEdited",
				"checkIsEdited =" + "".equals(ticketStartEdit.getText().toString().trim()) + " 2:"
						+ "".equals(remarksEdit.getText().toString().trim()) + " 3:"
						+ "".equals(userNameEdit.getText().toString().trim()) + " 4:"
						+ "".equals(phoneEdit.getText().toString().trim()));
		// Unlike the log line above, the return value does not trim, so a field holding only
		// spaces counts as input. Because phoneEdit is prefilled from preferences, this is usually
		// true once a user name is stored.
		return !TextUtils.isEmpty(ticketStartEdit.getText())
				|| !TextUtils.isEmpty(remarksEdit.getText())
				|| !TextUtils.isEmpty(userNameEdit.getText())
				|| !TextUtils.isEmpty(phoneEdit.getText());
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		backLayout = (LinearLayout) this.findViewById(R.id.back_layout);
		// Goes through the same confirmation as the hardware back key in onKeyDown.
		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showExitDialog("本页信息将不会保存，确认回退？");
			}
		});
		/** 复选框 */
		eatCheckbox = (ImageView) this.findViewById(R.id.is_need_eat_checkbox);
		zsCheckbox = (ImageView) this.findViewById(R.id.is_need_zs_checkbox);
		roadFeeCheckbox = (ImageView) this
				.findViewById(R.id.is_need_roadfee_checkbox);
		ticketCheckbox = (ImageView) this
				.findViewById(R.id.is_need_ticket_checkbox);

		/** 是否需要餐饮费 */
		eatLayout = (LinearLayout) this.findViewById(R.id.ll_eat);
		eatLayout.setOnClickListener(this);

		/** 选项 _2 */
		zsLayout = (LinearLayout) this.findViewById(R.id.ll_zs);
		zsLayout.setOnClickListener(this);

		/** 是否需要过路费 */
		roadFeeLayout = (LinearLayout) this.findViewById(R.id.ll_need_roadfee);
		roadFeeLayout.setOnClickListener(this);

		/** 是否需要发票 */
		ticketLayout = (LinearLayout) this.findViewById(R.id.ll_need_titcket);
		ticketLayout.setOnClickListener(this);

		/** 发票抬头布局 */
		ticketStartLayout = (LinearLayout) this
				.findViewById(R.id.ll_titcket_start);

		// 是否需要餐饮费 内容
		eatText = (TextView) this.findViewById(R.id.is_need_eat);
		// 选项 _2 内容
		zsText = (TextView) this.findViewById(R.id.is_need_zs);
		// 是否需要发票 内容
		ticketText = (TextView) this.findViewById(R.id.is_need_ticket);
		// 是否需要过路费 内容
		roadFeeText = (TextView) this.findViewById(R.id.is_need_roadfee);
		/** 发票抬头 */
		ticketStartEdit = (EditText) findViewById(R.id.ticket_start);

		/** 标题 */
		titleView = (TextView) this.findViewById(R.id.title);
		/** 备注 */
		remarksEdit = (EditText) this.findViewById(R.id.et_remarks);
		/** 联系人 */
		userNameEdit = (EditText) this.findViewById(R.id.et_user_name);
		/** 联系电话 */
		phoneEdit = (EditText) this.findViewById(R.id.et_user_phone);
		// Caps numbers starting with 1 at eleven characters. Pasting "138001380001" gives
		// "13800138000", and the cursor goes back to the end. Calling setText here triggers this
		// watcher again, but the second pass sees exactly eleven characters and stops.
		phoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 以 1 开头的手机号最多 11 位
				if (phoneEdit.getText().toString().startsWith("1")) {
					if (phoneEdit.getText().toString().length() > 11) {
						String phone = phoneEdit.getText().toString()
								.substring(0, 11);
						phoneEdit.setText(phone);
						moveCursorToEnd(phoneEdit);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		// The phone field starts out with the stored "userName" value.
		String userName = PrefsHelper.getString(CharteredBusNextActivity.this,
				"userName", "");
		phoneEdit.setText(userName);

		/** 下一步 */
		nextButton = (Button) this.findViewById(R.id.bt_next);
		nextButton.setOnClickListener(this);

		userNameEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		userNameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The hint and its colour are reset on every change; they matter only once the
				// field is cleared again.
				userNameEdit.setHint("请输入联系人姓名");// 更改hint文字
				userNameEdit.setHintTextColor(context.getResources().getColor(
						R.color.cc9c9d0));// 更改hint颜色
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		titleView.setText("包车");
	}

	private void moveCursorToEnd(EditText editText) {
		// Places the caret after the last character; needed because setText in the phone watcher
		// moves it back to the start.
		int position = editText.getText().toString().length();
		editText.setSelection(position);
	}

	/**
	 * 退出提示对话框
	 */
	private void showExitDialog(String message) {
		// With all four fields empty the screen closes at once with no dialog and clearSavedForm
		// is not called.
		if (hasUnsavedInput()) {
			alertDialog = LTBAlertDialog.getLtbAlertDialog(this, false, false);
			alertDialog
					.setMessage(message)
					.setOnPositiveClickListener("确定",
							createPositiveListener())
					.setOnNegativeClickListener("取消",
							createNegativeListener()).show();
		} else {
			finish();
		}
	}

	private OnClickListener createPositiveListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (alertDialog != null) {
					// Confirming clears the preference keys this screen writes, so the next visit
					// starts with no stale add-on flags, contact data or invoice title.
					clearSavedForm();
					alertDialog.dismiss();
					finish();
				}
			}
		};
	}

	private OnClickListener createNegativeListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.bt_next:
			long now = Calendar.getInstance().getTimeInMillis();
			// lastClickTime is updated before validation, so even a tap that fails validation
			// starts a new one-second window.
			if (now - lastClickTime > CLICK_DEBOUNCE_MS) {
				lastClickTime = now;
				TCAgent.onEvent(context, "1.2.2.2下一步（进入提交订单页）", "");// 统计
				String name = userNameEdit.getText().toString();// 联系人
				String phone = phoneEdit.getText().toString();// 手机号码
				String ticketStart = ticketStartEdit.getText().toString();// 发票抬头
				String remark = remarksEdit.getText().toString();// 备注

				// 是否需要餐饮费
				if (isEatSelected) {
					PrefsHelper.setString(context, "isEat", "1");
				} else {
					PrefsHelper.setString(context, "isEat", "0");
				}
				// 选项 _2
				if (isZsSelected) {
					PrefsHelper.setString(context, "isZS", "1");
				} else {
					PrefsHelper.setString(context, "isZS", "0");
				}
				// 是否需要过路费
				if (isRoadFeeSelected) {
					PrefsHelper.setString(context, "isRoadFee", "1");
				} else {
					PrefsHelper.setString(context, "isRoadFee", "0");
				}

				if (name.equals("")) {
					CustomToast2.makeText(context, "请输入联系人", Toast.LENGTH_SHORT)
							.show();
				} else if (phone.equals("")
						|| (phone.startsWith("1") && phone.length() != 11)) {
					if (phone.startsWith("1")) {// 手机号码
						if (phone.length() != 11) {
							CustomToast2.makeText(context, "输入的手机号码位数不正确",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						CustomToast2.makeText(context, "请输入联系方式",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					// 是否需要发票 选中
					if (isTicketSelected) {
						if ("".equals(ticketStart.trim())) {
							CustomToast2.makeText(context,
									"发票抬头不能为空！", Toast.LENGTH_SHORT).show();
							return;
						} else {
							PrefsHelper.setString(context, "ticketStart",
									ticketStart.trim());
						}
					}
					// Contact data is saved trimmed, while the emptiness checks above tested the
					// untrimmed name and phone.
					PrefsHelper.setString(context, "remarks", remark.trim());
					PrefsHelper.setString(context, "userPhone", phone.trim());
					PrefsHelper.setString(context, "userNameCharter",
							name.trim());

					intent = new Intent();
					// The next screen reads its order details from these preference keys, not from
					// intent extras.
					intent.setClass(this, CharteredOrderSubActivity.class);
					startActivity(intent);

				}
			}
			break;
		case R.id.ll_eat:
			// Each option row sets its icon from the old state and then flips its flag, so the
			// icon always matches the flag once the tap is handled.
			if (isEatSelected) {
				eatCheckbox.setBackgroundResource(R.drawable.ticket_ng);
			} else {
				eatCheckbox.setBackgroundResource(R.drawable.ticket_ok);
			}
			isEatSelected = isEatSelected ? false : true;
			break;
		case R.id.ll_zs:
			if (isZsSelected) {
				zsCheckbox.setBackgroundResource(R.drawable.ticket_ng);
			} else {
				zsCheckbox.setBackgroundResource(R.drawable.ticket_ok);
			}
			isZsSelected = isZsSelected ? false : true;
			break;
		case R.id.ll_need_roadfee:
			if (isRoadFeeSelected) {
				roadFeeCheckbox.setBackgroundResource(R.drawable.ticket_ng);
			} else {
				roadFeeCheckbox.setBackgroundResource(R.drawable.ticket_ok);
			}
			isRoadFeeSelected = isRoadFeeSelected ? false : true;
			break;
		case R.id.ll_need_titcket:
			// The invoice row also shows or hides the title input, which is required only while
			// this option is on.
			if (isTicketSelected) {
				ticketCheckbox.setBackgroundResource(R.drawable.ticket_ng);
				ticketStartLayout.setVisibility(View.GONE);
			} else {
				ticketCheckbox.setBackgroundResource(R.drawable.ticket_ok);
				ticketStartLayout.setVisibility(View.VISIBLE);
			}
			isTicketSelected = isTicketSelected ? false : true;
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only ACTION_DOWN of the back key is consumed; every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			showExitDialog("本页信息将不会保存，确认回退？");
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Resets every key the next button writes, with the three add-on flags set back to "0" rather
	 * than emptied. Used both on confirmed exit and after an order succeeds.
	 */
	private void clearSavedForm() {
		PrefsHelper.setString(this, "remarks", "");
		PrefsHelper.setString(this, "userPhone", "");
		PrefsHelper.setString(this, "userNameCharter", "");
		PrefsHelper.setString(this, "isEat", "0");
		PrefsHelper.setString(this, "isZS", "0");
		PrefsHelper.setString(this, "isRoadFee", "0");
		PrefsHelper.setString(this, "ticketStart", "");
	}
	
	/**
	 * Inner class, so finish() and clearSavedForm act on the enclosing activity; the broadcast's
	 * intent contents are not read.
	 */
	private class OrderSuccessReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent data) {
			clearSavedForm();
			finish();
		}
	}
}
