/*
 * Stand-in for the Baidu Navi SDK's BaiduMapAppNotSupportNaviException (unchecked, as callers catch
 * it): no Baidu Map app is installed to navigate with.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {
    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
