/*
 * Stand-in for the Baidu Search SDK's SuggestionSearch, answering from the place list on the main
 * looper: the places of the city whose name holds the keyword.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        if (PlaceList.inCity(option.city) && option.keyword != null && !option.keyword.isEmpty()) {
            for (PlaceList.Place place : PlaceList.places()) {
                if (place.name.contains(option.keyword)) {
                    SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                    info.key = place.name;
                    info.city = PlaceList.city();
                    info.district = place.district;
                    // The uid here is the place name; in the Baidu SDK it is the place's own id.
                    info.uid = place.name;
                    info.pt = place.location;
                    if (result.allSuggestions == null) {
                        result.allSuggestions = new ArrayList<>();
                    }
                    result.allSuggestions.add(info);
                }
            }
        }
        if (result.allSuggestions != null) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        PlaceList.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
