/*
 * Stand-in for the Baidu Search SDK's OnGetPoiSearchResultListener. The indoor callback is newer;
 * its default body lets the older listeners that lack it compile.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    default void onGetPoiIndoorResult(PoiIndoorResult result) {
    }
}
