/*
 * Tracks one active pointer and turns each ACTION_MOVE into an onDrag call carrying the movement
 * since the last event. When that pointer lifts while others remain, tracking moves to another
 * pointer and its position becomes the new baseline, so the handover causes no jump. isScaling
 * returns false here, so drags are never held back unless a subclass overrides it.
 */
package com.wellebex.ui.photoview.gestures;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 单指拖动检测: 记下当前手指的位置, 每次移动回调 onDrag 的位移; 换手指时以新手指为准
 */
public class EclairGestureDetector {

	protected OnGestureListener mListener;

	private int activePointerId = -1;
	private float lastX;
	private float lastY;

	public EclairGestureDetector(Context context) {
	}

	public void setOnGestureListener(OnGestureListener listener) {
		this.mListener = listener;
	}

	public boolean isScaling() {
		return false;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			remember(ev, 0);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 抬起的是当前手指时改用另一根
			if (ev.getPointerId(ev.getActionIndex()) == activePointerId) {
				// With two pointers, if index 0 lifts, index 1 takes over, and the reverse.
				remember(ev, ev.getActionIndex() == 0 ? 1 : 0);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int index = ev.findPointerIndex(activePointerId);
			// A pointer id that is no longer found, such as -1 after ACTION_UP, resets the
			// baseline to the first pointer instead of reporting a drag.
			if (index < 0) {
				remember(ev, 0);
				break;
			}
			float x = ev.getX(index);
			float y = ev.getY(index);
			if (!isScaling() && mListener != null) {
				mListener.onDrag(x - lastX, y - lastY);
			}
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activePointerId = -1;
			break;
		}
		return true;
	}

	private void remember(MotionEvent ev, int index) {
		activePointerId = ev.getPointerId(index);
		lastX = ev.getX(index);
		lastY = ev.getY(index);
	}
}
