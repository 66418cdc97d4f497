/*
 * Shows the line list for one category code, passed in under "lineType2" by LinesUnopenFragment.
 * onCreateView builds the pull-to-refresh list, its adapter and listeners, and the hidden header
 * and footer rows. Code 1 loads at once; any other code loads the first time its page becomes
 * visible through setUserVisibleHint. Both paths go through checkNetworkAndLoad, which either
 * shows the no-network layout or starts a background BusinessLoader thread. onResume reloads when
 * the stored city has changed, and two broadcast receivers live from onCreate to onDestroy.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.adapter.LineListAdapter;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.pulltorefresh.PullToRefreshListView;
import com.weldelia.dudubusapk.utils.LineCache;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.NetworkUtils;
import com.weldelia.dudubusapk.widget.NoNetLayout;

import java.util.ArrayList;

public class LinesUnopenTypeFragment extends Fragment {

	static final String TAG = LinesUnopenTypeFragment.class.getSimpleName();

	PullToRefreshListView pullListView;
	LineListAdapter lineAdapter;
	ListView listView;
	Handler handler;

	Activity hostActivity;

	ArrayList<Line> lines;
	private ArrayList<Line> cachedLines;
	private NoNetLayout noNetLayout;

	View footerView;
	private String token;

	private ChangeCityReceiver changeCityReceiver = new ChangeCityReceiver(this);
	String userId = "";
	String cityName = "";
	int lineType = -1;
	private long lastRequestTime = 0;
	int pageIndex = 0;
	int pageSize = 30;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_lines_main, null);

		// Every later preference read and the adapter depend on this activity reference.
		hostActivity = getActivity();

		lineAdapter = new LineListAdapter(hostActivity);
		cachedLines = new ArrayList<Line>();
		lines = new ArrayList<Line>();

		SharedPreferences sp = hostActivity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId = sp.getString("userID", "");
		// Falls back to the current value, which is "" on first creation.
		cityName = sp.getString("city", cityName);
		token = sp.getString("token", "");
		// The code comes from the Bundle built in LinesUnopenFragment.setupPages.
		lineType = this.getArguments().getInt("lineType2");

		Log.i(TAG, lineType + "");
		pullListView = (PullToRefreshListView) view.findViewById(R.id.plv_line);
		listView = pullListView.getRefreshableView();

		// Uses a color resource as the divider drawable, drawn 15 px tall between rows.
		Drawable div = getResources().getDrawable(R.color.lines_all_list_divider_color);
		listView.setDivider(div);
		listView.setDividerHeight(15);
		listView.setSelector(R.color.btn_selector);

		footerView = inflater.inflate(R.layout.layout_footer_all_bus_line, null);
		footerView.setClickable(false);
		listView.addFooterView(footerView);

		listView.setOnItemClickListener(new ItemClickListener(this));
		pullListView.setOnRefreshListener(new RefreshListener(this));
		pullListView.setOnLastItemVisibleListener(new LastItemListener(this));
		noNetLayout = (NoNetLayout) view.findViewById(R.id.nnl_activity_lines_main);

		handler = createLoadHandler();

		// The header added here takes ListView position 0, so positions reported to item listeners
		// include it.
		addHeaderAndFooter(hostActivity, listView);

		// Only the work category loads eagerly; the other pages wait until they are first shown.
		if (lineType == 1) {
			checkNetworkAndLoad();
		}

		return view;
	}

	/**
	 * 获取业务数据
	 */
	private void loadLines(int requestIndex, int pageIdx) {
		// Each call starts a new thread, with no limit on concurrent calls.
		new Thread(new LoadLinesTask(this, pageIdx, requestIndex)).start();
	}

	private void addHeaderAndFooter(Context context, ListView lv) {

		TextView footer = new TextView(context);
		footer.setText("footer");
		LinearLayout ll = new LinearLayout(context);
		ll.addView(footer);
		lv.addFooterView(ll);
		footer.setVisibility(View.GONE);

		TextView header = new TextView(context);
		header.setText("header");
		LinearLayout llHeader = new LinearLayout(context);
		llHeader.addView(header);
		lv.addHeaderView(llHeader);
		header.setVisibility(View.GONE);
	}

	private void checkNetworkAndLoad() {// 检测网络并刷新业务数据
		// When offline, the list is hidden and the retry layout is shown with a listener that can
		// try again.
		if (!NetworkUtils.isNetworkAvailable(hostActivity)) {
			noNetLayout.setVisibility(View.VISIBLE);
			pullListView.setVisibility(View.GONE);
			noNetLayout.setOnClickToRefreshListener(new RetryListener(this));
		} else {
			refreshBusinessData();
		}
	}

	/**
	 * 刷新业务数据
	 */
	final void refreshBusinessData() {
		SharedPreferences sp = hostActivity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId = sp.getString("userID", "");
		cityName = sp.getString("city", cityName);
		// Uses a default city name when none is stored.
		if ((cityName == null) || ("".equals(cityName))) {
			cityName = "深圳市";
		}

		LogUtil.log(TAG, "doReflashBusiness  start");
		new Thread(new BusinessLoader(this)).start();
	}

	private Handler createLoadHandler() {
		return new LoadHandler(this);
	};

	private int needsLoad = 1;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// needsLoad drops to 0, so this path loads each page at most once. Code 1 is excluded
		// because onCreateView already loaded it. -1 is excluded because the hint can arrive
		// before onCreateView has read the arguments.
		if (needsLoad == 1 && isVisibleToUser && lineType != 1 && lineType != -1) {
			needsLoad = 0;
			checkNetworkAndLoad();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 保存缓存
	 */
	final void saveLines() {
		// Copies lines into cachedLines and persists that copy through LineCache. A null lines
		// list saves nothing.
		if (lines != null) {
			if (this.cachedLines == null) {
				this.cachedLines = new ArrayList<Line>();
			}
			this.cachedLines.clear();
			cachedLines.addAll(lines);
			LineCache mc = new LineCache();
			mc.save(hostActivity, cachedLines);
		}
	}

	public void onDestroy() {
		super.onDestroy();
		if (this.changeCityReceiver != null) {
			this.getActivity().unregisterReceiver(this.changeCityReceiver);
		}
		if (null != refreshReceiver) {
			this.getActivity().unregisterReceiver(refreshReceiver);
		}
	}

	public void onResume() {
		super.onResume();
		SharedPreferences sp = this.getActivity().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		token = sp.getString("token", "");
		String city = sp.getString("city", "");
		// An empty stored city does nothing. A different city clears the current lines and
		// reloads.
		if (!"".equals(city)) {
			if (!this.cityName.equals(city)) {
				this.cityName = city;
				if (null != this.lines) {
					this.lines.clear();
				}
				refreshBusinessData();
				
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter reg = new IntentFilter();
		reg.addAction("com.weldelia.dodobusapk.changecitydata");
		// Both receivers are registered once in onCreate and unregistered in onDestroy.
		this.getActivity().registerReceiver(this.changeCityReceiver, reg);
		IntentFilter refresh = new IntentFilter();
		refresh.addAction("com.letubaby.dodobusapk.refreshUp");
		this.getActivity().registerReceiver(refreshReceiver, refresh);
	}

	/**
	 * Field initializers run before onCreate, so the receiver exists when onCreate registers it.
	 */
	private RefreshReceiver refreshReceiver = new RefreshReceiver(this);
}
