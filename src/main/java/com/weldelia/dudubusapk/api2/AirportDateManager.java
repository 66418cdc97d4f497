/*
 * Looks up dates for a line id through a RequestManager and reports the result to weakly held
 * listeners on the main thread. At construction the singleton subscribes to its own
 * RequestManager, so a call to queryAirportDate is answered later through onData or onError. Only
 * callbacks tagged 605 count. A response whose result equals "0000" is posted as data, and every
 * other outcome, including a null response, is posted as an error.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirportDateManager implements RequestManager.ResponseObserver<LineResponseModel.AirportDateResponse> {

    private static final String TAG = AirportDateManager.class.getSimpleName();


    /**
     * Entries wrap listeners weakly, so a listener that is garbage-collected simply stops
     * receiving calls.
     */
    private final List<WeakReference<AirportDateListener>> listeners = Collections.synchronizedList(
            new ArrayList<>());
    /**
     * Posting through this handler moves every listener call onto the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final RequestManager<LineResponseModel.AirportDateResponse> request;

    /**
     * The manager observes its own RequestManager, so responses to its queries arrive in onData or
     * onError.
     */
    private AirportDateManager(Context context) {
        this.context = context;
        this.request = new RequestManager<>(this.context);
        this.request.addObserver(this);

    }

    private static volatile AirportDateManager instance;


    /**
     * Lazily creates the one instance under a class lock; the volatile field makes the fully built
     * object visible to other threads. A context passed after the first call has no effect.
     */
    public static AirportDateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AirportDateManager.class) {
                if (instance == null) {
                    instance = new AirportDateManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Shares the instance monitor with onData and onError, serializing outgoing queries with
     * incoming results.
     */
    public synchronized void queryAirportDate(String lineId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("line_id", lineId);
        this.request.fetchTourDate(LineResponseModel.AirportDateResponse.class, paramsMap);
    }


    public interface AirportDateListener {

        void onAirportDateData(LineResponseModel.AirportDateResponse response);

        void onAirportDateError(String errorMessage);
    }

    /**
     * Returns early on null or when the exact object is already registered.
     */
    public void addListener(AirportDateListener l) {
        if (l == null)
            return;
        synchronized (this.listeners) {
            for (WeakReference<AirportDateListener> ref : this.listeners) {
                if (ref.get() == l)
                    return;
            }
            this.listeners.add(new WeakReference<>(l));
        }

    }


    /**
     * Stops at the first matching entry; references whose target has been collected are not
     * matched and stay in the list.
     */
    public void removeListener(AirportDateListener l) {
        if (l == null)
            return;

        synchronized (this.listeners) {
            for (WeakReference<AirportDateListener> ref : this.listeners) {
                AirportDateListener listener = ref.get();
                if (listener == l) {
                    this.listeners.remove(ref);
                    return;
                }
            }
        }

    }


    /**
     * Nothing is posted for a null response.
     */
    public void dispatchData(final LineResponseModel.AirportDateResponse response) {
        if (response != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            // The lock covers only the post; the Runnable runs later on the main thread, outside
            // this lock.
            synchronized (this.listeners) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Copies the list before iterating so callbacks can change registrations
                        // safely.
                        for (WeakReference<AirportDateListener> ref : new ArrayList<>(AirportDateManager.this.listeners)) {
                            AirportDateListener l = ref.get();
                            if (l != null) {
                                l.onAirportDateData(response);
                            }
                        }
                    }
                });
            }
        }
    }

    public void dispatchError(final String errorMessage) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (this.listeners) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<AirportDateListener> ref : new ArrayList<>(AirportDateManager.this.listeners)) {
                        AirportDateListener l = ref.get();
                        if (l != null)
                            l.onAirportDateError(errorMessage);
                    }
                }
            });
        }
    }


    @Override
    public void onError(String error, int type) {

        // Only errors tagged 605 are forwarded; all others are ignored.
        if (type == 605) {
            synchronized (this) {
                this.notifyAll();
                dispatchError(error);
            }
        }
    }


    @Override
    public void onData(final LineResponseModel.AirportDateResponse response, final int type) {
        // notifyAll releases any thread blocked in wait on this manager before the outcome is
        // dispatched.
        if (type == 605) {
            synchronized (this) {
                this.notifyAll();
                // Comparing with "0000".equals avoids a null result failing the check with an
                // exception.
                if (response != null && "0000".equals(response.result)) {
                    dispatchData(response);
                } else {
                    // A null response leads to onAirportDateError(null), so listeners must accept
                    // a null message.
                    dispatchError(response != null ? response.info : null);
                }

            }
        }
    }


}
