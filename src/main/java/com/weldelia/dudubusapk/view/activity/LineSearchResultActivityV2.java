/*
 * Shows the result of a route search between two points: lines from the app's own server, split
 * into open and not-yet-open ones, plus Baidu public-transit plans and single bus lines in cities
 * marked as bus cities. onResume sends the server search each time. Its callback fills the open
 * and unopen lists and, for bus cities, posts a message that ActivityHandler re-posts every 200 ms
 * until the Baidu side sets isBaiduOK. The Baidu side starts in onCreate with a transit plan
 * search and keeps plans with exactly one bus step. It then requests their bus lines and line-name
 * POIs one at a time, each callback starting the next request. The flags isDuduOK, isBaiduOK,
 * hasOpen and hasUnopen are shared by both sides and decide which empty-state panel, transit list
 * or apply button is visible.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.weldelia.dudubusapk.activity.LinesOpenSearchResultActivity;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.LineSearchResult;
import com.weldelia.dudubusapk.bean.LineSearchResultModel;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.ShadowLayoutHelper;
import com.weldelia.dudubusapk.view.adapter.SearchResBusAdapter;
import com.weldelia.dudubusapk.view.adapter.SearchResTransitAdapter;
import com.weldelia.dudubusapk.view.adapter.WHSearchResultLinesAdapterV2;
import com.weldelia.dudubusapk.view.adapter.WHUnOpenLineAdapterV2;
import com.weldelia.dudubusapk.view.transportationactivity.BusLineDetailsActivity;
import com.weldelia.dudubusapk.view.transportationactivity.TransitPolicyDetailsActivity;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.balysv.materialripple.MaterialRippleLayout;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives bus-line and POI search callbacks directly; transit plan results arrive through
 * routePlanListener instead.
 */
public class LineSearchResultActivityV2 extends LtbBaseActivity implements OnGetBusLineSearchResultListener, OnGetPoiSearchResultListener {

    private static final String logTag = LineSearchResultActivityV2.class.getSimpleName();
    private Activity activity;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.rl_call_bar)
    FrameLayout flTitle;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right_btn_name)
    TextView tv_right_btn_name;
    @Bind(R.id.ll_right_btn_name)
    LinearLayout searchLayout;
    @Bind(R.id.llyt_title)
    LinearLayout llytTitle;
    @Bind(R.id.ll_no_search_result_to_apply)
    LinearLayout llNoSearchResultToApply;
    @Bind(R.id.ll_no_search_result_to_organize)
    LinearLayout llNoSearchResultToOrganize;
    @Bind(R.id.ll_open_line_split)
    LinearLayout llOpenLineSplit;
    @Bind(R.id.lv_open_result)
    NestedListView lv_open_result;
    @Bind(R.id.ll_unopen_line_split)
    LinearLayout llUnopenLineSplit;
    @Bind(R.id.lv_unopen_result)
    NestedListView lv_unopen_line;
    @Bind(R.id.scl_container)
    ScrollView sclContainer;
    /**
     * Apply-line bar, shown whenever any open or unopen line was found.
     */
    @Bind(R.id.ll_apply_line_btn)
    LinearLayout tvApplyLineBtn;
    @Bind(R.id.tv_apply_line_btn_mid)
    TextView tvApplyLineBtnMid;
    @Bind(R.id.ll_public_tranfic_split)
    LinearLayout ll_public_tranfic_split;
    @Bind(R.id.lv_public_tranfic_result_bus)
    NestedListView lv_public_tranfic_result_bus;
    @Bind(R.id.lv_public_tranfic_result_first)
    NestedListView lv_public_tranfic_result_policy;

    @Bind(R.id.tv_apply_line_btn_transit)
    TextView tvApplyLineBtnTransit;
    @Bind(R.id.ll_no_search_result_but_transit)
    LinearLayout llNoSearchResultButTransit;
    @Bind(R.id.lr_appley_line)
    MaterialRippleLayout lrAppleyLine;
    /**
     * Hidden when there are neither server lines nor transit plans.
     */
    @Bind(R.id.fl_main)
    FrameLayout fl_main;

    private FrameWaitDialog loadingDialog;

    /**
     * Coordinates arrive as strings from the launching intent. They are sent to the server
     * unchanged and parsed to doubles only for the transit search.
     */
    private String startLatitude = "";
    private String startLongitude = "";

    private String startAddressName = "";
    private String startAddressDetail = "";

    private String endLatitude = "";
    private String endLongitude = "";
    private String endAddressName = "";
    private String endAddressDetail = "";

    /**
     * City for the bus-line and POI searches. The transit search and the server request use the
     * "city" preference instead.
     */
    private String searchCity = "";

    /**
     * These lists back the adapters, and item clicks index them by list position, so they must
     * keep the order the adapters show.
     */
    private ArrayList<LineSearchResult.OpenLineBean> openLines = new ArrayList<>();
    private ArrayList<LineSearchResult.UnopenLineBean> unopenLines = new ArrayList<>();
    /**
     * Replaced as a whole on each successful transit search; shared with the handler,
     * onGetBusLineResult and collectBusLines.
     */
    private ArrayList<TransitRouteLine> transitRouteLines = new ArrayList<>();

    private SearchResTransitAdapter transitAdapter;
    private SearchResBusAdapter busAdapter;

    private WHSearchResultLinesAdapterV2 openLinesAdapter;
    private WHUnOpenLineAdapterV2 unopenLinesAdapter;
    /**
     * Set when leaving for sign-up or line registration. onResume clears it, together with the
     * login state, only once that state reads 1.
     */
    private boolean awaitingReturn = false;
    private String userId;
    /**
     * Only showSearchResults ever sets these flags to true; onResume resets both before each new
     * search.
     */
    private boolean hasOpen = false;
    private boolean hasUnopen = false;

    //百度地图部分
    private String isBusCity = "0";
    /**
     * busNames and busUids are parallel: entry i of each comes from the same single-bus plan.
     * Results here are appended in the order the uids are requested.
     */
    private ArrayList<BusLineResult> busLineResults = new ArrayList<>();
    /**
     * Identity map: keys are compared by reference, so each put with a freshly cut name adds a new
     * entry. One bus name can then map to several uids, such as both directions of a line, and
     * findReverseUid scans all of them.
     */
    private Map<String, String> busNameToUid = new IdentityHashMap<String, String>();
    private ArrayList<String> busNames = new ArrayList<>();
    private ArrayList<String> busUids = new ArrayList<>();

    /**
     * The three Baidu searches are created only for bus cities and stay null otherwise; onDestroy
     * destroys whichever exist.
     */
    private RoutePlanSearch routePlanSearch;
    private BusLineSearch busLineSearch = null;
    private PoiSearch poiSearch = null;

    /**
     * 设定一个能够处理handler的类
     */
    private static class ActivityHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while messages are still queued.
         */
        private final WeakReference<LineSearchResultActivityV2> activityRef;

        public ActivityHandler(LineSearchResultActivityV2 activity) {
            super();
            activityRef = new WeakReference<LineSearchResultActivityV2>(activity);
        }

        /**
         * Message 1 is the only one handled. It is the point where the server lines and the Baidu
         * results are both known.
         */
        @Override
        public void handleMessage(Message msg) {
            LogUtil.debug(logTag, "MyHandler begin");
            super.handleMessage(msg);

            LineSearchResultActivityV2 selfActivity = activityRef.get();
            switch (msg.what) {
                case 1:
                    LogUtil.debug(logTag, "handleMessage isDuduOK =" + selfActivity.isDuduOK);
                    LogUtil.debug(logTag, "handleMessage isBaiduOK =" + selfActivity.isBaiduOK);
                    // Baidu is not done yet, so another poll is posted 200 ms later and this one
                    // stops. This repeats until some Baidu callback sets isBaiduOK.
                    if (selfActivity.isBaiduOK == false) {
                        Message poll = Message.obtain();
                        poll.what = 1;
                        selfActivity.handler.sendMessageDelayed(poll,200);
                        return;
                    }

                    LogUtil.error(logTag, "handleMessage selfActivity.hasOpen =", selfActivity.hasOpen, ",selfActivity.hasUnopen=", selfActivity.hasUnopen);
                    // No server lines: any transit plans become the main result, under the "no
                    // result but transit" panel. With no plans either, only the organize panel
                    // remains and fl_main is hidden.
                    if (!selfActivity.hasOpen && !selfActivity.hasUnopen) {
                        if (selfActivity.transitRouteLines.size() > 0) {
                            LogUtil.debug(logTag, "handleMessage 111111111111");
                            selfActivity.transitAdapter.setLinesFromList(selfActivity.transitRouteLines);
                            selfActivity.lv_public_tranfic_result_policy.setVisibility(View.VISIBLE);
                            selfActivity.ll_public_tranfic_split.setVisibility(View.VISIBLE);
                            selfActivity.llNoSearchResultButTransit.setVisibility(View.VISIBLE);

                            if (selfActivity.busLineResults.size() > 0) {
                                LogUtil.debug(logTag, "handleMessage 22222222222");
                                LogUtil.debug(logTag, "handleMessage selfActivity.mBusList.size =" + selfActivity.busLineResults.size());
                                selfActivity.busAdapter.setResults(selfActivity.busLineResults);
                                selfActivity.lv_public_tranfic_result_bus.setVisibility(View.VISIBLE);
                            }
                            selfActivity.fl_main.setVisibility(View.VISIBLE);
                        } else {
                            LogUtil.debug(logTag, "handleMessage 3333333");
                            selfActivity.llNoSearchResultToOrganize.setVisibility(View.VISIBLE);
                            selfActivity.llNoSearchResultToApply.setVisibility(View.GONE);
                            selfActivity.llNoSearchResultButTransit.setVisibility(View.GONE);
                            selfActivity.fl_main.setVisibility(View.GONE);
                        }
                    } else {
                        // Some server line exists: transit plans and bus lines are added below it,
                        // and the apply bar is shown whatever Baidu returned.
                        LogUtil.debug(logTag, "handleMessage 44444444");
                        if (selfActivity.transitRouteLines.size() > 0) {
                            selfActivity.transitAdapter.setLinesFromList(selfActivity.transitRouteLines);
                            selfActivity.lv_public_tranfic_result_policy.setVisibility(View.VISIBLE);
                            selfActivity.ll_public_tranfic_split.setVisibility(View.VISIBLE);

                            if (selfActivity.busLineResults.size() > 0) {
                                LogUtil.debug(logTag, "handleMessage 55555555555");
                                selfActivity.busAdapter.setResults(selfActivity.busLineResults);
                                selfActivity.lv_public_tranfic_result_bus.setVisibility(View.VISIBLE);
                            }
                        }
                        selfActivity.tvApplyLineBtn.setVisibility(View.VISIBLE);
                    }
                    // Clears any poll posted meanwhile, so the views are not filled twice for one
                    // round.
                    selfActivity.handler.removeMessages(1);
                    break;
            }
        }
    }

    /**
     * All posts to this handler use what = 1. Most senders remove pending messages first, so
     * usually only one poll waits.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK is initialized before any of its search objects below are created.
        SDKInitializer.initialize(getApplication());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lines_search_result);
        // Views must be bound before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        activity = this;
        // initViews also reads isBusCity from the intent, so it must run before the check below.
        initViews();

        if ("1".equals(isBusCity)) {
            //如果有公交地铁，需要百度地图的api
            routePlanSearch = RoutePlanSearch.newInstance();
            routePlanSearch.setOnGetRoutePlanResultListener(routePlanListener);

            busLineSearch = BusLineSearch.newInstance();
            busLineSearch.setOnGetBusLineSearchResultListener(this);

            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(this);

            // These values are blank only when the intent had no extras. With extras, a missing
            // coordinate defaults to "0", and the search still runs with 0,0.
            if (!"".equals(startLatitude) && !"".equals(endLatitude)
                    && !"".equals(startLongitude) && !"".equals(endLongitude)) {
                searchTransitRoutes(routePlanSearch, TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST);
            }

            // Runs after the transit search is sent; the answer comes later through the listener.
            // It clears the bus lists and both done flags for the new round.
            resetSearchState();
        }

        // Login changes are broadcast under this action. The receiver refreshes userId, which the
        // analytics events and the next server search use.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dudubashi.login.change.data");
        activity.registerReceiver(userIdReceiver, filter);
    }

    /**
     * Resets the Baidu side's collected bus data and the two done flags. The bus-line counter
     * restarts at 0, so the uid chain begins with the first entry.
     */
    private void resetSearchState() {
        busNames.clear();
        busLineResults.clear();
        busUids.clear();
        busNameToUid.clear();
        isDuduOK = false;
        isBaiduOK = false;
        mCallCount = 0;
    }


    private void initViews() {
        // The user id comes from preferences and is refreshed later by UserIdReceiver.
        userId = PrefsHelper.getString(this, "userID", "");
        title = (TextView) findViewById(R.id.title);

        /**
         * 设置view5.0以上边框阴影
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flTitle.setElevation(4f);
        } else {//加载阴影
            new ShadowLayoutHelper(activity, flTitle).applyShadow();
        }

        title.setText("搜索结果");

        // Without extras, all fields keep their empty defaults and isBusCity stays "0", so no
        // Baidu search runs.
        Bundle extraBundle = this.getIntent().getExtras();
        if (extraBundle != null) {
            startLatitude = extraBundle.getString("startLatitude", "0");
            startLongitude = extraBundle.getString("startLongitude", "0");
            startAddressName = extraBundle.getString("startAddressName", "");
            startAddressDetail = extraBundle.getString("startAddressDetail", "");
            endLatitude = extraBundle.getString("endLatitude", "0");
            endLongitude = extraBundle.getString("endLongitude", "0");
            endAddressName = extraBundle.getString("endAddressName", "");
            endAddressDetail = extraBundle.getString("endAddressDetail", "");
            isBusCity = extraBundle.getString("isBusCity", "0");
            // search_city falls back to a fixed default city when the extra is missing.
            searchCity = extraBundle.getString("search_city", "深圳市");
            LogUtil.error(logTag, "bundle mSearchCity=", searchCity,",isBusCity =",isBusCity);
        }

        openLinesAdapter = new WHSearchResultLinesAdapterV2(activity);
        lv_open_result.setAdapter(openLinesAdapter);

        unopenLinesAdapter = new WHUnOpenLineAdapterV2(activity);
        lv_unopen_line.setAdapter(unopenLinesAdapter);

        busAdapter = new SearchResBusAdapter(activity);
        lv_public_tranfic_result_bus.setAdapter(busAdapter);
        // The transit adapter gets the address names once, here, so they must be read from the
        // extras first.
        transitAdapter = new SearchResTransitAdapter(activity, startAddressName, endAddressName);

        lv_public_tranfic_result_policy.setAdapter(transitAdapter);
        // The position indexes openLines, which holds the same items that were given to
        // openLinesAdapter.
        lv_open_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TCAgent.onEvent(activity, "1.9.5点击已有开通的路线", userId);
                LineSearchResult.OpenLineBean openLine = openLines.get(position);
                if (openLine != null) {
                    // Opens the ticket screen with the line id, the line type and the from and to
                    // site ids.
                    Intent intent = new Intent(LineSearchResultActivityV2.this, WHTicketBuyInfoActivity.class);
                    intent.putExtra("line_id", openLine.ltb_line_id);
                    intent.putExtra("lineType", openLine.line_type);
                    // from_class carries the simple name of a different activity class, not this
                    // one.
                    intent.putExtra("from_class", LinesOpenSearchResultActivity.class.getSimpleName()+"");
                    intent.putExtra("from_site_id", openLine.from_site_id);
                    intent.putExtra("to_site_id", openLine.to_site_id);
                    startActivity(intent);
                }
            }
        });

        lv_unopen_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An apply_status of "0" opens sign-up and sets awaitingReturn. "1" opens the
                // detail page. Any other value does nothing.
                LineSearchResult.UnopenLineBean unopenLine = unopenLines.get(position);
                //0:报名, 1:查看
                if (unopenLine.apply_status.equals("0")) {
                    awaitingReturn = true;
                    Intent intent = new Intent(LineSearchResultActivityV2.this, SignUpActivity.class);
                    intent.putExtra("line_id", unopenLine.line_id);
                    activity.startActivity(intent);
                } else if (unopenLine.apply_status.equals("1")) {
                    TCAgent.onEvent(activity, "1.8.3.4查看", userId);
                    Intent intent = new Intent(LineSearchResultActivityV2.this, UnopenLineDetailActivity.class);
                    intent.putExtra("line_id", unopenLine.line_id);
                    activity.startActivity(intent);
                }

            }
        });

        lv_public_tranfic_result_policy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The analytics event differs by whether open lines were found.
                if (hasOpen)
                    TCAgent.onEvent(activity, "1.9.8点击换乘方案（有班线）", userId);
                else
                    TCAgent.onEvent(activity, "1.9.9点击换乘方案（无班线）", userId);
                Intent intent = new Intent(LineSearchResultActivityV2.this, TransitPolicyDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The transit plan is passed whole, as a Parcelable under routeLine, together with
                // the end name and city.
                bundle.putParcelable("routeLine", transitRouteLines.get(position));
                bundle.putString("endLocation", endAddressName);
                bundle.putString("search_city", searchCity);

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        lv_public_tranfic_result_bus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (hasOpen)
                    TCAgent.onEvent(activity, "1.9.6点击公交线路（有班线）", userId);
                else
                    TCAgent.onEvent(activity, "1.9.7点击公交线路（无班线）", userId);
                Intent intent = new Intent(LineSearchResultActivityV2.this, BusLineDetailsActivity.class);

                Bundle bundle = new Bundle();
                // Names are cut at the first "(", so "B10(X-Y)" becomes "B10". A name that starts
                // with "(" or has none is kept whole. The cut name must match the keys that
                // onGetPoiResult stored.
                String pre_name = busLineResults.get(position).getBusLineName();
                int index = pre_name.indexOf("(");
                String temp_name = "";
                if (index > 0)
                    temp_name =  busLineResults.get(position).getBusLineName().substring(0, index);
                else
                    temp_name =  busLineResults.get(position).getBusLineName();

                // re_uid is the uid of another bus-line POI with the same base name. It is empty
                // when none was found, for example before the POI chain has finished.
                String re_uid = findReverseUid(temp_name, busLineResults.get(position).getUid());
                bundle.putString("re_uid", re_uid);
                bundle.putString("uid", busLineResults.get(position).getUid());
                bundle.putString("search_city", searchCity);

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // This view is wired here rather than through @OnClick and leads to the same registration
        // flow.
        lrAppleyLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLineRegistration();
            }
        });
    }


    @Override
    protected void onDestroy() {
        if (userIdReceiver != null) {
            unregisterReceiver(userIdReceiver);
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }

        if (busLineSearch != null) {
            busLineSearch.destroy();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }

        // Pending polls are removed before unbinding, since a late poll would use view fields that
        // unbind sets to null.
        if(handler != null){
            handler.removeMessages(1);
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Shows the wait dialog, which each callback dismisses, then sends both ends and userId to the
     * server. The city comes from the "city" preference, not from searchCity.
     */
    private void requestSearch() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();

        ApiRequests.searchNewLine(searchResponseCallback, startLongitude, startLatitude, startAddressName, startAddressDetail
                , endLongitude, endLatitude, endAddressName, endAddressDetail, userId, PrefsHelper.getString(activity, "city", "深圳市"));
    }


    /**
     * Server callback. Both paths set isDuduOK, so later Baidu callbacks update the views
     * directly.
     */
    com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback<LineSearchResultModel> searchResponseCallback = new com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback<LineSearchResultModel>() {
        @Override
        public void onResponse(LineSearchResultModel response) {
            handleSearchResponse(response);
        }

        @Override
        public void onError(String errorMsg, Exception ex) {
            // On failure the toast is the only server-side output, but the poll still runs so that
            // transit results can appear.
            if (loadingDialog != null)
                loadingDialog.dismiss();
            CustomToast2.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            isDuduOK = true;
            postTransitPoll();
        }

        public void handleSearchResponse(LineSearchResultModel response) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            isDuduOK = true;
            // A null response counts as done, with no lines.
            if (response == null) {
                postTransitPoll();
                return;
            }
            // The result code "0000" leads to showing the lines; any other code shows info as a
            // toast.
            if ("0000".equals(response.result)) {
                // An exception while filling the views is logged and swallowed. No poll is posted
                // then, so transit results can only appear through onGetBusLineResult.
                try {
                    showSearchResults(response);
                } catch (RuntimeException e) {
                    LogUtil.debug(logTag, e.toString());
                }
            } else {
                CustomToast2.makeText(activity, response.info, Toast.LENGTH_SHORT).show();
                postTransitPoll();
            }
        }
    };

    /**
     * Only bus cities wait for Baidu. The 1 ms delay runs the join on a later turn of the handler
     * instead of inline.
     */
    private void postTransitPoll() {
        if ("1".equals(isBusCity) && handler != null) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1);
        }
    }

    /**
     * Fills the unopen and open lists when present, then picks one of three empty-state panels
     * from hasOpen and hasUnopen; when both are true, no panel is changed. A null data field
     * changes nothing and posts no poll.
     */
    private void showSearchResults(LineSearchResultModel model) {
        LineSearchResult lineSearchResult = model.data;
        if (lineSearchResult != null) {
            if (lineSearchResult.unopen != null && lineSearchResult.unopen.size() > 0) {
                hasUnopen = true;
                unopenLines.clear();
                unopenLines.addAll(lineSearchResult.unopen);
                llUnopenLineSplit.setVisibility(View.VISIBLE);
                lv_unopen_line.setVisibility(View.VISIBLE);
                llNoSearchResultButTransit.setVisibility(View.GONE);
                unopenLinesAdapter.setLines(unopenLines);
            } else {
                llUnopenLineSplit.setVisibility(View.GONE);
                lv_unopen_line.setVisibility(View.GONE);
            }

            if (lineSearchResult.open != null && lineSearchResult.open.size() > 0) {
                hasOpen = true;
                openLines.clear();
                openLines.addAll(lineSearchResult.open);
                llOpenLineSplit.setVisibility(View.VISIBLE);
                openLinesAdapter.setLines(openLines, true, userId);
                llNoSearchResultButTransit.setVisibility(View.GONE);
                lv_open_result.setVisibility(View.VISIBLE);
            } else {
                llOpenLineSplit.setVisibility(View.GONE);
                lv_open_result.setVisibility(View.GONE);
            }

            // For example: only unopen lines shows the apply panel; only open lines hides all
            // three panels; none shows the organize panel and hides fl_main.
            if (hasOpen == false && hasUnopen == true) {
                llNoSearchResultButTransit.setVisibility(View.GONE);
                llNoSearchResultToOrganize.setVisibility(View.GONE);
                llNoSearchResultToApply.setVisibility(View.VISIBLE);
            } else if (hasOpen == true && hasUnopen == false) {
                llNoSearchResultButTransit.setVisibility(View.GONE);
                llNoSearchResultToOrganize.setVisibility(View.GONE);
                llNoSearchResultToApply.setVisibility(View.GONE);
            } else if (hasOpen == false && hasUnopen == false) {
                llNoSearchResultToOrganize.setVisibility(View.VISIBLE);

                llNoSearchResultButTransit.setVisibility(View.GONE);
                llNoSearchResultToApply.setVisibility(View.GONE);
                fl_main.setVisibility(View.GONE);
            }

            // Bus cities leave the transit part to the handler. Other cities decide here: with no
            // lines the organize layout is repeated, otherwise the apply bar is shown.
            if ("1".equals(isBusCity)) {
                Message msg = Message.obtain();
                msg.what = 1;

                if (handler != null) {
                    //等百度地图的结果返回后再显示公交部分
                    handler.removeMessages(1);
                    handler.sendMessageDelayed(msg,1);
                }
            } else {
                if (hasOpen == false && hasUnopen == false) {
                    LogUtil.debug(logTag, "已开通与待开通都没有，并且没有公交 !hasOpen && !hasUnopen");
                    llNoSearchResultToOrganize.setVisibility(View.VISIBLE);
                    llNoSearchResultToApply.setVisibility(View.GONE);
                    llNoSearchResultButTransit.setVisibility(View.GONE);
                    fl_main.setVisibility(View.GONE);
                } else {
                    tvApplyLineBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login state of 1 after returning from sign-up or registration is consumed here; either
        // way, the search below runs again.
        if (awaitingReturn && MyApplication.getInstance().loginState == 1) {
            MyApplication.getInstance().loginState = 0;
            awaitingReturn = false;
        }
        // hasOpen and hasUnopen must be reset because showSearchResults only ever sets them true.
        // isBaiduOK is left alone, so the Baidu results from onCreate are reused.
        isDuduOK = false;
        hasOpen = false;
        hasUnopen = false;
        requestSearch();
    }

    @OnClick({R.id.back_layout, R.id.tv_apply_line_btn_transit, R.id.tv_apply_line_btn_mid,
            R.id.ll_right_btn_name})
    public void onClick(View view) {
        // Back finishes the screen; the three apply entries share one registration flow.
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_apply_line_btn_transit:
            case R.id.tv_apply_line_btn_mid:
            case R.id.ll_right_btn_name:
                openLineRegistration();
                break;
        }
    }

    /**
     * 开通班线，发起我的定制班线
     */
    private void openLineRegistration() {
        TCAgent.onEvent(activity, "1.9.3发起我的定制班线", userId);
        // Marks that onResume may find a login made during registration.
        awaitingReturn = true;
        Intent intent = new Intent(LineSearchResultActivityV2.this, LineRegistrationActivity.class);
        intent.putExtra("startLatitude", startLatitude);
        intent.putExtra("startLongitude", startLongitude);
        intent.putExtra("startAddressName", startAddressName);
        intent.putExtra("startAddressDetail", startAddressDetail);
        intent.putExtra("endLatitude", endLatitude);
        intent.putExtra("endLongitude", endLongitude);
        intent.putExtra("endAddressName", endAddressName);
        intent.putExtra("endAddressDetail", endAddressDetail);
        startActivity(intent);
    }

    /**
     * Created with the activity, so that onCreate can register it and onDestroy can unregister it.
     */
    private UserIdReceiver userIdReceiver = new UserIdReceiver();

    private class UserIdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the user id from the app's named preference file.
            SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
            userId = sp.getString("userID", "");
        }
    }


    /**
     * Requests one bus line's details by uid in searchCity. The answer goes to onGetBusLineResult,
     * which sends the next request.
     */
    private void searchBusLineDetail(String uid) {
        LogUtil.debug(logTag, "doSearchBusLineDetail begin uid =" + uid);
        BusLineSearchOption option = new BusLineSearchOption();
        String city = searchCity;
        option.city(city);
        option.uid(uid);
        busLineSearch.searchBusLine(option);
    }

    @Override
    public void onGetBusLineResult(BusLineResult busLineResult) {
        LogUtil.debug(logTag, "onGetBusLineResult begin");
        // Counted even for a null result, so the chain moves past a failed request.
        mCallCount = mCallCount + 1;
        if (busLineResult != null) {
            LogUtil.error(logTag, "onGetBusLineResult busLineResult.getBusLineName=", busLineResult.getBusLineName());
            LogUtil.error(logTag, "onGetBusLineResult busLineResult.getUid=", busLineResult.getUid());
            LogUtil.error(logTag, "onGetBusLineResult busLineResult.getLineDirection=", busLineResult.getLineDirection());
            // With one request at a time, the arrival order matches the busUids order, and bus
            // item clicks index this list.
            busLineResults.add(busLineResult);
            LogUtil.error(logTag, "onGetBusLineResult mBusList.size =", busLineResults.size());

            LogUtil.error(logTag, "onGetBusLineResult isDuduOK =", isDuduOK);
            // If the server answer is already in, the views are updated here on every new bus
            // line, using the same rules as the handler's join.
            if (isDuduOK == true) {

                if (hasOpen == false && hasUnopen == false) {
                    if (transitRouteLines.size() > 0) {
                        LogUtil.debug(logTag, "onGetBusLineResult mSearchResTransitAdapter setAdapter1");
                        transitAdapter.setLinesFromList(transitRouteLines);
                        lv_public_tranfic_result_policy.setVisibility(View.VISIBLE);
                        ll_public_tranfic_split.setVisibility(View.VISIBLE);
                        llNoSearchResultButTransit.setVisibility(View.VISIBLE);
                        if (busLineResults.size() > 0) {
                            LogUtil.debug(logTag, "onGetBusLineResult mSearchResBusAdapter setAdapter1");
                            busAdapter.setResults(busLineResults);
                            lv_public_tranfic_result_bus.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llNoSearchResultToOrganize.setVisibility(View.VISIBLE);
                        fl_main.setVisibility(View.GONE);
                    }
                } else {
                    if (transitRouteLines.size() > 0) {
                        LogUtil.debug(logTag, "onGetBusLineResult mSearchResTransitAdapter setAdapter2");
                        transitAdapter.setLinesFromList(transitRouteLines);
                        lv_public_tranfic_result_policy.setVisibility(View.VISIBLE);
                        ll_public_tranfic_split.setVisibility(View.VISIBLE);
                        if (busLineResults.size() > 0) {
                            LogUtil.debug(logTag, "onGetBusLineResult mSearchResBusAdapter setAdapter2");
                            busAdapter.setResults(busLineResults);
                            lv_public_tranfic_result_bus.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
            // Set after the first non-null result, so a waiting poll can finish before the rest of
            // the chain arrives. Later results still reach the views through the branch above.
            isBaiduOK = true;
        }
        // Example with 3 uids: collectBusLines sent the first request. After result 1 the count is
        // 1 and uid 1 is requested; after result 3 the count is 3 and the chain stops.
        if (mCallCount < busUids.size()) {
            LogUtil.debug(logTag, "onGetBusLineResult doSearchBusLineDetail mCallCount =" + mCallCount);
            searchBusLineDetail(busUids.get(mCallCount));
        }


    }

    /**
     * Parses the coordinate strings as latitude and longitude, so a non-numeric extra throws
     * NumberFormatException here, during onCreate. The policy passed in sets how Baidu orders the
     * plans.
     */
    private void searchTransitRoutes(RoutePlanSearch routePlanSearch, TransitRoutePlanOption.TransitPolicy transitPolicy) {
        LogUtil.debug(logTag, "doSearchTransitPolicy begin transitPolicy=" + transitPolicy);

        PlanNode stNode = PlanNode.withLocation(new LatLng(Double.parseDouble(startLatitude), Double.parseDouble(startLongitude)));
        PlanNode enNode = PlanNode.withLocation(new LatLng(Double.parseDouble(endLatitude), Double.parseDouble(endLongitude)));
        routePlanSearch.transitSearch(new TransitRoutePlanOption()
                .city(PrefsHelper.getString(this, "city", "深圳市"))
                .from(stNode)
                .to(enNode)
                .policy(transitPolicy));
    }

    /**
     * Only transit results are used. No other route kind is requested, so those callbacks are
     * empty.
     */
    OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            LogUtil.debug(logTag, "hasUnopen =" + hasUnopen + ","
                    + "hasOpen=" + hasOpen + ","
                    + "isDuduOK=" + isDuduOK + ","
                    + "isBaiduOK=" + isBaiduOK);

            // Any error, including no result, marks Baidu done with nothing to show.
            if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {

                // This loop only logs each step.
                for (int i = 0; transitRouteResult.getRouteLines() != null && i < transitRouteResult.getRouteLines().size(); i++) {
                    List<TransitRouteLine.TransitStep> tempStepList;
                    tempStepList = transitRouteResult.getRouteLines().get(i).getAllStep();
                    for (int j = 0; j < tempStepList.size(); j++) {
                        LogUtil.debug(logTag, "listenerTimeLeast tempStepList.get(j).getInstructions() == " + tempStepList.get(j).getInstructions());
                        if (tempStepList.get(j).getVehicleInfo() != null) {
                            LogUtil.debug(logTag, "listenerTimeLeast tempStepList.get(j).getInstructions().getTitle == " + tempStepList.get(j).getVehicleInfo().getTitle());
                        }
                    }
                }

                // The new plans replace the previous list, then their single-bus lines are
                // collected. isBaiduOK is left for collectBusLines or the bus-line chain to set.
                if (transitRouteResult.getRouteLines() != null && transitRouteResult.getRouteLines().size() > 0) {
                    transitRouteLines.clear();
                    transitRouteLines.addAll(transitRouteResult.getRouteLines());
                    collectBusLines();

                } else {
                    isBaiduOK = true;
                    // No plans: if the server also had no lines, the organize panel is shown now.
                    if (hasOpen == false && hasUnopen == false) {
                        llNoSearchResultToOrganize.setVisibility(View.VISIBLE);
                        fl_main.setVisibility(View.GONE);
                    }

                }

            } else {
                isBaiduOK = true;
                LogUtil.debug(logTag, "listenerTimeLeast onGetTransitRouteResult begin result.error == " + transitRouteResult.error);
            }
        }


        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }


        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };

    /**
     * 找到方案中的公交线路
     */
    private void collectBusLines() {
        // A plan qualifies only with exactly one bus step and no subway step at all. Walk, bus 3,
        // walk gives a count of 1; two bus steps give 2; a subway anywhere sets 0 and ends the
        // scan.
        for (int i = 0; i < transitRouteLines.size(); i++) {
            List<TransitRouteLine.TransitStep> tempStepList;
            tempStepList = transitRouteLines.get(i).getAllStep();

            int transitCount = 0;
            String busLineTitle = "";
            String busLineUid = "";
            for (int j = 0; j < tempStepList.size(); j++) {
                //不是公交与地铁相结合的方案
                if (tempStepList.get(j).getStepType().equals(TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE)) {
                    // For a qualifying plan these hold the single bus step's title and uid.
                    busLineTitle = tempStepList.get(j).getVehicleInfo().getTitle();
                    busLineUid = tempStepList.get(j).getVehicleInfo().getUid();
                    transitCount = transitCount + 1;
                } else if (tempStepList.get(j).getStepType().equals(TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY)) {
                    transitCount = 0;
                    break;
                }
            }

            if (transitCount == 1) {
                busNames.add(busLineTitle);
                busUids.add(busLineUid);
            }

        }

        // Both chains start with entry 0 and then run side by side. With no qualifying plan, Baidu
        // is marked done at once.
        if (busNames.size() > 0 && busNames.size() > 0) {
            searchBusLineDetail(busUids.get(0));
            searchPoiForBus(busNames.get(0));
        } else {
            isBaiduOK = true;
        }


    }

    /**
     * City POI search by bus name. onGetPoiResult collects the bus-line POIs and sends the next
     * name.
     */
    private void searchPoiForBus(String keyName) {
        LogUtil.debug(logTag, "doPoiSearchForReverse begin name =" + keyName);
        String key = keyName;

        String city = searchCity;
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(city)
                .keyword(key));
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Counted before the result is checked, so a failed search still advances the chain.
        mCallPoiCount = mCallPoiCount + 1;
        LogUtil.debug(logTag, "before onGetPoiResult mBusMap.size =" + busNameToUid.size());
        if (poiResult != null && poiResult.getAllPoi() != null) {
            for (PoiInfo poi : poiResult.getAllPoi()) {
                // Only bus-line POIs are kept. Their names are cut at the first "(" just as in the
                // bus item click, so both sides compare the same base name.
                if (poi.type == PoiInfo.POITYPE.BUS_LINE) {
                    LogUtil.debug(logTag, "on onGetPoiResult poi.name =" + poi.name + ",poi.uid=" + poi.uid);

                    int index = poi.name.indexOf("(");
                    LogUtil.debug(logTag,"onGetPoiResult index="+index);
                    String tempName = "";
                    if (index > 0)
                        tempName = poi.name.substring(0, index);
                    else
                        tempName = poi.name;

                    LogUtil.debug(logTag,"onGetPoiResult poi.name="+poi.name);
                    LogUtil.debug(logTag,"onGetPoiResult tempName="+tempName);
                    busNameToUid.put(tempName, poi.uid);
                }
            }
        }
        LogUtil.debug(logTag, "after onGetPoiResult mBusMap.size =" + busNameToUid.size());
        // Example with names [a, b]: the first result raises the count to 1 and requests b; the
        // second raises it to 2 and the chain stops.
        if (mCallPoiCount < busNames.size()) {
            LogUtil.debug(logTag, "onGetPoiResult mCallPoiCount =" + mCallPoiCount);
            searchPoiForBus(busNames.get(mCallPoiCount));
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * Scans every entry whose key equals the base name and returns the first uid found that
     * differs from the clicked line's uid. Example: POIs "1(A-B)" u1 and "1(B-A)" u2 are both
     * stored under "1", so clicking u1 returns u2. Returns empty when there is no match or every
     * match equals keyUid.
     */
    private String findReverseUid(String keyBusName, String keyUid) {
        LogUtil.debug(logTag, "before lookForReverse name=" + keyBusName + ", uid =" + keyUid);
        String value = "";
        for (String key : busNameToUid.keySet()) {
            if (keyBusName.equals(key)) {
                value = busNameToUid.get(key);
                LogUtil.debug(logTag, "on lookForReverse name=" + key + ", uid =" + value);
                if (!keyUid.equals(value)) {
                    LogUtil.debug(logTag, "after lookForReverse name=" + key + ", uid =" + value);
                    return value;
                }
            }
        }
        value = "";
        LogUtil.debug(logTag, "lookForReverse return no result");
        return value;
    }

    /**
     * Positions of the next bus-line and POI requests in busUids and busNames.
     */
    private int mCallCount = 0;
    private int mCallPoiCount = 0;
    /**
     * isDuduOK means the server answer or error has arrived. isBaiduOK means the Baidu side has
     * something to show, or has found that it has nothing.
     */
    private boolean isDuduOK = false;
    private boolean isBaiduOK = false;

}
