/*
 * Shows the signed-in user's trip orders in a pull-to-refresh list that can be filtered by order
 * type and payment status. Each resume checks the network. The first load fetches the filter
 * options from the server, picks the defaults, builds the views and then requests page 1; later
 * loads just reload page 1 with the current filters. Line type 1 orders come from one endpoint
 * into whOrderList and WHOrderListAdapter, all others from another endpoint into orderList and
 * OrderListAdapter, and both paths share pageNo, payFlag, lineType and the loading flags. Page-1
 * results are cached per filter combination, and a handler message ticks payment countdowns on the
 * line-type-1 list once per second.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.OrderListItem;
import com.weldelia.dudubusapk.bean.OrderListModel;
import com.weldelia.dudubusapk.bean.OrderResponseModel.OrderList;
import com.weldelia.dudubusapk.bean.OrderResponseModel.OrderResponseV2;
import com.weldelia.dudubusapk.bean.OrderResponseModel.OrderTypeV2Response;
import com.weldelia.dudubusapk.bean.OrderResponseModel.OrderTypeV2Response.OrderTypeV2;
import com.weldelia.dudubusapk.bean.OrderResponseModel.OrderTypeV2Response.OrderTypeV2.PayStatusType;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.view.adapter.OrderListAdapter;
import com.weldelia.dudubusapk.view.adapter.OrderListAdapter.OrderChangeListener;
import com.weldelia.dudubusapk.view.adapter.OrderTypePopwinAdapter;
import com.weldelia.dudubusapk.view.adapter.PayStatusTypeAdapter;
import com.weldelia.dudubusapk.view.adapter.WHOrderListAdapter;
import com.weldelia.dudubusapk.view.adapter.WHOrderListAdapter.OnChangedListener;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 订单列表
 */
public class OrderListActivity extends LtbBaseActivity implements View.OnClickListener, OnChangedListener, OrderChangeListener, XListView.IXListViewListener {
    private static final String TAG = "OrderListActivity";
    /**
     * Set to this in onCreate and used as the Context for network checks, dialogs, toasts and
     * analytics events, including inside the callbacks.
     */
    Activity activity;
    TextView titleView;
    TextView subtitleView;
    TextView whichTypeView;
    TextView payStatusView;
    LinearLayout backLayout;
    LinearLayout orderTypeLayout;
    LinearLayout payStatusLayout;

    ListView chooseListView;
    ImageView typeArrowView;
    ImageView payArrowView;

    /**
     * Read from shared preferences in onCreate, empty when absent, and passed to every API
     * request.
     */
    private String token;
    /**
     * Payment-status filter sent to both order endpoints. It holds the type_num of the chosen
     * status, or DEFAULT_PAY_FLAG when that number is empty; the analytics switches read -1, 0, 1
     * and 6 as all, awaiting payment, paid and cancelled.
     */
    private int payFlag;
    /**
     * Line type of the chosen order type. The value 1 sends requests, clicks and countdowns to the
     * whOrderList branch, and any other value to the orderList branch.
     */
    private int lineType;

    /**
     * Which filter drop-down is open. Both drop-downs share chooseListView, so opening one clears
     * the other's flag.
     */
    private boolean payListShowing = false;
    private boolean typeListShowing = false;
    /**
     * Dim overlay shown behind an open drop-down; tapping it closes the drop-down through onClick.
     */
    private View blackMask;

    /**
     * True until the first list response is handled. While it is true, refreshData fetches the
     * order types instead of the list, and an empty first result switches the filter to paid and
     * retries once.
     */
    private boolean firstLoading = true;
    /**
     * Set while a page load or pull-to-refresh is in flight. Either flag suppresses the wait
     * dialog, loadingMore keeps the current adapter so results append, and both are cleared on
     * success and on error.
     */
    private boolean loadingMore = false;
    private boolean refreshing = false;

    private XListView orderListView;
    private String userId;
    private LinearLayout containerLayout;

    private WHOrderListAdapter whOrderAdapter;
    private OrderListAdapter listAdapter;

    private NoNetLayout noNetLayout;
    /**
     * Obtained again from FrameWaitDialog.getInstance before each show, and dismissed in every
     * response and error path.
     */
    private FrameWaitDialog loadingDialog;

    /**
     * Filter value and label used for the automatic retry when the first list is empty.
     * handleOrderTypes overwrites both from the status entry titled 已支付; otherwise they keep 1 and
     * that title.
     */
    public int paidStatusCode = 1;
    public String paidTitle = "已支付";

    /**
     * Positions of the chosen entries in payStatusTypes and orderTypes. The drop-down adapters
     * receive them to mark the current choice.
     */
    private int payIndex = 0;
    private int typeIndex = 0;

    // 获取订单类型时传入的key
    private static final String ORDER_TYPE_KEY = "order";

    /**
     * First part of the cache key keyPrefix,payFlag,lineType. Nothing in this class assigns it, so
     * it keeps its default 0 and keys read like "0,1,3".
     */
    private int keyPrefix;
    /**
     * Rows of the current lists, with page 1 first and later pages appended. orderList feeds
     * OrderListAdapter; whOrderList feeds WHOrderListAdapter and the countdown handler.
     */
    ArrayList<OrderList> orderList = new ArrayList<OrderList>();
    ArrayList<OrderListItem> whOrderList = new ArrayList<OrderListItem>();

    /**
     * Copies of page 1 per cache key, stored after each page-1 response. Only historyMap is read
     * back, by hasHistoryList.
     */
    Map<String, ArrayList<OrderList>> historyMap = new HashMap<String, ArrayList<OrderList>>();
    Map<String, ArrayList<OrderListItem>> whHistoryMap = new HashMap<String, ArrayList<OrderListItem>>();

    private int reserved = 0;
    /**
     * 1-based page number sent to the server. Filter changes, refreshes and onChanged reset it to
     * 1, and onLoadMore increments it before requesting.
     */
    private int pageNo = 1;

    /**
     * Taken from the launching intent's orderType extra. It is sent with the order-type request,
     * where null becomes empty, and initViews compares it with "charter" to pick the first
     * endpoint.
     */
    private String orderType = "";
    /**
     * Status options of the chosen order type, shown in the payment drop-down. rebuildPayStatus
     * replaces them when the type changes.
     */
    private ArrayList<PayStatusType> payStatusTypes = new ArrayList<OrderTypeV2.PayStatusType>();
    private ArrayList<OrderTypeV2> orderTypes = new ArrayList<OrderTypeV2>();

    /**
     * Default or chosen entries. initViews reads their titles for the two filter headers.
     */
    private OrderTypeV2.PayStatusType selectedPayStatus;
    private OrderTypeV2 selectedOrderType;

    /**
     * Fallbacks used when a chosen entry has no number: 2 for the payment filter and 0 for the
     * line type.
     */
    public static final int DEFAULT_PAY_FLAG = 2;
    public static final int DEFAULT_TYPE_FLAG = 0;
    TextView noOrderTextView;
    LinearLayout noOrderLayout;
    ImageView noOrderImageView;
    TextView emptyHintView;

    /**
     * Created together with the activity, so onDestroy unregisters the same instance that onCreate
     * registered.
     */
    private LogoutReceiver logoutReceiver = new LogoutReceiver();
    /**
     * Drives the countdown. A message with what 1 carries the list whose left_time values are
     * ticked.
     */
    private OrderHandler handler = new OrderHandler(this);

    /**
     * Updates the countdown fields on line-type-1 orders each second, and reschedules itself while
     * any order still has time left.
     */
    private static class OrderHandler extends Handler {
        //因为Handler声明为内部类，会持有外部类的引用，可能造成内存的泄露，So使用弱引用去解决这个问题
        private final WeakReference<OrderListActivity> activityRef;

        public OrderHandler(OrderListActivity activity) {
            activityRef = new WeakReference<OrderListActivity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.error(TAG, "MyHandler begin");
            // The seconds are formatted as a Date counted from the epoch, so only the minute and
            // second fields appear. With a whole-hour time-zone offset, left_time "125" gives new
            // Date(125000), shown as 2分5秒; whole hours are never printed.
            SimpleDateFormat sdf = new SimpleDateFormat("m分s秒", Locale.getDefault());
            super.handleMessage(msg);
            OrderListActivity activity = activityRef.get();
            // Becomes true if any order is still counting down, which decides whether another tick
            // is scheduled.
            boolean needRemove = false;
            if (msg.what == 1) {
                ArrayList<OrderListItem> list = (ArrayList<OrderListItem>) msg.obj;
                for (OrderListItem o : list) {
                    // Only orders with a real countdown are touched; null, empty and "-1" all mean
                    // there is none.
                    if (o.left_time != null && !"".equals(o.left_time) && !"-1".equals(o.left_time)) {
                        int intLeft = Integer.parseInt(o.left_time);
                        // A positive value is shown and then decremented in place, so the same
                        // list objects carry the remaining seconds into the next tick. For
                        // example, "125" becomes "124".
                        if (intLeft > 0) {
                            needRemove = true;
                            String strLeft = sdf.format(new Date(intLeft * 1000));
                            o.left_time_show = strLeft;
                            intLeft--;
                            o.left_time = "" + intLeft;
                        } else {
                            o.left_time_show = "时间到";
                            o.pay_status = "6";
                        }
                    }
                }

                // Redraws the line-type-1 list so the updated labels can appear.
                activity.whOrderAdapter.notifyDataSetChanged();
                // While any countdown is running, the same list is sent again after 1000 ms. Once
                // none is running, pending ticks are removed and the loop stops.
                if (needRemove) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = list;
                    activity.handler.sendMessageDelayed(message, 1000);
                } else {
                    activity.handler.removeMessages(1);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_my_order_list_layout);
        // Token and user id come from the app's private preferences; missing values become empty
        // strings and are still sent with requests.
        SharedPreferences setting = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
        token = setting.getString("token", "");
        userId = setting.getString("userID", "");
        activity = this;

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("出行订单");

        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noNetLayout = (NoNetLayout) findViewById(R.id.llyt_nonet);
        // Null when the intent carries no extra; requestOrderTypes turns null into an empty
        // string.
        orderType = getIntent().getStringExtra("orderType");
        // A broadcast with this action closes the screen. onDestroy unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        checkNetworkAndLoad();
    }

    /**
     * checkNetworkAndLoad:检查网络
     *
     */
    private void checkNetworkAndLoad() {
        // Without a connection the no-network layout is shown, and nothing loads until its refresh
        // button finds the network again.
        if (!NetworkUtils.isConnected(activity)) {
            noNetLayout.setVisibility(View.VISIBLE);
            noNetLayout.setOnClickToRefreshListener(
                    new NoNetLayout.OnClickToRefreshListener() {

                        @Override
                        public void onClickToRefresh(View view, NoNetLayout noNet) {
                            // A successful retry runs the same refreshData path as a connected
                            // resume, then hides the layout.
                            if (NetworkUtils.isConnected(activity)) {
                                LogUtil.info(TAG, "load from checkNet");
                                refreshData();
                                noNet.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(activity, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onClickToOpenNet(View view) {
                            // API levels above 10 open the wireless settings by action; older ones
                            // target the settings app's wireless screen by component name.
                            if (Build.VERSION.SDK_INT > 10) {
                                // 3.0以上
                                startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
                            } else {
                                // 3.0以下
                                Intent intent = new Intent();
                                ComponentName comp = new ComponentName("com.android.settings",
                                        "com.android.settings.WirelessSettings");
                                intent.setComponent(comp);
                                intent.setAction("android.intent.action.VIEW");
                                startActivityForResult(intent, 0);
                            }

                        }
                    });

        } else {
            LogUtil.info(TAG, "load not from checkNet");
            refreshData();

        }
    }

    /**
     * refreshData:刷新数据
     *
     */
    private void refreshData() {
        // Clears the generic rows, then either starts the first-load chain or reloads page 1 with
        // the current filters.
        orderList.clear();
        LogUtil.info(TAG, "isFirstLoading = " + firstLoading);
        // On the first load the filters are not yet known, so the order types are fetched first.
        // handleOrderTypes then builds the views and requests page 1.
        if (firstLoading) {
            requestOrderTypes();
        } else {
            // Later loads drop the page cache, so fresh page-1 data replaces anything stored
            // before the screen was left.
            historyMap.clear();
            pageNo = 1;
            if (lineType == 1) {
                requestOrderList();
            } else {
                // Stops any running countdown before loading the generic list, since the ticked
                // rows belong to the line-type-1 list.
                if (handler != null) {
                    handler.removeMessages(1);
                }
                requestOrderListV2();
            }
        }
    }

    private void initViews() {
        // Runs from handleOrderTypes after selectedPayStatus and selectedOrderType are set. The
        // header labels are filled from both, so neither may be null here.
        payStatusView = (TextView) findViewById(R.id.tx_payornot);
        whichTypeView = (TextView) findViewById(R.id.tx_whichtype);
        payStatusView.setText(selectedPayStatus.type_title);
        LogUtil.info(TAG, "tx_payornot.setText(initPayStatus.type_title);=" + selectedPayStatus.type_title);
        whichTypeView.setText(selectedOrderType.type_title);

        LogUtil.info(TAG, "init begin");

        noOrderLayout = (LinearLayout) findViewById(R.id.lly_no_order);
        noOrderTextView = (TextView) findViewById(R.id.no_order_2);
        orderListView = (XListView) findViewById(R.id.refresh_layout);
        navigationLayout = (LinearLayout) findViewById(R.id.ly_navigation);
        payStatusLayout = (LinearLayout) findViewById(R.id.ly_payornot);
        orderTypeLayout = (LinearLayout) findViewById(R.id.ly_ordertype);

        chooseListView = (ListView) findViewById(R.id.lv_list_choose);
        typeArrowView = (ImageView) findViewById(R.id.icon_unfold_type);
        payArrowView = (ImageView) findViewById(R.id.icon_unfold_pay);
        noOrderImageView = (ImageView) findViewById(R.id.iv_no_order);
        containerLayout = (LinearLayout) findViewById(R.id.llyt_container);
        blackMask = findViewById(R.id.vi_black);
        blackMask.setOnClickListener(this);

        // Enables the pull-up footer and routes pull-down and pull-up gestures to onRefresh and
        // onLoadMore.
        orderListView.setSelector(R.color.transparent);
        orderListView.setPullLoadEnable(true);
        orderListView.setXListViewListener(this);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                LogUtil.error(TAG, "onItemClick begin1" + " position=" + position);
                // The row is read from the list that matches lineType, which has to be the list
                // the attached adapter is showing.
                if (lineType == 1) {
                    if (whOrderList.size() > 0) {
                        // Rows are read at position - 1, so the code treats position 1 as the
                        // first order.
                        OrderListItem orderList = whOrderList.get(position - 1);
                        String um = "";

                        // The analytics event name comes from the payment filter; any other
                        // payFlag leaves it empty.
                        switch (payFlag) {
                            case -1:
                                // 全部
                                um = "l.1查看订单详情";
                                break;
                            case 0:
                                // 待支付
                                um = "i.1查看订单详情";
                                break;
                            case 1:
                                // 已支付
                                um = "j.1查看订单详情";
                                break;
                            case 6:
                                // 已取消
                                um = "k.1查看订单详情";
                                break;

                        }

                        TCAgent.onEvent(activity, um, userId);
                        if (orderList != null) {
                            // Line-type-1 orders open their detail screen by order number.
                            String orderId = orderList.order_num;
                            Intent intent = new Intent(OrderListActivity.this, WHOrderDetailActivityV2.class);
                            intent.putExtra("orderNum", orderId);
                            startActivity(intent);
                        }
                    }

                } else {
                    if (orderList.size() > 0) {
                        OrderList orderBean = orderList.get(position - 1);
                        if (orderBean != null) {
                            LogUtil.info(TAG, "onItemClick begin2");
                            // Generic orders are routed by line_type. 8 opens the charter screen,
                            // the unpaid one when pay_status is "10" and the paid one otherwise;
                            // 60 to 63 open the intercity detail; 9, 1 and 2 open nothing; any
                            // other value opens SurroundOrderActivity.
                            String line_type = orderBean.line_type;
                            String order_id = orderBean.order_id;
                            String pay_status = orderBean.pay_status;

                            if ("8".equals(line_type)) {
                                TCAgent.onEvent(activity, "n.1查看订单详情", userId);
                                Intent intent = new Intent();
                                // 包车订单
                                if ("10".equals(pay_status)) {// 未支付跳待支付页面
                                    intent.setClass(OrderListActivity.this, CharterOrderActivity.class);
                                } else {
                                    intent.setClass(OrderListActivity.this, CharterOrderPaidActivity.class);
                                }
                                intent.putExtra("orderID", order_id);
                                intent.putExtra("type", line_type);
                                intent.putExtra("pay_status", pay_status);
                                startActivity(intent);
                                // The list is hidden while the charter screen is open. onResume
                                // reloads, and the response handler shows the list again when
                                // orders come back.
                                orderListView.setVisibility(View.GONE);
                            } else if ("9".equals(line_type)) {
                                // 不跳转
                            } else if ("60".equals(line_type) || "61".equals(line_type) || "62".equals(line_type) || "63".equals(line_type)) {
                                Intent intent = new Intent(OrderListActivity.this, InterCityOrderDetailsActivity.class);
                                intent.putExtra("orderID", order_id);
                                intent.putExtra("line_type", orderBean.line_type);
                                startActivity(intent);
                            } else if ("1".equals(line_type)
                                    || "2".equals(line_type)) {
                                // 不跳转
                            } else {
                                Intent intent = new Intent(OrderListActivity.this, SurroundOrderActivity.class);
                                intent.putExtra("orderID", order_id);
                                intent.putExtra("type", line_type);
                                startActivity(intent);

                                orderListView.setVisibility(View.GONE);
                            }


                        }
                    }
                }

            }
        });
        // Both adapters are built here and both get this activity as their change listener, but
        // only the line-type-1 adapter is attached. The response handlers swap adapters on each
        // load that does not append.
        whOrderAdapter = new WHOrderListAdapter(this, containerLayout);
        whOrderAdapter.setOnChangedListener(this);
        orderListView.setAdapter(whOrderAdapter);

        listAdapter = new OrderListAdapter(this, containerLayout);
        listAdapter.setChangeListener(this);

        payStatusLayout.setOnClickListener(this);
        orderTypeLayout.setOnClickListener(this);

        // The first list request depends on the launching extra rather than on lineType: "charter"
        // uses the generic endpoint, and anything else uses the line-type-1 endpoint.
        pageNo = 1;
        if ("charter".equals(orderType)) {
            requestOrderListV2();
        } else {
            requestOrderList();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's registration, closes a dialog left open by a pending request, and
        // removes queued countdown ticks so none reaches a destroyed screen.
        if (logoutReceiver != null) {
            unregisterReceiver(logoutReceiver);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (handler != null) {
            handler.removeMessages(1);
        }
        super.onDestroy();
    }

    private void requestOrderList() {
        // Pull gestures show their own indicator, so the blocking wait dialog appears only for
        // other loads, such as first loads and filter changes.
        if (!refreshing && !loadingMore) {
            loadingDialog = FrameWaitDialog.getInstance(activity);
            loadingDialog.show();
        }

        // 获取设备ANDROID_ID
        String androidID = Settings.Secure
                .getString(
                        MyApplication.getInstance().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
        // Sends the device's ANDROID_ID with the user, filter, page and token. payFlag and pageNo
        // go as decimal strings, for example "1" and "2".
        ApiRequests.getWHOrderList(orderListCallback, userId, "" + payFlag, "" + pageNo, androidID, token);
    }

    /**
     * Receives line-type-1 list responses. The success and error paths both stop the pull
     * indicators and dismiss the dialog.
     */
    ResponseCallback<OrderListModel> orderListCallback = new ResponseCallback<OrderListModel>() {

        @Override
        public void onResponse(OrderListModel response) {
            handleResponse(response);
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            // On failure the loading flags are cleared, so a later pull or page request is not
            // refused as a duplicate.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, errorMsg,
                    Toast.LENGTH_SHORT).show();
            if (null != orderListView) {
                orderListView.stopRefresh();
                orderListView.stopLoadMore();
            }
            loadingMore = false;
            refreshing = false;
        }

        public void handleResponse(OrderListModel myOrderModel) {
            if (null != orderListView) {
                orderListView.stopRefresh();
                orderListView.stopLoadMore();
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (myOrderModel != null) {
                // Only result "0000" counts as success. Any other result shows the server's info
                // text, and a RuntimeException while applying the data is logged instead of
                // thrown.
                if ("0000".equals(myOrderModel.result)) {
                    try {
                        handleOrderListWH(myOrderModel);
                    } catch (RuntimeException e) {
                        LogUtil.error(TAG, e.toString());
                    }
                } else {
                    CustomToast2.makeText(activity,
                            myOrderModel.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * requestOrderListV2:请求订单列表
     */
    private void requestOrderListV2() {
        // Follows the same dialog rule as requestOrderList. This endpoint takes payFlag, lineType
        // and pageNo as ints and sends no device id.
        if (!refreshing && !loadingMore) {
            loadingDialog = FrameWaitDialog.getInstance(activity);
            loadingDialog.show();
        }

        ApiRequests.getOrderList(orderResponseCallback, userId, payFlag, lineType, token, pageNo);
    }

    /**
     * Applies a generic list response. Page 1 replaces orderList and is cached, later pages
     * append, and the empty, first-load and filled cases decide what is shown.
     */
    private void handleOrderList(OrderResponseV2 response) {
        LogUtil.error(TAG, "dealGetOrder begin");
        if (response.data != null) {
            ArrayList<OrderList> responseList = new ArrayList<OrderList>();
            responseList.addAll(response.data);
            // An empty page while loading more means the last page was already reached.
            if (responseList.size() == 0 && loadingMore) {
                Toast.makeText(activity, "没有更多了喔", Toast.LENGTH_SHORT).show();
            }
            // Page 1 replaces the rows and other pages add to them; for example, 10 rows plus a
            // page of 5 gives 15.
            if (pageNo == 1) {
                orderList.clear();
            }
            orderList.addAll(response.data);

            // Caches a copy of page 1 under keyPrefix,payFlag,lineType, so hasHistoryList can
            // redraw this filter without a request. For example, payFlag 0 with lineType 3 gives
            // "0,0,3".
            if (pageNo == 1) {
                String mKey = new StringBuffer().append(keyPrefix).append(",")
                        .append(payFlag).append(",")
                        .append(lineType).toString();
                ArrayList<OrderList> tempOrder = new ArrayList<OrderList>();
                tempOrder.addAll(orderList);
                historyMap.put(mKey,
                        tempOrder);
            }

            if (orderList.size() == 0) {
                LogUtil.info(TAG,
                        "orderList.size() == 0,isFirstLoading = "
                                + firstLoading);
                // An empty first load switches the filter to paid and reloads once through
                // onRefresh. firstLoading is cleared first, so a second empty result shows the
                // no-order layout instead of retrying again.
                if (firstLoading) {
                    payFlag = paidStatusCode;
                    payStatusView.setText(paidTitle);
                    firstLoading = false;
                    onRefresh();
                } else {
                    blackMask.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.VISIBLE);
                    orderListView.setVisibility(View.GONE);
                }
            } else {
                noOrderLayout.setVisibility(View.GONE);
                blackMask.setVisibility(View.GONE);
                orderListView.setVisibility(View.VISIBLE);
                // A fresh load attaches this adapter, which replaces the line-type-1 adapter if
                // that one was attached. An append keeps the current adapter, because setAdapter
                // would reset the scroll position.
                if (!loadingMore) {
                    orderListView.setAdapter(listAdapter);
                }
                listAdapter.setOrders(orderList);
            }
        } else {
            noOrderLayout.setVisibility(View.VISIBLE);
        }
        // Cleared on every handled response, ending the refresh or page load that set them.
        loadingMore = false;
        refreshing = false;
        if (firstLoading) {
            firstLoading = false;
        }
    }

    /**
     * Runs the same steps as handleOrderList for the line-type-1 list and its cache, then restarts
     * the countdown.
     */
    private void handleOrderListWH(OrderListModel response) {

        LogUtil.error(TAG, " dealGetOrderWH begin");
        if (response.data != null) {
            ArrayList<OrderListItem> orderListWHTemp = new ArrayList<OrderListItem>();
            orderListWHTemp.addAll(response.data);
            if (orderListWHTemp.size() == 0 && loadingMore) {
                Toast.makeText(activity, "没有更多了喔", Toast.LENGTH_SHORT).show();
            }
            if (pageNo == 1) {
                whOrderList.clear();
            }
            whOrderList.addAll(response.data);
            if (pageNo == 1) {
                String mKey = new StringBuffer().append(keyPrefix).append(",").append(payFlag).append(",").append(lineType).toString();
                ArrayList<OrderListItem> tempOrder = new ArrayList<OrderListItem>();
                tempOrder.addAll(whOrderList);
                whHistoryMap.put(mKey, tempOrder);
            }
            if (whOrderList.size() == 0) {
                LogUtil.info(TAG, "orderList.size() == 0,isFirstLoading = " + firstLoading);
                if (firstLoading) {
                    payFlag = paidStatusCode;
                    payStatusView.setText(paidTitle);
                    firstLoading = false;
                    onRefresh();
                } else {
                    blackMask.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.VISIBLE);
                    orderListView.setVisibility(View.GONE);
                }
            } else {
                LogUtil.error(TAG, " mWHOrderListAdapter.setWHOrderListAdapter(orderListWH);");
                noOrderLayout.setVisibility(View.GONE);
                blackMask.setVisibility(View.GONE);
                orderListView.setVisibility(View.VISIBLE);
                if (!loadingMore) {
                    orderListView.setAdapter(whOrderAdapter);
                }
                whOrderAdapter.setOrderList(whOrderList);
            }
        } else {
            noOrderLayout.setVisibility(View.VISIBLE);
        }
        loadingMore = false;
        refreshing = false;
        if (firstLoading) {
            firstLoading = false;
        }

        // Restarts the countdown on the new rows: earlier ticks are removed and the first tick
        // runs after 1 ms. OrderHandler then keeps a one-second cadence while any order has time
        // left.
        if (whOrderList != null && whOrderList.size() > 0) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = whOrderList;
            if (handler != null) {
                handler.removeMessages(1);
                handler.sendMessageDelayed(message, 1);
            }
        }
    }

    /**
     * Handles responses from the generic endpoint the same way orderListCallback handles
     * line-type-1 responses.
     */
    ResponseCallback<OrderResponseV2> orderResponseCallback = new ResponseCallback<OrderResponseV2>() {

        @Override
        public void onResponse(OrderResponseV2 response) {
            handleResponse(response);
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            if (null != orderListView) {
                orderListView.stopRefresh();
                orderListView.stopLoadMore();
            }
            loadingMore = false;
            refreshing = false;
        }

        public void handleResponse(OrderResponseV2 response) {
            if (null != orderListView) {
                orderListView.stopRefresh();
                orderListView.stopLoadMore();
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (response != null) {
                if ("0000".equals(response.result)) {
                    try {
                        handleOrderList(response);
                    } catch (RuntimeException e) {
                        LogUtil.error(TAG, e.toString());
                    }
                } else {
                    CustomToast2.makeText(activity, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void requestOrderTypes() {
        // Shows the wait dialog unconditionally, because refreshData calls this only while
        // firstLoading is true.
        if (orderType == null) {
            orderType = "";
        }
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getOrderTypes(orderTypeCallback, ORDER_TYPE_KEY, token, orderType, userId);
    }

    /**
     * On error only the dialog is dismissed and a toast shown. firstLoading stays true, so the
     * next resume or refresh tap asks for the types again.
     */
    ResponseCallback<OrderTypeV2Response> orderTypeCallback = new ResponseCallback<OrderTypeV2Response>() {
        @Override
        public void onResponse(OrderTypeV2Response response) {
            handleResponse(response);
        }

        @Override
        public void onError(String errorMsg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
        }

        public void handleResponse(OrderTypeV2Response response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (response != null) {
                if ("0000".equals(response.result)) {
                    try {
                        handleOrderTypes(response);
                    } catch (RuntimeException e) {
                        LogUtil.error(TAG, e.toString());
                    }
                } else {
                    CustomToast2.makeText(activity, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Chooses the default order type and payment status from the server's index_type markers, and
     * records the paid status for the empty-first-load retry. It then builds the views; with null
     * data or an empty list nothing further happens.
     */
    private void handleOrderTypes(OrderTypeV2Response response) {
        if (response.data != null) {
            orderTypes = response.data;
            if (orderTypes.size() > 0) {

                // 取index_type为"1"的订单类型作为默认类型
                for (int i = 0; i < orderTypes.size(); i++) {
                    if ("1".equals(orderTypes.get(i).index_type)) {
                        selectedOrderType = orderTypes.get(i);
                        if (selectedOrderType != null) {
                            if (selectedOrderType.line_type != null && !"".equals(selectedOrderType.line_type)) {
                                payStatusTypes = selectedOrderType.pay_status_type;
                                lineType = Integer.parseInt(selectedOrderType.line_type);
                                typeIndex = i;
                            }
                        }
                        break;
                    }
                }
                // Without a marked type the first one is shown, and lineType and the status list
                // field keep their earlier values.
                if (selectedOrderType == null) {
                    selectedOrderType = orderTypes.get(0);
                }

                // 支付状态（包含已支付，已取消，待付款，全部的）
                ArrayList<PayStatusType> payStatusTypes = selectedOrderType.pay_status_type;
                // The local status list shadows the field and always belongs to selectedOrderType.
                // The loop has no break, so the last entry titled 已支付 sets paidStatusCode and
                // paidTitle.
                if (payStatusTypes != null && payStatusTypes.size() > 0) {
                    for (int k = 0; k < payStatusTypes.size(); k++) {

                        if ("已支付".equals(payStatusTypes.get(k).type_title)) {
                            LogUtil.info(TAG, "k=" + k);
                            PayStatusType temp = payStatusTypes.get(k);
                            paidStatusCode = Integer.parseInt(temp.type_num);
                            paidTitle = temp.type_title;

                        }
                    }

                    // The first status with index_type "1" becomes the default filter. An empty
                    // type_num leaves payFlag at its previous value.
                    for (int k = 0; k < payStatusTypes.size(); k++) {
                        if ("1".equals(payStatusTypes.get(k).index_type)) {
                            selectedPayStatus = payStatusTypes.get(k);
                            if (selectedPayStatus != null) {
                                if (selectedPayStatus.type_num != null && !"".equals(selectedPayStatus.type_num)) {
                                    payFlag = Integer.parseInt(selectedPayStatus.type_num);
                                }
                            }
                            payIndex = k;
                            break;
                        }
                    }
                }

                // Falls back to the first status so initViews has a label, which requires the
                // chosen type to have at least one status.
                if (selectedPayStatus == null) {
                    selectedPayStatus = selectedOrderType.pay_status_type.get(0);
                }
                // Builds the views, which also issues the first list request.
                initViews();
            }
        }
    }

    /**
     * Refills orderList from historyMap for the current keyPrefix,payFlag,lineType key and reports
     * whether an entry existed. orderList is cleared either way, and whHistoryMap and whOrderList
     * are left untouched.
     */
    private boolean hasHistoryList() {
        /*
         * 检查是否有历史页面，若有，则读取历史数据，若无 ，则继续请求接口。
         */
        LogUtil.info(TAG, "doCheckHistoryList begin");
        boolean dataExsit = false;

        // 生成订单页面数据Key（依次为：keyPrefix,payFlag,lineType）
        String mKey = new StringBuffer().append(keyPrefix).append(",").append(payFlag).append(",").append(lineType).toString();
        LogUtil.info(TAG, "doCheckHistoryList mKey =" + mKey);
        orderList.clear();
        if (historyMap.containsKey(mKey)) {
            LogUtil.info(TAG, "doCheckHistoryList historyMap.get(mKey)=" + historyMap.get(mKey));

            orderList.addAll(historyMap.get(mKey));
            LogUtil.info(TAG, "orderList = " + orderList.toString());
            dataExsit = true;
            LogUtil.info(TAG, "doCheckHistoryList true");
        } else {
            dataExsit = false;
            LogUtil.info(TAG, "doCheckHistoryList false");
        }
        return dataExsit;
    }

    /**
     * 展开或收起筛选列表
     *
     * @param v
     */
    private void fillChooseView(View v) {
        // Toggles the drop-down for the tapped header. Opening one resets the other header's flag,
        // arrow and colour, since both share chooseListView and the dim mask.
        LogUtil.info(TAG, "fillChooseView begin");
        switch (v.getId()) {
            case R.id.ly_payornot:
                LogUtil.info(TAG, "fillChooseView ly_payornot begin");
                if (payListShowing) {
                    chooseListView.setVisibility(View.GONE);
                    blackMask.setVisibility(View.GONE);
                    payListShowing = false;
                    payStatusView.setTextColor(getResources().getColor(R.color.blackOrder));
                    payArrowView.setImageResource(R.drawable.order_unfold);
                } else {
                    chooseListView.setVisibility(View.VISIBLE);
                    blackMask.setVisibility(View.VISIBLE);
                    payListShowing = true;
                    payStatusView.setTextColor(getResources().getColor(R.color.redOrder));
                    payArrowView.setImageResource(R.drawable.order_pack_up);
                    typeListShowing = false;
                    typeArrowView.setImageResource(R.drawable.order_unfold);
                    whichTypeView.setTextColor(getResources().getColor(R.color.blackOrder));

                    // A new adapter and click listener are set on each open, so the list shows
                    // this header's options with payIndex marked.
                    PayStatusTypeAdapter adapter = new PayStatusTypeAdapter(payStatusTypes, activity, payIndex);
                    chooseListView.setAdapter(adapter);
                    chooseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            // Applies the tapped status. An empty title shows the first entry's
                            // title, and an empty number sets payFlag to DEFAULT_PAY_FLAG, which
                            // is 2.
                            payIndex = position;

                            LogUtil.info(TAG, "mPayStatusType.get(clickPayPos).type_title =" + payStatusTypes.get(payIndex).type_title);
                            LogUtil.info(TAG, "mPayStatusType.get(clickPayPos).type_num =" + payStatusTypes.get(payIndex).type_num);
                            if (payStatusTypes.get(payIndex) != null) {
                                if (payStatusTypes.get(payIndex).type_title != null && !"".equals(payStatusTypes.get(payIndex).type_title)) {
                                    payStatusView.setText(payStatusTypes.get(payIndex).type_title);
                                } else {
                                    payStatusView.setText(payStatusTypes.get(0).type_title);
                                }
                                if (payStatusTypes.get(payIndex).type_num != null && !"".equals(payStatusTypes.get(payIndex).type_num)) {
                                    payFlag = Integer.parseInt(payStatusTypes.get(payIndex).type_num);
                                } else {
                                    payFlag = DEFAULT_PAY_FLAG;
                                }
                            } else {
                                payStatusView.setText(payStatusTypes.get(0).type_title);
                                payFlag = DEFAULT_PAY_FLAG;
                            }

                            LogUtil.info(TAG, "onItemClick mPayFlag =" + payFlag);

                            // If page 1 is cached for the new key it is redrawn directly;
                            // otherwise page 1 is requested from the endpoint that lineType
                            // selects.
                            pageNo = 1;
                            if (hasHistoryList()) {
                                LogUtil.info(TAG,
                                        "createDepartPopupwindow doCheckHistoryList true to buildView");
                                showOrderList(lineType);
                            } else {
                                LogUtil.info(TAG,
                                        "createDepartPopupwindow doCheckHistoryList false to buildView");
                                pageNo = 1;
                                if (lineType == 1) {
                                    requestOrderList();
                                } else {
                                    requestOrderListV2();
                                }
                            }
                            // Collapses the drop-down. The dim mask is hidden later, by
                            // showOrderList or by a successful response.
                            payListShowing = false;
                            payStatusView.setTextColor(getResources().getColor(R.color.blackOrder));
                            payArrowView.setImageResource(R.drawable.order_unfold);
                            chooseListView.setVisibility(View.GONE);

                            // Analytics event for the chosen status; a payFlag that matches no
                            // case sends an empty name.
                            String um = "";
                            switch (payFlag) {
                                case -1:
                                    // 全部
                                    um = "3.3.1.4筛选状态全部";
                                    break;
                                case 0:
                                    // 待支付
                                    um = "3.3.1.1筛选状态待支付";
                                    break;
                                case 1:
                                    // 已支付
                                    um = "3.3.1.2筛选状态已支付";
                                    break;
                                case 6:
                                    // 已取消
                                    um = "3.3.1.3筛选状态已取消";
                                    break;

                            }

                            TCAgent.onEvent(activity, um, userId);

                        }
                    });
                }
                break;
            case R.id.ly_ordertype:
                LogUtil.info(TAG, "fillChooseView ly_ordertype begin");
                if (typeListShowing) {
                    chooseListView.setVisibility(View.GONE);
                    blackMask.setVisibility(View.GONE);
                    typeListShowing = false;
                    whichTypeView.setTextColor(getResources().getColor(R.color.blackOrder));
                    typeArrowView.setImageResource(R.drawable.order_unfold);
                } else {
                    chooseListView.setVisibility(View.VISIBLE);
                    blackMask.setVisibility(View.VISIBLE);
                    typeListShowing = true;
                    whichTypeView.setTextColor(getResources().getColor(R.color.redOrder));
                    typeArrowView.setImageResource(R.drawable.order_pack_up);
                    payListShowing = false;
                    payArrowView.setImageResource(R.drawable.order_unfold);
                    payStatusView.setTextColor(getResources().getColor(R.color.blackOrder));

                    OrderTypePopwinAdapter adapter1 = new OrderTypePopwinAdapter(orderTypes, activity, typeIndex);
                    chooseListView.setAdapter(adapter1);
                    chooseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // Applies the tapped type. An empty title shows the first type's
                            // title, and an empty line_type sets lineType to DEFAULT_TYPE_FLAG,
                            // which is 0.
                            typeIndex = position;

                            LogUtil.info(TAG, "mOrderTypeV2.get(clickPayPos).type_title =" + orderTypes.get(typeIndex).type_title);
                            LogUtil.info(TAG, "mOrderTypeV2.get(clickPayPos).type_num =" + orderTypes.get(typeIndex).line_type);
                            if (orderTypes.get(typeIndex) != null) {
                                if (orderTypes.get(typeIndex).type_title != null && !"".equals(orderTypes.get(typeIndex).type_title)) {
                                    whichTypeView.setText(orderTypes.get(typeIndex).type_title);
                                } else {
                                    whichTypeView.setText(orderTypes.get(0).type_title);
                                }
                                if (orderTypes.get(typeIndex).line_type != null && !"".equals(orderTypes.get(typeIndex).line_type)) {
                                    lineType = Integer.parseInt(orderTypes.get(typeIndex).line_type);
                                } else {
                                    lineType = DEFAULT_TYPE_FLAG;
                                }
                            } else {
                                whichTypeView.setText(orderTypes.get(0).type_title);
                                lineType = DEFAULT_TYPE_FLAG;
                            }

                            LogUtil.info(TAG, "onItemClick tx_whichtype =" + whichTypeView.getText());
                            LogUtil.info(TAG, "onItemClick mTypeFlag =" + lineType);

                            // Must run before the cache lookup, because it resets payFlag to the
                            // new type's default status and the cache key includes payFlag.
                            rebuildPayStatus();
                            pageNo = 1;
                            if (hasHistoryList()) {
                                LogUtil.info(TAG,
                                        "createDepartPopupwindow doCheckHistoryList true to buildView");
                                showOrderList(lineType);
                            } else {
                                LogUtil.info(TAG,
                                        "createDepartPopupwindow doCheckHistoryList false to buildView");
                                pageNo = 1;
                                if (lineType == 1) {
                                    requestOrderList();
                                } else {
                                    requestOrderListV2();
                                }
                            }
                            typeListShowing = false;
                            whichTypeView.setTextColor(getResources().getColor(R.color.blackOrder));
                            typeArrowView.setImageResource(R.drawable.order_unfold);
                            chooseListView.setVisibility(View.GONE);

                            // The event name comes from the type's title; titles not listed here
                            // send an empty name.
                            String which = orderTypes.get(typeIndex).type_title;
                            String um = "";
                            if ("上下班".equals(which)) {
                                um = "3.3.1查看上下班订单";
                            } else if ("周边游".equals(which)) {
                                um = "3.3.2切换周边游订单";
                            } else if ("直通车".equals(which)) {
                                um = "3.3.3切换直通车订单";
                            } else if ("机场快线".equals(which)) {
                                um = "3.3.4切换机场快线订单";
                            } else if ("包车".equals(which)) {
                                um = "3.3.5切换包车订单";
                            }
                            TCAgent.onEvent(activity, um, userId);

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    LinearLayout navigationLayout;

    /**
     * Switches the status options to those of the type at typeIndex and selects its default: the
     * last entry with index_type "1", since the loop has no break, or else the first entry. An
     * empty type_num gives DEFAULT_PAY_FLAG, so a default entry with type_num "" sets payFlag to
     * 2.
     */
    private void rebuildPayStatus() {
        boolean hasPaidDefault = false;

        // A null type entry keeps the previous status list.
        if (orderTypes.get(typeIndex) != null) {
            payStatusTypes = orderTypes.get(typeIndex).pay_status_type;
        }
        if (payStatusTypes != null) {
            for (int k = 0; k < payStatusTypes.size(); k++) {
                PayStatusType temp = payStatusTypes.get(k);
                if ("1".equals(temp.index_type)) {
                    LogUtil.info(TAG, "reBuildPayStatus temp.index_type =" + temp.index_type);
                    LogUtil.info(TAG, "reBuildPayStatus temp.type_title =" + temp.type_title);
                    LogUtil.info(TAG, "reBuildPayStatus temp.type_num =" + temp.type_num);
                    payStatusView.setText(temp.type_title);
                    payFlag = (temp.type_num != null && !"".equals(temp.type_num)) ? Integer.parseInt(temp.type_num) : DEFAULT_PAY_FLAG;
                    payIndex = k;
                    hasPaidDefault = true;
                }
            }

            // When no entry is marked, the first one is chosen, so the list must not be empty
            // here.
            if (!hasPaidDefault) {
                payStatusView.setText(payStatusTypes.get(0).type_title);
                payFlag = (payStatusTypes.get(0).type_num != null && !"".equals(payStatusTypes.get(0).type_num)) ? Integer.parseInt(payStatusTypes.get(0).type_num) : DEFAULT_PAY_FLAG;
                payIndex = 0;
            }
        }
        LogUtil.info(TAG, "reBuildPayStatus tx_payornot =" + payStatusView.getText());
        LogUtil.info(TAG, "reBuildPayStatus mPayFlag =" + payFlag);

    }

    /**
     * Redraws from memory after a cache hit. Whether rows or the no-order layout is shown depends
     * on orderList's size for both types, and type 1 then displays whOrderList.
     */
    private void showOrderList(int type) {
        blackMask.setVisibility(View.GONE);
        if (orderList != null && orderList.size() > 0) {
            noOrderLayout.setVisibility(View.GONE);
            orderListView.setVisibility(View.VISIBLE);
            if (type == 1) {
                orderListView.setAdapter(whOrderAdapter);
                whOrderAdapter.setOrderList(whOrderList);
            } else {
                orderListView.setAdapter(listAdapter);
                listAdapter.setOrders(orderList);
            }
        } else {
            noOrderLayout.setVisibility(View.VISIBLE);
            orderListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The two filter headers toggle their drop-downs. A tap on the dim mask closes whichever
        // drop-down is open and resets both headers.
        if (v.getId() == R.id.ly_payornot || v.getId() == R.id.ly_ordertype) {
            LogUtil.info(TAG, "click v=");
            fillChooseView(v);
        } else if (v.getId() == R.id.vi_black) {
            chooseListView.setVisibility(View.GONE);
            payListShowing = false;
            typeListShowing = false;
            typeArrowView.setImageResource(R.drawable.order_unfold);
            payArrowView.setImageResource(R.drawable.order_unfold);
            payStatusView.setTextColor(getResources().getColor(R.color.blackOrder));
            whichTypeView.setTextColor(getResources().getColor(R.color.blackOrder));
            blackMask.setVisibility(View.GONE);
        }
    }

    /**
     * Called by either adapter after an order changes. It reloads page 1 with the current
     * filters.
     */
    @Override
    public void onChanged() {
        // Sets neither loading flag, unlike onRefresh, so the wait dialog appears unless a pull is
        // running, and the response re-attaches the adapter.
        pageNo = 1;
        if (lineType == 1) {
            requestOrderList();
        } else {
            requestOrderListV2();
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down during a page load is refused and its indicator stopped. Otherwise page 1 is
        // requested with refreshing set, which skips the wait dialog. handleOrderList also calls
        // this for the paid-filter retry.
        LogUtil.info(TAG, "onRefresh begin,isOnLoading=" + loadingMore);
        if (!loadingMore) {
            pageNo = 1;
            refreshing = true;
            if (lineType == 1) {
                requestOrderList();
            } else {
                requestOrderListV2();
            }
        } else {
            orderListView.stopRefresh();
        }

    }

    @Override
    public void onLoadMore() {
        LogUtil.error(TAG, "onLoadMore begin,isReflashing=" + refreshing);
        LogUtil.error(TAG, "onLoadMore begin,orderList.size()=" + orderList.size());
        // Another page is requested only when the current list has at least 10 rows and no refresh
        // is running; fewer rows are taken as the last page. For example, 10 rows request page 2,
        // while 7 rows show the end-of-list toast at once.
        if (lineType == 1) {
            if (whOrderList.size() >= 10 && !refreshing) {
                loadingMore = true;
                pageNo++;
                requestOrderList();
            } else {
                orderListView.stopLoadMore();
                CustomToast2.makeText(activity, "没有更多了喔", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (orderList.size() >= 10 && !refreshing) {
                loadingMore = true;
                pageNo++;
                requestOrderListV2();
            } else {
                orderListView.stopLoadMore();
                CustomToast2.makeText(activity, "没有更多了喔", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Closes the screen when the logout broadcast arrives. It is registered in onCreate.
     */
    private class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    }

}
