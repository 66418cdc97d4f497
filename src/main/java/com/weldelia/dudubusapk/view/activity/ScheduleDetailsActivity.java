/*
 * Shows the details of one charter order, reached either from the booking history list or after a
 * successful payment. onCreate looks up the views first, then branches on the "tab" extra. On the
 * "fromlist" path it sends the order number and stored token to OrderDetailLoader, and the page is
 * filled later when onResponseGetScheduleDet calls showOrderFromResponse. On the "frompaysuccess"
 * path every field comes from intent extras and showOrderFromIntent draws the page at once. Both
 * show methods cut the seconds off the times, toggle the invoice section and map the status code
 * to a label.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.request.loader.OrderDetailLoader;
import com.weldelia.json.ScheduleOrder;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;

/**
 * 从预约历史列表中进入的预约详情
 * 或 包车成功后 的 订单详情
 */
public class ScheduleDetailsActivity extends LtbBaseActivity implements OrderDetailLoader.OrderDetailListener {

    private static final String TAG = "ScheduleDetailsActivity";
    static final int CODE_POSITIVE = 22;
    static final int CODE_NEGATIVE = -22;
    private TextView titleView;

    private TextView startPlaceView, endPlaceView;
    private TextView startTimeView, endTimeView;
    private TextView personNumView;
    private TextView contactNameView, contactPhoneView;
    private TextView orderNumberView, submissionTimeView;
    private TextView invoiceTitleView;
    private TextView needTicketView;
    private LinearLayout invoiceLayout, reasonLayout;
    private TextView statusView, reasonView, tipView;
    private TextView serverPhoneView;
    private TextView userRemarkView; //用户备注

    private LinearLayout backLayout;
    public String orderNum;
    /**
     * On the "frompaysuccess" path these are all set from intent extras; on the "fromlist" path
     * only orderNum is set in onCreate, and startTime and backTime are filled later from the
     * response.
     */
    public String fromPlace, toPlace, startTime, backTime, personCount, contactName, contactPhone;
    public String createTime;
    public String invoiceTitle;
    /**
     * Status code that picks the label in both show methods; it is -1 when the pay_status extra is
     * absent, a value that matches none of the branches.
     */
    private int payStatus;
    public String returnRemark;
    public String serverPhone;
    public String userRemark; //用户备注
    public String invoiceNeed = "";
    private String userId, userName;
    /**
     * Read from shared preferences in onCreate, or an empty string if none is stored, and sent
     * with the detail request.
     */
    String token;

    Handler handler;
    private Activity activity;

    /**
     * Assigned only on the "fromlist" path by requestOrderDetail; both loader callbacks use it to
     * unregister this activity.
     */
    private OrderDetailLoader detailLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content, otherwise
        // Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.order_info);
        activity = this;
        SharedPreferences sharedPref = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        token = sharedPref.getString("token", "");
        userId = sharedPref.getString("userID", "");
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.orderdetails);
        // Views are looked up before either branch runs, because both show methods write straight
        // into them.
        bindViews();
        backLayout = (LinearLayout) this.findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new BackClickListener(this));

        Intent intent = getIntent();
        if (intent != null) {
            // Only "fromlist" and "frompaysuccess" are handled; any other or missing value leaves
            // the layout's default texts and requests nothing.
            String tabType = intent.getStringExtra("tab");
            LogUtil.debug(TAG, "tabType=" + tabType);
            if ("fromlist".equals(tabType)) {//进入该页面的方式为点击预约历史列表中的item，则从服务器获取详情
                orderNum = intent.getStringExtra("orderNum");
                LogUtil.debug(TAG, "orderNum=" + orderNum);
                // The request is asynchronous, so the views stay at their layout defaults until a
                // loader callback arrives.
                requestOrderDetail();
            } else if ("frompaysuccess".equals(tabType)) {
                // Payment success passes the whole order in extras, so no network call is made on
                // this path.
                orderNum = intent.getStringExtra("orderNum");
                fromPlace = intent.getStringExtra("from_place");
                toPlace = intent.getStringExtra("to_place");
                startTime = intent.getStringExtra("start_time");
                backTime = intent.getStringExtra("back_time");
                personCount = intent.getStringExtra("person_num");
                contactName = intent.getStringExtra("contact_name");
                contactPhone = intent.getStringExtra("contact_phone");
                createTime = intent.getStringExtra("create_time");
                invoiceTitle = intent.getStringExtra("invoice_title");
                payStatus = intent.getIntExtra("pay_status", -1);
                userRemark = intent.getStringExtra("user_remark");
                returnRemark = intent.getStringExtra("return_remark");
                serverPhone = intent.getStringExtra("server_phone");
                showOrderFromIntent();
            }
        }
    }

    private void bindViews() {
        startPlaceView = (TextView) findViewById(R.id.start_place);
        endPlaceView = (TextView) findViewById(R.id.end_place);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        personNumView = (TextView) findViewById(R.id.person_num);
        contactNameView = (TextView) findViewById(R.id.the_name);
        contactPhoneView = (TextView) findViewById(R.id.the_phone);
        orderNumberView = (TextView) findViewById(R.id.order_number);
        submissionTimeView = (TextView) findViewById(R.id.submission_time);
        invoiceTitleView = (TextView) findViewById(R.id.invoice_title);
        needTicketView = (TextView) findViewById(R.id.tv_need_ticket);
        invoiceLayout = (LinearLayout) findViewById(R.id.layout_invoice_title);
        reasonLayout = (LinearLayout) findViewById(R.id.llt_reason);
        statusView = (TextView) findViewById(R.id.tv_confirm);
        tipView = (TextView) findViewById(R.id.tv_tishi);
        reasonView = (TextView) findViewById(R.id.tv_reason);
        serverPhoneView = (TextView) findViewById(R.id.tv_phone_num);
        userRemarkView = (TextView) findViewById(R.id.tv_user_remark);
    }

    /**
     * Renders the fields that onCreate copied from the extras; startTime and backTime must contain
     * a colon.
     */
    final void showOrderFromIntent() {
        startPlaceView.setText(fromPlace);
        endPlaceView.setText(toPlace);
        // Keeps everything before the last colon, so "08:30:00" becomes "08:30"; the field itself
        // now holds the shortened text.
        startTime = startTime.substring(0, startTime.lastIndexOf(":")); //去掉秒
        startTimeView.setText(startTime);
        backTime = backTime.substring(0, backTime.lastIndexOf(":")); //去掉秒
        endTimeView.setText(backTime);
        personNumView.setText(personCount);
        contactNameView.setText(contactName);
        contactPhoneView.setText(contactPhone);
        orderNumberView.setText(orderNum);
        submissionTimeView.setText(createTime);
        invoiceTitleView.setText(invoiceTitle);
        userRemarkView.setText(userRemark);
        // An empty or missing server phone leaves whatever text the layout already shows.
        if (serverPhone != null && !"".equals(serverPhone)) {
            serverPhoneView.setText(serverPhone);
        }
        // Whether an invoice is wanted is derived only from a non-empty invoice title; an empty
        // title shows "否" and hides the title row.
        if (invoiceTitle != null && !"".equals(invoiceTitle)) {
            needTicketView.setText("是");
            invoiceLayout.setVisibility(View.VISIBLE);
        } else {
            needTicketView.setText("否");
            invoiceLayout.setVisibility(View.GONE);
        }
        // Codes 0 to 4 each set their own label and tip visibility; any other value leaves
        // statusView as it was.
        if (payStatus == 0) {//未审核
            statusView.setText("审核中");
            tipView.setVisibility(View.VISIBLE);
        } else if (payStatus == 1) {//未支付
            statusView.setText("未支付");
            tipView.setVisibility(View.GONE);
        } else if (payStatus == 2) {//未通过
            statusView.setText("审核未通过");
            // Text colour is changed only for codes 2, 3 and 4, and reasonLayout is only ever made
            // visible here, never hidden.
            statusView.setTextColor(getResources().getColor(R.color.cff5809));
            tipView.setVisibility(View.GONE);
            reasonLayout.setVisibility(View.VISIBLE);
            reasonView.setText(returnRemark);
        } else if (payStatus == 3) {//支付成功
            statusView.setText("支付成功");
            statusView.setTextColor(getResources().getColor(R.color.ca7c88d));
            tipView.setVisibility(View.GONE);
        } else if (payStatus == 4) {//已关闭(未支付)
            statusView.setText("已关闭(未支付)");
            statusView.setTextColor(Color.GRAY);
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the page from the order field, so it must run after onResponseGetScheduleDet has set
     * order.
     */
    final void showOrderFromResponse() {
        LogUtil.debug(TAG, "buildViewByResponse begin");
        startPlaceView.setText(order.getFrom_place());
        endPlaceView.setText(order.getTo_place());
        // Trims the seconds in the same way as the intent path, for example "18:00:00" becomes
        // "18:00", and stores the result in the startTime field.
        startTime = order.getStart_time().substring(0, order.getStart_time().lastIndexOf(":")); //去掉秒
        startTimeView.setText(startTime);
        backTime = order.getBack_time().substring(0, order.getBack_time().lastIndexOf(":")); //去掉秒
        endTimeView.setText(backTime);
        personNumView.setText(order.getPerson_num());
        contactNameView.setText(order.getContact_name());
        contactPhoneView.setText(order.getContact_phone());
        orderNumberView.setText(order.getOrder_num());
        submissionTimeView.setText(order.getCreate_time());
        invoiceTitleView.setText(order.getInvoice_title());
        userRemarkView.setText(order.getUser_remark());
        // Status, server phone and invoice title are copied into fields so the branches below work
        // exactly as they do on the intent path.
        payStatus = order.getStatus();
        serverPhone = order.getServer_phone();
        invoiceTitle = order.getInvoice_title();
        if (serverPhone != null && !"".equals(serverPhone)) {
            serverPhoneView.setText(serverPhone);
        }
        if (invoiceTitle != null && !"".equals(invoiceTitle)) {
            needTicketView.setText("是");
            invoiceLayout.setVisibility(View.VISIBLE);
        } else {
            needTicketView.setText("否");
            invoiceLayout.setVisibility(View.GONE);
        }
        if (payStatus == 0) {//未审核
            statusView.setText("审核中");
            tipView.setVisibility(View.VISIBLE);
        } else if (payStatus == 1) {//未支付
            statusView.setText("未支付");
            tipView.setVisibility(View.GONE);
        } else if (payStatus == 2) {//未通过
            statusView.setText("审核未通过");
            statusView.setTextColor(getResources().getColor(R.color.cff5809));
            tipView.setVisibility(View.GONE);
            reasonLayout.setVisibility(View.VISIBLE);
            // The rejection reason is read from the order only when the status is 2.
            returnRemark = order.getReturn_remark();
            reasonView.setText(returnRemark);
        } else if (payStatus == 3) {//支付成功
            statusView.setText("支付成功");
            statusView.setTextColor(getResources().getColor(R.color.ca7c88d));
            tipView.setVisibility(View.GONE);
        } else if (payStatus == 4) {//已关闭(未支付)
            statusView.setText("已关闭(未支付)");
            statusView.setTextColor(Color.GRAY);
            tipView.setVisibility(View.GONE);
        }
    }

    private void loadOrderInBackground() {
        new Thread(new DetailLoadTask(this)).start();
    }

    /**
     * Registers this activity as the listener before sending the request, so the reply can reach
     * onResponseGetScheduleDet or onResponseGetScheduleDetError; each of those callbacks
     * unregisters it.
     */
    private void requestOrderDetail() {
        detailLoader = OrderDetailLoader.getInstance(activity);
        detailLoader.register(this);
        detailLoader.requestDetail(orderNum, token);
    }

    private Handler createHandler() {
        return new DetailHandler(this);
    }

    /**
     * Set only by onResponseGetScheduleDet, from the first entry of the response list.
     */
    ScheduleOrder order = null;

    /**
     * Only the first element of the data list is shown; a missing or empty list leaves the page as it is.
     */
    @Override
    public void onResponseGetScheduleDet(OrderResponseModel.ScheduleOrderResponse datas) {
        LogUtil.debug(TAG, "onResponseGetScheduleDet begin");
        LogUtil.debug(TAG, "datas=" + datas.toString());
        // Unregisters first, so this activity stops receiving loader callbacks once the reply has
        // been handled.
        detailLoader.unregister(this);
        if (datas.getData() != null && !datas.getData().isEmpty()) {
            // When there are several orders, only the first is displayed.
            order = datas.getData().get(0);
            LogUtil.debug(TAG, order.toString());
            showOrderFromResponse();
        }
    }

    @Override
    public void onResponseGetScheduleDetError(String error) {
        detailLoader.unregister(this);
        // The loader's error text is shown as a short toast, and the page keeps its default
        // content.
        CustomToast2.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }
}
