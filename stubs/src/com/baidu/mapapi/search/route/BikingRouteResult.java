/*
 * Stand-in for the Baidu Search SDK's BikingRouteResult (no such search is made).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
