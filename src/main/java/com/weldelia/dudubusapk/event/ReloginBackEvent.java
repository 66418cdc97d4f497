package com.weldelia.dudubusapk.event;

/**
 * 重新登录返回的回调
 */

public class ReloginBackEvent {
}
