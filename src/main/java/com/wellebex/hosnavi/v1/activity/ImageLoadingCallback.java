/*
 * Waits for the map picture to finish loading before placing the marker, because addHosMarker
 * needs the loaded drawable and its display rect; failed, started and cancelled loads do nothing
 * here.
 */
package com.wellebex.hosnavi.v1.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadingCallback implements ImageLoadingListener {
    final HosOutHosMapActivity activity;

    ImageLoadingCallback(HosOutHosMapActivity act) {
        activity = act;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    /**
     * Expects pointValue to be exactly two comma-separated integers, so "320,180" gives left 320
     * and top 180. A null value, any other number of parts, or a part that fails to parse (such as
     * " 180" with a space) hides the marker instead. The matrix listener is attached only after a
     * successful placement, so later zooms and pans move the marker.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        String[] leftright;
        try {
            leftright = activity.pointValue == null ? null : activity.pointValue.split(",");
            //刷新标记点位置
            if (leftright == null || leftright.length != 2) {
                activity.naviOffLocMarkView.setVisibility(View.GONE);
                return;
            }
            activity.left = Integer.parseInt(leftright[0]);
            activity.top = Integer.parseInt(leftright[1]);
            activity.naviOffLocMarkView.setVisibility(View.VISIBLE);
            activity.addHosMarker();

            //添加重绘监听
            activity.naviOffLocGraphView.setOnMatrixChangeListener(new MatrixChangedListener(this));
        } catch (Exception e) {
            activity.naviOffLocMarkView.setVisibility(View.GONE);
        }

    }
}
