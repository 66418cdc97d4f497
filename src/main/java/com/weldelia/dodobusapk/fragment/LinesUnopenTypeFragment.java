/*
 * Shows a second set of lines in a pull-to-refresh list, loading them when the view is created.
 * onCreateView reads the user and city from shared preferences and builds the list. It then shows
 * either a no-network view with a retry listener or calls loadLines, which rereads preferences and
 * runs UnopenLinesLoadTask on a new thread. refreshDisplay copies allLines into displayedLines and
 * passes that copy to LineListHelper.saveLines. A city-change receiver is registered in onStart
 * and removed in onStop, and onResume reloads when the stored city changed.
 */
package com.weldelia.dodobusapk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weldelia.adapter.LineListAdapter;
import com.weldelia.dodobusapk.R;
import com.weldelia.json.Line;
import com.weldelia.pulltorefresh.PullToRefreshListView;
import com.weldelia.utils.LineListHelper;
import com.weldelia.utils.NetworkUtils;
import com.weldelia.views.NoNetLayout;

import java.util.ArrayList;

public class LinesUnopenTypeFragment extends Fragment {
	static final String logTag = LinesUnopenTypeFragment.class.getSimpleName();
	private UnopenCityChangeReceiver cityChangeReceiver = new UnopenCityChangeReceiver(this);
	Activity activity;
	PullToRefreshListView refreshListView;
	ListView listView;
	LineListAdapter lineAdapter;
	Handler uiHandler;
	String userId = "";
	String city = "";
	int lineType= -1;
	/**
	 * allLines and displayedLines are created in onCreateView, so refreshDisplay needs the view to
	 * have been created first.
	 */
	ArrayList<Line> allLines;
	private ArrayList<Line> displayedLines;

	final void loadLines() {
		SharedPreferences sp = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId = sp.getString("userID", "");
		// The current field is the default, so a missing "city" key keeps the last city.
		city = sp.getString("city", this.city);
		new Thread(new UnopenLinesLoadTask(this)).start();
	}

	private Handler createUiHandler() {
		return new UnopenLinesUiHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_not_open_line, null);
		// activity is assigned here rather than in onCreate, before the preference read below.
		activity = getActivity();
		displayedLines=new ArrayList<Line>();
		allLines=new ArrayList<Line>();
		SharedPreferences sp = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId = sp.getString("userID", "");
		city = sp.getString("city", this.city);
		Bundle bundle = getArguments();
		// The type is only logged; the lineType field keeps its initial -1.
		int type = bundle.getInt("lineType");
		Log.i("dfs", type+"");
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		listView = refreshListView.getRefreshableView();
		View footer = inflater.inflate(R.layout.line_footerview, null);
		listView.addFooterView(footer);

		refreshListView.setOnRefreshListener(new UnopenRefreshListener(this));

		// Created before loadLines can start the background task further down.
		uiHandler = createUiHandler();
		
		if(!NetworkUtils.isConnected(activity)) {
			NoNetLayout noNetLayout = (NoNetLayout)view.findViewById(R.id.view_nonet);
			noNetLayout.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.GONE);
			noNetLayout.setOnClickToRefreshListener(new UnopenNoNetRefreshListener(this));
		}else {
			loadLines();
		}
		return view;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		getActivity().unregisterReceiver(cityChangeReceiver);
	}
	
	/** 用当前线路重新填充显示列表并交给辅助类处理 */
	final void refreshDisplay() {
		// Clearing first makes displayedLines an exact copy of allLines, with no entries left from
		// an earlier call; a null allLines leaves it empty.
		displayedLines.clear();
		if (allLines != null) {
			displayedLines.addAll(allLines);
		}
		if (displayedLines != null) {
			LineListHelper helper = new LineListHelper();
			helper.saveLines(activity, displayedLines);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences sp2 = getActivity().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		String citySp = sp2.getString("city", "");
		// Same rule as the open-lines fragment: a non-empty stored city that differs from the
		// cached one clears allLines and reloads.
		if (!"".equals(citySp) && !city.equals(citySp)) {
			city = citySp;
			if(allLines!=null)allLines.clear();
			loadLines();
		} 
	}
	
	@Override
	public void onStart() {
		super.onStart();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.weldelia.dodobusapk.changecitydata");
		// Registered on each start and unregistered in onStop, so the receiver is only active
		// between the two.
		getActivity().registerReceiver(cityChangeReceiver, intentFilter);
	}
	
}
