/*
 * Lists routes found by a non-open search for the start and end locations passed as intent extras.
 * onCreate wires the views and hides the re-search button. It then binds a LineListAdapter to the
 * shared lines list, adds hidden header and footer rows, attaches the adapter and starts a load
 * task on a new thread. The load task and the handler both receive this activity. A logout
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.weldelia.dudubusapk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.adapter.LineListAdapter;
import com.weldelia.dudubusapk.json.Line;

import java.util.ArrayList;
import java.util.List;

/**
 * 	非开放式搜索搜索结果页面
 */
public class LinesUnopenSearchResultActivity  extends LtbBaseActivity  implements View.OnClickListener{
	private TextView titleView;
	ListView resultList;
	private LinearLayout backButton;
    private LinearLayout openSearchButton;

    Activity activity;
    LineListAdapter adapter;
    private LinesUnopenSearchLogoutReceiver logoutReceiver = new LinesUnopenSearchLogoutReceiver(this);
    //搜索的起点和终点
    String startLocation = "";
    String endLocation = "";
    /**
     * This same list instance is handed to the adapter in onCreate.
     */
    List<Line> lines = new ArrayList<Line>();
    
    Handler handler = new LinesUnopenSearchHandler(this);
    
    private void initViews() {
    	titleView = (TextView) findViewById(R.id.titleView);
    	titleView.setText("搜索结果");
    	backButton = (LinearLayout) findViewById(R.id.backButton);
    	backButton.setOnClickListener(this);
    	resultList = (ListView) findViewById(R.id.resultsListView);
    	openSearchButton = (LinearLayout) findViewById(R.id.openSearchButton);
    	openSearchButton.setOnClickListener(this);
    	// Hidden on this screen, although onClick still handles the button.
    	openSearchButton.setVisibility(View.GONE);
	}

    /**
     * Each placeholder TextView sits inside its own LinearLayout, and only the inner TextView is
     * set GONE, so the wrapper rows stay in the list. onCreate calls this before setAdapter
     * because older Android versions throw if a header is added after the adapter is set.
     */
    private void addHeaderAndFooter(Context context,ListView listView){
    	TextView footView = new TextView(context);
    	footView.setText("footer");
    	LinearLayout footLayout = new LinearLayout(context);
    	footLayout.addView(footView);
    	listView.addFooterView(footLayout);
    	footView.setVisibility(View.GONE);
    	
    	TextView headView = new TextView(context);
    	headView.setText("header");
    	LinearLayout headLayout = new LinearLayout(context);
    	headLayout.addView(headView);
    	listView.addHeaderView(headLayout);
    	headView.setVisibility(View.GONE);
    }    
    
    private void loadData(){
    	//查询线路接口
    	new Thread(new LinesUnopenSearchLoadTask(this)).start();
    }
    

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.openSearchButton://重新搜索
			// Unlike the open-search result screen, this relaunch sends no "isOpen" extra.
			// CLEAR_TOP drops any activities above an existing search screen.
			Intent intent = new Intent();
            intent.setClass(this, SearchLineActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
            startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_linesresult);
		activity = this;
		//搜索的起点和终点
		Intent intent = getIntent();
		if(intent!=null){
			// getStringExtra returns null for a missing key, which replaces the empty-string
			// defaults.
			startLocation = intent.getStringExtra("start_location");
	    	endLocation = intent.getStringExtra("end_location");
		}
        initViews();
        adapter = new LineListAdapter(activity);
        adapter.setLines(lines);
        addHeaderAndFooter(activity, resultList);
        resultList.setAdapter(adapter);
        loadData();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration at the end of onCreate.
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}
}
