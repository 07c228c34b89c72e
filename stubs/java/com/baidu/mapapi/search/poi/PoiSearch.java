/*
 * Stand-in for the Baidu search SDK's POI search (com.baidu.mapapi.search.poi.PoiSearch). A
 * nearby search answers from SearchData: the places whose name or keywords match the keyword
 * (either containing the other), within the radius of the centre, nearest first, one page of
 * pageCapacity. The result reaches the listener on the main thread, as the SDK's does.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.data.SearchData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** False, and no result, when the request lacks a centre, a keyword or a positive radius. */
	public boolean searchNearby(PoiNearbySearchOption option) {
		if (destroyed || option == null || option.location == null || option.keyword == null
				|| option.keyword.trim().length() == 0 || option.radius <= 0) {
			return false;
		}
		final PoiResult result = new PoiResult(findNearby(option.location, option.keyword.trim(),
				option.radius, option.pageCapacity));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	private static List<PoiInfo> findNearby(final LatLng centre, String keyword, int radius, int pageCapacity) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (String[] row : SearchData.POIS) {
			boolean matches = row[0].contains(keyword);
			for (String word : row[1].split(",")) {
				matches |= word.contains(keyword) || keyword.contains(word);
			}
			PoiInfo poi = new PoiInfo();
			poi.name = row[0];
			poi.location = new LatLng(Double.parseDouble(row[2]), Double.parseDouble(row[3]));
			poi.address = row[4];
			poi.city = SearchData.CITY_NAMES[0];
			if (matches && SearchData.distance(centre, poi.location) <= radius) {
				found.add(poi);
			}
		}
		Collections.sort(found, new Comparator<PoiInfo>() {
			@Override
			public int compare(PoiInfo a, PoiInfo b) {
				return Double.compare(SearchData.distance(centre, a.location), SearchData.distance(centre, b.location));
			}
		});
		return found.size() > pageCapacity ? new ArrayList<PoiInfo>(found.subList(0, pageCapacity)) : found;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
