/*
 * Shows the stored user's orders of one type as a pull-to-refresh list loaded one page at a time,
 * with an empty-state panel whose button opens the intercity main screen. onCreateView binds the
 * views and reads the user id, token and order type, and onResume starts a refresh on every
 * resume. onRefresh and onLoadMore set pageIndex and the two mode flags, then requestOrders sends
 * the request. orderCallback passes the reply to showOrders, which either replaces or extends
 * orderList, and resetLoadState rolls back a failed page step. Tapping a row opens that order's
 * detail screen.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.OrderResponseModel.OrderList;
import com.weldelia.dudubusapk.bean.OrderResponseModel.OrderResponseV2;
import com.weldelia.dudubusapk.config.AppConstants;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.InterCityMainActivity;
import com.weldelia.dudubusapk.view.activity.InterCityOrderDetailsActivity;
import com.weldelia.dudubusapk.view.adapter.OrderListAdapter;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class OrderInterCityFragment extends Fragment implements View.OnClickListener,XListView.IXListViewListener{
	private View rootView;
	private Activity activity;
	@Bind(R.id.iv_no_order)
	ImageView ivNoOrder;
	@Bind(R.id.tv_go_to_buy)
	TextView tvGoToBuy;
	@Bind(R.id.lly_no_order)
	LinearLayout llyNoOrder;
	@Bind(R.id.lv_order_list)
	XListView lvOrderList;
	@Bind(R.id.llyt_container)
	LinearLayout llytContainer;

	private OrderListAdapter orderAdapter;

	private String userId;
	private String token;
	/**
	 * Order category sent with every request; it stays 0 when the "type" argument is missing or
	 * empty.
	 */
	private int orderType;
	
	private FrameWaitDialog loadingDialog;
	
	/**
	 * One-based page asked for next. onRefresh sets it back to 1, onLoadMore raises it, and
	 * resetLoadState lowers it again after a failed load-more.
	 */
	private int pageIndex = 1;
	
	/**
	 * These flags tell showOrders whether to replace or append the result. Both are cleared at the
	 * end of showOrders and in onError.
	 */
	private boolean isRefreshing = true;
	private boolean isLoadingMore = false;
	
	/**
	 * Backing data for both the adapter and row clicks; only showOrders changes it.
	 */
	private ArrayList<OrderList> orderList = new ArrayList<OrderList>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_order_list, container, false);
		ButterKnife.bind(this, rootView);
		activity = getActivity();

		// Falls back to an empty string when no id is stored. The value is still sent with the
		// analytics event and with each order request.
		userId = PrefsHelper.getString(activity, "userID", "");

		TCAgent.onEvent(activity, "3.1.2切换周末见订单", userId);
		
		initViews();
		
		return rootView;
	}
	
	private void initViews(){
		// Needs an arguments bundle, and "type" must be a String there; Integer.parseInt throws on
		// non-numeric text.
		String type = (String) getArguments().getSerializable("type");
		if(type != null && !"".equals(type)){
			orderType = Integer.parseInt(type);
		}
		token = PrefsHelper.getString(activity, "token", "");
		
		orderAdapter = new OrderListAdapter(activity, llytContainer);
		lvOrderList.setAdapter(orderAdapter);
		// Turns on pull-up loading; the list then reports pulls to onRefresh and onLoadMore on
		// this fragment.
		lvOrderList.setPullLoadEnable(true);
        lvOrderList.setXListViewListener(this);
        
        lvOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// the list's header takes position 0
            	OrderList order = orderList.get(position - 1);
            	// Example: tapping position 3 reads orderList[2]. The detail screen receives that
            	// order's id and line type.
            	if(order != null){
            		Intent intent = new Intent(activity, InterCityOrderDetailsActivity.class);
            		intent.putExtra("orderID", order.order_id);
            		intent.putExtra("line_type", order.line_type);
            		startActivity(intent);
            	}
            }
        });
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Forces replace mode, so every resume, the first included, reloads page 1.
		isRefreshing = true;
		onRefresh();
	}
	
	private void requestOrders(){
		// The reply arrives in orderCallback; userId, orderType, token and pageIndex are read at
		// the moment of the call.
		ApiRequests.getOrdersV2(orderCallback, userId, -1, orderType, token, pageIndex);
	}
	
	/**
	 * Applies one page according to the flags. A refresh with items makes orderList exactly that
	 * page; a refresh with null or empty data shows the empty-state panel instead of the list. A
	 * load-more with items appends them, e.g. 10 rows plus 4 gives 14; a load-more with no items
	 * only shows the no-more toast.
	 */
	private void showOrders(ArrayList<OrderList> list){
		
		if(isRefreshing){
			if(list != null && list.size() > 0){
				
		        orderList.clear();
				orderList.addAll(list);
				
				orderAdapter.setOrders(orderList);

				llyNoOrder.setVisibility(View.GONE);
				lvOrderList.setVisibility(View.VISIBLE);
			}else{
				llyNoOrder.setVisibility(View.VISIBLE);
				lvOrderList.setVisibility(View.GONE);
			}
		}else if(isLoadingMore){
			if(list != null && list.size() > 0){

				orderList.addAll(list);
				
				orderAdapter.setOrders(orderList);

				llyNoOrder.setVisibility(View.GONE);
				lvOrderList.setVisibility(View.VISIBLE);
			}else{
				CustomToast2.makeText(activity, "没有更多了喔", Toast.LENGTH_SHORT).show();
			}
		}
		
		// Clearing both flags ends the cycle, so the next onRefresh or onLoadMore is accepted.
		isLoadingMore = false;
		isRefreshing = false;
	}

	/**
	 * Undoes the page step of a failed load-more. If onLoadMore raised pageIndex from 2 to 3 and
	 * the call fails, it drops back to 2, so the same page is asked for next time. After a failed
	 * refresh, pageIndex stays 1.
	 */
	private void resetLoadState() {
		if(isLoadingMore){
			pageIndex--;
		}
		isLoadingMore = false;
		isRefreshing = false;
	}
	
	/**
	 * Reached through the binder's debouncing listener on tv_go_to_buy. It opens the intercity
	 * main screen with a title extra, then finishes the host activity.
	 */
	@Override
	@OnClick({ R.id.tv_go_to_buy })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_go_to_buy:
			Intent intent = new Intent(activity, InterCityMainActivity.class);
			intent.putExtra("title", "城际");
			startActivity(intent);

			activity.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Both paths stop the list's refresh and load-more indicators before the flags are touched, so
	 * neither indicator keeps spinning after a reply.
	 */
	ResponseCallback<OrderResponseV2> orderCallback = new ResponseCallback<OrderResponseV2>() {
		@Override
		public void onResponse(OrderResponseV2 response) {
			handleOrderResponse(response);
		};

		@Override
		public void onError(String message, Exception exception) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// lvOrderList is null once onDestroyView has unbound the views, so a late reply skips
			// the indicator calls.
			if(lvOrderList != null){
				lvOrderList.stopRefresh();
				lvOrderList.stopLoadMore();
			}
			resetLoadState();
			CustomToast2.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}

		public void handleOrderResponse(OrderResponseV2 response) {
			
			if(lvOrderList != null){
				lvOrderList.stopRefresh();
				lvOrderList.stopLoadMore();
			}
			
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (response != null) {

				// Only result "0000" counts as success. Any other code rolls back the load state
				// and shows the server's info text.
				if ("0000".equals(response.result)) {
					// A RuntimeException thrown from showOrders, such as a NullPointerException
					// once the views are unbound, is logged and then swallowed.
					try {
						showOrders(response.data);
					} catch (RuntimeException e) {
						LogUtil.d(AppConstants.TAG, e.toString());
					}
				} else {
					resetLoadState();
					CustomToast2.makeText(activity, response.info, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound view fields, so the fragment holds no views after its layout is gone.
		ButterKnife.unbind(this);
	}

	/**
	 * A pull-down during a pending load-more is refused, and only the refresh indicator is
	 * stopped. Otherwise the list restarts from page 1 in replace mode.
	 */
	@Override
	public void onRefresh() {
		if(!isLoadingMore){
			pageIndex = 1; 
			isRefreshing = true;
			requestOrders();
		}else{
			if(lvOrderList != null){
				lvOrderList.stopRefresh();
			}
		}
	}

	/**
	 * Paging starts only when at least 10 orders are shown and no refresh is pending. Example:
	 * after a refresh returns 7 orders, a pull-up shows the no-more toast and sends nothing; with
	 * 10 orders it asks for page 2 in append mode.
	 */
	@Override
	public void onLoadMore() {
		if(orderList.size() >= 10 && !isRefreshing){
			isLoadingMore = true;
			pageIndex++;
			requestOrders();
		}else{
			if(lvOrderList != null){
				lvOrderList.stopLoadMore();
			}
			CustomToast2.makeText(activity, "没有更多了喔", Toast.LENGTH_SHORT).show();
		}
	}

}
