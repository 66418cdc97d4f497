/*
 * Builds the opened-lines screen: a city label and picker, an auto-scrolling banner with dot
 * indicators, and six tabs over a ViewPager of five LinesOpenTypeFragment pages. Tabs 1–5 call
 * setCurrentType, which resets every tab, marks the chosen one and scrolls the pager to position
 * type minus one. Tab 6 opens ScheduleBusActivity instead. The city comes from the "city"
 * preference; a CityChooseActivity result with request code 2 writes it, and onResume copies it to
 * the label. onCreate registers a receiver for the "com.weldelia.dodobusapk.city" broadcast on the
 * host activity, and onDestroy unregisters it and clears isAlive.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.content.Context;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.weldelia.adapter.MyFragmentStatePagerAdapter;
import com.weldelia.dodobusapk.fragment.LinesOpenTypeFragment;
import com.weldelia.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LinesOpenedFragment extends Fragment implements OnClickListener {

	private LinearLayout cityLayout;
	ViewPager typePager;
	int pageIndex;
	private View rootView;
	Context context;

	/**
	 * Chosen in onCreateView from today's date; its length sets how many dots initDots creates.
	 */
	int[] bannerImages;
	/**
	 * Maps pager position to line type: position p hosts a page whose "lineType" argument is
	 * lineTypes[p], so positions 0–4 carry types 1, 2, 5, 3 and 4.
	 */
	private int[] lineTypes = new int[] { 1, 2, 5, 3, 4 };
	boolean isAlive = true;
	String userId = "";

	LinearLayout dotsLayout;
	private TextView tabType2;
	private TextView tabType1;
	private TextView tabType4;
	private TextView tabType5;
	private TextView tabType3;
	private TextView scheduleTab;
	private TextView indicatorType2;
	private TextView indicatorType1;
	private TextView indicatorType4;
	private TextView indicatorType5;
	private TextView indicatorType3;
	private TextView indicatorType6;
	TextView cityView;

	boolean isLoaded = false;
	/**
	 * Stays -1 until initTabs selects type 1.
	 */
	private int currentType = -1;
	int lastSelected = -1;

	/**
	 * The city position last returned by CityChooseActivity, sent back as "pos" on the next
	 * launch; -1 means none has been chosen yet.
	 */
	private int selectedCityPos = -1;

	long lastTouchTime = 0;
	long lastPageTime = 0;

	Handler autoScrollHandler = new AutoScrollHandler(this);

	private CityChangedReceiver cityReceiver = new CityChangedReceiver(this);

	private ImageView locationButton;

	ViewPager bannerPager;

	private LinearLayout hintLayout;

	private Animation hintAnimation;

	private void initBanner() {
		bannerPager = (ViewPager) rootView.findViewById(R.id.banner_pager);
		BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(this);
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.setOnPageChangeListener(onPageChangeListener);
	}

	/**
	 * Moves the type pager with a smooth scroll.
	 */
	private void setTypePagerItem(int pos) {
		typePager.setCurrentItem(pos, true);
	}

	/**
	 * Queues message 0 to AutoScrollHandler, which arrives 3000 ms from now.
	 */
	private void startBannerTimer() {

		autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
	}

	/**
	 * Adds one 10×10 px dot with a 20 px left margin for each banner image (two or four), all
	 * disabled, then enables dot 0 to match banner page 0; bannerImages must already be set.
	 */
	private void initDots() {
		dotsLayout = (LinearLayout) rootView.findViewById(R.id.banner_dots);
		for (int i = 1; i <= bannerImages.length; i++) {
			View view = new View(context);
			LayoutParams params = new LayoutParams(10, 10);
			params.leftMargin = 20;
			view.setLayoutParams(params);
			view.setBackgroundResource(R.drawable.dot_banner);
			view.setEnabled(false);
			dotsLayout.addView(view);
		}
		dotsLayout.getChildAt(0).setEnabled(true);
	}

	private void initTabs() {
		tabType1 = (TextView) rootView.findViewById(R.id.tab_type1);
		indicatorType1 = (TextView) rootView
				.findViewById(R.id.tab_indicator_type1);
		tabType2 = (TextView) rootView.findViewById(R.id.tab_type2);
		indicatorType2 = (TextView) rootView
				.findViewById(R.id.tab_indicator_type2);
		tabType4 = (TextView) rootView.findViewById(R.id.tab_type4);
		indicatorType4 = (TextView) rootView
				.findViewById(R.id.tab_indicator_type4);
		tabType5 = (TextView) rootView.findViewById(R.id.tab_type5);
		indicatorType5 = (TextView) rootView
				.findViewById(R.id.tab_indicator_type5);
		tabType3 = (TextView) rootView.findViewById(R.id.tab_type3);
		indicatorType3 = (TextView) rootView
				.findViewById(R.id.tab_indicator_type3);
		scheduleTab = (TextView) rootView.findViewById(R.id.tab_type6);
		indicatorType6 = (TextView) rootView
				.findViewById(R.id.tab_indicator_type6);
		tabType1.setOnClickListener(this);
		tabType2.setOnClickListener(this);
		tabType4.setOnClickListener(this);
		tabType5.setOnClickListener(this);
		tabType3.setOnClickListener(this);
		scheduleTab.setOnClickListener(this);
		setCurrentType(1);
	}

	private void enableTabs() {
		tabType1.setEnabled(true);
		tabType2.setEnabled(true);
		tabType4.setEnabled(true);
		tabType5.setEnabled(true);
		tabType3.setEnabled(true);
		scheduleTab.setEnabled(true);
	}

	private void hideIndicators() {
		indicatorType1.setVisibility(View.GONE);
		indicatorType2.setVisibility(View.GONE);
		indicatorType4.setVisibility(View.GONE);
		indicatorType5.setVisibility(View.GONE);
		indicatorType3.setVisibility(View.GONE);
		indicatorType6.setVisibility(View.GONE);
	}

	public int getCurrentType() {
		return currentType;
	}

	/**
	 * Re-enables all six tabs and hides all indicators, then disables and shows only the chosen
	 * one, so exactly one tab is marked for types 1–6. Needs typePager set, because it scrolls the
	 * pager at the end.
	 */
	public void setCurrentType(int currentType) {
		this.currentType = currentType;
		enableTabs();
		hideIndicators();
		switch (currentType) {
		case 1:
			tabType1.setEnabled(false);
			indicatorType1.setVisibility(View.VISIBLE);
			break;
		case 2:
			tabType2.setEnabled(false);
			indicatorType2.setVisibility(View.VISIBLE);
			break;
		case 3:
			tabType3.setEnabled(false);
			indicatorType3.setVisibility(View.VISIBLE);
			break;
		case 4:
			tabType4.setEnabled(false);
			indicatorType4.setVisibility(View.VISIBLE);
			break;
		case 5:
			tabType5.setEnabled(false);
			indicatorType5.setVisibility(View.VISIBLE);
			break;
		case 6:
			scheduleTab.setEnabled(false);
			indicatorType6.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// Type 3, for example, scrolls to position 2, which hosts the page with lineType 5 per
		// lineTypes.
		setTypePagerItem(currentType - 1);
	}

	private OnPageChangeListener onPageChangeListener = new BannerPageChangeListener(
			this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// Stored even when the city itself is unchanged, so the picker reopens at this
				// position.
				selectedCityPos = data.getIntExtra("pos", -1);
				String selectedCity = data.getStringExtra("city");
				Logger.log("LinesOpenedFragment", "city==" + selectedCity);
				SharedPreferences prefs = getActivity().getSharedPreferences(
						"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
				String currentCity = prefs.getString("city", "");
				Logger.log("LinesOpenedFragment", "citySP==" + currentCity);
				// Requires a "city" extra in the result; the preference is written only when it
				// differs, and the label picks it up in onResume.
				if (!selectedCity.equals(currentCity)) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("city", selectedCity);
					editor.commit();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lines_opened_city_layout) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), CityChooseActivity.class);
			intent.putExtra("pos", selectedCityPos);
			startActivityForResult(intent, 2);
		} else if (v.getId() == R.id.tab_type1) {
			setCurrentType(1);
		} else if (v.getId() == R.id.tab_type2) {
			setCurrentType(2);
		} else if (v.getId() == R.id.tab_type3) {
			setCurrentType(3);
		} else if (v.getId() == R.id.tab_type4) {
			setCurrentType(4);
		} else if (v.getId() == R.id.tab_type5) {
			setCurrentType(5);
		} else if (v.getId() == R.id.tab_type6) {
			// Opens a separate screen without calling setCurrentType, so the selected tab and
			// pager position stay as they were.
			Intent intent = new Intent(context, ScheduleBusActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set here, before onCreateView, which uses it for preferences and dot views; the
		// same context later unregisters the receiver.
		context = getActivity();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.weldelia.dodobusapk.city");

		context.registerReceiver(cityReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_lines_opened, container,
				false);

		SharedPreferences pref = context.getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);

		userId = pref.getString("userID", "");
		Date today = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd",
				Locale.getDefault());
		// "MM-dd" is zero-padded, so string comparison follows calendar order: "07-25" is ≥
		// "07-23" and < "08-01" and gets four images, while "08-01" or "12-31" get two.
		String date = sdf.format(today);
		// four banners between 07-23 and 07-31, two otherwise
		if (date != null && date.compareTo("07-23") >= 0
				&& date.compareTo("08-01") < 0) {
			bannerImages = new int[] { R.drawable.pic1_3, R.drawable.pic2_3,
					R.drawable.pic3_3, R.drawable.pic4_3 };
		} else {
			bannerImages = new int[] { R.drawable.pic1_3, R.drawable.pic2_3 };
		}

		typePager = (ViewPager) rootView
				.findViewById(R.id.lines_opened_type_pager);
		// With five pages, a limit of 4 keeps every page alive from any position (from position 0,
		// pages 1–4 stay), so switching tabs does not rebuild pages.
		typePager.setOffscreenPageLimit(4);
		typePager
				.setOnPageChangeListener(new TypePageChangeListener(LinesOpenedFragment.this));
		List<Fragment> datas = new ArrayList<Fragment>();
		for (int i = 0; i < lineTypes.length; i++) {
			LinesOpenTypeFragment lof = new LinesOpenTypeFragment();
			Bundle b = new Bundle();
			b.putInt("lineType", lineTypes[i]);
			lof.setArguments(b);
			datas.add(lof);
		}

		// The child fragment manager makes the five pages children of this fragment.
		MyFragmentStatePagerAdapter adapter = new MyFragmentStatePagerAdapter(
				getChildFragmentManager(), datas);

		typePager.setAdapter(adapter);

		FrameLayout bannerFrame = (FrameLayout) rootView
				.findViewById(R.id.lines_opened_banner_layout);
		bannerPager = (ViewPager) rootView.findViewById(R.id.banner_pager);

		cityView = (TextView) rootView
				.findViewById(R.id.lines_opened_city_textview);
		cityLayout = (LinearLayout) rootView
				.findViewById(R.id.lines_opened_city_layout);
		cityLayout.setOnClickListener(this);
		SharedPreferences prefs = getActivity().getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		if (prefs != null) {
			// "深圳市" appears only when no city is saved; onResume instead leaves the label alone
			// when the value is empty.
			String currentCity = prefs.getString("city", "深圳市");
			cityView.setText(currentCity);
		}
		locationButton = (ImageView) rootView
				.findViewById(R.id.lines_opened_location_button);
		locationButton.setOnClickListener(new CityClickListener(this));

		// Must follow the typePager setup, because initTabs selects type 1 and scrolls the pager;
		// initDots needs bannerImages, which is chosen above.
		initTabs();
		initBanner();
		initDots();
		startBannerTimer();

		hintLayout = (LinearLayout) rootView
				.findViewById(R.id.lines_opened_type_hind_layout);
		// Slides the hint 80 px left over 100 ms. With REVERSE mode and 3 repeats it plays four
		// times (left, back, left, back), so it ends where it started after about 400 ms.
		hintAnimation = new TranslateAnimation(0, -80, 0, 0);
		hintAnimation.setRepeatMode(Animation.REVERSE);
		hintAnimation.setRepeatCount(3);
		hintAnimation.setDuration(100);
		hintLayout.startAnimation(hintAnimation);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isAlive = false;
		// Uses the same context that registered the receiver in onCreate.
		context.unregisterReceiver(cityReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences prefs = getActivity().getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		String currentCity = prefs.getString("city", "");
		// Also runs after returning from CityChooseActivity, so a city saved in onActivityResult
		// shows here; an empty value keeps the current text.
		if (!"".equals(currentCity)) {
			cityView.setText(currentCity);
		}
	}
}
