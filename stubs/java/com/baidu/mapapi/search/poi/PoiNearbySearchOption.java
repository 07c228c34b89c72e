/*
 * Stand-in for the Baidu search SDK's nearby search request
 * (com.baidu.mapapi.search.poi.PoiNearbySearchOption).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
	LatLng location;
	String keyword;
	int radius = 1000;
	int pageCapacity = 10;

	public PoiNearbySearchOption location(LatLng location) {
		this.location = location;
		return this;
	}

	public PoiNearbySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	/** Metres from the centre. */
	public PoiNearbySearchOption radius(int radius) {
		this.radius = radius;
		return this;
	}
}
