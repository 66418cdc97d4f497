/*
 * A single shared instance requests the line types offered in a city and passes the answer to the
 * callback registered when it returns. register replaces any earlier callback, and unregister
 * removes it only when handed that same object. Answers arriving with no callback registered are
 * dropped.
 */
package com.weldelia.dudubusapk.data.request;

import android.content.Context;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.json.CityNavigation;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

/**
 * Loads which line types (work, home, tour, airport, other) a city runs and hands them to the
 * registered callback on the main thread.
 */
public class CityNavigationLoader {

    private static CityNavigationLoader instance;
    private CityNavigationCallback callback;

    /**
     * Takes a Context rather than an Activity like the other loaders, but does not keep it;
     * creation is synchronized.
     */
    public static synchronized CityNavigationLoader getInstance(Context context) {
        if (instance == null) {
            instance = new CityNavigationLoader();
        }
        return instance;
    }

    public void register(CityNavigationCallback callback) {
        this.callback = callback;
    }

    public void unregister(CityNavigationCallback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    /**
     * The city string is forwarded unchanged; the callback is looked up only once the response
     * comes back.
     */
    public void requestCityNavigation(String city) {
        ApiRequests.getCityNavigation(new ResponseCallback<CityNavigation>() {
            @Override
            public void onResponse(CityNavigation response) {
                if (callback == null) {
                    return;
                }
                // Reads the public result and info fields directly; "0000" means success, and any
                // other value, null included, goes to the error method with info.
                if ("0000".equals(response.result)) {
                    callback.onResponseCityNavigationData(response);
                } else {
                    callback.onCityNavigationError(response.info);
                }
            }

            @Override
            public void onError(String msg, Exception error) {
                if (callback != null) {
                    callback.onCityNavigationError(msg);
                }
            }
        }, city);
    }

    /**
     * Per request, one of these runs on the callback current at response time, or neither if none
     * is registered.
     */
    public interface CityNavigationCallback {
        void onResponseCityNavigationData(CityNavigation navigation);

        void onCityNavigationError(String errorMessage);
    }
}
