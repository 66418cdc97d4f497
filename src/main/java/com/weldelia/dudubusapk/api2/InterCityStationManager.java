/*
 * Relays intercity station data to weakly held StationListener objects on the main thread. The
 * shared instance registers itself with its own RequestManager, whose replies arrive at onData and
 * onError, and only request id 623 is handled. It exposes no method that sends a request: it only
 * manages listeners and forwards replies. A "0000" result reaches StationListener.onData, and
 * other results and failures reach StationListener.onError.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.InterCityBusModel.InterIntercityStation;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.net.RequestManager.ResponseObserver;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 获取市际站点类
 * 
 */
public class InterCityStationManager implements
		ResponseObserver<InterIntercityStation> {
	private static volatile InterCityStationManager instance; // 单例
	private static final String TAG = InterCityStationManager.class
			.getSimpleName();
	/**
	 * Weak entries are never pruned on their own; a collected listener just yields null and is
	 * skipped at dispatch.
	 */
	private final List<WeakReference<StationListener>> listeners = Collections
			.synchronizedList(new ArrayList<WeakReference<StationListener>>());
	private final Handler handler = new Handler(Looper.getMainLooper());// 处理线程
	private final Context context;
	private final RequestManager<InterIntercityStation> request; // 请求类

	private InterCityStationManager(Context context) {
		super();
		this.context = context;
		request = new RequestManager<InterIntercityStation>(
				InterCityStationManager.this.context);
		request.addObserver(this);
	}

	/**
	 * Only the first caller's context is stored. Later calls return the existing instance
	 * unchanged.
	 */
	public static InterCityStationManager getInstance(final Context appContext) {
		if (instance == null) {
			synchronized (InterCityStationManager.class) {
				if (instance == null) {
					instance = new InterCityStationManager(appContext);
				}
			}
		}
		return instance;
	}

	public void addListener(StationListener listener) {
		if (null == listener)
			return;
		synchronized (listeners) {
			// Identity check against live referents prevents duplicate registration of the same
			// object.
			for (final WeakReference<StationListener> aListener : listeners) {
				if (aListener.get() == listener)
					return;
			}
			listeners.add(new WeakReference<StationListener>(listener));
		}
	}

	public void removeListener(StationListener listener) {
		if (null == listener)
			return;
		synchronized (listeners) {
			for (final Iterator<WeakReference<StationListener>> iterator = listeners
					.iterator(); iterator.hasNext();) {
				final WeakReference<StationListener> aListener = iterator.next();
				// Returning immediately after list.remove avoids reusing the iterator after the
				// list has changed.
				if (aListener.get() == listener) {
					listeners.remove(aListener);
					return;
				}
			}
		}
	}

	public interface StationListener {
		public void onData(InterIntercityStation data);

		public void onError(String error);
	}

	public void dispatchData(final InterIntercityStation data) {
		if (data == null) {
			return;
		}
		LogUtil.debug(TAG, "sendOnDataToUI");
		synchronized (listeners) {
			// The Runnable captures data, so each reply is delivered to listeners exactly as
			// received, even if a later reply arrives before this task runs.
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Copies the list before looping, so listeners may unregister from inside
					// their callback safely.
					for (Iterator<WeakReference<StationListener>> iterator = new ArrayList<WeakReference<StationListener>>(listeners)
							.iterator(); iterator.hasNext();) {
						WeakReference<StationListener> reference = iterator
								.next();
						StationListener listener = reference.get();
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
					for (Iterator<WeakReference<StationListener>> iterator = new ArrayList<WeakReference<StationListener>>(listeners)
							.iterator(); iterator.hasNext();) {
						WeakReference<StationListener> reference = iterator
								.next();
						StationListener listener = reference.get();
						if (listener != null) {
							// The error string is passed through unchecked and may be null when
							// the transport reports none.
							listener.onError(error);
						}

					}
				}
			});
		}
	}

	@Override
	public void onError(String errorMessage, int requestId) {
		if (requestId == 623) {
			synchronized (this) {
				// Wakes any thread waiting on this manager's monitor, then schedules the error for
				// the UI thread.
				notifyAll();
				dispatchError(errorMessage);
			}
		}
	}

	@Override
	public void onData(InterIntercityStation response, int requestId) {
		if (requestId == 623) {
			synchronized (this) {
				this.notifyAll();
				// Reads response.result directly; "0000" means success and every other value is
				// sent on as the response's info text.
				if (response.result.equals("0000")) {
					dispatchData(response);
				} else {
					dispatchError(response.info);
				}
			}
		}
	}

}
