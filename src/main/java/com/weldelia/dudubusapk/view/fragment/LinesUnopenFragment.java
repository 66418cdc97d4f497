/*
 * Shows the not-yet-opened bus lines as a row of type tabs above a ViewPager, with one
 * LinesUnopenTypeFragment page per entry of lineTypes, in the same order. lineTypes holds integer
 * type codes 1 to 5. It is filled from the comma-separated "linetype" preference in onCreate,
 * refilled from that preference by CityChangeReceiver, or rebuilt from city navigation data. Each
 * refill is followed by bindTabViews and then loadTabs. A tab click looks up the index of its code
 * in lineTypes and calls setVisible. That call marks the tab, scrolls the tab strip and moves the
 * pager, so tab index and page index must stay equal.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.data.request.CityNavigationLoader;
import com.weldelia.dudubusapk.json.CityNavigation;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.adapter.MyFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路fragment--未开通
 */
public class LinesUnopenFragment extends Fragment implements View.OnClickListener,
        CityNavigationLoader.CityNavigationCallback {

	private LinearLayout typeLayout;
	HorizontalScrollView tabScrollView;
	private ViewPager viewPager;
	private static final String TAG = "LinesUnopenFragment"; 
	String cityName = "";
	private TextView airportLine, airportTv, toWorkTv, toWorkLine, toHomeTv,
			toHomeLine, activityTv, activityLine, specialTv, specialLine;
	Handler handler = new LinesUnopenHandler(this);
	SharedPreferences prefs;
	private ArrayList<Integer> lineTypes = new ArrayList<Integer>(); // 线路类型Tab集合
	String token = "";
	String userId = "";
	private final int maxTabs = 11;
	Boolean loaded = false;

	private int currentIndex = -1;//当前页
	private static final int NONE = -1;//无类型
	private static final int ERROR_NET = -2;
	private static final int ERROR_DATA = -3;
	private static final int ERROR_TIMEOUT = -7;
	private static final int ERROR_SERVER = -8;
	private static final int ERROR_CANCEL = -6;
	private static final int DEFAULT_LIMIT = 12;
	private boolean firstLoad = true;

	Activity activity;
	LinearLayout goWorkLayout;
	private CityNavigation navigation = new CityNavigation();
	private CityNavigationLoader navigationRequest;
	private CityChangeReceiver cityReceiver = new CityChangeReceiver();
	private Animation slideAnimation;
	LinearLayout searchLayout;
	TextView titleTv;
	View rootView;
	private Activity attachedActivity;

	@Override
	public void onAttach(Activity activity_) {
		super.onAttach(activity_);
		// Kept so that onCreate can copy it into activity; receiver registration and preference
		// reads in onCreate depend on it.
		attachedActivity = activity_;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = attachedActivity;
		IntentFilter filter = new IntentFilter();
		// Both actions reach the same receiver, which rereads the "linetype" preference whichever
		// one fired.
		filter.addAction("com.weldelia.dodobusapk.city");
		filter.addAction("com.weldelia.dodobusapk.citychanged");
		// Registered against the activity, so it must be unregistered in onDestroy or the activity
		// keeps a reference to this fragment.
		activity.registerReceiver(cityReceiver, filter);
		String linetype = PrefsHelper.getString(activity, "linetype", "");
		// An empty preference leaves lineTypes empty, and onCreateView then builds no tabs or
		// pages. Example: "1,2,5" gives [1,2,5]. A non-numeric entry makes parseInt throw.
		if (!linetype.equals("")){
			String type [] = linetype.split(",");
		for(int i=0;i<type.length;i++){
				lineTypes.add(Integer.parseInt(type[i]));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.tab02,
				container, false);
		prefs = activity.getSharedPreferences("com.weldelia.dodobusapk",
				android.content.Context.MODE_PRIVATE);
		userId = prefs.getString("userID", "");

		titleTv = (TextView) rootView
				.findViewById(R.id.title);
		titleTv.setText(R.string.unopenlines);
		viewPager = (ViewPager) rootView
				.findViewById(R.id.vp_unopenline);
		// 设置viewpager的缓存界面数
		viewPager.setOffscreenPageLimit(4);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	
		tabScrollView = (HorizontalScrollView) rootView
				.findViewById(R.id.h_scrollview_tab02);
	
		goWorkLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_gowork);

		// Tabs and pages are only built when onCreate found stored types. Otherwise they wait for
		// a broadcast or a navigation response.
		if (lineTypes!=null && lineTypes.size() > 0) {
			bindTabViews();
			loadTabs();
		}
		typeLayout = (LinearLayout) rootView
				.findViewById(R.id.llyt_type);
		// Shifts the type row 80 pixels left and back, three repeats of 100 ms each. It plays once
		// per view creation.
		slideAnimation = new TranslateAnimation(0, -80, 0, 0);
		slideAnimation.setRepeatMode(Animation.REVERSE);
		slideAnimation.setRepeatCount(3);
		slideAnimation.setDuration(100);
		typeLayout.startAnimation(slideAnimation);
		
		searchLayout = (LinearLayout) rootView.findViewById(R.id.search_layout);
		searchLayout.setOnClickListener(new SearchClickListener(this));
		return rootView;
	}
	
	/**
	 * Each call builds a fresh adapter and a fresh set of child pages from lineTypes, replacing
	 * the previous pages. Each page gets its type code under "lineType2". With an empty list, the
	 * old adapter stays in place.
	 */
	private void loadTabs(){
		
		  List<Fragment> list = new ArrayList<Fragment>();
		  if(lineTypes!=null && lineTypes.size()>=1){
		  for(int i=0;i<lineTypes.size();i++){
			  LinesUnopenTypeFragment fragment = new LinesUnopenTypeFragment();
			  Bundle args = new Bundle();
			  args.putInt("lineType2", lineTypes.get(i));
			  fragment.setArguments(args);
			  list.add(fragment);
		  }

   	      // The child fragment manager ties the pages' lifecycle to this fragment rather than to
   	      // the activity.
   	      MyFragmentStatePagerAdapter pagerAdapter= new MyFragmentStatePagerAdapter(
   	    		  getChildFragmentManager(),list);
   	      viewPager.setAdapter(pagerAdapter);
		  }
	}

	@Override
	public void onResume() {
		super.onResume();
       LogUtil.debug("LinesUnopenFragment", "未开通 onResume");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (cityReceiver != null) {
			activity.unregisterReceiver(cityReceiver);
		}
	}

	private void bindAddButton(View view) {
		ImageView addLinesIv = (ImageView) view.findViewById(R.id.addlines);
		addLinesIv.setOnClickListener(new AddLinesClickListener(this));
	}

	/**
	 * Needs rootView, so it only works after onCreateView. setVisible(0) selects the first type in
	 * lineTypes, whatever its code.
	 */
	private void bindTabViews() {//初始化线路类型tab
		toWorkTv = (TextView) rootView.findViewById(R.id.towork_tv);
		toWorkLine = (TextView) rootView.findViewById(R.id.towork_tv_line);
		toHomeTv = (TextView) rootView.findViewById(R.id.tohome_tv);
		toHomeLine = (TextView) rootView.findViewById(R.id.tohome_tv_line);
		activityTv = (TextView) rootView.findViewById(R.id.activity_tv);
		activityLine = (TextView) rootView.findViewById(R.id.activity_tv_line);
		specialTv = (TextView) rootView.findViewById(R.id.special_tv);
		specialLine = (TextView) rootView.findViewById(R.id.special_tv_line);
		airportTv = (TextView) rootView.findViewById(R.id.airport_tv);
		airportLine = (TextView) rootView.findViewById(R.id.airport_tv_line);
		toWorkTv.setOnClickListener(this);
		toHomeTv.setOnClickListener(this);
		activityTv.setOnClickListener(this);
		specialTv.setOnClickListener(this);
		airportTv.setOnClickListener(this);
		setVisible(0);
		bindAddButton(rootView);
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.towork_tv:
			// Finds the position of type 1 in lineTypes. If the code is absent, nothing is
			// selected. Example: with [2,1], tapping this tab selects index 1.
			for(int i=0;i<lineTypes.size();i++){
				if(lineTypes.get(i) == 1){
					 setVisible(i);
					 break;
				}
			}
			break;
		case R.id.tohome_tv:
			for(int i=0;i<lineTypes.size();i++){
				if(lineTypes.get(i) == 2){
					 setVisible(i);
					 break;
				}
			}
			break;
		case R.id.activity_tv:
			for(int i=0;i<lineTypes.size();i++){
				if(lineTypes.get(i) == 3){
					 setVisible(i);
					 break;
				}
			}
			break;
			
		// The airport tab maps to code 5 and the special tab to code 4. The tab order here does
		// not follow code order.
		case R.id.airport_tv:
			for(int i=0;i<lineTypes.size();i++){
				if(lineTypes.get(i) == 5){
					 setVisible(i);
					 break;
				}
			}
			break;
		case R.id.special_tv:
			for(int i=0;i<lineTypes.size();i++){
				if(lineTypes.get(i) == 4){
					 setVisible(i);
					 break;
				}
				
			}
			break;
			
		}
	}
	
	/**
	 * First resets all five tabs to enabled with their underlines hidden. It then hides any tab
	 * whose code is missing from lineTypes, so only the types present stay on screen.
	 */
	private void updateTabVisibility(){
		
		if(lineTypes!=null && lineTypes.size()>=1){
			toWorkTv.setEnabled(true);
			toWorkLine.setVisibility(View.GONE);
			toHomeTv.setEnabled(true);
			toHomeLine.setVisibility(View.GONE);
			activityTv.setEnabled(true);
			activityLine.setVisibility(View.GONE);
			airportTv.setEnabled(true);
			airportLine.setVisibility(View.GONE);
			specialTv.setEnabled(true);
			specialLine.setVisibility(View.GONE);
			
			if(!lineTypes.contains(1)){
				
				 toWorkTv.setVisibility(View.GONE);
				 toWorkLine.setVisibility(View.GONE);
				 
				}else{
				 toWorkTv.setVisibility(View.VISIBLE);
				}
				 
				if(!lineTypes.contains(2)){
				 toHomeTv.setVisibility(View.GONE);
				 toHomeLine.setVisibility(View.GONE);
				}else{
				 toHomeTv.setVisibility(View.VISIBLE);
				}
				 
				if(!lineTypes.contains(5)){
				 airportTv.setVisibility(View.GONE);
				 airportLine.setVisibility(View.GONE);
				}else{
				 airportTv.setVisibility(View.VISIBLE);
				}
				 
				if(!lineTypes.contains(3)){
				 activityTv.setVisibility(View.GONE);
				 activityLine.setVisibility(View.GONE);
				}else{
				 activityTv.setVisibility(View.VISIBLE);
				}
				 
				if(!lineTypes.contains(4)){
				 specialTv.setVisibility(View.GONE);
				 specialLine.setVisibility(View.GONE);
				}else{
				 specialTv.setVisibility(View.VISIBLE);
				}
				 
			}
		 }
	
	/**
	 * Selection is drawn by disabling the chosen tab and showing its underline, after
	 * updateTabVisibility has cleared the previous selection. Example: with [1,2,5], setVisible(2)
	 * disables the airport tab and shows its line. An index at or beyond the list size changes
	 * nothing.
	 */
	public void setVisible(int index) {
		
		if(lineTypes!=null && lineTypes.size()>=1 && index < lineTypes.size()){
			currentIndex = index;
			updateTabVisibility();
			LogUtil.verbose("LinesUnopenFragment", "setVisible = ",index);
		switch (lineTypes.get(index)) {

		case 1:
			toWorkTv.setEnabled(false);
			toWorkLine.setVisibility(View.VISIBLE);
			break;
		case 2:
			toHomeTv.setEnabled(false);
			toHomeLine.setVisibility(View.VISIBLE);
			break;
		case 3:
			activityTv.setEnabled(false);
			activityLine.setVisibility(View.VISIBLE);
			break;
		case 4:
			specialTv.setEnabled(false);
			specialLine.setVisibility(View.VISIBLE);
			break;
		case 5:
			airportTv.setEnabled(false);
			airportLine.setVisibility(View.VISIBLE);
			break;
		default:
			
			break;

		}
		
		scrollToTab(index);
	}
	
   }
	
	private void scrollToTab(int index){
		// Indices 0 to 2 scroll the strip to its start and 3 or more scroll it to its end. The
		// runnables are queued on handler rather than run inline.
		if (index >= 3) {
			handler.postDelayed(new ScrollToEndRunnable(this), 0);
		} else if (index >= 0 && index < 3) {
			handler.postDelayed(new ScrollToStartRunnable(this), 0);
		}
		// Tab position equals page position because loadTabs created the pages in lineTypes order.
		viewPager.setCurrentItem(index, true);
	}

	public int getCurrentIndex(){
		
		return currentIndex;
	}
	
	private class CityChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String citychanged = intent
					.getStringExtra("citychanged");
			LogUtil.info("LinesUnopenFragment",
					"intent.getStringExtra(city)=="
							+ citychanged);
			LogUtil.debug("LinesUnopenFragment", "未开通广播");
			LogUtil.verbose(TAG, "  未开通 city = ",  citychanged);
			// Rereads the stored type list rather than the extra. The extra is only logged.
			String linetype = PrefsHelper.getString(activity, "linetype", "");
			if(!linetype.equals("")){
				// Only cleared when the stored string is non-empty, so an empty preference keeps
				// the current tabs.
				lineTypes.clear();
				String type [] = linetype.split(",");
			  for(int i=0;i<type.length;i++){
					lineTypes.add(Integer.parseInt(type[i]));
					LogUtil.verbose(TAG, "未开通 type = ", type[i]);
				}
				
			  LogUtil.verbose("LinesUnopenFragment", "未开通 广播  lineType = ",  lineTypes.size());
			bindTabViews();
			loadTabs();
			}

		}

	}

	@Override
	public void onResponseCityNavigationData(CityNavigation navigation) {
		// A null response is ignored. A response with null data leaves lineTypes as it was but
		// still rebuilds tabs and pages from it.
		if(navigation != null){
			this.navigation = navigation;
			ArrayList <CityNavigation.Data> data = (ArrayList<CityNavigation.Data>) this.navigation.data;
			
			if(data!=null){
			lineTypes.clear();
			for(int i=0;i<data.size();i++){
				
				// Only entries whose nav_status is "true" are kept, mapped from nav_name: work to
				// 1, home to 2, tour to 3, airport to 5, other to 4. Order follows the data.
				// Example: home true, work false, airport true gives [2,5].
				if(data.get(i).nav_name.equals("work") && data.get(i).nav_status.equals("true")){
					
					lineTypes.add(1);
				}else if(data.get(i).nav_name.equals("home") && data.get(i).nav_status.equals("true")){
					
					
					lineTypes.add(2);
				}else if(data.get(i).nav_name.equals("tour") && data.get(i).nav_status.equals("true")){
					
					lineTypes.add(3);
				}else if(data.get(i).nav_name.equals("airport") && data.get(i).nav_status.equals("true")){
					
					lineTypes.add(5);
				}else if(data.get(i).nav_name.equals("other")&&data.get(i).nav_status.equals("true")){
					
					
					lineTypes.add(4);
				}
			}
			}
			LogUtil.verbose("LinesUnopenFragment", "TYPE = ", lineTypes.size());
			bindTabViews();
			loadTabs();
		}
		
	}

	@Override
	public void onCityNavigationError(String errorMessage) {
		// Failures only show a toast, and the current tabs stay as they are.
		CustomToast2.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
	}
}
