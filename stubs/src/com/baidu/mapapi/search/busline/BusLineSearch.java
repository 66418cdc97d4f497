/*
 * Stand-in for the Baidu Search SDK's BusLineSearch: finds the line of the given uid among the
 * city's bus lines of the place list and answers its stops on the main looper; an unknown uid or
 * another city is RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.SearchResult;

public class BusLineSearch {
    private OnGetBusLineSearchResultListener listener;

    private BusLineSearch() {
    }

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        final BusLineResult result = new BusLineResult();
        PlaceList.BusLine line = PlaceList.inCity(option.city) ? PlaceList.busLine(option.uid) : null;
        if (line != null) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.line = line;
        }
        PlaceList.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetBusLineResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
