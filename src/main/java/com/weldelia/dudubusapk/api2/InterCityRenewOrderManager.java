/*
 * Sends an intercity ticket-change request for one order and reports the outcome to registered
 * listeners on the UI thread. A lazily created instance holds a RequestManager that calls back
 * into onData and onError, and only callbacks tagged 627 are acted on. A "0000" result reaches
 * each live RenewOrderListener through onData. Any other result, and any transport error, reaches
 * onRenewOrderError. Dispatch posts a task to the main-looper handler, so listeners run after the
 * network callback has already returned.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.OrderResponseModel.InterCityRenewOrderResponse;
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
 * 市际改签车票
 * 
 */
public class InterCityRenewOrderManager implements
		ResponseObserver<InterCityRenewOrderResponse> {
	private static volatile InterCityRenewOrderManager instance;
	private static final String TAG = InterCityRenewOrderManager.class
			.getSimpleName();
	/**
	 * Listeners are held weakly, so a screen that is destroyed without unregistering is simply
	 * skipped once it is collected.
	 */
	private final List<WeakReference<RenewOrderListener>> listeners = Collections
			.synchronizedList(new ArrayList<WeakReference<RenewOrderListener>>());
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Context context;
	private final RequestManager<InterCityRenewOrderResponse> request;

	private InterCityRenewOrderManager(Context context) {
		super();
		this.context = context;
		request = new RequestManager<InterCityRenewOrderResponse>(
				InterCityRenewOrderManager.this.context);
		request.addObserver(this);
	}

	/**
	 * appContext is used only when the instance is first created. The volatile field makes the
	 * finished instance visible to other threads once it is assigned.
	 */
	public static InterCityRenewOrderManager getInstance(final Context appContext) {
		if (instance == null) {
			synchronized (InterCityRenewOrderManager.class) {
				if (instance == null) {
					instance = new InterCityRenewOrderManager(appContext);
				}
			}
		}
		return instance;
	}

	/**
	 * Synchronized on the instance, the same monitor that the response callbacks lock and notify
	 * on.
	 */
	public synchronized void requestRenewOrder(String order_num, String user_id,
			String token) {
		// Sends order_num, user_id and token, ordered by key in the TreeMap.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("order_num", order_num);
		params.put("user_id", user_id);
		params.put("token", token);
		request.renewIntercityOrder(InterCityRenewOrderResponse.class, params);
	}

	public void addListener(RenewOrderListener listener) {
		if (null == listener)
			return;
		synchronized (listeners) {
			// Stops at the first entry pointing at this same object, so a listener is never stored
			// twice.
			for (WeakReference<RenewOrderListener> listen : listeners) {
				if (listen.get() == listener)
					return;
			}
			listeners.add(new WeakReference<RenewOrderListener>(listener));
		}
	}

	public void removeListener(RenewOrderListener listener) {
		if (null == listener)
			return;
		synchronized (listeners) {
			for (final Iterator<WeakReference<RenewOrderListener>> iterator = listeners
					.iterator(); iterator.hasNext();) {
				final WeakReference<RenewOrderListener> aListener = iterator
						.next();
				// Removes the matching reference object, then returns at once instead of
				// continuing with an iterator that the removal has invalidated.
				if (aListener.get() == listener) {
					listeners.remove(aListener);
					return;
				}
			}
		}
	}

	public interface RenewOrderListener {
		public void onData(InterCityRenewOrderResponse data);

		public void onRenewOrderError(String error);
	}

	public void dispatchData(final InterCityRenewOrderResponse data) {
		if (data == null) {
			return;
		}
		LogUtil.debug(TAG, "sendOnDataToUI");
		// The lock covers only the posting; the loop itself runs later on the main thread.
		synchronized (listeners) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// A snapshot taken on the main thread, so a callback that changes
					// registrations affects only the next dispatch.
					for (Iterator<WeakReference<RenewOrderListener>> iterator = new ArrayList<>(listeners)
							.iterator(); iterator.hasNext();) {
						WeakReference<RenewOrderListener> reference = iterator
								.next();
						RenewOrderListener listener = reference.get();
						if (listener != null) {
							listener.onData(data);
						}

					}
				}
			});
		}
	}

	/**
	 * error is not checked, so null reaches onRenewOrderError unchanged.
	 */
	public void dispatchError(final String error) {
		LogUtil.debug(TAG, "sendOnErrorToUI");
		synchronized (listeners) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					for (Iterator<WeakReference<RenewOrderListener>> iterator = new ArrayList<>(listeners)
							.iterator(); iterator.hasNext();) {
						WeakReference<RenewOrderListener> reference = iterator
								.next();
						RenewOrderListener listener = reference.get();
						if (listener != null) {
							listener.onRenewOrderError(error);
						}

					}
				}
			});
		}
	}

	@Override
	public void onError(String errorMessage, int requestId) {
		if (requestId == 627) {
			synchronized (this) {
				// notifyAll must run while holding this instance's lock, or it throws
				// IllegalMonitorStateException.
				notifyAll();
				dispatchError(errorMessage);
			}
		}
	}

	@Override
	public void onData(InterCityRenewOrderResponse response, int requestId) {
		// Ids other than 627 fall through with no effect.
		if (requestId == 627) {
			synchronized (this) {
				this.notifyAll();
				// "0000" is the only success code; every other code goes to onRenewOrderError with the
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
