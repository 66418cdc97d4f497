/*
 * Offers address suggestions for the text typed into the search field. onCreate finds the city
 * with CityLocator, creates the suggestion search, wires the clear, back and item listeners and
 * the text watcher, and starts SearchTask2. Each asynchronous suggestion result replaces the
 * shared suggestions list, and the list is shown through a new adapter built with the current
 * input. The logout receiver registered in onCreate is unregistered in onDestroy.
 */
package com.weldelia.dodobusapk;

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
import com.weldelia.adapter.SearchSuggestionAdapter;
import com.weldelia.json.AddressSearch;
import com.weldelia.utils.CityLocator;
import com.weldelia.utils.ContextHelper;
import com.weldelia.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchActivity extends LtbBaseFragmentActivity implements OnGetSuggestionResultListener{
	private Context context;
	
	private ListView listView;
	private SearchSuggestionAdapter adapter;
	
	private TextView titleView;
	private LinearLayout backLayout;
	ImageView clearButton;
	private LinearLayout hintLayout;
	
	ContextHelper helper;
	
	private SearchLogoutReceiver3 logoutReceiver = new SearchLogoutReceiver3(this);
	
	/**
	 * Default value only; onCreate replaces it with the result of CityLocator.
	 */
	String city = "深圳";
		
	SuggestionSearch suggestionSearch = null;
	EditText searchInput = null; 
		
	List<AddressSearch> suggestions = new ArrayList<AddressSearch>();
	
	private void initClearButton(){
		clearButton = (ImageView)findViewById(R.id.clear_img_view);
		clearButton.setOnClickListener(new ClearClickListener(this));
	}
	
	/** 
	 * 更新搜索建议的适配器
	 */
	final void updateAdapter(){		
		// A new adapter is built instead of notifying the old one, because the input text is a
		// constructor argument.
		adapter = new SearchSuggestionAdapter(context,suggestions, searchInput.getText().toString());
		listView.setAdapter(adapter);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_address_search);
		
		context = this;
        
		// add back button click listener
		titleView = (TextView)findViewById(R.id.title_name);
		titleView.setText(R.string.chooseAddrFromMap);
		backLayout = (LinearLayout)findViewById(R.id.title_back_layout);
		backLayout.setOnClickListener(new SearchBackListener(this));
		
		hintLayout = (LinearLayout)findViewById(R.id.hint_layout);
    	hintLayout.setVisibility(View.GONE);
		
		helper = new ContextHelper(this);
		
		city = new CityLocator().locate(this);
		
		// 清除button
    	initClearButton();
		
		suggestionSearch = SuggestionSearch.newInstance();
		suggestionSearch.setOnGetSuggestionResultListener(this);	
		
		searchInput = (EditText)findViewById(R.id.address_search_input);		
		listView = (ListView)findViewById(R.id.address_search_list);
		// Starts with an empty query string; updateAdapter later passes the live input.
		adapter = new SearchSuggestionAdapter(this,suggestions,"");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchItemClickListener(this));
		
		// The text is set before the watcher is attached, so this initial empty text does not
		// reach the watcher.
		searchInput.setText("");
		searchInput.addTextChangedListener(new SearchTextWatcher(this));		
				
		new SearchTask2(this).execute(); 
		
		// add logout receiver
		IntentFilter filter = new IntentFilter();  
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, filter);
    }
    
	@Override
	protected void onDestroy() {
		suggestionSearch.destroy();
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult rs) {
		
		// A null result or null suggestion list leaves the previous suggestions on screen.
		if (rs == null || rs.getAllSuggestions() == null) {
			Logger.log("AddressSearchActivity", "没有搜索到suggestion");			
			return;
		}
		
		Logger.log("AddressSearchActivity", "搜索到suggestion");
		
		// The list is cleared only once a usable result has arrived, so each result replaces the
		// earlier ones rather than appending to them.
		suggestions.clear();		
		
		for (SuggestionResult.SuggestionInfo info : rs.getAllSuggestions()) {
			Logger.log("AddressSearchActivity", "info.key = "+info.key);
			// Entries lacking a key or a point are skipped, so every stored suggestion has both a
			// name and coordinates.
			if (info.key != null && info.pt != null){
				AddressSearch addressSearch = new AddressSearch();
				addressSearch.setAddressName(info.key);
				addressSearch.setLatLng(info.pt);
				suggestions.add(addressSearch);
			}
		}
		
		updateAdapter();
	}
}
