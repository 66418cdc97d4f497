/*
 * Lists the user's charter orders through ScheduleBusAdapter. onCreate reads the user ID and
 * token, clears the "orderNum" preference, and attaches the adapter, the handler and the item
 * listener. Each onResume marks any listed order whose number matches the "orderNum" preference
 * with status 3 and refreshes the adapter. It then shows a loading dialog and starts a
 * status-refresh thread. fetchOrders starts a separate order-fetch thread; pageNo starts at 1.
 */
package com.weldelia.dudubusapk.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.adapter.ScheduleBusAdapter;
import com.weldelia.dudubusapk.json.ScheduleOrder;
import com.weldelia.dudubusapk.utils.LoadingDialog2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 调度包车订单列表界面
 */
public class ScheduleBusListActivity extends LtbBaseActivity implements OnItemClickListener {
	private static final String TAG = ScheduleBusListActivity.class.getSimpleName();
	private TextView titleView;
	private ListView listView;
	ScheduleBusAdapter adapter;
	private LinearLayout backLayout;
	String userId = "";
	/**
	 * Shared with the adapter and the worker code; onResume changes the entries in place instead
	 * of replacing the list.
	 */
	List<ScheduleOrder> orders = new ArrayList<ScheduleOrder>();
	String token;
	Handler handler;
	private Toast toast;
	int pageNo = 1;
	private LoadingDialog2 loadingDialog;

	private Handler createHandler() {
		return new ScheduleBusListHandler(this);
	}

	/**
	 * 显示吐司
	 */
	final void showToast(String value) {
		// A single Toast is reused, so a new message replaces the current text instead of queueing
		// another toast.
		if (toast == null) {
			toast = Toast.makeText(this, value, Toast.LENGTH_LONG);
		} else {
			toast.setText(value);
		}
		toast.show();
	}

	final void fetchOrders() {
		new Thread(new FetchOrdersRunnable(this)).start();
	}

	private void refreshOrderStatus() {
		new Thread(new RefreshOrderRunnable(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.schedule_bus_list);
		listView = (ListView) findViewById(R.id.schedule_list);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.string_title_shudule_bus_order);
		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(new ScheduleBusListBackClickListener(this));
		SharedPreferences preferences = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		if (preferences != null) {
			userId = preferences.getString("userID", "");
			token = preferences.getString("token", "");
		}
		// Cleared at creation so onResume can only match an order number written after this screen
		// opened.
		PrefsUtil.putString(this, "orderNum", "");
		adapter = new ScheduleBusAdapter(this);
		listView.setAdapter(adapter);
		handler = createHandler();
		listView.setOnItemClickListener(this);
	}
	@Override
	protected void onDestroy() {
		LoadingDialog2.dismiss();
		super.onDestroy();

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Button button = (Button) view.findViewById(R.id.schedule_list_btn);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String value = PrefsUtil.getString(this, "orderNum", "");
		LogUtil.debug(TAG, "=orderNum" + value);
		// Every order whose number matches is set to 3, not just the first. The preference is not
		// cleared here, so the same order is marked again on each resume.
		if (adapter != null && !value.equals("") && orders != null && orders.size() > 0) {
			for (int i = 0; i < orders.size(); i++) {
				ScheduleOrder order = orders.get(i);
				if (order.getOrder_num().equals(value)) {
					order.setStatus(3);
				}
			}
			adapter.notifyDataSetChanged();
			LogUtil.debug(TAG, "哈哈,welcome come to here!", "  listData = ", orders);
		}
		// Each resume creates and shows a new dialog; onDestroy closes it through the static
		// LoadingDialog2.dismiss.
		loadingDialog = new LoadingDialog2(this, "拼命加载中...", "连接超时");
		loadingDialog.show();
		refreshOrderStatus();
	}
}
