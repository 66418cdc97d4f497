/*
 * Runs the intercity bus home screen. The user picks a start and end place and a travel date and
 * then opens a search results screen, while a banner carousel, recommended lines and past searches
 * fill the rest of the page. onCreate reads the stored city, user id and token, then either shows
 * the no-network layout or calls loadData to start the line, banner and history loads. The
 * recommended-line response triggers the server date request, which sets the date. The click
 * handlers, onActivityResult and the history tasks share the place and date fields, and mHandler
 * advances the banner every 3000 ms.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.activity.LinesOpenSearchResultActivity;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.BannerModel;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.database.SearchHistoryStore;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.json.CityBanner;
import com.weldelia.dudubusapk.json.SearchICHistory;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.IntercityRecomAdapter;
import com.weldelia.dudubusapk.view.adapter.SearchHistoryAdapter;
import com.weldelia.dudubusapk.view.widget.BasePagerListener;
import com.weldelia.dudubusapk.view.widget.CustomScrollViewForPullRresh;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;
import com.tendcloud.tenddata.TCAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InterCityMainActivity extends LtbBaseActivity implements View.OnClickListener{
    private static final String TAG = InterCityMainActivity.class.getSimpleName();
	private static final int REQUEST_START_CITY = 1; // 初始化城市单选
	private static final int REQUEST_END_CITY = 2; // 目的地城市单选
	/**
	 * onActivityResult switches on these three request codes to tell which chooser returned, so
	 * they must stay distinct.
	 */
	private static final int REQUEST_DATE = 30;
	
    private Context context;

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.tv_right_btn_name)
    TextView tvRightBtnName;
    @Bind(R.id.ll_right_btn_name)
    LinearLayout llRightBtnName;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.llyt_title)
    LinearLayout llytTitle;
    @Bind(R.id.ll_dot)
    LinearLayout llDot;
    @Bind(R.id.iv_intercity_arrow)
    ImageView ivIntercityArrow;
    @Bind(R.id.tv_intercity_start_place)
    TextView tvIntercityStartPlace;
    @Bind(R.id.tv_intercity_start_station)
    TextView tvIntercityStartStation;
    @Bind(R.id.rl_intercity_start)
    RelativeLayout rlIntercityStart;
    @Bind(R.id.tv_intercity_end_place)
    TextView tvIntercityEndPlace;
    @Bind(R.id.tv_intercity_end_station)
    TextView tvIntercityEndStation;
    @Bind(R.id.rl_intercity_end)
    RelativeLayout rlIntercityEnd;
    @Bind(R.id.im_intercity_clock)
    ImageView imIntercityClock;
    @Bind(R.id.tv_intercity_time)
    TextView tvIntercityTime;
    @Bind(R.id.bt_search_ic)
    Button btSearchIc;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.lv_search_history)
    NestedListView lvSearchHistory;
    @Bind(R.id.llyt_history)
    LinearLayout llytHistory;
    @Bind(R.id.gd_intercity_lines)
    OrderDateGridView gdIntercityLines;
    @Bind(R.id.llyt_nonet)
    NoNetLayout llytNonet;
    @Bind(R.id.viewpager_banner)
    ViewPager viewpagerBanner;
    @Bind(R.id.ll_intercity_banner)
    FrameLayout llIntercityBanner;
    @Bind(R.id.ll_content)
    CustomScrollViewForPullRresh llContent;

	/**
	 * These fields hold the chosen start and end places as display names plus ids, and an empty
	 * string means nothing is chosen yet. validateSearchInput checks only the names, and
	 * clearSearchInput resets all eight fields to empty.
	 */
	private String startCityId = "";
	private String startAreaId = "";
	private String endCityId = "";
	private String endAreaId = "";
	private String startCity = "";
	private String startArea = "";
	private String endCity = "";
	private String endArea = "";
	/**
	 * The station ids are filled only when a recommended line is tapped, and only that path sends
	 * them on to the results screen.
	 */
	private String startStationId = "";
	private String endStationId = "";
	private String localCity = "";
	/**
	 * hasNext is set from the calendar result, true only when its tag is "1", and is passed along
	 * with a manual search. It stays true until a date is chosen.
	 */
	private Boolean hasNext = true;
	/**
	 * fromHistory becomes true once a history row is picked, and that row has already been saved,
	 * so the search button skips a second save. It is reset after each search and whenever a city
	 * chooser returns OK.
	 */
	private boolean fromHistory = false;
    private boolean historyPicked = false;
    private boolean pendingFlag = false;
    /**
     * searchDate is the yyyy-MM-dd date sent with a search, and searchDateDesc is its label. Both
     * are first filled from the server date and later replaced by the calendar result.
     */
    private String searchDate = "";
    private String searchDateDesc = "";
    /**
     * mHandler reads bannerAutoScroll before it schedules the next slide. Touch handling clears it
     * to pause the carousel, and onDestroy clears it to end the loop.
     */
    private boolean bannerAutoScroll = true;
    /**
     * 搜索历史记录
     */
    private ArrayList<SearchICHistory> searchHistory = new ArrayList<>();
    private SearchHistoryStore searchHistoryDatabase;
	private SearchHistoryAdapter searchHistoryAdapter;
    private String token;
	private String userId;
    /**
     * dateRequested records that the date field was tapped before searchDate was known.
     * handleServerDate then opens the calendar once, when the server date arrives.
     */
    private boolean dateRequested = false;
    private IntercityRecomAdapter lineAdapter;
    /**
     * This list is indexed by grid position in the item click handler and is replaced whenever a
     * recommendation response is shown.
     */
    private ArrayList<LineResponseModel.IntercityRecomResponse.IntercityRecom> recommendedLines
            = new ArrayList<>();
    private FrameWaitDialog loadingDialog;
    private NoNetLayout noNetLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this line must stay ahead
        // of the layout call.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_intetcity_main);
        // Binding needs the layout that setContentView just installed. Every @Bind field is null
        // until this line runs.
        ButterKnife.bind(this);
        context = this;
        SharedPreferences prefs = context.getSharedPreferences("com.weldelia.dodobusapk",
                Context.MODE_PRIVATE);
        // localCity, read from the "local" preference, is the city sent with the recommended-line
        // request. userId decides whether banner type 1006 is hidden.
        localCity = prefs.getString("local", "");
        searchHistoryDatabase = SearchHistoryStore.getInstance(context);
        userId = prefs.getString("userID", "");
	    token = prefs.getString("token", "");

        // This is the same view as the bound llytNonet, kept in a separate field that
        // checkNetworkAndLoad uses.
        noNetLayout = (NoNetLayout)findViewById(R.id.llyt_nonet);
        checkNetworkAndLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clearing the flag stops mHandler from scheduling again, and removing the queued messages
        // drops any slide that is already pending. Together they end the carousel loop before the
        // activity goes away.
        bannerAutoScroll = false;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 检查网络并加载数据
     */
    private void checkNetworkAndLoad() {
        // With no network, only the retry layout is wired and nothing loads. A refresh tap calls
        // loadData and hides the layout only once the network is back, and otherwise it shows a
        // toast.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            noNetLayout.setVisibility(View.VISIBLE);
            noNetLayout.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {
                @Override
                public void onClickToRefresh(View v, NoNetLayout netLayout) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadData();
                        netLayout.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(context, "当前无网络，请打开网络！",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onClickToOpenNet(View v) {
                    // On SDK levels above 10 the wireless settings screen opens through its public
                    // action. Older levels target the settings component directly. Request code 0
                    // falls to the default branch of onActivityResult, so nothing reloads until
                    // the user taps refresh.
                    if (Build.VERSION.SDK_INT > 10) {
                        startActivityForResult(
                                new Intent(
                                        android.provider.Settings.ACTION_WIRELESS_SETTINGS),
                                0);
                    } else {
                        Intent intent = new Intent();
                        ComponentName comp = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                        startActivityForResult(intent, 0);
                    }
                }
            });
        } else {
            loadData();
        }
    }

    /**
     * 加载页面数据
     */
    private void loadData() {
        // The history task starts before initViews, which works because its onPostExecute runs on
        // the main thread only after this method has returned, by which time searchHistoryAdapter
        // exists.
        requestRecommendLines();
        new LoadSearchHistoryTask().execute();
        initViews();
        requestRecommendLines();
        requestCityBanner();
    }

    private void initViews(){
        String titleText = getIntent().getStringExtra("title");
        // A title extra that is an empty string falls back to the default screen name.
        title.setText("".equals(titleText) ? "城际快线" : titleText);
        backLayout.setOnClickListener(this);
        tvIntercityTime.setOnClickListener(this);
        searchHistoryAdapter = new SearchHistoryAdapter(context);
        btSearchIc.setOnClickListener(this);
        rlIntercityStart.setOnClickListener(this);
        rlIntercityEnd.setOnClickListener(this);
        ivIntercityArrow.setOnClickListener(this);
        lvSearchHistory.setAdapter(searchHistoryAdapter);
        lvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a history row fills both places and all four ids from the saved entry.
                // It then saves the entry again through the save task, which reloads the list when
                // it finishes.
                fromHistory = true;
                SearchICHistory his = (SearchICHistory) adapterView.getItemAtPosition(i);
                startCity = his.start_city;
                startArea = his.start_area;
                tvIntercityStartPlace.setText( startCity +  startArea);
                endCity = his.end_city;
                endArea = his.end_area;
                tvIntercityEndPlace.setText( endCity + endArea);
                startCityId = his.start_city_id;
                startAreaId = his.start_area_id;
                endCityId = his.end_city_id;
                endAreaId = his.end_area_id;
                historyPicked = true;
                // The save task reads the place fields when it runs on its worker thread, so they
                // are all assigned above before execute.
                new SaveSearchHistoryTask().execute();
                searchHistoryAdapter.notifyDataSetChanged();
            }
        });

        lineAdapter = new IntercityRecomAdapter(context);
        gdIntercityLines.setAdapter(lineAdapter);
        gdIntercityLines.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Tapping a recommendation copies its ids, names and stations into the shared
                // fields and opens the results screen straight away, without validateSearchInput.
                if (recommendedLines.get(position) != null) {
                    LineResponseModel.IntercityRecomResponse.IntercityRecom recom = recommendedLines.get(position);
                    startCityId = recom.from_city;
                    endCityId = recom.to_city;
                    startAreaId = recom.from_area;
                    endAreaId = recom.to_area;
                    startStationId = recom.from_site_id;
                    endStationId = recom.to_site_id;
                    startCity = recom.from_city_name;
                    endCity = recom.to_city_name;
                    startArea = recom.from_area_name;
                    endArea = recom.to_area_name;
                    Intent intent = new Intent(context, InterCitySearchResultActivity.class);
                    intent.putExtra("startCityID", startCityId);
                    intent.putExtra("endCityID", endCityId);
                    intent.putExtra("startAreaID", startAreaId);
                    intent.putExtra("endAreaID", endAreaId);
                    intent.putExtra("startStationID", startStationId);
                    intent.putExtra("endStationID", endStationId);
                    intent.putExtra("startCity", startCity);
                    intent.putExtra("endCity", endCity);
                    intent.putExtra("startArea", startArea);
                    intent.putExtra("endArea", endArea);
                    intent.putExtra("nowDate", currentDate);
                    intent.putExtra("recommendID", recom.recommend_id);
                    // 防止进入此页面时currentDate 为空
                    if (currentDate == null
                            || "".equals(currentDate)) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                                Locale.getDefault());
                        Date now = new Date(System.currentTimeMillis());
                        currentDate = dateFormat.format(now);
                    }
                    intent.putExtra("searchDate", currentDate);
                    startActivity(intent);
                    // The intent already holds copies of the values, so the inputs can be cleared
                    // as soon as the results screen starts.
                    clearSearchInput();
                }
            }
        });
    }

    private void requestRecommendLines() {
        // The request carries localCity, which is an empty string when the "local" preference has
        // never been stored.
        ApiRequests.recommendIntercityLine(lineRecomCallback, localCity);
    }

    ResponseCallback<LineResponseModel.IntercityRecomResponse> lineRecomCallback
            = new ResponseCallback<LineResponseModel.IntercityRecomResponse>() {
        @Override
        public void onResponse(LineResponseModel.IntercityRecomResponse response) {
            handleRecomResponse(response);
        }

        @Override
        public void onError(String msg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        // Only a non-null response shows lines and requests the server date. If this request
        // fails, the date label stays empty until the user taps the date field, which requests the
        // date itself.
        public void handleRecomResponse(LineResponseModel.IntercityRecomResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                showRecommendLines(response);
                requestServerDate();
            }
        }
    };

    /**
     * 显示城际推荐线路
     * @param response
     */
    private void showRecommendLines(LineResponseModel.IntercityRecomResponse response) {
        // An empty list hides the grid and leaves the adapter's earlier data in place. Otherwise
        // the grid is shown and the adapter gets the new list.
        recommendedLines = response.data;
        if (recommendedLines.size() <= 0) {
            gdIntercityLines.setVisibility(View.GONE);
        } else {
            gdIntercityLines.setVisibility(View.VISIBLE);
            lineAdapter.setData(recommendedLines);
        }
    }

	/**
	 * bannerImages and bannerActions are built in step from bannerData by showBanner. The click
	 * handler and onBannerClick read all three lists at the same position.
	 */
	private ArrayList<CityBanner.Data> bannerData = new ArrayList<CityBanner.Data>();
	private ArrayList<String> bannerImages = new ArrayList<String>();
	private ArrayList<String> bannerActions = new ArrayList<String>();



    private void requestCityBanner() {
		// The banner city comes from the "city" preference through PrefsHelper, not from
		// localCity. The "3" is passed to getBanner unchanged.
		String city = PrefsHelper.getString(context, "city", "");
		ApiRequests.getBanner(bannerCallback, city, "3");
    }

    ResponseCallback<CityBanner> bannerCallback = new ResponseCallback<CityBanner>() {
        @Override
        public void onResponse(CityBanner response) {
            handleBannerResponse(response);
        }

        @Override
        public void onError(String msg, Exception e) {
            llIntercityBanner.setVisibility(View.GONE);
        }

        public void handleBannerResponse(CityBanner response) {
            // Only a result equal to "0000" is shown. Any other result leaves the banner
            // container's visibility as it was, while a request error hides it.
            if ("0000".equals(response.result)) {
                showBanner(response);
            }
        }
    };

    private void showBanner(CityBanner response) {
		if (response != null) {
			// Banner data that is null or empty hides the container and returns before any list or
			// pager work.
			bannerData = (ArrayList<CityBanner.Data>) response.data;
			if (bannerData != null
					&& bannerData.size() >= 1) {
				llIntercityBanner.setVisibility(View.VISIBLE);
			}else {
				llIntercityBanner.setVisibility(View.GONE);
				return;
			}
			LogUtil.error(TAG, "data = ", bannerData);
			if (bannerImages != null) {
				bannerImages.clear();
			}
			if (bannerActions != null) {
				bannerActions.clear();
			}
            CityBanner.Data removeData = null;
			// Each item adds its image, then either an action or, for a custom type 1006 while
			// userId is non-empty, takes the image back off. For example, with items A (a url), B
			// (custom 1006) and C (custom 1002) for a logged-in user, the images become A and C
			// and the actions become A's url and "1002".
			for (int i = 0; i < bannerData.size(); i++) {
                CityBanner.Data item = bannerData.get(i);
				bannerImages.add(item.img_url);
				if (item.type.equals("custom")) {
					if (item.params_new.banner_type == 1006
							&& userId != null
							&& !userId.equals("")) {
						bannerImages.remove(bannerImages.size() - 1);
						removeData = item;
					} else {
                        bannerActions.add("" + item.params_new.banner_type);
                    }
				} else {
                    bannerActions.add(item.url);
                }
            }
            // onBannerClick and the click handler read bannerData at the same position as
            // bannerActions, so the skipped item is removed from it as well.
            if (removeData != null) {
                bannerData.remove(removeData);
            }

			if (bannerImages != null
					&& bannerImages.size() > 0) {
				LogUtil.error(TAG, bannerActions);
				// Removing any queued slide before the pager is rebuilt means a second banner
				// response does not start a second auto-scroll loop.
				mHandler.removeMessages(0);
                setupBannerPager();
				buildBannerDots();
				scheduleBannerScroll();
			}
		}
	}

	/**
	 * 将日期更改为时间描述
	 *
	 * @param date
	 * @return
	 */
	private String formatDateDesc(String date) {
		// The month and day parts of a yyyy-MM-dd input become the text MM月dd日, followed by " 今天 "
		// and the weekday name. It is called only with currentDate, and input with fewer than two
		// dashes throws.
		String weekDay = getWeekDay(date);
		String[] mmdd = date.split("-");
		StringBuffer sb = new StringBuffer();
		sb.append(mmdd[1]).append("月").append(mmdd[2]).append("日").append(" 今天 ").append(weekDay);
		date = sb.toString();
		return date;
	}

	/**
	 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
	 * dayNames, which starts with 周日. A parse failure leaves the calendar at the current time, so
	 * today's weekday is returned.
	 */
	public static String getWeekDay(String date) {

		final String dayNames[] = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

		Calendar calendar = Calendar.getInstance();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		try {
			calendar.setTime(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

		return dayNames[dayOfWeek - 1];
	}

	/**
	 * 在绘制完起点终点后清空所选择的起点终点数据
	 */
	private void clearSearchInput() {
		// This clears both place labels, names and ids. The station ids and the chosen date are
		// kept.
		tvIntercityStartPlace.setText("");
		tvIntercityEndPlace.setText("");
		startCity = "";
		endCity = "";
		startCityId = "";
		endCityId = "";
		startArea = "";
		startAreaId = "";
		endArea = "";
		endAreaId = "";
	}

	/**
	 * 多于一张轮播图时开始自动轮播
	 */
	private void scheduleBannerScroll() {
		// The loop starts only when there is more than one action, so a single banner stays still.
		if (bannerActions.size() > 1) {
			mHandler.sendEmptyMessageDelayed(0, 3000L);
		}
	}

	/**
	 * 为轮播图添加对应的指示 黑点
	 */
	private void buildBannerDots() {
		// The old dots are removed first, so a rebuild never adds dots to old ones. There is one
		// 10x10 pixel dot per image with a 20 pixel left margin, and only when there are two or
		// more images. The first dot is enabled to match pager item 0.
		llDot.removeAllViews();
		if (bannerImages != null && bannerImages.size() > 1) {
			for (int i = 1; i <= bannerImages.size(); i++) {
				View point = new View(context);
				point.setBackgroundResource(R.drawable.point_selector);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
				layoutParams.leftMargin = 20;
				point.setLayoutParams(layoutParams);
				if (i == 1) {
					point.setEnabled(true);
				} else {
					point.setEnabled(false);
				}
				llDot.addView(point);
			}
		}
	}

	/**
	 * 配置banner 图片
	 */
	private void setupBannerPager() {
		// Each call installs a fresh adapter, so the pager reads the lists that showBanner has
		// just rebuilt.
		viewpagerBanner.setAdapter(new BannerPagerAdapter());
		viewpagerBanner.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * Banner的点击事件
	 * @param position
	 */
	private void onBannerClick(int position) {
		// Dispatches on the action string. Codes 1000 to 1009 open app screens, several only after
		// checkLogin passes. http or https urls open in the web view with the banner name as
		// title. Any other value does nothing. position must already be reduced modulo the image
		// count.
		if (bannerActions.get(position).equals("1000")) {
			Intent intent = new Intent(context, LinesOpenSearchResultActivity.class);
			// An empty banner_info means the screen opens without extras. Otherwise the text is
			// parsed as JSON into the matching BannerModel class.
			if (!bannerData.get(position).params_new.banner_info.equals("")) {
				String liststr = bannerData.get(position).params_new.banner_info;
				Gson gson = new Gson();
				BannerModel.WHTicketSearchResultParms parms = gson.fromJson(liststr,BannerModel.WHTicketSearchResultParms.class);
				intent.putExtra("startAddressDetail", parms.start_place);
				intent.putExtra("endAddressDetail", parms.end_place);
			}
			context.startActivity(intent);
		} else if (bannerActions.get(position).equals("1001")) {
			Intent intent = new Intent(context, WHTicketBuyInfoActivity.class);
			if (!bannerData.get(position).params_new.banner_info.equals("")) {
				String liststr = bannerData.get(position).params_new.banner_info;
				Gson gson = new Gson();
				BannerModel.WHTicketParms parms = gson.fromJson(liststr, BannerModel.WHTicketParms.class);
				intent.putExtra("line_id", parms.line_id);
			}
			context.startActivity(intent);
		} else if (bannerActions.get(position).equals("1002")) {
			if (checkLogin()) {
				Intent intent = new Intent(context, LineRegistrationActivity.class);
				intent.putExtra("userID", userId);
				context.startActivity(intent);
			}
		} else if (bannerActions.get(position).equals("1003")) { // 充值
			if (checkLogin()) {
				Intent intent = new Intent(context, ToChargeActivity.class);
				intent.putExtra("userID", userId);
				context.startActivity(intent);
			}
		} else if (bannerActions.get(position).equals("1004")) { // 推广
			if (checkLogin()) {
				Intent intent = new Intent(context, AffiliateActivity.class);
				intent.putExtra("userID", userId);
				context.startActivity(intent);
			}
		} else if (bannerActions.get(position).equals("1005")) {
			if (checkLogin()) {
				Intent intent = new Intent(context, MyVouchersActivity.class);
				intent.putExtra("userID", userId);
				context.startActivity(intent);
			}
		} else if (bannerActions.get(position).equals("1006")) {
            // showBanner hides type 1006 banners whenever userId is non-empty, so this branch is
            // mainly reached while logged out. It checks the stored token again: with no token it
            // opens the login screen, and with a token it shows a toast saying this was already
            // claimed.
            String token = PrefsHelper.getString(context, "token", "");
            if (token == null || "".equals(token)) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                CustomToast2.makeText(context, "您已经领取过一次了~~", Toast.LENGTH_SHORT).show();
            }
		} else if ("1007".equals(bannerActions.get(position))) {
			if (checkLogin()) {
				Intent exchangeIntent = new Intent(this, ExchangeActivity.class);
				exchangeIntent.putExtra("type", "1");
				startActivity(exchangeIntent);
			}
		} else if ("1008".equals(bannerActions.get(position))) {
			Intent chartered = new Intent(this, CharteredBusMainActivity.class);
			chartered.putExtra("title", "包车");
			startActivity(chartered);
		} else if ("1009".equals(bannerActions.get(position))) {
			Intent tours = new Intent(this, ToursAroundMainActivity.class);
			tours.putExtra("title", "周末游");
			startActivity(tours);
		} else if (bannerActions.get(position).startsWith("https://")
				||bannerActions.get(position).startsWith("http://")) {
			Intent intent = new Intent(context, LtbWebViewActivity.class);
			intent.putExtra("url", bannerActions.get(position));
			intent.putExtra("title", bannerData.get(position).name);
			intent.putExtra("msg_title",  bannerData.get(position).name);
			startActivity(intent);
		}
	}

    /**
     * 检查登陆
     */
    private boolean checkLogin()
    {
        // The callers open their screens only when this returns true.
        return LoginDialog.getLoginDialog(this).checkLogin();
    }

	/**
	 * 主页内Banner轮播图viewpager 适配器
	 */
	class BannerPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// With any count other than exactly one action, the pager reports Integer.MAX_VALUE
			// pages so it can keep moving forward, and each page maps back to a real banner by
			// modulo. A single banner gives one page, so it cannot be swiped.
			if (bannerActions.size() != 1) {
				return Integer.MAX_VALUE;
			}
			return 1;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the ImageView itself as the page key, so this identity test
			// is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			ImageView image = new ImageView(context);
			if (bannerImages != null && bannerImages.size() > 0) {
				// The page position is reduced modulo the image count to pick the picture. For
				// example, with 3 images, page 7 shows image 1.
				ImageLoaderHelper.displayRounded(image, bannerImages.get(position
						% bannerImages.size()));
			}

            image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The same modulo gives the index into bannerData and bannerActions. The event
					// sent to TCAgent is named with a fixed prefix plus the banner name, and
					// carries userId.
					int curPosition = position % bannerImages.size();
					if (bannerActions != null && bannerActions.size() > 0) {
						TCAgent.onEvent(context, "直通车首页-"+bannerData.get(curPosition).name, userId);
						onBannerClick(curPosition);
					}
				}
			});
			((ViewGroup) container).addView(image);
			// A press or drag pauses auto-scroll, and a release or cancel restarts it after 3000
			// ms. The return value decides whether this touch is consumed.
			image.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// 按下时暂停自动轮播
							bannerAutoScroll = false;
							mHandler.removeMessages(0);
							touchDownTime=System.currentTimeMillis();
							break;
						case MotionEvent.ACTION_MOVE:
							bannerAutoScroll = false;
							mHandler.removeMessages(0);
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							if (!bannerAutoScroll) {
								bannerAutoScroll = true;
								mHandler.sendEmptyMessageDelayed(0,
										3000L);
							}
							lastTouchUpTime=System.currentTimeMillis();
							break;
					}
					long interval = lastTouchUpTime-touchDownTime;
					// At ACTION_DOWN the interval is negative because the up time is older, so it
					// returns false. At ACTION_UP it is the press length: a 250 ms tap returns
					// false and the click still fires, while a hold of 400 ms returns true, which
					// consumes the release so no click happens.
					return interval >= 300L;
				}
			});
			return image;
		}

	}

	/**
	 * Both timestamps are shared by every banner page, since each new touch overwrites them.
	 */
	private long lastTouchUpTime=0;
    private long touchDownTime=0;

	/**
	 * viewpager 滑页监听事件
	 */
    private ViewPager.OnPageChangeListener pageChangeListener = new BasePagerListener() {

        // lastSelectedDot starts at 0, matching the dot that buildBannerDots enables first.
        private int lastSelectedDot;

        @Override
        public void onPageSelected(int position) {
            if (bannerImages != null && bannerImages.size() > 1) {
                int currentDot = position % bannerImages.size();
                llDot.getChildAt(currentDot).setEnabled(true);
                // If a new banner list is shorter than the old one, the remembered dot index can
                // be out of range, so it is clamped to the last dot before being disabled.
                if (lastSelectedDot >= bannerImages.size()) {
                    lastSelectedDot = bannerImages.size() - 1;
                }
                llDot.getChildAt(lastSelectedDot).setEnabled(false);
                lastSelectedDot = currentDot;
            }
        }
    };
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					try {
						// The pager jumps one page forward without animation and schedules the
						// next jump only while bannerAutoScroll is true. If setCurrentItem throws
						// a RuntimeException, the exception is dropped and no next message is
						// sent, so the loop stops.
						viewpagerBanner.setCurrentItem(viewpagerBanner.getCurrentItem() + 1, false);
						if (bannerAutoScroll) {
							mHandler.sendEmptyMessageDelayed(0, 3000L);
						}
					}
					catch (RuntimeException e){
					}

					break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 读取搜索历史记录的异步任务
	 */
	class LoadSearchHistoryTask extends AsyncTask<Void, Void, List<SearchICHistory>> {

		@Override
		protected List<SearchICHistory> doInBackground(Void... arg0) {

            // This runs on the AsyncTask worker thread, so the store query stays off the main
            // thread.
            return querySearchHistory(arg0);

		}

        protected List<SearchICHistory> querySearchHistory(Void... arg0) {
            return searchHistoryDatabase.getIntercitySearchHistory();
        }

		@Override
		protected void onPostExecute(List<SearchICHistory> all) {
			showSearchHistory(all);
		}

        protected void showSearchHistory(List<SearchICHistory> all) {
            super.onPostExecute(all);
            // A null or empty result changes neither the list nor the section's visibility.
            // Otherwise the shared list is replaced and the history section is shown.
            if (all != null) {
                // 记录搜索历史记录
                searchHistory.clear();
                searchHistory.addAll(all);
                if (searchHistory.size() > 0) {
                    LogUtil.info(TAG, "GetSearchHistoryTask dataHis size = " + searchHistory.size());
                    searchHistoryAdapter.setHistories(searchHistory);
                    llytHistory.setVisibility(View.VISIBLE);
                }
            }
        }
    }
	private void requestServerDate() {
		// This is called after recommended lines load and when the date field is tapped before any
		// date is known. The result always goes through commonCallback.
		ApiRequests.getServerTime(commonCallback);
	}

    ResponseCallback<CommonResp> commonCallback = new ResponseCallback<CommonResp>() {
        @Override
        public void onResponse(CommonResp response) {
            handleCommonResponse(response);
        }

        @Override
        public void onError(String msg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        // The loading dialog is dismissed whenever it exists. A null response leaves currentDate,
        // searchDate and the label unchanged.
        public void handleCommonResponse(CommonResp response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                handleServerDate(response);
            }
        }
    };

    private String currentDate;

    /**
     * Server data such as a date, a space and a time is cut to the part before the first space.
     * With null data the device date in yyyy-MM-dd form is used instead.
     */
    private void handleServerDate(CommonResp response) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        if (response.data != null) {
            try {
                currentDate = response.data;
                currentDate = currentDate.split(" ")[0];
                LogUtil.info(TAG, "nowTime=" + currentDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            currentDate = (dateFormat.format(new Date(System.currentTimeMillis())));
            LogUtil.info(TAG, "local nowTime=" + currentDate);
        }
        searchDate = currentDate;
        searchDateDesc = formatDateDesc(currentDate);
        tvIntercityTime.setText(searchDateDesc);
        // 关闭动画
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // The flag is cleared before the calendar opens, so a later server date response does not
        // open it again.
        if (dateRequested) {
            dateRequested = false;
            Intent dateIntent = new Intent(this, InterCityCalendarChooseActivity.class);
            dateIntent.putExtra("date", currentDate);
            startActivityForResult(dateIntent, REQUEST_DATE);
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.info(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 选择起点城市返回
		case REQUEST_START_CITY:
			// A chooser result updates the start names and ids. The label changes only when both
			// the city and the area are non-empty strings.
			if (resultCode == Activity.RESULT_OK && data != null) {
				fromHistory = false;
				Bundle extras = data.getExtras();
				if (extras != null) {
					startCity = extras.getString("selectedCity");
					startCityId = extras.getString("selectedCityID");
					startArea = extras.getString("selectedArea");
					startAreaId = extras.getString("selectedAreaID");
					fromHistory = false;
				}
				if (!"".equals(startCity) && !"".equals(startArea) ) {
					tvIntercityStartPlace.setText( startCity +  startArea);
				}
			}
			break;
		case REQUEST_END_CITY:
			if (resultCode == Activity.RESULT_OK && data != null) {
				fromHistory = false;
				Bundle extras = data.getExtras();

				if (extras != null) {
					// These read the same values as the Bundle above, through the intent directly.
					// The end label changes when both values are non-null, which is a looser test
					// than the one used for the start.
					endCity = data.getStringExtra("selectedCity");
					endCityId = data.getStringExtra("selectedCityID");
					endArea = data.getStringExtra("selectedArea");
					endAreaId = data.getStringExtra("selectedAreaID");
					fromHistory = false;
				}
				if (endCity != null && endArea != null ) {
					tvIntercityEndPlace.setText( endCity +  endArea);
				}
			}
			break;
		case REQUEST_DATE:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// searchDate and the tag are stored as returned, while the label changes only when
				// a description came back.
				searchDate = data.getStringExtra("inter_city_date");
				searchDateDesc = data.getStringExtra("inter_city_date_desc");
				String tag = data.getStringExtra("inter_city_date_tag");
				if ("1".equals(tag)) {
					hasNext = true;
				} else {
					hasNext = false;
				}
				if (searchDateDesc != null) {
					tvIntercityTime.setText(searchDateDesc);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 验证参数
     * @return 参数校验是否通过
     */
	private boolean validateSearchInput() {
		// The start is checked first, then the end, then the date, and only the first missing
		// value gets a toast. The result is true only when all three are non-empty strings, and
		// the ids are not checked.
		boolean validate = false;
		if ("".equals(startCity)) {
			CustomToast2.makeText(context, "请先选择始发地点", Toast.LENGTH_SHORT).show();
		} else if ("".equals(endCity)) {
			CustomToast2.makeText(context, "请先选择目的地点", Toast.LENGTH_SHORT).show();
		} else if ("".equals(searchDate)) {
			CustomToast2.makeText(context, "请先选择出发日期", Toast.LENGTH_SHORT).show();
		} else {
			validate = true;
		}
		return validate;
	}

	// 起点(rl_intercity_start)和终点(rl_intercity_end)互换
	private void swapStartEnd() {
		// The ids and the names are swapped pair by pair and both labels are rewritten. The
		// station ids are left unchanged.
		String tmpStartCityId = startCityId;
		startCityId = endCityId;
		endCityId = tmpStartCityId;

		String tmpStartAreaId = startAreaId;
		startAreaId = endAreaId;
		endAreaId = tmpStartAreaId;

		String tmpStartCity = startCity;
		startCity = endCity;
		endCity = tmpStartCity;

		String tmpStartArea = startArea;
		startArea = endArea;
		endArea = tmpStartArea;

		tvIntercityStartPlace.setText(startCity + startArea);
		tvIntercityEndPlace.setText(endCity + endArea);
	}

	/**
     * 点击事件处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The city chooser intent is built before the switch and is used only by the start and end
        // cases. The "startORend" extra tells the chooser which side it serves, and the current
        // ids are passed so it can preselect them.
        Intent intent = new Intent();
        intent.setClass(this, InterCityChooseCityActivity.class);
        switch (v.getId()) {
        case R.id.back_layout:
            finish();
            break;
        case R.id.iv_intercity_arrow:
            swapStartEnd();
            // After a swap, an empty side gets its prompt hint.
            if ("".equals(tvIntercityStartPlace.getText())) {
                tvIntercityStartPlace.setHint("选择出发地");
            }

            if ("".equals(tvIntercityEndPlace.getText())) {
                tvIntercityEndPlace.setHint("选择到达地");
            }
            break;
        // 起点
        case R.id.rl_intercity_start: {
			intent.putExtra("startORend", "start");
			intent.putExtra("cityID", startCityId);
			intent.putExtra("areaID", startAreaId);
			LogUtil.info(TAG, "InterCityFragment startAreaID =" + startAreaId);
			startActivityForResult(intent, REQUEST_START_CITY);
			break;
        }
        // 终点
        case R.id.rl_intercity_end: {
			intent.putExtra("startORend", "end");
			intent.putExtra("cityID", endCityId);
			intent.putExtra("areaID", endAreaId);
			LogUtil.info(TAG, "InterCityFragment endAreaID =" + endAreaId);
			startActivityForResult(intent, REQUEST_END_CITY);
			break;
        }
        // 日期
        case R.id.tv_intercity_time:
            // With no date yet, the tap sets dateRequested and fetches the server date, and
            // handleServerDate then opens the calendar. Otherwise the calendar opens at once with
            // searchDate.
            if (searchDate == null || "".equals(searchDate)) {
                dateRequested = true;
                requestServerDate();
            } else {
                Intent dateIntent = new Intent(this, InterCityCalendarChooseActivity.class);
                dateIntent.putExtra("date", searchDate);
                startActivityForResult(dateIntent, REQUEST_DATE);
            }
            break;
        // 搜索
        case R.id.bt_search_ic:
            // A validated manual search saves the entry unless it came from a history row. It then
            // opens the results screen with the current places, ids, dates and hasNext.
            if (validateSearchInput()) {
                if (!fromHistory) {
                    // 开启储存数据进入数据库的异步任务（不在主线程进行）
                    new SaveSearchHistoryTask().execute();
                }
                fromHistory = false;
                intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(this, InterCitySearchResultActivity.class);
                bundle.putString("startCity", startCity);
                bundle.putString("endCity", endCity);
                bundle.putString("startArea", startArea);
                bundle.putString("endArea", endArea);
                bundle.putString("startCityID", startCityId);
                bundle.putString("startAreaID", startAreaId);
                bundle.putString("endCityID", endCityId);
                bundle.putString("endAreaID", endAreaId);
                bundle.putString("searchDate", searchDate);
                bundle.putString("nowDate", currentDate);
                bundle.putString("nowDateDesc", searchDateDesc);
                bundle.putBoolean("hasNext", hasNext);
                // A manual search sends recommendID "0", while the recommended-line path sends
                // that line's own id.
                bundle.putString("recommendID", "0");
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
        default:
            break;
        }
    }
	/**
	 * 保存搜索历史记录的异步任务
	 */
	class SaveSearchHistoryTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... arg0) {

			// The string arguments are not used, since the entry is built from the activity's
			// fields at the moment this runs on the worker thread.
			return saveSearchHistory(arg0);
		}

		@Override
		protected void onPostExecute(Void v) {
			onSaveDone(v);
		}

        protected Void saveSearchHistory(String... arg0) {
            SearchHistoryStore.getInstance(context).
                    saveIntercitySearchHistory(startCity, startCityId, startArea
                            , startAreaId, endCity, endCityId, endArea, endAreaId);
            return null;
        }

        protected void onSaveDone(Void v) {
            // Once the save has finished, a new load task refreshes the history list, so a saved
            // entry appears without reopening the screen.
            super.onPostExecute(v);
            // 开启读取数据从数据库的异步任务（不在主线程进行）
            new LoadSearchHistoryTask().execute();
        }
	}
}
