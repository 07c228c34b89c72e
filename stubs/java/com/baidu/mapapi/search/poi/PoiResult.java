/*
 * Stand-in for the Baidu search SDK's POI search result (com.baidu.mapapi.search.poi.PoiResult).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
	private final List<PoiInfo> pois;

	PoiResult(List<PoiInfo> pois) {
		this.pois = pois;
		error = pois.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
	}

	/** The places found, nearest first; null when none was found, as in the real SDK. */
	public List<PoiInfo> getAllPoi() {
		return pois.isEmpty() ? null : pois;
	}
}
