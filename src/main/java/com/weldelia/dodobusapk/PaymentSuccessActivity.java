/*
 * Screen shown after payment. onCreate reads the saved token, a device identifier from
 * CityLocator, and the line ID, order number and user ID extras. It wires the back, view-ticket
 * and done buttons and creates the handler. It then starts ticket and QR-code loading on separate
 * threads and runs TicketRecordTask. saveTicketRecord writes the order number with the static
 * ticketToken into the local ticket table.
 */
package com.weldelia.dodobusapk;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.db.TicketDbHelper;
import com.weldelia.json.Line;
import com.weldelia.utils.CityLocator;

import java.util.ArrayList;

public class PaymentSuccessActivity extends LtbBaseActivity {

	TextView titleView;
	TextView tipView;
	ListView lineListView;
	Handler handler;
	LinearLayout backLayout;
	com.weldelia.adapter.LineAdapter ticketAdapter;
	private Button viewTicketButton;
	private Button doneButton;
	String token;
	ArrayList<Line> lines = null;
	String userId = "";
	String lineId = null;
	String orderNum = null;
	private Bitmap qrCode = null;
	int pendingCount = 0;
	String deviceId = "";
	/**
	 * Static, so it is shared across instances; saveTicketRecord inserts nothing while it is null.
	 */
	static String ticketToken = null;

	/**
	 * 查询车票
	 */
	private void loadTickets() {
		new Thread(new TicketRunnable(this)).start();
	}

	/**
	 * 查询二维码
	 */
	private void loadQrCode() {
		new Thread(new QrCodeRunnable(this)).start();
	}

	/**
	 * 保存车票数据到数据库
	 */
	final void saveTicketRecord() {
		TicketDbHelper dbHelper = new TicketDbHelper(
				this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Both values must be non-null for a row to be inserted; otherwise the database is opened
		// but left unchanged.
		if (orderNum != null && ticketToken != null) {
			values.put("order_num", orderNum);
			values.put("ticket_token", ticketToken);
			db.insert("ticket", null, values);
		}
	}

	private Handler createHandler() {
		return new PaymentSuccessHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payment_success);

		SharedPreferences sp = getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		// 获取token
		token = sp.getString("token", "");
		// The device identifier comes from CityLocator.locate, not from preferences or the intent.
		deviceId = new CityLocator().locate(this);

		Intent intent = getIntent();

		lineId = intent.getStringExtra("lineID");
		orderNum = intent.getStringExtra("orderNum");
		userId = intent.getStringExtra("userID");
		lineListView = (ListView) findViewById(R.id.line_list);
		titleView = (TextView) findViewById(R.id.the_title);
		tipView = (TextView) findViewById(R.id.result_tip_view);
		titleView.setText(R.string.confirm_order);

		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(new PaymentSuccessBackClickListener(this));

		viewTicketButton = (Button) findViewById(R.id.viewTicketBtn);
		viewTicketButton.setOnClickListener(new ViewTicketClickListener(this));
		doneButton = (Button) findViewById(R.id.btn_done);
		doneButton.setOnClickListener(new PaymentDoneClickListener(this));

		// Created after the views and listeners but before the loaders start, so the worker
		// threads have a handler.
		handler = createHandler();

		// 请求车票数据
		loadTickets();

		// 请求二维码
		loadQrCode();

		new TicketRecordTask(this).execute();

	}

}
