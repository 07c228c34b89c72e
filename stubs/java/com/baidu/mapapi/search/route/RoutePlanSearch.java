/*
 * Stand-in for the Baidu search SDK's route planner (com.baidu.mapapi.search.route.RoutePlanSearch).
 * A route is built from the two end points: its length is the great-circle distance times a
 * road detour factor of 1.3, its duration that length at the mode's speed (driving 30 km/h,
 * walking 4.5 km/h, transit 18 km/h plus 5 minutes' wait). End points under 10 m apart give
 * ST_EN_TOO_NEAR; a walk over 50 km, or a transit trip in a city the data set does not cover
 * (SearchData.CITY_NAMES), gives RESULT_NOT_FOUND. Results reach the listener on the main thread.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.data.SearchData;

import java.util.Arrays;
import java.util.Collections;

public class RoutePlanSearch {
	private static final double DETOUR = 1.3;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;
	private boolean destroyed;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		if (option == null || !valid(option.from, option.to)) {
			return false;
		}
		final DrivingRouteResult result = new DrivingRouteResult();
		RouteLine line = plan(result, option.from, option.to, 30 / 3.6, 0, Double.MAX_VALUE);
		if (line != null) {
			result.setRouteLines(Collections.singletonList(line));
		}
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onGetDrivingRouteResult(result);
			}
		});
		return true;
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		if (option == null || !valid(option.from, option.to)) {
			return false;
		}
		final WalkingRouteResult result = new WalkingRouteResult();
		RouteLine line = plan(result, option.from, option.to, 4.5 / 3.6, 0, 50000);
		if (line != null) {
			result.setRouteLines(Collections.singletonList(line));
		}
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onGetWalkingRouteResult(result);
			}
		});
		return true;
	}

	/** False, and no result, without a city, as the SDK requires one for transit. */
	public boolean transitSearch(TransitRoutePlanOption option) {
		if (option == null || !valid(option.from, option.to) || option.city == null) {
			return false;
		}
		final TransitRouteResult result = new TransitRouteResult();
		if (Arrays.asList(SearchData.CITY_NAMES).contains(option.city.trim())) {
			RouteLine line = plan(result, option.from, option.to, 18 / 3.6, 300, Double.MAX_VALUE);
			if (line != null) {
				result.setRouteLines(Collections.singletonList(line));
			}
		}
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onGetTransitRouteResult(result);
			}
		});
		return true;
	}

	private boolean valid(PlanNode from, PlanNode to) {
		return !destroyed && from != null && to != null && from.location != null && to.location != null;
	}

	/** The route, or null with the result's error set. */
	private static RouteLine plan(SearchResult result, PlanNode from, PlanNode to, double metresPerSecond,
			int waitSeconds, double maxMetres) {
		double straight = SearchData.distance(from.location, to.location);
		if (straight < 10) {
			result.error = SearchResult.ERRORNO.ST_EN_TOO_NEAR;
			return null;
		}
		double length = straight * DETOUR;
		if (length > maxMetres) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			return null;
		}
		RouteStep step = new RouteStep(Arrays.asList(from.location, to.location));
		return new RouteLine(Collections.singletonList(step), (int) Math.round(length),
				waitSeconds + (int) Math.round(length / metresPerSecond));
	}

	private void deliver(final Runnable callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					callback.run();
				}
			}
		});
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
