/*
 * Lets a user who is logged in ask for a new bus line: they pick a start and an end address and a
 * line type, then submit them. Tapping an address row opens AddressLocationActivity for a result,
 * and the returned name fills startAddress or endAddress and its text view. The launch button
 * checks login and non-blank addresses, then requestOpenLine registers this activity as a listener
 * on LeftTicketManager and sends the request. onData and onError close the wait dialog and
 * unregister the listener. A logout broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, closes the screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.business.LineBusiness;
import com.weldelia.dudubusapk.api2.LeftTicketManager;
import com.weldelia.dudubusapk.api2.LeftTicketManager.LeftTicketListener;
import com.weldelia.dudubusapk.utils.CityUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.WaitDialogHelper;
import com.weldelia.dudubusapk.view.widget.LoginDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a class about new added lines
 */
public class LinesNewAddedActivity extends LtbBaseActivity implements OnClickListener, LeftTicketListener {
	/**
	 * Log TAG
	 */
	private static final String TAG = "LinesNewAddedActivity";
	
	/**
	 * request code for picking the start address
	 */
	private static final int REQUEST_START_ADDRESS = 1;
	
	/**
	 * request code for picking the end address
	 */
	private static final int REQUEST_END_ADDRESS = 2;
	
	/**
	 * back button
	 */
	private ImageView backButton;
	
	/**
	 * start address text
	 */
	private TextView startAddressView;
	
	/**
	 * end address text 
	 */
	private TextView endAddressView;
	
	/**
	 * apply for new lines
	 */
	private Button launchRouteButton;
	
	/**
	 * user id
	 */
	private String userId;
	
	/**
	 * this object
	 */
	private Activity activity;
	
	/**
	 * token
	 */
	private String token;
	/**
	 * request manager
	 */
	private LeftTicketManager requestManager; // 在方法中初始化

	/**
	 * startLayout{@link LinearLayout}
	 */
	private LinearLayout startLayout;

	/**
	 * endLayout{@link LinearLayout}
	 */
	private LinearLayout endLayout;

	/**
	 * 处理退出登录的广播接收者
	 */
	private LogoutReceiver logoutReceiver = new LogoutReceiver();

	/**
	 * send addresses
	 */
	private String startAddress = "";
	/**
	 * Both addresses are replaced by intent extras in onCreate and by picker results, so either
	 * may become null; onClick checks for null before trimming.
	 */
	private String endAddress = "";
	
	/**
	 * Assigned in initViews, which must run before the adapter and listener are attached in
	 * onCreate.
	 */
	private Spinner lineTypeSpinner = null;
	
	/**
	 * Only a default, because onCreate overwrites it with the city saved through CityUtil, and the
	 * request sends it.
	 */
	private String city = "深圳";
	
	private List<String> listItems=new ArrayList<String>();  //存放下拉列表的数据
	
	/**
	 * Stays -1 until onItemSelected runs; requestOpenLine sends whatever value is current.
	 */
	private int lineType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lines_added);

		//获取城市
		city = (new CityUtil()).getSavedCity(this);
		
		// The token is read once per creation, while userId is read again in onResume.
		SharedPreferences preferences = this.getSharedPreferences(
				"com.weldelia.dodobusapk", Activity.MODE_PRIVATE);
		token = preferences.getString("token", "");

		activity = this;

		// Must come before the spinner setup and setText calls below, since these use the views it
		// looks up.
		initViews();

		// The order of entries matters, because the selection listener maps spinner positions, not
		// labels, to line type codes.
		listItems.add("上班");    //上班
		listItems.add("下班");  //下班
		listItems.add("周末游"); //周末游
		listItems.add("机场快线"); //机场快线
		listItems.add("其它");
        //step1. 声明ArrayAdapter 来配置列表数据
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,android.R.id.text1, listItems);
// step2. 指定列表展开时，每个item的显示样式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // 设置下拉列表的样式

		//step3. 绑定adapter
		lineTypeSpinner.setAdapter(adapter);
		lineTypeSpinner.setPrompt("请选择路线类型");
		// step4. 绑定选择事件
		lineTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				LogUtil.info(TAG, "position=");
				// Maps positions to codes that are not in order: 0→1, 1→2, 2→3, then position 3
				// gives 5 and position 4 gives 4; any other position leaves lineType unchanged.
				if(position==0){
					lineType = 1;
				}else if(position==1){
					lineType = 2;
				}else if(position==2){
					lineType = 3;
				}else if(position==3){
					lineType = 5;
				}else if(position==4){
					lineType = 4;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {	
			}
		});
		// If the extras are missing, both addresses become null; TextView.setText(null) shows
		// empty text, and the later null check blocks submission.
		Intent intent = getIntent();
		if (intent != null) {
			startAddress = intent.getStringExtra("startAddressName");
			endAddress = intent.getStringExtra("endAddressName");
			startAddressView.setText(startAddress);
			endAddressView.setText(endAddress);
		}

		// 处理退出情况
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		// This registration is paired with unregisterReceiver in onDestroy; the receiver finishes
		// the activity on the logout action.
		registerReceiver(logoutReceiver, filter);
	}
	
	
	/**
	 * initial views
	 */
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		startAddressView = (TextView) findViewById(R.id.tx_startAddr);
		endAddressView = (TextView) findViewById(R.id.tx_endAddr);
		lineTypeSpinner = (Spinner) findViewById(R.id.spinnerId);

		launchRouteButton = (Button) findViewById(R.id.btn_lauch_route);
		launchRouteButton.setOnClickListener(this);
		startLayout = (LinearLayout) findViewById(R.id.start_layout);
		endLayout = (LinearLayout) findViewById(R.id.end_layout);
		startLayout.setOnClickListener(this);
		endLayout.setOnClickListener(this);
	}

	/**
	 * 返回时读取用户ID
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences preferences = this.getSharedPreferences(
				"com.weldelia.dodobusapk", Activity.MODE_PRIVATE);
		// Reading userId on each resume picks up a login made in another screen; the empty default
		// makes requestOpenLine do nothing.
		userId = preferences.getString("userID", "");

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The request code tells which address field the picker result is for.
		switch (requestCode) {
		case REQUEST_START_ADDRESS:
			if (resultCode == Activity.RESULT_OK && intent != null) {
				startAddress = intent.getStringExtra("addressName");
                LogUtil.info(TAG,"start_location ="+startAddress);
				
				// A null or empty result clears the view, but the field keeps that value, so
				// submitting afterwards shows the empty-address toast.
				if (!"".equals(startAddress) && startAddress != null) {
					startAddressView.setText(startAddress);
				} else {
					startAddressView.setText("");
				}
			}
			break;

		case REQUEST_END_ADDRESS:
			if (resultCode == Activity.RESULT_OK && intent != null) {
				endAddress = intent.getStringExtra("addressName");
                LogUtil.info(TAG,"end_location ="+endAddress);
				if (!"".equals(endAddress) && endAddress != null) {
					endAddressView.setText(endAddress);
				} else {
					endAddressView.setText("");
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;

		case R.id.start_layout:
			Intent intent = new Intent(LinesNewAddedActivity.this,
					AddressLocationActivity.class);
			intent.putExtra("fromClass", LinesNewAddedActivity.class.getSimpleName());
			startActivityForResult(intent, REQUEST_START_ADDRESS);
			break;

		case R.id.end_layout:
			intent = new Intent(LinesNewAddedActivity.this,
					AddressLocationActivity.class);
			intent.putExtra("fromClass", LinesNewAddedActivity.class.getSimpleName());
			startActivityForResult(intent, REQUEST_END_ADDRESS);
			break;

		case R.id.btn_lauch_route:
			// If checkLogin returns false, this branch does nothing further.
			if (LoginDialog.getLoginDialog(activity).checkLogin()) {
                LogUtil.info(TAG,"start_location = "+startAddress);
                LogUtil.info(TAG, "end_location = "+endAddress);
				// The null check has to come before trim() to avoid a NullPointerException;
				// whitespace-only names are then rejected by the trimmed comparison.
				if (startAddress == null || endAddress == null) {
					CustomToast2.makeText(activity, "地点不能为空", CustomToast2.durationShort).show();
					
				} else {
					if ("".equals(startAddress.trim()) || "".equals(endAddress.trim())) {
						CustomToast2.makeText(activity, "地点不能为空", CustomToast2.durationShort).show();
					} else {
						//申请开通
						requestOpenLine(startAddress.trim(),endAddress.trim(),lineType);
					}
				}
			}
			
			break;
		default:
			break;
		}

	}
	/**
	 * Sends only when userId is non-empty, otherwise nothing is shown; the listener is added
	 * before the request so the response reaches onData or onError, which also dismiss the wait
	 * dialog.
	 */
	private void requestOpenLine(String start, String end, int linetype) {
		if (userId != null && !"".equals(userId)) {
			new WaitDialogHelper(activity, "拼命加载中...","加载中");
			requestManager = LeftTicketManager.getInstance(activity);
			requestManager.addListener(this);
			requestManager.requestLeftTickets(start,end,userId,linetype,city,token);
		}
	}

	@Override
	protected void onDestroy() {
		// 处理退出情况
		unregisterReceiver(logoutReceiver);
		// The receiver is unregistered before super.onDestroy, which matches the registration made
		// in onCreate.
		super.onDestroy();
	}

	/**
	 * 
	 * Task async class.
	 */
	class LineOpenTask extends AsyncTask<String, Integer, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			return requestLine(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			handleResult(result);
		}

		protected Integer requestLine(String... startAndEndIDs) {
			LineBusiness lineBusiness = new LineBusiness(activity);
			// Returns null without a user id, and handleResult ignores a null result.
			if (userId != null && !"".equals(userId)) {
				return lineBusiness.applyNewLines(startAndEndIDs[0],
						startAndEndIDs[1], userId, lineType, city, token);
			}
			return null;
		}

		/**
		 * handle result
		 * 
		 * @param result
		 */
		protected void handleResult(Integer result) {
			super.onPostExecute(result);
			if (result == null) {
				return;
			} else {
				// 1 means success and -1 means the line already exists; both open MyLinesActivity
				// with the userID and finish. 0 only shows a failure toast, and other codes are
				// ignored.
				switch (result) {
				case 1:
					CustomToast2.makeText(activity, "申请开通成功，赶紧去投票吧！",
							CustomToast2.durationShort).show();
					Intent intent = new Intent();
					intent.setClass(activity, MyLinesActivity.class);
					intent.putExtra("userID", userId);
					startActivity(intent);
					LinesNewAddedActivity.this.finish();
					break;
				case 0:
					CustomToast2.makeText(activity, "申请失败",
							CustomToast2.durationShort).show();
					break;
				case -1:
					CustomToast2.makeText(activity, "该路线已经存在，申请开通失败！",
							CustomToast2.durationShort).show();
					intent = new Intent();
					intent.setClass(activity, MyLinesActivity.class);
					intent.putExtra("userID", userId);
					startActivity(intent);
					LinesNewAddedActivity.this.finish();
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Finishes this screen whatever broadcast it receives; the filter in onCreate limits it to the
	 * logout action.
	 */
	private class LogoutReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LinesNewAddedActivity.this.finish();
		}
	}


	@Override
	public void onData(LineResponseModel.LeftTicketResponse responseModel) {
		// A null response returns at once, so the dialog and listener stay in place until a
		// non-null response or onError.
		if (responseModel == null) {
			return;
		}

		WaitDialogHelper.dismissDialogs();
		// Removing the listener stops the shared manager from calling this activity again after
		// the response.
		requestManager.removeListener(this);
		if (responseModel != null && responseModel.getResult() != null && !responseModel.getResult().equals("")) {
			// The result string is parsed as an integer: for example "1" shows the success toast,
			// starts MyLinesActivity with the userID and finishes; "-1" does the same with the
			// already-exists toast; "0" keeps the user here.
			switch (Integer.parseInt(responseModel.getResult())) {
				case 1:
					CustomToast2.makeText(activity, "申请开通成功，赶紧去投票吧！",
							CustomToast2.durationShort).show();
					Intent intent = new Intent();
					intent.setClass(activity, MyLinesActivity.class);
					intent.putExtra("userID", userId);
					startActivity(intent);
					LinesNewAddedActivity.this.finish();
					break;
				case 0:
					CustomToast2.makeText(activity, "申请失败",
							CustomToast2.durationShort).show();
					break;
				case -1:
					CustomToast2.makeText(activity, "该路线已经存在，申请开通失败！",
							CustomToast2.durationShort).show();
					intent = new Intent();
					intent.setClass(activity, MyLinesActivity.class);
					intent.putExtra("userID", userId);
					startActivity(intent);
					LinesNewAddedActivity.this.finish();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onError(String msg) {
		// The same cleanup as onData, then the message is shown as given.
		WaitDialogHelper.dismissDialogs();
		requestManager.removeListener(this);
		CustomToast2.makeText(activity, msg,
				CustomToast2.durationShort).show();
	}
}
