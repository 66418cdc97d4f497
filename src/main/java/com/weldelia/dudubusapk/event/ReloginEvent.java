package com.weldelia.dudubusapk.event;

/**
 * 请求重新登录
 */

public class ReloginEvent {
}
