/*
 * Stand-in for the Baidu map SDK's map controller (com.baidu.mapapi.map.BaiduMap). It keeps what
 * the app puts on the map (overlays, camera, my-location data, layer switches) for the stand-in
 * MapView to draw, and hands marker taps to the marker click listener.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus mapStatus;
	private MyLocationData locationData;
	private boolean myLocationEnabled;
	private boolean buildingsEnabled;
	private boolean trafficEnabled;
	private int mapType = MAP_TYPE_NORMAL;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view, MapStatus status) {
		this.view = view;
		this.mapStatus = status;
	}

	public void setBuildingsEnabled(boolean enabled) {
		buildingsEnabled = enabled;
		view.invalidate();
	}

	public void setMapType(int type) {
		mapType = type;
		view.invalidate();
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
		view.invalidate();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	/** The dot is kept even while my-location is off, and shown once it is turned on. */
	public void setMyLocationData(MyLocationData data) {
		locationData = data;
		view.invalidate();
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
		view.invalidate();
	}

	/** The stand-in has no animation: the camera moves at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlays.add(overlay);
		view.invalidate();
		return overlay;
	}

	/** Removes every overlay, the app's own markers included. */
	public void clear() {
		overlays.clear();
		view.invalidate();
	}

	/** The overlays on the map, oldest first (stand-in only: lets a test read what is drawn). */
	public List<Overlay> getOverlays() {
		return Collections.unmodifiableList(overlays);
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	boolean clickMarker(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}
}
