/*
 * A single shared instance asks the server for its current time and delivers the answer to the
 * callback registered when it arrives. register overwrites any earlier callback, and unregister
 * only clears it for the same object. The response type is the left-ticket shape, reused here.
 */
package com.weldelia.dudubusapk.data.manager;

import android.app.Activity;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

/**
 * Fetches the server's time ("yyyy-MM-dd HH:mm" in data) and hands it to the registered callback
 * on the main thread.
 */
public class ServerTimeManager {

    private static ServerTimeManager instance;
    private TimeCallback callback;

    /**
     * The first call creates the instance under the class lock; later calls return it.
     */
    public static synchronized ServerTimeManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new ServerTimeManager();
        }
        return instance;
    }

    public void register(TimeCallback callback) {
        this.callback = callback;
    }

    /**
     * Leaves a different, newer callback registered untouched.
     */
    public void unregister(TimeCallback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    /**
     * Each call sends a fresh request with no caching, and overlapping calls each report to the
     * current callback.
     */
    public void fetchServerTime() {
        ApiRequests.getServerTimeData(new ResponseCallback<LineResponseModel.LeftTicketResponse>() {
            @Override
            public void onResponse(LineResponseModel.LeftTicketResponse response) {
                if (callback == null) {
                    return;
                }
                // This endpoint signals success with "0000", not the "1" used by the line and
                // order requests; a null result is treated as failure.
                if ("0000".equals(response.getResult())) {
                    callback.onResponseGetServerTimeData(response);
                } else {
                    callback.onGetServerTimeError(response.getInfo());
                }
            }

            @Override
            public void onError(String msg, Exception error) {
                if (callback != null) {
                    callback.onGetServerTimeError(msg);
                }
            }
        });
    }

    /**
     * The success method receives the whole response, leaving the time inside its data for the
     * caller to read.
     */
    public interface TimeCallback {
        void onResponseGetServerTimeData(LineResponseModel.LeftTicketResponse response);

        void onGetServerTimeError(String errorMsg);
    }
}
