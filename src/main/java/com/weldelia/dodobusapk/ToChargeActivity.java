/*
 * Lets the user pick one of four top-up amounts (30, 50, 100 or 200 yuan) and a payment channel,
 * then asks for confirmation before payment starts. Taps on the amount tiles, the confirm button
 * and the two buttons inside the payment dialog all arrive in the single onClick switch, which
 * keeps the choice in selectedAmount and payChannel. showConfirmDialog turns the choice into
 * chargeAmount in fen, held in static fields that getChargeAmount and getOrderNo expose. onCreate
 * reads the stored token, starts two loaders for gift and recharge info, and registers a logout
 * receiver that onDestroy unregisters.
 */
package com.weldelia.dodobusapk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.json.RechargeGift;
import com.weldelia.json.RechargeInfo;

public class ToChargeActivity extends LtbBaseActivity implements View.OnClickListener{

	/**
	 * Static, so these values are shared by every instance of this activity and outlive any single
	 * one; onCreate overwrites userId each time from the launching intent.
	 */
	static String userId = null;
	static String orderNo = null;
	/** 充多少钱，单位是：fen */
	static int chargeAmount = 0;
	String token;
	RechargeGift rechargeGift;
	RechargeInfo rechargeInfo;
	private AlertDialog payDialog;
	
	private LogoutReceiver9 receiver = new LogoutReceiver9(this);
	private String pendingText = null;
	Toast toast;
	
	RelativeLayout layout30;
	RelativeLayout layout50;
	RelativeLayout layout100;
	RelativeLayout layout200;
	
	private TextView titleText;
	private LinearLayout backLayout;
	
	private TextView amountText30;
	private TextView amountText50;
	private TextView amountText100;
	private TextView amountText200;
	TextView bonusText30;
	TextView bonusText50;
	TextView bonusText100;
	TextView bonusText200;
	private Button confirmButton;
	Handler handler;
	ImageView bannerImage;
	ImageView ruleImage;
	TextView hintText;
	
	/**
	 * Reuses one Toast, so a new message replaces the text of the one on screen instead of
	 * queueing behind it.
	 */
	final void showToast(String text) {
		if (toast == null)
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		else
			toast.setText(text);
		toast.show();
	}
	
	
	
	
	/** 创建消息处理器 */
	private Handler createHandler() {
		return new ChargeHandler(this);
	}
	
	/**
	 * 初始化UI
	 */
	private void initViews(){
		layout30 = (RelativeLayout)findViewById(R.id.amount_layout_1);
		layout50 = (RelativeLayout)findViewById(R.id.amount_layout_2);
		layout100 = (RelativeLayout)findViewById(R.id.amount_layout_3);
		layout200 = (RelativeLayout)findViewById(R.id.amount_layout_4);
		
		amountText30 = (TextView)findViewById(R.id.amount_text_1);
		amountText50 = (TextView)findViewById(R.id.amount_text_2);
		amountText100 = (TextView)findViewById(R.id.amount_text_3);
		amountText200 = (TextView)findViewById(R.id.amount_text_4);
		bonusText30 = (TextView)findViewById(R.id.bonus_text_1);
		bonusText50 = (TextView)findViewById(R.id.bonus_text_2);
		bonusText100 = (TextView)findViewById(R.id.bonus_text_3);
		bonusText200 = (TextView)findViewById(R.id.bonus_text_4);
		confirmButton = (Button)findViewById(R.id.confirm_pay_button);
		
		layout30.setOnClickListener(this);
		layout50.setOnClickListener(this);
		layout100.setOnClickListener(this);
		layout200.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
	}
	
	/**
	 * Re-enables every amount tile; each caller then disables the chosen one, so at most one tile
	 * is disabled and that state marks the current selection.
	 */
	private void enableAmountLayouts(){
		layout30.setEnabled(true);
		layout50.setEnabled(true);
		layout100.setEnabled(true);
		layout200.setEnabled(true);
	}
	
	/**
	 * Closes the payment-channel dialog if it is still up, so only the confirmation is left on
	 * screen.
	 */
	private void showConfirmDialog(){
		if(payDialog != null && payDialog.isShowing()){
			payDialog.dismiss();
			payDialog = null;
		}
		
		// Converts yuan to fen, e.g. choosing 50 gives 5000.
		chargeAmount = selectedAmount * 100;

		// Cancel only closes the dialog; chargeAmount keeps the value just set until the next
		// confirmation.
		new AlertDialog.Builder(ToChargeActivity.this)
		.setTitle("您确定充值 " + selectedAmount + " 元?")
		.setPositiveButton("确定", new ConfirmPayListener2(this))
		.setNegativeButton("取消", null)
		.show();

	}
	
	
	
	// 在后台线程中执行
	final void startBackgroundTask() {
		// Each call starts a separate thread running BackgroundTask, away from the UI thread.
		new Thread(new BackgroundTask(this)).start();
	}

	/** 获取订单号 */
	public String getOrderNo() {
		return orderNo;
	}

	/**
	 * 获取充值的金额，单位是：fen
	 */
	public int getChargeAmount() {
		return chargeAmount;
	}
	
	/**
	 * 0 means no amount has been picked yet; both payment buttons refuse to go on while it stays
	 * 0.
	 */
	int selectedAmount = 0;
	
	/**
	 * Stays -1 until one of the payment buttons in the channel dialog is pressed with an amount
	 * chosen.
	 */
	int payChannel = -1;
	//now: 0-wechat 1-alipay

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.amount_layout_1:
			enableAmountLayouts();
			layout30.setEnabled(false);
			selectedAmount = 30;
			break;
		case R.id.amount_layout_2:
			enableAmountLayouts();
			layout50.setEnabled(false);
			selectedAmount = 50;
			break;
		case R.id.amount_layout_3:
			enableAmountLayouts();
			layout100.setEnabled(false);
			selectedAmount = 100;
			break;
		case R.id.amount_layout_4:
			enableAmountLayouts();
			layout200.setEnabled(false);
			selectedAmount = 200;
			break;
		case R.id.confirm_pay_button:
			// The dialog's two buttons use this activity as their listener, so their clicks come
			// back through this same switch.
			View payLayout = ToChargeActivity.this.getLayoutInflater().inflate(R.layout.weixin_alipay_dialog_layout, null);
			payDialog = new AlertDialog.Builder(ToChargeActivity.this)
				.setView(payLayout)
				.create();
			payDialog.show();
			
			Button weixinPayButton = (Button)payLayout.findViewById(R.id.weixin_confirm_pay_button);
			Button alipayButton = (Button)payLayout.findViewById(R.id.alipay_confirm_pay_button);
			
			weixinPayButton.setOnClickListener(this);
			alipayButton.setOnClickListener(this);
			
			
			break;
		case R.id.weixin_confirm_pay_button:
			// Without a chosen amount only a hint is shown and no confirmation dialog appears.
			if(selectedAmount == 0){
				Toast.makeText(ToChargeActivity.this, "请选择充值金额",
						Toast.LENGTH_SHORT).show();
				break;
			}
			
			showConfirmDialog();
			// The channel is recorded after the confirmation dialog is shown; show() does not
			// block, so the value is already set by the time the dialog's buttons can be pressed.
			payChannel = 0;
			break;
		case R.id.alipay_confirm_pay_button:
			if(selectedAmount == 0){
				Toast.makeText(ToChargeActivity.this, "请选择充值金额",
						Toast.LENGTH_SHORT).show();
				break;
			}
			
			showConfirmDialog();
			payChannel = 1;
			break;
		case R.id.charge_declare_banner:
			Intent intentBanner = new Intent();
			if(rechargeInfo != null){
				String url = rechargeInfo.getRecharge_banner_url();
				// A missing, empty or "#" link means there is nothing to open, so the tap is
				// ignored.
				if(url == null || "".equals(url) || "#".equals(url))
					break;
				intentBanner.putExtra("url", url);
				intentBanner.putExtra("title", "");
				intentBanner.setClass(this, DeclareActivity.class);
				startActivity(intentBanner);
			}
			break;
		case R.id.charge_declare_rule:
			Intent intentRule = new Intent();
			if(rechargeInfo != null){
				String url = rechargeInfo.getRecharge_rule_url();
				if(url == null || "".equals(url) || "#".equals(url))
					break;
				intentRule.putExtra("url", url);
				intentRule.putExtra("title", "活动说明");
				intentRule.setClass(this, DeclareActivity.class);
				startActivity(intentRule);
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since a window feature cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_shopping_ticket);
		SharedPreferences aSharedPreferences = this.getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		// Falls back to an empty string when no token has been saved.
		token = aSharedPreferences.getString("token", "");
		
		//titlebar
		titleText = (TextView)findViewById(R.id.back_title_bar_text);
		titleText.setText(R.string.charge_title);
		backLayout = (LinearLayout)findViewById(R.id.back_arrow_layout);
		backLayout.setOnClickListener(new BackClickListener4(this));

		Intent intent = getIntent();
		
		// Null if the launching intent carried no "userID" extra.
		userId = intent.getStringExtra("userID");
		//初始化Handler
		handler = createHandler();
		initViews();
		// Started after the handler and the views exist, so both are ready before either loader
		// begins.
		new LoadRechargeGiftTask(this).execute();
		new LoadRechargeInfoTask(this).execute();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();

	}
}
