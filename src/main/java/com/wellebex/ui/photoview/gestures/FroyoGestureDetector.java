/*
 * Adds pinch-zoom detection on top of the inherited gesture handling. A ScaleGestureDetector
 * reports scale steps through ScaleListener, and isScaling reports whether a pinch is in progress.
 */
package com.wellebex.ui.photoview.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
public class FroyoGestureDetector extends EclairGestureDetector {

	protected ScaleGestureDetector mDetector;

	public FroyoGestureDetector(Context context) {
		super(context);
		ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleListener(
				this);
		mDetector = new ScaleGestureDetector(context, mScaleListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The superclass sees every event first, and its return value is discarded; the caller
		// gets only the scale detector's result.
		super.onTouchEvent(ev);
		return mDetector.onTouchEvent(ev);
	}

	@Override
	public boolean isScaling() {
		return mDetector.isInProgress();
	}
}
