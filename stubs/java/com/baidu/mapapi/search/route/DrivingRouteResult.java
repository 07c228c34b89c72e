/*
 * Stand-in for the Baidu search SDK's driving route result (com.baidu.mapapi.search.route.DrivingRouteResult).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {
	private List<RouteLine> routeLines;

	/** The routes found; null unless error is NO_ERROR. */
	public List<RouteLine> getRouteLines() {
		return routeLines;
	}

	void setRouteLines(List<RouteLine> routeLines) {
		this.routeLines = routeLines;
		error = ERRORNO.NO_ERROR;
	}
}
