/*
 * Requests line information for a line id and forwards it to weakly referenced listeners on the
 * main thread. The singleton's constructor subscribes it to its own RequestManager, so
 * queryAirportLine sends the request and the reply arrives in onData or onError. Callbacks tagged
 * anything other than 611 are ignored. A reply with result "0000" becomes onAirportLineData, and
 * any other non-null result becomes onAirportLineError carrying the reply's info. A null reply, or
 * one with a null result, produces no listener call at all.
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

public class AirportLineManager implements RequestManager.ResponseObserver<LineResponseModel.AirportLineResponse> {

    private static final String TAG = AirportLineManager.class.getSimpleName();


    /**
     * A synchronized list of weak references; a collected listener leaves an empty reference that
     * delivery skips.
     */
    private final List<WeakReference<AirportLineListener>> listeners = Collections.synchronizedList(
            new ArrayList<>());
    /**
     * All listener notifications go through this main-looper handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final RequestManager<LineResponseModel.AirportLineResponse> request;

    /**
     * Subscribing in the constructor means every response from this RequestManager reaches this
     * object.
     */
    private AirportLineManager(Context context) {
        this.context = context;
        this.request = new RequestManager<>(this.context);
        this.request.addObserver(this);

    }

    private static volatile AirportLineManager instance;


    /**
     * The first caller's context is kept for the life of the process, and later arguments are
     * ignored. The volatile field together with the second null check prevents two instances from
     * being created.
     */
    public static AirportLineManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AirportLineManager.class) {
                if (instance == null) {
                    instance = new AirportLineManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Holds the instance lock while handing the request to the RequestManager, the same lock the
     * callbacks take.
     */
    public synchronized void queryAirportLine(String lineId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("line_id", lineId);
        this.request.fetchAirportLineInfo(LineResponseModel.AirportLineResponse.class, paramsMap);
    }


    public interface AirportLineListener {

        void onAirportLineData(LineResponseModel.AirportLineResponse response);

        void onAirportLineError(String errorMessage);
    }

    /**
     * Adds a listener once; a second call with the same object is a no-op.
     */
    public void addListener(AirportLineListener l) {
        if (l == null)
            return;
        synchronized (this.listeners) {
            for (WeakReference<AirportLineListener> ref : this.listeners) {
                if (ref.get() == l)
                    return;
            }
            this.listeners.add(new WeakReference<>(l));
        }

    }


    /**
     * Removal matches by identity and removes at most one entry.
     */
    public void removeListener(AirportLineListener l) {
        if (l == null)
            return;

        // The explicit lock is required while iterating a synchronized list.
        synchronized (this.listeners) {
            for (WeakReference<AirportLineListener> ref : this.listeners) {
                AirportLineListener listener = ref.get();
                if (listener == l) {
                    this.listeners.remove(ref);
                    return;
                }
            }
        }

    }


    /**
     * Listeners are not told about a null response.
     */
    public void dispatchData(final LineResponseModel.AirportLineResponse response) {
        if (response != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (this.listeners) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Iterates a snapshot so a listener unregistering during its callback
                        // cannot disturb the loop.
                        for (WeakReference<AirportLineListener> ref : new ArrayList<>(AirportLineManager.this.listeners)) {
                            AirportLineListener l = ref.get();
                            if (l != null) {
                                l.onAirportLineData(response);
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
                    for (WeakReference<AirportLineListener> ref : new ArrayList<>(AirportLineManager.this.listeners)) {
                        AirportLineListener l = ref.get();
                        if (l != null)
                            l.onAirportLineError(errorMessage);
                    }
                }
            });
        }
    }


    @Override
    public void onError(String error, int type) {

        // Only errors tagged 611 reach listeners.
        if (type == 611) {
            synchronized (this) {
                this.notifyAll();
                dispatchError(error);
            }
        }
    }


    @Override
    public void onData(final LineResponseModel.AirportLineResponse response, final int type) {
        if (type == 611) {
            // When the response or its result is null, nothing is dispatched and notifyAll is not
            // called, so any waiting thread keeps waiting.
            if (response != null && response.getResult() != null) {
                synchronized (this) {
                    // Wakes threads waiting on this manager before the listeners are told.
                    this.notifyAll();
                    // Example: result "0000" calls onAirportLineData; result "0002" with info
                    // "closed" calls onAirportLineError("closed").
                    if (response.getResult().equals("0000")) {
                        dispatchData(response);
                    } else {
                        dispatchError(response.getInfo());
                    }
                }
            }
        }
    }


}
