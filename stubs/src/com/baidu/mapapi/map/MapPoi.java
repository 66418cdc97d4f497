/*
 * Stand-in for the Baidu Map SDK's MapPoi, a labelled place tapped on the base map. The plain
 * stand-in map draws no labels, so none is ever handed out.
 */
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
