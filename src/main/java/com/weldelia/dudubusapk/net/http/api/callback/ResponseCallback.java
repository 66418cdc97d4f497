package com.weldelia.dudubusapk.net.http.api.callback;

/**
 * Result of one ApiRequests call, delivered on the main thread.
 */
public interface ResponseCallback<T> {

    void onResponse(T response);

    /** Callers that only want the data may leave errors unhandled. */
    default void onError(String msg, Exception error) {
    }
}
