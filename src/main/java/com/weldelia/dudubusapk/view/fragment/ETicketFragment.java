/*
 * Shows the signed-in user's nearest e-ticket in a tab. It reads the login fields from shared
 * preferences and the order from the fragment's serialized arguments, fills the views, and encodes
 * the QR code on a worker thread that hands the bitmap back through a Handler. A repeating 500 ms
 * runnable advances a local copy of the server clock and, while that clock is inside the ticket's
 * twinkle window, cycles the car-number background. Refreshes run on resume and on a login-change
 * broadcast, and each one also restarts a Baidu location client whose fixes load a static map
 * image. Clicks open related activities or start a line-share request through ShareManager, whose
 * callbacks close the wait dialog and then show a share popup or a toast.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.google.zxing.BarcodeFormat;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.AvailableOrder;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.api2.ShareManager;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.QrCodeEncoder;
import com.weldelia.dudubusapk.view.activity.AffiliateActivity;
import com.weldelia.dudubusapk.view.activity.JoinWechatActivity;
import com.weldelia.dudubusapk.view.activity.MyTicketQRCodeActivity;
import com.weldelia.dudubusapk.view.activity.StationMapActivity;
import com.weldelia.dudubusapk.view.activity.TicketAndCardActivity;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

/**
 * 电子票
 */
public class ETicketFragment extends Fragment implements View.OnClickListener, ShareManager.ShareListener {

    /**
     * Message codes sent from the QR worker thread to TicketHandler. One is used for success and
     * one for failure, so handleMessage can tell the two outcomes apart.
     */
    private static final int MSG_QR_OK = 6;
    private static final int MSG_QR_FAIL = -6;

    /**
     * Request code for the ticket QR screen started from the bar-code click.
     */
    private static final int REQUEST_CODE_TICKET_QR = 110;

    private static final String TAG = ETicketFragment.class
            .getSimpleName();

    private LinearLayout ticketNumLayout;
    private RelativeLayout childNumLayout;
    private RelativeLayout verifyCodeLayout;
    private View dashTicketNum;
    private View dashChildNum;
    private View dashVerifyCode;
    private TextView statusText;
    private TextView verifyCodeText;
    private TextView shareLineText;
    private TextView remarkText;
    private ImageView carLogoImage;
    private String city;
    private String token;
    private String userId;
    private String lineType;
    private String spareValue;
    private String lineId;
    private String fromSite;
    private String toSite;
    private String fromSiteTime;
    private String busCode;
    private int carType;
    private String ticketNum;
    private String childNum;
    private String verifyState;
    private String qrCodeToken;
    private int remainCheckNum;
    private String lineCaptcha;
    private String twinkleFlag;
    private String twinkleStart;
    private String twinkleEnd;
    private String serverTime;
    private String remark;
    private IWXAPI wxApi;
    private Resources resources;
    private LocationClient locationClient;
    private ImageView baiduMapImage;  //百度地图
    private ShareManager shareRequester;
    private AvailableOrder.DataBean ticketData;
    private AvailableOrder availableOrder;
    private String useDate;
    private Activity activity;
    private ScrollView scrollView;
    private LinearLayout parentLayout;
    private RelativeLayout carNumberLayout;  //车厢号
    private TextView carNumberText;  //车厢号
    private TextView dateText;  //出行日期
    private TextView ticketNumText;  //车票号码
    private TextView childNumText;  //小孩号码
    private TextView startTimeText;  //车次时间
    private TextView startPlaceText;  //上车站点
    private TextView endPlaceText;  //下车站点
    private TextView spareText;
    private ImageView barCodeImage;
    private TextView selfVerifyText;  //自助验票
    private LinearLayout leftTimeLayout;  //剩余时间展示 layout
    private TextView leftTimeText;  //剩余时间
    private TextView ticketTypeText;
    private TextView joinGroupText;  //加入群聊
    private FrameWaitDialog loadingDialog;
    private int ticketCounter = 0;
    private Bitmap bitmap = null;

    /**
     * Local clock seeded from the order's server_time in setTicketInfo. twinkleRunnable adds one
     * to it every second tick, about once per second, so the window checks follow server time
     * rather than the device clock.
     */
    private long serverTimeMillis = 0L; //取服务器时间实现精准的闪烁

    /**
     * 背景图片集合
     */
    private int[] backgroundIds = {R.drawable.e_ticket_bg, R.drawable.e_ticket_bg2,
            R.drawable.e_ticket_bg3, R.drawable.e_ticket_bg4};
    /**
     * 背景图片集合索引
     */
    private int backgroundIndex = 0;

    /**
     * Counts 500 ms ticks. It is reset to 0 on every second tick and also by refreshTicket.
     */
    private int tickCounter = 0;
    /**
     * Registered on each new LocationClient in getLocationUsingBaidu.
     */
    public MapLocationListener locationListener = new MapLocationListener();
    /**
     * Set to 1 when the twinkle timer is not running. setComponentValue posts the runnable only
     * when this is 1 and clears it first, so repeated refreshes do not stack several timers. The
     * runnable sets it back to 1 when the window has passed, so the next refresh can start the
     * timer again.
     */
    private int firstRun = 1;
    private LoginChangeReceiver loginReceiver = new LoginChangeReceiver();

    /**
     * 闪烁定时器：每 500ms 切换一次背景，每两次把服务器时间加一
     */
    private Runnable twinkleRunnable = new Runnable() {
        // Reschedules itself before doing any work. Because of that, the removeCallbacks in the
        // past-window branch cancels the run that was just queued, which ends the loop. Inside the
        // window each tick moves to the next drawable, for example index 0 becomes 1, then 2, 3,
        // 0, and so on through the four backgrounds. Before the window the normal status is
        // reapplied on every tick. twinkleStart and twinkleEnd must parse as longs, so
        // setTicketInfo has to have run first.
        @Override
        public void run() {
            handler.postDelayed(this, 500L);
            if (serverTimeMillis >= Long.valueOf(twinkleStart)
                    && serverTimeMillis <= Long.valueOf(twinkleEnd)) {
                carNumberLayout.setBackground(resources.getDrawable(backgroundIds[++backgroundIndex
                        % backgroundIds.length]));
            } else if (serverTimeMillis < Long.valueOf(twinkleStart)) {
                setNormalStatus();
            } else {
                //重置标识
                handler.removeCallbacks(twinkleRunnable);
                firstRun = 1;
            }
            tickCounter = tickCounter + 1;
            if (tickCounter % 2 == 0) {
                tickCounter = 0;
                serverTimeMillis = serverTimeMillis + 1L;
            }
        }
    };
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment.
     * twinkleRunnable is declared above this field but only reads it when it runs, so the order of
     * field initialization does not matter.
     */
    private TicketHandler handler = new TicketHandler(this);

    /**
     * 读取用户信息，已登录时刷新车票
     */
    private void loadUserInfo() {
        // Reads the same preference file and keys as onResume. An empty token, which is also the
        // default for a missing key, means not logged in, and the ticket is left as it is.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", "");
        token = sharedPreferences.getString("token", "");
        city = sharedPreferences.getString("city", "");
        if (token != null && !"".equals(token)) {
            refreshTicket();
        }
    }

    /**
     * Initializes the Baidu map SDK before any map or location use and registers the WeChat API
     * client used later by isWXAppInstalled. It inflates the layout without a parent, then wires
     * the views in findId.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        SDKInitializer.initialize(getActivity().getApplication());
        View convertView = inflater.inflate(R.layout.tab04, null);
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        resources = activity.getResources();
        findId(convertView);
        return convertView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Uses getActivity() here because the activity field is not assigned until onCreateView
        // runs.
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dudubashi.login.change.data");
        // Registered once here and unregistered in onDestroy, so the login broadcast refreshes the
        // ticket while the fragment exists.
        getActivity().registerReceiver(loginReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        // Runs on every return to the fragment, so a login or logout made in another screen shows
        // up as soon as the tab is visible again.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", "");
        token = sharedPreferences.getString("token", "");
        city = sharedPreferences.getString("city", "");
        if (token != null && !"".equals(token)) {
            refreshTicket();
        }
    }

    /**
     * Restarts location, resets the tick phase, and re-renders from the fragment arguments. It
     * does not fetch anything new.
     */
    private void refreshTicket() {
        getLocationUsingBaidu();
        tickCounter = 0;
        showNearestTicket();
    }

    /**
     * Besides looking up views, it hides the two star views held in TicketAndCardActivity's static
     * fields. It also hides the ticket content, which showNearestTicket makes visible only when a
     * ticket exists.
     */
    private void findId(View convertView) {
        TicketAndCardActivity.starOne.setVisibility(View.INVISIBLE);
        TicketAndCardActivity.starTwo.setVisibility(View.INVISIBLE);
        parentLayout = (LinearLayout) convertView.findViewById(R.id.llyt_parent);
        parentLayout.setVisibility(View.GONE);
        scrollView = (ScrollView) convertView.findViewById(R.id.scrl_parent);
        scrollView.setVisibility(View.GONE);
        carNumberLayout = (RelativeLayout) convertView.findViewById(R.id.rlyt_car_number);
        carNumberText = (TextView) convertView.findViewById(R.id.car_number);
        ticketNumText = (TextView) convertView.findViewById(R.id.tv_ticket_num);
        childNumText = (TextView) convertView.findViewById(R.id.tv_children_num);
        dateText = (TextView) convertView.findViewById(R.id.tv_date);
        startTimeText = (TextView) convertView.findViewById(R.id.tv_start_time);
        startPlaceText = (TextView) convertView.findViewById(R.id.start_place);
        endPlaceText = (TextView) convertView.findViewById(R.id.end_place);
        barCodeImage = (ImageView) convertView.findViewById(R.id.iv_bar_code);
        barCodeImage.setOnClickListener(this);
        selfVerifyText = (TextView) convertView.findViewById(R.id.tv_self_verify);
        selfVerifyText.setOnClickListener(this);
        joinGroupText = (TextView) convertView.findViewById(R.id.tv_join_group);
        joinGroupText.setOnClickListener(this);
        leftTimeLayout = (LinearLayout) convertView.findViewById(R.id.llyt_left_time);
        leftTimeText = (TextView) convertView.findViewById(R.id.tv_left_time);
        ticketTypeText = (TextView) convertView.findViewById(R.id.tv_ticket_type);
        ticketNumLayout = (LinearLayout) convertView.findViewById(R.id.llyt_ticket_num);
        childNumLayout = (RelativeLayout) convertView.findViewById(R.id.rlyt_child_num);
        verifyCodeLayout = (RelativeLayout) convertView.findViewById(R.id.rlyt_verify_code);
        dashTicketNum = convertView.findViewById(R.id.dash_ticket_num);
        dashChildNum = convertView.findViewById(R.id.dash_child_num);
        dashVerifyCode = convertView.findViewById(R.id.dash_verify_code);
        verifyCodeText = (TextView) convertView.findViewById(R.id.tv_verify_code);
        shareLineText = (TextView) convertView.findViewById(R.id.tv_share_line);
        shareLineText.setOnClickListener(this);
        statusText = (TextView) convertView.findViewById(R.id.tv_status);
        ticketNumText = (TextView) convertView.findViewById(R.id.tv_ticket_num);
        baiduMapImage = (ImageView) convertView.findViewById(R.id.iv_baidu_map); //百度地图
        baiduMapImage.setOnClickListener(this);
        remarkText = (TextView) convertView.findViewById(R.id.tv_remark);  //备注提示文字
        carLogoImage = (ImageView) convertView.findViewById(R.id.iv_car_logo);
    }

    /**
     * 百度地图定位客户端
     */
    private void getLocationUsingBaidu() {
        // Stops any running client before replacing it, so repeated refreshes do not leave an
        // older client still delivering fixes.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        locationClient = new LocationClient(activity);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Asks for a new fix every 5000 ms, using GPS and bd09ll coordinates.
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * 读取车票信息
     */
    private void setTicketInfo(AvailableOrder.DataBean.TicketInfoBean bean) {
        // Requires ticketData to be set first, which showNearestTicket does. server_time and both
        // twinkle bounds must be numeric strings, otherwise Long.valueOf throws
        // NumberFormatException.
        LogUtil.e(TAG, "服务器时间 ======", ticketData.server_time);
        serverTime = ticketData.server_time;
        serverTimeMillis = Long.valueOf(serverTime);
        lineType = bean.line_type;
        lineId = bean.line_id;
        fromSite = bean.from_site;
        toSite = bean.to_site;
        fromSiteTime = bean.from_site_time;
        useDate = bean.use_date;
        busCode = bean.bus_code;
        ticketNum = bean.ticket_num;
        childNum = bean.child_num;
        qrCodeToken = bean.qr_code_token;
        remainCheckNum = bean.remain_check_num;
        // "0" until the ticket has been checked, so an unchecked ticket expires with its window.
        verifyState = "" + bean.yet_check_num;
        lineCaptcha = bean.line_captcha;
        twinkleEnd = bean.twinkle_end_time;
        twinkleStart = bean.twinkle_start_time;
        //判断当前时间是否在闪烁区间
        if (serverTimeMillis >= Long.valueOf(twinkleStart) && serverTimeMillis <= Long.valueOf(twinkleEnd)) {
            twinkleFlag = "1";
        } else {
            twinkleFlag = "0";
        }
        twinkleStart = bean.twinkle_start_time;
        twinkleEnd = bean.twinkle_end_time;
        remark = bean.remark;
        // QR encoding runs in the background, while the fields below are shown straight away.
        createQR();
        setComponentValue();
    }

    /**
     * Chooses labels and visible rows by lineType. Types outside 1, 2 and 60 to 63 get a
     * share-bonus label on the group button. Types 60 to 63 also relabel the share button. Type 5
     * shows adult and child counts. Type 3 and types 60 to 63 show the ticket count and the line
     * captcha. All other types hide the ticket-count row.
     */
    private void setComponentValue() {
        if (!"1".equals(lineType) && !"2".equals(lineType) && !"60".equals(lineType) && !"61".equals(lineType)
                && !"62".equals(lineType) && !"63".equals(lineType)) {
            joinGroupText.setText("分享红包");
        } else {
            joinGroupText.setText("加入群聊");
        }
        if ("60".equals(lineType) || "61".equals(lineType) || "62".equals(lineType) || "63".equals(lineType)) {
            shareLineText.setText("分享红包");
        }
        dateText.setText(useDate);
        startTimeText.setText(fromSiteTime);
        startPlaceText.setText(fromSite);
        endPlaceText.setText(toSite);
        // An empty busCode is replaced with placeholder text and the car logo is shown instead. A
        // non-empty code hides the logo.
        if (busCode != null && !"".equals(busCode)) {
            carLogoImage.setVisibility(View.GONE);
        } else {
            busCode = "示例班车";
            carLogoImage.setVisibility(View.VISIBLE);
        }
        // A carType of 1 gets 35sp and 0 gets 18sp. Any other value keeps the current text size.
        if (carType == 1) {
            carNumberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35.0F);
        } else if (carType == 0) {
            carNumberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        }
        carNumberText.setText(busCode);
        if ("5".equals(lineType)) {
            ticketTypeText.setText("成人票");
            ticketNumText.setText("" + ticketNum);
            childNumText.setText("" + childNum);
            verifyCodeLayout.setVisibility(View.GONE);
            dashVerifyCode.setVisibility(View.GONE);
            selfVerifyText.setVisibility(View.GONE);
        } else if ("3".equals(lineType)) {
            ticketTypeText.setText("车票数");
            ticketNumText.setText("" + ticketNum);
            verifyCodeText.setText("" + lineCaptcha);
            childNumLayout.setVisibility(View.GONE);
            dashChildNum.setVisibility(View.GONE);
            selfVerifyText.setVisibility(View.GONE);
        } else if (!"1".equals(lineType) && !"2".equals(lineType)) {
            if (!"60".equals(lineType) && !"61".equals(lineType) && !"62".equals(lineType) && !"63".equals(lineType)) {
                ticketNumLayout.setVisibility(View.GONE);
                dashTicketNum.setVisibility(View.GONE);
                selfVerifyText.setVisibility(View.GONE);
            } else {
                ticketTypeText.setText("车票数");
                ticketNumText.setText("" + ticketNum);
                verifyCodeText.setText("" + lineCaptcha);
                childNumLayout.setVisibility(View.GONE);
                dashChildNum.setVisibility(View.GONE);
                selfVerifyText.setVisibility(View.GONE);
            }
        } else {
            ticketNumLayout.setVisibility(View.GONE);
            dashTicketNum.setVisibility(View.GONE);
            selfVerifyText.setVisibility(View.GONE);
        }
        // A ticket inside the window shows as checked and its self-verify button is disabled.
        // Before the window it shows as normal. After the window it shows as expired when
        // verifyState is "0", otherwise as normal. The bounds are compared as strings here, unlike
        // the numeric checks in setTicketInfo.
        if ("1".equals(twinkleFlag)) {
            selfVerifyText.setEnabled(false);
            setCheckedStatus();
        } else if (serverTime.compareTo(twinkleStart) < 0) {
            setNormalStatus();
        } else if (serverTime.compareTo(twinkleEnd) > 0) {
            if ("0".equals(verifyState)) {
                setExpiredStatus();
            } else {
                setNormalStatus();
            }
        }
        //备注以 # 分行显示
        if (remark != null && !"".equals(remark)) {
            remarkText.setText("");
            String[] lines = remark.split("#");
            if (lines != null && lines.length > 0) {
                for (int i = 0; i < lines.length; i++) {
                    remarkText.append(lines[i]);
                    if (i != lines.length - 1) {
                        remarkText.append("\n");
                    }
                }
            }
        } else {
            remarkText.setText("");
        }
        // This is the only place the twinkle timer is started. See firstRun for how restarts are
        // controlled.
        if (firstRun == 1) {
            firstRun = 0;  //改变标识
            handler.post(twinkleRunnable);  //启动定时器
        }
    }

    /**
     * 正常状态
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setNormalStatus() {
        // getDrawable(int) and setBackground are used without a version branch, which is why the
        // method carries the TargetApi annotation.
        carNumberLayout.setBackground(resources.getDrawable(R.drawable.e_ticket_bg));
        statusText.setText("正常");
    }

    /**
     * 已验票状态
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setCheckedStatus() {
        carNumberLayout.setBackground(resources.getDrawable(R.drawable.e_ticket_bg));
        statusText.setText("已验票");
    }

    /**
     * 已过期状态
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setExpiredStatus() {
        carNumberLayout.setBackground(resources.getDrawable(R.drawable.e_ticket_bg));
        statusText.setText("已过期");
    }

    @Override
    public void onDestroy() {
        // Closes the wait dialog, unregisters the login receiver, and stops location updates.
        // Clearing the handler afterwards removes the pending twinkle run and any queued QR
        // message, so none of them runs after the fragment is destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (loginReceiver != null) {
            activity.unregisterReceiver(loginReceiver);
        }
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 在后台线程生成二维码
     */
    private void createQR() {
        // Encodes qrCodeToken as a 400 by 400 QR bitmap off the main thread. A null result and an
        // exception both become MSG_QR_FAIL, so the handler always receives exactly one message
        // per call and all view changes happen on the handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try {
                    bitmap = QrCodeEncoder.encodeBitmap(qrCodeToken, BarcodeFormat.QR_CODE, 400, 400);
                    if (bitmap != null) {
                        message.obj = bitmap;
                        message.what = MSG_QR_OK;
                    } else {
                        message.what = MSG_QR_FAIL;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message.what = MSG_QR_FAIL;
                }
                handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Each case starts a different screen. Only the bar-code case waits for a result, using
        // REQUEST_CODE_TICKET_QR.
        switch (v.getId()) {
            case R.id.tv_join_group: {
                // Uses the same type rule as the label chosen in setComponentValue. Types outside
                // 1, 2 and 60 to 63 go to the affiliate screen with the user ID, and the remaining
                // types go to the WeChat group screen with the line ID.
                if (!"1".equals(lineType) && !"2".equals(lineType) && !"60".equals(lineType) && !"61".equals(lineType)
                        && !"62".equals(lineType) && !"63".equals(lineType)) {
                    Intent intent = new Intent(activity, AffiliateActivity.class);
                    intent.putExtra("userID", userId);
                    startActivity(intent);
                    break;
                }
                Intent intent = new Intent(activity, JoinWechatActivity.class);
                intent.putExtra("line_id", lineId);
                startActivity(intent);
                break;
            }
            case R.id.iv_baidu_map: {
                Intent intent = new Intent();
                intent.setClass(activity, StationMapActivity.class);
                intent.putExtra("lineID", lineId);
                intent.putExtra("startTime", fromSiteTime);
                startActivity(intent);
                break;
            }
            case R.id.iv_bar_code: {
                Intent intent = new Intent(activity, MyTicketQRCodeActivity.class);
                intent.putExtra("ticket_token", qrCodeToken);
                startActivityForResult(intent, REQUEST_CODE_TICKET_QR);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                break;
            }
            case R.id.tv_share_line: {
                // Types 60 to 63 open the affiliate screen instead of sharing. Other types need
                // the WeChat client installed before shareLine runs, otherwise a toast is shown.
                if (!"60".equals(lineType) && !"61".equals(lineType) && !"62".equals(lineType) && !"63".equals(lineType)) {
                    if (!wxApi.isWXAppInstalled()) {
                        CustomToast2.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    shareLine();
                    break;
                }
                Intent intent = new Intent(activity, AffiliateActivity.class);
                intent.putExtra("userID", userId);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 显示最近的车票
     */
    private void showNearestTicket() {
        // Expects the fragment to be created with a serialized AvailableOrder under this key. When
        // present, it reads only the first entry of ticket_info, so the list must be non-empty. A
        // ticket_type of "0" or a missing order hides the ticket content.
        availableOrder = (AvailableOrder) getArguments().getSerializable("nearestTicketNewResp");
        if (availableOrder != null) {
            ticketData = availableOrder.data;
            AvailableOrder.DataBean.TicketInfoBean bean = ticketData.ticket_info.get(0);
            if (!"0".equals(ticketData.ticket_type)) {
                setTicketInfo(bean);
                parentLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
            } else {
                parentLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            }
        } else {
            parentLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 请求线路分享信息
     */
    private void shareLine() {
        // Shows a blocking wait dialog and subscribes to the ShareManager instance. onData or
        // onShareError later removes the subscription and the dialog, so only one response is
        // handled per click.
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        shareRequester = ShareManager.getInstance(activity);
        shareRequester.addListener(this);
        LogUtil.d(TAG, "cityname=" + city);
        shareRequester.requestShare(lineId, city, "line");
    }

    /**
     * 处理分享响应的方法
     */
    @Override
    public void onData(ShareResponseHandler.ShareResponse response) {
        // Unsubscribing first means later share responses no longer reach this fragment. The popup
        // is anchored on the parent layout looked up through the activity, and a null response
        // shows a failure toast.
        if (shareRequester != null) {
            shareRequester.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (response != null) {
            View view = activity.findViewById(R.id.llyt_parent);
            new SharePopupwindow(activity, view).createSharePopupwindow(response);
        } else {
            CustomToast2.makeText(activity, "分享线路失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShareError(String message) {
        // Error path. It mirrors onData's cleanup and then shows the message from ShareManager.
        if (shareRequester != null) {
            shareRequester.removeListener(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        CustomToast2.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Matches one or more ASCII digits across the whole string. For example, "2024" gives true,
     * while "12a" and "" give false. A null value makes matcher throw NullPointerException.
     */
    public boolean isNumeric(String value) {
        return Pattern.compile("[0-9]{1,}").matcher(value).matches();
    }

    /**
     * 定位成功后加载百度静态地图
     */
    public class MapLocationListener implements BDLocationListener {
        /**
         * Each non-null fix loads a Baidu static map image at zoom 19, centred on and marked at
         * the fix's longitude and latitude, into the map view. Null fixes are ignored.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                ImageLoaderHelper.displayDefault(baiduMapImage,
                        "http://api.map.baidu.com/staticimage?center=" + bdLocation.getLongitude() + ","
                                + bdLocation.getLatitude() + "&zoom=19&markers=" + bdLocation.getLongitude() + ","
                                + bdLocation.getLatitude());
            }
        }
    }

    /**
     * Runs on the Looper thread the handler was bound to. Messages are processed only while the
     * weak reference still points to the fragment.
     */
    private class TicketHandler extends Handler {
        private WeakReference<ETicketFragment> weakReference;

        public TicketHandler(ETicketFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() != null) {
                switch (msg.what) {
                    case MSG_QR_FAIL:
                        barCodeImage.setImageResource(R.drawable.ic_launcher);
                        break;
                    case MSG_QR_OK: {
                        Bitmap qrBitmap = (Bitmap) msg.obj;
                        if (qrBitmap != null) {
                            barCodeImage.setImageBitmap(qrBitmap);
                            // Gives the QR view a weight of 1 and a height of one third of the
                            // screen width. For example, a 1080 px wide display gives a height of
                            // 360 px.
                            int widthPixels = getResources().getDisplayMetrics().widthPixels;
                            barCodeImage.setLayoutParams(new LinearLayout.LayoutParams(0, widthPixels / 3,
                                    1.0F));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 登录通知
     */
    private class LoginChangeReceiver extends BroadcastReceiver {
        /**
         * Triggered by the login-change action registered in onCreate. It rereads the credentials
         * and refreshes when a token is present.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            loadUserInfo();
        }
    }
}
