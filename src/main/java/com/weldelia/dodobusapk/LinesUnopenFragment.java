/*
 * Shows the unopened bus lines as five tab-switched pull-to-refresh lists, and keeps a saved copy
 * of them so that lines which have disappeared can be reported. The lifecycle methods bind the
 * views and register a city-change broadcast receiver. The first time the fragment becomes
 * visible, or when onResume finds a different saved city, loadLinesOne to loadLinesFive each start
 * a fetch task on its own thread. The five typeXLines lists, allLines and lineStore are shared
 * state: mergeLines combines the lists, compares them with the lines saved before and saves them
 * again. For types 1 to 5, selectType leaves one tab disabled, one indicator shown and one list
 * visible.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldelia.adapter.LineListAdapter;
import com.weldelia.json.Line;
import com.weldelia.pulltorefresh.PullToRefreshListView;
import com.weldelia.utils.CityLocator;
import com.weldelia.utils.ContextHelper;
import com.weldelia.utils.LineOpenDialogs;
import com.weldelia.utils.NetworkUtils;
import com.weldelia.views.NoNetLayout;

import java.util.ArrayList;

/**
 * 未开通线路
 */
public class LinesUnopenFragment extends Fragment implements View.OnClickListener
{
	View rootView;
	SharedPreferences preferences;
	Activity hostActivity;
	String userId = "";
	TextView titleView;
	ProgressBar progressBar;
	PullToRefreshListView pullListOne, pullListTwo, pullListFour, pullListFive, pullListThree;
	ListView listOne, listTwo, listFour, listFive, listThree;
	private TextView tabTextOne, tabIndicatorOne;
	private TextView tabTextTwo, tabIndicatorTwo;
	private TextView tabTextFour, tabIndicatorFour;
	private TextView tabTextFive, tabIndicatorFive;
	private TextView tabTextThree, tabIndicatorThree;
	/**
	 * Type of the selected tab, 1 to 5; it stays -1 only until bindViews calls selectType(1) from
	 * onCreateView.
	 */
	private int currentType = -1;
	private final int pageSize = 11;
	LineListAdapter typeOneAdapter, typeTwoAdapter, typeThreeAdapter;
	ArrayList<Line> typeTwoLines = new ArrayList<Line>();
	ArrayList<Line> typeOneLines = new ArrayList<Line>();
	ArrayList<Line> typeFourLines = new ArrayList<Line>();
	ArrayList<Line> typeFiveLines = new ArrayList<Line>();
	ArrayList<Line> typeThreeLines = new ArrayList<Line>();
	private ArrayList<Line> allLines = new ArrayList<Line>();
	Handler refreshHandler;
	/**
	 * Guards setUserVisibleHint so the network check and the first load of all five lists run only
	 * the first time the fragment becomes visible.
	 */
	private boolean firstVisible = true;
	LinearLayout reloadLayout;
	private Activity attachedActivity;
	private ContextHelper lineStore;
	LineListAdapter extraAdapterB;
	LineListAdapter extraAdapterA;
	String cityName = "";
	/**
	 * Registered in onCreate for the city-change action and unregistered in onDestroy, so the two
	 * calls must stay paired.
	 */
	private ChangeCityReceiver changeCityReceiver = new ChangeCityReceiver(this);

	Boolean loaded = false;
	String startLocation = "", endLocation = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so onCreate can copy it into hostActivity; onAttach runs before onCreate, so the
		// field is set by then.
		this.attachedActivity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = attachedActivity;
		lineStore = new ContextHelper(hostActivity);
		CityLocator cityLocator = new CityLocator();
		cityName = cityLocator.getCity(hostActivity);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.weldelia.dodobusapk.changecitydata");
		// The receiver stays registered for the fragment's whole lifetime, until onDestroy
		// releases it.
		getActivity().registerReceiver(changeCityReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_lines_unopen, container,
				false);

		// The user ID comes from the same private preferences file that onResume reads the saved
		// city from.
		preferences = hostActivity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId = preferences.getString("userID", "");

		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		titleView.setText(R.string.vote);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.fragment_lines_unopen_progressBar1);

		pullListOne = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_lines_unopen_listview1);
		// getRefreshableView returns the inner ListView wrapped by the pull-to-refresh view;
		// selectType changes the visibility of the wrapper, not of this inner list.
		listOne = pullListOne.getRefreshableView();
		pullListOne.setOnRefreshListener(new ListOneRefreshListener(this));

		pullListTwo = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_lines_unopen_listview2);
		listTwo = pullListTwo.getRefreshableView();
		pullListTwo.setOnRefreshListener(new ListTwoRefreshListener(this));

		pullListFour = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_lines_unopen_listview4);
		listFour = pullListFour.getRefreshableView();
		pullListFour.setOnRefreshListener(new ListFourRefreshListener(this));

		pullListFive = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_lines_unopen_listview5);
		listFive = pullListFive.getRefreshableView();
		pullListFive.setOnRefreshListener(new ListFiveRefreshListener(this));

		pullListThree = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_lines_unopen_listview3);
		listThree = pullListThree.getRefreshableView();
		pullListThree.setOnRefreshListener(new ListThreeRefreshListener(this));

		refreshHandler = createHandler();

		reloadLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_lines_unopen_back);
		reloadLayout.setOnClickListener(new LayoutClickListener(this));
		progressBar.setVisibility(View.GONE);

		// bindViews must run after the five pull lists are found, because its selectType(1) call
		// hides them or shows them.
		bindViews();

		return rootView;
	}

	private void bindViews() {
		tabTextOne = (TextView) rootView.findViewById(R.id.tab_one);
		tabIndicatorOne = (TextView) rootView.findViewById(R.id.tab_indicator_one);
		tabTextTwo = (TextView) rootView.findViewById(R.id.tab_two);
		tabIndicatorTwo = (TextView) rootView.findViewById(R.id.tab_indicator_two);
		tabTextFour = (TextView) rootView.findViewById(R.id.tab_four);
		tabIndicatorFour = (TextView) rootView.findViewById(R.id.tab_indicator_four);
		tabTextFive = (TextView) rootView.findViewById(R.id.tab_five);
		tabIndicatorFive = (TextView) rootView.findViewById(R.id.tab_indicator_five);
		tabTextThree = (TextView) rootView.findViewById(R.id.tab_three);
		tabIndicatorThree = (TextView) rootView.findViewById(R.id.tab_indicator_three);

		tabTextOne.setOnClickListener(this);
		tabTextTwo.setOnClickListener(this);
		tabTextFour.setOnClickListener(this);
		tabTextFive.setOnClickListener(this);
		tabTextThree.setOnClickListener(this);

		selectType(1);
	}

	private void hideAllLists() {
		pullListOne.setVisibility(View.GONE);
		pullListTwo.setVisibility(View.GONE);
		pullListFour.setVisibility(View.GONE);
		pullListFive.setVisibility(View.GONE);
		pullListThree.setVisibility(View.GONE);
	}

	private void enableAllTabs() {
		tabTextOne.setEnabled(true);
		tabTextTwo.setEnabled(true);
		tabTextFour.setEnabled(true);
		tabTextFive.setEnabled(true);
		tabTextThree.setEnabled(true);
	}

	private void hideTabIndicators() {
		tabIndicatorOne.setVisibility(View.GONE);
		tabIndicatorTwo.setVisibility(View.GONE);
		tabIndicatorFour.setVisibility(View.GONE);
		tabIndicatorFive.setVisibility(View.GONE);
		tabIndicatorThree.setVisibility(View.GONE);
	}

	public int getCurrentType() {
		return currentType;
	}

	/**
	 * Enables every tab and hides every indicator and list, then disables and reveals only the
	 * chosen one; a type outside 1 to 5 is still stored in currentType but leaves all lists
	 * hidden.
	 */
	public void selectType(int type) {
		currentType = type;
		enableAllTabs();
		hideTabIndicators();
		hideAllLists();
		switch (type) {
		case 1:
			// A disabled tab does not fire its click listener, so tapping the active tab again
			// does nothing.
			tabTextOne.setEnabled(false);
			tabIndicatorOne.setVisibility(View.VISIBLE);
			pullListOne.setVisibility(View.VISIBLE);
			break;
		case 2:
			tabTextTwo.setEnabled(false);
			tabIndicatorTwo.setVisibility(View.VISIBLE);
			pullListTwo.setVisibility(View.VISIBLE);
			break;
		case 3:
			tabTextThree.setEnabled(false);
			tabIndicatorThree.setVisibility(View.VISIBLE);
			pullListThree.setVisibility(View.VISIBLE);
			break;
		case 4:
			tabTextFour.setEnabled(false);
			tabIndicatorFour.setVisibility(View.VISIBLE);
			pullListFour.setVisibility(View.VISIBLE);
			break;
		case 5:
			tabTextFive.setEnabled(false);
			tabIndicatorFive.setVisibility(View.VISIBLE);
			pullListFive.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tab_one:
			selectType(1);
			break;
		case R.id.tab_two:
			selectType(2);
			break;
		case R.id.tab_three:
			selectType(3);
			break;
		case R.id.tab_four:
			selectType(4);
			break;
		case R.id.tab_five:
			selectType(5);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences sp = getActivity().getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		String curCity = sp.getString("city", "");
		// Reloads only when a non-empty saved city fails the contains test in both directions; for
		// example, cityName "AB" and saved city "A" count as the same city and trigger nothing.
		if(!"".equals(curCity) && !cityName.contains(curCity) && !curCity.contains(cityName)){
			cityName = curCity;
			// The old lists are cleared before the fetch threads start, so lines of the previous
			// city do not stay in them.
			if(typeTwoLines != null){
				typeTwoLines.clear();
			}

			if(typeOneLines != null){
				typeOneLines.clear();
			}

			if(typeFourLines != null){
				typeFourLines.clear();
			}

			if(typeFiveLines != null){
				typeFiveLines.clear();
			}

			if(typeThreeLines != null){
				typeThreeLines.clear();
			}

			// Each call starts its own thread, so the five lists may be refilled in any order.
			loadLinesOne();
			loadLinesTwo();
			loadLinesThree();
			loadLinesFour();
			loadLinesFive();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in onCreate.
		getActivity().unregisterReceiver(changeCityReceiver);
	}

	private void bindCloseButton(View view) {
		ImageView button = (ImageView) view.findViewById(R.id.iv_close);
		button.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (firstVisible && isVisibleToUser) {
			firstVisible = false;
			// Check the network status
			if (!NetworkUtils.isNetworkAvailable(hostActivity)) {
				// Without a network, the no-network layout replaces all five lists and its refresh
				// click goes to RetryClickListener; firstVisible is already false, so
				// setUserVisibleHint will not reach this branch again.
				NoNetLayout noNet = (NoNetLayout) rootView
						.findViewById(R.id.no_net_layout);
				noNet.setVisibility(View.VISIBLE);
				pullListOne.setVisibility(View.GONE);
				pullListTwo.setVisibility(View.GONE);
				pullListFour.setVisibility(View.GONE);
				pullListFive.setVisibility(View.GONE);
				pullListThree.setVisibility(View.GONE);

				noNet.setOnClickToRefreshListener(new RetryClickListener(this));
			} else {
				// The close button is bound only on this branch, when a network was available at
				// first visibility.
				bindCloseButton(rootView);
				loadLinesOne();
				loadLinesTwo();
				loadLinesThree();
				loadLinesFour();
				loadLinesFive();
			}
		}
	}

	/**
	 * Each call starts a new thread and keeps no reference to it, so repeated calls can run
	 * overlapping fetches for the same type.
	 */
	final void loadLinesOne() {
		new Thread(new FetchLinesOneTask(this)).start();
	}

	final void loadLinesTwo() {
		new Thread(new FetchLinesTwoTask(this)).start();
	}

	final void loadLinesThree() {
		new Thread(new FetchLinesThreeTask(this)).start();
	}

	final void loadLinesFour() {
		new Thread(new FetchLinesFourTask(this)).start();
	}

	final void loadLinesFive() {
		new Thread(new FetchLinesFiveTask(this)).start();
	}

	/**
	 * Create new handler
	 */
	private Handler createHandler() {
		return new LinesHandler(this);
	}

	/**
	 * Rebuilds allLines from the five type lists in the order one, two, four, five, three. It then
	 * compares allLines by line ID with the lines lineStore saved last time, and saves the new
	 * set.
	 */
	final void mergeLines() {
		// 先将原来的allLines里面的元素清空
		if (allLines != null) {
			allLines.clear();
		}
		// 然后确定allLines不为空就执行将各个列表装入
		if (allLines != null) {
			if (typeOneLines != null) {
				allLines.addAll(typeOneLines);
			}

			if (typeTwoLines != null) {
				allLines.addAll(typeTwoLines);
			}

			if (typeFourLines != null) {
				allLines.addAll(typeFourLines);
			}

			if (typeFiveLines != null) {
				allLines.addAll(typeFiveLines);
			}

			if (typeThreeLines != null) {
				allLines.addAll(typeThreeLines);
			}
		}

		if (allLines != null) {
			// 读出之前保存的线路
			ArrayList<Line> savedLines = lineStore.getLines();
			// 之前保存的线路为空时直接保存allLines
			if (savedLines != null && savedLines.size() == 0) {
				lineStore.saveLines(allLines);
				return;
			}

			// For each saved line, scans allLines for the same ltb_line_id; with n saved lines and
			// m current lines this makes up to n times m comparisons.
			for (Line oldLine : savedLines) {
				Line curr = null;
				boolean found = false;
				for (Line newLine : allLines) {
					if (oldLine.getLtb_line_id().equals(
							newLine.getLtb_line_id())) {
						curr = newLine;
						found = true;
						break;
					}
				}

				// A saved line missing from the current lines is passed on only if its vote_flag
				// is "1"; for example, a saved line with ID "12" and flag "1" that no fetch
				// returned leads to notifyLineOpened with id 12.
				if (found == false) {
					if (oldLine != null && oldLine.getVote_flag() != null) {
						if (oldLine.getVote_flag().equals("1")) {
							// The line ID goes through Integer.parseInt, so it must be a decimal
							// integer string or a NumberFormatException is thrown.
							LineOpenDialogs
									.notifyLineOpened(hostActivity, null,
											Integer.parseInt(oldLine.getLtb_line_id()),
											"您投票的线路已开通！",
											"恭喜，您投票的线路 "
													+ oldLine.getLine_start_location()
													+ " -> "
													+ oldLine.getLine_end_location()
													+ " 已开通！");
						}

					}
				}
			}

			// 保存allLines
			lineStore.saveLines(allLines);
		}

	}


}
