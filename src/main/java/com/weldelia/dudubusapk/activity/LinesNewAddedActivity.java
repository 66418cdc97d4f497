/*
 * Lets a logged-in user propose a new route by picking start and end addresses and a route type,
 * then submits it through a create-line task. Each address is chosen in AddressLocationActivity,
 * launched with request code 1 for the start and 2 for the end, and onActivityResult routes the
 * returned name back by that code. The launching intent may prefill both addresses. A logout
 * receiver is registered in onCreate and unregistered in onDestroy. onResume rereads the user id
 * every time the screen returns.
 */
package com.weldelia.dudubusapk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.utils.CityHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.widget.LoginDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *  新增路线界面
 */
public class LinesNewAddedActivity extends LtbBaseActivity implements View.OnClickListener{
	private ImageView backButton;
    private TextView startAddressView;
    private TextView endAddressView;
    private LinearLayout startAddressLayout;
    private LinearLayout endAddressLayout;
    private Spinner lineTypeSpinner = null;
    private Button submitButton;
    Activity activity;
    /**
     * This receiver listens for the logout broadcast. It is registered in onCreate and unregistered
     * in onDestroy.
     */
    private LinesNewAddedLogoutReceiver logoutReceiver = new LinesNewAddedLogoutReceiver(this);
    private String startAddress = "";
    private String endAddress = "";
    /**
     * Default city, replaced in onCreate by the value from CityHelper.
     */
    String city = "深圳";
    /**
     * Stays -1 unless the spinner's listener changes it; onClick sends it to the task as text, so
     * an unchanged value goes out as "-1".
     */
    int lineType=-1;//路线类别

    String token;
    String userId;
    
    //路线类别列表
    private List<String> lineTypes = new ArrayList<String>(); 
    
    private void initViews() {
    	backButton = (ImageView) findViewById(R.id.backButton);
    	backButton.setOnClickListener(this);
    	
    	startAddressView = (TextView) findViewById(R.id.startAddressText);
    	endAddressView = (TextView) findViewById(R.id.endAddressText);
    	lineTypeSpinner = (Spinner) findViewById(R.id.lineTypeSpinner);
    	submitButton = (Button) findViewById(R.id.submitButton);
    	submitButton.setOnClickListener(this);
    	startAddressLayout = (LinearLayout) findViewById(R.id.startAddressLayout);
    	endAddressLayout = (LinearLayout) findViewById(R.id.endAddressLayout);
    	startAddressLayout.setOnClickListener(this);
    	endAddressLayout.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    	switch (requestCode)
        {
            // Request code 1 comes from the start-address layout. A result without data or without
            // RESULT_OK leaves the current start address untouched, and a null or empty name
            // clears the view.
            case 1:
                if(data!=null && resultCode==RESULT_OK)
                {
                	startAddress = data.getStringExtra("addressName");
                    LogUtil.log("LinesNewAddedActivity", "start_location ="+startAddress);
                    if(!"".equals(startAddress) && startAddress!=null){
                    	startAddressView.setText(startAddress);
                    }else{
                    	startAddressView.setText("");
                    }
                }
                break;
            // Request code 2 comes from the end-address layout and follows the same rules as the
            // start case.
            case 2:
                if(data!=null && resultCode==RESULT_OK)
                {
                	endAddress = data.getStringExtra("addressName");
                    LogUtil.log("LinesNewAddedActivity", "end_location ="+endAddress);
                    if(!"".equals(endAddress) && endAddress!=null){
                    	endAddressView.setText(endAddress);
                    }else{
                    	endAddressView.setText("");
                    }
                }
                break;
        }

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.startAddressLayout:
			Intent intent = new Intent(this, AddressLocationActivity.class);
        	// Both launches send the same "fromClass" extra, so only the request code tells a
        	// start pick from an end pick when the result comes back.
        	intent.putExtra("fromClass", LinesNewAddedActivity.class.getSimpleName());
			startActivityForResult(intent,1);
			break;
		case R.id.endAddressLayout:
        	Intent intents = new Intent(this, AddressLocationActivity.class);
        	intents.putExtra("fromClass", LinesNewAddedActivity.class.getSimpleName());
			startActivityForResult(intents,2);
			break;
		case R.id.submitButton:
			// Login is checked before any validation. Null or blank addresses, judged after
			// trimming, show the same message. Otherwise the task gets the trimmed start, the
			// trimmed end and lineType as text, so "  A  " is sent as "A" and "   " is rejected.
			if(LoginDialog.getLoginDialog(activity).checkLogin()){
				LogUtil.log("LinesNewAddedActivity", "start_location = " + startAddress);
	        	LogUtil.log("LinesNewAddedActivity", "end_location = " + endAddress);
	        	if(startAddress==null || endAddress==null)
	        		Toast.makeText(activity, "地点不能为空", Toast.LENGTH_SHORT).show();
	        	else if("".equals(startAddress.trim()) || "".equals(endAddress.trim()))
	        		Toast.makeText(activity, "地点不能为空", Toast.LENGTH_SHORT).show();
	        	else{
	        		CreateLineTask cLineTask = new CreateLineTask(this);
	                cLineTask.execute(startAddress.trim(), endAddress.trim(),lineType+"");
	        	}
        	}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_newaddlines);
		// The city is resolved once per creation.
		city = new CityHelper().getCity(this);
		SharedPreferences preferences = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
    	token = preferences.getString("token","");
		// The activity field is assigned before any click can reach onClick, which passes it to
		// LoginDialog and Toast.
		activity = this;
		initViews();
		// Spinner positions follow this insertion order of five route types.
		lineTypes.add("上班");
		lineTypes.add("下班");
		lineTypes.add("周末游");
		lineTypes.add("机场快线");
		lineTypes.add("其它");
		ArrayAdapter<String> lineTypeAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,android.R.id.text1, lineTypes);
		//设置adapter下拉列表样式
		lineTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		lineTypeSpinner.setAdapter(lineTypeAdapter);
		lineTypeSpinner.setPrompt("请选择路线类型");
		lineTypeSpinner.setOnItemSelectedListener(new LineTypeSelectListener(this));

		// getStringExtra returns null for a missing extra, so the prefilled addresses can be null;
		// onClick treats null the same as blank.
		Intent intent = getIntent();
		if(intent!=null){
			startAddress = intent.getStringExtra("startAddressName");
			endAddress = intent.getStringExtra("endAddressName");
			startAddressView.setText(startAddress);
			endAddressView.setText(endAddress);
		}
		// Registered only after the views exist; onDestroy unregisters this same receiver
		// instance.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, filter);
        
	}

	@Override
	protected void onDestroy() {
		// Every onCreate registers the receiver, so unregistering here keeps the registrations
		// paired.
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user id is reread on each resume, so a login or logout made on another screen is
		// picked up when this one returns.
		SharedPreferences preferences = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
    	userId = preferences.getString("userID", "");
	}
}
