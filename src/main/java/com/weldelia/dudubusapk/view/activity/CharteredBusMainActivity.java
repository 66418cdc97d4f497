/*
 * Drives the chartered-bus booking form: a rotating promo banner, start and end addresses with up
 * to three stops in between, trip type, outbound and return times, passenger count and vehicle
 * types, and a next button that validates the form and submits a distance check. onCreate starts
 * three requests (banners, server time and vehicle types). Their callbacks fill the banner pager,
 * the allowed date range for DateTimeDialog and the carTypes list. Form values are mirrored into
 * SharedPreferences as they are chosen, so resetFromLogin can restore them after a login detour,
 * and resetStatus wipes them on destroy or when an order-success broadcast arrives. A Handler
 * message with what 0 advances the banner every 3000 ms and pauses while the user touches a
 * banner.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.activity.LinesOpenSearchResultActivity;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.AddressInfo;
import com.weldelia.dudubusapk.bean.BannerModel;
import com.weldelia.dudubusapk.bean.CarTypeSub;
import com.weldelia.dudubusapk.bean.CharteredBusModel;
import com.weldelia.dudubusapk.bean.CommonObjResp;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.json.CityBanner;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.DateTimeDialog;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.CarTypeAdapter;
import com.weldelia.dudubusapk.view.adapter.ChooseCarTypeAdapter;
import com.weldelia.dudubusapk.view.widget.BasePagerListener;
import com.weldelia.dudubusapk.view.widget.CalculateListHeight;
import com.weldelia.dudubusapk.view.widget.CustomScrollViewForPullRresh;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.ShowErrorPopupWindow;
import com.tendcloud.tenddata.TCAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 包车预订页面
 */
public class CharteredBusMainActivity extends LtbBaseActivity implements
		android.text.TextWatcher, OnClickListener, DateTimeDialog.ResultCallback,ChooseCarTypeAdapter.OnCarTypesChangedListener {

	private static final String TAG = CharteredBusMainActivity.class
			.getSimpleName();
	/**
	 * Set to this in onCreate. It serves as the Context for prefs, toasts, dialogs and receivers.
	 */
	private Activity activity;
	
	/**
	 * Minimum gap in ms between two accepted taps on the next button, or on the car-type confirm
	 * button. A tap 1000 ms or less after the last accepted one is ignored.
	 */
	public static final int CLICK_INTERVAL = 1000;
	
	@Bind(R.id.back)ImageView  back;
	@Bind(R.id.back_layout)LinearLayout  backLayout;
	@Bind(R.id.title)TextView  title;
	@Bind(R.id.tv_right_btn_name)TextView  tvRightBtnName;
	@Bind(R.id.llyt_title)LinearLayout  llytTitle;
	@Bind(R.id.rl_call_bar)FrameLayout  rlCallBar;
	// 广告
	@Bind(R.id.chartered_bus_banner)ViewPager  charteredBusBanner;
	// 亮点布局
	@Bind(R.id.ll_dot)LinearLayout  llDot;
	// 广告栏的整个布局的父布局
	@Bind(R.id.bannerLayoutId)FrameLayout  bannerLayoutId;
	@Bind(R.id.tv1)ImageView  tv1;//第一行View
	@Bind(R.id.tv_start_adress)TextView  tvStartAdress;//出发地点控件
	@Bind(R.id.iv_add_passby)ImageView  ivAddPassby;//添加途经点
	@Bind(R.id.iv_passby_one)ImageView  ivPassbyOne;
	@Bind(R.id.tv_passby_one)TextView  tvPassbyOne;
	@Bind(R.id.iv_minus_passby_one)ImageView  ivMinusPassbyOne;
	@Bind(R.id.rl_passby_one)RelativeLayout  rlPassbyOne;//沿途经过第一个点
	@Bind(R.id.iv_passby_two)ImageView  ivPassbyTwo;
	@Bind(R.id.tv_passby_two)TextView  tvPassbyTwo;
	@Bind(R.id.iv_minus_passby_two)ImageView  ivMinusPassbyTwo;
	@Bind(R.id.rl_passby_two)RelativeLayout  rlPassbyTwo;//沿途经过第二个点
	@Bind(R.id.iv_passby_three)ImageView  ivPassbyThree;
	@Bind(R.id.tv_passby_three)TextView  tvPassbyThree;
	@Bind(R.id.iv_minus_passby_three)ImageView  ivMinusPassbyThree;
	@Bind(R.id.rl_passby_three)RelativeLayout  rlPassbyThree;//沿途经过第三个点
	@Bind(R.id.tv2)ImageView  tv2;//第二行View
	@Bind(R.id.tv_end_adress)TextView  tvEndAdress;//目的地点控件
	@Bind(R.id.sechedule_type)TextView  secheduleType;
	@Bind(R.id.tv_chartered_type)TextView  tvCharteredType;//包车类型
	
	//-----往返布局-----
	@Bind(R.id.edit_end2)TextView  editEnd2;
	@Bind(R.id.tv_start_date)TextView  tvStartDate;
	@Bind(R.id.view_return_time_line)View  viewReturnTimeLine;
	@Bind(R.id.edit_end222)TextView  editEnd222;
	@Bind(R.id.tv_end_date)TextView  tvEndDate;
	@Bind(R.id.ll_return_time)LinearLayout  llReturnTime;
	
	//-----车辆布局-----
	@Bind(R.id.edit_start22222)TextView  editStart22222;
	@Bind(R.id.et_use_number)EditText  etUseNumber;
	@Bind(R.id.edit_end222222)TextView  editEnd222222;
	
	//车辆类型布局
	@Bind(R.id.et_car_number)EditText  etCarNumber;
	@Bind(R.id.lv_car_type_list)NestedListView  lvCarTypeList;
	
	//底部View
	@Bind(R.id.rl_car_type)RelativeLayout  rlCarType;
	@Bind(R.id.tv_info)TextView  tvInfo;
	@Bind(R.id.tv_phone)TextView  tvPhone;
	//下一步按钮
	@Bind(R.id.bt_next)Button  btNext;
	//最外层布局
	@Bind(R.id.ll_content)CustomScrollViewForPullRresh  llContent;
	
	
	/**
	 * Read from prefs in onCreate and again in every onResume, so a login finished in another
	 * screen is picked up. A non-empty userId hides banner type 1006, and token is sent with the
	 * car-type request.
	 */
	private String userId = "";
	private String token = "";
	private boolean isLoaded = false;
	private LTBAlertDialog alertDialog;
	private int bannerPage;
	/**
	 * Created in onCreate before loadBanners, because the banner callback removes and posts
	 * messages on it.
	 */
	private Handler handler;
	/**
	 * After handleBannerData this list lines up with bannerImageUrls and bannerLinks, so one index
	 * picks a banner's image, its link and its name.
	 */
	private ArrayList<CityBanner.Data> banners;
	private Drawable placeholderDrawable;
	private Drawable errorDrawable;

	/**
	 * Both stay empty until the server-time response parses. The date pickers refuse to open while
	 * maxDateTime is empty.
	 */
	private String minDateTime = "";
	private String maxDateTime = "";
	/**
	 * Cleared by touching a banner and in onDestroy. The Handler only re-posts the next slide
	 * while this is true.
	 */
	private boolean autoScrollEnabled = true; // 广告自动轮播的标记,默认是自动轮播
	private boolean refreshRequired = false;
	/**
	 * handleBannerData adds one entry to each list per shown banner, so they keep the same size. A
	 * link is either a numeric banner_type code such as 1000 or a URL.
	 */
	private ArrayList<String> bannerImageUrls = new ArrayList<String>();
	private ArrayList<String> bannerLinks = new ArrayList<String>();
	/**
	 * Times of the last down and up on a banner image. Their difference decides whether a touch
	 * passes through as a click.
	 */
	private long lastTouchUpTime = 0;
	private long lastTouchDownTime = 0;
	private String startCity;
	private String startDistrict;
	private String startProvince;

	/**
	 * Start coordinates come from the address picker, the located default address, or prefs after
	 * a login. They are sent to checkDistanceNum and stay 0.0 if no source ever set them.
	 */
	private double startLatitude = 0.0;// 纬度
	private double startLongitude = 0.0;// 经度

	private String startAddressName;// 出发地详细地址
	
	private double endLatitude = 0.0;
	private double endLongitude = 0.0;
	private String endCity;
	private String endAddressName;
	private String endDistrict;
	private String endProvince;
	
	private String startDateText;//去程时间文本
	private String endDateText;//返程时间文本
	private String charteredTypeText;
	private String peopleNumText;
	private String remarkText;
	private String endAddressText;//目的地显示的地址
	private String startAddressText;
	
	private String passbyOneName;
	private String passbyTwoName;
	private String passbyThreeName;
	
	private double passbyOneLatitude = 0.0;
	private double passbyOneLongitude = 0.0;
	private double passbyTwoLongitude = 0.0;
	private double passbyTwoLatitude = 0.0;
	private double passbyThreeLongitude = 0.0;
	private double passbyThreeLatitude = 0.0;
	
	private String startDateTime;//格式化后的服务器当前时间
	private String endDateTime;//最大时间减去5秒
	private String serverTime;//服务器时间
	
	/**
	 * Copied from the isLoginBack pref in onResume. The next button writes 1 when login is still
	 * needed. onResume then moves the pref to 2 and later to 0, and restores the form at each of
	 * those two steps.
	 */
	private int loginBackState = 0;
	private OrderSuccessReceiver orderSuccessReceiver = new OrderSuccessReceiver();
	/**
	 * Stays 1 unless a cached defaultAddr was applied in initViews. After that,
	 * DefaultAddrReceiver broadcasts are ignored.
	 */
	private int useDefaultAddress = 1;//0表示使用缓存的地址,1表示使用定位的默认地址
	private DefaultAddrReceiver defaultAddrReceiver = new DefaultAddrReceiver();
	
	/**
	 * Rebuilt on every valid next tap from the stop AddressInfo objects, in the order one, two,
	 * three, and then serialised to the mid_sites pref.
	 */
	private ArrayList<AddressInfo> passbyAddresses = new ArrayList<>();
	
	/**
	 * Static, so every instance of this activity shares it. It holds only the car types whose
	 * car_number is nonzero, and resetStatus clears it.
	 */
	public static ArrayList<CharteredBusModel.CharteredType.CarType> selectedCarTypes = new ArrayList<>();
	
	/**
	 * The full vehicle-type list. The car-type request fills it, and onCarTypesChanged replaces it
	 * with the adapter's edited entries.
	 */
	public ArrayList<CharteredBusModel.CharteredType.CarType> carTypes = new ArrayList<>();
	
	
	private PopupWindow carTypePopup;
	private ListView carTypeListView;
	private ChooseCarTypeAdapter carTypeAdapter;

	private String carTypesJson;//车型 + 数量 的json
	
	/**
	 * Set when the car field is tapped before any types have loaded. The car-type callback then
	 * opens the popup once the list arrives, and the error path only clears the flag.
	 */
	private boolean waitingCarTypes = false;
	
	private FrameWaitDialog loadingDialog;
	
	/**
	 * Shows the selected types in place of etCarNumber once the car-type popup is confirmed.
	 */
	private CarTypeAdapter carListAdapter;
	
	private PopupWindow charteredTypePopup;
	
	//防止过快点击
	private long lastNextClickTime = 0;
	private long lastConfirmClickTime = 0;

	/**
	 * Request codes for AddressLocationActivity. onActivityResult switches on them to know which
	 * field a picked address belongs to.
	 */
	private static final int REQUEST_PASSBY_ONE = 32;
	private static final int REQUEST_PASSBY_TWO = 33;
	private static final int REQUEST_PASSBY_THREE = 34;
	private static final int REQUEST_START_ADDRESS = 30;
	private static final int REQUEST_END_ADDRESS = 31;
	
	/**
	 * Non-null only while that stop is shown. The minus buttons and resetStatus set these to null,
	 * so a removed stop is never submitted.
	 */
	private AddressInfo passbyOneInfo;
	private AddressInfo passbyTwoInfo;
	private AddressInfo passbyThreeInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// window features requested after the content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_schedule_main);
		
		// Must run before initViews, which sets listeners and text on the bound fields.
		ButterKnife.bind(this);
		
		activity = this;
		SharedPreferences preferences = activity.getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		userId = preferences.getString("userID", "");
		token = preferences.getString("token", "");
		handler = createHandler();
		initViews();
		loadBanners();
		
		// The server time and the car types load in parallel with the banners. Their callbacks run
		// later and fill maxDateTime, minDateTime and carTypes.
		fetchServerTime();
		loadCarTypes();
		
		//注册广播接收者
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.weldelia.dudubusapk.charterordersuccess");
		// Both receivers stay registered until onDestroy unregisters them.
		activity.registerReceiver(orderSuccessReceiver, intentFilter);
		
		IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction("com.weldelia.dodobusapk.defaultAddr");
		activity.registerReceiver(defaultAddrReceiver, intentFilter1);
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences preferences = activity.getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		userId = preferences.getString("userID", "");
		token = preferences.getString("token", "");
		loginBackState = preferences.getInt("isLoginBack", 0);
		LogUtil.info(TAG, "onResume isLoginBack="+loginBackState);
		// The local copy is not re-read, so a state of 1 moves the pref to 2 and skips the second
		// branch. The next resume then sees 2, resets the pref to 0 and restores the form once
		// more.
		if (loginBackState == 1) {
			PrefsHelper.setInt(activity, "isLoginBack", 2);
			resetFromLogin();
		}
		if (loginBackState == 2) {
			PrefsHelper.setInt(activity, "isLoginBack", 0);
			resetFromLogin();
		}
		
	}
	
	/**
	 * Restores the form from the values saved in prefs before login was requested, and clears the
	 * DateTimeDialog static start and end times. Only the displayed texts and the start and end
	 * coordinates come back. An empty coordinate string leaves the current field value as it is.
	 */
	private void resetFromLogin() {
		LogUtil.info(TAG, "resetStatusFromLogin begin");
		
		SharedPreferences sp = activity.getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		startCity = sp.getString("charteredbus_startcity", "");
		String lat1 = sp.getString("start_latitude","");
		String lng1 = sp.getString("start_longitude", "");
		
		String lat2 = sp.getString("end_latitude", "");
		String lng2 = sp.getString("end_longitude", "");
		if (!"".equals(lat1)) {
			startLatitude = Double.parseDouble(lat1);
		}

		if (!"".equals(lng1)) {
			startLongitude = Double.parseDouble(lng1);
		}

		if (!"".equals(lat2)) {
			endLatitude = Double.parseDouble(lat2);
		}

		if (!"".equals(lng2)) {
			endLongitude = Double.parseDouble(lng2);
		}
		
		
		tvStartAdress.setText(sp.getString("start_startAddressName", ""));
		tvEndAdress.setText(sp.getString("end_endAddressName", ""));
		tvCharteredType.setText(sp.getString("charteredType", ""));
		tvStartDate.setText(sp.getString("startDate", ""));
		tvEndDate.setText(sp.getString("endDate", ""));
		etUseNumber.setText(sp.getString("peopleNum", ""));
		
		tvPassbyOne.setText(sp.getString("one_addressName", ""));
		tvPassbyTwo.setText(sp.getString("two_addressName", ""));
		tvPassbyThree.setText(sp.getString("three_addressName", ""));
		DateTimeDialog.startTime = "";
		DateTimeDialog.endTime = "";
		// A restored one-way type has to hide the return-time row again, because the layout shows
		// it by default.
		if ("单程".equals(tvCharteredType.getText())) {
			llReturnTime.setVisibility(View.GONE);
			viewReturnTimeLine.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Blanks every pref key this form writes, then resets the views to their defaults: round trip
	 * with the return-time row visible, no stops, no dates, no passenger count, and the plain
	 * car-number field instead of the selected-type list. onDestroy and OrderSuccessReceiver call
	 * it.
	 */
	private void resetStatus() {
		LogUtil.info(TAG, "resetStatus begin");
		
		PrefsHelper.setString(activity,"carNumber","");
		PrefsHelper.setString(activity, "peopleNum", "");
		PrefsHelper.setString(activity, "charteredType", "");
		PrefsHelper.setString(activity, "startDate", "");
		PrefsHelper.setString(activity, "endDate","");
		PrefsHelper.setString(activity, "charteredbus_startcity","");
		PrefsHelper.setString(activity, "start_latitude","");
		PrefsHelper.setString(activity,"start_longitude","");
		PrefsHelper.setString(activity, "start_startAddressName","");
		PrefsHelper.setString(activity, "start_province","");
		PrefsHelper.setString(activity, "start_district","");
		
		PrefsHelper.setString(activity,"end_latitude","");
		PrefsHelper.setString(activity, "end_longitude","");
		PrefsHelper.setString(activity, "end_endAddressName","");
		PrefsHelper.setString(activity, "end_province","");
		PrefsHelper.setString(activity, "end_district","");
		
		PrefsHelper.setString(activity, "end_city","");
		PrefsHelper.setString(activity, "mid_sites","");
		PrefsHelper.setString(activity, "one_addressName","");
		PrefsHelper.setString(activity, "two_addressName","");
		PrefsHelper.setString(activity, "three_addressName","");
		PrefsHelper.setString(activity, "userPhone","");
		
		PrefsHelper.setString(activity, "userNameCharter", "");
		PrefsHelper.setString(activity, "isZS","");
		PrefsHelper.setString(activity, "isEat","");
		PrefsHelper.setString(activity, "isRoadFee","");
		PrefsHelper.setString(activity, "remarks","");
		PrefsHelper.setString(activity, "ticketStart","");
		
		tvStartAdress.setText("");
		tvEndAdress.setText("");
		
		tvPassbyOne.setText("");
		tvPassbyTwo.setText("");
		tvPassbyThree.setText("");
		tvCharteredType.setText("往返");
		llReturnTime.setVisibility(View.VISIBLE);
		viewReturnTimeLine.setVisibility(View.VISIBLE);
		
		rlPassbyOne.setVisibility(View.GONE);
		rlPassbyTwo.setVisibility(View.GONE);
		rlPassbyThree.setVisibility(View.GONE);
		passbyOneInfo = null;
		passbyTwoInfo = null;
		passbyThreeInfo = null;
		tvStartDate.setText("");
		tvEndDate.setText("");
		etUseNumber.setText("");
		DateTimeDialog.startTime = "";
		DateTimeDialog.endTime = "";
		
		// The car selection is undone in both the views and the two lists, including the static
		// selectedCarTypes that other instances share.
		lvCarTypeList.setVisibility(View.GONE);
		etCarNumber.setVisibility(View.VISIBLE);
		carTypes.clear();
		selectedCarTypes.clear();
		carListAdapter.notifyDataSetChanged();
		PrefsHelper.setString(activity,"carType","");
	}
	
	/**
	 * Builds a fresh LTBAlertDialog each time and keeps it in alertDialog, so both button
	 * listeners can dismiss it.
	 */
	private void showCallDialog(String msg) {
		alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, true, false);
		alertDialog.setMessage(msg).setOnPositiveClickListener("确定", createCallConfirmListener())
				.setOnNegativeClickListener("取消", createCancelListener()).show();
	}

	/**
	 * 弹框的确定按钮的点击事件
	 */
	private View.OnClickListener createCallConfirmListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
				callCustomerService();
			}
		};
	}
	
	/**
	 * Dials the number shown in tvPhone directly with ACTION_CALL, which Android only permits when
	 * the app holds the CALL_PHONE permission.
	 */
	private void callCustomerService() {
		String cMobileNo = tvPhone.getText().toString();
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + cMobileNo));
		startActivity(intent);
	}
	

	/**
	 * 弹框的取消按钮的点击事件
	 */
	private View.OnClickListener createCancelListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
			}
		};
	}

	/**
	 * Wires each click target to this activity's onClick, except the two date fields, which get
	 * their own listeners, and the car-type list, whose rows reopen the car-type popup.
	 */
	private void initViews() {
		String titleText = getIntent().getStringExtra("title");
		// An empty title extra falls back to the default title "包车".
		title.setText("".equals(titleText) ? "包车" : titleText);
		tvRightBtnName.setVisibility(View.INVISIBLE);
		backLayout.setOnClickListener(this);
		
		tvPhone.setOnClickListener(this);
		// Underlines the phone number so it reads as tappable.
		tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvPhone.getPaint().setAntiAlias(true);
		tvStartAdress.setOnClickListener(this);//出发地点
		ivAddPassby.setOnClickListener(this);
		ivMinusPassbyOne.setOnClickListener(this);
		ivMinusPassbyTwo.setOnClickListener(this);
		ivMinusPassbyThree.setOnClickListener(this);
		rlPassbyOne.setOnClickListener(this);
		rlPassbyTwo.setOnClickListener(this);
		rlPassbyThree.setOnClickListener(this);
		tvEndAdress.setOnClickListener(this);//目的地点
		tvCharteredType.setOnClickListener(this);
		
		carListAdapter = new CarTypeAdapter(this);
		lvCarTypeList.setAdapter(carListAdapter);
		lvCarTypeList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showCarTypePopup();
			}
		});
		
		etUseNumber.setOnClickListener(this);
        etUseNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The CharSequence here is the whole field text, so a lone "0" is cleared at once
                // and a count cannot start with zero. Inserting a 0 before an existing digit, as
                // in "05", is not caught here.
                if (s.toString().equals("0")) {
                    if (etUseNumber.getText().toString().startsWith("0")) {
                        etUseNumber.setText("");
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
		
		etCarNumber.setOnClickListener(this);
		btNext.setOnClickListener(this);
		
		//结束时间
		tvEndDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tvEndDate.setHintTextColor(activity.getResources().getColor(R.color.cc9c9d0));

				if (NetworkUtils.isNetworkAvailable(activity)) {
					// The view is disabled while the picker is open and onBackSelected enables it
					// again, so a double tap cannot open a second picker.
					// maxDateTime stays empty until the server time has arrived and parsed.
					if (!"".equals(maxDateTime)) {
						tvEndDate.setEnabled(false);
						DateTimeDialog dialog = new DateTimeDialog(activity, minDateTime, maxDateTime);
						dialog.setCallback(CharteredBusMainActivity.this);
						dialog.showDialog(tvEndDate, maxDateTime, "back");
					} else {
						CustomToast2.makeText(activity, "正在获取网络时间...", Toast.LENGTH_SHORT).show();
					}
				} else {
					CustomToast2.makeText(activity,"当前无网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		//开始时间
		tvStartDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tvStartDate.setHintTextColor(activity.getResources().getColor(R.color.cc9c9d0));
				
				if (NetworkUtils.isNetworkAvailable(activity)) {
					if (!"".equals(maxDateTime)) {
						tvStartDate.setEnabled(false);
						DateTimeDialog dialog = new DateTimeDialog(activity, minDateTime, maxDateTime);
						dialog.setCallback(CharteredBusMainActivity.this);
						dialog.showDialog(tvStartDate, maxDateTime, "start");
					} else {
						CustomToast2.makeText(activity, "正在获取网络时间...", Toast.LENGTH_SHORT).show();
					}
				} else {
					CustomToast2.makeText(activity,"当前无网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		String defaultAddr = PrefsHelper.getString(activity, "defaultAddr", "");
		String defaultCity = PrefsHelper.getString(activity, "locatedCity", "");
		
		// A cached default address fills the start field at once and sets useDefaultAddress to 0,
		// so a later location broadcast cannot overwrite it.
		if (!"".equals(defaultAddr)) {
			useDefaultAddress = 0;
			applyDefaultAddress(defaultAddr, defaultCity);
		}
		
	}

	/**
	 * Inflates the three-option popup once and reuses it afterwards. Round trip and "包天" show the
	 * return-time row and its divider line, and one-way hides both. The next button reads the
	 * divider's visibility to decide whether a return date is needed.
	 */
	private void showCharteredTypePopup() {
		if (charteredTypePopup == null) {
			View popView = LayoutInflater.from(activity).inflate(R.layout.charterd_type, null);
			final TextView tv_wangfan = (TextView) popView.findViewById(R.id.tv_wangfan);
			final TextView tv_dancen = (TextView) popView.findViewById(R.id.tv_dancen);
			final TextView tv_baotian = (TextView) popView.findViewById(R.id.tv_baotian);
			tv_wangfan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					charteredTypePopup.dismiss();
					tvCharteredType.setText(tv_wangfan.getText().toString());
					llReturnTime.setVisibility(View.VISIBLE);
					viewReturnTimeLine.setVisibility(View.VISIBLE);
				}
			});
			tv_baotian.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					charteredTypePopup.dismiss();
					tvCharteredType.setText(tv_baotian.getText().toString());
					llReturnTime.setVisibility(View.VISIBLE);
					viewReturnTimeLine.setVisibility(View.VISIBLE);
				}
			});
			tv_dancen.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					charteredTypePopup.dismiss();
					tvCharteredType.setText(tv_dancen.getText().toString());
					llReturnTime.setVisibility(View.GONE);
					viewReturnTimeLine.setVisibility(View.GONE);
				}
			});
			// -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, which gives a
			// full-width popup of content height.
			charteredTypePopup = new PopupWindow(popView, -1, -2);
			charteredTypePopup.setTouchable(true);
			charteredTypePopup.setFocusable(true);
			charteredTypePopup.setBackgroundDrawable(activity.getResources().getDrawable(R.color.white));
			charteredTypePopup.setAnimationStyle(R.style.AnimShow);
			
			// The window brightness is restored however the popup closes: by a choice, the back
			// key, or a tap outside.
			charteredTypePopup.setOnDismissListener(new OnDismissListener() {	
				@Override
				public void onDismiss() {
					setWindowAlpha(1f);
				}
			});
		}
		
		if (charteredTypePopup != null) {
			if (!charteredTypePopup.isShowing()) {
				// The window is dimmed to 0.3 alpha only while the popup is showing, and the
				// dismiss listener undoes it.
				setWindowAlpha(0.3f);
				charteredTypePopup.showAtLocation(llContent, Gravity.BOTTOM, 0, 0);
			}
		}

	}

	/**
	 * Only exactly 1.0 counts as fully opaque and clears FLAG_DIM_BEHIND. Any other value, such as
	 * the 0.3 used behind popups, sets the flag.
	 */
	public void setWindowAlpha(float alpha) {	
		//窗口透明度和灰度设置
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		if (alpha == 1.0f) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		getWindow().setAttributes(params);	//设置透明度
	}
	
	private void initBannerPager() {
		// A new adapter is attached on every banner load, so the pager picks up the rebuilt lists.
		charteredBusBanner.setAdapter(new BannerAdapter());
		charteredBusBanner.setOnPageChangeListener(bannerPageListener);
	}

	/**
	 * 加载轮播图片
	 */
	private void loadBanners() {
		String city = PrefsHelper.getString(activity, "city", "");
		// Requests the banners for the city stored in prefs. The answer arrives in bannerCallback.
		ApiRequests.getBanner(bannerCallback, city,"2");
	}

	/**
	 * 轮播图片的回调
	 */
	ResponseCallback<CityBanner> bannerCallback = new ResponseCallback<CityBanner>() {
		@Override
		public void onResponse(CityBanner bannerResponse) {
			handleCityBanner(bannerResponse);
		}

		@Override
		public void onError(String errorMessage, Exception exception) {
		    CustomToast2.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
		}

		private void handleCityBanner(CityBanner banner) {
			// Only a result of "0000" is used. Any other result is dropped silently, while a
			// transport error shows a toast.
			if ("0000".equals(banner.result)) {
				handleBannerData(banner);
			}
		}

	};

	/**
	 * 处理轮播图片
	 */
	private void handleBannerData(CityBanner banner) {
		// Fills bannerImageUrls and bannerLinks from the response, then rebuilds the pager, the
		// dots and the auto-slide. An empty or missing data list hides the whole banner area.
		if (banner != null) {
			banners = (ArrayList<CityBanner.Data>) banner.data;
			if (banners != null && banners.size() >= 1) {
				charteredBusBanner.setVisibility(View.VISIBLE);
				bannerLayoutId.setVisibility(View.VISIBLE);
				if (banners != null) {
					if (bannerImageUrls != null) {
						bannerImageUrls.clear();
					}
					if (bannerLinks != null) {
						bannerLinks.clear();
					}
					CityBanner.Data removeData = null;
					for (int i = 0; i < banners.size(); i++) {
						CityBanner.Data data = banners.get(i);
						bannerImageUrls.add(data.img_url);
						// A custom banner stores its numeric banner_type as its link. Type 1006 is
						// dropped for a logged-in user: its image is popped again, and the banner
						// itself is removed after the loop, so all three lists keep the same
						// length. For example, banners [web url, custom 1006, custom 1000] with a
						// userId give two images and the links [url, "1000"].
						if (data.type.equals("custom")) {
							if (data.params_new.banner_type == 1006 && userId != null && !userId.equals("")) {
								bannerImageUrls.remove(bannerImageUrls.size() - 1);
								removeData = data;
							} else {
								bannerLinks.add(data.params_new.banner_type + "");
							}
						} else {
							bannerLinks.add(data.url);
						}
					}
					// Removing after the loop instead of inside it keeps the loop's indices from
					// shifting.
					if (removeData != null) {
						banners.remove(removeData);
					}
					if (bannerImageUrls != null && bannerImageUrls.size() > 0) {
						// Pending slide messages are dropped before the rebuild, so a second load
						// does not leave two auto-advance chains running.
						handler.removeMessages(0);
						initBannerPager();
						initDots();
						scheduleBannerSlide();
					}
				}
			} else {
				charteredBusBanner.setVisibility(View.GONE);
				bannerLayoutId.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Pages are ImageViews built on demand. Taking the page position modulo the image count gives
	 * the real banner, which lets the pager scroll without end.
	 */
	class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// With exactly one banner the pager has a single page and does not scroll. Otherwise
			// the huge count lets the user and the Handler keep advancing; with 3 banners, page 7
			// shows banner 7 % 3 = 1.
			return bannerLinks.size() != 1 ? Integer.MAX_VALUE : 1;
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			return v == o;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			ImageView imageView = null;
			imageView = new ImageView(activity);

			if (bannerImageUrls != null && bannerImageUrls.size() > 0) {
				ImageLoaderHelper.displayRounded(imageView,
						bannerImageUrls.get(position % bannerImageUrls.size()));
			}

			imageView.setScaleType(ScaleType.FIT_XY);

			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The same modulo maps the page back to an index into bannerLinks and banners
					// for the click.
					int realPosition = position % bannerImageUrls.size();
					if (bannerLinks != null && bannerLinks.size() > 0) {
						TCAgent.onEvent(activity, "1.2.1点击bannner（进入链接）",userId );
						handleBannerClick(realPosition);
					}
				}
			});

			((ViewGroup) container).addView(imageView);

			// Touching a banner stops auto-advance and cancels the pending slide. Lifting the
			// finger or cancelling re-enables it and schedules the next slide 3000 ms later.
			imageView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
                    boolean result = false;
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						autoScrollEnabled = false;
						handler.removeMessages(0);
						lastTouchDownTime = System.currentTimeMillis();
						break;
					case MotionEvent.ACTION_MOVE:
						autoScrollEnabled = false;
						handler.removeMessages(0);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						if (!autoScrollEnabled) {
							autoScrollEnabled = true;
							handler.sendEmptyMessageDelayed(0, 3000);
						}
						lastTouchUpTime = System.currentTimeMillis();
						break;
					default:
						break;
					}
					
					// At ACTION_DOWN the stored up time is older than the new down time, so the
					// difference is negative and the down event passes through. A tap with down at
					// 1000 ms and up at 1200 ms gives 200 < 300, so the event is not consumed and
					// the click fires. An up at 1500 ms gives 500 and consumes the event, so a
					// long press opens nothing.
					if (lastTouchUpTime - lastTouchDownTime < 300) {
						return result;
					} else {
						result = true;
					}
					return result;	
				}
			});
			return imageView;
		}
	}

	/**
	 * banner的page改变事件
	 */
	private OnPageChangeListener bannerPageListener = new BasePagerListener() {
		private int lastDot;

		@Override
		public void onPageSelected(int position) {
			// Dots exist only when there are at least two images, so there is nothing to update
			// otherwise.
			if (bannerImageUrls != null && bannerImageUrls.size() > 1) {
				// 索引,区余数,改变亮点位置
				int realPosiotn = position % bannerImageUrls.size();
				llDot.getChildAt(realPosiotn).setEnabled(true);

				// The saved dot is clamped in case a reload shrank the list. A previous dot of 4
				// with 3 new images becomes 2, which avoids getChildAt returning null.
				lastDot = lastDot >= bannerImageUrls.size() ? (bannerImageUrls.size() - 1) : lastDot;
				// 当新的亮点被设置之后把之前的亮点改为未设置状态
				llDot.getChildAt(lastDot).setEnabled(false);

				// 把过去的亮点位置设置亮点位置
				lastDot = realPosiotn;
			}
		}
	};

	/**
	 * 初始化亮点
	 */
	private void initDots() {
		// Clears the old dots first so a reload does not append more. One 10×10 px dot with a 20
		// px left margin is added per image, and only when there are two or more images; the first
		// dot starts enabled to match page 0.
		llDot.removeAllViews();
		if (bannerImageUrls != null && bannerImageUrls.size() > 1) {
			// 添加n个亮点在线性布局
			for (int i = 1; i <= bannerImageUrls.size(); i++) {
				View view = new View(activity);
				// 设置selector背景
				view.setBackgroundResource(R.drawable.point_selector);
				// 设置亮点的样式
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
				// 设置亮点的左外边距
				params.leftMargin = 20;
				// 把此参数设置给view
				view.setLayoutParams(params);
				// 设置亮点的默认状态
				if (i == 1) {
					view.setEnabled(true);
				} else {
					view.setEnabled(false);
				}
				// 把此view显示在布局上
				llDot.addView(view);
			}
		}
	}

	/**
	 * 广告轮播
	 */
	private void scheduleBannerSlide() {
		// A single banner never auto-advances.
		if (bannerLinks.size() > 1) {
			handler.sendEmptyMessageDelayed(0, 3000);
		}
	}
	
	/**
	 * Routes on the link stored for the banner. The numeric codes 1000 to 1009 open in-app
	 * screens, several of them only after checkLogin returns true. Any http or https link opens
	 * LtbWebViewActivity with the banner name as its title. Any other value does nothing.
	 */
	private void handleBannerClick(int position) {
		if (bannerLinks.get(position).equals("1000")) {
			Intent intent = new Intent(activity, LinesOpenSearchResultActivity.class);
			// banner_info is optional JSON. When it is present, Gson parses it into that screen's
			// parameter class and its fields are passed as extras.
			if(!banners.get(position).params_new.banner_info.equals("")) {
				String banner_info = banners.get(position).params_new.banner_info;
				BannerModel.WHTicketSearchResultParms parms = new Gson().fromJson(banner_info, BannerModel.WHTicketSearchResultParms.class);
				intent.putExtra("startAddressDetail", parms.start_place);
				intent.putExtra("endAddressDetail", parms.end_place);
			}
			activity.startActivity(intent);
		} else if (bannerLinks.get(position).equals("1001")) {
			Intent intent = new Intent(activity, WHTicketBuyInfoActivity.class);
			if(!banners.get(position).params_new.banner_info.equals("")) {
				String banner_info = banners.get(position).params_new.banner_info;
				BannerModel.WHTicketParms parms = new Gson().fromJson(banner_info, BannerModel.WHTicketParms.class);
				intent.putExtra("line_id", parms.line_id);
			}
			activity.startActivity(intent);
		} else if (bannerLinks.get(position).equals("1002")) {
			if (checkLogin()) {
				Intent intent = new Intent(activity, LineRegistrationActivity.class);
				intent.putExtra("userID", userId);
				activity.startActivity(intent);
			}
		} else if (bannerLinks.get(position).equals("1003")) {
			if (checkLogin()) {
				Intent intent = new Intent(activity, ToChargeActivity.class);
				intent.putExtra("userID",userId);
				activity.startActivity(intent);
			}
		} else if (bannerLinks.get(position).equals("1004")) {
			if (checkLogin()) {
				Intent intent = new Intent(activity, AffiliateActivity.class);
				intent.putExtra("userID", userId);
				activity.startActivity(intent);
			}
		} else if(bannerLinks.get(position).equals("1005")){
			if (checkLogin()) {
				Intent intent = new Intent(activity, MyVouchersActivity.class);
				intent.putExtra("userID", userId);
				activity.startActivity(intent);
			}
		} else if(bannerLinks.get(position).equals("1006")){
			// This branch reads the token from prefs rather than from the field. Without a token
			// it opens login; with one it only shows a toast.
			String token = PrefsHelper.getString(activity,"token","");
			if(token==null||"".equals(token)){
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
			}else{
				CustomToast2.makeText(activity, "您已经领取过一次了~~", Toast.LENGTH_SHORT).show();
			}
		}else if("1007".equals(bannerLinks.get(position))){
			if(checkLogin()){
				Intent intent = new Intent(this,ExchangeActivity.class);
				intent.putExtra("type","1");
				startActivity(intent);
			}
		}else if("1008".equals(bannerLinks.get(position))){
			Intent intent = new Intent(this, CharteredBusMainActivity.class);
			intent.putExtra("title","包车");
			startActivity(intent);
		}else if("1009".equals(bannerLinks.get(position))){
			Intent intent = new Intent(this, ToursAroundMainActivity.class);
			intent.putExtra("title","周末游");
			startActivity(intent);
		} else if (bannerLinks.get(position).startsWith("https://") || bannerLinks.get(position).startsWith("http://")) {
			Intent intent = new Intent(activity, LtbWebViewActivity.class);
			intent.putExtra("url", bannerLinks.get(position));
			intent.putExtra("title", banners.get(position).name);
			intent.putExtra("msg_title", banners.get(position).name);
			startActivity(intent);
		}
	}
	


	private boolean checkLogin() {
		// Delegates to LoginDialog. Callers only go on to the protected screen when it returns
		// true.
		LoginDialog dialog = LoginDialog.getLoginDialog(this);
		return dialog.checkLogin();
	}

	/**
	 * 获取服务器时间的回调,据此计算可选的时间范围
	 */
	ResponseCallback<CommonResp> commonRespCallback = new ResponseCallback<CommonResp>() {
		@Override
		public void onResponse(CommonResp commonResp) {
			handleCommonResp(commonResp);
		}

		@Override
		public void onError(String errorMessage, Exception exception) {
			if(loadingDialog!=null) {
				loadingDialog.dismiss();
			}
			CustomToast2.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
		}

		// Turns the server's "yyyy-MM-dd HH:mm" time into the picker bounds. maxDateTime is one
		// day later. minDateTime and endDateTime are set to that same moment minus 5 s. For a
		// server time of 10:00, maxDateTime reads 10:00 the next day and minDateTime reads 09:59
		// the next day, because 09:59:55 is cut to minutes. If parsing throws, maxDateTime stays
		// empty and the pickers keep refusing to open.
		private void handleCommonResp(CommonResp commonResp) {
			if(loadingDialog!=null) {
				loadingDialog.dismiss();
			}
			if (commonResp != null) {
				LogUtil.info(TAG,"onResponseGetServerTimeData = "+ commonResp.data);
				if (commonResp.data != null) {
					try {
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
						serverTime = commonResp.data;
						Date date = format.parse(serverTime);
						long serverTimeCurrent = date.getTime();
						// 86400000 ms is one day. The int product fits in an int before it is
						// added to the long.
						long maxServerMiliSecond = serverTimeCurrent + 86400000 * 1;

						SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm",Locale.getDefault());
						//当前的服务器时间
						startDateTime = format1.format(date);
						//最大时间:服务器时间加一天
						maxDateTime = format1.format(maxServerMiliSecond);

						endDateTime = format1.format(maxServerMiliSecond - 5 * 1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					minDateTime = endDateTime;
				}
			}
		}
	};

	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Address taps open AddressLocationActivity with this class's simple name as fromClass.
		// The request code then routes the result in onActivityResult.
		switch (v.getId()) {
		case R.id.back_layout:
			this.finish();
			break;
		case R.id.tv_passby_one://沿途经过第一个点
			Intent intent = new Intent();
			intent.setClass(this, AddressLocationActivity.class);
			intent.putExtra("fromClass", CharteredBusMainActivity.class.getSimpleName());
			startActivityForResult(intent, REQUEST_PASSBY_ONE);
			break;
		case R.id.tv_passby_two://沿途经过第二个点
			intent = new Intent();
			intent.setClass(this, AddressLocationActivity.class);
			intent.putExtra("fromClass", CharteredBusMainActivity.class.getSimpleName());
			startActivityForResult(intent, REQUEST_PASSBY_TWO);
			break;
		case R.id.tv_passby_three://沿途经过第三个点
			intent = new Intent();
			intent.setClass(this, AddressLocationActivity.class);
			intent.putExtra("fromClass", CharteredBusMainActivity.class.getSimpleName());
			startActivityForResult(intent, REQUEST_PASSBY_THREE);
			break;
		case R.id.tv_phone:
			showCallDialog("是否拨打客服电话");
			break;
		case R.id.tv_start_adress://包车出发地点
			 intent = new Intent();
			intent.setClass(this, AddressLocationActivity.class);
			intent.putExtra("fromClass", CharteredBusMainActivity.class.getSimpleName());
			startActivityForResult(intent, REQUEST_START_ADDRESS);
			break;
		case R.id.iv_add_passby:
			 intent = new Intent();
			intent.setClass(this, AddressLocationActivity.class);
			intent.putExtra("fromClass", CharteredBusMainActivity.class.getSimpleName());
			// A new stop goes into the first hidden slot. Once all three slots are visible, a
			// toast refuses a fourth.
			if (rlPassbyOne.getVisibility() == View.GONE) {
				startActivityForResult(intent, REQUEST_PASSBY_ONE);
			} else if (rlPassbyTwo.getVisibility() == View.GONE) {
				startActivityForResult(intent, REQUEST_PASSBY_TWO);
			} else if (rlPassbyThree.getVisibility() == View.GONE){
				startActivityForResult(intent, REQUEST_PASSBY_THREE);
			} else {
				CustomToast2.makeText(activity, "最多只能添加3个途径站点哦", Toast.LENGTH_SHORT).show();
			}
			break;	
		case R.id.iv_minus_passby_one:
			passbyOneName = "";
			passbyOneLatitude = 0.0;
			passbyOneLongitude = 0.0;
			rlPassbyOne.setVisibility(View.GONE);
			//置空,避免下一步时提交已删除的途经点
			passbyOneInfo = null;
			break;
			// Removing stop two shows stop one's minus button again. onActivityResult hides the
			// earlier minus button whenever a later stop is added, so only the last shown stop can
			// be removed. That keeps the filled stops contiguous: one, then two, then three.
			case R.id.iv_minus_passby_two:
			passbyTwoName = "";
			passbyTwoLatitude = 0.0;
			passbyTwoLongitude = 0.0;
			rlPassbyTwo.setVisibility(View.GONE);
			ivMinusPassbyOne.setVisibility(View.VISIBLE);
			passbyTwoInfo = null;
			break;
		case R.id.iv_minus_passby_three:
			passbyThreeName = "";
			passbyThreeLatitude = 0.0;
			passbyThreeLongitude = 0.0;
			rlPassbyThree.setVisibility(View.GONE);
			ivMinusPassbyTwo.setVisibility(View.VISIBLE);
			passbyThreeInfo = null;
			break;
		case R.id.tv_end_adress:
			 intent = new Intent();
			intent.setClass(this, AddressLocationActivity.class);
			intent.putExtra("fromClass", CharteredBusMainActivity.class.getSimpleName());
			startActivityForResult(intent, REQUEST_END_ADDRESS);
			break;
		case R.id.tv_chartered_type:
			showCharteredTypePopup();
			break;
		case R.id.et_car_number:
			if (carTypes.size() < 1) {
				// Without loaded types, the tap is remembered and the popup opens from
				// charteredTypeCallback instead.
				waitingCarTypes = true;
				//未获取到车型时先加载车型,加载完成后显示popup
				loadCarTypes();
			} else {
				//获取到了车型之后显示popup
				showCarTypePopup();
			}
			break;
		case R.id.bt_next:
			// Taps at 0 ms and 800 ms: the second is dropped, because 800 is not more than
			// CLICK_INTERVAL.
			long clickTime = Calendar.getInstance().getTimeInMillis();
			if (clickTime - lastNextClickTime > CLICK_INTERVAL) {
				lastNextClickTime = clickTime;
				TCAgent.onEvent(activity, "1.2.2下一步（进入编辑订单页2）", userId);
				startDateText = tvStartDate.getText().toString();
				endDateText = tvEndDate.getText().toString();
				charteredTypeText = tvCharteredType.getText().toString();
				peopleNumText = etUseNumber.getText().toString();

				if (selectedCarTypes.size() < 1) {
					CustomToast2.makeText(activity, "请选择车辆", Toast.LENGTH_SHORT).show();
				} else {
					// Only the type id and count of each selected type are serialised for the
					// request and the carType pref.
					ArrayList<CarTypeSub> subs = new ArrayList<>();
					for (int i = 0; i < selectedCarTypes.size(); i++) {
						CarTypeSub sub = new CarTypeSub();
						sub.car_type_id = selectedCarTypes.get(i).car_type_id;
						sub.car_number = selectedCarTypes.get(i).car_number;
						subs.add(sub);
					}
					carTypesJson = new Gson().toJson(subs);

					PrefsHelper.setString(activity, "carType", carTypesJson);
					PrefsHelper.setString(activity, "carNumber", countCarNum(subs)+"");
					PrefsHelper.setString(activity, "peopleNum", peopleNumText);
					PrefsHelper.setString(activity, "charteredType", charteredTypeText);
					PrefsHelper.setString(activity, "startDate", formatDate(startDateText));
					// The return date is only saved for trip types that show the return-time row.
					if (viewReturnTimeLine.getVisibility() != View.GONE) {
						PrefsHelper.setString(activity, "endDate", formatDate(endDateText));
					}

					boolean loginSuccess = LoginDialog.getLoginDialog(activity).checkLogin();
					// The form has already been saved to prefs above. Marking isLoginBack as 1
					// makes onResume restore it once the user comes back from login.
					if (!loginSuccess) {
						LogUtil.info(TAG, "bt_next checkLogin");
						PrefsHelper.setInt(activity, "isLoginBack", 1);
					} else {
						endAddressText = tvEndAdress.getText().toString();
						startAddressText = tvStartAdress.getText().toString();
						// 先进行数据的非空校验
						if ("".equals(startAddressText.trim())) {
							CustomToast2.makeText(activity, "请输入出发地点", Toast.LENGTH_SHORT).show();
						} else if ("".equals(endAddressText.trim())) {
							CustomToast2.makeText(activity, "请输入目的地点", Toast.LENGTH_SHORT).show();
						} else if ("".equals(startDateText.trim())) {
							CustomToast2.makeText(activity, "请选择去程时间", Toast.LENGTH_SHORT).show();
						} else if (viewReturnTimeLine.getVisibility() != View.GONE && "".equals(endDateText.trim())) {
							CustomToast2.makeText(activity, "请选择返程时间", Toast.LENGTH_SHORT).show();
						} else if (peopleNumText == null || "".equals(peopleNumText)) {
							CustomToast2.makeText(activity, "请输入用车人数", Toast.LENGTH_SHORT).show();
						} else {
							// A later stop is only added when every earlier one is set. The
							// minus-button rule keeps the stops contiguous, so the list order
							// matches what the user sees.
							passbyAddresses.clear();
							if(passbyOneInfo!=null){
								passbyAddresses.add(passbyOneInfo);
								if (passbyTwoInfo != null) {
									passbyAddresses.add(passbyTwoInfo);
									if(passbyThreeInfo!=null){
										passbyAddresses.add(passbyThreeInfo);
									}
								}
							}
							String passbyAddress = new Gson().toJson(passbyAddresses);
							PrefsHelper.setString(activity,"mid_sites",passbyAddress);
							submitCharteredOrder();
						}
					}

				}
			}
			break;
		case R.id.tv_schedule_agreement:
			Intent intent1 = new Intent(activity, LtbWebViewActivity.class);
			intent1.putExtra("title", "包车协议");
			intent1.putExtra("url", ApiConfig.CHARTER_AGREEMENT_URL);
			startActivity(intent1);
			break;
		}
	}

	ResponseCallback<CommonObjResp> commonCallback = new ResponseCallback<CommonObjResp>() {
		
		@Override
		public void onResponse(CommonObjResp commonObjResp) {
			handleCommonObj(commonObjResp);
		}
		
		@Override
		public void onError(String errorMessage, Exception exception) {
			if(loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
		
		 // A result of "0000" opens CharteredBusNextActivity. Any other result shows the server's
		 // info text in an error popup anchored to llContent. A transport error only closes the
		 // wait dialog.
		 private void handleCommonObj(CommonObjResp commonObjResp) {
			 if(loadingDialog != null) {
					loadingDialog.dismiss();
			 }
			 if (commonObjResp != null) {
			 if ("0000".equals(commonObjResp.result)) {				 
				 Intent intent = new Intent();					
				 intent.setClass(CharteredBusMainActivity.this,CharteredBusNextActivity.class);
				 startActivity(intent);
			 } else {
				 new ShowErrorPopupWindow(activity,"温馨提示", commonObjResp.info, llContent).show();
			 }
			 }
		 }
	};
	
	private void submitCharteredOrder() {							
		// The wait dialog stays up until commonCallback closes it on either path.
		loadingDialog = FrameWaitDialog.getInstance(activity);
		loadingDialog.show();			
		// Coordinates are sent as their Double.toString text, for example "0.0" for a point that
		// was never set.
		ApiRequests.checkDistanceNum(commonCallback,
				peopleNumText, 
				startLongitude + "",
				startLatitude + "", 
				endLongitude + "",
				endLatitude + "", 
				carTypesJson);
		
	}
	
	
	/**
	 * Called by ChooseCarTypeAdapter with the edited list. It rebuilds selectedCarTypes from
	 * scratch; counts of [2, 0, 1] select the first and third types.
	 */
	@Override
	public void onCarTypesChanged(ArrayList<CharteredBusModel.CharteredType.CarType> types) {
		carTypes.clear();
		selectedCarTypes.clear();
		carTypes.addAll(types);
		// 获取到选择的车辆类型
		for (int i = 0; i < carTypes.size(); i++) {
			CharteredBusModel.CharteredType.CarType type = carTypes.get(i);
			if (type.car_number != 0) {
				selectedCarTypes.add(type);
			}
		}
	}

	/**
	 * Builds the car-type popup once and reuses it. Each show refills the adapter from carTypes,
	 * so counts edited earlier stay visible.
	 */
	private void showCarTypePopup() {
		if (carTypePopup == null) {
			View popView = LayoutInflater.from(activity).inflate(R.layout.pop_choose_car_type, null);
			carTypeListView = (ListView) popView.findViewById(R.id.lv_choose_car_type);
			TextView cancelTxt = (TextView) popView.findViewById(R.id.tv_cancel);
			TextView confirmTxt = (TextView) popView.findViewById(R.id.tv_sure);

			carTypeAdapter = new ChooseCarTypeAdapter(this);
			carTypeListView.setAdapter(carTypeAdapter);
			carTypeAdapter.setListener(this);
			
			cancelTxt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (carTypePopup != null) {
						carTypePopup.dismiss();
						setWindowAlpha(1f);
					}
				}
			});

			confirmTxt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					long clickTime = Calendar.getInstance().getTimeInMillis();
					// Debounced like the next button.
					if (clickTime - lastConfirmClickTime > CLICK_INTERVAL) {
						lastConfirmClickTime = clickTime;
						// The total is taken over carTypes, which onCarTypesChanged keeps in step
						// with the adapter. A total of 0 keeps the popup open and shows a toast.
						int carNum = 0;
						for (int i = 0; i < carTypes.size(); i++) {
							carNum += carTypes.get(i).car_number;
						}

						if (carNum > 0) {
							if (carTypePopup != null) {
								carTypePopup.dismiss();
								setWindowAlpha(1f);
							}
							// The plain car-number field is swapped for a list of the chosen
							// types.
							etCarNumber.setVisibility(View.GONE);
							lvCarTypeList.setVisibility(View.VISIBLE);

							carListAdapter.setCarTypes(selectedCarTypes);
						} else {
							CustomToast2.makeText(activity, "请您选择车辆数量", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});

			carTypePopup = new PopupWindow(popView, -1, -2);
			carTypePopup.setTouchable(true);
			carTypePopup.setFocusable(true);
			carTypePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
			carTypePopup.setAnimationStyle(R.style.AnimBottom);
			// Restores the window brightness when the popup is closed by the back key or an
			// outside tap.
			carTypePopup.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					if (carTypePopup != null) {
						if (!carTypePopup.isShowing()) {
							carTypePopup.dismiss();
							setWindowAlpha(1f);
						}
					}
				}
			});
		}

		if (carTypePopup != null) {
			if (!carTypePopup.isShowing()) {
				setWindowAlpha(0.3f);
				carTypePopup.showAtLocation(llContent, Gravity.BOTTOM, 0, 0);
			}
		}


		carTypeAdapter.setCarTypes(carTypes);

		CalculateListHeight.reCalculateListHeight(carTypeAdapter, carTypeListView, 5);
		
	}

	private void loadCarTypes() {
		// The answer lands in charteredTypeCallback, which fills carTypes.
		ApiRequests.getCarTypes(charteredTypeCallback, token);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Each branch needs RESULT_OK and non-null data, so a cancelled picker leaves the field
		// unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_START_ADDRESS://出发地点
			if (resultCode == Activity.RESULT_OK && data != null) {
				tvStartAdress.setHint("请输入出发地点");
				tvStartAdress.setHintTextColor(activity.getResources().getColor(R.color.cc9c9d0));
				Bundle bundle = data.getExtras();
				if(bundle!=null){
					// The picked start point is mirrored into prefs so resetFromLogin can restore
					// it after a login detour.
					startLatitude = bundle.getDouble("latitude");
					startLongitude = bundle.getDouble("longitude");
					startAddressName = bundle.getString("addressName");// 出发地
					startCity = bundle.getString("charterCity");
					startDistrict = bundle.getString("district");
					startProvince = bundle.getString("province");
					PrefsHelper.setString(activity, "start_province", startProvince);
					PrefsHelper.setString(activity, "start_district", startDistrict);
					PrefsHelper.setString(activity, "charteredbus_startcity", startCity);
					PrefsHelper.setString(activity, "start_latitude", startLatitude+"");
					PrefsHelper.setString(activity, "start_longitude", startLongitude+"");
					PrefsHelper.setString(activity, "start_startAddressName", startAddressName);
					tvStartAdress.setText(startAddressName);
				}
			}
			break;
		case REQUEST_END_ADDRESS://目的地点
			if (resultCode == Activity.RESULT_OK && data != null) {
				tvEndAdress.setHint("请输入目的地点");
				tvEndAdress.setHintTextColor(activity.getResources().getColor(R.color.cc9c9d0));
				Bundle bundle = data.getExtras();
				if(bundle!=null){
					endLatitude = bundle.getDouble("latitude");
					endLongitude = bundle.getDouble("longitude");
					endAddressName = bundle.getString("addressName");// 目的地
					endCity = bundle.getString("charterCity");
					endDistrict = bundle.getString("district");
					endProvince = bundle.getString("province");
					LogUtil.errorParts(TAG, "END 包车选择地图 info = ", "  endProvince = ",endProvince,"   end_city = ",endCity,"   endAddressName = ",endAddressName);
					PrefsHelper.setString(activity, "end_province", endProvince);
					PrefsHelper.setString(activity, "end_district", endDistrict);
					PrefsHelper.setString(activity, "end_city", endCity);
					PrefsHelper.setString(activity, "end_latitude", endLatitude+"");
					PrefsHelper.setString(activity, "end_longitude", endLongitude+"");
					PrefsHelper.setString(activity, "end_endAddressName", endAddressName);
					tvEndAdress.setText(endAddressName);
				}
			}
			break;
		case REQUEST_PASSBY_ONE:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// Showing a stop makes its row visible and gives it a minus button. AddressInfo
				// carries its coordinates as strings for the mid_sites JSON.
				rlPassbyOne.setVisibility(View.VISIBLE);
				ivMinusPassbyOne.setVisibility(View.VISIBLE);
				Bundle bundle = data.getExtras();
				passbyOneLatitude = bundle.getDouble("latitude");
				passbyOneLongitude = bundle.getDouble("longitude");
				passbyOneName = bundle.getString("addressName");
				passbyOneInfo = new AddressInfo();
				passbyOneInfo.address = passbyOneName;
				passbyOneInfo.lat = passbyOneLatitude+"";
				passbyOneInfo.lng = passbyOneLongitude+"";
				if (passbyOneName!=null) {
					tvPassbyOne.setText(passbyOneName);
				}
				PrefsHelper.setString(activity, "one_addressName", passbyOneName);
			}
			break;
		case REQUEST_PASSBY_TWO:
			if (resultCode == Activity.RESULT_OK && data != null) {
				rlPassbyTwo.setVisibility(View.VISIBLE);
				// Adding stop two hides stop one's minus button, so only the newest stop can be
				// removed.
				ivMinusPassbyOne.setVisibility(View.GONE);
				ivMinusPassbyTwo.setVisibility(View.VISIBLE);
				Bundle bundle = data.getExtras();
				passbyTwoLatitude = bundle.getDouble("latitude");
				passbyTwoLongitude = bundle.getDouble("longitude");
				passbyTwoName = bundle.getString("addressName");
				passbyTwoInfo = new AddressInfo();
				passbyTwoInfo.address = passbyTwoName;
				passbyTwoInfo.lat = passbyTwoLatitude+"";
				passbyTwoInfo.lng = passbyTwoLongitude+"";
				if (passbyTwoName!=null) {
					tvPassbyTwo.setText(passbyTwoName);
				}
				PrefsHelper.setString(activity, "two_addressName", passbyTwoName);
			}
			break;
		case REQUEST_PASSBY_THREE:
			if (resultCode == Activity.RESULT_OK && data != null) {
				rlPassbyThree.setVisibility(View.VISIBLE);
				// Same rule for stop three: stop two loses its minus button while stop three is
				// shown.
				ivMinusPassbyTwo.setVisibility(View.GONE);
				ivMinusPassbyThree.setVisibility(View.VISIBLE);
				Bundle bundle = data.getExtras();
				passbyThreeLatitude = bundle.getDouble("latitude");
				passbyThreeLongitude = bundle.getDouble("longitude");
				passbyThreeName = bundle.getString("addressName");
				passbyThreeInfo = new AddressInfo();
				passbyThreeInfo.address = passbyThreeName;
				passbyThreeInfo.lat = passbyThreeLatitude+"";
				passbyThreeInfo.lng = passbyThreeLongitude+"";
				if (passbyThreeName!=null) {
					tvPassbyThree.setText(passbyThreeName);
				}
				PrefsHelper.setString(activity, "three_addressName", passbyThreeName);
			}
			break;
			
		}
	}
	

	ResponseCallback<CharteredBusModel.CharteredType> charteredTypeCallback = new ResponseCallback<CharteredBusModel.CharteredType>() {
		@Override
		public void onResponse(CharteredBusModel.CharteredType charteredType) {
			handleCharteredType(charteredType);
		}

		@Override
		public void onError(String errorMessage, Exception exception) {
			if(loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if(waitingCarTypes){
				waitingCarTypes = false;
			}
		}

		// A result of "0000" replaces carTypes completely, leaving it empty when data is null or
		// empty. Any other result shows its info text as a toast. In both cases a pending tap on
		// the car field now opens the popup. A RuntimeException is logged and swallowed.
		private void handleCharteredType(
				CharteredBusModel.CharteredType charteredType) {
			if(loadingDialog != null) {
				loadingDialog.dismiss();
			}
			
			if (charteredType != null) {
				try {
					if ("0000".equals(charteredType.result)) {
						carTypes.clear();
						if (charteredType.data != null && charteredType.data.size() > 0) {
							carTypes.addAll(charteredType.data);
						}
					} else {
						CustomToast2.makeText(activity, charteredType.info, Toast.LENGTH_SHORT)
								.show();
					}

					if(waitingCarTypes){
						waitingCarTypes = false;
						showCarTypePopup();
					}
				} catch (RuntimeException e) {
					LogUtil.error(TAG, e.toString());
				}
			}
		}
	};

	/**
	 * Message 0 advances the banner by one page without animation. While autoScrollEnabled is
	 * true, it posts itself again 3000 ms later. RuntimeExceptions are swallowed, so a message
	 * that arrives once the views are unbound does not crash the app.
	 */
	private Handler createHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					try {
						charteredBusBanner.setCurrentItem(charteredBusBanner
								.getCurrentItem() + 1, false);
						if (autoScrollEnabled) {
							handler.sendEmptyMessageDelayed(0, 3000);
						}
					} catch (RuntimeException e) {

					}
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onDestroy() {
		// resetStatus uses the bound views, so it must run before ButterKnife.unbind sets them to
		// null. Clearing autoScrollEnabled stops the Handler from re-posting after any message
		// still pending.
		super.onDestroy();
		if (orderSuccessReceiver != null) {
			activity.unregisterReceiver(orderSuccessReceiver);
		}
		
		resetStatus();
		autoScrollEnabled = false;
		
		if (defaultAddrReceiver != null) {
			activity.unregisterReceiver(defaultAddrReceiver);
		}
		
		ButterKnife.unbind(this);
	}

	/**
	 * These empty methods only satisfy the TextWatcher interface. etUseNumber uses its own
	 * anonymous watcher.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
	/**
	 * Registered in onCreate for the charterordersuccess action. It wipes the form and its prefs
	 * so the next booking starts blank.
	 */
	private class OrderSuccessReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			resetStatus();
		}
	}
	
	/**
	 * Turns the picker's "yyyy年MM月dd日 HH:mm" text into "yyyy-MM-dd HH:mm" by swapping the two
	 * markers for dashes and dropping the day marker. The result is stored as the startDate and
	 * endDate prefs.
	 */
	private String formatDate(String dateStr) {
		dateStr = dateStr.trim().replace("年", "-").replace("月", "-").replace("日","");
		return dateStr;
	}
	
	@SuppressWarnings("unused")
	private boolean isFutureDate(String dateStr) {
		boolean isFutureDay = false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		try {
			Date pickedDate = format.parse(dateStr);
			String currDateStr = format.format(new Date(System.currentTimeMillis()));
			Date currDate = format.parse(currDateStr);
			int result = pickedDate.compareTo(currDate);
			isFutureDay = result > 0;
		} catch (ParseException e) {

		}
		return isFutureDay;
	}
	
	/**
	 * 获取服务器时间
	 */
	private void fetchServerTime() {
		// The answer lands in commonRespCallback, which sets the picker bounds.
		ApiRequests.getServerTime(commonRespCallback);
	}
	
	/**
	 * DateTimeDialog calls this back, and it re-enables the start field that was disabled when the
	 * picker opened.
	 */
	@Override
	public void onStartSelected(boolean isStartDate) {
		tvStartDate.setEnabled(true);
	}

	@Override
	public void onBackSelected(boolean isEndDate) {
		// Re-enables the return-date field that its click listener disabled when the picker
		// opened.
		tvEndDate.setEnabled(true);
	}
	
	private class DefaultAddrReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only while useDefaultAddress is 1. A null defaultAddr extra passes the empty
			// check here and is stopped by the null check in applyDefaultAddress.
			if (useDefaultAddress == 1) {
				String defaultAddr = intent.getStringExtra("defaultAddr");
				String defaultCity = intent.getStringExtra("defaultCity");
				if (!"".equals(defaultAddr)) {
					applyDefaultAddress(defaultAddr, defaultCity);
				}
			}
		}
	}
	
	/**
	 * Uses the located address as the start point. Everything up to and including "省" is stripped,
	 * or else everything up to and including "中国", so "A省B市C路" shows as "B市C路". The coordinates
	 * are read from the latitude and longitude prefs, and the result is saved under the same keys
	 * the start-address picker uses.
	 */
	private void applyDefaultAddress(String defaultAddr, String defaultCity) {
		LogUtil.info(TAG,"location getDefaultAddr");
		if (defaultAddr!= null && !"".equals(defaultAddr)) {
			String location = "";
			if (defaultAddr.contains("省")) {
				location = defaultAddr.substring(defaultAddr.indexOf("省")+1);
			} else if(defaultAddr.contains("中国")) {
				location = defaultAddr.substring(defaultAddr.indexOf("中国")+"中国".length());
			} else {
				location = defaultAddr;
			}
			tvStartAdress.setText(location);
			SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
			String tempLat = sp.getString("latitude", "0");
			// An empty stored coordinate becomes "0", because Double.valueOf would throw on an
			// empty string.
			String latitude = (("".equals(tempLat))? "0":tempLat);
			String tempLng = sp.getString("longitude", "0");
			String longitude = (("".equals(tempLng))? "0":tempLng);
			startLatitude = Double.valueOf(latitude);//纬度
			startLongitude = Double.valueOf(longitude);//经度
			startAddressName = location;
			startCity = defaultCity;
			LogUtil.info(TAG,"包车默认的一些数据:经纬度="+startLatitude+","+startLongitude+",地址="+startAddressName+","+startCity);
			PrefsHelper.setString(activity, "charteredbus_startcity", startCity);
			PrefsHelper.setString(activity, "start_latitude",startLatitude+"");
			PrefsHelper.setString(activity,"start_longitude",startLongitude+"");
			PrefsHelper.setString(activity, "start_startAddressName", startAddressName);
		}
	}
	
	/**
	 * Adds up car_number over all entries; entries with counts 2 and 1 give 3. The next button
	 * stores the result as the carNumber pref.
	 */
	private int countCarNum(ArrayList<CarTypeSub> subs) {
		int count = 0;
		for (int i = 0; i < subs.size(); i++) {
			CarTypeSub carTypeSub = subs.get(i);
			count += carTypeSub.car_number;
		}
		LogUtil.error(TAG, "countCarNum count=" + count);
		return count;
	}
}
