/*
 * Reads connectivity state from the system ConnectivityManager. getNetworkType classifies the link
 * as Wi-Fi, mobile or none, preferring Wi-Fi. isNetworkConnected checks the active network, and
 * isNetworkAvailable and isConnected just forward to it.
 */
package com.weldelia.dudubusapk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class    NetworkUtils {

    public static final int NETWORK_NONE = 0; // 没有网络
    public static final int NETWORK_WIFI = 1; // wifi网络
    public static final int NETWORK_MOBILE = 2; // 手机网络

    /**
     * 获取当前网络连接的类型信息
     */
    public static int getNetworkType(Context context) {
        int netType = NETWORK_NONE;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI).getState();
        // A Wi-Fi link that is still connecting already counts as Wi-Fi, so the mobile state is
        // only read when Wi-Fi is neither connected nor connecting.
        if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
            netType = NETWORK_WIFI;
        } else {
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE);
            // mobileInfo may be null; a null state matches neither comparison below, and the
            // result stays NETWORK_NONE.
            NetworkInfo.State mobileState = mobileInfo == null ? null : mobileInfo.getState();
            if (mobileState == NetworkInfo.State.CONNECTED
                    || mobileState == NetworkInfo.State.CONNECTING) {
                netType = NETWORK_MOBILE;
            }
        }
        return netType;
    }

    /**
     * 判断网络是否连接可用
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Returns false both when the service is missing and when there is no active network.
        if (cm == null)
            return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null)
            return false;
        return info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * 判断wifi连接是否可用
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null)
            return false;
        // Only the active network's type is compared, not its connected state, so an active Wi-Fi
        // network that isn't connected yet still returns true.
        return info.getType() == ConnectivityManager.TYPE_WIFI;
    }

}
