/*
 * Shows a row of five line-category tabs above a swipeable pager, and keeps the two in step. The
 * ordered list of enabled category codes in lineTypes (1 work, 2 home, 3 tour, 4 other, 5 airport)
 * is first read in onCreate from a comma-separated preference. It is replaced whenever
 * onNavigationLoaded receives navigation data. onCreateView (when the list is non-empty) and
 * onNavigationLoaded each call bindTabViews and then setupPages, which build one
 * LinesUnopenTypeFragment per code in list order. A tab click finds its code's position in
 * lineTypes and passes it to selectType, which redraws the tabs and moves both the tab strip and
 * the pager. A city broadcast receiver is registered in onCreate and removed in onDestroy.
 */
package com.weldelia.dudubusapk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.adapter.MyFragmentStatePagerAdapter;
import com.weldelia.dudubusapk.json.CityNavigation;
import com.weldelia.dudubusapk.request.callback.NavigationCallback;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class LinesUnopenFragment extends Fragment implements View.OnClickListener, NavigationCallback {

	@Override
	public void onNavigationLoaded(CityNavigation cn) {
		// Rebuilds lineTypes from the navigation entries in arrival order. Only an entry whose
		// nav_status is "true" and whose nav_name is one of the five known names adds a code. Note
		// that airport maps to 5 and other to 4, matching selectType's switch. Example: home/true,
		// work/false, airport/true gives [2, 5]. If data is null, the old list is kept, but tabs
		// and pages are still rebuilt.
		if (cn != null) {
			navigation = cn;
			ArrayList<CityNavigation.Data> data = (ArrayList<CityNavigation.Data>) navigation.data;
			if (data != null) {
				// Clearing first keeps a repeated navigation load from appending duplicate codes.
				lineTypes.clear();
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).nav_name.equals("work") && data.get(i).nav_status.equals("true")) {
						lineTypes.add(1);
					} else if (data.get(i).nav_name.equals("home") && data.get(i).nav_status.equals("true")) {
						lineTypes.add(2);
					} else if (data.get(i).nav_name.equals("tour") && data.get(i).nav_status.equals("true")) {
						lineTypes.add(3);
					} else if (data.get(i).nav_name.equals("airport") && data.get(i).nav_status.equals("true")) {
						lineTypes.add(5);
					} else if (data.get(i).nav_name.equals("other") && data.get(i).nav_status.equals("true")) {
						lineTypes.add(4);
					}
				}
			}

			LogUtil.log("LinesUnopenFragment", "TYPE = ", lineTypes.size());

			// bindTabViews reads rootView and viewPager, so this callback must arrive after
			// onCreateView. It also selects index 0 before setupPages installs the new adapter.
			bindTabViews();
			setupPages();
		}
	}

	@Override
	public void showToast(String text) {
		// hostActivity is only set in onCreate, from the activity that onAttach stored.
		Toast.makeText(hostActivity, text, Toast.LENGTH_SHORT).show();
	}

	private static final int CITY_REQUEST_CODE = 11;

	Activity hostActivity;
	View rootView;

	private TextView homeTab, workTab, otherTab, tourTab, airportTab;
	private TextView homeLine, otherLine, tourLine, airportLine, workLine;

	/**
	 * Starts as an empty object so the field is non-null before the first navigation callback.
	 */
	private CityNavigation navigation = new CityNavigation();

	HorizontalScrollView tabScrollView;
	LinearLayout tabContainer;

	private Activity attachedActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so that onCreate, which runs after onAttach, can copy it into hostActivity.
		attachedActivity = activity;
	}

	// 定义控件
	TextView titleText;
	LinearLayout backLayout;
	private ViewPager viewPager;
	SharedPreferences prefs;
	Boolean initialized = false;
	/**
	 * Position i in this list is both the pager page index and the index selectType receives; the
	 * tabs themselves sit in fixed layout order.
	 */
	ArrayList<Integer> lineTypes = new ArrayList<Integer>();
	private CityChangeReceiver cityReceiver = new CityChangeReceiver(this);
	/**
	 * Stays -1 until the first successful selectType.
	 */
	private int selectedIndex = -1;
	private boolean firstShow = true;

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void selectType(int index) {
		// Ignores calls on an empty list and indexes at or past the end. Example: with [2, 5],
		// selectType(1) resets every tab, then disables the airport tab and shows its underline
		// (code 5). It then scrolls left and switches the pager to page 1.
		if ((null != lineTypes) && (lineTypes.size() >= 1) && (index < lineTypes.size())) {

			selectedIndex = index;
			updateTabVisibility();
			LogUtil.log("LinesUnopenFragment", "setVisible = ", index);
			// Switches on the code rather than the index, because the list order can differ from
			// the fixed tab layout.
			switch (lineTypes.get(index)) {
				case 1:
					workTab.setEnabled(false);
					workLine.setVisibility(View.VISIBLE);
					break;
				case 2:
					homeTab.setEnabled(false);
					homeLine.setVisibility(View.VISIBLE);
					break;
				case 3:
					tourTab.setEnabled(false);
					tourLine.setVisibility(View.VISIBLE);
					break;
				case 4:
					otherTab.setEnabled(false);
					otherLine.setVisibility(View.VISIBLE);
					break;
				case 5:
					airportTab.setEnabled(false);
					airportLine.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}

			scrollToTab(index);
		}
	}

	/**
	 * Re-enables every tab and hides every underline, then hides the tabs whose code is absent.
	 * Marking the current tab is left to selectType, which disables it and shows its underline.
	 */
	private void updateTabVisibility() {
		if ((lineTypes != null) && (lineTypes.size() >= 1)) {
			workTab.setEnabled(true);
			workLine.setVisibility(View.GONE);

			homeTab.setEnabled(true);
			homeLine.setVisibility(View.GONE);

			tourTab.setEnabled(true);
			tourLine.setVisibility(View.GONE);

			airportTab.setEnabled(true);
			airportLine.setVisibility(View.GONE);

			otherTab.setEnabled(true);
			otherLine.setVisibility(View.GONE);

			if (!lineTypes.contains(1)) {
				workTab.setVisibility(View.GONE);
				workLine.setVisibility(View.GONE);
			} else {
				workTab.setVisibility(View.VISIBLE);
			}

			if (!lineTypes.contains(2)) {
				homeTab.setVisibility(View.GONE);
				homeLine.setVisibility(View.GONE);
			} else {
				homeTab.setVisibility(View.VISIBLE);
			}

			if (!lineTypes.contains(5)) {
				airportTab.setVisibility(View.GONE);
				airportLine.setVisibility(View.GONE);
			} else {
				airportTab.setVisibility(View.VISIBLE);
			}

			if (!lineTypes.contains(3)) {
				tourTab.setVisibility(View.GONE);
				tourLine.setVisibility(View.GONE);
			} else {
				tourTab.setVisibility(View.VISIBLE);
			}

			if (!lineTypes.contains(4)) {
				otherTab.setVisibility(View.GONE);
				otherLine.setVisibility(View.GONE);
			} else {
				otherTab.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Looks up the tab views in rootView and makes this fragment their click listener. Because it
	 * runs on every rebuild, the listeners are simply reassigned each time.
	 */
	final void bindTabViews() {
		workTab = (TextView) rootView.findViewById(R.id.tv_lines_unopen_work);
		workLine = (TextView) rootView.findViewById(R.id.tv_work_underline);
		/** 回家 */
		homeTab = (TextView) rootView.findViewById(R.id.tv_lines_unopen_home);
		homeLine = (TextView) rootView.findViewById(R.id.tv_home_underline);
		/** 旅游班线 */
		tourTab = (TextView) rootView.findViewById(R.id.tv_lines_unopen_tour);
		tourLine = (TextView) rootView.findViewById(R.id.tv_tour_underline);
		otherTab = (TextView) rootView.findViewById(R.id.tv_lines_unopen_other);
		otherLine = (TextView) rootView.findViewById(R.id.tv_other_underline);
		/** 机场班线 */
		airportTab = (TextView) rootView.findViewById(R.id.tv_lines_unopen_airport);
		airportLine = (TextView) rootView.findViewById(R.id.tv_airport_underline);

		workTab.setOnClickListener(this);
		homeTab.setOnClickListener(this);
		tourTab.setOnClickListener(this);
		otherTab.setOnClickListener(this);
		airportTab.setOnClickListener(this);

		// Needs viewPager, which onCreateView sets, because scrollToTab calls setCurrentItem.
		selectType(0);
		bindBackButton(rootView);
	}

	private void bindBackButton(View view) {
		ImageView imgBack = (ImageView) view.findViewById(R.id.iv_city_back);
		imgBack.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * 动态设置页数
	 */
	final void setupPages() {
		// Each page receives its code under "lineType2", which LinesUnopenTypeFragment reads in
		// onCreateView. An empty list leaves the current adapter unchanged.
		List<Fragment> fragments = new ArrayList<Fragment>();
		if (lineTypes != null && lineTypes.size() >= 1) {
			LinesUnopenTypeFragment typeFragment;
			Bundle args;
			for (int i = 0; i < lineTypes.size(); i++) {
				typeFragment = new LinesUnopenTypeFragment();
				args = new Bundle();
				args.putInt("lineType2", lineTypes.get(i));
				typeFragment.setArguments(args);
				fragments.add(typeFragment);
			}

			// Uses the child fragment manager because the pages are nested inside this fragment.
			MyFragmentStatePagerAdapter adapter = new MyFragmentStatePagerAdapter(getChildFragmentManager(), fragments);
			viewPager.setAdapter(adapter);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = attachedActivity;

		IntentFilter reg = new IntentFilter();
		reg.addAction("com.weldelia.dodobusapk.city");
		reg.addAction("com.weldelia.dodobusapk.citychanged");
		// Registered on the host activity. onDestroy unregisters it through the same activity.
		hostActivity.registerReceiver(cityReceiver, reg);
		// Example: a stored value of "1,3,5" gives [1, 3, 5]. An empty value leaves the list
		// empty, so no tabs are bound until navigation arrives. Integer.parseInt throws on any
		// non-numeric piece.
		String temp = PrefsUtil.getString(hostActivity, "linetype", "");
		if (!temp.equals("")) {
			String[] types = temp.split(",");
			for (int i = 0; i < types.length; i++) {
				lineTypes.add(Integer.parseInt(types[i]));
			}
		}
	}

	Handler delayHandler = new DelayHandler(this);

	/** 根据选中tab位置滚动到指定位置 */
	private void scrollToTab(int selectIndex) {
		// Positions 3 and above post ScrollRightRunnable, and positions 0 to 2 post
		// ScrollLeftRunnable. A delay of 0 still queues the runnable, so it runs after this call
		// returns. Example: index 4 scrolls right.
		if (selectIndex >= 3) {
			ScrollRightRunnable scrollRunnable = new ScrollRightRunnable(this);
			delayHandler.postDelayed(scrollRunnable, 0);
		} else if ((selectIndex >= 0) && (selectIndex < 3)) {
			ScrollLeftRunnable scrollLeftRunnable = new ScrollLeftRunnable(this);
			delayHandler.postDelayed(scrollLeftRunnable, 0);
		}
		// The smooth page switch keeps the pager on the same position as the selected tab.
		viewPager.setCurrentItem(selectIndex, true);
	}

	/**
	 * Each tab selects the first position holding its code. A tab whose code is absent matches
	 * nothing, and updateTabVisibility hides it anyway.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_lines_unopen_work:
				for (int i = 0; i < lineTypes.size(); i++) {
					if (lineTypes.get(i) == 1) {
						selectType(i);
						break;
					}
				}
				break;

			case R.id.tv_lines_unopen_home:
				for (int i = 0; i < lineTypes.size(); i++) {
					if (lineTypes.get(i) == 2) {
						selectType(i);
						break;
					}
				}
				break;

			case R.id.tv_lines_unopen_tour:
				for (int i = 0; i < lineTypes.size(); i++) {
					if (lineTypes.get(i) == 3) {
						selectType(i);
						break;
					}
				}
				break;

			case R.id.tv_lines_unopen_other:
				for (int i = 0; i < lineTypes.size(); i++) {
					if (lineTypes.get(i) == 4) {
						selectType(i);
						break;
					}
				}
				break;

			case R.id.tv_lines_unopen_airport:
				for (int i = 0; i < lineTypes.size(); i++) {
					if (lineTypes.get(i) == 5) {
						selectType(i);
						break;
					}
				}
				break;
		}

	}

	private LinearLayout slideLayout;
	private Animation slideAnimation;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_linesunopen, container, false);

		prefs = hostActivity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId = prefs.getString("userID", "");

		titleText = (TextView) rootView.findViewById(R.id.linesunopen_title_tv);
		titleText.setText(R.string.linesunopen_title);

		viewPager = (ViewPager) rootView.findViewById(R.id.vp_lines_unopen);
		// With at most five pages, a limit of 4 keeps every built page alive, so a page that has
		// loaded its data is not recreated.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		tabScrollView = (HorizontalScrollView) rootView.findViewById(R.id.hsv_unopen_tabs);
		tabContainer = (LinearLayout) rootView.findViewById(R.id.hsv_unopen_ll);

		// Tabs and pages are only built here when codes were restored from preferences; otherwise
		// they wait for onNavigationLoaded.
		if ((lineTypes != null) && (lineTypes.size() > 0)) {
			bindTabViews();
			setupPages();
		}

		// 实用动画显示更多
		slideLayout = (LinearLayout) rootView.findViewById(R.id.ll_unopen_slidetips);
		// Slides the tips layout 80 px left. Three reverse repeats give four 100 ms passes (out,
		// back, out, back), so it ends where it started after 400 ms.
		slideAnimation = new TranslateAnimation(0, -80f, 0, 0.0f);
		slideAnimation.setRepeatMode(Animation.REVERSE);
		slideAnimation.setRepeatCount(3);
		slideAnimation.setDuration(100);
		slideLayout.startAnimation(slideAnimation);
		backLayout = (LinearLayout) rootView.findViewById(R.id.ll_aircityback);
		backLayout.setOnClickListener(new SlideClickListener(this));
		return rootView;
	}

	String userId = "";
	String cityName = "";
	String startCity = "";

	public void onDestroy() {
		super.onDestroy();
		// cityReceiver is created in its field initializer, so this check only fails if the field
		// is reassigned.
		if (null != cityReceiver) {
			hostActivity.unregisterReceiver(cityReceiver);
		}
	}

	public void onResume() {
		super.onResume();
		LogUtil.log("LinesUnopenFragment", "未开通 onResume");
	}

}
