/*
 * Stand-in for the Baidu Search SDK's OnGetRoutePlanResultListener. The mass transit, indoor and
 * biking callbacks are newer; their default bodies let the older listeners that lack them compile.
 */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);

    default void onGetMassTransitRouteResult(MassTransitRouteResult result) {
    }

    default void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

    default void onGetBikingRouteResult(BikingRouteResult result) {
    }
}
