/*
 * Searches points of interest in a fixed city as the user types, and lists the bus and subway
 * lines it finds. Each non-empty edit clears the name and uid lists and requests page 0. Every
 * onGetPoiResult adds matching lines, updates the three sections and calls loadNextPage, which
 * requests the next page until five pages have been asked for. searchInFlight and searchPending
 * keep to one request chain at a time: an edit made during a chain is held until the next result
 * arrives and then restarts at page 0. A bus line search listener is also registered and shows a
 * found line's name in a toast.
 */
package com.weldelia.dudubusapk.view.transportationactivity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseFragmentActivity;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.widget.NestedListView;

import java.util.ArrayList;

/**
 * 此demo用来被普通情况下的公交导航的搜索功能
 */
public class BusLineSearchDemo extends LtbBaseFragmentActivity implements
        OnGetBusLineSearchResultListener, OnGetPoiSearchResultListener {

    /**
     * This is the zero-based page of the current keyword's request chain. Each new keyword resets
     * it to 0, and loadNextPage stops the chain once it reaches 5, so only pages 0 to 4 are
     * requested.
     */
    private  int pageNum = 0;
    /**
     * The adapters are created on the first result and wrap the name lists themselves. Clearing or
     * adding to those lists, then calling notifyDataSetChanged, changes the rows shown.
     */
    private ArrayAdapter<String> lineAdapter = null;
    private ArrayAdapter<String> stationAdapter = null;
    private ArrayAdapter<String> pointAdapter = null;
    private PoiSearch poiSearch = null;
    /**
     * Set to true when a line result arrives after three line names are already listed.
     */
    private boolean hasMoreLines = false;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.lv_line_result)
    NestedListView lv_line_result;
    @Bind(R.id.lv_station_result)
    NestedListView lv_station_result;
    @Bind(R.id.lv_point_result)
    NestedListView lv_point_result;
    private ArrayList<String> cachedLines = new ArrayList<String>();
    private ArrayList<String> lineNames = new ArrayList<String>();
    private ArrayList<String> stationNames = new ArrayList<String>();
    private ArrayList<String> pointNames = new ArrayList<String>();

    /**
     * lineUids gets the uid of every line result, including those past the third name, so it can
     * grow longer than lineNames. stationUids must stay parallel to stationNames because the
     * station click handler reads both at the same position.
     */
    private ArrayList<String> lineUids = new ArrayList<String>();
    private ArrayList<String> stationUids = new ArrayList<String>();
    private ArrayList<String> pointUids = new ArrayList<String>();
    //搜索相关
    private boolean searchPending = false;
    /**
     * True while a requested page's result is still expected. It takes searchPage's return value,
     * so a request that was not sent leaves it false.
     */
    private boolean searchInFlight = false;
    private BusLineSearch busLineSearch = null;
    @Bind(R.id.tv_station_info)
    TextView tv_station_info;
    @Bind(R.id.tv_location_info)
    TextView tv_location_info;
    @Bind(R.id.tv_line_info)
    TextView tv_line_info;
    private boolean resultsReady = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busline);
        // Binding must come before initSearchAndListeners, which attaches listeners to the bound
        // views and would otherwise find them null.
        ButterKnife.bind(this);
        initSearchAndListeners();
    }
    private void initSearchAndListeners() {
        // 初始化搜索模块，注册搜索事件监听
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        busLineSearch = BusLineSearch.newInstance();
        busLineSearch
                .setOnGetBusLineSearchResultListener((OnGetBusLineSearchResultListener) this);
        cachedLines = new ArrayList<String>();


        lv_line_result.setOnItemClickListener(new AdapterView.OnItemClickListener()

                                              {
                                                  @Override
                                                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                  }
                                              }
        );

        lv_station_result.setOnItemClickListener(new AdapterView.OnItemClickListener()

                                                 {
                                                     @Override
                                                     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                         // position indexes both lists, so a tap is only
                                                         // valid while the station lists hold at least
                                                         // position plus one entries.
                                                         String uid = stationUids.get(position);
                                                         String name = stationNames.get(position);
                                                     }
                                                 }
        );
        lv_point_result.setOnItemClickListener(new AdapterView.OnItemClickListener()

                                               {
                                                   @Override
                                                   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                   }
                                               }
        );
        // 检索输入的事件监听
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box returns early without clearing the lists or searching, so the
                // previous results stay on screen.
                if (s.length() <= 0) {
                    return;
                } else {
                    // The lists are cleared in place, not replaced, because the adapters keep
                    // references to these same objects.
                    lineNames.clear();
                    stationNames.clear();
                    pointNames.clear();
                    lineUids.clear();
                    stationUids.clear();
                    pointUids.clear();
                    pageNum = 0;
                    // While a page chain is running, the new keyword waits until its next
                    // result arrives, and that result is dropped.
                    if (searchInFlight) {
                        searchPending = true;
                        return;
                    }
                // For example, typing a first letter with nothing running sends page 0 and sets
                // searchInFlight to true if the request went out.
                searchInFlight = searchPage();
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

    }
    public void loadNextPage(){
        // Trace: the result for page 0 moves pageNum to 1 and requests page 1, and so on. After
        // the result for page 4, pageNum is 5, no request is sent and the chain ends with
        // searchInFlight false.
        pageNum++;
        if(pageNum < 5){
            searchInFlight = searchPage();
        } else {
            searchInFlight = false;
        }
    }

    /** Asks for page pageNum of the typed keyword in the city; true when the request went out. */
    private boolean searchPage() {
        // searchInCity reports whether the request was sent. A false return means no result
        // callback follows, so the chain stops there.
        return poiSearch.searchInCity((new PoiCitySearchOption())
                .city("深圳")
                .keyword(etSearch.getText().toString())
                .pageNum(pageNum));
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The search objects are destroyed before super.onDestroy, once no further results are
        // wanted.
        poiSearch.destroy();
        busLineSearch.destroy();
        super.onDestroy();
    }
    @Override
    public void onGetBusLineResult(BusLineResult result) {
        // A null result or any error code shows a not-found toast and returns before reading
        // stations or steps.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(BusLineSearchDemo.this, "抱歉，未找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        for (int i = 0; i < result.getStations().size(); i++) {
        }
        for (int i = 0; i < result.getSteps().size(); i++) {
        }
        Toast.makeText(BusLineSearchDemo.this, result.getBusLineName(),
                Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onGetPoiResult(PoiResult result) {
        // A result from the previous keyword is dropped, and the waiting keyword starts at page 0.
        if (searchPending) {
            searchPending = false;
            pageNum = 0;
            // The && skips searchPage when the box is now empty, so no empty-keyword request is
            // sent and the chain ends with searchInFlight false.
            searchInFlight = etSearch.length() > 0 && searchPage();
            return;
        }

        // 无结果时 getAllPoi() 为 null
        if (result != null && result.getAllPoi() != null) {
        for(PoiInfo poi : result.getAllPoi()){


            LogUtil.debug("onGetPoiResult poi.address=",poi.address);
            LogUtil.debug("onGetPoiResult poi.name=",poi.name);
            LogUtil.error("onGetPoiResult poi.hasCaterDetails=",poi.hasCaterDetails);
            LogUtil.error("onGetPoiResult poi.isPano=",poi.isPano);
            LogUtil.debug("onGetPoiResult poi.phoneNum=",poi.phoneNum);
            LogUtil.debug("onGetPoiResult poi.postCode=",poi.postCode);
            LogUtil.error("onGetPoiResult poi.type=",poi.type);
            LogUtil.debug("onGetPoiResult poi.uid=",poi.uid);
            LogUtil.debug("onGetPoiResult *************************************************","");


            // Only bus and subway line POIs are kept. Every other type is skipped.
            if(poi.type == PoiInfo.POITYPE.BUS_LINE || poi.type == PoiInfo.POITYPE.SUBWAY_LINE){
                lineUids.add(poi.uid);
                // The three-name limit counts names kept from earlier pages too, because lineNames
                // is only cleared when the keyword changes. Across all five pages at most three
                // line names are shown.
                if(lineNames.size()<3){
                    lineNames.add(poi.name);
                }else{
                    hasMoreLines = true;
                    continue;
                }
            }else{
                continue;
            }

        }
        }
        // Each section's heading and list are shown only while its name list is non-empty. The
        // station and point lists are not filled here, so those sections stay hidden.
        if(lineNames.size()!=0){
            tv_line_info.setVisibility(View.VISIBLE);
            lv_line_result.setVisibility(View.VISIBLE);
        }else {
            tv_line_info.setVisibility(View.GONE);
            lv_line_result.setVisibility(View.GONE);
        }
        if(stationNames.size()!=0){
            tv_station_info.setVisibility(View.VISIBLE);
            lv_station_result.setVisibility(View.VISIBLE);
        }else {
            tv_station_info.setVisibility(View.GONE);
            lv_station_result.setVisibility(View.GONE);
        }
        if(pointNames.size()!=0){
            tv_location_info.setVisibility(View.VISIBLE);
            lv_point_result.setVisibility(View.VISIBLE);
        }else {
            tv_location_info.setVisibility(View.GONE);
            lv_point_result.setVisibility(View.GONE);
        }


        // Each adapter is built only once. Later results reuse it because it still wraps the same
        // list object.
        if(lineAdapter==null)
            lineAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, lineNames);
        if(stationAdapter==null)
            stationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, stationNames);
        if(pointAdapter==null)
            pointAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, pointNames);
        lv_line_result.setAdapter(lineAdapter);
        NestedListView.setListViewHeightBasedOnChildren(lv_line_result);
        lv_station_result.setAdapter(stationAdapter);
        lv_point_result.setAdapter(pointAdapter);
        lineAdapter.notifyDataSetChanged();
        stationAdapter.notifyDataSetChanged();
        pointAdapter.notifyDataSetChanged();

        // Each result, including an empty or failed one, asks for the next page. One keyword
        // therefore gives up to five calls to this method.
        loadNextPage();
    }
    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {

    }

}
