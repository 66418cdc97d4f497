/*
 * Lists the user's schedule orders and tells the adapter whether a pay password is needed. Each
 * onResume first marks as paid any order whose number matches the "orderNum" preference, then
 * shows a loading dialog and asks UserInfoManager about the pay password. Only the first
 * successful check goes on to ask ScheduleOrderManager for the orders, which are appended to
 * orderList; later successful checks just close the dialog. onCreate clears "orderNum" so that a
 * number left from an earlier visit marks nothing.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.json.ScheduleOrder;
import com.weldelia.dudubusapk.api2.UserInfoManager;
import com.weldelia.dudubusapk.net.manager.ScheduleOrderManager;
import com.weldelia.dudubusapk.utils.WaitDialogHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.adapter.ScheduleOrderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼接订单的列表展示
 */
public class ScheduleBusListActivity extends LtbBaseActivity implements
		AdapterView.OnItemClickListener, UserInfoManager.UserInfoListener,
		ScheduleOrderManager.ScheduleOrderListener {
	private static final String TAG = ScheduleBusListActivity.class.getSimpleName();
	/**
	 * accountCheckState holds this value until the first successful account check; onSuccess then
	 * sets it to 0, and the order list is not fetched again.
	 */
	private static final int FIRST_CHECK_PENDING = 1;
    private static final int VALUE_2 = 2;
    /**
     * Status written into each order whose number matches the saved orderNum in onResume.
     */
    protected static final int STATUS_PAID = 3;
    protected static final int VALUE_4 = 4;
    protected static final int VALUE_5 = 5;

    private TextView titleView;
	private ListView orderListView;
	private ScheduleOrderAdapter adapter;
	private LinearLayout backLayout;
	private CustomToast2 toastUtil;
	private Handler handler;
	private WaitDialogHelper loadingDialog;
	private ScheduleOrderManager scheduleOrderManager;
    private UserInfoManager accountPasswordManager;

    /* 存储在share里面的用户ID */
    private String userId = "";
	private String token;
	private List<ScheduleOrder> orderList = new ArrayList<ScheduleOrder>();
    private int accountCheckState = FIRST_CHECK_PENDING;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.orde_info_layout);
		orderListView = (ListView) findViewById(R.id.order_listview);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.scgedulebuslist);

		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(new BackClickListener(this));

		SharedPreferences preferences = getSharedPreferences(
				"com.weldelia.dodobusapk", Activity.MODE_PRIVATE);
		if (preferences != null) {
			userId = preferences.getString("userID", "");
			token = preferences.getString("token", "");
		}
		PrefsHelper.setString(this, "orderNum", "");
		adapter = new ScheduleOrderAdapter(this);
		orderListView.setAdapter(adapter);
		orderListView.setOnItemClickListener(this);

	}

    @Override
	protected void onResume() {
		super.onResume();
		// 从配置文件中获取订单号
		String orderNum = PrefsHelper.getString(this, "orderNum", "");
		LogUtil.debug(TAG, "=orderNum" + orderNum);
		// Example: with orderNum "A1" saved and orders "A1" and "B2", only "A1" gets status 3
		// before the whole list is pushed back to the adapter. The preference is not cleared here,
		// so the same order is marked again on each later resume.
		if (adapter != null && !orderNum.equals("")) {
			if (orderList != null && orderList.size() > 0) {
				for (int i = 0; i < orderList.size(); i++) {
					ScheduleOrder order = orderList.get(i);
					if (order.getOrder_num().equals(orderNum)) {
						order.setStatus(STATUS_PAID);
					}
				}
				adapter.setScheduleBusAdapter(orderList);
			}
		}

        // A new loading dialog on every resume, closed through the static WaitDialogHelper.dismissDialogs().
        loadingDialog = new WaitDialogHelper(this, "拼命加载中...", "连接超时");
        loadingDialog.showWaitDialog();
        // The account check comes first because its success callback is what starts
        // requestScheduleList.
        checkAccountPassword();
	}

	/**
	 * 网络查询我的订单状态
	 */
	private void requestScheduleList() {
        LogUtil.info(TAG, "doGetSchedulelist()");
        scheduleOrderManager = ScheduleOrderManager.getInstance(this);
        // The listener is added just before the request and removed in both result callbacks, so
        // each request reaches this activity once.
        scheduleOrderManager.register(this);
        scheduleOrderManager.requestScheduleOrders(userId, token);
	}

    /**
     * 调接口，检验支付密码是否设置
     */
    private void checkAccountPassword(){
        accountPasswordManager = UserInfoManager.getInstance(this);
        accountPasswordManager.setListener(this);
        accountPasswordManager.fetchUserInfo(userId, token);
    }

	/**
	 * 显示Toast
	 * 
	 * @param mess
	 */
	private void showMessage(String mess) {
		CustomToast2.makeText(this, mess, CustomToast2.LENGTH_LONG).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		Button nowpay = (Button) v.findViewById(R.id.bt_now_pay);

	}

	@Override
	protected void onDestroy() {
		WaitDialogHelper.dismissDialogs();
		super.onDestroy();
	}

    @Override
    public void onResponseScheduleOrderData(
            OrderResponseModel.ScheduleOrderResponse scheduleOrderResponse) {
        scheduleOrderManager.unregister(this);
        if (scheduleOrderResponse != null
                && scheduleOrderResponse.getData() != null) {
            // addAll appends instead of replacing; the list stays free of duplicates only because
            // it is requested once per instance.
            orderList.addAll(scheduleOrderResponse.getData());
            LogUtil.info(TAG, "onResponseScheduleOrderData listData=" + orderList);
            adapter.setScheduleBusAdapter(orderList);
            // The dialog is closed only in this branch; a response without data leaves it showing.
            WaitDialogHelper.dismissDialogs();
        }

    }

    @Override
    public void onScheduleOrderError(String error) {
        showMessage(error);
        WaitDialogHelper.dismissDialogs();
        scheduleOrderManager.unregister(this);
    }

    @Override
    public void onSuccess(AccountResponseModel.AccountResponse accountResponse) {
        if (accountPasswordManager != null) {
            accountPasswordManager.clearListener(this);
        }
        if (accountResponse != null) {
            LogUtil.info(TAG, "onResponseCheckAccountPsdData listData=" + orderList);
            // A result of "1" turns pay-password mode on; any other value, null included, turns it
            // off.
            if ("1".equals(accountResponse.getResult())) {
                LogUtil.info(TAG, "需要设置支付密码");
                adapter.setScheduleBusAdapter(orderList);
                adapter.setNeedPayPassword(true);
            } else {
                LogUtil.info(TAG, "不需要设置支付密码");
                adapter.setScheduleBusAdapter(orderList);
                adapter.setNeedPayPassword(false);
            }
        }
        // First success: the state goes from 1 to 0 and the orders are requested, with the dialog
        // left open until that request answers. Later successes, with the state at 0, only close
        // the dialog.
        if (accountCheckState == FIRST_CHECK_PENDING) {
            LogUtil.debug(TAG, "真的执行了");
            accountCheckState = 0;
            requestScheduleList();
        } else if (accountCheckState == 0) {
            WaitDialogHelper.dismissDialogs();
        }
    }

    @Override
    public void onFailure(String error) {
        if (accountPasswordManager != null) {
            accountPasswordManager.clearListener(this);
        }
        LogUtil.info(TAG, "需要设置支付密码");
        adapter.setScheduleBusAdapter(orderList);
        adapter.setNeedPayPassword(false);
        WaitDialogHelper.dismissDialogs();
    }
}
