/*
 * Stand-in for the Baidu Search SDK's PoiDetailResult (no detail search is made).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
