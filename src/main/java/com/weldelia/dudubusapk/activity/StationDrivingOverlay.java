/*
 * Wraps Baidu's driving route overlay for the given map; the activity argument is not kept.
 */
package com.weldelia.dudubusapk.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;

/** 站点定位界面的行车路线图层 */
class StationDrivingOverlay extends DrivingRouteOverlay {
    StationDrivingOverlay(StationLocatedActivity host, BaiduMap baiduMap) {
        super(baiduMap);
    }
}
