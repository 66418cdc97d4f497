/*
 * One shared loader fetches a schedule-bus order by its number and passes the answer to whichever
 * listener is registered when it returns. An answer whose result is not "1" sends the server's
 * info to onResponseGetScheduleDetError. A failed request sends the request's message there
 * instead.
 */
package com.weldelia.dudubusapk.request.loader;

import android.app.Activity;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

/**
 * Loads one schedule-bus order and hands it to the registered listener on the main thread. The
 * legacy endpoint answers "1" for success.
 */
public class OrderDetailLoader {

    private static OrderDetailLoader instance;
    private OrderDetailListener listener;

    /**
     * activity is ignored; the first call builds the only instance and later calls reuse it.
     */
    public static synchronized OrderDetailLoader getInstance(Activity activity) {
        if (instance == null) {
            instance = new OrderDetailLoader();
        }
        return instance;
    }

    public void register(OrderDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Unregistering a listener that has already been replaced does nothing, so the newer
     * registration stays.
     */
    public void unregister(OrderDetailListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void requestDetail(String orderNum, String token) {
        ApiRequests.getScheduleOrderDetail(new ResponseCallback<OrderResponseModel.ScheduleOrderResponse>() {
            @Override
            public void onResponse(OrderResponseModel.ScheduleOrderResponse response) {
                // With no listener registered, the answer is dropped and not kept for a later
                // register.
                if (listener == null) {
                    return;
                }
                if ("1".equals(response.getResult())) {
                    listener.onResponseGetScheduleDet(response);
                } else {
                    listener.onResponseGetScheduleDetError(response.getInfo());
                }
            }

            @Override
            public void onError(String msg, Exception error) {
                if (listener != null) {
                    listener.onResponseGetScheduleDetError(msg);
                }
            }
        }, orderNum, token);
    }

    public interface OrderDetailListener {
        void onResponseGetScheduleDet(OrderResponseModel.ScheduleOrderResponse response);

        void onResponseGetScheduleDetError(String error);
    }
}
