/*
 * Shows the wallet: a balance, a consume history and a recharge history. onCreate reads the token
 * and the userID extra, finds the views and attaches listener objects. It then starts three
 * independent background threads for the account, consume logs and recharge logs, whose results
 * can arrive in any order. bindConsumeList and bindRechargeList attach adapters for the filled log
 * lists, and refreshBalance starts a further thread. The logout receiver is registered in onCreate
 * and removed in onDestroy.
 */
package com.weldelia.dodobusapk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.adapter.ConsumeListAdapter;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.adapter.RechargeListAdapter;
import com.weldelia.dudubusapk.json.Account;
import com.weldelia.dudubusapk.json.Consume;
import com.weldelia.json.RechargeLog;

import java.util.ArrayList;

public class MyWallet extends LtbBaseActivity {

	private LogoutReceiver5 logoutReceiver = new LogoutReceiver5(this);

	Handler handler;
	LinearLayout backLayout;
	TextView titleView;
	Button rechargeButton;

	String token;
	String userId = null;
	Account account;

	TextView balanceView;

	TextView tabConsume;
	TextView tabRecharge;
	TextView tabCoupon;

	TextView tabOther;

	LinearLayout menuLayout;

	ListView consumeListView;
	ListView rechargeListView;

	/**
	 * Both stay null until filled; while null the bind methods skip the adapter, leaving only the
	 * hidden header and footer rows.
	 */
	ArrayList<Consume> consumeLogs = null;
	ArrayList<RechargeLog> rechargeLogs = null;

	String accountName;

	boolean loaded;
	Toast toast;

	private void loadAccount() {
		new Thread(new LoadAccountRunnable(this)).start();

	}

	/**
	 * Reuses one Toast: the first call creates it and later calls replace its text and show it
	 * again, so quick successive messages replace each other instead of queuing.
	 */
	final void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	private void loadConsumes() {
		new Thread(new LoadConsumesRunnable(this)).start();
	}

	private void loadRecharges() {

		new Thread(new LoadRechargesRunnable(this)).start();

	}

	/**
	 * Each call starts another RefreshBalanceRunnable thread.
	 */
	final void refreshBalance() {
		new Thread(new RefreshBalanceRunnable(this)).start();

	}

	private Handler createHandler() {
		return new WalletHandler(this);
	}

	/**
	 * Must run after setContentView; the recharge button, menu layout and the consume and recharge
	 * tabs each get a listener object holding this activity.
	 */
	private void initViews() {

		balanceView = (TextView) findViewById(R.id.my_wallet_balance);
		rechargeButton = (Button) findViewById(R.id.my_wallet_recharge_button);
		tabConsume = (TextView) findViewById(R.id.my_wallet_tab_consume);
		tabRecharge = (TextView) findViewById(R.id.my_wallet_tab_recharge);
		tabCoupon = (TextView) findViewById(R.id.my_wallet_tab_coupon);

		tabOther = (TextView) findViewById(R.id.my_wallet_tab_other);

		consumeListView = (ListView) findViewById(R.id.consume_list_view);
		rechargeListView = (ListView) findViewById(R.id.recharge_list_view);

		menuLayout = (LinearLayout) findViewById(R.id.right_menu_layout);
		menuLayout.setOnClickListener(new MenuClickListener(this));

		rechargeButton.setOnClickListener(new RechargeClickListener(this));

		tabRecharge.setOnClickListener(new TabRechargeClickListener(this));
		tabConsume.setOnClickListener(new TabConsumeClickListener(this));

	}

	/**
	 * The wrapper rows stay in the list although their TextViews are hidden, offsetting item
	 * positions by one for the header.
	 */
	private void addHeaderFooter(ListView listView, Context context) {
		TextView footer = new TextView(context);
		footer.setText("footer");
		LinearLayout footerlayout = new LinearLayout(context);
		footerlayout.addView(footer);
		listView.addFooterView(footerlayout);
		footer.setVisibility(View.GONE);

		TextView header = new TextView(context);
		header.setText("header");
		LinearLayout headerlayout = new LinearLayout(context);
		headerlayout.addView(header);
		listView.addHeaderView(headerlayout);
		header.setVisibility(View.GONE);
	}

	/**
	 * Adds the header and footer before setAdapter; calling it again adds another pair.
	 */
	final void bindConsumeList() {

		addHeaderFooter(consumeListView, this);
		if (consumeLogs != null) {
			ConsumeListAdapter adapter = new ConsumeListAdapter(this,
					consumeLogs);

			consumeListView.setAdapter(adapter);

		}
	}

	final void bindRechargeList() {

		addHeaderFooter(rechargeListView, this);
		if (rechargeLogs != null) {
			RechargeListAdapter adapter = new RechargeListAdapter(this,
					rechargeLogs);

			rechargeListView.setAdapter(adapter);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏，注意要放到setContentView()之前。
		setContentView(R.layout.activity_my_wallet);

		SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk",
				MODE_PRIVATE);
		token = sp.getString("token", "");

		Intent intent = getIntent();
		userId = intent.getStringExtra("userID");

		titleView = (TextView) findViewById(R.id.left_title);
		titleView.setText(R.string.my_wallet);

		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(new BackClickListener4(this));

		// Created before the three loads so the handler field is set when their threads start.
		handler = createHandler();

		initViews();
		// The three loads run concurrently with no ordering between them.
		loadAccount();
		loadConsumes();
		loadRecharges();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");// 可以添加多个
		registerReceiver(logoutReceiver, filter); // 注册注销广播
	}

	protected void onDestroy() {

		unregisterReceiver(logoutReceiver); // 取消注销广播
		super.onDestroy();

	}

}
