/*
 * One shared manager fetches a user's schedule-bus orders through ApiRequests and passes each
 * answer to the single listener registered at that moment. Screens register, call
 * requestScheduleOrders and unregister. The callback reads the listener field only when the answer
 * arrives, so an answer that comes after unregister is dropped.
 */
package com.weldelia.dudubusapk.net.manager;

import android.app.Activity;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

/**
 * Loads the user's schedule-bus orders and hands them to the registered listener on the main
 * thread. The legacy endpoint answers "1" for success.
 */
public class ScheduleOrderManager {

    private static ScheduleOrderManager instance;
    private ScheduleOrderListener listener;

    /**
     * The activity argument is not used; the first call creates the instance and every later call
     * returns that same object.
     */
    public static synchronized ScheduleOrderManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new ScheduleOrderManager();
        }
        return instance;
    }

    public void register(ScheduleOrderListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the field only when the given listener is the one registered, so a screen that leaves
     * late cannot remove another screen's listener.
     */
    public void unregister(ScheduleOrderListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void requestScheduleOrders(String userId, String token) {
        ApiRequests.getScheduleOrders(new ResponseCallback<OrderResponseModel.ScheduleOrderResponse>() {
            @Override
            public void onResponse(OrderResponseModel.ScheduleOrderResponse response) {
                if (listener == null) {
                    return;
                }
                if ("1".equals(response.getResult())) {
                    listener.onResponseScheduleOrderData(response);
                } else {
                    listener.onScheduleOrderError(response.getInfo());
                }
            }

            @Override
            public void onError(String msg, Exception error) {
                if (listener != null) {
                    listener.onScheduleOrderError(msg);
                }
            }
        }, userId, token);
    }

    public interface ScheduleOrderListener {
        void onResponseScheduleOrderData(OrderResponseModel.ScheduleOrderResponse response);

        void onScheduleOrderError(String error);
    }
}
