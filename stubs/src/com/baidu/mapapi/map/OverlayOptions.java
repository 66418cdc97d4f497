/*
 * Stand-in for the Baidu Map SDK's OverlayOptions: what BaiduMap.addOverlay turns into an overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
