package com.weldelia.dudubusapk.net.http.api.callback;

import com.squareup.okhttp.Request;

/**
 * The form of ResponseCallback whose error carries the request. No request object exists on the
 * okhttp3 path, so it is null.
 */
public interface ResultCallback<T> extends ResponseCallback<T> {

    void onError(Request request, Exception e);

    @Override
    default void onError(String msg, Exception error) {
        onError((Request) null, error);
    }
}
