/*
 * Stand-in for the Baidu map SDK's camera state (com.baidu.mapapi.map.MapStatus): centre and zoom.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
	/** Zoom level the real map starts at when none is given. */
	static final float DEFAULT_ZOOM = 12.0f;

	public final LatLng target;
	public final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	public static final class Builder {
		private LatLng target;
		private float zoom = DEFAULT_ZOOM;

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom);
		}
	}
}
