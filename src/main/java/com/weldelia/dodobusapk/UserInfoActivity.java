/*
 * Shows and edits a user's profile: nickname, a read-only phone number, and home and company
 * places. The two place fields get Baidu search suggestions as the user types. Geocoding results
 * land in homeLat/homeLng or companyLat/companyLng depending on geoTarget and are stored as
 * strings. User data is loaded on a background thread through loadUserInfo, both at creation and
 * on every resume after the token is reread, and fillUserInfo copies a loaded user into the
 * fields. The Baidu suggestion and geocoder objects and the logout receiver are set up in onCreate
 * and released in onDestroy.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.weldelia.json.User;
import com.weldelia.utils.BitmapUtils;
import com.weldelia.utils.LoadingDialog;
import com.weldelia.utils.Logger;

import java.util.ArrayList;
import java.util.List;

// 用户信息
public class UserInfoActivity extends LtbBaseActivity  implements OnGetGeoCoderResultListener,
		OnGetSuggestionResultListener{

	String protocolUrl = "http://wx.example/index.php/users/login/protocal/app";
	String token;
	EditText nickEdit;
	/** 手机号码 */
	EditText phoneEdit;
	/** 常驻地 */
	AutoCompleteTextView homeEdit = null;
	/** 公司地点 */
	AutoCompleteTextView companyEdit = null;
	CheckBox checkBox;
	Button saveButton;
	private Button hiddenButton;
	Intent intent;

	Activity activity;
	ArrayAdapter<String> placeAdapter;
	Handler handler;
	boolean homeLocated;
	boolean companyLocated;
	private LoadingDialog loadingDialog;

	/**
	 * Coordinates are kept as decimal strings and stay empty until a geocode result fills them.
	 */
	String companyLng = "";
	String companyLat = "";
	String homeLng = "";
	String homeLat = "";
	User user = null;
	String userId = "";
	/**
	 * Selects which coordinate pair the next geocode result fills: 0 for home, 1 for company; with
	 * any other value the result is only logged.
	 */
	int geoTarget = 0;
	static String defaultCity = "深圳市";
	
	LinearLayout backLayout;

	private TextView titleText;
	
	private LinearLayout nameLayout;
	
	/** 用来显示帮助提示 */
	private TextView helpText;
	
	private Toast toast;
	
	Spinner citySpinner;
	
	SuggestionSearch suggestionSearch = null;
	GeoCoder geoCoder = null;
	private ArrayAdapter<String> suggestAdapter = null;
	/**
	 * The city spinner's adapter is built on this list, so changing the list and notifying
	 * placeAdapter changes the spinner entries.
	 */
	List<String> suggestions = new ArrayList<String>();
	int maxCount = 9999;

	private UserLogoutReceiver logoutReceiver = new UserLogoutReceiver(this);
	String placeholder;
	
	/**
	 * Reuses one long Toast, so a new message replaces the visible one rather than queueing.
	 */
	final void showToast(String text) {
		if (toast == null)
			toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
		else
			toast.setText(text);
		toast.show();
	}
	
	/**
	 * Needs user to be non-null. The place fields are looked up again as plain EditText views;
	 * they are the same views held in homeEdit and companyEdit.
	 */
	final void fillUserInfo() {
		nickEdit.setText(user.getUser_nick());
		phoneEdit.setText(user.getPhone_number());
		
		EditText homeEdit = (EditText) findViewById(R.id.home_place_text);
		EditText companyEdit = (EditText) findViewById(R.id.company_place_text);
		
		homeEdit.setText(user.getHome_place());
		companyEdit.setText(user.getCompany_place());
		Logger.log("UserInfoActivity", "2user.getUser_nick() = " + user.getUser_nick());
		Logger.log("UserInfoActivity", "2user.getPhone_number() = " + user.getPhone_number());
		Logger.log("UserInfoActivity", "2user.getHome_place() = " + user.getHome_place());
		Logger.log("UserInfoActivity", "2user.getCompany_place() = " + user.getCompany_place());
	}
	
	/**
	 * 加载用户信息
	 */
	private void loadUserInfo(){
		// Starts LoadUserThread on a new thread; it is called from both onCreate and onResume, so
		// the first launch starts it twice.
		new Thread(new LoadUserThread(this)).start();
	}
	
	/**
	 * Replaces loadingDialog with a new dialog before starting FetchGeoThread, so the field always
	 * refers to the most recent dialog.
	 */
	final void showLoadingAndFetch() {
		loadingDialog = new LoadingDialog(UserInfoActivity.this,
				"拼命加载中...", "连接超时");
		loadingDialog.showLoading();
		
		new Thread(new FetchGeoThread(this)).start();
	}
	
	/** 创建消息处理器 */
	private Handler createHandler() {
		return new UserInfoHandler(this);
	}

	/** 初始化对象，一般在onCreate()方法中调用 */
	public void initViews() {
		titleText = (TextView)findViewById(R.id.back_title_bar_text);
		titleText.setText(R.string.infomation_title);
		
		nameLayout = (LinearLayout)findViewById(R.id.user_name_layout);
		nickEdit = (EditText) findViewById(R.id.user_name_text);
		phoneEdit = (EditText) findViewById(R.id.phone_number_text);
		// The phone number is shown but cannot be edited.
		phoneEdit.setEnabled(false);
		
		homeEdit = (AutoCompleteTextView) findViewById(R.id.home_place_text);
		companyEdit = (AutoCompleteTextView) findViewById(R.id.company_place_text);
		
		citySpinner = (Spinner)findViewById(R.id.register_city_spinner);
		
		// A threshold of 1 lets suggestions drop down after a single typed character.
		homeEdit.setThreshold(1);
		companyEdit.setThreshold(1);
		
		checkBox = (CheckBox) findViewById(R.id.agree_check_box);
		saveButton = (Button) findViewById(R.id.save_button);
		saveButton.setEnabled(false);
		hiddenButton = (Button) findViewById(R.id.register_hidden_button);
		helpText = (TextView)findViewById(R.id.register_help_text);
		helpText.setOnClickListener(new HelpClickListener(this));
		hiddenButton.setVisibility(View.GONE);
		
		checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
		
		placeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, android.R.id.text1, suggestions);
        placeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(placeAdapter);
        citySpinner.setOnItemSelectedListener(new CitySelectListener(this));
        citySpinner.setVisibility(View.VISIBLE);
        // Fills the city list in the background after the spinner already has its adapter.
        new LoadCitiesTask(this).execute();
		
		ImageView userImg = (ImageView)findViewById(R.id.user_icon);
		Bitmap background =BitmapFactory.decodeResource(getResources(), R.drawable.head_icon);  
		// The default head icon goes through resizeBitmap at 300 by 300 pixels and then through
		// toRoundBitmap.
		Bitmap result = BitmapUtils.toRoundBitmap(BitmapUtils.resizeBitmap(background , 300 , 300));
		userImg.setImageBitmap(result);  
        

		saveButton.setOnClickListener(new SaveClickListener(this));
		nameLayout.setOnClickListener(new NameClickListener(this));
		backLayout = (LinearLayout)findViewById(R.id.back_arrow_layout);
		backLayout.setOnClickListener(new BackClickListener22(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext  
        //注意该方法要再setContentView方法之前实现  
        SDKInitializer.initialize(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_user_info);
		SharedPreferences aSharedPreferences = this.getSharedPreferences(
				"com.weldelia.dodobusapk", this.MODE_PRIVATE);
		token = aSharedPreferences.getString("token", "");

		intent = getIntent();
		activity = this;
		userId = intent.getStringExtra("userID");
		//初始化View
		initViews();
		//初始化Handler
		handler = createHandler();
		//显示加载动画
		loadingDialog = new LoadingDialog(UserInfoActivity.this,
				"拼命加载中...", "连接超时");
		// The loading dialog is shown before the user load starts.
		loadingDialog.showLoading();
		//加载用户信息
		loadUserInfo();
		
		 // 初始化建议搜索模块，注册建议搜索事件监听
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        // One adapter is shared by both place fields until the first suggestion result swaps in a
        // new one.
        suggestAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
        homeEdit.setAdapter(suggestAdapter);
        companyEdit.setAdapter(suggestAdapter);
        
        // 初始化地理编码模块，注册事件监听
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        
        homeEdit.addTextChangedListener(new HomeTextWatcher(this));
        companyEdit.addTextChangedListener(new CompanyTextWatcher(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		// Frees the Baidu search objects created in onCreate, before the receiver is unregistered.
		suggestionSearch.destroy();
        geoCoder.destroy();
        
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// On a null or failed result the previous coordinates stay unchanged.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Logger.log("UserInfoActivity", "百度地图无法获取经纬度");
			return;
		}
		String strInfo = String.format("纬度：%f 经度：%f",
				result.getLocation().latitude, result.getLocation().longitude);
		Logger.log("UserInfoActivity", "纬度 = " + result.getLocation().latitude);
		Logger.log("UserInfoActivity", "经度 = " + result.getLocation().longitude);
		
		if(this.geoTarget == 0){
			// E.g. a latitude of 22.54 is stored as "22.54".
			homeLat = Double.toString(result.getLocation().latitude );
			homeLng = Double.toString(result.getLocation().longitude );
		}
		else if(this.geoTarget == 1){
			companyLat = Double.toString(result.getLocation().latitude );
			companyLng = Double.toString(result.getLocation().longitude );
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Logger.log("UserInfoActivity", "百度地图无法获取具体地址");
			return;
		}
		
		Logger.log("UserInfoActivity", "地点 = " + result.getAddress());
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		
		// A missing result or suggestion list leaves the current drop-down as it is.
		if (result == null || result.getAllSuggestions() == null) {
			Logger.log("UserInfoActivity", "没有搜索到suggestion");
			return;
		}
		// Clearing the old adapter first empties the drop-down of any field still using it; a
		// fresh adapter is then built and filled with every non-null key.
		suggestAdapter.clear();
		suggestAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
		for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
			if (info.key != null){
				suggestAdapter.add(info.key);
			}
		}
		// Only the focused field gets the new list; if neither field has focus, the fresh adapter
		// is attached to nothing.
		if (homeEdit.isFocused()) {
			homeEdit.setAdapter(suggestAdapter);
		}
		else if(companyEdit.isFocused()){
			companyEdit.setAdapter(suggestAdapter);
		}
	}

	

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences aSharedPreferences = this.getSharedPreferences(
				"com.weldelia.dodobusapk", this.MODE_PRIVATE);
		// Reading the token before loadUserInfo means the load started here sees the latest stored
		// value.
		token = aSharedPreferences.getString("token", "");
		// 重新读取token后再次加载用户信息
		loadUserInfo();
	}
}
