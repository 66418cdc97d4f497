/*
 * Shows a pull-to-refresh list of lines for the single line type given in the "lineType" argument,
 * reading user id, token and city from the app's preferences. Type 1 starts loading as soon as its
 * view is built, and any other type waits until setUserVisibleHint first reports it visible, with
 * pendingLoad limiting that to once. That first load goes through checkNetAndLoad, which either
 * shows the no-network layout with a retry listener or calls loadData to start LineLoadRunnable on
 * a new thread. onResume calls loadData directly when the stored city has changed, and two
 * receivers are registered in onStart and released in onStop.
 */
package com.weldelia.dudubusapk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.adapter.LinesPagerAdapter;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.view.pulltorefresh.PullToRefreshListView;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;

import java.util.ArrayList;

/**
 * 可预约线路种类
 * 
 */
public class LinesOpenTypeFragment extends Fragment {
	static final String TAG = LinesOpenTypeFragment.class
			.getSimpleName();
	PullToRefreshListView refreshListView;
	ListView listView;
	Activity activity;
	LinesPagerAdapter adapter;
	private NoNetLayout noNetLayout;

	String userId = "";
	String city = "";
	ArrayList<Line> lines = new ArrayList<Line>();
	private ArrayList<Line> cachedLines = new ArrayList<Line>();
	private int page = 0;
	/**
	 * Stays -1 until onCreateView reads the argument; setUserVisibleHint treats -1 as not ready
	 * and skips loading.
	 */
	int lineType = -1;
	/**
	 * 保存待加载数据的标志
	 */
	private int pendingLoad = 1;
	/**
	 * 线路一页的个数
	 */
	int pageSize = 30;
	int currentPage = 0;
	/**
	 * 用户token
	 */
	private String token;
	/**
	 * Built together with the fragment, then registered in onStart and unregistered in onStop, so
	 * each start/stop pair registers it once.
	 */
	private CityChangedReceiver cityChangeReceiver = new CityChangedReceiver(
			this);
	Handler handler;
	View footerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(2130903089, null);
		SharedPreferences sp = activity.getSharedPreferences(
				"com.weldelia.dodobusapk",
				android.content.Context.MODE_PRIVATE);
		userId = sp.getString("userID", "");
		token = sp.getString("token", "");
		// Falls back to the current field value, which is empty on first creation.
		city = sp.getString("city", city);
		// Bundle.getInt returns 0 for a missing key; 0 is neither 1 nor -1, so such a page would
		// still load on first visibility.
		lineType = getArguments().getInt("lineType");
		adapter = new LinesPagerAdapter(activity);
		Drawable d = getResources().getDrawable(2131099653);
		refreshListView = (PullToRefreshListView) v
				.findViewById(R.id.listview);
		listView = refreshListView.getRefreshableView();

		listView.setDivider(d);
		listView.setDividerHeight(15);
		listView.setSelector(2131099660);
		
		// 加载更多
		footerView = inflater.inflate(2130903088,
				null);
		footerView.setClickable(false);
		listView.addFooterView(footerView);
		

		listView.setOnItemClickListener(new LineItemClickListener(this));
		refreshListView
				.setOnRefreshListener(new LineRefreshListener(this));
		refreshListView
				.setOnLastItemVisibleListener(new LineLastItemListener(this));
		// Created before checkNetAndLoad below can start a loading thread.
		handler = createHandler();
		// Adds a second, hidden footer and a hidden header; the header takes a list position, so
		// positions passed to the item click listener count it.
		addHeaderFooter(activity, listView);

		// Looked up before checkNetAndLoad, which needs it when there is no network.
		noNetLayout = (NoNetLayout) v.findViewById(R.id.layNoNetwork2);
		// Only type 1 loads while its view is being built; the other types wait for
		// setUserVisibleHint.
		if (lineType == 1) {
			checkNetAndLoad();
		}

		return v;
	}

	/**
	 * 加载线路
	 */
	private void loadLines(int index, int size) {
		// Each call starts its own thread and hands the page index and size to the runnable.
		new Thread(new LinePageLoadRunnable(this, index, size)).start();
	}

	private void addHeaderFooter(Context context, ListView lv) {
		// 添加隐藏的页脚和页头
		TextView tv = new TextView(context);
		tv.setText("footer");
		LinearLayout footerLayout = new LinearLayout(context);
		footerLayout.addView(tv);
		lv.addFooterView(footerLayout);
		// Only the inner TextViews are hidden; the wrapping LinearLayouts stay in the list as rows
		// with no visible content.
		tv.setVisibility(View.GONE);
		TextView tvHeader = new TextView(context);
		tvHeader.setText("header");
		LinearLayout headerLayout = new LinearLayout(context);
		headerLayout.addView(tvHeader);
		lv.addHeaderView(headerLayout);
		tvHeader.setVisibility(View.GONE);
	}

	/**
	 * 启动新线程获取线路
	 */
	final void loadData() {
		SharedPreferences sp = activity.getSharedPreferences(
				"com.weldelia.dodobusapk",
				android.content.Context.MODE_PRIVATE);
		userId = sp.getString("userID", "");
		city = sp.getString("city", city);
		// An empty stored city is replaced by the default city literal before the load thread
		// starts.
		if (city != null && "".equals(city)) {
			city = "深圳市";
		}
		// LineLoadRunnable receives this fragment and runs on a new thread, so loadData returns at
		// once.
		new Thread(new LineLoadRunnable(this)).start();
	}

	private Handler createHandler() {
		return new LineListHandler(this);
	}

	/**
	 *  连网,查看网络，获取线路
	 */
	private void checkNetAndLoad() {
		// With no network the list is hidden in favour of noNetLayout, and its click-to-refresh
		// listener becomes the retry path.
		if (!NetworkUtils.isConnected(activity)) {
			// 没有网络
			noNetLayout.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.GONE);
			noNetLayout
					.setOnClickToRefreshListener(new NoNetRefreshListener(this));
		} else {
			// 连接网络
			loadData();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Both receivers are field initializers that this class never reassigns, and onStart
		// registers both, so each is unregistered once per start/stop.
		if (cityChangeReceiver != null) {
			getActivity().unregisterReceiver(cityChangeReceiver);
		}
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences sp = getActivity().getSharedPreferences(
				"com.weldelia.dodobusapk",
				android.content.Context.MODE_PRIVATE);
		// Defaults to empty, so a missing stored city never triggers a reload.
		String citySp = sp.getString("city", "");
		token = sp.getString("token", "");
		LogUtil.log(TAG, "onResume,citySp=" + citySp + "city=" + city);
		// Reloads only when the stored city is non-empty and differs from the one last used.
		if (!"".equals(citySp) && !city.equals(citySp)) {
			city = citySp;
			// Lines from the previous city are cleared before loadData runs for the new one.
			if (lines != null) {
				lines.clear();
			}
			LogUtil.log(TAG, "城市改变后获取数据");
			loadData();
		}
	}

	/**
	 * Receivers are registered here and unregistered in onStop.
	 */
	@Override
	public void onStart() {
		super.onStart();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.weldelia.dodobusapk.changecitydata");
		getActivity().registerReceiver(cityChangeReceiver, intentFilter);

		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction("com.letubaby.dodobusapk.refreshUp");
		getActivity().registerReceiver(refreshReceiver, intentFilter2);
	}

	/**
	 * Declared after the lifecycle methods, but as a field initializer it is built when the
	 * fragment is constructed, before onStart can register it.
	 */
	private RefreshReceiver refreshReceiver = new RefreshReceiver(this);

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Can be called before onCreateView; while lineType is still -1 nothing happens and
		// pendingLoad stays 1, so a later visible call can still load. Type 1 is excluded because
		// onCreateView already loaded it.
		if (pendingLoad == 1 && isVisibleToUser) {
			if (lineType != 1 && lineType != -1) {
				// Cleared before the load, so this runs only once; when offline, any retry is left
				// to the no-network layout's listener.
				pendingLoad = 0;
				checkNetAndLoad();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

}
