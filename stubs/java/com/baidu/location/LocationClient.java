/*
 * Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient), a device: the
 * position comes from system properties, so a test or the start command can place the phone.
 *   baidu.location.latitude / baidu.location.longitude  the fix in degrees (default: about 1 km
 *       south-west of the hospital point 29.5630, 106.5740 that the stand-in search data surround)
 *   baidu.location.type    the fix's type code (default 61 with GPS on, else 161)
 *   baidu.location.radius  accuracy in metres (default 30)
 * Coordinates are given and returned as they are, whatever coordinate type was asked for.
 * Fixes reach the listeners on the main thread, the first at start(), then every scan span
 * (1000 ms or more) until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final String DEFAULT_LATITUDE = "29.5560";
	public static final String DEFAULT_LONGITUDE = "106.5650";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = readLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(scan);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
	}

	private BDLocation readLocation() {
		int gpsOrNetwork = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		try {
			return new BDLocation(
					Integer.parseInt(System.getProperty("baidu.location.type", String.valueOf(gpsOrNetwork))),
					Double.parseDouble(System.getProperty("baidu.location.latitude", DEFAULT_LATITUDE)),
					Double.parseDouble(System.getProperty("baidu.location.longitude", DEFAULT_LONGITUDE)),
					Float.parseFloat(System.getProperty("baidu.location.radius", "30")), option.coorType);
		} catch (NumberFormatException e) {
			return new BDLocation(BDLocation.TypeServerError, 4.9E-324, 4.9E-324, 0f, option.coorType);
		}
	}
}
