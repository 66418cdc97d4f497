/*
 * Stand-in for the Baidu Search SDK's IndoorRouteResult (no such search is made).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
