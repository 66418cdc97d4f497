/*
 * Fetches the detail of one order and hands the outcome to a single listener. requestOrderDetail
 * sends user_id, order_id, type and token through the instance's RequestManager, and the reply
 * returns in onData or onError with request id 603. Unlike the list-based managers, the listener
 * is held strongly and called directly on the thread that delivers the reply, not posted to the
 * main looper.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.net.RequestManager.ResponseObserver;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * 接收 订单详情 响应的处理类
 * 
 */
public class OrderDetailManager implements
		ResponseObserver<OrderResponseModel.OrderDetailResponse> {
	private static volatile OrderDetailManager instance; // 单例
	private static final String TAG = OrderDetailManager.class.getSimpleName();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * A strong reference: it keeps the registered screen reachable until clearListener runs or
	 * setListener replaces it.
	 */
	private OrderDetailListener listener = null;
	private final Context context;
	private final RequestManager<OrderResponseModel.OrderDetailResponse> request;

	private OrderDetailManager(Context context) {
		super();
		this.context = context;
		request = new RequestManager<OrderResponseModel.OrderDetailResponse>(
				OrderDetailManager.this.context);
		request.addObserver(this);
	}

	public static OrderDetailManager getInstance(final Context appContext) {
		if (instance == null) {
			synchronized (OrderDetailManager.class) {
				if (instance == null) {
					instance = new OrderDetailManager(appContext);
				}
			}
		}
		return instance;
	}

	/**
	 * The TreeMap orders the four parameters by key before they are handed to fetchOrderDetail.
	 */
	public synchronized void requestOrderDetail(String user_id,
			String order_id, String type, String token) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("user_id", user_id);
		params.put("order_id", order_id);
		params.put("type", type);
		params.put("token", token);
		request.fetchOrderDetail(OrderResponseModel.OrderDetailResponse.class,
				params);
	}

	/**
	 * A null argument is ignored, so clearListener is the only way to unset the listener. A
	 * non-null argument replaces any earlier listener.
	 */
	public void setListener(OrderDetailListener l) {
		if (null == l)
			return;
		this.listener = l;
	}

	/**
	 * Clears the listener only if it is the one passed, so a screen cannot drop a newer screen's.
	 */
	public void clearListener(OrderDetailListener l) {
		if (null == l || this.listener != l)
			return;
		this.listener = null;
	}

	public interface OrderDetailListener {
		public void onData(OrderResponseModel.OrderDetailResponse data);

		public void onOrderDetailError(String error);
	}

	public void dispatchData(final OrderResponseModel.OrderDetailResponse data) {
		if (data == null) {
			return;
		}
		LogUtil.debug(TAG, "sendOnDataToUI");
		// Calls the listener synchronously on the caller's thread. With no listener set, the
		// result is dropped.
		if (listener != null)
			listener.onData(data);
	}

	public void dispatchError(final String error) {
		LogUtil.debug(TAG, "sendOnErrorToUI");
		if (listener != null)
			listener.onOrderDetailError(error);
	}

	@Override
	public void onError(String errorMessage, int requestId) {
		// Replies with any request id other than 603 are ignored.
		if (requestId == 603) {
			synchronized (this) {
				notifyAll();
				dispatchError(errorMessage);
			}
		}
	}

	@Override
	public void onData(
			com.weldelia.dudubusapk.bean.OrderResponseModel.OrderDetailResponse response,
			int requestId) {
		if (requestId == 603) {
			// A null response or null result is ignored without notifying waiters or the listener.
			if(response != null && response.result != null){
			synchronized (this) {
				this.notifyAll();
				// "0000" is success; any other code goes to onOrderDetailError with the response's info.
				if (response.result.equals("0000")) {
					dispatchData(response);
				} else {
					dispatchError(response.info);
				}
			}
			}
		}
	}

}
