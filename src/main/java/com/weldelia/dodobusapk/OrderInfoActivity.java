/*
 * Order detail screen: onCreate binds the views, takes the order ID from the "order_id" extra,
 * creates the handler and starts a background thread to load the order. fillOrderInfo copies the
 * start time, both locations and the long order ID from the loaded order into the views. The
 * trip-type buttons only swap their red and black text colours. A receiver for the logout action
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.weldelia.dodobusapk;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.json.Order_Line;

/**
 * 查询订单
 */
public class OrderInfoActivity extends LtbBaseActivity implements View.OnClickListener {

    TextView startLocationView;
    TextView endLocationView;
    TextView orderIdView;
    TextView statusView;
    TextView tomorrowView;
    TextView startTimeView;
    TextView dateView;
    Handler handler;
    ImageView qrImageView;
    Order_Line order;

    Button singleTripButton;    // 单程按钮
    Button roundTripButton;     // 往返按钮
    Button payButton, cancelButton; // 支付按钮、取消订单按钮

    private OrderInfoLogoutReceiver logoutReceiver = new OrderInfoLogoutReceiver(this);
    /**
     * Set from the intent before loadOrderDetail starts, so the worker thread sees it.
     */
    String orderId = null;
    String orderNum = null;
    static String sharedOrderId = null;

    /**
     * 加载订单详情
     */
    final void loadOrderDetail() {

        // Each call starts a new thread, keeping the request off the UI thread.
        new Thread(new OrderDetailRunnable(this)).start();
    }

    private Handler createHandler() {
        return new OrderInfoHandler(this);
    }

    private void bindViews() {
        startTimeView = (TextView) findViewById(R.id.start_time_view);
        endLocationView = (TextView) findViewById(R.id.end_location_view);
        startLocationView = (TextView) findViewById(R.id.start_location_view);
        orderIdView = (TextView) findViewById(R.id.order_long_id);
        dateView = (TextView) findViewById(R.id.date_view);
        statusView = (TextView) findViewById(R.id.status_view);
        tomorrowView = (TextView) findViewById(R.id.tomorrow_view);
        qrImageView = (ImageView) findViewById(R.id.qrCodeView);
        singleTripButton = (Button) findViewById(R.id.single_trip); // 单程按钮
        roundTripButton = (Button) findViewById(R.id.return_trip);  // 往返按钮
        payButton = (Button) findViewById(R.id.paybutton);
        cancelButton = (Button) findViewById(R.id.cancelbutton);

        singleTripButton.setOnClickListener(this);
        roundTripButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 填充订单信息
     */
    final void fillOrderInfo() {
        // Reads order directly with no null check, so it must only run after order has been
        // assigned.
        startTimeView.setText(order.getLine_start_time());
        endLocationView.setText(order.getLine_end_location());
        startLocationView.setText(order.getLine_start_location());
        orderIdView.setText(order.getLtb_order_id());

        // The day label is always this fixed text, not derived from the order.
        tomorrowView.setText("明天");

    }

    @Override
    public void onClick(View v) {
        // Only the two trip buttons change anything here; pay and cancel share this listener but
        // land in the default branch.
        switch (v.getId()) {
            case R.id.single_trip:
                singleTripButton.setTextColor(Color.RED);
                roundTripButton.setTextColor(Color.BLACK);
                break;
            case R.id.return_trip:
                singleTripButton.setTextColor(Color.BLACK);
                roundTripButton.setTextColor(Color.RED);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);

        bindViews();

        orderId = getIntent().getStringExtra("order_id");

        // Created before loadOrderDetail so the handler exists by the time the worker runs.
        handler = createHandler();
        loadOrderDetail();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT"); // 过滤出登出接收
        registerReceiver(logoutReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

}
