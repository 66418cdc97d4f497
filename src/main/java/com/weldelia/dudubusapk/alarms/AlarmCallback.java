/*
 * Declares a single-method callback that receives a time given as a string.
 */
package com.weldelia.dudubusapk.alarms;

public interface AlarmCallback {
    void accept(String time);
}
