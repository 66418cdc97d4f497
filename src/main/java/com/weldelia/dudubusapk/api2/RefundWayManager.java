/*
 * Fetches the refund options for an order and relays the reply to weakly held RefundWayListener
 * objects on the UI thread. requestRefundWay sends user_id, order_id and token through the
 * instance's RequestManager, which calls back into onData or onError. Only request id 633 is
 * handled, and each reply's result is logged before routing. A "0000" result goes to onData, and
 * any other result, or a transport error, goes to RefundWayListener.onError.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.TicketResponseModel;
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
 * 退票的类
 * 
 */
public class RefundWayManager implements
		ResponseObserver<TicketResponseModel.RefundWayResponse> {
	private static volatile RefundWayManager instance; // 单例
	private static final String TAG = RefundWayManager.class.getSimpleName();
	/**
	 * Explicit locks on this list guard the duplicate check in addListener and the search in
	 * removeListener against concurrent changes.
	 */
	private final List<WeakReference<RefundWayListener>> listeners = Collections
			.synchronizedList(new ArrayList<WeakReference<RefundWayListener>>());
	/**
	 * Posting through this main-looper handler is what moves every callback onto the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Context context;
	private final RequestManager<TicketResponseModel.RefundWayResponse> request;

	private RefundWayManager(Context context) {
		super();
		this.context = context;
		request = new RequestManager<TicketResponseModel.RefundWayResponse>(
				RefundWayManager.this.context);
		request.addObserver(this);
	}

	/**
	 * One instance per process. The context from the first call is stored and used to build the
	 * RequestManager.
	 */
	public static RefundWayManager getInstance(final Context appContext) {
		if (instance == null) {
			synchronized (RefundWayManager.class) {
				if (instance == null) {
					instance = new RefundWayManager(appContext);
				}
			}
		}
		return instance;
	}

	/**
	 * Synchronized on this instance, the same monitor that the response callbacks lock before
	 * calling notifyAll.
	 */
	public synchronized void requestRefundWay(String user_id, String order_id,
			String token) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("user_id", user_id);
		params.put("order_id", order_id);
		params.put("token", token);
		request.fetchRefundWay(TicketResponseModel.RefundWayResponse.class,
				params);
	}

	public void addListener(RefundWayListener listener) {
		if (null == listener)
			return;
		synchronized (listeners) {
			// Stops at the first entry whose referent is this exact object, so a second add is a
			// no-op.
			for (WeakReference<RefundWayListener> listen : listeners) {
				if (listen.get() == listener)
					return;
			}
			listeners.add(new WeakReference<RefundWayListener>(listener));
		}
	}

	public void removeListener(RefundWayListener listener) {
		if (null == listener)
			return;
		synchronized (listeners) {
			for (final Iterator<WeakReference<RefundWayListener>> iterator = listeners
					.iterator(); iterator.hasNext();) {
				final WeakReference<RefundWayListener> aListener = iterator
						.next();
				// Removes the matching reference, then returns so the stale iterator is not
				// advanced.
				if (aListener.get() == listener) {
					listeners.remove(aListener);
					return;
				}
			}
		}
	}

	public interface RefundWayListener {
		public void onData(TicketResponseModel.RefundWayResponse data);

		public void onError(String error);
	}

	public void dispatchData(final TicketResponseModel.RefundWayResponse data) {
		if (data == null) {
			return;
		}
		LogUtil.debug(TAG, "sendOnDataToUI");
		synchronized (listeners) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Iterating a copy means a listener that unregisters during onData does not
					// break delivery to the others.
					for (Iterator<WeakReference<RefundWayListener>> iterator = new ArrayList<>(listeners)
							.iterator(); iterator.hasNext();) {
						WeakReference<RefundWayListener> reference = iterator
								.next();
						RefundWayListener listener = reference.get();
						// A collected listener yields null here and is skipped rather than
						// removed.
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
					for (Iterator<WeakReference<RefundWayListener>> iterator = new ArrayList<>(listeners)
							.iterator(); iterator.hasNext();) {
						WeakReference<RefundWayListener> reference = iterator
								.next();
						RefundWayListener listener = reference.get();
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
		// Any other request id is ignored.
		if (requestId == 633) {
			synchronized (this) {
				notifyAll();
				dispatchError(errorMessage);
			}
		}
	}

	@Override
	public void onData(TicketResponseModel.RefundWayResponse response,
			int requestId) {
		// Handles only id 633. notifyAll runs under the instance lock before results are
		// dispatched.
		if (requestId == 633) {
			synchronized (this) {
				this.notifyAll();
				LogUtil.error(TAG, "onResponseGson result = ", response.result);
				// "0000" is the only success code. For example, a result of "1" sends
				// response.info to onError.
				if (response.result.equals("0000")) {
					dispatchData(response);
				} else {
					dispatchError(response.info);
				}
			}
		}
	}
}
