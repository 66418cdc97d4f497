/*
 * Screen for planning public-transit trips between a start and an end point, using the Baidu map
 * SDK for route search and reverse geocoding and a backend call for recommended commute lines. On
 * creation it fills the start from the stored location and requests recommended lines. The start
 * and end fields open an address picker whose results arrive in onActivityResult, and a
 * successfully picked end runs a transit search right away. Each policy row reruns the search with
 * another policy and moves the row highlight. Route results fill the lines list shown in
 * lvAddrSearch, whose items open a detail screen; reverse-geocode answers fill whichever address
 * detail geoCodeTarget names.
 */
package com.weldelia.dudubusapk.view.transportationactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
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
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.AddressLocationActivity;
import com.weldelia.dudubusapk.view.adapter.TransitRouteAdapter;
import com.weldelia.dudubusapk.view.adapter.WorkHomeLineAdapter;
import com.weldelia.dudubusapk.view.widget.NestedListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransitPolicyActivity extends LtbBaseActivity implements View.OnClickListener,
        OnGetGeoCoderResultListener {

    @Bind(R.id.tv1)
    ImageView tv1;
    @Bind(R.id.edit_start)
    TextView editStart;
    @Bind(R.id.search_cancel1)
    ImageView searchCancel1;
    @Bind(R.id.tv2)
    ImageView tv2;
    @Bind(R.id.edit_end)
    TextView editEnd;
    @Bind(R.id.search_cancel2)
    ImageView searchCancel2;
    @Bind(R.id.iv_reverse)
    ImageView ivReverse;
    @Bind(R.id.bus_time_first)
    TextView busTimeFirst;
    @Bind(R.id.iv_bus_time_first)
    ImageView ivBusTimeFirst;
    @Bind(R.id.ll_bus_time_first)
    LinearLayout llBusTimeFirst;
    @Bind(R.id.tv_walk_first)
    TextView tvWalkFirst;
    @Bind(R.id.iv_walk_first)
    ImageView ivWalkFirst;
    @Bind(R.id.ll_walk_first)
    LinearLayout llWalkFirst;
    @Bind(R.id.tv_transfer_first)
    TextView tvTransferFirst;
    @Bind(R.id.iv_transfer_first)
    ImageView ivTransferFirst;
    @Bind(R.id.ll_transfer_first)
    LinearLayout llTransferFirst;
    @Bind(R.id.tv_no_subway)
    TextView tvNoSubway;
    @Bind(R.id.iv_no_subway)
    ImageView ivNoSubway;
    @Bind(R.id.ll_no_subway)
    LinearLayout llNoSubway;
    @Bind(R.id.ll_bus)
    LinearLayout llBus;
    @Bind(R.id.lv_addr_search)
    NestedListView lvAddrSearch;
    @Bind(R.id.lv_bus_lines)
    NestedListView lvBusLines;

    private String tag = TransitPolicyActivity.class.getSimpleName();
    private Context context;
    /**
     * Request codes that let onActivityResult tell which field an address picker result belongs
     * to.
     */
    private static final int PICK_START_REQUEST = 100;
    private static final int PICK_END_REQUEST = 200;

    /**
     * Coordinates sent with every route search. The end stays at 0,0 until an end address is
     * picked, and the start is seeded from stored preferences in initViews.
     */
    private double startLatitude = 0d;
    private double startLongitude = 0d;
    private double endLatitude = 0d;
    private double endLongitude = 0d;
    // 地址原始名称
    private String startAddressName;
    private String startAddressDetail;

    private String endAddressName;
    private String endAddressDetail;

    private RoutePlanSearch routePlanSearch;
    /**
     * Selects where the next reverse-geocode answer is written: 0 for the start detail, 1 for the
     * end detail. It is set just before each request and read only when the asynchronous answer
     * arrives, so if both requests are pending, every answer goes to the most recently requested
     * side.
     */
    private int geoCodeTarget = 0;

    private GeoCoder geoCoder;
    private TransitRouteAdapter lineAdapter;
    private WorkHomeLineAdapter busLineAdapter;
    /**
     * Position of the highlighted policy row among llBus's children; it must stay below the row
     * count, since highlightPolicy indexes children with it.
     */
    private int policyIndex = 0;
    ArrayList<LineResponseModel.WorkAndHomeLineDetailResponse.WorkAndHomeLineDetail> workAndHomeLines =
            new ArrayList<>();
    private String userId = "";

    /**
     * Shared by the route listener, which refills it, and the item click handler, which reads it
     * by list position, so it must mirror what lineAdapter shows.
     */
    private List<TransitRouteLine> lines = new ArrayList<TransitRouteLine>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized before any of its objects are created below, and the no-title
        // feature is requested before setContentView, as Android requires.
        SDKInitializer.initialize(getApplication());
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_transit_policy);
        // Binding has to come after setContentView because the views it looks up only exist once
        // the layout is inflated.
        ButterKnife.bind(this);

        context = this;
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // 初始化搜索模块，注册事件监听
        routePlanSearch = RoutePlanSearch.newInstance();
        // The listener must be registered before any click can start a search, since search
        // results are delivered only through it.
        routePlanSearch.setOnGetRoutePlanResultListener(routePlanListener);
        initViews();

    }

    private void initViews() {

        // An empty stored address shows a placeholder instead, and the start coordinates default
        // to 0 when no location was stored.
        String addr = PrefsHelper.getString(context, "defaultAddr", "");
        LogUtil.info(tag, "接收广播1，时间戳=" + new Date().getTime());
        LogUtil.info(tag, "location getDefaultAddr 定位地点=" + addr);
        if (!"".equals(addr)) {
            editStart.setText(addr);
        } else {
            editStart.setText("未读取到当前位置");
        }
        // The stored strings are parsed as float and then widened to double, so the start keeps
        // only float precision.
        startLatitude = Float.parseFloat(PrefsHelper.getString(context, "latitude", "0"));
        startLongitude = Float.parseFloat(PrefsHelper.getString(context, "longitude", "0"));

        lineAdapter = new TransitRouteAdapter(this);
        lvAddrSearch.setAdapter(lineAdapter);
        lvAddrSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Guards a tap before any route has loaded; after that, position i is used
                // directly as an index into lines, which relies on the adapter showing that same
                // list.
                if (lines.size() > 0) {
                    TransitRouteLine line = lines.get(i);
                    Intent intent = new Intent(TransitPolicyActivity.this, TransitPolicyDetailsActivity.class);
                    Bundle b = new Bundle();
                    LogUtil.error(tag, "传递过去之前，,curRouteLine.getAllStep() = ", line.getAllStep()
                            .size());
                    // The whole route line travels to the detail screen as a Parcelable extra
                    // under the key routeLine.
                    b.putParcelable("routeLine", line);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            }
        });


        busLineAdapter = new WorkHomeLineAdapter(this);
        lvBusLines.setAdapter(busLineAdapter);
        loadWorkAndHomeLines();

    }

    private void loadWorkAndHomeLines() {
        userId = PrefsHelper.getString(context, "userID", "");
        // Both city values fall back to the same name, so when neither is stored the cities count
        // as matching.
        String currentCity = PrefsHelper.getString(context, "locatedCity", "深圳市");
        String selectedCity = PrefsHelper.getString(context, "city", "深圳市");
        LogUtil.error(tag, "定位的城市 = ", currentCity, "   选择的城市 = ", selectedCity);

        String cityMatchFlag = "";
        // Treats the cities as matching when either name is a prefix of the other. For example,
        // located 深圳市 with selected 深圳 gives flag 1, while two unrelated names give 0.
        if (currentCity.startsWith(selectedCity) || selectedCity.startsWith(currentCity)) {
            cityMatchFlag = "1";
        } else {
            PrefsHelper.getString(context, "lastCity", "深圳市");
            cityMatchFlag = "0";
        }

        String storedLat = PrefsHelper.getString(context, "latitude", "0");
        String storedLng = PrefsHelper.getString(context, "longitude", "0");

        // A stored empty string is sent as 0, just as a missing key is through the default.
        String lat = storedLat.equals("") ? "0" : storedLat;
        String lng = storedLng.equals("") ? "0" : storedLng;
        // The request is asynchronous, and its answer arrives in lineCallback.
        ApiRequests.recommendLine(lineCallback, userId, lng, lat, cityMatchFlag);

    }

    ResponseCallback<LineResponseModel.WorkAndHomeLineDetailResponse> lineCallback =
            new ResponseCallback<LineResponseModel.WorkAndHomeLineDetailResponse>() {
                @Override
                public void onResponse(LineResponseModel.WorkAndHomeLineDetailResponse response) {
                    // Only a non-null response carrying the success code checked here is shown.
                    // Any other code leaves the list as it was, and onError does nothing.
                    if (response != null && response.result.equals("0000")) {
                        try {
                            showWorkAndHomeLines(response);
                        } catch (RuntimeException e) {
                            LogUtil.debug(tag, e.toString());
                        }
                    }

                }

                @Override
                public void onError(String message, Exception e) {
                }
            };

    private void showWorkAndHomeLines(LineResponseModel.WorkAndHomeLineDetailResponse response) {
        // Null or empty data clears the list rather than keeping older lines; in both branches the
        // adapter receives the same list instance.
        if (response.data != null && response.data.size() > 0) {
            workAndHomeLines.clear();
            workAndHomeLines.addAll(response.data);
            LogUtil.error(tag, "看看有多少个数据", workAndHomeLines.size());
            busLineAdapter.setWorkHomeLines(workAndHomeLines);
        } else {
            workAndHomeLines.clear();
            busLineAdapter.setWorkHomeLines(workAndHomeLines);
        }
    }

    @Override
    @OnClick({R.id.edit_start, R.id.edit_end, R.id.ll_bus_time_first, R.id.ll_walk_first, R
            .id.ll_transfer_first, R.id.ll_no_subway})
    public void onClick(View view) {

        // The two address fields only open the picker and leave policyIndex unchanged, so
        // highlightPolicy below re-applies the current highlight.
        switch (view.getId()) {
            case R.id.edit_start:
                Intent intent = new Intent();
                intent.setClass(this, AddressLocationActivity.class);
                intent.putExtra("fromClass", TransitPolicyActivity.class.getSimpleName());
                startActivityForResult(intent, PICK_START_REQUEST);
                break;
            case R.id.edit_end:
                Intent intent2 = new Intent();
                intent2.setClass(this, AddressLocationActivity.class);
                intent2.putExtra("fromClass", TransitPolicyActivity.class.getSimpleName());
                startActivityForResult(intent2, PICK_END_REQUEST);


                break;
            case R.id.ll_bus_time_first:
                // Each policy row sets its own position in llBus and searches with the current
                // coordinates. The order of these two statements doesn't matter, since
                // searchTransit never reads policyIndex.
                policyIndex = 0;
                searchTransit(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST);
                break;
            case R.id.ll_walk_first:
                policyIndex = 1;
                searchTransit(TransitRoutePlanOption.TransitPolicy.EBUS_WALK_FIRST);
                break;
            case R.id.ll_transfer_first:
                searchTransit(TransitRoutePlanOption.TransitPolicy.EBUS_TRANSFER_FIRST);
                policyIndex = 2;
                break;
            case R.id.ll_no_subway:
                searchTransit(TransitRoutePlanOption.TransitPolicy.EBUS_NO_SUBWAY);
                policyIndex = 3;
                break;
        }

        // Runs after every handled click, including clicks on the address fields.
        highlightPolicy(policyIndex);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info(tag, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PICK_START_REQUEST:
                // A cancelled picker or a null intent leaves the previous start unchanged; on
                // success the intent is expected to carry extras.
                if (resultCode == RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    startLatitude = bundle.getDouble("latitude");
                    startLongitude = bundle.getDouble("longitude");
                    startAddressName = bundle.getString("addressName");
                    startAddressDetail = bundle.getString("addressDetail");
                    LogUtil.debug(tag, "startLatitude=" + startLatitude + " startLongitude=" +
                            startLongitude + " startAddressName=" + startAddressName + " " +
                            "startAddressDetail=" + startAddressDetail);
                    // When the picker returns no detail string, a reverse geocode of the
                    // coordinates fills it in later through onGetReverseGeoCodeResult.
                    if (startAddressDetail == null || "".equals(startAddressDetail)) {
                        LogUtil.info(tag, "startAddressDetail" + startAddressDetail);
                        LatLng ptCenter = new LatLng(startLatitude, startLongitude);
                        // 反Geo搜索
                        geoCodeTarget = 0;
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
                    }

                    // A null addressName leaves the field empty, since setText(null) shows an
                    // empty text. In that case the cancel icon is hidden; it is shown only for
                    // non-empty text.
                    this.editStart.setText(startAddressName);
                    String startStr = editStart.getText().toString();
                    LogUtil.info(tag, "startStr=" + startStr);
                    if (startStr != null && !"".equals(startStr)) {
                        searchCancel1.setVisibility(View.VISIBLE);
                    } else {
                        searchCancel1.setVisibility(View.GONE);
                    }
                }
                break;

            case PICK_END_REQUEST:
                if (resultCode == RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    endLatitude = bundle.getDouble("latitude");
                    endLongitude = bundle.getDouble("longitude");
                    endAddressName = bundle.getString("addressName");
                    endAddressDetail = bundle.getString("addressDetail");
                    LogUtil.debug(tag, "endLatitude=" + endLatitude + " endLongitude=" +
                            endLongitude + " endAddressName=" + endAddressName + " endAddressDetail" +
                            "=" + endAddressDetail);
                    if (endAddressDetail == null || "".equals(endAddressDetail)) {
                        LatLng ptCenter = new LatLng(endLatitude, endLongitude);
                        // 反Geo搜索
                        geoCodeTarget = 1;
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
                    }

                    LogUtil.info(tag, "addressName2 = " + endAddressName);

                    this.editEnd.setText(endAddressName);
                    String endStr = editEnd.getText().toString();
                    LogUtil.info(tag, "endStr=" + endStr);
                    if (endStr != null && !"".equals(endStr)) {
                        searchCancel2.setVisibility(View.VISIBLE);
                    } else {
                        searchCancel2.setVisibility(View.GONE);
                    }

                    // Choosing an end starts a transfer-first search immediately with whatever
                    // start coordinates are current; policyIndex and the row highlight stay as
                    // they were.
                    searchTransit(TransitRoutePlanOption.TransitPolicy.EBUS_TRANSFER_FIRST);

                }
                break;
            default:
                break;
        }

    }

    private void searchTransit(TransitRoutePlanOption.TransitPolicy policy) {
        // Both points are sent as coordinates only, and the city is fixed to 深圳 whatever cities
        // are stored in preferences. The result comes back through routePlanListener.
        PlanNode stNode = PlanNode.withLocation(new LatLng(startLatitude, startLongitude));
        PlanNode enNode = PlanNode.withLocation(new LatLng(endLatitude, endLongitude));

        TransitRoutePlanOption op = new TransitRoutePlanOption();
        routePlanSearch.transitSearch(
                op.from(stNode).city("深圳").to(enNode).policy(policy));
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the route search; unbinding afterwards clears the bound view fields.
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        ButterKnife.unbind(this);
    }

    OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            // A null result or any error code shows a not-found toast and keeps the previously
            // listed lines.
            if ((transitRouteResult == null || transitRouteResult.error != SearchResult.ERRORNO
                    .NO_ERROR)) {
                Toast.makeText(TransitPolicyActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }
            if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                // 起点或终点有歧义，需要选择具体的城市列表或地址列表
                return;
            }
            if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {

            }

            // On success the list is replaced, not appended to, and handed back to the adapter, so
            // positions in the list view match indices in lines.
            lines.clear();

            lines.addAll(transitRouteResult.getRouteLines());
            lineAdapter.setTransitLines(lines);
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        }


        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

    };

    /**
     * Only reverse geocoding is requested here, so this forward-geocode callback has nothing to
     * handle.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // The detail goes to the side named by geoCodeTarget, and a failed lookup leaves both
        // details unchanged.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // 详细地址
            LogUtil.debug(tag, "地点 = " + result.getAddress());
            if (geoCodeTarget == 0) {
                startAddressDetail = result.getAddress();
                LogUtil.info(tag, "startAddressDetail=" + startAddressDetail);
            } else if (geoCodeTarget == 1) {
                endAddressDetail = result.getAddress();
                LogUtil.info(tag, "endAddressDetail=" + endAddressDetail);
            }

        } else {
            LogUtil.info(tag, "百度地图无法获取具体地址");
        }
    }

    private void highlightPolicy(int index) {
        // Re-enables the first two children of every row, then disables those two children of the
        // chosen row, so only that row differs. Every child of llBus must be a LinearLayout with
        // at least two children, and index must be below llBus's child count.
        for (int i = 0; i < llBus.getChildCount(); i++) {
            ((LinearLayout) llBus.getChildAt(i)).getChildAt(0).setEnabled(true);
            ((LinearLayout) llBus.getChildAt(i)).getChildAt(1).setEnabled(true);
        }
        ((LinearLayout) llBus.getChildAt(index)).getChildAt(0).setEnabled(false);
        ((LinearLayout) llBus.getChildAt(index)).getChildAt(1).setEnabled(false);
    }

}
