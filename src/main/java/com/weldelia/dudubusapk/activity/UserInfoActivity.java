/*
 * Profile editing screen for the nickname, phone number, city, and home and work addresses.
 * onCreate reads the token and user id, builds the views, shows a loading dialog and starts
 * loadUserInfo on a background thread; fillUserInfo copies a loaded User into the fields. Typing
 * in either address box sends a Baidu suggestion search scoped to the city picked in the spinner,
 * and onGetSuggestionResult gives the hits to whichever box has focus. Geocode results go into the
 * home or company coordinate strings according to addressMode. The save button is enabled only
 * while the terms box is ticked, and onDestroy releases the search objects and the logout
 * receiver.
 */
package com.weldelia.dudubusapk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.json.User;
import com.weldelia.dudubusapk.utils.ImageUtils;
import com.weldelia.dudubusapk.utils.LoadingDialog2;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**用户信息页面*/
public class UserInfoActivity extends LtbBaseActivity  implements OnGetGeoCoderResultListener,OnGetSuggestionResultListener {
    Intent intent;
    /**
     * Same object as this, set in onCreate.
     */
    Activity activity;
    /**返回键*/
    LinearLayout layoutTop;
    /**
     * Hidden in initViews.
     */
    private Button secondButton;

    String loginUrl="http://wx.example/index.php/users/login/protocal/app";

    /**
     * Login token from preferences; empty string when none is saved.
     */
    String token;
    /**用户昵称 输入框*/
    EditText nickEdit;
    /**电话号码 输入框*/
    EditText phoneEdit;
    /**下拉列表已开通城市*/
    Spinner citySpinner;
    /**保存 按钮*/
    Button saveButton;
    //用户位置信息
    String homeLongitude = "";
    /**
     * Like homeLongitude, these stay empty until onGetGeoCodeResult writes them as Double.toString
     * text, e.g. 22.5 becomes "22.5".
     */
    String homeLatitude = "";
    String companyLongitude = "";
    String companyLatitude = "";

    /**
     * Controls whether saveButton is enabled, through AgreeCheckedListener.
     */
    CheckBox agreeCheckBox;
    private TextView hintText;
    //根据当前的地点 查询经纬度  
    AutoCompleteTextView homeAddressView = null;
    AutoCompleteTextView companyAddressView = null;
    
    private TextView titleText;
    /**
     * Reused by showToast so repeated messages replace the visible text.
     */
    private Toast toast;
    /**用户的信息*/
    User user = null;
    /**
     * Filled in onCreate from the intent, falling back to preferences.
     */
    String userId = "";
    private LinearLayout photoLayout;
    /**更改用户信息handler*/
    Handler handler;

    boolean flagFirst;
    boolean flagSecond;

    String pendingValue;
    /**加载dialog框*/
    private LoadingDialog2 loadingDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private UserInfoLogoutReceiver logoutReceiver = new UserInfoLogoutReceiver(this);	// 自己定义的一个广播接收器

    /**
     * Long-duration toast, created once and then only given new text.
     */
    final void showToast(String msg) {
    	if(toast==null){
            toast = Toast.makeText(this, msg,Toast.LENGTH_LONG);
       }else{
           toast.setText(msg);
       }
   	   toast.show();		
   }

    /**
     * Needs user to be non-null. The two address boxes found here are the same views as
     * homeAddressView and companyAddressView, so if the watchers from onCreate are already
     * attached, setting their text also sends suggestion searches.
     */
    final void fillUserInfo(){
        nickEdit.setText(user.getUser_nick());//设置用户的昵称
        phoneEdit.setText(user.getPhone_number());//设置用户的手机号
        //设置用户的上下班地点等信息
        EditText homeEditText=(EditText) findViewById(R.id.home_location_et);
        EditText companyEditText=(EditText) findViewById(R.id.company_location_et);

        homeEditText.setText(user.getHome_place());
        companyEditText.setText(user.getCompany_place());

        LogUtil.log("UserInfoActivity", "2user.getUser_nick() = " + user.getUser_nick() );
        LogUtil.log("UserInfoActivity", "2user.getPhone_number() = " + user.getPhone_number());
        LogUtil.log("UserInfoActivity", "2user.getHome_place() = " + user.getHome_place());
        LogUtil.log("UserInfoActivity", "2user.getCompany_place() = " + user.getCompany_place());
    }

    private void loadUserInfo() {
        // Runs the profile request on its own thread, so the UI thread is not blocked; onCreate
        // shows the loading dialog just before this.
        Runnable runnable = new UserInfoLoadRunnable(this);
        new Thread(runnable).start();
    }

    /**显示loadingDialog*/
   final void showLoading() {
       // Replaces loadingDialog with a new dialog on each call and starts UserInfoFetchRunnable on
       // a separate thread.
       loadingDialog = new LoadingDialog2(this,"拼命加载中...", "连接超时");
       loadingDialog.show();
       Thread timeThread = new Thread(new UserInfoFetchRunnable(this));
       timeThread.start();

   }
    
    private Handler createHandler(){
    	// Each call returns a new handler bound to this activity; onCreate calls it after
    	// initViews.
    	return new UserInfoHandler(this);
    };
    
    /**初始化控件和绑定动作*/
    public void initViews(){
        // Finds the views, sets the click listeners, fills the city spinner and draws the default
        // avatar; onCreate calls it after setContentView.
        titleText=(TextView)findViewById(R.id.title_center);
        titleText.setText(R.string.user_info_title);

        photoLayout = (LinearLayout)findViewById(R.id.user_info_photo_layout);

        nickEdit = (EditText)findViewById(R.id.user_nick_txt);
        phoneEdit = (EditText)findViewById(R.id.user_info_phone_et);
        // Read-only, so the phone number can be shown but not edited here.
        phoneEdit.setEnabled(false);
        homeAddressView = (AutoCompleteTextView) findViewById(R.id.home_location_et);
        companyAddressView = (AutoCompleteTextView) findViewById(R.id.company_location_et);
        citySpinner = (Spinner) findViewById(R.id.city_name_spinner);
        homeAddressView.setThreshold(1);//设置输入一个字符 提示，默认为2  
        companyAddressView.setThreshold(1);//设置输入一个字符 提示，默认为2  

        saveButton = (Button)findViewById(R.id.btn_user_info_save);
        saveButton.setEnabled(false);//默认没有勾选同意条款前, 不能保存
        secondButton = (Button)findViewById(R.id.btn_back);
        secondButton.setVisibility(View.GONE);
        agreeCheckBox=(CheckBox) findViewById(R.id.cb_user_info_aggree);
        hintText=(TextView) findViewById(R.id.user_info_hint_label);
        hintText.setOnClickListener(new UserInfoLocationClickListener(this));

        agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckedListener());
        
                
        // The spinner adapter wraps the suggestions list, so that list is the spinner's data; it
        // starts empty, so no city is selected until it is filled.
        spinnerAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,android.R.id.text1,suggestions);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        citySpinner.setAdapter(spinnerAdapter);
        citySpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
        citySpinner.setVisibility(View.VISIBLE);

        // The city list loads asynchronously after the spinner is wired up.
        UserInfoCityTask task = new UserInfoCityTask(this);
        task.execute();

        //加载用户头像
        ImageView photoImage = (ImageView)findViewById(R.id.user_info_photo_img);
        // Decodes the default head image, scales it to 300 by 300 and crops it to a circle.
        Bitmap photoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.head_photo);
        Bitmap scaleBitmap = ImageUtils.scaleBitmap(photoBitmap,300, 300);
        photoImage.setImageBitmap(ImageUtils.toCircle(scaleBitmap));
        saveButton.setOnClickListener(new UserInfoSaveListener(this));
        photoLayout.setOnClickListener(new UserInfoPhotoListener(this));
        layoutTop = (LinearLayout)findViewById(R.id.back_layout);
        layoutTop.setOnClickListener(new UserInfoBackListener(this));
    }

   
	/**侦听是否同意条款*/
	private  class AgreeCheckedListener implements OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		  // Saving is enabled exactly while the box is ticked, so unticking disables it again.
		  if(isChecked){
			  saveButton.setEnabled(true);
		  }else{
			  saveButton.setEnabled(false);
		  }
		}
		
	}

   

    /**当前是想编辑哪一条地址*/
	int addressMode = 0;
	/**设置接收到搜索建议时的监听*/
	SuggestionSearch mSuggestionSearch = null;
	/**设置地理编码*/
	GeoCoder mGeoCoder = null;
	/**提示下拉列表适配器*/
	private ArrayAdapter<String> sugAdapter = null;
	/**
	 * Backing list for spinnerAdapter.
	 */
	List<String> suggestions = new ArrayList<String>();
	ArrayAdapter<String> spinnerAdapter;
	static String DefaultCity = "深圳市";
	String searchKeyword = "";//输入框的内容

	/**
	 * Sends a suggestion search on every change in the work address box.
	 */
	class CompanyAddressWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			LogUtil.log("UserInfoActivity","companyAddressWatcher afterTextChanged s = " + s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			//输入框改变时，搜索建议
			LogUtil.log("UserInfoActivity","companyAddressWatcher onTextChanged s = " + s.toString());
			// When the box becomes empty, a new SuggestionSearch and an empty adapter are created,
			// so old hits stop showing; the new search object replaces the one from onCreate for
			// both boxes.
			if(s.toString().equals("")){
				//没有输入初始化SuggestionSearch
				mSuggestionSearch = SuggestionSearch.newInstance();
				mSuggestionSearch.setOnGetSuggestionResultListener(UserInfoActivity.this);
				
				sugAdapter = new ArrayAdapter<String>(UserInfoActivity.this, android.R.layout.simple_dropdown_item_1line);
				companyAddressView.setAdapter(sugAdapter);
			}
            // The search is scoped to the spinner's selected city; results arrive in
            // onGetSuggestionResult.
            mSuggestionSearch
            .requestSuggestion((new SuggestionSearchOption())
                    .keyword(s.toString()).city(spinnerAdapter.getItem(citySpinner.getSelectedItemPosition())));
            
            // Both watchers write this field, so it holds the latest text of whichever box changed
            // last.
            searchKeyword = s.toString();
		}

	}
	
	/**
	 * Same as CompanyAddressWatcher for the home box, except that clearing it only swaps in an
	 * empty adapter and keeps the current SuggestionSearch.
	 */
	class HomeAddressWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			LogUtil.log("UserInfoActivity","HomeAddressWatcher afterTextChanged s = " + s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			//输入框改变时，搜索建议
			LogUtil.log("UserInfoActivity","HomeAddressWatcher onTextChanged s = " + s.toString());
			// An empty home box gets a fresh empty adapter so stale hits disappear.
			if(s.toString().equals("")){
				//没有输入初始化SuggestionSearch
				sugAdapter = new ArrayAdapter<String>(UserInfoActivity.this, android.R.layout.simple_dropdown_item_1line);
				homeAddressView.setAdapter(sugAdapter);
			}
            mSuggestionSearch
            .requestSuggestion((new SuggestionSearchOption())
                    .keyword(s.toString()).city(spinnerAdapter.getItem(citySpinner.getSelectedItemPosition())));
            
            searchKeyword = s.toString();
		}

	}

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and before any map search object is created.
        SDKInitializer.initialize(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_info);
        //获取sharedPreferences
        SharedPreferences preferences = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        token = preferences.getString("token", "");//登录的时候获取到的tocken，以此获取用户信息
        intent = this.getIntent();
        activity = this;
        userId = intent.getStringExtra("userID");
        // A missing or empty extra falls back to the userID in preferences, which itself defaults
        // to an empty string.
        if(userId == null || "".equals(userId)){
        	userId = preferences.getString("userID", "");
        }

        initViews();
        handler = createHandler();

        // Shown before loadUserInfo starts the background load.
        loadingDialog = new LoadingDialog2(this,"拼命加载中...", "连接超时");
        loadingDialog.show();
        //网络请求用户信息
        loadUserInfo();
        
        // 初始化建议搜索模块，注册建议搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        // This activity receives the suggestion results.
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        // 建议搜索返回结果的时候，通过OnGetSuggestionResultListener获取
        sugAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
        // Both boxes start with the same empty adapter; onGetSuggestionResult later gives the
        // focused box a new one.
        homeAddressView.setAdapter(sugAdapter);
        companyAddressView.setAdapter(sugAdapter);    
        
        // 初始化地理编码搜索模块，注册地理编码检索监听者
        mGeoCoder = GeoCoder.newInstance();
        // Geocode results come back to onGetGeoCodeResult on this activity.
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        
        // Watchers are added last, after mSuggestionSearch exists, because every text change calls
        // it.
        homeAddressView.addTextChangedListener(new HomeAddressWatcher());
        companyAddressView.addTextChangedListener(new CompanyAddressWatcher());

        // 设置广播的下线通知
        IntentFilter logoutFilter = new IntentFilter();
        logoutFilter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, logoutFilter);
    }

    /**销毁sug*/
   @Override
   protected void onDestroy() {   //销毁sug
       // Both objects were created in onCreate, so they are set here.
       mSuggestionSearch.destroy();
       mGeoCoder.destroy();
       if(logoutReceiver != null){
    	   unregisterReceiver(logoutReceiver);
       }
       // Closes any LoadingDialog2 still showing, so none outlives the activity.
       LoadingDialog2.dismissAll();
       super.onDestroy();
    }	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // Null or failed results are only logged, and the stored coordinates stay unchanged.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            LogUtil.log("UserInfoActivity","百度地图无法获取经纬度");
            return;
        }
        String strInfo = String.format("纬度：%f 经度：%f", geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude);
        LogUtil.log("UserInfoActivity","纬度 = " + geoCodeResult.getLocation().latitude);
        LogUtil.log("UserInfoActivity","经度 = " + geoCodeResult.getLocation().longitude);
        
        // addressMode 0 fills the company pair and 1 the home pair; any other value drops the
        // result.
        if (addressMode == 0 ) {
        		companyLatitude = Double.toString(geoCodeResult.getLocation().latitude);
        		companyLongitude = Double.toString(geoCodeResult.getLocation().longitude);
        }else if(addressMode == 1){
        		homeLatitude = Double.toString(geoCodeResult.getLocation().latitude);
        		homeLongitude = Double.toString(geoCodeResult.getLocation().longitude);
        }
	}

	@Override
	public void onGetReverseGeoCodeResult(
			ReverseGeoCodeResult reverseGeoCodeResult) {
        // Reverse geocoding only logs the address and stores nothing.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            LogUtil.log("UserInfoActivity","百度地图无法获取具体地址");
            return;
        }
        LogUtil.log("UserInfoActivity","地点 = " + reverseGeoCodeResult.getAddress());
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult suggestionResult) {
		// With no result or no suggestion list, the current adapters are left untouched.
		if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
        		LogUtil.log("UserInfoActivity","没有搜索到suggestion");
            return;
        }
        	// The old adapter is cleared, then replaced by a new one holding each non-null key,
        	// e.g. three hits with one null key give two entries.
        	sugAdapter.clear();
        	sugAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
            for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                if (info.key != null)
                	sugAdapter.add(info.key + "");
            }
            // Only the box with focus gets the new list; if neither has focus, the results are not
            // shown.
            if(homeAddressView.isFocused()){
				homeAddressView.setAdapter(sugAdapter);
			}else if(companyAddressView.isFocused()){
				companyAddressView.setAdapter(sugAdapter);
			}
	}   
    @Override
    protected void onResume() {
    		super.onResume();
    	
    }
}
