/*
 * Runs the screen shown after a payment succeeds. onCreate reads the token, device id and the
 * line, order and user ids from intent extras, then wires the back, view-ticket and home buttons.
 * After the handler is created, it starts a line-loading thread and runs PaymentSaveTask.
 * saveTicket stores the order number together with the ticket token in the local "ticket" table.
 */
package com.weldelia.dudubusapk.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.adapter.LineAdapter;
import com.weldelia.dudubusapk.db.DatabaseHelper;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.utils.CityHelper;

import java.util.ArrayList;

public class PaymentSuccessActivity extends LtbBaseActivity {
	TextView titleView, orderNumView;
	Handler handler;
	int pageIndex = 0;
    LinearLayout backLayout;
    private Button viewTicketButton, homeButton;
    ArrayList<Line> lines = null;
    /**
     * Static, so its value is shared by every instance of this activity; saveTicket inserts
     * nothing while it is null.
     */
    private static String ticketToken = null;
    String userId = "";
    String lineId = null;
    private String orderNum = null, orderId = null;
    private Bitmap qrCode = null;
    LineAdapter lineAdapter;
    ListView lineListView;
    String token;
    String deviceId = "";
    
    private void loadLines() {
    	Thread thread = new Thread(new PaymentLoadLinesTask(this));
    	thread.start();
    }
    
    /**
     * Opens a writable database on each call. A row is inserted only when both orderNum and
     * ticketToken are non-null; if either is null, for example when ticketToken is still null, the
     * method writes nothing.
     */
    final void saveTicket() {
		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (orderNum != null && ticketToken != null) {
			values.put("order_num", orderNum);
			values.put("ticket_token", ticketToken);
			database.insert("ticket", null, values);
		}
	}
    
	private Handler createHandler() {
		return new PaymentResultHandler2(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.payment_success);
		token = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).getString("token", "");
		
		deviceId = new CityHelper().getDeviceId(this);
				
		Intent intent = getIntent();
		// Each extra is null when the launching intent did not supply it.
		lineId = intent.getStringExtra("lineID");
		orderId = intent.getStringExtra("orderID");
		orderNum = intent.getStringExtra("orderNum");
		userId = intent.getStringExtra("userID");
		lineListView=(ListView)findViewById(R.id.line_list);
		
		titleView = (TextView)findViewById(R.id.page_title);
		orderNumView = (TextView) findViewById(R.id.order_num_view);
		titleView.setText(R.string.payment_success);
		backLayout = (LinearLayout) findViewById(R.id.page_back);
		backLayout.setOnClickListener(new PaymentBackClickListener(this));
		viewTicketButton = (Button) findViewById(R.id.left_button);
		viewTicketButton.setOnClickListener(new PaymentTicketClickListener(this));
		homeButton = (Button) findViewById(R.id.right_button);
		homeButton.setOnClickListener(new HomeClickListener(this));
		
		// Created before loadLines and the save task start, so both find handler already set.
		handler = createHandler();	
		
		loadLines();
		
		PaymentSaveTask saveTask=new PaymentSaveTask(this);
		saveTask.execute();
	}
}
