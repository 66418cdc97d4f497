/*
 * Wallet screen that shows the account balance and two switchable lists, consumption records and
 * recharge logs, each inside a pull-to-refresh view. onCreate reads the saved token and user ID,
 * creates the handler, then starts background runnables for account info and consumption records.
 * The runnables, handler, click listeners and refresh listeners each receive this activity and
 * work through its package-visible fields and final methods. The two refresh methods decide which
 * list, empty-text view and pull view are visible, so only one tab's content shows at a time. A
 * logout receiver is registered for the activity's lifetime.
 */
package com.weldelia.dodobusapk;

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

import com.weldelia.adapter.ConsumeAdapter;
import com.weldelia.json.Account;
import com.weldelia.json.Consume;
import com.weldelia.json.RechargeGift;
import com.weldelia.json.RechargeLog;
import com.weldelia.pulltorefresh.PullToRefreshListView;
import com.weldelia.utils.LoadingDialog;
import com.weldelia.utils.Logger;

import java.util.ArrayList;

/**
 * 我的钱包
 */
public class MyWalletActivity extends LtbBaseActivity {

    TextView titleView;
    LinearLayout backLayout;
    String token;
    /**
     * Static, so it is shared by every instance and outlives the activity; onCreate overwrites it
     * from preferences each time, falling back to "-1" when no ID was saved.
     */
    static String userId = null;
    TextView balanceView;
    Button rechargeButton; // 充值按钮
    LinearLayout rechargeLayout;    // 充值布局
    TextView rechargeTabView, consumeTabView; // 充值/消费记录TAB标签
    TextView consumeEmptyView, rechargeEmptyView;   // 消费/充值记录为空时显示文字
    ListView rechargeListView;  // 充值Listview
    ListView consumeListView;   // 消费ListView
    Toast toast;
    TextView rechargeGiftView, rechargeTipView;
    String userName;
    RechargeGift rechargeGift;
    Account account;    // 账户信息

    boolean hasPendingUpdate;

    /**
     * Assigned in onCreate before any loader thread starts, so workers handed this activity
     * already find a non-null handler.
     */
    Handler handler;

    private LoadingDialog loadingDialog;    // 加载提示

    PullToRefreshListView consumePullView;  // 消费记录下拉刷新
    PullToRefreshListView rechargePullView; // 充值记录下拉刷新

    /**
     * Created with the activity; registered in onCreate and unregistered in onDestroy, so the two
     * must stay paired.
     */
    private MyWalletLogoutReceiver logoutReceiver = new MyWalletLogoutReceiver(this);
    /**
     * Stays null until a result is assigned; the refresh methods treat null as "no records", while
     * a non-null list with zero items still gets an adapter.
     */
    ArrayList<Consume> consumeList = null;
    ArrayList<RechargeLog> rechargeList = null;

    /**
     * Set by the refresh methods each time they run, true only when the matching list was null.
     */
    boolean consumeEmpty = false;   // 消费记录为空
    boolean rechargeEmpty = false;  // 充值记录为空

    /**
     * One Toast is kept and reused, so a new message replaces the text of the toast already
     * showing instead of queueing another one.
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
     * 获取账户信息
     */
    private void loadAccountInfo() {
        // Network work runs on a fresh thread each call so the UI thread is not blocked.
        new Thread(new AccountInfoRunnable(this)).start();
    }

    /**
     * 请求充值记录
     */
    final void loadRechargeLogs() {

        new Thread(new RechargeLogRunnable(this)).start();
    }

    /**
     * 请求消费记录
     */
    final void loadConsumeRecords() {

        // The dialog is created and shown on the UI thread before the worker starts; each call
        // replaces the field with a new dialog.
        loadingDialog = new LoadingDialog(this, "拼命加载中...", "连接超时");
        loadingDialog.show();

        new Thread(new ConsumeRecordRunnable(this)).start();
    }

    /**
     * 充值赠送
     */
    final void loadRechargeGift() {
        new Thread(new RechargeGiftRunnable(this)).start();
    }

    private Handler createHandler() {
        return new MyWalletHandler(this);
    }

    private void bindViews() {
        balanceView = (TextView) findViewById(R.id.balanceView);
        rechargeButton = (Button) findViewById(R.id.rechargeButton);
        // 充值记录
        rechargeTabView = (TextView) findViewById(R.id.recharge_tab_view);
        // 消费记录
        consumeTabView = (TextView) findViewById(R.id.consume_tab_view);
        consumeEmptyView = (TextView) findViewById(R.id.consume_empty_view);
        rechargeEmptyView = (TextView) findViewById(R.id.recharge_empty_view);
        rechargeLayout = (LinearLayout) findViewById(R.id.rechargeLayout);
        rechargeGiftView = (TextView) findViewById(R.id.recharge_gift);
        rechargeTipView = (TextView) findViewById(R.id.recharge_tip);

        rechargeLayout.setOnClickListener(new RechargeLayoutClickListener(this));

        rechargeButton.setOnClickListener(new RechargeButtonClickListener(this));

        consumeTabView.setOnClickListener(new ConsumeTabClickListener(this));
        rechargeTabView.setOnClickListener(new RechargeTabClickListener(this));
    }

    /**
     * 刷新消费记录列表
     */
    final void refreshConsumeList() {
        // A non-null list gets a fresh ConsumeAdapter and makes the consume list and its pull view
        // the only visible list; null shows the empty-record text instead and hides every list.
        if (consumeList != null) {
            consumeListView.setAdapter(new ConsumeAdapter(this, consumeList));
            consumeEmptyView.setVisibility(View.GONE);
            rechargeEmptyView.setVisibility(View.GONE);

            consumeListView.setVisibility(View.VISIBLE);
            consumePullView.setVisibility(View.VISIBLE);

            rechargeListView.setVisibility(View.GONE);
            rechargePullView.setVisibility(View.GONE);

            consumeEmpty = false;
            Logger.log("MyWalletActivity", "5");
        } else {
            consumeEmptyView.setVisibility(View.VISIBLE);
            consumeEmptyView.setText("您的消费记录为空");
            consumeListView.setVisibility(View.GONE);
            consumePullView.setVisibility(View.GONE);

            rechargeEmptyView.setVisibility(View.GONE);
            rechargeListView.setVisibility(View.GONE);
            rechargePullView.setVisibility(View.GONE);

            consumeEmpty = true;
            Logger.log("MyWalletActivity", "6");
        }
    }

    /**
     * 刷新充值记录列表
     */
    final void refreshRechargeList() {
        // Mirrors refreshConsumeList for recharge logs: a non-null list gets a new
        // RechargeLogAdapter, and every consume view is hidden in both branches.
        if (rechargeList != null) {
            rechargeListView.setAdapter(new com.weldelia.adapter.RechargeLogAdapter(this, rechargeList));
            rechargeEmptyView.setVisibility(View.GONE);
            consumeEmptyView.setVisibility(View.GONE);
            rechargeListView.setVisibility(View.VISIBLE);
            rechargePullView.setVisibility(View.VISIBLE);
            consumeListView.setVisibility(View.GONE);
            consumePullView.setVisibility(View.GONE);

            rechargeEmpty = false;
            Logger.log("MyWalletActivity", "7");

        } else {
            rechargeEmptyView.setVisibility(View.GONE);
            rechargeEmptyView.setText("您的充值记录为空");
            rechargeListView.setVisibility(View.GONE);
            rechargePullView.setVisibility(View.GONE);

            consumeEmptyView.setVisibility(View.GONE);
            consumeListView.setVisibility(View.GONE);
            consumePullView.setVisibility(View.GONE);

            rechargeEmpty = true;
            Logger.log("MyWalletActivity", "8");
        }
        // Reached from both branches, so every refresh of the recharge list also starts a new
        // recharge-log request on a background thread.
        loadRechargeLogs();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_wallet);

        // The token defaults to an empty string and the user ID to "-1" when the preferences hold
        // no value.
        SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk",
                Context.MODE_PRIVATE);
        // 获取token
        token = sp.getString("token", "");
        // 获取用户ID
        userId = sp.getString("userID", "-1");

        titleView = (TextView) findViewById(R.id.the_title);
        titleView.setText(R.string.my_wallet);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new MyWalletBackClickListener(this));

        // Created before bindViews and the loaders so that listeners and runnables constructed
        // with this activity see a non-null handler.
        handler = createHandler();

        bindViews();

        loadAccountInfo();

        loadConsumeRecords();

        // 消费记录列表
        consumePullView = (PullToRefreshListView) findViewById(R.id.consume_pull_refresh_list);
        // Adapters are set on the pull view's inner refreshable ListView, not on a separate
        // ListView from the layout.
        consumeListView = consumePullView.getRefreshableView();
        consumePullView.setOnRefreshListener(new ConsumeRefreshListener(this));

        // 充值记录列表
        rechargePullView = (PullToRefreshListView) findViewById(R.id.recharge_pull_refresh_list);
        rechargeListView = rechargePullView.getRefreshableView();
        rechargePullView.setOnRefreshListener(new RechargeRefreshListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT"); // 过滤出登出接收
        registerReceiver(logoutReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
