/*
 * Stand-in for the Baidu search SDK's planned route (com.baidu.mapapi.search.core.RouteLine):
 * its segments, length in metres and duration in seconds.
 */
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine {
	private final List<RouteStep> steps;
	private final int distance;
	private final int duration;

	public RouteLine(List<RouteStep> steps, int distance, int duration) {
		this.steps = steps;
		this.distance = distance;
		this.duration = duration;
	}

	public List<RouteStep> getAllStep() {
		return steps;
	}

	public int getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}
}
