/*
 * Callbacks for a drag delta and for a scale factor around a focus point.
 */
package com.wellebex.ui.photoview.gestures;

/**
 * 拖动和缩放手势的回调
 */
public interface OnGestureListener {

	void onDrag(float dx, float dy);

	void onScale(float scaleFactor, float focusX, float focusY);
}
