/*
 * Stand-in for the Baidu map SDK's view options (com.baidu.mapapi.map.BaiduMapOptions). Only the
 * starting map status matters to the stand-in renderer; the control switches are kept as given.
 */
package com.baidu.mapapi.map;

public final class BaiduMapOptions {
	boolean compassEnabled = true;
	boolean scaleControlEnabled = true;
	boolean zoomControlsEnabled = true;
	MapStatus mapStatus;

	public BaiduMapOptions compassEnabled(boolean enabled) {
		compassEnabled = enabled;
		return this;
	}

	public BaiduMapOptions scaleControlEnabled(boolean enabled) {
		scaleControlEnabled = enabled;
		return this;
	}

	public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
		return this;
	}

	public BaiduMapOptions mapStatus(MapStatus status) {
		mapStatus = status;
		return this;
	}
}
