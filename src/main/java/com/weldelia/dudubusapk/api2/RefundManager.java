/*
 * Singleton that sends a ticket refund request for an order and passes the reply to weakly held
 * listeners on the main thread. refund builds a sorted map of order id, user id, refund way and
 * token and calls the requester's refundTicket. The requester reports through onResponse or
 * onError, since the constructor registered this instance as its observer, and those choose
 * notifyData or notifyError. Both post a Runnable to the main-looper Handler that calls each
 * listener still alive in a snapshot of the list.
 */
package com.weldelia.dudubusapk.api2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.net.RequestManager;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RefundManager implements
        RequestManager.ResponseObserver<OrderResponseModel.OrderIdResponse>{

    /**
     * Volatile so the unsynchronized first check in getInstance never sees a partly built object.
     */
    private static volatile RefundManager instance = null;
    private static final String TAG = RefundManager.class.getSimpleName();
    private final RequestManager<OrderResponseModel.OrderIdResponse> requester;
    /**
     * Listeners are weakly held; entries cleared by garbage collection remain and are skipped when
     * notifying.
     */
    private final List<WeakReference<RefundListener>> listeners;
    /**
     * Makes listener callbacks run on the main thread.
     */
    private final Handler handler;
    private final Context context;

    private RefundManager(Context context) {
        this.context = context;
        this.requester = new RequestManager<>(this.context);
        this.requester.addObserver(this);
        this.listeners = Collections.synchronizedList(new ArrayList<>());
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Built from the first call's context; later contexts are ignored.
     */
    public static RefundManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RefundManager.class) {
                if (instance == null) {
                    instance = new RefundManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The refundWay argument is sent under the key "refund_way".
     */
    public synchronized void refund(String order_id, String user_id, String refundWay, String token) {
        Map<String,String> params = new TreeMap<>();
        params.put("order_id", order_id);
        params.put("user_id", user_id);
        params.put("refund_way", refundWay);
        params.put("token",  token);
        this.requester.refundTicket(OrderResponseModel.OrderIdResponse.class, params);
    }

    /**
     * Identity comparison, so registering the same object again is a no-op.
     */
    public void addListener(RefundListener listener) {
        if (listener != null) {
            synchronized (this.listeners) {
                for (WeakReference<RefundListener> ref : this.listeners) {
                    if (ref.get() == listener) {
                        return;
                    }
                }
                this.listeners.add(new WeakReference<>(listener));
            }
        }
    }

    /**
     * Stops at the first identical entry, right after removing it.
     */
    public void removeListener(RefundListener listener) {
        if (listener != null) {
            synchronized (this.listeners) {
                for (WeakReference<RefundListener> ref : this.listeners) {
                    if (ref.get() == listener) {
                        this.listeners.remove(ref);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Null responses are dropped without any callback.
     */
    public void notifyData(final OrderResponseModel.OrderIdResponse response) {
        if (response != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (this.listeners) {

                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Walking a copy lets a listener remove itself during onSuccess without
                        // breaking this loop.
                        Iterator iterator = new ArrayList<>(listeners).iterator();
                        while (iterator.hasNext()) {
                            RefundListener listener = ((WeakReference<RefundListener>)iterator.next()).get();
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
     * Posts even for a null error string.
     */
    public void notifyError(final String error) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (this.listeners) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    Iterator iterator = new ArrayList<>(listeners).iterator();
                    while (iterator.hasNext()) {
                        RefundListener listener = ((WeakReference<RefundListener>)iterator.next()).get();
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
        // Only method code 47 is handled; other codes are ignored.
        switch (method) {
            case 47:
                synchronized (this) {
                    notifyAll();
                    notifyError(error);
                }
            default:
                break;
        }
    }

    @Override
    public void onResponse(OrderResponseModel.OrderIdResponse response, int method) {
        switch (method) {
            case 47:
                synchronized (this) {
                    notifyAll();
                    // Result "0000" sends the response to onSuccess; any other result sends
                    // getInfo() to onFailure. notifyAll is called under this monitor, as the
                    // language requires.
                    if (response.getResult().equals("0000")) {
                        notifyData(response);
                    } else {
                        notifyError(response.getInfo());
                    }
                }
            default:
                break;
        }
    }

    /**
     * Called on the main thread through the Handler.
     */
    public interface RefundListener {
        public void onSuccess(OrderResponseModel.OrderIdResponse response);
        public void onFailure(String error);
    }
}
