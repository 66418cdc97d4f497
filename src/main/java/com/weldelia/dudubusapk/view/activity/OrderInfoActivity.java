/*
 * Shows one order's route details and toggles a red highlight between two station buttons.
 * onCreate binds the views, reads the order_id extra, creates an OrderInfoHandler, and starts
 * LoadOrderInfoRunnable on a new thread. fillOrderInfo copies fields from orderLine into the text
 * views. A logout broadcast closes the screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.json.Order_Line;

public class OrderInfoActivity extends LtbBaseActivity implements
        View.OnClickListener {

    TextView startTimeView, endPlaceView, stationNameView, orderIdView, orderTimeView,
            dateView, realPayView, payView;
    ImageView stationImage;
    Button upStationButton, downStationButton, continuePayButton, cancelOrderButton;

    private static final String TAG = "OrderInfoActivity";
    private static final int TYPE_ONE = 1;
    private static final int NO_VALUE = -1;
    Handler handler;

    static String instance = null;
    /**
     * Must be set before fillOrderInfo is called, because every value shown there is read from it.
     */
    Order_Line orderLine;
    private OrderInfoLogoutReceiver logoutReceiver = new OrderInfoLogoutReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_info_layout);
        bindViews();
        // Null if the Intent carries no order_id.
        orderId = getIntent().getStringExtra("order_id");
        // Assigned before the loading thread starts, so the field is already set while that thread
        // runs.
        handler = createHandler();
        startLoading();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(logoutReceiver);

        super.onDestroy();
    }

    /* 创建将会用来更新UI的消息处理者 */
    private Handler createHandler() {
        return new OrderInfoHandler(this);
    }

    String orderId = null;
    String lineId = null;

    /*
     * 在后台线程中加载
	 */
    final void startLoading() {
        // Runs LoadOrderInfoRunnable with this activity on a new thread, keeping the load off the
        // main thread.
        Thread httpThread = new Thread(new LoadOrderInfoRunnable(this));
        httpThread.start();
    }


    private void bindViews() {
        startTimeView = (TextView) findViewById(R.id.start_time);
        endPlaceView = (TextView) findViewById(R.id.end_place);
        stationNameView = (TextView) findViewById(R.id.station_name);

        orderIdView = (TextView) findViewById(R.id.order_id);
        orderTimeView = (TextView) findViewById(R.id.order_time);

        realPayView = (TextView) findViewById(R.id.real_pay);

        dateView = (TextView) findViewById(R.id.date);

        stationImage = (ImageView)findViewById(R.id.station_image);
        upStationButton = (Button) findViewById(R.id.up_station_button);
        downStationButton = (Button) findViewById(R.id.down_station_button);
        continuePayButton = (Button) findViewById(R.id.continue_pay);
        cancelOrderButton = (Button) findViewById(R.id.cancal_order);

        upStationButton.setOnClickListener(this);
        downStationButton.setOnClickListener(this);
        continuePayButton.setOnClickListener(this);
        cancelOrderButton.setOnClickListener(this);
    }

    /* 填充订单信息 */
    final void fillOrderInfo() {
        // The start location goes into the station-name view and the end location into the
        // end-place view.
        startTimeView.setText(orderLine.getLine_start_time());
        endPlaceView.setText(orderLine.getLine_end_location());
        stationNameView.setText(orderLine.getLine_start_location());
        orderIdView.setText(orderLine.getLtb_order_id());
        // The date always shows the fixed text 明天 (tomorrow), whatever the order holds.
        dateView.setText("明天");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The pressed station button turns red and the other turns black, so after either tap
            // exactly one of the two is highlighted.
            case R.id.up_station_button: {
                upStationButton.setTextColor(Color.RED);
                downStationButton.setTextColor(Color.BLACK);
                break;
            }

            case R.id.down_station_button: {
                upStationButton.setTextColor(Color.BLACK);
                downStationButton.setTextColor(Color.RED);
                break;
            }

            default:
                break;
        }
    }

    private class OrderInfoLogoutReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            finish();

        }
    }
}
