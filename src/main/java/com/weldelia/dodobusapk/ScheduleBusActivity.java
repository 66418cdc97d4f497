/*
 * Collects a bus booking: departure and arrival phones, a date range, contact details, a remark
 * and agreement to the terms, then submits it on a worker thread. The radio group sets busType and
 * clears any chosen dates, including the static DateRange fields; taps on the date labels go to
 * StartDateClickListener and EndDateClickListener. On submit, onClick checks the required fields
 * and an 11-character mobile number. submitOrder then acts only for a logged-in user, turning both
 * date labels into year-prefixed strings for SubmitOrderRunnable. userId and token are read from
 * shared preferences in onCreate and again in onResume.
 */
package com.weldelia.dodobusapk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.login.LoginChecker;
import com.weldelia.utils.DateRange;
import com.weldelia.utils.Logger;

import java.util.Calendar;

public class ScheduleBusActivity extends LtbBaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextWatcher {

	private ImageView backButton; 
	EditText startPhoneInput;
	EditText endPhoneInput;
    TextView startDateText;
    TextView endDateText;
    private TextView agreementLink;
    private RadioGroup busTypeGroup;
    private RadioButton busTypeOneWay;
    private RadioButton busTypeRoundTrip;
    private RadioButton busTypeCharter;
    CheckBox agreeCheckBox;
	private RelativeLayout dateRangeLayout;
    String token;
    String userId;
    Handler handler;
    EditText contactNameInput;
    EditText contactPhoneInput;
    EditText mobileInput;
    private TextView titleText;
    private EditText invoiceField;
    Button submitButton;
    /**
     * onCreate sets this before initViews. The toasts, the login check and the agreement intent
     * all use it, so it must be set before any click.
     */
    Activity activity;

    
    /**
     * 0 when the round-trip button is checked, 2 for charter and 1 for anything else. It stays 0
     * until the group reports a check, because int fields start at zero.
     */
    int busType;
    
	private ScheduleBusLogoutReceiver logoutReceiver = new ScheduleBusLogoutReceiver(this);
    String cachedToken = null;
    private String invoice = "";
    String remark = "";
    
    /**
     * The year comes from the device clock at call time, not from the label, and the month and day
     * characters become dashes. For example, a label of 3月8日 becomes 3-8-, and the result is the
     * current year, a dash, then 3-8-.
     */
    private String formatDate(TextView tv){
    	Calendar calendar = Calendar.getInstance();
    	int year = calendar.get(Calendar.YEAR);
    	String rawDate = tv.getText().toString();
    	String finalDate = rawDate.replace("月", "-").replace("日", "-");
    	return new StringBuilder(String.valueOf(year)).append("-").append(finalDate).toString();
    }
	private void initViews() {

		backButton = (ImageView)findViewById(R.id.book_ticket_back_button);
		backButton.setOnClickListener(this);
		startPhoneInput = (EditText) findViewById(R.id.book_ticket_et_start_phone);
		endPhoneInput = (EditText) findViewById(R.id.book_ticket_et_arrive_phone);

		endDateText = (TextView) findViewById(R.id.book_ticket_et_end_date);
		endDateText.setOnClickListener(new EndDateClickListener(this));
		startDateText = (TextView) findViewById(R.id.book_ticket_et_start_date);
		startDateText.setOnClickListener(new StartDateClickListener(this));
        agreementLink = (TextView) findViewById(R.id.agreement_link);
        agreementLink.setOnClickListener(this);

		contactNameInput = (EditText)findViewById(R.id.et_gaojian);
		contactPhoneInput = (EditText) findViewById(R.id.et_lianxiren);
		mobileInput = (EditText) findViewById(R.id.et_shouji);
		// Both mobileInput and contactNameInput report to this activity's onTextChanged, which
		// always inspects mobileInput.
		mobileInput.addTextChangedListener(this);
		invoiceField = (EditText)findViewById(R.id.book_ticket_fapiao);


		submitButton = (Button)findViewById(R.id.btn_ok);
		busTypeGroup = (RadioGroup)findViewById(R.id.book_ticket_rg_bus_type);
		busTypeOneWay = (RadioButton)findViewById(R.id.book_ticket_rb_one_way);
        busTypeRoundTrip = (RadioButton)findViewById(R.id.book_ticket_rb_round_trip);
        busTypeCharter = (RadioButton)findViewById(R.id.book_ticket_rb_charter);
		dateRangeLayout = (RelativeLayout)findViewById(R.id.book_ticket_date_range_layout);
        agreeCheckBox = (CheckBox)findViewById(R.id.cb_xieyi);
        
		busTypeOneWay.setOnClickListener(this);
		busTypeCharter.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		busTypeGroup.setOnCheckedChangeListener(this);
		invoiceField.setOnClickListener(this);
		contactNameInput.addTextChangedListener(this);
		agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckedListener(this));
	}


	@SuppressLint("HandlerLeak")
	private Handler createHandler(){
		return new OrderSubmitHandler(this);
			
	}

	private void submitOrder(){
		// A user who is not logged in gets no submit and no message from this method.
		if(LoginChecker.getInstance(activity).isLoggedIn()){
			// The dates are formatted here on the calling thread and handed to the runnable as
			// strings.
			String startDate = formatDate(startDateText);
			String endDate = formatDate(endDateText);
			new Thread(new SubmitOrderRunnable(this, startDate, endDate)).start();
		}		
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every branch clears the static DateRange values and both labels, so switching bus type
		// throws away the dates picked so far. Only the last branch, which covers one-way and any
		// other id, hides the date row.
		if(checkedId == busTypeRoundTrip.getId()){
			dateRangeLayout.setVisibility(View.VISIBLE);
			busType = 0;
			DateRange.startDate = "";
			DateRange.endDate = "";
			endDateText.setText("");
			startDateText.setText("");
		}else if(checkedId == busTypeCharter.getId()){
			dateRangeLayout.setVisibility(View.VISIBLE);
			busType = 2;
			DateRange.startDate = "";
			DateRange.endDate = "";
			endDateText.setText("");
			startDateText.setText("");
		}else{
			dateRangeLayout.setVisibility(View.GONE);
			busType = 1;
			DateRange.startDate = "";
			DateRange.endDate = "";
			endDateText.setText("");
			startDateText.setText("");
		}

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.book_ticket_back_button:
			finish();
			break;
		case R.id.book_ticket_fapiao:
			Logger.log("ScheduleBusActivity", "invoice=" + invoice);
			break;
		case R.id.agreement_link:
            startActivity(new Intent(activity, ScheduleAgreementActivity.class));
            break;
		case R.id.btn_ok:
			remark = invoiceField.getText().toString().trim();
			// Required: both phones, the start date, contact name, contact phone and mobile, each
			// non-empty after trimming, plus a ticked agreement box. The end date is not checked
			// here.
			if(!"".equals(startPhoneInput.getText().toString().trim()) && !"".equals(endPhoneInput.getText().toString().trim()) && !"".equals(startDateText.getText().toString().trim())
          			&& !"".equals(contactNameInput.getText().toString().trim())
                    && !"".equals(contactPhoneInput.getText().toString().trim())&& !"".equals(mobileInput.getText().toString().trim())&&agreeCheckBox.isChecked()){
				// The length check uses the untrimmed text, so 10 digits gives the number toast
				// and exactly 11 characters go on to submitOrder.
				if(mobileInput.getText().length()!=11){
					Toast.makeText(activity, "请输入正确电话号码", Toast.LENGTH_SHORT).show();
				}else{
					submitOrder();
				}
	
			}else{
				Toast.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text longer than 11 characters is cut to its first 11; for example, 13 pasted digits
		// keep only the first 11. The setText call fires this method again, but the length is then
		// 11, so it does not loop.
		if(mobileInput.getText().length()>11){
			Toast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			mobileInput.setText(mobileInput.getText().toString().substring(0, 11));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.book_charter_layout);
        titleText = (TextView)findViewById(R.id.common_title_tv);
        titleText.setText("填写包车信息");
		SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		userId = sp.getString("userID", "");
		token = sp.getString("token", "");
		activity = this;
		handler = createHandler();
		initViews();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, filter);
	}

	@Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }
	
	
	
	@Override
	protected void onResume() {
        super.onResume();
        // Reading these again on resume picks up a login or logout made on another screen while
        // this one was paused.
        SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
    	userId = sp.getString("userID", "");
        token = sp.getString("token", "");
    }

	
}
