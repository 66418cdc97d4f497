/*
 * Sends an update for an existing airport order and passes the reply to weakly held listeners on
 * the main thread. requestAirportOrderUpdate packs the six arguments into a map for the shared
 * requester. The requester's callbacks are filtered on request code 37, wake any thread waiting on
 * this instance, and hand success or failure to dispatchData or dispatchError. Those post to the
 * main-looper handler, which calls every listener still reachable at that moment. A single
 * instance, created from the first context supplied, serves all callers.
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
import java.util.List;
import java.util.Map;

public class AirportOrderUpdateManager implements RequestManager.ResponseObserver<OrderResponseModel.AirportOrderUpdateResponse> {

    private final Context context;
    /**
     * Built in the constructor with this object registered as its observer, so its replies return
     * through onResponse and onError below.
     */
    private final RequestManager<OrderResponseModel.AirportOrderUpdateResponse> requester;
    private static volatile AirportOrderUpdateManager instance;
    private static final String TAG = AirportOrderUpdateManager.class.getSimpleName();

    public interface AirportOrderUpdateListener {
        public void onData(OrderResponseModel.AirportOrderUpdateResponse response);    //for data dispatcher
        public void onAirportOrderUpdateError(String error);      //for error dispatcher
    }

    //多个Listeners，以弱引用保存
    private final List<WeakReference<AirportOrderUpdateListener>> listeners =
            Collections.synchronizedList(new ArrayList<WeakReference<AirportOrderUpdateListener>>());
    private final Handler handler = new Handler(Looper.getMainLooper());

    //私有构造函数
    private AirportOrderUpdateManager(Context context) {
        this.context = context;
        requester = new RequestManager<>(this.context);
        requester.addObserver(this);
    }

    /**
     * The volatile field plus a second null check under the class lock makes sure only one
     * instance is ever built. A later call's context argument is never used.
     */
    public static AirportOrderUpdateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AirportOrderUpdateManager.class) {
                if (instance == null) {
                    instance = new AirportOrderUpdateManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Holds this instance's monitor, which the response callbacks also take before notifyAll.
     */
    public synchronized void requestAirportOrderUpdate(String user_id, String order_num, String pay_mode, String order_str, String token, String real_pay) {
        // A HashMap, so keys iterate in no fixed order.
        Map<String,String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("order_num", order_num);
        params.put("pay_mode", pay_mode);
        params.put("order_str", order_str);
        params.put("token", token);
        params.put("real_pay", real_pay);
        requester.updateTicket(OrderResponseModel.AirportOrderUpdateResponse.class, params);
    }

    /**
     * Identity comparison under the list lock skips duplicates. A null listener is ignored.
     */
    public void addListener(final AirportOrderUpdateListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            for (WeakReference<AirportOrderUpdateListener> ref : listeners) {
                if (ref.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Cleared weak references never equal a live listener, so they are not removed here.
     */
    public void removeListener(final AirportOrderUpdateListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            for (WeakReference<AirportOrderUpdateListener> ref : listeners) {
                if (ref.get() == listener) {
                    listeners.remove(ref);
                    return;
                }
            }
        }
    }

    /**
     * Null responses are never posted. Listeners are looked up only when the Runnable runs on the
     * main thread.
     */
    public void dispatchData(final OrderResponseModel.AirportOrderUpdateResponse response) {
        if (response != null) {
            LogUtil.debug(TAG, "sendOnDataToUI");
            synchronized (listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The copy keeps the loop stable if a callback adds or removes listeners.
                        // Collected listeners return null and are skipped.
                        for (WeakReference<AirportOrderUpdateListener> ref : new ArrayList<>(listeners)) {
                            AirportOrderUpdateListener listener = ref.get();
                            if (listener != null) {
                                listener.onData(response);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * The error string is passed through unchanged, including when it is null.
     */
    public void dispatchError(final String error) {
        LogUtil.debug(TAG, "sendOnErrorToUI");
        synchronized (listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<AirportOrderUpdateListener> ref : new ArrayList<>(listeners)) {
                        AirportOrderUpdateListener listener = ref.get();
                        if (listener != null) {
                            listener.onAirportOrderUpdateError(error);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onError(String error, int which) {
        // 37: request code of the airport order update request
        if (which == 37) {
            synchronized (this) {
                // Wakes any thread blocked in wait on this instance before listeners are told of
                // the failure.
                notifyAll();
                dispatchError(error);
            }
        }
    }

    @Override
    public void onResponse(OrderResponseModel.AirportOrderUpdateResponse response,
                            int which) {
        if (which == 37) {
            // Without a response or a result there is no notifyAll and no dispatch; the reply is
            // ignored.
            if (response == null || response.getResult() == null) return;
            synchronized (this) {
                notifyAll();
                // "0000" selects dispatchData. Any other result forwards getInfo() as the error
                // text.
                if (response.getResult().equals("0000")) {
                    dispatchData(response);
                } else {
                    dispatchError(response.getInfo());
                }
            }
        }
    }
}
