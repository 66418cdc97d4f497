/*
 * Address search screen: the user types a place, and suggestions from the map SDK's
 * SuggestionSearch are listed. onCreate sets the city from CityHelper, wires the back, clear and
 * list-item listeners and attaches the text watcher. It also starts a SuggestionTask and registers
 * for the logout broadcast. Results arrive asynchronously in onGetSuggestionResult, which rebuilds
 * the suggestions list and swaps in a new adapter that carries the current input text.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.weldelia.dudubusapk.LtbBaseFragmentActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.adapter.SuggestionAdapter;
import com.weldelia.dudubusapk.json.AddressSearch;
import com.weldelia.dudubusapk.utils.CityHelper;
import com.weldelia.dudubusapk.utils.LoadingDialog;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchActivity extends LtbBaseFragmentActivity 
	implements OnGetSuggestionResultListener {
	// 布局
	private TextView titleView;
	private LinearLayout backButtonLayout;
	private LinearLayout hintLayout;
	// 下拉列表
	private ListView listView;
	private SuggestionAdapter adapter;
	
	// 注销重登录receiver
	private SearchLogoutReceiver logoutReceiver = new SearchLogoutReceiver(this);
	// 该activity当前上下文
	private Context context;
	// 城市
	String city = "深圳";
	// suggestion搜索API
	SuggestionSearch suggestionSearch = null;
	// 搜索输入框
	EditText searchInput = null;
	// 清空输入框的叉叉按钮
	ImageView clearButton;
	// 地址列表集合
	List<AddressSearch> suggestions = new ArrayList<AddressSearch>();
	// 等待进度框
	LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_address_search);
	    
	    // Kept so updateSuggestionAdapter can build adapters from the listener callback.
	    this.context = this;
	    
	    this.titleView = (TextView) findViewById(R.id.title_view);
		this.titleView.setText(R.string.address_location_title);
		this.backButtonLayout = (LinearLayout) findViewById(R.id.backButtonLayout);
		this.backButtonLayout.setOnClickListener(new SearchBackClickListener(this));
		this.hintLayout = (LinearLayout) findViewById(R.id.hintLayout);
		// The hint layout starts hidden.
		this.hintLayout.setVisibility(View.GONE);
		
		loadingDialog = new LoadingDialog(this);
	    CityHelper cityHelper = new CityHelper();
	    // Replaces the default city with the value CityHelper returns for this context.
	    this.city = cityHelper.getCity(this);
	    // 初始化清空按钮
	    this.initClearButton();
	    
	    /**
	     *  创建Suggestion搜索API实例
	     *  并且设置异步接口监听
	     */
	    suggestionSearch = SuggestionSearch.newInstance();
	    // Suggestion results are delivered asynchronously to onGetSuggestionResult on this
	    // activity.
	    suggestionSearch.setOnGetSuggestionResultListener(this);
	    
	    /**
	     * 搜索地址输入的文本框
	     */
	    searchInput = (EditText) findViewById(R.id.searchInput);
	    // suggest结果列表
	    listView = (ListView) findViewById(R.id.searchListView);
	    adapter = new SuggestionAdapter(this, suggestions, "");
	    listView.setAdapter(adapter);
	    listView.setOnItemClickListener(new SuggestionItemClickListener(this));
	    // Cleared before the watcher is attached, so this setText does not trigger it.
	    searchInput.setText("");
	    searchInput.addTextChangedListener(new SearchTextWatcher(this));
	    new SuggestionTask(this).execute();
	    // 注册广播接收器
	    IntentFilter filter = new IntentFilter();
	    filter.addAction("com.package.ACTION_LOGOUT");
	    // Paired with unregisterReceiver in onDestroy.
	    registerReceiver(logoutReceiver, filter);
	}
	
	/**
	 * 为搜索框的清空按钮添加响应事件
	 */
	private void initClearButton() {
		clearButton = (ImageView) this.findViewById(R.id.clearInputButton);
	    clearButton.setOnClickListener(new ClearClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		suggestionSearch.destroy();
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		// A null result or null list leaves the current suggestions on screen unchanged.
		if(result == null || result.getAllSuggestions() == null) {
			LogUtil.d("AddressSearchActivity", "没有搜索到suggestion");
		} else {
			LogUtil.d("AddressSearchActivity", "搜索到suggestion");
			// Entries lacking a key or a point are dropped; for example, 5 suggestions with 2
			// lacking a point give 3 rows.
			suggestions.clear();
			for(SuggestionResult.SuggestionInfo info: result.getAllSuggestions()) {
				LogUtil.d("AddressSearchActivity", "info.key = " + info.key);
				if(info.key != null && info.pt != null) {
					AddressSearch suggestion = new AddressSearch();
					suggestion.setAddressName(info.key);
					suggestion.setLatLng(info.pt);
					suggestions.add(suggestion);
				}
			}
			this.updateSuggestionAdapter();
		}
	}
	
	final void updateSuggestionAdapter() {
		// A new adapter is built instead of calling notifyDataSetChanged, because the input text
		// is only passed in through the constructor.
		adapter = new SuggestionAdapter(this.context, 
				suggestions, searchInput.getText().toString());
		listView.setAdapter(adapter);
	}
	
}
