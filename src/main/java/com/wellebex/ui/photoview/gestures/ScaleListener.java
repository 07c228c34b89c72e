/*
 * Relays each pinch step's scale factor and focus point to the owning detector's listener, if one
 * is set.
 */
package com.wellebex.ui.photoview.gestures;

import android.view.ScaleGestureDetector;

class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

	FroyoGestureDetector detector;

	ScaleListener(FroyoGestureDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();

		if (this.detector.mListener != null) {
			this.detector.mListener.onScale(scaleFactor,
					detector.getFocusX(), detector.getFocusY());
		}

		// Returning true marks the step as handled, so the next factor is measured from this event
		// rather than accumulated.
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning false here would make the detector ignore the rest of the pinch.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		// NO-OP
	}
}
