/*
 * Lets the user pick an address. Typed text goes to the map SDK's suggestion search, and each
 * suggestion that has coordinates is then reverse-geocoded, one at a time, to fill in its detailed
 * address. The list shows either these suggestions or the saved search history. Picking a row
 * saves it to the history store and returns its name, coordinates and details to the caller as the
 * activity result. isSearch decides whether the back action only resets the search or finishes.
 * The text watcher, the suggestion callback and the reverse-geocode chain share suggestions and
 * reverseIndex, and every reset clears both together.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.database.SearchHistoryStore;
import com.weldelia.dudubusapk.json.AddressSearch;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.UserAddressSearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressLocationForUserInfoActivity extends LtbBaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener, OnGetSuggestionResultListener {
    private static final String TAG = AddressLocationForUserInfoActivity.class.getSimpleName();
    @Bind(R.id.vi_black)
    View viBlack;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;// 返回按钮布局
    @Bind(R.id.et_searchWord)
    EditText keyWorldsView; // 关键词输入框
    @Bind(R.id.edit_clear)
    ImageView edittext_clear;

    @Bind(R.id.layout)
    RelativeLayout layout;
    @Bind(R.id.rl_call_bar)
    FrameLayout rlCallBar;
    @Bind(R.id.lv_addr_search)
    ListView lvAddrSearch;//地址搜索结果列表
    @Bind(R.id.llyt_container)
    LinearLayout llytContainer;// 地址结果集合容器 //要用到的控件

    /**
     * Both adapters feed the one ListView, and whichever was set on it last is the one shown.
     */
    private UserAddressSearchAdapter suggestAdapter; // 搜索联想结果所在的listview对应的adapter
    private UserAddressSearchAdapter historyAdapter; // 搜索历史记录所在的listview对应的adapter

    private Context context;
    private String city;

    private SuggestionSearch suggestionSearch;  // 使用百度地图的监听器的话就使用这个
    private List<AddressSearch> suggestions = new ArrayList<>();   // 存放根据输入关键词得到的AddressSearch的list
    private List<AddressSearch> historyList = new ArrayList<>(); // 存放所有的AddressSearch搜索历史记录列表
    private String hint;
    /**
     * Index of the suggestion whose reverse-geocode answer is awaited. It only moves forward
     * inside handleReverseGeoCodeResult and is set back to 0 whenever suggestions is cleared.
     */
    private int reverseIndex = 0; // 记录搜索到多少条了
    /**
     * True while a reverse-geocode request is in flight; reverseStale marks its answer as
     * belonging to suggestions that have since been replaced.
     */
    private boolean reversePending = false;
    /**
     * Set in onGetSuggestionResult while a request is still pending. The next answer is then
     * dropped and the lookups restart from reverseIndex, which is 0 again by then.
     */
    private boolean reverseStale = false;
    private GeoCoder geoCoder = null;
    private SearchHistoryStore historyDao;

    /**
     * Becomes true when the search field is tapped and false in resetSearch.
     */
    private boolean isSearch = false;


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The SDK is initialized before initView creates the suggestion search and geocoder
        // clients.
        SDKInitializer.initialize(getApplication());
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_address_user_info);
        // Binding must follow setContentView so the ids resolve, and must precede initView, which
        // uses the bound fields.
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            hint = intent.getStringExtra("hint");
        }
        // The city that scopes every suggestion query comes from preferences, with a fixed default
        // when none is saved.
        city = PrefsHelper.getString(AddressLocationForUserInfoActivity.this, "city", "深圳市");
        applyStatusBarPadding(rlCallBar);
        suggestAdapter = new UserAddressSearchAdapter(context);
        historyAdapter = new UserAddressSearchAdapter(context);
        historyDao = SearchHistoryStore.getInstance(AddressLocationForUserInfoActivity.this);
        // History loads off the main thread, and its onPostExecute fills historyList and shows it
        // if it is non-empty.
        new LoadHistoryTask().execute(new Void[0]);
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        keyWorldsView.setOnClickListener(this);

        // A missing or empty hint falls back to fixed placeholder text, and resetSearch repeats
        // the same choice.
        if(hint != null && !"".equals(hint)) {
            keyWorldsView.setHint(hint);
        } else {
            keyWorldsView.setHint("请输入地点选择");
        }

        lvAddrSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false lets the ListView still handle the touch for scrolling and item
                // clicks after the keyboard is hidden.
                return false;  //设为false，表示滑动后让他自行处理，比如向下滑动是叫醒键盘，滑到底了拖动回去。
            }
        });

        edittext_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") also fires the text watcher, which reloads history from the store.
                // showHistoryList shows the copy already in memory straight away.
                keyWorldsView.setText("");
                suggestions.clear();
                reverseIndex = 0;
                edittext_clear.setVisibility(View.GONE);
                showHistoryList();
            }
        });

        backLayout =  (LinearLayout)this.findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

        keyWorldsView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                LogUtil.info(TAG, "cs = " + s.toString());

                // Empty text sends no request. Any non-empty change sends the whole text as a new
                // query scoped to city, and the answer arrives in onGetSuggestionResult.
                if(s.length() <= 0) {
                    edittext_clear.setVisibility(View.GONE);
                } else {
                    edittext_clear.setVisibility(View.VISIBLE);
                    /**
                     * 使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
                     */
                    suggestionSearch
                            .requestSuggestion((new SuggestionSearchOption())
                                    .keyword(s.toString()).city(city));
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than s. When it is empty, suggestions and
                // reverseIndex are reset and history is reloaded.
                if("".equals(keyWorldsView.getText().toString())){
                    suggestions.clear();
                    reverseIndex = 0;
                    new LoadHistoryTask().execute(new Void[0]);
                }
            }
        });

        lvAddrSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                /**
                 *  点击后存到查询历史数据库中
                 */
                AddressSearch address = (AddressSearch) parent.getItemAtPosition(position);
                // The row can come from either adapter, so history and suggestion entries take the
                // same path.
                if(address != null){
                    // 存位置信息，界面可以用
                    Intent intent = new Intent();
                    String addressName = address.getAddressName();
                    // Suggestion entries always carry coordinates, because onGetSuggestionResult
                    // only adds items whose point is non-null.
                    double latitude = address.getLatLng().latitude;
                    double longitude = address.getLatLng().longitude;

                    Bundle bundle = new Bundle();
                    bundle.putDouble("latitude",latitude);
                    bundle.putDouble("longitude",longitude);
                    bundle.putString("addressName",addressName);
                    bundle.putString("addressDetail_api",address.getAddressDetail());
                    // Prefers the text the user typed. Only when the field is empty does it fall
                    // back to the entry's show-detail, and a null result becomes "".
                    String addressDetail = keyWorldsView.getText().toString();
                    if("".equals(addressDetail)) {
                        addressDetail = address.getShowDetail();
                    }
                    bundle.putString("addressDetail",addressDetail == null ? "" : addressDetail);
                    intent.putExtras(bundle);

                    // Coordinates are stored as strings built by concatenation, so 22.54 becomes
                    // "22.54".
                    historyDao.saveAddressSearchHistory(addressName,address.getAddressDetail(),addressDetail,latitude + "",longitude+ "");

                    // The caller receives RESULT_OK with latitude, longitude, addressName,
                    // addressDetail_api and addressDetail.
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    /* 点击列表后把软键盘收起来*/
    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) this.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(keyWorldsView.getWindowToken(), 0);
    }
    /**
     * On API 19 and above, makes the status bar translucent and pads the given view's top by the
     * status bar height from WHSingleTicketBuyActivity so its content sits below the bar. Older
     * versions are left unchanged.
     */
    protected void applyStatusBarPadding(View paddedView) {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            paddedView.setPadding(0, WHSingleTicketBuyActivity.getStatusBarHeight(getBaseContext()), 0, 0);
        }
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
        // Both SDK clients are released. A RuntimeException is logged so that super.onDestroy
        // still runs.
        try {
            suggestionSearch.destroy();
            geoCoder.destroy();
        } catch (RuntimeException e) {
            LogUtil.error(TAG, e);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 百度地理编码结果监听
     * @param geoCodeResult
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        LogUtil.info(TAG, "onGetGeoCodeResult");
        // Only failures are logged here, and a successful result is not used.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            LogUtil.info(TAG, "百度地图无法获取经纬度");

            return;
        }
    }

    /**
     * 百度反编地址成功监听
     * 更新suggestionResultList成功获取经纬度后的结果集里
     * @param result
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Cleared first so that a request started inside the handler can set it again, and so that
        // an exception in the handler still leaves it false.
        reversePending = false;
        try {
            handleReverseGeoCodeResult(result);
        }catch (RuntimeException e) {
            // Any RuntimeException from the handler is caught and logged, so the callback never
            // passes it back to the SDK.
            LogUtil.debug(TAG, e.toString());
        }
    }

    private void handleReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A stale answer belongs to an older suggestion list, so it is dropped. The chain restarts
        // at reverseIndex for the new list, but only if that entry exists and has coordinates.
        if (reverseStale) {
            reverseStale = false;
            if (suggestions.size() > reverseIndex && suggestions.get(reverseIndex).getLatLng() != null) {
                reversePending = geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(suggestions.get(reverseIndex).getLatLng()));
            }
            return;
        }
        // On failure a toast is shown and the chain stops, because reverseIndex is not advanced
        // and no further request is made.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            CustomToast2.makeText(this,"抱歉，未能找到结果",Toast.LENGTH_SHORT).show();
            LogUtil.debug(TAG, "百度地图无法获取具体地址");
        }else {
            // Example: with three suggestions, answers arrive for indexes 0, 1 and 2 in turn. Each
            // answer fills that entry's detail, refreshes the list, increments reverseIndex and
            // requests the next entry.
            suggestions.get(reverseIndex).setAddressDetail(result.getAddress());
            showSuggestionList();
            if (suggestions.size() > reverseIndex) {
                LogUtil.debug(TAG, "上下班详细地址 == " + result.getAddress());
                reverseIndex ++;
                LatLng latLng = suggestions.get(reverseIndex).getLatLng();
                if (latLng != null) {
                    // reversePending keeps the boolean returned by reverseGeoCode.
                    reversePending = geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                // Mirrors onKeyDown, so the on-screen back button and the hardware back key behave
                // the same way.
                if(isSearch){ // 在搜索界面的话，按一次点击就恢复以前模式
                    resetSearch();
                }else{ // 不是搜索界面，按一次直接finish
                    finish();
                }
                break;
            case R.id.et_searchWord:
                // Tapping the field while already searching with empty text does nothing.
                if (isSearch && keyWorldsView.getText().toString().equals("")) {
                    return;
                } else {
                    // The result list stays visible only when suggestions exist and the field has
                    // text. Otherwise the list is hidden and the suggestion state is reset.
                    if (suggestions.size() > 0 && !keyWorldsView.getText().toString().equals("")) {
                        lvAddrSearch.setVisibility(View.VISIBLE);
                    } else {
                        lvAddrSearch.setVisibility(View.GONE);
                        suggestions.clear();
                        reverseIndex = 0;
                    }
                    isSearch = true;
                    String keyword = "";
                    if (!keyWorldsView.getText().toString().equals("")) {
                        keyword = keyWorldsView.getText().toString();
                    }

                    // Only refreshes the adapter's data. showSuggestionList is what sets it on the
                    // ListView.
                    suggestAdapter.updateAddresses(suggestions,keyword);
                    // History is reloaded only when both the text and suggestions are empty.
                    if (suggestions.size() == 0 && keyWorldsView.getText().toString().equals("")) {
                        new LoadHistoryTask().execute(new Void[0]);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 监听返回键，在搜索状态的时候，第一下按返回键恢复原来的模式
     * 在非搜索状态的时候，按下就退出了本界面
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press counts (repeat count 0) and is consumed. Key repeats go
        // to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            if (isSearch) {
                resetSearch();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void resetSearch() {
        // Setting the text to "" below fires the text watcher, which reloads history, so the list
        // can reappear showing history after it is hidden here.
        isSearch = false;
        suggestions.clear();
        lvAddrSearch.setVisibility(View.GONE);
        keyWorldsView.setText("");
        if(hint != null && !"".equals(hint)) {
            keyWorldsView.setHint(hint);
        } else {
            keyWorldsView.setHint("请输入地点选择");
        }
        reverseIndex = 0;
        // INVISIBLE keeps the button's space in the layout, while the other paths use GONE.
        edittext_clear.setVisibility(View.INVISIBLE);
    }

    private void showHistoryList() {
        LogUtil.debug(TAG, "showHisSearchList begin");
        // With empty history nothing changes, so the list keeps whatever it showed before.
        if (historyList.size() > 0) {
            historyAdapter.updateAddresses(historyList, "");
            lvAddrSearch.setAdapter(historyAdapter);
            lvAddrSearch.setVisibility(View.VISIBLE);
        }
    }

    private void showSuggestionList() {
        LogUtil.debug(TAG, "showSuggestSearchList begin");
        // Called after every successful reverse-geocode answer, so the list refreshes as each
        // detail arrives. With no suggestions the list is left unchanged.
        if (suggestions.size() > 0) {
            suggestAdapter.updateAddresses(suggestions,keyWorldsView.getText().toString());
            lvAddrSearch.setAdapter(suggestAdapter);
            lvAddrSearch.setVisibility(View.VISIBLE);
        }
    }

    /* ***********************************************************************
     *  对应于按关键词搜索时，当有了建议的搜索结果suggestResult后调用
     *  这一步是为了获取关键词suggestResult中更详细的信息（如地址等），
     *  需要对其中的每个info进行反编地址，详见handleReverseGeoCodeResult()函数
     **********************************************************************/
    /*** 百度自动补全监听**/
    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A null result or a null suggestion list leaves the current suggestions untouched.
        if ((suggestionResult == null)
                || (suggestionResult.getAllSuggestions() == null)) {
            LogUtil.info(TAG, "没有搜索到suggestion");
        } else {
            suggestions.clear();
            reverseIndex = 0;
            // A pending answer would be for the old list, so it is flagged stale rather than
            // starting a second chain alongside it.
            if (reversePending) {
                reverseStale = true;
            }
            for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                LogUtil.debug(TAG,info.city);
                LogUtil.info(TAG,"info.key = " + info.key);
                // Entries without a name or point are skipped. The list itself is shown only once
                // the first reverse-geocode answer arrives.
                if (info.key != null && info.pt != null) {
                    AddressSearch sp = new AddressSearch();
                    sp.setAddressName(info.key);
                    sp.setLatLng(info.pt);
                    suggestions.add(sp);  // 结果集中添加新的详细地址
                }
            }

            // Only the first lookup is started here, or once a pending one returns;
            // handleReverseGeoCodeResult requests the rest in order.
            if (!reversePending && suggestions.size() > 0 && suggestions.get(0).getLatLng() != null) {
                reversePending = geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(suggestions.get(0).getLatLng()));
            }
        }
    }



    /**
     * 异步载入历史地址搜索
     */
    class LoadHistoryTask extends AsyncTask{
        /**
         * Runs the store query on a background thread, and onPostExecute then hands its list to
         * updateHistory on the main thread.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return loadHistory((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            updateHistory((List<AddressSearch>)o);
        }

        protected List<AddressSearch> loadHistory(Void... params) {
            return historyDao.getAddressSearchHistory();
        }
        protected void updateHistory(List<AddressSearch> result) {
            super.onPostExecute(result);

            // The list is replaced rather than appended to, so repeated loads do not duplicate
            // entries. A null or empty result leaves it empty.
            historyList.clear();
            if(null != result && result.size() > 0){
                historyList.addAll(result);
            }
            showHistoryList();
        }

    }



}
