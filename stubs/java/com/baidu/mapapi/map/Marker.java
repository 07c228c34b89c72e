/*
 * Stand-in for the Baidu map SDK's marker on the map (com.baidu.mapapi.map.Marker).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Immutable here, unlike the SDK's Marker, whose position and title can be changed.
 */
public final class Marker extends Overlay {
	private final LatLng position;
	private final int iconResourceId;
	private final String title;

	Marker(LatLng position, int iconResourceId, String title) {
		this.position = position;
		this.iconResourceId = iconResourceId;
		this.title = title;
	}

	public LatLng getPosition() {
		return position;
	}

	int getIconResourceId() {
		return iconResourceId;
	}

	public String getTitle() {
		return title;
	}
}
