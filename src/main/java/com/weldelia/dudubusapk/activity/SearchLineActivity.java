/*
 * Lets the user pick a start place and an end place for a line search, each on
 * AddressLocationActivity, and keeps a search history list. The isOpen extra sets openState, which
 * decides the behaviour. With 1, the history list is shown, coordinates returned by the picker are
 * stored, getLocalTask runs, and the Baidu GeoCoder is asked for a street address when the picker
 * gave none. With 0, the history is hidden and only the returned name is kept. With any other
 * value, the history layout stays as the layout file sets it and returned places are ignored.
 * Request codes 1 and 2 tie picker results to the start and end fields, and geoTarget ties the
 * asynchronous reverse geocoding answer to the same field. A logout receiver and the GeoCoder live
 * from onCreate to onDestroy.
 */
package com.weldelia.dudubusapk.activity;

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
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.fragment.LinesOpenedFragment;
import com.weldelia.dudubusapk.fragment.LinesUnopenFragment;
import com.weldelia.dudubusapk.json.SearchHistory;
import com.weldelia.dudubusapk.utils.LoadingDialog;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchLineActivity extends LtbBaseActivity implements OnClickListener, OnGetGeoCoderResultListener {
	private LinearLayout backLayout;
	private TextView titleView;
	TextView startAddressView, endAddressView;

	String startAddressName, startAddressDetail, endAddressName, endAddressDetail;

	private Button searchButton;
	Context context;

	private ListView historyList;

	private ImageView clearImage;

	private LinearLayout historyLayout;

	LoadingDialog dbHelper;
	SearchHistoryAdapter historyAdapter;
	private SearchLineLogoutReceiver logoutReceiver = new SearchLineLogoutReceiver(this);

	private String lastQuery = null;
	/**
	 * Holds the isOpen extra: 1, 0, or the default -1 when the extra or the intent is missing.
	 */
	int openState = -1;

	/**
	 * These coordinates stay 0 until a picker result arrives while openState is 1.
	 */
	double startLat = 0, startLng = 0, endLat = 0, endLng = 0;
	private GeoCoder geoCoder = null;
	/**
	 * Chooses which address a pending reverse geocoding answer fills: 0 for the start, 1 for the
	 * end. It is set just before each request.
	 */
	private int geoTarget = 0;

	List<SearchHistory> historyData = new ArrayList<SearchHistory>();

	private void initViews() {

		// context must already be assigned, as onCreate does before calling initViews, because the
		// dialog and the history adapter are built from it.
		dbHelper = new LoadingDialog(context);
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText("搜索线路");
		backLayout = (LinearLayout) findViewById(R.id.llBack);

		backLayout.setOnClickListener(new SearchLineBackListener(this));
		searchButton = (Button) findViewById(R.id.search_line_bt);
		startAddressView = (TextView) findViewById(R.id.start_place_et);
		startAddressView.setOnClickListener(this);
		endAddressView = (TextView) findViewById(R.id.to_place_et);
		endAddressView.setOnClickListener(this);

		searchButton.setOnClickListener(new SearchLineSearchListener(this));
		clearImage = (ImageView) findViewById(R.id.clear_icon);

		clearImage.setOnClickListener(new ClearSearchHistoryListener(this));
		historyLayout = (LinearLayout) findViewById(R.id.history_list_ll);
		// For openState -1 neither branch runs, so the history layout keeps the visibility given
		// in the layout file.
		if (openState == 1) {
			historyLayout.setVisibility(View.VISIBLE);
			historyList = (ListView) findViewById(R.id.line_his_listview);
			historyAdapter = new SearchHistoryAdapter(historyData, context);
			historyList.setAdapter(historyAdapter);

			historyList.setOnItemClickListener(new SearchHistoryItemClickListener(this));

		} else if (openState == 0) {
			historyLayout.setVisibility(View.GONE);

		}

	}

	private Toast toast;

	/**
	 * Reuses one Toast, so a second call replaces the text of the toast on screen instead of
	 * queueing another one.
	 */
	final void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		// Request code 1 comes from the start field and 2 from the end field, as set in onClick.
		case 1:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					if (openState == 0) {
						String startName = data.getStringExtra("addressName");
						startAddressView.setText(startName);
					} else if (openState == 1) {
						Bundle bundle = data.getExtras();
						startLat = bundle.getDouble("latitude");
						startLng = bundle.getDouble("longitude");
						startAddressName = bundle.getString("addressName");
						startAddressDetail = bundle.getString("addressDetail");

						// A reverse lookup starts only when the picker gave no detail. Its answer
						// arrives later in onGetReverseGeoCodeResult, which writes
						// startAddressDetail because geoTarget is 0.
						if (startAddressDetail == null || "".equals(startAddressDetail)) {
							LatLng location = new LatLng(startLat, startLng);
							geoTarget = 0;
							// 获取点的具体地址
							geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
						}

						startAddressView.setText(startAddressName);

					}

				}
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					if (openState == 0) {
						String endName = data.getStringExtra("addressName");
						endAddressView.setText(endName);
					} else if (openState == 1) {
						Bundle bundle = data.getExtras();
						endLat = bundle.getDouble("latitude");
						endLng = bundle.getDouble("longitude");
						endAddressName = bundle.getString("addressName");
						endAddressDetail = bundle.getString("addressDetail");
						if (endAddressDetail == null || "".equals(endAddressDetail)) {
							LatLng location = new LatLng(endLat, endLng);
							geoTarget = 1;
							// 获取点的具体地址
							geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
						}
						endAddressView.setText(endAddressName);

					}

				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent toMap = new Intent();
		toMap.setClass(this, AddressLocationActivity.class);
		// With openState -1, no fromClass extra is added.
		if (openState == 1) {
			toMap.putExtra("fromClass", LinesOpenedFragment.class.getSimpleName());
		} else if (openState == 0) {
			toMap.putExtra("fromClass", LinesUnopenFragment.class.getSimpleName());
		}
		switch (v.getId()) {
		case R.id.to_place_et:

			startActivityForResult(toMap, 2);
			break;
		case R.id.start_place_et:
			startActivityForResult(toMap, 1);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 在使用SDK各组件之前初始化context信息，传入ApplicationContext
		SDKInitializer.initialize(getApplicationContext());

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_line);
		context = SearchLineActivity.this;
		Intent intent = getIntent();
		if (intent != null) {
			openState = intent.getIntExtra("isOpen", -1);
		}
		initViews();
		// The GeoCoder is created after initViews; it is only used from onActivityResult, which
		// runs later.
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(SearchLineActivity.this);
		if (openState == 1)
			new getLocalTask(this).execute();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		this.registerReceiver(this.logoutReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(logoutReceiver);
		geoCoder.destroy();
		super.onDestroy();
	}

	/**
	 * Failures are only logged, and a successful forward geocoding result is not used.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// 获取地理编码结果
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			LogUtil.log("SearchLineActivity", "百度地图无法获取经纬度");
		}

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// 获取反向地理编码结果
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 详细地址获取失败
			LogUtil.log("SearchLineActivity", "百度地图无法获取具体地址");
			return;
		} else {
			// 详细地址获取成功
			LogUtil.log("SearchLineActivity", "地点 = " + result.getAddress());
			// A geoTarget other than 0 or 1 leaves both details unchanged.
			if (geoTarget == 0) {
				startAddressDetail = result.getAddress();
			} else if (geoTarget == 1) {
				endAddressDetail = result.getAddress();
			}
		}
	}
}
