/*
 * Runs the marker placement again each time the photo view's matrix changes, reaching the activity
 * through the image callback that created this listener.
 */
package com.wellebex.hosnavi.v1.activity;

import android.graphics.RectF;

import com.wellebex.ui.photoview.PhotoViewAttacher;

class MatrixChangedListener implements PhotoViewAttacher.OnMatrixChangedListener {
    final ImageLoadingCallback imageListener;

    MatrixChangedListener(ImageLoadingCallback lis) {
        imageListener = lis;
    }

    @Override
    public void onMatrixChanged(RectF rect) {
        imageListener.activity.addHosMarker();
    }
}
