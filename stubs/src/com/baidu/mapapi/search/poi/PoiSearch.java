/*
 * Stand-in for the Baidu Search SDK's PoiSearch, answering from the place list on the main looper:
 * places whose name, address or kind holds the keyword, then bus lines (both directions) whose number
 * holds it, in the city or within the radius (nearest first when asked), one page at a time; an empty
 * page is RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PlaceList.Place> found = PlaceList.inCity(option.city) ? PlaceList.matching(option.keyword)
                : new ArrayList<PlaceList.Place>();
        // The page size is fixed at 10, the SDK's default page capacity, because this stub's city
        // option carries no page capacity to pass.
        answer(found, option.pageNum, 10);
        // Always true in this stub, whereas the SDK's return value tells whether the request could
        // be sent.
        return true;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        List<PlaceList.Place> found = new ArrayList<>();
        if (option.location != null) {
            for (PlaceList.Place place : PlaceList.matching(option.keyword)) {
                if (DistanceUtil.getDistance(option.location, place.location) <= option.radius) {
                    found.add(place);
                }
            }
            if (option.sortType == PoiSortType.distance_from_near_to_far) {
                Collections.sort(found, new Comparator<PlaceList.Place>() {
                    @Override
                    public int compare(PlaceList.Place a, PlaceList.Place b) {
                        return Double.compare(DistanceUtil.getDistance(option.location, a.location),
                                DistanceUtil.getDistance(option.location, b.location));
                    }
                });
            }
        }
        answer(found, option.pageNum, option.pageCapacity);
        return true;
    }

    private void answer(List<PlaceList.Place> found, int pageNum, int pageCapacity) {
        final PoiResult result = new PoiResult();
        result.totalPoiNum = found.size();
        int from = pageNum * pageCapacity;
        if (from >= 0 && from < found.size()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.allPoi = new ArrayList<>();
            for (PlaceList.Place place : found.subList(from, Math.min(found.size(), from + pageCapacity))) {
                result.allPoi.add(place.toPoiInfo());
            }
        }
        PlaceList.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
