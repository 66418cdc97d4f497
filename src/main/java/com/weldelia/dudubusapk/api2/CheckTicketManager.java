/*
 * Process-wide singleton that sends a ticket-check request for an order and passes the outcome to
 * registered listeners on the main thread. checkTicket builds the parameter map and hands it to
 * the requester, which reports back through onResponse or onError because the constructor
 * registered this instance as its observer. Those callbacks choose notifyData or notifyError, and
 * each posts a Runnable to the main-looper Handler that walks a snapshot of the weakly held
 * listeners.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CheckTicketManager implements
        RequestManager.ResponseObserver<OrderResponseModel.CheckTicketResponse>{

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private static volatile CheckTicketManager instance = null;
    private static final String TAG = CheckTicketManager.class.getSimpleName();
    private final RequestManager<OrderResponseModel.CheckTicketResponse> requester;
    /**
     * Listeners are held weakly, so a listener can be garbage-collected without calling
     * removeListener; its cleared entry stays in the list and is skipped at notify time.
     */
    private final List<WeakReference<CheckTicketListener>> listeners;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread the
     * requester answers on.
     */
    private final Handler handler;
    private final Context context;

    private CheckTicketManager(Context context) {
        this.context = context;
        this.requester = new RequestManager<>(this.context);
        // Without this registration onResponse and onError are never called and listeners hear
        // nothing.
        this.requester.addObserver(this);
        this.listeners = Collections.synchronizedList(new ArrayList<>());
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only the first call's context is used, to build the instance; later calls return that same
     * object and ignore their argument.
     */
    public static CheckTicketManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CheckTicketManager.class) {
                if (instance == null) {
                    instance = new CheckTicketManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on this instance, the same monitor the callbacks hold around notifyAll. Null
     * arguments go into the HashMap unchanged.
     */
    public synchronized void checkTicket(String order_id, String user_id, String token) {
        Map<String,String> params = new HashMap<String,String>();
        params.put("order_id", order_id);
        params.put("user_id", user_id);
        params.put("token",  token);
        this.requester.checkTicket(OrderResponseModel.CheckTicketResponse.class, params);
    }

    /**
     * Uses identity (==), so one object is registered at most once, while a distinct but equal
     * object is added as a separate entry.
     */
    public void addListener(CheckTicketListener listener) {
        if (listener != null) {
            synchronized (this.listeners) {
                for (WeakReference<CheckTicketListener> ref : this.listeners) {
                    if (ref.get() == listener) {
                        return;
                    }
                }
                this.listeners.add(new WeakReference<>(listener));
            }
        }
    }


    /**
     * Stops at the first match; the break also ends the for-each right after remove, before the
     * iterator can throw ConcurrentModificationException.
     */
    public void removeListener(CheckTicketListener listener) {
        if (listener != null) {
            synchronized (this.listeners) {
                for (WeakReference<CheckTicketListener> ref : this.listeners) {
                    if (ref.get() == listener) {
                        this.listeners.remove(ref);
                        break;
                    }
                }
            }
        }
    }

    /**
     * A null response returns at once and no listener is called.
     */
    public void notifyData(final OrderResponseModel.CheckTicketResponse response) {
        if (response != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (this.listeners) {

                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The copy goes through the synchronized list's locked toArray, and
                        // iterating the copy lets a listener add or remove itself inside its
                        // callback.
                        Iterator iterator = new ArrayList<>(listeners).iterator();
                        while (iterator.hasNext()) {
                            CheckTicketListener listener = ((WeakReference<CheckTicketListener>)iterator.next()).get();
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
     * Unlike notifyData there is no null check, so a null error is still passed to each live
     * listener.
     */
    public void notifyError(final String error) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (this.listeners) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    Iterator iterator = new ArrayList<>(listeners).iterator();
                    while (iterator.hasNext()) {
                        CheckTicketListener listener = ((WeakReference<CheckTicketListener>)iterator.next()).get();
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
        // Only method code 601 is acted on; any other code goes to default and is ignored.
        // notifyAll must be called while holding this monitor, hence the block; it wakes any
        // thread waiting on this instance.
        switch (method) {
            case 601:
                synchronized (this) {
                    notifyAll();
                    notifyError(error);
                }
            default:
                break;
        }
    }

    @Override
    public void onResponse(OrderResponseModel.CheckTicketResponse response, int method) {
        switch (method) {
            case 601:
                // A null response or null result is dropped and no listener is told. Result "0000"
                // goes to onSuccess; any other value, say "0001", sends response.info to
                // onFailure.
                if(response != null && response.result != null) {
                    synchronized (this) {
                        notifyAll();
                        if (response.result.equals("0000")) {
                            notifyData(response);
                        } else {
                            notifyError(response.info);
                        }
                    }
                }
            default:
                break;
        }
    }

    /**
     * Both methods are called on the main thread, through the Handler.
     */
    public interface CheckTicketListener {
        public void onSuccess(OrderResponseModel.CheckTicketResponse response);
        public void onFailure(String error);
    }

}
