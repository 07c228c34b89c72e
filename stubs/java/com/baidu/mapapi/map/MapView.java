/*
 * Stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map.MapView). A plain View that
 * renders what its BaiduMap keeps: a light background, its lines, each marker's icon at its position
 * relative to the camera centre and zoom (web-mercator scale, 256 px tiles), and the my-location dot. A tap
 * on a marker goes to the map's marker click listener, topmost marker first.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends View {
	/** Half the size of a marker's icon and its tap area, in dp. */
	private static final float MARKER_HALF_DP = 16f;

	private final BaiduMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean destroyed;

	public MapView(Context context, BaiduMapOptions options) {
		super(context);
		MapStatus status = options != null && options.mapStatus != null ? options.mapStatus
				: new MapStatus.Builder().build();
		map = new BaiduMap(this, status);
		setClickable(true);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The stand-in draws only when asked, so there is no render loop to pause or resume. */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		destroyed = true;
		map.clear();
	}

	/** Screen position of a point, or null while the camera has no centre. */
	private PointF toScreen(LatLng point) {
		MapStatus status = map.getMapStatus();
		if (status.target == null || point == null) {
			return null;
		}
		double scale = 256 * Math.pow(2, status.zoom) / 360.0;
		return new PointF((float) (getWidth() / 2f + (point.longitude - status.target.longitude) * scale),
				(float) (getHeight() / 2f - (mercatorY(point.latitude) - mercatorY(status.target.latitude)) * scale));
	}

	private static double mercatorY(double latitude) {
		double rad = Math.toRadians(latitude);
		return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + rad / 2)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(map.getMapStatus() == null || destroyed ? Color.LTGRAY : Color.rgb(0xEE, 0xF3, 0xE6));
		int half = (int) (MARKER_HALF_DP * getResources().getDisplayMetrics().density);
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof Polyline) {
				drawLine(canvas, (Polyline) overlay);
			}
		}
		for (Overlay overlay : map.getOverlays()) {
			PointF p = overlay instanceof Marker ? toScreen(((Marker) overlay).getPosition()) : null;
			if (p == null) {
				continue;
			}
			Marker marker = (Marker) overlay;
			Drawable icon = null;
			try {
				icon = getResources().getDrawable(marker.getIconResourceId(), null);
			} catch (RuntimeException e) {
				// a missing image is drawn as a red dot
			}
			if (icon != null) {
				icon.setBounds((int) p.x - half, (int) p.y - 2 * half, (int) p.x + half, (int) p.y);
				icon.draw(canvas);
			} else {
				paint.setColor(Color.RED);
				canvas.drawCircle(p.x, p.y, half / 2f, paint);
			}
		}
		MyLocationData location = map.getLocationData();
		if (map.isMyLocationEnabled() && location != null) {
			PointF p = toScreen(new LatLng(location.latitude, location.longitude));
			if (p != null) {
				paint.setColor(Color.BLUE);
				canvas.drawCircle(p.x, p.y, half / 3f, paint);
			}
		}
	}

	private void drawLine(Canvas canvas, Polyline line) {
		paint.setColor(line.getColor());
		paint.setStrokeWidth(line.getWidth());
		PointF last = null;
		for (LatLng point : line.getPoints()) {
			PointF p = toScreen(point);
			if (last != null && p != null) {
				canvas.drawLine(last.x, last.y, p.x, p.y, paint);
			}
			last = p;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && !destroyed) {
			float half = MARKER_HALF_DP * getResources().getDisplayMetrics().density;
			List<Overlay> overlays = map.getOverlays();
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (!(overlays.get(i) instanceof Marker)) {
					continue;
				}
				Marker marker = (Marker) overlays.get(i);
				PointF p = toScreen(marker.getPosition());
				// the icon stands on its point, so its tap area lies above it
				if (p != null && Math.abs(event.getX() - p.x) <= half
						&& event.getY() <= p.y && event.getY() >= p.y - 2 * half) {
					map.clickMarker(marker);
					return true;
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
