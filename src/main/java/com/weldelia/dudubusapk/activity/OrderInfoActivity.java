/*
 * Shows the details of one order. onCreate binds the views, reads the "order_id" extra, creates
 * the result handler and starts a background load task. fillViews copies the route and order id
 * from orderLine into the text views. The two trip buttons act as a toggle by colour. A logout
 * receiver is registered for the activity's lifetime.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.json.Order_Line;

/**
 * 订单详情
 */
public class OrderInfoActivity extends LtbBaseActivity implements View.OnClickListener {
	TextView startTimeView, endLocationView, startLocationView, orderIdView, statusView, dayView, ticketCountView;
	Button singleTripButton, roundTripButton, cancelButton, refundButton;
	ImageView qrImageView;
	Handler handler;
	String orderId = null, orderNum = null;
	/**
	 * Static, so one value is shared across every instance of this activity.
	 */
	static String lastOrderId = null;
	
	private Handler createHandler() {
		return new OrderInfoResultHandler(this);
	}
	
	/**
	 * Starts a fresh thread on each call, with OrderInfoLoadTask given this activity.
	 */
	final void loadOrderDetail() {
		Thread thread = new Thread(new OrderInfoLoadTask(this));
		thread.start();
	}
    
    private void initViews() {
		startTimeView = (TextView) findViewById(R.id.line_start_time);
		endLocationView = (TextView) findViewById(R.id.line_end_location);
		startLocationView = (TextView) findViewById(R.id.line_start_location);
		orderIdView = (TextView) findViewById(R.id.order_id);
		statusView = (TextView) findViewById(R.id.info_status);
		ticketCountView = (TextView) findViewById(R.id.info_ticketcount);
		dayView = (TextView) findViewById(R.id.line_day);
		qrImageView = (ImageView) findViewById(R.id.order_info_qr);
		singleTripButton = (Button) findViewById(R.id.order_info_trip1);
		roundTripButton = (Button) findViewById(R.id.order_info_trip2);
		cancelButton = (Button) findViewById(R.id.order_info_cancel);
		refundButton = (Button) findViewById(R.id.order_info_refund);
		singleTripButton.setOnClickListener(this);
		roundTripButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		refundButton.setOnClickListener(this);
    }
    
    /**
     * Reads from orderLine without a null check, so orderLine must be assigned before this is
     * called. dayView always gets the same fixed text, whatever the order.
     */
    final void fillViews() {
    	startTimeView.setText(orderLine.getLine_start_time());
    	endLocationView.setText(orderLine.getLine_end_location());
    	startLocationView.setText(orderLine.getLine_start_location());
    	orderIdView.setText(orderLine.getLtb_order_id());
    	dayView.setText("明天");
    }
    
    Order_Line orderLine;
    
	/**
	 * The selected trip button turns red and the other turns black. Taps on the cancel and refund
	 * buttons match neither case and change nothing here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_info_trip1:
			singleTripButton.setTextColor(Color.RED);
			roundTripButton.setTextColor(Color.BLACK);
			break;
		case R.id.order_info_trip2:
			singleTripButton.setTextColor(Color.BLACK);
			roundTripButton.setTextColor(Color.RED);
			break;
		}
	}

    private OrderInfoLogoutReceiver logoutReceiver = new OrderInfoLogoutReceiver(this);
    
	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(R.layout.order_info);
		initViews();
		
		Intent intent = getIntent();
		// orderId and handler are both set before loadOrderDetail starts its thread.
		orderId = intent.getStringExtra("order_id");
		handler = createHandler();
		loadOrderDetail();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
        // Paired with the registerReceiver call in onCreate.
        unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}
}
