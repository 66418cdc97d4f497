/*
 * Shows the user's commute orders in a pull-to-refresh list, loads them a page at a time, and
 * counts down the payment time left on each order. Pull-to-refresh and load-more set the
 * isRefreshing or isLoadingMore flag and pageNum, then requestOrderList sends the request.
 * orderCallback passes the reply to showOrders, which replaces or appends items according to those
 * flags and clears both. After each reply a WorkHandler message walks the same order list once per
 * second, updating each countdown text and redrawing the adapter until no order has time left.
 * onResume starts a fresh page-1 load every time the fragment returns.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.OrderListItem;
import com.weldelia.dudubusapk.bean.OrderListModel;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.config.AppConstants;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.MainActivity;
import com.weldelia.dudubusapk.view.activity.WHOrderDetailActivityV2;
import com.weldelia.dudubusapk.view.adapter.OrderWHAdapter;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OrderWorkFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {

    private Activity activity;

    private OrderWHAdapter adapter;


    @Bind(R.id.lv_order_list)
    XListView lvOrderList;
    @Bind(R.id.llyt_container)
    LinearLayout llytContainer;
    @Bind(R.id.lly_no_order)
    LinearLayout lly_no_order;

    @Bind(R.id.tv_go_to_buy)
    TextView tv_go_to_buy;


    /**
     * Item clicks index into this list, and the countdown changes its entries in place.
     */
    private ArrayList<OrderListItem> orderItems = new ArrayList<OrderListItem>();
    /**
     * The next page to request, counted from 1: reset to 1 on refresh, raised on load-more, and
     * lowered again if that request fails.
     */
    private int pageNum = 1;
    private String userId;
    /**
     * onRefresh or onLoadMore sets one of these before a request, and showOrders reads them to
     * choose between replacing and appending; showOrders and resetLoadState clear both.
     */
    private boolean isRefreshing = true;
    private boolean isLoadingMore = false;

    private String token;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_list, container, false);
        ButterKnife.bind(this, rootView);
        activity = getActivity();
        userId = PrefsHelper.getString(activity, "userID", "");
        TCAgent.onEvent(activity, "3.1.1查看上下班订单", userId);
        initViews();
        return rootView;
    }


    private FrameWaitDialog loadingDialog;
    private View rootView;

    @Override
    public void onResume() {
        super.onResume();
        // Setting the flag first keeps requestOrderList from showing the wait dialog for this
        // automatic reload.
        isRefreshing = true;
        onRefresh();
    }


    @OnClick({
            R.id.tv_go_to_buy
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_to_buy:
                MainActivity.ordersGoToBuyClicked=true;
                activity.finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (handler != null) {
            // Drops any queued countdown tick, so the once-per-second loop stops when the fragment
            // is destroyed.
            handler.removeMessages(MSG_COUNTDOWN);
        }
    }

    private void initViews() {
        token = PrefsHelper.getString(activity, "token", "");
        adapter = new OrderWHAdapter(activity);
        lvOrderList.setAdapter(adapter);
        lvOrderList.setPullLoadEnable(true);
        lvOrderList.setXListViewListener(this);
        lvOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TCAgent.onEvent(activity, "3.1.1.2点击订单详情", "");
                // List positions run one ahead of orderItems, so position 1 opens the first order.
                OrderListItem order = orderItems.get(position - 1);
                if (order != null) {
                    Intent intent = new Intent(activity, WHOrderDetailActivityV2.class);
                    intent.putExtra("orderNum", order.order_num);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Both outcomes stop the list's refresh and load-more indicators and dismiss the wait dialog
     * before anything else.
     */
    ResponseCallback<OrderListModel> orderCallback = new ResponseCallback<OrderListModel>() {

        @Override
        public void onError(String msg, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (lvOrderList != null) {
                lvOrderList.stopRefresh();
                lvOrderList.stopLoadMore();
            }
            // resetLoadState undoes a load-more page bump, so the next load-more asks for the same
            // page again.
            resetLoadState();
            CustomToast2.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(OrderListModel orderListModel) {
            handleOrderResult(orderListModel);
        }

        public void handleOrderResult(OrderListModel orderModel) {
            if (lvOrderList != null) {
                lvOrderList.stopRefresh();
                lvOrderList.stopLoadMore();
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (orderModel != null) {
                // Only result "0000" counts as success. Any other code resets the load state and
                // shows the server's info text, and a null model leaves the flags unchanged.
                if ("0000".equals(orderModel.result)) {
                    try {
                        showOrders(orderModel.data);
                    } catch (RuntimeException e) {
                        LogUtil.error(AppConstants.LOG_TAG, e.toString());
                    }

                } else {
                    resetLoadState();
                    CustomToast2.makeText(activity, orderModel.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void requestOrderList() {
        // The blocking wait dialog is shown only when neither pull flag is set.
        if (!isRefreshing && !isLoadingMore) {
            loadingDialog = FrameWaitDialog.getInstance(activity);
            loadingDialog.show();
        }
        // The page number is sent as a string, together with the device's ANDROID_ID and the
        // stored token.
        ApiRequests.getCommuteOrders(orderCallback, userId, "-1", "" + pageNum, Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID), token);
    }

    private void resetLoadState() {
        // Example: load-more raised pageNum from 2 to 3; a failed reply brings it back to 2.
        if (isLoadingMore) {
            pageNum--;
        }
        isLoadingMore = false;
        isRefreshing = false;
    }

    private void showOrders(ArrayList<OrderListItem> dataList) {
        // A refresh with results replaces the whole list. An empty refresh only swaps in the
        // no-order view and keeps the old items. Load-more appends its results, and an empty page
        // only shows a toast.
        if (isRefreshing) {
            if (dataList != null && dataList.size() > 0) {
                orderItems.clear();
                orderItems.addAll(dataList);
                adapter.setItems(orderItems);
                lly_no_order.setVisibility(View.GONE);
                lvOrderList.setVisibility(View.VISIBLE);
            } else {
                lly_no_order.setVisibility(View.VISIBLE);
                lvOrderList.setVisibility(View.GONE);
            }
        } else if (isLoadingMore) {
            if (dataList != null && dataList.size() > 0) {
                orderItems.addAll(dataList);
                adapter.setItems(orderItems);
                lly_no_order.setVisibility(View.GONE);
                lvOrderList.setVisibility(View.VISIBLE);
            } else {
                CustomToast2.makeText(activity, "没有更多了喔", Toast.LENGTH_SHORT).show();
            }
        }
        isLoadingMore = false;
        isRefreshing = false;
        // The countdown restarts on every reply. Any pending tick is removed first so that only
        // one chain of once-per-second messages runs, and the new chain starts 1 ms later over the
        // current orderItems.
        Message msg = Message.obtain();
        msg.what = MSG_COUNTDOWN;
        msg.obj = orderItems;
        if (handler != null) {
            handler.removeMessages(MSG_COUNTDOWN);
            handler.sendMessageDelayed(msg, 1);
        }
    }

    private static final int MSG_COUNTDOWN = 1;


    private WorkHandler handler = new WorkHandler(this);

    // Counts down the payment time left on each order once per second
    private static class WorkHandler extends Handler {
        /**
         * The reference is weak so that pending delayed messages do not keep the fragment
         * reachable.
         */
        private final WeakReference<OrderWorkFragment> fragmentRef;

        public WorkHandler(OrderWorkFragment fragment) {
            fragmentRef = new WeakReference<OrderWorkFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.error(AppConstants.LOG_TAG, "MyHandler begin");
            super.handleMessage(msg);
            OrderWorkFragment workFragment = fragmentRef.get();

            switch (msg.what) {
                case MSG_COUNTDOWN:
                    boolean flagDy = false;// 是否需要继续循环
                    ArrayList<OrderListItem> orderList = (ArrayList<OrderListItem>) msg.obj;

                    for (OrderListItem orderListItem : orderList) {
                        // Orders whose left_time is null, empty or "-1" have no countdown and are
                        // left untouched.
                        if (orderListItem.left_time != null && !"".equals(orderListItem.left_time) && !"-1".equals(orderListItem.left_time)) {
                            int left = Integer.parseInt(orderListItem.left_time);
                            // left_time holds whole seconds. For 125 the text becomes 2 分 5 秒 and
                            // the stored value drops to 124. Once the value reaches 0, the order's
                            // text and pay_status are set instead of counting further.
                            if (left > 0) {
                                orderListItem.left_time_show = left / 60 + " 分 " + left % 60 + " 秒";
                                left--;
                                orderListItem.left_time = "" + left;
                                flagDy = true;
                            } else {
                                orderListItem.left_time_show = "时间到";
                                orderListItem.pay_status = "6";
                            }
                        }
                    }

                    workFragment.adapter.notifyDataSetChanged();


                    // The tick reschedules itself 1000 ms later while at least one order still had
                    // time left; otherwise the chain ends.
                    if (flagDy) {
                        Message newMsg = Message.obtain();
                        newMsg.what = MSG_COUNTDOWN;
                        newMsg.obj = orderList;
                        workFragment.handler.sendMessageDelayed(newMsg, 1000);
                    } else {
                        workFragment.handler.removeMessages(MSG_COUNTDOWN);
                    }
                    break;
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment does not keep views after its view
        // hierarchy is destroyed.
        ButterKnife.unbind(this);
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh while a load-more is pending is ignored and its indicator is stopped,
        // so a refresh does not start during load-more.
        if (!isLoadingMore) {
            pageNum = 1;
            isRefreshing = true;
            requestOrderList();
        } else {
            if (lvOrderList != null) {
                lvOrderList.stopRefresh();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more is refused with a toast when fewer than 10 orders are loaded or a refresh is
        // pending; otherwise the next page is requested and showOrders appends it.
        if (orderItems.size() < 10 || isRefreshing) {
            if (lvOrderList != null) {
                lvOrderList.stopLoadMore();
            }
            CustomToast2.makeText(activity, "没有更多了喔", Toast.LENGTH_SHORT).show();
        } else {
            isLoadingMore = true;
            pageNum++;
            requestOrderList();
        }
    }

}
