/*
 * Drives a commute search screen: the user picks a start and an end address, and a
 * recommended-lines list is loaded beneath them. Picked addresses come back through
 * onActivityResult with coordinates, a name and a detail. A GeoCoder callback then fills in each
 * side's detail and city. The search button packs those values into a bundle for
 * LineSearchResultActivityV2, and tapping a listed line opens WHTicketBuyInfoActivity. Three
 * broadcast receivers react to city, default-address and login changes, and onResume reloads lines
 * when the login state or application flags call for it. A default start address reaches the start
 * field through a Handler, either from prefs at view creation or later from a broadcast.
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
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.CityModel;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.json.SearchHistory;
import com.weldelia.dudubusapk.utils.CityUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.AddressLocationActivity;
import com.weldelia.dudubusapk.view.activity.LineSearchResultActivityV2;
import com.weldelia.dudubusapk.view.activity.SearchHistoryAdapter;
import com.weldelia.dudubusapk.view.activity.WHTicketBuyInfoActivity;
import com.weldelia.dudubusapk.view.adapter.WorkHomeLineAdapter;
import com.weldelia.dudubusapk.view.widget.CustomScrollViewForPullRresh;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.balysv.materialripple.MaterialRippleLayout;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the two address fields and their clear icons, and as the listener
 * for reverse-geocode results of picked addresses.
 */
public class WorkHomeFragment extends Fragment implements View.OnClickListener, OnGetGeoCoderResultListener {

    private static final String TAG = WorkHomeFragment.class.getSimpleName();
    private NestedListView lineListView;
    private CustomToast2 toastUtils;
    private MaterialRippleLayout searchButton;
    private TextView startEdit;
    private TextView endEdit;
    private LinearLayout historyLayout;
    private String defaultAddress = null;
    private ImageView reverseButton;
    private ImageView startClearButton;
    private ImageView endClearButton;

    private SearchHistoryAdapter locationPicker;

    private static final int REQUEST_START_ADDRESS = 1;
    private static final int REQUEST_END_ADDRESS = 2;

    private String startAddressName;
    private String startAddressDetail;
    private String endAddressName;
    private String endAddressDetail;

    /**
     * Mode 1 stores coordinates, name, detail and city for each side and builds the search bundle.
     * Mode 0 handles only the field text. It starts at 1, which decides which branches run in the
     * click handlers, onActivityResult and initViews.
     */
    private int searchMode = 1;

    /**
     * Coordinates start at 0 and go back to 0 when a clear icon is tapped. The search bundle sends
     * them as strings only when the matching field has text.
     */
    private double startLatitude = 0;
    private double startLongitude = 0;
    private double endLatitude = 0;
    private double endLongitude = 0;

    private GeoCoder geoCoder = null;
    /**
     * Marks which side a pending reverse geocode belongs to: 0 for start, 1 for end. It is set
     * just before each reverseGeoCode call and read in onGetReverseGeoCodeResult.
     */
    private int geoCodeTarget = 0;

    private List<SearchHistory> searchHistory = new ArrayList<>();

    /**
     * Backs the line list. It is cleared and refilled in showLines, and the item click handler
     * indexes into it by list position, so it must hold what the adapter shows.
     */
    ArrayList<LineResponseModel.WorkAndHomeLineDetailResponse.WorkAndHomeLineDetail> workHomeLines =
            new ArrayList<>();

    private WorkHomeLineAdapter lineAdapter;
    /**
     * Starts at -1 so the first onResume always differs from loginState, which is only ever 0 or
     * 1, and triggers a line load.
     */
    private int lastLoginState = -1;
    private int loginState = 0;

    private String userId = "";
    /**
     * Stays "0" until the callback of queryBusCity stores the server's can_query value. The search
     * button reads it to decide the isBusCity extra.
     */
    private String busQueryFlag = "0";

    private Context context;

    private String startCity = "";
    private String endCity = "";
    private CustomScrollViewForPullRresh scrollView;

    /**
     * Is 1 while DefaultAddrReceiver should apply broadcast addresses. initViews sets it to 0 when
     * a saved default address was found, so later broadcasts are then ignored. It is never set
     * back to 1 here.
     */
    private int defaultAddrPending = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The map SDK is initialised before initViews creates the GeoCoder. A RuntimeException
        // from it is swallowed so the view still inflates.
        try {
            SDKInitializer.initialize(getActivity().getApplication());
        } catch (RuntimeException e) {
            // initialization failure is ignored
        }

        View layout = inflater.inflate(R.layout.main_f, container, false);
        userId = PrefsHelper.getString(getActivity(), "userID", "");
        LogUtil.error(TAG,"看看有多少个数据"+"onCreate");
        // initViews assigns the context field, so it must run before the registerReceiver calls
        // below, which use that field.
        initViews(layout);

        // A city change re-queries the bus city and the lines, a default-address broadcast feeds
        // handleDefaultAddress, and a login change reloads the lines.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weldelia.dodobusapk.citychanged");
        context.registerReceiver(cityChangeReceiver, filter);


        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.weldelia.dodobusapk.defaultAddr");
        context.registerReceiver(defaultAddrReceiver, filter2);


        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("com.dudubashi.login.change.data");
        context.registerReceiver(loginChangeReceiver, filter3);

        return layout;
    }

    /**
     * Each clear icon is shown only when its field holds non-blank text after trimming. A null
     * text counts as empty.
     */
    private void updateClearButtons() {
        if (startEdit.getText() == null || "".equals(startEdit.getText().toString().trim())) {
            startClearButton.setVisibility(View.GONE);
        } else {
            startClearButton.setVisibility(View.VISIBLE);
        }

        if (endEdit.getText() == null || "".equals(endEdit.getText().toString().trim())) {
            endClearButton.setVisibility(View.GONE);
        } else {
            endClearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the views and creates the GeoCoder and adapter. It installs the search, swap and
     * list-click handlers, then applies any saved default start address.
     */
    private void initViews(View view) {
        context = getActivity();
        scrollView = (CustomScrollViewForPullRresh) view.findViewById(R.id.search_lines_layout);
        searchButton = (MaterialRippleLayout) view.findViewById(R.id.search_button);
        startEdit = (TextView) view.findViewById(R.id.edit_start);
        startEdit.setOnClickListener(this);
        endEdit = (TextView) view.findViewById(R.id.edit_end);
        endEdit.setOnClickListener(this);
        startClearButton = (ImageView) view.findViewById(R.id.search_cancel1);
        startClearButton.setOnClickListener(this);
        endClearButton = (ImageView) view.findViewById(R.id.search_cancel2);
        endClearButton.setOnClickListener(this);

        lineListView = (NestedListView) view.findViewById(R.id.lv_work_home_lines);

        // Reverse-geocode results are delivered to this fragment's onGetReverseGeoCodeResult.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        lineAdapter = new WorkHomeLineAdapter(getActivity());

        lineListView.setAdapter(lineAdapter);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes first. Validation then blocks the search only when the
                // start is empty or shows the placeholder text AND the end is empty. For example,
                // a placeholder start with an end of "X" still proceeds.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    CustomToast2.makeText(context, "当前无网络，请设置网络！", Toast.LENGTH_SHORT).show();
                } else {
                    if ((TextUtils.isEmpty(startEdit.getText()) || "未读取到当前位置".equals
                            (startEdit.getText().toString().trim()))
                            && TextUtils.isEmpty(endEdit.getText())) {
                        CustomToast2.makeText(context, "请填入起点或者终点", Toast.LENGTH_SHORT).show();
                    } else {
                        //统计
                        TCAgent.onEvent(context, "1.8查询", userId);
                        Intent searchIntent = new Intent();
                        LogUtil.info(TAG, "editStart.getText() =" + startEdit.getText());
                        LogUtil.info(TAG, "editEnd.getText() =" + endEdit.getText());
                        // In mode 1, each side's coordinates, name and detail are copied only when
                        // that field has text. Otherwise the bundle gets empty strings under the
                        // same keys.
                        if (searchMode == 1) {
                            searchIntent.setClass(getActivity(), LineSearchResultActivityV2.class);
                            String startLatitudeStr = "";
                            String startLongitudeStr = "";
                            String startAddrName = "";
                            String startAddrDetail = "";
                            String endAddrLatitude = "";
                            String endAddrLongitude = "";
                            String endAddrName = "";
                            String endAddrDetail = "";

                            Bundle bundle = new Bundle();

                            if (!"未读取到当前位置".equals(startEdit.getText()) && !"".equals(startEdit.getText())) {
                                startLatitudeStr = startLatitude + "";
                                startLongitudeStr = startLongitude + "";
                                startAddrName = startAddressName;
                                startAddrDetail = startAddressDetail;
                            }

                            if (!"".equals(endEdit.getText())) {
                                endAddrLatitude = endLatitude + "";
                                endAddrLongitude = endLongitude + "";
                                endAddrName = endAddressName;
                                endAddrDetail = endAddressDetail;
                            }

                            bundle.putString("startLatitude", startLatitudeStr);
                            bundle.putString("startLongitude", startLongitudeStr);
                            bundle.putString("startAddressName", startAddrName);
                            bundle.putString("startAddressDetail", startAddrDetail);
                            bundle.putString("endLatitude", endAddrLatitude);
                            bundle.putString("endLongitude", endAddrLongitude);
                            bundle.putString("endAddressName", endAddrName);
                            bundle.putString("endAddressDetail", endAddrDetail);
                            LogUtil.errorJoin(TAG, "=============================================startCity =", startCity, ",endCity=", endCity, ",isBusCity=",
                                    busQueryFlag);
                            LogUtil.errorJoin(TAG,"SharePreferencesHelper.readString=",PrefsHelper.getString(getActivity(),
                                    "city", "深圳市"));
                            // When the flag is "1", the bundle still gets "0" if startCity does
                            // not contain the selected city from prefs, or if startCity and
                            // endCity differ. For example, startCity "A" and endCity "B" gives
                            // "0". A cleared start (startCity "") also gives "0", because it
                            // cannot contain a non-empty city name. Only a match on both checks
                            // passes "1"; any other flag value is passed through as is.
                            if ("1".equals(busQueryFlag)) {
                                if (!startCity.contains(PrefsHelper.getString(getActivity(),
                                        "city", "深圳市"))) {
                                    bundle.putString("isBusCity", "0");
                                } else if(!startCity.equals(endCity)){
                                    bundle.putString("isBusCity", "0");
                                } else {
                                    bundle.putString("isBusCity", busQueryFlag);
                                }
                            } else {
                                bundle.putString("isBusCity", busQueryFlag);
                            }
                            // search_city carries startCity, which is filled by the reverse
                            // geocode or by the handler's CityUtil parse.
                            bundle.putString("search_city", startCity);
                            searchIntent.putExtras(bundle);
                        }
                        startActivity(searchIntent);
                    }
                }
            }
        });

        reverseButton = (ImageView) view.findViewById(R.id.iv_reverse);
        reverseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //统计
                TCAgent.onEvent(context, "上下班—地址交换按钮", userId);

                // Mode 0 swaps only the field text. Mode 1 swaps coordinates, name, detail and
                // city together so the search bundle stays in step with the fields, then redraws
                // both fields from the swapped names.
                if (searchMode == 0) {
                    String tempAddress = startEdit.getText().toString().trim();
                    startEdit.setText(endEdit.getText().toString().trim());
                    endEdit.setText(tempAddress);
                } else if (searchMode == 1) {
                    double tempLatitude = startLatitude;
                    startLatitude = endLatitude;
                    endLatitude = tempLatitude;

                    double tempLongitude = startLongitude;
                    startLongitude = endLongitude;
                    endLongitude = tempLongitude;

                    String tempAddressName = startAddressName;
                    startAddressName = endAddressName;
                    endAddressName = tempAddressName;

                    String tempAddressDetail = startAddressDetail;
                    startAddressDetail = endAddressDetail;
                    endAddressDetail = tempAddressDetail;

                    String tempCity = startCity;
                    startCity = endCity;
                    endCity = tempCity;

                    startEdit.setText(startAddressName);
                    endEdit.setText(endAddressName);

                }


                updateClearButtons();
            }
        });

        historyLayout = (LinearLayout) view.findViewById(R.id.llyt_history);
        // The item click handler is installed only in mode 1. The clicked line's id and both site
        // ids are passed to the ticket screen.
        if (searchMode == 1) {
            historyLayout.setVisibility(View.VISIBLE);
            lineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //统计
                    TCAgent.onEvent(context, "上下班—购票", userId);

                    LineResponseModel.WorkAndHomeLineDetailResponse.WorkAndHomeLineDetail line = workHomeLines.get(position);
                    Intent intent = new Intent(context, WHTicketBuyInfoActivity.class);
                    intent.putExtra("line_id", line.ltb_line_id);
                    intent.putExtra("from_site_id", line.from_site_id);
                    intent.putExtra("to_site_id", line.to_site_id);
                    startActivity(intent);
                }
            });

        } else if (searchMode == 0) {
        }

        // When a saved default address exists, defaultAddrPending is cleared before
        // handleDefaultAddress runs, so DefaultAddrReceiver ignores later broadcasts. Otherwise
        // the start field shows the placeholder and the receiver stays armed.
        String address = PrefsHelper.getString(context,
                "defaultAddr", "");
        LogUtil.info(TAG, "接收广播1，时间戳=" + new Date().getTime());
        LogUtil.info(TAG, "location getDefaultAddr 定位地点=" + address);
        if (!"".equals(address)) {
            LogUtil.info(TAG, "location isBroadcastDefault=" + defaultAddrPending);
            defaultAddrPending = 0;
            handleDefaultAddress(address);
        } else {
            startEdit.setText("未读取到当前位置");
        }

    }




    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "WorkHomeFragment onResume begin");

        lineListView.setFocusable(false);
        scrollView.smoothScrollTo(0,0);

        // userID and token are read again on every resume, so a login or logout made on another
        // screen is picked up here.
        userId = PrefsHelper.getString(context, "userID", "");
        String token = PrefsHelper.getString(context, "token", "");
        String Latitude = PrefsHelper.getString(context,
                "latitude", "");


        // Login state is derived only from whether a token is stored. For example, on the first
        // resume with no token, loginState is 0, which differs from -1, so the lines load and
        // lastLoginState becomes 0.
        if (token == null || "".equals(token)) {
            loginState = 0;
        } else {
            loginState = 1;
        }
        MyApplication app = (MyApplication)getActivity().getApplication();
        LogUtil.error(TAG,"1111111现在登录的状态 = " + loginState + "   之前登录的状态"
                + lastLoginState);
        // At most one reload happens per resume. A login-state change wins, then the pay-ticket
        // flag, then the offline flag, and each flag is cleared when it is used.
        if (loginState != lastLoginState) {
            lastLoginState = loginState;
            LogUtil.error(TAG,"2222222现在登录的状态 = " + loginState + "   之前登录的状态"
                    + lastLoginState);
            queryLines(userId);
        }  else if(app.isPayTicket()) {
            LogUtil.info(TAG, "app.isPayTicket() in = " + app.isPayTicket());
            queryLines(userId);
            // The pay-ticket flag is cleared after it has been used, so a later resume does not
            // reload again.
            app.setPayTicket(false);
        }else if(MyApplication.isOfflineMode) {
            MyApplication.isOfflineMode = false;
            queryLines(userId);
        }



        // The bus-city query runs on every resume whatever the branches above decided.
        queryBusCity();
    }


    /**
     * The selected city from prefs, or a fixed default, is sent. The answer arrives asynchronously
     * in cityCallback, so busQueryFlag keeps its previous value until then.
     */
    private void queryBusCity() {
        String backupCity = PrefsHelper.getString(getActivity(), "city", "深圳市");
        ApiRequests.canBusQuery(cityCallback, backupCity);
    }

    ResponseCallback<CityModel> cityCallback = new ResponseCallback<CityModel>() {
        @Override
        public void onResponse(CityModel response) {
            handleCityResponse(response);
        }

        @Override
        public void onError(String message, Exception error) {
            LogUtil.error(TAG, "message = " + message + error.toString());
        }

        // Only a "0000" result copies can_query into busQueryFlag, and any other result resets it
        // to "0". A null response leaves the flag unchanged.
        private void handleCityResponse(CityModel response) {
            if (response != null) {
                if (response.result.equals("0000")) {
                    busQueryFlag = response.data.can_query;
                } else {
                    busQueryFlag = "0";
                }
            }
        }
    };

    /**
     * isLocate is "1" when either city name is a prefix of the other. For example, located "CityX"
     * and selected "City" gives "1", and anything else gives "0". The request sends the userId
     * field, which is also what every caller passes in.
     */
    private void queryLines(String userId) {
        String locatedCity = PrefsHelper.getString(context, "locatedCity", "深圳市");
        String selectedCity = PrefsHelper.getString(context, "city", "深圳市");
        LogUtil.errorJoin(TAG,"定位的城市 = " , locatedCity  , "   选择的城市 = ", selectedCity);
        String isLocate = "";
        if ((locatedCity.startsWith(selectedCity))||selectedCity.startsWith(locatedCity)) {
            isLocate = "1";
        } else {
            locatedCity =  PrefsHelper.getString(context, "lastCity", "深圳市");
            isLocate = "0";
        }

        String latitude = PrefsHelper.getString(context,
                "latitude", "0");
        String longitude = PrefsHelper.getString(context,
                "longitude", "0");
        // A stored empty coordinate is sent as "0", the same as a missing key.
        if (latitude.equals("")) {
            latitude = "0";
        }
        if (longitude.equals("")) {
            longitude = "0";
        }
        ApiRequests.recommendLine(lineCallback, this.userId, longitude, latitude, isLocate);
    }


    ResponseCallback<LineResponseModel.WorkAndHomeLineDetailResponse> lineCallback = new
            ResponseCallback<LineResponseModel.WorkAndHomeLineDetailResponse>() {
                @Override
                public void onResponse(LineResponseModel.WorkAndHomeLineDetailResponse response) {

                    handleLineResponse(response);

                }

                @Override
                public void onError(String message, Exception error) {

                }

                // Only a "0000" result updates the list. Other results and errors keep the current
                // rows, and a RuntimeException from showLines is logged instead of propagating.
                private void handleLineResponse(LineResponseModel.WorkAndHomeLineDetailResponse response) {
                    if (response != null) {
                        if (response.result.equals("0000")) {
                            try {
                                showLines(response);
                            } catch (RuntimeException e) {
                                LogUtil.error(TAG, e.toString());
                            }
                        }
                    }
                }
            };

    /**
     * The list is cleared first and then refilled. The adapter gets the same list instance in both
     * branches, so an empty or null data field empties the shown rows and hides the history
     * section.
     */
    private void showLines(LineResponseModel.WorkAndHomeLineDetailResponse response) {
        workHomeLines.clear();
        if (response.data != null && response.data.size() > 0) {
             workHomeLines.addAll(response.data);
            LogUtil.errorJoin(TAG,"看看有多少个数据",workHomeLines.size());
            lineAdapter.setWorkHomeLines(workHomeLines);
            lineListView.setFocusable(false);
            scrollView.smoothScrollTo(0,0);
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
            lineAdapter.setWorkHomeLines(workHomeLines);
        }
    }


    @Override
    public void onClick(View v) {
        // One intent is built for all four views but is only started for the two address fields.
        // The request code tells onActivityResult which side to fill, and the fromClass extra is
        // added only in mode 1.
        Intent intent = new Intent();
        intent.setClass(getActivity().getBaseContext(), AddressLocationActivity.class);
        if (searchMode == 1) {
            intent.putExtra("fromClass", WorkHomeFragment.class.getSimpleName());
        }
        switch (v.getId()) {
            case R.id.edit_start:
                startActivityForResult(intent, REQUEST_START_ADDRESS);
                break;
            case R.id.search_cancel1:
                // Clearing resets every start value, including coordinates and city, so a later
                // search sends empty strings for this side.
                startEdit.setText("");
                startLatitude = 0;
                startLongitude = 0;
                startAddressName = "";
                startAddressDetail = "";
                startCity = "";
                startClearButton.setVisibility(View.GONE);
                break;
            case R.id.edit_end:
                startActivityForResult(intent, REQUEST_END_ADDRESS);
                break;
            case R.id.search_cancel2:
                endEdit.setText("");
                endLatitude = 0;
                endLongitude = 0;
                endAddressName = "";
                endAddressDetail = "";
                endCity = "";
                endClearButton.setVisibility(View.GONE);
                break;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_START_ADDRESS:
                // A result without data returns early. In mode 1 the name and coordinates are
                // applied at once, while the detail (if empty) and city arrive later from the
                // reverse geocode, which is tagged with target 0.
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        return;
                    } else if (searchMode == 0) {
                        String addressName = data.getStringExtra("addressName");
                        startEdit.setText(addressName);
                        String startStr = startEdit.getText().toString();
                        LogUtil.info(TAG, "startStr=" + startStr);
                        if (!"".equals(startStr)) {
                            startClearButton.setVisibility(View.VISIBLE);
                        } else {
                            startClearButton.setVisibility(View.GONE);
                        }
                    } else if (searchMode == 1) {
                        Bundle bundle = data.getExtras();
                        startLatitude = bundle.getDouble("latitude");
                        startLongitude = bundle.getDouble("longitude");
                        startAddressName = bundle.getString("addressName");
                        startAddressDetail = bundle.getString("addressDetail");

                        LogUtil.error(TAG, "startLatitude=" + startLatitude + " startLongitude="
                                + startLongitude + " startAddressName=" + startAddressName +
                                " startAddressDetail=" + startAddressDetail);
                        LogUtil.info(TAG, "startAddressDetail" + startAddressDetail);

                        LatLng latLng = new LatLng(startLatitude, startLongitude);
                        geoCodeTarget = 0;
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));

                        startEdit.setText(startAddressName);
                        String startStr = startEdit.getText().toString();
                        LogUtil.info(TAG, "startStr=" + startStr);
                        if (!"".equals(startStr)) {
                            startClearButton.setVisibility(View.VISIBLE);
                        } else {
                            startClearButton.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // This mirrors the start branch for the end address, with the reverse geocode tagged
            // as target 1.
            case REQUEST_END_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        return;
                    } else if (searchMode == 0) {
                        String addressName = data.getStringExtra("addressName");
                        endEdit.setText(addressName);
                        LogUtil.info(TAG, "editEnd=" + endEdit);
                        if (!"".equals(endEdit.getText().toString())) {
                            endClearButton.setVisibility(View.VISIBLE);
                        } else {
                            endClearButton.setVisibility(View.GONE);
                        }
                    } else if (searchMode == 1) {
                        Bundle bundle = data.getExtras();
                        endLatitude = bundle.getDouble("latitude");
                        endLongitude = bundle.getDouble("longitude");
                        endAddressName = bundle.getString("addressName");
                        endAddressDetail = bundle.getString("addressDetail");
                        LogUtil.error(TAG, "endLatitude=" + endLatitude + " endLongitude="
                                + endLongitude + " endAddressName=" + endAddressName +
                                " endAddressDetail=" + endAddressDetail);

                        LatLng latLng = new LatLng(endLatitude, endLongitude);
                        geoCodeTarget = 1;
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));

                        LogUtil.info(TAG, "addressName2 = " + endAddressName);
                        endEdit.setText(endAddressName);
                        String endStr = endEdit.getText().toString();
                        LogUtil.info(TAG, "endStr=" + endStr);
                        if (!"".equals(endStr)) {
                            endClearButton.setVisibility(View.VISIBLE);
                        } else {
                            endClearButton.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        // A failed or null result leaves detail and city unchanged. On success, the detail is
        // filled only if it was empty, while the city is always overwritten from the result.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            LogUtil.info(TAG, "百度地图无法获取具体地址");
        } else {
            LogUtil.error(TAG, "地点 = " + result.getAddress());
            if (geoCodeTarget == 0) {
                startAddressDetail = (startAddressDetail == null || "".equals(startAddressDetail)) ?
                        result.getAddress() : startAddressDetail;
                startCity = result.getAddressDetail().city;
                LogUtil.errorJoin(TAG, "startAddressDetail=", startAddressDetail,
                        "startCity =", startCity);
            } else if (geoCodeTarget == 1) {
                endAddressDetail = (endAddressDetail == null || "".equals(endAddressDetail)) ?
                        result.getAddress() : endAddressDetail;
                endCity = result.getAddressDetail().city;
                LogUtil.errorJoin(TAG, "endAddressDetail=", endAddressDetail, "endCity =", endCity);
            }
        }
    }


    @Override
    public  void onDestroyView() {
        super.onDestroyView();
        // The receivers were registered on the hosting activity context in onCreateView, so they must
        // be unregistered on that same context.
        if (cityChangeReceiver != null) {
            context.unregisterReceiver(cityChangeReceiver);
        }
        if (defaultAddrReceiver != null) {
            context.unregisterReceiver(defaultAddrReceiver);
        }
        if (loginChangeReceiver != null) {
            context.unregisterReceiver(loginChangeReceiver);
        }
        // Pending handler messages are dropped so a queued default address is not applied to views
        // that have been torn down.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Null or empty input posts what 2 with the placeholder text and loads no lines. Otherwise the
     * text up to the first "省" is dropped, or failing that the text up to "中国". For example,
     * "甲省乙市丙区" becomes "乙市丙区". The result is posted as what 1, and then the lines are reloaded.
     */
    private void handleDefaultAddress(String address) {
        LogUtil.info(TAG, "location getDefaultAddr");
        if (address == null || "".equals(address)) {
            Message msg = Message.obtain();
            msg.obj = "未读取到当前位置";
            msg.what = 2;
            handler.sendMessage(msg);
        } else {
            if (address.contains("省")) {
                address = address.substring(address.indexOf("省") + 1);
            } else if (address.contains("中国")) {
                address = address.substring(address.indexOf("中国") + "中国".length());
            }
            Message msg = Message.obtain();
            msg.obj = address;
            msg.what = 1;
            handler.sendMessage(msg);

            queryLines(userId);
        }
    }

    private CityChangeReceiver cityChangeReceiver = new CityChangeReceiver();
    private LoginChangeReceiver loginChangeReceiver = new LoginChangeReceiver();
    private DefaultAddrReceiver defaultAddrReceiver = new DefaultAddrReceiver();



    /**
     * Setting lastLoginState to 1 means the next onResume with a token sees no state change, so it
     * does not load the lines a second time after this immediate reload.
     */
    private class LoginChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            lastLoginState = 1;
            userId = PrefsHelper.getString(getActivity(), "userID", "");
            queryLines(userId);
        }
    }

    private class DefaultAddrReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.info(TAG, "接收广播2，时间戳=" + new Date().getTime());
            LogUtil.info(TAG, "location DefaultAddrReceiver isBroadcastCity=" + defaultAddrPending);
            // A missing extra gives null, which passes the empty-string check and reaches
            // handleDefaultAddress, where it shows the placeholder. Only an explicit empty string
            // is ignored.
            if (defaultAddrPending == 1) {
                String address = intent.getStringExtra("defaultAddr");
                LogUtil.info(TAG, "location DefaultAddrReceiver");
                if (!"".equals(address)) {
                    handleDefaultAddress(address);
                }
            }
        }
    }


    private class CityChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The new city is saved under "city" before both queries, because queryBusCity and
            // queryLines read it from there.
            String city = intent.getStringExtra("citychanged");
            PrefsHelper.setString(getActivity(), "city", city);
            LogUtil.info(TAG, "ChangeCityDataReceiver 上下班接收到的城市==" + city);
            queryBusCity();
            queryLines(userId);
        }
    }

    /**
     * Address updates go through this handler so that both message kinds reach the start field via
     * handleMessage.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Holds the fragment through a WeakReference so that queued messages do not keep it alive.
     * Messages that arrive after it has been collected are ignored.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<WorkHomeFragment> fragmentRef;

        public MyHandler(WorkHomeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WorkHomeFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    // what 1 fills every start value from the address and the stored location.
                    // what 2 only sets the field text and clear icons.
                    case 1:
                        String address = (String) msg.obj;
                        SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("com.weldelia.dodobusapk",
                                Context.MODE_PRIVATE);
                        fragment.startEdit.setText(address);
                        fragment.updateClearButtons();
                        String lat = sharedPreferences.getString("latitude", "0");
                        // Empty stored coordinates become "0" before Double.valueOf, which would
                        // throw NumberFormatException on an empty string.
                        if ("".equals(lat)) {
                            lat = "0";
                        }
                        String lng = sharedPreferences.getString("longitude", "0");
                        if ("".equals(lng)) {
                            lng = "0";
                        }
                        fragment.startLatitude = Double.valueOf(lat);
                        fragment.startLongitude = Double.valueOf(lng);
                        // Name and detail both take the trimmed address. The city parsed by
                        // CityUtil is what the search's isBusCity check compares against.
                        fragment.startAddressName = address;
                        fragment.startAddressDetail = address;
                        fragment.startCity = new CityUtil().extractCityName(address);
                        LogUtil.errorJoin(TAG, "handler startCity=", fragment.startCity);
                        break;
                    case 2:
                        String placeholder = (String) msg.obj;
                        fragment.startEdit.setText(placeholder);
                        fragment.updateClearButtons();
                        break;
                }
            }
        }
    }
}
