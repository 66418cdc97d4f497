/*
 * Collects a start place, an end place and a line type for proposing a new bus line, then starts a
 * search for it. Tapping either address row opens AddressLocationActivity with request code 1 or
 * 2, and onActivityResult copies the returned "addressName" into the matching field and label. The
 * search button runs only when LoginChecker reports a login; it rejects null or blank places and
 * otherwise runs LineSearchTask with the trimmed names and lineTypeIndex as a string. onCreate
 * seeds both places from the "startAddressName" and "endAddressName" launch extras and registers a
 * logout receiver, which onDestroy unregisters.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.login.LoginChecker;
import com.weldelia.utils.CityLocator;
import com.weldelia.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class LinesNewAddedActivity extends LtbBaseActivity implements
		OnClickListener {

	private ImageView backButton;
	private TextView startLocationView;
	private TextView endLocationView;
	/**
	 * "线路新增"页面的Logout BroadcastReceiver
	 */
	private NewAddedLogoutReceiver logoutReceiver = new NewAddedLogoutReceiver(
			this);

	/**
	 * Empty until set, but either can become null when a result has no "addressName" or the launch
	 * intent lacks the extras; the search click checks for that.
	 */
	private String startLocation = "";
	private String endLocation = "";

	private Spinner lineTypeSpinner = null;

	private Button searchButton;
	String userId;
	String token;
	Activity activity;

	private LinearLayout startLocationLayout;

	private LinearLayout endLocationLayout;

	String cityName = "深圳";
	private List<String> lineTypes = new ArrayList<String>();
	/**
	 * Sent to LineSearchTask as a string; nothing in this class changes it from -1, so without
	 * another update the task receives "-1".
	 */
	int lineTypeIndex = -1;

	/**
	 * Must run after setContentView, because findViewById searches the inflated layout; the back,
	 * search and both address rows all route to onClick.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.button_back);
		backButton.setOnClickListener(this);

		startLocationView = (TextView) findViewById(R.id.new_added_start_address_textview);
		endLocationView = (TextView) findViewById(R.id.new_added_end_address_textview);
		lineTypeSpinner = (Spinner) findViewById(R.id.new_added_linetype_spinner);

		searchButton = (Button) findViewById(R.id.new_added_line_search_button);

		searchButton.setOnClickListener(this);
		startLocationLayout = (LinearLayout) findViewById(R.id.new_added_start_address_layout);
		endLocationLayout = (LinearLayout) findViewById(R.id.new_added_end_address_layout);
		startLocationLayout.setOnClickListener(this);
		endLocationLayout.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the start address and 2 the end address, matching onClick; other codes
		// are ignored, and a result that is not RESULT_OK or has no data leaves the place and
		// label as they were.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK && data != null) {
				startLocation = data.getStringExtra("addressName");
				Logger.log("LinesNewAddedActivity", "start_location ="
						+ startLocation);
				// A null or empty name clears the label but still replaces the field, so a later
				// search shows the toast instead of reusing the old place.
				if (!"".equals(startLocation) && startLocation != null) {
					startLocationView.setText(startLocation);
				} else {
					startLocationView.setText("");
				}
			}
			break;
		case 2:
			if (resultCode == RESULT_OK && data != null) {
				endLocation = data.getStringExtra("addressName");
				Logger.log("LinesNewAddedActivity", "end_location ="
						+ endLocation);
				if (!"".equals(endLocation) && endLocation != null) {
					endLocationView.setText(endLocation);
				} else {
					endLocationView.setText("");
				}

			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			break;
		case R.id.new_added_start_address_layout:
			Intent startIntent = new Intent(LinesNewAddedActivity.this,
					AddressLocationActivity.class);
			startIntent.putExtra("fromClass",
					LinesNewAddedActivity.class.getSimpleName());
			startActivityForResult(startIntent, 1);
			break;
		case R.id.new_added_end_address_layout:
			Intent endIntent = new Intent(LinesNewAddedActivity.this,
					AddressLocationActivity.class);
			endIntent.putExtra("fromClass",
					LinesNewAddedActivity.class.getSimpleName());
			startActivityForResult(endIntent, 2);
			break;
		case R.id.new_added_line_search_button:
			LoginChecker loginChecker = LoginChecker.getInstance(activity);
			// When checkLogin returns false, this branch does no validation and no search.
			if (loginChecker.checkLogin()) {
				Logger.log("LinesNewAddedActivity", "start_location = "
						+ startLocation);
				Logger.log("LinesNewAddedActivity", "end_location = "
						+ endLocation);
				// Null is checked first because the trim calls below would throw on it.
				if (startLocation == null || endLocation == null) {
					Toast.makeText(activity, "地点不能为空", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// Whitespace-only names count as empty too: " " trims to "" and gets the same
				// toast.
				if ("".equals(startLocation.trim())
						|| "".equals(endLocation.trim())) {
					Toast.makeText(activity, "地点不能为空", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// For start " A ", end "B" and lineTypeIndex -1, execute receives "A", "B" and
				// "-1".
				new LineSearchTask(LinesNewAddedActivity.this).execute(
						startLocation.trim(), endLocation.trim(),
						lineTypeIndex + "");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lines_new_added);

		CityLocator cityLocator = new CityLocator();
		cityName = cityLocator.getCityName(LinesNewAddedActivity.this);

		SharedPreferences preferences = getSharedPreferences(
				"com.weldelia.dodobusapk", MODE_PRIVATE);

		token = preferences.getString("token", "");
		activity = this;
		initViews();

		// The order of this list fixes the spinner positions, 0 for the first label through 4 for
		// the last.
		lineTypes.add("上班");
		lineTypes.add("下班");
		lineTypes.add("周末游");
		lineTypes.add("机场快线");
		lineTypes.add("其它");
		ArrayAdapter<String> lineTypesArrAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item,
				android.R.id.text1, lineTypes);
		lineTypesArrAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		lineTypeSpinner.setAdapter(lineTypesArrAdapter);
		lineTypeSpinner.setPrompt("请选择路线类型");
		lineTypeSpinner
				.setOnItemSelectedListener(new LineTypeSelectListener(this));

		Intent startIntent = getIntent();
		if (startIntent != null) {
			// Missing extras yield null places, which the search click then rejects.
			startLocation = startIntent.getStringExtra("startAddressName");
			endLocation = startIntent.getStringExtra("endAddressName");
			startLocationView.setText(startLocation);
			endLocationView.setText(endLocation);
		}

		// Registered here and unregistered in onDestroy, so the receiver covers the whole lifetime
		// of the activity.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate. Removing either side breaks the register and
		// unregister pairing for logoutReceiver.
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume rather than once, so a userID saved while this page was paused is
		// picked up.
		userId = getSharedPreferences("com.weldelia.dodobusapk",
				MODE_PRIVATE).getString("userID", "");
	}
}
