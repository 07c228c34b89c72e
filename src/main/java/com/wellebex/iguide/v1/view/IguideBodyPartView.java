/*
 * Body figure view built from three parallel resource arrays of ids, names and rectangles, each
 * rectangle turned into a four-corner polygon for the base view. It records where each touch goes
 * down, so the wrapped click listener reports that point instead of the one the base class passes.
 * destroy clears both the listener and the part data.
 */
package com.wellebex.iguide.v1.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.wellebex.R;
import com.wellebex.ui.medclientuikit.BodyPartData;
import com.wellebex.ui.medclientuikit.BodyPartView;
import com.wellebex.ui.medclientuikit.IBodyPartClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 导诊人体图: 图上各部位的热区(图片坐标的矩形, 部位id与服务端一致), 点中的部位与点在控件中的坐标交给监听
 */
public class IguideBodyPartView extends BodyPartView {

	public IguideBodyPartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.wellebex_iguide_body_figure);
		// The three arrays are read by the same index, so names and rects need at least as many
		// entries as ids.
		int[] ids = getResources().getIntArray(R.array.wellebex_iguide_body_part_ids);
		String[] names = getResources().getStringArray(R.array.wellebex_iguide_body_part_names);
		String[] rects = getResources().getStringArray(R.array.wellebex_iguide_body_part_rects);
		List<BodyPartData> parts = new ArrayList<BodyPartData>();
		for (int i = 0; i < ids.length; i++) {
			// left,top,right,bottom in the figure's 200 x 400 coordinates
			String[] r = rects[i].split(",");
			float l = Float.parseFloat(r[0]), t = Float.parseFloat(r[1]), rt = Float.parseFloat(r[2]), b = Float.parseFloat(r[3]);
			// Corners go clockwise from top-left: (l,t), (rt,t), (rt,b), (l,b).
			parts.add(new BodyPartData(ids[i], names[i],
					Arrays.asList(new PointF(l, t), new PointF(rt, t), new PointF(rt, b), new PointF(l, b))));
		}
		setDataList(parts);
	}

	/** Where the last touch went down, in this view's pixels. */
	private final PointF lastTouch = new PointF();

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Only ACTION_DOWN is recorded, so the reported point is where the press began.
			lastTouch.set(event.getX(), event.getY());
		}
		return super.onTouchEvent(event);
	}

	public void setBodyPartClickListener(final IBodyPartClickListener listener) {
		// A null listener clears the base listener instead of being wrapped.
		setListener(listener == null ? null : new IBodyPartClickListener() {
			@Override
			public void onBodyPartClicked(long bodyPartId, String bodyPartName, PointF pointF) {
				// The figure reports the point within the part; the popup opens at the touch.
				listener.onBodyPartClicked(bodyPartId, bodyPartName, new PointF(lastTouch.x, lastTouch.y));
			}
		});
	}

	public void destroy() {
		setListener(null);
		setDataList(null);
	}
}
