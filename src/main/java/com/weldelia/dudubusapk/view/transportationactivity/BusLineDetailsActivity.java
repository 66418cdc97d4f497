/*
 * Shows the details of one bus line. The activity reads a forward uid, a reverse uid and a city
 * from the intent, searches the line with the Baidu BusLineSearch API, and fills in the title,
 * first and last times, fare, end stations and the station list. For each direction it finds the
 * station nearest the user's saved location. It then starts a worker thread with its own Looper
 * that runs one nearby subway-station POI search per station. Matching addresses are collected
 * into a per-direction map from station index to address. When the shared counter reaches the
 * shown direction's last station index, a main-thread handler passes that map to the adapter. The
 * reversal panel switches currentUid, reusing cached results and maps, and searches the reverse
 * line only the first time.
 */
package com.weldelia.dudubusapk.view.transportationactivity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.BusLineDetailsAdapter;
import com.weldelia.dudubusapk.view.widget.CenteredImageSpan;
import com.weldelia.dudubusapk.view.widget.NestedListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * "查看公交线路" 页面
 */
public class BusLineDetailsActivity extends LtbBaseActivity implements OnGetBusLineSearchResultListener {
    private static String TAG = BusLineDetailsActivity.class.getSimpleName();

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and set to null by
     * ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_line_name)
    TextView tvLineName;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.lv_station_lines)
    NestedListView lvStationLines;
    @Bind(R.id.ll_reversal)
    LinearLayout llReversal;

    private Context context;

    private BusLineSearch busLineSearch;

    /**
     * Stays null until the first search returns, and onClick uses that to refuse reversing before
     * then.
     */
    private BusLineResult forwardResult;// 正向的公交路线
    private BusLineResult reverseResult;// 反向地公交路线
    /**
     * forwardUid and reverseUid come from the intent extras "uid" and "re_uid". currentUid is
     * compared with them to decide which direction is on screen.
     */
    private String forwardUid; // 正向的路线uid
    private String reverseUid; // 反向地路线uid
    private String currentUid; // 当前展示的路线uid

    private BusLineDetailsAdapter adapter;
    private String city = "";
    /**
     * Holds the station titles of the line being shown, in the same index order as the POI
     * searches and the address maps.
     */
    private ArrayList<String> stationNames = new ArrayList<>();
    private FrameWaitDialog loadingDialog;
    /**
     * Set to true in searchBusLine and back to false in onGetBusLineResult, so onClick can reject
     * a reversal while a line search is running.
     */
    private boolean searching = false;
    /**
     * Map from station index to a POI address ending in "线", one map per direction. A non-empty
     * map makes showLineInfo reuse it instead of running the POI searches again.
     */
    private HashMap<Integer, String> forwardStationAddresses = new HashMap<>();
    private HashMap<Integer, String> reverseStationAddresses = new HashMap<>();
    private LatLng userLocation;//用户真实位置
    /**
     * forwardNearestIndex and reverseNearestIndex stay at -1 until calculateNearestStation sets
     * them for their direction.
     */
    private int forwardNearestIndex = -1;//正向路线,最近站点的角标
    private int reverseNearestIndex = -1;//反向路线,最近站点的角标
    /**
     * Maps a station index to the listener registered for it. Each listener finds its own index by
     * scanning for itself, and its entry is removed once that station has a match or a not-found
     * result.
     */
    private static Map<Integer, OnGetPoiSearchResultListener> poiListeners = new HashMap<>();
    /**
     * Holds one PoiSearch per station in index order. The same list also serves as the lock object
     * shared between the main thread and the worker.
     */
    private static List<PoiSearch> poiSearches = new ArrayList<>();
    /**
     * Set to the station count minus one. It is compared with poiResultCount to detect that the
     * last station has been handled.
     */
    private static  int forwardLastIndex = -1;//最后一个站点的Index
    private static  int reverseLastIndex = -1;//最后一个站点的Index
    @Bind(R.id.sv_staions)
    ScrollView svStaions;

    /**
     * Reset to -1 for each batch and raised by one for every station that finishes, whether it has
     * no location or its POI result arrives. For example, with 12 stations the twelfth increment
     * brings it to 11, which equals the last index.
     */
    private static int poiResultCount = -1;
    /**
     * Volatile because it is written on the worker thread and read on the main thread in
     * calculateNearestStation and onDestroy.
     */
    private volatile Looper poiLooper;
    private boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized before BusLineSearch and PoiSearch instances are created in
        // initData.
        SDKInitializer.initialize(getApplication());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bus_line_details);
        // Views must be bound before initData, because initData sets the adapter and touch
        // listener on them.
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    private void initData() {
        forwardUid = getIntent().getStringExtra("uid");
        reverseUid = getIntent().getStringExtra("re_uid");//获取 redirectUid
        LogUtil.debug(TAG, "mReUid =" + reverseUid);
        city = getIntent().getStringExtra("search_city");

        // The location is stored in preferences as strings. A null or empty value becomes "0.0" so
        // that parseFloat gets a number.
        String latitudeString = PrefsHelper.getString(context, "latitude", "0.0");
        String longitudeString = PrefsHelper.getString(context, "longitude", "0.0");
        if (latitudeString == null || "".equals(latitudeString)) {
            latitudeString = "0.0";
        }
        if (longitudeString == null || "".equals(longitudeString)) {
            longitudeString = "0.0";
        }
        float latitude = Float.parseFloat(latitudeString);
        float longitude = Float.parseFloat(longitudeString);
        userLocation = new LatLng(latitude, longitude);
        busLineSearch = BusLineSearch.newInstance();
        busLineSearch.setOnGetBusLineSearchResultListener(this);
        // The forward direction is shown first. A reverse search only starts when the reversal
        // panel is clicked.
        currentUid = forwardUid;
        adapter = new BusLineDetailsAdapter(this);
        lvStationLines.setAdapter(adapter);
        svStaions.setOnTouchListener(touchListener);
        searchBusLine(city, forwardUid);
    }

    /**
     * panelVisible becomes true after slideUpPanel and false after slideDownPanel. It starts as
     * true, so the first gesture that takes effect has to be a downward swipe.
     */
    boolean panelVisible = true;
    float touchStartY = 0f;
    boolean touching = false;
    /**
     * Compares the current Y with the Y where the gesture started, using a 20-pixel threshold. For
     * example, starting at 500 and moving to 470 gives -30, which slides the panel up if it is
     * hidden. touchStartY is not reset after a slide, so panelVisible is what keeps one gesture
     * from firing the same slide again. Returning false leaves the scroll view free to scroll as
     * usual.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    touchStartY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A MOVE that arrives without an earlier DOWN only records its Y as the start
                    // point.
                    if (!touching) {
                        touching = true;
                        touchStartY = event.getY();
                        break;
                    }
                    float currentY = event.getY();
                    //往上滑了
                    if (currentY - touchStartY < -20 && !panelVisible) {
                        slideUpPanel();
                        panelVisible = true;
                    } else if (currentY - touchStartY > 20 && panelVisible) {
                        //往下滑了
                        slideDownPanel();
                        panelVisible = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    touching = false;
                    break;
            }
            return false;
        }
    };

    /**
     * 向上滑动整个面板
     */
    private void slideUpPanel() {

        int [] locationSt = new int[2];
        svStaions.getLocationOnScreen(locationSt);

        int [] locationRef = new int[2];
        llReversal.getLocationOnScreen(locationRef);

        float fromYDelta = llReversal.getTranslationY();
        ObjectAnimator hideAnimation = ObjectAnimator.ofFloat(llReversal, "translationY",  fromYDelta, locationRef[1] - locationSt[1]);
        hideAnimation.setDuration(400);
        hideAnimation.start();
    }

    /**
     * Animates llReversal's translationY back to 0 over 400 ms, starting from wherever it is now.
     */
    private void slideDownPanel() {

        int [] locationSt = new int[2];
        svStaions.getLocationOnScreen(locationSt);

        int [] locationRef = new int[2];
        llReversal.getLocationOnScreen(locationRef);

        float fromYDelta = llReversal.getTranslationY();
        ObjectAnimator hideAnimation = ObjectAnimator.ofFloat(llReversal, "translationY",  fromYDelta, 0);
        hideAnimation.setDuration(400);
        hideAnimation.start();
    }

    /**
     * Bound to the main looper so that POI callbacks arriving on the worker thread can update the
     * list. Message 100 applies the forward map and 200 the reverse map.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    try {
                        // setSelection is posted to the list's queue rather than called at once,
                        // and the adapter is given the address map together with the nearest
                        // index.
                        lvStationLines.post(new Runnable() {
                            @Override
                            public void run() {
                                lvStationLines.setSelection(forwardNearestIndex);
                            }
                        });
                    } catch (RuntimeException e) {
                    }
                    //正向线路
                    adapter.setSubwayLines(forwardStationAddresses, forwardNearestIndex);
                    break;
                case 200:
                    try {
                        lvStationLines.post(new Runnable() {
                            @Override
                            public void run() {
                                lvStationLines.setSelection(reverseNearestIndex);
                            }
                        });
                    } catch (RuntimeException e) {
                    }
                    //反向路线
                    adapter.setSubwayLines(reverseStationAddresses, reverseNearestIndex);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 根据城市和公交线路的uid搜索
     *
     * @param city 城市
     * @param uid  线路的uid
     */
    private void searchBusLine(String city, String uid) {
        LogUtil.debug(TAG, "doSearchBusLine begin city =" + city + ",uid =" + uid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog = FrameWaitDialog.getInstance(BusLineDetailsActivity.this);
                loadingDialog.show();
            }
        });
        searching = true;
        busLineSearch.searchBusLine((new BusLineSearchOption()).city(city).uid(uid));
    }

    @OnClick({R.id.back_layout, R.id.ll_reversal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
            case R.id.ll_reversal:
                if (forwardResult == null) {
                    CustomToast2.makeText(context, "正在请求百度的接口", Toast.LENGTH_SHORT).show();
                } else if (searching) {
                    CustomToast2.makeText(context, "正在查询请稍候", Toast.LENGTH_SHORT).show();
                } else {
                    // Going from forward to reverse uses the cached reverse result if there is
                    // one, and searches the reverse line otherwise. Going back to forward always
                    // has forwardResult available, because it was checked for null above.
                    if (currentUid.equals(forwardUid)) {
                        //现在是正向,点击后变成反向
                        currentUid = reverseUid;
                        if (reverseResult != null) {
                            showLineInfo(reverseResult);
                        } else {
                            searchBusLine(city, reverseUid);
                        }
                    } else {
                        //现在是反向,点击后变成正向
                        currentUid = forwardUid;
                        showLineInfo(forwardResult);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param indexPage 站点集合中的角标
     * @param loc       站点集合中,当前站点的经纬度
     */
    private void searchNearbyStation(int indexPage, LatLng loc) {
        if (loc == null) {
            poiResultCount ++;
            notifyPoiReady();
            return;
        }
        //进入子线程中走这行代码
        LogUtil.error(TAG, "searchNearBy()  开始搜索周围公交站点  indexPage = ", indexPage, "   公交站点名字 = ", stationNames.get(indexPage), "   经纬度 = ", loc);
        poiSearches.get(indexPage).searchNearby(new PoiNearbySearchOption()
                .keyword("地铁站")
                .location(loc)
                .radius(300)
                .pageNum(0)
                .pageCapacity(7)
                .sortType(PoiSortType.distance_from_near_to_far));
        LogUtil.debug(TAG, "searchNearBy() bottom = " );
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting the POI looper ends the worker thread's Looper.loop().
        if (poiLooper != null) {
            poiLooper.quit();
        }
        ButterKnife.unbind(this);
    }

    /**
     * 查询公交路线的结果回调
     *
     * @param busLineResult bus route result result.
     */
    @Override
    public void onGetBusLineResult(BusLineResult busLineResult) {
        searching = false;
        LogUtil.debug(TAG, "onGetBusLineResult()  数据访问到了");
        if (busLineResult == null || busLineResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
            LogUtil.debug(TAG, "onGetBusLineResult()   没有数据的情况");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else {
            try {
                showLineInfo(busLineResult);
            } catch (RuntimeException e) {
            }
        }
    }


    /**
     * Posts 100 or 200 to the handler once the counter equals the last index of the direction
     * currently shown. onGetPoiResult makes the same check at its end.
     */
    private void notifyPoiReady() {
        if (poiResultCount == forwardLastIndex && currentUid.equals(forwardUid)) {
            //正向的公交线路
            handler.sendEmptyMessage(100);
        } else if (poiResultCount == reverseLastIndex && currentUid.equals(reverseUid)) {
            //反向的公交线路
            handler.sendEmptyMessage(200);
        }
    }


    /**
     * 使用DecimalFormat格式化数据
     */
    private static String formatPrice(float price) {
        return new DecimalFormat("##0.00").format(price);
    }

    /**
     * 填充数据
     *
     * @param lineResult 查询回来的数据
     */
    private void showLineInfo(BusLineResult lineResult) {
        if (lineResult != null) {
            try {
                llReversal.setVisibility(View.VISIBLE);
                // The title is cut before the first "(" when that bracket is not at position 0.
                // For example, "12路(A-B)" becomes "12路", while a name starting with "(" is kept
                // whole.
                if (lineResult.getBusLineName() != null && !"".equals(lineResult.getBusLineName())) {
                    int index = lineResult.getBusLineName().indexOf("(");
                    String text = index > 0 ? lineResult.getBusLineName().substring(0, index) : lineResult.getBusLineName();
                    title.setText(text);
                } else {
                    title.setText("");
                }
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String fTime = sdf.format(lineResult.getStartTime().getTime());
                tvStartTime.setText("首班:" + fTime);
                String lTime = sdf.format(lineResult.getEndTime().getTime());
                tvEndTime.setText("末班:" + lTime);

                float fPrice = lineResult.getBasePrice();
                float sPrice = lineResult.getMaxPrice();
                // A base price below the max price shows a range; for example, 2 and 4 give
                // "票价:2.00-4.00元". Otherwise only the base price is shown.
                if (fPrice < sPrice) {
                    tvTotalPrice.setText("票价:" + formatPrice(fPrice) + "-" + formatPrice(sPrice) + "元");
                } else {
                    tvTotalPrice.setText("票价:" + formatPrice(fPrice) + "元");
                }
                tvLineName.setText("");
                // The line name is built as the first station's title, then an arrow image span
                // covering the four characters of "icon", then the last station's title. A
                // RuntimeException anywhere in this header block is logged, and the station list
                // below is still built.
                tvLineName.append(lineResult.getStations().get(0).getTitle());
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_right_arrow_single);
                CenteredImageSpan imageSpan = new CenteredImageSpan(context, bitmap, ImageSpan.ALIGN_BASELINE);
                SpannableString spannable = new SpannableString("icon");
                spannable.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvLineName.append(spannable);
                tvLineName.append(lineResult.getStations().get(lineResult.getStations().size() - 1).getTitle());
            } catch (RuntimeException e) {
                LogUtil.debug(TAG, e.toString());
            }

            // Rebuilt for the direction being shown. Its indexes match the station indexes used as
            // keys in the address maps. A worker still starting the previous batch reads it, so
            // this waits until that worker is done.
            synchronized (poiSearches) {
                stationNames.clear();
                for (int i = 0; i < lineResult.getStations().size(); i++) {
                    stationNames.add(lineResult.getStations().get(i).getTitle());
                }
            }
            // The direction is chosen by uid. Any result whose uid is not forwardUid is treated as
            // the reverse line.
            if (lineResult.getUid().equals(forwardUid)) {
                forwardResult = lineResult;
                //最后一个站点的角标
                forwardLastIndex = lineResult.getStations().size() - 1;
                //正向的时候
                if (forwardStationAddresses.size() > 0) {
                    //地铁相关一直有值,代表已经计算过
                    try {
                        lvStationLines.post(new Runnable() {
                            @Override
                            public void run() {
                                lvStationLines.setSelection(forwardNearestIndex);
                            }
                        });
                    } catch (RuntimeException e) {
                        LogUtil.debug(TAG, e.toString());
                    }
                    adapter.setSubwayLines(forwardStationAddresses, forwardNearestIndex);
                    adapter.setStationsWithSelection(stationNames, forwardNearestIndex);

                } else {
                    //没有值,计算最近的站点
                    calculateNearestStation(lineResult, true);
                }
            } else {
                //反向的时候
                reverseResult = lineResult;
                //最后一个站点的角标
                reverseLastIndex = lineResult.getStations().size() - 1;
                if (reverseStationAddresses.size() > 0) {
                    //地铁相关一直有值,代表已经计算过
                    try {
                        lvStationLines.post(new Runnable() {
                            @Override
                            public void run() {
                                lvStationLines.setSelection(reverseNearestIndex);
                            }
                        });
                    } catch (RuntimeException e) {
                        LogUtil.debug(TAG, e.toString());
                    }
                    adapter.setSubwayLines(reverseStationAddresses, reverseNearestIndex);
                    adapter.setStationsWithSelection(stationNames, reverseNearestIndex);
                } else {
                    //没有值,计算最近的站点
                    calculateNearestStation(lineResult, false);
                }
            }
        }
    }

    /**
     * 计算用户位置最近的站点，并显示
     *
     * @param lineResult 查询回来的数据
     */
    private void calculateNearestStation(final BusLineResult lineResult, final boolean forward) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        final ArrayList<Double> allDist = new ArrayList<>();
        ArrayList<Double> allDistClone = new ArrayList<>();
        LogUtil.debug(TAG, "开始计算距离");
        for (int i = 0; i < lineResult.getStations().size(); i++) {
            // 站点与用户的真实的定位座标之间的距离
            double distance = DistanceUtil.getDistance(userLocation, lineResult.getStations().get(i).getLocation());
            // stationNames was just refilled by showLineInfo for this same line, so index i names
            // the station being measured.
            LogUtil.error(TAG, "dealDistance() 公交站点 = ", stationNames.get(i),"   距离 = ", distance);
            allDist.add(distance);
        }
        LogUtil.debug(TAG, "开始计算距离结束");
        // The nearest index is found by sorting a copy of the distances and taking the first
        // unsorted position holding the smallest value. For example, [350.0, 120.0, 120.0, 800.0]
        // gives index 1, the first of the tied stations.
        allDistClone.addAll(allDist);
        Collections.sort(allDist);
        int minIndexPage = -1;
        for (int j = 0; j < allDistClone.size(); j++) {
            if (allDist.get(0).equals(allDistClone.get(j))) {
                minIndexPage = j;
                break;
            }
        }

        if (minIndexPage != -1) {
            //说明找到最近的站点
            LogUtil.error(TAG, "dealDistance() 计算最近的距离,name = ",stationNames.get(minIndexPage));
            //将正向和反向的最近索引保存到变量中
            if (forward) {
                forwardNearestIndex = minIndexPage;
            } else {
                reverseNearestIndex = minIndexPage;
            }
            lvStationLines.setSelection(minIndexPage);
            adapter.setStationsWithSelection(stationNames, minIndexPage);
        } else {
            adapter.setStations(stationNames);
        }


        // Quitting the previous worker's looper ends that thread's loop before a new batch starts.
        if (poiLooper != null) {
            poiLooper.quit();
        }
        synchronized (poiSearches) {
            //正在进行查询
            poiResultCount = -1;
            // The counter and the shared lists are reset before a new batch, so indexes restart at
            // 0 for this line. The worker holds poiSearches while it starts a batch, so this waits
            // for a batch still being started.
            poiSearches.clear();
            poiListeners.clear();
        }
         final List<BusLineResult.BusStation> stations =  lineResult.getStations();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread gets a message queue before the search instances are created on it.
                // Looper.loop() below then blocks and keeps the thread running until the next batch
                // or onDestroy quits it.
                Looper.prepare();
                poiLooper = Looper.myLooper();

                synchronized (poiSearches) {
                    // 创建 PoiSearch实例
                    searchStationsNearby(lineResult);

                    // Searches start in station order. Each station is counted either right away,
                    // when it has no location, or later in its listener.
                    for (int i = 0; i < stations.size(); i++) {
                        LatLng loc = stations.get(i).getLocation();
                        searchNearbyStation(i, loc);
                    }
                }


                Looper.loop();
            }
        }).start();
    }

    /**
     * Creates one PoiSearch per station and registers a listener under the same index. The
     * direction is captured when the listener is created.
     */
    private void searchStationsNearby(BusLineResult result) {
        final boolean forward = result.getUid().equals(forwardUid);
        for (int i = 0; i < result.getStations().size(); i++) {

            // 周围检索的实例; 添加监听事件
            PoiSearch poiSearch = PoiSearch.newInstance();
            LogUtil.debug(TAG, "searchNearBy() center = ");
            poiSearches.add(poiSearch);

            registerPoiListener(i, poiSearch, new OnGetPoiSearchResultListener() {
                        @Override
                        public void onGetPoiDetailResult(PoiDetailResult result) { }

                        @Override
                        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) { }

                        @Override
                        public void onGetPoiResult(PoiResult result) {
                            // Each result raises the shared counter. On a null or not-found result
                            // the listener looks up its own index by identity, removes its entry,
                            // and reports readiness.
                            int tempIndexPage = -1;
                            poiResultCount ++;
                            LogUtil.debug(TAG, "onGetPoiResult()  搜索结果出来了。。。");
                            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                                LogUtil.debug(TAG, "onGetPoiResult()  搜索结果出来了。。。没有数据");
                                for (Integer o : poiListeners.keySet()) {
                                    tempIndexPage = poiListeners.get(o) == this ? o : tempIndexPage;
                                }
                                if (poiListeners.containsKey(tempIndexPage)) {
                                    poiListeners.remove(tempIndexPage);
                                }

                                notifyPoiReady();
                                return;
                            }

                            List<PoiInfo> allPoi = result.getAllPoi();
                            if (allPoi != null && allPoi.size() != 0) {
                                int indexPage = -1;
                                for (Iterator<Integer> iterator = poiListeners.keySet().iterator(); iterator.hasNext();) {
                                    Integer o = iterator.next();
                                    indexPage =  poiListeners.get(o) == this ? o : indexPage;
                                }

                                for (PoiInfo poiInfo : result.getAllPoi()) {
                                    // Only POI addresses ending in "线" are stored. A later match
                                    // in the same result replaces an earlier one at that index.
                                    if (poiInfo.address.endsWith("线")) {
                                        if (indexPage != -1) {

                                            // The target map follows the line that started the
                                            // search, not currentUid at callback time.
                                            if (forward) {
                                                LogUtil.error(TAG, "onGetPoiResult() 正向 公交站点名字 = ",stationNames.get(indexPage), "   地铁线路的名字 = " , poiInfo.address);
                                                forwardStationAddresses.put(indexPage, poiInfo.address);
                                                if (poiListeners.containsKey(indexPage)) {
                                                    poiListeners.remove(indexPage);
                                                }
                                            } else {
                                                LogUtil.error(TAG, "onGetPoiResult() 反向 公交站点名字 = ",stationNames.get(indexPage), "   地铁线路的名字 = " , poiInfo.address);
                                                reverseStationAddresses.put(indexPage, poiInfo.address);
                                                if (poiListeners.containsKey(indexPage)) {
                                                    poiListeners.remove(indexPage);
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            // Readiness is checked once per counted result, whether or not any
                            // POI address ends in "线".
                            if (poiResultCount == forwardLastIndex && currentUid.equals(forwardUid)) {
                                //正向的公交线路
                                handler.sendEmptyMessage(100);
                            } else if (poiResultCount == reverseLastIndex && currentUid.equals(reverseUid)) {
                                //反向的公交线路
                                handler.sendEmptyMessage(200);
                            }
                        }
                    }
            );

        }

    }

    /**
     * Stores the listener under its station index and sets it on the search instance, so the
     * listener can later find its index by identity in poiListeners.
     */
    private void registerPoiListener(int indexPage, PoiSearch searchInstance, OnGetPoiSearchResultListener poiSearchResultListener) {
        poiListeners.put(indexPage, poiSearchResultListener);
        searchInstance.setOnGetPoiSearchResultListener(poiSearchResultListener);
    }

}
