/*
 * Payment-success screen. onCreate reads the saved token, a device id, and the line, order, type
 * and user extras from the starting Intent. It then binds the title, buttons and list, giving each
 * button a listener that holds this activity. Finally it creates a PaymentSuccessHandler and
 * starts LoadPaymentLinesRunnable on a new thread.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.utils.DeviceIdUtils;
import com.weldelia.dudubusapk.view.adapter.LinesAdapter;

import java.util.ArrayList;

public class PaymentSuccessActivity extends LtbBaseActivity {
	private static final String TAG = "PaymentSuccessActivity";
	private static final int CODE_FOUR = 4;
	private static final int CODE_NEG_FOUR = -4;
	private static final int CODE_FIVE = 5;
	private static final int CODE_NEG_FIVE = -5;
	private static final int CODE_SIX = 6;
	private static final int CODE_NEG_SIX = -6;

	private static String instance = null;

	private ViewPager viewPager;
	String token;
	String lineType;
	private Button orderReviewButton;
	TextView titleView, returnWayView;
	Handler handler;
	String unusedTextOne, unusedTextTwo;
	LinearLayout backLayout;
	int unusedCount = 0;
	ArrayList<Line> lines = null;
	String userId = "";
	String lineId = null;

	private String orderNum = null;
	private String unusedText = "";

	String orderId = null;
	private Bitmap qrBitmap = null;

	private Button checkOrderButton, joinGroupButton;

	ListView lineListView;
	LinesAdapter adapter;
	String shareInfo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because window features can't be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_success);
		// An empty string when no token has been saved.
		token = getSharedPreferences("com.weldelia.dodobusapk",
				Context.MODE_PRIVATE).getString("token", "");
		shareInfo = new DeviceIdUtils().getDeviceId(this);

		Intent receiveIntent = getIntent();
		lineId = receiveIntent.getStringExtra("lineID");
		orderId = receiveIntent.getStringExtra("orderID");
		orderNum = receiveIntent.getStringExtra("orderNum");
		lineType = receiveIntent.getStringExtra("lineType");
		// Replaces the empty default, and is null if the Intent lacks userID.
		userId = receiveIntent.getStringExtra("userID");

		lineListView = (ListView) findViewById(R.id.line_towork_listview);

		titleView = (TextView) findViewById(R.id.title);
		returnWayView = (TextView) findViewById(R.id.return_way);
		titleView.setText(R.string.paymentsuccess);
		orderReviewButton = (Button) findViewById(R.id.order_review);
		orderReviewButton.setOnClickListener(new OrderReviewClickListener(this));

		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(new BackClickListener(this));

		checkOrderButton = (Button) findViewById(R.id.CheckOrder_bt);
		checkOrderButton.setOnClickListener(new CheckOrderClickListener(this));

		joinGroupButton = (Button) findViewById(R.id.JoinGroup_bt);
		joinGroupButton.setOnClickListener(new JoinGroupClickListener(this));

		// The handler is assigned before loadLines starts the thread that receives this activity.
		handler = createHandler();

		loadLines();
	}

	private void loadLines() {
		// The load runs on a new thread, off the main thread.
		Thread httpThread = new Thread(new LoadPaymentLinesRunnable(this));
		httpThread.start();
	}

	private Handler createHandler() {
		return new PaymentSuccessHandler(this);
	}
}
