/*
 * Stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation). The type codes are
 * the SDK's own values.
 */
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;
	/** No fix could be made (the stand-in's answer for an unreadable setting). */
	public static final int TypeServerError = 167;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String coorType;

	BDLocation(int locType, double latitude, double longitude, float radius, String coorType) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.coorType = coorType;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy radius in metres. */
	public float getRadius() {
		return radius;
	}

	public String getCoorType() {
		return coorType;
	}
}
