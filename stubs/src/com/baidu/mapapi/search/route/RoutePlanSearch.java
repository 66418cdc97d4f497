/*
 * Stand-in for the Baidu Search SDK's RoutePlanSearch, answering on the main looper. There is no
 * road network here: a driving or walking route runs straight from stop to stop (start, pass-by
 * points, end), one step a leg with its great-circle length. A transit plan rides one of the city's
 * bus lines of the place list (walk to it, ride, walk on; see TransitRouteLine.byBus), quickest
 * first; with no line between the two points it is RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Plans every route on the device from straight legs and the place list, unlike the SDK's
 * RoutePlanSearch, which sends the request to Baidu's servers and routes along real roads.
 */
public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        List<PlanNode> stops = new ArrayList<>();
        stops.add(option.from);
        if (option.passBy != null) {
            stops.addAll(option.passBy);
        }
        stops.add(option.to);
        if (located(stops)) {
            DrivingRouteLine line = new DrivingRouteLine();
            for (int i = 1; i < stops.size(); i++) {
                line.getAllStep().add(new DrivingRouteLine.DrivingStep(stops.get(i - 1).location, stops.get(i).location));
            }
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.routeLines = Collections.singletonList(line);
        }
        PlaceList.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        if (located(Arrays.asList(option.from, option.to))) {
            WalkingRouteLine line = new WalkingRouteLine();
            line.getAllStep().add(new WalkingRouteLine.WalkingStep(option.from.location, option.to.location));
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.routeLines = Collections.singletonList(line);
        }
        PlaceList.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result = new TransitRouteResult();
        // A transit plan here rides a single bus line with no transfer and never a subway, while
        // the SDK's transit search also offers subway plans and plans that change lines.
        if (located(Arrays.asList(option.from, option.to)) && PlaceList.inCity(option.city)) {
            List<TransitRouteLine> lines = new ArrayList<>();
            for (PlaceList.BusLine bus : PlaceList.busLines()) {
                TransitRouteLine line = TransitRouteLine.byBus(option.from.location, bus, option.to.location);
                if (line != null) {
                    lines.add(line);
                }
            }
            Collections.sort(lines, new Comparator<TransitRouteLine>() {
                @Override
                public int compare(TransitRouteLine a, TransitRouteLine b) {
                    return Integer.compare(duration(a), duration(b));
                }
            });
            if (!lines.isEmpty()) {
                result.error = SearchResult.ERRORNO.NO_ERROR;
                result.routeLines = lines;
            }
        }
        PlaceList.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
        return true;
    }

    private static int duration(TransitRouteLine line) {
        int seconds = 0;
        for (TransitRouteLine.TransitStep step : line.getAllStep()) {
            seconds += step.getDuration();
        }
        return seconds;
    }

    private static boolean located(List<PlanNode> stops) {
        for (PlanNode stop : stops) {
            if (stop == null || stop.location == null) {
                return false;
            }
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
