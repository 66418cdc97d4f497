/*
 * Fetches the purchase description for one intercity bus line and passes the outcome to registered
 * UI listeners. A caller gets the process-wide instance, registers a listener and calls
 * requestBuyProDesc. The shared RequestManager later calls back onData or onError with a code, and
 * only code 625 is acted on. A matching callback wakes any thread waiting on this manager's
 * monitor and hands the payload to dispatchData or dispatchError. Those post to the main thread
 * and call every listener that is still reachable. Listeners are held weakly, so registering one
 * does not keep it alive.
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
 * 城际大巴购票说明
 *
 */
public class InterCityBuyProDescManager implements RequestManager.ResponseObserver<InterCityBusModel.InterCityBuypProDesc> {
    private static final String TAG = InterCityBuyProDescManager.class.getSimpleName();

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile InterCityBuyProDescManager instance;
    private final Context context;
    private final RequestManager<InterCityBusModel.InterCityBuypProDesc> loader;
    /**
     * The list is synchronized, but compound steps such as check-then-add and search-then-remove
     * still lock it explicitly below.
     */
    private final List<WeakReference<InterCityBuyProDescListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<InterCityBuyProDescListener>>());

    /**
     * Tied to the main looper, so listener callbacks run on the UI thread whichever thread
     * delivered the network response.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private InterCityBuyProDescManager(Context context) {
        this.context = context;
        this.loader = new RequestManager(this.context);
        // Registering with its own loader is what routes the responses to requests made through
        // this loader into onData and onError below.
        this.loader.addObserver(this);

    }

    /**
     * The first call creates the instance with its own context, and that context is kept for good;
     * the context passed on any later call is ignored.
     */
    public static InterCityBuyProDescManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InterCityBuyProDescManager.class) {
                if (instance == null) {
                    instance = new InterCityBuyProDescManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The result comes back later through onData or onError, not as a return value. TreeMap
     * iterates keys alphabetically: from_city_id, line_id, line_type, to_city_id.
     */
    public synchronized void requestBuyProDesc(String lineID, String lineType, String startCityID, String endCityID) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("line_id", lineID);
        params.put("line_type", lineType);
        params.put("from_city_id",startCityID);
        params.put("to_city_id", endCityID);

        this.loader.fetchLineDesc(InterCityBusModel.InterCityBuypProDesc.class, params);
    }

    public interface InterCityBuyProDescListener {
        void onData(InterCityBusModel.InterCityBuypProDesc desc);

        void onBuyProDescError(String message);
    }

    /**
     * Duplicates are detected by object identity (==), not equals, and a null listener is ignored.
     * The scan and the add share one lock, so two threads cannot both add the same listener.
     */
    public void addListener(InterCityBuyProDescListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            boolean exists = false;
            for (WeakReference<InterCityBuyProDescListener> enumListener : listeners) {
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
     * Removes the first entry whose referent is this listener; the break right after remove stops
     * iteration before the iterator sees the changed list. Removing a listener that was never
     * added does nothing.
     */
    public void removeListener(InterCityBuyProDescListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            for (WeakReference<InterCityBuyProDescListener> enumListener : listeners) {
                if (enumListener.get() == listener) {
                    listeners.remove(enumListener);
                    break;
                }
            }
        }
    }

    /**
     * A null desc is dropped without a callback. The posted task walks a copy of the list, so a
     * listener that adds or removes listeners inside onData does not disturb the loop; entries
     * whose referent has been collected are skipped.
     */
    public void dispatchData(final InterCityBusModel.InterCityBuypProDesc desc) {
        if (desc == null) {
            return;
        }
        LogUtil.debug(TAG, "sendOnDataToUI");

        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<InterCityBuyProDescListener> weakListener : new ArrayList<>(listeners)) {
                        InterCityBuyProDescListener listener;
                        if ((listener = weakListener.get()) != null) {
                            listener.onData(desc);
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts the message unchanged to each live listener on the main thread; a null message is
     * passed through as null.
     */
    public void dispatchError(final String message) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<InterCityBuyProDescListener> weakListener : new ArrayList<>(listeners)) {
                        InterCityBuyProDescListener listener;
                        if ((listener = weakListener.get()) != null) {
                            listener.onBuyProDescError(message);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onError(String s, int code) {
        // Responses carrying any other code are ignored here.
        if (code == 625) {
            synchronized (this) {
                // notifyAll has to be called while holding this object's monitor, which the
                // synchronized block provides.
                notifyAll();
                dispatchError(s);
            }
        }
    }

    @Override
    public void onData(InterCityBusModel.InterCityBuypProDesc desc, int code) {
        // A null response or a null result is dropped without waking waiters or calling listeners.
        if (desc != null && desc.result != null) {
            if (code == 625) {
                synchronized (this) {
                    notifyAll();
                    // "0000" means success. Any other result goes to onBuyProDescError with the desc's
                    // info.
                    if ("0000".equals(desc.result)) {
                        dispatchData(desc);
                    } else {
                        dispatchError(desc.info);
                    }
                }
            }
        }
    }
}
