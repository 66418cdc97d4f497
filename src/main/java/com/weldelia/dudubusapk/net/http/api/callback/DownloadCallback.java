package com.weldelia.dudubusapk.net.http.api.callback;

import okhttp3.Response;

public interface DownloadCallback {

    /** Runs on the OkHttp thread before the body is read. */
    void onStart(Response response);

    void onSuccess(Object body);

    void onError(String msg, Exception error);
}
