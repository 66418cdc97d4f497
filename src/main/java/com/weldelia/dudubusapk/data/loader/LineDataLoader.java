/*
 * A single shared instance sends one lines request and reports the outcome to whichever callback
 * is registered when the answer arrives. register replaces any earlier callback. unregister clears
 * it only if the same object is passed, so a screen leaving late cannot remove a newer screen's
 * callback. Answers that arrive with no callback registered are dropped.
 */
package com.weldelia.dudubusapk.data.loader;

import android.app.Activity;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

/**
 * Loads the lines of one type, opened or not, in a city and hands them to the registered callback
 * on the main thread with the request id LOAD_LINES. The legacy endpoint answers "1" for success.
 */
public class LineDataLoader {

    /**
     * Passed back with every success and failure so that a callback handling several kinds of
     * request can tell which one answered.
     */
    public static final int LOAD_LINES = 26;

    private static LineDataLoader instance;
    private LineDataCallback callback;

    /**
     * synchronized so that concurrent first calls still share one instance; the argument is not
     * stored.
     */
    public static synchronized LineDataLoader getInstance(Activity activity) {
        if (instance == null) {
            instance = new LineDataLoader();
        }
        return instance;
    }

    public void register(LineDataCallback callback) {
        this.callback = callback;
    }

    public void unregister(LineDataCallback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    /**
     * The callback field is read when the answer arrives, not when load is called, so overlapping
     * loads all report to the current callback under the same id.
     */
    public void load(int isOpen, int type, String userId, String city) {
        ApiRequests.getLines(new ResponseCallback<LineResponseModel.LineResponse>() {
            @Override
            public void onResponse(LineResponseModel.LineResponse response) {
                if (callback == null) {
                    return;
                }
                // Comparing from the literal means a null result falls into the failure branch
                // instead of throwing.
                if ("1".equals(response.getResult())) {
                    callback.onLineDataLoaded(response, LOAD_LINES);
                } else {
                    callback.onLineDataFailed(response.getInfo(), LOAD_LINES);
                }
            }

            @Override
            public void onError(String msg, Exception error) {
                if (callback != null) {
                    callback.onLineDataFailed(msg, LOAD_LINES);
                }
            }
        }, isOpen, type, userId, city);
    }

    public interface LineDataCallback {
        void onLineDataLoaded(LineResponseModel.LineResponse response, int id);

        void onLineDataFailed(String error, int id);
    }
}
