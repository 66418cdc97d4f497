/*
 * Stand-in for the Baidu Search SDK's PoiIndoorResult (no indoor search is made).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
