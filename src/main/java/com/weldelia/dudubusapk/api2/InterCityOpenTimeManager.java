/*
 * Fetches intercity open-time data for a pair of city ids and passes each reply to registered
 * screens on the main thread. One shared instance owns a RequestManager and registers itself as
 * its observer, so requestOpenTime sends the call and onData or onError later receives the reply.
 * Only replies tagged with request id 83 are handled. A success result goes to each live
 * listener's onData, and anything else goes to onOpenTimeError.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.InterCityBusModel.IntercityOpenTimeResponse;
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
 * 响应 市际开行时段Response的传递类
 * 
 */
public class InterCityOpenTimeManager implements
		ResponseObserver<IntercityOpenTimeResponse> {

	private static volatile InterCityOpenTimeManager instance; // 单例
	private static final String TAG = InterCityOpenTimeManager.class
			.getSimpleName();
	/**
	 * Weak references let a listener be garbage-collected without calling removeListener, and
	 * cleared entries are skipped during dispatch. Explicit locks on the list guard the
	 * check-then-add and search-then-remove steps, which the synchronized wrapper alone does not
	 * make atomic.
	 */
	private final List<WeakReference<OpenTimeListener>> listeners = Collections
			.synchronizedList(new ArrayList<WeakReference<OpenTimeListener>>());
	/**
	 * Bound to the main looper, so every listener callback runs on the UI thread whatever thread
	 * delivered the reply.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());// 处理线程
	private final Context context;
	private final RequestManager<IntercityOpenTimeResponse> request; // 请求类

	private InterCityOpenTimeManager(Context context) {
		super();
		this.context = context;
		request = new RequestManager<IntercityOpenTimeResponse>(
				InterCityOpenTimeManager.this.context);
		request.addObserver(this);
	}

	/**
	 * Double-checked locking with a volatile field builds exactly one instance. The context passed
	 * on the first call is kept, and the argument on later calls is ignored.
	 */
	public static InterCityOpenTimeManager getInstance(
			final Context appContext) {
		if (instance == null) {
			synchronized (InterCityOpenTimeManager.class) {
				if (instance == null) {
					instance = new InterCityOpenTimeManager(appContext);
				}
			}
		}
		return instance;
	}

	// 请求数据
	public synchronized void requestOpenTime(String from_city_id,
			String to_city_id) {
		// The TreeMap keeps from_city_id and to_city_id in key order.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("from_city_id", from_city_id);
		params.put("to_city_id", to_city_id);
		request.fetchStartStopTime(IntercityOpenTimeResponse.class, params);
	}

	// 添加监听
	public void addListener(OpenTimeListener listener) {
		if (null == listener)
			return;
		synchronized (listeners) {
			for (WeakReference<OpenTimeListener> listen : listeners) {
				// Compares by identity, so registering the same listener twice leaves a single
				// entry.
				if (listen.get() == listener)
					return;
			}
			listeners.add(new WeakReference<OpenTimeListener>(listener));
		}
	}

	// 移除监听
	public void removeListener(OpenTimeListener listener) {
		if (null == listener)
			return;
		synchronized (listeners) {
			for (final Iterator<WeakReference<OpenTimeListener>> iterator = listeners
					.iterator(); iterator.hasNext();) {
				final WeakReference<OpenTimeListener> aListener = iterator
						.next();
				if (aListener.get() == listener) {
					// Returns right after removing, so the iterator, now stale, is never advanced
					// again.
					listeners.remove(aListener);
					return;
				}
			}
		}
	}

	public interface OpenTimeListener {

		public void onData(IntercityOpenTimeResponse data);

		public void onOpenTimeError(String error);
	}

	public void dispatchData(final IntercityOpenTimeResponse data) {
		if (data == null) {
			return;
		}
		LogUtil.debug(TAG, "sendOnDataToUI");
		synchronized (listeners) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Iterates a copy taken when the posted task runs, so a listener that adds or
					// removes itself inside onData does not disturb the loop.
					for (Iterator<WeakReference<OpenTimeListener>> iterator = new ArrayList<>(listeners)
							.iterator(); iterator.hasNext();) {
						WeakReference<OpenTimeListener> reference = iterator
								.next();
						OpenTimeListener listener = reference.get();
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
					for (Iterator<WeakReference<OpenTimeListener>> iterator = new ArrayList<>(listeners)
							.iterator(); iterator.hasNext();) {
						WeakReference<OpenTimeListener> reference = iterator
								.next();
						OpenTimeListener listener = reference.get();
						if (listener != null) {
							listener.onOpenTimeError(error);
						}

					}
				}
			});
		}
	}

	@Override
	public void onError(String errorMessage, int requestId) {
		// Callbacks carrying any other request id are ignored.
		if (requestId == 83) {
			synchronized (this) {
				// Wakes any thread waiting on this instance's monitor before the result is posted
				// to listeners.
				notifyAll();
				dispatchError(errorMessage);
			}
		}
	}

	@Override
	public void onData(IntercityOpenTimeResponse response, int requestId) {
		if (requestId == 83) {
			synchronized (this) {
				this.notifyAll();
				// Only "0000" is success; any other code is reported through onOpenTimeError with the
				// response's info.
				if (response.result.equals("0000")) {
					dispatchData(response);
				} else {
					dispatchError(response.info);
				}
			}
		}
	}

}
