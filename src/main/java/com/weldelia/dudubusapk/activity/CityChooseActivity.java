/*
 * Shows a list of city names with the previously chosen one marked and the located city shown
 * above it. The names come from the application's cached list when it has entries; otherwise
 * LoadCitiesTask is started. A loading dialog is shown first, and here it is dismissed only on the
 * cached path. Taps on the located city and on list items go to separate listener classes given
 * this activity.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.adapter.CityListAdapter;
import com.weldelia.dudubusapk.utils.LoadingDialog2;
import com.weldelia.dudubusapk.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class CityChooseActivity extends LtbBaseActivity {

	private LogoutReceiver4 logoutReceiver = new LogoutReceiver4(this);

	private ListView cityListView;

	/**
	 * Backing list handed to the adapter. When it is filled from the cache, notifyDataSetChanged()
	 * refreshes the view.
	 */
	List<String> cityNames = new ArrayList<String>();

	CityListAdapter cityAdapter;

	private TextView locatedCityView;

	/**
	 * -1 means no city is marked. It is set from the intent's "pos" extra, which also defaults to
	 * -1.
	 */
	private int selectedPos = -1;

	MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.city_chose);

		((TextView) findViewById(R.id.tv_title)).setText("城市选择");
		findViewById(R.id.ic_back).setOnClickListener(
				new BackClickListener(this));

		// 传递已选城市信息的 Intent
		Intent intent = getIntent();
		if (null != intent) {
			selectedPos = intent.getIntExtra("pos", -1);
		}

		locatedCityView = (TextView) findViewById(R.id.city_located_view);
		cityListView = (ListView) findViewById(R.id.city_listview);

		// Empty string when no located city has been stored.
		String locatedCity = PrefsUtil.getString(this, "locatedCity", "");
		locatedCityView.setText(locatedCity);
		locatedCityView.setOnClickListener(new LocatedCityClickListener(this));
		cityAdapter = new CityListAdapter(cityNames, this);
		cityAdapter.setSelectedPosition(selectedPos);
		cityListView.setAdapter(cityAdapter);

		// Shown before deciding where the data comes from, and closed later through the static
		// dismissLoading().
		LoadingDialog2 ld = new LoadingDialog2(this, "加载中", "等待中");
		ld.showLoading();
		cityListView.setOnItemClickListener(new CityItemClickListener(this));

		app = (MyApplication) this.getApplication();

		 List<String> list = app.getCityList();

		// An empty cache counts as missing, so a list of size 0 also starts the task.
		if (list == null || list.size() == 0) {
			new LoadCitiesTask(this).execute();
		} else {
			LoadingDialog2.dismissLoading();
			cityNames.addAll(list);
			cityAdapter.notifyDataSetChanged();

		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (logoutReceiver != null)
			unregisterReceiver(logoutReceiver);

		// Closes the loading dialog in case the activity is destroyed while it is still showing.
		LoadingDialog2.dismissLoading();
	}
}
