/*
 * Sends an order update with user, order, amount, payment mode and token fields, then reports the
 * outcome to listeners on the main thread. The lazily created singleton observes its own
 * RequestManager and reacts only to callbacks tagged with call code 614. A response that is
 * non-null and has result "0000" goes to dispatchData. A null response, or any other result, goes
 * to dispatchError with data.info, or with null when there is no response. Delivery posts to the
 * main looper and calls each listener that is still reachable.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BuyWaterUpdateManager implements RequestManager.ResponseObserver<OrderResponseModel.BuyWaterUpdateThirdResonpse>{
	private static final String TAG = BuyWaterUpdateManager.class.getSimpleName();
	private static volatile BuyWaterUpdateManager sInstance;

	private final Context context;
	private final RequestManager<OrderResponseModel.BuyWaterUpdateThirdResonpse> request;
	/**
	 * Weak references let registered screens be collected without unregistering; cleared entries
	 * are not pruned, only skipped during dispatch.
	 */
	private final List<WeakReference<BuyWaterUpdateListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<BuyWaterUpdateListener>>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static interface BuyWaterUpdateListener {
		void onData(OrderResponseModel.BuyWaterUpdateThirdResonpse data);
		void onError(String errorMsg);
	}

	/**
	 * 获取单例
	 */
	public static BuyWaterUpdateManager getInstance(Context context) {
		// The volatile field plus the second null check inside the lock ensure one instance.
		// Context arguments after the first call are ignored.
		if (sInstance == null) {
			synchronized (BuyWaterUpdateManager.class) {
				if (sInstance == null) {
					sInstance = new BuyWaterUpdateManager(context);
				}
			}
		}
		return sInstance;
	}

	private BuyWaterUpdateManager(Context context){
		this.context = context;
		request = new RequestManager<OrderResponseModel.BuyWaterUpdateThirdResonpse>(this.context);
		request.addObserver(this);
	}

	/**
	 * 与服务器进行交互
	 */
	public synchronized void requestBuyWaterUpdate(String user_id,String order_num,
							   String real_pay,String order_id,String token, String pay_mode){
		// A HashMap is used here, so the six parameters reach updateActivityOrder in no defined
		// order.
		Map<String, String> pair = new HashMap<String, String>();
		pair.put("user_id", user_id);
		pair.put("order_num", order_num);
		pair.put("real_pay", real_pay);
		pair.put("order_id", order_id);
		pair.put("pay_mode", pay_mode);
		pair.put("token", token);
		request.updateActivityOrder(OrderResponseModel.BuyWaterUpdateThirdResonpse.class,pair);
	}

	public void addListener(BuyWaterUpdateListener newListener) {
		if (newListener != null) {
			synchronized (listeners) {
				Iterator<WeakReference<BuyWaterUpdateListener>> itr = listeners.iterator();
				boolean isExisted = false;
				while (itr.hasNext()) {
					WeakReference<BuyWaterUpdateListener> l = itr.next();
					// Identity comparison prevents the same listener from being registered twice.
					if (l.get() == newListener) {
						isExisted = true;
						break;
					}
				}
				if (!isExisted) {
					listeners.add(new WeakReference<BuyWaterUpdateManager.BuyWaterUpdateListener>(newListener));
				}
			}
		}
	}

	public void removeListener(BuyWaterUpdateListener wantReomoveListener) {
		if (wantReomoveListener != null) {
			synchronized (listeners) {
				Iterator<WeakReference<BuyWaterUpdateListener>> itr = listeners.iterator();
				while (itr.hasNext()) {
					WeakReference<BuyWaterUpdateListener> l = itr.next();
					if (l.get() == wantReomoveListener) {
						// The list is modified directly inside the iterator loop, so breaking
						// immediately avoids touching the iterator again.
						listeners.remove(l);
						break;
					}
				}
			}
		}
	}

	public void dispatchData(final OrderResponseModel.BuyWaterUpdateThirdResonpse data) {
		if (data != null) {
			LogUtil.debug(TAG, "sendOnDataToUI");
			synchronized (listeners) {
				handler.post(new Runnable(){

					@Override
					public void run() {
						// The typed copy is iterated so that callbacks which add or remove
						// listeners do not change the list being walked.
						for (WeakReference<BuyWaterUpdateListener> l : new ArrayList<WeakReference<BuyWaterUpdateListener>>(listeners)) {
							BuyWaterUpdateListener listener = l.get();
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
					for (WeakReference<BuyWaterUpdateListener> l : new ArrayList<WeakReference<BuyWaterUpdateListener>>(listeners)) {
						BuyWaterUpdateListener listener = l.get();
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
		if(callCode == 614){
			synchronized (this) {
				// notifyAll has to run inside the synchronized block on this, since it needs the
				// monitor; it wakes any waiter on this manager.
				notifyAll();
				dispatchError(error);
			}
		}
	}

	@Override
	public void onResponse(OrderResponseModel.BuyWaterUpdateThirdResonpse data, int callCode) {
		if(callCode == 614){
			synchronized (this) {
				notifyAll();
				// The null checks come first, so a missing response does not throw. Example: data
				// null leads to onError(null); result "0000" leads to onData(data); result "2001"
				// leads to onError(data.info).
				if (data != null && "0000".equals(data.result)) {
					dispatchData(data);
				} else {
					dispatchError(data == null ? null : data.info);
				}
			}
		}
	}
}
