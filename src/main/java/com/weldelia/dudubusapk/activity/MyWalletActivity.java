/*
 * Runs the wallet screen, which shows the balance and two tabbed lists: consumption records and
 * recharge logs. onCreate reads the token and user id from shared preferences and binds the views.
 * It then starts a consumption-loader thread and a wallet-data thread, which runs behind a loading
 * dialog. The runnable, listener and handler classes all receive this activity and work on its
 * package-visible fields: the lists, the empty flags, the views, account and rechargeGift.
 * showConsumeList and showRechargeList switch which list or empty message is visible. A logout
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Context;
import android.content.IntentFilter;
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
import com.weldelia.dudubusapk.adapter.ConsumeAdapter;
import com.weldelia.dudubusapk.adapter.RechargeLogAdapter;
import com.weldelia.dudubusapk.json.Account;
import com.weldelia.dudubusapk.json.Consume;
import com.weldelia.dudubusapk.json.RechargeGift;
import com.weldelia.dudubusapk.json.RechargeLog;
import com.weldelia.dudubusapk.utils.LoadingDialog2;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;

public class MyWalletActivity extends LtbBaseActivity {
	TextView titleView, balanceView, consumeTabView, rechargeTabView, consumeEmptyView, rechargeEmptyView, nameView, giftView;
	Handler handler;
    String token;
    LinearLayout backLayout, rechargeLayout;
    private RechargeLogAdapter rechargeAdapter;
    private ConsumeAdapter consumeAdapter;
    /**
     * Static, so it is shared by every instance and overwritten by each onCreate; it holds "-1"
     * when no id is stored.
     */
    static String userId = null;
    ListView consumeListView,rechargeListView;
    Button rechargeButton;
    String ruleText;
    boolean loading;
    ArrayList<Consume> consumeList = new ArrayList<Consume>();
    ArrayList<RechargeLog> rechargeList = new ArrayList<RechargeLog>();
    /**
     * Set by showConsumeList: true only when consumeList is null.
     */
    boolean consumeEmpty = false;
    /**
     * Set by showRechargeList: true only when rechargeList is null.
     */
    boolean rechargeEmpty = false;
    /**
     * One Toast is kept and reused, so rapid messages replace the text shown instead of queueing
     * separate toasts.
     */
    Toast toast;
    Account account;
    RechargeGift rechargeGift;
    
    /**
     * The first call creates the toast and later calls only change its text before showing it
     * again.
     */
    final void showToast(String text) {
    	if (toast == null) {
    		toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
    	} else {
    		toast.setText(text);
    	}
    	toast.show();
    }
    
    /**
     * Every call starts a new thread, and nothing stops two consumption loads from running at
     * once.
     */
    private void loadConsumes() {
    	Thread thread = new Thread(new MyWalletConsumeLoader(this));
    	thread.start();
    }
    
    private void loadRechargeLogs() {
    	Thread thread = new Thread(new MyWalletRechargeLoader(this));
    	thread.start();
    }
    
    private LoadingDialog2 loadingDialog;
    
    /**
     * Each call builds a new dialog and overwrites loadingDialog, so the field only refers to the
     * most recent one.
     */
    private void loadWalletData() {
    	loadingDialog = new LoadingDialog2(this, "拼命加载中...", "连接超时");
        loadingDialog.show();
    	Thread thread = new Thread(new MyWalletReloadTask(this));
		thread.start();
    }
    
    /**
     * Same steps as loadWalletData, but runs MyWalletRetryTask on the new thread.
     */
    final void reloadWalletData() {
    	loadingDialog = new LoadingDialog2(this, "拼命加载中...", "连接超时");
        loadingDialog.show();
    	Thread thread = new Thread(new MyWalletRetryTask(this));
		thread.start();
    }
    
    private Handler createHandler() {
		return new MyWalletResultHandler(this);
	}
    
    /**
     * Needs consumeListView and rechargeListView to be set already; onCreate finds them just
     * before calling this, otherwise setAdapter would throw a NullPointerException.
     */
    private void initViews() {
		balanceView = (TextView) findViewById(R.id.mywallet_balance);
		rechargeButton = (Button) findViewById(R.id.mywallet_recharge);
		consumeTabView = (TextView) findViewById(R.id.mywallet_consumetab);
		rechargeTabView = (TextView) findViewById(R.id.mywallet_rechargetab);
		consumeEmptyView = (TextView) findViewById(R.id.mywallet_consume_empty);
		rechargeEmptyView = (TextView) findViewById(R.id.mywallet_recharge_empty);
		rechargeLayout = (LinearLayout) findViewById(R.id.mywallet_recharge_layout);
		giftView = (TextView) findViewById(R.id.mywallet_gift);
		nameView = (TextView) findViewById(R.id.mywallet_name);
		rechargeLayout.setOnClickListener(new RechargeLayoutClickListener(this));
		rechargeButton.setOnClickListener(new RechargeClickListener(this));
		rechargeTabView.setOnClickListener(new MyWalletRechargeTabClickListener(this));
		consumeTabView.setOnClickListener(new MyWalletConsumeTabClickListener(this));
		
		consumeAdapter = new ConsumeAdapter(this);
		rechargeAdapter = new RechargeLogAdapter(this);
		consumeListView.setAdapter(consumeAdapter);
		rechargeListView.setAdapter(rechargeAdapter);
    }
    
    /**
     * Only a null list counts as empty. An ArrayList with zero items still takes the first branch,
     * so the list view shows with no rows and the empty message stays hidden.
     */
    final void showConsumeList() {
    	LogUtil.d("MyWalletActivity", "consumeList="+consumeList);
		if (consumeList != null) {
			consumeAdapter.setData(consumeList);
			consumeEmptyView.setVisibility(View.GONE);
			rechargeEmptyView.setVisibility(View.GONE);
			consumeListView.setVisibility(View.VISIBLE);
			rechargeListView.setVisibility(View.GONE);
			consumeEmpty = false;
			LogUtil.d("MyWalletActivity", "5");
		} else {
			consumeEmptyView.setVisibility(View.VISIBLE);
			consumeEmptyView.setText("您的消费记录为空");
			consumeListView.setVisibility(View.GONE);
			rechargeEmptyView.setVisibility(View.GONE);
			rechargeListView.setVisibility(View.GONE);
			consumeEmpty = true;
			LogUtil.d("MyWalletActivity", "6");
		}
    }
    
    /**
     * The visibility switch mirrors showConsumeList. Whichever branch runs, every call ends by
     * starting another recharge-log loader thread.
     */
    final void showRechargeList() {
    	if (rechargeList != null) {
			rechargeAdapter.setData(rechargeList);
			rechargeEmptyView.setVisibility(View.GONE);
			consumeEmptyView.setVisibility(View.GONE);
			rechargeListView.setVisibility(View.VISIBLE);
			consumeListView.setVisibility(View.GONE);
			rechargeEmpty = false;
			LogUtil.d("MyWalletActivity", "7");
		} else {
			rechargeEmptyView.setVisibility(View.GONE);
			rechargeEmptyView.setText("您的充值记录为空");
			rechargeListView.setVisibility(View.GONE);
			consumeEmptyView.setVisibility(View.GONE);
			consumeListView.setVisibility(View.GONE);
			rechargeEmpty = true;
			LogUtil.d("MyWalletActivity", "8");
		}
		loadRechargeLogs();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mywallet);
			
		//从SharedPreferences获取保存的token和userId
		token = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).getString("token", "");
		userId = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).getString("userID", "-1");
	
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText(R.string.my_wallet);
		backLayout = (LinearLayout) findViewById(R.id.page_back);
		backLayout.setOnClickListener(new MyWalletBackClickListener(this));
		
		// handler is assigned before either loader thread is started below.
		handler = createHandler();
		
		consumeListView = (ListView) findViewById(R.id.mywallet_consumelist);
		rechargeListView = (ListView) findViewById(R.id.mywallet_rechargelist);
		
		// initViews binds the adapters to the list views found just above, so it has to run after
		// those two lookups.
		initViews();
		loadConsumes();
		loadWalletData();
		//动态注册logoutReceiver的拦截器，这样拦截器才会有用
	    IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, intentFilter);
	}

    /**
     * Created with the activity. It is registered in onCreate and unregistered in onDestroy.
     */
    private MyWalletLogoutReceiver logoutReceiver = new MyWalletLogoutReceiver(this);

	@Override
	protected void onDestroy() {
		//取消注册logoutReceiver
	    if(logoutReceiver!=null){
            // The field is initialised when the activity is constructed, so it is non-null here
            // and this call pairs with the registration in onCreate.
            unregisterReceiver(logoutReceiver);
        }
		// Called on the class itself rather than on the loadingDialog instance.
		LoadingDialog2.dismiss();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the recharge area can be tapped again each time the screen
		// returns to the foreground.
		rechargeLayout.setEnabled(true);
	}
}
