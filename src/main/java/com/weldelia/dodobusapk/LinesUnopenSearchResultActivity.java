/*
 * Shows line search results for a start and end location passed in the launching intent. onCreate
 * reads the two extras, binds the views, attaches a LineListAdapter over resultLines and starts
 * SearchTask on a background thread; SearchResultHandler is created together with the activity. A
 * logout broadcast receiver is registered in onCreate and released in onDestroy.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.adapter.LineListAdapter;
import com.weldelia.json.Line;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */

public class LinesUnopenSearchResultActivity extends LtbBaseActivity implements
		View.OnClickListener {
	Activity hostActivity;

	// 返回
	private LinearLayout backLayout;
	private TextView titleView;

	private LinearLayout searchLayout;

	/**
	 * Empty by default; a missing extra makes getStringExtra return null, which replaces the empty
	 * value.
	 */
	String startLocation = "", endLocation = "";

	private SearchLogoutReceiver2 logoutReceiver = new SearchLogoutReceiver2(
			this);

	// 搜索结果的ListView
	ListView resultList;
	/**
	 * Wraps resultLines, the same list object handed to it in onCreate.
	 */
	LineListAdapter resultAdapter;

	// 搜索结果集合
	List<Line> resultLines = new ArrayList<Line>();

	Handler handler = new SearchResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);

		hostActivity = this;

		Intent intent = getIntent();
		if (intent != null) {
			startLocation = intent.getStringExtra("start_location");
			endLocation = intent.getStringExtra("end_location");
		}

		initViews();

		// The adapter is created after initViews because resultList is only assigned there.
		resultAdapter = new LineListAdapter(hostActivity, resultLines);
		resultList.setAdapter(resultAdapter);

		loadSearchResults();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, intentFilter);
	}

	private void initViews() {

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("搜索结果");

		backLayout = (LinearLayout) findViewById(R.id.ll_result_back);
		backLayout.setOnClickListener(this);

		resultList = (ListView) findViewById(R.id.listView_result);

		searchLayout = (LinearLayout) findViewById(R.id.ll_lines_unopen_back);
		searchLayout.setOnClickListener(this);
		searchLayout.setVisibility(View.GONE);

	}


	/**
	 * Load the search result
	 */
	private void loadSearchResults() {
		new Thread(new SearchTask(this)).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_result_back:
			finish();
			break;
		case R.id.ll_lines_unopen_back:
			Intent intent = new Intent();
			intent.setClass(LinesUnopenSearchResultActivity.this,
					SearchLineActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing SearchLineActivity
			// in the task instead of stacking a new copy on top of them.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the receiver registered in onCreate.
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}
}
