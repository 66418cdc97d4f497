/*
 * Stand-in for the Baidu Map SDK's MapStatusUpdate: a change of centre and zoom, worked out
 * against the map's current status and size when it is applied.
 */
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {
    abstract MapStatus apply(MapStatus current, int width, int height);
}
