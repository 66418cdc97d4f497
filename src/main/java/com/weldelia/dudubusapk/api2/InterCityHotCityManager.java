/*
 * Requests the list of popular intercity bus cities and relays it to listeners on the UI thread.
 * requestHotCities sends an empty parameter map through a RequestManager that this singleton
 * observes. Callbacks tagged 621 are routed, and other codes are ignored. A result of "0000"
 * becomes onData, and anything else, or a transport error, becomes onError. Delivery is posted to
 * the main looper and reaches only listeners whose weak references are still set.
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
 * 城际大巴热门城市
 *
 */
public class InterCityHotCityManager implements RequestManager.ResponseObserver<InterCityBusModel.InterCityHotCity> {
    private static final String TAG = InterCityHotCityManager.class.getSimpleName();

    /**
     * Volatile publication lets getInstance skip locking once the manager exists.
     */
    private static volatile InterCityHotCityManager instance;
    private final Context context;
    private final RequestManager<InterCityBusModel.InterCityHotCity> loader;
    /**
     * Entries are WeakReference wrappers; a cleared entry stays in the list and is skipped when
     * dispatching.
     */
    private final List<WeakReference<InterCityHotCityListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<InterCityHotCityListener>>());

    /**
     * All listener calls are funnelled through this main-looper handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private InterCityHotCityManager(Context context) {
        this.context = context;
        this.loader = new RequestManager(this.context);
        // From here on, every response on this loader arrives at the onData and onError overrides
        // below.
        this.loader.addObserver(this);

    }

    /**
     * Builds the manager once under the class lock; the context given on later calls is not used.
     */
    public static InterCityHotCityManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InterCityHotCityManager.class) {
                if (instance == null) {
                    instance = new InterCityHotCityManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * No parameters are added, so an empty map is sent; the outcome arrives asynchronously in
     * onData or onError.
     */
    public synchronized void requestHotCities() {
        Map<String, String> params = new TreeMap<String, String>();

        this.loader.fetchBusHotCities(InterCityBusModel.InterCityHotCity.class, params);
    }

    public interface InterCityHotCityListener {
        void onData(InterCityBusModel.InterCityHotCity city);

        void onError(String message);
    }

    /**
     * Same-object registration is ignored, checked by ==, and a null listener is a no-op.
     */
    public void addListener(InterCityHotCityListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            boolean exists = false;
            for (WeakReference<InterCityHotCityListener> enumListener : listeners) {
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
     * The break immediately after remove is needed because the enhanced for loop may not continue
     * over a list changed underneath it.
     */
    public void removeListener(InterCityHotCityListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            for (WeakReference<InterCityHotCityListener> enumListener : listeners) {
                if (enumListener.get() == listener) {
                    listeners.remove(enumListener);
                    break;
                }
            }
        }
    }

    /**
     * A null city produces no callback; otherwise one task is posted that iterates a copy of the
     * listener list.
     */
    public void dispatchData(final InterCityBusModel.InterCityHotCity city) {
        if (city == null) {
            return;
        }
        LogUtil.debug(TAG, "sendOnDataToUI");

        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<InterCityHotCityListener> weakListener : new ArrayList<>(listeners)) {
                        InterCityHotCityListener listener;
                        if ((listener = weakListener.get()) != null) {
                            listener.onData(city);
                        }
                    }
                }
            });
        }
    }

    /**
     * The error text is forwarded unchanged to every live listener on the main thread.
     */
    public void dispatchError(final String message) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<InterCityHotCityListener> weakListener : new ArrayList<>(listeners)) {
                        InterCityHotCityListener listener;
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
        // Codes other than 621 are ignored.
        if (code == 621) {
            synchronized (this) {
                // Wakes threads waiting on this manager; the synchronized block gives it the
                // monitor it needs.
                notifyAll();
                dispatchError(s);
            }
        }
    }

    @Override
    public void onData(InterCityBusModel.InterCityHotCity city, int code) {
        // result.equals is called on the response directly, so for code 621 both city and
        // city.result must be non-null.
        if (code == 621) {
            synchronized (this) {
                notifyAll();
                if (city.result.equals("0000")) {
                    dispatchData(city);
                } else {
                    dispatchError(city.info);
                }
            }
        }
    }
}
