/*
 * Shows the results of an open route search between a start and an end point passed in the intent
 * extras. onCreate copies the coordinates, names and details, builds two list adapters, reads the
 * user id, and then loadData shows a wait dialog and starts a load task on a new thread. That task
 * and the handler created at field initialization both receive this activity. openNewLineActivity
 * forwards the two address names to LinesNewAddedActivity and closes this screen. The logout
 * receiver and the wait dialogs are released in onDestroy.
 */
package com.weldelia.dudubusapk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.view.activity.LinesNewAddedActivity;
import com.weldelia.dudubusapk.view.activity.SearchLineActivity;
import com.weldelia.dudubusapk.view.adapter.LinesUnopenAdapter;
import com.weldelia.dudubusapk.view.adapter.OpenLinesAdapter2;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.utils.WaitDialogHelper;

import java.util.ArrayList;

/**
 * @Title: LinesOpenSearchResultActivity.java
 * @Package com.weldelia.dudubusapk.activity
 * @Description: 开放式搜索搜索结果页面
 */
public class LinesOpenSearchResultActivity extends LtbBaseActivity  implements View.OnClickListener{
	private TextView titleView;
	ListView resultList;
	private LinearLayout backButton;
    private LinearLayout openSearchButton;
    private WaitDialogHelper loadingDialog;
    LinearLayout progressLayout;
    LinearLayout errorLayout;
    
    Activity activity;
    String startAddressDetail;
    String endAddressDetail;
    OpenLinesAdapter2 openLineAdapter;
    LinesUnopenAdapter lineListAdapter;
    String userId;
    private LinesOpenSearchLogoutReceiver logoutReceiver = new LinesOpenSearchLogoutReceiver(this);
    //传递起点和终点信息
    String startLatitude = "";
    String startLongitude = "";
    String startAddressName = "";
    String endLatitude = "";
    String endLongitude = "";
    String endAddressName = "";
    @SuppressWarnings("unused")
	private String unusedText = "";
    
    ArrayList<Line> lines = new ArrayList<Line>();
    
    /**
     * Created when the activity is constructed, so it exists before onCreate starts the load task.
     */
    Handler handler = new LinesOpenSearchHandler(this);
    
    private void initViews() {
    	titleView = (TextView) findViewById(R.id.titleView);
    	titleView.setText("搜索结果");
    	backButton = (LinearLayout) findViewById(R.id.backButton);
    	backButton.setOnClickListener(this);
    	resultList = (ListView) findViewById(R.id.resultsListView);
    	openSearchButton = (LinearLayout) findViewById(R.id.openSearchButton);
    	openSearchButton.setOnClickListener(this);
    	progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
    	errorLayout = (LinearLayout) findViewById(R.id.errorLayout);
	}

    /**
     * The dialog is shown before the thread starts, so it is already visible while the task runs;
     * onDestroy dismisses dialogs if the screen closes first.
     */
    private void loadData(){
    	//查询线路接口
    	loadingDialog = new WaitDialogHelper(this, "拼命加载中...", "连接超时");
        loadingDialog.showWaitDialog();
        new Thread(new LinesOpenSearchLoadTask(this)).start();
    }
    
    /**
     * finish() follows startActivity, so pressing back on the new-route screen skips this results
     * screen.
     */
    final void openNewLineActivity(){
    	Intent intent = new Intent(this,LinesNewAddedActivity.class);
    	//路线起始地点信息
    	intent.putExtra("startAddressName", startAddressName);
    	//路线终点地点信息
    	intent.putExtra("endAddressName", endAddressName);
    	startActivity(intent);
    	finish();
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		// Relaunches the search screen with isOpen set to 1. With CLEAR_TOP, if a
		// SearchLineActivity is already in the task, the activities above it, including this one,
		// are cleared.
		case R.id.openSearchButton://重新搜索
			Intent intent = new Intent();
            intent.setClass(this, SearchLineActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
            intent.putExtra("isOpen", 1);
            startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_linesresult);
		activity = this;
		openLineAdapter = new OpenLinesAdapter2(activity);
		lineListAdapter = new LinesUnopenAdapter(activity);
		//传递起点和终点信息
		Intent intent = getIntent();
		// Extras are read only when they exist; otherwise every field keeps its empty-string
		// default.
		if(intent!=null && intent.getExtras()!=null){
			Bundle bundle= intent.getExtras();
			startLatitude = bundle.getString("startLatitude");
	    	startLongitude = bundle.getString("startLongitude");
	    	startAddressName = bundle.getString("startAddressName");
	    	startAddressDetail = bundle.getString("startAddressDetail");
	    	endLatitude = bundle.getString("endLatitude");
	    	endLongitude = bundle.getString("endLongitude");
	    	endAddressName = bundle.getString("endAddressName");
	    	endAddressDetail = bundle.getString("endAddressDetail");
		}
        initViews();
        SharedPreferences preferences = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
    	userId = preferences.getString("userID", "");
    	// Loading starts only after the views and user id are set, so the task can rely on both.
    	loadData();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		if(logoutReceiver!=null)
			unregisterReceiver(logoutReceiver);
		WaitDialogHelper.dismissDialogs();
		super.onDestroy();
	}
}
