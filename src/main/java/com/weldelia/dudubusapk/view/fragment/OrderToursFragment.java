/*
 * Lists the stored user's orders of one type page by page, with pull-to-refresh and pull-up
 * loading, and an empty-state panel whose button opens the tours main screen. onCreateView binds
 * the views and reads the user id, token and order type, and each onResume triggers a refresh.
 * onRefresh and onLoadMore set pageIndex and the mode flags before requestOrders fires.
 * orderCallback hands the reply to showOrders, which replaces or appends to orderList, while
 * resetLoadState rolls back a failed page step. A tapped row opens SurroundOrderActivity for that
 * order.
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
import com.weldelia.dudubusapk.view.activity.SurroundOrderActivity;
import com.weldelia.dudubusapk.view.activity.ToursAroundMainActivity;
import com.weldelia.dudubusapk.view.adapter.OrderListAdapter;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class OrderToursFragment extends Fragment implements View.OnClickListener,XListView.IXListViewListener{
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

	private FrameWaitDialog loadingDialog;

	private OrderListAdapter orderAdapter;

	private String userId;
	private String token;
	/**
	 * Category sent with each request; it remains 0 if the "type" argument is absent or empty.
	 */
	private int orderType;
	
	/**
	 * One-based page for the next request. It is set to 1 by onRefresh, incremented by onLoadMore
	 * and decremented by resetLoadState when a load-more fails.
	 */
	private int pageIndex = 1;
	
	/**
	 * Decides how showOrders merges the next result. Both flags are cleared at the end of
	 * showOrders and when a request fails.
	 */
	private boolean isRefreshing = true;
	private boolean isLoadingMore = false;
	
	/**
	 * Shared by the adapter and the row-click handler; only showOrders modifies it.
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

		// An empty string if no id is stored, which is then passed both to the analytics event and
		// to every request.
		userId = PrefsHelper.getString(activity, "userID", "");

		TCAgent.onEvent(activity, "3.1.2切换周末见订单", userId);
		
		initViews();

		return rootView;
	}
	
	private void initViews(){
		// Requires an arguments bundle whose "type" entry is a String; non-numeric text makes
		// Integer.parseInt throw.
		String type = (String) getArguments().getSerializable("type");
		if(type != null && !"".equals(type)){
			orderType = Integer.parseInt(type);
		}
		token = PrefsHelper.getString(activity, "token", "");
		
		orderAdapter = new OrderListAdapter(activity, llytContainer);
		lvOrderList.setAdapter(orderAdapter);
		// Enables pulling up to load; refresh and load-more pulls then call this fragment's
		// onRefresh and onLoadMore.
		lvOrderList.setPullLoadEnable(true);
        lvOrderList.setXListViewListener(this);
        
        lvOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// the list's header takes position 0
            	OrderList order = orderList.get(position - 1);
            	// Example: position 4 reads orderList[3]. The order's line type goes to
            	// SurroundOrderActivity under the "type" key.
            	if(order != null){
            		Intent intent = new Intent(activity, SurroundOrderActivity.class);
            		intent.putExtra("orderID", order.order_id);
            		intent.putExtra("type", order.line_type);
            		startActivity(intent);
            	}
            }
        });
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Puts the fragment in replace mode, so every resume, including the first, reloads page 1.
		isRefreshing = true;
		onRefresh();
	}
	
	private void requestOrders(){
		// orderCallback receives the result; userId, orderType, token and pageIndex are taken as
		// they stand at this call.
		ApiRequests.getOrdersV2(orderCallback, userId, -1, orderType, token, pageIndex);
	}
	
	/**
	 * Merges one page by mode. A refresh with data makes orderList that page alone; a refresh with
	 * null or no data swaps the list for the empty-state panel. A load-more with data appends it,
	 * e.g. 10 + 3 gives 13 rows; a load-more without data only toasts that there is no more.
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
		
		// Resetting both flags closes this request cycle, so later pulls are accepted again.
		isLoadingMore = false;
		isRefreshing = false;
	}
	
	/**
	 * Invoked via the binder's debouncing listener on tv_go_to_buy. It starts the tours main
	 * screen with a title extra and finishes the host activity.
	 */
	@Override
	@OnClick({ R.id.tv_go_to_buy })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_go_to_buy:
			Intent intent = new Intent(activity, ToursAroundMainActivity.class);
			intent.putExtra("title", "周末见");
			startActivity(intent);

			activity.finish();
			break;
		default:
			break;
		}
	}	
	
	/**
	 * On success and on error alike, the refresh and load-more indicators are stopped first, so
	 * neither is left running after a reply.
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
			// After onDestroyView unbinds, lvOrderList is null, and a late reply skips these
			// calls.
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

				// "0000" is the only success code accepted; any other result undoes the page step
				// and toasts the server's info message.
				if ("0000".equals(response.result)) {
					// A RuntimeException from showOrders, such as a NullPointerException on
					// unbound views, is logged and not rethrown.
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
		// Nulls every bound view field once the fragment's layout is destroyed.
		ButterKnife.unbind(this);
	}

	/**
	 * Reverses the page increment of a failed load-more: a failed request for page 3 puts
	 * pageIndex back to 2, so that page is retried next. A failed refresh leaves it at 1.
	 */
	private void resetLoadState() {
		if(isLoadingMore){
			pageIndex--;
		}
		isLoadingMore = false;
		isRefreshing = false;
	}

	/**
	 * While a load-more is in flight, a pull-down only stops its own indicator. Otherwise
	 * pageIndex goes back to 1 and replace mode is set.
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
	 * More pages are asked for only once 10 or more orders are listed and no refresh is pending.
	 * Example: with 6 orders, a pull-up shows the no-more toast without a request; with 12 it
	 * requests the next page in append mode.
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
