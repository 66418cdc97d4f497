package com.weldelia.dudubusapk.event;

/**
 * IM重新登录事件
 */

public class IMReLoginEvent {
}
