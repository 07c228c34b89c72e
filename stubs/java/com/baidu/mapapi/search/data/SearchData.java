/*
 * Data set of the Baidu search stand-ins (com.baidu.mapapi.search.poi / route): the places around
 * the hospital point (29.5630, 106.5740, bd09ll) that POI searches filter, and the city that
 * transit searches cover. Not part of the real SDK.
 */
package com.baidu.mapapi.search.data;

import com.baidu.mapapi.model.LatLng;

public final class SearchData {
	/** Names of the one city the data set covers, as a transit search may give it. */
	public static final String[] CITY_NAMES = {"重庆", "重庆市"};

	/** name, keywords (comma separated), latitude, longitude, address */
	public static final String[][] POIS = {
		{"山城小面馆", "美食,餐饮,餐厅,小吃,面馆", "29.5641", "106.5752", "医院路12号"},
		{"老街火锅", "美食,餐饮,餐厅,火锅", "29.5612", "106.5718", "医院路35号"},
		{"江畔茶餐厅", "美食,餐饮,餐厅", "29.5683", "106.5801", "滨江路88号"},
		{"朝天门酒楼", "美食,餐饮,餐厅", "29.5800", "106.5900", "朝东路6号"},
		{"康宁宾馆", "酒店,宾馆,住宿", "29.5625", "106.5765", "医院路20号"},
		{"江景大酒店", "酒店,宾馆,住宿", "29.5702", "106.5690", "滨江路17号"},
		{"工商银行医院路支行", "银行,ATM,取款", "29.5636", "106.5731", "医院路8号"},
		{"建设银行滨江网点", "银行,ATM,取款", "29.5590", "106.5781", "滨江路3号"},
		{"医院南门停车场", "停车场,停车", "29.5622", "106.5738", "医院南门"},
		{"大众药房", "药店,药房,医药", "29.5633", "106.5748", "医院路15号"},
		{"便民超市", "超市,便利店,购物", "29.5651", "106.5722", "医院路27号"},
		{"医院路公交站", "公交,公交站,交通", "29.5618", "106.5760", "医院路口"},
		{"轨道交通医院站", "地铁,轻轨,交通", "29.5668", "106.5705", "滨江路与医院路交叉口"},
	};

	/** Great-circle distance in metres. */
	public static double distance(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1, dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
