/*
 * Callback that gets a value of type T on success, or a message and exception on error.
 */
package com.weldelia.dudubusapk.net.http.api.callback;

public interface TypedCallback<T> {

    void onSuccess(T response);

    void onError(String msg, Exception error);
}
