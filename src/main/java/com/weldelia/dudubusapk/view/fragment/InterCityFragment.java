/*
 * Runs the intercity coach search screen: the user picks a start and end city and area and a
 * travel date, then opens search results, or jumps straight to results from a saved search or a
 * recommended line, while a looping banner carousel sits above. onCreateView reads the stored
 * city, user ID and token, then checkNetworkAndLoad either shows the offline panel or calls
 * loadData. loadData loads history, binds the views and requests recommended lines and banners.
 * The reply with recommended lines triggers the server-time request that sets the default date.
 * The selection fields are shared state: history taps, recommended-line taps, the city pickers and
 * the swap arrow write them, and the search button reads them.
 */
package com.weldelia.dudubusapk.view.fragment;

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
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.BannerModel;
import com.weldelia.dudubusapk.bean.BannerModel.WHTicketParms;
import com.weldelia.dudubusapk.bean.BannerModel.WHTicketSearchResultParms;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.bean.LineResponseModel.IntercityRecomResponse;
import com.weldelia.dudubusapk.bean.LineResponseModel.IntercityRecomResponse.IntercityRecom;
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
import com.weldelia.dudubusapk.view.activity.AffiliateActivity;
import com.weldelia.dudubusapk.view.activity.InterCityCalendarChooseActivity;
import com.weldelia.dudubusapk.view.activity.InterCityChooseCityActivity;
import com.weldelia.dudubusapk.view.activity.InterCitySearchResultActivity;
import com.weldelia.dudubusapk.view.activity.LineRegistrationActivity;
import com.weldelia.dudubusapk.activity.LinesOpenSearchResultActivity;
import com.weldelia.dudubusapk.view.activity.LoginActivity;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivity;
import com.weldelia.dudubusapk.view.activity.MyVouchersActivity;
import com.weldelia.dudubusapk.view.activity.ToChargeActivity;
import com.weldelia.dudubusapk.view.activity.WHTicketBuyInfoActivity;
import com.weldelia.dudubusapk.view.adapter.IntercityRecomAdapter;
import com.weldelia.dudubusapk.view.adapter.SearchHistoryAdapter;
import com.weldelia.dudubusapk.view.widget.BasePagerListener;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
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

/**
 * 直通车Fragment
 */
public class InterCityFragment extends Fragment implements OnClickListener {

    private static final String TAG = InterCityFragment.class.getSimpleName();

    /**
     * Request codes for startActivityForResult, which onActivityResult switches on to know which
     * picker returned. The network-settings screen is started with code 0, which matches none of
     * these, so its result is ignored.
     */
    private static final int REQUEST_START_CITY = 1;
    private static final int REQUEST_END_CITY = 2;
    private static final int REQUEST_DATE = 30;

    private Activity activity;
    private View rootView;

    private RelativeLayout startLayout;
    private RelativeLayout endLayout;
    private TextView startPlaceText;
    private TextView endPlaceText;
    private TextView timeText;
    private ImageView arrowImage;
    private Button searchButton;

    /**
     * Read from the "local" preference in onCreateView and sent as the city for the
     * recommended-lines request.
     */
    private String localCity = "";

    //起点城市ID
    private String startCityId = "";

    //起点城市区ID
    private String startAreaId = "";

    //终点城市ID
    private String endCityId = "";

    //终点城市区ID
    private String endAreaId = "";

    //起点城市名称
    private String startCity = "";

    //终点城市名称
    private String endCity = "";

    //起点城市区名称
    private String startArea = "";

    //终点城市区名称
    private String endArea = "";

    //起点站点ID
    private String startStationId = "";

    //终点站点ID
    private String endStationId = "";

    /**
     * Looked up in the host activity's layout, not in this fragment's own view, and shown only
     * when no network is found at startup.
     */
    private NoNetLayout noNetLayout;

    private SearchHistoryStore historyDao;
    private LinearLayout historyLayout;
    private SearchHistoryAdapter searchHistoryAdapter;
    private ListView searchHistoryList;

    private OrderDateGridView lineGrid;

    private FrameLayout bannerLayout;
    private ViewPager bannerPager;
    private LinearLayout dotLayout;
    private String userId;
    private IntercityRecomAdapter lineAdapter;

    /**
     * Set when the current selection came from a history row, so the search button does not save
     * the same route again. It is cleared after each search and whenever a city picker returns.
     */
    private boolean historySelected = false;
    private boolean historyPicked = false;

    private boolean isRefreshing = false; //是否正在刷新
    private FrameWaitDialog loadingDialog;


    //直通车
    private String searchDate = "";  //查询日期
    /**
     * Text shown in the date field. It is built by formatDateDisplay from the server date, or
     * taken as-is from the calendar result.
     */
    private String nowDateDesc = ""; //当前日期描述
    /**
     * Today's date as "yyyy-MM-dd", from the server time or the device clock. It is also the date
     * sent when a recommended line is opened.
     */
    private String nowDate;          //当前日期字符串
    /**
     * Copied from the calendar result's "inter_city_date_tag" and passed to the results screen as
     * "hasNext".
     */
    private Boolean hasNext = true;  //是否有下一日

    /**
     * Cleared while a finger is on a banner and when the fragment is destroyed. The handler only
     * re-posts the next scroll step while this is true.
     */
    private boolean autoScrollEnabled = true; //是否自动滚动
    private ArrayList<SearchICHistory> searchHistory = new ArrayList<SearchICHistory>();

    /**
     * Set when the date field is tapped before any date is known, so showServerTime opens the
     * calendar as soon as the server time arrives.
     */
    private boolean pendingCalendarOpen = false;
    private String token;

    // 推荐线路
    private ArrayList<IntercityRecom> recommendLines = new ArrayList<IntercityRecom>();
    /**
     * These three lists run in parallel by index. bannerImageUrls feeds the pager pages,
     * bannerActions decides what a tap does, and banners gives the name used for analytics and
     * web-view titles.
     */
    private ArrayList<CityBanner.Data> banners = new ArrayList<CityBanner.Data>();
    private ArrayList<String> bannerImageUrls = new ArrayList<String>();
    private ArrayList<String> bannerActions = new ArrayList<String>();

    /**
     * Handles the recommended-lines reply. On success it also starts the server-time request, so
     * the default date is only set after this request succeeds.
     */
    ResponseCallback<IntercityRecomResponse> lineCallback = new ResponseCallback<IntercityRecomResponse>() {

        @Override
        public void onResponse(IntercityRecomResponse data) {
            handleLineResponse(data);
        }

        @Override
        public void onError(String msg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }

        // A null response only dismisses the dialog, so the grid keeps its previous state and no
        // date is loaded.
        public void handleLineResponse(IntercityRecomResponse response) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            if (response != null) {
                showRecommendedLines(response);
                loadServerTime();
            }
        }
    };

    /**
     * Handles the banner list reply. On error the whole banner area is hidden.
     */
    ResponseCallback<CityBanner> bannerCallback = new ResponseCallback<CityBanner>() {

        @Override
        public void onResponse(CityBanner data) {
            handleBannerResponse(data);
        }

        @Override
        public void onError(String msg, Exception e) {
            bannerLayout.setVisibility(View.GONE);
        }

        // Only a result code equal to "0000" leads to showBanner. Any other code leaves the banner
        // area as it was.
        public void handleBannerResponse(CityBanner response) {

            if ("0000".equals(response.result)) {
                InterCityFragment.this.showBanner(response);
            }
        }
    };

    /**
     * Timestamps of the last touch-down and touch-up on any banner image, shared by all pages. The
     * touch listener compares them to tell a quick tap from a drag or hold.
     */
    private long upTime = 0;
    private long downTime = 0;

    /**
     * Reads the saved local city, user ID and token from the app's private preferences before any
     * request is made, because loadRecommendedLines and the banner logic read these fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_intetcity_main,
                container, false);

        SharedPreferences prefs = activity.getSharedPreferences(
                "com.weldelia.dodobusapk", Context.MODE_PRIVATE);

        localCity = prefs.getString("local", "");

        historyDao = SearchHistoryStore.getInstance(activity);


        userId = prefs.getString("userID", "");
        token = prefs.getString("token", "");
        noNetLayout = (NoNetLayout) activity
                .findViewById(R.id.llyt_nonet);
        // Views are bound inside loadData, not here. When offline, none of the search views exist
        // until the user taps refresh with a working network.
        checkNetworkAndLoad();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops the auto-scroll loop and drops pending messages, so the handler does not move a pager
     * that no longer exists.
     */
    @Override
    public void onDestroy() {
        autoScrollEnabled = false;
        autoScrollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Pending scroll steps are dropped when the view goes away. autoScrollEnabled is left as-is,
     * so a later showBanner can restart the loop.
     */
    @Override
    public void onDestroyView() {
        autoScrollHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }


    /**
     * Decides the startup path. With a network it loads at once. Without one it shows the offline
     * panel, whose refresh loads the data and hides the panel only if the network is now up.
     */
    private void checkNetworkAndLoad() {

        if (!NetworkUtils.isNetworkAvailable(activity)) {

            noNetLayout.setVisibility(View.VISIBLE);
            noNetLayout
                    .setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {

                        @Override
                        public void onClickToRefresh(View v, NoNetLayout nonetLayout) {
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                LogUtil.info(TAG, "load from checkNet");
                                loadData();
                                nonetLayout.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(activity, "当前无网络，请打开网络！",
                                        Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onClickToOpenNet(View v) {
                            // Above API level 10 the standard wireless-settings action is used.
                            // Older systems get an explicit intent to the settings app's wireless
                            // screen instead.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                                startActivityForResult(new Intent(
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
     * Order matters. initViews must run before the replies to the two network requests arrive,
     * because their callbacks write into the grid, pager and dot views. The history task only
     * touches views in onPostExecute on the main thread, after this method has returned.
     */
    private void loadData() {
        // 初始化已选过的城市
        new GetSearchHistoryTask().execute();

        // 初始化View
        initViews(rootView);
        // 加载推荐线路列表
        loadRecommendedLines();
        loadBanner();
    }


    /**
     * Binds every view, wires the click handlers to this fragment's onClick, and attaches the
     * history and recommended-line item listeners. It is called once per loadData, so a refresh
     * after going offline binds again.
     */
    private void initViews(View rootView) {

        bannerPager = (ViewPager) rootView
                .findViewById(R.id.viewpager_banner);
        dotLayout = (LinearLayout) rootView.findViewById(R.id.ll_dot);
        bannerLayout = (FrameLayout) rootView
                .findViewById(R.id.ll_intercity_banner);
        searchHistoryList = (ListView) rootView
                .findViewById(R.id.lv_search_history);
        // 出发地
        startLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_intercity_start);
        // 目的地
        endLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_intercity_end);
        // 出发地text
        startPlaceText = (TextView) rootView
                .findViewById(R.id.tv_intercity_start_place);
        // 中间转向的箭头
        arrowImage = (ImageView) rootView
                .findViewById(R.id.iv_intercity_arrow);
        // 目的地text
        endPlaceText = (TextView) rootView
                .findViewById(R.id.tv_intercity_end_place);
        // 选择时间text
        timeText = (TextView) rootView
                .findViewById(R.id.tv_intercity_time);
        timeText.setOnClickListener(this);
        // 线路历史
        historyLayout = (LinearLayout) rootView.findViewById(R.id.llyt_history);
        searchHistoryAdapter = new SearchHistoryAdapter(activity);

        lineGrid = (OrderDateGridView) rootView
                .findViewById(R.id.gd_intercity_lines);
        // 开始搜索
        searchButton = (Button) rootView
                .findViewById(R.id.bt_search_ic);
        searchButton.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
        arrowImage.setOnClickListener(this);

        searchHistoryList.setAdapter(searchHistoryAdapter);
        // Tapping a history row copies its city and area names and IDs into the selection fields
        // and shows them. It then saves the route again, which reloads the history list through
        // SaveHistoryTask.
        searchHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                historySelected = true;
                // 根据条目设置目的地和出发地
                SearchICHistory history = (SearchICHistory) parent
                        .getItemAtPosition(position);
                startCity = history.start_city;
                LogUtil.info("zzzzz", "searchHistory startCity=" + startCity);
                startArea = history.start_area;
                startPlaceText.setText(startCity + startArea);
                endCity = history.end_city;
                LogUtil.info("zzzzz", "searchHistory endCity=" + endCity);
                endArea = history.end_area;
                endPlaceText.setText(endCity + endArea);
                startCityId = history.start_city_id;
                startAreaId = history.start_area_id;
                endCityId = history.end_city_id;
                endAreaId = history.end_area_id;
                historyPicked = true;
                // 保存搜索历史
                new SaveHistoryTask().execute();

                searchHistoryAdapter.notifyDataSetChanged();

            }
        });
        lineAdapter = new IntercityRecomAdapter(activity);

        lineGrid.setAdapter(lineAdapter);

        // Tapping a recommended line bypasses the search form. It copies the line's cities, areas
        // and stations into the fields, opens the results screen with the line's recommend_id, and
        // then clears the form.
        lineGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (recommendLines.get(position) == null) {
                    return;
                }
                // 根据条目设置目的地和出发地
                IntercityRecom myintercityRecom = recommendLines.get(position);
                startCityId = myintercityRecom.from_city;
                endCityId = myintercityRecom.to_city;
                startAreaId = myintercityRecom.from_area;
                endAreaId = myintercityRecom.to_area;
                startStationId = myintercityRecom.from_site_id;
                endStationId = myintercityRecom.to_site_id;
                startCity = myintercityRecom.from_city_name;
                endCity = myintercityRecom.to_city_name;
                startArea = myintercityRecom.from_area_name;
                endArea = myintercityRecom.to_area_name;
                LogUtil.info("zzzzz", "mOrderDateGridView startCity=" + startCity);
                LogUtil.info("zzzzz", "mOrderDateGridView endCity=" + endCity);

                // The station IDs are only filled from recommended lines, so this is the only path
                // that sends real values for "startStationID" and "endStationID".
                Intent intent = new Intent(getActivity(), InterCitySearchResultActivity.class);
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
                intent.putExtra("nowDate", nowDate);
                intent.putExtra("recommendID", myintercityRecom.recommend_id);

                // The date is only known after the server-time reply. If the line is tapped before
                // that, today's date from the device clock, formatted as yyyy-MM-dd, is used and
                // kept in nowDate.
                if (nowDate == null || "".equals(nowDate)) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                            Locale.getDefault());
                    Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                    nowDate = formatter.format(curDate);
                }
                intent.putExtra("searchDate", nowDate);
                startActivity(intent);
                // Clears the displayed text and the city and area names and IDs, but not the
                // station IDs or the chosen date. The form therefore starts empty after returning
                // from the results screen.
                resetSearchSelection();
            }
        });
    }

    /**
     * Requests recommended lines for the stored local city. lineCallback handles the reply.
     */
    private void loadRecommendedLines() {
        ApiRequests.recommendIntercityLine(lineCallback, localCity);
    }

    /**
     * Replaces the whole list with the response data. The grid click handler indexes this same
     * list, so it must match what the adapter shows. An empty list hides the grid.
     */
    private void showRecommendedLines(IntercityRecomResponse response) {

        recommendLines = response.data;
        if (recommendLines.size() <= 0) {
            lineGrid.setVisibility(View.GONE);
        } else {
            lineGrid.setVisibility(View.VISIBLE);
            lineAdapter.setData(recommendLines);
        }

    }

    /**
     * Uses the "city" value from PrefsHelper, which is a different key from the "local" preference
     * used for recommended lines.
     */
    private void loadBanner() {
        String city = PrefsHelper.getString(activity, "city", "");
        ApiRequests.getBanner(bannerCallback, city, "3");
    }


    /**
     * Rebuilds the parallel image and action lists from the response, then resets the pager, the
     * dots and the auto-scroll loop. A null or empty data list hides the banner area.
     */
    private void showBanner(CityBanner response) {
        if (response != null) {
            banners = (ArrayList<CityBanner.Data>) response.data;
            if (banners == null || banners.size() < 1) {
                bannerLayout.setVisibility(View.GONE);
                return;
            } else {
                bannerLayout.setVisibility(View.VISIBLE);
                LogUtil.error(TAG, "data = ", banners);
                if (bannerImageUrls != null) {
                    bannerImageUrls.clear();
                }

                if (bannerActions != null) {
                    bannerActions.clear();
                }
                // 已登录用户不显示领取礼券的banner，循环结束后从列表中移除
                CityBanner.Data tempData = null;
                // Every entry adds its image first. A custom entry adds its banner_type as text to
                // the actions, while any other type adds its url, so an action is either a numeric
                // code such as "1002" or a web address.
                for (int i = 0; i < banners.size(); i++) {

                    CityBanner.Data data = banners.get(i);
                    bannerImageUrls.add(data.img_url);

                    if (data.type.equals("custom")) {

                        // For a logged-in user, a custom banner of type 1006 is skipped. Its image
                        // is taken back off the end of the list and no action is added for it.
                        if (data.params_new.banner_type == 1006
                                && userId != null && !userId.equals("")) {
                            bannerImageUrls.remove(bannerImageUrls.size() - 1);
                            tempData = data;
                        } else {
                            bannerActions.add(data.params_new.banner_type
                                    + "");
                        }
                    } else {
                        bannerActions.add(data.url);
                    }

                }
                // Dropping the skipped entry from banners after the loop is what lets
                // handleBannerAction and the analytics call use the same index into banners and
                // bannerActions.
                if (tempData != null)
                    banners.remove(tempData);
                if (bannerImageUrls != null && bannerImageUrls.size() > 0) {
                    LogUtil.error(TAG, bannerActions);
                    // Clears any scroll step still queued from an earlier banner load before the
                    // adapter is replaced, so two loops do not run at once.
                    autoScrollHandler.removeMessages(0);
                    setupBannerPager();
                    buildBannerDots();
                    startBannerAutoScroll();
                }
            }
        }
    }

    /**
     * Builds the date field text from a yyyy-MM-dd string. For example, month "05" and day "03"
     * give "05月03日 今天 " followed by the weekday. "今天" is always appended, which fits because the
     * only caller passes the current date.
     */
    private String formatDateDisplay(String startDate) {
        String weekTime = getWeekday(startDate);

        StringBuffer display_start_time_sb = new StringBuffer();
        String[] split = startDate.split("-");
        display_start_time_sb.append(split[1]).append("月")
                .append(split[2]).append("日 ").append("今天")
                .append(" ").append(weekTime);
        return display_start_time_sb.toString();
    }

    /**
     * Maps a yyyy-MM-dd date to its Chinese weekday name. If parsing fails, the calendar keeps the
     * current time, so today's weekday is returned.
     */
    public static String getWeekday(String date) {// 必须yyyy-MM-dd
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        try {
            cal.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting 1 gives 0 to 6,
        // matching the array that starts with 周日. For example, a Wednesday is 4, so index 3 gives
        // 周三.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

        return weekDays[w];
    }

    private void resetSearchSelection() {
        startPlaceText.setText("");
        endPlaceText.setText("");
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
     * A single banner needs no rotation. The loop only starts with two or more actions, and the
     * first step comes 3000 ms later.
     */
    private void startBannerAutoScroll() {

        if (bannerActions.size() > 1) {
            autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
        }

    }


    /**
     * Keeps the indicator dots in step with the endless pager by enabling the dot for the new page
     * and disabling the previous one. It does nothing with one image or none, because no dots are
     * built then.
     */
    private ViewPager.OnPageChangeListener bannerPageListener = new BasePagerListener() {

        private int lastPosition;

        public void onPageSelected(int position) {
            if (bannerImageUrls != null
                    && bannerImageUrls.size() > 1) {
                // Pager positions grow without limit, so they are folded into the image range.
                // With 3 images, position 7 becomes 7 % 3 = 1, the second dot.
                position %= bannerImageUrls.size();
                dotLayout.getChildAt(position).setEnabled(true);
                // lastPosition survives a banner reload. If the new list is shorter, it is clamped
                // to the last dot so getChildAt does not return null.
                if (lastPosition >= bannerImageUrls.size()) {
                    lastPosition = bannerImageUrls.size() - 1;
                }
                dotLayout.getChildAt(lastPosition).setEnabled(false);
                lastPosition = position;
            }
        }
    };


    /**
     * Builds one dot per image, but only when there are at least two images. The first dot starts
     * enabled to match page 0.
     */
    private void buildBannerDots() {

        dotLayout.removeAllViews();
        if (bannerImageUrls != null
                && bannerImageUrls.size() > 1) {
            for (int i = 1; i <= bannerImageUrls.size(); i++) {
                View view = new View(activity);
                view.setBackgroundResource(R.drawable.point_selector);

                // Dots are 10 by 10 pixels with a 20-pixel left margin. These are raw pixel
                // values, not density-independent ones.
                LayoutParams params = new LayoutParams(10, 10);

                params.leftMargin = 20;
                view.setLayoutParams(params);

                if (i == 1) {
                    view.setEnabled(true);
                } else {

                    view.setEnabled(false);
                }

                dotLayout.addView(view);
            }
        }
    }


    /**
     * Drives the carousel. Each message 0 jumps the pager one page forward without animation and,
     * while autoScrollEnabled is true, queues the next step 3000 ms later, so the loop continues
     * until it is disabled or its messages are removed.
     */
    Handler autoScrollHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 自动滚动到下一页
                    bannerPager.setCurrentItem(
                            bannerPager.getCurrentItem() + 1, false);
                    if (autoScrollEnabled) {
                        autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
                    }

                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * A new adapter is set on every banner load, so the pager rebuilds its pages from the current
     * lists.
     */
    private void setupBannerPager() {

        bannerPager.setAdapter(new BannerPagerAdapter());
        bannerPager.setOnPageChangeListener(bannerPageListener);
    }

    /**
     * banner的adapter
     */
    class BannerPagerAdapter extends PagerAdapter {
        /**
         * With anything but exactly one action, the pager reports Integer.MAX_VALUE pages so it
         * can scroll forward endlessly, and each page folds its position back with a modulo. With
         * exactly one action, there is a single page and no looping.
         */
        @Override
        public int getCount() {
            return bannerActions.size() != 1 ? Integer.MAX_VALUE : bannerActions.size();
        }

        /**
         * instantiateItem returns the ImageView itself as the page key, so identity comparison is
         * enough.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Removes the page's view from the pager when it scrolls out of the kept range. Without
         * this, views would pile up in the endless pager.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * Creates the image for a pager position, using position modulo the image count, so the
         * same few images repeat across the endless range.
         */
        @Override
        public Object instantiateItem(View container, final int position) {
            ImageView iv = new ImageView(activity);

            if (bannerImageUrls != null
                    && bannerImageUrls.size() > 0) {
                ImageLoaderHelper.displayRounded(
                        iv,
                        bannerImageUrls.get(position
                                % bannerImageUrls.size()));
            }

            iv.setScaleType(ScaleType.FIT_XY);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the same modulo as the image, so a tap on any repeat of a banner maps
                    // back to its index in the parallel lists.
                    int index = position % bannerImageUrls.size();
                    if (bannerActions != null && bannerActions.size() > 0) {

                        // 统计点击的图片名称
                        TCAgent.onEvent(activity, "直通车首页-" + banners.get(index).name, userId);

                        handleBannerAction(index);
                    }
                }
            });
            ((ViewGroup) container).addView(iv);
            // A touch pauses auto-scroll. On release or cancel, it re-arms the loop with a 3000 ms
            // delay, and only if it was paused, so repeated releases do not queue extra steps.
            iv.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean ret = false;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            autoScrollEnabled = false;
                            autoScrollHandler.removeMessages(0);
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            autoScrollEnabled = false;
                            autoScrollHandler.removeMessages(0);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (!autoScrollEnabled) {
                                autoScrollEnabled = true;
                                autoScrollHandler
                                        .sendEmptyMessageDelayed(0, 3000);
                            }

                            upTime = System.currentTimeMillis();

                            break;
                    }
                    // Returning false lets the click listener run. During down and move, upTime is
                    // from an earlier touch, so the difference is negative and the event passes
                    // through. On release, a press under 300 ms passes through as a tap. A longer
                    // hold, such as 800 ms, returns true and consumes the release, so no click
                    // fires.
                    if (upTime - downTime < 300) {
                        return ret;
                    }
                    return true;
                }
            });
            return iv;
        }

    }


    /**
     * Dispatches a banner tap by its action string. Codes "1000" to "1006" open specific screens,
     * an http or https address opens the web view with the banner name as its title, and any other
     * value does nothing.
     */
    private void handleBannerAction(int index) {

        if (bannerActions.get(index).equals("1000")) {
            Intent intent = new Intent(activity, LinesOpenSearchResultActivity.class);
            // banner_info is optional JSON. When it is empty, the results screen opens without
            // start and end places. When it is present, Gson maps it onto the parameter model.
            if (!banners.get(index).params_new.banner_info.equals("")) {
                String banner_info = banners.get(index).params_new.banner_info;
                Gson gson = new Gson();
                WHTicketSearchResultParms model = gson.fromJson(banner_info, BannerModel.WHTicketSearchResultParms.class);

                intent.putExtra("startAddressDetail", model.start_place);
                intent.putExtra("endAddressDetail", model.end_place);
            }
            activity.startActivity(intent);
        } else if (bannerActions.get(index).equals("1001")) {
            Intent intent = new Intent(activity, WHTicketBuyInfoActivity.class);
            if (!banners.get(index).params_new.banner_info.equals("")) {
                String banner_info = banners.get(index).params_new.banner_info;
                Gson gson = new Gson();
                WHTicketParms model = gson.fromJson(banner_info, BannerModel.WHTicketParms.class);
                intent.putExtra("line_id", model.line_id);
            }
            activity.startActivity(intent);
        } else if (bannerActions.get(index).equals("1002")) {     //开通城市
            // Screens that need an account stop here when ensureLogin returns false, and the
            // LoginDialog handles prompting the user.
            if (!ensureLogin()) return;

            Intent intent = new Intent(activity, LineRegistrationActivity.class);
            intent.putExtra("userID", userId);
            activity.startActivity(intent);
        } else if (bannerActions.get(index).equals("1003")) {     //充值
            if (!ensureLogin()) return;

            Intent intent = new Intent(activity, ToChargeActivity.class);
            intent.putExtra("userID", userId);
            activity.startActivity(intent);
        } else if (bannerActions.get(index).equals("1004")) {     //优惠联盟
            if (!ensureLogin()) return;

            Intent intent = new Intent(activity, AffiliateActivity.class);
            intent.putExtra("userID", userId);
            activity.startActivity(intent);
        } else if (bannerActions.get(index).equals("1005")) {     //领取优惠券

            if (!ensureLogin()) return;
            Intent intent = new Intent(activity, MyVouchersActivity.class);
            intent.putExtra("userID", userId);
            activity.startActivity(intent);
        } else if (bannerActions.get(index).equals("1006")) {     //免费领取礼券
            // This branch reads the token fresh through PrefsHelper instead of the token field
            // read at startup. With no token it sends the user to the login screen, and otherwise
            // it only shows a notice.
            String token = PrefsHelper.getString(activity, "token", "");
            if (token == null || "".equals(token)) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else {
                CustomToast2.makeText(activity, "您已经领取过一次了~~", Toast.LENGTH_SHORT).show();
            }

        } else if ((bannerActions.get(index).startsWith("https://") || bannerActions.get(index).startsWith("http://"))) {
            Intent intent = new Intent(activity,
                    LtbWebViewActivity.class);
            intent.putExtra("url", bannerActions.get(index));
            intent.putExtra("title", banners.get(index).name);
            startActivity(intent);
        }
    }

    /**
     * Delegates the login check to LoginDialog and returns its result. A false result makes the
     * caller abandon the navigation.
     */
    private boolean ensureLogin() {
        LoginDialog loginDialog = LoginDialog.getLoginDialog(activity);
        return loginDialog.checkLogin();
    }

    /**
     * The start and end rows share the prepared city-picker intent. Each sends its current city
     * and area IDs so the picker can mark them, and each uses its own request code so
     * onActivityResult knows which side to fill.
     */
    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), InterCityChooseCityActivity.class);
        switch (arg0.getId()) {
            case R.id.rl_intercity_start: // 选择出发地
                intent.putExtra("startORend", "start");
                intent.putExtra("cityID", startCityId);
                intent.putExtra("areaID", startAreaId);
                LogUtil.info(TAG, "InterCityFragment startAreaID =" + startAreaId);
                startActivityForResult(intent, REQUEST_START_CITY);
                break;
            case R.id.rl_intercity_end: // 选择目的地
                intent.putExtra("startORend", "end");
                intent.putExtra("cityID", endCityId);
                intent.putExtra("areaID", endAreaId);
                LogUtil.info(TAG, "InterCityFragment endAreaID =" + endAreaId);
                startActivityForResult(intent, REQUEST_END_CITY);
                break;
            case R.id.iv_intercity_arrow: // 替换目的地和出发地
                // Swaps the IDs and names, then shows hint text for a side left blank.
                swapCities();
                if ("".equals(startPlaceText.getText())) {
                    startPlaceText.setHint("选择出发地");
                }

                if ("".equals(endPlaceText.getText())) {
                    endPlaceText.setHint("选择到达地");
                }
                break;
            case R.id.tv_intercity_time: // 时间
                // Without a known date the calendar cannot open with a starting day. The tap sets
                // pendingCalendarOpen and fetches the server time, and showServerTime opens the
                // calendar when it arrives.
                if (searchDate == null || "".equals(searchDate)) {
                    // 先获取服务器时间，再打开日历
                    pendingCalendarOpen = true;
                    loadServerTime();
                } else {
                    Intent intent2 = new Intent(getActivity().getBaseContext(),
                            InterCityCalendarChooseActivity.class);

                    intent2.putExtra("date", searchDate);
                    startActivityForResult(intent2, REQUEST_DATE);// 选择时间
                }

                break;
            case R.id.bt_search_ic: // 搜索
                // validateSearch shows its own message for the first missing value and returns
                // false, so the search does nothing further.
                if (validateSearch()) // validate
                {
                    // Routes chosen by hand are saved before leaving. A route picked from history
                    // was already saved by the row tap, so it is skipped here.
                    if (!historySelected) {
                        // 保存搜索历史
                        new SaveHistoryTask().execute();
                    }
                    historySelected = false;
                    intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(getActivity().getBaseContext(),
                            InterCitySearchResultActivity.class);
                    bundle.putString("startCity", startCity);
                    LogUtil.info("zzzzz", "onClick startCity=" + startCity);
                    bundle.putString("endCity", endCity);
                    LogUtil.info("zzzzz", "onClick endCity=" + endCity);
                    bundle.putString("startArea", startArea);
                    bundle.putString("endArea", endArea);

                    bundle.putString("startCityID", startCityId);
                    bundle.putString("startAreaID", startAreaId);
                    bundle.putString("endCityID", endCityId);
                    bundle.putString("endAreaID", endAreaId);
                    bundle.putString("searchDate", searchDate);
                    bundle.putString("nowDate", nowDate);
                    bundle.putString("nowDateDesc", nowDateDesc);
                    bundle.putBoolean("hasNext", hasNext);
                    // "0" marks a search made from the form, as opposed to a recommended line,
                    // which passes its own recommend_id.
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
     * Fetches the server's current time. Its callback sets nowDate and searchDate and may open the
     * calendar.
     */
    private void loadServerTime() {
        ApiRequests.getServerTime(serverTimeCallback);

    }

    ResponseCallback<CommonResp> serverTimeCallback = new ResponseCallback<CommonResp>() {

        @Override
        public void onResponse(CommonResp data) {
            handleServerTime(data);
        }

        @Override
        public void onError(String msg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }

        // A null response only dismisses the dialog, so the date field stays as it was and a
        // pending calendar open stays pending.
        public void handleServerTime(CommonResp response) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            if (response != null) {
                showServerTime(response);
            }
        }
    };

    /**
     * Sets today's date from the server, or from the device clock if the server sends no data. It
     * makes that the selected search date, updates the date field, and opens the calendar if a tap
     * was waiting for it.
     */
    private void showServerTime(CommonResp serverTime) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());

        if (serverTime.data != null) {

            try {
                nowDate = serverTime.data;

                // Keeps only the part before the first space, so a value such as "yyyy-MM-dd
                // HH:mm:ss" becomes the date alone, which formatDateDisplay and getWeekday need.
                nowDate = nowDate.split(" ")[0];
                LogUtil.info(TAG, "nowTime=" + nowDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
            nowDate = formatter.format(curDate);
            LogUtil.info(TAG, "local nowTime=" + nowDate);
        }

        // Any date picked earlier in the calendar is replaced by today's date each time the server
        // time arrives.
        searchDate = nowDate;
        nowDateDesc = formatDateDisplay(searchDate);
        timeText.setText(nowDateDesc);

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The flag is cleared before the calendar opens, so a later server-time reply, such as the
        // one after a line reload, does not open the calendar a second time.
        if (pendingCalendarOpen) {
            pendingCalendarOpen = false;
            Intent intent2 = new Intent(getActivity().getBaseContext(),
                    InterCityCalendarChooseActivity.class);
            intent2.putExtra("date", nowDate);
            startActivityForResult(intent2, REQUEST_DATE);// 选择时间
        }

    }

    /**
     * Copies the picker results into the selection fields. Any result code other than RESULT_OK,
     * such as backing out, leaves the selection untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_START_CITY:  //从城市列表中返回了。
                if (resultCode == Activity.RESULT_OK) {

                    if (data != null) {
                        // A newly picked city means the route no longer comes from history, so the
                        // next search saves it.
                        historySelected = false;
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            startCity = bundle.getString("selectedCity");
                            startCityId = bundle.getString("selectedCityID");
                            startArea = bundle.getString("selectedArea");
                            startAreaId = bundle.getString("selectedAreaID");
                            historySelected = false;
                        }
                        // The display text only changes when both the city and the area are
                        // non-empty. The fields themselves are already updated either way.
                        if (!"".equals(startCity) && !"".equals(startArea)) {
                            startPlaceText.setText(startCity + startArea);

                        }
                    }
                }
                break;
            case REQUEST_END_CITY:
                if (resultCode == Activity.RESULT_OK) {

                    if (data != null) {
                        historySelected = false;
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // These read the same extras as the bundle above, through the intent's
                            // own getters.
                            endCity = data.getStringExtra("selectedCity");
                            endCityId = data.getStringExtra("selectedCityID");
                            endArea = data.getStringExtra("selectedArea");
                            endAreaId = data.getStringExtra("selectedAreaID");
                            historySelected = false;
                        }
                        if (endCity != null && endArea != null) {
                            endPlaceText.setText(endCity + endArea);

                        }
                    }

                }
                break;
            case REQUEST_DATE:

                if (resultCode == Activity.RESULT_OK) {

                    if (data != null) {
                        searchDate = data.getStringExtra("inter_city_date"); // 查询日期
                        nowDateDesc = data.getStringExtra("inter_city_date_desc");// 显示的日期

                        // hasNext is true only when the calendar returns the tag "1". Any other
                        // value, including a missing tag, makes it false.
                        if ("1".equals(data.getStringExtra("inter_city_date_tag"))) {// 表示可以选择下一页

                            hasNext = true;
                        } else {
                            hasNext = false;
                        }
                        LogUtil.info(TAG, "inter_city_date_tag="
                                + data.getStringExtra("inter_city_date_tag"));
                        LogUtil.info("zzzzz", "search_date=" + searchDate);
                        LogUtil.info("zzzzz", "search_date_desc=" + nowDateDesc);

                        if (nowDateDesc != null) {
                            timeText.setText(nowDateDesc);
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the start city, then the end city, then the date, and shows a message only for the
     * first one that is empty. It returns true when all three are filled.
     */
    private boolean validateSearch() {
        boolean result = true;

        if ("".equals(startCity)) {
            CustomToast2.makeText(activity, "请先选择始发地点", Toast.LENGTH_SHORT).show();

            result = false;
        } else if ("".equals(endCity)) {
            CustomToast2.makeText(activity, "请先选择目的地点", Toast.LENGTH_SHORT).show();

            result = false;
        } else if ("".equals(searchDate)) {
            CustomToast2.makeText(activity, "请先选择出发日期", Toast.LENGTH_SHORT).show();

            result = false;
        }
        return result;
    }


    /**
     * Loads the saved intercity searches off the main thread. On completion it replaces the
     * in-memory list and shows the history block.
     */
    class GetSearchHistoryTask extends AsyncTask<Void, Void, List<SearchICHistory>> {

        @Override
        protected List<SearchICHistory> doInBackground(Void... params) {
            return historyDao.getIntercitySearchHistory();
        }

        @Override
        protected void onPostExecute(List<SearchICHistory> dataHis) {
            super.onPostExecute(dataHis);
            // A null result leaves the old list alone. An empty result clears the backing list but
            // neither updates the adapter nor hides the block, so rows already shown stay on
            // screen.
            if (dataHis != null) {
                searchHistory.clear();
                searchHistory.addAll(dataHis);
                if (searchHistory.size() > 0) {
                    LogUtil.info(TAG, "GetSearchHistoryTask dataHis size = " + searchHistory.size());
                    searchHistoryAdapter.setHistories(searchHistory);
                    historyLayout.setVisibility(View.VISIBLE);
                }


            }
        }
    }

    /**
     * Swaps every start and end city and area name and ID, then redraws both place texts. Station
     * IDs are not swapped, because they are only used by the recommended-line path.
     */
    private void swapCities() {
        String startCityID = this.startCityId;
        this.startCityId = this.endCityId;
        this.endCityId = startCityID;
        String startAreaID = this.startAreaId;
        this.startAreaId = this.endAreaId;
        this.endAreaId = startAreaID;
        String startCity = this.startCity;
        this.startCity = this.endCity;
        this.endCity = startCity;
        String startArea = this.startArea;
        this.startArea = this.endArea;
        this.endArea = startArea;
        startPlaceText.setText(this.startCity + this.startArea);
        endPlaceText.setText(this.endCity + this.endArea);
    }

    /**
     * Saves the current start and end selection in the background. It reads the fields when it
     * runs, not when it is created, so the values saved are whatever is selected at that moment.
     */
    class SaveHistoryTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            SearchHistoryStore historyDao = SearchHistoryStore
                    .getInstance(activity);
            historyDao.saveIntercitySearchHistory(startCity, startCityId,
                    startArea, startAreaId, endCity, endCityId, endArea,
                    endAreaId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            // Reloads the history after each save, so the list on screen reflects the route just
            // stored.
            new GetSearchHistoryTask().execute();
        }
    }

}
