/*
 * Shows the lines for one line type in a pull-to-refresh list. The type comes from the "lineType"
 * argument. Type 1 loads while the view is created. Other types, except -1, load once, the first
 * time setUserVisibleHint reports the fragment as visible. Each load first checks connectivity.
 * Offline, it swaps the list for a no-network view whose listener retries. Online, loadCityLines
 * reads the user and city from shared preferences and starts a background task. The city-change
 * and refresh receivers are registered in onStart and unregistered in onStop. onResume reloads
 * when the stored city differs from the cached one.
 */
package com.weldelia.dodobusapk.fragment;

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

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.adapter.LineAdapter;
import com.weldelia.dudubusapk.view.pulltorefresh.PullToRefreshListView;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;

import java.util.ArrayList;

public class LinesOpenTypeFragment extends Fragment {
	static final String logTag = LinesOpenTypeFragment.class.getSimpleName();
	Activity activity;
	PullToRefreshListView refreshListView;
	ListView listView;
	LineAdapter lineAdapter;
	String userId = "";
	String city = "";
	private String token;
	ArrayList<Line> lines = new ArrayList<Line>();
	/**
	 * Both receivers are created once with the fragment and reused across every onStart/onStop
	 * pair.
	 */
	private CityChangeReceiver cityChangeReceiver = new CityChangeReceiver(this);
	private RefreshUpReceiver refreshReceiver = new RefreshUpReceiver(this);
	Handler uiHandler;
	private ArrayList<Line> openLines = new ArrayList<Line>();
	private NoNetLayout noNetLayout;
	private int pageIndex = 0;
	/**
	 * Stays -1 until onCreateView reads the arguments, so a visibility hint that arrives before
	 * the view exists is ignored, and pendingLoad stays 1 for a later hint.
	 */
	int lineType= -1;
	/**
	 * Set to 0 by the first load through setUserVisibleHint, so later visibility changes do not
	 * load again.
	 */
	private int pendingLoad = 1;
	int pageSize = 30;
	int offset = 0;
	
	private Handler createUiHandler() {
		return new LinesUiHandler(this);
	}
	
	/** 无网络时显示无网络页面并设置刷新监听，否则加载线路 */
	private void checkNetworkAndLoad() {
		// Uses noNetLayout and refreshListView, so it must only run after onCreateView has
		// assigned them.
		if (!NetworkUtils.isConnected(activity)) {
			noNetLayout.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.GONE);
			noNetLayout.setOnClickToRefreshListener(new NoNetRefreshListener(this));
		}else {
			loadCityLines();
		}
	}

	void loadLines(int offset, int pageSize) {
		// Each call starts a fresh thread running LinesLoadTask with the given offset and page
		// size.
		new Thread(new LinesLoadTask(this,offset,pageSize)).start();
	}
	
	/**
	 * Add header and footer to listview.
	 */
	private void addHeaderAndFooter(Context context, ListView list) {

		// add footer
		TextView foot = new TextView(context);
		foot.setText("footer");
		LinearLayout layout = new LinearLayout(context);
		layout.addView(foot);
		list.addFooterView(layout);
		// Only the TextView is hidden; its LinearLayout wrapper stays in the list as a footer
		// view, and the same holds for the header below.
		foot.setVisibility(View.GONE);

		// add header
		TextView header = new TextView(context);
		header.setText("header");
		LinearLayout layoutHeader = new LinearLayout(context);
		layoutHeader.addView(header);
		list.addHeaderView(layoutHeader);
		header.setVisibility(View.GONE);
	}
	
	/**
	 * 加载当前城市的线路。
	 */
	final void loadCityLines() {
		SharedPreferences sp = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId = sp.getString("userID", "");
		// The current field is the default, so a missing "city" key keeps the last city.
		city = sp.getString("city", this.city);
		LogUtil.log(logTag, "切换城市后："+city);
		// An empty city falls back to a fixed default city name; a null city passes through
		// unchanged.
		if(city!=null && "".equals(city))city="深圳市";
		new Thread(new CityLinesLoadTask(this)).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured here so it is already set when onCreateView reads preferences through it.
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_linefragment, null);
		SharedPreferences sp = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId = sp.getString("userID", "");
		token = sp.getString("token", "");
		city  = sp.getString("city", this.city);
		Bundle bundle = getArguments();
		// Requires an arguments bundle; getInt returns 0 when "lineType" is absent, and 0 counts
		// as a deferred type.
		lineType = bundle.getInt("lineType");
		Drawable drawable = getResources().getDrawable(R.drawable.line);

		refreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		listView = refreshListView.getRefreshableView();

		listView.setDivider(drawable);
		listView.setDividerHeight(15);
		listView.setSelector(R.color.transparent);

		// 添加不可点击的底部视图
		View footer = inflater.inflate(R.layout.line_footerview, null);
		footer.setClickable(false);
		listView.addFooterView(footer);

		listView.setOnItemClickListener(new LineItemClickListener(this));
		refreshListView.setOnRefreshListener(new LineRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
		
		// Created before the load below can start, so background work started by
		// checkNetworkAndLoad finds the handler already set.
		uiHandler = createUiHandler();
		addHeaderAndFooter(activity, listView);
		noNetLayout = (NoNetLayout) view.findViewById(R.id.view_nonet);
		// Only type 1 loads here; other types wait for setUserVisibleHint.
		if(lineType==1) {
			checkNetworkAndLoad();
		}
		return view;
	}

	@Override
	public void onStop() {
		// Matches the two registrations made in onStart.
		getActivity().unregisterReceiver(cityChangeReceiver);
		getActivity().unregisterReceiver(refreshReceiver);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// openLines is replaced with a new empty list on every resume.
		openLines=new ArrayList<Line>();
		SharedPreferences sp2 = getActivity().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		String citySp = sp2.getString("city", "");
		token = sp2.getString("token", "");
		LogUtil.log(logTag, "onResume,citySp="+citySp+"city="+city);
		// Reloads only when the stored city is non-empty and differs from the cached one. For
		// example, cached "A" and stored "B" set city to "B", clear the old city's lines and call
		// loadCityLines; a stored "" changes nothing.
		if (!"".equals(citySp) && !city.equals(citySp)) {
			city = citySp;
			if(lines!=null)lines.clear();
			LogUtil.log(logTag, "城市改变后获取数据");
			loadCityLines();
		} 
	}
	
	@Override
	public void onStart() {
		super.onStart();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.weldelia.dodobusapk.changecitydata");
		getActivity().registerReceiver(cityChangeReceiver, intentFilter);
		
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.letubaby.dodobusapk.refreshUp");
		getActivity().registerReceiver(refreshReceiver, mIntentFilter);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// All four must hold: no load has been done yet, the fragment is now visible, and the type
		// is neither 1, which loads in onCreateView, nor -1, meaning the view is not yet created.
		if(pendingLoad==1 && isVisibleToUser && (lineType!=1) && lineType!=-1) {
			pendingLoad=0;
			checkNetworkAndLoad();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
}
