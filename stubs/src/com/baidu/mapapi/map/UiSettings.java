/*
 * Stand-in for the Baidu Map SDK's UiSettings: the stand-in map has no compass, tilt or rotation,
 * so these switches change nothing.
 */
package com.baidu.mapapi.map;

public final class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
