/*
 * Writes one debug log line under the XiHa tag when called.
 */
package com.weldelia.dudubusapk.andfix;

import android.util.Log;

public class FixLogger {

    private static final String LOG_TAG = "XiHa";

    public static void logAfterFix() {
        Log.d(LOG_TAG, "after fix ");
    }
}
