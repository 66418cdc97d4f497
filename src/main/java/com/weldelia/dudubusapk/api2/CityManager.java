/*
 * Singleton that requests the city list for a given type and passes the reply to weakly held
 * listeners on the main thread. requestCities puts the type into a parameter map and calls the
 * requester; the requester answers through onResponse or onError, because the constructor
 * registered this instance as its observer. Those callbacks choose notifyData or notifyError by
 * the result field, and both post to a main-looper Handler that iterates a snapshot of the
 * listener list.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CityManager implements
        RequestManager.ResponseObserver<LineResponseModel.CityResponse> {

    /**
     * Volatile so another thread never sees a half-built instance through the unsynchronized first
     * check in getInstance.
     */
    private static volatile CityManager instance = null;
    private static final String TAG = CityManager.class.getSimpleName();
    private final RequestManager<LineResponseModel.CityResponse> requester;
    /**
     * Weak entries whose listener has been collected are never pruned; notifyData and notifyError
     * skip them.
     */
    private final List<WeakReference<CityListener>> listeners;
    /**
     * Posting through this Handler moves every listener callback onto the main thread.
     */
    private final Handler handler;
    private final Context context;

    private CityManager(Context context) {
        this.context = context;
        this.requester = new RequestManager<LineResponseModel.CityResponse>(this.context);
        this.requester.addObserver(this);
        this.listeners = Collections.synchronizedList(new ArrayList<WeakReference<CityListener>>());
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The context from the first call builds the instance; the contexts of later calls are
     * ignored.
     */
    public static CityManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CityManager.class) {
                if (instance == null) {
                    instance = new CityManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The TreeMap keeps parameter keys sorted; with one key the order makes no difference.
     */
    public synchronized void requestCities(String type) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("type", type);
        this.requester.fetchCityInfo(LineResponseModel.CityResponse.class, params);
    }

    /**
     * Compares by identity, so registering the same object twice has no effect.
     */
    public void addListener(CityListener listener) {
        if (listener != null) {
            synchronized (this.listeners) {
                for (WeakReference<CityListener> ref : this.listeners) {
                    if (ref.get() == listener) {
                        return;
                    }
                }
                this.listeners.add(new WeakReference<CityListener>(listener));
            }
        }
    }

    /**
     * Removes the first entry holding this exact object; breaking out right after remove keeps the
     * for-each from going on over a changed list.
     */
    public void removeListener(CityListener listener) {
        if (listener != null) {
            synchronized (this.listeners) {
                for (WeakReference<CityListener> ref : this.listeners) {
                    if (ref.get() == listener) {
                        this.listeners.remove(ref);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns without notifying anyone when response is null.
     */
    public void notifyData(final LineResponseModel.CityResponse response) {
        if (response != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (this.listeners) {

                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Iterating a copy lets listeners register or unregister during their own
                        // callback without disturbing this loop.
                        Iterator iterator = new ArrayList<WeakReference<CityListener>>(listeners).iterator();
                        while (iterator.hasNext()) {
                            CityListener listener = ((WeakReference<CityListener>)iterator.next()).get();
                            if (listener != null) {
                                listener.onSuccess(response);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Posts even when error is null, passing null to onFailure.
     */
    public void notifyError(final String error) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (this.listeners) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    Iterator iterator = new ArrayList<WeakReference<CityListener>>(listeners).iterator();
                    while (iterator.hasNext()) {
                        CityListener listener = ((WeakReference<CityListener>)iterator.next()).get();
                        if (listener != null) {
                            listener.onFailure(error);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onError(String error, int method) {
        // Only method code 60 triggers notification; other codes go to default and are ignored.
        switch (method) {
            case 60:
                synchronized (this) {
                    notifyAll();
                    notifyError(error);
                }
            default:
                break;
        }
    }

    @Override
    public void onResponse(LineResponseModel.CityResponse response, int method) {
        switch (method) {
            // notifyAll wakes threads waiting on this instance's monitor. Result "0000" passes the
            // whole response to listeners; any other result passes response.info to onFailure.
            case 60:
                synchronized (this) {
                    notifyAll();
                    if (response.result.equals("0000")) {
                        notifyData(response);
                    } else {
                        notifyError(response.info);
                    }
                }
            default:
                break;
        }
    }




    /**
     * Callbacks arrive on the main thread.
     */
    public interface CityListener {
        public void onSuccess(LineResponseModel.CityResponse response);
        public void onFailure(String error);
    }

}
