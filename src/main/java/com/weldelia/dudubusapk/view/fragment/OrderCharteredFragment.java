/*
 * Shows a paged, pull-to-refresh list of chartered orders and keeps a per-order countdown running.
 * onCreateView binds the views, reads arguments and preferences in initView, then calls onRefresh.
 * onRefresh and onLoadMore set pageNum and the isRefreshing/isLoadingMore flags before
 * loadOrderList, and orderListCallback passes the reply to updateOrderList, which either replaces
 * or extends orderList. updateOrderList then hands orderList to FragmentHandler, which ticks each
 * order's left_time once a second and, when one reaches zero, asks loadOrderDetail for that order.
 * orderDetailCallback swaps the fresh entry into orderList, and selectedOrderNum is the shared
 * slot that tells loadOrderDetail which order to fetch.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.config.AppConstants;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivityV3;
import com.weldelia.dudubusapk.view.activity.LtbWebViewForCharteredOrderDetailActivity;
import com.weldelia.dudubusapk.view.adapter.ChargedOrderAdapter;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 包车订单列表
 */
public class OrderCharteredFragment extends Fragment implements View.OnClickListener, ChargedOrderAdapter.OrderSelectListener,
        XListView.IXListViewListener{

    /**
     * Host activity captured in onCreateView; used as the context for requests, dialogs and
     * toasts.
     */
    private Activity activity;
    @Bind(R.id.iv_no_order) ImageView ivNoOrder;
    @Bind(R.id.tv_go_to_buy) TextView tvGoToBuy;
    @Bind(R.id.lly_no_order) LinearLayout llyNoOrder;
    @Bind(R.id.lv_order_list) XListView lvOrderList;
    @Bind(R.id.llyt_container) LinearLayout llytContainer;
    @Bind(R.id.tv_online_consulting) TextView tvOnlineConsulting;
    @Bind(R.id.ll_online) LinearLayout llOnline;

    /**
     * 1-based page index sent with each list request; onLoadMore raises it and resetLoadState
     * lowers it again when that page fails.
     */
    private int pageNum = 1;
    private int orderType;
    /**
     * Starts true so the first reply handled by updateOrderList counts as a refresh that replaces
     * the list. onRefresh and onLoadMore each set their flag only when the other is clear, and
     * both flags are cleared once a reply or error is handled.
     */
    private boolean isRefreshing = true;
    private boolean isLoadingMore = false;
    private String token;
    private String userId;

    private ChargedOrderAdapter orderAdapter;
    private ArrayList<OrderResponseModel.OrderList> orderList = new ArrayList<>();
    /**
     * Order number that loadOrderDetail fetches; set by an item click, by the adapter's selection
     * callback or by an expired countdown.
     */
    private String selectedOrderNum = "";
    private FrameWaitDialog loadingDialog;
    private View rootView;
    /**
     * Drives the countdown; it holds the fragment only through a weak reference, so queued ticks
     * do not keep a destroyed fragment reachable.
     */
    private FragmentHandler handler = new FragmentHandler(this);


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
        TCAgent.onEvent(activity, "3.1.5切换包车订单", userId);
        initView();
        // Loads page 1 at once; isRefreshing is already true, so the reply replaces the list.
        onRefresh();
        return rootView;
    }

    private void initView(){
        // getArguments() must be non-null here. A missing or empty "type" leaves orderType at 0,
        // and a non-numeric one makes parseInt throw.
        Bundle bundle = getArguments();
        String type = (String) bundle.getSerializable("type");
        if (type != null && !"".equals(type)) {
            orderType = Integer.parseInt(type);
        }

        token = PrefsHelper.getString(activity, "token", "");
        orderAdapter = new ChargedOrderAdapter(activity, llytContainer);
        lvOrderList.setAdapter(orderAdapter);
        orderAdapter.setOnOrderSelectListener(this);

        lvOrderList.setPullLoadEnable(true);
        lvOrderList.setXListViewListener(this);
        lvOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of orderList indexes, so position 1 opens
                // orderList.get(0).
                OrderResponseModel.OrderList order = orderList.get(position - 1);
                if (order != null) {
                    selectedOrderNum = order.order_num;
                    // 跳转到详情
                    Intent intent = new Intent(activity, LtbWebViewForCharteredOrderDetailActivity.class);
                    // Without an order_id there is no detail URL to build, so only a toast is
                    // shown.
                    if(!TextUtils.isEmpty(order.order_id)) {
                        intent.putExtra("url", ApiConfig.CHARTERED_ORDER_DETAIL_URL + "/" + order.order_id);
                        intent.putExtra("title", "订单详情");
                        startActivity(intent);
                    }else{
                        CustomToast2.makeText(activity,"订单不存在",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        llOnline.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();

        //需要时查询订单详情
        if (MyApplication.getInstance().debugMode){
            MyApplication.getInstance().debugMode = false;
            loadOrderDetail();
        }
    }

    private void loadOrderDetail(){
        // The dialog is dismissed by orderDetailCallback on both reply and error.
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        // With no order selected, the order number is taken from charterOrderNum and charterOrderNum is emptied,
        // so that value is used only once.
        if (TextUtils.isEmpty(selectedOrderNum)){
            selectedOrderNum = MyApplication.getInstance().charterOrderNum;
            MyApplication.getInstance().charterOrderNum = "";
        }
        ApiRequests.getOrderListItem(orderDetailCallback, userId, selectedOrderNum, orderType + "", token);
    }

    private void loadOrderList() {
        // The -1 argument is passed through unchanged; orderType and pageNum choose which orders
        // and which page come back.
        ApiRequests.getOrdersV2(orderListCallback, userId, -1, orderType, token, pageNum);
    }

    private void updateOrderList(ArrayList<OrderResponseModel.OrderList> orders) {
        // A refresh replaces orderList with a non-empty reply or shows the empty-order view. A
        // load-more appends a non-empty reply or only shows a toast, leaving the list as it was.
        if (isRefreshing) {
            if (orders != null && orders.size() > 0 ) {
                orderList.clear();
                orderList.addAll(orders);
                orderAdapter.setOrders(orderList);
                llyNoOrder.setVisibility(View.GONE);
                lvOrderList.setVisibility(View.VISIBLE);
            } else {
                llyNoOrder.setVisibility(View.VISIBLE);
                lvOrderList.setVisibility(View.GONE);
            }
        } else if (isLoadingMore) {
            if (orders != null && orders.size() > 0 ) {
                orderList.addAll(orders);
                orderAdapter.setOrders(orderList);
                llyNoOrder.setVisibility(View.GONE);
                lvOrderList.setVisibility(View.VISIBLE);
            } else {
                CustomToast2.makeText(activity, "没有更多了喔", Toast.LENGTH_SHORT).show();
            }
        }
        isLoadingMore = false;
        isRefreshing = false;

        //开启定时器
        if (orderList == null || orderList.size() == 0){
            return;
        }
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = orderList;
        if(handler != null){
            handler.removeMessages(1);
            handler.sendMessageDelayed(msg,1);
        }

    }


    /**
     * 订单item选中
     */
    @Override
    public void onOrderSelected(String orderNum) {
        selectedOrderNum = orderNum;
    }


    @Override
    @OnClick({R.id.tv_go_to_buy,R.id.ll_online})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_to_buy:
                // 购买包车
                Intent intent = new Intent(activity, LtbWebViewActivityV3.class);
                intent.putExtra("url", ApiConfig.CHARTERED_BUY_URL);
                intent.putExtra("firstuse", PrefsHelper.getString(getActivity(), "first_use_chartered", "1"));
                startActivity(intent);
                activity.finish();
                break;
            case R.id.ll_online:
                openOnlineService();
                break;
        }
    }

    //打开在线客服系统
    private void openOnlineService() {
        LoginDialog loginDialog = LoginDialog.getLoginDialog(getActivity());
        YSFUserInfo userInfo = new YSFUserInfo();
        String userID = PrefsHelper.getString(activity, "userID", "");
        // Nothing opens unless checkLogin passes and Unicorn reports the service available; the
        // user id is set first so the consultation carries it.
        if (loginDialog.checkLogin()) {
            userInfo.userId = userID;
            Unicorn.setUserInfo(userInfo);
            if (Unicorn.isServiceAvailable()) {
                ConsultSource consultSource = new ConsultSource("MyDodoFragment","我的嘟嘟", "android");
                consultSource.groupId = AppConstants.CONSULT_GROUP_ID;
                Unicorn.openServiceActivity(activity, "在线客服" , consultSource);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The countdown is started again by the reload that onCreateView triggers.
        handler.removeMessages(1);
    }

    @Override
    public void onRefresh() {
        // A refresh requested during load-more is dropped and its indicator stopped, so pageNum is
        // not reset while a later page is still pending.
        if (!isLoadingMore) {
            pageNum = 1;
            isRefreshing = true;
            loadOrderList();
        } else {
            if (lvOrderList != null) {
                lvOrderList.stopRefresh();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Fewer than 10 loaded orders counts as no further page. Example: with 10 orders and
        // pageNum 1, pageNum becomes 2 and page 2 is requested; a failure then brings it back to
        // 1.
        if (orderList.size() >= 10 && !isRefreshing) {
            isLoadingMore = true;
            pageNum++;
            loadOrderList();
        } else {
            if (lvOrderList != null) {
                lvOrderList.stopLoadMore();
            }
            CustomToast2.makeText(activity, "没有更多了喔", Toast.LENGTH_SHORT).show();
        }
    }

    //静态类，防内存泄漏
    private static class FragmentHandler extends Handler {

        private final WeakReference<OrderCharteredFragment> fragmentRef;

        public FragmentHandler(OrderCharteredFragment fragment) {
            fragmentRef = new WeakReference<OrderCharteredFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // fragment is null once the fragment has been collected; the countdown still updates
            // the list then, but no reload or next tick is scheduled.
            OrderCharteredFragment fragment = fragmentRef.get();

            switch (msg.what){
                case 1:{
                    boolean isRunning = false;
                    ArrayList<OrderResponseModel.OrderList> orders = (ArrayList<OrderResponseModel.OrderList>) msg.obj;
                    for(int i= 0;i<orders.size();i++){
                        OrderResponseModel.OrderList order = orders.get(i);
                        // Null, empty and "-1" values are not counted down. Example: left_time
                        // "125" shows "2 分 5 秒" and is stored back as "124"; at "0" the order's
                        // detail is reloaded instead.
                        if (order.left_time != null && !"".equals(order.left_time) && !"-1".equals(order.left_time)) {
                            int second = Integer.parseInt(order.left_time);
                            if (second > 0){
                                order.left_time_show = (second / 60) + " 分 " + (second % 60) + " 秒";
                                second--;
                                isRunning = true;
                                order.left_time = second +"";
                            }else if (fragment != null){
                                //到时间以后刷新该订单数据
                                fragment.selectedOrderNum = order.order_num;
                                fragment.loadOrderDetail();
                            }
                        }
                    }
                    if (fragment != null) {
                        if (fragment.orderAdapter != null) {
                            fragment.orderAdapter.notifyDataSetChanged();
                        }
                        // Another tick is queued 1 s later only while some order still had time
                        // left; otherwise pending ticks are removed and the chain ends.
                        if (isRunning){
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = orders;
                            fragment.handler.sendMessageDelayed(message, 1000);
                        }else{
                            fragment.handler.removeMessages(1);
                        }
                    }

                }
            }
        }
    }

    //获取某个订单异步
    ResponseCallback<OrderResponseModel.OrderCommonSingle> orderDetailCallback = new ResponseCallback<OrderResponseModel.OrderCommonSingle>(){
        @Override
        public void onResponse(OrderResponseModel.OrderCommonSingle orderResponse) {
            handleOrderDetail(orderResponse);
        }

        @Override
        public void onError(String error, Exception e) {
            if (loadingDialog != null){
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }

        public void handleOrderDetail(OrderResponseModel.OrderCommonSingle orderResponse){
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (orderResponse != null){
                String result = orderResponse.result;
                // "0000" is the result code treated as success; any other code shows the server's
                // info text.
                if ("0000".equals(result)){
                    try{
                        //搜索订单号的位置
                        int index = -1;
                        for (int i=0;i<orderList.size();i++){
                            if (orderList.get(i).order_num.equals(orderResponse.data.order_num)){
                                index = i;
                                break;
                            }
                        }
                        if (index != -1){
                            orderList.set(index,orderResponse.data);
                        }

                        orderAdapter.setOrders(orderList);

                    }catch (RuntimeException e){
                        LogUtil.d(AppConstants.TAG, e.toString());
                    }
                }else{
                    CustomToast2.makeText(activity, orderResponse.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    //获取订单异步
    ResponseCallback<OrderResponseModel.OrderResponseV2> orderListCallback = new ResponseCallback<OrderResponseModel.OrderResponseV2>() {
        @Override
        public void onResponse(OrderResponseModel.OrderResponseV2 orderResponse) {
            handleOrderList(orderResponse);
        }

        @Override
        public void onError(String error, Exception e) {
            if (loadingDialog != null){
                loadingDialog.dismiss();
            }
            if (lvOrderList != null) {
                lvOrderList.stopRefresh();
                lvOrderList.stopLoadMore();
            }
            // Undoes a load-more page increment so the next attempt requests the same page again.
            resetLoadState();
            CustomToast2.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }

        public void handleOrderList(OrderResponseModel.OrderResponseV2 orderResponse){
            // The pull indicators are stopped and the dialog dismissed before the result code is
            // checked, so they close on every reply, including a null one.
            if (lvOrderList != null) {
                lvOrderList.stopRefresh();
                lvOrderList.stopLoadMore();
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (orderResponse != null){
                String result = orderResponse.result;
                if ("0000".equals(result)){
                    try{
                        updateOrderList(orderResponse.data);
                    }catch (RuntimeException e){
                        LogUtil.d(AppConstants.TAG, e.toString());
                    }
                }else{
                    resetLoadState();
                    CustomToast2.makeText(activity, orderResponse.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void resetLoadState() {
        // Example: a failed load-more at pageNum 2 sets it back to 1, while a failed refresh
        // leaves pageNum at 1.
        if (isLoadingMore) {
            pageNum--;
        }
        isLoadingMore = false;
        isRefreshing = false;
    }

}
