/*
 * Home tab that, for the chosen city, loads the enabled ride categories, builds one pager tab for
 * each category that has a page class, and then fetches that city's banners to show them in a
 * dimmed, endlessly swipeable popup. The city starts from preferences and can be replaced by the
 * located city saved at view creation, by the first located-city broadcast, or by the city
 * chooser's result; a confirmed change clears the parallel navigation and banner lists and
 * reloads. Navigation is requested first, and its response triggers the banner request, with one
 * shared wait dialog dismissed by whichever callback finishes. When banners are skipped, fail or
 * are closed, sendShowPopBroadcast hands over to a one-shot app-wide popup.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.BannerModel;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResultCallback;
import com.weldelia.dudubusapk.json.CityBanner;
import com.weldelia.dudubusapk.json.CityNavigation;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.activity.AffiliateActivity;
import com.weldelia.dudubusapk.view.activity.CityChooseActivity;
import com.weldelia.dudubusapk.view.activity.LineRegistrationActivity;
import com.weldelia.dudubusapk.activity.LinesOpenSearchResultActivity;
import com.weldelia.dudubusapk.view.activity.LoginActivity;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivity;
import com.weldelia.dudubusapk.view.activity.MainActivity;
import com.weldelia.dudubusapk.view.activity.MyVouchersActivity;
import com.weldelia.dudubusapk.view.activity.ToChargeActivity;
import com.weldelia.dudubusapk.view.activity.WHTicketBuyInfoActivity;
import com.weldelia.dudubusapk.view.adapter.NavMoreAdapter;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LinesOpenedFragment extends Fragment implements View.OnClickListener {
    
    static final String TAG = LinesOpenedFragment.class.getSimpleName();

    private static final String RESET_INIT = "RESET_INIT";
    private static final String FIRST_INIT = "FRIST_INIT";
    /**
     * Request code for the city chooser started from onClick; onActivityResult acts on this code
     * alone.
     */
    private static final int REQUEST_CITY = 2;
    private static final int DEFAULT_REQUEST_CODE = 21;

    /**
     * Parallel lists filled in onNavigationLoaded: index i of navTypes, navNames, navKeys and
     * navImageUrls describes the same category. showMoreNavPopup pads only navNames and
     * navImageUrls with nulls, so those two can grow longer than navKeys.
     */
    ArrayList<Integer> navTypes = new ArrayList<Integer>();
    ArrayList<String> navNames = new ArrayList<String>();
    ArrayList<String> navKeys = new ArrayList<String>();
    ArrayList<String> navImageUrls = new ArrayList<String>();
    private String lastNavTag = "";
    boolean isActive = true;
    String city = "";// 切换的城市
    String userId = "";// 用户ID
    boolean bannerRequested = true;// bannere是否被请求过
    ArrayList<String> bannerImages = new ArrayList<String>();// 所有Banner的图片
    ArrayList<String> bannerActions = new ArrayList<String>();// 所有Banner的跳转目的地
    private CityNavigation navigation = new CityNavigation();
    PopupWindow morePopup;
    PopupWindow advertPopup;
    private NavMoreAdapter navAdapter;
    private int bannerIndex = 0;
    ViewPager tabPager;
    private int pendingPosition = -1;
    /**
     * Banner entries from the last banner response; handleBannerClick indexes it with the same
     * position as bannerActions, so it has to stay aligned with bannerImages and bannerActions.
     */
    ArrayList<CityBanner.Data> banners;

    boolean isFirstLoad = true;
    int lastSelectedItem = -1;// 更多里的tab序号
    private int selectedCityPos = -1;
    long lastClickTime = 0;
    long lastRefreshTime = 0;
    /**
     * isFirstLocate lets CityLocatedReceiver act on the first broadcast alone; locateMode 1
     * enables that receiver, and onCreateView sets it to 0 once it has already prompted from the
     * saved located city.
     */
    private boolean isFirstLocate = true;
    private int locateMode = 1;

    /**
     * Set by tapping the activity icon so onBannerLoaded shows the banners even when their update
     * time is not newer than the saved one; cleared once used.
     */
    private boolean forceRefresh = false;

    // Regist BroadcastReceiver
    private CityLocatedReceiver locatedCityReceiver = new CityLocatedReceiver();
    /**
     * Shared by the navigation and banner requests; each callback dismisses and nulls it, and
     * loadNavigation and requestActivityIcons replace it with a fresh instance.
     */
    FrameWaitDialog loadingDialog;
    private ViewPager bannerPager;
    LinearLayout dotLayout;

    Activity activity;

    private View rootView;
    private LinearLayout typeLayout;
    private LinearLayout cityLayout;
    TextView cityText;
    private LinearLayout moreLayout;
    private LinearLayout goWorkLayout;
    private Animation shakeAnimation;

    LinearLayout activityIconLayout;
    private View advertView;
    private LinearLayout topAdvertLayout;
    private SmartTabLayout tabLayout;

    private AdvertHandler handler = new AdvertHandler(this);

    /**
     * Shrinks the advert view in steps on message 100: each message takes 25 px off advertHeight
     * and applies it, and the popup is dismissed once the height reaches zero or below; a 200 px
     * view, for example, closes on the eighth message. It holds the fragment through a
     * WeakReference so queued messages do not keep a destroyed fragment alive.
     */
    private static class AdvertHandler extends Handler {
        private final WeakReference<LinesOpenedFragment> activityRef;

        public AdvertHandler(LinesOpenedFragment fragment) {
            activityRef = new WeakReference<LinesOpenedFragment>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            LinesOpenedFragment activity = activityRef.get();
            if (activity != null) {
                switch (message.what) {
                    case 100:
                        ViewGroup.LayoutParams lp = activity.advertView
                                .getLayoutParams();

                        activity.advertHeight = activity.advertHeight - 25;
                        lp.height = activity.advertHeight;

                        activity.advertView.setLayoutParams(lp);

                        if (activity.advertHeight <= 0) {
                            if (activity.advertPopup != null) {
                                activity.advertPopup.dismiss();
                            }
                        }

                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Current pixel height of advertView; set to its measured height when the popup is shown and
     * reduced by AdvertHandler.
     */
    private int advertHeight;
    private HorizontalScrollView tabScrollView;
    private FragmentPagerItems pagerItems;
    private NoNetLayout noNetLayout;
    private View divider;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The saved city is read here so it is already set when onCreateView compares it with the
        // located city and loads navigation for it.
        this.city = PrefsHelper.getString(activity, "city", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics page start; the matching page end is sent in onDestroy.
        TCAgent.onPageStart(activity, "LinesOpenedFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.tab01, container, false);

        SharedPreferences pref = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        // This userId is read again from PrefsHelper in handleBannerResponse, so banner filtering
        // uses the login state at response time.
        userId = pref.getString("userID", "");


        String locatedCity = pref.getString("locatedCity", "");

        LogUtil.i(TAG,"location 定位的城市locatedCity=" + locatedCity + ",mCity=" + city);
        // Prompts to switch only when a located city is saved and neither name contains the other,
        // so 深圳 against 深圳市 counts as the same place. An empty saved city is contained in any
        // string, so this path never prompts then; locateMode 0 stops CityLocatedReceiver from
        // prompting a second time.
        if(!"".equals(locatedCity)){
        	if(!locatedCity.equals(city)
        			&& !locatedCity.contains(city)
        			&& !city.contains(locatedCity)){
        		locateMode = 0;

        		LogUtil.i(TAG,"location 从本地判断切换城市");
        		confirmCitySwitch(locatedCity);
        	}
        }

        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
        formatter.format(new Date());
        
        noNetLayout = (NoNetLayout) rootView.findViewById(R.id.llyt_nonet);
    
        tabScrollView = (HorizontalScrollView) rootView.findViewById( R.id.h_scrollview_tab01);
    	
        adjustStatusBar(rootView.findViewById(R.id.rl_call_bar));

        activityIconLayout = (LinearLayout) rootView.findViewById(R.id.ll_activity_icon);
        activityIconLayout.setOnClickListener(this);

        cityText = (TextView) rootView.findViewById(R.id.city);

        cityLayout = (LinearLayout) rootView.findViewById(R.id.city_layout);
        divider = rootView.findViewById(R.id.line);
        cityLayout.setOnClickListener(this);
        
        SharedPreferences settings = getActivity().getSharedPreferences("com.weldelia.dodobusapk", Activity.MODE_PRIVATE);
		if (settings != null) {
			// 深圳市 is only the label shown when no city is stored; the city field keeps the value
			// read in onAttach.
			String pickerCityContent = settings.getString("city","深圳市");
			cityText.setText(pickerCityContent);
		} 

        typeLayout = (LinearLayout) rootView.findViewById(R.id.llyt_type);
        goWorkLayout = (LinearLayout) rootView.findViewById(R.id.ll_gowork);
        //导航动画
        shakeAnimation = new TranslateAnimation(0, -80, 0, 0);
        // Moves the category bar 80 px left and back: with REVERSE and three repeats the 100 ms
        // run plays four times (out, back, out, back), about 400 ms in all, ending where it
        // started.
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        shakeAnimation.setRepeatCount(3);
        shakeAnimation.setDuration(100);
        typeLayout.startAnimation(shakeAnimation);
        
        // 请求网络数据
        loadNavigation(city);

        return rootView;
    }

    /**
     * On KitKat and newer the window's status bar is made translucent, so content draws beneath
     * it; the given view is padded at the top by the status bar height to keep it below. Older
     * versions are left unchanged.
     */
    protected void adjustStatusBar(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            view.setPadding(0, getStatusBarHeight(getActivity().getBaseContext()), 0, 0);
        }
    }

	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		// Looks up the platform dimension named status_bar_height; a resource id of 0 means it was
		// not found and the height stays 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weldelia.dodobusapk.locatedcity");
        // Registered here and unregistered in onStop.
        activity.registerReceiver(locatedCityReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        activity.unregisterReceiver(locatedCityReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onResume(getActivity());
        // Refreshes the label on return, such as after the city chooser; an empty stored city
        // leaves the current label untouched.
        String pickerCityContent = PrefsHelper.getString(activity, "city", "");
        if(!"".equals(pickerCityContent)){
        	cityText.setText(pickerCityContent);
        }
        
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPause(getActivity());
    }

    /**
     * Asks whether to switch to the given city; a null or empty name shows nothing. Confirming
     * updates the label, saved city and field, clears the six navigation and banner lists, sets
     * cityChanged so onBannerLoaded skips the banner popup once, and reloads navigation. Declining
     * just dismisses and fires the app popup broadcast.
     */
    private void confirmCitySwitch(String city) {
        if (city != null && !city.equals("")) {
            final LTBAlertDialog ltbAlertDialog = LTBAlertDialog.getLtbAlertDialog(activity,
                    true, false);
            // The parameter is not final, so this copy is what the anonymous listener captures.
            final String finalCity = city;

            ltbAlertDialog.setMessage("是否切换到：" + city)
                    .setOnPositiveClickListener("切换",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cityLayout.setVisibility(View.VISIBLE);
                                    divider.setVisibility(View.VISIBLE);
                                    
                                    cityText.setText(finalCity);
                                    PrefsHelper.setString(activity, "city", finalCity);
                                    LinesOpenedFragment.this.city = finalCity;
                                    bannerImages.clear();
                                    bannerActions.clear();
                                    navTypes.clear();
                                    navNames.clear();
                                    LogUtil.i(TAG,"location onActivityResult mNavNameList.size()="
                                            + navNames.size());

                                    navKeys.clear();
                                    navImageUrls.clear();
                                    cityChanged = true;
                                    loadNavigation(finalCity);
                                    ltbAlertDialog.dismiss();
                                }
                            })
                    .setOnNegativeClickListener("不切换",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ltbAlertDialog.dismiss();
                                    sendShowPopBroadcast();
                                }
                            }).show();
        }
    }


    /**
     * Builds the banner popup once and reuses it; construction repeats only after
     * handleBannerClick has nulled advertPopup. The activity icon is hidden while the popup is up
     * and restored by the dismiss listener, which also undims the window and fires the app popup
     * broadcast. The banner pager and dots are rebuilt on every call.
     */
    private void showAdvertPopup() {

        LogUtil.d(TAG, "广告栏提示");
        activityIconLayout.setVisibility(View.INVISIBLE);
        if (advertPopup == null) {
            advertView = (LayoutInflater.from(activity))
                    .inflate(R.layout.advert_popu_viewpager, null);
            topAdvertLayout = (LinearLayout) advertView.findViewById(R.id.ll_top_advert);
            topAdvertLayout.setOnClickListener(this);
            ImageView close = (ImageView) advertView.findViewById(R.id.iv_del);
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (advertPopup != null) {
                        advertPopup.dismiss();
                    }
                }
            });

            // Back inside the popup closes it and is consumed; other keys pass through.
            advertView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (advertPopup != null
                                && advertPopup.isShowing()) {
                            advertPopup.dismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });
            advertPopup = new PopupWindow(advertView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            advertPopup.setTouchable(true);
            advertPopup.setFocusable(true);
            advertPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));

            LinearLayout title = (LinearLayout) rootView.findViewById(R.id.title);
            advertPopup.setAnimationStyle(R.style.Pop_anim);
            advertPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                	 backgroundAlpha(1f);
                    sendShowPopBroadcast();
                    activityIconLayout.setVisibility(View.VISIBLE);
                }

            });
        }
        // Dims the window to 0.3 and anchors the popup at the top with a y offset of the activity
        // icon's screen top minus 2 px, so it opens over the icon; advertHeight is taken from the
        // measured height right after showing.
        if (advertPopup != null && !advertPopup.isShowing()) {
        	backgroundAlpha(0.3f);
            int[] location = new int[2];
            rootView.findViewById(R.id.iv_activity_icon).getLocationOnScreen(location);
            advertPopup.showAtLocation((View) rootView.findViewById(R.id.iv_activity_icon), Gravity.TOP, 0, location[1] - 2);
            advertHeight = advertView.getMeasuredHeight();
        }
        // Runs even when the popup was already showing, which refreshes the pager and dots.
        setupBanner();
    }

    /**
     * Rebuilds bannerImages and appends to bannerActions, which onBannerLoaded clears first. A
     * custom banner contributes its banner_type as text, so 1003 becomes "1003"; any other type
     * contributes its url. When the user is logged in, a custom banner of type 1006 gets neither
     * image nor action and is dropped from banners, so for one such banner the three lists keep
     * matching positions. With no actions left, the app popup broadcast fires instead of the
     * banner popup.
     */
    private void handleBannerResponse() {
        CityBanner.Data remove = null;
        // 登录状态
        userId = PrefsHelper.getString(activity, "userID", "");

        bannerImages.clear();
        for (int i = 0; i < banners.size(); i++) {
            CityBanner.Data bannerData = banners.get(i);
            bannerImages.add(bannerData.img_url);

            if (bannerData.type.equals("custom")) {
                if (bannerData.params_new.banner_type == 1006
                        && (userId != null && !"".equals(userId))) {
                    bannerImages.remove(bannerData.img_url);
                    remove = bannerData;
                } else {
                    bannerActions.add(bannerData.params_new.banner_type
                            + "");
                }
            } else {
                bannerActions.add(bannerData.url);
            }
        }

        if (remove != null) {
            banners.remove(remove);
        }

        if (bannerActions == null || bannerActions.size() == 0) {
            LogUtil.d(TAG, "bannerName = ");

            sendShowPopBroadcast();
        } else {
            showAdvertPopup();
        }
    }

    /**
     * Needs advertView, so it is called from showAdvertPopup after the view is inflated; with no
     * images nothing is rebuilt.
     */
    private void setupBanner() {
        if (bannerImages != null && bannerImages.size() > 0) {
            initBannerPager();
            initBannerDots();
            refreshBannerPager();
        }
    }

    /**
     * 展示更多
     */
    private void showMoreNavPopup() {
        // Like the advert popup, built once; the grid adapter is created here and refilled with
        // navNames and navImageUrls every time the popup opens.
        if (morePopup == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.main_nav_gridview, null);
            OrderDateGridView gvNav = (OrderDateGridView) view.findViewById(R.id.gv_nav_more);
            LinearLayout llPopWindowClose = (LinearLayout) view.findViewById(R.id.ll_pop_window_close);
            navAdapter = new NavMoreAdapter(getActivity());
            gvNav.setAdapter(navAdapter);

            gvNav.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                        // Null entries are the grid padding and empty names are ignored, so blank
                        // cells do nothing.
                        if (navNames.get(position) == null || navNames.get(position).equals("")) return;

                        // The tab index follows the order used in setupNavTabs.
                        int tabIndex = navTabIndex(position);
                        // Keys without a page class, such as other, and padding cells beyond
                        // navKeys give -1, leaving the current tab.
                        if (tabIndex >= 0) {
                            tabPager.setCurrentItem(tabIndex);
                        }

                        // Recorded as the grid position, not the tab index, even when no tab
                        // changed.
                        lastSelectedItem = position;
                        if (morePopup != null) {
                            morePopup.dismiss();
                        }

                }

            });

            llPopWindowClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if(morePopup != null){
                        morePopup.dismiss();
                    }
                }
            });
            morePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            morePopup.setTouchable(true);
            morePopup.setFocusable(true);
            morePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

            LinearLayout title = (LinearLayout) rootView.findViewById(R.id.title);
            morePopup.setAnimationStyle(R.style.AnimShow);
            morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
        if (morePopup != null && !morePopup.isShowing()) {
            backgroundAlpha(0.3f);
            morePopup.showAsDropDown(rootView.findViewById(R.id.view_more));
            // 补齐为3的倍数，网格每行3个
            if (navNames.size() % 3 != 0) {
                // navNames.size() is re-read on each pass while the list grows: 4 entries add one
                // (5, and 5 % 3 = 2 > 1) and then another (6, and 6 % 3 = 0), ending at 6; 5
                // entries add one to reach 6. The padding stays in the lists, so reopening adds
                // nothing more, and navKeys is never padded.
                for (int i = 0; i < navNames.size() % 3; i++) {
                    navNames.add(null);
                    navImageUrls.add(null);
                }
            }
            navAdapter.setData(navNames, navImageUrls);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // Changes the alpha of the whole activity window and toggles FLAG_DIM_BEHIND: exactly 1
        // clears the flag, any other value sets it. The popups call it with 0.3 on show and 1 on
        // dismiss.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1)
        {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        else
        {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }
    /*****************************************
     * 网络请求
     ****************************************/

    /**
     * 请求导航信息
     */
    final void loadNavigation(final String city) {
        // Offline, it shows the no-network layout, whose retry calls this again with the same city
        // and whose other action opens wireless settings, and makes no request. Online, it shows
        // the shared wait dialog and fetches the city's navigation into navigationCallback.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            noNetLayout.setVisibility(View.VISIBLE);
            noNetLayout.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {
                @Override
                public void onClickToRefresh(View clickView, NoNetLayout layout) {
                    loadNavigation(city);
                }

                @Override
                public void onClickToOpenNet(View view) {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        } else {
            loadingDialog = FrameWaitDialog.getInstance(activity);
            loadingDialog.show();
            ApiRequests.getCityNavigation(navigationCallback, city);
        }
    }

    /**
     * Navigation results; a failure shows the no-network layout and keeps the tab strip visible,
     * while a success after onDestroy (isActive false) is dropped so no views are touched.
     */
    ResultCallback<CityNavigation> navigationCallback = new ResultCallback<CityNavigation>() {

        @Override
        public void onError(Request request, Exception e) {
        	noNetLayout.setVisibility(View.VISIBLE);
        	((HorizontalScrollView) rootView.findViewById( R.id.h_scrollview_tab01)).setVisibility(View.VISIBLE);
            if(loadingDialog != null){
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        @Override
        public void onResponse(CityNavigation navigation) {
            if (!isActive) {
                return;
            }
            onNavigationLoaded(navigation);
        }

    };

    /**
     * Applies a navigation response: it dismisses the wait dialog, shows the more button and
     * divider, resets the linetype and charter preferences to empty, then rebuilds the four
     * parallel nav lists. Only entries whose nav_status is the string true and whose nav_name is
     * one of six known keys are kept, in server order, each with a numeric type (commute 9, tour
     * 3, air 5, other 4, charter 8, bus 6). A null response stops after the preference reset,
     * leaving lists, tabs and banners as they were.
     */
    private void onNavigationLoaded(CityNavigation navigation) {
        if(loadingDialog !=null){
            loadingDialog.dismiss();
            loadingDialog =null;
        }

    	moreLayout = (LinearLayout) rootView.findViewById(R.id.ll_more);
        moreLayout.setOnClickListener(this);
        moreLayout.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        
        PrefsHelper.setString(activity, "linetype", "");
        PrefsHelper.setString(activity, "charter", "");
        if (navigation != null) {
            this.navigation = navigation;
            ArrayList<CityNavigation.Data> data = (ArrayList<CityNavigation.Data>) this
                    .navigation.data;
            navTypes.clear();
            navNames.clear();
            LogUtil.i(TAG,"onResponseCityNavigationData mNavNameList.size()=" + navNames.size());
            navImageUrls.clear();
            navKeys.clear();
            if (data != null) {
                lastNavTag = "";
                for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).nav_name.equals("commute") && data.get(i).nav_status.equals("true")) {
                            navTypes.add(9);
                            navNames.add(data.get(i).nav_chinese_name);
                            navKeys.add(data.get(i).nav_name);
                            navImageUrls.add(data.get(i).img_url);
                        } else if (data.get(i).nav_name.equals("tour") && data.get(i).nav_status.equals("true")) {
                            navTypes.add(3);
                            navNames.add(data.get(i).nav_chinese_name);
                            navKeys.add(data.get(i).nav_name);
                            navImageUrls.add(data.get(i).img_url);
                        } else if (data.get(i).nav_name.equals("air") && data.get(i).nav_status.equals("true")) {
                            navTypes.add(5);
                            navNames.add(data.get(i).nav_chinese_name);
                            navKeys.add(data.get(i).nav_name);
                            navImageUrls.add(data.get(i).img_url);
                        } else if (data.get(i).nav_name.equals("other") && data.get(i).nav_status.equals("true")) {
                            navTypes.add(4);
                            navNames.add(data.get(i).nav_chinese_name);
                            navKeys.add(data.get(i).nav_name);
                            navImageUrls.add(data.get(i).img_url);
                        } else if (data.get(i).nav_name.equals("charter") && data.get(i).nav_status.equals("true")) {
                            navTypes.add(8);
                            navNames.add(data.get(i).nav_chinese_name);
                            navKeys.add(data.get(i).nav_name);
                            navImageUrls.add(data.get(i).img_url);
                        } else if (data.get(i).nav_name.equals("bus") && data.get(i).nav_status.equals("true")) {
                            navTypes.add(6);
                            navNames.add(data.get(i).nav_chinese_name);
                            navKeys.add(data.get(i).nav_name);
                            navImageUrls.add(data.get(i).img_url);
                        }
                }
                LogUtil.i(TAG,"for mNavNameList.size()=" + navNames.size());
            }

            // With three or fewer kept categories the more button is hidden; the lists were just
            // cleared, so no grid padding is counted.
            if (navNames.size() <= 3) {
                moreLayout.setVisibility(View.GONE);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
            }

            // Announces the saved city as citychanged only when at least one category was kept;
            // the city sent is read from preferences, not from the response.
            if (navTypes != null && navTypes.size() > 0) {
                String city = PrefsHelper.getString(activity, "city", "");
                LogUtil.d(TAG, "首页切换的城市为：" + city);
                Intent intent = new Intent();
                intent.putExtra("citychanged", city);
                intent.setAction("com.weldelia.dodobusapk.citychanged");
                activity.sendBroadcast(intent);
            }

            // Tabs are built before the banner request, so the categories show even if banners
            // fail.
            setupNavTabs();

            requestActivityIcons();

        }
    }

    /**
     * 请求轮播图
     */
    ResultCallback<CityBanner> bannerCallback = new ResultCallback<CityBanner>() {

        // A failed banner request only ends the wait dialog and hands over to the app popup.
        @Override
        public void onError(Request request, Exception e) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            sendShowPopBroadcast();
        }

        @Override
        public void onResponse(CityBanner cityBanner) {
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // The cast expects cityBanner.data to be an ArrayList; onBannerLoaded decides
                // whether these banners are shown.
                banners = (ArrayList<CityBanner.Data>) cityBanner.data;
                onBannerLoaded();
        }

    };

    /**
     * Requests banners for the saved city, reusing loadingDialog; with no saved city nothing is
     * fetched and the app popup broadcast is sent directly. Called after navigation loads and when
     * the activity icon is tapped.
     */
    private void requestActivityIcons() {
        String city = PrefsHelper.getString(activity, "city", "");
        if(city.equals("")){
            sendShowPopBroadcast();
        }else{
            bannerRequested = true;
            loadingDialog = FrameWaitDialog.getInstance(activity);
            loadingDialog.show();
            ApiRequests.getBanner(bannerCallback, city, "1");
        }
    }

    /**
     * Shows banners only when they are newer than last time for this city. The first banner's
     * update_time (null or empty taken as 0) is compared numerically with the value saved under
     * the city name plus banner_update_time, default 0. Without forceRefresh, a time not greater
     * than the saved one skips; a newer time right after a city switch also skips, consumes
     * cityChanged and leaves the saved time as it is, so the next ordinary load shows them. With
     * saved 100, server 120 and cityChanged true, the popup is skipped and 100 stays saved.
     */
    final void onBannerLoaded() {
        if (banners != null && banners.size()!=0) {
           String update_time = banners.get(0).update_time;
            if(update_time == null || "".equals(update_time)){
                update_time = "0";
            }
            String city = PrefsHelper.getString(activity, "city", "");
            String activity_update_time = PrefsHelper.getString(activity, city+"banner_update_time", "0");
            if(!forceRefresh){
                if(Long.parseLong(update_time) <= Long.parseLong(activity_update_time)){
                    LogUtil.e(TAG, "网络获取的时间小于等于系统保存的时间", update_time+"    "+activity_update_time);
                    sendShowPopBroadcast();
                    return;
                }else if(cityChanged){
                    cityChanged = false;
                    sendShowPopBroadcast();
                    return;
                }
            }
            forceRefresh = false;
            PrefsHelper.setString(activity,city+"banner_update_time",update_time);
            if (bannerImages != null) {
                bannerImages.clear();
            }
            if (bannerActions != null) {
                bannerActions.clear();
            }
            handleBannerResponse();

        }else{
            // An empty or missing banner list goes straight to the app popup.
            sendShowPopBroadcast();
        }
    }

    /**
     * 初始化导航Tab页
     */
    private void setupNavTabs() {

    	// Replaces the whole tab indicator view on each call so a city change leaves no stale tabs
    	// behind.
    	ViewGroup tab = (ViewGroup) rootView.findViewById(R.id.tab);
        tab.removeAllViews();
        tab.removeAllViewsInLayout();
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.demo_indicator_trick1, tab,false);
        tab.addView(v);
        tabLayout = (SmartTabLayout) v.findViewById(R.id.viewpagertab);
        FragmentPagerItems pages = new FragmentPagerItems(getActivity().getBaseContext());
        tabPager= (ViewPager) rootView.findViewById( R.id.buttonId);
        
        
        // Adds one page per key that navPage maps to a fragment, in nav list order; keys such as
        // other are skipped, which is why navTabIndex counts only keys with a page when
        // translating grid positions.
        for(int i =0; i < navKeys.size() ; i++){
			Class<? extends Fragment> page = navPage(navKeys.get(i));
			if (page != null) {
				LogUtil.d(TAG, navNames.get(i));
				pages.add(FragmentPagerItem.of(navNames.get(i), page));
			}
		}
        // Pages are held by the child fragment manager, so they belong to this fragment.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        tabPager.setAdapter(adapter);
        tabLayout.setViewPager(tabPager);

        MainActivity.changeViewPager(0);
    }



    /**
     * 类回调接受（CITY选择回调）
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CITY:
                // Acts on an OK result with data. The returned pos is kept and sent back to the
                // chooser on the next open. A changed city, or an empty one, repeats the reset
                // done on confirming a switch: save it, clear the six lists, set cityChanged and
                // reload navigation.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        selectedCityPos = data.getIntExtra("pos", -1);
                        String cityName = data.getStringExtra("city");

                        if (cityName.equals("") || !cityName.equals(city)) {
                            PrefsHelper.setString(activity, "city", cityName);
                            LinesOpenedFragment.this.city = cityName;
                            bannerImages.clear();
                            bannerActions.clear();
                            navTypes.clear();
                            navNames.clear();
                            LogUtil.i(TAG,"onActivityResult mNavNameList.size()=" + navNames.size());

                            navKeys.clear();
                            navImageUrls.clear();
                            cityChanged = true;
                            loadNavigation(cityName);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 初始化BannerPager
     */
    private void initBannerPager() {
        bannerPager = (ViewPager) advertView.findViewById(R.id.bannerPagerId);
        bannerPager.setAdapter(new BannerPagerAdapter());
        bannerPager.setOnPageChangeListener(bannerPageListener);
    }

    /**
     * 刷新BannerImage
     */
    private void refreshBannerPager() {
        // Re-selects the current page only when there is more than one action; with one or none
        // the pager is left alone.
        if (bannerActions.size() > 1)
            bannerPager.setCurrentItem(bannerPager.getCurrentItem());
    }

    /**
     * 初始化轮播底部圆点
     */
    private void initBannerDots() {
        dotLayout = (LinearLayout) advertView.findViewById(R.id.dotLayout);
        dotLayout.removeAllViews();// Must do!
        // Dots are added only for two or more images: one 10 by 10 px view per image with a 20 px
        // left margin, the first enabled to mark the selected page through point_selector.
        if (bannerImages != null && bannerImages.size() > 1) {
            for (int i = 1; i <= bannerImages.size(); i++) {
                View v = new View(activity);
                v.setBackgroundResource(R.drawable.point_selector);
                LinearLayout.LayoutParams dotsLayoutParams = new LinearLayout.LayoutParams(10, 10);
                dotsLayoutParams.leftMargin = 20;
                v.setLayoutParams(dotsLayoutParams);

                if (i == 1) {
                    v.setEnabled(true);
                } else {
                    v.setEnabled(false);
                }

                dotLayout.addView(v);
            }
        }
    }

    /**
     * ViewPager监听事件
     */
    private ViewPager.OnPageChangeListener bannerPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The pager reports a virtual position up to Integer.MAX_VALUE; modulo maps it to a
            // real banner, so with 3 images position 7 becomes 1. All dots are then disabled and
            // that one enabled.
            position = position % bannerImages.size();
            // 刷新轮播图小圆点
            if (dotLayout != null) {
                View child = dotLayout.getChildAt(position);
                for (int i = 0; i < dotLayout.getChildCount(); i++) {
                    View dot = dotLayout.getChildAt(i);
                    dot.setEnabled(false);
                }
                if (child != null) {
                    child.setEnabled(true);
                }
            }
            bannerIndex = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Pages for the banner carousel. With anything but exactly one action the count is
     * Integer.MAX_VALUE, so the user can keep swiping; page positions are mapped back to banners
     * by modulo.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bannerActions.size() != 1 ? Integer.MAX_VALUE : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, final int position) {
        	// A fresh ImageView is made per page and removed again in destroyItem.
        	final ImageView imageView = new ImageView(activity);
            if (bannerImages != null && bannerImages.size() > 0) {
                ImageLoaderHelper.displayBanner(imageView, bannerImages.get(position % bannerImages.size()));
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click maps the virtual position by bannerActions.size() while the image
                    // uses bannerImages.size(); they point at the same banner when both lists have
                    // equal length, as handleBannerResponse builds them.
                    handleBannerClick(position % bannerActions.size());
                }
            });
            ((ViewGroup) container).addView(imageView);
            // Returning false leaves the touch unconsumed, so the click listener still fires.
            imageView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            return imageView;
        }
    }

    private void handleBannerClick(int pos) {
        if (bannerActions.get(pos).equals("1000")) {
            Intent intent = new Intent(activity, LinesOpenSearchResultActivity.class);
            if(!banners.get(pos).params_new.banner_info.equals("")){
                String banner_info = banners.get(pos).params_new.banner_info;
                BannerModel.WHTicketSearchResultParms parms = new Gson().fromJson(banner_info,BannerModel.WHTicketSearchResultParms.class);
                intent.putExtra("startAddressDetail", parms.start_place);
                intent.putExtra("endAddressDetail", parms.end_place);
            }
            activity.startActivity(intent);
        } else if (bannerActions.get(pos).equals("1001")) {
            Intent intent = new Intent(activity, WHTicketBuyInfoActivity.class);
            if(!banners.get(pos).params_new.banner_info.equals("")){
                String banner_info = banners.get(pos).params_new.banner_info;
                BannerModel.WHTicketParms parms = new Gson().fromJson(banner_info,BannerModel.WHTicketParms.class);
                intent.putExtra("line_id", parms.line_id);
            }
            activity.startActivity(intent);
        } else if (bannerActions.get(pos).equals("1002")) {
            if(isLoggedIn()) {
                Intent intent = new Intent(activity, LineRegistrationActivity.class);
                intent.putExtra("userID", userId);
                activity.startActivity(intent);
            }
        } else if (bannerActions.get(pos).equals("1003")) {
            if(isLoggedIn()) {
                Intent intent = new Intent(activity, ToChargeActivity.class);
                intent.putExtra("userID", userId);
                activity.startActivity(intent);
            }
        } else if (bannerActions.get(pos).equals("1004")) {
            if(isLoggedIn()) {
                Intent intent = new Intent(activity, AffiliateActivity.class);
                intent.putExtra("userID", userId);
                activity.startActivity(intent);
            }
        } else if (bannerActions.get(pos).equals("1005")) {
            if(isLoggedIn()) {
                Intent intent = new Intent(activity, MyVouchersActivity.class);
                intent.putExtra("userID", userId);
                intent.putExtra("type", "1");
                activity.startActivity(intent);
            }
        } else if (bannerActions.get(pos).equals("1006")) {
            String token = PrefsHelper.getString(activity, "token","");
            if (token == null || "".equals(token)) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }else{
                CustomToast2.makeText(activity, "您已经领取过一次了~~", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (bannerActions.get(pos).startsWith("https://")
                    || bannerActions.get(pos).startsWith("http://")) {
                Intent intent = new Intent(activity, LtbWebViewActivity.class);
                intent.putExtra("url", bannerActions.get(pos));
                intent.putExtra("title", banners.get(pos).name);
                startActivity(intent);
            } else {
                // Any other non-web action closes the popup and nulls it, so the next
                // showAdvertPopup builds a new one, and hands over to the app popup.
                if (advertPopup != null) {
                    advertPopup.dismiss();
                    advertPopup = null;
                    sendShowPopBroadcast();
                }
            }
        }
    }

    private boolean isLoggedIn() {
        // Returns whatever LoginDialog.checkLogin reports for this activity.
        LoginDialog loginDialog = LoginDialog.getLoginDialog(activity);
        return loginDialog.checkLogin();
    }

    /** The tab that setupNavTabs made for nav entry position, or -1 if the entry has no tab. */
    private int navTabIndex(int position) {
        if (position >= navKeys.size() || navPage(navKeys.get(position)) == null) {
            return -1;
        }
        // Counts earlier entries that have a page: with keys commute, other, tour, grid position 2
        // gives tab 1 because other has no tab.
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (navPage(navKeys.get(i)) != null) {
                index++;
            }
        }
        return index;
    }

    /** The page class of a nav key's tab, or null for a key that gets no tab. */
    private static Class<? extends Fragment> navPage(String key) {
        // other is kept as type 4 in onNavigationLoaded but maps to no page here, so it appears in
        // the grid without a tab.
        if ("commute".equals(key)) {
            return WorkHomeFragment.class;
        } else if ("tour".equals(key)) {
            return ToursAroundMainFragment.class;
        } else if ("air".equals(key)) {
            return AirportFragment.class;
        } else if ("charter".equals(key)) {
            return CharteredBusFragment.class;
        } else if ("bus".equals(key)) {
            return InterCityFragment.class;
        }
        return null;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(activity,"LinesOpenedFragment" );
        // Stops navigationCallback from updating views after destruction; the wait dialog is
        // dismissed along with the fragment.
        isActive = false;
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    /**
     * 发送显示弹窗的广播
     *
     */
    final void sendShowPopBroadcast() {
        // MyApplication.needShowPop is a one-shot flag: it is cleared before sending, so the
        // ACTION_SHOW_POP broadcast goes out once until something sets the flag again, however
        // many skip paths call this.
        if (MyApplication.needShowPop) {
            MyApplication.needShowPop = false;
            Intent pushPopIntent = new Intent();
            pushPopIntent.setAction("com.package.ACTION_SHOW_POP");
            activity.sendBroadcast(pushPopIntent);
        }
    }

    boolean isPaused = false;

    /**
     * 切换城市后跳过一次轮播图弹窗
     */
    private boolean cityChanged = false;

    /**
     * 定位城市广播
     */
    private class CityLocatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i(TAG,"location CityLocatedBroadcastReceiver isBroadcastCity="
                    + locateMode);
            // Acts only while locateMode is 1 and only on the first broadcast. It prompts when a
            // located city is present and the saved city is empty, or when neither name contains
            // the other; && binds tighter than ||, so an empty saved city alone is enough.
            if(locateMode ==1){
                LogUtil.i(TAG,"location CityLocatedBroadcastReceiver");
                String located_city = intent.getStringExtra("locatedcity");
                if (isFirstLocate) {
                    isFirstLocate = false;
                    LogUtil.e(TAG,"location CityLocatedBroadcastReceiver,city = ",located_city);
                    if (located_city != null && ("".equals(city)
                            || !located_city.contains(city)
                            && !city.contains(located_city))) {
                        confirmCitySwitch(located_city);
                    }
                }
            }

        }
    }

    /**
     * 刷新城市
     */
    private class CityRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads navigation, and through it tabs and banners, for the current city field.
            loadNavigation(city);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_more:
                showMoreNavPopup();
                break;
            case R.id.ll_top_advert:
                if (advertPopup != null) {
                    advertPopup.dismiss();
                }
                break;
            case R.id.city_layout:
                Intent intent = new Intent();

                intent.setClass(getActivity(),
                        CityChooseActivity.class);

                // Sends back the position returned by the last choice, or -1 before any choice was
                // made.
                intent.putExtra("pos", selectedCityPos);

                startActivityForResult(intent, REQUEST_CITY);
                break;
            case R.id.ll_activity_icon:
                // Makes onBannerLoaded show the banners even if their update time has not changed.
                forceRefresh = true;
                requestActivityIcons();
                break;
        }
    }

}
