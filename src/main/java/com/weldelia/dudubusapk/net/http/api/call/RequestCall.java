/*
 * Pairs a request with the OkHttp call built from it, so callers can run the call and still read
 * the request's method and URL.
 */
package com.weldelia.dudubusapk.net.http.api.call;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One prepared request and the call that sends it.
 */
public class RequestCall {

    private final Request request;
    private final Call call;

    public RequestCall(OkHttpClient client, Request request) {
        this.request = request;
        // The call is built once here, and an OkHttp call runs only once, so a resend needs a new
        // RequestCall.
        this.call = client.newCall(request);
    }

    public Call getCall() {
        return call;
    }

    public Request getRequest() {
        return request;
    }

    public Object describe() {
        return request.method() + " " + request.url();
    }
}
