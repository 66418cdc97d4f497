/*
 * Builds the line-browsing screen: a city switcher, a banner pager, line-type tabs and a ViewPager
 * with one LinesOpenTypeFragment per enabled type. onAttach, and a changed city returned from
 * CityChooseActivity, register this fragment with NavigationApi and BannerApi and start both
 * loads. Each callback removes its listener and increments loadCount, and the loading dialog is
 * dismissed when the count reaches two. Navigation results become the ordered lineTypes list,
 * which is saved and broadcast when non-empty and used to bind the tabs and rebuild the pager.
 * Banner results fill the image and link lists and start a delayed handler message.
 */
package com.weldelia.dudubusapk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.activity.CityChooseActivity;
import com.weldelia.dudubusapk.activity.ScheduleBusActivity;
import com.weldelia.dudubusapk.adapter.MyFragmentStatePagerAdapter;
import com.weldelia.dudubusapk.json.CityBanner;
import com.weldelia.dudubusapk.json.CityBanner.Data;
import com.weldelia.dudubusapk.json.CityNavigation;
import com.weldelia.dudubusapk.net.api.BannerApi;
import com.weldelia.dudubusapk.net.api.BannerListener;
import com.weldelia.dudubusapk.net.api.NavigationApi;
import com.weldelia.dudubusapk.net.api.NavigationCallback;
import com.weldelia.dudubusapk.utils.LoadingDialog2;
import com.weldelia.dudubusapk.utils.SpUtil;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 可预约的线路
 * 
 */
public class LinesOpenedFragment extends Fragment implements OnClickListener,
		BannerListener, NavigationCallback {
	private Animation slideAnimation;

	private LinearLayout slideLayout;
	LinearLayout navLayout;
	/** 底部，选择了那种线路 */
	private TextView homeTab, workTab, tourTab, otherTab, airportTab,
			scheduleTab;

	Activity activity;
	private View rootView;

	private LinearLayout cityChooseLayout;

	/**
	 * 轮播图片
	 */
	ViewPager bannerPager;
	ArrayList<String> bannerImages = new ArrayList<String>();
	/**
	 * url+标题
	 */
	ArrayList<String> bannerLinks = new ArrayList<String>();
	private CityNavigation navigation = new CityNavigation();

	/**
	 * 轮播图图片序号
	 */
	private int bannerIndex = 0;

	LinearLayout indicatorLayout;

	/**
	 * 显示轮播图的展示点
	 */
	private void initBannerDots() {
		indicatorLayout = (LinearLayout) rootView
				.findViewById(R.id.vgIndicator);
		indicatorLayout.removeAllViews();
		// The old dots are removed before this check, so an empty or null image list leaves no
		// dots.
		if (bannerImages == null || bannerImages.size() < 1) {
			return;
		}
		// Runs once per image and counts from 1, so i == 1 is the first dot and the only enabled
		// one; the 10-by-10 size and the 20 margin are pixels.
		for (int i = 1; i <= bannerImages.size(); i++) {
			View view = new View(activity);
			view.setBackgroundResource(2130837690);
			LayoutParams lp = new LayoutParams(10, 10);
			lp.leftMargin = 20;
			view.setLayoutParams(lp);
			if (i == 1) {
				view.setEnabled(true);
			} else {
				view.setEnabled(false);
			}
			indicatorLayout.addView(view);
		}
	}

	/**
	 * Called on each successful banner load, which sets a new adapter and listener every time.
	 */
	private void initBannerPager() {
		bannerPager = (ViewPager) rootView.findViewById(R.id.vpViewpager);
		bannerPager.setAdapter(new BannerPagerAdapter(this));
		bannerPager.setOnPageChangeListener(bannerPageListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity is already set here because onAttach runs before onCreate; the matching
		// onPageEnd is in onDestroy.
		TCAgent.onPageStart(activity, "LinesOpenedFragment");
	}

	private LoadingDialog2 loadingDialog;
	/**
	 * 城市位置
	 */
	private int cityPos = -1;
	int pageIndex = -1;
	long startTime = 0l;
	long endTime = 0l;

	boolean firstShow = true;

	HorizontalScrollView navScroll;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the one onClick uses to open CityChooseActivity.
		switch (requestCode) {
		case 2:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// Kept so the next CityChooseActivity launch receives it as "pos".
				cityPos = data.getIntExtra("pos", -1);
				String newCity = data.getStringExtra("city");
				// Nothing happens only when the chosen city is non-empty and equal to currentCity;
				// an empty result counts as a change.
				if (!"".equals(newCity) && newCity.equals(currentCity)) {
					// 城市没有改变
				} else {
					// 城市改变
					if (loadingDialog == null) {
						loadingDialog = new LoadingDialog2(activity, "加载中",
								"等待中");
					}
					loadingDialog.show();

					// Saved before reloading, so later preference reads, such as the broadcast
					// city in onNavigationLoaded, see the new value.
					SpUtil.putString(activity, "city", newCity);
					currentCity = newCity;
					// 清空数据，重新加载导航和轮播图
					bannerImages.clear();
					bannerLinks.clear();

					// Reset so that the two new callbacks bring it to 2 and dismiss the dialog.
					loadCount = 0;
					navigationApi = NavigationApi.getInstance(activity);
					// Listeners are added again because each callback removed its listener after
					// the previous load.
					navigationApi.addListener(this);
					navigationApi.load(newCity);

					bannerApi = BannerApi.getInstance(activity);
					bannerApi.addListener(this);
					bannerApi.load(newCity);
				}
			}
			break;
		}
	}

	/**
	 * 是否只显示一次网络错误信息
	 */
	private boolean showToast = true;

	@Override
	public void onNavigationLoaded(CityNavigation navigation) {
		// Removing the listener first means this instance handles one result per load, and
		// loadCount counts it together with the banner callbacks.
		navigationApi.removeListener(this);
		loadCount++;
		if (loadCount == 2) {
			LoadingDialog2.dismiss();
		}
		// Both keys are blanked first, so they stay empty unless lineTypes ends up non-empty
		// below.
		SpUtil.putString(activity, "linetype", "");
		SpUtil.putString(activity, "charter", "");

		if (null != navigation) {
			this.navigation = navigation;
			ArrayList<com.weldelia.dudubusapk.json.CityNavigation.Data> datas = (ArrayList<com.weldelia.dudubusapk.json.CityNavigation.Data>) this.navigation.data;
			if (datas != null) {
				// Cleared only when data is present; with null data the previous lineTypes and
				// charterMode are kept and written out again below.
				lineTypes.clear();
				// 清空定制巴士标志
				charterMode = "";

				// Each entry whose nav_status is the string "true" maps by nav_name: work to 1,
				// home to 2, tour to 3, other to 4, airport to 5, while charter sets charterMode
				// and adds no page. Order follows the feed, so work, airport, home gives [1, 5,
				// 2].
				for (int i = 0; i < datas.size(); i++) {
					if (datas.get(i).nav_name.equals("work")
							&& datas.get(i).nav_status.equals("true")) {
						lineTypes.add(1);

					} else if (datas.get(i).nav_name.equals("home")
							&& datas.get(i).nav_status.equals("true")) {
						lineTypes.add(2);

					} else if (datas.get(i).nav_name.equals("tour")
							&& datas.get(i).nav_status.equals("true")) {
						lineTypes.add(3);

					} else if (datas.get(i).nav_name.equals("airport")
							&& datas.get(i).nav_status.equals("true")) {
						lineTypes.add(5);

					} else if (datas.get(i).nav_name.equals("other")
							&& datas.get(i).nav_status.equals("true")) {
						lineTypes.add(4);

					} else if (datas.get(i).nav_name.equals("charter")
							&& datas.get(i).nav_status.equals("true")) {
						// 包车
						charterMode = "charter";
					}
				}
			}
			String linetype = "";
			if (lineTypes != null && lineTypes.size() > 0) {
				// 保存线路
				for (int i = 0; i < lineTypes.size(); i++) {
					if (i != lineTypes.size() - 1) {
						linetype += String.valueOf(lineTypes.get(i)) + ",";
					} else {
						linetype += String.valueOf(lineTypes.get(i));
					}
				}
				SpUtil.putString(activity, "linetype", linetype);
				SpUtil.putString(activity, "charter", charterMode);

				// Read back from preferences, so it is the city last saved there.
				String city = SpUtil.getString(activity,
						"city", "");
				// 发送广播
				Intent intent = new Intent();
				intent.putExtra("citychanged", city);
				intent.setAction("com.weldelia.dodobusapk.citychanged");
				activity.sendBroadcast(intent);
			}

			// 绑定tab
			bindTabs();
			// 构件页卡
			MyFragmentStatePagerAdapter adapter = buildPagerAdapter();
			// A fresh adapter with new page fragments replaces the old one every time navigation
			// loads.
			linePager.setAdapter(adapter);
		}
	}

	@Override
	public void onNavigationError(String message) {
		// An error also counts toward the two callbacks, so the dialog is dismissed even when a
		// load fails.
		navigationApi.removeListener(this);
		loadCount++;
		if (loadCount == 2) {
			LoadingDialog2.dismiss();
		}
		// showToast is never set back to true in this class, so only the first navigation or
		// banner error of this fragment shows a toast.
		if (showToast) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			showToast = false;
		}
	}

	NavigationApi navigationApi;
	BannerApi bannerApi;

	/**
	 * 显示底部tab的数量
	 */
	ArrayList<Integer> lineTypes = new ArrayList<Integer>();
	private String charterMode = "";
	private ViewPager linePager;
	private TextView workHint, airportHint, scheduleHint, homeHint, tourHint,
			otherHint;

	/**
	 * 构件页卡
	 */

	private MyFragmentStatePagerAdapter buildPagerAdapter() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		// One page per lineTypes entry, in the same order, so a page index equals its lineTypes
		// index; each page reads its type from the "lineType" argument.
		for (int i = 0; i < lineTypes.size(); i++) {
			LinesOpenTypeFragment fragment = new LinesOpenTypeFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("lineType", lineTypes.get(i));
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
		// Uses the child fragment manager because the pages are nested inside this fragment.
		return new MyFragmentStatePagerAdapter(getChildFragmentManager(), fragments);
	}

	/**
	 * Counts navigation and banner callbacks since the last loads started; the dialog is dismissed
	 * when it equals 2.
	 */
	int loadCount = 0;

	boolean active = true;
	/**
	 * 用户id
	 */
	String userId = "";
	boolean initialized = false;

	/**
	 * 绑定底部的tab和事件
	 */
	private void bindTabs() {
		// 底部的tab
		homeTab = (TextView) rootView.findViewById(R.id.tab_home);
		// homeTab is paired with workHint (footer_hint_home) and workTab with homeHint
		// (footer_hint_work); selectLine and updateTabVisibility use the same pairs.
		workHint = (TextView) rootView.findViewById(R.id.footer_hint_home);
		workTab = (TextView) rootView.findViewById(R.id.tab_work);
		homeHint = (TextView) rootView.findViewById(R.id.footer_hint_work);
		tourTab = (TextView) rootView.findViewById(R.id.tab_tour);
		tourHint = (TextView) rootView.findViewById(R.id.footer_hint_tour);
		otherTab = (TextView) rootView.findViewById(R.id.tab_other);
		otherHint = (TextView) rootView.findViewById(R.id.footer_hint_other);
		airportTab = (TextView) rootView.findViewById(R.id.tab_airport);
		airportHint = (TextView) rootView.findViewById(R.id.footer_hint_airport);
		scheduleTab = (TextView) rootView.findViewById(R.id.tab_schedule);
		scheduleHint = (TextView) rootView
				.findViewById(R.id.footer_hint_schedule);
		// 添加事件
		homeTab.setOnClickListener(this);
		workTab.setOnClickListener(this);
		tourTab.setOnClickListener(this);
		otherTab.setOnClickListener(this);
		airportTab.setOnClickListener(this);
		scheduleTab.setOnClickListener(this);
		// 选择第一个线路
		selectLine(0);
	}

	/**
	 * 定位信息
	 */
	private LocatedCityReceiver locatedCityReceiver = new LocatedCityReceiver(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(2130903146, container, false);
		
		SharedPreferences sp = activity.getSharedPreferences(
				"com.weldelia.dodobusapk",
				android.content.Context.MODE_PRIVATE);
		userId = sp.getString("userID", "");
		@SuppressWarnings("unused")
		String date = new SimpleDateFormat("MM-dd", Locale.getDefault())
				.format(new Date());
		// 获取控件

		navScroll = (HorizontalScrollView) rootView
				.findViewById(R.id.lineCategoryScrollView);
		// 线路页卡
		linePager = (ViewPager) rootView.findViewById(R.id.lineTypeViewpager);
		// Keeps up to four pages alive on each side, so with five or fewer pages none leaves the
		// kept range while swiping.
		linePager.setOffscreenPageLimit(4);

		// 页卡事件
		linePager.setOnPageChangeListener(new LinePageChangeListener(this));
		cityText = (TextView) rootView.findViewById(R.id.tvCity);
		cityChooseLayout = (LinearLayout) rootView
				.findViewById(R.id.layCitySwitch);
		cityChooseLayout.setOnClickListener(this);
		// 显示上次选择的城市
		SharedPreferences sp2 = getActivity().getSharedPreferences(
				"com.weldelia.dodobusapk",
				android.content.Context.MODE_PRIVATE);
		// The default city literal is shown when no city is stored yet.
		if (sp2 != null) {
			String city = sp2.getString("city",
					"深圳市");
			cityText.setText(city);
		}
		// Shown while the loads started in onAttach may still be running; the callbacks call
		// LoadingDialog2.dismiss when loadCount reaches 2.
		loadingDialog = new LoadingDialog2(activity, "加载中", "等待中");
		loadingDialog.show();

		refreshLayout = (LinearLayout) rootView.findViewById(R.id.ll_refresh);
		refreshLayout.setOnClickListener(new RefreshClickListener(this));
		// 定时动画
		slideLayout = (LinearLayout) rootView
				.findViewById(R.id.lines_fragment_slide);
		navLayout = (LinearLayout) rootView.findViewById(R.id.navLayout);
		// Moves 80 pixels left over 100 ms; a repeat count of 3 with REVERSE plays it four times
		// (left, back, left, back), so it ends where it started after 400 ms.
		slideAnimation = new TranslateAnimation(0, -80, 0, 0);
		slideAnimation.setRepeatMode(Animation.REVERSE);
		slideAnimation.setRepeatCount(3);
		slideAnimation.setDuration(100);
		slideLayout.startAnimation(slideAnimation);

		return rootView;
	}

	/**
	 * 当前的城市
	 */
	String currentCity = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// Empty when no city is stored.
		currentCity = SpUtil.getString(
				this.activity, "city", "");
		// 加载导航和轮播图
		navigationApi = NavigationApi.getInstance(this.activity);
		navigationApi.addListener(this);
		navigationApi.load(currentCity);

		bannerApi = BannerApi.getInstance(this.activity);
		bannerApi.addListener(this);
		bannerApi.load(currentCity);

	}

	private LinearLayout refreshLayout;
	/**
	 * 城市
	 */
	TextView cityText;

	/**
	 * 底部tab的点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layCitySwitch:
			// 城市选择
			Intent intent_citycheck = new Intent();
			intent_citycheck.setClass(getActivity(), CityChooseActivity.class);
			intent_citycheck.putExtra("pos", cityPos);
			// This request code is matched in onActivityResult.
			startActivityForResult(intent_citycheck,
					2);
			break;

		// tab_work selects the page whose type is 2 (the "home" entry), and tab_home below selects
		// type 1 (the "work" entry); each loop stops at the first match and does nothing if the
		// type is absent.
		case R.id.tab_work:
			// 由公司回家
			for (int i = 0; i < lineTypes.size(); i++) {
				if (lineTypes.get(i).equals(2)) {
					// 当前的线路位置
					selectLine(i);
					break;
				}
			}
			break;
		case R.id.tab_home:
			// 回家去公司
			for (int i = 0; i < lineTypes.size(); i++) {
				if (lineTypes.get(i).equals(1)) {
					// 当前的线路位置
					selectLine(i);
					break;
				}
			}
			break;
		case R.id.tab_tour:
			// 观光巴士
			for (int i = 0; i < lineTypes.size(); i++) {
				if (lineTypes.get(i).equals(3)) {
					// 当前的线路位置
					selectLine(i);
					break;
				}
			}
			break;
		case R.id.tab_other:
			// 其他巴士
			for (int i = 0; i < lineTypes.size(); i++) {
				if (lineTypes.get(i).equals(4)) {
					// 当前的线路位置
					selectLine(i);
					break;
				}
			}
			break;
		case R.id.tab_airport:
			// 机场巴士
			for (int i = 0; i < lineTypes.size(); i++) {
				if (lineTypes.get(i).equals(5)) {
					// 当前的线路位置
					selectLine(i);
					break;
				}
			}
			break;
		// The schedule tab opens another screen and leaves the selected page unchanged.
		case R.id.tab_schedule:
			Intent intent = new Intent(activity, ScheduleBusActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(activity, "LinesOpenedFragment");
		active = false;
		loadCount = 0;
		// Called whatever loadCount was, after resetting it.
		LoadingDialog2.dismiss();

	}

	@Override
	public void onStop() {
		super.onStop();
		// Matches the registration in onStart.
		activity.unregisterReceiver(locatedCityReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onResume(getActivity());
		String city = SpUtil.getString(activity,
				"city", "");
		// An empty stored city leaves the label as it was.
		if (!"".equals(city)) {
			cityText.setText(city);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// 注册位置广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.weldelia.dodobusapk.locatedcity");
		// Registered here and unregistered in onStop.
		activity.registerReceiver(locatedCityReceiver, filter);
	}

	/**
	 * 线路在列表里的位置
	 */
	public int getSelectedIndex() {
		// Is -1 until selectLine first runs, then an index into lineTypes and the pager, not a
		// type code.
		return selectedLine;
	}

	private int selectedLine = -1;

	/**
	 * 选择一条线路
	 */
	public void selectLine(int tab) {
		// 底部的线路
		if (lineTypes.size() < 1) {
			return;
		}
		selectedLine = tab;
		// 更新底部的其他tab线路
		updateTabVisibility();

		// Switches on the type code at that index and disables the matching tab and shows its
		// hint, after updateTabVisibility re-enabled all tabs. With lineTypes [1, 5, 2], tab 1
		// gives type 5 and disables airportTab.
		switch (lineTypes.get(tab)) {
		case 1:
			// 回家去公司
			homeTab.setEnabled(false);
			workHint.setVisibility(View.VISIBLE);
			break;
		case 4:
			otherTab.setEnabled(false);
			otherHint.setVisibility(View.VISIBLE);
			break;
		case 3:
			// 观光
			tourTab.setEnabled(false);
			tourHint.setVisibility(View.VISIBLE);
			break;
		case 2:
			// 由公司回家
			workTab.setEnabled(false);
			homeHint.setVisibility(View.VISIBLE);
			break;
		case 5:
			// 机场
			airportTab.setEnabled(false);
			airportHint.setVisibility(View.VISIBLE);
			break;
		}
		showLinePage(tab);

	}

	/**
	 * 选择线路页卡
	 */
	private void showLinePage(int line) {
		// Index 3 or more posts HideTabRunnable, 0 to 2 posts ShowTabRunnable, and a negative
		// index posts neither; a delay of 0 still runs the runnable later through the handler's
		// queue, not inside this call.
		if (line >= 3) {
			HideTabRunnable hide = new HideTabRunnable(this);
			bannerHandler.postDelayed(hide, 0);
		} else if (line >= 0 && line < 3) {
			ShowTabRunnable show = new ShowTabRunnable(this);
			bannerHandler.postDelayed(show, 0);
		}
		linePager.setCurrentItem(line, true);
	}

	private void updateTabVisibility() {
		if (lineTypes == null || lineTypes.size() < 1) {
			return;
		}
		// Every tab is re-enabled and every hint hidden first, so after selectLine at most one
		// line tab is disabled.
		homeTab.setEnabled(true);
		workHint.setVisibility(View.GONE);

		workTab.setEnabled(true);
		homeHint.setVisibility(View.GONE);

		tourTab.setEnabled(true);
		tourHint.setVisibility(View.GONE);
		airportTab.setEnabled(true);
		airportHint.setVisibility(View.GONE);

		otherTab.setEnabled(true);
		otherHint.setVisibility(View.GONE);

		scheduleTab.setEnabled(true);
		scheduleHint.setVisibility(View.GONE);

		// 显示隐藏底部的tab
		if (!lineTypes.contains(1)) {
			homeTab.setVisibility(View.GONE);
			workHint.setVisibility(View.GONE);
		} else {
			homeTab.setVisibility(View.VISIBLE);
		}
		if (!lineTypes.contains(2)) {
			workTab.setVisibility(View.GONE);
			homeHint.setVisibility(View.GONE);
		} else {
			workTab.setVisibility(View.VISIBLE);
		}

		if (!lineTypes.contains(5)) {
			airportTab.setVisibility(View.GONE);
			airportHint.setVisibility(View.GONE);
		} else {
			airportTab.setVisibility(View.VISIBLE);
		}

		if (!lineTypes.contains(3)) {
			tourTab.setVisibility(View.GONE);
			tourHint.setVisibility(View.GONE);
		} else {
			tourTab.setVisibility(View.VISIBLE);
		}

		if (!lineTypes.contains(4)) {
			otherTab.setVisibility(View.GONE);
			otherHint.setVisibility(View.GONE);
		} else {
			otherTab.setVisibility(View.VISIBLE);
		}

		if (!charterMode.equals("charter")) {
			scheduleTab.setVisibility(View.GONE);
			scheduleHint.setVisibility(View.GONE);
		} else {
			scheduleTab.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Created with the fragment; it receives both the banner timer message 0 and the show/hide tab
	 * runnables.
	 */
	Handler bannerHandler = new BannerHandler(this);

	/**
	 * 启动定时器
	 */
	private void startBannerTimer() {
		// BannerHandler receives message 0 after 3000 ms.
		bannerHandler.sendEmptyMessageDelayed(0, 3000);
	}

	private OnPageChangeListener bannerPageListener = new BannerPageChangeListener(this);

	@Override
	public void onBannerLoaded(CityBanner banner) {
		bannerApi.removeListener(this);
		loadCount++;
		if (loadCount == 2) {
			LoadingDialog2.dismiss();
		}
		if (null != banner) {
			banners = (ArrayList<Data>) banner.data;
			if (null != banners) {
				// 获取服务器图片顺序
				if (bannerImages != null) {
					bannerImages.clear();
				}
				if (bannerLinks != null) {
					bannerLinks.clear();
				}
				for (int i = 0; i < banners.size(); i++) {
					Data data = banners.get(i);
					// Inserting at index i appends, because both lists were just cleared.
					bannerImages.add(i, data.img_url);
					// An entry with null params adds an image but no link; otherwise the link is
					// banner_name when non-empty, else url and name joined by ";".
					if (data.params != null) {
						if (data.params.banner_name != null
								&& !"".equals(data.params.banner_name)) {
							bannerLinks.add(data.params.banner_name);
						} else {
							bannerLinks.add(data.url + ";" + data.name);
						}
					}
				}
				// 显示图片
				if (bannerImages != null && bannerImages.size() > 0) {
					// Pending timer messages are dropped before restarting, so a reload after a
					// city change does not run two timers at once.
					bannerHandler.removeMessages(0);
					initBannerPager();
					initBannerDots();
					startBannerTimer();
				}
			}
		}
	}

	@Override
	public void onBannerError(String message) {
		// Like onNavigationError, this counts toward the two callbacks and shares the one-time
		// toast flag.
		bannerApi.removeListener(this);
		loadCount++;
		if (loadCount == 2) {
			LoadingDialog2.dismiss();
		}
		if (showToast) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			showToast = false;
		}
	}

	private ArrayList<Data> banners;
}
