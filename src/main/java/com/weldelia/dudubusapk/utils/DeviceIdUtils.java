/*
 * Reads the system ANDROID_ID setting through the given activity's content resolver and returns it
 * as a string.
 */
package com.weldelia.dudubusapk.utils;

import android.app.Activity;
import android.provider.Settings;

/**
 * 设备号: 与请求公共参数device_id相同, 取ANDROID_ID
 */
public class DeviceIdUtils {

    public String getDeviceId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
