/*
 * Single-method callback that reports a clicked hotspot's id, name and point.
 */
package com.wellebex.ui.medclientuikit;

import android.graphics.PointF;

/**
 * 热点区域点击回调, point 为点击处在该区域外接矩形中的比例
 */
public interface IBodyPartClickListener {
	void onBodyPartClicked(long id, String name, PointF point);
}
