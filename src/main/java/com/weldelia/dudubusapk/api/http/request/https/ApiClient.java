package com.weldelia.dudubusapk.api.http.request.https;

/**
 * Held by MyApplication; nothing reads it.
 */
public class ApiClient {
}
