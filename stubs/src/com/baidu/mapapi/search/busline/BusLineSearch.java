/*
 * Stand-in for the Baidu Search SDK's BusLineSearch: the place list holds no bus lines, so each
 * search answers RESULT_NOT_FOUND on the main looper.
 */
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.PlaceList;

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
        PlaceList.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetBusLineResult(new BusLineResult());
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
