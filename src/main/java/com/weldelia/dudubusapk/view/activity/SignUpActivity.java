/*
 * Shows a bus line that is not open yet, draws it on a map and lets the user sign up for it.
 * onCreate binds the views and reads the line id from the intent. It then requests the line info
 * and sets up the map, continuous location updates and a login-change receiver. The line response
 * fills the texts and starts a driving route search between the two stations; the result is drawn
 * as a polyline with start and end markers. Tapping a station marker centres the map and opens a
 * popup whose navigation link hands off to the map app, starting from the latest device location.
 * Sign-up runs through applyLine: loginChecked lets the login broadcast resume a tap made while
 * logged out, and signingUp allows only one apply request at a time.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.ApplyLineResp;
import com.weldelia.dudubusapk.bean.UnopenLineInfoResp;
import com.weldelia.dudubusapk.utils.BitmapUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SignUpActivity extends LtbBaseActivity implements
		BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener, OnGetRoutePlanResultListener {
	private static final String TAG = SignUpActivity.class.getSimpleName();

	private Context context;
	private MyApplication app;
	private String lineId;// 线路id
	private String lineType;// 线路类型
	private String toSiteName;// 末站
	private String fromSiteName;// 首站
	private LatLng startPoint;
	private LatLng endPoint;
	private LatLng currentLatLng;
	/**
	 * Position of the station whose popup was shown last; openNavigation uses it as the
	 * destination.
	 */
	private LatLng popupLatLng;
	/**
	 * Target of the previous moveMapTo call; reset to 0 after a repeated target so that the next
	 * identical target is no longer treated as a repeat.
	 */
	private double lastLat;
	private double lastLng;
	/**
	 * Marker size in pixels, read from dimens in onCreate; it stays 0 until then, so marker
	 * bitmaps are built only after onCreate.
	 */
	private int markerWidth = 0;
	private int markerHeight = 0;
	private MapStatusUpdate mapStatusUpdate;
	/**
	 * False only while a sign-up tap is waiting for login; SignUpReceiver resumes the sign-up and
	 * then sets it back to true.
	 */
	private boolean loginChecked = true;
	private RoutePlanSearch routePlanSearch;
	private TextView navigationView;
	private TextView stationNameView;
	/** baidu map **/
	private LocationClient locationClient = null;
	/**
	 * Built as a field initialiser before onCreate runs; the listener keeps only a weak reference
	 * to this activity.
	 */
	private BDLocationListener locationListener = new LocationCallback(this);
	private MapView mapView = null;
	private BaiduMap baiduMap = null;
	/**
	 * Icons of the start and end markers. onMarkerClick compares a tapped marker's icon with these
	 * to tell the two stations apart; both drawRouteLine and RouteOverlay reassign them.
	 */
	private BitmapDescriptor startMarkerIcon;
	private BitmapDescriptor endMarkerIcon;
	private View popupView = null;
	/** end **/
	private boolean signingUp = false;
	/** loading **/
	private FrameWaitDialog loadingDialog;
	private String userId;
	private int zoomLevel = 1;

	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.back_layout)
	LinearLayout backLayout;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.tv_right_btn_name)
	TextView tvRightBtnName;
	@Bind(R.id.ll_right_btn_name)
	LinearLayout llRightBtnName;
	@Bind(R.id.llyt_title)
	LinearLayout llytTitle;
	@Bind(R.id.rl_call_bar)
	FrameLayout rlCallBar;
	@Bind(R.id.bmapView)
	MapView bmapView;
	@Bind(R.id.tv_start_space_suff)
	TextView tvStartSpaceSuff;
	@Bind(R.id.tv_start_space)
	TextView tvStartSpace;
	@Bind(R.id.tv_end_space_suff)
	TextView tvEndSpaceSuff;
	@Bind(R.id.tv_end_space)
	TextView tvEndSpace;
	@Bind(R.id.iv_sign_up)
	ImageView ivSignUp;
	@Bind(R.id.tv_sign_up_num)
	TextView tvSignUpNum;
	@Bind(R.id.tv_line_remark)
	TextView tvLineRemark;
	@Bind(R.id.ll_line_remark)
	LinearLayout llLineRemark;
	@Bind(R.id.tv_to_sign_up)
	TextView tvToSignUp;
	@Bind(R.id.llyt_container)
	LinearLayout llytContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sign_up);
		// Must run before initViews, which writes text into the bound title views.
		ButterKnife.bind(this);
		context = this;
		markerWidth = (int) getResources().getDimension(
				R.dimen.ic_map_unopen_station_width);
		markerHeight = (int) getResources().getDimension(
				R.dimen.ic_map_unopen_station_height);
		app = (MyApplication) getApplication();
		initViews();
		// initViews has just set lineId for this request. The response ends in drawRouteLine,
		// which needs routePlanSearch and baiduMap from initMap, so the route can only be searched
		// after initMap has run.
		loadUnopenLine();
		initMap();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dudubashi.login.change.data");
		// Unregistered in onDestroy; the receiver does something only while loginChecked is false.
		context.registerReceiver(signUpReceiver, intentFilter);
	}

	@OnClick({ R.id.back_layout, R.id.tv_to_sign_up, R.id.ll_right_btn_name })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout:
			TCAgent.onEvent(SignUpActivity.this, "c.1.2.1返回至上一页面", "");
			finish();
			break;
		case R.id.tv_to_sign_up:
			TCAgent.onEvent(SignUpActivity.this, "c.1.2.2我要报名", "");
			LoginDialog loginDialog = LoginDialog.getLoginDialog(this);
			// A failed login check marks the sign-up as pending; SignUpReceiver finishes it when
			// the login-change broadcast arrives.
			if (!loginDialog.checkLogin()) {
				loginChecked = false;
				return;
			}
			// A tap while a request is running does nothing; both applyLineCallback methods clear
			// signingUp.
			if (!signingUp) {
				signingUp = true;
				applyLine();
			}
			break;
		case R.id.ll_right_btn_name:
			Intent it = new Intent();
			it.setClass(this, JoinWechatActivity.class);
			it.putExtra("from_class", SignUpActivity.class.getSimpleName());
			it.putExtra("line_id", lineId);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	/** 初始化 **/
	private void initViews() {
		lineId = getIntent().getStringExtra("line_id");
		// The line type sent with the unopen-line request is always "2".
		lineType = "2";
		title.setText("报名线路");
		tvRightBtnName.setText("加入群聊");
	}

	/** loading **/
	private void loadUnopenLine() {
		// With no stored id, userId is an empty string and is still sent.
		userId = PrefsHelper.getString(SignUpActivity.this, "userID", "");
		loadingDialog = FrameWaitDialog.getInstance(SignUpActivity.this);
		loadingDialog.show();
		ApiRequests.getUnopenLineInfo(unopenLineCallback, userId, lineId,
				lineType);
	}

	ResponseCallback<UnopenLineInfoResp> unopenLineCallback = new ResponseCallback<UnopenLineInfoResp>() {

		@Override
		public void onResponse(UnopenLineInfoResp resp) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// Any RuntimeException while reading the response or filling views is caught and
			// dropped, such as a null result field or a coordinate string Double.valueOf cannot
			// parse; views already filled keep their text.
			try {
				if (resp != null) {
					// Only a result of "0000" fills the screen; any other code leaves it unchanged
					// and shows no message.
					if (resp.result.equals("0000")) {
						showLineInfo(resp.data);
					}
				}
			} catch (RuntimeException e) {
			}
		}

		@Override
		public void onError(String msg, Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	};

	/** 填充数据 **/
	private void showLineInfo(UnopenLineInfoResp.UnopenLineInfoData data) {
		fromSiteName = data.from_site;
		toSiteName = data.to_site;
		tvStartSpace.setText(fromSiteName);
		tvEndSpace.setText(toSiteName);
		// For example, a vote_num of 12 shows as "12人".
		String voteInfo = data.vote_num + "人";
		tvSignUpNum.setText(voteInfo);
		String lineRemark = "线路说明：\n" + data.line_remark;
		if (!"".equals(lineRemark)) {
			tvLineRemark.setMovementMethod(ScrollingMovementMethod
					.getInstance());
			tvLineRemark.setText(lineRemark);
		} else {
			tvLineRemark.setVisibility(View.GONE);
		}

		/** 画线 **/
		String startLat = data.from_site_lat;
		String startLng = data.from_site_lng;
		String endLat = data.to_site_lat;
		String endLng = data.to_site_lng;
		// All four coordinate strings must be non-null and non-empty; otherwise no points are
		// stored and no markers or route appear.
		if (startLat != null && !"".equals(startLat) && startLng != null
				&& !"".equals(startLng) && endLat != null
				&& !"".equals(endLat) && endLng != null && !"".equals(endLng)) {
			startPoint = new LatLng(Double.valueOf(startLat),
					Double.valueOf(startLng));
			endPoint = new LatLng(Double.valueOf(endLat),
					Double.valueOf(endLng));
			// With just two points, drawRouteLine treats them as first and last: both get markers
			// and both go into the pass-by list.
			List<LatLng> points = new ArrayList<>();
			points.add(startPoint);
			points.add(endPoint);
			drawRouteLine(points);
		}
	}

	/** loading **/
	private void applyLine() {
		// Reads the stored user id again on each attempt, so a login made after the page opened is
		// used.
		userId = PrefsHelper.getString(SignUpActivity.this, "userID", "");
		loadingDialog = FrameWaitDialog.getInstance(SignUpActivity.this);
		loadingDialog.show();
		ApiRequests.applyLine(applyLineCallback, userId, lineId);
	}

	ResponseCallback<ApplyLineResp> applyLineCallback = new ResponseCallback<ApplyLineResp>() {

		@Override
		public void onResponse(ApplyLineResp resp) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// Cleared before resp is checked, so a null response still lets the user tap again.
			signingUp = false;

			if (resp != null) {
				// On "0000" the success broadcast is sent, the application's loginState is set to
				// 1, the success page opens and this activity finishes. Any other result only
				// shows the server's info text.
				if (resp.result.equals("0000")) {
					Intent mIntent = new Intent();
					mIntent.setAction("com.dudubashi.signup.success");
					sendBroadcast(mIntent);

					app.loginState = 1;
					Intent it = new Intent(context, SignSuccessActivity.class);
					it.putExtra("from_class", SignSuccessActivity.class
							.getSimpleName());
					it.putExtra("line_id", lineId);
					it.putExtra("title", "报名成功");
					startActivity(it);
					finish();
				} else {
					CustomToast2.makeText(context, resp.info, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

		@Override
		public void onError(String msg, Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// The error path also clears the flag, so the sign-up button works again.
			signingUp = false;
		}
	};

	private class SignUpReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only while a sign-up is waiting for login. loginChecked is reset before
			// applying, so another broadcast of the same action does nothing.
			if (!loginChecked) {
				MyApplication.getInstance().loginState = 1;
				loginChecked = true;

				if (!signingUp) {
					signingUp = true;
					applyLine();
				}
			}
		}
	}

	private SignUpReceiver signUpReceiver = new SignUpReceiver();

	/** 初始化地图 **/
	private void initMap() {
		// This is the same view ButterKnife bound as bmapView, fetched again by id.
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.removeViewAt(2);// 移除地图上的第三个子控件
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Example: a 1080-pixel-wide screen gives 1080 / 1.53 ≈ 705.9, which is rounded to a
		// 706-pixel map height.
		double height = screenWidth / 1.53;// 地图宽高比为1.53
		mapView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
				(int) Math.round(height)));
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);// 开启定位图层
		baiduMap.setOnMapClickListener(this);
		baiduMap.setOnMarkerClickListener(this);
		// 定位图标的显示方式, 第二个参数是否允许方向转动箭头
		MyLocationConfiguration configuration = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null);
		baiduMap.setMyLocationConfigeration(configuration);
		// Opens at zoom 18; a successful route result later moves to the start point at zoom 13.
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));

		routePlanSearch = RoutePlanSearch.newInstance();
		// Only onGetDrivingRouteResult acts on the results delivered here.
		routePlanSearch.setOnGetRoutePlanResultListener(this);

		/** 持续定位 ***/
		Context mContext = getApplicationContext();
		// Built on the application context and stopped in onDestroy.
		locationClient = new LocationClient(mContext);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置高精度定位模式
		option.setCoorType("bd09ll"); // 设置接收定位结果的坐标系, bd09ll:百度经纬度坐标
		option.setScanSpan(5000); // 设置发起定位请求的间隔时间,设置为5000ms(5s)
		option.setIsNeedAddress(true);// 设置是否需要地址
		option.setNeedDeviceDirect(true);// 需要返回手机当前的方向
		option.setOpenGps(true);// 打开GPS
		option.setProdName("DuduBus"); // 设置产品线名
		locationClient.setLocOption(option);
		// 定位回调
		locationClient.registerLocationListener(locationListener);
		// 开始定位
		locationClient.start();

		baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent event) {
				// Only ACTION_UP is counted, so one drag logs one event instead of one per move.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					TCAgent.onEvent(SignUpActivity.this, "报名线路—移动地图", "");
				}
			}
		});
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Tapping empty map closes any open station popup.
		if (baiduMap != null) {
			baiduMap.hideInfoWindow();
		}
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		// Returning false leaves POI taps unconsumed.
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The station is identified by the marker's icon, not its position. Markers with any other
		// icon are ignored, but the tap is still consumed by returning true.
		if (marker.getIcon().equals(startMarkerIcon)) {
			TCAgent.onEvent(SignUpActivity.this, "报名线路—点击起点", "");
			moveMapTo(startPoint, 18);// 移动到startPoint
			showStationPopup(fromSiteName, startPoint);
		} else if (marker.getIcon().equals(endMarkerIcon)) {
			TCAgent.onEvent(SignUpActivity.this, "报名线路—点击终点", "");
			moveMapTo(endPoint, 18);// 移动到endPoint
			showStationPopup(toSiteName, endPoint);
		}
		return true;
	}

	/** 移动地图到某一点 **/
	private void moveMapTo(LatLng latLng, int zoom) {
		// A target equal to the previous one is nudged and the memory is cleared, so the nudge
		// alternates. Example: tapping the station at (30.0, 120.0) twice moves to (30.0, 120.0),
		// then to (30.000001, 120.000001); a third tap goes to the exact point again.
		double lat = latLng.latitude;
		double lon = latLng.longitude;
		if (lastLat == lat && lastLng == lon) {
			latLng = new LatLng(lat + 0.000001, lon + 0.000001);// 与上次位置相同时稍作偏移
			lastLat = 0;
			lastLng = 0;
		} else {
			lastLat = lat;
			lastLng = lon;
		}
		MapStatus.Builder builder = new MapStatus.Builder().target(latLng);
		mapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(zoom != 0 ? builder.zoom(zoom).build() : builder
						.build());
		if (baiduMap != null && mapStatusUpdate != null) {
			baiduMap.animateMapStatus(mapStatusUpdate);
		}
	}

	/** 路线规划 **/
	private void drawRouteLine(List<LatLng> locations) {
		// Fewer than two points does nothing: no markers and no search.
		if (locations != null && locations.size() > 1) {
			PlanNode stNode = PlanNode.withLocation(locations.get(0));// 起点
			PlanNode enNode = PlanNode.withLocation(locations.get(locations.size() - 1));// 末点
			DrivingRoutePlanOption option = new DrivingRoutePlanOption();
			if (stNode != null && enNode != null) {
				option.from(stNode).to(enNode);
			}
			List<PlanNode> viaNodes = new ArrayList<>();// 途经的点
			// Every point, endpoints included, goes into viaNodes. With more than two points, the
			// middle ones are pass-by nodes only and get no marker.
			for (int i = 0; i < locations.size(); i++) {
				LatLng latLng = locations.get(i);
				PlanNode via = PlanNode.withLocation(latLng);// 途经点
				if (i == 0 || i == locations.size() - 1) {
					viaNodes.add(via);
					// 起点与末点添加标注
					MarkerOptions markerOptions;
					if (i == 0) {
						Bitmap bm = BitmapUtil.getScaledBitmap(context, R.drawable.line_start, markerHeight, markerWidth);
						startMarkerIcon = BitmapDescriptorFactory.fromBitmap(bm);
						// Anchor (0.5, 1) places the bottom centre of the icon on the station; the
						// title records the index, 0 for the start.
						markerOptions = new MarkerOptions().position(latLng)
								.icon(startMarkerIcon).anchor(0.5f, 1)
								.title("站点:" + i);
					} else {
						Bitmap bm = BitmapUtil.getScaledBitmap(context, R.drawable.line_end, markerHeight, markerWidth);
						endMarkerIcon = BitmapDescriptorFactory.fromBitmap(bm);
						markerOptions = new MarkerOptions().position(latLng)
								.icon(endMarkerIcon).anchor(0.5f, 1)
								.title("站点:" + i);
					}
					Marker marker = null;
					if (baiduMap != null) {
						marker = (Marker) (baiduMap.addOverlay(markerOptions));
					}
				} else {
					viaNodes.add(via);
				}
			}
			option.passBy(viaNodes);
			// The result arrives asynchronously in onGetDrivingRouteResult.
			routePlanSearch.drivingSearch(option);
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

	}

	@Override
	public void onGetMassTransitRouteResult(
			MassTransitRouteResult massTransitRouteResult) {

	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult routeResult) {
		// A null result or any error code only shows a toast; markers already added stay on the
		// map.
		if (routeResult == null
				|| routeResult.error != SearchResult.ERRORNO.NO_ERROR) {
			CustomToast2.makeText(this,
							"查询百度地图失败", Toast.LENGTH_SHORT).show();
			return;
		}
		List<DrivingRouteLine> routeLines = routeResult.getRouteLines();
		// Only the first route line returned is drawn.
		DrivingRouteLine routeLine = routeLines.get(0);
		DrivingRouteOverlay overlay = new RouteOverlay(baiduMap);
		List<LatLng> latLngs = new ArrayList<>();
		List<DrivingRouteLine.DrivingStep> steps = routeLine.getAllStep();
		// The waypoints of all steps are joined in order into one point list for the polyline.
		for (DrivingRouteLine.DrivingStep ds : steps) {
			for (LatLng latLng : ds.getWayPoints()) {
				latLngs.add(latLng);
			}
		}

		if (latLngs.size() < 2 || latLngs.size() > 10000) return;// 点数需在2到10000之间
		// 添加路线
		PolylineOptions polylineOptions = new PolylineOptions().points(latLngs)
				.color(0xAA01B468).width(12);
		if (baiduMap != null) {
			baiduMap.addOverlay(polylineOptions);// 添加到地图
		}

		// The overlay draws the same route again with RouteOverlay's colour and icons. Because
		// moveMapTo runs after zoomToSpan, the start point at zoom 13 is the last view requested.
		overlay.setData(routeLine);
		overlay.addToMap();
		overlay.zoomToSpan();
		if (startPoint != null) {
			moveMapTo(startPoint, 13);
		}
	}

	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
	}

	private void showStationPopup(String name, LatLng position) {
		// The popup view is inflated once and reused; later calls only change its name text and
		// position.
		if (popupView == null) {
			LogUtil.debug(TAG, "新建窗口");
			initPopupView();
		}
		stationNameView.setText(name);
		// A null position hides any shown popup instead of placing one.
		if (position != null) {
			this.popupLatLng = position;
			int yoffset = (int) getResources().getDimension(
					R.dimen.ic_map_navi_top);
			InfoWindow popup = new InfoWindow(popupView, position, yoffset);
			if (baiduMap != null) {
				baiduMap.showInfoWindow(popup);
			} else if (baiduMap != null) {
				baiduMap.hideInfoWindow();
			}
		} else if (baiduMap != null) {
			baiduMap.hideInfoWindow();
		}
	}

	private void initPopupView() {
		popupView = LayoutInflater.from(SignUpActivity.this).inflate(
				R.layout.popupwindow_station_unopen, null);
		stationNameView = (TextView) popupView
				.findViewById(R.id.tv_station_name);
		navigationView = (TextView) popupView.findViewById(R.id.tv_navigation);
		navigationView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.tv_navigation:
					TCAgent.onEvent(SignUpActivity.this, "报名线路—去这里", "");
					openNavigation();
					break;
				}
			}
		});
	}

	/** 使用百度地图导航 **/
	private void openNavigation() {
		// 构建 导航参数
		NaviParaOption para = new NaviParaOption();
		// Before the first location fix, no start point is set and only the destination is passed.
		if (currentLatLng != null) {
			para.startPoint(currentLatLng);
		}
		if (popupLatLng != null) {
			para.endPoint(popupLatLng);
		}

		// BaiduMapAppNotSupportNaviException only enables web navigation, with no message.
		// ActivityNotFoundException shows a toast and enables web navigation. Any other exception
		// shows the same toast only.
		try {
			BaiduMapNavigation.openBaiduMapNavi(para, this);
		} catch (BaiduMapAppNotSupportNaviException e) {
			BaiduMapNavigation.setSupportWebNavi(true);
		} catch (ActivityNotFoundException e) {
			CustomToast2.makeText(this,
							"您的手机没有安装百度地图", Toast.LENGTH_SHORT).show();
			BaiduMapNavigation.setSupportWebNavi(true);
		} catch (Exception e) {
			CustomToast2.makeText(this,
							"您的手机没有安装百度地图", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sets the driving overlay's line colour and start and end icons. Each icon call builds a new
	 * descriptor and stores it in startMarkerIcon or endMarkerIcon, replacing the one from
	 * drawRouteLine that onMarkerClick compares against.
	 */
	class RouteOverlay extends DrivingRouteOverlay {
		public RouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public int getLineColor() {
			return getResources().getColor(R.color.c3f9bea);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			Bitmap bm = BitmapUtil.getScaledBitmap(context, R.drawable.line_start,
					markerHeight, markerWidth);
			startMarkerIcon = BitmapDescriptorFactory.fromBitmap(bm);
			return startMarkerIcon;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			Bitmap bm = BitmapUtil.getScaledBitmap(context, R.drawable.line_end,
					markerHeight, markerWidth);
			endMarkerIcon = BitmapDescriptorFactory.fromBitmap(bm);
			return endMarkerIcon;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view's resume, pause and destroy calls follow the activity's own lifecycle.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Stops the 5-second location requests started in initMap.
		locationClient.stop();
		routePlanSearch.destroy();
		// With baiduMap null, any location callback arriving later skips the map update.
		baiduMap = null;
		if (signUpReceiver != null) {
			// Matches the registerReceiver call in onCreate.
			unregisterReceiver(signUpReceiver);
		}
	}

	/**
	 * Holds the activity weakly; once the activity is gone, updates are ignored.
	 */
	public static class LocationCallback implements BDLocationListener {
		private WeakReference<SignUpActivity> activityRef;

		public LocationCallback(SignUpActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			SignUpActivity activity = activityRef.get();
			if (activity != null) {
				LogUtil.info(TAG, "location==" + location);
				if (location != null) {// 当前用户位置
					// The direction is always 100, not taken from the location.
					MyLocationData data = new MyLocationData.Builder()
							.accuracy(location.getRadius())
							// 设置定位数据的精度信息，单位：米
							.direction(100).latitude(location.getLatitude())
							.longitude(location.getLongitude()).build();
					if (activity.baiduMap != null) {
						activity.baiduMap.setMyLocationData(data);
						LatLng latLng = new LatLng(location.getLatitude(),
								location.getLongitude());

						// Each fix overwrites the latitude and longitude strings in these
						// preferences and updates currentLatLng, which openNavigation uses as the
						// start point.
						SharedPreferences prefs = activity.getSharedPreferences(
								"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
						if (latLng != null) {
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("latitude",
									"" + location.getLatitude());
							editor.putString("longitude",
									"" + location.getLongitude());
							editor.apply();
							activity.currentLatLng = latLng;
						} else {
							String latitude = prefs.getString("latitude", "");
							String longitude = prefs.getString("longitude", "");
							if (!"".equals(latitude) && !"".equals(longitude)) {
								activity.currentLatLng = new LatLng(
										Double.valueOf(latitude),
										Double.valueOf(longitude));
							}
						}
					}
				}
			}
		}
	}
}
