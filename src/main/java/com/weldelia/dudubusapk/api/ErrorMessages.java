/*
 * Maps an HTTP status code to a user-facing message: 404 gives the connection-failed text, 500 the
 * server-error text, and any other code the generic server-busy text.
 */
package com.weldelia.dudubusapk.api;

public class ErrorMessages {
    public static final String SERVER_BUSY_MESSAGE = "服务器出了点小问题，请稍后重试";
    public static final String CONNECTION_FAILED_MESSAGE = "服务器连接失败";
    public static final String SERVER_ERROR_MESSAGE = "服务器错误";

    public static String getErrorMessage(int code) {
        String errorMessage;
        switch (code) {
            case 404:
                errorMessage = CONNECTION_FAILED_MESSAGE;
                break;
            case 500:
                errorMessage = SERVER_ERROR_MESSAGE;
                break;

            // Any code other than 404 and 500 lands here, including 2xx values.
            default:
                errorMessage = SERVER_BUSY_MESSAGE;
        }
        return errorMessage;
    }
}
