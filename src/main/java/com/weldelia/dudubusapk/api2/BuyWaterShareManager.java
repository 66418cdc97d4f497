/*
 * Asks the server for share content for one order id and relays the reply to listeners on the main
 * thread. A single lazily built instance observes its own RequestManager, and only callbacks
 * tagged with call code 613 are acted on. A result equal to "0000" is passed on whole through
 * dispatchData. Any other result reaches listeners through dispatchError, which posts to the main
 * looper and calls every listener that has not been collected.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.ShareResponseModel;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BuyWaterShareManager implements RequestManager.ResponseObserver<ShareResponseModel.BuyWaterSharePesponse>{
	private static final String TAG = BuyWaterShareManager.class.getSimpleName();
	private static volatile BuyWaterShareManager sInstance;

	private final Context context;
	private final RequestManager<ShareResponseModel.BuyWaterSharePesponse> request;
	/**
	 * Weak references keep this long-lived singleton from pinning listeners; collected entries
	 * remain in the list and are skipped when dispatching.
	 */
	private final List<WeakReference<BuyWaterShareListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<BuyWaterShareListener>>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static interface BuyWaterShareListener {
		void onData(ShareResponseModel.BuyWaterSharePesponse data);
		void onError(String errorMsg);
	}

	/**
	 * 获取单例
	 */
	public static BuyWaterShareManager getInstance(Context context) {
		// Only the first call creates the instance; the context passed on later calls is not used.
		if (sInstance == null) {
			synchronized (BuyWaterShareManager.class) {
				if (sInstance == null) {
					sInstance = new BuyWaterShareManager(context);
				}
			}
		}
		return sInstance;
	}

	private BuyWaterShareManager(Context context){
		this.context = context;
		request = new RequestManager<ShareResponseModel.BuyWaterSharePesponse>(this.context);
		request.addObserver(this);
	}

	/**
	 * 与服务器进行交互
	 */
	public synchronized void requestBuyWaterShare(String order_id){
		Map<String, String> pair = new TreeMap<String, String>();
		pair.put("order_id", order_id);
		// fetchLinkMs receives the single order_id parameter in a TreeMap.
		request.fetchLinkMs(ShareResponseModel.BuyWaterSharePesponse.class, pair);
	}

	public void addListener(BuyWaterShareListener newListener) {
		if (newListener != null) {
			synchronized (listeners) {
				Iterator<WeakReference<BuyWaterShareListener>> itr = listeners.iterator();
				boolean isExisted = false;
				while (itr.hasNext()) {
					WeakReference<BuyWaterShareListener> l = itr.next();
					// Matching is by identity, so each listener object appears at most once.
					if (l.get() == newListener) {
						isExisted = true;
						break;
					}
				}
				if (!isExisted) {
					listeners.add(new WeakReference<BuyWaterShareManager.BuyWaterShareListener>(newListener));
				}
			}
		}
	}

	public void removeListener(BuyWaterShareListener wantReomoveListener) {
		if (wantReomoveListener != null) {
			synchronized (listeners) {
				Iterator<WeakReference<BuyWaterShareListener>> itr = listeners.iterator();
				while (itr.hasNext()) {
					WeakReference<BuyWaterShareListener> l = itr.next();
					if (l.get() == wantReomoveListener) {
						// Removal goes through the list rather than the iterator, so the break is
						// needed to stop iterating a list that has just changed.
						listeners.remove(l);
						break;
					}
				}
			}
		}
	}

	public void dispatchData(final ShareResponseModel.BuyWaterSharePesponse data) {
		if (data != null) {
			LogUtil.debug(TAG, "sendOnDataToUI");
			synchronized (listeners) {
				// The lock only covers posting. The listener loop itself runs later on the main
				// thread.
				handler.post(new Runnable(){

					@Override
					public void run() {
						// A snapshot of the list is iterated, so a listener that unregisters
						// during onData does not affect this delivery.
						for (WeakReference<BuyWaterShareListener> l : new ArrayList<>(listeners)) {
							BuyWaterShareListener listener = l.get();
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
					for (WeakReference<BuyWaterShareListener> l : new ArrayList<>(listeners)) {
						BuyWaterShareListener listener = l.get();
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
		if(callCode == 613){
			synchronized (this) {
				// Called under this manager's monitor, which notifyAll requires; it wakes any
				// thread waiting on it.
				notifyAll();
				dispatchError(error);
			}
		}
	}

	@Override
	public void onResponse(ShareResponseModel.BuyWaterSharePesponse data, int callCode) {
		if(callCode == 613){
			synchronized (this) {
				notifyAll();
				if (data.result.equals("0000")) {
					dispatchData(data);
				} else {
					// On failure listeners receive the result string itself as the message. For
					// example, result "9999" arrives at onError as "9999".
					dispatchError(data.result);
				}
			}
		}
	}
}
