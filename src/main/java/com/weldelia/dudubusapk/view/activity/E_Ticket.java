/*
 * Shows the electronic ticket for one order. onCreate reads the user from shared preferences and
 * the order id and line type from the intent, starts a location lookup and requests the order
 * detail. When the detail arrives, fillOrderDetail copies its fields, builds a QR code on a worker
 * thread and binds the views. blinkTask then repeats on the main-thread handler every 500 ms to
 * flash the card background during the server-given window. Clicks open the QR screen, a
 * self-verify dialog, group or affiliate pages, WeChat sharing or the station map, and each
 * network callback detaches this activity from its manager before using the result.
 */
package com.weldelia.dudubusapk.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.google.zxing.BarcodeFormat;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.api2.OrderDetailManager;
import com.weldelia.dudubusapk.api2.ShareManager;
import com.weldelia.dudubusapk.api2.CheckTicketManager;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.QrCodeEncoder;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

/**
 * Serves as listener for the order-detail, share and ticket-check managers; the success and error
 * callbacks of each remove that registration.
 */
public class E_Ticket extends LtbBaseActivity implements View.OnClickListener,
		OrderDetailManager.OrderDetailListener, ShareManager.ShareListener,
		CheckTicketManager.CheckTicketListener {

    private static final String TAG = E_Ticket.class.getSimpleName();
	private Activity activity;
    private LinearLayout parentLayout;
    private ScrollView scrollView;
	private TextView titleView;
    private LinearLayout backLayout;
	private RelativeLayout carNumberLayout;
	private TextView carNumberView;
	private TextView ticketNumView;
	private TextView childNumView;
	private TextView dateView;
	private TextView startTimeView;
	private TextView startPlaceView;
	private TextView endPlaceView;
	private ImageView barCodeView;
	private TextView selfVerifyView;
	private TextView joinGroupView;
	private TextView ticketTypeView;
	private LinearLayout leftTimeLayout;
	private TextView leftTimeView;
    private LinearLayout ticketNumLayout;
    private RelativeLayout childNumLayout;
    private RelativeLayout verifyCodeLayout;
    private TextView verifyCodeView;
	private TextView statusView;
	private View ticketNumDash;
	private View childNumDash;
	private View verifyCodeDash;
    private ImageView carLogoView;
    private TextView shareLineView;
    private TextView remarkView;
    private LocationClient locationClient;
    private ImageView mapImageView;

	private String userId;
	private String userToken;
    private String cityName;
	private String orderId;
	private String lineType;
	private String lineId;
	private String startLocation;
	private String endLocation;
	private String startTime;
	private String useMonth;
	private String useDay;
	private String lineCode;
    private String isLineCode;
	private String ticketNum;
	private String childNum;
	private String orderType;
	private String orderNum;
	private String ticketToken;
	private String isShowTime;
	private String leftTime;
	private String checkNum;
	private String isTwinkle;
	private String twinkleStartTime;
	private String twinkleEndTime;
	private String serverTime;
	private String remark;
	/**
	 * Numeric copy of serverTime that blinkTask advances locally, so the flashing window is judged
	 * against a clock that keeps counting after the single server reading.
	 */
	private Long serverTimeMillis;
    private String isCheck;

    private OrderResponseModel.OrderDetailResponse.OrderDetail orderDetail;

	/**
	 * Written by the QR worker thread; the handler reads the bitmap from the message object rather
	 * than from this field.
	 */
	private Bitmap qrBitmap = null;

	private OrderDetailManager orderDetailHelper;
	private ShareManager shareHelper;
    private CheckTicketManager checkTicketHelper;

	private Resources resources;
	private IWXAPI wxApi;

    //百度定位相关
    public BaiduLocationListener locationListener = new BaiduLocationListener();
    private PopupWindow popupWindow;
	private FrameWaitDialog loadingDialog;

	/**
	 * Cycled by blinkTask; because backgroundIndex is pre-incremented, the frames go index 1, 2,
	 * 3, 0, 1 and so on.
	 */
	private int[] backgroundDrawables = {R.drawable.e_ticket_bg, R.drawable.e_ticket_bg2, R.drawable.e_ticket_bg3, R.drawable.e_ticket_bg4};
	private int backgroundIndex = 0;
	/**
	 * Counts 500 ms ticks; every second tick resets it and adds one to serverTimeMillis, so the
	 * local clock moves one unit per second.
	 */
	private int blinkTick = 0;

	/**
	 * Values the QR worker puts in Message.what; handleMessage switches on them.
	 */
	private static final int MSG_QR_FAIL = -6;
	private static final int MSG_QR_SUCCESS = 6;
	private static final int MSG_RESERVED_8 = 8;
	private static final int MSG_RESERVED_9 = 9;

	private static final int REQUEST_CODE_TICKET = 110;

	// 每 500ms 执行一次：在闪烁时段内切换背景，每两次将服务器时间加一
	private Runnable blinkTask = new Runnable() {
		@Override
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public void run() {
			// Reschedules itself first so the loop keeps going whichever branch follows; only the
			// past-window branch removes that pending run.
			handler.postDelayed(this, 500);
			// Both window ends are inclusive: with start 100 and end 200, a clock of 150 flashes,
			// 99 shows normal and 201 ends the loop.
			if (serverTimeMillis >= Long.valueOf(twinkleStartTime) && serverTimeMillis <= Long.valueOf(twinkleEndTime)) {
				carNumberLayout.setBackground(resources.getDrawable(backgroundDrawables[++backgroundIndex % backgroundDrawables.length]));
			} else if (serverTimeMillis < Long.valueOf(twinkleStartTime)) {
				showNormalStatus();
			} else {
				// Past the window a day ticket (orderType "0") shows as expired, any other order
				// type returns to normal, and the loop stops.
				if ("0".equals(orderType)) {
					showExpiredStatus();
				} else {
					showNormalStatus();
				}
				handler.removeCallbacks(blinkTask);
			}
			blinkTick++;
			if (blinkTick % 2 == 0) {
				blinkTick = 0;
				serverTimeMillis += 1;
			}
		}
	};

    /**
     * Created during construction on the main thread, so its messages and posted runnables run on
     * the UI thread, where blinkTask and the QR result touch views.
     */
    private QrCodeHandler handler = new QrCodeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // 初始化百度地图 SDK
        SDKInitializer.initialize(getApplication());
		// requestWindowFeature must precede setContentView; Android throws if a feature is
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.e_ticket);
        ButterKnife.bind(this);

		activity = this;

		resources = activity.getResources();

		// Stays up while the order detail loads; onData or onOrderDetailError dismisses it.
		if (loadingDialog == null) {
			loadingDialog = new FrameWaitDialog(this, "", "");
			loadingDialog.show();
		}

		// Registers with the WeChat SDK; the share click later asks this API whether the client is
		// installed.
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		// Views are looked up before any network callback can reach bindTicketInfo, which uses
		// them.
		initViews();
		SharedPreferences sp = activity.getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		userToken = sp.getString("token", "");
		userId = sp.getString("userID", "");
        cityName = sp.getString("city", "");

        Intent intent = this.getIntent();
		orderId = intent.getStringExtra("order_id");
		lineType = intent.getStringExtra("lineType");

        // The location lookup and the order request both run asynchronously and neither waits for
        // the other.
        startLocation();
		requestOrderDetail();
	}

	private void initViews() {
        parentLayout = (LinearLayout) findViewById(R.id.llyt_parent);
        // Both containers stay hidden until onData receives a non-null order detail.
        parentLayout.setVisibility(View.GONE);
        scrollView = (ScrollView) findViewById(R.id.scrl_parent);
        scrollView.setVisibility(View.GONE);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.eticket);

        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

		carNumberLayout = (RelativeLayout) findViewById(R.id.rlyt_car_number);
		carNumberView = (TextView) findViewById(R.id.car_number);
		ticketNumView = (TextView) findViewById(R.id.tv_ticket_num);
		childNumView = (TextView) findViewById(R.id.tv_children_num);
		dateView = (TextView) findViewById(R.id.tv_date);
		startTimeView = (TextView) findViewById(R.id.tv_start_time);
		startPlaceView = (TextView) findViewById(R.id.start_place);
		endPlaceView = (TextView) findViewById(R.id.end_place);
		barCodeView = (ImageView) findViewById(R.id.iv_bar_code);
        barCodeView.setOnClickListener(this);
		selfVerifyView = (TextView) findViewById(R.id.tv_self_verify);
        selfVerifyView.setOnClickListener(this);
		joinGroupView = (TextView) findViewById(R.id.tv_join_group);
        joinGroupView.setOnClickListener(this);
		leftTimeLayout = (LinearLayout) findViewById(R.id.llyt_left_time);
		leftTimeView = (TextView) findViewById(R.id.tv_left_time);
		ticketTypeView = (TextView) findViewById(R.id.tv_ticket_type);
        ticketNumLayout = (LinearLayout) findViewById(R.id.llyt_ticket_num);
        childNumLayout = (RelativeLayout) findViewById(R.id.rlyt_child_num);
        verifyCodeLayout = (RelativeLayout) findViewById(R.id.rlyt_verify_code);
		verifyCodeView = (TextView) findViewById(R.id.tv_verify_code);
		statusView = (TextView) findViewById(R.id.tv_status);
		ticketNumDash = findViewById(R.id.dash_ticket_num);
		childNumDash = findViewById(R.id.dash_child_num);
		verifyCodeDash = findViewById(R.id.dash_verify_code);
		shareLineView = (TextView) findViewById(R.id.tv_share_line);
		shareLineView.setOnClickListener(this);
		remarkView = (TextView) findViewById(R.id.tv_remark);
        carLogoView = (ImageView) findViewById(R.id.iv_car_logo);
        ticketNumView = (TextView) findViewById(R.id.tv_ticket_num);
        mapImageView = (ImageView) findViewById(R.id.iv_baidu_map);
        mapImageView.setOnClickListener(this);
	}

    /**
     * Requests bd09ll coordinates with GPS on, every 5000 ms; the listener stops the client after
     * the first non-null location, so one fix drives the map image.
     */
    private void startLocation() {
        locationClient = new LocationClient(activity);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

	/**
	 * Must run only after orderDetail is set, since every field comes from it; serverTime must be
	 * a decimal number, as Long.valueOf throws NumberFormatException otherwise.
	 */
	private void fillOrderDetail(){
        lineId = orderDetail.ltb_line_id;
		startLocation = orderDetail.line_start_location;
		endLocation = orderDetail.line_end_location;
		startTime = orderDetail.line_start_time;
		useMonth = orderDetail.use_date_month;
		useDay = orderDetail.use_date_day;
		lineCode = orderDetail.line_code;
        isLineCode = orderDetail.is_line_code;
		ticketNum = orderDetail.ticket_num;
		childNum = orderDetail.child_num;
		orderType = orderDetail.order_type;
		orderNum = orderDetail.order_num;
		ticketToken = orderDetail.ticket_token;
		isShowTime = orderDetail.is_show_time;
		leftTime = orderDetail.left_time;
		checkNum = orderDetail.check_num;
		isTwinkle = orderDetail.is_twinkle;
		twinkleStartTime = orderDetail.twinkle_start_time;
		twinkleEndTime = orderDetail.twinkle_end_time;
		serverTime = orderDetail.server_time;
		remark = orderDetail.remark;
		serverTimeMillis = Long.valueOf(serverTime);
        isCheck = orderDetail.is_check;

		// The QR thread delivers its result later through the handler, so starting it before
		// binding the views does not change what is shown.
		generateQrCode();
		bindTicketInfo();
	}

	 private void bindTicketInfo() {

        // Line types 1, 2 and 60 to 63 label this button for group chat and every other type for a
        // red-packet share, matching the branches in onClick.
        if("1".equals(lineType) || "2".equals(lineType) || "60".equals(lineType) || "61".equals(lineType)|| "62".equals(lineType)
                || "63".equals(lineType)){
            joinGroupView.setText("加入群聊");
        }
        else{
            joinGroupView.setText("分享红包");
        }

		if("60".equals(lineType)|| "61".equals(lineType)|| "62".equals(lineType)
				|| "63".equals(lineType)){
			shareLineView.setText("分享红包");
		}

		// orderType "0" shows month and day, "1" a monthly pass; any other value leaves the layout
		// text as it is.
		if("0".equals(orderType)){
			dateView.setText(useMonth + "月" + useDay + "日");
		}else if("1".equals(orderType)){
			dateView.setText(useMonth + "月月票");
		}

		startTimeView.setText(startTime);
		startPlaceView.setText(startLocation);
		endPlaceView.setText(endLocation);
		// "0" hides the remaining-time row; any other value, including null, shows leftTime.
		if("0".equals(isShowTime)){
			leftTimeLayout.setVisibility(View.GONE);
		}else{
			leftTimeView.setText(leftTime);
		}

        // A missing or empty line code falls back to a fixed label and shows the car logo instead.
        if(lineCode == null || "".equals(lineCode)){
            lineCode = "示例客运";
            carLogoView.setVisibility(View.VISIBLE);
        }else{
            carLogoView.setVisibility(View.GONE);
        }

        // "1" gives a 35sp font and "0" 18sp; other values keep the layout size.
        if("1".equals(isLineCode)){
            carNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP ,35);
        }else if("0".equals(isLineCode)){
            carNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP ,18);
        }

		carNumberView.setText(lineCode);


		// Line type decides which rows show: type 5 shows adult and child counts without the check
		// code; types 3 and 60 to 63 show ticket count and check code without the child row; 1, 2
		// and any other type hide the ticket-count row. Every branch hides the self-verify button.
		if("5".equals(lineType)){
			ticketTypeView.setText("成人票");
			ticketNumView.setText(ticketNum);
			childNumView.setText(childNum);
			verifyCodeLayout.setVisibility(View.GONE);
			verifyCodeDash.setVisibility(View.GONE);
            selfVerifyView.setVisibility(View.GONE);
		} else if("3".equals(lineType)){
			ticketTypeView.setText("车票数");
			ticketNumView.setText(ticketNum);
			verifyCodeView.setText(checkNum);
			childNumLayout.setVisibility(View.GONE);
			childNumDash.setVisibility(View.GONE);
            selfVerifyView.setVisibility(View.GONE);
		}else if("1".equals(lineType) || "2".equals(lineType)){
            ticketNumLayout.setVisibility(View.GONE);
            ticketNumDash.setVisibility(View.GONE);
            selfVerifyView.setVisibility(View.GONE);
		}else if("60".equals(lineType)|| "61".equals(lineType)|| "62".equals(lineType)|| "63".equals(lineType)){
			ticketTypeView.setText("车票数");
			ticketNumView.setText(ticketNum);
			verifyCodeView.setText(checkNum);
			childNumLayout.setVisibility(View.GONE);
			childNumDash.setVisibility(View.GONE);
            selfVerifyView.setVisibility(View.GONE);
		}else{
            ticketNumLayout.setVisibility(View.GONE);
            ticketNumDash.setVisibility(View.GONE);
            selfVerifyView.setVisibility(View.GONE);
		}

		// Sets the status before blinkTask first runs. compareTo is lexicographic, which matches
		// numeric order only when both timestamps have the same number of digits; inside the
		// window no branch applies and blinkTask sets the background.
		if("1".equals(isTwinkle)){
            selfVerifyView.setEnabled(false);
			showVerifiedStatus();
		} else if(serverTime.compareTo(twinkleStartTime) < 0){
			showNormalStatus();
		} else if(serverTime.compareTo(twinkleEndTime) > 0){
			if("0".equals(orderType)){
				showExpiredStatus();
			}else{
				showNormalStatus();
			}
		}

        // An already-checked order also disables self-verification.
        if("1".equals(isCheck)){
            selfVerifyView.setEnabled(false);
        }


        // The remark uses "#" as its line separator: "A#B#C" becomes three lines with no trailing
        // break. String.split drops trailing empty strings, so "A#" gives one line.
        if(remark == null || "".equals(remark)){
            remarkView.setText("");
        }else{
            remarkView.setText("");
            String[] ss = remark.split("#");
            if(ss != null && ss.length > 0){
                for(int i = 0 ; i < ss.length; i++){
                    remarkView.append(ss[i]);
                    if(i != ss.length - 1){
                        remarkView.append("\n");
                    }
                }
            }
        }

		// Starts the 500 ms loop; the first run happens on the next pass of the main looper.
		handler.post(blinkTask);

	}

	/**
	 * All three status methods reset the same background, undoing any flash frame left by
	 * blinkTask, and differ only in the status text.
	 */
	private void showNormalStatus(){
		carNumberLayout.setBackground(resources.getDrawable(R.drawable.e_ticket_bg));
		statusView.setText("正常");
	}

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showVerifiedStatus(){
		carNumberLayout.setBackground(resources.getDrawable(R.drawable.e_ticket_bg));
		statusView.setText("已验票");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showExpiredStatus(){
		carNumberLayout.setBackground(resources.getDrawable(R.drawable.e_ticket_bg));
		statusView.setText("已过期");
    }

	@Override
	public void onDestroy() {
		// Dismissed here in case the activity closes before the order request answers.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

        if(locationClient != null && locationClient.isStarted()){
            locationClient.stop();
        }

		// After the superclass teardown, clearing the handler stops blinkTask and drops any QR
		// result that arrives late.
		super.onDestroy();
		//清空handler发送的所有消息
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Encodes off the UI thread and posts the outcome to handler: MSG_QR_SUCCESS with the bitmap
	 * in obj, or MSG_QR_FAIL on a null bitmap or an exception.
	 */
	private void generateQrCode(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					StringBuffer buffer = new StringBuffer();
					// The payload is comma-separated: token, user id, order id, adult count, child
					// count, month-day, start, end. For example
					// "T","U","O","2","1","5","9","A","B" give "T,U,O,2,1,5-9,A,B". Null fields
					// append as "null".
					buffer.append(ticketToken).append(",").append(userId).append(",").append(orderId)
							.append(",").append(ticketNum).append(",").append(childNum).append(",").append(useMonth).append("-").append(useDay)
							.append(",").append(startLocation).append(",").append(endLocation);
					// Overwrites ticketToken with the full payload, so the QR click later passes
					// this composed string to MyTicketQRCodeActivity.
					ticketToken = buffer.toString();
					qrBitmap = QrCodeEncoder.encodeBitmap(ticketToken, BarcodeFormat.QR_CODE, 500, 500);
					if(qrBitmap != null){
						msg.obj = qrBitmap;
						msg.what = MSG_QR_SUCCESS;
					}else{
						msg.what = MSG_QR_FAIL;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = MSG_QR_FAIL;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Checks the weak reference before touching views, so a message that arrives after the
	 * activity is collected is dropped.
	 */
	private class QrCodeHandler extends Handler {
		private WeakReference<E_Ticket> activityRef;

		public QrCodeHandler(E_Ticket activity) {
			activityRef = new WeakReference<E_Ticket>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			E_Ticket activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
					case MSG_QR_FAIL:
						// On failure the launcher icon stands in for the code.
						barCodeView.setImageResource(R.drawable.ic_launcher);
						break;

					case MSG_QR_SUCCESS:
						Bitmap bitmap = (Bitmap) msg.obj;
						if (bitmap != null) {
							barCodeView.setImageBitmap(bitmap);
							DisplayMetrics dm = getResources().getDisplayMetrics();
							int w = dm.widthPixels;
							// Width 0 with weight 1, and a height of one third of the screen
							// width; on a 1080 px wide screen the code is 360 px tall.
							barCodeView.setLayoutParams(new LinearLayout.LayoutParams(0, (w / 3), 1));
						}
						break;

					default:
						break;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
				E_Ticket.this.finish();
				break;

			case R.id.iv_bar_code:
				// onCreate already assigns loadingDialog, so this branch is skipped and the
				// dismiss below closes the existing dialog.
				if (loadingDialog == null) {
					loadingDialog = new FrameWaitDialog(this, "", "");
					loadingDialog.show();
				}

                // Once generateQrCode has run, ticketToken here is the composed QR payload.
                Intent intent = new Intent(activity, MyTicketQRCodeActivity.class);
                intent.putExtra("ticket_token", ticketToken);
                startActivityForResult(intent, REQUEST_CODE_TICKET);

				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				break;

			case R.id.tv_self_verify:

                LayoutInflater inflater = activity.getLayoutInflater();
                View viewContainer = inflater.inflate(R.layout.dialog_self_verify, null);

                // Confirming dismisses the dialog before the network check starts; cancelling only
                // dismisses it.
                final LTBAlertDialog dialog = LTBAlertDialog.getLtbAlertDialog(activity, true, false);
                dialog.setViewContainer(viewContainer);

                dialog.setOnPositiveClickListener("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        checkTicket();
                    }
                });

                dialog.setOnNegativeClickListener("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
				break;

			// Uses the same line-type grouping as the label set in bindTicketInfo: 1, 2 and 60 to
			// 63 open the group page for this line; the others open the affiliate page for the
			// user.
			case R.id.tv_join_group:
				if("1".equals(lineType) || "2".equals(lineType) || "60".equals(lineType) || "61".equals(lineType)|| "62".equals(lineType)
                        || "63".equals(lineType)){

                    Intent intent2 = new Intent(activity, JoinWechatActivity.class);
                    intent2.putExtra("line_id", lineId);
                    startActivity(intent2);

				}else{

					Intent intent2 = new Intent(activity, AffiliateActivity.class);
					intent2.putExtra("userID", userId);
					startActivity(intent2);
				}
				break;

			case R.id.tv_share_line:
				// For types 60 to 63 this opens the affiliate page; other types request share
				// data, but only when the WeChat client is installed.
				if("60".equals(lineType) || "61".equals(lineType) || "62".equals(lineType) || "63".equals(lineType)){

					Intent intent3 = new Intent(activity, AffiliateActivity.class);
					intent3.putExtra("userID", userId);
					startActivity(intent3);
				}else{
                    if (wxApi.isWXAppInstalled()) {//true:已安装微信
                        requestShare();
                    } else {
                        CustomToast2.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
				}
				break;
            // Line id and start time stay null until the order detail has loaded.
            case R.id.iv_baidu_map:
                Intent mapIntent = new Intent();
                mapIntent.setClass(activity, StationMapActivity.class);
                mapIntent.putExtra("lineID", lineId);
                mapIntent.putExtra("startTime", startTime);
                startActivity(mapIntent);

                break;
		}
	}

    /**
     * Registers before sending so the reply has a listener; onSuccess and onFailure remove it.
     */
    private void checkTicket(){

        checkTicketHelper = CheckTicketManager.getInstance(activity);
        checkTicketHelper.addListener(this);
        checkTicketHelper.checkTicket(orderId, userId, userToken);
    }

    @Override
    public void onSuccess(OrderResponseModel.CheckTicketResponse response) {
        if(checkTicketHelper != null){
            checkTicketHelper.removeListener(this);
        }
        if(response != null){
            // Only the result "0000" counts as verified; it disables the button, restarts
            // blinkTask and shows the verified status, while other results change nothing.
            if("0000".equals(response.result)){
                selfVerifyView.setEnabled(false);
                handler.post(blinkTask);
                showVerifiedStatus();
            }
        }
    }

    @Override
    public void onFailure(String message) {
        if(checkTicketHelper != null){
            checkTicketHelper.removeListener(this);
        }
        CustomToast2.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

	/**
	 * Called once from onCreate; onData or onOrderDetailError clears the listener.
	 */
	private void requestOrderDetail(){

		orderDetailHelper = OrderDetailManager.getInstance(activity);
		orderDetailHelper.setListener(this);
		orderDetailHelper.requestOrderDetail(userId, orderId, lineType, userToken);
	}

	private void requestShare(){

		shareHelper = ShareManager.getInstance(activity);
		shareHelper.addListener(this);
        LogUtil.info(TAG, "cityname=" + cityName);
        shareHelper.requestShare(lineId, cityName, "line");
	}

	@Override
	public void onData(OrderResponseModel.OrderDetailResponse response) {
		if(orderDetailHelper != null){
			orderDetailHelper.clearListener(this);
		}

		// The page shows only when the response and its data are both non-null; in every case the
		// loading dialog is closed.
		if(response != null){
            orderDetail = response.data;
			if(orderDetail != null){
                fillOrderDetail();
                parentLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
			}else{
                parentLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
			}
		}else{
            parentLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
		}

		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onOrderDetailError(String message) {
		if(orderDetailHelper != null){
			orderDetailHelper.clearListener(this);
		}

        parentLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
		CustomToast2.makeText(this, message, Toast.LENGTH_SHORT).show();
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}


	@Override
	public void onData(ShareResponseHandler.ShareResponse data) {
		if(shareHelper != null){
			shareHelper.removeListener(this);
		}

		// A non-null share response opens a popup anchored to the parent layout; null gives a
		// failure toast.
		if(data != null){
            View view = findViewById(R.id.llyt_parent);
            SharePopupwindow sharePopup = new SharePopupwindow(activity, view);
            sharePopup.createSharePopupwindow(data);
		}else{
			CustomToast2.makeText(activity, "分享线路失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onShareError(String message) {
		if(shareHelper != null){
			shareHelper.removeListener(this);
		}
		CustomToast2.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

    public class BaiduLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Builds a static map image centred on longitude,latitude at zoom 19 with a marker at
            // the same point, then stops the client so later scans do not reload the image.
            if(location != null){
                ImageLoaderHelper.displayBannerCached(mapImageView, "http://api.map.baidu.com/staticimage?center="+location.getLongitude()+","+location.getLatitude()+"&zoom=19&markers="+location.getLongitude()+","+location.getLatitude());
                if(locationClient != null && locationClient.isStarted()){
                    locationClient.stop();
                }
            }
        }
    }
}
