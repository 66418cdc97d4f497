/*
 * Shows the results of a line search between two places passed in as launch extras. onCreate reads
 * the coordinates, names and details, binds the views and reads userID. It then calls
 * startLoading, which shows a LoadingDialog and runs LineLoadRunnable on a new thread. The
 * package-private fields (lines, resultList, adapters, layouts, handler) are reachable by
 * same-package helpers that receive this activity. openNewAddedPage hands the two names to
 * LinesNewAddedActivity and closes this page, and the header buttons either close it or return to
 * SearchLineActivity.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.adapter.LineAdapter;
import com.weldelia.adapter.LineListAdapter;
import com.weldelia.json.Line;
import com.weldelia.utils.LoadingDialog;

import java.util.ArrayList;

/**
 * 路线搜索结果页面
 */
public class LinesOpenSearchResultActivity extends LtbBaseActivity implements
		OnClickListener {

	private TextView titleView;
	private LinearLayout backLayout;
	ListView resultList;
	LineAdapter resultAdapter;
	LineListAdapter lineTypeAdapter;
	private LinearLayout searchLayout;
	/**
	 * "路线搜索结果"页面的Logout BroadcastReceiver
	 */
	private SearchLogoutReceiver logoutReceiver = new SearchLogoutReceiver(this);
	LinearLayout firstLayout;
	LinearLayout secondLayout;

	String userId;

	/**
	 * Defaults that onCreate overwrites from the extras whenever an intent is present.
	 */
	String startLatitude = "";
	String startLongitude = "";
	String startAddressName = "";
	String startAddressDetail;
	String endLatitude = "";
	String endLongitude = "";
	String endAddressName = "";
	String endAddressDetail;

	private String lastQuery = "";

	/**
	 * Package-private so that same-package helpers built with this activity can reach it and the
	 * other non-private fields.
	 */
	Handler handler = new SearchResultHandler(this);

	ArrayList<Line> lines = new ArrayList<Line>();

	Activity activity;
	LoadingDialog loadingDialog;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.header_text);
		titleView.setText("搜索结果");
		backLayout = (LinearLayout) findViewById(R.id.layout_left);
		backLayout.setOnClickListener(this);

		resultList = (ListView) findViewById(R.id.lines_result_list);

		searchLayout = (LinearLayout) findViewById(R.id.layout_right);
		searchLayout.setOnClickListener(this);

		firstLayout = (LinearLayout) findViewById(R.id.lines_search_result_first_layout);
		secondLayout = (LinearLayout) findViewById(R.id.lines_search_result_second_layout);
	}

	/**
	 * Must run after activity is assigned, because the dialog is built on it; the loading runnable
	 * runs on its own thread, off the main thread.
	 */
	private void startLoading() {
		loadingDialog = new LoadingDialog(activity,
				"拼命加载中...", "连接超时");
		loadingDialog.show();
		new Thread(new LineLoadRunnable(this)).start();
	}

	/**
	 * Passes only the two names, which are the keys LinesNewAddedActivity reads in onCreate. It
	 * then finishes, so pressing back on that page skips this result list.
	 */
	final void openNewAddedPage() {
		Intent intent = new Intent(LinesOpenSearchResultActivity.this,
				LinesNewAddedActivity.class);
		intent.putExtra("startAddressName", startAddressName);
		intent.putExtra("endAddressName", endAddressName);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.layout_right:
			Intent intent = new Intent();
			intent.setClass(LinesOpenSearchResultActivity.this,
					SearchLineActivity.class);
			// If SearchLineActivity is already in the task, CLEAR_TOP closes the activities above
			// it, this one included, instead of stacking a new search page.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("isOpen", 1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lines_open_search_result);

		activity = this;

		Intent intent = getIntent();
		if (intent != null) {
			// Assumes the intent carries extras; every value below is read from this one bundle.
			Bundle bundle = intent.getExtras();
			startLatitude = bundle.getString("startLatitude");
			startLongitude = bundle.getString("startLongitude");
			startAddressName = bundle.getString("startAddressName");
			startAddressDetail = bundle.getString("startAddressDetail");
			endLatitude = bundle.getString("endLatitude");
			endLongitude = bundle.getString("endLongitude");
			endAddressName = bundle.getString("endAddressName");
			endAddressDetail = bundle.getString("endAddressDetail");
		}

		initViews();

		userId = getSharedPreferences("com.weldelia.dodobusapk",
				MODE_PRIVATE).getString("userID", "");

		// Started last, so every field from the extras, the views and userId is populated before
		// the background load begins.
		startLoading();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}
}
