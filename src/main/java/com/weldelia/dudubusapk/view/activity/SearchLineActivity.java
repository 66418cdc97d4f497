/*
 * Route search screen where the user picks a start and an end address, each chosen in
 * AddressLocationActivity and returned through onActivityResult. The isOpen extra (openState)
 * decides the mode. For opened lines, the local search history loads into a list on a background
 * task, and each pick records its coordinates, name and detail. When the detail is empty, a Baidu
 * reverse geocode fills it in, and pickTargetMode tells the callback whether the result is for the
 * start or the end. For unopened lines only the address name is shown. A logout broadcast finishes
 * the activity, and onDestroy releases the receiver and the geocoder.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.database.SearchHistoryStore;
import com.weldelia.json.SearchHistory;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.fragment.LinesOpenedFragment;
import com.weldelia.dudubusapk.view.fragment.LinesUnopenFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景：搜索线路界面，<br/>
 * 实现： 1.实现切换搜索已开通与未开通状态下的UI，<br/>
 *     2.已开通时读取本地搜索历史
 */
public class SearchLineActivity extends LtbBaseActivity implements View.OnClickListener,
        OnGetGeoCoderResultListener {

    private static final String TAG = "SearchLineActivity";
    private ListView historyList; // 搜索记录
    SearchHistoryAdapter historyAdapter;
    SearchHistoryStore historyDao;
    Handler handler;
    Context context;
    TextView startEdit;
    TextView endEdit;
    private CustomToast2 toastHelper;
    private Button searchButton; //搜索线路
    private LinearLayout backLayout;
    private TextView titleView; //标题
    private ImageView reverseIcon; //反向图标
    // Request codes sent to AddressLocationActivity
    private static final int REQUEST_START = 1;
    private static final int REQUEST_END = 2;
    private LinearLayout historyLayout;//历史记录
    private String cityCode = null;//所在城市
    int openState = -1; // 0 未开通, 1 已开通
    // 地址获取
    double startLat = 0;
    double startLng = 0;
    double endLat = 0;
    double endLng = 0;
    private GeoCoder geoCoder = null; //地址编码
    /**
     * Set just before each reverse geocode request, so onGetReverseGeoCodeResult knows which
     * detail field to fill.
     */
    private int pickTargetMode = 0; //0 起点, 1 终点
    //搜索历史
    private List<SearchHistory> historyItems = new ArrayList<SearchHistory>();

    /**
     * openState must be read before bindViews, which branches on it to show or hide the history
     * list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK is initialised with the application context before the layout is inflated
        // and before GeoCoder.newInstance is called.
        SDKInitializer.initialize(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unopen_search_lines);
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives -1, which matches neither mode: the history layout keeps its
            // layout visibility and no fromClass extra is sent.
            openState = intent.getIntExtra("isOpen", -1);
        }
        bindViews();
        historyDao = SearchHistoryStore.getInstance(this);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this); //地址编码
        // History is loaded only in opened mode, because only then does bindViews create the
        // adapter that onPostExecute updates.
        if (openState == 1) {
            new HistoryLoadTask().execute();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
        // The receiver is registered here and unregistered in onDestroy, so the two calls stay
        // paired for the activity's lifetime.
        registerReceiver(logoutReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the geocoder released before super.onDestroy runs.
        unregisterReceiver(logoutReceiver);
        geoCoder.destroy(); // 释放地图资源
        super.onDestroy();
    }

    private Handler createHandler() {
        return new SearchHandler(this);
    }

    private void bindViews() {
        titleView = (TextView) this.findViewById(R.id.title);
        titleView.setText("搜索线路");
        backLayout = (LinearLayout) this.findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new BackClickListener(this));
        searchButton = (Button) this.findViewById(R.id.search_button);
        startEdit = (TextView) this.findViewById(R.id.edit_start);
        startEdit.setOnClickListener(SearchLineActivity.this);
        endEdit = (TextView) this.findViewById(R.id.edit_end);
        endEdit.setOnClickListener(SearchLineActivity.this);
        searchButton.setOnClickListener(new SearchButtonListener(this));
        reverseIcon = (ImageView) this.findViewById(R.id.iv_reverse);
        reverseIcon.setOnClickListener(new ReverseClickListener(this));

        historyLayout = (LinearLayout) findViewById(R.id.llyt_history);
        // Only opened mode builds the list and its adapter; historyItems is handed to the adapter,
        // so later additions to that list show up after a notify.
        if (openState == 1) {//已开通线路：显示历史记录
            historyLayout.setVisibility(View.VISIBLE);
            historyList = (ListView) this.findViewById(R.id.lv_search_history);
            historyAdapter = new SearchHistoryAdapter(historyItems, context);
            historyList.setAdapter(historyAdapter);
            historyList.setOnItemClickListener(new HistoryItemClickListener(this));
        } else if (openState == 0) {//未开通线路 ；
            historyLayout.setVisibility(View.GONE);
        }
    }

    /*
     * 数据查询获取
     */
    class HistoryLoadTask extends AsyncTask<Void, Integer, List<SearchHistory>> {

        @Override
        protected List<SearchHistory> doInBackground(Void... params) {
            //读取本地搜索历史
            return historyDao.getSearchHistory();
        }

        protected void onPostExecute(List<SearchHistory> results) {
            super.onPostExecute(results);
            // Runs on the UI thread and appends to the list the adapter shares; a null result
            // leaves the list empty.
            if (results != null) {//先拿到本地的历史记录数据
                historyItems.addAll(results);
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Created when the field is initialised, so it already exists when onCreate registers it.
     */
    private LogoutReceiver logoutReceiver = new LogoutReceiver();

    /**
     * 登出广播：统一销毁该activity
     */
    private class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SearchLineActivity.this.finish();
        }
    }

    final void showToast(String text) {
        CustomToast2.makeText(this, text, CustomToast2.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // 出发点和目的地可编辑
        Intent intent = new Intent();
        intent.setClass(this, AddressLocationActivity.class);
        if (openState == 1) {
            intent.putExtra("fromClass", LinesOpenedFragment.class.getSimpleName());
        } else if (openState == 0) {
            intent.putExtra("fromClass", LinesUnopenFragment.class.getSimpleName());
        }
        // Only the start and end fields are routed here; any other view id starts nothing.
        switch (v.getId()) {
            case R.id.edit_start: {
                startActivityForResult(intent, REQUEST_START);
                break;
            }
            case R.id.edit_end: {
                startActivityForResult(intent, REQUEST_END);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_START:
                // Cancelled picks, or results with no data, change nothing.
                if (resultCode == RESULT_OK && data != null) {
                    if (openState == 0) {
                        //未开通
                        String addressName = data.getStringExtra("addressName");
                        startEdit.setText(addressName);
                    } else if (openState == 1) {
                        //已开通
                        Bundle bundle = data.getExtras();
                        // A missing coordinate key reads as 0 through Bundle.getDouble.
                        startLat = bundle.getDouble("latitude");
                        startLng = bundle.getDouble("longitude");
                        startAddress = bundle.getString("addressName");
                        startDetail = bundle.getString("addressDetail");
                        //详细地址为空时，按经纬度反查地址
                        if (startDetail == null || "".equals(startDetail)) {
                            LatLng point = new LatLng(startLat, startLng);
                            pickTargetMode = 0; //始发
                            // 根据经纬度去获取地址
                            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
                        }
                        // The name is displayed at once; the reverse geocode updates only
                        // startDetail, never this text.
                        startEdit.setText(startAddress); //显示地址名
                    }
                }
                break;
            case REQUEST_END:
                if (resultCode == RESULT_OK && data != null) {
                    if (openState == 0) {

                        //未开通
                        String endAddrName = data.getStringExtra("addressName");
                        endEdit.setText(endAddrName); //显示地址名
                    } else if (openState == 1) {
                        //已开通
                        Bundle bundle = data.getExtras();
                        endLat = bundle.getDouble("latitude");
                        endLng = bundle.getDouble("longitude");
                        endAddress = bundle.getString("addressName");
                        endDetail = bundle.getString("addressDetail");
                        //详细地址为空时，按经纬度反查地址
                        if (endDetail == null || "".equals(endDetail)) {
                            LatLng point = new LatLng(endLat, endLng);
                            pickTargetMode = 1; //目的
                            // 根据经纬度去获取地址
                            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
                        }
                        endEdit.setText(endAddress); //显示地址名
                    }
                }
                break;
            default:
                break;
        }

    }
    /**
     * Set in opened mode from the returned extras; a detail may be replaced later by the reverse
     * geocode result.
     */
    String startAddress;
    String startDetail;
    String endAddress;
    String endDetail;

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Forward geocode results are only logged on failure; a successful result changes nothing.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) { //地址转经纬度失败
            LogUtil.debug(TAG, "百度地图无法获取经纬度");
        }

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            LogUtil.debug(TAG, "百度地图无法获取具体地址");
            return;
        }
        LogUtil.debug(TAG, "地点 = " + result.getAddress());
        // Any other mode value discards the address.
        if (pickTargetMode == 0) {//从起始点搜来的
            startDetail = result.getAddress();
        } else if (pickTargetMode == 1) {//从目的地点搜来的
            endDetail = result.getAddress();
        }
    }
}
