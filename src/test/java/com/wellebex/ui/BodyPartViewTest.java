/*
 * Tests that BodyPartView maps polygons given in image coordinates into view coordinates by the
 * image's scale before hit-testing a tap. A tap inside reports the part id, its name and the tap's
 * fractional position within the shape. A tap outside reports nothing.
 */
package com.wellebex.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.wellebex.ui.medclientuikit.BodyPartData;
import com.wellebex.ui.medclientuikit.BodyPartView;
import com.wellebex.ui.medclientuikit.IBodyPartClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 人体图热点: 图片坐标的多边形按图片在控件中的缩放换到控件坐标后判断点击
 */
@RunWith(RobolectricTestRunner.class)
public class BodyPartViewTest {

	@Test
	public void tapInsideScaledPartReportsItWithFraction() {
		BodyPartView view = new BodyPartView(RuntimeEnvironment.getApplication(), null);
		ShapeDrawable image = new ShapeDrawable();
		image.setIntrinsicWidth(100);
		image.setIntrinsicHeight(100);
		view.setImageDrawable(image);
		view.layout(0, 0, 200, 200); // 图片放大 2 倍
		// 图片中 (10,10)-(40,40) 的方块, 在控件中是 (20,20)-(80,80)
		view.setDataList(Arrays.asList(new BodyPartData(7, "头部", Arrays.asList(new PointF(10, 10), new PointF(40, 10),
				new PointF(40, 40), new PointF(10, 40)))));
		final List<String> clicks = new ArrayList<String>();
		view.setListener(new IBodyPartClickListener() {
			@Override
			public void onBodyPartClicked(long id, String name, PointF point) {
				clicks.add(id + name + point.x + "," + point.y);
			}
		});

		// View (35,65) is image (17.5,32.5); within the 30-wide square from 10 that gives (7.5/30,
		// 22.5/30) = (0.25, 0.75).
		tap(view, 35, 65); // 方块的 1/4, 3/4 处
		// View (90,90) is image (45,45), beyond the square's edge at 40, so no callback is added.
		tap(view, 90, 90); // 方块外
		assertEquals("[7头部0.25,0.75]", clicks.toString());
	}

	/**
	 * A tap is a down and an up at one point 50 ms apart, delivered straight to onTouchEvent.
	 */
	private static void tap(BodyPartView view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		view.onTouchEvent(down);
		view.onTouchEvent(up);
	}
}
