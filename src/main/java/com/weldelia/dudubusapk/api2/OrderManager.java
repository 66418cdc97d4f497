/*
 * Fetches the user's order list and relays it to weakly held OrderListener objects on the main
 * thread. requestOrder sends userID and token through the instance's RequestManager, which calls
 * back onData or onError, and only request id 14 is handled. This reply signals success with
 * result "1" and failure with "0", read through getResult and getInfo, rather than the "0000" code
 * the other managers check.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.OrderResponseModel.OrderResponse;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.net.RequestManager.ResponseObserver;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 获取订单列表
 * 
 */
public class OrderManager implements ResponseObserver<OrderResponse> {

	private static volatile OrderManager instance; // 单例
	private static final String TAG = OrderManager.class.getSimpleName();
	/**
	 * Weak references mean a listener survives only as long as its owner; cleared entries are
	 * skipped when results are delivered.
	 */
	private final List<WeakReference<OrderListener>> listeners = Collections
			.synchronizedList(new ArrayList<WeakReference<OrderListener>>());
	private final Handler handler = new Handler(Looper.getMainLooper());// 处理线程
	private final Context context;
	private final RequestManager<OrderResponse> request; // 请求类

	private OrderManager(Context context) {
		super();
		this.context = context;
		request = new RequestManager<OrderResponse>(
				OrderManager.this.context);
		request.addObserver(this);
	}

	/**
	 * Lazy, thread-safe creation through double-checked locking on a volatile field. The context
	 * is taken only on the first call.
	 */
	public static OrderManager getInstance(final Context appContext) {
		if (instance == null) {
			synchronized (OrderManager.class) {
				if (instance == null) {
					instance = new OrderManager(appContext);
				}
			}
		}
		return instance;
	}

	/**
	 * The parameter key is userID in camel case, unlike the user_id key used by the other requests
	 * here.
	 */
	public synchronized void requestOrder(String userID, String token) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("userID", userID);
		params.put("token", token);
		request.fetchMyOrders(OrderResponse.class, params);
	}

	public void addListener(OrderListener listener) {
		if (null == listener)
			return;
		synchronized (listeners) {
			// Identity comparison means an equal but distinct listener object is still added.
			for (WeakReference<OrderListener> listen : listeners) {
				if (listen.get() == listener)
					return;
			}
			listeners.add(new WeakReference<OrderListener>(listener));
		}
	}

	public void removeListener(OrderListener listener) {
		if (null == listener)
			return;
		synchronized (listeners) {
			for (final Iterator<WeakReference<OrderListener>> iterator = listeners
					.iterator(); iterator.hasNext();) {
				final WeakReference<OrderListener> aListener = iterator.next();
				// Returns right after the removal, so the iterator is not used again after the
				// list has changed.
				if (aListener.get() == listener) {
					listeners.remove(aListener);
					return;
				}
			}
		}
	}

	public interface OrderListener {
		public void onData(OrderResponse order);

		public void onError(String error);
	}

	public void dispatchData(final OrderResponse data) {
		if (data == null) {
			return;
		}
		LogUtil.debug(TAG, "sendOnDataToUI");
		synchronized (listeners) {
			// The runnable executes later on the main thread, so this method returns before any
			// listener sees the data.
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Copying first lets callbacks add or remove listeners without a
					// ConcurrentModificationException in this loop.
					for (Iterator<WeakReference<OrderListener>> iterator = new ArrayList<>(listeners)
							.iterator(); iterator.hasNext();) {
						WeakReference<OrderListener> reference = iterator
								.next();
						OrderListener listener = reference.get();
						if (listener != null) {
							listener.onData(data);
						}

					}
				}
			});
		}
	}

	public void dispatchError(final String error) {
		LogUtil.debug(TAG, "sendOnErrorToUI");
		synchronized (listeners) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					for (Iterator<WeakReference<OrderListener>> iterator = new ArrayList<>(listeners)
							.iterator(); iterator.hasNext();) {
						WeakReference<OrderListener> reference = iterator
								.next();
						OrderListener listener = reference.get();
						if (listener != null) {
							listener.onError(error);
						}

					}
				}
			});
		}
	}

	@Override
	public void onError(String errorMessage, int requestId) {
		if (requestId == 14) {
			synchronized (this) {
				// Wakes threads waiting on this monitor, then posts the error to the listeners.
				notifyAll();
				dispatchError(errorMessage);
			}
		}
	}

	@Override
	public void onData(OrderResponse response, int requestId) {
		if (requestId == 14) {
			synchronized (this) {
				this.notifyAll();
				// Logs the raw result at error level on every reply, successes included.
				LogUtil.error(TAG, "onResponseGson result = ",
						response.getResult());
				// A result other than "1" or "0" matches neither branch, so no listener hears
				// about that reply.
				if (response.getResult().equals("1")) {
					dispatchData(response);
				} else if (response.getResult().equals("0")) {
					dispatchError(response.getInfo());
				}
			}
		}
	}

}
