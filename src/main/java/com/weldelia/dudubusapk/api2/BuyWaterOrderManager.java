/*
 * Requests an order's details by order id and order type through a RequestManager and relays the
 * reply to listeners on the main thread. One lazily built instance registers itself as the
 * request's observer, so replies come back through onResponse and onError. Only callbacks tagged
 * with call code 701 are handled. A reply whose result equals "0000" goes to dispatchData and any
 * other reply goes to dispatchError; each posts a Runnable to the main looper that calls every
 * listener still reachable.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BuyWaterOrderManager implements RequestManager.ResponseObserver<OrderResponseModel.BuyWaterOrder>{
	private static final String TAG = BuyWaterOrderManager.class.getSimpleName();
	private static volatile BuyWaterOrderManager sInstance;

	private final Context context;
	private final RequestManager<OrderResponseModel.BuyWaterOrder> request;
	/**
	 * Listeners are held weakly, so a caller must keep its own reference for callbacks to keep
	 * arriving. Entries whose referent was collected stay in the list and are skipped at dispatch.
	 */
	private final List<WeakReference<BuyWaterOrderListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<BuyWaterOrderListener>>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static interface BuyWaterOrderListener {
		void onData(OrderResponseModel.BuyWaterOrder data);
		void onError(String errorMsg);
	}

	/**
	 * 获取单例
	 */
	public static BuyWaterOrderManager getInstance(Context context) {
		// Double-checked locking on the volatile field. Only the first call builds the instance;
		// later calls return it and ignore their context argument.
		if (sInstance == null) {
			synchronized (BuyWaterOrderManager.class) {
				if (sInstance == null) {
					sInstance = new BuyWaterOrderManager(context);
				}
			}
		}
		return sInstance;
	}

	private BuyWaterOrderManager(Context context){
		this.context = context;
		request = new RequestManager<OrderResponseModel.BuyWaterOrder>(this.context);
		request.addObserver(this);
	}

	/**
	 * 与服务器进行交互
	 */
	public synchronized void requestBuyWaterOrder(String order_id,String order_type){
		// The TreeMap keeps the parameters in key order, here order_id before order_type.
		Map<String, String> pair = new TreeMap<String, String>();
		pair.put("order_id", order_id);
		pair.put("order_type", order_type);
		request.fetchWaterInfo(OrderResponseModel.BuyWaterOrder.class, pair);
	}

	public void addListener(BuyWaterOrderListener newListener) {
		if (newListener != null) {
			synchronized (listeners) {
				Iterator<WeakReference<BuyWaterOrderListener>> itr = listeners.iterator();
				boolean isExisted = false;
				while (itr.hasNext()) {
					WeakReference<BuyWaterOrderListener> l = itr.next();
					// Comparison is by identity, so adding the same listener object twice
					// registers it once.
					if (l.get() == newListener) {
						isExisted = true;
						break;
					}
				}
				if (!isExisted) {
					listeners.add(new WeakReference<BuyWaterOrderManager.BuyWaterOrderListener>(newListener));
				}
			}
		}
	}

	public void removeListener(BuyWaterOrderListener wantReomoveListener) {
		if (wantReomoveListener != null) {
			synchronized (listeners) {
				Iterator<WeakReference<BuyWaterOrderListener>> itr = listeners.iterator();
				while (itr.hasNext()) {
					WeakReference<BuyWaterOrderListener> l = itr.next();
					if (l.get() == wantReomoveListener) {
						// The entry is removed through the list, not the iterator, so the loop has
						// to stop here; iterating further would risk a
						// ConcurrentModificationException.
						listeners.remove(l);
						break;
					}
				}
			}
		}
	}

	public void dispatchData(final OrderResponseModel.BuyWaterOrder data) {
		if (data != null) {
			LogUtil.debug(TAG, "sendOnDataToUI");
			synchronized (listeners) {
				handler.post(new Runnable(){

					@Override
					public void run() {
						// Iterating a copy lets a listener add or remove itself inside its
						// callback without disturbing this pass.
						for (WeakReference<BuyWaterOrderListener> l : new ArrayList<>(listeners)) {
							BuyWaterOrderListener listener = l.get();
							if (listener != null) {
								listener.onData(data);
							}
						}
					}

				});
			}
		}
	}

	public void dispatchError(final String errorMsg) {
		LogUtil.debug(TAG, "sendOnErrorToUI");
		synchronized (listeners) {
			handler.post(new Runnable(){
				@Override
				public void run() {
					for (WeakReference<BuyWaterOrderListener> l : new ArrayList<>(listeners)) {
						BuyWaterOrderListener listener = l.get();
						if (listener != null) {
							listener.onError(errorMsg);
						}
					}
				}
			});
		}
	}

	@Override
	public void onError(String error, int callCode) {
		if(callCode == 701){
			synchronized (this) {
				// notifyAll wakes threads waiting on this manager's monitor and must run while
				// holding that lock.
				notifyAll();
				dispatchError(error);
			}
		}
	}

	@Override
	public void onResponse(OrderResponseModel.BuyWaterOrder data, int callCode) {
		if(callCode == 701){
			synchronized (this) {
				notifyAll();
				LogUtil.error(TAG, "onResponseGson result = ", data.result);
				// For example, result "0000" delivers the whole response to onData, while result
				// "1001" delivers data.info to onError.
				if (data.result.equals("0000")) {
					dispatchData(data);
				} else {
					dispatchError(data.info);
				}
			}
		}
	}
}
