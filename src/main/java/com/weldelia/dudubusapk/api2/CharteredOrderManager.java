/*
 * Submits a balance purchase for an order, carrying user id, order number, amount, password and
 * order id, and relays the outcome to listeners on the main thread. The lazily built singleton
 * observes its own RequestManager and acts only on callbacks tagged with call code 703. A non-null
 * response whose result is "0000" reaches listeners through dispatchData. A null response or any
 * other result reaches them through dispatchError, carrying data.info or null. Both paths post to
 * the main looper.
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

public class CharteredOrderManager implements RequestManager.ResponseObserver<OrderResponseModel.CharteredBuyWaterOrderResonpse>{
	private static final String TAG = CharteredOrderManager.class.getSimpleName();
	private static volatile CharteredOrderManager sInstance;

	private final Context context;
	private final RequestManager<OrderResponseModel.CharteredBuyWaterOrderResonpse> request;
	/**
	 * Weak references avoid keeping listeners alive through this singleton. A listener with no
	 * other strong reference silently stops receiving results.
	 */
	private final List<WeakReference<CharteredOrderListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<CharteredOrderListener>>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static interface CharteredOrderListener {
		void onData(OrderResponseModel.CharteredBuyWaterOrderResonpse data);
		void onError(String errorMsg);
	}

	/**
	 * 获取单例
	 */
	public static CharteredOrderManager getInstance(Context context) {
		// Only one instance is created; the context argument matters only on the very first call.
		if (sInstance == null) {
			synchronized (CharteredOrderManager.class) {
				if (sInstance == null) {
					sInstance = new CharteredOrderManager(context);
				}
			}
		}
		return sInstance;
	}

	private CharteredOrderManager(Context context){
		this.context = context;
		request = new RequestManager<OrderResponseModel.CharteredBuyWaterOrderResonpse>(this.context);
		request.addObserver(this);
	}

	/**
	 * 与服务器进行交互
	 */
	public synchronized void requestCharteredOrder(String user_id,String order_num,
									   String real_pay,String password,String order_id){
		// The TreeMap passes the five parameters to buyBalance sorted by key name.
		Map<String, String> pair = new TreeMap<String, String>();
		pair.put("user_id", user_id);
		pair.put("order_num", order_num);
		pair.put("real_pay", real_pay);
		pair.put("password", password);
		pair.put("order_id", order_id);
		request.buyBalance(OrderResponseModel.CharteredBuyWaterOrderResonpse.class, pair);
	}

	public void addListener(CharteredOrderListener newListener) {
		if (newListener != null) {
			synchronized (listeners) {
				Iterator<WeakReference<CharteredOrderListener>> itr = listeners.iterator();
				boolean isExisted = false;
				while (itr.hasNext()) {
					WeakReference<CharteredOrderListener> l = itr.next();
					// Identity comparison means equal-but-distinct listener objects are each
					// registered.
					if (l.get() == newListener) {
						isExisted = true;
						break;
					}
				}
				if (!isExisted) {
					listeners.add(new WeakReference<CharteredOrderManager.CharteredOrderListener>(newListener));
				}
			}
		}
	}

	public void removeListener(CharteredOrderListener wantReomoveListener) {
		if (wantReomoveListener != null) {
			synchronized (listeners) {
				Iterator<WeakReference<CharteredOrderListener>> itr = listeners.iterator();
				while (itr.hasNext()) {
					WeakReference<CharteredOrderListener> l = itr.next();
					if (l.get() == wantReomoveListener) {
						// The break right after list.remove stops the loop from advancing an
						// iterator over a modified list.
						listeners.remove(l);
						break;
					}
				}
			}
		}
	}

	public void dispatchData(final OrderResponseModel.CharteredBuyWaterOrderResonpse data) {
		if (data != null) {
			LogUtil.debug(TAG, "sendOnDataToUI");
			synchronized (listeners) {
				// Posting to a Handler on the main looper means listeners may update UI directly
				// in onData and onError.
				handler.post(new Runnable(){

					@Override
					public void run() {
						// The loop walks a snapshot of the list so that registration changes
						// during a callback take effect on the next delivery.
						for (WeakReference<CharteredOrderListener> l : new ArrayList<>(listeners)) {
							CharteredOrderListener listener = l.get();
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
					for (WeakReference<CharteredOrderListener> l : new ArrayList<>(listeners)) {
						CharteredOrderListener listener = l.get();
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
		if(callCode == 703){
			synchronized (this) {
				// notifyAll must be called while this manager's monitor is held; it releases any
				// thread waiting on the manager.
				notifyAll();
				dispatchError(error);
			}
		}
	}

	@Override
	public void onResponse(OrderResponseModel.CharteredBuyWaterOrderResonpse data, int callCode) {
		if(callCode == 703){
			synchronized (this) {
				notifyAll();
				// The null check keeps logging from throwing when the response is missing.
				LogUtil.error(TAG, "onResponseGson result = ", data == null ? null : data.result);
				// Example: data null leads to onError(null); result "0000" leads to onData(data);
				// result "3001" leads to onError(data.info).
				if (data != null && "0000".equals(data.result)) {
					dispatchData(data);
				} else {
					dispatchError(data == null ? null : data.info);
				}
			}
		}
	}
}
