/*
 * Lets the user pick a start and a destination for a line search. Tapping either field opens
 * AddressLocationActivity with request code 1 or 2, and onActivityResult stores what comes back.
 * The isOpen extra selects the mode: 1 shows search history and keeps coordinates, while 0 keeps
 * only the address name. In mode 1, a picked place without detail text triggers a Baidu GeoCoder
 * reverse lookup, and geoTarget tells the single shared callback which end to fill. A logout
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.weldelia.dodobusapk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.weldelia.json.SearchHistory;
import com.weldelia.utils.ContextHelper;
import com.weldelia.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class SearchLineActivity extends LtbBaseActivity implements
		OnClickListener, OnGetGeoCoderResultListener {

	// Broadcast receiver for the LOGOUT event
	private SearchLineLogoutReceiver receiver = new SearchLineLogoutReceiver(this);

	private Button searchButton;
	TextView fromView;
	TextView toView;
	private TextView titleView;
	private LinearLayout backLayout;
	private ImageView locationButton;
	private LinearLayout historyLayout;
	private ListView historyList;
	SearchHistoryAdapter historyAdapter;
	private String token = null;

	/**
	 * Per-end name, detail text and coordinates. Only mode 1 fills them, and the swap button keeps
	 * each set aligned with the text shown.
	 */
	String fromAddress;
	String toAddress;
	String fromAddressDetail;
	String toAddressDetail;
	Context context;

	ContextHelper dbHelper;

	private Toast toast;

	/**
	 * Stays -1 when the Intent lacks isOpen. In that case history is neither shown nor loaded, and
	 * picker results are ignored.
	 */
	int isOpen = -1;

	/**
	 * Stay 0.0 until a pick in mode 1. Bundle.getDouble also returns 0.0 when a key is missing.
	 */
	double fromLatitude = 0.0;
	double fromLongitude = 0.0;

	double toLatitude = 0.0;
	double toLongitude = 0.0;

	// 逆向地理编码，解析出我们的地理位置
	private GeoCoder geoCoder = null;
	// 0 为的起始位置，1 为目的地
	private int geoTarget = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the layout is inflated and before the GeoCoder below is created.
		SDKInitializer.initialize(this.getApplicationContext());
		// remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_line_activity_layout);

		context = this;

		Intent intent = getIntent();
		if (intent != null) {
			isOpen = intent.getIntExtra("isOpen", -1);
		}
		// Must follow the context and isOpen assignments, because bindViews builds ContextHelper
		// from context and shows or hides history by isOpen.
		bindViews();

		// 创建GeoCoder实例对象
		geoCoder = GeoCoder.newInstance();
		// 设置地址或经纬度反编译的监听
		geoCoder.setOnGetGeoCodeResultListener(this);

		if (isOpen == 1) {
			// History is loaded only in mode 1, the only mode for which bindViews creates the list
			// and its adapter.
			new SearchHistoryLoadTask(this).execute();
		}

		// 创建IntentFilter
		IntentFilter filter = new IntentFilter();
		// 指定BroadcastReceiver监听的Action
		filter.addAction("com.package.ACTION_LOGOUT");
		// 注册BroadcastReceiver
		registerReceiver(receiver, filter);
	}

	/**
	 * Created with the activity and handed by reference to SearchHistoryAdapter in bindViews, so
	 * both work on the same list.
	 */
	List<SearchHistory> historyItems = new ArrayList<SearchHistory>();

	private void bindViews() {

		dbHelper = new ContextHelper(context);

		/** 标题栏 */
		titleView = (TextView) findViewById(R.id.title_mid);
		titleView.setText("搜索线路");

		backLayout = (LinearLayout) findViewById(R.id.title_left_container);
		backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchLineActivity.this.finish();
			}

		});

		searchButton = (Button) findViewById(R.id.search_line_search_button);
		fromView = (TextView) findViewById(R.id.search_line_from);
		fromView.setOnClickListener(this);
		toView = (TextView) findViewById(R.id.search_line_to);
		toView.setOnClickListener(this);
		searchButton.setOnClickListener(new SearchLineSearchListener(this));

		locationButton = (ImageView) findViewById(R.id.search_line_switch_button);
		locationButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Swaps every from/to pair together, including texts, names, details and
				// coordinates. This way one end's name never ends up paired with the other end's
				// coordinates.
				String temp = null;
				temp = fromView.getText().toString();
				fromView.setText(toView.getText());
				toView.setText(temp);

				temp = fromAddressDetail;
				fromAddressDetail = toAddressDetail;
				toAddressDetail = temp;

				temp = fromAddress;
				fromAddress = toAddress;
				toAddress = temp;

				double latitude = fromLatitude;
				fromLatitude = toLatitude;
				toLatitude = latitude;

				double longitude = fromLongitude;
				fromLongitude = toLongitude;
				toLongitude = longitude;
			}

		});

		historyLayout = (LinearLayout) findViewById(R.id.search_line_history_layout);
		// With isOpen -1, neither branch runs and the history layout keeps its layout-file
		// visibility.
		if (isOpen == 1) {
			historyLayout.setVisibility(View.VISIBLE);
			historyList = (ListView) findViewById(R.id.search_line_history_list);
			historyAdapter = new SearchHistoryAdapter(historyItems, context);
			historyList.setAdapter(historyAdapter);
			historyList.setOnItemClickListener(new SearchHistoryItemListener(this));

		} else if (isOpen == 0) {
			historyLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Reuses a single Toast, so a new message replaces the current text instead of queuing behind
	 * it.
	 */
	final void showToast(String toast_content) {
		if (toast == null) {
			toast = Toast.makeText(this, toast_content, Toast.LENGTH_SHORT);
		} else {
			toast.setText(toast_content);
		}
		toast.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes match onClick: 1 fills the start and 2 the destination. A result other
		// than RESULT_OK, or one without data, changes nothing.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK && data != null) {
				if (isOpen == 0) {
					String addressName = data.getStringExtra("addressName");
					fromView.setText(addressName);
				} else if (isOpen == 1) {
					Bundle bundle = data.getExtras();

					fromLatitude = bundle.getDouble("latitude");
					fromLongitude = bundle.getDouble("longitude");
					fromAddress = bundle.getString("addressName");
					fromAddressDetail = bundle.getString("addressDetail");

					// A reverse lookup runs only when the picker returned no detail. geoTarget is
					// set before the asynchronous request so the callback writes into
					// fromAddressDetail.
					if (fromAddressDetail == null || "".equals(fromAddressDetail)) {
						LatLng lngFrom = new LatLng(fromLatitude,
								fromLongitude);
						geoTarget = 0;
						geoCoder.reverseGeoCode((new ReverseGeoCodeOption())
								.location(lngFrom));
					}
					fromView.setText(fromAddress);
				}
			}
			break;

		case 2:
			if (resultCode == RESULT_OK && data != null) {
				if (isOpen == 0) {
					String addressName = data.getStringExtra("addressName");
					toView.setText(addressName);
				} else if (isOpen == 1) {
					Bundle bundle = data.getExtras();

					toLatitude = bundle.getDouble("latitude");
					toLongitude = bundle.getDouble("longitude");
					toAddress = bundle.getString("addressName");
					toAddressDetail = bundle.getString("addressDetail");

					// Same as for the start, with geoTarget 1 so the callback fills
					// toAddressDetail.
					if (toAddressDetail == null || "".equals(toAddressDetail)) {
						LatLng lngTo = new LatLng(toLatitude, toLongitude);
						geoTarget = 1;
						geoCoder.reverseGeoCode((new ReverseGeoCodeOption())
								.location(lngTo));
					}
					toView.setText(toAddress);
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {

		// Both fields open the same picker. The fromClass extra names the fragment for the current
		// mode and is left out when isOpen is -1.
		Intent intent = new Intent();
		intent.setClass(SearchLineActivity.this, AddressLocationActivity.class);

		if (isOpen == 1) {
			intent.putExtra("fromClass",
					LinesOpenedFragment.class.getSimpleName());
		} else if (isOpen == 0) {
			intent.putExtra("fromClass",
					LinesUnopenFragment.class.getSimpleName());
		}

		switch (v.getId()) {
		case R.id.search_line_from:
			// Request code 1 tells onActivityResult that the start field was tapped.
			startActivityForResult(intent, 1);
			break;

		case R.id.search_line_to:
			startActivityForResult(intent, 2);
			break;
		}
	}

	/**
	 * Unregisters the receiver registered in onCreate and releases the geocoder created in
	 * onCreate.
	 */
	@Override
	protected void onDestroy() {
		/***************************** 中止广播接收器 *****************************/
		unregisterReceiver(receiver);
		/***************************** 中止广播接收器 *****************************/
		// 释放地理编码检索实例
		geoCoder.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Only failures are logged; a successful forward lookup is ignored here.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 没搜到如果
			Logger.log("SearchLineActivity", "百度地图无法获取经纬度");
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// 根据经纬度解析具体的地理位置
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 没搜到如果
			Logger.log("SearchLineActivity", "百度地图无法获取具体地址");
		} else {
			String mapAddress = result.getAddress();
			Logger.log("SearchLineActivity", "地点 = " + mapAddress);
			// geoTarget names the end from the latest reverse request. On failure, the detail
			// field keeps its previous value.
			if (geoTarget == 0) {
				fromAddressDetail = result.getAddress();
			} else if (geoTarget == 1) {
				toAddressDetail = result.getAddress();
			}
		}
	}
}
