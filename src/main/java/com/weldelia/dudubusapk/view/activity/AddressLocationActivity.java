/*
 * Screen where the user picks an address, either by dragging a Baidu map or by typing a keyword,
 * and gets it back as an activity result. After the window gains focus and the GPS check passes,
 * initLocation creates the location client, the POI search and two geocoders. The first location
 * fix centres the map and starts a nearby POI search. POI results fill nearbyLocations, which are
 * then reverse geocoded one item at a time through reverseGeoIndex. Typing requests suggestions
 * into either the charter list or the commute list, chosen by fromClass, and each list is enriched
 * by searchGeoCoder through its own index. An empty box loads saved history instead, and picking a
 * result saves it to history, sets the result and finishes.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.database.SearchHistoryStore;
import com.weldelia.dudubusapk.json.AddressCharterSearch;
import com.weldelia.json.AddressLocation;
import com.weldelia.dudubusapk.json.AddressSearch;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.AddressListAdapter;
import com.weldelia.dudubusapk.view.adapter.AddressSearchAdapter;
import com.weldelia.dudubusapk.view.adapter.AddressSearchAdapter2;
import com.weldelia.dudubusapk.view.pulltorefresh.PullToRefreshBase;
import com.weldelia.dudubusapk.view.pulltorefresh.PullToRefreshListView;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;
import com.tendcloud.tenddata.TCAgent;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图选择地址界面
 */
public class AddressLocationActivity extends LtbBaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener, OnGetPoiSearchResultListener,
        OnGetSuggestionResultListener {

    public static final int REQUEST_DEFAULT = 1;// 请求码
    private static final String TAG = AddressLocationActivity.class.getSimpleName();
    /**
     * Created with the instance so that it already exists when onCreate registers it; onDestroy
     * unregisters the same object.
     */
    private LogoutReceiver logoutReceiver = new LogoutReceiver(); // 退出广播
    private PullToRefreshListView addressListView;//百度地图地址列表

    private EditText addressEditText;//文字输入框
    private ImageView clearButton;// 清除输入框文字
    private ListView refreshableListView;
    private Context activityContext;
    private View blankView;
    private LinearLayout backLayout;
    private LinearLayout cityLayout;
    private TextView cityText;
    private TextView addVoucherView;
    private ListView searchResultList;// 地址搜索结果列表
    private ImageView locateButton;// 定位按钮
    private BaiduMap baiduMap = null;//百度地图实例
    private MapView mapView = null;// 百度地图mapview
    /**
     * Keeps only a weak reference back to this activity. It is registered with the location client
     * in initLocation and unregistered in onDestroy.
     */
    public MyLocationListener locationListener = new MyLocationListener(this);//定位监听
    /**
     * Cleared by the listener on the first fix, so only that fix moves the map and starts a nearby
     * search. Later periodic fixes only update the marker and myLocation.
     */
    boolean firstLocation = true;// 标志:判断是否是首次定位
    private BitmapDescriptor markerDescriptor = null;// 自定义标记点描述
    /**
     * Selects one of two modes throughout. When it equals CharteredBusMainActivity's simple name
     * the screen works in charter mode (charterSearchList, city picker, cancel text). Any other
     * value, including the "" fallback, gives commute mode (searchList, back button).
     */
    private String fromClass = "";// 通过Intent传过来的参数
    /**
     * Set from the city picker's result. The search box uses it as the suggestion city when a city
     * was geocoded (geoLatLng set, locateMode 0) and the map has not been dragged since.
     */
    private String selectedCity = "";// 用户选择的城市
    /**
     * Read from preferences with a fixed default. In commute mode it is the only city passed to
     * suggestion requests.
     */
    private String city;
    private String suggestCity;// 根据搜索建议中得到的城市
    /**
     * City of the first POI with a non-empty city in the latest nearby result, recorded only in
     * charter mode. It becomes the suggestion city after a drag or when locateMode is 1, and it
     * stays "" until such a result arrives.
     */
    private String touchCity = "";
    private PoiSearch poiSearch = null;// poi检索实例
    private GeoCoder geoCoder = null;// 地理编码实例
    private GeoCoder searchGeoCoder = null;// 搜索列表的反地理编码实例
    private SuggestionSearch suggestionSearch; // 获取搜索推荐地址的实例
    private TextWatcher searchWatcher;

    //===========================Search===============================
    private SearchHistoryStore searchHistoryDao;// 搜索历史记录DAO
    private EditText searchWordEdit;
    private AddressSearchAdapter charterSearchAdapter;// 包车搜索记录
    private AddressSearchAdapter2 searchAddressAdapter;// 上下班搜索记录
    private AddressListAdapter nearbyAdapter;// 周边搜索adapter

    private List<AddressCharterSearch> charterSearchList = new ArrayList<>();
    private List<AddressSearch> searchList = new ArrayList<>();
    /**
     * Position in charterSearchList of the item whose reverse geocode reply is awaited. It is
     * reset to 0 whenever that list is cleared and moved on by handleReverseGeoResult.
     */
    private int charterSearchIndex = 0;
    /**
     * Same role as charterSearchIndex, but for searchList in commute mode.
     */
    private int searchIndex = 0;

    private boolean firstLoad = true;

    /**
     * Backing list shared with nearbyAdapter. It is cleared and filled in place, never replaced,
     * so the adapter keeps showing the current contents after notifyDataSetChanged.
     */
    private List<AddressLocation> nearbyLocations = new ArrayList<>();
    /**
     * Index of the nearby item whose reverse geocode reply is awaited. handlePoiResult starts the
     * chain when this equals the last index, and handleReverseGeoResult advances it and requests
     * the next item.
     */
    private int reverseGeoIndex = 0;
    /**
     * Reset to 0 whenever the search centre changes, and incremented when the last list item
     * becomes visible so that the next page is appended.
     */
    private int pageIndex = 0;// 周边搜索当前页code
    private int locateMode = 0;// 定位模式 ，0 普通定位（首次定位/手动选择城市定位），1定位到当前位置
    /**
     * Map centre after the latest drag. While set, it wins over geoLatLng and myLocation in
     * searchNearbyAtCurrentPoint. Choosing a city or pressing the locate button clears it.
     */
    private LatLng touchLatLng = null;// 手动触摸地图结束后的坐标
    /**
     * Coordinates returned by the forward geocode of the chosen city, set in onGetGeoCodeResult.
     */
    private LatLng geoLatLng = null;

    private LtbPopupWindow gpsPopup;

    @Bind(R.id.vi_black)
    View viBlack;
    /**
     * True from a click on the search box until exitSearchMode runs. While true, a map touch, the
     * back key and the back button leave search mode instead of searching or finishing.
     */
    private boolean isSearching = false;
    /**
     * Set by the popup's close button. After that, gaining focus starts location even with GPS
     * off, instead of showing the popup again.
     */
    private boolean gpsDismissed = false;
    private LocationClient locationClient;
    /**
     * Latest location fix. Before the first fix it holds the coordinates saved in preferences, if
     * any, and it can be null when neither exists; searchNearby then only ends the refresh.
     */
    private LatLng myLocation;
    private MapStatusUpdate mapStatusUpdate = null;
    /**
     * Static so that the static MyLocationListener can build its marker from it. initViews loads
     * it before any fix can arrive.
     */
    private static Bitmap currentLocationIcon;
    private static final int MODE_NORMAL = 0;
    private static final int REQUEST_CITY = 2;
    private static final int REQUEST_GPS = 3;
    /**
     * Read only for the initial location configuration in initLocation. The first fix replaces
     * that configuration with a NORMAL one that carries the custom icon.
     */
    private MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView inflates the layout that holds the MapView.
        SDKInitializer.initialize(getApplication());
        // 设置无标题栏样式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_address_location);
        // Has to follow setContentView so that the vi_black view exists when viBlack is bound.
        // showGpsDialog and onActivityResult rely on this field.
        ButterKnife.bind(this);
        activityContext = this;
        // Sets up the views and the mode only. Map, search and location objects wait for
        // initLocation, which runs on the first focus gain.
        initViews();
        // Registered once here and unregistered in onDestroy. Any "com.package.ACTION_LOGOUT"
        // broadcast then finishes this screen; the action string must match exactly what the
        // sender broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, intentFilter);
    }

    /**
     * Checks the GPS provider alone, so location from the network provider does not count as
     * enabled here.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager = ((LocationManager) getSystemService(LOCATION_SERVICE));
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            try {
                if (isGpsEnabled()) {
                    initLocation();
                } else {
                    if (gpsDismissed) {
                        //点击关闭按钮关闭弹窗后 不再自动弹窗
                        initLocation();
                    } else {
                        //未点击关闭按钮前 仍处于GPS未开启时 则一直弹窗
                        showGpsDialog();
                    }
                }
            } catch (RuntimeException e) {
                LogUtil.error(TAG, e.toString());
            }
        }
    }

    /**
     * Both popup buttons route to onClick (btn_gps_quit and btn_gps_submit). The dismiss and show
     * callbacks hide and show the viBlack overlay.
     */
    private void showGpsDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.ppw_check_gps, null);
        Button btnQuit = (Button) contentView.findViewById(R.id.btn_gps_quit);
        btnQuit.setOnClickListener(this);
        Button btnOk = (Button) contentView.findViewById(R.id.btn_gps_submit);
        btnOk.setOnClickListener(this);
        // The popup is 100 px narrower than the screen; for example, a 1080 px screen gives a 980
        // px popup.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        gpsPopup = new LtbPopupWindow(contentView);
        LtbPopupWindow ltbPopupWindow = gpsPopup.createPPW(this, new LtbPopupWindow.OnLtbPpwDismissShowListner() {
            @Override
            public void setOnPpwDismissListner() {
                viBlack.setVisibility(View.GONE);
            }

            @Override
            public void setOnPpwContent() {
                viBlack.setVisibility(View.VISIBLE);
            }
        });
        ltbPopupWindow.setAnim(R.style.AnimBottom).setWidth(screenWidth - 100).showAtLocation(findViewById(R.id.llyt_container), Gravity.CENTER).backgroundAlpha(1.0f);
    }

    /**
     * 初始化所有控件
     */
    private void initViews() {
        // fromClass falls back to "" when the intent has no "fromClass" extra.
        Intent intent = getIntent();
        if (intent != null) {
            // 判断该地址选择界面是否由包车页面跳转而来
            fromClass = intent.getStringExtra("fromClass");
            if (fromClass == null) {
                fromClass = "";
            }
        }
        // suggestCity starts equal to city and is later overwritten by the first suggestion that
        // carries a city.
        city = PrefsHelper.getString(this, "city", "深圳市");
        suggestCity = city;

        // Decoded here, before initLocation starts location, so the listener can build the marker
        // from it on the first fix.
        currentLocationIcon = loadScaledBitmap(activityContext, R.drawable.current_location);
        // 初始化状态栏
        setStatusBarPadding(findViewById(R.id.rl_call_bar));
        // 搜索历史记录数据库连接对象
        searchHistoryDao = SearchHistoryStore.getInstance(this);
        // 搜索提示实例 用于搜索框的提示显示
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);

        blankView = findViewById(R.id.v_blank);
        // 地址搜索关键词输入框
        searchWordEdit = (EditText) findViewById(R.id.et_searchWord);
        searchWordEdit.setOnClickListener(this);
        // 搜索结果展示列表
        searchResultList = (ListView) findViewById(R.id.lv_addr_search);
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles item
        // clicks after the keyboard is hidden.
        searchResultList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        clearButton = (ImageView) findViewById(R.id.edit_clear);
        // Once the search watcher is attached, the setText("") below already triggers
        // afterTextChanged, which starts an asynchronous history load. That load finishes after
        // the clear done here, so the history then refills the list.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                searchWordEdit.setText("");
                if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
                    charterSearchList.clear();
                    charterSearchIndex = 0;
                    clearButton.setVisibility(View.GONE);
                } else {
                    searchList.clear();
                    searchIndex = 0;
                    clearButton.setVisibility(View.GONE);
                }
                refreshSearchList();
            }
        });

        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

        cityLayout = (LinearLayout) findViewById(R.id.ll_city);
        cityLayout.setOnClickListener(this);

        cityText = (TextView) findViewById(R.id.tv_city);

        addVoucherView = (TextView) findViewById(R.id.add_voucher);

        getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
        // currentCity prefers the saved selectedCity and falls back to the saved city. locatedCity
        // is read only when both are empty.
        String currentCity = PrefsHelper.getString(this, "selectedCity", "");
        if ("".equals(currentCity)) {
            currentCity = PrefsHelper.getString(this, "city", "");
        }
        String locatedCity = "";
        if ("".equals(currentCity)) {
            locatedCity = PrefsHelper.getString(this, "locatedCity", "");
        }
        // Charter mode replaces the back button with the city picker and turns add_voucher into a
        // cancel action that finishes the screen.
        if (fromClass != null && CharteredBusMainActivity.class.getSimpleName().equals(fromClass)) {
            blankView.setVisibility(View.INVISIBLE);
            cityLayout.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.GONE);

            addVoucherView.setText("取消");
            addVoucherView.setOnClickListener(this);

            // The city label is only overwritten when a city was saved; otherwise the layout's own
            // text stays.
            String savedCity = PrefsHelper.getString(activityContext, "city", "");
            if (!"".equals(savedCity)) {
                cityText.setText(savedCity);
            }

        } else {
            // 不是由包车界面跳转而来，只能回退上个界面,没有选择城市功能
            backLayout.setVisibility(View.VISIBLE);
            cityLayout.setVisibility(View.GONE);
            blankView.setVisibility(View.VISIBLE);
            addVoucherView.setVisibility(View.GONE);
        }

        // 定位到现在地理位置按钮
        locateButton = (ImageView) findViewById(R.id.iv_to_located);
        locateButton.setOnClickListener(this);

        addressListView = (PullToRefreshListView) findViewById(R.id.lv_addr);
        refreshableListView = addressListView.getRefreshableView();

        // The adapter receives the same list object that every search handler clears and fills,
        // together with the mode string.
        nearbyAdapter = new AddressListAdapter(this, nearbyLocations, fromClass);
        refreshableListView.setAdapter(nearbyAdapter);
        // 点击地址项，地图移动到该位置
        refreshableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                nearbyAdapter.setSelectedPosition(position);
                LogUtil.info(TAG, "onItemClick position==" + position);
                nearbyAdapter.notifyDataSetChanged();
                AddressLocation addr = (AddressLocation) adapterView.getItemAtPosition(position);
                if (addr != null) {
                    LatLng addressLatLng = addr.getLatLng();
                    if (addressLatLng != null) {
                        moveMapTo(addressLatLng);
                    }
                }
            }
        });
        // 下拉、上拉触发搜索事件
        addressListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reverseGeoIndex = 0;
                nearbyLocations.clear();
                nearbyAdapter.setSelectedPosition(-1);
                pageIndex = 0;

                LogUtil.info(TAG, "setOnRefreshListener");
                searchNearbyAtCurrentPoint();
            }
        });
        // Appends the next page without clearing the list. handlePoiResult skips names already
        // listed and restarts the reverse geocode chain for the new items.
        addressListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                LogUtil.info(TAG, "setOnLastItemVisibleListener");
                pageIndex++;
                searchNearbyAtCurrentPoint();
            }
        });

        // 百度地图组件
        mapView = (MapView) findViewById(R.id.bmapView);
        // 去掉放大缩小控件
        mapView.removeViewAt(2);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchWordEdit.getWindowToken(), 0);
    }

    /**
     * touchLatLng wins whenever set. Otherwise the geocoded city centre is used if one exists and
     * locateMode is 0, and myLocation is used in every other case. For example, after choosing a
     * city the search uses geoLatLng, and after the locate button it uses myLocation.
     */
    private void searchNearbyAtCurrentPoint() {
        if (geoLatLng != null && locateMode == 0) {
            if (touchLatLng != null) {
                searchNearby(touchLatLng);
            } else {
                searchNearby(geoLatLng);
            }
        } else {
            if (touchLatLng != null) {
                searchNearby(touchLatLng);
            } else {
                searchNearby(myLocation);
            }
        }
    }

    /**
     * 设置状态栏高度的边距
     *
     * @param view
     */
    protected void setStatusBarPadding(View view) {
        // From API 19 on, makes the status bar translucent and pads the given view down by the
        // status bar height so its content is not drawn under it. Older versions are left
        // unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            view.setPadding(0, WHSingleTicketBuyActivity.getStatusBarHeight(getBaseContext()), 0, 0);
        }
    }

    /**
     * Creates the search, geocoder and location client instances once and starts periodic
     * location. Later calls do nothing.
     */
    private void initLocation() {
        if (locationClient != null) {
            return;
        }
        // baiduMap exists only from here on. moveMapTo calls before this point just store the
        // update without animating.
        baiduMap = mapView.getMap();
        SharedPreferences prefs = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
        String latitude = prefs.getString("latitude", "");
        String longitude = prefs.getString("longitude", "");
        // The saved coordinates are strings. Double.valueOf throws NumberFormatException for a
        // non-numeric value, which onWindowFocusChanged catches before locationClient is assigned.
        if (!"".equals(latitude) && !"".equals(longitude)) {
            double lat = Double.valueOf(latitude);
            double lng = Double.valueOf(longitude);
            myLocation = new LatLng(lat, lng);
            // 将地图状态移动到指定坐标点
            moveMapTo(myLocation);
        }
        poiSearch = PoiSearch.newInstance();
        // 由于查找poi信息作为异步方法处理，所以需要设置一个监听器，待查询信息返回时得到信息
        poiSearch.setOnGetPoiSearchResultListener(this);
        // 地理编码实例
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // The search lists have their own geocoder, so its replies never reach the nearby list.
        searchGeoCoder = GeoCoder.newInstance();
        // Replies of this geocoder go to handleReverseGeoResult with forSearch true. Exceptions
        // are swallowed so that they do not propagate back into the SDK callback.
        searchGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                try {
                    handleReverseGeoResult(result, true);
                } catch (RuntimeException e) {

                }
            }
        });

        // 自定义定位图标
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, markerDescriptor));
        // 定位初始化
        locationClient = new LocationClient(this);
        // 通过LocationClient发起定位
        locationClient.registerLocationListener(locationListener); // 注册监听函数
        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 5000 ms. Each fix updates the marker and myLocation, but only the
        // first one moves the map and searches.
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        // 开始定位
        locationClient.start();

        // Acts on finger lift only. In search mode a map touch just leaves search mode; otherwise
        // the new map centre is searched, and an analytics event is sent in both cases.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    TCAgent.onEvent(activityContext, "地图搜索—移动地图", "");
                    if (isSearching) {
                        exitSearchMode();
                    } else {
                        searchAtMapCenter();
                    }
                }
            }
        });
    }

    /**
     * Converts the pixel centre of the map into coordinates; for example, a 1080×800 map gives the
     * point (540, 400). If the projection is null nothing is searched, and the cleared list stays
     * empty.
     */
    private void searchAtMapCenter() {
        nearbyLocations.clear();
        nearbyAdapter.notifyDataSetChanged();

        int mapWidth = mapView.getWidth();
        int mapHeight = mapView.getHeight();
        LogUtil.info(TAG, "mapWidth==" + mapWidth + ",mapHeight==" + mapHeight);
        Point mapCenter = new Point(mapWidth / 2, mapHeight / 2);
        Projection projection = baiduMap.getProjection();
        if (projection != null) {
            touchLatLng = projection.fromScreenLocation(mapCenter);
            LogUtil.info(TAG, "触摸维度==" + touchLatLng.latitude + ",触摸经度==" + touchLatLng.longitude);

            pageIndex = 0;
            reverseGeoIndex = 0;
            nearbyAdapter.setSelectedPosition(-1);
            searchNearby(touchLatLng);
        }
    }

    private void moveMapTo(LatLng target) {
        // Every move uses zoom 18. The update is stored in a field even when baiduMap is still
        // null.
        mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(target).zoom(18).build());

        if (baiduMap != null) {
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    /**
     * 地图拖动 周边位置检索
     */
    private void searchNearby(LatLng nearbyLocal) {
        // A null centre, such as myLocation before any fix or saved position, only stops the
        // refresh indicator. A real centre requests one page of 10 results within 500 m, nearest
        // first; results arrive in onGetPoiResult.
        if (nearbyLocal == null) { // 调用通知下啦刷新结束，为以后再次调用设置为可用
            LogUtil.error(TAG, "\u8fc7\u6765\u4e86\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u556611111111111");
            addressListView.onRefreshComplete();
        } else {
            LogUtil.error(TAG, "\u8fc7\u6765\u4e86\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566222222222222");
            PoiNearbySearchOption option = new PoiNearbySearchOption();
            option.keyword("房子").// key
                    location(nearbyLocal).// 中心点
                    radius(500).// 检索半径
                    pageNum(pageIndex).pageCapacity(10).// 每页条目数
                    sortType(PoiSortType.distance_from_near_to_far);// 以距离远近排序
            LogUtil.info(TAG, "searchNearby pageIndex==" + pageIndex);
            // 该地理点的周边信息
            poiSearch.searchNearby(option);
        }
    }

    @Override
    protected void onPause() {
        hideKeyboard();
        searchWordEdit.clearFocus();
        // The MapView has to receive the activity's pause, resume and destroy calls, which is why
        // these callbacks forward them.
        mapView.onPause();// 停止绘图
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // One try block: if any release throws, the releases after it are skipped. Objects from
        // initLocation are released only if it ran. super.onDestroy still runs.
        try {
            // 关闭检索与定位
            if (poiSearch != null) {
                poiSearch.destroy();
            }
            // No null check is needed here because initViews always creates suggestionSearch.
            suggestionSearch.destroy();
            if (locationClient != null) {
                locationClient.unRegisterLocationListener(locationListener);
                locationClient.stop();
            }
            if (baiduMap != null) {
                baiduMap.setMyLocationEnabled(false);
            }
            if (mapView != null) {
                mapView.onDestroy();
            }
            if (geoCoder != null) {
                geoCoder.destroy();
            }
            if (searchGeoCoder != null) {
                searchGeoCoder.destroy();
            }
            // 注销广播
            unregisterReceiver(logoutReceiver);
        } catch (RuntimeException e) {
            LogUtil.error(TAG, e);
        }
        super.onDestroy();
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Swallows any RuntimeException from list handling so that it does not reach the SDK's
        // callback thread.
        try {
            handlePoiResult(result);
        } catch (RuntimeException e) {

        }
    }

    /**
     * Appends the POINT-type POIs of one page to nearbyLocations, skipping names already listed.
     * In charter mode it also records the city of the first POI that has one.
     */
    private void handlePoiResult(PoiResult result) {
        if (result != null) {
            LogUtil.info(TAG, "Poi结果==" + result.getTotalPoiNum());
        }
        // Only a null result or RESULT_NOT_FOUND is treated as empty here. Other error codes
        // continue, and a null POI list then just leads to the background check below.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            refreshableListView.setBackgroundResource(R.drawable.search_no_result);
            addressListView.onRefreshComplete();
            return;
        }
        List<PoiInfo> poiList = result.getAllPoi();
        if (poiList != null && poiList.size() > 0) {
            boolean cityFound = false;
            for (PoiInfo poiInfo : result.getAllPoi()) {
                if (!cityFound && CharteredBusMainActivity.class.getSimpleName().equals(fromClass)) {
                    touchCity = poiInfo.city;
                    LogUtil.info(TAG, "touchCity=" + touchCity);

                    if (touchCity != null && !"".equals(touchCity)) {
                        nearbyAdapter.setCharterCity(touchCity);
                        // 只拿到第一个城市来判断
                        cityFound = true;
                    }
                }
                // 获得POI检索得到名字和地址
                LogUtil.info(TAG, "name1==" + poiInfo.name + ",address1==" + poiInfo.address + ",location1==" + poiInfo.location);
                if (poiInfo.type == PoiInfo.POITYPE.POINT) {

                    LogUtil.info(TAG, "name==" + poiInfo.name + ",address==" + poiInfo.address + ",location==" + poiInfo.location);

                    // Duplicates are matched by name alone. A skipped duplicate also skips the
                    // notify and the chain check below.
                    boolean duplicate = false;
                    for (AddressLocation addr : nearbyLocations) {
                        if (addr.getAddressName().equals(poiInfo.name)) {
                            // 当前的位置信息已经存在列表中了，不插入
                            duplicate = true;
                        }
                    }
                    if (duplicate) {
                        continue;
                    }
                    AddressLocation addr = new AddressLocation();
                    addr.setAddressName(poiInfo.name);
                    addr.setLatLng(poiInfo.location);
                    nearbyLocations.add(addr);
                }
                nearbyAdapter.notifyDataSetChanged();
                // Starts the reverse geocode chain only when the item just added is the one the
                // index points at. Fresh search: index 0 and size 1 gives a request for item 0. If
                // a previous chain finished at index 10 with 10 items, the 11th item added
                // restarts it.
                if (poiInfo.type == PoiInfo.POITYPE.POINT && reverseGeoIndex == nearbyLocations.size() - 1) {
                    LatLng location = nearbyLocations.get(reverseGeoIndex).getLatLng();
                    if (location != null) {
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
                    }
                }
            }
        }
        // A white background shows when the list has items; the no-result image shows when it is
        // empty.
        if (nearbyLocations.size() != 0) {
            refreshableListView.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            refreshableListView.setBackgroundResource(R.drawable.search_no_result);
        }
        addressListView.onRefreshComplete();

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult arg0) {
        // 获取Place详情页检索结果
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult arg0) {

    }

    public Bitmap loadScaledBitmap(Context context, int resourceId) {
        // Decodes the raw resource into an RGB_565 bitmap, which uses 2 bytes per pixel and has no
        // alpha. The purgeable and input-shareable flags are also set on the options.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resourceId);
        opt.outHeight = 40;
        opt.outWidth = 40;
        return BitmapFactory.decodeStream(is, null, opt);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        LogUtil.info(TAG, "onGetGeoCodeResult");
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            LogUtil.info(TAG, "百度地图无法获取经纬度");
            return;
        }

        reverseGeoIndex = 0;
        nearbyLocations.clear();
        nearbyAdapter.setSelectedPosition(-1);
        nearbyAdapter.notifyDataSetChanged();

        pageIndex = 0;

        double latitude = result.getLocation().latitude;
        double longitude = result.getLocation().longitude;

        LogUtil.info(TAG, "onGetGeoCodeResult 纬度 = " + latitude + ",onGetGeoCodeResult 经度 = " + longitude + ",地址="
                + result.getAddress());
        geoLatLng = new LatLng(latitude, longitude);

        moveMapTo(geoLatLng);
        searchNearby(geoLatLng);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        try {
            handleReverseGeoResult(result, false);
        } catch (RuntimeException e) {

        }
    }

    /**
     * A reply of geoCoder serves the nearby list, one of searchGeoCoder the current mode's search
     * list, matched by its index. Each success fills the item at the index, moves the index on and
     * requests the next item.
     */
    private void handleReverseGeoResult(ReverseGeoCodeResult result, boolean forSearch) {
        // A failed reply leaves the index unchanged and requests nothing more, so the chain stops
        // at that item.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            CustomToast2.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
            LogUtil.error(TAG, "百度地图无法获取具体地址");
            return;
        }
        // For example, with 3 items and index 0, the reply fills item 0, the index becomes 1 and
        // item 1 is requested. After item 2 the index is 3, which equals the size, so the chain
        // ends.
        if (!forSearch && nearbyLocations.size() > reverseGeoIndex) {
            AddressLocation addr = nearbyLocations.get(reverseGeoIndex);
            addr.setAddressDetail(result.getAddress());
            addr.setCity(result.getAddressDetail().city);
            addr.setDistrict(result.getAddressDetail().district);
            addr.setProvince(result.getAddressDetail().province);
            nearbyAdapter.notifyDataSetChanged();
            reverseGeoIndex++;
            if (nearbyLocations.size() > reverseGeoIndex) {
                LatLng location = nearbyLocations.get(reverseGeoIndex).getLatLng();
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
            }
        }
        // Charter replies are applied only while the box has text. They fill province, district,
        // city and detail, then rebuild the list adapter once per reply before moving on to the
        // next item.
        if (forSearch && fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
            if (!searchWordEdit.getText().toString().equals("")) {
                if (charterSearchList.size() > charterSearchIndex) {
                    AddressCharterSearch addr = charterSearchList.get(charterSearchIndex);
                    addr.setProvince(result.getAddressDetail().province);
                    addr.setDistrict(result.getAddressDetail().district);
                    addr.setCity(result.getAddressDetail().city);
                    addr.setAddressDetail(result.getAddress());

                    refreshSearchList();

                    charterSearchIndex++;
                    if (charterSearchList.size() > charterSearchIndex) {
                        LatLng location = charterSearchList.get(charterSearchIndex).getLatLng();
                        if (location != null) {
                            searchGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
                        }
                    }
                }
            }
        } else if (forSearch) {
            // 上下班历史记录，反向地址编码
            LogUtil.error(TAG, "上下班 ========");
            // Commute replies store only the detailed address before the chain moves on.
            if (!searchWordEdit.getText().toString().equals("")) {
                if (searchList.size() > searchIndex) {
                    AddressSearch addr = searchList.get(searchIndex);
                    addr.setAddressDetail(result.getAddress());
                    LogUtil.error(TAG, "上下班详细地址 == " + result.getAddress());
                    refreshSearchList();

                    searchIndex++;
                    if (searchList.size() > searchIndex) {
                        LatLng location = searchList.get(searchIndex).getLatLng();
                        if (location != null) {
                            searchGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the city picker; the chosen city comes back in onActivityResult under
            // REQUEST_CITY.
            case R.id.ll_city:
                // 如果城市选择控件可见,展示城市选择界面以供选择
                Intent intent = new Intent();
                intent.setClass(AddressLocationActivity.this, CharteredBusChooseCityActivity.class);
                startActivityForResult(intent, REQUEST_CITY);
                break;
            case R.id.back_layout:// 退出地址选择界面
                if (isSearching) {
                    exitSearchMode();
                } else {
                    finish();
                }
                break;
            case R.id.et_searchWord:// 搜索文本框
                // A click while already searching with an empty box does nothing. Otherwise the
                // nearby list is hidden and focus and the keyboard are requested after 200 ms.
                if (isSearching && searchWordEdit.getText().toString().equals("")) {
                    return;
                } else {
                    addressListView.setVisibility(View.GONE);

                }
                searchWordEdit.setCursorVisible(true);
                searchWordEdit.setHint("请输入关键字");
                searchWordEdit.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.LEFT);
                searchWordEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchWordEdit.setFocusable(true);
                        searchWordEdit.setFocusableInTouchMode(true);
                        searchWordEdit.requestFocus();
                        LogUtil.error(TAG, "获取的焦点========", searchWordEdit.requestFocus());
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(searchWordEdit, InputMethodManager.SHOW_FORCED);
                    }
                }, 200);

                // Old results stay visible only when the box still has text. With an empty box
                // both lists and their indices are cleared, and the history load below refills
                // them.
                if (charterSearchList.size() > 0 || searchList.size() > 0) {
                    if (searchWordEdit.getText().toString().equals("")) {
                        searchResultList.setVisibility(View.GONE);
                        charterSearchList.clear();
                        searchList.clear();
                        searchIndex = 0;
                        charterSearchIndex = 0;
                    } else {
                        searchResultList.setVisibility(View.VISIBLE);
                    }
                } else {
                    searchResultList.setVisibility(View.GONE);
                    charterSearchList.clear();
                    searchList.clear();
                    searchIndex = 0;
                    charterSearchIndex = 0;
                }

                isSearching = true;
                String switchCity = "";
                // Picks the suggestion city for charter mode. A city chosen but no drag since
                // gives selectedCity, a drag gives touchCity, and locateMode 1 or no geocoded city
                // also gives touchCity, which may still be "".
                if (geoLatLng != null && locateMode == 0) {
                    if (touchLatLng != null) {
                        switchCity = touchCity;
                        LogUtil.info(TAG, "tv_searchWord touchCity=" + touchCity);
                    } else {
                        switchCity = selectedCity;
                        LogUtil.info(TAG, "tv_searchWord selectedCity=" + selectedCity);
                    }
                } else {
                    switchCity = touchCity;
                    LogUtil.info(TAG, "tv_searchWord touchCity2=" + touchCity);
                }

                String txt_search = "";
                if (!searchWordEdit.getText().toString().equals("")) {
                    txt_search = searchWordEdit.getText().toString();
                }
                if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
                    charterSearchAdapter = new AddressSearchAdapter(AddressLocationActivity.this, charterSearchList, txt_search);
                    searchResultList.setAdapter(charterSearchAdapter);
                } else {
                    searchAddressAdapter = new AddressSearchAdapter2(AddressLocationActivity.this, searchList, txt_search);
                    searchResultList.setAdapter(searchAddressAdapter);
                }

                // 选择搜索结果listview的监听事件
                searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AddressSearch addressSearch = null;
                        AddressCharterSearch addressCharterSearch = null;
                        if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
                            addressCharterSearch = (AddressCharterSearch) parent.getItemAtPosition(position);
                        } else {
                            addressSearch = (AddressSearch) parent.getItemAtPosition(position);
                        }

                        if (addressSearch != null || addressCharterSearch != null) {
                            Intent intent = new Intent();
                            if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
                                if (addressCharterSearch != null) {
                                    String charterAddressName = addressCharterSearch.getAddressName();
                                    double latitude = addressCharterSearch.getLatLng().latitude;
                                    double longitude = addressCharterSearch.getLatLng().longitude;

                                    String countryCode = addressCharterSearch.getDistrict();
                                    String province = addressCharterSearch.getProvince();
                                    String addressDetail = addressCharterSearch.getAddressDetail();
                                    String city = addressCharterSearch.getCity();

                                    Bundle bundle = new Bundle();
                                    bundle.putDouble("latitude", latitude);
                                    bundle.putDouble("longitude", longitude);
                                    bundle.putString("addressName", charterAddressName);
                                    bundle.putString("charterCity", city);
                                    bundle.putString("district", countryCode);
                                    bundle.putString("province", province);
                                    intent.putExtras(bundle);
                                    searchHistoryDao.saveCharterSearchHistory(charterAddressName, addressDetail, province, countryCode, city, latitude + "", longitude + "");

                                }
                            } else {
                                if (addressSearch != null) {
                                    String addressName = addressSearch.getAddressName();
                                    double latitude = addressSearch.getLatLng().latitude;
                                    double longitude = addressSearch.getLatLng().longitude;

                                    Bundle bundle = new Bundle();
                                    bundle.putDouble("latitude", latitude);
                                    bundle.putDouble("longitude", longitude);
                                    bundle.putString("addressName", addressName);
                                    bundle.putString("addressDetail_api", addressSearch.getAddressDetail());

                                    String addressDetail = searchWordEdit.getText().toString();
                                    if ("".equals(addressDetail)) {
                                        addressDetail = addressSearch.getShowDetail();
                                    }
                                    bundle.putString("addressDetail", addressDetail == null ? "" : addressDetail);
                                    intent.putExtras(bundle);

                                    String addressDetail_api = addressSearch.getAddressDetail();
                                    // 记录搜索历史,上下班
                                    searchHistoryDao.saveAddressSearchHistory(addressName, addressDetail_api, addressDetail, latitude + "", longitude + "");
                                }
                            }
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    }
                });

                // Captured at click time. Later drags change the city only after the search box is
                // clicked again and a new watcher is installed.
                final String searchCity = switchCity;
                // 为输入框内容变化添加监听器
                if (searchWatcher != null) {
                    searchWordEdit.removeTextChangedListener(searchWatcher);
                }
                searchWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence cs, int start, int before, int count) {
                        LogUtil.info(TAG, "cs = " + cs.toString());
                        // Non-empty text requests suggestions, which arrive in
                        // onGetSuggestionResult. Charter mode uses the captured searchCity and
                        // commute mode uses city.
                        if (cs.length() <= 0) {
                            // 当前不显示提示列表
                            clearButton.setVisibility(View.GONE);
                            LogUtil.info(TAG, "cs.length() <= 0");
                        } else {
                            clearButton.setVisibility(View.VISIBLE);
                            if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
                                suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(cs.toString()).city(searchCity));
                            } else {
                                suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(cs.toString()).city(city));
                            }
                            if ("".equals(cs.toString())) {
                                if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
                                    charterSearchList.clear();
                                    charterSearchIndex = 0;
                                    new CharterSearchTask().execute();
                                } else {
                                    searchList.clear();
                                    searchIndex = 0;
                                    new SearchHistoryTask().execute();
                                }
                            }
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // 当文本框内容为无时，显示历史记录
                        if ("".equals(searchWordEdit.getText().toString())) {
                            if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
                                charterSearchList.clear();
                                charterSearchIndex = 0;
                            } else {
                                searchList.clear();
                                searchIndex = 0;
                            }
                            if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
                                new CharterSearchTask().execute();
                            } else {
                                new SearchHistoryTask().execute();
                            }
                        }
                    }
                };
                searchWordEdit.addTextChangedListener(searchWatcher);

                // The && binds before the ||, so history is loaded when both lists are empty or
                // when the box is empty. For example, empty lists with the text "abc" still load
                // history.
                if (charterSearchList.size() <= 0 && searchList.size() <= 0 || searchWordEdit.getText().toString().equals("")) {
                    if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
                        new CharterSearchTask().execute();
                    } else {
                        new SearchHistoryTask().execute();
                    }
                }
                break;
            case R.id.add_voucher:
                finish();
                break;
            case R.id.iv_to_located:// 地图定位到当前位置
                // Switches to locateMode 1 and drops the drag centre, so later pulls and pages
                // also search around myLocation.
                locateMode = 1;
                touchLatLng = null;
                nearbyLocations.clear();
                nearbyAdapter.notifyDataSetChanged();
                reverseGeoIndex = 0;
                nearbyAdapter.setSelectedPosition(-1);
                pageIndex = 0;
                searchNearby(myLocation);
                moveMapTo(myLocation);
                break;
            case R.id.btn_gps_quit:
                // Setting gpsDismissed makes the next focus gain start location instead of showing
                // the popup again.
                if (gpsPopup != null) {
                    gpsPopup.dismiss();
                    gpsDismissed = true;
                }
                break;
            case R.id.btn_gps_submit:
                // On return, onActivityResult closes the popup. The following focus gain checks
                // GPS again.
                Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(gpsIntent, REQUEST_GPS);
                break;
            default:
                break;
        }
    }

    /**
     * 拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Ignores auto-repeat from a held key and always consumes the first press, leaving search
        // mode or finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isSearching) {
                exitSearchMode();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void exitSearchMode() {
        // isSearching is cleared first, so the history load started by setText("") through the
        // watcher ends in refreshSearchList with the results list kept hidden.
        isSearching = false;

        charterSearchList.clear();
        searchList.clear();

        searchResultList.setVisibility(View.GONE);
        addressListView.setVisibility(View.VISIBLE);
        hideKeyboard();

        searchWordEdit.setCursorVisible(false);
        searchWordEdit.setText("");
        searchIndex = 0;
        charterSearchIndex = 0;

        searchWordEdit.setHint("拖动地图选择或输入地点选择");
        searchWordEdit.setGravity(Gravity.CENTER);
        clearButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The results list is visible only in search mode with a non-empty list of either mode. The
     * adapter is rebuilt from scratch with the current text on every call.
     */
    private void refreshSearchList() {
        if (isSearching) {
            if (charterSearchList.size() <= 0 && searchList.size() <= 0) {
                searchResultList.setVisibility(View.GONE);
            } else {
                searchResultList.setVisibility(View.VISIBLE);
            }
        } else {
            searchResultList.setVisibility(View.GONE);
        }
        if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
            charterSearchAdapter = new AddressSearchAdapter(AddressLocationActivity.this, charterSearchList, searchWordEdit.getText().toString());
            searchResultList.setAdapter(charterSearchAdapter);
        } else {
            searchAddressAdapter = new AddressSearchAdapter2(AddressLocationActivity.this, searchList, searchWordEdit.getText().toString());
            searchResultList.setAdapter(searchAddressAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CITY:// 选择包车市地址
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        selectedCity = data.getStringExtra("selectedCity");
                        cityText.setText(selectedCity);
                        // A non-empty city resets to locateMode 0 and drops the drag centre, then
                        // requests a forward geocode whose reply is handled in onGetGeoCodeResult.
                        if (selectedCity != null && !"".equals(selectedCity)) {
                            // 调用百度geoCode查询经纬度信息
                            locateMode = 0;
                            touchLatLng = null;
                            LogUtil.info(TAG, "选择的城市=" + selectedCity);
                            geoCoder.geocode(new GeoCodeOption().address(selectedCity).city(selectedCity));
                            LogUtil.error(TAG, "SWITCH_CITY selectedCity =" + selectedCity);
                        }
                    }
                }
                break;
            case REQUEST_GPS:
                // Runs for any result code. Whether GPS is now on is decided by the next
                // onWindowFocusChanged.
                if (gpsPopup != null) {
                    gpsPopup.dismiss();
                    viBlack.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 搜索提示监听任务
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // Replaces the current mode's list with the suggestions that have both a key and a point.
        // suggestCity takes the first non-empty suggestion city. The chain starts for the first
        // item added (index 0 and size 1), and each reply requests the next item.
        if (res == null || res.getAllSuggestions() == null) {
            LogUtil.info(TAG, "没有搜索到suggestion");
            return;
        }
        LogUtil.info(TAG, "搜索到suggestion");

        if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
            charterSearchList.clear();
            charterSearchIndex = 0;
        } else {
            searchList.clear();
            searchIndex = 0;
        }

        boolean cityFound = false;
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            LogUtil.info(TAG, "info.key = " + info.key);
            if (!cityFound) {
                if (info.city != null && !"".equals(info.city)) {
                    suggestCity = info.city;
                    // 只拿到搜索建议第一个城市的信息
                    cityFound = true;
                    LogUtil.info(TAG, "搜索建议中得到的城市=" + suggestCity);
                }
            }

            if (info.key != null && info.pt != null) {
                if (fromClass.equals(CharteredBusMainActivity.class.getSimpleName())) {
                    AddressCharterSearch addr = new AddressCharterSearch();
                    addr.setAddressName(info.key);
                    addr.setLatLng(info.pt);
                    charterSearchList.add(addr);
                    if (charterSearchIndex == charterSearchList.size() - 1) {
                        LatLng location = charterSearchList.get(charterSearchIndex).getLatLng();
                        if (location != null) {
                            searchGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
                        }
                    }
                } else {
                    AddressSearch addr = new AddressSearch();
                    addr.setAddressName(info.key);
                    addr.setLatLng(info.pt);
                    searchList.add(addr);
                    if (searchIndex == searchList.size() - 1) {
                        LatLng location = searchList.get(searchIndex).getLatLng();
                        if (location != null) {
                            searchGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
                        }
                    }
                    LogUtil.error(TAG, "上下班 搜索的结果。。。。。。。。  " + searchIndex);
                }
            }
        }
        refreshSearchList();
    }

    /**
     * Reads the charter history on a background thread. On the UI thread it replaces
     * charterSearchList in place and refreshes the results list.
     */
    class CharterSearchTask extends AsyncTask<Void, Void, List<AddressCharterSearch>> {

        @Override
        protected List<AddressCharterSearch> doInBackground(Void... params) {
            return loadCharterHistory(params);
        }

        @Override
        protected void onPostExecute(List<AddressCharterSearch> result) {
            showCharterHistory(result);

        }

        protected List<AddressCharterSearch> loadCharterHistory(Void... arr0) {
            return searchHistoryDao.getCharterSearchHistory();
        }

        protected void showCharterHistory(List<AddressCharterSearch> searchHistory) {
            super.onPostExecute(searchHistory);
            charterSearchList.clear();
            if (searchHistory != null && searchHistory.size() > 0) {
                charterSearchList.addAll(searchHistory);
            }
            refreshSearchList();
        }

    }

    /**
     * Same as CharterSearchTask but for the commute history. It also resets searchIndex to 0 when
     * it replaces the list.
     */
    class SearchHistoryTask extends AsyncTask<Void, Void, List<AddressSearch>> {
        @Override
        protected List<AddressSearch> doInBackground(Void... params) {
            return loadSearchHistory(params);
        }

        @Override
        protected void onPostExecute(List<AddressSearch> result) {
            showSearchHistory(result);
        }

        protected List<AddressSearch> loadSearchHistory(Void... arr0) {
            return searchHistoryDao.getAddressSearchHistory();
        }

        protected void showSearchHistory(List<AddressSearch> searchHistory) {
            super.onPostExecute(searchHistory);
            searchList.clear();
            searchIndex = 0;
            if (searchHistory != null && searchHistory.size() > 0) {
                searchList.addAll(searchHistory);
            }
            refreshSearchList();
        }
    }

    /**
     * Static and holding a weak reference, so the location client's hold on the listener does not
     * keep the activity alive. Fixes that arrive after the activity is collected, or before
     * mapView exists, are ignored.
     */
    public static class MyLocationListener implements BDLocationListener {
        private WeakReference<AddressLocationActivity> activityRef;

        public MyLocationListener(AddressLocationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            final AddressLocationActivity activity = activityRef.get();
            if (activity != null && location != null && activity.mapView != null) {
                // Each fix places the marker with accuracy 0 and direction 100, enables the
                // location layer, applies the custom icon and stores the fix as myLocation.
                MyLocationData  locData =new MyLocationData.Builder()
                        .accuracy(0f)
                        .direction(100)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                activity.baiduMap.setMyLocationData(locData);
                activity.baiduMap.setMyLocationEnabled(true);
                BitmapDescriptor markerDescriptor = BitmapDescriptorFactory.fromBitmap(currentLocationIcon);
                activity.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                        false, markerDescriptor));
                activity.myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                if (activity.firstLocation) {
                    activity.firstLocation = false;
                    try {
                        activity.moveMapTo(activity.myLocation);
                        // 首次进入地址选择界面，定位到当前位置，搜索周边地址
                        activity.searchNearby(activity.myLocation);
                    } catch (RuntimeException e) {
                        LogUtil.error(TAG, e.toString());
                    }


                }
            }
        }

        public void handleLocation(BDLocation location) {
            //空实现
        }
    }

    /**
     * Finishes this screen when the logout broadcast registered in onCreate arrives.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
