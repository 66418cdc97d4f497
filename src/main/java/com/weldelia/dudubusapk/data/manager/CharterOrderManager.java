/*
 * A single shared instance submits one schedule-order request and routes the outcome to the
 * callback registered at the moment the answer arrives. register replaces the previous callback,
 * and unregister clears it only when given that same object. With no callback registered, the
 * answer is discarded.
 */
package com.weldelia.dudubusapk.data.manager;

import android.app.Activity;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

/**
 * Creates a schedule-bus (charter) order and hands the new order number to the registered
 * callback on the main thread. The legacy endpoint answers "1" for success.
 */
public class CharterOrderManager {

    private static CharterOrderManager instance;
    private OrderCallback callback;

    /**
     * Lazily creates the single instance under a lock; the argument is not kept.
     */
    public static synchronized CharterOrderManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new CharterOrderManager();
        }
        return instance;
    }

    public void register(OrderCallback callback) {
        this.callback = callback;
    }

    /**
     * An identity check, so unregistering a callback that has already been replaced leaves the
     * newer one in place.
     */
    public void unregister(OrderCallback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    /**
     * Every argument is forwarded to ApiRequests.createScheduleOrder in this same order;
     * travelType is the only int, and the rest, such as the person count, are passed as Strings.
     */
    public void createScheduleOrder(String userId, String from, String to, String startTime, String backTime,
                                    int travelType, String personNum, String needTicket, String contactName,
                                    String contactPhone, String token, String remark) {
        ApiRequests.createScheduleOrder(new ResponseCallback<OrderResponseModel.OrderIdResponse>() {
            @Override
            public void onResponse(OrderResponseModel.OrderIdResponse response) {
                // A callback that unregistered while the request was in flight receives nothing,
                // including on failure.
                if (callback == null) {
                    return;
                }
                // Success is the code "1"; any other result, including null, sends the server's
                // info text to the error method.
                if ("1".equals(response.getResult())) {
                    callback.onResponseCreateScheduleOrder(response);
                } else {
                    callback.onResponseCreateScheduleOrderError(response.getInfo());
                }
            }

            @Override
            public void onError(String msg, Exception error) {
                if (callback != null) {
                    callback.onResponseCreateScheduleOrderError(msg);
                }
            }
        }, userId, from, to, startTime, backTime, travelType, personNum, needTicket, contactName, contactPhone,
                token, remark);
    }

    /**
     * Exactly one of the two methods runs per request, and only if a callback is registered at
     * that time.
     */
    public interface OrderCallback {
        void onResponseCreateScheduleOrder(OrderResponseModel.OrderIdResponse response);

        void onResponseCreateScheduleOrderError(String errText);
    }
}
