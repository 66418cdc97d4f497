/*
 * Lists the user's vouchers and, when opened with type 1, lets the caller pick one. onCreate reads
 * the token and intent extras, wires the views, and loadVouchers fetches on a background thread
 * through LoadVouchersRunnable. showVouchers then binds the list or shows an empty image. The add
 * button opens a code entry dialog whose confirm button runs SearchVouchersTask with the typed
 * code. The logout receiver is registered in onCreate and removed in onDestroy.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.adapter.VoucherListAdapter;
import com.weldelia.json.Vouchers;
import com.weldelia.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyVouchersActivity extends LtbBaseActivity implements
		OnClickListener {

	private LogoutReceiver4 logoutReceiver = new LogoutReceiver4(this);

	private static String sDefaultTag = null;

	Activity activity;
	private LinearLayout backLayout;

	private ListView voucherListView = null;

	Handler handler;

	private TextView titleView;

	private ImageView emptyImage;

	String token;

	/**
	 * Starts empty rather than null; showVouchers treats both null and empty as nothing to show.
	 */
	List<Vouchers> vouchers = new ArrayList<Vouchers>();
	private TextView addVoucherButton;
	String userId = null;

	AlertDialog inputDialog;
	private EditText codeInput;
	private TextView resultHint;

	private Button confirmButton;

	String lineType = null;

	private int type = 0;// 来源类型，为1时可选择优惠券

	/**
	 * Stays -1 when the voucherType extra is absent; showSelectionHint picks its message from it.
	 */
	int voucherType = -1;

	float totalOrderMoney = 0l;// 总订单金额

	String ticketType = "";

	private Handler createHandler() {
		return new VouchersHandler(this);
	}

	/**
	 * Each call starts LoadVouchersRunnable on a new thread; onCreate calls it once, after handler
	 * is set.
	 */
	final void loadVouchers() {
		new Thread(new LoadVouchersRunnable(this)).start();

	}

	/**
	 * Adds the hidden header and footer before setAdapter, then shows resultHint, or emptyImage
	 * when there are no vouchers. Item clicks go to VoucherItemClickListener only for type 1;
	 * because of the header row, the first voucher is reported at position 1. Each call adds
	 * another header and footer pair.
	 */
	final void showVouchers() {

		addHeaderFooter();

		if (vouchers != null && vouchers.size() > 0) {

			voucherListView.setAdapter(new VoucherListAdapter(this, vouchers));
			resultHint.setVisibility(View.VISIBLE);

			if (type == 1) {
				voucherListView
						.setOnItemClickListener(new VoucherItemClickListener(
								this));
			}

		} else {
			emptyImage.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Values 2 through 7 each have their own message naming a category together with the general
	 * voucher; any other value, including the default -1, asks for a general voucher only.
	 */
	final void showSelectionHint() {
		switch (voucherType) {
		case 2:
			Toast.makeText(activity, "请选择摆渡车或通用券", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity, "请选择周边游或通用券", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(activity, "请选择机场快线或通用券", Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(activity, "请选择城际快线或通用券", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(activity, "请选择上班或通用券", Toast.LENGTH_SHORT).show();
			break;
		case 7:
			Toast.makeText(activity, "请选择下班或通用券", Toast.LENGTH_SHORT).show();
			break;

		default:
			Toast.makeText(activity, "请选择通用券", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The wrapper layouts keep their list positions even though the TextViews inside are hidden.
	 */
	private void addHeaderFooter() {
		TextView footer = new TextView(this);
		footer.setText("footer");
		LinearLayout footerlayout = new LinearLayout(this);
		footerlayout.addView(footer);
		voucherListView.addFooterView(footerlayout);
		footer.setVisibility(View.GONE);

		TextView header = new TextView(this);
		header.setText("header");
		LinearLayout headerlayout = new LinearLayout(this);
		headerlayout.addView(header);
		voucherListView.addHeaderView(headerlayout);
		header.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed, closing the code entry dialog if it is still showing.
		if (inputDialog != null && inputDialog.isShowing()) {
			inputDialog.dismiss();
		}
	}

	/**
	 * Last trimmed code submitted from the entry dialog.
	 */
	private String searchText = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The "money" extra is an empty string.
		case R.id.choose_voucher_ok:
			Intent intent = new Intent();
			intent.putExtra("money", "");
			// Returns RESULT_OK to the caller and closes; this button is only wired when type is
			// 1.
			setResult(RESULT_OK, intent);
			finish();

			break;
		case R.id.voucher_add_voucher:

			// Each tap inflates a new dialog and rebinds codeInput to its EditText, so codeInput
			// always refers to the most recent dialog.
			View view = LayoutInflater.from(activity).inflate(
					R.layout.add_voucher, null);

			// Not cancelable, so the back key and outside touches do not close it; the no button
			// dismisses it through inputDialog.
			AlertDialog dialog = new AlertDialog.Builder(activity).setView(view)
					.setCancelable(false).create();
			inputDialog = dialog;
			dialog.show();
			TextView yes = (TextView) view.findViewById(R.id.add_voucher_yes);
			TextView no = (TextView) view.findViewById(R.id.add_voucher_no);
			codeInput = (EditText) view.findViewById(R.id.voucher_add_edit);
			// Both dialog buttons reuse this activity's onClick, handled by the add_voucher_yes
			// and add_voucher_no cases.
			yes.setOnClickListener(this);
			no.setOnClickListener(this);

			break;
		case R.id.add_voucher_yes:
			searchText = codeInput.getText().toString().trim();
			// Only a code that is non-empty after trimming starts a search; a blank entry does
			// nothing and leaves the dialog open.
			if (searchText != null && !"".equals(searchText)) {
				new SearchVouchersTask(this).execute(new String[] { searchText });
			}
			break;
		case R.id.add_voucher_no:
			if (inputDialog != null && inputDialog.isShowing()) {
				inputDialog.dismiss();
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_vouchers);

		SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk",
				MODE_PRIVATE);

		token = sp.getString("token", "");
		activity = this;
		Intent intent = getIntent();
		// Without an intent the defaults remain: type 0, voucherType -1, totalOrderMoney 0,
		// ticketType "" and lineType null.
		if (intent != null) {
			userId = intent.getStringExtra("userID");
			type = intent.getIntExtra("type",
					0);
			voucherType = intent.getIntExtra("voucherType", -1);
			Logger.log("MyVorchersActivity", "voucherType==" + voucherType);
			totalOrderMoney = intent.getFloatExtra("totalOrderMoney", 0l);
			ticketType = intent.getStringExtra("ticket_type");
			lineType = intent.getStringExtra("line_type");
		}
		titleView = (TextView) findViewById(R.id.left_title);
		resultHint = (TextView) findViewById(R.id.choose_voucher_hint);
		titleView.setText(R.string.my_vouchers);
		addVoucherButton = (TextView) findViewById(R.id.voucher_add_voucher);
		addVoucherButton.setOnClickListener(this);
		emptyImage = (ImageView) findViewById(R.id.voucher_empty_image);
		voucherListView = (ListView) findViewById(R.id.voucher_list_view);

		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(new BackClickListener2(this));

		confirmButton = (Button) findViewById(R.id.choose_voucher_ok);

		// Only type 1 shows the confirm button and routes its click to onClick.
		if (type == 1) {
			confirmButton.setOnClickListener(this);
			confirmButton.setVisibility(View.VISIBLE);
		} else {
			confirmButton.setVisibility(View.GONE);
		}

		// Created before loadVouchers so the handler field is set when the loading thread starts.
		handler = createHandler();
		loadVouchers();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");// 可以添加多个
		registerReceiver(logoutReceiver, filter); // 注册注销广播
	}

	protected void onDestroy() {

		unregisterReceiver(logoutReceiver); // 取消注销广播
		super.onDestroy();

	}

}
