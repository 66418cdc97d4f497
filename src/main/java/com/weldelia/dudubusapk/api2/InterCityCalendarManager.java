/*
 * Loads the intercity ticket calendar for a given month and relays the result to UI listeners on
 * the main thread. requestCalendar sends the query through a RequestManager that this singleton
 * observes. The matching callback comes back into onData or onError tagged 622, and other codes
 * are ignored. A result of "0000" goes to dispatchData, and any other result, or a transport
 * error, goes to dispatchError. Both post one task to the main looper that calls each listener
 * still held by its weak reference.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.InterCityBusModel;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 城际大巴购票日历接口
 *
 */
public class InterCityCalendarManager implements RequestManager.ResponseObserver<InterCityBusModel.InterCityCalendar> {
    private static final String TAG = InterCityCalendarManager.class.getSimpleName();

    /**
     * Read without a lock on the fast path of getInstance; volatile makes the published instance
     * fully constructed.
     */
    private static volatile InterCityCalendarManager instance;
    private final Context context;
    private final RequestManager<InterCityBusModel.InterCityCalendar> loader;
    /**
     * Listeners are held through WeakReference so a discarded screen can be garbage-collected
     * while still registered.
     */
    private final List<WeakReference<InterCityCalendarListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<InterCityCalendarListener>>());

    /**
     * Every dispatch is posted here, so listeners never run on the network callback thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private InterCityCalendarManager(Context context) {
        this.context = context;
        this.loader = new RequestManager(this.context);
        // Ties this manager's callbacks to this loader only; requests made through other
        // RequestManager instances do not reach it.
        this.loader.addObserver(this);

    }

    /**
     * Double-checked locking: the second null test inside the class lock stops two threads that
     * both saw null from creating two managers. The context comes from the first caller only.
     */
    public static InterCityCalendarManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InterCityCalendarManager.class) {
                if (instance == null) {
                    instance = new InterCityCalendarManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The month string is sent as given in the single "month" parameter, with no checking of its
     * format here.
     */
    public synchronized void requestCalendar(String month) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("month", month);

        this.loader.fetchIntercityCalendarTickets(InterCityBusModel.InterCityCalendar.class, params);
    }

    public interface InterCityCalendarListener {
        void onData(InterCityBusModel.InterCityCalendar calendar);

        void onError(String message);
    }

    /**
     * A null listener or one already present, compared by reference, leaves the list unchanged.
     */
    public void addListener(InterCityCalendarListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            boolean exists = false;
            for (WeakReference<InterCityCalendarListener> enumListener : listeners) {
                if (enumListener.get() == listener) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                listeners.add(new WeakReference<>(listener));
            }
        }
    }

    /**
     * Searches under the list lock and breaks right after remove, so the loop never advances over
     * the modified list.
     */
    public void removeListener(InterCityCalendarListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            for (WeakReference<InterCityCalendarListener> enumListener : listeners) {
                if (enumListener.get() == listener) {
                    listeners.remove(enumListener);
                    break;
                }
            }
        }
    }

    /**
     * Nothing is posted for a null calendar. The main-thread task iterates a snapshot, so
     * listeners may unregister themselves during onData.
     */
    public void dispatchData(final InterCityBusModel.InterCityCalendar calendar) {
        if (calendar == null) {
            return;
        }
        LogUtil.debug(TAG, "sendOnDataToUI");

        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<InterCityCalendarListener> weakListener : new ArrayList<>(listeners)) {
                        InterCityCalendarListener listener;
                        if ((listener = weakListener.get()) != null) {
                            listener.onData(calendar);
                        }
                    }
                }
            });
        }
    }

    /**
     * The message reaches each live listener's onError unchanged, even when it is null.
     */
    public void dispatchError(final String message) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<InterCityCalendarListener> weakListener : new ArrayList<>(listeners)) {
                        InterCityCalendarListener listener;
                        if ((listener = weakListener.get()) != null) {
                            listener.onError(message);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onError(String s, int code) {
        // Only code 622 is handled; responses with any other code fall through untouched.
        if (code == 622) {
            synchronized (this) {
                notifyAll();
                dispatchError(s);
            }
        }
    }

    @Override
    public void onData(InterCityBusModel.InterCityCalendar calendar, int code) {
        // Both the object and its result field must be non-null, otherwise the response is
        // silently discarded.
        if (calendar != null && calendar.result != null) {
            if (code == 622) {
                synchronized (this) {
                    notifyAll();
                    // Comparing the constant with "0000".equals keeps a non-matching result from
                    // reaching listeners as data; it is routed to onError with calendar.info
                    // instead.
                    if ("0000".equals(calendar.result)) {
                        dispatchData(calendar);
                    } else {
                        dispatchError(calendar.info);
                    }
                }
            }
        }
    }
}
