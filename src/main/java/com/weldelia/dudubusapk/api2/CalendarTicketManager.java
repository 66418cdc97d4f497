/*
 * Fetches calendar ticket data for a line, a month and a starting trip, and hands the reply to
 * listeners on the main thread. The lazily built singleton observes its own RequestManager and
 * handles only callbacks tagged with call code 54. A response whose result is "0000" reaches
 * listeners through dispatchData, any other result through dispatchError with data.info. A
 * response that is null, or has a null result, is dropped before notifyAll, so neither listeners
 * nor waiting threads hear of it.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.TicketResponseModel;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CalendarTicketManager implements RequestManager.ResponseObserver<TicketResponseModel.CalendarTicketResponse>{
	private static final String TAG = CalendarTicketManager.class.getSimpleName();
	private static volatile CalendarTicketManager sInstance;

	private final Context context;
	private final RequestManager<TicketResponseModel.CalendarTicketResponse> request;
	/**
	 * Listeners are weakly held; collected ones are skipped, not removed, when results are
	 * delivered.
	 */
	private final List<WeakReference<CalendarTicketListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<CalendarTicketListener>>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static interface CalendarTicketListener {
		void onData(TicketResponseModel.CalendarTicketResponse data);
		void onError(String errorMsg);
	}

	/**
	 * 获取单例
	 */
	public static CalendarTicketManager getInstance(Context context) {
		// The first caller's context is kept for the life of the process; later callers receive
		// the same instance.
		if (sInstance == null) {
			synchronized (CalendarTicketManager.class) {
				if (sInstance == null) {
					sInstance = new CalendarTicketManager(context);
				}
			}
		}
		return sInstance;
	}

	private CalendarTicketManager(Context context){
		this.context = context;
		request = new RequestManager<TicketResponseModel.CalendarTicketResponse>(this.context);
		request.addObserver(this);
	}

	/**
	 * 与服务器进行交互
	 */
	public synchronized void requestCalendarTicket(String lineId,String month,String fromTripId){
		// The parameter keys in the TreeMap are line_id, month and from_trip_id, kept in key
		// order.
		Map<String, String> pair = new TreeMap<String, String>();
		pair.put("line_id", lineId);
		pair.put("month", month);
		pair.put("from_trip_id",fromTripId);
		request.fetchAroundCalendarTickets(TicketResponseModel.CalendarTicketResponse.class, pair);
	}

	public void addListener(CalendarTicketListener newListener) {
		if (newListener != null) {
			synchronized (listeners) {
				Iterator<WeakReference<CalendarTicketListener>> itr = listeners.iterator();
				boolean isExisted = false;
				while (itr.hasNext()) {
					WeakReference<CalendarTicketListener> l = itr.next();
					// Matching by identity keeps duplicate registrations of one listener out.
					if (l.get() == newListener) {
						isExisted = true;
						break;
					}
				}
				if (!isExisted) {
					listeners.add(new WeakReference<CalendarTicketManager.CalendarTicketListener>(newListener));
				}
			}
		}
	}

	public void removeListener(CalendarTicketListener wantReomoveListener) {
		if (wantReomoveListener != null) {
			synchronized (listeners) {
				Iterator<WeakReference<CalendarTicketListener>> itr = listeners.iterator();
				while (itr.hasNext()) {
					WeakReference<CalendarTicketListener> l = itr.next();
					if (l.get() == wantReomoveListener) {
						// Removing via the list while iterating is only workable because the loop
						// breaks straight after.
						listeners.remove(l);
						break;
					}
				}
			}
		}
	}

	public void dispatchData(final TicketResponseModel.CalendarTicketResponse data) {
		if (data != null) {
			synchronized (listeners) {
				// Callbacks always run on the main looper, whatever thread delivered the response.
				handler.post(new Runnable(){

					@Override
					public void run() {
						// A copy is iterated so that changes to the listener list made during a
						// callback do not disturb this pass.
						for (WeakReference<CalendarTicketListener> l : new ArrayList<>(listeners)) {
							CalendarTicketListener listener = l.get();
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
					for (WeakReference<CalendarTicketListener> l : new ArrayList<>(listeners)) {
						CalendarTicketListener listener = l.get();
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
		if(callCode == 54){
			synchronized (this) {
				notifyAll();
				dispatchError(error);
			}
		}
	}

	@Override
	public void onResponse(TicketResponseModel.CalendarTicketResponse data, int callCode) {
		if(callCode == 54){
			// This early return skips notifyAll and any dispatch, so callers get no callback at
			// all for such a response.
			if(data == null || data.result == null)return;
			synchronized (this) {
				notifyAll();
				// "0000".equals tolerates any result value. Example: result "0000" leads to
				// onData(data); result "1002" leads to onError(data.info).
				if ("0000".equals(data.result)) {
					dispatchData(data);
				} else {
					dispatchError(data.info);
				}
			}
		}
	}
}
