/*
 * Stand-in for the Baidu search SDK's biking route result (com.baidu.mapapi.search.route.BikingRouteResult).
 * The app asks for no biking route, so the stand-in never makes one.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
