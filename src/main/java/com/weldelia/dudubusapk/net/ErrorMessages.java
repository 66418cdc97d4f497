/*
 * Turns a Volley failure into a message string taken from the app's resources. getErrorMessage
 * tests the error's type in a fixed order: timeout, then server or auth failure, then
 * connectivity, then anything else. Only server and auth failures go on to getServerErrorMessage,
 * which reads the HTTP status and, for some codes, a JSON body to choose the text.
 */
package com.weldelia.dudubusapk.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldelia.dodobusapk.R;

import java.util.Map;

public class ErrorMessages {

    public static String getErrorMessage(Object obj, Context context) {
        // Timeouts get the same server-down text that unhandled status codes get in
        // getServerErrorMessage.
        if (obj instanceof  TimeoutError) {
            return context.getResources().getString(R.string.generic_server_down);
        }
        else if (isServerError(obj)) {
            return getServerErrorMessage(obj, context);
        }
        else if (isNetworkError(obj)) {
            return context.getResources().getString(R.string.no_internet);
        }
        else {
            // Any other object, including null or a value that isn't a Volley error, gets the
            // generic error text.
            return context.getResources().getString(R.string.generic_error);
        }

    }

    private static boolean isNetworkError(Object obj) {
        return (obj instanceof NetworkError || obj instanceof NoConnectionError);
    }

    private static boolean isServerError(Object obj) {
        return (obj instanceof ServerError || obj instanceof AuthFailureError);
    }

    private static String getServerErrorMessage(Object obj, Context context) {
        String message = context.getResources().getString(R.string.generic_error);
        // The cast holds because this is only reached after isServerError matched ServerError or
        // AuthFailureError, both VolleyError types.
        VolleyError error = (VolleyError) obj;
        NetworkResponse response = error.networkResponse;

        // Without a response the generic error text set above is returned.
        if (response != null) {
            switch (response.statusCode) {
                case 404:
                case 401:
                case 422:
                    // For 404, 401 and 422 the body is read as a flat JSON object of strings. A
                    // 422 with body {"error":"Seat sold out"} returns "Seat sold out", and the
                    // break below leaves the whole switch.
                    try {
                        // server might return error like this: { "error": "Some error occured" }
                        // Use "Gson" to parse the result
                        Map<String, String> result = new Gson().fromJson(new String(response.data),
                                new TypeToken<Map<String, String>>() {
                                }.getType());

                        if (result != null && result.containsKey("error")) {
                            message = result.get("error");
                            break;
                        }
                    } catch (Exception e) {
                        // invalid response data.
                        e.printStackTrace();
                    }
                    // Reached when the body doesn't parse or has no "error" key; the Volley
                    // error's own message is used instead.
                    message = error.getMessage();
                    break;
                // Every other status code, 500 for example, maps to the server-down text.
                default:
                    message = context.getResources().getString(R.string.generic_server_down);
            }
        }

        return message;
    }
}
