/*
 * Shows a newly booked charter order after payment succeeds. onCreate reads the order number and
 * the invoice flag from the intent and saves the order number to preferences through PrefsHelper.
 * It then creates a MyHandler and starts a Task on a new thread. showOrder draws the page from the
 * order field, so order has to be set before that method runs.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.json.ScheduleOrder;
import com.weldelia.dudubusapk.utils.PrefsHelper;

public class SchedulePaySuccessActivity extends LtbBaseActivity {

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
    private TextView userRemarkView; //用户备注

    private LinearLayout backLayout;
    /**
     * Stays "" only when there is no intent; if the intent lacks the extra, this becomes null.
     */
    public String orderNum = "";
    /**
     * showOrder uses only whether this is null, not its content.
     */
    public String invoiceNeed = "";
    private String userId;
    String token;

    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.order_info2);
        SharedPreferences sharedPref = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        token = sharedPref.getString("token", "");
        userId = sharedPref.getString("userID", "");
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("包车成功");
        bindViews();

        backLayout = (LinearLayout) this.findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new BackClickListener(this));

        Intent intent = getIntent();
        if (intent != null) {
            orderNum = intent.getStringExtra("orderNum");
            invoiceNeed = intent.getStringExtra("Invoice_need");
        }
        // Saved after the intent is read, so the stored value is whatever the extra held.
        PrefsHelper.setString(this, "orderNum", orderNum);

        // The handler is assigned before the thread starts, so it is already in place when the
        // Task begins running.
        handler = createHandler();
        loadOrderInBackground();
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
        userRemarkView = (TextView) findViewById(R.id.tv_user_remark);
        serverPhoneView = (TextView) findViewById(R.id.tv_phone_num);
    }
    private TextView serverPhoneView;

    /**
     * Reads every value from order; the start and back times must each contain a colon.
     */
    final void showOrder() {
        startPlaceView.setText(order.getFrom_place());
        endPlaceView.setText(order.getTo_place());
        String startTime = order.getStart_time();
        // Cuts from the last colon onward, so "09:15:00" becomes "09:15".
        startTime = startTime.substring(0, startTime.lastIndexOf(":")); //去掉秒
        startTimeView.setText(startTime);
        String backTime = order.getBack_time();
        backTime = backTime.substring(0, backTime.lastIndexOf(":")); //去掉秒
        endTimeView.setText(backTime);
        personNumView.setText(order.getPerson_num());
        contactNameView.setText(order.getContact_name());
        contactPhoneView.setText(order.getContact_phone());
        orderNumberView.setText(order.getOrder_num());
        submissionTimeView.setText(order.getCreate_time());
        invoiceTitleView.setText(order.getInvoice_title());
        userRemarkView.setText(order.getUser_remark());
        if (order.getServer_phone() != null && !"".equals(order.getServer_phone())) {
            serverPhoneView.setText(order.getServer_phone());
        }
        // Any Invoice_need value, even an empty string, shows "是"; "否" appears only when the extra
        // was absent.
        if (invoiceNeed != null) {
            needTicketView.setText("是");
        } else {
            needTicketView.setText("否");
        }
    }

    private void loadOrderInBackground() {
        new Thread(new Task(this)).start();
    }

    private Handler createHandler() {
        return new MyHandler(this);
    }
    ScheduleOrder order = null;
}
