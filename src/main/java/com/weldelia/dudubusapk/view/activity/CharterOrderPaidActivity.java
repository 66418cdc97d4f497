/*
 * Shows the details of one paid charter bus order and lets the user cancel it. Each onResume
 * fetches the order, using the user id and token from shared preferences and the order id from the
 * launching intent. The detail callback stores the reply in orderDetail, and showOrderDetail fills
 * the views from it. Cancelling takes two requests: the cancel-info reply chooses between a
 * protocol dialog, which needs its agreement box ticked, and a plain confirmation. Either one
 * sends the cancel request, whose success updates the status and reloads the details. Every
 * request shows the shared loadingDialog, and each callback dismisses it on both success and
 * error.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.AddressInfo;
import com.weldelia.dudubusapk.bean.CharterOrderDetail;
import com.weldelia.dudubusapk.bean.CharteredBusModel;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.adapter.CharterDriverInfoAdapter;
import com.weldelia.dudubusapk.view.adapter.CharterOrderCarTypeAdapter;
import com.weldelia.dudubusapk.view.widget.CalculateListHeight;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialogCancel;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.WHPayOrderScrollView;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CharterOrderPaidActivity extends Activity implements View.OnClickListener {
    /**
     * Set to this in onCreate and used as the Context for dialogs, toasts, adapters and analytics
     * events inside the anonymous callbacks.
     */
    Activity activity;
    private static final String TAG = CharterOrderPaidActivity.class.getSimpleName();
    private RelativeLayout endTimeLayout;
    private TextView peopleNum;
    private TextView invoiceContent;
    private RelativeLayout invoiceLayout;
    private RelativeLayout voucherLayout;
    private TextView voucherInfo;
    private TextView startTime;
    private TextView endTime;
    private TextView startCity;
    private TextView endCity;
    private TextView travelType;
    private TextView payState;
    private TextView userRemark;
    private LinearLayout remarksLayout;
    private TextView totalPay;
    private TextView contactName;
    private TextView contactPhone;
    private TextView totalPayDetail;
    private TextView orderNumber;
    private TextView refundMoney;
    private TextView driverMeal;
    private TextView driverHotel;
    private TextView driverRoadFee;
    private RelativeLayout hotlineLayout;
    private TextView hotline;
    //途经地
    private RelativeLayout passbyOneLayout;
    private RelativeLayout passbyTwoLayout;
    private RelativeLayout passbyThreeLayout;
    private ImageView passbyOneUp;
    private ImageView passbyOneDown;
    private ImageView passbyTwoDown;
    private ImageView passbyThreeDown;
    private TextView passbyOne;
    private TextView passbyTwo;
    private TextView passbyThree;
    private NestedListView carTypeList;
    private RelativeLayout refundLayout;
    /**
     * Reused across renders and cleared before it is refilled, so repeated onResume fetches do not
     * stack duplicate car types.
     */
    private ArrayList<String> selectedCarTypes = new ArrayList<String>();
    private LinearLayout carTypeListLayout;
    /**
     * Last order whose reply carried non-null data. The detail callback sets it before
     * showOrderDetail reads it, so showOrderDetail must not run before a reply arrives.
     */
    private CharterOrderDetail orderDetail;
    /**
     * Request credentials: orderId comes from the launching intent's orderID extra, while userId
     * and token come from shared preferences and fall back to an empty string when absent.
     */
    private String orderId;
    private String userId;
    private String token;
    /**
     * Replaced on every confirmCall; its button listeners dismiss whichever dialog the field holds
     * when they are clicked.
     */
    private LTBAlertDialog alertDialog;
    /**
     * Holds either the plain cancel confirmation or the protocol dialog; the confirm listener
     * built below reads its isCheckCancel flag.
     */
    private LTBAlertDialogCancel cancelDialog;


    private ImageView cancelCheckBox;
    private LinearLayout driverInfoLayout;
    //车牌号
    private TextView plateNumber;
    //司机姓名
    private TextView driverName;
    //司机电话
    private TextView driverPhone;
    //退款方式
    private TextView refundWayInfo;
    //多司机详情
    private NestedListView driverInfoList;

    /**
     * Each request reassigns this from FrameWaitDialog.getInstance before showing it, and the
     * callbacks and onDestroy dismiss whatever it currently holds.
     */
    private FrameWaitDialog loadingDialog;
    // 单司机布局
    private LinearLayout singleDriverLayout;
    // 多司机布局
    private LinearLayout moreDriverLayout;

    /**
     * Toggled by taps on moreDriverLayout: false shows the single-driver row, true shows the full
     * driver list.
     */
    private boolean moreDriverExpanded = false;
    // 滚动布局
    private WHPayOrderScrollView scrollContainer;
    // 多司机箭头
    private ImageView moreDriverArrow;

    // 同意撤销
    private boolean cancelAgreed = false;

    /**
     * Package-private so the ButterKnife binder can assign them; ButterKnife.bind in onCreate
     * fills them before initViews sets tvRightBtnName's text.
     */
    @Bind(R.id.tv_right_btn_name)
    TextView tvRightBtnName;
    @Bind(R.id.ll_right_btn_name)
    LinearLayout llRightBtnName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplication());
        // Must run before setContentView, because the platform rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.activity_charter_order_paid);
        // Binding must follow setContentView so the ids resolve, and must come before initViews,
        // which writes to tvRightBtnName.
        ButterKnife.bind(this);
        activity = CharterOrderPaidActivity.this;
        initViews();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return to the foreground, so the details are fetched
        // again each time and showOrderDetail can run many times on the same views.
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        // The reply arrives in orderDetailCallback, which dismisses this dialog and renders the
        // order on success.
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getCharterDetails(orderDetailCallback, userId, orderId, token);
    }

    private void initViews() {
        // Missing keys yield empty strings, and those are still sent as the user id and token in
        // every request.
        SharedPreferences shares = getSharedPreferences("com.weldelia.dodobusapk",Context.MODE_PRIVATE);
        token = shares.getString("token", "");
        userId = shares.getString("userID","");
        Intent intent = getIntent();
        // Null when the launcher left out the extra; every request uses the value as it is.
        orderId = intent.getStringExtra("orderID");
        //title
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("包车订单");
        LinearLayout backBtn = (LinearLayout)findViewById(R.id.back_layout);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        endTimeLayout = (RelativeLayout) findViewById(R.id.rl_end_time);
        invoiceLayout = (RelativeLayout)findViewById(R.id.rl_invoice);

        payState = (TextView) findViewById(R.id.tv_pay_state);
        orderNumber = (TextView) findViewById(R.id.tv_order_number);
        startTime = (TextView) findViewById(R.id.tv_start_time);
        endTime = (TextView) findViewById(R.id.tv_end_time);
        startCity = (TextView) findViewById(R.id.tv_start_city);
        endCity = (TextView) findViewById(R.id.tv_end_city);
        travelType = (TextView) findViewById(R.id.tv_travel_type);
        contactName = (TextView) findViewById(R.id.tv_contact_name);
        contactPhone = (TextView) findViewById(R.id.tv_contact_phone);
        peopleNum = (TextView) findViewById(R.id.tv_people_num);
        invoiceContent = (TextView) findViewById(R.id.tv_invoice_content);
        userRemark = (TextView) findViewById(R.id.tv_user_remark);
        hotlineLayout = (RelativeLayout) findViewById(R.id.ll_dudu_hotline);
        hotline = (TextView) findViewById(R.id.tv_dudu_hotline);
        // Underlines the hotline number and smooths the underline's edges; tapping it opens the
        // call confirmation through onClick.
        hotline.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        hotline.getPaint().setAntiAlias(true);// 抗锯齿
        hotline.setOnClickListener(this);
        driverMeal = (TextView) findViewById(R.id.tv_driver_meal);
        driverHotel = (TextView) findViewById(R.id.tv_driver_hotel);
        remarksLayout = (LinearLayout) findViewById(R.id.rl_remarks);
        driverRoadFee = (TextView) findViewById(R.id.tv_driver_roadfee);
        //途径地
        passbyOneLayout = (RelativeLayout) findViewById(R.id.rl_passby_one);
        passbyTwoLayout = (RelativeLayout) findViewById(R.id.rl_passby_two);
        passbyThreeLayout = (RelativeLayout) findViewById(R.id.rl_passby_three);
        passbyOneUp = (ImageView) findViewById(R.id.iv_passby_one_up);
        passbyTwoDown = (ImageView) findViewById(R.id.iv_passby_two_down);
        passbyOneDown = (ImageView) findViewById(R.id.iv_passby_one_down);
        passbyThreeDown = (ImageView) findViewById(R.id.iv_passby_three_down);
        passbyOne = (TextView) findViewById(R.id.tv_passby_one);
        passbyTwo = (TextView) findViewById(R.id.tv_passby_two);
        passbyThree = (TextView) findViewById(R.id.tv_passby_three);

        totalPay = (TextView) findViewById(R.id.tv_total_pay);
        totalPayDetail = (TextView) findViewById(R.id.tv_total_pay_detail);
        // Tapping the cancel-rule text opens the protocol page in a web view through onClick.
        TextView cancelRule = (TextView) findViewById(R.id.iv_canel_protocol_info);
        cancelRule.setOnClickListener(this);
        carTypeList = (NestedListView) findViewById(R.id.lv_car_type_list);
        refundLayout = (RelativeLayout) findViewById(R.id.rl_refund_info);
        carTypeListLayout = (LinearLayout) findViewById(R.id.ll_car_type_list);
        voucherLayout = (RelativeLayout) findViewById(R.id.rl_voucher);
        voucherInfo = (TextView) findViewById(R.id.tv_voucher_info);
        refundMoney = (TextView) findViewById(R.id.tv_refund_money);
        driverInfoLayout = (LinearLayout) findViewById(R.id.ll_driver_info);
        plateNumber = (TextView) findViewById(R.id.tv_plate_number);
        driverName = (TextView) findViewById(R.id.tv_driver_name);
        driverPhone = (TextView) findViewById(R.id.tv_driver_phone);
        refundWayInfo = (TextView) findViewById(R.id.tv_refund_way_info);
        driverInfoList = (NestedListView) findViewById(R.id.lv_driver_info_list);
        singleDriverLayout = (LinearLayout) findViewById(R.id.ll_single_driver);
        moreDriverLayout = (LinearLayout) findViewById(R.id.ll_more_driver);
        // The activity itself is the listener here, while the right-hand button's click is wired
        // by the ButterKnife binder instead.
        moreDriverLayout.setOnClickListener(this);
        moreDriverArrow = (ImageView) findViewById(R.id.iv_more_driver);

        scrollContainer = (WHPayOrderScrollView) findViewById(R.id.scl_container);
        // Labels the right-hand button as cancel order; showOrderDetail decides whether it is
        // visible.
        tvRightBtnName.setText("取消订单");

    }

    /**
     * Fills every section from orderDetail, which must already be set; the only caller is the
     * detail callback, when the result is 0000.
     */
    private void showOrderDetail() {
        // Only an is_cancel of exactly 1 offers the cancel button; INVISIBLE otherwise keeps its
        // layout space.
        if ("1".equals(orderDetail.is_cancel)) {
            llRightBtnName.setVisibility(View.VISIBLE);
        } else {
            llRightBtnName.setVisibility(View.INVISIBLE);
        }
        // 代金券
        if (orderDetail.vouchers_money != null && !"".equals(orderDetail.vouchers_money)) {
            // The string is parsed and then re-formatted, so 5 becomes ￥5.00; a non-numeric value
            // throws NumberFormatException out of this method.
            double voucherMoney = Double.parseDouble(orderDetail.vouchers_money);
            voucherInfo.setText("￥" + formatMoney(voucherMoney));
            voucherLayout.setVisibility(View.VISIBLE);
        } else {
            voucherLayout.setVisibility(View.GONE);
        }

        // 应退金额
        if (orderDetail.refund != null && !"".equals(orderDetail.refund)) {
            double refund = Double.parseDouble(orderDetail.refund);
            refundMoney.setText("￥" + formatMoney(refund));
            refundLayout.setVisibility(View.VISIBLE);
        } else {
            refundLayout.setVisibility(View.GONE);
        }


        orderNumber.setText(orderDetail.order_num);

        // Null, empty, or values starting with 0000 hide the start time. Otherwise the first 16
        // characters are kept, so a yyyy-MM-dd HH:mm:ss string loses its seconds. Here only the
        // text view is hidden, while the end time below hides its whole row.
        if (orderDetail.from_time != null && !"".equals(orderDetail.from_time) && !orderDetail.from_time.startsWith("0000")) {
            String startTimeStr = orderDetail.from_time.substring(0, 16);
            startTime.setText(startTimeStr);
        } else {
            startTime.setVisibility(View.GONE);
        }
        if (orderDetail.back_time != null && !"".equals(orderDetail.back_time) && !orderDetail.back_time.startsWith("0000")) {
            String endTimeStr = orderDetail.back_time.substring(0, 16);
            endTime.setText(endTimeStr);
        } else {
            endTimeLayout.setVisibility(View.GONE);
        }

        startCity.setText(orderDetail.from_place);
        endCity.setText(orderDetail.to_place);
        // Only the exact string 0.00 counts as zero: 0.00 shows a dash, while 0 would show ￥0.
        if (orderDetail.price != null && !"".equals(orderDetail.price) && !"0.00".equals(orderDetail.price)) {
            totalPay.setText("￥" + orderDetail.price);
        } else {
            totalPay.setText("-");
        }
        // Statuses 2 and 6 switch the total to this color; other statuses keep the layout's color.
        if ("2".equals(orderDetail.status) || "6".equals(orderDetail.status)) {
            totalPay.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
        }
        if (orderDetail.price_details != null && !"".equals(orderDetail.price_details)) {
            totalPayDetail.setText(orderDetail.price_details);
            totalPayDetail.setVisibility(View.VISIBLE);
        }

        // Copying mid_sites lets a null list act as empty. Positions 0 to 2 fill the three
        // waypoint rows, and later entries are not shown.
        ArrayList<AddressInfo> addrList = new ArrayList<>();
        if (orderDetail.mid_sites != null) {
            addrList.addAll(orderDetail.mid_sites);
        }
        LogUtil.error(TAG, "addrList size111 =" + addrList.size());
        for (int i = 0; i < addrList.size(); i++) {
            // A blank address is skipped but still uses up its position. With entries blank, A, B:
            // row one stays hidden, A goes to row two and B to row three.
            if ("".equals(addrList.get(i).address)) {
            } else {
                if (i == 0) {
                    passbyOneLayout.setVisibility(View.VISIBLE);
                    passbyOneUp.setVisibility(View.VISIBLE);
                    passbyOneDown.setVisibility(View.VISIBLE);
                    passbyOne.setText(addrList.get(i).address);
                }
                if (i == 1) {
                    passbyTwoLayout.setVisibility(View.VISIBLE);
                    passbyTwoDown.setVisibility(View.VISIBLE);
                    passbyTwo.setText(addrList.get(i).address);
                }
                if (i == 2) {
                    passbyThreeLayout.setVisibility(View.VISIBLE);
                    passbyThreeDown.setVisibility(View.VISIBLE);
                    passbyThree.setText(addrList.get(i).address);
                }
            }

        }

        // Maps 0, 1 and 2 to one-way, round trip and by-the-day; any other value leaves the
        // previous text.
        String type = orderDetail.charter_type;
        if ("0".equals(type)) {
            travelType.setText("单程");
        } else if ("1".equals(type)) {
            travelType.setText("往返");
        } else if ("2".equals(type)) {
            travelType.setText("包天");
        }

        payState.setText(orderDetail.status_name);
        String remarkStr = orderDetail.user_remark;
        if (remarkStr != null && !"".equals(remarkStr)) {
            remarksLayout.setVisibility(View.VISIBLE);
            // Cleared first because the lines below append, and a reload would otherwise add to
            // the old remarks.
            userRemark.setText("");
            // Each #-separated part goes on its own line, so a#b shows a, a newline, then b. A
            // remark that is only # splits to an empty array, so the length check leaves the text
            // empty.
            String[] remarks = remarkStr.split("#");
            if (remarks.length > 0) {
                for (int i = 0; i < remarks.length; i++) {
                    userRemark.append(remarks[i]);
                    if (i != remarks.length - 1) {
                        userRemark.append("\n");
                    }
                }
            }
        } else {
            remarksLayout.setVisibility(View.GONE);
        }
        contactName.setText(orderDetail.contact_name);
        contactPhone.setText(orderDetail.contact_phone);
        peopleNum.setText(orderDetail.person_num + "人");

        //车型listview
        if (orderDetail.car_type_number == null || orderDetail.car_type_number.size() == 0) {
            carTypeListLayout.setVisibility(View.GONE);
        } else {
            selectedCarTypes.clear();
            selectedCarTypes.addAll(orderDetail.car_type_number);
            CharterOrderCarTypeAdapter adapter = new CharterOrderCarTypeAdapter(activity);
            adapter.setCarTypes(selectedCarTypes);
            carTypeList.setAdapter(adapter);
        }
        // 费用明细
        String rulesStr = orderDetail.added_rule;
        // added_rule is a comma-separated list of codes: 0001 marks driver meals, 0002 driver
        // hotel and 0004 road fees as yes. For example, 0001,0004 sets meals and road fees.
        // Unmatched codes leave the text as laid out.
        if (orderDetail.added_rule != null && !"".equals(orderDetail.added_rule)) {
            String rules[] = rulesStr.split(",");
            for (int j = 0; j < rules.length; j++) {
                String rule = rules[j];
                if (rule.equals("0001")) {
                    driverMeal.setText("是");
                }
                if (rule.equals("0002")) {
                    driverHotel.setText("是");
                }
                // This check does not depend on the current code, so with any non-empty added_rule
                // a non-empty invoice title is shown, set once per code.
                if (!"".equals(orderDetail.invoice_title)) {
                    invoiceContent.setText(orderDetail.invoice_title);
                    invoiceLayout.setVisibility(View.VISIBLE);
                }
                if (rule.equals("0004")) {
                    driverRoadFee.setText("是");
                }
            }
        }

        // 司机信息
        if (orderDetail.driver_info == null || orderDetail.driver_info.size() <= 0) {
            driverInfoLayout.setVisibility(View.GONE);
        } else  {
            if (orderDetail.driver_info.size() > 1) {
                moreDriverLayout.setVisibility(View.VISIBLE);
                CharterDriverInfoAdapter adapter = new CharterDriverInfoAdapter(activity);
                driverInfoList.setAdapter(adapter);
                adapter.setDrivers(orderDetail.driver_info);
                // The adapter receives the drivers after it is attached, then the list height is
                // recalculated from its items with the argument 3.
                CalculateListHeight.reCalculateListHeight(adapter, driverInfoList, 3);
                // 内的scroll滑动的时候外部的scroll不要移动
                driverInfoList.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Disallow the touch request for parent scroll on touch of child view
                        switch (event.getAction()) {
                            // On press the outer scroll view is told not to intercept, so drags
                            // scroll the driver list; release or cancel hands control back to the
                            // outer scroll view.
                            case MotionEvent.ACTION_DOWN:
                                try {
                                    scrollContainer.requestDisallowInterceptTouchEvent(true);
                                } catch (RuntimeException e) {
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                try {
                                scrollContainer.requestDisallowInterceptTouchEvent(false);
                                } catch (RuntimeException e) {
                                }
                                break;
                        }
                        // Returning false lets the list still handle the event itself.
                        return false;
                    }
                });
            }
            // 车牌号
            String plate = orderDetail.driver_info.get(0).bus_code;
            // The first driver always fills the single-driver row; a missing or empty plate shows
            // a placeholder that reads plate pending.
            if (plate == null || "".equals(plate)) {
                plate = "车牌待定";
            }
            plateNumber.setText(plate);
            // 司机姓名
            driverName.setText(orderDetail.driver_info.get(0).user_name);
            // 司机电话
            driverPhone.setText(orderDetail.driver_info.get(0).phone_number);
        }

        // 退款方式
        if (orderDetail.refund_way != null && !"".equals(orderDetail.refund_way)) {
            // Shown only for a non-empty refund way; otherwise the row keeps the layout's
            // visibility.
            refundWayInfo.setVisibility(View.VISIBLE);
            refundWayInfo.setText(orderDetail.refund_way);
        }

    }

    /**
     * Formats with at least one integer digit and exactly two decimals, so 3 gives 3.00 and 0.5
     * gives 0.50.
     */
    private static String formatMoney(double money) {
        DecimalFormat format = new DecimalFormat("##0.00");
        return format.format(money);
    }


    /**
     * Sets the whole window's alpha. Exactly 1.0 clears the dim-behind flag and any other value
     * adds it, so 0.5 both half-fades and dims.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        if (alpha == 1.0f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Single click handler that picks its action by view id. The right-hand button reaches it
     * through the binder; the hotline, cancel-rule and more-driver views reach it through
     * listeners set in initViews.
     */
    @OnClick(R.id.ll_right_btn_name)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_right_btn_name: {
                // Logs an analytics event with the user id, then asks the server how this order
                // may be cancelled.
                TCAgent.onEvent(activity, "n.1.1取消订单", userId);
                requestCancelInfo();
            }
            break;
            // 拨打电话
            case R.id.tv_dudu_hotline:
                confirmCall("确认拨打嘟嘟客服电话？", hotline);
                break;
            case R.id.ll_more_driver:
                // Swaps the single-driver row for the full list and flips the arrow; the flag is
                // toggled afterwards, so the next tap reverses it.
                if (!moreDriverExpanded) {
                    driverInfoList.setVisibility(View.VISIBLE);
                    singleDriverLayout.setVisibility(View.GONE);
                    moreDriverArrow.setBackgroundResource(R.drawable.open_up_arrow);
                } else {
                    driverInfoList.setVisibility(View.GONE);
                    singleDriverLayout.setVisibility(View.VISIBLE);
                    moreDriverArrow.setBackgroundResource(R.drawable.close_up_arrow);
                }
                moreDriverExpanded = !moreDriverExpanded;
                break;
            case R.id.tx_remark:
                // Opens the ticket rules page in the in-app web view.
                Intent intentPermission = new Intent(this, LtbWebViewActivity.class);
                intentPermission.putExtra("url", ApiConfig.ticketRulesUrl);
                intentPermission.putExtra("title", "购票说明");
                startActivity(intentPermission);
                break;
            case R.id.iv_canel_protocol_info:
                // Opens the protocol URL in the in-app web view.
                Intent intent = new Intent(activity, LtbWebViewActivity.class);
                intent.putExtra("url", ApiConfig.protocolUrl);
                intent.putExtra("title", "联系客服");
                startActivity(intent);
                break;
            case R.id.iv_check_box_cancel:
                // 同意/不同意撤销订单
                if (cancelAgreed) {
                    cancelCheckBox.setImageResource(R.drawable.disagreement);
                } else {
                    cancelCheckBox.setImageResource(R.drawable.greement);
                }
                cancelAgreed = !cancelAgreed;
                break;
            default:
                break;
        }
    }


    /**
     * Asks for confirmation before dialing; the number is read from anchor's text only when the
     * positive button is tapped.
     */
    private void confirmCall(final String message, final TextView anchor) {
        alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, true, false);
        alertDialog
                .setMessage(message)
                .setOnPositiveClickListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        dialPhone(anchor);
                    }
                })
                .setOnNegativeClickListener("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                }).show();
    }

    private void dialPhone(TextView anchor) {
        String phone = anchor.getText().toString();
        // ACTION_CALL places the call directly instead of opening the dialer, which the platform
        // permits only with the CALL_PHONE permission; the text follows tel: unchanged.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a wait dialog that is still showing so it does not outlive the activity.
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    // 获取订单详情回调
    ResponseCallback<CharteredBusModel.CharterOrderDetailResp> orderDetailCallback = new ResponseCallback<CharteredBusModel.CharterOrderDetailResp>() {
        // Both the reply and error paths dismiss the wait dialog; an error shows the system
        // message as a toast.
        @Override
        public void onResponse(CharteredBusModel.CharterOrderDetailResp response) {
            handleOrderDetail(response);
        }

        @Override
        public void onError(String systemMessage, Exception rootException) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, systemMessage, Toast.LENGTH_SHORT).show();
        }

        private void handleOrderDetail(CharteredBusModel.CharterOrderDetailResp model) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // orderDetail is replaced whenever data is present, even when the result is not 0000,
            // but only 0000 renders it. Any other result leaves the screen as it was and shows
            // info.
            if (model.data != null) {
                orderDetail = model.data;
                if ("0000".equals(model.result)) {
                    showOrderDetail();
                } else {
                    CustomToast2.makeText(activity, model.info, Toast.LENGTH_SHORT).show();
                }
            } else {
                CustomToast2.makeText(activity, "未知错误，请重试", Toast.LENGTH_SHORT).show();
            }

        }
    };

    // 取消订单信息
    ResponseCallback<CharteredBusModel.CharterCancelInfoResp> cancelInfoCallback = new ResponseCallback<CharteredBusModel.CharterCancelInfoResp>() {
        @Override
        public void onResponse(CharteredBusModel.CharterCancelInfoResp response) {
            // handleCancelInfo passes a non-null model to showCancelInfo and logs any
            // RuntimeException it throws instead of letting it escape the callback.
            handleCancelInfo(response);
        }

        @Override
        public void onError(String systemMessage, Exception rootException) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, systemMessage, Toast.LENGTH_SHORT).show();
        }

        private void handleCancelInfo(CharteredBusModel.CharterCancelInfoResp model) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (model != null) {
                try {
                    showCancelInfo(model);
                } catch (RuntimeException e) {
                    LogUtil.error(TAG, e.toString());
                }
            }
        }

    };

    /**
     * First step of cancelling: shows the wait dialog and requests cancel info, whose reply goes
     * to cancelInfoCallback.
     */
    private void requestCancelInfo() {
        LogUtil.error(TAG, "doGetCancelInfo begin");
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.newCancelCharterOrder(cancelInfoCallback,orderId, userId, token);
    }


    private void showCancelInfo(CharteredBusModel.CharterCancelInfoResp model) {
        // On 0000 with data, a non-empty url selects the protocol dialog carrying cancel_desc.
        // Otherwise a plain confirmation appears, whose cancel button logs an analytics event and
        // sends the cancel request. Any other result shows info as a toast, and null data returns
        // without showing anything.
        if ("0000".equals(model.result)) {
            if (model.data == null) {
                return;
            }
            if (model.data.url != null && !"".equals(model.data.url)) {
                //有协议文档的取消
                String cancelInfo = model.data.cancel_desc;
                String url = model.data.url;

                showRefundDialog(cancelInfo, url);

            } else {
                //不需要填写原因直接取消订单
                cancelDialog = LTBAlertDialogCancel.getLtbAlertDialog(activity, true, false);
                cancelDialog
                        .setMessage("您确定要取消订单吗？")
                        .setTitle("取消订单")
                        .setOnPositiveClickListener("取消订单",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TCAgent.onEvent(activity, "n.1.1.1确定取消", userId);
                                        cancelDialog.dismiss();
                                        requestCancelOrder();
                                    }
                                }).setOnNegativeClickListener("关闭",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelDialog.dismiss();
                            }
                        }
                ).show();

            }
        } else {
            LogUtil.error(TAG, "doGetCancelInfo model.info2" + model.info);
            CustomToast2.makeText(activity, model.info, Toast.LENGTH_SHORT).show();
        }

    }


    // 取消订单回调
    ResponseCallback<OrderResponseModel.CancelOrderResonpse> cancelOrderCallback = new ResponseCallback<OrderResponseModel.CancelOrderResonpse>() {
        @Override
        public void onResponse(OrderResponseModel.CancelOrderResonpse response) {
            handleCancelOrder(response);
        }

        @Override
        public void onError(String systemMessage, Exception rootException) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, systemMessage, Toast.LENGTH_SHORT).show();
        }

        private void handleCancelOrder(OrderResponseModel.CancelOrderResonpse model) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // On success the screen is patched at once: cancelled status, hotline row shown,
            // cancel button hidden. loadOrderDetail then fetches again so the server's data
            // replaces these values.
            if ("0000".equals(model.result)) {
                payState.setText("已取消");
                hotlineLayout.setVisibility(View.VISIBLE);
                llRightBtnName.setVisibility(View.INVISIBLE);
                CustomToast2.makeText(activity, "取消订单成功", Toast.LENGTH_SHORT).show();
                // 重新拉取订单详情数据
                loadOrderDetail();
            } else {
                CustomToast2.makeText(activity, model.info, Toast.LENGTH_SHORT).show();
            }

        }

    };

    /**
     * Final step, reached from either cancel dialog; the reply goes to cancelOrderCallback.
     */
    private void requestCancelOrder() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.cancelCharterOrder(cancelOrderCallback,userId, orderId, token);
    }

    /**
     * Protocol version of the cancel dialog, showing cancel_desc and the agreement url; its
     * buttons come from the two builders below.
     */
    private void showRefundDialog(String cancelInfo, String url) {
        LogUtil.error(TAG, "showRefundDialog url =" + url);
        cancelDialog = LTBAlertDialogCancel.getLtbAlertDialog(activity, false, false);
        cancelDialog
                .setOnPositiveClickListener("取消订单", buildConfirmCancelListener())
                .setOnNegativeClickListener("关闭", buildDismissListener())
                .setMessage(cancelInfo)
                .setURL(url)
                .setTitle("取消订单")
                .show();
    }
    private View.OnClickListener buildConfirmCancelListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes ahead only when the dialog's agreement box is ticked; otherwise the dialog
                // stays open and a toast asks the user to read and accept the protocol. The
                // request starts, showing its wait dialog, before this dialog closes.
                if (cancelDialog != null) {
                    if (cancelDialog.isCheckCancel) {
                        requestCancelOrder();
                        cancelDialog.dismiss();
                    } else {
                        CustomToast2.makeText(activity, "请先阅读并同意协议", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        };
    }

    private View.OnClickListener buildDismissListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes whichever dialog cancelDialog holds at the time of the tap.
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }
            }
        };
    }



}
