/*
 * Lists the user's opened and unopened bus lines in two ListViews, each with its own adapter,
 * under two tab buttons. onCreate reads the stored token and the "userID" intent extra and creates
 * the handler. When the network is up it starts two loader threads; otherwise it shows a toast and
 * leaves both lists empty. The refresh methods push the current lists into their adapters, and a
 * logout broadcast receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.adapter.OpenedLinesAdapter;
import com.weldelia.dudubusapk.adapter.UnopenedLinesAdapter;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.utils.NetworkUtils;

import java.util.ArrayList;

public class MyLinesActivity extends LtbBaseActivity {
	LinearLayout backLayout;
	Button openedTab;
	Button unopenedTab;
	TextView titleView;
	ListView openedList;
	ListView unopenedList;
	private MyLinesLogoutReceiver logoutReceiver = new MyLinesLogoutReceiver(this);

	private OpenedLinesAdapter openedAdapter;
	private UnopenedLinesAdapter unopenedAdapter;

	/**
	 * Created in onCreate before either loader thread starts.
	 */
	Handler dataHandler;

	String token;

	/**
	 * Stays null when the intent carries no "userID" extra.
	 */
	String userId = null;

	/**
	 * Both lists start empty and non-null, so a refresh before any load gives the adapters empty
	 * lists.
	 */
	ArrayList<Line> openedLines = new ArrayList<Line>();
	ArrayList<Line> unopenedLines = new ArrayList<Line>();

	private Handler createHandler() {
		return new MyLinesHandler(this);
	}

	/**
	 * Adds a footer and then a header, each a LinearLayout wrapping a hidden TextView. The rows
	 * exist but show nothing. Header and footer views are added before setAdapter in initViews,
	 * which older ListView versions require.
	 */
	private void addEmptyHeaderFooter(ListView listView, Context context) {
		TextView footer = new TextView(context);
		footer.setText("footer");
		LinearLayout footerLayout = new LinearLayout(context);
		footerLayout.addView(footer);
		listView.addFooterView(footerLayout);
		footer.setVisibility(View.GONE);
		TextView header = new TextView(context);
		header.setText("header");
		LinearLayout headerLayout = new LinearLayout(context);
		headerLayout.addView(header);
		listView.addHeaderView(headerLayout);
		header.setVisibility(View.GONE);
	}

	/**
	 * Each load runs on its own thread, and the two run with no set order between them.
	 */
	private void loadOpenedLines() {
		Thread loadOpenedLinesThread = new Thread(new LoadOpenedLinesTask(this));
		loadOpenedLinesThread.start();
	}

	private void loadUnopenedLines() {
		Thread loadUnopenedLinesThread = new Thread(new LoadUnopenedLinesTask(this));
		loadUnopenedLinesThread.start();
	}

	private void initViews() {
		openedTab = (Button) findViewById(R.id.btn_opened_tab);
		// The opened-lines tab starts selected with white text.
		openedTab.setSelected(true);
		openedTab.setTextColor(getResources().getColor(android.R.color.white));
		unopenedTab = (Button) findViewById(R.id.btn_unopen_tab);

		openedList = (ListView) findViewById(R.id.lv_open);

		unopenedList = (ListView) findViewById(R.id.lv_unopen);
		addEmptyHeaderFooter(openedList, this);

		addEmptyHeaderFooter(unopenedList, this);

		openedAdapter = new OpenedLinesAdapter(this);

		unopenedAdapter = new UnopenedLinesAdapter(this);
		openedList.setAdapter(openedAdapter);
		unopenedList.setAdapter(unopenedAdapter);

		openedTab.setOnClickListener(new OpenedTabClickListener(this));
		unopenedTab.setOnClickListener(new UnopenedTabClickListener(this));

	}

	/**
	 * Reachable from other classes in this package. The null check skips the adapter update if the
	 * list field has been set to null.
	 */
	final void refreshOpenedLines() {
		if (openedLines != null) {
			openedAdapter.setLines(openedLines);
		}
	}

	final void refreshUnopenedLines() {
		if (unopenedLines != null) {
			unopenedAdapter.setLines(unopenedLines);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_lines_activity);

		SharedPreferences sharedPref = this.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		token = sharedPref.getString("token", "");
		// May be null when the extra is absent.
		userId = getIntent().getStringExtra("userID");
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(R.string.my_lines);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(new MyLinesBackClickListener(this));
		// Created before the load threads are started below.
		dataHandler = createHandler();
		initViews();
		// Offline, the loaders never start, so both lists keep their empty initial contents.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "无法获取路线！", Toast.LENGTH_SHORT).show();
		} else {
			loadOpenedLines();
			loadUnopenedLines();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Paired with the registration at the end of onCreate.
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

}
